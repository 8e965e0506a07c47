/*
 * Binds the recycler_item_send_location row, the same layout SendLocationAdapter inflates for its
 * rows: a RelativeLayout root holding two image views and two text views. inflate builds the row
 * and passes it to bind. bind checks the four children by id in order and stops at the first one
 * missing, throwing an exception that names it.
 */
package cn.calsaza.uikit.googlemap.databinding;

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

import cn.calsaza.uikit.googlemap.R;

public final class RecyclerItemSendLocationBinding implements ViewBinding {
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
    // The inflater does not attach the row; parent only supplies its layout parameters, and the
    // row is added by hand when attachToParent is true.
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
    // Each lookup sets id first, so a break leaves it at the missing view. Example: if
    // iv_select_tag is absent, iv_loc passes and id ends at R.id.iv_select_tag; neither text view
    // is checked.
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

      // Reached only when all four lookups succeed. The root cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new RecyclerItemSendLocationBinding((RelativeLayout) rootView, ivLoc, ivSelectTag,
          tvAddress, tvLocation);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
