package cn.calsaza.uikit.ui.widget.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Scan view that reads codes with ZXing, remembering whether the last code read was a bar code
 * or a QR code.
 */
public class ZXingView extends QRCodeView {

    private Map<DecodeHintType, Object> hints;
    private boolean lastBarCode;

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the kinds of codes to look for (the common formats, which ZXing's reader tries by
     * default) and ZXing hints of the caller's own (null for none).
     */
    public void setType(BarcodeType type, Map<DecodeHintType, Object> decodeHints) {
        this.hints = decodeHints;
    }

    /** True when the last code read was a bar code, false for a QR code. */
    public boolean isLastBarCode() {
        return lastBarCode;
    }

    @Override
    protected String processBitmapData(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> decodeHints = new EnumMap<>(DecodeHintType.class);
        if (hints != null) {
            decodeHints.putAll(hints);
        }
        decodeHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), decodeHints);
        } catch (ReaderException e) {
            try {
                result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), decodeHints);
            } catch (ReaderException again) {
                return null;
            }
        }
        lastBarCode = result.getBarcodeFormat() != BarcodeFormat.QR_CODE;
        return result.getText();
    }
}
