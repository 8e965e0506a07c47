/*
 * Feeds paged circle posts into a CircleDynamicsLayout inside a pull-to-refresh container,
 * choosing between followed and recommended posts. Once the tab view exists the circle config is
 * fetched, and whether it succeeds or fails, the views are wired, texts applied and a full refresh
 * started. refreshAll picks the source from the current user ID and rebuilds the client when the
 * user changes. loadPage requests followed posts while loggedIn is true and falls back to
 * recommended posts when the first followed page is empty or fails. Results go through
 * onPageLoaded or onLoadFailed, which advance paging and drive the footer.
 */
package cn.calsaza.uikit.ui.circle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import circleres.CircleLayoutRes;
import app.res.ResIdsLarge;
import circleres.CircleStringRes;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.UserManager;

import api2.CircleClientFactory;

import callback.ResultCallback;

import error.ApiError;

import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CircleConfigResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.circle.widget.CircleDynamicsLayout;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.DefaultFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子 - 关注页面
 */
public class CircleFollowTabFragment extends BaseTabFragment {

    private Context context;

    private CircleDynamicsLayout dynamicsLayout;
    private TextView recommendTipView, followTipView;
    private SmartRefreshLayout refreshLayout;
    private ConsecutiveScrollView scrollView;
    private View anchorView;
    private boolean pastThreshold = false;
    /**
     * Loading reads dynamicQuery and dynamicQueryExtra from this parent without a null check, so
     * setHomeFragment must be called before the config callback in onTabViewCreated starts the
     * first load.
     */
    private CircleHomeFragment homeFragment;

    private DefaultFooter footer;// 这里只是想使用footer里的多语言

    /*==============================================Start 数据加载逻辑 ===============================
    ===============================================================================================*/

    /**
     * 为true时加载关注动态；未登录或关注动态为空时为false，加载推荐动态
     */
    private boolean loggedIn = true;

    /**
     * 上一次的用户ID，用于判断用户是否切换
     */
    private String lastUserId;

    /**
     * Set from the config request before initViews passes it to the dynamics layout; it stays null
     * when that request fails.
     */
    private CircleConfigResp circleConfig;

    /**
     * 用于获取圈子数据的客户端
     */
    private CircleClientFactory clientFactory;

    /**
     * 加载失败时结束加载更多，第一页时清空列表
     *
     * @param dynamicsLayout 数据展示的视图容器
     */
    private void onLoadFailed(CircleDynamicsLayout dynamicsLayout) {
        // currentPage is not changed here, so the next load-more requests the same page again.
        refreshLayout.finishLoadMore(false);
        dynamicsLayout.updateList(dynamicsLayout.getCurrentPage() == 1, null);
    }

