/*
 * Wraps a list row whose root is a LinearLayout and holds references to two ImageViews and one
 * plain View among its descendants. Both inflate overloads build the tree and delegate to bind,
 * which can also bind an existing tree. bind looks up the three views in a fixed order and creates
 * the holder only when all are present, so the public fields are never null. A missing view stops
 * binding with an exception that names its id.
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
 * Typed handles to the views of the recycler_item_mine_sticky_btn_info layout.
 */
public final class RecyclerItemMineStickyBtnInfoBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout must use that root class or a subclass of
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed as plain View, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View layoutContent;

  /**
   * Reached only from bind, after all three views have been found.
   */
  private RecyclerItemMineStickyBtnInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull ImageView ivIcon, @NonNull View layoutContent) {
    this.rootView = rootView;
    this.b = b;
    this.ivIcon = ivIcon;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMineStickyBtnInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no container layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemMineStickyBtnInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives layout parameters suited to parent while
    // leaving the attach decision to the next step.
    View root = inflater.inflate(R.layout.recycler_item_mine_sticky_btn_info, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMineStickyBtnInfoBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break leaves it on the first view that was not
    // found; if ivIcon and layoutContent were both absent, only ivIcon would be named.
    missingId: {
      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      // A view of another class under this id throws ClassCastException at this generic
      // assignment.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      return new RecyclerItemMineStickyBtnInfoBinding((LinearLayout) rootView, b, ivIcon, layoutContent);
    }
    // Reached only by a break and turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
