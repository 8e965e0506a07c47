/*
 * Binds one row's title and indicator views and restyles them by whether the row is current. The
 * current row shows the indicator and a 19sp title. Other rows hide the indicator with GONE, so it
 * takes no space, and use a 16sp title.
 */
package cn.calsaza.uikit.ui.resold;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import res.IdRes;

public class ResoldItemHolder {
    private final TextView titleView;
    private final ImageView iconView;

    ResoldItemHolder(View itemView) {
        titleView = itemView.findViewById(IdRes.tv_title);
        iconView = itemView.findViewById(IdRes.iv_indicator);
    }

    void applyState(boolean isCurrent) {
        if (isCurrent) {
            iconView.setVisibility(View.VISIBLE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        } else {
            iconView.setVisibility(View.GONE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    /**
     * Does nothing if the layout has no title view.
     */
    void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

}
