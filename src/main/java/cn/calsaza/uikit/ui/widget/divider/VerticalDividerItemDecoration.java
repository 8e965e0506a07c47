/*
 * Builds the divider decoration for gaps between columns, the twin of the row decoration with
 * isVerticalLine answering true. Two builders lead to the same constructor: Builder, based on
 * FlexibleDividerDecoration.Builder, and VerticalDividerBuilder, based on DividerBuilder. Each
 * one's build and buildVertical return a new decoration made from that builder's settings.
 */
package cn.calsaza.uikit.ui.widget.divider;

import android.content.Context;

/**
 * Divider decoration with gaps between columns (vertical lines).
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(FlexibleDividerDecoration.Builder<?> builder) {
        super(builder);
    }

    @Override
    protected boolean isVerticalLine() {
        return true;
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }

        public VerticalDividerItemDecoration buildVertical() {
            return build();
        }
    }

    /** The builder under the name some screens use. */
    public static class VerticalDividerBuilder extends FlexibleDividerDecoration.DividerBuilder<VerticalDividerBuilder> {
        public VerticalDividerBuilder(Context context) {
            super(context);
        }

        /**
         * The constructor takes a FlexibleDividerDecoration.Builder<?>, so this DividerBuilder
         * subclass has to be one, and its settings reach the same base constructor.
         */
        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }

        public VerticalDividerItemDecoration buildVertical() {
            return build();
        }
    }
}
