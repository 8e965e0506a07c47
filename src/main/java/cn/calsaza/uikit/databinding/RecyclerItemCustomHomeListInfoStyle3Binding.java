/*
 * Binds one item view to typed references for a cover image, an icon, two plain views and a label.
 * inflate builds the view from its layout resource with an optional parent and then delegates to
 * bind. bind can also be called on a view that already exists. Each child is resolved by id once,
 * and any absent child stops binding with an exception naming it, so the public fields are
 * non-null once an instance exists.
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
 * Typed handles to the views of the recycler_item_custom_home_list_info_style3 layout.
 */
public final class RecyclerItemCustomHomeListInfoStyle3Binding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the view handed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View layoutItem;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView tvLabel;

  /**
   * Only bind calls this, after all five lookups have succeeded.
   */
  private RecyclerItemCustomHomeListInfoStyle3Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull ImageView ivIcon, @NonNull View layoutItem, @NonNull View overlay, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivIcon = ivIcon;
    this.layoutItem = layoutItem;
    this.overlay = overlay;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListInfoStyle3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeListInfoStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below because inflating with true would return the parent
    // instead of the item root. A null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_list_info_style3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListInfoStyle3Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss, and id is reassigned before each one
    // so the error path reports the right resource. For example, with ivCover, ivIcon and
    // layoutItem found, a missing overlay is reported even if tvLabel is also missing.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      View layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListInfoStyle3Binding((LinearLayout) rootView, ivCover, ivIcon, layoutItem, overlay, tvLabel);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