    /**
     * 处理分页数据的返回结果
     *
     * @param response       从服务器响应的结果数据
     * @param dynamicsLayout 数据展示的视图容器
     */
    private void onPageLoaded(PageCircleDynamicInfoResp response,
                              CircleDynamicsLayout dynamicsLayout) {
        // A null response leaves the list, the page counter and the footer untouched.
        if (null == response) {
            return;
        }

        // Uses the server's page number when present. Example: page 1 of 3 gives loadMore true,
        // updateList gets true, and currentPage then moves to 2, so the next load-more requests
        // page 2. Page 3 of 3 gives loadMore false and the footer shows no more data. Without page
        // info, loadMore is false.
        PageInfoResp pageInfoResp = response.getPageInfo();
        dynamicsLayout.setCurrentPage(
                null == pageInfoResp ? dynamicsLayout.getCurrentPage() : pageInfoResp.getCurrentPage());
        dynamicsLayout.setLoadMore(
                null != pageInfoResp && dynamicsLayout.getCurrentPage() < pageInfoResp.getTotalPage());
        // The first-page check runs before the counter is advanced below, so it refers to the page
        // just received.
        dynamicsLayout.updateList(dynamicsLayout.getCurrentPage() == 1, response.getDynamicList());

        // 还有更多数据时页码加一，否则标记没有更多数据
        if (dynamicsLayout.isLoadMore()) {
            dynamicsLayout.setCurrentPage(dynamicsLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 初始化区域获取的视图元素
     *
     * @param rootView 用于遍历搜索所需的视图元素
     */
    private void initViews(View rootView) {
        recommendTipView = rootView.findViewById(ResIdsLarge.recommendTip);
        followTipView = rootView.findViewById(ResIdsLarge.followTip);
        anchorView = rootView.findViewById(ResIdsLarge.scrollAnchor);
        // 410 dp converted to pixels for the screen density; it is the scroll distance compared in
        // onScrollChanged.
        final int threshold = DensityUtil.dp2px(context, 410.0F);
        (scrollView = rootView.findViewById(ResIdsLarge.scrollView)).setOnVerticalScrollChangeListener(
                (scrollView, scrollY, oldScrollY, scrollState) ->
                        onScrollChanged(
                                threshold, scrollView, scrollY, oldScrollY, scrollState
                        )
        );
        (dynamicsLayout = rootView.findViewById(ResIdsLarge.dynamicsLayout)).setPossessFragment(this);
        dynamicsLayout.setCircleConfigResp(circleConfig);
        dynamicsLayout.setCircleClientFactory(clientFactory);
        if (getActivity() != null) {
            dynamicsLayout.setWindowWidth(BaseActivity.windowWidth);
        }
        // hotValue is the config's value if the config request succeeded, otherwise the default
        // 100000.
        dynamicsLayout.bindAdapter(2, hotValue);
        (refreshLayout = rootView.findViewById(ResIdsLarge.refreshLayout)).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // isLoadMore is only true after a page that still had later pages, so requests
                // stop once the last page is shown.
                if (dynamicsLayout.isLoadMore()) {
                    loadPage(dynamicsLayout);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging is reset and the load is started, then the refresh indicator ends at once
                // without waiting for the response. Clearing the no-more-data flag lets load-more
                // work again.
                dynamicsLayout.resetPaging();
                refreshAll(dynamicsLayout);
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        footer = requireViewById(rootView, ResIdsLarge.footer);
    }

    /**
     * 滑动超过阈值时通知圈子首页
     *
     * @param threshold     滑动距离阈值
     * @param scrollView    滑动的视图
     * @param scrollY       Y轴方向的距离
     * @param oldScrollY    上一次Y轴方向的距离
     * @param scrollState   滑动状态
     */
    private void onScrollChanged(int threshold,
                                 View scrollView,
                                 int scrollY,
                                 int oldScrollY,
                                 int scrollState) {
        // The result is reported on every scroll event, not only when the threshold is crossed.
        // For example, with a threshold of 1230 px, a scrollY of 1300 sends true and 1200 sends
        // false.
        final boolean currentThreshold = scrollY > threshold;
        pastThreshold = currentThreshold;
        if (null == homeFragment) {
            return;
        }
        homeFragment.setActionVisible(currentThreshold);
    }

    /**
     * 加载已关注的数据，用户状态为登录显示
     *
     * @param dynamicsLayout 展示数据的视图容器
     */
    private void loadFollowedPage(CircleDynamicsLayout dynamicsLayout) {
        clientFactory.loadFollowDynamics(dynamicsLayout.getCurrentPage(), homeFragment.dynamicQuery, homeFragment.dynamicQueryExtra, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageCircleDynamicInfoResp response) {
                // Only an empty first page triggers the fallback. loggedIn stays false until the
                // next refreshAll, so later load-more calls keep using recommended posts.
                if (null != response && null != response.getPageInfo()
                        && 0 == response.getPageInfo().getTotalCount() && 1 == dynamicsLayout.getCurrentPage()) {
                    // 已登录，数据一条也没得时候，自动加载推荐列表
                    CircleFollowTabFragment.this.loggedIn = false;
                    loadRecommendPage(dynamicsLayout);
                    return;
                }

                setTipsVisible(false);
                onPageLoaded(response, dynamicsLayout);
            }

            @Override
            public void onFail(ApiError error) {
                // Past page 1 a failure keeps the followed source and only ends the load-more.
                if (1 == dynamicsLayout.getCurrentPage()) {
                    // 第一页加载失败时改为加载推荐动态
                    CircleFollowTabFragment.this.loggedIn = false;
                    loadRecommendPage(dynamicsLayout);
                } else {
                    onLoadFailed(dynamicsLayout);
                }
            }
        });
    }

    /**
     * 页面分页读取圈子动态信息。根据用户登录状态，决定读取的数据结果
     *
     * @param dynamicsLayout 圈子信息显示的基础容器
     */
    private void loadPage(CircleDynamicsLayout dynamicsLayout) {
        if (loggedIn) {// 加载关注动态
            loadFollowedPage(dynamicsLayout);
            return;
        }

        // 否则加载推荐动态
        loadRecommendPage(dynamicsLayout);
    }

    /**
     * 加载推荐的数据，不论用户状态是否登录，都显示
     *
     * @param dynamicsLayout 展示数据的视图容器
     */
    private void loadRecommendPage(CircleDynamicsLayout dynamicsLayout) {
        clientFactory.loadRecommendDynamics(dynamicsLayout.getCurrentPage(), homeFragment.dynamicQuery, homeFragment.dynamicQueryExtra, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageCircleDynamicInfoResp response) {
                // Tips are shown whenever recommended posts arrive, including after a fallback
                // from the followed source.
                setTipsVisible(true);

                onPageLoaded(response, dynamicsLayout);
            }

            @Override
            public void onFail(ApiError error) {
                onLoadFailed(dynamicsLayout);
            }
        });
    }

    /**
     * 重置分页，根据用户登录状态重新加载数据
     *
     * @param dynamicsLayout 展示数据的视图容器
     */
    private void refreshAll(CircleDynamicsLayout dynamicsLayout) {
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }
        if (null != dynamicsLayout) {
            dynamicsLayout.resetPaging();
        }

