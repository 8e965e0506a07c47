package pager;

/**
 * Told when a one-page-at-a-time list has laid out its first page, selects a page, or lets one
 * go. Each method does nothing unless overridden.
 */
public interface OnViewPagerListener {

    default void onInitComplete() {
    }

    default void onPageSelected(int position, boolean isBottom) {
    }

    default void onPageRelease(boolean isNext, int position) {
    }
}
