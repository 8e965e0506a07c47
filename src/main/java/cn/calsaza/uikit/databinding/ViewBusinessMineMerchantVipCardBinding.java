/*
 * Binds the view_business_mine_merchant_vip_card layout, exposing twenty-four required descendants
 * and the LinearLayout root as final fields. These include module views of two custom classes, a
 * GradientMaskView and a ViewFlipper. Inflate builds the tree and passes it to bind, which looks
 * up each id in field-name order. Bind constructs the binding only when every lookup succeeded;
 * otherwise it throws a NullPointerException naming the first missing id. Fields and lookups
 * follow alphabetical name order rather than position in the layout.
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

import cn.calsaza.uikit.ui.mine.widget.BusinessMineMerchantVIPModuleStyle1View;
import cn.calsaza.uikit.ui.mine.widget.BusinessMineMerchantVIPModuleStyle2View;
import cn.calsaza.uikit.ui.widget.GradientMaskView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_business_mine_merchant_vip_card layout.
 */
public final class ViewBusinessMineMerchantVipCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once by the private constructor, so the handles stay tied
   * to the tree that bind received.
   */
  @NonNull
  public final ImageView bgImageView;

  /**
   * cardLayout and the group containers moduleLayout, style1Layout, fourModuleLayout,
   * threeModuleLayout and twoModuleLayout are held as plain View, so only the base View API is
   * available on them without a cast.
   */
  @NonNull
  public final View cardLayout;

  /**
   * All four views of the four-module group are BusinessMineMerchantVIPModuleStyle2View instances.
   */
  @NonNull
  public final BusinessMineMerchantVIPModuleStyle2View fourModuleFirstView;

  @NonNull
  public final BusinessMineMerchantVIPModuleStyle2View fourModuleFourthView;

  @NonNull
  public final View fourModuleLayout;

  @NonNull
  public final BusinessMineMerchantVIPModuleStyle2View fourModuleSecondView;

  @NonNull
  public final BusinessMineMerchantVIPModuleStyle2View fourModuleThirdView;

  /**
   * Typed as GradientMaskView, so the layout must declare that class, or a subclass, under
   * maskView.
   */
  @NonNull
  public final GradientMaskView maskView;

  @NonNull
  public final View moduleLayout;

  @NonNull
  public final View moreLayout;

  @NonNull
  public final TextView moreTextView;

  /**
   * singleModuleView is a BusinessMineMerchantVIPModuleStyle1View, the same class as both
   * two-module views and the first three-module view.
   */
  @NonNull
  public final BusinessMineMerchantVIPModuleStyle1View singleModuleView;

  @NonNull
  public final View style1Layout;

  /**
   * A ViewFlipper, so any child switching on it uses the platform ViewFlipper API on this handle.
   */
  @NonNull
  public final ViewFlipper subtitleFlipper;

  /**
   * The three-module group mixes classes. Its first view is a
   * BusinessMineMerchantVIPModuleStyle1View, while the second and third are
   * BusinessMineMerchantVIPModuleStyle2View, so each slot exposes a different API.
   */
  @NonNull
  public final BusinessMineMerchantVIPModuleStyle1View threeModuleFirstView;

  @NonNull
  public final View threeModuleLayout;

  @NonNull
  public final BusinessMineMerchantVIPModuleStyle2View threeModuleSecondView;

  @NonNull
  public final BusinessMineMerchantVIPModuleStyle2View threeModuleThirdView;

  @NonNull
  public final ImageView titleImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Both views of the two-module group are BusinessMineMerchantVIPModuleStyle1View instances.
   */
  @NonNull
  public final BusinessMineMerchantVIPModuleStyle1View twoModuleFirstView;

  @NonNull
  public final View twoModuleLayout;

  @NonNull
  public final BusinessMineMerchantVIPModuleStyle1View twoModuleSecondView;

  @NonNull
  public final ImageView vipImageView;

  /**
   * The constructor is private and receives twenty-four views positionally, several of the same
   * class. A reordered argument in bind would still compile but bind the wrong view, so the call
   * must keep this exact order.
   */
  private ViewBusinessMineMerchantVipCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgImageView, @NonNull View cardLayout, @NonNull BusinessMineMerchantVIPModuleStyle2View fourModuleFirstView, @NonNull BusinessMineMerchantVIPModuleStyle2View fourModuleFourthView, @NonNull View fourModuleLayout, @NonNull BusinessMineMerchantVIPModuleStyle2View fourModuleSecondView, @NonNull BusinessMineMerchantVIPModuleStyle2View fourModuleThirdView, @NonNull GradientMaskView maskView, @NonNull View moduleLayout, @NonNull View moreLayout, @NonNull TextView moreTextView, @NonNull BusinessMineMerchantVIPModuleStyle1View singleModuleView, @NonNull View style1Layout, @NonNull ViewFlipper subtitleFlipper, @NonNull BusinessMineMerchantVIPModuleStyle1View threeModuleFirstView, @NonNull View threeModuleLayout, @NonNull BusinessMineMerchantVIPModuleStyle2View threeModuleSecondView, @NonNull BusinessMineMerchantVIPModuleStyle2View threeModuleThirdView, @NonNull ImageView titleImageView, @NonNull TextView titleTextView, @NonNull BusinessMineMerchantVIPModuleStyle1View twoModuleFirstView, @NonNull View twoModuleLayout, @NonNull BusinessMineMerchantVIPModuleStyle1View twoModuleSecondView, @NonNull ImageView vipImageView) {
    this.rootView = rootView;
    this.bgImageView = bgImageView;
    this.cardLayout = cardLayout;
    this.fourModuleFirstView = fourModuleFirstView;
    this.fourModuleFourthView = fourModuleFourthView;
    this.fourModuleLayout = fourModuleLayout;
    this.fourModuleSecondView = fourModuleSecondView;
    this.fourModuleThirdView = fourModuleThirdView;
    this.maskView = maskView;
    this.moduleLayout = moduleLayout;
    this.moreLayout = moreLayout;
    this.moreTextView = moreTextView;
    this.singleModuleView = singleModuleView;
    this.style1Layout = style1Layout;
    this.subtitleFlipper = subtitleFlipper;
    this.threeModuleFirstView = threeModuleFirstView;
    this.threeModuleLayout = threeModuleLayout;
    this.threeModuleSecondView = threeModuleSecondView;
    this.threeModuleThirdView = threeModuleThirdView;
    this.titleImageView = titleImageView;
    this.titleTextView = titleTextView;
    this.twoModuleFirstView = twoModuleFirstView;
    this.twoModuleLayout = twoModuleLayout;
    this.twoModuleSecondView = twoModuleSecondView;
    this.vipImageView = vipImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineMerchantVipCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessMineMerchantVipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only supplies the root's
    // LayoutParams. The addView below attaches when requested, and it throws a
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.view_business_mine_merchant_vip_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The result of inflate depends entirely on bind, so an inflated layout missing any required
    // id fails here rather than later.
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineMerchantVipCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup. A null result breaks out of this labeled block,
    // skipping the return, and leaves id naming the view that was absent.
    missingId: {
      id = R.id.bgImageView;
      ImageView bgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      View cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.fourModuleFirstView;
      // The found view is assigned to the custom module class. A view under this id of another
      // class throws a ClassCastException instead of breaking out to the missing-id path.
      BusinessMineMerchantVIPModuleStyle2View fourModuleFirstView = ViewBindings.findChildViewById(rootView, id);
      if (fourModuleFirstView == null) {
        break missingId;
      }

      id = R.id.fourModuleFourthView;
      BusinessMineMerchantVIPModuleStyle2View fourModuleFourthView = ViewBindings.findChildViewById(rootView, id);
      if (fourModuleFourthView == null) {
        break missingId;
      }

      id = R.id.fourModuleLayout;
      View fourModuleLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourModuleLayout == null) {
        break missingId;
      }

      id = R.id.fourModuleSecondView;
      BusinessMineMerchantVIPModuleStyle2View fourModuleSecondView = ViewBindings.findChildViewById(rootView, id);
      if (fourModuleSecondView == null) {
        break missingId;
      }

      id = R.id.fourModuleThirdView;
      BusinessMineMerchantVIPModuleStyle2View fourModuleThirdView = ViewBindings.findChildViewById(rootView, id);
      if (fourModuleThirdView == null) {
        break missingId;
      }

      id = R.id.maskView;
      GradientMaskView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.moduleLayout;
      View moduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (moduleLayout == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      View moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.moreTextView;
      TextView moreTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreTextView == null) {
        break missingId;
      }

      id = R.id.singleModuleView;
      BusinessMineMerchantVIPModuleStyle1View singleModuleView = ViewBindings.findChildViewById(rootView, id);
      if (singleModuleView == null) {
        break missingId;
      }

      id = R.id.style1Layout;
      View style1Layout = ViewBindings.findChildViewById(rootView, id);
      if (style1Layout == null) {
        break missingId;
      }

      id = R.id.subtitleFlipper;
      // The declared ViewFlipper type is checked on assignment, in the same way as the custom
      // views above.
      ViewFlipper subtitleFlipper = ViewBindings.findChildViewById(rootView, id);
      if (subtitleFlipper == null) {
        break missingId;
      }

      id = R.id.threeModuleFirstView;
      BusinessMineMerchantVIPModuleStyle1View threeModuleFirstView = ViewBindings.findChildViewById(rootView, id);
      if (threeModuleFirstView == null) {
        break missingId;
      }

      id = R.id.threeModuleLayout;
      View threeModuleLayout = ViewBindings.findChildViewById(rootView, id);
      if (threeModuleLayout == null) {
        break missingId;
      }

      id = R.id.threeModuleSecondView;
      BusinessMineMerchantVIPModuleStyle2View threeModuleSecondView = ViewBindings.findChildViewById(rootView, id);
      if (threeModuleSecondView == null) {
        break missingId;
      }

      id = R.id.threeModuleThirdView;
      BusinessMineMerchantVIPModuleStyle2View threeModuleThirdView = ViewBindings.findChildViewById(rootView, id);
      if (threeModuleThirdView == null) {
        break missingId;
      }

      id = R.id.titleImageView;
      ImageView titleImageView = ViewBindings.findChildViewById(rootView, id);
      if (titleImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.twoModuleFirstView;
      BusinessMineMerchantVIPModuleStyle1View twoModuleFirstView = ViewBindings.findChildViewById(rootView, id);
      if (twoModuleFirstView == null) {
        break missingId;
      }

      id = R.id.twoModuleLayout;
      View twoModuleLayout = ViewBindings.findChildViewById(rootView, id);
      if (twoModuleLayout == null) {
        break missingId;
      }

      id = R.id.twoModuleSecondView;
      BusinessMineMerchantVIPModuleStyle1View twoModuleSecondView = ViewBindings.findChildViewById(rootView, id);
      if (twoModuleSecondView == null) {
        break missingId;
      }

      id = R.id.vipImageView;
      ImageView vipImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipImageView == null) {
        break missingId;
      }

      // This is reached only after all twenty-four lookups succeed. The cast then requires the
      // layout's top-level view to be a LinearLayout and otherwise throws a ClassCastException.
      return new ViewBusinessMineMerchantVipCardBinding((LinearLayout) rootView, bgImageView, cardLayout, fourModuleFirstView, fourModuleFourthView, fourModuleLayout, fourModuleSecondView, fourModuleThirdView, maskView, moduleLayout, moreLayout, moreTextView, singleModuleView, style1Layout, subtitleFlipper, threeModuleFirstView, threeModuleLayout, threeModuleSecondView, threeModuleThirdView, titleImageView, titleTextView, twoModuleFirstView, twoModuleLayout, twoModuleSecondView, vipImageView);
    }
    // For example, if both maskView and vipImageView are missing, bind stops at maskView, the
    // eighth lookup. The message ends with a name of the form package:id/maskView, and
    // vipImageView goes unreported until that is resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
