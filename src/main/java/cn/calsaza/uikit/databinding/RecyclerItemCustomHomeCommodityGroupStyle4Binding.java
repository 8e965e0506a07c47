/*
 * Connects the eleven child views of the recycler_item_custom_home_commodity_group_style4 layout,
 * under a LinearLayout root, to public final fields of their declared types. Either inflate
 * overload creates the view tree and passes it on to bind, while bind alone serves a root that has
 * already been inflated. bind checks the IDs one at a time in declaration order and returns an
 * instance only if every one resolves; otherwise it throws with the missing ID's resource name.
 * getRoot returns the root that was bound.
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

import cn.calsaza.uikit.ui.widget.ShadowLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_commodity_group_style4 layout.
 */
public final class RecyclerItemCustomHomeCommodityGroupStyle4Binding implements ViewBinding {
  /**
   * The root LinearLayout; it is private and read through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Declared only as View, so it needs a cast for anything beyond View members.
   */
  @NonNull
  public final View layoutContent;

  /**
   * Typed as ImageView, so ImageView methods apply directly despite the field name.
   */
  @NonNull
  public final ImageView layoutImage;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRanking;

  @NonNull
  public final TextView tvSale;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, and called from bind only once all eleven views are non-null.
   */
  private RecyclerItemCustomHomeCommodityGroupStyle4Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull View layoutContent, @NonNull ImageView layoutImage, @NonNull ShadowLayout shadowLayout, @NonNull TextView tvCategory, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice, @NonNull TextView tvRanking, @NonNull TextView tvSale, @NonNull TextView tvSave, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layoutContent = layoutContent;
    this.layoutImage = layoutImage;
    this.shadowLayout = shadowLayout;
    this.tvCategory = tvCategory;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvRanking = tvRanking;
    this.tvSale = tvSale;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeCommodityGroupStyle4Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller gets a root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeCommodityGroupStyle4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item root rather than the parent; the parent,
    // when given, is used only for layout params here.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_commodity_group_style4, parent, false);
    if (attachToParent) {
      // parent has to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeCommodityGroupStyle4Binding bind(@NonNull View rootView) {
    int id;
    // Storing each ID in id before its lookup lets a break carry the failing ID out of the block
    // to the error code.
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

      id = R.id.layoutImage;
      ImageView layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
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

      id = R.id.tvRanking;
      TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      id = R.id.tvSale;
      TextView tvSale = ViewBindings.findChildViewById(rootView, id);
      if (tvSale == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven lookups succeeded; the cast throws ClassCastException unless rootView is a
      // LinearLayout.
      return new RecyclerItemCustomHomeCommodityGroupStyle4Binding((LinearLayout) rootView, ivCover, layoutContent, layoutImage, shadowLayout, tvCategory, tvOriginalPrice, tvPrice, tvRanking, tvSale, tvSave, tvTitle);
    }
    // Example: with ivCover, layoutContent and layoutImage present but shadowLayout missing, the
    // fourth check breaks, id is R.id.shadowLayout, and the exception text ends with a name like
    // package:id/shadowLayout. Nothing found earlier is kept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
