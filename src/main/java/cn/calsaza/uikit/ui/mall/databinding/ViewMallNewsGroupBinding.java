/*
 * Wraps the news-group block, which holds a header image, a more TextView and a RecyclerView for
 * the news entries, all inside a LinearLayout root. Both inflate overloads end in bind. bind
 * resolves the three children in a fixed order and returns one holder, or throws for the first
 * child it cannot find.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_mall_news_group layout.
 */
public final class ViewMallNewsGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView moreView;

  @NonNull
  public final RecyclerView newsRecyclerView;

  private ViewMallNewsGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView headerImage, @NonNull TextView moreView, @NonNull RecyclerView newsRecyclerView) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.moreView = moreView;
    this.newsRecyclerView = newsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMallNewsGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMallNewsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params; the root joins it through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_mall_news_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMallNewsGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run header, then more, then list. If only the list is missing, the first two lookups
    // succeed and id is mall_news_group_list at the break, so that name appears in the message.
    missingId: {
      id = R.id.mall_news_group_header;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.mall_news_group_more;
      TextView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.mall_news_group_list;
      RecyclerView newsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newsRecyclerView == null) {
        break missingId;
      }

      // rootView has to be this layout's LinearLayout root, or the cast throws.
      return new ViewMallNewsGroupBinding((LinearLayout) rootView, headerImage, moreView, newsRecyclerView);
    }
    // Reached only through a break, when id names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
