/*
 * Inflates or adopts the view_custom_home_page_tab_indicator layout and exposes its two image
 * views beside the root LinearLayout. inflate creates the views and hands the root to bind. bind
 * finds both ids and builds the instance through the private constructor, or throws a
 * NullPointerException naming the first id it could not find.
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

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_page_tab_indicator layout.
 */
public final class ViewCustomHomePageTabIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIndicatorEnd;

  @NonNull
  public final ImageView ivIndicatorStart;

  private ViewCustomHomePageTabIndicatorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIndicatorEnd, @NonNull ImageView ivIndicatorStart) {
    this.rootView = rootView;
    this.ivIndicatorEnd = ivIndicatorEnd;
    this.ivIndicatorStart = ivIndicatorStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomePageTabIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomePageTabIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params only; attachToParent set to true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.view_custom_home_page_tab_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomePageTabIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivIndicatorEnd is looked up before ivIndicatorStart, so if both are missing the error
      // names ivIndicatorEnd.
      id = R.id.ivIndicatorEnd;
      ImageView ivIndicatorEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorEnd == null) {
        break missingId;
      }

      id = R.id.ivIndicatorStart;
      ImageView ivIndicatorStart = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorStart == null) {
        break missingId;
      }

      return new ViewCustomHomePageTabIndicatorBinding((LinearLayout) rootView, ivIndicatorEnd, ivIndicatorStart);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
