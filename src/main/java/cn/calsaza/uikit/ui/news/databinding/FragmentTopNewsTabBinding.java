/*
 * Holds typed references to the views of the top news tab layout, whose root is a
 * SmartRefreshLayout. inflate builds the view tree from LayoutIds.fragment_top_news_tab and hands
 * its root to bind. bind looks up nine descendants by id in a fixed order and passes them, with
 * the root, to the private constructor. If any lookup returns null, bind throws instead of
 * returning a partly filled binding, so every public field is non-null once an instance exists.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.base.GlideRecyclerView;
import res.LayoutIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.widget.NewsAutoBannerLayout;
import cn.calsaza.uikit.ui.news.widget.NewsHomeTopLayout;
import cn.calsaza.uikit.ui.news.widget.NewsMultiSpecificLayout;
import cn.calsaza.uikit.ui.news.widget.NewsSearchView;
import cn.calsaza.uikit.ui.news.widget.RecommendMediasLayout;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentTopNewsTabBinding implements ViewBinding {
  /**
   * The same object as refreshLayout: bind casts the one root view for both, so getRoot and
   * refreshLayout refer to one view.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final LoadingFooter footer;

  @NonNull
  public final NewsAutoBannerLayout bannerLayout;

  @NonNull
  public final RecommendMediasLayout mediasLayout;

  @NonNull
  public final NewsMultiSpecificLayout specificLayout;

  @NonNull
  public final NewsHomeTopLayout homeTopLayout;

  @NonNull
  public final GlideRecyclerView newsList;

  /**
   * Same class as newsList; the two are told apart only by id, news_list versus detail_list, so
   * swapping those ids in the layout would swap these fields.
   */
  @NonNull
  public final GlideRecyclerView detailList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final NewsSearchView searchView;

  private FragmentTopNewsTabBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ConsecutiveScrollView scrollView, @NonNull LoadingFooter footer,
      @NonNull NewsAutoBannerLayout bannerLayout, @NonNull RecommendMediasLayout mediasLayout,
      @NonNull NewsMultiSpecificLayout specificLayout, @NonNull NewsHomeTopLayout homeTopLayout,
      @NonNull GlideRecyclerView newsList, @NonNull GlideRecyclerView detailList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull NewsSearchView searchView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.footer = footer;
    this.bannerLayout = bannerLayout;
    this.mediasLayout = mediasLayout;
    this.specificLayout = specificLayout;
    this.homeTopLayout = homeTopLayout;
    this.newsList = newsList;
    this.detailList = detailList;
    this.refreshLayout = refreshLayout;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopNewsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root from parent without adding it; the addView below does the attaching. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.fragment_top_news_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopNewsTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // A break from this labelled block skips the constructor and lands on the throw below, with id
    // still holding the lookup that failed. For example, if scroll_view, loading_footer and
    // banner_layout are found but medias_layout is not, id equals ViewIds.medias_layout and the
    // message names that resource; the later lookups never run.
    missingId: {
      id = ViewIds.scroll_view;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.loading_footer;
      LoadingFooter footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.banner_layout;
      NewsAutoBannerLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = ViewIds.medias_layout;
      RecommendMediasLayout mediasLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediasLayout == null) {
        break missingId;
      }

      id = ViewIds.specific_layout;
      NewsMultiSpecificLayout specificLayout = ViewBindings.findChildViewById(rootView, id);
      if (specificLayout == null) {
        break missingId;
      }

      id = ViewIds.home_top_layout;
      NewsHomeTopLayout homeTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeTopLayout == null) {
        break missingId;
      }

      id = ViewIds.news_list;
      GlideRecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = ViewIds.detail_list;
      GlideRecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly, so a root that is not a
      // SmartRefreshLayout fails here with ClassCastException rather than the missing-view
      // exception.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = ViewIds.search_view;
      NewsSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new FragmentTopNewsTabBinding((SmartRefreshLayout) rootView, scrollView, footer,
          bannerLayout, mediasLayout, specificLayout, homeTopLayout, newsList, detailList,
          refreshLayout, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
