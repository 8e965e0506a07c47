/*
 * Small rounded text tag built in code: a single-line, ellipsized TextView inside a FrameLayout,
 * 21 dp tall with 8 dp side padding. create() makes one ready to add to a LinearLayout, with a 4
 * dp gap after it. The setters change the text, background and text color after construction.
 * Empty text hides the whole tag, and empty colors are ignored.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.DensityUtil;
import util.DrawableUtil;

public class CHomeGeneralLaborRecruitmentTag extends FrameLayout {
    private TextView tagView;
    /**
     * Kept for setTagBgColor, which rebuilds the background drawable after construction.
     */
    private Context context;

    public CHomeGeneralLaborRecruitmentTag(@NonNull Context context) {
        this(context, null);
    }

    public CHomeGeneralLaborRecruitmentTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHomeGeneralLaborRecruitmentTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * Builds the tag, sets its text, and gives it LinearLayout params copied from margin params so
     * the 4 dp right margin carries over.
     */
    public static CHomeGeneralLaborRecruitmentTag create(@NonNull Context context, String tag){
        CHomeGeneralLaborRecruitmentTag viewTag = new CHomeGeneralLaborRecruitmentTag(context);
        viewTag.setGeneralLaborRecruitmentTag(tag);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(0, 0, DensityUtil.dpToPx(context, 4), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
        // Set again after the copy; the copied values are already wrap_content.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewTag.setLayoutParams(layoutParams);
        return viewTag;
    }

    private void initView(Context context){
        tagView = new TextView(context);
        tagView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 21)));
        // Default fill with corner radius 4 and border width 0, so the empty border color is
        // passed only as a placeholder argument.
        tagView.setBackground(DrawableUtil.createColorDrawable(context, "#FFF0F6FF", 0, "", 4f));
        tagView.setGravity(Gravity.CENTER);
        tagView.setMaxLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setTextColor(Color.parseColor("#FF5977B3"));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Relative padding, so the 8 dp sits at start and end and follows right-to-left layouts.
        tagView.setPaddingRelative(DensityUtil.dpToPx(context, 8), 0, DensityUtil.dpToPx(context, 8), 0);
        addView(tagView);
    }

    /**
     * Null or empty text hides the tag and leaves the old text in place.
     */
    public void setGeneralLaborRecruitmentTag(String tag) {
        if (TextUtils.isEmpty(tag)){
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            tagView.setText(tag);
        }
    }

    /**
     * Replaces the whole background, which also changes the corner radius from 4 to 2; empty input
     * keeps the current background.
     */
    public void setTagBgColor(String hexColor) {
        if (!TextUtils.isEmpty(hexColor)){
            tagView.setBackground(DrawableUtil.createColorDrawable(context, hexColor, 0, "", 2f));
        }
    }

    public void setTagTextColor(String hexColor){
        if (!TextUtils.isEmpty(hexColor)){
            // Color.parseColor throws IllegalArgumentException on a non-empty but malformed color
            // string.
            tagView.setTextColor(Color.parseColor(hexColor));
        }
    }
}
