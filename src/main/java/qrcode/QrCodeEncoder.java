package qrcode;

import android.graphics.Bitmap;

/**
 * Draws QR codes, as {@link QrCodeUtils} does.
 */
public final class QrCodeEncoder {

    private QrCodeEncoder() {
    }

    public static Bitmap encode(String content, int size) {
        return QrCodeUtils.createQrBitmap(content, size);
    }
}
