/*
 * Wraps one inflated view_tieba_home_list_image_container tree and exposes six views as typed
 * fields. These are a single ImageView, a multi-image FrameLayout holding a RecyclerView and a
 * count TextView, and a cover FrameLayout with its ImageView. inflate creates the tree and passes
 * it to bind. bind checks each id in turn and throws for the first absent one before the private
 * constructor runs.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_tieba_home_list_image_container layout.
 */
public final class ViewTiebaHomeListImageContainerBinding implements ViewBinding {
  /**
   * The top element, returned by getRoot; bind casts it to FrameLayout, so the layout must start
   * with one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSingleImage;

  @NonNull
  public final FrameLayout layoutMultiImage;

  /**
   * Typed as RecyclerView. The view under R.id.rvImages must be one, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvImageCount;

  @NonNull
  public final FrameLayout layoutCover;

  @NonNull
  public final ImageView ivCover;

  /**
   * Called only by bind after all six lookups have returned views, so every public field is
   * non-null.
   */
  private ViewTiebaHomeListImageContainerBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSingleImage, @NonNull FrameLayout layoutMultiImage, @NonNull RecyclerView rvImages, @NonNull TextView tvImageCount, @NonNull FrameLayout layoutCover, @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.ivSingleImage = ivSingleImage;
    this.layoutMultiImage = layoutMultiImage;
    this.rvImages = rvImages;
    this.tvImageCount = tvImageCount;
    this.layoutCover = layoutCover;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTiebaHomeListImageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTiebaHomeListImageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's LayoutParams here. It is added to the parent afterwards,
    // and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tieba_home_list_image_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaHomeListImageContainerBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this block with the id variable still holding its id.
    // Completing the block returns the binding.
    missingId: {
      id = R.id.ivSingleImage;
      ImageView ivSingleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleImage == null) {
        break missingId;
      }

      id = R.id.layoutMultiImage;
      FrameLayout layoutMultiImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultiImage == null) {
        break missingId;
      }

      id = R.id.rvImages;
      // Searches below rootView for the id; lookups go in field order, so the first absent one in
      // that order is the one reported.
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvImageCount;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.layoutCover;
      FrameLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Only the root is cast directly, because it is the view passed in rather than one found by
      // id.
      return new ViewTiebaHomeListImageContainerBinding((FrameLayout) rootView, ivSingleImage, layoutMultiImage, rvImages, tvImageCount, layoutCover, ivCover);
    }
    // Builds the failure message from the resource name of the missing id, for example
    // package:id/rvImages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
