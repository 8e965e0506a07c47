/*
 * Holds the inflated view_custom_home_business_group_style2 tree: a LinearLayout root with ten
 * required descendants, among them a RecyclerView, a ViewFlipper, a GradientMaskView and three
 * ImageViews. inflate parses the layout and passes the root to bind. bind looks the ids up in
 * alphabetical field order and builds the binding only when all ten are found. The first absent id
 * is named in a NullPointerException.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.GradientMaskView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_business_group_style2 layout.
 */
public final class ViewCustomHomeBusinessGroupStyle2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View container;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final ImageView ivTitleImage;

  @NonNull
  public final GradientMaskView maskView;

  @NonNull
  public final View moreLayout;

  @NonNull
  public final RecyclerView rvBusinessGroup;

  @NonNull
  public final ViewFlipper subtitleFlipper;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind passes the views positionally; container and moreLayout share the View type, so swapping
   * them here or in the call would compile and mix them up.
   */
  private ViewCustomHomeBusinessGroupStyle2Binding(@NonNull LinearLayout rootView, @NonNull View container, @NonNull ImageView ivBg, @NonNull ImageView ivMoreArrow, @NonNull ImageView ivTitleImage, @NonNull GradientMaskView maskView, @NonNull View moreLayout, @NonNull RecyclerView rvBusinessGroup, @NonNull ViewFlipper subtitleFlipper, @NonNull TextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivBg = ivBg;
    this.ivMoreArrow = ivMoreArrow;
    this.ivTitleImage = ivTitleImage;
    this.maskView = maskView;
    this.moreLayout = moreLayout;
    this.rvBusinessGroup = rvBusinessGroup;
    this.subtitleFlipper = subtitleFlipper;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeBusinessGroupStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeBusinessGroupStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with parent gives the root that parent's layout params yet returns the root,
    // leaving attaching to the check below.
    View root = inflater.inflate(R.layout.view_custom_home_business_group_style2, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeBusinessGroupStyle2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before the lookup; if container and tvMore were both absent, the break
      // here leaves id on container, and tvMore is never tried.
      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivMoreArrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.ivTitleImage;
      ImageView ivTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImage == null) {
        break missingId;
      }

      id = R.id.maskView;
      GradientMaskView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      View moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.rvBusinessGroup;
      RecyclerView rvBusinessGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvBusinessGroup == null) {
        break missingId;
      }

      id = R.id.subtitleFlipper;
      ViewFlipper subtitleFlipper = ViewBindings.findChildViewById(rootView, id);
      if (subtitleFlipper == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached with all ten views found; the cast throws ClassCastException for a root that
      // is not a LinearLayout.
      return new ViewCustomHomeBusinessGroupStyle2Binding((LinearLayout) rootView, container, ivBg, ivMoreArrow, ivTitleImage, maskView, moreLayout, rvBusinessGroup, subtitleFlipper, tvMore, tvTitle);
    }
    // The message uses the resource name of the id that broke out above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
