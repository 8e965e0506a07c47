/*
 * Resolves the views of view_custom_home_page_tab_style5 into an unchanging holder of a
 * LinearLayout root, ivTabName, layoutTab, tvSubtitle and tvTitle. Callers either use inflate,
 * which builds the tree and then binds it, or call bind on an existing root. Either way every
 * child must be present, or a NullPointerException naming the first absent id is thrown.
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
 * Typed handles to the views of the view_custom_home_page_tab_style5 layout.
 */
public final class ViewCustomHomePageTabStyle5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTabName;

  @NonNull
  public final View layoutTab;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ViewCustomHomePageTabStyle5Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivTabName, @NonNull View layoutTab, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivTabName = ivTabName;
    this.layoutTab = layoutTab;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomePageTabStyle5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomePageTabStyle5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is added with addView only when it
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_home_page_tab_style5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomePageTabStyle5Binding bind(@NonNull View rootView) {
    int id;
    // If tvSubtitle is the only missing child, ivTabName and layoutTab are found first, the break
    // happens with id equal to R.id.tvSubtitle, and tvTitle is never looked up.
    missingId: {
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

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tvSubtitle and tvTitle are both TextView, so swapping them here or in the constructor
      // compiles yet binds the wrong view.
      return new ViewCustomHomePageTabStyle5Binding((LinearLayout) rootView, ivTabName, layoutTab, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
