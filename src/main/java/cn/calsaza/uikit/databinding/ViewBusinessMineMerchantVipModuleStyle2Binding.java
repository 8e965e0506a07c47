/*
 * Wraps the view_business_mine_merchant_vip_module_style2 layout: bind finds four required
 * children beneath a LinearLayout root and keeps them as final fields. The inflate overloads only
 * create the view tree and then delegate to bind, so every instance has passed the same checks.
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
 * Typed handles to the views of the view_business_mine_merchant_vip_module_style2 layout.
 */
public final class ViewBusinessMineMerchantVipModuleStyle2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Exposed as a plain View; this binding does not narrow its type.
   */
  @NonNull
  public final View viewGradient;

  private ViewBusinessMineMerchantVipModuleStyle2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull View viewGradient) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewGradient = viewGradient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineMerchantVipModuleStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessMineMerchantVipModuleStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for parent,
    // and the explicit addView then attaches the view only when asked. A null parent is allowed
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.view_business_mine_merchant_vip_module_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineMerchantVipModuleStyle2Binding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first missing view stops the block with its id kept
    // for the error message.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewGradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout for the cast
      // to pass.
      return new ViewBusinessMineMerchantVipModuleStyle2Binding((LinearLayout) rootView, ivIcon, tvSubTitle, tvTitle, viewGradient);
    }
    // Example: if ivIcon and tvSubTitle exist but tvTitle does not, the NullPointerException names
    // tvTitle's resource, and viewGradient is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
