/*
 * Takes the first child of a TabLayout as the strip that holds the tab views and rewrites the left
 * and right margins of every tab view whose layout params carry margins. Each public method only
 * converts its arguments and funnels into that one pixel routine: the dp variants convert with
 * DensityUtil.dp2px, and the spacing variants split one total between the two sides of a tab. Only
 * tab views that already exist are touched, so a call made before the tabs are added changes
 * nothing.
 */
package strings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import util.DensityUtil;

/**
 * Sets the space around the tab views of a {@link TabLayout}; call it after the tabs exist.
 */
public final class TabLayoutUtil {

    private TabLayoutUtil() {
    }

    /** Gives every tab view the given left and right margins, in pixels. */
    private static void setTabMarginPx(TabLayout tabLayout, int leftPx, int rightPx) {
        // A null layout, or one with no children yet, is returned from untouched.
        if (tabLayout == null || tabLayout.getChildCount() == 0) {
            return;
        }
        View strip = tabLayout.getChildAt(0);
        // If the first child is not a ViewGroup there are no tab views to reach, so nothing is
        // changed.
        if (!(strip instanceof ViewGroup)) {
            return;
        }
        ViewGroup tabs = (ViewGroup) strip;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tabView = tabs.getChildAt(i);
            ViewGroup.LayoutParams params = tabView.getLayoutParams();
            // A tab view whose params have no margins is skipped without error.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.leftMargin = leftPx;
                margins.rightMargin = rightPx;
                tabView.setLayoutParams(margins);
            }
        }
        // One requestLayout on the strip makes all the new margins take effect in a single pass.
        tabs.requestLayout();
    }

    /** Left and right margins of each tab, in dp. */
    public static void setTabMargin(Context context, TabLayout tabLayout, float leftDp, float rightDp) {
        setTabMarginPx(tabLayout, DensityUtil.dp2px(context, leftDp), DensityUtil.dp2px(context, rightDp));
    }

    public static void adjustIndicator(Context context, TabLayout tabLayout, float leftDp, float rightDp) {
        setTabMargin(context, tabLayout, leftDp, rightDp);
    }

    /** Space between neighbouring tabs, in dp (half on each side of a tab). */
    public static void setTabSpacing(Context context, TabLayout tabLayout, int spacingDp) {
        // Each half is rounded on its own by dp2px. For example, 15 dp at density 2 gives 7.5 dp
        // per side, which is (int)(15 + 0.5) = 15 px, so 30 px between neighbouring tabs.
        setTabMargin(context, tabLayout, spacingDp / 2f, spacingDp / 2f);
    }

    /**
     * Overloaded with the float variant; an int third argument and no fourth argument selects this
     * spacing form.
     */
    public static void setTabMargin(Context context, TabLayout tabLayout, int spacingDp) {
        setTabSpacing(context, tabLayout, spacingDp);
    }

    public static void adjustTabSpacing(Context context, TabLayout tabLayout, int spacingDp) {
        setTabSpacing(context, tabLayout, spacingDp);
    }

    public static void adjustTabs(Context context, TabLayout tabLayout, int spacingDp) {
        setTabSpacing(context, tabLayout, spacingDp);
    }

    public static void setTabMode(Context context, TabLayout tabLayout, int spacingDp) {
        setTabSpacing(context, tabLayout, spacingDp);
    }

    public static void resizeTabs(Context context, TabLayout tabLayout, int spacingDp) {
        setTabSpacing(context, tabLayout, spacingDp);
    }

    public static void applyTabStyle(Context context, TabLayout tabLayout, int spacingDp) {
        setTabSpacing(context, tabLayout, spacingDp);
    }

    /** Space between neighbouring tabs, in pixels. */
    public static void setIndicatorMargin(Context context, TabLayout tabLayout, int spacingPx) {
        // The halves use integer division, so an odd total still adds up. For example, 7 px gives
        // 3 on the left and 7 - 3 = 4 on the right.
        setTabMarginPx(tabLayout, spacingPx / 2, spacingPx - spacingPx / 2);
    }
}
