/*
 * Binds the tieba image container layout. inflate builds the tree under a LinearLayout root and
 * passes it to bind, which looks up six child views by id. The binding is constructed only when
 * all six are present. The fields are fixed at construction, and a missing view raises a
 * NullPointerException naming the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_tieba_image_container layout.
 */
public final class ViewCustomHomeTiebaImageContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivSingleImage;

  @NonNull
  public final View layoutBadge;

  /**
   * Typed ImageView, so the view carrying R.id.layoutMultiImage must be an ImageView or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView layoutMultiImage;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvMoreCount;

  /**
   * ivBadge, ivSingleImage and layoutMultiImage are all ImageView, so swapping their order here or
   * in bind would compile and bind the wrong views.
   */
  private ViewCustomHomeTiebaImageContainerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBadge, @NonNull ImageView ivSingleImage, @NonNull View layoutBadge, @NonNull ImageView layoutMultiImage, @NonNull RecyclerView rvImages, @NonNull TextView tvMoreCount) {
    this.rootView = rootView;
    this.ivBadge = ivBadge;
    this.ivSingleImage = ivSingleImage;
    this.layoutBadge = layoutBadge;
    this.layoutMultiImage = layoutMultiImage;
    this.rvImages = rvImages;
    this.tvMoreCount = tvMoreCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeTiebaImageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the returned root is the layout's own top view.
   * The root is added to parent only when asked, and parent must be non-null in that case.
   */
  @NonNull
  public static ViewCustomHomeTiebaImageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_home_tieba_image_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeTiebaImageContainerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, ivBadge first and tvMoreCount last. A null from any of them
    // breaks here with id set to that lookup's id.
    missingId: {
      id = R.id.ivBadge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.ivSingleImage;
      ImageView ivSingleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleImage == null) {
        break missingId;
      }

      id = R.id.layoutBadge;
      View layoutBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutBadge == null) {
        break missingId;
      }

      id = R.id.layoutMultiImage;
      ImageView layoutMultiImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultiImage == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvMoreCount;
      TextView tvMoreCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreCount == null) {
        break missingId;
      }

      return new ViewCustomHomeTiebaImageContainerBinding((LinearLayout) rootView, ivBadge, ivSingleImage, layoutBadge, layoutMultiImage, rvImages, tvMoreCount);
    }
    // If both rvImages and tvMoreCount are absent, id is R.id.rvImages here, so only that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
