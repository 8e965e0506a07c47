/*
 * Binds the enterprise-list activity layout to typed fields, so callers reach each view without
 * repeated lookups. inflate inflates the layout without attaching it and hands the root to bind.
 * bind can also be called directly on a root that was inflated elsewhere. bind looks up each
 * required child by id in a fixed order, then either builds the binding from the views it found or
 * throws an exception naming the first id it could not find. The root must be a RelativeLayout,
 * because bind casts it.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

import cn.calsaza.uikit.ui.recruit.widget.RecruitEnterpriseListTitleBar;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.LayoutIds;
import res.ViewIds;

/**
 * Holds one reference per view of a single inflated layout. Every field is final and set once in
 * the private constructor, so each inflation needs a new binding.
 */
public final class ActivityRecruitEnterpriseListBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; bind passes the same object again as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBoxOne;

  @NonNull
  public final CheckBox checkBoxTwo;

  @NonNull
  public final CheckBox checkBoxThree;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final LoadingFooter refreshFooter;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout filterTab;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView enterpriseRecycler;

  @NonNull
  public final RecyclerView recommendRecycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView sortText;

  @NonNull
  public final TextView areaText;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final TextView recommendTitle;

  @NonNull
  public final RecruitEnterpriseListTitleBar titleBar;

  /**
   * Filled by the constructor's own lookup rather than passed in by bind, so bind's missing-view
   * check does not cover this field or sortTab.
   */
  @NonNull
  public final LinearLayout areaTab;

  @NonNull
  public final LinearLayout sortTab;

  /**
   * Private, so instances come only from bind. Several parameters are stored under other names:
   * loadingFooter becomes refreshFooter, filterLayout becomes filterTab, listView becomes
   * enterpriseRecycler, secondListView becomes recommendRecycler, industryText becomes filterText
   * and searchText becomes recommendTitle.
   */
  private ActivityRecruitEnterpriseListBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBoxOne, @NonNull CheckBox checkBoxTwo, @NonNull CheckBox checkBoxThree,
      @NonNull ConsecutiveScrollView scrollView, @NonNull LoadingFooter loadingFooter,
      @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout filterLayout,
      @NonNull LinearLayout tabLayout, @NonNull RelativeLayout contentLayout,
      @NonNull RecyclerView listView, @NonNull RecyclerView secondListView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rootLayout,
      @NonNull TextView sortText, @NonNull TextView areaText, @NonNull TextView industryText,
      @NonNull TextView searchText, @NonNull RecruitEnterpriseListTitleBar titleBar) {
    this.rootView = rootView;
    // These two searches use R.id values, while bind looks up its views with the ViewIds
    // constants.
    this.areaTab = ViewBindings.findChildViewById(rootView, R.id.areaTab);
    this.sortTab = ViewBindings.findChildViewById(rootView, R.id.sortTab);
    this.checkBoxOne = checkBoxOne;
    this.checkBoxTwo = checkBoxTwo;
    this.checkBoxThree = checkBoxThree;
    this.scrollView = scrollView;
    this.refreshFooter = loadingFooter;
    this.headerLayout = headerLayout;
    this.filterTab = filterLayout;
    this.tabLayout = tabLayout;
    this.contentLayout = contentLayout;
    this.enterpriseRecycler = listView;
    this.recommendRecycler = secondListView;
    this.refreshLayout = refreshLayout;
    this.rootLayout = rootLayout;
    this.sortText = sortText;
    this.areaText = areaText;
    this.filterText = industryText;
    this.recommendTitle = searchText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached until the
   * caller places it, for example by setting getRoot() as content.
   */
  @NonNull
  public static ActivityRecruitEnterpriseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitEnterpriseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that inflate returns the layout's own root rather than parent. A
    // given parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.activity_recruit_enterprise_list, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws while the root is already attached to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any root inflated from this layout and looks up eighteen children by id before
   * building the binding.
   */
  @NonNull
  public static ActivityRecruitEnterpriseListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the missing view's id,
    // while a full pass returns from inside the block. The lines after the block therefore run
    // only on failure. Example: if the four lookups up to scrollView succeed but loadingFooter is
    // absent, the fifth breaks out and the message names ViewIds.loadingFooter.
    missingId: {
      id = ViewIds.checkBoxOne;
      // findChildViewById is generic, so the cast to CheckBox happens at this assignment. A view
      // of another type under this id throws ClassCastException, while no view at all gives null.
      CheckBox checkBoxOne = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxOne == null) {
        break missingId;
      }

      id = ViewIds.checkBoxTwo;
      CheckBox checkBoxTwo = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTwo == null) {
        break missingId;
      }

      id = ViewIds.checkBoxThree;
      CheckBox checkBoxThree = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxThree == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.loadingFooter;
      LoadingFooter loadingFooter = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooter == null) {
        break missingId;
      }

      id = ViewIds.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.filterLayout;
      RelativeLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.secondListView;
      RecyclerView secondListView = ViewBindings.findChildViewById(rootView, id);
      if (secondListView == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root itself serves as rootLayout and is cast rather than looked up, so a root of
      // another type throws ClassCastException here, after the lookups above have passed.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = ViewIds.sortText;
      TextView sortText = ViewBindings.findChildViewById(rootView, id);
      if (sortText == null) {
        break missingId;
      }

      id = ViewIds.areaText;
      TextView areaText = ViewBindings.findChildViewById(rootView, id);
      if (areaText == null) {
        break missingId;
      }

      id = ViewIds.industryText;
      TextView industryText = ViewBindings.findChildViewById(rootView, id);
      if (industryText == null) {
        break missingId;
      }

      id = ViewIds.searchText;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      RecruitEnterpriseListTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root is passed twice, as rootView and as
      // rootLayout.
      return new ActivityRecruitEnterpriseListBinding((RelativeLayout) rootView, checkBoxOne,
          checkBoxTwo, checkBoxThree, scrollView, loadingFooter, headerLayout, filterLayout,
          tabLayout, contentLayout, listView, secondListView, refreshLayout, rootLayout,
          sortText, areaText, industryText, searchText, titleBar);
    }
    // getResourceName turns the numeric id into its full name, of the form package:type/entry, so
    // the message identifies the view. An id these resources do not know makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure always ends in an exception; no partly filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
