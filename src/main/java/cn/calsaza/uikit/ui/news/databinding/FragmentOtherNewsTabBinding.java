/*
 * Gives typed access to a refreshable list layout whose SmartRefreshLayout root holds a
 * LoadingFooter and a GlideRecyclerView. bind looks up the footer and then the list, throws a
 * NullPointerException naming the first missing id, and otherwise builds a binding in which
 * refreshLayout and getRoot give the root. inflate creates the layout and always passes its root
 * through bind.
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
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentOtherNewsTabBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LoadingFooter loadingFooter;

  @NonNull
  public final GlideRecyclerView glideRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentOtherNewsTabBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull LoadingFooter footView, @NonNull GlideRecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.loadingFooter = footView;
    this.glideRecyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherNewsTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.footView;
      LoadingFooter footView = ViewBindings.findChildViewById(rootView, id);
      if (footView == null) {
        break missingId;
      }

      id = ViewIds.otherNewsRecyclerView;
      // findChildViewById is generic, so the cast to GlideRecyclerView happens at this assignment;
      // a view of another class under otherNewsRecyclerView throws ClassCastException instead of
      // returning null.
      GlideRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout is the root view itself, cast instead of searched for.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentOtherNewsTabBinding((SmartRefreshLayout) rootView, footView, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentOtherNewsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here; the view is added to it below when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_other_news_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
