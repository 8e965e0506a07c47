/*
 * Binds recycler_item_send_location, a RelativeLayout row, to two ImageViews and two TextViews
 * held in final fields. The inflate overloads inflate the row and hand it to bind. bind resolves
 * the four children by ID in a fixed order, then either builds the binding or throws a
 * NullPointerException naming the first ID it could not find.
 */
package cn.calsaza.uikit.amap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.amap.R;

public final class RecyclerItemSendLocationBinding implements ViewBinding {
  /**
   * The root is typed as RelativeLayout here, unlike the LinearLayout roots of the other location
   * bindings, so getRoot returns a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLoc;

  @NonNull
  public final ImageView ivSelectTag;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvLocation;

  private RecyclerItemSendLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLoc, @NonNull ImageView ivSelectTag, @NonNull TextView tvAddress,
      @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.ivLoc = ivLoc;
    this.ivSelectTag = ivSelectTag;
    this.tvAddress = tvAddress;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemSendLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemSendLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation. parent is still passed so the row's layout
    // parameters are resolved, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_item_send_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemSendLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order iv_loc, iv_select_tag, tv_address, tv_location. A break leaves id
    // on the first one missing; for example, it is tv_address when both images exist but the
    // address text does not.
    missingId: {
      id = R.id.iv_loc;
      ImageView ivLoc = ViewBindings.findChildViewById(rootView, id);
      if (ivLoc == null) {
        break missingId;
      }

      id = R.id.iv_select_tag;
      ImageView ivSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectTag == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new RecyclerItemSendLocationBinding((RelativeLayout) rootView, ivLoc, ivSelectTag,
          tvAddress, tvLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
