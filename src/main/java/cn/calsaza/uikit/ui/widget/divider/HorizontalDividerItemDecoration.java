/*
 * Builds the divider decoration for gaps between rows. Builder keeps its settings in the shared
 * FlexibleDividerDecoration.Builder, and build or buildHorizontal passes it to the constructor.
 * The only change from the base class is isVerticalLine answering false.
 */
package cn.calsaza.uikit.ui.widget.divider;

import android.content.Context;

/**
 * Divider decoration with gaps between rows (horizontal lines).
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(FlexibleDividerDecoration.Builder<?> builder) {
        super(builder);
    }

    @Override
    protected boolean isVerticalLine() {
        return false;
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }

        /**
         * Another name for build; both return a new decoration each call.
         */
        public HorizontalDividerItemDecoration buildHorizontal() {
            return build();
        }
    }
}
