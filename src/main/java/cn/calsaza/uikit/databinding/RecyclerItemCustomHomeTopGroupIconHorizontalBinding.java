/*
 * Binds the horizontal top group icon item layout: an icon, a name text view and a FrameLayout
 * item container under a LinearLayout root. inflate creates the tree and calls bind, which finds
 * ivIcon, layoutItem and tvName in that order. Only when all three exist is a binding built;
 * otherwise the first missing id is named in the exception.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_top_group_icon_horizontal layout.
 */
public final class RecyclerItemCustomHomeTopGroupIconHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Unlike in the slide group binding, this is found by id below the root rather than taken from
   * it, so it must be a separate descendant view of the root.
   */
  @NonNull
  public final FrameLayout layoutItem;

  @NonNull
  public final TextView tvName;

  private RecyclerItemCustomHomeTopGroupIconHorizontalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull FrameLayout layoutItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layoutItem = layoutItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeTopGroupIconHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeTopGroupIconHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_custom_home_top_group_icon_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeTopGroupIconHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      // The lookup is generic, so the result is typed from the variable; if the view with this id
      // is not a FrameLayout, a ClassCastException arises instead of the missing-id message.
      FrameLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeTopGroupIconHorizontalBinding((LinearLayout) rootView, ivIcon, layoutItem, tvName);
    }
    // id was last set to the view whose search failed, e.g. R.id.tvName when icon and container
    // exist but the name does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
