/*
 * Binds a tab's title, subtitle and indicator views and restyles all three by whether the tab is
 * current. The current tab shows the indicator and sets both texts bold, at 17sp for the title and
 * 15sp for the subtitle, in one color. Other tabs hide the indicator and set both texts to 13sp in
 * the default typeface, in another color. The two text setters do nothing when the view is missing
 * from the layout.
 */
package cn.calsaza.uikit.ui.resold;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import res.IdRes;

public class ResoldTabHolder {
    private final TextView titleView;
    private final TextView subtitleView;
    private final ImageView iconView;

    ResoldTabHolder(View itemView) {
        titleView = itemView.findViewById(IdRes.tv_title);
        subtitleView = itemView.findViewById(IdRes.tv_subtitle);
        iconView = itemView.findViewById(IdRes.iv_indicator);
    }

    /**
     * Every size, color and typeface is set in both branches, so a recycled view takes on no style
     * from its last state.
     */
    void applyState(boolean isCurrent) {
        if (isCurrent) {
            iconView.setVisibility(View.VISIBLE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(Color.parseColor("#FF131626"));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            subtitleView.setTextColor(Color.parseColor("#FF131626"));
            subtitleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            iconView.setVisibility(View.GONE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            titleView.setTextColor(Color.parseColor("#FF292A33"));
            titleView.setTypeface(Typeface.DEFAULT);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            subtitleView.setTextColor(Color.parseColor("#FF292A33"));
            subtitleView.setTypeface(Typeface.DEFAULT);
        }
    }

    void setSubtitle(String subtitle) {
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
    }

    void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

}
