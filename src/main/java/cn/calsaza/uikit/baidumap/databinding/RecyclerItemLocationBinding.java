/*
 * Binds the recycler_item_location row, a LinearLayout root with two text views for a location's
 * primary name and address, to typed fields. bind looks up tv_address and then
 * tv_location_primary_name, and throws naming the first one missing.
 */
package cn.calsaza.uikit.baidumap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.baidumap.R;

/**
 * SearchLocationAdapter inflates the same layout and finds these same two ids with findViewById in
 * its own holder.
 */
public final class RecyclerItemLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvLocationPrimaryName;

  private RecyclerItemLocationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddress,
      @NonNull TextView tvLocationPrimaryName) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvLocationPrimaryName = tvLocationPrimaryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_location_primary_name;
      TextView tvLocationPrimaryName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPrimaryName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; otherwise ClassCastException is
      // thrown before the binding is built.
      return new RecyclerItemLocationBinding((LinearLayout) rootView, tvAddress,
          tvLocationPrimaryName);
    }
    // id holds whichever of the two lookups failed, because each break comes right after its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
