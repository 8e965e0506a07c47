/*
 * Gives typed access to a group-buy commodity row: its cover ImageView and a
 * MallSelectionCommodityPinView holding the item details, under a LinearLayout root. Both inflate
 * variants end in bind. bind resolves the two ids in turn and builds the binding only if both
 * views are found.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mall.widget.MallSelectionCommodityPinView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_mall_home_pintuan_commodity layout.
 */
public final class RecyclerItemMallHomePintuanCommodityBinding implements ViewBinding {
  /**
   * Must be a LinearLayout at run time, because bind casts the root it is passed to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final MallSelectionCommodityPinView infoView;

  private RecyclerItemMallHomePintuanCommodityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull MallSelectionCommodityPinView infoView) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.infoView = infoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMallHomePintuanCommodityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemMallHomePintuanCommodityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_mall_home_pintuan_commodity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMallHomePintuanCommodityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cover is checked first, so a layout missing both views reports
      // mall_pintuan_commodity_cover.
      id = R.id.mall_pintuan_commodity_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.mall_pintuan_commodity_info;
      MallSelectionCommodityPinView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      return new RecyclerItemMallHomePintuanCommodityBinding((LinearLayout) rootView, ivCover, infoView);
    }
    // Resolves the failed id to its resource name, so the exception message identifies the view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
