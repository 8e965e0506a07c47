/*
 * Builds the topics tab: a topic list, a paged list of topic dynamics, and created/involved
 * entries that open a related-topic dialog. onTabViewCreated creates the client, wires listeners
 * in initViews, applies site text, then onRefreshData loads topics and restarts the dynamics from
 * page 1. Load-more calls loadDynamics, whose result goes to bindPageData or onLoadFailed, and the
 * page number is held by dynamicListView. Outer scroll past 410dp toggles the home fragment's
 * action, and inner-list scroll toggles its topic-type bar. setHomeFragment must come first, since
 * initViews and loadDynamics read topicConfig, listFilter and listSort from it.
 */
package cn.calsaza.uikit.ui.circle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CircleTopicResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.ui.circle.databinding.FragmentCircleTopicTabBinding;
import cn.calsaza.uikit.ui.circle.dialog.RelatedTopicDialogFragment;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import api2.CircleClientFactory;

import app.res2.StringRes;

import util.DensityUtil;
import app.util.LanguagePrefs;

import error.ApiError;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.ResultCallback;

public class CircleTopicTabFragment extends BaseTabBindingFragment<FragmentCircleTopicTabBinding> {

    private Context context;
    // 网络请求
    private CircleClientFactory repository;
    /**
     * Labels for the two dialog entries, passed to RelatedTopicDialogFragment. onReloadData fills
     * them from site config or string resources, and they stay null until it runs with a binding.
     */
    private String createdLabel;
    private String involvedLabel;
    private CircleHomeFragment homeFragment;
    // 是否已经滚过了阈值
    private boolean scrolledPastThreshold = false;

    /**
     * On a failed request, load-more is finished as unsuccessful without being marked exhausted. A
     * null list is then given to the dynamics view, with the replace flag set while still on page
     * 1.
     */
    private void onLoadFailed() {
        if (binding() == null) {
            return;
        }
        binding().refreshLayout.finishLoadMore(false);
        binding().dynamicListView.setDynamics((binding() != null && binding().dynamicListView.getCurrentPage() == 1), null);
    }

