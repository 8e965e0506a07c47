/*
 * Provides typed, non-null handles to the ten child views of the
 * recycler_item_custom_home_commodity_style5 layout, whose root is a LinearLayout. Layouts are
 * inflated through the inflate overloads, which hand the new root to bind, or an existing root is
 * passed to bind directly. bind either finds every ID and builds the binding, or throws a
 * NullPointerException naming the first ID it could not find.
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
 * Typed handles to the views of the recycler_item_custom_home_commodity_style5 layout.
 */
public final class RecyclerItemCustomHomeCommodityStyle5Binding implements ViewBinding {
  /**
   * Private root of the bound views, exposed by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Typed as ImageView, so image methods are callable on it directly.
   */
  @NonNull
  public final ImageView layoutCover;

  /**
   * Typed as plain View, so only View members are reachable without a cast.
   */
  @NonNull
  public final View layoutItem;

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
   * Only bind calls this, after confirming that each view exists.
   */
  private RecyclerItemCustomHomeCommodityStyle5Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull ImageView layoutCover, @NonNull View layoutItem, @NonNull TextView tvCategory, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice, @NonNull TextView tvRanking, @NonNull TextView tvSale, @NonNull TextView tvSave, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layoutCover = layoutCover;
    this.layoutItem = layoutItem;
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
  public static RecyclerItemCustomHomeCommodityStyle5Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeCommodityStyle5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root; attaching, if asked for,
    // happens through addView below.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_commodity_style5, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeCommodityStyle5Binding bind(@NonNull View rootView) {
    int id;
    // Within this block each ID goes into id before its lookup, so the first null result exits
    // with id holding that ID.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutCover;
      ImageView layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      View layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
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

      // Every lookup found its view; the cast requires a LinearLayout root.
      return new RecyclerItemCustomHomeCommodityStyle5Binding((LinearLayout) rootView, ivCover, layoutCover, layoutItem, tvCategory, tvOriginalPrice, tvPrice, tvRanking, tvSale, tvSave, tvTitle);
    }
    // Example: a tree missing tvSale breaks after tvRanking is found, so id is R.id.tvSale and the
    // message ends with a name such as package:id/tvSale.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
