/*
 * Exposes 24 views of the fragment_recruit_home2 layout as public final fields, with a
 * RelativeLayout root returned by getRoot. Either inflate overload leads into bind, which searches
 * the root for each ID in field declaration order. bind passes every result, in that same order,
 * to the private constructor. Lookups stop at the first absent ID, and its resource name is thrown
 * in a NullPointerException, so a returned binding has all 24 views non-null. Each bind call
 * builds a fresh instance holding references into the given tree, and nothing else is shared.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2CustomMenuView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2JobIntentionAddView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2ResumeHintView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2TabView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2TitleBar;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionSelectionView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the fragment_recruit_home2 layout.
 */
public final class FragmentRecruitHome2Binding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can hand it back without the caller casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecruitHome2TitleBar titleBar;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout topContentLayout;

  /**
   * Like headerMaskView, stickyBgView and filterBarAnchor, this is typed only as View, so the
   * binding checks that the ID exists but not which widget class sits there.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final RecruitHome2JobIntentionAddView jobIntentionAddView;

  @NonNull
  public final ConsecutiveScrollView stickyScrollView;

  @NonNull
  public final LinearLayout pagerContainer;

  @NonNull
  public final RecruitPositionSelectionView recruitInfoView;

  @NonNull
  public final RecruitGeneralLaborView generalLaborView;

  @NonNull
  public final RecruitHome2CustomMenuView adBannerView;

  @NonNull
  public final TextView areaTV;

  @NonNull
  public final TextView selectionTV;

  /**
   * newestTab and aroundTab share RecruitHome2TabView, so only their IDs tell them apart.
   */
  @NonNull
  public final RecruitHome2TabView newestTab;

  @NonNull
  public final RecruitHome2TabView aroundTab;

  @NonNull
  public final ConsecutivePager positionViewPager;

  @NonNull
  public final LoadingFooter nestedRefreshLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View headerMaskView;

  @NonNull
  public final RecruitHome2ResumeHintView resumeGuideView;

  @NonNull
  public final LinearLayout stickyTabLayout;

  @NonNull
  public final View stickyBgView;

  @NonNull
  public final TextView searchHintTV;

  @NonNull
  public final LoadingView extraTextView;

  @NonNull
  public final View filterBarAnchor;

  /**
   * All 25 parameters are positional, and several neighbours share a type (areaTV and selectionTV,
   * newestTab and aroundTab). A swapped argument in bind would therefore compile and bind the
   * wrong view without any error.
   */
  private FragmentRecruitHome2Binding(@NonNull RelativeLayout rootView, @NonNull RecruitHome2TitleBar titleBar, @NonNull LinearLayout searchLayout, @NonNull LinearLayout topContentLayout, @NonNull View statusBarView, @NonNull RecruitHome2JobIntentionAddView jobIntentionAddView, @NonNull ConsecutiveScrollView stickyScrollView, @NonNull LinearLayout pagerContainer, @NonNull RecruitPositionSelectionView recruitInfoView, @NonNull RecruitGeneralLaborView generalLaborView, @NonNull RecruitHome2CustomMenuView adBannerView, @NonNull TextView areaTV, @NonNull TextView selectionTV, @NonNull RecruitHome2TabView newestTab, @NonNull RecruitHome2TabView aroundTab, @NonNull ConsecutivePager positionViewPager, @NonNull LoadingFooter nestedRefreshLayout, @NonNull SmartRefreshLayout refreshLayout, @NonNull View headerMaskView, @NonNull RecruitHome2ResumeHintView resumeGuideView, @NonNull LinearLayout stickyTabLayout, @NonNull View stickyBgView, @NonNull TextView searchHintTV, @NonNull LoadingView extraTextView, @NonNull View filterBarAnchor) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.searchLayout = searchLayout;
    this.topContentLayout = topContentLayout;
    this.statusBarView = statusBarView;
    this.jobIntentionAddView = jobIntentionAddView;
    this.stickyScrollView = stickyScrollView;
    this.pagerContainer = pagerContainer;
    this.recruitInfoView = recruitInfoView;
    this.generalLaborView = generalLaborView;
    this.adBannerView = adBannerView;
    this.areaTV = areaTV;
    this.selectionTV = selectionTV;
    this.newestTab = newestTab;
    this.aroundTab = aroundTab;
    this.positionViewPager = positionViewPager;
    this.nestedRefreshLayout = nestedRefreshLayout;
    this.refreshLayout = refreshLayout;
    this.headerMaskView = headerMaskView;
    this.resumeGuideView = resumeGuideView;
    this.stickyTabLayout = stickyTabLayout;
    this.stickyBgView = stickyBgView;
    this.searchHintTV = searchHintTV;
    this.extraTextView = extraTextView;
    this.filterBarAnchor = filterBarAnchor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout instance that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static FragmentRecruitHome2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached tree whose root layout parameters are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecruitHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added to parent below, and
    // only when requested. A null parent with true therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_recruit_home2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecruitHome2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error path. Control cannot fall out of the block's end, because its last statement returns.
    missingId: {
      id = R.id.titleBar;
      // The generic lookup casts to the variable's type at this assignment, so a view with this ID
      // but of another class throws ClassCastException instead of the missing-ID error.
      RecruitHome2TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.topContentLayout;
      LinearLayout topContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (topContentLayout == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      // Assigned to plain View, so any widget carrying this ID passes.
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.jobIntentionAddView;
      RecruitHome2JobIntentionAddView jobIntentionAddView = ViewBindings.findChildViewById(rootView, id);
      if (jobIntentionAddView == null) {
        break missingId;
      }

      id = R.id.stickyScrollView;
      ConsecutiveScrollView stickyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (stickyScrollView == null) {
        break missingId;
      }

      id = R.id.pagerContainer;
      LinearLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.recruitInfoView;
      RecruitPositionSelectionView recruitInfoView = ViewBindings.findChildViewById(rootView, id);
      if (recruitInfoView == null) {
        break missingId;
      }

      id = R.id.generalLaborView;
      RecruitGeneralLaborView generalLaborView = ViewBindings.findChildViewById(rootView, id);
      if (generalLaborView == null) {
        break missingId;
      }

      id = R.id.adBannerView;
      RecruitHome2CustomMenuView adBannerView = ViewBindings.findChildViewById(rootView, id);
      if (adBannerView == null) {
        break missingId;
      }

      id = R.id.areaTV;
      TextView areaTV = ViewBindings.findChildViewById(rootView, id);
      if (areaTV == null) {
        break missingId;
      }

      id = R.id.selectionTV;
      TextView selectionTV = ViewBindings.findChildViewById(rootView, id);
      if (selectionTV == null) {
        break missingId;
      }

      id = R.id.newestTab;
      RecruitHome2TabView newestTab = ViewBindings.findChildViewById(rootView, id);
      if (newestTab == null) {
        break missingId;
      }

      id = R.id.aroundTab;
      RecruitHome2TabView aroundTab = ViewBindings.findChildViewById(rootView, id);
      if (aroundTab == null) {
        break missingId;
      }

      id = R.id.positionViewPager;
      ConsecutivePager positionViewPager = ViewBindings.findChildViewById(rootView, id);
      if (positionViewPager == null) {
        break missingId;
      }

      id = R.id.nestedRefreshLayout;
      LoadingFooter nestedRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedRefreshLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.headerMaskView;
      View headerMaskView = ViewBindings.findChildViewById(rootView, id);
      if (headerMaskView == null) {
        break missingId;
      }

      id = R.id.resumeGuideView;
      RecruitHome2ResumeHintView resumeGuideView = ViewBindings.findChildViewById(rootView, id);
      if (resumeGuideView == null) {
        break missingId;
      }

      id = R.id.stickyTabLayout;
      LinearLayout stickyTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyTabLayout == null) {
        break missingId;
      }

      id = R.id.stickyBgView;
      View stickyBgView = ViewBindings.findChildViewById(rootView, id);
      if (stickyBgView == null) {
        break missingId;
      }

      id = R.id.searchHintTV;
      TextView searchHintTV = ViewBindings.findChildViewById(rootView, id);
      if (searchHintTV == null) {
        break missingId;
      }

      id = R.id.extraTextView;
      LoadingView extraTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraTextView == null) {
        break missingId;
      }

      // Last lookup: once it succeeds, control reaches the return and never the error path.
      id = R.id.filterBarAnchor;
      View filterBarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (filterBarAnchor == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; a root of any other type fails at this cast even
      // after all 24 lookups succeeded.
      return new FragmentRecruitHome2Binding((RelativeLayout) rootView, titleBar, searchLayout, topContentLayout, statusBarView, jobIntentionAddView, stickyScrollView, pagerContainer, recruitInfoView, generalLaborView, adBannerView, areaTV, selectionTV, newestTab, aroundTab, positionViewPager, nestedRefreshLayout, refreshLayout, headerMaskView, resumeGuideView, stickyTabLayout, stickyBgView, searchHintTV, extraTextView, filterBarAnchor);
    }
    // Example: if the first 19 views are found but stickyTabLayout is absent, id still holds
    // R.id.stickyTabLayout and the message ends with that resource's name. stickyBgView,
    // searchHintTV, extraTextView and filterBarAnchor are then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
