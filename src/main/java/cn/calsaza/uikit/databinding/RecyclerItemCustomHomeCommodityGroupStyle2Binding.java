/*
 * Wraps the recycler_item_custom_home_commodity_group_style2 layout, rooted at a LinearLayout, in
 * an object with one typed field for each of ten child views. Code obtains it from an inflate
 * overload, which inflates the layout and calls bind, or by calling bind on a root it already has.
 * bind resolves the IDs in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. A returned binding therefore has every field set.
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

import cn.calsaza.uikit.ui.customHome.widget.CHomeSpacingLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_commodity_group_style2 layout.
 */
public final class RecyclerItemCustomHomeCommodityGroupStyle2Binding implements ViewBinding {
  /**
   * Private root of the bound tree, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Declared as plain View, so callers reach only View members here without a cast.
   */
  @NonNull
  public final View layoutContent;

  /**
   * Held as the CHomeSpacingLayout type, so members of that widget are usable without a cast.
   */
  @NonNull
  public final CHomeSpacingLayout layoutItem;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCrossedPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRanking;

  @NonNull
  public final TextView tvSaleInfo;

  @NonNull
  public final TextView tvSaveAmount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind creates instances, after checking every argument.
   */
  private RecyclerItemCustomHomeCommodityGroupStyle2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull View layoutContent, @NonNull CHomeSpacingLayout layoutItem, @NonNull TextView tvCategory, @NonNull TextView tvCrossedPrice, @NonNull TextView tvPrice, @NonNull TextView tvRanking, @NonNull TextView tvSaleInfo, @NonNull TextView tvSaveAmount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layoutContent = layoutContent;
    this.layoutItem = layoutItem;
    this.tvCategory = tvCategory;
    this.tvCrossedPrice = tvCrossedPrice;
    this.tvPrice = tvPrice;
    this.tvRanking = tvRanking;
    this.tvSaleInfo = tvSaleInfo;
    this.tvSaveAmount = tvSaveAmount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeCommodityGroupStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeCommodityGroupStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the item root; a non-null parent
    // here only supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_commodity_group_style2, parent, false);
    if (attachToParent) {
      // This line requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeCommodityGroupStyle2Binding bind(@NonNull View rootView) {
    int id;
    // Each block step assigns id before its lookup, so breaking out always leaves id equal to the
    // ID that returned null.
    missingId: {
      id = R.id.ivCover;
      // findChildViewById looks under rootView and yields null when the ID is absent from the
      // tree.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      CHomeSpacingLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvCrossedPrice;
      TextView tvCrossedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCrossedPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvRanking;
      TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      id = R.id.tvSaleInfo;
      TextView tvSaleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleInfo == null) {
        break missingId;
      }

      id = R.id.tvSaveAmount;
      TextView tvSaveAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAmount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups return views; rootView must be a LinearLayout for the
      // cast.
      return new RecyclerItemCustomHomeCommodityGroupStyle2Binding((LinearLayout) rootView, ivCover, layoutContent, layoutItem, tvCategory, tvCrossedPrice, tvPrice, tvRanking, tvSaleInfo, tvSaveAmount, tvTitle);
    }
    // Example: if every ID up to tvSaleInfo is found but tvSaveAmount is missing, id holds
    // R.id.tvSaveAmount, and the message ends with its full name, such as package:id/tvSaveAmount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
