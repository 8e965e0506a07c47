/*
 * Binds a short video tab layout: a SmartRefreshLayout root holding a LoadingFooter and a
 * GlideRecyclerView found under the shortVideoRecyclerView id. inflate creates the layout and
 * passes it to bind. bind checks both children in order, throws a NullPointerException naming the
 * first one absent, and otherwise returns a binding whose refreshLayout field is the same object
 * getRoot returns.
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

public final class FragmentShortVideoTabBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LoadingFooter loadingFooter;

  @NonNull
  public final GlideRecyclerView glideRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentShortVideoTabBinding(@NonNull SmartRefreshLayout rootView,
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
  public static FragmentShortVideoTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.footView;
      LoadingFooter footView = ViewBindings.findChildViewById(rootView, id);
      if (footView == null) {
        break missingId;
      }

      id = ViewIds.shortVideoRecyclerView;
      // The generic lookup casts to GlideRecyclerView here, so a view of another class under this
      // id throws ClassCastException rather than being reported as missing.
      GlideRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a SmartRefreshLayout throws
      // ClassCastException.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentShortVideoTabBinding((SmartRefreshLayout) rootView, footView, recyclerView,
          refreshLayout);
    }
    // Example: a layout lacking the list leaves id at ViewIds.shortVideoRecyclerView, whose
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentShortVideoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the inflated layout and not parent, which
    // keeps bind's root cast valid.
    View root = inflater.inflate(LayoutIds.fragment_short_video_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
