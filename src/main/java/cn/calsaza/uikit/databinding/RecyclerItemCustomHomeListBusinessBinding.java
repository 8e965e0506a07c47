/*
 * Wraps the recycler_item_custom_home_list_business layout, exposing its LinearLayout root and
 * fifteen descendant views as final fields. inflate builds the tree and passes it to bind. bind
 * looks up each view by id in a fixed order and either returns a fully populated binding or throws
 * on the first id it cannot find. No binding is built with a null field, so callers can use every
 * field without null checks. All fields point into the one inflated tree.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Typed handles to the views of the recycler_item_custom_home_list_business layout.
 */
public final class RecyclerItemCustomHomeListBusinessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final FrameLayout layoutContent;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast. The same
   * holds for layoutItem and vDivider.
   */
  @NonNull
  public final View layoutImages;

  @NonNull
  public final View layoutItem;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvImageCount;

  @NonNull
  public final TextView tvImagesOpenTime;

  @NonNull
  public final TextView tvOpenTime;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public final View vDivider;

  /**
   * Private, so instances come only from bind, which calls it after every argument was found.
   */
  private RecyclerItemCustomHomeListBusinessBinding(@NonNull LinearLayout rootView, @NonNull ImageView addressIcon, @NonNull ImageView ivCover, @NonNull FrameLayout layoutContent, @NonNull View layoutImages, @NonNull View layoutItem, @NonNull RecyclerView rvImages, @NonNull TextView tvAddress, @NonNull TextView tvDistance, @NonNull TextView tvImageCount, @NonNull TextView tvImagesOpenTime, @NonNull TextView tvOpenTime, @NonNull TextView tvRating, @NonNull TextView tvTitle, @NonNull TextView tvTypeName, @NonNull View vDivider) {
    this.rootView = rootView;
    this.addressIcon = addressIcon;
    this.ivCover = ivCover;
    this.layoutContent = layoutContent;
    this.layoutImages = layoutImages;
    this.layoutItem = layoutItem;
    this.rvImages = rvImages;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvImageCount = tvImageCount;
    this.tvImagesOpenTime = tvImagesOpenTime;
    this.tvOpenTime = tvOpenTime;
    this.tvRating = tvRating;
    this.tvTitle = tvTitle;
    this.tvTypeName = tvTypeName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot create layout params for the item's root. Any layout_
   * attributes on it stay unapplied until a container sets params.
   */
  @NonNull
  public static RecyclerItemCustomHomeListBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeListBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here. The view is added to parent by hand afterwards, so bind
    // runs on the item root either way.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_list_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListBusinessBinding bind(@NonNull View rootView) {
    int id;
    // Each break out of this labelled block skips the constructor and lands on the throw below.
    missingId: {
      id = R.id.addressIcon;
      // findChildViewById returns the generic type chosen by the assignment. A view of another
      // class under this id therefore fails with ClassCastException here rather than returning
      // null.
      ImageView addressIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutImages;
      View layoutImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutImages == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      View layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Lookups stop at the first miss. If tvDistance is absent, id stays R.id.tvDistance and the
      // seven lookups after it never run.
      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvImageCount;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tvImagesOpenTime;
      TextView tvImagesOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvImagesOpenTime == null) {
        break missingId;
      }

      id = R.id.tvOpenTime;
      TextView tvOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTypeName;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is handed a view that is not a
      // LinearLayout, even when all fifteen children were found.
      return new RecyclerItemCustomHomeListBusinessBinding((LinearLayout) rootView, addressIcon, ivCover, layoutContent, layoutImages, layoutItem, rvImages, tvAddress, tvDistance, tvImageCount, tvImagesOpenTime, tvOpenTime, tvRating, tvTitle, tvTypeName, vDivider);
    }
    // The message names only the first missing id in lookup order. When several views are absent,
    // they surface one per attempt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
