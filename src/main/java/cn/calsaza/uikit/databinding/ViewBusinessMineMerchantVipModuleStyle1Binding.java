/*
 * Holds typed references to the root and the five child views of the
 * view_business_mine_merchant_vip_module_style1 layout. Callers either inflate the layout with one
 * of the two inflate methods or pass an already inflated view to bind, and both paths end in bind.
 * bind looks up every child by id and calls the private constructor only after all five are found.
 * Each field is therefore final and non-null, so callers can use the views without further lookups
 * or null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_business_mine_merchant_vip_module_style1 layout.
 */
public final class ViewBusinessMineMerchantVipModuleStyle1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionTextView;

  /**
   * Typed only as View, so a caller that needs a specific widget class must cast it.
   */
  @NonNull
  public final View gradientLayout;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  private ViewBusinessMineMerchantVipModuleStyle1Binding(@NonNull LinearLayout rootView, @NonNull TextView actionTextView, @NonNull View gradientLayout, @NonNull ImageView iconImageView, @NonNull TextView subTitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionTextView = actionTextView;
    this.gradientLayout = gradientLayout;
    this.iconImageView = iconImageView;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineMerchantVipModuleStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the layout's root get no parent to
    // build layout params from; those params are settled when the caller adds the view to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessMineMerchantVipModuleStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it builds matching layout params; attaching is
    // left to the addView call below. A true attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.view_business_mine_merchant_vip_module_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineMerchantVipModuleStyle1Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so the first null breaks out with id still naming
    // that view, and the later views are not searched.
    missingId: {
      id = R.id.actionTextView;
      TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.gradientLayout;
      View gradientLayout = ViewBindings.findChildViewById(rootView, id);
      if (gradientLayout == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout, or a ClassCastException is
      // thrown here.
      return new ViewBusinessMineMerchantVipModuleStyle1Binding((LinearLayout) rootView, actionTextView, gradientLayout, iconImageView, subTitleTextView, titleTextView);
    }
    // Example: if actionTextView and gradientLayout are found but iconImageView is not, id holds
    // R.id.iconImageView here, and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
