/*
 * Binds the general-labor home activity layout to typed fields covering its refresh layout,
 * refresh header and footer, scroll view, pager, tab views, search box, dividers and title bar.
 * inflate inflates the layout detached and passes the root to bind. bind looks up each required
 * child by id, then builds the binding or throws naming the first id it could not find. Five
 * further views are looked up by the constructor itself instead of by bind. The root must be a
 * RelativeLayout, because bind casts it.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborHomeTabSelectionView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborHomeTabView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborListAdvView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborListTitleBar;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import res.LayoutIds;
import res.ViewIds;

/**
 * One instance per inflated layout; every field is final and assigned once in the private
 * constructor.
 */
public final class ActivityRecruitGeneralLaborHomeBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; the same object is also stored as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final LoadingFooter viewFooter;

  @NonNull
  public final ClassicsHeader refreshHeader;

  @NonNull
  public final RecruitGeneralLaborListAdvView hotSearchView;

  @NonNull
  public final View bottomDividerView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RelativeLayout lyTopBar;

  @NonNull
  public final LinearLayout llyTabBar;

  @NonNull
  public final RecruitGeneralLaborHomeTabView tabRecruitment;

  @NonNull
  public final FrameLayout pageFrame;

  @NonNull
  public final ConsecutivePager tabViewpager;

  @NonNull
  public final RecruitGeneralLaborHomeTabView tabJobSearch;

  @NonNull
  public final SmartRefreshLayout srlHome;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final View secondDividerView;

  @NonNull
  public final RecruitGeneralLaborHomeTabSelectionView tabSelectionView;

  @NonNull
  public final RecruitGeneralLaborListTitleBar headerLayout;

  @NonNull
  public final View dividerView;

  /**
   * statusBar, ivClear, animationView, llyContent and stickyView are typed as plain View and
   * filled by the constructor's own lookups, not by bind, so bind's missing-view check does not
   * cover them.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final View animationView;

  @NonNull
  public final View llyContent;

  @NonNull
  public final View stickyView;

  /**
   * Private, so callers go through bind. Parameters follow the ids bind looks up, and many are
   * stored under other names: searchEdit as edSearch, loadingFooter as viewFooter, advView as
   * hotSearchView, topLayout as lyTopBar, tabContainer as llyTabBar, pager as tabViewpager,
   * refreshLayout as srlHome and titleBar as headerLayout.
   */
  private ActivityRecruitGeneralLaborHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ConsecutiveScrollView scrollView, @NonNull EditText searchEdit,
      @NonNull LoadingFooter loadingFooter, @NonNull ClassicsHeader refreshHeader,
      @NonNull RecruitGeneralLaborListAdvView advView,
      @NonNull View bottomDividerView, @NonNull ImageView backImage,
      @NonNull RelativeLayout topLayout, @NonNull LinearLayout tabContainer,
      @NonNull RecruitGeneralLaborHomeTabView firstTabView, @NonNull FrameLayout pageFrame,
      @NonNull ConsecutivePager pager, @NonNull RecruitGeneralLaborHomeTabView secondTabView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rootLayout,
      @NonNull View secondDividerView,
      @NonNull RecruitGeneralLaborHomeTabSelectionView tabSelectionView,
      @NonNull RecruitGeneralLaborListTitleBar titleBar, @NonNull View dividerView) {
    this.rootView = rootView;
    // These five searches use R.id values, while bind uses the ViewIds constants. Their results
    // are stored as findChildViewById returns them.
    this.statusBar = ViewBindings.findChildViewById(rootView, R.id.statusBar);
    this.ivClear = ViewBindings.findChildViewById(rootView, R.id.ivClear);
    this.animationView = ViewBindings.findChildViewById(rootView, R.id.animationView);
    this.llyContent = ViewBindings.findChildViewById(rootView, R.id.llyContent);
    this.stickyView = ViewBindings.findChildViewById(rootView, R.id.stickyView);
    this.scrollView = scrollView;
    this.edSearch = searchEdit;
    this.viewFooter = loadingFooter;
    this.refreshHeader = refreshHeader;
    this.hotSearchView = advView;
    this.bottomDividerView = bottomDividerView;
    this.backImage = backImage;
    this.lyTopBar = topLayout;
    this.llyTabBar = tabContainer;
    // The first and second tab views are exposed as tabRecruitment and tabJobSearch.
    this.tabRecruitment = firstTabView;
    this.pageFrame = pageFrame;
    this.tabViewpager = pager;
    this.tabJobSearch = secondTabView;
    this.srlHome = refreshLayout;
    this.rootLayout = rootLayout;
    this.secondDividerView = secondDividerView;
    this.tabSelectionView = tabSelectionView;
    this.headerLayout = titleBar;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecruitGeneralLaborHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params and stays detached
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitGeneralLaborHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout's own root rather than parent. A parent,
    // if given, only supplies layout params, and attaching happens below.
    View root = inflater.inflate(LayoutIds.activity_recruit_general_labor_home, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws while the root is already attached.
    return bind(root);
  }

  /**
   * Works on a root inflated here or elsewhere from this layout. Eighteen children are looked up
   * by id, in an order that differs from the constructor's parameter order.
   */
  @NonNull
  public static ActivityRecruitGeneralLaborHomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still naming the missing view, and a
    // full pass returns from inside it, so the code after the block runs only on failure. Example:
    // with refreshHeader absent, the three earlier lookups succeed, the fourth breaks out and the
    // message names ViewIds.refreshHeader.
    missingId: {
      id = ViewIds.scrollView;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.searchEdit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = ViewIds.loadingFooter;
      LoadingFooter loadingFooter = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooter == null) {
        break missingId;
      }

      // The generic lookup is cast to ClassicsHeader at this assignment, so a view of another type
      // under this id throws ClassCastException rather than returning null.
      id = ViewIds.refreshHeader;
      ClassicsHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = ViewIds.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = ViewIds.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = ViewIds.pageFrame;
      FrameLayout pageFrame = ViewBindings.findChildViewById(rootView, id);
      if (pageFrame == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ConsecutivePager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root itself serves as rootLayout and is cast, not looked up, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = ViewIds.bottomDividerView;
      View bottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerView == null) {
        break missingId;
      }

      // The view under advView ends up in the hotSearchView field.
      id = ViewIds.advView;
      RecruitGeneralLaborListAdvView advView = ViewBindings.findChildViewById(rootView, id);
      if (advView == null) {
        break missingId;
      }

      id = ViewIds.firstTabView;
      RecruitGeneralLaborHomeTabView firstTabView = ViewBindings.findChildViewById(rootView, id);
      if (firstTabView == null) {
        break missingId;
      }

      id = ViewIds.secondTabView;
      RecruitGeneralLaborHomeTabView secondTabView = ViewBindings.findChildViewById(rootView, id);
      if (secondTabView == null) {
        break missingId;
      }

      id = ViewIds.secondDividerView;
      View secondDividerView = ViewBindings.findChildViewById(rootView, id);
      if (secondDividerView == null) {
        break missingId;
      }

      id = ViewIds.tabSelectionView;
      RecruitGeneralLaborHomeTabSelectionView tabSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (tabSelectionView == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      RecruitGeneralLaborListTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. Arguments follow the constructor's order, not
      // the lookup order above, and the root is passed twice, as rootView and rootLayout.
      return new ActivityRecruitGeneralLaborHomeBinding((RelativeLayout) rootView, scrollView,
          searchEdit, loadingFooter, refreshHeader, advView, bottomDividerView,
          backImage, topLayout, tabContainer, firstTabView, pageFrame, pager, secondTabView,
          refreshLayout, rootLayout, secondDividerView, tabSelectionView, titleBar, dividerView);
    }
    // getResourceName gives the id's full name (package:type/entry), so the message identifies the
    // view. An id these resources do not know makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing view ends in this exception; no partly filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
