/*
 * Wraps the selection-commodity list item, which has two required children: a cover ImageView and
 * a MallSelectionCommodityView. The inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each child in turn and returns a holder with both references, or throws
 * naming the first child it cannot find.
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

import cn.calsaza.uikit.ui.mall.widget.MallSelectionCommodityView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_mall_selection_commodity layout.
 */
public final class RecyclerItemMallSelectionCommodityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final MallSelectionCommodityView infoView;

  private RecyclerItemMallSelectionCommodityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull MallSelectionCommodityView infoView) {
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
  public static RecyclerItemMallSelectionCommodityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemMallSelectionCommodityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when the root is not attached; the root is added to
    // it only when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_item_mall_selection_commodity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMallSelectionCommodityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cover first, then info. If the cover is found but the info view is absent, id
    // holds mall_selection_commodity_info when the break lands, so the message names that view.
    missingId: {
      id = R.id.mall_selection_commodity_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.mall_selection_commodity_info;
      MallSelectionCommodityView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      // The root must be this layout's LinearLayout; any other view type fails this cast.
      return new RecyclerItemMallSelectionCommodityBinding((LinearLayout) rootView, ivCover, infoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
