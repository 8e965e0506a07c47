/*
 * Builds a fixed-look hint box entirely in code, with no layout file or attributes read: one
 * single-line TextView fills the frame's width and carries a filled, rounded background. Its text
 * is set later through setSearchHint.
 */
package cn.calsaza.uikit.ui.widget.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.DensityUtil;

/**
 * The search box of home style D: a rounded box showing a hint; tapping it opens the search page
 * (the home page sets the click listener).
 */
public class HomeDSearchView extends FrameLayout {

    private final TextView hintText;

    public HomeDSearchView(@NonNull Context context) {
        this(context, null);
    }

    public HomeDSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.parseColor("#FFF5F5F5"));
        // The radius of 18dp is half the 36dp minimum height, so at that height each end is a full
        // semicircle; a taller box, with larger text for example, gets only rounded corners.
        box.setCornerRadius(DensityUtil.dp2px(context, 18));
        hintText = new TextView(context);
        hintText.setBackground(box);
        hintText.setGravity(Gravity.CENTER_VERTICAL);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintText.setTextColor(Color.parseColor("#FF999999"));
        hintText.setSingleLine(true);
        // Only the sides are padded, so the text's vertical place comes from the centring gravity
        // within the minimum height.
        int pad = DensityUtil.dp2px(context, 14);
        hintText.setPadding(pad, 0, pad, 0);
        hintText.setMinHeight(DensityUtil.dp2px(context, 36));
        addView(hintText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSearchHint(String hint) {
        hintText.setText(hint);
    }
}
