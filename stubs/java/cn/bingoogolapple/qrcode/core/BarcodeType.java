// Stands in for BGA QR code scan's BarcodeType; the library is not served.
package cn.bingoogolapple.qrcode.core;

/** Which codes a scan looks for. */
public enum BarcodeType {
    /** The formats most often met: QR and the common bar codes. */
    HIGH_FREQUENCY
}
