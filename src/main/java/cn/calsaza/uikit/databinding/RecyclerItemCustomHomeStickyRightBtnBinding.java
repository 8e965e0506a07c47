/*
 * Binds the sticky right-button item layout, exposing an icon and a button container under a
 * LinearLayout root. inflate builds the layout and passes its root to bind, which requires both
 * ivIcon and layoutBtn and throws, naming the first absent id, if either is missing.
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
 * Typed handles to the views of the recycler_item_custom_home_sticky_right_btn layout.
 */
public final class RecyclerItemCustomHomeStickyRightBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Declared as View, so whatever widget type the layout uses for it, callers get only View
   * methods, such as click listeners and visibility, without casting.
   */
  @NonNull
  public final View layoutBtn;

  private RecyclerItemCustomHomeStickyRightBtnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull View layoutBtn) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layoutBtn = layoutBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeStickyRightBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeStickyRightBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true the root is added as the parent's last child, and parent must not
    // be null.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_sticky_right_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeStickyRightBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Reached only when ivIcon was found; if layoutBtn is absent, id is R.id.layoutBtn when the
      // break jumps to the throw.
      id = R.id.layoutBtn;
      View layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeStickyRightBtnBinding((LinearLayout) rootView, ivIcon, layoutBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
