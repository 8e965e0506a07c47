/*
 * Binds the activity_send_location_google layout: an edit text, an image view, a FrameLayout, a
 * RelativeLayout, a Google Maps MapView, two recycler views, three text views, and the root
 * LinearLayout. inflate builds the tree and passes it to bind. bind looks up ten children by id in
 * a fixed order and stops at the first one missing, throwing a NullPointerException that names it.
 * All fields are final and set once in the private constructor, so a binding exists only when
 * every view was found.
 */
package cn.calsaza.uikit.googlemap.databinding;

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

import cn.calsaza.uikit.googlemap.R;

import com.google.android.gms.maps.MapView;

public final class ActivitySendLocationGoogleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivCurrentLoc;

  /**
   * Same object as rootView; bind takes it by casting the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final FrameLayout layoutSearchLocation;

  @NonNull
  public final RelativeLayout layoutTitleBar;

  /**
   * This class only holds the MapView reference; it sends the view no lifecycle calls of its own.
   */
  @NonNull
  public final MapView mapView;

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

  private ActivitySendLocationGoogleBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivCurrentLoc,
      @NonNull LinearLayout layoutRoot, @NonNull FrameLayout layoutSearchLocation,
      @NonNull RelativeLayout layoutTitleBar, @NonNull MapView mapView,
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
  public static ActivitySendLocationGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no layout parameters to apply to the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendLocationGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. With attachToParent true the root is added by hand, after
    // parent has been used to build its layout parameters.
    View root = inflater.inflate(R.layout.activity_send_location_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendLocationGoogleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it holds the view that was missing. Example:
    // if tv_send is absent, id still holds R.id.tv_send when the break runs, and tv_title is never
    // checked.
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

      // A cast, not a lookup: a root of another type throws ClassCastException here.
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
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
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

      // Arguments must follow the constructor's parameter order. Several of them share a type,
      // such as the two recycler views and the three text views, so swapping two would still
      // compile but bind the wrong views.
      return new ActivitySendLocationGoogleBinding((LinearLayout) rootView, etSearch, ivCurrentLoc,
          layoutRoot, layoutSearchLocation, layoutTitleBar, mapView, recyclerLocation,
          recyclerLocationSearch, tvCancel, tvSend, tvTitle);
    }
    // getResourceName gives the id's package:type/name form, which is added to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
