/*
 * Builds a binding over recycler_item_custom_home_list_circle that holds the LinearLayout root
 * plus clickView, container and image. bind resolves the three ids in that order and throws
 * NullPointerException naming the first one that is absent.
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
 * Typed handles to the views of the recycler_item_custom_home_list_circle layout.
 */
public final class RecyclerItemCustomHomeListCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both clickView and container are typed as View, so calls specific to a layout or subclass need
   * an explicit cast.
   */
  @NonNull
  public final View clickView;

  @NonNull
  public final View container;

  @NonNull
  public final ImageView image;

  private RecyclerItemCustomHomeListCircleBinding(@NonNull LinearLayout rootView, @NonNull View clickView, @NonNull View container, @NonNull ImageView image) {
    this.rootView = rootView;
    this.clickView = clickView;
    this.container = container;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeListCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach off keeps the parent's layout params on the root. The
    // attach step is left to the branch below.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_list_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListCircleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: with clickView present but container missing, the block breaks while id holds
      // R.id.container, and image is never searched.
      id = R.id.clickView;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root cast fails for any root that is not
      // a LinearLayout.
      return new RecyclerItemCustomHomeListCircleBinding((LinearLayout) rootView, clickView, container, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
