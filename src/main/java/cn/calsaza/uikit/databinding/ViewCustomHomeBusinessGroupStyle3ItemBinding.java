/*
 * Holds the inflated view_custom_home_business_group_style3_item tree: a LinearLayout root with
 * eleven required descendants, including a RecyclerView, a ViewFlipper, a GradientMaskView and
 * three ImageViews. inflate parses the layout and passes the root to bind. bind resolves the ids
 * in the same order as the fields and builds the binding only if every one is present. When one is
 * absent, the lookup stops there and a NullPointerException names that id.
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
 * Typed handles to the views of the view_custom_home_business_group_style3_item layout.
 */
public final class ViewCustomHomeBusinessGroupStyle3ItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final GradientMaskView bgMask;

  /**
   * contentLayout, listContainer and moreLayout are plain View handles, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View contentLayout;

  @NonNull
  public final View listContainer;

  @NonNull
  public final ImageView moreArrow;

  @NonNull
  public final View moreLayout;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewFlipper subtitleFlipper;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView titleText;

  /**
   * bind passes the arguments positionally; the three View-typed ones could be swapped without a
   * compile error, so keep this order matched to the field list.
   */
  private ViewCustomHomeBusinessGroupStyle3ItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgImage, @NonNull GradientMaskView bgMask, @NonNull View contentLayout, @NonNull View listContainer, @NonNull ImageView moreArrow, @NonNull View moreLayout, @NonNull TextView moreText, @NonNull RecyclerView recyclerView, @NonNull ViewFlipper subtitleFlipper, @NonNull ImageView titleImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.bgMask = bgMask;
    this.contentLayout = contentLayout;
    this.listContainer = listContainer;
    this.moreArrow = moreArrow;
    this.moreLayout = moreLayout;
    this.moreText = moreText;
    this.recyclerView = recyclerView;
    this.subtitleFlipper = subtitleFlipper;
    this.titleImage = titleImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeBusinessGroupStyle3ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeBusinessGroupStyle3ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with parent lets the root adopt that parent's layout params while inflate
    // returns the root itself; attaching happens below.
    View root = inflater.inflate(R.layout.view_custom_home_business_group_style3_item, parent, false);
    // If this is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeBusinessGroupStyle3ItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor; id then holds the lookup that returned
    // null, for example titleImage if every view before it was found.
    missingId: {
      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bgMask;
      GradientMaskView bgMask = ViewBindings.findChildViewById(rootView, id);
      if (bgMask == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.listContainer;
      View listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.moreArrow;
      ImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreArrow == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      View moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.moreText;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subtitleFlipper;
      ViewFlipper subtitleFlipper = ViewBindings.findChildViewById(rootView, id);
      if (subtitleFlipper == null) {
        break missingId;
      }

      id = R.id.titleImage;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All eleven lookups succeeded; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ViewCustomHomeBusinessGroupStyle3ItemBinding((LinearLayout) rootView, bgImage, bgMask, contentLayout, listContainer, moreArrow, moreLayout, moreText, recyclerView, subtitleFlipper, titleImage, titleText);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
