/*
 * Binds the activity_map_google layout: a FrameLayout for the map, a ModuleTitleBar, and the root
 * LinearLayout. inflate builds the tree and passes it to bind. bind checks the two required
 * children by id and throws an exception naming the one that is missing. The root itself needs no
 * lookup.
 */
package cn.calsaza.uikit.googlemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.googlemap.R;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

public final class ActivityMapGoogleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutMap;

  /**
   * Holds the same view as rootView, obtained by casting the root.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ModuleTitleBar moduleTitleBar;

  private ActivityMapGoogleBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layoutMap,
      @NonNull LinearLayout layoutRoot, @NonNull ModuleTitleBar moduleTitleBar) {
    this.rootView = rootView;
    this.layoutMap = layoutMap;
    this.layoutRoot = layoutRoot;
    this.moduleTitleBar = moduleTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; it is added by hand below only when attachToParent is
    // true, and parent is still used to build its layout parameters.
    View root = inflater.inflate(R.layout.activity_map_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapGoogleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the view that was missing.
    // Example: if module_title_bar is absent, layout_map passes and id ends at
    // R.id.module_title_bar.
    missingId: {
      id = R.id.layout_map;
      FrameLayout layoutMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutMap == null) {
        break missingId;
      }

      // A cast rather than a lookup: a root of another type throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.module_title_bar;
      ModuleTitleBar moduleTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (moduleTitleBar == null) {
        break missingId;
      }

      return new ActivityMapGoogleBinding((LinearLayout) rootView, layoutMap, layoutRoot,
          moduleTitleBar);
    }
    // The resource name of the last id tried goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
