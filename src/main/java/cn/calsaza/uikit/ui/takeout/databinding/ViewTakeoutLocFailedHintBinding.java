/*
 * Binds the viewTakeoutLocFailedHint layout to typed fields. inflate loads the layout and passes
 * the root to bind, which resolves one image view and three text views by ID and wraps them with
 * the LinearLayout root. Lookups run in order and stop at the first missing child, which is
 * reported by resource name in a NullPointerException.
 */
package cn.calsaza.uikit.ui.takeout.databinding;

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

import app.res2.LayoutRes2;
import app.res.ids2.ViewIdRes;

public final class ViewTakeoutLocFailedHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind with all four views already found.
   */
  private ViewTakeoutLocFailedHintBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView textView9, @NonNull TextView textView10,
      @NonNull TextView textView11) {
    this.rootView = rootView;
    this.iconImage = imageView;
    this.messageText = textView9;
    this.actionText = textView10;
    this.titleText = textView11;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated detached and added only when attachToParent is true, which requires a
   * non-null parent in that case.
   */
  @NonNull
  public static ViewTakeoutLocFailedHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.viewTakeoutLocFailedHint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTakeoutLocFailedHintBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so the failure path can report exactly which view was missing.
    int id;
    // A break here skips the return and leaves id pointing at the failed lookup.
    missingId: {
      id = ViewIdRes.locFailedImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIdRes.locFailedTextView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = ViewIdRes.locFailedTextView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = ViewIdRes.locFailedTextView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top-level view must be one.
      return new ViewTakeoutLocFailedHintBinding((LinearLayout) rootView, imageView, textView9,
          textView10, textView11);
    }
    // Only reached through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
