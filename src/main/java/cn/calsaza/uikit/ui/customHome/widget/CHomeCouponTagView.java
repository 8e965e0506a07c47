/*
 * A white, 10 sp, single-line, centred label on a GradientDrawable background. The background is
 * rounded by 6 dp at the top-left and bottom-right corners only. setTagColors builds a new
 * drawable on each call, so every call replaces both the fill and any outline set before.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import util.DensityUtil;

/**
 * 优惠券左上角的标签：左上与右下为圆角，贴合券面的圆角
 */
@SuppressLint("AppCompatCustomView")
public class CHomeCouponTagView extends TextView {
    private final float radius;

    public CHomeCouponTagView(Context context) {
        this(context, null);
    }

    public CHomeCouponTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHomeCouponTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = DensityUtil.dp2px(context, 6);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int h = DensityUtil.dp2px(context, 5);
        setPadding(h, DensityUtil.dp2px(context, 1), h, DensityUtil.dp2px(context, 1));
        // Starts with the default red fill and no outline until setTagColors is called again.
        setTagColors("", "");
    }

    public void setTagContent(String content) {
        setText(content);
    }

    /**
     * Fills the tag with tagBgColor and outlines it in the coupon's bgColor, so the tag reads as
     * cut into the coupon. An empty tag color falls back to red; an empty bgColor draws no outline.
     */
    public void setTagColors(String tagBgColor, String bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        // A non-empty colour must be a string that Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        drawable.setColor(TextUtils.isEmpty(tagBgColor) ? Color.parseColor("#FFFF5A4A") : Color.parseColor(tagBgColor));
        // The radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the first and third corners are rounded.
        drawable.setCornerRadii(new float[]{radius, radius, 0, 0, radius, radius, 0, 0});
        if (!TextUtils.isEmpty(bgColor)) {
            drawable.setStroke(DensityUtil.dp2px(getContext(), 1), Color.parseColor(bgColor));
        }
        setBackground(drawable);
    }
}
