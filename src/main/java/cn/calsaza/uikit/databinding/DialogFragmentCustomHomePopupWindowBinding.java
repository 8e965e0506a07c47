/*
 * Gives non-null typed access to the views of the dialog_fragment_custom_home_popup_window layout:
 * two close icons, the popup image and a scroll container held as a plain View, under a
 * LinearLayout root. Inflation always flows into bind, which resolves the four ids in order and
 * constructs the binding only after all are found. The first missing id aborts the lookups and is
 * turned into a NullPointerException naming it.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the dialog_fragment_custom_home_popup_window layout.
 */
public final class DialogFragmentCustomHomePopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloseBottom;

  @NonNull
  public final ImageView ivCloseRight;

  @NonNull
  public final ImageView ivPopupImage;

  @NonNull
  public final View scrollView;

  private DialogFragmentCustomHomePopupWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCloseBottom, @NonNull ImageView ivCloseRight, @NonNull ImageView ivPopupImage, @NonNull View scrollView) {
    this.rootView = rootView;
    this.ivCloseBottom = ivCloseBottom;
    this.ivCloseRight = ivCloseRight;
    this.ivPopupImage = ivPopupImage;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCustomHomePopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCustomHomePopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout root that bind expects; attaching
    // to the parent, if wanted, follows as a separate step.
    View root = inflater.inflate(R.layout.dialog_fragment_custom_home_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCustomHomePopupWindowBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves the block with id on the failed lookup, so the message names exactly one
    // view, the first missing one in the order ivCloseBottom, ivCloseRight, ivPopupImage,
    // scrollView.
    missingId: {
      id = R.id.ivCloseBottom;
      ImageView ivCloseBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBottom == null) {
        break missingId;
      }

      id = R.id.ivCloseRight;
      ImageView ivCloseRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseRight == null) {
        break missingId;
      }

      id = R.id.ivPopupImage;
      ImageView ivPopupImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupImage == null) {
        break missingId;
      }

      id = R.id.scrollView;
      View scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a LinearLayout.
      return new DialogFragmentCustomHomePopupWindowBinding((LinearLayout) rootView, ivCloseBottom, ivCloseRight, ivPopupImage, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
