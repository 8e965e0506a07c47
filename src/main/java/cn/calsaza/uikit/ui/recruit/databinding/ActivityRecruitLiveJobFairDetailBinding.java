/*
 * Holds typed references to the thirty child views of the activity_recruit_live_job_fair_detail
 * layout, plus its LinearLayout root. inflate builds the tree and passes it to bind. bind looks up
 * each id in the order the fields are declared and either returns a binding with every field set
 * or throws, naming the first missing id. The fields are public final, so screens read and change
 * the views through them but cannot replace them.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailContentInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailHostUnitInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailTabView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailTitleBarView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairLiveBasicInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailShimmerView;
import cn.calsaza.uikit.ui.widget.BwvInfoView;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the activity_recruit_live_job_fair_detail layout.
 */
public final class ActivityRecruitLiveJobFairDetailBinding implements ViewBinding {
  /**
   * The top of the layout, returned by getRoot. bind casts it to LinearLayout, so the layout's
   * root element must stay one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Six TextView fields follow in a row. They differ only by id, so keep each field paired with
   * its own id in bind.
   */
  @NonNull
  public final TextView tvNavigate;

  @NonNull
  public final TextView tvLoadNothing;

  @NonNull
  public final TextView tvRegisterHeader;

  @NonNull
  public final TextView tvRegisterFooter;

  @NonNull
  public final TextView tvRegisterHint;

  @NonNull
  public final TextView tvOfflineJoinedHint;

  /**
   * Plain View fields such as this one and viewSearchMask accept any widget class that carries the
   * id.
   */
  @NonNull
  public final View viewTitleBarBackground;

  /**
   * Typed as RecruitJobFairDetailTitleBarView here, although the same R.id.titleBar is a different
   * class in the search and home layouts. Each binding casts to its own layout's type.
   */
  @NonNull
  public final RecruitJobFairDetailTitleBarView titleBar;

  @NonNull
  public final RecruitJobFairLiveBasicInfoView jobFairHeaderView;

  /**
   * tabJobFairDetail and tabJoinedEnterprise share a type, so only their ids keep them from being
   * swapped.
   */
  @NonNull
  public final RecruitJobFairDetailTabView tabJobFairDetail;

  @NonNull
  public final RecruitJobFairDetailTabView tabJoinedEnterprise;

  @NonNull
  public final RecruitJobFairDetailHostUnitInfoView hostUnitInfoView;

  /**
   * Seven LinearLayout fields share this type with the root, and a wrong constructor order among
   * them compiles without warning.
   */
  @NonNull
  public final LinearLayout layoutRegisterHeader;

  @NonNull
  public final LinearLayout layoutRegisterFooter;

  @NonNull
  public final LinearLayout layoutNavigate;

  /**
   * A HomeNestedScrollView, unlike the ConsecutiveScrollView used by the search and home bindings.
   */
  @NonNull
  public final HomeNestedScrollView scrollView;

  /**
   * etSearch and ivClearSearch are separate lookups; nothing in the binding links the clear icon
   * to the text field.
   */
  @NonNull
  public final EditText etSearch;

  /**
   * The binding sets no refresh or load-more listener on this layout; it only holds the reference.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout layoutLoadingMore;

  /**
   * The binding sets neither an adapter nor anything else on this list.
   */
  @NonNull
  public final RecyclerView rvJoinedEnterprise;

  @NonNull
  public final ImageView ivJobFairImage;

  @NonNull
  public final BwvInfoView joinedMixedInfoView;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final RecruitJobFairDetailContentInfoView jobFairDetailView;

  @NonNull
  public final LinearLayout layoutJoinedEnterprise;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final View viewSearchMask;

  @NonNull
  public final RecruitPositionDetailShimmerView viewPageLoading;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutJoinedEnterpriseHeader;

