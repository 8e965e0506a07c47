/*
 * Binds the view_custom_home_page_tab_style2 layout to an object holding its LinearLayout root and
 * four required children. inflate creates the tree, optionally adds it to a parent, and delegates
 * to bind. bind resolves ivIndicator, ivTabName, layoutTab and tvTitle in that order and throws a
 * NullPointerException naming the first absent id.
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
 * Typed handles to the views of the view_custom_home_page_tab_style2 layout.
 */
public final class ViewCustomHomePageTabStyle2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final ImageView ivTabName;

  @NonNull
  public final View layoutTab;

  @NonNull
  public final TextView tvTitle;

  private ViewCustomHomePageTabStyle2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivIndicator, @NonNull ImageView ivTabName, @NonNull View layoutTab, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.ivTabName = ivTabName;
    this.layoutTab = layoutTab;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomePageTabStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomePageTabStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attach set to false gives the root layout params that match that
    // parent, and addView below then uses them. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_home_page_tab_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomePageTabStyle2Binding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported when several are missing. With both ivIndicator
    // and tvTitle absent, only ivIndicator appears in the message.
    missingId: {
      id = R.id.ivIndicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.ivTabName;
      ImageView ivTabName = ViewBindings.findChildViewById(rootView, id);
      if (ivTabName == null) {
        break missingId;
      }

      id = R.id.layoutTab;
      View layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a LinearLayout.
      return new ViewCustomHomePageTabStyle2Binding((LinearLayout) rootView, ivIndicator, ivTabName, layoutTab, tvTitle);
    }
    // getResourceName turns the saved numeric id into a readable name of the form package:id/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
