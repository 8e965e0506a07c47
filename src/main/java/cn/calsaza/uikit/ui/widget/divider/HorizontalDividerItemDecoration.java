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

        public HorizontalDividerItemDecoration buildHorizontal() {
            return build();
        }
    }

    /** The builder under the name some screens use. */
    public static class b_2 extends FlexibleDividerDecoration.a_2<b_2> {
        public b_2(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }

        public HorizontalDividerItemDecoration buildHorizontal() {
            return build();
        }
    }
}
