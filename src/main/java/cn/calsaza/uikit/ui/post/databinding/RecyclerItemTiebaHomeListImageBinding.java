/*
 * Wraps a view tree whose root is a FrameLayout and exposes its single ImageView through a final
 * field. Both inflate overloads end in bind, which finds the image view by ID and either builds
 * the wrapper or throws an exception naming the missing ID.
 */
package cn.calsaza.uikit.ui.post.databinding;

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
 * Typed handles to the views of the recycler_item_tieba_home_list_image layout.
 */
public final class RecyclerItemTiebaHomeListImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Assigned only by bind after a successful lookup, so it is never null on a constructed
   * instance.
   */
  @NonNull
  public final ImageView imageView;

  private RecyclerItemTiebaHomeListImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemTiebaHomeListImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemTiebaHomeListImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the layout, so root is always the layout's own
    // FrameLayout rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.recycler_item_tieba_home_list_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemTiebaHomeListImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new RecyclerItemTiebaHomeListImageBinding((FrameLayout) rootView, imageView);
    }
    // getResourceName turns the numeric ID into a package:id/name string for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
