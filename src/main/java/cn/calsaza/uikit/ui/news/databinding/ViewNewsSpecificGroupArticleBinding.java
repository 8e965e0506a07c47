/*
 * Binds a group article section: a LinearLayout root holding a divider, a FrameLayout container, a
 * RecyclerView, and two TextViews for the title and a more label. inflate creates it from
 * LayoutIds.view_news_specific_group_article and hands the root to bind. bind resolves the five
 * ids in a fixed order and throws at the first one not found, so a constructed binding never holds
 * a null field.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class ViewNewsSpecificGroupArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Taken from header_text, while RecyclerItemNewsSpecificDetailGroupBinding takes its titleText
   * from group_text.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Taken from group_text, the id the detail group item uses for its title, so the same id plays a
   * different role in this layout.
   */
  @NonNull
  public final TextView moreText;

  private ViewNewsSpecificGroupArticleBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull FrameLayout container, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull TextView moreText) {
    this.rootView = rootView;
    this.divider = divider;
    this.container = container;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.moreText = moreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewsSpecificGroupArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_news_specific_group_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewsSpecificGroupArticleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // If divider, group_container and group_list are found but header_text is not, id is
    // ViewIds.header_text at the break and group_text is never checked.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.group_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.group_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.header_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.group_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check.
      return new ViewNewsSpecificGroupArticleBinding((LinearLayout) rootView, divider, container,
          recyclerView, titleText, moreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
