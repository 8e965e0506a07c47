package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Layout that draws a rounded card behind its children with a soft shadow around it. The card
 * sits inside the layout's shadow padding, which leaves the room the shadow is drawn in.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private int shadowMode;
    private int shadowColor = Color.TRANSPARENT;
    private int cardColor = Color.TRANSPARENT;
    private float offsetX;
    private float offsetY;
    private float shadowRadius;
    private float cornerRadius;

    public ShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // Paint shadows are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Sets the card and its shadow; the content is padded by the shadow radius on all sides.
     *
     * @param mode         0 for no shadow, any other value for a shadow
     * @param shadowColor  colour of the shadow
     * @param cardColor    colour of the card behind the children
     * @param offsetX      horizontal shift of the shadow in pixels
     * @param offsetY      vertical shift of the shadow in pixels
     * @param shadowRadius blur radius of the shadow in pixels
     * @param cornerRadius radius of the card's corners in pixels
     */
    public void setShadow(int mode, int shadowColor, int cardColor, float offsetX, int offsetY,
                          int shadowRadius, int cornerRadius) {
        this.shadowMode = mode;
        this.shadowColor = shadowColor;
        this.cardColor = cardColor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.shadowRadius = shadowRadius;
        this.cornerRadius = cornerRadius;
        int padding = mode == 0 ? 0 : shadowRadius;
        setShadowPadding(padding, padding, padding, padding);
    }

    public void setShadowStyle(int mode, int shadowColor, int cardColor, float offsetX, int offsetY,
                               int shadowRadius, int cornerRadius) {
        setShadow(mode, shadowColor, cardColor, offsetX, offsetY, shadowRadius, cornerRadius);
    }

    /**
     * Room between the layout's edges and the card, in pixels.
     */
    public void setShadowPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
        invalidate();
    }

    public void setShadowMargin(int left, int top, int right, int bottom) {
        setShadowPadding(left, top, right, bottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        card.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        if (card.width() > 0 && card.height() > 0
                && (cardColor != Color.TRANSPARENT || (shadowMode != 0 && shadowColor != Color.TRANSPARENT))) {
            cardPaint.setColor(cardColor == Color.TRANSPARENT ? Color.WHITE : cardColor);
            if (cardColor == Color.TRANSPARENT) {
                // A shadow needs a shape to fall from; a see-through card casts it without showing.
                cardPaint.setAlpha(1);
            }
            if (shadowMode != 0 && shadowRadius > 0) {
                cardPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
            } else {
                cardPaint.clearShadowLayer();
            }
            canvas.drawRoundRect(card, cornerRadius, cornerRadius, cardPaint);
        }
        super.dispatchDraw(canvas);
    }
}
