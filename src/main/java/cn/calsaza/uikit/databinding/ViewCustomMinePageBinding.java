/*
 * Binds the mine page layout under a LinearLayout root. It holds typed references to the gradient
 * views, member card image, page background, scroll containers, refresh layout, sticky title bar
 * and top container. inflate builds the tree and passes its root to bind. bind looks up the ten
 * ids in a fixed order, casting each to its field type, and calls the private constructor only
 * after all of them succeed. Several field types come from libraries or custom widgets, so the
 * layout must declare those classes or subclasses under these ids, or bind fails with
 * ClassCastException.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mine.widget.MineStickyTopBar;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_mine_page layout.
 */
public final class ViewCustomMinePageBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as LinearLayout rather than
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View gradientEndView;

  @NonNull
  public final View gradientMiddleView;

  @NonNull
  public final View gradientStartView;

  @NonNull
  public final ImageView memberCardBg;

  @NonNull
  public final HomeNestedScrollView nestedScrollView;

  @NonNull
  public final View pageBgView;

  /**
   * Typed as the SmartRefreshLayout class from the refresh library, so its API is usable without
   * casts.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConsecutiveScrollerLayout scrollerLayout;

  @NonNull
  public final MineStickyTopBar titleBar;

  @NonNull
  public final FrameLayout topContainer;

  /**
   * The three gradient views and pageBgView are all plain View. Their order here and in the call
   * from bind must match, because a swap compiles without error.
   */
  private ViewCustomMinePageBinding(@NonNull LinearLayout rootView, @NonNull View gradientEndView, @NonNull View gradientMiddleView, @NonNull View gradientStartView, @NonNull ImageView memberCardBg, @NonNull HomeNestedScrollView nestedScrollView, @NonNull View pageBgView, @NonNull SmartRefreshLayout refreshLayout, @NonNull ConsecutiveScrollerLayout scrollerLayout, @NonNull MineStickyTopBar titleBar, @NonNull FrameLayout topContainer) {
    this.rootView = rootView;
    this.gradientEndView = gradientEndView;
    this.gradientMiddleView = gradientMiddleView;
    this.gradientStartView = gradientStartView;
    this.memberCardBg = memberCardBg;
    this.nestedScrollView = nestedScrollView;
    this.pageBgView = pageBgView;
    this.refreshLayout = refreshLayout;
    this.scrollerLayout = scrollerLayout;
    this.titleBar = titleBar;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomMinePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches through addView instead of inflating with attachToRoot true. This keeps root pointing
   * at the inflated LinearLayout that bind needs; the inflater would otherwise return parent.
   */
  @NonNull
  public static ViewCustomMinePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_mine_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomMinePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gradientEndView;
      View gradientEndView = ViewBindings.findChildViewById(rootView, id);
      if (gradientEndView == null) {
        break missingId;
      }

      id = R.id.gradientMiddleView;
      View gradientMiddleView = ViewBindings.findChildViewById(rootView, id);
      if (gradientMiddleView == null) {
        break missingId;
      }

      id = R.id.gradientStartView;
      View gradientStartView = ViewBindings.findChildViewById(rootView, id);
      if (gradientStartView == null) {
        break missingId;
      }

      id = R.id.memberCardBg;
      ImageView memberCardBg = ViewBindings.findChildViewById(rootView, id);
      if (memberCardBg == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // The cast to HomeNestedScrollView happens at this assignment. A view of a different class
      // under this id throws ClassCastException here instead of reaching the missing-view path.
      HomeNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pageBgView;
      View pageBgView = ViewBindings.findChildViewById(rootView, id);
      if (pageBgView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scrollerLayout;
      ConsecutiveScrollerLayout scrollerLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollerLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MineStickyTopBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topContainer;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      return new ViewCustomMinePageBinding((LinearLayout) rootView, gradientEndView, gradientMiddleView, gradientStartView, memberCardBg, nestedScrollView, pageBgView, refreshLayout, scrollerLayout, titleBar, topContainer);
    }
    // Example: if titleBar is absent but topContainer exists, id holds R.id.titleBar here and
    // topContainer is never looked up. getResourceName turns the id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
