/*
 * Finds the four views of dialog_fragment_tieba_all_category_list under a LinearLayout root. bind
 * checks them in a fixed order and throws naming the first one it cannot find. Both inflate
 * overloads end in bind.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the dialog_fragment_tieba_all_category_list layout.
 */
public final class DialogFragmentTiebaAllCategoryListBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot; the four child views are public final fields fixed at
   * construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final MultiLineFlowLayout tagContainer;

  private DialogFragmentTiebaAllCategoryListBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout headerLayout, @NonNull TextView titleText, @NonNull ImageView closeButton, @NonNull MultiLineFlowLayout tagContainer) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.tagContainer = tagContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTiebaAllCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes from the XML receive no LayoutParams and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTiebaAllCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only by the addView below, and only when attachToParent is true, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_tieba_all_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTiebaAllCategoryListBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, which after a break is the missing one.
    int id;
    // Any failed lookup breaks to the throw; the return runs only when all four views exist below
    // the root.
    missingId: {
      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tagContainer;
      MultiLineFlowLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogFragmentTiebaAllCategoryListBinding((LinearLayout) rootView, headerLayout, titleText, closeButton, tagContainer);
    }
    // Example: with closeButton absent, headerLayout and titleText pass first, so the message
    // names closeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
