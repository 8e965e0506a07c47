/*
 * Binds the eleven child views of the
 * recycler_item_custom_home_page_business_group_style1_three_item layout to final fields under a
 * LinearLayout root. These include a FrameLayout, an image, an HNRatingBar, a ShadowLayout and
 * seven text views. The inflate overloads create the tree and delegate to bind, and bind can also
 * be used alone on an existing view. bind looks up each id in turn and stops at the first view
 * that is absent, throwing NullPointerException with that view's resource name. As a result, a
 * returned binding always has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.HNRatingBar;
import cn.calsaza.uikit.ui.widget.ShadowLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_page_business_group_style1_three_item layout.
 */
public final class RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding implements ViewBinding {
  /**
   * The root is typed as LinearLayout. bind casts to that type, so the layout's top-level view
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Typed as HNRatingBar, so that widget's own methods can be called without a cast.
   */
  @NonNull
  public final HNRatingBar ratingBar;

  /**
   * Typed as ShadowLayout, so its methods need no cast. Like every other child, it must be present
   * or bind throws.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCategoryTag;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvRankingTag;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentLayout, @NonNull ImageView ivLogo, @NonNull HNRatingBar ratingBar, @NonNull ShadowLayout shadowLayout, @NonNull TextView tvCategory, @NonNull TextView tvCategoryTag, @NonNull TextView tvDistance, @NonNull TextView tvLocation, @NonNull TextView tvRankingTag, @NonNull TextView tvRating, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivLogo = ivLogo;
    this.ratingBar = ratingBar;
    this.shadowLayout = shadowLayout;
    this.tvCategory = tvCategory;
    this.tvCategoryTag = tvCategoryTag;
    this.tvDistance = tvDistance;
    this.tvLocation = tvLocation;
    this.tvRankingTag = tvRankingTag;
    this.tvRating = tvRating;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent but still return the root itself. Attaching is then done by hand on the next lines.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_page_business_group_style1_three_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, from contentLayout to tvTitle. On the first null, the break
    // exits the block with id still holding that view's id.
    missingId: {
      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      HNRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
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

      id = R.id.tvCategoryTag;
      TextView tvCategoryTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTag == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvRankingTag;
      TextView tvRankingTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRankingTag == null) {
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

      // Reached only when all eleven views were found. The LinearLayout cast throws
      // ClassCastException for a root of another type.
      return new RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding((LinearLayout) rootView, contentLayout, ivLogo, ratingBar, shadowLayout, tvCategory, tvCategoryTag, tvDistance, tvLocation, tvRankingTag, tvRating, tvTitle);
    }
    // Resolves the missing id to a resource name, such as package:id/tvRating, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