        // A fresh client is built whenever the user changes, either from logged in to logged out
        // or to a different ID. Example: if lastUserId is "a" and the current ID is "b", the
        // client is rebuilt; "a" again reuses it, and staying logged out also reuses it.
        String userId = UserManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)) {// 未登录
            loggedIn = false;
            if (!TextUtils.isEmpty(lastUserId)) {// 上一个用户已经登录，
                clientFactory = new CircleClientFactory(context);
            }
            // Stored as empty so that a later login with any ID counts as a change.
            lastUserId = "";
        } else {// 已登录
            loggedIn = true;
            if (TextUtils.isEmpty(lastUserId) || !lastUserId.equals(userId)) {
                // 已登录，用户id与之前不同，需要重新生成新的客户端代理
                clientFactory = new CircleClientFactory(context);
            }
            lastUserId = userId;
        }

        loadPage(dynamicsLayout);
    }

    /**
     * 设置提示信息的显隐
     *
     * @param visible 是否显示提示信息页面
     */
    private void setTipsVisible(boolean visible) {
        if (visible) {
            followTipView.setVisibility(View.VISIBLE);
            recommendTipView.setVisibility(View.VISIBLE);

            return;
        }

        followTipView.setVisibility(View.GONE);
        recommendTipView.setVisibility(View.GONE);
    }
    /*==============================================  End 数据加载逻辑 ===============================
    ===============================================================================================*/

    public static CircleFollowTabFragment newInstance() {
        // Creates the fragment with an empty argument bundle.
        Bundle args = new Bundle();
        CircleFollowTabFragment fragment = new CircleFollowTabFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 滑动到顶部锚点
     */
    void scrollToTop() {
        // The scroll view exists only after initViews, which runs once the config request has
        // returned.
        if (null == scrollView) {
            return;
        }
        scrollView.scrollToChild(anchorView);
    }

    /**
     * 设置Fragment的父对象
     *
     * @param fragment 圈子首页对象
     */
    void setHomeFragment(CircleHomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    protected void onRefreshData() {
        refreshAll(dynamicsLayout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base class refresh setting; pull-to-refresh on this page is handled by the
        // listener set in initViews.
        super.setRefreshEnabled(false);
        // Stored once and used for inflation, resources, user lookup and client creation.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(CircleLayoutRes.fragmentCircleFollow, container, false);
    }

    /*==============================================Start 广播监听 ============================
    ==============================================================================================*/
    /**
     * 强制页面重新加载时刷新文案并重建客户端
     *
     * @param event 广播通知的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Texts are updated first; the new client is then handed to the layout, but no data is
        // reloaded here.
        onReloadData();

        clientFactory = new CircleClientFactory(context);
        if (null != dynamicsLayout) {
            dynamicsLayout.setCircleClientFactory(clientFactory);
        }
    }
    /*==============================================  End 广播监听 ===================================
    ==============================================================================================*/

    @Override
    protected void onReloadData() {
        // Each text falls back to a local string when no site config is stored; the null checks
        // let this run before initViews has assigned the views.
        final TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        if (null != followTipView) {
            followTipView.setText(
                    null == textSiteConfigResp ?
                            getString(CircleStringRes.followCountTooLess) : textSiteConfigResp.getTextFollowCountTooLess()
            );
        }
        if (null != recommendTipView) {
            recommendTipView.setText(
                    null == textSiteConfigResp ?
                            getString(CircleStringRes.recommendForYou) : textSiteConfigResp.getTextRecommendForYou()
            );
        }
        if (null != dynamicsLayout) {
            dynamicsLayout.updateTextConfig(textSiteConfigResp);
        }
        if (null != footer) {
            footer.setTextConfig(textSiteConfigResp);
        }
    }

    /**
     * 热度值，取自圈子配置
     */
    private int hotValue = 100000;

    @Override
    public void onTabViewCreated(View view) {
        // Seeding lastUserId with the current user lets the first refreshAll keep the client
        // created next instead of rebuilding it.
        lastUserId = UserManager.getCurrentUserId(context);
        clientFactory = new CircleClientFactory(context);
        // Views are wired only after this request returns. Success and failure take the same
        // steps, except that on failure circleConfig stays null and hotValue keeps its default.
        clientFactory.getCircleConfig(new ResultCallback<CircleConfigResp, ApiError>() {
            @Override
            public void onSuccess(CircleConfigResp response) {
                circleConfig = response;
                if (null != response) {
                    hotValue = response.getHotValue();
                }
                // The order matters: initViews assigns the views that onReloadData fills and that
                // onRefreshData loads into.
                initViews(view);
                onReloadData();
                onRefreshData();
            }

            @Override
            public void onFail(ApiError error) {
                initViews(view);
                onReloadData();
                onRefreshData();
            }
        });
    }
}
