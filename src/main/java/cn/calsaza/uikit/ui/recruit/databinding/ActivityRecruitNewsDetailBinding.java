/*
 * Gives typed access to the views of the activity_recruit_news_detail layout. The inflate
 * overloads create the tree from that resource and always finish in bind. bind resolves eight
 * child views by id one after another, and the private constructor only runs once all eight are
 * non-null. The first id that cannot be found stops the lookup and is reported by name in a
 * NullPointerException. bind also casts the root to LinearLayout, so the layout's outermost
 * element must be one.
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

import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsDetailInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsDetailTitleBar;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the activity_recruit_news_detail layout.
 */
public final class ActivityRecruitNewsDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as a LinearLayout; getRoot exposes it so the caller can install
   * or attach the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMoreHot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecruitNewsDetailTitleBar titleBar;

  @NonNull
  public final RecruitNewsDetailInfoView detailView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvLoadNothing;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  /**
   * Only bind calls this, after every lookup succeeded, so none of the eight public fields is ever
   * null.
   */
  private ActivityRecruitNewsDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMoreHot, @NonNull RecyclerView recyclerView, @NonNull LoadingView loadingView, @NonNull RecruitNewsDetailTitleBar titleBar, @NonNull RecruitNewsDetailInfoView detailView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvLoadNothing, @NonNull ConsecutiveScrollView scrollView) {
    this.rootView = rootView;
    this.tvMoreHot = tvMoreHot;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.titleBar = titleBar;
    this.detailView = detailView;
    this.refreshLayout = refreshLayout;
    this.tvLoadNothing = tvLoadNothing;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecruitNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching: the root keeps
    // no parent-derived layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent only supplies layout params, and
    // attaching happens in the next step, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_recruit_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecruitNewsDetailBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after an early break the error message can name exactly the
    // view that was missing.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below it.
    missingId: {
      id = R.id.tvMoreHot;
      // The search covers the children of rootView and their subtrees; the result is cast to
      // TextView, so a view of another type with this id throws ClassCastException.
      TextView tvMoreHot = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreHot == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RecruitNewsDetailTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.detailView;
      RecruitNewsDetailInfoView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvLoadNothing;
      TextView tvLoadNothing = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadNothing == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The order of the constructor arguments must match its parameter list; a swap between two
      // same-typed views, such as tvMoreHot and tvLoadNothing, would still compile.
      return new ActivityRecruitNewsDetailBinding((LinearLayout) rootView, tvMoreHot, recyclerView, loadingView, titleBar, detailView, refreshLayout, tvLoadNothing, scrollView);
    }
    // Reached only through a break, with id set to the first view that was not found;
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