  /**
   * Thirty-one parameters in the order of the field declarations, and bind passes them
   * positionally. Adding a view therefore means editing the field list, this signature and the
   * call in bind together.
   */
  private ActivityRecruitLiveJobFairDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNavigate, @NonNull TextView tvLoadNothing, @NonNull TextView tvRegisterHeader, @NonNull TextView tvRegisterFooter, @NonNull TextView tvRegisterHint, @NonNull TextView tvOfflineJoinedHint, @NonNull View viewTitleBarBackground, @NonNull RecruitJobFairDetailTitleBarView titleBar, @NonNull RecruitJobFairLiveBasicInfoView jobFairHeaderView, @NonNull RecruitJobFairDetailTabView tabJobFairDetail, @NonNull RecruitJobFairDetailTabView tabJoinedEnterprise, @NonNull RecruitJobFairDetailHostUnitInfoView hostUnitInfoView, @NonNull LinearLayout layoutRegisterHeader, @NonNull LinearLayout layoutRegisterFooter, @NonNull LinearLayout layoutNavigate, @NonNull HomeNestedScrollView scrollView, @NonNull EditText etSearch, @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout layoutLoadingMore, @NonNull RecyclerView rvJoinedEnterprise, @NonNull ImageView ivJobFairImage, @NonNull BwvInfoView joinedMixedInfoView, @NonNull ImageView ivClearSearch, @NonNull RecruitJobFairDetailContentInfoView jobFairDetailView, @NonNull LinearLayout layoutJoinedEnterprise, @NonNull LinearLayout layoutSearch, @NonNull View viewSearchMask, @NonNull RecruitPositionDetailShimmerView viewPageLoading, @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutJoinedEnterpriseHeader) {
    // Plain assignments only; no view is read or changed while the binding is built.
    this.rootView = rootView;
    this.tvNavigate = tvNavigate;
    this.tvLoadNothing = tvLoadNothing;
    this.tvRegisterHeader = tvRegisterHeader;
    this.tvRegisterFooter = tvRegisterFooter;
    this.tvRegisterHint = tvRegisterHint;
    this.tvOfflineJoinedHint = tvOfflineJoinedHint;
    this.viewTitleBarBackground = viewTitleBarBackground;
    this.titleBar = titleBar;
    this.jobFairHeaderView = jobFairHeaderView;
    this.tabJobFairDetail = tabJobFairDetail;
    this.tabJoinedEnterprise = tabJoinedEnterprise;
    this.hostUnitInfoView = hostUnitInfoView;
    this.layoutRegisterHeader = layoutRegisterHeader;
    this.layoutRegisterFooter = layoutRegisterFooter;
    this.layoutNavigate = layoutNavigate;
    this.scrollView = scrollView;
    this.etSearch = etSearch;
    this.refreshLayout = refreshLayout;
    this.layoutLoadingMore = layoutLoadingMore;
    this.rvJoinedEnterprise = rvJoinedEnterprise;
    this.ivJobFairImage = ivJobFairImage;
    this.joinedMixedInfoView = joinedMixedInfoView;
    this.ivClearSearch = ivClearSearch;
    this.jobFairDetailView = jobFairDetailView;
    this.layoutJoinedEnterprise = layoutJoinedEnterprise;
    this.layoutSearch = layoutSearch;
    this.viewSearchMask = viewSearchMask;
    this.viewPageLoading = viewPageLoading;
    this.layoutContent = layoutContent;
    this.layoutJoinedEnterpriseHeader = layoutJoinedEnterpriseHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecruitLiveJobFairDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitLiveJobFairDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is this layout's root, not the parent. When
    // attachToParent is true, the root is then added with addView.
    View root = inflater.inflate(R.layout.activity_recruit_live_job_fair_detail, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so a missing id throws after the view is already inside the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecruitLiveJobFairDetailBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the error path can report which id failed.
    int id;
    // Every failed check below breaks out of this labeled block, skipping the constructor and
    // reaching the throw.
    missingId: {
      // Lookups follow the field declaration order. The first missing view ends the search, so
      // restoring it may reveal the next missing id on the following run.
      id = R.id.tvNavigate;
      TextView tvNavigate = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigate == null) {
        break missingId;
      }

      id = R.id.tvLoadNothing;
      TextView tvLoadNothing = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadNothing == null) {
        break missingId;
      }

      id = R.id.tvRegisterHeader;
      TextView tvRegisterHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterHeader == null) {
        break missingId;
      }

      id = R.id.tvRegisterFooter;
      TextView tvRegisterFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterFooter == null) {
        break missingId;
      }

      id = R.id.tvRegisterHint;
      TextView tvRegisterHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterHint == null) {
        break missingId;
      }

      id = R.id.tvOfflineJoinedHint;
      TextView tvOfflineJoinedHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineJoinedHint == null) {
        break missingId;
      }

      id = R.id.viewTitleBarBackground;
      View viewTitleBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBarBackground == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RecruitJobFairDetailTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.jobFairHeaderView;
      RecruitJobFairLiveBasicInfoView jobFairHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (jobFairHeaderView == null) {
        break missingId;
      }

      id = R.id.tabJobFairDetail;
      RecruitJobFairDetailTabView tabJobFairDetail = ViewBindings.findChildViewById(rootView, id);
      if (tabJobFairDetail == null) {
        break missingId;
      }

      id = R.id.tabJoinedEnterprise;
      RecruitJobFairDetailTabView tabJoinedEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (tabJoinedEnterprise == null) {
        break missingId;
      }

      id = R.id.hostUnitInfoView;
      RecruitJobFairDetailHostUnitInfoView hostUnitInfoView = ViewBindings.findChildViewById(rootView, id);
      if (hostUnitInfoView == null) {
        break missingId;
      }

      id = R.id.layoutRegisterHeader;
      LinearLayout layoutRegisterHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterHeader == null) {
        break missingId;
      }

      id = R.id.layoutRegisterFooter;
      LinearLayout layoutRegisterFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterFooter == null) {
        break missingId;
      }

      id = R.id.layoutNavigate;
      LinearLayout layoutNavigate = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavigate == null) {
        break missingId;
      }

      // Each lookup also casts to the declared type. A view with the right id but another class
      // fails here with ClassCastException instead of the missing-view message.
      id = R.id.scrollView;
      HomeNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.layoutLoadingMore;
      LinearLayout layoutLoadingMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingMore == null) {
        break missingId;
      }

      id = R.id.rvJoinedEnterprise;
      RecyclerView rvJoinedEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (rvJoinedEnterprise == null) {
        break missingId;
      }

      id = R.id.ivJobFairImage;
      ImageView ivJobFairImage = ViewBindings.findChildViewById(rootView, id);
      if (ivJobFairImage == null) {
        break missingId;
      }

      id = R.id.joinedMixedInfoView;
      BwvInfoView joinedMixedInfoView = ViewBindings.findChildViewById(rootView, id);
      if (joinedMixedInfoView == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.jobFairDetailView;
      RecruitJobFairDetailContentInfoView jobFairDetailView = ViewBindings.findChildViewById(rootView, id);
      if (jobFairDetailView == null) {
        break missingId;
      }

      id = R.id.layoutJoinedEnterprise;
      LinearLayout layoutJoinedEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoinedEnterprise == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.viewSearchMask;
      View viewSearchMask = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchMask == null) {
        break missingId;
      }

      id = R.id.viewPageLoading;
      RecruitPositionDetailShimmerView viewPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewPageLoading == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // The last lookup; getting past it means all thirty views were found.
      id = R.id.layoutJoinedEnterpriseHeader;
      LinearLayout layoutJoinedEnterpriseHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoinedEnterpriseHeader == null) {
        break missingId;
      }

      // Arguments mirror the constructor order, and the root cast needs the inflated root to be a
      // LinearLayout.
      return new ActivityRecruitLiveJobFairDetailBinding((LinearLayout) rootView, tvNavigate, tvLoadNothing, tvRegisterHeader, tvRegisterFooter, tvRegisterHint, tvOfflineJoinedHint, viewTitleBarBackground, titleBar, jobFairHeaderView, tabJobFairDetail, tabJoinedEnterprise, hostUnitInfoView, layoutRegisterHeader, layoutRegisterFooter, layoutNavigate, scrollView, etSearch, refreshLayout, layoutLoadingMore, rvJoinedEnterprise, ivJobFairImage, joinedMixedInfoView, ivClearSearch, jobFairDetailView, layoutJoinedEnterprise, layoutSearch, viewSearchMask, viewPageLoading, layoutContent, layoutJoinedEnterpriseHeader);
    }
    // getResourceName yields the package:type/entry name. For example, a missing etSearch gives a
    // message ending in id/etSearch.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, in line with the non-null fields, instead of returning a
    // half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
