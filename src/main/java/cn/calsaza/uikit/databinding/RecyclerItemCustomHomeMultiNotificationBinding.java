/*
 * Holds the LinearLayout root and two text views of a notification row, each found once by id. The
 * inflate overloads build the tree from its layout resource and hand it to bind. bind checks
 * tagText and then titleText, and throws if either one is absent.
 */
package cn.calsaza.uikit.databinding;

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
 * Typed handles to the views of the recycler_item_custom_home_multi_notification layout.
 */
public final class RecyclerItemCustomHomeMultiNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView titleText;

  private RecyclerItemCustomHomeMultiNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView tagText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.tagText = tagText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeMultiNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeMultiNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's own root is returned. Attaching happens
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_multi_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeMultiNotificationBinding bind(@NonNull View rootView) {
    int id;
    // If both views are missing, tagText is the one reported, because it is checked first. After a
    // break, id keeps the value of the lookup that failed.
    missingId: {
      id = R.id.tagText;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top-level view is a LinearLayout; otherwise it
      // throws ClassCastException.
      return new RecyclerItemCustomHomeMultiNotificationBinding((LinearLayout) rootView, tagText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the missing id's resource name, for example one ending in id/titleText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
