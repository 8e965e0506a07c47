/*
 * Provides typed handles for the view_business_mine_roll_notification_card layout: a LinearLayout
 * root with an ImageView, a TextView, a ViewFlipper and three views kept as plain View. Either
 * inflate method builds the tree and passes it to bind. bind finds all six children or fails on
 * the first one that is absent, so each instance it returns is complete and its fields never
 * change.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_business_mine_roll_notification_card layout.
 */
public final class ViewBusinessMineRollNotificationCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitleImage;

  /**
   * Held as View without a narrower type, like the two divider fields below.
   */
  @NonNull
  public final View layoutNotificationCard;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBottomDivider;

  /**
   * Held with its ViewFlipper type, so callers get that class's API without casting.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final View viewMiddleDivider;

  private ViewBusinessMineRollNotificationCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTitleImage, @NonNull View layoutNotificationCard, @NonNull TextView tvTitle, @NonNull View viewBottomDivider, @NonNull ViewFlipper viewFlipper, @NonNull View viewMiddleDivider) {
    this.rootView = rootView;
    this.ivTitleImage = ivTitleImage;
    this.layoutNotificationCard = layoutNotificationCard;
    this.tvTitle = tvTitle;
    this.viewBottomDivider = viewBottomDivider;
    this.viewFlipper = viewFlipper;
    this.viewMiddleDivider = viewMiddleDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineRollNotificationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessMineRollNotificationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params. The explicit addView below attaches
    // the view when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_business_mine_roll_notification_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineRollNotificationCardBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow a fixed order, and the id of each is stored before it is searched, so the
    // error path knows which view was missing.
    missingId: {
      id = R.id.ivTitleImage;
      ImageView ivTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImage == null) {
        break missingId;
      }

      id = R.id.layoutNotificationCard;
      View layoutNotificationCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationCard == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBottomDivider;
      View viewBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDivider == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      // The declared type makes this an unchecked cast. A view with this id that is not a
      // ViewFlipper throws ClassCastException instead of being reported as missing.
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = R.id.viewMiddleDivider;
      View viewMiddleDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleDivider == null) {
        break missingId;
      }

      // Reached only after all six checks pass; the cast here needs the given root to be a
      // LinearLayout.
      return new ViewBusinessMineRollNotificationCardBinding((LinearLayout) rootView, ivTitleImage, layoutNotificationCard, tvTitle, viewBottomDivider, viewFlipper, viewMiddleDivider);
    }
    // Example: if ivTitleImage, layoutNotificationCard and tvTitle are found but viewBottomDivider
    // is not, the message names viewBottomDivider's resource, and the remaining two views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
