/*
 * Binds the view_resold_business_detail layout, keeping two check boxes, a divider, two images, an
 * info row, a badge container and six text views as fields on a RelativeLayout root. inflate
 * builds the layout and passes its root to bind, and bind can also wrap a tree inflated elsewhere.
 * bind runs thirteen id lookups in a fixed order, and it constructs the binding only when every
 * one returns a view. The first lookup that finds nothing ends the process with a
 * NullPointerException that names that id.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.CarDetail;
import res.ExpressAdHelper;

public final class ViewResoldBusinessDetailBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout when the binding is constructed. getRoot
   * returns this to callers that add the row to a container.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  /**
   * Typed as plain View, so any widget type at view_divider satisfies its lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final FrameLayout badgeLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView areaText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView tagText;

  private ViewResoldBusinessDetailBinding(@NonNull RelativeLayout root,
      @NonNull CheckBox firstCheckBox, @NonNull CheckBox secondCheckBox, @NonNull View divider,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull LinearLayout infoLayout, @NonNull FrameLayout badgeLayout,
      @NonNull TextView titleText, @NonNull TextView priceText,
      @NonNull TextView originalPriceText, @NonNull TextView areaText, @NonNull TextView dateText,
      @NonNull TextView tagText) {
    this.root = root;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.divider = divider;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.infoLayout = infoLayout;
    this.badgeLayout = badgeLayout;
    this.titleText = titleText;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.areaText = areaText;
    this.dateText = dateText;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewResoldBusinessDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent provide layout params while
    // returning the inflated root itself, which bind needs. When attachToParent is true the root
    // is added by hand, so parent must then be non-null.
    View root = inflater.inflate(ExpressAdHelper.view_resold_business_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewResoldBusinessDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id left in "id".
    int id;
    missingId: {
      // Lookups run in declaration order. The first null stops the rest and decides the id
      // reported in the exception, even if later views are also absent.
      id = CarDetail.cb_first;
      // The generic result is cast on assignment, so a view of another type at cb_first throws
      // ClassCastException rather than the missing-view message.
      CheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBox == null) {
        break missingId;
      }

      id = CarDetail.cb_second;
      CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = CarDetail.view_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = CarDetail.iv_business_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      // iv_image is also used by the staggered-grid layout. Each search stays under its own
      // rootView, so the two layouts can share the id.
      id = CarDetail.iv_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = CarDetail.ll_info;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = CarDetail.fl_business_badge;
      FrameLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = CarDetail.tv_business_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = CarDetail.tv_business_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = CarDetail.tv_original_price;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = CarDetail.tv_business_area;
      TextView areaText = ViewBindings.findChildViewById(rootView, id);
      if (areaText == null) {
        break missingId;
      }

      id = CarDetail.tv_business_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = CarDetail.tv_business_tag;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The root cast happens only here, after all thirteen lookups. A tree whose children are all
      // present but whose root is not a RelativeLayout fails with ClassCastException.
      return new ViewResoldBusinessDetailBinding((RelativeLayout) rootView, firstCheckBox,
          secondCheckBox, divider, firstImage, secondImage, infoLayout, badgeLayout, titleText,
          priceText, originalPriceText, areaText, dateText, tagText);
    }
    // getResourceName turns the saved numeric id into its resource name for the message. For
    // example, an absent tv_business_price (the ninth lookup) means eight views were found and
    // then discarded, and only that one id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
