/*
 * Finds the views of activity_tieba_info by ID and stores them in final fields. Both inflate
 * overloads end in bind, which walks eleven required IDs in a fixed order. bind either constructs
 * the binding or throws NullPointerException naming the first ID that is absent. The root has to
 * be a RelativeLayout for the final cast to succeed.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.post.widget.TiebaDetailCommentView;
import cn.calsaza.uikit.ui.post.widget.TiebaDetailInfoView;
import cn.calsaza.uikit.ui.post.widget.TiebaDetailShimmerView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the activity_tieba_info layout.
 */
public final class ActivityTiebaInfoBinding implements ViewBinding {
  /**
   * Only the root is private and reached through getRoot; the eleven child views are public final
   * and assigned once in the constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ModuleTitleBar titleBar;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView tvWriteComment;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final TiebaDetailInfoView infoView;

  @NonNull
  public final TiebaDetailCommentView commentView;

  @NonNull
  public final LoadingFooter footer;

  @NonNull
  public final TiebaDetailShimmerView shimmerView;

  @NonNull
  public final FrameLayout fullscreenContainer;

  /**
   * Private and called only from bind once every view has been found, so no field is ever null.
   */
  private ActivityTiebaInfoBinding(@NonNull RelativeLayout rootView, @NonNull ModuleTitleBar titleBar, @NonNull LinearLayout bottomBar, @NonNull TextView tvWriteComment, @NonNull TextView tvCommentCount, @NonNull SmartRefreshLayout refreshLayout, @NonNull ConsecutiveScrollView scrollView, @NonNull TiebaDetailInfoView infoView, @NonNull TiebaDetailCommentView commentView, @NonNull LoadingFooter footer, @NonNull TiebaDetailShimmerView shimmerView, @NonNull FrameLayout fullscreenContainer) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.bottomBar = bottomBar;
    this.tvWriteComment = tvWriteComment;
    this.tvCommentCount = tvCommentCount;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.infoView = infoView;
    this.commentView = commentView;
    this.footer = footer;
    this.shimmerView = shimmerView;
    this.fullscreenContainer = fullscreenContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout attributes get no LayoutParams from a container, and
   * the view stays detached.
   */
  @NonNull
  public static ActivityTiebaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTiebaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here. A non-null parent only shapes its LayoutParams,
    // and addView below attaches it when attachToParent is true, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_tieba_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTiebaInfoBinding bind(@NonNull View rootView) {
    // Tracks the ID under test so that after a break it names the missing view.
    int id;
    // A break anywhere in this block skips the return and lands on the throw after it.
    missingId: {
      id = R.id.titleBar;
      // The search covers the root's descendants but not the root itself.
      ModuleTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.tvWriteComment;
      TextView tvWriteComment = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteComment == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.infoView;
      TiebaDetailInfoView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.commentView;
      TiebaDetailCommentView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.footer;
      LoadingFooter footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.shimmerView;
      TiebaDetailShimmerView shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.fullscreenContainer;
      FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContainer == null) {
        break missingId;
      }

      // Reached only after all eleven views were found; the cast fails with ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityTiebaInfoBinding((RelativeLayout) rootView, titleBar, bottomBar, tvWriteComment, tvCommentCount, refreshLayout, scrollView, infoView, commentView, footer, shimmerView, fullscreenContainer);
    }
    // Example: if footer is missing, titleBar through commentView are checked first and pass, then
    // id is R.id.footer when the break happens, so the message names footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
