/*
 * Binds the mine advertisement item layout, whose root is a FrameLayout holding one image view.
 * bind finds ivAdv under the root and returns the binding, or throws naming ivAdv if the layout
 * lacks it.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_mine_adv layout.
 */
public final class RecyclerItemMineAdvBinding implements ViewBinding {
  /**
   * Typed FrameLayout, unlike the LinearLayout roots of the other item bindings, so getRoot
   * returns a FrameLayout and bind's cast expects one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAdv;

  private RecyclerItemMineAdvBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAdv) {
    this.rootView = rootView;
    this.ivAdv = ivAdv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMineAdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemMineAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.recycler_item_mine_adv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMineAdvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAdv;
      ImageView ivAdv = ViewBindings.findChildViewById(rootView, id);
      if (ivAdv == null) {
        break missingId;
      }

      return new RecyclerItemMineAdvBinding((FrameLayout) rootView, ivAdv);
    }
    // Reached only when ivAdv is missing, since that is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
