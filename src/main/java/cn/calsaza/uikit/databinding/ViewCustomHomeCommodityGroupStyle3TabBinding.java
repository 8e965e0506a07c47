/*
 * Holds the LinearLayout root of an inflated layout that binds no child views, so getRoot is its
 * only view handle.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_commodity_group_style3_tab layout.
 */
public final class ViewCustomHomeCommodityGroupStyle3TabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewCustomHomeCommodityGroupStyle3TabBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle3TabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle3TabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; when attachToParent is true it is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_custom_home_commodity_group_style3_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle3TabBinding bind(@NonNull View rootView) {
    // With no child lookup this cannot report a missing view; a root that is not a LinearLayout
    // throws ClassCastException at this cast instead.
    return new ViewCustomHomeCommodityGroupStyle3TabBinding((LinearLayout) rootView);
  }
}
