/*
 * Holds typed references to a RelativeLayout root and the three AdvTagLayout views it contains.
 * inflate creates the layout and passes the root to bind, which checks the first, second and third
 * IDs in that order and throws on the first one it cannot find.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import res.IdRes;
import app.res2.LayoutRes2;

public final class LayoutResoldCellAdsBinding implements ViewBinding {

    /**
     * The three ad fields share one type and are found under IdRes.firstAdsLayout,
     * IdRes.secondAdsLayout and IdRes.thirdAdsLayout.
     */
    @NonNull
    public final AdvTagLayout firstAdsLayout;

    @NonNull
    public final AdvTagLayout secondAdsLayout;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final AdvTagLayout thirdAdsLayout;

    /**
     * All three ad parameters are AdvTagLayout, so only their position decides which field each
     * one fills; a swap at a call site compiles unnoticed.
     */
    private LayoutResoldCellAdsBinding(@NonNull RelativeLayout relativeLayout, @NonNull AdvTagLayout advTagLayout, @NonNull AdvTagLayout advTagLayout2, @NonNull AdvTagLayout advTagLayout3) {
        this.rootLayout = relativeLayout;
        this.firstAdsLayout = advTagLayout;
        this.secondAdsLayout = advTagLayout2;
        this.thirdAdsLayout = advTagLayout3;
    }

    @NonNull
    public static LayoutResoldCellAdsBinding bind(@NonNull View view) {
        // If the second view is missing, id holds IdRes.secondAdsLayout at the throw and the third
        // is never looked up.
        int id = IdRes.firstAdsLayout;
        AdvTagLayout advTagLayout = (AdvTagLayout) ViewBindings.findChildViewById(view, id);
        if (advTagLayout != null) {
            id = IdRes.secondAdsLayout;
            AdvTagLayout advTagLayout2 = (AdvTagLayout) ViewBindings.findChildViewById(view, id);
            if (advTagLayout2 != null) {
                id = IdRes.thirdAdsLayout;
                AdvTagLayout advTagLayout3 = (AdvTagLayout) ViewBindings.findChildViewById(view, id);
                if (advTagLayout3 != null) {
                    // Throws ClassCastException unless the inflated root is a RelativeLayout.
                    return new LayoutResoldCellAdsBinding((RelativeLayout) view, advTagLayout, advTagLayout2, advTagLayout3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutResoldCellAdsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters here, because attachment is a
        // separate step.
        View inflate = layoutInflater.inflate(LayoutRes2.layoutResoldCellAds, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup whenever attachToParent is true.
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
