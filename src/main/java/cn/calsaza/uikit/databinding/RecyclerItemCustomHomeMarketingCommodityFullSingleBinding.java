/*
 * Binds the recycler_item_custom_home_marketing_commodity_full_single layout to a LinearLayout
 * root and thirty-one child views: a commodity container, an image and a title, plus four groups
 * whose field names start with style1 through style4. bind requires every one of these views, all
 * four groups included, to be present in the tree; it looks them up in declaration order and
 * throws NullPointerException naming the first id it cannot find. inflate builds the tree and
 * delegates to bind, and the private constructor only stores the references found, so any binding
 * returned has all fields set. Four fields are typed CHomeMarketingHalfTrapeziumTagView, and the
 * views with those ids must be of that class.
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

import cn.calsaza.uikit.ui.customHome.widget.CHomeMarketingHalfTrapeziumTagView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_marketing_commodity_full_single layout.
 */
public final class RecyclerItemCustomHomeMarketingCommodityFullSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field here whose name ends in Layout, this is held as a plain View, so callers cast
   * it to reach container methods.
   */
  @NonNull
  public final View commodityLayout;

  @NonNull
  public final ImageView image;

  /**
   * The style1 fields, from this one through style1StockSale, are resolved together with all the
   * others; bind treats none of them as optional, whichever group a caller fills.
   */
  @NonNull
  public final TextView style1BuyButton;

  @NonNull
  public final View style1Layout;

  @NonNull
  public final TextView style1OriginalPrice;

  @NonNull
  public final TextView style1Price;

  @NonNull
  public final TextView style1StockSale;

  /**
   * One of the four CHomeMarketingHalfTrapeziumTagView fields, with style2FlashPrice,
   * style2PinTuanLabel and style4ActivityLabel; each of their lookups throws ClassCastException if
   * the matching view is of another class.
   */
  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView style2BargainLabel;

  @NonNull
  public final TextView style2BargainPrice;

  /**
   * The three style2 tag layouts, for Bargain, Flash and PinTuan, are each looked up separately,
   * so a layout must provide all three.
   */
  @NonNull
  public final View style2BargainTagLayout;

  @NonNull
  public final TextView style2FlashOriginalPrice;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView style2FlashPrice;

  @NonNull
  public final View style2FlashTagLayout;

  @NonNull
  public final View style2Layout;

  @NonNull
  public final TextView style2OriginalPrice;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView style2PinTuanLabel;

  @NonNull
  public final TextView style2PinTuanPrice;

  @NonNull
  public final View style2PinTuanTagLayout;

  @NonNull
  public final TextView style2StockSale;

  /**
   * A plain TextView, unlike the label views of the style2 and style4 groups.
   */
  @NonNull
  public final TextView style3ActivityTag;

  @NonNull
  public final View style3Layout;

  @NonNull
  public final TextView style3OriginalPrice;

  @NonNull
  public final TextView style3Price;

  @NonNull
  public final TextView style3StockSale;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView style4ActivityLabel;

  @NonNull
  public final View style4Layout;

  @NonNull
  public final TextView style4Price;

  @NonNull
  public final TextView style4PriceLabel;

  /**
   * Held as View like the other Layout fields; style4Price and style4PriceLabel are searched in
   * the whole tree below the root, not within this view.
   */
  @NonNull
  public final View style4PriceLayout;

  @NonNull
  public final TextView style4StockSale;

  @NonNull
  public final TextView titleText;

  /**
   * Thirty-two parameters, root first, then the children in the same order bind looks them up.
   * Many share the type TextView or View, so swapping two same-typed arguments in the call at the
   * end of bind would still compile but store the wrong view in a field.
   */
  private RecyclerItemCustomHomeMarketingCommodityFullSingleBinding(@NonNull LinearLayout rootView, @NonNull View commodityLayout, @NonNull ImageView image, @NonNull TextView style1BuyButton, @NonNull View style1Layout, @NonNull TextView style1OriginalPrice, @NonNull TextView style1Price, @NonNull TextView style1StockSale, @NonNull CHomeMarketingHalfTrapeziumTagView style2BargainLabel, @NonNull TextView style2BargainPrice, @NonNull View style2BargainTagLayout, @NonNull TextView style2FlashOriginalPrice, @NonNull CHomeMarketingHalfTrapeziumTagView style2FlashPrice, @NonNull View style2FlashTagLayout, @NonNull View style2Layout, @NonNull TextView style2OriginalPrice, @NonNull CHomeMarketingHalfTrapeziumTagView style2PinTuanLabel, @NonNull TextView style2PinTuanPrice, @NonNull View style2PinTuanTagLayout, @NonNull TextView style2StockSale, @NonNull TextView style3ActivityTag, @NonNull View style3Layout, @NonNull TextView style3OriginalPrice, @NonNull TextView style3Price, @NonNull TextView style3StockSale, @NonNull CHomeMarketingHalfTrapeziumTagView style4ActivityLabel, @NonNull View style4Layout, @NonNull TextView style4Price, @NonNull TextView style4PriceLabel, @NonNull View style4PriceLayout, @NonNull TextView style4StockSale, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.commodityLayout = commodityLayout;
    this.image = image;
    this.style1BuyButton = style1BuyButton;
    this.style1Layout = style1Layout;
    this.style1OriginalPrice = style1OriginalPrice;
    this.style1Price = style1Price;
    this.style1StockSale = style1StockSale;
    this.style2BargainLabel = style2BargainLabel;
    this.style2BargainPrice = style2BargainPrice;
    this.style2BargainTagLayout = style2BargainTagLayout;
    this.style2FlashOriginalPrice = style2FlashOriginalPrice;
    this.style2FlashPrice = style2FlashPrice;
    this.style2FlashTagLayout = style2FlashTagLayout;
    this.style2Layout = style2Layout;
    this.style2OriginalPrice = style2OriginalPrice;
    this.style2PinTuanLabel = style2PinTuanLabel;
    this.style2PinTuanPrice = style2PinTuanPrice;
    this.style2PinTuanTagLayout = style2PinTuanTagLayout;
    this.style2StockSale = style2StockSale;
    this.style3ActivityTag = style3ActivityTag;
    this.style3Layout = style3Layout;
    this.style3OriginalPrice = style3OriginalPrice;
    this.style3Price = style3Price;
    this.style3StockSale = style3StockSale;
    this.style4ActivityLabel = style4ActivityLabel;
    this.style4Layout = style4Layout;
    this.style4Price = style4Price;
    this.style4PriceLabel = style4PriceLabel;
    this.style4PriceLayout = style4PriceLayout;
    this.style4StockSale = style4StockSale;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeMarketingCommodityFullSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is inflated detached and its layout_ attributes
    // have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeMarketingCommodityFullSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row itself; attaching, if requested, is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_marketing_commodity_full_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeMarketingCommodityFullSingleBinding bind(@NonNull View rootView) {
    // Set before each lookup; a break leaves it holding the id of the view that was not found,
    // which the code after the block reports.
    int id;
    missingId: {
      // The order is commodityLayout, image, the style1 to style4 groups, then titleText; when
      // several ids are absent, the earliest in this order is the one reported.
      id = R.id.commodityLayout;
      View commodityLayout = ViewBindings.findChildViewById(rootView, id);
      if (commodityLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.style1BuyButton;
      TextView style1BuyButton = ViewBindings.findChildViewById(rootView, id);
      if (style1BuyButton == null) {
        break missingId;
      }

      id = R.id.style1Layout;
      View style1Layout = ViewBindings.findChildViewById(rootView, id);
      if (style1Layout == null) {
        break missingId;
      }

      id = R.id.style1OriginalPrice;
      TextView style1OriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (style1OriginalPrice == null) {
        break missingId;
      }

      id = R.id.style1Price;
      TextView style1Price = ViewBindings.findChildViewById(rootView, id);
      if (style1Price == null) {
        break missingId;
      }

      id = R.id.style1StockSale;
      TextView style1StockSale = ViewBindings.findChildViewById(rootView, id);
      if (style1StockSale == null) {
        break missingId;
      }

      id = R.id.style2BargainLabel;
      // The first custom-typed lookup; the return type is inferred from the assignment, so the
      // class check happens here at the call site.
      CHomeMarketingHalfTrapeziumTagView style2BargainLabel = ViewBindings.findChildViewById(rootView, id);
      if (style2BargainLabel == null) {
        break missingId;
      }

      id = R.id.style2BargainPrice;
      TextView style2BargainPrice = ViewBindings.findChildViewById(rootView, id);
      if (style2BargainPrice == null) {
        break missingId;
      }

      id = R.id.style2BargainTagLayout;
      View style2BargainTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (style2BargainTagLayout == null) {
        break missingId;
      }

      id = R.id.style2FlashOriginalPrice;
      TextView style2FlashOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (style2FlashOriginalPrice == null) {
        break missingId;
      }

      id = R.id.style2FlashPrice;
      CHomeMarketingHalfTrapeziumTagView style2FlashPrice = ViewBindings.findChildViewById(rootView, id);
      if (style2FlashPrice == null) {
        break missingId;
      }

      id = R.id.style2FlashTagLayout;
      View style2FlashTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (style2FlashTagLayout == null) {
        break missingId;
      }

      id = R.id.style2Layout;
      View style2Layout = ViewBindings.findChildViewById(rootView, id);
      if (style2Layout == null) {
        break missingId;
      }

      id = R.id.style2OriginalPrice;
      TextView style2OriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (style2OriginalPrice == null) {
        break missingId;
      }

      id = R.id.style2PinTuanLabel;
      CHomeMarketingHalfTrapeziumTagView style2PinTuanLabel = ViewBindings.findChildViewById(rootView, id);
      if (style2PinTuanLabel == null) {
        break missingId;
      }

      id = R.id.style2PinTuanPrice;
      TextView style2PinTuanPrice = ViewBindings.findChildViewById(rootView, id);
      if (style2PinTuanPrice == null) {
        break missingId;
      }

      id = R.id.style2PinTuanTagLayout;
      View style2PinTuanTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (style2PinTuanTagLayout == null) {
        break missingId;
      }

      id = R.id.style2StockSale;
      TextView style2StockSale = ViewBindings.findChildViewById(rootView, id);
      if (style2StockSale == null) {
        break missingId;
      }

      // Example: a layout that left out the whole style3 group fails here on style3ActivityTag
      // after nineteen lookups succeed; style3Layout and later ids are never checked.
      id = R.id.style3ActivityTag;
      TextView style3ActivityTag = ViewBindings.findChildViewById(rootView, id);
      if (style3ActivityTag == null) {
        break missingId;
      }

      id = R.id.style3Layout;
      View style3Layout = ViewBindings.findChildViewById(rootView, id);
      if (style3Layout == null) {
        break missingId;
      }

      id = R.id.style3OriginalPrice;
      TextView style3OriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (style3OriginalPrice == null) {
        break missingId;
      }

      id = R.id.style3Price;
      TextView style3Price = ViewBindings.findChildViewById(rootView, id);
      if (style3Price == null) {
        break missingId;
      }

      id = R.id.style3StockSale;
      TextView style3StockSale = ViewBindings.findChildViewById(rootView, id);
      if (style3StockSale == null) {
        break missingId;
      }

      id = R.id.style4ActivityLabel;
      CHomeMarketingHalfTrapeziumTagView style4ActivityLabel = ViewBindings.findChildViewById(rootView, id);
      if (style4ActivityLabel == null) {
        break missingId;
      }

      id = R.id.style4Layout;
      View style4Layout = ViewBindings.findChildViewById(rootView, id);
      if (style4Layout == null) {
        break missingId;
      }

      id = R.id.style4Price;
      TextView style4Price = ViewBindings.findChildViewById(rootView, id);
      if (style4Price == null) {
        break missingId;
      }

      id = R.id.style4PriceLabel;
      TextView style4PriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (style4PriceLabel == null) {
        break missingId;
      }

      id = R.id.style4PriceLayout;
      View style4PriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (style4PriceLayout == null) {
        break missingId;
      }

      id = R.id.style4StockSale;
      TextView style4StockSale = ViewBindings.findChildViewById(rootView, id);
      if (style4StockSale == null) {
        break missingId;
      }

      // Searched last, so a missing title is reported only when all thirty other views are
      // present.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached once all thirty-one lookups returned non-null; the cast of rootView to
      // LinearLayout is the last check and throws ClassCastException for any other root type.
      return new RecyclerItemCustomHomeMarketingCommodityFullSingleBinding((LinearLayout) rootView, commodityLayout, image, style1BuyButton, style1Layout, style1OriginalPrice, style1Price, style1StockSale, style2BargainLabel, style2BargainPrice, style2BargainTagLayout, style2FlashOriginalPrice, style2FlashPrice, style2FlashTagLayout, style2Layout, style2OriginalPrice, style2PinTuanLabel, style2PinTuanPrice, style2PinTuanTagLayout, style2StockSale, style3ActivityTag, style3Layout, style3OriginalPrice, style3Price, style3StockSale, style4ActivityLabel, style4Layout, style4Price, style4PriceLabel, style4PriceLayout, style4StockSale, titleText);
    }
    // The message carries the resource name, for instance ending in id/style4PriceLabel; one
    // failure shows only one missing id, and adding it may expose the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
