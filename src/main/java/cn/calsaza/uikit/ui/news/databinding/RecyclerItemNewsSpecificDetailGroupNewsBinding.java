/*
 * Binds one news row in a group: a FrameLayout root with a divider, a cover image, and three text
 * views for title, source and time. bind looks up divider, cover_image, news_title, news_source
 * and news_time in that order. The first null ends the search and throws with that id's resource
 * name, so the constructor only ever receives five found views.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class RecyclerItemNewsSpecificDetailGroupNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A plain View with id divider; ViewNewsSpecificGroupArticleBinding binds the same id, each
   * under its own root.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView timeText;

  private RecyclerItemNewsSpecificDetailGroupNewsBinding(@NonNull FrameLayout rootView,
      @NonNull View divider, @NonNull ImageView cover, @NonNull TextView titleText,
      @NonNull TextView sourceText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.divider = divider;
    this.cover = cover;
    this.titleText = titleText;
    this.sourceText = sourceText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemNewsSpecificDetailGroupNewsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach split as the other bindings: the parent supplies layout params
    // during inflation but is added to only through addView when attachToParent is true.
    View root = inflater.inflate(LayoutIds.recycler_item_news_specific_detail_group_news, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemNewsSpecificDetailGroupNewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // Five lookups share one id variable; for example, if news_source is the first null result, id
    // is ViewIds.news_source and news_time is never searched for.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.cover_image;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.news_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.news_source;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = ViewIds.news_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root to be a FrameLayout.
      return new RecyclerItemNewsSpecificDetailGroupNewsBinding((FrameLayout) rootView, divider,
          cover, titleText, sourceText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
