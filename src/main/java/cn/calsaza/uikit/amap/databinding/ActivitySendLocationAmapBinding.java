/*
 * Binds the activity_send_location_amap layout to typed final fields: a search EditText, a
 * FrameLayout, a RelativeLayout, a current-location ImageView, a TextureMapView, two RecyclerViews
 * and three TextViews, all under a LinearLayout root. Both inflate overloads end in bind. bind
 * resolves ten child views by ID in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first ID it did not find. Only the root is not looked up, and it
 * fills both rootView and layoutRoot.
 */
package cn.calsaza.uikit.amap.databinding;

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

import cn.calsaza.uikit.amap.R;

import com.amap.api.maps.TextureMapView;

public final class ActivitySendLocationAmapBinding implements ViewBinding {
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

  @NonNull
  public final TextureMapView mapView;

  /**
   * Distinct from recyclerLocationSearch: each field is bound to its own ID, recycler_location
   * here and recycler_location_search below.
   */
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

  private ActivitySendLocationAmapBinding(@NonNull LinearLayout rootView,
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
  public static ActivitySendLocationAmapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendLocationAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout parameters; attaching is done by hand
    // below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_send_location_amap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendLocationAmapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the view being sought, so after a break it names that view. For
    // example, if et_search and iv_current_loc are found but layout_search_location is not, the
    // message reports layout_search_location and the seven later lookups never run.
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

      // The root doubles as layoutRoot. A root that is not a LinearLayout fails this cast with
      // ClassCastException rather than the missing-view exception.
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

      // Reached only when all ten lookups returned non-null, which is what lets every field be
      // @NonNull.
      return new ActivitySendLocationAmapBinding((LinearLayout) rootView, etSearch, ivCurrentLoc,
          layoutRoot, layoutSearchLocation, layoutTitleBar, mapView, recyclerLocation,
          recyclerLocationSearch, tvCancel, tvSend, tvTitle);
    }
    // getResourceName maps the int ID to its package:type/entry form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
