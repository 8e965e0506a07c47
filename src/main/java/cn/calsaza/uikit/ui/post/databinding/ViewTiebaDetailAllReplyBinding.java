/*
 * Wraps a view tree rooted at a RelativeLayout and exposes eleven child views as final fields,
 * among them a SmartRefreshLayout, a RecyclerView and several project widgets. Instances come only
 * from bind, since the constructor is private; the inflate overloads inflate the layout and pass
 * its root there. bind searches for each child in field order and keeps the ID being searched in a
 * single variable. On the first miss it leaves a labeled block to throw a NullPointerException
 * naming that ID, so a wrapper exists only when all eleven views were found.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.post.widget.TiebaDetailReplyView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_tieba_detail_all_reply layout.
 */
public final class ViewTiebaDetailAllReplyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so anything beyond the View API needs a cast by the caller.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView toggleButton;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final TiebaDetailReplyView replyView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingFooter noMoreView;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ViewTiebaDetailAllReplyBinding(@NonNull RelativeLayout rootView, @NonNull View mask, @NonNull LinearLayout container, @NonNull TextView titleText, @NonNull ImageView toggleButton, @NonNull SmartRefreshLayout refreshLayout, @NonNull ConsecutiveScrollView scrollView, @NonNull TiebaDetailReplyView replyView, @NonNull TextView countText, @NonNull RecyclerView recyclerView, @NonNull LoadingFooter noMoreView, @NonNull LinearLayout bottomBar) {
    this.rootView = rootView;
    this.mask = mask;
    this.container = container;
    this.titleText = titleText;
    this.toggleButton = toggleButton;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.replyView = replyView;
    this.countText = countText;
    this.recyclerView = recyclerView;
    this.noMoreView = noMoreView;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTiebaDetailAllReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTiebaDetailAllReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added by hand, so
    // the returned view is the layout root, which bind casts.
    View root = inflater.inflate(R.layout.view_tieba_detail_all_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaDetailAllReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup writes its ID into id first. For example, if only refreshLayout is absent,
      // mask through toggleButton are found, id then holds R.id.refreshLayout, the block breaks,
      // and the message names refreshLayout.
      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ImageView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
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

      id = R.id.replyView;
      TiebaDetailReplyView replyView = ViewBindings.findChildViewById(rootView, id);
      if (replyView == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The generic lookup is assigned to a LoadingFooter, so a view of another type at this ID
      // fails with ClassCastException at this assignment.
      id = R.id.noMoreView;
      LoadingFooter noMoreView = ViewBindings.findChildViewById(rootView, id);
      if (noMoreView == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // An unchecked cast: a root that is not a RelativeLayout throws ClassCastException even
      // though every child was found.
      return new ViewTiebaDetailAllReplyBinding((RelativeLayout) rootView, mask, container, titleText, toggleButton, refreshLayout, scrollView, replyView, countText, recyclerView, noMoreView, bottomBar);
    }
    // Only reachable via a break, which means one of the eleven lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
