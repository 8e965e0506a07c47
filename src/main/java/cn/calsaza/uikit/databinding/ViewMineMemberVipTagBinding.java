/*
 * Wraps the view_mine_member_vip_tag layout, exposing an ImageView, a generic View and a TextView
 * under a LinearLayout root. Inflation and binding are split: the inflate overloads only produce a
 * root and hand it to bind. bind looks up the three children and builds the object, or fails
 * naming the first absent view.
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
 * Typed handles to the views of the view_mine_member_vip_tag layout.
 */
public final class ViewMineMemberVipTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTagIcon;

  @NonNull
  public final View layoutTag;

  @NonNull
  public final TextView tvTag;

  private ViewMineMemberVipTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTagIcon, @NonNull View layoutTag, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivTagIcon = ivTagIcon;
    this.layoutTag = layoutTag;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineMemberVipTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container. The result has to be added to a parent later by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineMemberVipTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach off lets the inflater derive layout params from it
    // without adding the root. The explicit addView then attaches only when asked.
    View root = inflater.inflate(R.layout.view_mine_member_vip_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineMemberVipTagBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivTagIcon, layoutTag, tvTag, and the first null one ends the block.
    // For example, if both ivTagIcon and tvTag are absent, the message names only ivTagIcon.
    missingId: {
      id = R.id.ivTagIcon;
      ImageView ivTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTagIcon == null) {
        break missingId;
      }

      id = R.id.layoutTag;
      View layoutTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Every child was found, so the only remaining failure is this cast, which throws
      // ClassCastException when the given root is not a LinearLayout.
      return new ViewMineMemberVipTagBinding((LinearLayout) rootView, ivTagIcon, layoutTag, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
