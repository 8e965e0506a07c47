/*
 * Binds an inflated layout with a LinearLayout root to ten required children, among them a
 * ViewFlipper, three ImageViews, a RecyclerView, two TextViews and a GradientMaskView, held in
 * public final fields. The inflate overloads build the view tree and pass it to bind, which
 * resolves each id in a fixed order and stops at the first one it cannot find. A holder is built
 * only when every lookup succeeded, so callers can use each field without null checks.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.GradientMaskView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_commodity_group_style4 layout.
 */
public final class ViewCustomHomeCommodityGroupStyle4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewFlipper flipperSubtitle;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Typed only as View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View layoutContainer;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final RecyclerView rvCommodity;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final GradientMaskView viewMask;

  private ViewCustomHomeCommodityGroupStyle4Binding(@NonNull LinearLayout rootView, @NonNull ViewFlipper flipperSubtitle, @NonNull ImageView ivBg, @NonNull ImageView ivMoreArrow, @NonNull ImageView ivTitle, @NonNull View layoutContainer, @NonNull LinearLayout llMore, @NonNull RecyclerView rvCommodity, @NonNull TextView tvMore, @NonNull TextView tvTitle, @NonNull GradientMaskView viewMask) {
    this.rootView = rootView;
    this.flipperSubtitle = flipperSubtitle;
    this.ivBg = ivBg;
    this.ivMoreArrow = ivMoreArrow;
    this.ivTitle = ivTitle;
    this.layoutContainer = layoutContainer;
    this.llMore = llMore;
    this.rvCommodity = rvCommodity;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a non-null parent only supplies layout params, and a
    // true attachToParent adds the root just below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_custom_home_commodity_group_style4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle4Binding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup so that, after a break, id still names the view that
    // failed. Lookups run in field order, so if both ivBg and tvMore are absent only ivBg is
    // reported.
    missingId: {
      id = R.id.flipperSubtitle;
      ViewFlipper flipperSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (flipperSubtitle == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivMoreArrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      View layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.llMore;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.rvCommodity;
      RecyclerView rvCommodity = ViewBindings.findChildViewById(rootView, id);
      if (rvCommodity == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewMask;
      GradientMaskView viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here, after all ten lookups have passed.
      return new ViewCustomHomeCommodityGroupStyle4Binding((LinearLayout) rootView, flipperSubtitle, ivBg, ivMoreArrow, ivTitle, layoutContainer, llMore, rvCommodity, tvMore, tvTitle, viewMask);
    }
    // getResourceName turns the int id into a package:type/entry string, so with llMore missing
    // the message ends in id/llMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
