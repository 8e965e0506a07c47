/*
 * Holds typed references to the root RelativeLayout of the resold business activity layout and to
 * ten views inside it, including the title bar, refresh layout, tabs, pager and detail view.
 * Callers can let an inflate overload create the layout, or pass an existing root to bind. Both
 * paths end in bind, which looks up each view by ID and throws as soon as one is absent. All
 * fields are final, so an instance reflects the view tree exactly as it was when bind ran.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.resold.widget.ResoldBusinessDetailView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.IdRes;
import app.res2.LayoutRes2;

public final class ActivityResoldBusinessBinding implements ViewBinding {

    /**
     * Filled from IdRes.businessDetailView, not from an ID with the field's name.
     */
    @NonNull
    public final ResoldBusinessDetailView detailView;

    /**
     * Typed as a plain View, so any widget class under IdRes.emptyView satisfies the lookup and no
     * cast is applied.
     */
    @NonNull
    public final View emptyView;

    @NonNull
    public final LoadingFooter loadingFooter;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ConsecutivePager pager;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Private and exposed only through getRoot; it is the same view object that bind received as
     * its argument.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ConsecutiveScrollView scrollView;

    /**
     * Looked up with IdRes.businessTabLayout.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ModuleTitleBar titleBar;

    @NonNull
    public final TextView valueText;

    /**
     * Arguments are stored by position, and nameText and valueText are both TextView. Swapping
     * textView and textView2 at a call site would still compile and would silently exchange the
     * two fields.
     */
    private ActivityResoldBusinessBinding(@NonNull RelativeLayout relativeLayout, @NonNull ConsecutiveScrollView consecutiveScrollView, @NonNull LoadingFooter loadingFooter, @NonNull View view, @NonNull ModuleTitleBar moduleTitleBar, @NonNull ConsecutivePager consecutivePager, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TabLayout tabLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ResoldBusinessDetailView resoldBusinessDetailView) {
        this.rootLayout = relativeLayout;
        this.scrollView = consecutiveScrollView;
        this.loadingFooter = loadingFooter;
        this.emptyView = view;
        this.titleBar = moduleTitleBar;
        this.pager = consecutivePager;
        this.refreshLayout = smartRefreshLayout;
        this.tabLayout = tabLayout;
        this.nameText = textView;
        this.valueText = textView2;
        this.detailView = resoldBusinessDetailView;
    }

    @NonNull
    public static ActivityResoldBusinessBinding bind(@NonNull View view) {
        // Declared ahead of the nested checks because it is assigned inside the condition below
        // rather than in a statement of its own.
        View emptyView;
        // id always holds the last ID tried. The lookups run in a fixed order and stop at the
        // first null, so the exception at the end names the first missing view, and later views
        // are never searched.
        int id = IdRes.scrollView;
        ConsecutiveScrollView consecutiveScrollView = (ConsecutiveScrollView) ViewBindings.findChildViewById(view, id);
        if (consecutiveScrollView != null) {
            id = IdRes.loadingFooter;
            LoadingFooter loadingFooter = (LoadingFooter) ViewBindings.findChildViewById(view, id);
            // The && short-circuits. If loadingFooter is null, emptyView is never looked up and id
            // still holds IdRes.loadingFooter, which is the ID the error then reports.
            if (loadingFooter != null && (emptyView = ViewBindings.findChildViewById(view, (id = IdRes.emptyView))) != null) {
                id = IdRes.titleBar;
                ModuleTitleBar moduleTitleBar = (ModuleTitleBar) ViewBindings.findChildViewById(view, id);
                if (moduleTitleBar != null) {
                    id = IdRes.pager;
                    ConsecutivePager consecutivePager = (ConsecutivePager) ViewBindings.findChildViewById(view, id);
                    if (consecutivePager != null) {
                        id = IdRes.refreshLayout;
                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
                        if (smartRefreshLayout != null) {
                            id = IdRes.businessTabLayout;
                            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
                            if (tabLayout != null) {
                                id = IdRes.nameText;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView != null) {
                                    id = IdRes.valueText;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView2 != null) {
                                        id = IdRes.businessDetailView;
                                        ResoldBusinessDetailView resoldBusinessDetailView = (ResoldBusinessDetailView) ViewBindings.findChildViewById(view, id);
                                        if (resoldBusinessDetailView != null) {
                                            // The root cast requires the layout's top view to be a
                                            // RelativeLayout; any other class fails here with
                                            // ClassCastException, as does a type mismatch in any
                                            // of the casts above.
                                            return new ActivityResoldBusinessBinding((RelativeLayout) view, consecutiveScrollView, loadingFooter, emptyView, moduleTitleBar, consecutivePager, smartRefreshLayout, tabLayout, textView, textView2, resoldBusinessDetailView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returns null. getResourceName turns the numeric ID into its
        // full package:type/entry name, so a missing title bar produces the message followed by
        // the titleBar ID entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityResoldBusinessBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means the inflated root receives no parent-derived layout parameters and
        // stays detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityResoldBusinessBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null viewGroup supply layout
        // parameters, and the call returns the layout root itself rather than the parent.
        // Attachment is done separately below.
        View inflate = layoutInflater.inflate(LayoutRes2.activityResoldBusiness, viewGroup, false);
        if (attachToParent) {
            // attachToParent true requires a non-null viewGroup, because addView is called on it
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
