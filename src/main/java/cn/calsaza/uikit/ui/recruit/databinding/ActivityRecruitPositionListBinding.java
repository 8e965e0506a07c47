/*
 * Gives a screen typed, final references to the views of the activity_recruit_position_list
 * layout, so it can reach them without searching the view tree again. inflate builds the tree and
 * hands its root to bind, which looks up every required child by id in a fixed order and throws on
 * the first one that is absent. Only when every lookup succeeds does bind call the private
 * constructor, which stores each view in a public final field. Field names do not follow the ids:
 * which id feeds which field is set by the local variable in bind and by its position in the
 * constructor call.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListTitleBar;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.ShadowLayout;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.IdRes;
import res.LayoutIds;

/**
 * All references are set once in the constructor and never change, so a binding always matches the
 * one view tree it was built from; a new tree needs a new bind or inflate call.
 */
public final class ActivityRecruitPositionListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CheckBox checkBoxFifth;

  /**
   * Filled from the view with id check_box_first, which bind holds as checkBoxFirst.
   */
  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final CheckBox checkBoxFourth;

  @NonNull
  public final CheckBox checkBoxSecond;

  @NonNull
  public final CheckBox checkBoxThird;

  @NonNull
  public final LoadingFooter footer;

  /**
   * Filled from the FrameLayout with id layout_third.
   */
  @NonNull
  public final FrameLayout layoutSelectAll;

  @NonNull
  public final RelativeLayout layoutSort;

  @NonNull
  public final RelativeLayout layoutSelection;

  /**
   * Filled from layout_first.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutDeliveryAction;

  @NonNull
  public final RelativeLayout layoutPositionNature;

  @NonNull
  public final RelativeLayout layoutArea;

  @NonNull
  public final LinearLayout layoutFilter;

  @NonNull
  public final LinearLayout layoutNoMore;

  /**
   * Filled from recycler_view_first; rvPartTime comes from recycler_view_second.
   */
  @NonNull
  public final RecyclerView rvPosition;

  @NonNull
  public final RecyclerView rvPartTime;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final ShadowLayout btnBatchDelivery;

  /**
   * Filled from text_view_third, by way of the local textViewEight in bind.
   */
  @NonNull
  public final TextView btnDeliver;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Filled from text_view_first, not from a ninth id.
   */
  @NonNull
  public final TextView textViewNine;

  /**
   * Filled from text_view_fourteenth.
   */
  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvSelection;

  /**
   * Filled from text_view_eleventh.
   */
  @NonNull
  public final TextView textViewTen;

  @NonNull
  public final TextView tvPositionNature;

  @NonNull
  public final TextView tvPartTimeTitle;

  @NonNull
  public final RecruitPositionListTitleBar titleBar;

  /**
   * Private, so bind is the only way to build a binding, and every argument has passed its null
   * check first. Several parameters share a type, so swapping two TextView or RelativeLayout
   * arguments in bind's call still compiles but wires the wrong view into a field.
   */
  private ActivityRecruitPositionListBinding(@NonNull RelativeLayout root,
      @NonNull CheckBox checkBoxFifth, @NonNull CheckBox checkBoxFirst,
      @NonNull CheckBox checkBoxFourth, @NonNull CheckBox checkBoxSecond,
      @NonNull CheckBox checkBoxThird, @NonNull LoadingFooter footer,
      @NonNull FrameLayout frameLayout, @NonNull RelativeLayout layoutFive,
      @NonNull RelativeLayout layoutFour, @NonNull RelativeLayout layoutOne,
      @NonNull RelativeLayout layoutSix, @NonNull RelativeLayout layoutThree,
      @NonNull RelativeLayout layoutTwo, @NonNull LinearLayout linearLayoutOne,
      @NonNull LinearLayout linearLayoutTwo, @NonNull RecyclerView recyclerViewOne,
      @NonNull RecyclerView recyclerViewTwo, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ConsecutiveScrollView scrollView, @NonNull ShadowLayout shadowLayout,
      @NonNull TextView textViewEight, @NonNull TextView textViewFive,
      @NonNull TextView textViewFour, @NonNull TextView textViewNine, @NonNull TextView textViewOne,
      @NonNull TextView textViewSeven, @NonNull TextView textViewSix, @NonNull TextView textViewTen,
      @NonNull TextView textViewThree, @NonNull TextView textViewTwo,
      @NonNull RecruitPositionListTitleBar titleBar) {
    this.root = root;
    this.checkBoxFifth = checkBoxFifth;
    this.cbSelectAll = checkBoxFirst;
    this.checkBoxFourth = checkBoxFourth;
    this.checkBoxSecond = checkBoxSecond;
    this.checkBoxThird = checkBoxThird;
    this.footer = footer;
    this.layoutSelectAll = frameLayout;
    this.layoutSort = layoutFive;
    this.layoutSelection = layoutFour;
    this.layoutRoot = layoutOne;
    this.layoutDeliveryAction = layoutSix;
    this.layoutPositionNature = layoutThree;
    this.layoutArea = layoutTwo;
    this.layoutFilter = linearLayoutOne;
    this.layoutNoMore = linearLayoutTwo;
    this.rvPosition = recyclerViewOne;
    this.rvPartTime = recyclerViewTwo;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.btnBatchDelivery = shadowLayout;
    this.btnDeliver = textViewEight;
    this.tvSelectedCount = textViewFive;
    this.tvSelectAll = textViewFour;
    this.textViewNine = textViewNine;
    this.tvArea = textViewOne;
    this.tvSort = textViewSeven;
    this.tvSelection = textViewSix;
    this.textViewTen = textViewTen;
    this.tvPositionNature = textViewThree;
    this.tvPartTimeTitle = textViewTwo;
    this.titleBar = titleBar;
  }

  /**
   * Returns the same instance on every call: the view bind was given.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The inflated root; layoutSix is the bottom delivery bar inside it.
    return root;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent, the root gets no container
   * layout params and stays detached until the caller adds it.
   */
  @NonNull
  public static ActivityRecruitPositionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitPositionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: with true, LayoutInflater returns the parent rather than
    // the inflated root, and bind would then cast and search the wrong view. Attaching is done by
    // addView below instead, and parent is still passed so that the root's layout params fit it.
    View root = inflater.inflate(LayoutIds.activity_recruit_position_list, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout containing every id below; the cast happens in the
   * return, so a root of another type fails with ClassCastException only after all lookups have
   * passed.
   */
  @NonNull
  public static ActivityRecruitPositionListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each null result breaks out of this block straight to the error below; falling through to
    // the return means every view was found. With several views absent, only the first in this
    // order is reported: if both check_box_fifth and title_bar are missing, the message names
    // check_box_fifth.
    missingId: {
      id = IdRes.check_box_fifth;
      CheckBox checkBoxFifth = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFifth == null) {
        break missingId;
      }

      id = IdRes.check_box_first;
      CheckBox checkBoxFirst = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFirst == null) {
        break missingId;
      }

      id = IdRes.check_box_fourth;
      CheckBox checkBoxFourth = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFourth == null) {
        break missingId;
      }

      id = IdRes.check_box_second;
      CheckBox checkBoxSecond = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSecond == null) {
        break missingId;
      }

      id = IdRes.check_box_third;
      CheckBox checkBoxThird = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxThird == null) {
        break missingId;
      }

      id = IdRes.scroll_view;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = IdRes.loading_footer;
      LoadingFooter footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // layout_first feeds layoutOne, which the constructor stores in layoutRoot.
      id = IdRes.layout_first;
      RelativeLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = IdRes.shadow_layout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = IdRes.layout_second;
      RelativeLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = IdRes.layout_third;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = IdRes.layout_fourth;
      RelativeLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = IdRes.layout_fifth;
      LinearLayout linearLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOne == null) {
        break missingId;
      }

      id = IdRes.layout_sixth;
      RelativeLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = IdRes.layout_seventh;
      LinearLayout linearLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTwo == null) {
        break missingId;
      }

      id = IdRes.layout_eighth;
      RelativeLayout layoutFive = ViewBindings.findChildViewById(rootView, id);
      if (layoutFive == null) {
        break missingId;
      }

      id = IdRes.recycler_view_first;
      RecyclerView recyclerViewOne = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOne == null) {
        break missingId;
      }

      id = IdRes.recycler_view_second;
      RecyclerView recyclerViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTwo == null) {
        break missingId;
      }

      id = IdRes.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The bottom delivery bar, shown only in delivery mode.
      id = IdRes.layout_ninth;
      RelativeLayout layoutSix = ViewBindings.findChildViewById(rootView, id);
      if (layoutSix == null) {
        break missingId;
      }

      id = IdRes.text_view_first;
      TextView textViewNine = ViewBindings.findChildViewById(rootView, id);
      if (textViewNine == null) {
        break missingId;
      }

      id = IdRes.text_view_second;
      TextView textViewFive = ViewBindings.findChildViewById(rootView, id);
      if (textViewFive == null) {
        break missingId;
      }

      id = IdRes.text_view_third;
      // text_view_third lands in textViewEight and then in btnDeliver; the local names follow the
      // constructor's parameters, not the ids.
      TextView textViewEight = ViewBindings.findChildViewById(rootView, id);
      if (textViewEight == null) {
        break missingId;
      }

      id = IdRes.text_view_sixth;
      TextView textViewFour = ViewBindings.findChildViewById(rootView, id);
      if (textViewFour == null) {
        break missingId;
      }

      id = IdRes.text_view_seventh;
      TextView textViewSix = ViewBindings.findChildViewById(rootView, id);
      if (textViewSix == null) {
        break missingId;
      }

      id = IdRes.text_view_eighth;
      TextView textViewThree = ViewBindings.findChildViewById(rootView, id);
      if (textViewThree == null) {
        break missingId;
      }

      id = IdRes.text_view_eleventh;
      TextView textViewTen = ViewBindings.findChildViewById(rootView, id);
      if (textViewTen == null) {
        break missingId;
      }

      id = IdRes.text_view_twelfth;
      TextView textViewSeven = ViewBindings.findChildViewById(rootView, id);
      if (textViewSeven == null) {
        break missingId;
      }

      id = IdRes.text_view_fourteenth;
      TextView textViewOne = ViewBindings.findChildViewById(rootView, id);
      if (textViewOne == null) {
        break missingId;
      }

      id = IdRes.text_view_fifteenth;
      TextView textViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTwo == null) {
        break missingId;
      }

      id = IdRes.title_bar;
      RecruitPositionListTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Arguments are matched by position: checkBoxFirst is the third argument and becomes
      // cbSelectAll, and layoutOne is the eleventh and becomes layoutRoot.
      return new ActivityRecruitPositionListBinding((RelativeLayout) rootView, checkBoxFifth,
          checkBoxFirst, checkBoxFourth, checkBoxSecond, checkBoxThird, footer, frameLayout,
          layoutFive, layoutFour, layoutOne, layoutSix, layoutThree, layoutTwo, linearLayoutOne,
          linearLayoutTwo, recyclerViewOne, recyclerViewTwo, refreshLayout, scrollView,
          shadowLayout, textViewEight, textViewFive, textViewFour, textViewNine, textViewOne,
          textViewSeven, textViewSix, textViewTen, textViewThree, textViewTwo, titleBar);
    }
    // getResourceName turns the numeric id back into its full resource name for the message, so
    // the error names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
