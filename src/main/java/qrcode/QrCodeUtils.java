/*
 * Turns text into a square, black-on-white QR bitmap with ZXing: it checks the input, has
 * QRCodeWriter build a size-by-size bit matrix, copies that into ARGB pixels, and returns null
 * instead of throwing on bad input or a failed encoding.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes (black on white, square) with ZXing.
 */
public final class QrCodeUtils {

    private QrCodeUtils() {
    }

    /** The QR code of the text, size pixels square; null for empty text or a failure. */
    public static Bitmap createQrBitmap(String content, int size) {
        // Null or empty text and a zero or negative size return null before ZXing runs.
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII text encode, and a margin of 1 keeps the white border to one
        // module.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The pixels are stored row by row: with size 10, the pixel at x=2, y=1 lands at index
            // 12.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            // Text too long for a QR code, or arguments ZXing rejects, end up here as null.
            return null;
        }
    }
}
