/*
 * Binds the activity_send_location_baidu layout to typed fields: title, cancel and send text views
 * in a title bar, a Baidu TextureMapView, a current-location icon, a search field, a search frame,
 * and two RecyclerViews, recyclerLocation and recyclerLocationSearch. inflate creates the layout
 * and passes its root to bind, which resolves ten child ids in a fixed order and returns the
 * binding only if all of them resolve. Missing any of them ends in a NullPointerException naming
 * that view's resource. layoutRoot is the root LinearLayout itself.
 */
package cn.calsaza.uikit.baidumap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.baidumap.R;

import com.baidu.mapapi.map.TextureMapView;

public final class ActivitySendLocationBaiduBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivCurrentLoc;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final FrameLayout layoutSearchLocation;

  @NonNull
  public final RelativeLayout layoutTitleBar;

  /**
   * The binding only holds this reference; nothing here calls the map view's lifecycle methods.
   */
  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final RecyclerView recyclerLocation;

  @NonNull
  public final RecyclerView recyclerLocationSearch;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTitle;

  private ActivitySendLocationBaiduBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivCurrentLoc,
      @NonNull LinearLayout layoutRoot, @NonNull FrameLayout layoutSearchLocation,
      @NonNull RelativeLayout layoutTitleBar, @NonNull TextureMapView mapView,
      @NonNull RecyclerView recyclerLocation, @NonNull RecyclerView recyclerLocationSearch,
      @NonNull TextView tvCancel, @NonNull TextView tvSend, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivCurrentLoc = ivCurrentLoc;
    this.layoutRoot = layoutRoot;
    this.layoutSearchLocation = layoutSearchLocation;
    this.layoutTitleBar = layoutTitleBar;
    this.mapView = mapView;
    this.recyclerLocation = recyclerLocation;
    this.recyclerLocationSearch = recyclerLocationSearch;
    this.tvCancel = tvCancel;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendLocationBaiduBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not attached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendLocationBaiduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachment is asked for it is done by addView, and a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_send_location_baidu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendLocationBaiduBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null; id is set before each lookup, so
    // if tv_send is absent id ends as R.id.tv_send and tv_title is never searched.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_current_loc;
      ImageView ivCurrentLoc = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentLoc == null) {
        break missingId;
      }

      // No lookup for layoutRoot: it is the root cast to LinearLayout, the same object as
      // getRoot(), and the cast throws ClassCastException if the root is another type.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.layout_search_location;
      FrameLayout layoutSearchLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchLocation == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      RelativeLayout layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.mapView;
      TextureMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recycler_location;
      RecyclerView recyclerLocation = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLocation == null) {
        break missingId;
      }

      id = R.id.recycler_location_search;
      RecyclerView recyclerLocationSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLocationSearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivitySendLocationBaiduBinding((LinearLayout) rootView, etSearch, ivCurrentLoc,
          layoutRoot, layoutSearchLocation, layoutTitleBar, mapView, recyclerLocation,
          recyclerLocationSearch, tvCancel, tvSend, tvTitle);
    }
    // getResourceName turns the int id into its full name, package:id/entry, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
