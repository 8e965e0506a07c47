/*
 * Holds typed references to the root RelativeLayout of the resold home fragment layout and to
 * eighteen views inside it: header images, a banner, an ads cell, a navigation layout, three
 * panels, a title bar, tabs, a pager, a statistics view, a scroll view, a refresh layout, a check
 * box and two texts. The three-argument inflate creates the layout and hands its root to bind,
 * which can also be called on an existing root. bind checks IDs in a fixed order and either
 * returns a complete binding or throws with the first missing ID. Several field names differ from
 * their IDs; the field comments record each one.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.resold.widget.ResoldCellAdsLayout;
import cn.calsaza.uikit.ui.resold.widget.ResoldNavLayout;
import cn.calsaza.uikit.ui.resold.widget.ResoldStaticsCountView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.autoBanner.MarginAutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.IdRes;
import app.res2.LayoutRes2;

public final class FragmentResoldHomeBinding implements ViewBinding {

    /**
     * Filled from IdRes.homeCheckBox.
     */
    @NonNull
    public final CheckBox cbAssignStyle;

    /**
     * Filled from IdRes.bannerLayout.
     */
    @NonNull
    public final MarginAutoBannerLayout bannerView;

    /**
     * A ResoldCellAdsLayout found under IdRes.cellAdsLayout.
     */
    @NonNull
    public final ResoldCellAdsLayout floatAdView;

    /**
     * Filled from IdRes.homeFirstText.
     */
    @NonNull
    public final TextView tvCity;

    /**
     * An ImageView found under IdRes.homeFirstImage.
     */
    @NonNull
    public final ImageView layoutHeaderBg;

    /**
     * Found under IdRes.homeFirstPanel.
     */
    @NonNull
    public final RelativeLayout layoutTitle;

    @NonNull
    public final ModuleTitleBar titleBar;

    /**
     * Filled from IdRes.homeSecondText.
     */
    @NonNull
    public final TextView tvSearchHint;

    /**
     * Filled from IdRes.homeSecondImage.
     */
    @NonNull
    public final ImageView secondImage;

    /**
     * Found under IdRes.homeSecondPanel.
     */
    @NonNull
    public final RelativeLayout layoutSearch;

    @NonNull
    public final LoadingFooter loadingFooter;

    /**
     * A ConsecutiveViewPager from the consecutivescroller library, looked up under IdRes.pager;
     * the cast requires that type at this ID.
     */
    @NonNull
    public final ConsecutiveViewPager viewPager;

    /**
     * Private; getRoot returns it, and it is the same view that bind was given.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Found under IdRes.scrollView.
     */
    @NonNull
    public final ConsecutiveScrollView stickyScrollView;

    /**
     * Found under IdRes.homeThirdPanel.
     */
    @NonNull
    public final RelativeLayout layoutTabs;

    /**
     * Filled from IdRes.homeTabLayout.
     */
    @NonNull
    public final TabLayout tabLayout;

    /**
     * A ResoldNavLayout found under IdRes.navLayout.
     */
    @NonNull
    public final ResoldNavLayout navFuncView;

    /**
     * Filled from IdRes.staticsCountView, which is the last lookup in bind.
     */
    @NonNull
    public final ResoldStaticsCountView staticsView;

    /**
     * Positions decide which field gets which view. The four RelativeLayout parameters are root,
     * title, search and tabs, the two ImageViews are header background then second image, and the
     * two TextViews are city then search hint. Swapping same-typed arguments compiles without
     * complaint.
     */
    private FragmentResoldHomeBinding(@NonNull RelativeLayout relativeLayout, @NonNull CheckBox checkBox, @NonNull ConsecutiveScrollView consecutiveScrollView, @NonNull LoadingFooter loadingFooter, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull MarginAutoBannerLayout marginAutoBannerLayout, @NonNull ResoldCellAdsLayout resoldCellAdsLayout, @NonNull ResoldNavLayout resoldNavLayout, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull RelativeLayout relativeLayout4, @NonNull ModuleTitleBar moduleTitleBar, @NonNull ConsecutiveViewPager consecutiveViewPager, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TabLayout tabLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ResoldStaticsCountView resoldStaticsCountView) {
        this.rootLayout = relativeLayout;
        this.cbAssignStyle = checkBox;
        this.stickyScrollView = consecutiveScrollView;
        this.loadingFooter = loadingFooter;
        this.layoutHeaderBg = imageView;
        this.secondImage = imageView2;
        this.bannerView = marginAutoBannerLayout;
        this.floatAdView = resoldCellAdsLayout;
        this.navFuncView = resoldNavLayout;
        this.layoutTitle = relativeLayout2;
        this.layoutSearch = relativeLayout3;
        this.layoutTabs = relativeLayout4;
        this.titleBar = moduleTitleBar;
        this.viewPager = consecutiveViewPager;
        this.refreshLayout = smartRefreshLayout;
        this.tabLayout = tabLayout;
        this.tvCity = textView;
        this.tvSearchHint = textView2;
        this.staticsView = resoldStaticsCountView;
    }

    @NonNull
    public static FragmentResoldHomeBinding bind(@NonNull View view) {
        // id tracks the ID currently being checked. If, say, the banner is missing after the check
        // box, scroll view, footer and both images were found, the throw reports
        // IdRes.bannerLayout and nothing after it is searched.
        int id = IdRes.homeCheckBox;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = IdRes.scrollView;
            ConsecutiveScrollView consecutiveScrollView = (ConsecutiveScrollView) ViewBindings.findChildViewById(view, id);
            if (consecutiveScrollView != null) {
                id = IdRes.loadingFooter;
                LoadingFooter loadingFooter = (LoadingFooter) ViewBindings.findChildViewById(view, id);
                if (loadingFooter != null) {
                    // Header background first, second image next; a layout missing both reports
                    // only IdRes.homeFirstImage.
                    id = IdRes.homeFirstImage;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = IdRes.homeSecondImage;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView2 != null) {
                            // Banner, ads cell and navigation layout are checked in that order
                            // before any panel.
                            id = IdRes.bannerLayout;
                            MarginAutoBannerLayout marginAutoBannerLayout = (MarginAutoBannerLayout) ViewBindings.findChildViewById(view, id);
                            if (marginAutoBannerLayout != null) {
                                id = IdRes.cellAdsLayout;
                                ResoldCellAdsLayout resoldCellAdsLayout = (ResoldCellAdsLayout) ViewBindings.findChildViewById(view, id);
                                if (resoldCellAdsLayout != null) {
                                    id = IdRes.navLayout;
                                    ResoldNavLayout resoldNavLayout = (ResoldNavLayout) ViewBindings.findChildViewById(view, id);
                                    if (resoldNavLayout != null) {
                                        id = IdRes.homeFirstPanel;
                                        // The local numbering is shifted: relativeLayout becomes
                                        // layoutTitle, relativeLayout2 layoutSearch and
                                        // relativeLayout3 layoutTabs.
                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                        if (relativeLayout != null) {
                                            id = IdRes.homeSecondPanel;
                                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                            if (relativeLayout2 != null) {
                                                id = IdRes.homeThirdPanel;
                                                RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                if (relativeLayout3 != null) {
                                                    // The title bar and pager are only searched once all
                                                    // three panels exist.
                                                    id = IdRes.titleBar;
                                                    ModuleTitleBar moduleTitleBar = (ModuleTitleBar) ViewBindings.findChildViewById(view, id);
                                                    if (moduleTitleBar != null) {
                                                        id = IdRes.pager;
                                                        ConsecutiveViewPager consecutiveViewPager = (ConsecutiveViewPager) ViewBindings.findChildViewById(view, id);
                                                        if (consecutiveViewPager != null) {
                                                            id = IdRes.refreshLayout;
                                                            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
                                                            if (smartRefreshLayout != null) {
                                                                id = IdRes.homeTabLayout;
                                                                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
                                                                if (tabLayout != null) {
                                                                    // The city text is checked before the search hint,
                                                                    // and the statistics view after both.
                                                                    id = IdRes.homeFirstText;
                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (textView != null) {
                                                                        id = IdRes.homeSecondText;
                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (textView2 != null) {
                                                                            id = IdRes.staticsCountView;
                                                                            ResoldStaticsCountView resoldStaticsCountView = (ResoldStaticsCountView) ViewBindings.findChildViewById(view, id);
                                                                            if (resoldStaticsCountView != null) {
                                                                                // The root must be a RelativeLayout or this cast
                                                                                // throws ClassCastException. The arguments follow
                                                                                // the constructor's parameter order, not the field
                                                                                // declaration order.
                                                                                return new FragmentResoldHomeBinding((RelativeLayout) view, checkBox, consecutiveScrollView, loadingFooter, imageView, imageView2, marginAutoBannerLayout, resoldCellAdsLayout, resoldNavLayout, relativeLayout, relativeLayout2, relativeLayout3, moduleTitleBar, consecutiveViewPager, smartRefreshLayout, tabLayout, textView, textView2, resoldStaticsCountView);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when a lookup returned null; getResourceName expands id to its
        // package:type/entry form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentResoldHomeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the layout root itself is returned even when viewGroup is
        // non-null; the parent only supplies layout parameters.
        View inflate = layoutInflater.inflate(LayoutRes2.fragmentResoldHome, viewGroup, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null viewGroup, since addView is called on it
            // directly.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
