/*
 * Holds typed references to eight views of an inflated view_mine_icons_card tree, including a
 * MineCheckInCardView and a RecyclerView. bind is the single place that resolves them: both
 * inflate overloads delegate to it. It returns a binding only once every child is present, and
 * otherwise throws for the first missing ID.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mine.widget.MineCheckInCardView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_mine_icons_card layout.
 */
public final class ViewMineIconsCardBinding implements ViewBinding {
  /**
   * Only readable through getRoot; set from the root that bind casts to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View clContent;

  @NonNull
  public final TextView clTitle;

  @NonNull
  public final MineCheckInCardView cvCheckIn;

  @NonNull
  public final ImageView ivPaymentRight;

  @NonNull
  public final LinearLayout llPaymentMore;

  @NonNull
  public final RecyclerView rvIcons;

  @NonNull
  public final TextView tvPaymentMore;

  @NonNull
  public final TextView tvPaymentTitle;

  private ViewMineIconsCardBinding(@NonNull LinearLayout rootView, @NonNull View clContent, @NonNull TextView clTitle, @NonNull MineCheckInCardView cvCheckIn, @NonNull ImageView ivPaymentRight, @NonNull LinearLayout llPaymentMore, @NonNull RecyclerView rvIcons, @NonNull TextView tvPaymentMore, @NonNull TextView tvPaymentTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clTitle = clTitle;
    this.cvCheckIn = cvCheckIn;
    this.ivPaymentRight = ivPaymentRight;
    this.llPaymentMore = llPaymentMore;
    this.rvIcons = rvIcons;
    this.tvPaymentMore = tvPaymentMore;
    this.tvPaymentTitle = tvPaymentTitle;
  }

  /**
   * Covariant override, so callers get the LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineIconsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineIconsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this layout's root, which bind expects; parent,
    // when given, only shapes its layout params.
    View root = inflater.inflate(R.layout.view_mine_icons_card, parent, false);
    // Needs a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineIconsCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; id then holds that view's ID for the
    // message.
    missingId: {
      id = R.id.clContent;
      View clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clTitle;
      TextView clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.cvCheckIn;
      // The MineCheckInCardView local casts whatever view carries cvCheckIn, so a view of another
      // type under that ID throws ClassCastException.
      MineCheckInCardView cvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (cvCheckIn == null) {
        break missingId;
      }

      id = R.id.ivPaymentRight;
      ImageView ivPaymentRight = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentRight == null) {
        break missingId;
      }

      id = R.id.llPaymentMore;
      LinearLayout llPaymentMore = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMore == null) {
        break missingId;
      }

      id = R.id.rvIcons;
      // If the ID occurs more than once below the root, the first match in child order is taken.
      RecyclerView rvIcons = ViewBindings.findChildViewById(rootView, id);
      if (rvIcons == null) {
        break missingId;
      }

      id = R.id.tvPaymentMore;
      TextView tvPaymentMore = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMore == null) {
        break missingId;
      }

      id = R.id.tvPaymentTitle;
      TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      return new ViewMineIconsCardBinding((LinearLayout) rootView, clContent, clTitle, cvCheckIn, ivPaymentRight, llPaymentMore, rvIcons, tvPaymentMore, tvPaymentTitle);
    }
    // Example: if every view before rvIcons is found and rvIcons is absent, the message ends in
    // the resource name of rvIcons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