    /**
     * Takes the page number from the response, keeping the current one if page info is missing,
     * and decides whether more pages exist before advancing. For example, currentPage 2 of
     * totalPage 3 appends, keeps load-more on and moves to page 3; currentPage 3 of 3 finishes
     * with no more data and stays on 3. A null response is ignored.
     */
    private void bindPageData(PageCircleDynamicInfoResp data) {
        if (binding() == null || data == null) {
            return;
        }
        PageInfoResp pageInfo = data.getPageInfo();
        binding().dynamicListView.setCurrentPage(pageInfo == null ? binding().dynamicListView.getCurrentPage() : pageInfo.getCurrentPage());
        binding().dynamicListView.setLoadMore(pageInfo != null && binding().dynamicListView.getCurrentPage() < pageInfo.getTotalPage());
        // The replace flag uses the page just taken from the response, so a response reporting
        // page 1 replaces the list and later pages append.
        binding().dynamicListView.setDynamics((binding().dynamicListView.getCurrentPage() == 1), data.getDynamicList());
        if (binding().dynamicListView.isLoadMore()) {
            binding().dynamicListView.setCurrentPage(binding().dynamicListView.getCurrentPage() + 1);
            binding().refreshLayout.finishLoadMore(true);
        } else {
            binding().refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void initViews() {
        // 410dp in pixels for the outer scroll view; the inner list uses its own 20dp distance set
        // below.
        int threshold = DensityUtil.dp2px(context, 410f);
        binding().scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollRange) -> onScrollChanged(threshold, v, scrollY, oldScrollY, scrollRange));
        binding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (binding() != null && binding().dynamicListView.isLoadMore()) {
                    loadDynamics();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the page, then reloads topics and dynamics. The refresh header closes
                // right away rather than waiting for either response.
                binding().dynamicListView.resetPage();
                onRefreshData();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        binding().layoutCreated.setOnClickListener(v -> showCreatedTopics(v));
        binding().layoutInvolved.setOnClickListener(v -> showInvolvedTopics(v));
        // Reads topicConfig from the home fragment without a null check, so setHomeFragment must
        // have run.
        binding().topicView.setTopicConfig(homeFragment.topicConfig);
        binding().topicView.setOnClickTopicListener(topic -> onTopicClick(topic));
        binding().dynamicListView.setOnClickTopicDynamicListener(topic -> onDynamicClick(topic));
        // The topic-type bar shows only when the inner list is past this distance and the last
        // move was upward (scrollY below oldScrollY). With a distance of 60px, going from 300 to
        // 250 shows it, going from 250 to 300 hides it, and any position at or under 60 hides it.
        int scrollDistance = DensityUtil.dp2px(context, 20f);
        binding().dynamicListView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (homeFragment != null) {
                    homeFragment.setTopicTypeVisible(scrollY > scrollDistance && scrollY < oldScrollY);
                }
            }

            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrollBottom() {

            }
        });


    }

    /**
     * Only scrollY is used: the action is visible while the outer view is beyond the threshold.
     * The flag is stored before the home fragment check, so it stays current even without a
     * parent.
     */
    private void onScrollChanged(int threshold, View v, int scrollY, int oldScrollY, int scrollRange) {
        boolean nowPast = scrollY > threshold;
        scrolledPastThreshold = nowPast;
        if (homeFragment == null) {
            return;
        }
        homeFragment.setActionVisible(nowPast);
    }

    /**
     * Ignored when there is no binding or on a fast repeat click. Otherwise it opens the
     * related-topic dialog in mode 1 with the created label, using commitAllowingStateLoss so the
     * add is not rejected after state has been saved.
     */
    private void showCreatedTopics(View v) {
        if (binding() == null || CommonUtil.isFastClick(binding().layoutCreated)) {
            return;
        }
        RelatedTopicDialogFragment fragment = RelatedTopicDialogFragment.newInstance(1, createdLabel);
        getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    /**
     * Same as showCreatedTopics, but in mode 2 with the involved label.
     */
    private void showInvolvedTopics(View v) {
        if (binding() == null || CommonUtil.isFastClick(binding().layoutInvolved)) {
            return;
        }
        RelatedTopicDialogFragment fragment = RelatedTopicDialogFragment.newInstance(2, involvedLabel);
        getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    /**
     * Topic and dynamic clicks each apply the fast-click guard keyed on their own view, then hand
     * the received string to openLoadPage.
     */
    private void onTopicClick(String topicId) {
        if (binding() == null || CommonUtil.isFastClick(binding().topicView)) {
            return;
        }
        openLoadPage(topicId);
    }

    private void onDynamicClick(String dynamicUrl) {
        if (binding() == null || CommonUtil.isFastClick(binding().dynamicListView)) {
            return;
        }
        openLoadPage(dynamicUrl);
    }

    /**
     * Requests the dynamics view's current page (1 when there is no binding) with the home
     * fragment's filter and sort.
     */
    private void loadDynamics() {
        repository.loadTopicDynamics((binding() == null) ? 1 : binding().dynamicListView.getCurrentPage(), homeFragment.listFilter,
                homeFragment.listSort, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        onLoadFailed();
                    }

                    @Override
                    public void onSuccess(PageCircleDynamicInfoResp data) {
                        bindPageData(data);
                    }
                });
    }

    public static CircleTopicTabFragment newInstance() {
        Bundle args = new Bundle();
        CircleTopicTabFragment fragment = new CircleTopicTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On failure the topic view is given null, so a failed reload replaces previously shown
     * topics. Both paths notify the view after setting the topics.
     */
    private void loadTopics() {
        repository.loadTopicList(new ResultCallback<List<CircleTopicResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (binding() != null) {
                    binding().topicView.setTopics(null);
                    binding().topicView.notifyTopicsChanged();
                }
            }

            @Override
            public void onSuccess(List<CircleTopicResp> data) {
                if (binding() != null) {
                    binding().topicView.setTopics(data);
                    binding().topicView.notifyTopicsChanged();
                }
            }
        });
    }

    /**
     * Reopens load-more and resets the page before the request, so loadDynamics reads the reset
     * page.
     */
    private void refreshDynamics() {
        if (binding() != null) {
            binding().refreshLayout.setNoMoreData(false);
            binding().dynamicListView.resetPage();
        }
        loadDynamics();
    }

    @Override
    protected FragmentCircleTopicTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentCircleTopicTabBinding.inflate(inflater, container, false);
    }

    /**
     * Scrolls the outer view until the topic list is in view; does nothing without a binding.
     */
    void scrollToTopics() {
        if (binding() != null) {
            binding().scrollView.scrollToChild(binding().topicView);
        }
    }

    /**
     * Shorthand for the base class binding. The null checks throughout guard the paths that may
     * run while it returns null.
     */
    private FragmentCircleTopicTabBinding binding() {
        return getBinding();
    }

    void setHomeFragment(CircleHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Position 0 opens the created dialog (mode 1) and position 1 the involved dialog (mode 2);
     * any other position does nothing.
     */
    void showTabDialog(int position) {
        if (position == 0) {
            RelatedTopicDialogFragment fragment = RelatedTopicDialogFragment.newInstance(1, createdLabel);
            getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
        } else if (1 == position) {
            RelatedTopicDialogFragment fragment = RelatedTopicDialogFragment.newInstance(2, involvedLabel);
            getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
        }
    }

    /**
     * Topics and dynamics are requested independently; neither waits for the other.
     */
    @Override
    protected void onRefreshData() {
        loadTopics();
        refreshDynamics();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshEnabled(false);
        // The hosting activity, captured once and used for the client, size conversions, site
        // config and toasts.
        context = getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
        repository = new CircleClientFactory(context);
    }

    @Override
    protected void onReloadData() {
        // Without a binding nothing is updated, including the two labels.
        if (binding() == null) {
            return;
        }
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        // Each text falls back to its string resource when no site config is stored.
        createdLabel = siteConfigResp == null ? getString(StringRes.textICreated) : siteConfigResp.getTextICreated();
        involvedLabel = siteConfigResp == null ? getString(StringRes.textIInvolved) : siteConfigResp.getTextIInvolved();
        binding().tvCreated.setText(createdLabel);
        binding().tvViewTopicUpdate.setText(siteConfigResp == null ? getString(StringRes.textViewTopicUpdate) : siteConfigResp.getTextViewTopicUpdate());
        binding().tvInvolved.setText(involvedLabel);
        binding().tvPublishMoreDynamic.setText(siteConfigResp == null ? getString(StringRes.textPublishMoreDynamic) : siteConfigResp.getTextPublishMoreDynamic());
        binding().topicView.applyTextConfig(siteConfigResp);
        binding().dynamicListView.applyTextConfig(siteConfigResp);
    }

    @Override
    public void onTabViewCreated(View view) {
        // Order matters here: the client must exist before the first request, initViews wires
        // listeners and the home-fragment topic config, and text is applied before data loads.
        repository = new CircleClientFactory(context);
        initViews();
        onReloadData();
        onRefreshData();
    }
}
