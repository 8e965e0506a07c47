/*
 * Binds a small inflated layout with a LinearLayout root to two required children, an ImageView
 * and a ShadowLayout. Both inflate overloads pass the new tree to bind, which looks up ivIcon and
 * then layoutShadow and returns a holder only if both are found; otherwise it throws a
 * NullPointerException naming the first id that is absent.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ShadowLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_floating_btn layout.
 */
public final class ViewCustomHomeFloatingBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ShadowLayout layoutShadow;

  private ViewCustomHomeFloatingBtnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull ShadowLayout layoutShadow) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layoutShadow = layoutShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeFloatingBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeFloatingBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a true attachToParent adds the root to parent just
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_custom_home_floating_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeFloatingBtnBinding bind(@NonNull View rootView) {
    int id;
    // ivIcon is checked before layoutShadow, so when both are absent the error names ivIcon only.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutShadow;
      ShadowLayout layoutShadow = ViewBindings.findChildViewById(rootView, id);
      if (layoutShadow == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException after both children
      // were found.
      return new ViewCustomHomeFloatingBtnBinding((LinearLayout) rootView, ivIcon, layoutShadow);
    }
    // The int id is turned into a package:type/entry name, so a missing layoutShadow gives a
    // message ending in id/layoutShadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
