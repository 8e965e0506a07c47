/*
 * Binds one half-width commodity card of the marketing flipper: a container, image, title, current
 * price, old price and button text, all required. Callers get the binding from inflate or bind;
 * inflate always goes through bind, so the same all-or-nothing check on the six child ids applies
 * either way. The Java field names differ from the layout ids, which all share a marketing_half1_
 * prefix.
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
 * Typed handles to the views of the flipper_item_custom_home_marketing_commodity_half1 layout.
 */
public final class FlipperItemCustomHomeMarketingCommodityHalf1Binding implements ViewBinding {
  /**
   * Root of the card; distinct from container, which is a LinearLayout found beneath this root by
   * id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView buttonText;

  /**
   * Arguments arrive in the same order bind looks them up.
   */
  private FlipperItemCustomHomeMarketingCommodityHalf1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull TextView priceText, @NonNull TextView oldPriceText, @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.titleText = titleText;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipperItemCustomHomeMarketingCommodityHalf1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlipperItemCustomHomeMarketingCommodityHalf1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the card root; attaching happens below only
    // when requested.
    View root = inflater.inflate(R.layout.flipper_item_custom_home_marketing_commodity_half1, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipperItemCustomHomeMarketingCommodityHalf1Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit: the first null lookup breaks out with id still holding
    // that view's id.
    missingId: {
      id = R.id.marketing_half1_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.marketing_half1_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.marketing_half1_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.marketing_half1_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.marketing_half1_old_price;
      TextView oldPriceText = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = R.id.marketing_half1_button;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FlipperItemCustomHomeMarketingCommodityHalf1Binding((LinearLayout) rootView, container, imageView, titleText, priceText, oldPriceText, buttonText);
    }
    // Example: a layout lacking marketing_half1_old_price passes the first four lookups, breaks at
    // the fifth, and reports that id's resource name; the button lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
