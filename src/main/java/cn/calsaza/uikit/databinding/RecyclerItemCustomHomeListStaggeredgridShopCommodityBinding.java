/*
 * Wraps the inflated recycler_item_custom_home_list_staggeredgrid_shop_commodity layout in an
 * object holding its LinearLayout root and six child views, one of them typed
 * MixedContentTextView. Inflating through either inflate method, or calling bind on an existing
 * tree, produces the object. bind runs the lookups in declaration order and throws on the first
 * absent id, so any returned binding has every field set.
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

import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_list_staggeredgrid_shop_commodity layout.
 */
public final class RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final View layoutContent;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSales;

  /**
   * Because of this declared type, bind requires the view with id tvTitle to be a
   * MixedContentTextView or a subclass, else ClassCastException.
   */
  @NonNull
  public final MixedContentTextView tvTitle;

  private RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull View layoutContent, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice, @NonNull TextView tvSales, @NonNull MixedContentTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layoutContent = layoutContent;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvSales = tvSales;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_custom_home_list_staggeredgrid_shop_commodity, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that whichever one misses is the value left when
    // control breaks out to the error path.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSales;
      TextView tvSales = ViewBindings.findChildViewById(rootView, id);
      if (tvSales == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // Last lookup; once it succeeds all six references are known non-null and the constructor
      // call below runs.
      MixedContentTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding((LinearLayout) rootView, ivCover, layoutContent, tvOriginalPrice, tvPrice, tvSales, tvTitle);
    }
    // Turns the numeric id back into its resource name for the message, e.g. a layout without
    // tvSales yields a message ending in id/tvSales.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
