/*
 * Binds the view_business_mine_order_card layout, a LinearLayout root with seven required
 * children, among them a RecyclerView, a FrameLayout and two TextViews. Inflating through either
 * inflate method and binding an existing view both end in bind. bind checks the children in a
 * fixed order and throws at the first one that is missing. Only after all seven are found does it
 * create the instance, so none of its fields is ever null.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_business_mine_order_card layout.
 */
public final class ViewBusinessMineOrderCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final FrameLayout layoutContainer;

  /**
   * Held as a plain View. layoutTitle, by contrast, is a TextView even though its name reads like
   * a layout.
   */
  @NonNull
  public final View layoutMore;

  @NonNull
  public final TextView layoutTitle;

  @NonNull
  public final RecyclerView rvOrderList;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and the null checks in bind guard every
   * argument.
   */
  private ViewBusinessMineOrderCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMoreArrow, @NonNull FrameLayout layoutContainer, @NonNull View layoutMore, @NonNull TextView layoutTitle, @NonNull RecyclerView rvOrderList, @NonNull TextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMoreArrow = ivMoreArrow;
    this.layoutContainer = layoutContainer;
    this.layoutMore = layoutMore;
    this.layoutTitle = layoutTitle;
    this.rvOrderList = rvOrderList;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessMineOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout params while inflating. Attaching happens in the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_business_mine_order_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineOrderCardBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each lookup so that, after a break, it still names the view that
    // was not found.
    missingId: {
      id = R.id.ivMoreArrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      View layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      TextView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rvOrderList;
      // findChildViewById is generic, so the declared type sets the cast. A view with this id that
      // is not a RecyclerView throws ClassCastException instead of taking the missing-view path.
      RecyclerView rvOrderList = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderList == null) {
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

      // The root itself must be a LinearLayout, matching the field type and getRoot.
      return new ViewBusinessMineOrderCardBinding((LinearLayout) rootView, ivMoreArrow, layoutContainer, layoutMore, layoutTitle, rvOrderList, tvMore, tvTitle);
    }
    // Example: if the first five lookups succeed and tvMore is absent, id equals R.id.tvMore, and
    // the message carries that view's full resource name. tvTitle is then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
