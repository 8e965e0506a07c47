/*
 * Binds eleven children of one LinearLayout-rooted item layout to typed fields. They are an image,
 * a generic item view, a CHomeSpacingLayout, an HNRatingBar and seven text views. Both inflate
 * overloads inflate the layout unattached, attach it if asked, and pass the root to bind, which
 * can also be called directly on an existing root. bind resolves the children one by one and calls
 * the private constructor only after all eleven are found. So every public field of a returned
 * instance is non-null, and an incomplete layout fails with an exception naming the first absent
 * ID.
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
import cn.calsaza.uikit.ui.widget.HNRatingBar;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_business_group_style1 layout.
 */
public final class RecyclerItemCustomHomeBusinessGroupStyle1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Declared only as View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View layoutItem;

  /**
   * Typed as the custom CHomeSpacingLayout, so bind needs the view with this ID to be that class
   * or a subclass.
   */
  @NonNull
  public final CHomeSpacingLayout layoutSpacing;

  /**
   * Must be an HNRatingBar in the layout for the typed lookup to hold.
   */
  @NonNull
  public final HNRatingBar ratingBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCategoryTag;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvRanking;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to obtain an instance. Its arguments follow the same order as
   * the lookups in bind.
   */
  private RecyclerItemCustomHomeBusinessGroupStyle1Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo, @NonNull View layoutItem, @NonNull CHomeSpacingLayout layoutSpacing, @NonNull HNRatingBar ratingBar, @NonNull TextView tvAddress, @NonNull TextView tvCategory, @NonNull TextView tvCategoryTag, @NonNull TextView tvDistance, @NonNull TextView tvRanking, @NonNull TextView tvRating, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.layoutItem = layoutItem;
    this.layoutSpacing = layoutSpacing;
    this.ratingBar = ratingBar;
    this.tvAddress = tvAddress;
    this.tvCategory = tvCategory;
    this.tvCategoryTag = tvCategoryTag;
    this.tvDistance = tvDistance;
    this.tvRanking = tvRanking;
    this.tvRating = tvRating;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeBusinessGroupStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeBusinessGroupStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout parameters. Attaching is left to the branch
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_business_group_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeBusinessGroupStyle1Binding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in alphabetical order of ID, from ivLogo to tvTitle, and each sets id
    // before searching. The first null breaks out with id still naming that child.
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      View layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.layoutSpacing;
      CHomeSpacingLayout layoutSpacing = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpacing == null) {
        break missingId;
      }

      // Found under the generic lookup but assigned to an HNRatingBar. A view of another class
      // with this ID would fail with a ClassCastException rather than take the missing-view path.
      id = R.id.ratingBar;
      HNRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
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

      // Eighth of eleven checks. If this is the only missing view, the seven before it succeed,
      // tvRanking, tvRating and tvTitle are never searched, and the exception names tvDistance.
      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvRanking;
      TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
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

      // Reached only after all eleven checks passed. The cast then requires the root to be a
      // LinearLayout.
      return new RecyclerItemCustomHomeBusinessGroupStyle1Binding((LinearLayout) rootView, ivLogo, layoutItem, layoutSpacing, ratingBar, tvAddress, tvCategory, tvCategoryTag, tvDistance, tvRanking, tvRating, tvTitle);
    }
    // getResourceName turns the failing int id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
