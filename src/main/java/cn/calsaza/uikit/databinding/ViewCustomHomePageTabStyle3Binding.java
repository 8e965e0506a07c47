/*
 * Holds references to the LinearLayout root of view_custom_home_page_tab_style3 and five required
 * children; layoutIndicator and viewIndicator are distinct fields with distinct ids. inflate
 * creates the tree and calls bind, which looks each id up beneath the root in a fixed order. The
 * instance is built only when every lookup succeeds; otherwise a NullPointerException names the
 * missing id.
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
 * Typed handles to the views of the view_custom_home_page_tab_style3 layout.
 */
public final class ViewCustomHomePageTabStyle3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTabName;

  @NonNull
  public final View layoutIndicator;

  @NonNull
  public final View layoutTab;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewIndicator;

  private ViewCustomHomePageTabStyle3Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivTabName, @NonNull View layoutIndicator, @NonNull View layoutTab, @NonNull TextView tvTitle, @NonNull View viewIndicator) {
    this.rootView = rootView;
    this.ivTabName = ivTabName;
    this.layoutIndicator = layoutIndicator;
    this.layoutTab = layoutTab;
    this.tvTitle = tvTitle;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomePageTabStyle3Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent-derived layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomePageTabStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand through addView instead of by the inflater, so passing
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_home_page_tab_style3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomePageTabStyle3Binding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id naming the failed lookup. If ivTabName resolves but layoutIndicator
    // does not, the exception names layoutIndicator, and layoutTab, tvTitle and viewIndicator are
    // never searched.
    missingId: {
      id = R.id.ivTabName;
      ImageView ivTabName = ViewBindings.findChildViewById(rootView, id);
      if (ivTabName == null) {
        break missingId;
      }

      id = R.id.layoutIndicator;
      View layoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndicator == null) {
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

      id = R.id.viewIndicator;
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      // All five locals are non-null here. Argument order must match the constructor:
      // layoutIndicator, layoutTab and viewIndicator are all plain View, so a swap would still
      // compile.
      return new ViewCustomHomePageTabStyle3Binding((LinearLayout) rootView, ivTabName, layoutIndicator, layoutTab, tvTitle, viewIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
