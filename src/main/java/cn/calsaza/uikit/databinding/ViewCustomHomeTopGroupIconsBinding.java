/*
 * Binds the top group icons layout, whose LinearLayout root holds a RelativeLayout container and a
 * RecyclerView of icons. inflate creates the tree and delegates to bind. bind checks rlContainer,
 * then rvIcons, and either returns a complete binding or throws naming the first id it could not
 * find.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_top_group_icons layout.
 */
public final class ViewCustomHomeTopGroupIconsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RecyclerView rvIcons;

  /**
   * Called only from bind after both lookups succeeded, so neither view field is null.
   */
  private ViewCustomHomeTopGroupIconsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlContainer, @NonNull RecyclerView rvIcons) {
    this.rootView = rootView;
    this.rlContainer = rlContainer;
    this.rvIcons = rvIcons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeTopGroupIconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the inflated root is appended to parent, which must then be
   * non-null. With false, parent only supplies LayoutParams and the caller attaches the root
   * later.
   */
  @NonNull
  public static ViewCustomHomeTopGroupIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_home_top_group_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeTopGroupIconsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rvIcons;
      RecyclerView rvIcons = ViewBindings.findChildViewById(rootView, id);
      if (rvIcons == null) {
        break missingId;
      }

      return new ViewCustomHomeTopGroupIconsBinding((LinearLayout) rootView, rlContainer, rvIcons);
    }
    // Example: a layout missing rlContainer stops at the first check. rvIcons is never looked up,
    // and the message names rlContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
