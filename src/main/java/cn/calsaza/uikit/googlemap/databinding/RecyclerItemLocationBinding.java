/*
 * Binds the recycler_item_location row layout: a LinearLayout root holding two text views, one for
 * the address and one for the primary name. inflate builds the row and passes it to bind. bind
 * finds both text views by id and throws with the missing id's name if either one is absent.
 */
package cn.calsaza.uikit.googlemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.googlemap.R;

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
    // The root is not attached by the inflater; it is added by hand only when attachToParent is
    // true.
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
    // id is set before each lookup, so a break leaves it at the text view that was not found.
    // Example: if tv_location_primary_name is missing, tv_address passes and id ends at
    // R.id.tv_location_primary_name.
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

      // The root is cast to LinearLayout here; a different root type throws ClassCastException
      // even after both lookups succeeded.
      return new RecyclerItemLocationBinding((LinearLayout) rootView, tvAddress,
          tvLocationPrimaryName);
    }
    // The resource name of the failing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
