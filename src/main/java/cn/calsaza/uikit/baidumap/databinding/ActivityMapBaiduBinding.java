/*
 * Binds the activity_map_baidu layout's root LinearLayout, the FrameLayout with id layout_map and
 * the ModuleTitleBar to typed fields. bind checks the two ids in order and throws naming the first
 * one absent; layoutRoot is the root view itself.
 */
package cn.calsaza.uikit.baidumap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.baidumap.R;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

public final class ActivityMapBaiduBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutMap;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ModuleTitleBar moduleTitleBar;

  private ActivityMapBaiduBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layoutMap,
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
  public static ActivityMapBaiduBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBaiduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added to it after inflation when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_map_baidu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBaiduBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_map;
      FrameLayout layoutMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutMap == null) {
        break missingId;
      }

      // A cast of the root, not a lookup, so layoutRoot is the same object that getRoot returns.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.module_title_bar;
      ModuleTitleBar moduleTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (moduleTitleBar == null) {
        break missingId;
      }

      return new ActivityMapBaiduBinding((LinearLayout) rootView, layoutMap, layoutRoot,
          moduleTitleBar);
    }
    // id still holds the last id tried, layout_map or module_title_bar, because break leaves the
    // block right after that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
