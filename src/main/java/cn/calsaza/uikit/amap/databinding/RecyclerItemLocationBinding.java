/*
 * Binds recycler_item_location to typed final fields: a LinearLayout row with an address TextView
 * and a primary-name TextView. inflate produces the row and passes it to bind. bind finds both
 * TextViews by ID and throws an exception naming the first one missing.
 */
package cn.calsaza.uikit.amap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.amap.R;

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
    // With no parent, the row's root layout parameters are not resolved. Inside a RecyclerView
    // adapter, the three-argument overload with the parent and false is the form that keeps them.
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
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // tv_address is checked before tv_location_primary_name, so when both are absent the exception
    // names tv_address.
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

      // The cast requires the row's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after both lookups succeed.
      return new RecyclerItemLocationBinding((LinearLayout) rootView, tvAddress,
          tvLocationPrimaryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
