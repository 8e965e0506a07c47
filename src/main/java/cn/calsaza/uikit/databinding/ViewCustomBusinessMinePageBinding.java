/*
 * Holds the inflated view_custom_business_mine_page tree: a LinearLayout root and ten required
 * descendants, among them a SmartRefreshLayout, a HomeNestedScrollView, a
 * ConsecutiveScrollerLayout, a BusinessMineStickyTopBar and three gradient views. inflate parses
 * the layout and passes the root to bind. bind looks up the ten ids one after another and builds
 * the binding only when every one is found. The first absent id stops the lookup, and its resource
 * name goes into the thrown NullPointerException.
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

import cn.calsaza.uikit.ui.mine.widget.BusinessMineStickyTopBar;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_business_mine_page layout.
 */
public final class ViewCustomBusinessMinePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final View layoutBg;

  @NonNull
  public final ConsecutiveScrollerLayout layoutContainer;

  @NonNull
  public final FrameLayout layoutHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final HomeNestedScrollView scrollView;

  @NonNull
  public final BusinessMineStickyTopBar stickyBar;

  @NonNull
  public final View viewGradientBottom;

  @NonNull
  public final View viewGradientMiddle;

  @NonNull
  public final View viewGradientTop;

  private ViewCustomBusinessMinePageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBg, @NonNull View layoutBg, @NonNull ConsecutiveScrollerLayout layoutContainer, @NonNull FrameLayout layoutHeader, @NonNull SmartRefreshLayout refreshLayout, @NonNull HomeNestedScrollView scrollView, @NonNull BusinessMineStickyTopBar stickyBar, @NonNull View viewGradientBottom, @NonNull View viewGradientMiddle, @NonNull View viewGradientTop) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.layoutBg = layoutBg;
    this.layoutContainer = layoutContainer;
    this.layoutHeader = layoutHeader;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.stickyBar = stickyBar;
    this.viewGradientBottom = viewGradientBottom;
    this.viewGradientMiddle = viewGradientMiddle;
    this.viewGradientTop = viewGradientTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomBusinessMinePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no layout params from a
    // parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomBusinessMinePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false lets the root take the parent's layout params while
    // inflate returns the root rather than parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_custom_business_mine_page, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomBusinessMinePageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can read the last id tried.
    int id;
    // Each lookup first stores its id and breaks out on null, so the lookup order decides which id
    // the exception reports when several views are missing; if both ivBg and stickyBar are absent,
    // only ivBg is named.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.layoutBg;
      View layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      ConsecutiveScrollerLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      FrameLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HomeNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stickyBar;
      BusinessMineStickyTopBar stickyBar = ViewBindings.findChildViewById(rootView, id);
      if (stickyBar == null) {
        break missingId;
      }

      id = R.id.viewGradientBottom;
      View viewGradientBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientBottom == null) {
        break missingId;
      }

      id = R.id.viewGradientMiddle;
      View viewGradientMiddle = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientMiddle == null) {
        break missingId;
      }

      id = R.id.viewGradientTop;
      View viewGradientTop = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientTop == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ViewCustomBusinessMinePageBinding((LinearLayout) rootView, ivBg, layoutBg, layoutContainer, layoutHeader, refreshLayout, scrollView, stickyBar, viewGradientBottom, viewGradientMiddle, viewGradientTop);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
