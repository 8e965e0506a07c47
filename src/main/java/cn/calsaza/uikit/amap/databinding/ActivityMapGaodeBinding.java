/*
 * Binds the activity_map_gaode layout to typed final fields: a LinearLayout root containing a
 * TextureMapView and a ModuleTitleBar. The inflate overloads inflate the layout and hand the root
 * to bind. bind looks up each child by ID and throws an exception naming the first one that is
 * absent.
 */
package cn.calsaza.uikit.amap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.amap.R;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

import com.amap.api.maps.TextureMapView;

public final class ActivityMapGaodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final ModuleTitleBar moduleTitleBar;

  private ActivityMapGaodeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot,
      @NonNull TextureMapView mapView, @NonNull ModuleTitleBar moduleTitleBar) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.mapView = mapView;
    this.moduleTitleBar = moduleTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapGaodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapGaodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then adds the root by hand when asked. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_map_gaode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapGaodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing-view check. layoutRoot and rootView end up as the same object.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.mapView;
      TextureMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // id is updated before each search. So if mapView is present but module_title_bar is not,
      // the exception names module_title_bar.
      id = R.id.module_title_bar;
      ModuleTitleBar moduleTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (moduleTitleBar == null) {
        break missingId;
      }

      return new ActivityMapGaodeBinding((LinearLayout) rootView, layoutRoot, mapView,
          moduleTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
