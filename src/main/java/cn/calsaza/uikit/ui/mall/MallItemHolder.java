/*
 * Holds the title text and indicator image of one mall row, looked up once from the row's root
 * view. It switches the row between a selected look and an unselected look, and sets the title
 * text.
 */
package cn.calsaza.uikit.ui.mall;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import res.ViewIds;

public class MallItemHolder {

    private TextView titleView;
    private ImageView iconView;

    MallItemHolder(View rootView) {
        titleView = rootView.findViewById(ViewIds.titleText);
        iconView = rootView.findViewById(ViewIds.indicatorImage);
    }

    /**
     * When selected, the indicator is shown and the title is drawn bold at 18sp. Otherwise the
     * indicator is set to GONE, so it takes no space, and the title goes back to the default
     * typeface at 15sp.
     */
    void setSelectedState(boolean selected) {
        if (selected) {
            iconView.setVisibility(View.VISIBLE);
            titleView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        } else {
            iconView.setVisibility(View.GONE);
            titleView.getPaint().setTypeface(Typeface.DEFAULT);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        }
    }

    /**
     * titleView is null when the root view has no view with that id, so the text is only set if
     * the lookup found one.
     */
    void setTitle(CharSequence title) {
        if (null != titleView) {
            titleView.setText(title);
        }
    }
}
