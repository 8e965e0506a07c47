/*
 * Builds the one tag style every flow tag shares, so the tag helpers and the search flow all
 * produce the same look and margins.
 */
package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import util.DensityUtil;

/**
 * The rounded word tags the flow layouts hold.
 */
final class TagViews {

    private TagViews() {
    }

    static TextView create(Context context, String text) {
        TextView tag = new TextView(context);
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setTextColor(Color.parseColor("#FF333333"));
        // One line ending in an ellipsis, at most 200dp wide, so one long word cannot take a whole
        // flow line.
        tag.setSingleLine(true);
        tag.setEllipsize(TextUtils.TruncateAt.END);
        tag.setMaxWidth(DensityUtil.dp2px(context, 200));
        int padH = DensityUtil.dp2px(context, 12);
        int padV = DensityUtil.dp2px(context, 5);
        tag.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFF5F5F5"));
        background.setCornerRadius(DensityUtil.dp2px(context, 14));
        tag.setBackground(background);
        // Margin params let MultiLineFlowLayout accept the tag without converting its params, and
        // it adds these margins to the tag's size.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.dp2px(context, 5);
        // No left margin and 10dp on the right, so each tag's gap follows it. This adds to the
        // flow layout's horizontal spacing and is not replaced by it.
        params.setMargins(0, margin, DensityUtil.dp2px(context, 10), margin);
        tag.setLayoutParams(params);
        return tag;
    }
}
