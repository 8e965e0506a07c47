/*
 * Holds typed references to the 13 child views of a local offer row under a LinearLayout root.
 * They are a cover and title, a store container, distance and address texts, a deal container, a
 * store name, a sale count, a separator view, a deal distance, special and original prices, and a
 * nested RecyclerView for discounts. inflate creates the row and passes it to bind. bind looks up
 * every id in a fixed order and throws on the first one missing.
 */
package cn.calsaza.uikit.ui.mall.databinding;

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

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_mall_local_youhui layout.
 */
public final class RecyclerItemMallLocalYouhuiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  /**
   * layoutStore and layoutDeal are both LinearLayouts; only their ids in bind,
   * mall_youhui_layout_store and mall_youhui_layout_deal, tell them apart.
   */
  @NonNull
  public final LinearLayout layoutStore;

  /**
   * tvDistance and tvDealDistance are separate TextViews, bound from mall_youhui_distance and
   * mall_youhui_deal_distance.
   */
  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final LinearLayout layoutDeal;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final TextView tvSaleCount;

  /**
   * Typed as plain View, so any view class under mall_youhui_sale_separator satisfies the lookup.
   */
  @NonNull
  public final View viewSaleSeparator;

  @NonNull
  public final TextView tvDealDistance;

  @NonNull
  public final TextView tvSpecialPrice;

  @NonNull
  public final TextView tvOriginalPrice;

  /**
   * A nested list; the binding only finds it. A layout manager and an adapter still have to be set
   * on it before it shows any rows.
   */
  @NonNull
  public final RecyclerView rvDiscount;

  /**
   * Private; instances come only from bind after every lookup has succeeded, so no field is null.
   */
  private RecyclerItemMallLocalYouhuiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvTitle, @NonNull LinearLayout layoutStore, @NonNull TextView tvDistance, @NonNull TextView tvAddress, @NonNull LinearLayout layoutDeal, @NonNull TextView tvStoreName, @NonNull TextView tvSaleCount, @NonNull View viewSaleSeparator, @NonNull TextView tvDealDistance, @NonNull TextView tvSpecialPrice, @NonNull TextView tvOriginalPrice, @NonNull RecyclerView rvDiscount) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.layoutStore = layoutStore;
    this.tvDistance = tvDistance;
    this.tvAddress = tvAddress;
    this.layoutDeal = layoutDeal;
    this.tvStoreName = tvStoreName;
    this.tvSaleCount = tvSaleCount;
    this.viewSaleSeparator = viewSaleSeparator;
    this.tvDealDistance = tvDealDistance;
    this.tvSpecialPrice = tvSpecialPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.rvDiscount = rvDiscount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMallLocalYouhuiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemMallLocalYouhuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_mall_local_youhui, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMallLocalYouhuiBinding bind(@NonNull View rootView) {
    // id records the lookup in progress; after a break it identifies the first missing view in
    // declaration order.
    int id;
    missingId: {
      id = R.id.mall_youhui_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.mall_youhui_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.mall_youhui_layout_store;
      LinearLayout layoutStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutStore == null) {
        break missingId;
      }

      id = R.id.mall_youhui_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.mall_youhui_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.mall_youhui_layout_deal;
      LinearLayout layoutDeal = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeal == null) {
        break missingId;
      }

      id = R.id.mall_youhui_store_name;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.mall_youhui_sale_count;
      TextView tvSaleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleCount == null) {
        break missingId;
      }

      id = R.id.mall_youhui_sale_separator;
      View viewSaleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSaleSeparator == null) {
        break missingId;
      }

      id = R.id.mall_youhui_deal_distance;
      TextView tvDealDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDealDistance == null) {
        break missingId;
      }

      id = R.id.mall_youhui_special_price;
      TextView tvSpecialPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialPrice == null) {
        break missingId;
      }

      id = R.id.mall_youhui_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.mall_youhui_discount_list;
      // Last of the 13 lookups; reaching the return below means every view was found.
      RecyclerView rvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscount == null) {
        break missingId;
      }

      // The arguments follow the constructor's order; swapping two TextViews here would compile
      // and bind the wrong text.
      return new RecyclerItemMallLocalYouhuiBinding((LinearLayout) rootView, ivCover, tvTitle, layoutStore, tvDistance, tvAddress, layoutDeal, tvStoreName, tvSaleCount, viewSaleSeparator, tvDealDistance, tvSpecialPrice, tvOriginalPrice, rvDiscount);
    }
    // getResourceName gives the full resource name of the missing id for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
