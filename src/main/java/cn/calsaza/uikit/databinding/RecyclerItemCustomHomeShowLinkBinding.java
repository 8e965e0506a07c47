/*
 * Binds the show-link item layout: an image, three text views and two container views under a
 * LinearLayout root. inflate builds the tree and delegates to bind, which resolves the six
 * children in declaration order and constructs the binding only when all are found. The first
 * absent id ends the search and is reported in a NullPointerException, so a partial binding is
 * never returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_show_link layout.
 */
public final class RecyclerItemCustomHomeShowLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  /**
   * Typed as plain View, so only View methods such as visibility, click listeners and padding are
   * available without a cast; the same holds for layoutItem.
   */
  @NonNull
  public final View layoutContent;

  @NonNull
  public final View layoutItem;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private RecyclerItemCustomHomeShowLinkBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage, @NonNull View layoutContent, @NonNull View layoutItem, @NonNull TextView tvBtn, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.layoutContent = layoutContent;
    this.layoutItem = layoutItem;
    this.tvBtn = tvBtn;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeShowLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeShowLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching is done below so that the root, not the
    // parent, reaches bind.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_show_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeShowLinkBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order ivImage, layoutContent, layoutItem, tvBtn, tvDesc, tvTitle; if
    // layoutItem and tvDesc are both missing, the exception names layoutItem because the search
    // stops there.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      View layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six views are non-null at this point, matching the @NonNull fields; the root cast is
      // the only remaining way for bind to fail.
      return new RecyclerItemCustomHomeShowLinkBinding((LinearLayout) rootView, ivImage, layoutContent, layoutItem, tvBtn, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
