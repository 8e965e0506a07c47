/*
 * Holds typed references to the LinearLayout root and ten child views of
 * recycler_item_custom_home_list_staggeredgrid_tuan_commodity, so a list item can be filled
 * without searching the tree again. The static inflate methods create the tree and delegate to
 * bind, which resolves each id, checks it for null and only then calls the private constructor.
 * The binding keeps no state besides these final references, and getRoot returns the same root on
 * every call.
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
 * Typed handles to the views of the recycler_item_custom_home_list_staggeredgrid_tuan_commodity layout.
 */
public final class RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * ivCover and ivLocation are both found by id only; the typed assignment in bind is what
   * enforces that each is an ImageView.
   */
  @NonNull
  public final ImageView ivLocation;

  /**
   * Held as a plain View, so callers cast it before using any container-specific methods.
   */
  @NonNull
  public final View layoutItem;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSales;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, and every argument arrives non-null from bind, its only caller in this class.
   */
  private RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull ImageView ivLocation, @NonNull View layoutItem, @NonNull TextView tvAddress, @NonNull TextView tvDistance, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice, @NonNull TextView tvSales, @NonNull TextView tvStoreName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivLocation = ivLocation;
    this.layoutItem = layoutItem;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvSales = tvSales;
    this.tvStoreName = tvStoreName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the three-argument path skips
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the item's own root, which bind needs; with true it
    // would return the parent instead.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_list_staggeredgrid_tuan_commodity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below sets id, searches below rootView and breaks to the throw on null. The ten
    // run in this order, so when several ids are absent the message names the earliest one.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      View layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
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

      id = R.id.tvStoreName;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here; a root of any other type throws ClassCastException
      // even though every child was found.
      return new RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding((LinearLayout) rootView, ivCover, ivLocation, layoutItem, tvAddress, tvDistance, tvOriginalPrice, tvPrice, tvSales, tvStoreName, tvTitle);
    }
    // Example: if tvStoreName is the only absent view, eight lookups succeed, the ninth breaks
    // with id equal to R.id.tvStoreName, tvTitle is never searched, and the message names
    // tvStoreName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
