/*
 * Holds typed references to the views of an inflated view_mine_check_in_card tree. Both inflate
 * overloads end in bind, which can also be called on a tree inflated elsewhere; bind resolves all
 * five children up front and either returns a complete instance or throws.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_mine_check_in_card layout.
 */
public final class ViewMineCheckInCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View clCheckIn;

  @NonNull
  public final ImageView ivCheckInIcon;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final TextView tvCheckIn;

  @NonNull
  public final TextView tvCheckInHint;

  /**
   * Private, so bind is the only way to build an instance, and every field it sets has already
   * been checked non-null.
   */
  private ViewMineCheckInCardBinding(@NonNull LinearLayout rootView, @NonNull View clCheckIn, @NonNull ImageView ivCheckInIcon, @NonNull LinearLayout llHint, @NonNull TextView tvCheckIn, @NonNull TextView tvCheckInHint) {
    this.rootView = rootView;
    this.clCheckIn = clCheckIn;
    this.ivCheckInIcon = ivCheckInIcon;
    this.llHint = llHint;
    this.tvCheckIn = tvCheckIn;
    this.tvCheckInHint = tvCheckInHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineCheckInCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineCheckInCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root rather than the
    // parent, which bind needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_mine_check_in_card, parent, false);
    // A true attachToParent with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineCheckInCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view not found and skips
    // the rest.
    missingId: {
      id = R.id.clCheckIn;
      View clCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (clCheckIn == null) {
        break missingId;
      }

      id = R.id.ivCheckInIcon;
      ImageView ivCheckInIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckInIcon == null) {
        break missingId;
      }

      id = R.id.llHint;
      LinearLayout llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }

      id = R.id.tvCheckIn;
      TextView tvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIn == null) {
        break missingId;
      }

      id = R.id.tvCheckInHint;
      TextView tvCheckInHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInHint == null) {
        break missingId;
      }

      return new ViewMineCheckInCardBinding((LinearLayout) rootView, clCheckIn, ivCheckInIcon, llHint, tvCheckIn, tvCheckInHint);
    }
    // Example: if clCheckIn is found but ivCheckInIcon is absent, the message ends in the resource
    // name of ivCheckInIcon, in package:id/ivCheckInIcon form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
