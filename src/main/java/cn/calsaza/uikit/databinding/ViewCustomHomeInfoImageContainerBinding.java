/*
 * Inflates or adopts the view_custom_home_info_image_container layout and exposes eight of its
 * descendant views as typed final fields. Both inflate overloads lead into bind, which looks up
 * each id in a fixed order and builds the object only when every lookup succeeds; otherwise it
 * throws with the first id not found. The constructor is private, so every instance comes from
 * bind and each field is non-null once construction ends.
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
 * Typed handles to the views of the view_custom_home_info_image_container layout.
 */
public final class ViewCustomHomeInfoImageContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRedEnvelope;

  @NonNull
  public final ImageView ivSingleImage;

  @NonNull
  public final View layoutExtra;

  @NonNull
  public final View layoutMultiImages;

  @NonNull
  public final View layoutRedEnvelope;

  @NonNull
  public final RecyclerView recyclerImages;

  @NonNull
  public final TextView tvImageCount;

  @NonNull
  public final TextView tvRedEnvelope;

  private ViewCustomHomeInfoImageContainerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRedEnvelope, @NonNull ImageView ivSingleImage, @NonNull View layoutExtra, @NonNull View layoutMultiImages, @NonNull View layoutRedEnvelope, @NonNull RecyclerView recyclerImages, @NonNull TextView tvImageCount, @NonNull TextView tvRedEnvelope) {
    this.rootView = rootView;
    this.ivRedEnvelope = ivRedEnvelope;
    this.ivSingleImage = ivSingleImage;
    this.layoutExtra = layoutExtra;
    this.layoutMultiImages = layoutMultiImages;
    this.layoutRedEnvelope = layoutRedEnvelope;
    this.recyclerImages = recyclerImages;
    this.tvImageCount = tvImageCount;
    this.tvRedEnvelope = tvRedEnvelope;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeInfoImageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root: with no parent, the inflater has nothing to derive layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeInfoImageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_home_info_image_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeInfoImageContainerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the error path
    // below; only a full set of eight views reaches the constructor call.
    missingId: {
      id = R.id.ivRedEnvelope;
      // findChildViewById searches the views under rootView, and its generic result is cast to the
      // declared type on assignment.
      ImageView ivRedEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (ivRedEnvelope == null) {
        break missingId;
      }

      id = R.id.ivSingleImage;
      ImageView ivSingleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleImage == null) {
        break missingId;
      }

      id = R.id.layoutExtra;
      View layoutExtra = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtra == null) {
        break missingId;
      }

      id = R.id.layoutMultiImages;
      View layoutMultiImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultiImages == null) {
        break missingId;
      }

      id = R.id.layoutRedEnvelope;
      View layoutRedEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedEnvelope == null) {
        break missingId;
      }

      id = R.id.recyclerImages;
      // A view with this id that is not a RecyclerView fails this assignment with
      // ClassCastException instead of the missing-id error.
      RecyclerView recyclerImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerImages == null) {
        break missingId;
      }

      id = R.id.tvImageCount;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tvRedEnvelope;
      TextView tvRedEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEnvelope == null) {
        break missingId;
      }

      return new ViewCustomHomeInfoImageContainerBinding((LinearLayout) rootView, ivRedEnvelope, ivSingleImage, layoutExtra, layoutMultiImages, layoutRedEnvelope, recyclerImages, tvImageCount, tvRedEnvelope);
    }
    // Example: if ivSingleImage is absent, id is still R.id.ivSingleImage, getResourceName yields
    // a name in package:id/ivSingleImage form, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
