/*
 * Wraps the inflated news-group list item and its one required child, a MallNewsGroupView. Callers
 * either inflate the layout through an inflate overload, and both overloads end in bind, or hand
 * an existing root view straight to bind. bind checks that the child exists and returns a holder
 * with a direct reference to it, so no later lookups are needed.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mall.widget.MallNewsGroupView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_mall_news_group layout.
 */
public final class RecyclerItemMallNewsGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MallNewsGroupView newsGroupView;

  private RecyclerItemMallNewsGroupBinding(@NonNull LinearLayout rootView, @NonNull MallNewsGroupView newsGroupView) {
    this.rootView = rootView;
    this.newsGroupView = newsGroupView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMallNewsGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemMallNewsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater size the root with the parent's layout
    // params; the root is added to parent by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_item_mall_news_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMallNewsGroupBinding bind(@NonNull View rootView) {
    int id;
    // The label lets a failed lookup jump past the return; id still holds the id that failed, so
    // the exception below names that exact view.
    missingId: {
      id = R.id.mall_news_group_view;
      MallNewsGroupView newsGroupView = ViewBindings.findChildViewById(rootView, id);
      if (newsGroupView == null) {
        break missingId;
      }

      return new RecyclerItemMallNewsGroupBinding((LinearLayout) rootView, newsGroupView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
