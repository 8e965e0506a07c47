package qrcode;

import android.graphics.Bitmap;

/**
 * Draws QR codes, as {@link QrCodeUtils} does.
 */
public final class QrCodeGenerator {

    private QrCodeGenerator() {
    }

    public static Bitmap createBitmap(String content, int size) {
        return QrCodeUtils.createQrBitmap(content, size);
    }
}
