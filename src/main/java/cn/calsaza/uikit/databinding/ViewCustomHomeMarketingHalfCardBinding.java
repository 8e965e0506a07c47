/*
 * Inflates or adopts the view_custom_home_marketing_half_card layout and exposes eighteen
 * descendant views as typed final fields next to the root LinearLayout. Creation flows from either
 * inflate overload into bind, which finds each id in turn. It calls the private constructor only
 * once all the views have been found. A missing id ends bind with a NullPointerException naming
 * that id, so no instance holds a null field.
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

import cn.calsaza.uikit.ui.widget.GradientMaskView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_marketing_half_card layout.
 */
public final class ViewCustomHomeMarketingHalfCardBinding implements ViewBinding {
  /**
   * The layout's top view; the cast in bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bgLayout, contentLayout, countdownLayout and titleLayout are typed as View, so bind places no
   * class requirement on them.
   */
  @NonNull
  public final View bgLayout;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final View countdownLayout;

  /**
   * goodsFlipper and subTitleFlipper must both be ViewFlipper instances for bind to succeed.
   */
  @NonNull
  public final ViewFlipper goodsFlipper;

  /**
   * Typed as TextView, not a layout class; a view of another class under headerLayout fails bind
   * with ClassCastException.
   */
  @NonNull
  public final TextView headerLayout;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Requires the project's GradientMaskView, or a subclass of it, under maskView.
   */
  @NonNull
  public final GradientMaskView maskView;

  @NonNull
  public final ViewFlipper subTitleFlipper;

  @NonNull
  public final View titleLayout;

  @NonNull
  public final TextView tvChangCiTitle;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFirstDivider;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvSecondDivider;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, with every argument already checked for null.
   */
  private ViewCustomHomeMarketingHalfCardBinding(@NonNull LinearLayout rootView, @NonNull View bgLayout, @NonNull View contentLayout, @NonNull View countdownLayout, @NonNull ViewFlipper goodsFlipper, @NonNull TextView headerLayout, @NonNull ImageView ivBg, @NonNull ImageView ivTitle, @NonNull GradientMaskView maskView, @NonNull ViewFlipper subTitleFlipper, @NonNull View titleLayout, @NonNull TextView tvChangCiTitle, @NonNull TextView tvEmpty, @NonNull TextView tvFirstDivider, @NonNull TextView tvHour, @NonNull TextView tvMinute, @NonNull TextView tvSecond, @NonNull TextView tvSecondDivider, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.contentLayout = contentLayout;
    this.countdownLayout = countdownLayout;
    this.goodsFlipper = goodsFlipper;
    this.headerLayout = headerLayout;
    this.ivBg = ivBg;
    this.ivTitle = ivTitle;
    this.maskView = maskView;
    this.subTitleFlipper = subTitleFlipper;
    this.titleLayout = titleLayout;
    this.tvChangCiTitle = tvChangCiTitle;
    this.tvEmpty = tvEmpty;
    this.tvFirstDivider = tvFirstDivider;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvSecond = tvSecond;
    this.tvSecondDivider = tvSecondDivider;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeMarketingHalfCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeMarketingHalfCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here only supplies layout params for root; attaching is left to the addView
    // below, so bind runs on the same root either way.
    View root = inflater.inflate(R.layout.view_custom_home_marketing_half_card, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeMarketingHalfCardBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the view that could not be
    // found.
    int id;
    // A null from any lookup breaks out to the error path; control reaches the return only when
    // all eighteen views exist.
    missingId: {
      id = R.id.bgLayout;
      // findChildViewById looks among the descendants of rootView; its generic result is cast on
      // assignment to the local variable's type.
      View bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.countdownLayout;
      View countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.goodsFlipper;
      ViewFlipper goodsFlipper = ViewBindings.findChildViewById(rootView, id);
      if (goodsFlipper == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      // A wrong view class under headerLayout surfaces at this assignment, before any later ids
      // are checked.
      TextView headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.maskView;
      GradientMaskView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.subTitleFlipper;
      ViewFlipper subTitleFlipper = ViewBindings.findChildViewById(rootView, id);
      if (subTitleFlipper == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvChangCiTitle;
      TextView tvChangCiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChangCiTitle == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvFirstDivider;
      TextView tvFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstDivider == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMinute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tvSecondDivider;
      TextView tvSecondDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondDivider == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Each local here is non-null; the root cast assumes the layout's top view is a
      // LinearLayout.
      return new ViewCustomHomeMarketingHalfCardBinding((LinearLayout) rootView, bgLayout, contentLayout, countdownLayout, goodsFlipper, headerLayout, ivBg, ivTitle, maskView, subTitleFlipper, titleLayout, tvChangCiTitle, tvEmpty, tvFirstDivider, tvHour, tvMinute, tvSecond, tvSecondDivider, tvTitle);
    }
    // Example: with tvEmpty absent but the eleven views before it present, id holds R.id.tvEmpty
    // and the message ends with its resource name in package:id/tvEmpty form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
