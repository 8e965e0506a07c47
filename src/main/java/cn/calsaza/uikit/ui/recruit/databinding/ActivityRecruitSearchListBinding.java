/*
 * Gives a screen typed, final references to the views of the activity_recruit_search_list layout,
 * including a ConsecutivePager, two RecruitSearchListTabView instances and a title bar. inflate
 * builds the tree and passes its root to bind, which finds each required child by id in a fixed
 * order and throws on the first one that is absent. Only a complete set reaches the private
 * constructor, which copies each view into the public final field named like its parameter. The id
 * each field comes from is set in bind, where names and ids often differ, such as layout_second
 * feeding layoutThree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitSearchListTabView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitSearchListTitleBar;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.ShadowLayout;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.IdRes;
import res.LayoutIds;

/**
 * Every field is final and set only in the constructor, so a binding stays tied to the single tree
 * it was built from.
 */
public final class ActivityRecruitSearchListBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CheckBox checkBoxOne;

  @NonNull
  public final CheckBox checkBoxThree;

  @NonNull
  public final CheckBox checkBoxTwo;

  @NonNull
  public final LoadingFooter footer;

  /**
   * Filled from layout_ninth; frameLayoutTwo comes from layout_third.
   */
  @NonNull
  public final FrameLayout frameLayoutOne;

  @NonNull
  public final FrameLayout frameLayoutTwo;

  /**
   * Filled from layout_tenth.
   */
  @NonNull
  public final RelativeLayout layoutFour;

  /**
   * Filled from layout_first.
   */
  @NonNull
  public final RelativeLayout layoutOne;

  /**
   * Filled from layout_second.
   */
  @NonNull
  public final RelativeLayout layoutThree;

  /**
   * Filled from layout_eighth.
   */
  @NonNull
  public final RelativeLayout layoutTwo;

  @NonNull
  public final LinearLayout linearLayoutOne;

  @NonNull
  public final LinearLayout linearLayoutTwo;

  @NonNull
  public final ConsecutivePager pager;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView textViewEight;

  @NonNull
  public final TextView textViewFive;

  @NonNull
  public final TextView textViewFour;

  @NonNull
  public final TextView textViewOne;

  @NonNull
  public final TextView textViewSeven;

  /**
   * Filled from text_view_tenth.
   */
  @NonNull
  public final TextView textViewSix;

  @NonNull
  public final TextView textViewThree;

  /**
   * Filled from text_view_ninth.
   */
  @NonNull
  public final TextView textViewTwo;

  @NonNull
  public final RecruitSearchListTabView tabViewOne;

  @NonNull
  public final RecruitSearchListTabView tabViewTwo;

  @NonNull
  public final RecruitSearchListTitleBar titleBar;

  /**
   * Parameters run in alphabetical order rather than lookup order (checkBoxThree comes before
   * checkBoxTwo), so bind's call has to follow this list and not the order in which the views are
   * found. Same-typed arguments that trade places still compile but bind the wrong views.
   */
  private ActivityRecruitSearchListBinding(@NonNull RelativeLayout root,
      @NonNull CheckBox checkBoxOne, @NonNull CheckBox checkBoxThree,
      @NonNull CheckBox checkBoxTwo, @NonNull LoadingFooter footer,
      @NonNull FrameLayout frameLayoutOne, @NonNull FrameLayout frameLayoutTwo,
      @NonNull RelativeLayout layoutFour, @NonNull RelativeLayout layoutOne,
      @NonNull RelativeLayout layoutThree, @NonNull RelativeLayout layoutTwo,
      @NonNull LinearLayout linearLayoutOne, @NonNull LinearLayout linearLayoutTwo,
      @NonNull ConsecutivePager pager, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ConsecutiveScrollView scrollView, @NonNull ShadowLayout shadowLayout,
      @NonNull TextView textViewEight, @NonNull TextView textViewFive,
      @NonNull TextView textViewFour, @NonNull TextView textViewOne,
      @NonNull TextView textViewSeven, @NonNull TextView textViewSix,
      @NonNull TextView textViewThree, @NonNull TextView textViewTwo,
      @NonNull RecruitSearchListTabView tabViewOne, @NonNull RecruitSearchListTabView tabViewTwo,
      @NonNull RecruitSearchListTitleBar titleBar) {
    this.root = root;
    this.checkBoxOne = checkBoxOne;
    this.checkBoxThree = checkBoxThree;
    this.checkBoxTwo = checkBoxTwo;
    this.footer = footer;
    this.frameLayoutOne = frameLayoutOne;
    this.frameLayoutTwo = frameLayoutTwo;
    this.layoutFour = layoutFour;
    this.layoutOne = layoutOne;
    this.layoutThree = layoutThree;
    this.layoutTwo = layoutTwo;
    this.linearLayoutOne = linearLayoutOne;
    this.linearLayoutTwo = linearLayoutTwo;
    this.pager = pager;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.shadowLayout = shadowLayout;
    this.textViewEight = textViewEight;
    this.textViewFive = textViewFive;
    this.textViewFour = textViewFour;
    this.textViewOne = textViewOne;
    this.textViewSeven = textViewSeven;
    this.textViewSix = textViewSix;
    this.textViewThree = textViewThree;
    this.textViewTwo = textViewTwo;
    this.tabViewOne = tabViewOne;
    this.tabViewTwo = tabViewTwo;
    this.titleBar = titleBar;
  }

  /**
   * Returns the same instance on every call: the view bind was given.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The inflated root; layoutOne is the bottom delivery bar inside it.
    return root;
  }

  /**
   * Same as inflate(inflater, null, false): the root is built without a parent and left detached
   * for the caller to attach.
   */
  @NonNull
  public static ActivityRecruitSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout's own root, which
    // bind needs; with true, LayoutInflater would return parent instead. The parent is still
    // passed so that the root gets layout params suited to it.
    View root = inflater.inflate(LayoutIds.activity_recruit_search_list, parent, false);
    // Attaching requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs rootView to be a RelativeLayout holding every id below; the cast happens only in the
   * final return, after all lookups succeed, so a wrong root type surfaces as ClassCastException.
   */
  @NonNull
  public static ActivityRecruitSearchListBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so it still carries the failed id after a break.
    int id;
    // The first null lookup breaks to the error path, so when several views are absent only the
    // earliest in this order is named; reaching the return means all were found.
    missingId: {
      id = IdRes.check_box_first;
      CheckBox checkBoxOne = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxOne == null) {
        break missingId;
      }

      id = IdRes.check_box_second;
      CheckBox checkBoxTwo = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTwo == null) {
        break missingId;
      }

      id = IdRes.check_box_third;
      CheckBox checkBoxThree = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxThree == null) {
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

      id = IdRes.shadow_layout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      // Here layout_second feeds layoutThree: this line, not the names, decides which view the
      // field layoutThree holds.
      id = IdRes.layout_second;
      RelativeLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = IdRes.layout_third;
      FrameLayout frameLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutTwo == null) {
        break missingId;
      }

      id = IdRes.layout_fifth;
      LinearLayout linearLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOne == null) {
        break missingId;
      }

      id = IdRes.layout_sixth;
      LinearLayout linearLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTwo == null) {
        break missingId;
      }

      id = IdRes.layout_eighth;
      RelativeLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      // layout_ninth is a FrameLayout here and becomes frameLayoutOne.
      id = IdRes.layout_ninth;
      FrameLayout frameLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutOne == null) {
        break missingId;
      }

      id = IdRes.layout_tenth;
      RelativeLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = IdRes.pager;
      ConsecutivePager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = IdRes.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The bottom delivery bar, shown only in batch mode.
      id = IdRes.layout_first;
      RelativeLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = IdRes.text_view_first;
      TextView textViewOne = ViewBindings.findChildViewById(rootView, id);
      if (textViewOne == null) {
        break missingId;
      }

      id = IdRes.text_view_third;
      TextView textViewThree = ViewBindings.findChildViewById(rootView, id);
      if (textViewThree == null) {
        break missingId;
      }

      id = IdRes.text_view_fourth;
      TextView textViewFour = ViewBindings.findChildViewById(rootView, id);
      if (textViewFour == null) {
        break missingId;
      }

      id = IdRes.text_view_fifth;
      TextView textViewFive = ViewBindings.findChildViewById(rootView, id);
      if (textViewFive == null) {
        break missingId;
      }

      // text_view_ninth fills textViewTwo, breaking the number pattern of its neighbours.
      id = IdRes.text_view_ninth;
      TextView textViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTwo == null) {
        break missingId;
      }

      id = IdRes.text_view_tenth;
      TextView textViewSix = ViewBindings.findChildViewById(rootView, id);
      if (textViewSix == null) {
        break missingId;
      }

      id = IdRes.text_view_twelfth;
      TextView textViewSeven = ViewBindings.findChildViewById(rootView, id);
      if (textViewSeven == null) {
        break missingId;
      }

      id = IdRes.text_view_thirteenth;
      TextView textViewEight = ViewBindings.findChildViewById(rootView, id);
      if (textViewEight == null) {
        break missingId;
      }

      // tab_view_two is looked up before tab_view_one; the order matters only for which id is
      // reported when both are absent.
      id = IdRes.tab_view_two;
      RecruitSearchListTabView tabViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (tabViewTwo == null) {
        break missingId;
      }

      id = IdRes.tab_view_one;
      RecruitSearchListTabView tabViewOne = ViewBindings.findChildViewById(rootView, id);
      if (tabViewOne == null) {
        break missingId;
      }

      id = IdRes.title_bar;
      RecruitSearchListTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Arguments are positional and follow the constructor's alphabetical list: checkBoxThree is
      // passed third, before checkBoxTwo, and tabViewOne is passed before tabViewTwo even though
      // tab_view_two is found first.
      return new ActivityRecruitSearchListBinding((RelativeLayout) rootView, checkBoxOne,
          checkBoxThree, checkBoxTwo, footer, frameLayoutOne, frameLayoutTwo, layoutFour, layoutOne,
          layoutThree, layoutTwo, linearLayoutOne, linearLayoutTwo, pager, refreshLayout,
          scrollView, shadowLayout, textViewEight, textViewFive, textViewFour, textViewOne,
          textViewSeven, textViewSix, textViewThree, textViewTwo, tabViewOne, tabViewTwo,
          titleBar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
