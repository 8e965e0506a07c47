/*
 * Binds the recycler_item_send_location row, a RelativeLayout root holding two image views and two
 * text views, to typed fields. bind resolves iv_loc, iv_select_tag, tv_address and tv_location in
 * that order, returns the binding once all four are found, and otherwise throws naming the first
 * absent view.
 */
package cn.calsaza.uikit.baidumap.databinding;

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

import cn.calsaza.uikit.baidumap.R;

public final class RecyclerItemSendLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLoc;

  /**
   * SendLocationAdapter's holder finds this same id and switches it between VISIBLE and INVISIBLE
   * to mark the selected row.
   */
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
    // Layout params come from parent when one is given; the view is attached only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.recycler_item_send_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemSendLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the failing one in id; a row without
    // tv_address reports that id, and tv_location is not searched.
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

      // Unlike the other row binding, the root is cast to RelativeLayout, matching getRoot's
      // return type; another root type throws ClassCastException.
      return new RecyclerItemSendLocationBinding((RelativeLayout) rootView, ivLoc, ivSelectTag,
          tvAddress, tvLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
