/*
 * Typed handles to the views of the activity_recruit_news_search layout. inflate creates the tree
 * from that resource, attaches it to a parent only on request, and passes its root to bind. bind
 * looks up seven child views by id in a fixed order and builds the instance only when all of them
 * are present. Otherwise it reports the first missing id in a NullPointerException. The root must
 * be a LinearLayout, as bind casts it.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairSearchListTitleBar;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the activity_recruit_news_search layout.
 */
public final class ActivityRecruitNewsSearchBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned as a LinearLayout by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvLoadNothing;

  @NonNull
  public final TextView tvMoreHot;

  /**
   * Both list views share the RecyclerView type, so the fields rvPrimary and rvSecondary can only
   * be told apart by the id bind used to find them.
   */
  @NonNull
  public final RecyclerView rvSecondary;

  @NonNull
  public final RecruitJobFairSearchListTitleBar titleBar;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final RecyclerView rvPrimary;

  /**
   * Private, so only bind creates instances, and only once all seven views have been found.
   */
  private ActivityRecruitNewsSearchBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvLoadNothing, @NonNull TextView tvMoreHot, @NonNull RecyclerView rvSecondary, @NonNull RecruitJobFairSearchListTitleBar titleBar, @NonNull ConsecutiveScrollView scrollView, @NonNull RecyclerView rvPrimary) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.tvLoadNothing = tvLoadNothing;
    this.tvMoreHot = tvMoreHot;
    this.rvSecondary = rvSecondary;
    this.titleBar = titleBar;
    this.scrollView = scrollView;
    this.rvPrimary = rvPrimary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecruitNewsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller must place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitNewsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only shapes the root's layout params;
    // attaching is done by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recruit_news_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecruitNewsSearchBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so at the throw it names the lookup that failed.
    int id;
    // A null from any lookup breaks out of this labeled block; the return is reached only when all
    // seven checks pass.
    missingId: {
      id = R.id.refreshLayout;
      // findChildViewById searches below rootView rather than rootView itself, and casts the match
      // to SmartRefreshLayout; a different view type with this id fails with ClassCastException.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvLoadNothing;
      TextView tvLoadNothing = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadNothing == null) {
        break missingId;
      }

      id = R.id.tvMoreHot;
      TextView tvMoreHot = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreHot == null) {
        break missingId;
      }

      id = R.id.rvSecondary;
      RecyclerView rvSecondary = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondary == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RecruitJobFairSearchListTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.rvPrimary;
      RecyclerView rvPrimary = ViewBindings.findChildViewById(rootView, id);
      if (rvPrimary == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child was found, so a root of
      // another type fails with ClassCastException at this point.
      return new ActivityRecruitNewsSearchBinding((LinearLayout) rootView, refreshLayout, tvLoadNothing, tvMoreHot, rvSecondary, titleBar, scrollView, rvPrimary);
    }
    // getResourceName turns the failing id into its full package:type/entry name, for example one
    // ending in ":id/rvPrimary" when that list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
