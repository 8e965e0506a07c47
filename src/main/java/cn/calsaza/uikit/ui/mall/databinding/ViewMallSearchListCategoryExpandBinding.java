/*
 * Wraps the expandable category panel of the mall search list: a mask view, a content
 * RelativeLayout and two RecyclerViews, first and second. The inflate overloads inflate the layout
 * and call bind. bind resolves the four children in order and returns a holder with the
 * RelativeLayout root, or throws naming the first child that is absent.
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
 * Typed handles to the views of the view_mall_search_list_category_expand layout.
 */
public final class ViewMallSearchListCategoryExpandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View viewMask;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RecyclerView recyclerFirst;

  @NonNull
  public final RecyclerView recyclerSecond;

  private ViewMallSearchListCategoryExpandBinding(@NonNull RelativeLayout rootView, @NonNull View viewMask, @NonNull RelativeLayout layoutContent, @NonNull RecyclerView recyclerFirst, @NonNull RecyclerView recyclerSecond) {
    this.rootView = rootView;
    this.viewMask = viewMask;
    this.layoutContent = layoutContent;
    this.recyclerFirst = recyclerFirst;
    this.recyclerSecond = recyclerSecond;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMallSearchListCategoryExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMallSearchListCategoryExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below rather than by the inflater, so the root
    // still gets the parent's layout params when it is not attached.
    View root = inflater.inflate(R.layout.view_mall_search_list_category_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMallSearchListCategoryExpandBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run mask, content, first, second. The first null result breaks out with id
    // still set to that view's id; for example, a missing second list reports
    // mall_category_expand_second.
    missingId: {
      id = R.id.mall_category_expand_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.mall_category_expand_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.mall_category_expand_first;
      RecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFirst == null) {
        break missingId;
      }

      id = R.id.mall_category_expand_second;
      RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSecond == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind must be given this layout's own root.
      return new ViewMallSearchListCategoryExpandBinding((RelativeLayout) rootView, viewMask, layoutContent, recyclerFirst, recyclerSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
