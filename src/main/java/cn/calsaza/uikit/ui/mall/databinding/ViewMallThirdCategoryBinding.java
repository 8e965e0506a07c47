/*
 * Wraps the third-level category overlay: a mask View and a RecyclerView inside a RelativeLayout
 * root. inflate builds the layout and hands the root to bind. bind resolves both children by id
 * and returns them in one holder, throwing when either is missing.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_mall_third_category layout.
 */
public final class ViewMallThirdCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View maskView;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewMallThirdCategoryBinding(@NonNull RelativeLayout rootView, @NonNull View maskView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.maskView = maskView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMallThirdCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMallThirdCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout params; it
    // is added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_mall_third_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMallThirdCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The mask is looked up first, then the list. A break leaves id at the one that failed, and
    // the code after the block turns it into a resource name for the message.
    missingId: {
      id = R.id.mall_third_category_mask;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.mall_third_category_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout.
      return new ViewMallThirdCategoryBinding((RelativeLayout) rootView, maskView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
