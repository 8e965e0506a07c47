/*
 * Wraps a view tree rooted at a LinearLayout and exposes two TextViews, messageText and
 * postButton. bind looks them up in that order and stops at the first one absent, so only one
 * missing ID is reported even when both are gone.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_tieba_category_list_no_data layout.
 */
public final class ViewTiebaCategoryListNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the tv_no_data ID rather than an ID matching the field name, so the error text names
   * tv_no_data when this view is missing.
   */
  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView postButton;

  private ViewTiebaCategoryListNoDataBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull TextView postButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.postButton = postButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTiebaCategoryListNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTiebaCategoryListNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tieba_category_list_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaCategoryListNoDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If tv_no_data is absent, the block exits with id still holding it, and postButton is never
      // searched.
      id = R.id.tv_no_data;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.postButton;
      TextView postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      return new ViewTiebaCategoryListNoDataBinding((LinearLayout) rootView, messageText, postButton);
    }
    // Reached only through a break, so id is the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
