/*
 * Draws one bold 14sp tag with a fixed color, a drawable background and a 24dp height, inflated
 * into a FrameLayout. createTag builds a tag ready to add to a LinearLayout with a 6dp end margin.
 * setResoldInfoTag hides the tag for empty text.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.DensityUtil;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;

public class ResoldPosterTag extends FrameLayout {
    private TextView tagText;

    public ResoldPosterTag(@NonNull Context context) {
        this(context, null);
    }

    public ResoldPosterTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResoldPosterTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor path runs initView, so the text view exists before setResoldInfoTag is
     * called here. The 6dp end margin is copied into the LinearLayout.LayoutParams, and both sizes
     * wrap content.
     */
    public static ResoldPosterTag createTag(@NonNull Context context, String text) {
        ResoldPosterTag tag = new ResoldPosterTag(context);
        tag.setResoldInfoTag(text);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DensityUtil.dp2px(context, 6), 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(params);
        return tag;
    }

    private void initView(Context context) {
        // Inflates into this view, then applies the height, background, size, color and bold
        // typeface in code rather than relying on the layout.
        View view = LayoutInflater.from(context).inflate(LayoutRes2.view_resold_poster_tag, this);
        tagText = view.findViewById(IdRes.tv_tag);
        tagText.setHeight(DensityUtil.dp2px(context, 24));
        tagText.setBackgroundResource(DrawableRes2.bg_resold_poster_tag);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tagText.setTextColor(Color.parseColor("#FFFA901E"));
        tagText.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Null or empty text hides the whole tag and leaves the old text in place; any other text
     * shows the tag again and replaces it.
     */
    public void setResoldInfoTag(String text) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            tagText.setText(text);
        }
    }
}
