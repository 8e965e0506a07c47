/*
 * Shows a paged list of system notices with pull-to-refresh, a clear-all action and per-notice
 * deletion, all backed by MessageApi requests. onCreate wires the views, then loads from the first
 * page: resetAndFetch resets paging, fetchPage asks for the layout's current page, and the reply
 * lands in onPageLoaded or onLoadFailed. Paging state (current page and whether more pages exist)
 * lives in SystemNotificationLayout, which this class reads and advances, while the
 * SmartRefreshLayout only reflects it through its finish calls. An EventOnForcePageReload rebuilds
 * texts and the API object and reloads; closing the screen posts EventOnCloseSystemNotice.
 */
package cn.calsaza.uikit.ui.message;

import error.ApiError;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import api2.MessageApi;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.PageSystemNotificationResp;
import cn.calsaza.nativeui.server.resp.SystemNoticePageInfoResp;
import cn.calsaza.nativeui.server.resp.SystemNotificationResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnCloseSystemNotice;
import cn.calsaza.uikit.ui.widget.SystemNotificationLayout;
import cn.calsaza.uikit.ui.widget.bar.SystemNotificationTitleBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.ResultCallback;

public class SystemNotificationActivity extends BaseActivity {
    private final String TAG = SystemNotificationActivity.class.getSimpleName();
    private Context context;
    /**
     * Replaced on each forced page reload, so later requests go through the new instance.
     */
    private MessageApi presenter;
    private SystemNotificationTitleBar titleBar;
    private SystemNotificationLayout notificationLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * Toast text shown when clear-all is tapped while the layout is in its placeholder state; read
     * once in onCreate.
     */
    private String clearHint;

    /**
     * Does nothing for a null or detached fragment, since the Intent is built from the fragment's
     * activity.
     */
    public static void start(Fragment fragment) {
        if(fragment != null && !fragment.isDetached()) {
            Intent intent = new Intent(fragment.getActivity(), SystemNotificationActivity.class);
            fragment.startActivity(intent);
        }

    }

    @Override
    protected void initData() {
        this.loadData();
    }

    @Override
    protected void initView() {
        this.titleBar = (SystemNotificationTitleBar) this.getView(IdRes.tb);
        // The cast requires the title bar's parent to supply margin layout params; a top margin
        // equal to the status bar height keeps the bar below it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.titleBar.getLayoutParams();
        layoutParams.topMargin = this.getStatusBarHeight();
        this.titleBar.setLayoutParams(layoutParams);
        this.titleBar.setOnClickNoticeTitleBarListener(new SystemNotificationTitleBar.OnClickNoticeTitleBarListener() {
            @Override
            public void onBack() {
                SystemNotificationActivity.super.onBackPressed();
            }

            @Override
            public void onClearAll() {
                // In placeholder state nothing is sent to the server, and a hint toast is shown
                // instead of the confirm dialog.
                if(notificationLayout.isPlaceholder()) {
                    CommonUtil.showToast(context, clearHint);
                } else {
                    ConfirmClearNoticeDialogFragment finalDF = ConfirmClearNoticeDialogFragment.newInstance();
                    finalDF.setOnConfirmListener(() -> onConfirmClear(finalDF));
                    // commitAllowingStateLoss lets the dialog be added even after the activity
                    // state was saved, at the cost of it not being restored.
                    SystemNotificationActivity.this.getSupportFragmentManager().beginTransaction()
                            .add(finalDF, "")
                            .commitAllowingStateLoss();
                }
            }

            private void onConfirmClear(@NonNull ConfirmClearNoticeDialogFragment callerFragment) {
                // The server request runs asynchronously, while the steps below empty the list,
                // reset paging and mark no more data at once without waiting for it; a failure
                // only shows a toast.
                SystemNotificationActivity.this.clearAllNotices();
                SystemNotificationActivity.this.notificationLayout.onDataLoaded(true, null);
                SystemNotificationActivity.this.notificationLayout.resetPaging();
                SystemNotificationActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
                callerFragment.dismissAllowingStateLoss();
            }
        });
        this.notificationLayout = (SystemNotificationLayout) this.getView(IdRes.system_notification_layout);
        this.notificationLayout.setPossessActivity(this);
        this.refreshLayout = (SmartRefreshLayout) this.getView(IdRes.refresh_layout);
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh does not go back to page 1: when more pages remain it fetches
                // the layout's current page, which onPageLoaded has already advanced past the last
                // loaded one; otherwise it just ends both indicators as having no more data.
                notificationLayout.refreshVisibleItems();
                if(notificationLayout.isLoadMore()) {
                    fetchPage();
                } else {
                    refreshLayout.finishRefreshWithNoMoreData();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: context is needed by getString and MessageApi, the presenter by initData,
        // and initView must run before refreshText and initData so the views they touch exist.
        this.context = this;
        EventBus.getDefault().register(this);
        this.setContentView(LayoutRes2.activity_system_notification);
        this.clearHint = this.context.getString(StringRes.clear_notice_empty_hint);
        this.presenter = new MessageApi(this.context);
        this.initView();
        this.refreshText();
        this.initData();
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy while the layout is still readable, telling subscribers
        // whether the list ended in its placeholder state.
        EventBus.getDefault().post(new EventOnCloseSystemNotice(this.notificationLayout.isPlaceholder()));
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it touches views; it reloads texts, replaces the API object
     * and restarts from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        this.refreshText();
        this.presenter = new MessageApi(this.context);
        this.loadData();
    }

    /**
     * Only the server delete is sent; the result is reported by toast, with an empty message when
     * the error object is null.
     */
    public void deleteNotice(SystemNotificationResp deleteNotice) {
        if(deleteNotice == null) {
            return;
        }
        this.presenter.deleteMessage(deleteNotice.getId(), new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToast(context, error == null? "" : error.getErrorMsg());
            }

            @Override
            public void onSuccess(String s) {
                CommonUtil.showToast(context, s);
            }
        });
    }

    /**
     * Both views are null-checked, so this is harmless before initView; the config is read from
     * LanguagePrefs on each call.
     */
    protected void refreshText() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(this.context);
        if(this.titleBar != null) {
            this.titleBar.refreshText(config);
        }

        if(this.notificationLayout != null) {
            this.notificationLayout.updateSiteConfig(config);
        }

    }

    /**
     * Requests whatever page the layout currently holds; resetAndFetch sets it back first and
     * onPageLoaded moves it forward.
     */
    public void fetchPage() {
        this.presenter.getMessagePage(this.notificationLayout.getCurrentPage(), new ResultCallback<PageSystemNotificationResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                SystemNotificationActivity.this.onLoadFailed();
            }

            @Override
            public void onSuccess(PageSystemNotificationResp resp) {
                SystemNotificationActivity.this.onPageLoaded(resp);
            }
        });
    }

    private void loadData() {
        resetAndFetch();
    }

    private void resetAndFetch() {
        if(this.refreshLayout != null) {
            // Clearing the no-more-data flag re-enables load-more after an earlier last page or
            // clear-all.
            this.refreshLayout.setNoMoreData(false);
        }

        if(this.notificationLayout != null) {
            this.notificationLayout.resetPaging();
        }

        this.fetchPage();
    }

    private void clearAllNotices() {
        this.presenter.clearMessages(new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToast(context, error == null? "" : error.getErrorMsg());
            }

            @Override
            public void onSuccess(String s) {
                CommonUtil.showToast(context, s);
            }
        });
    }

    private void onPageLoaded(PageSystemNotificationResp resp) {
        // A null reply returns before any paging or indicator update, leaving the refresh
        // indicators as they were.
        if(resp == null) {
            return;
        }

        SystemNoticePageInfoResp pageInfo5Notice = resp.getPageInfo();
        // Example: currentPage 1 of totalPage 3 keeps page 1 and sets loadMore (1 < 3), replaces
        // the list, then advances to page 2. Page 3 of 3 sets no loadMore, appends, and ends both
        // indicators with no more data. A missing pageInfo keeps the page and sets loadMore false.
        this.notificationLayout.setCurrentPage(pageInfo5Notice == null? this.notificationLayout.getCurrentPage() : pageInfo5Notice.getCurrentPage());
        this.notificationLayout.setLoadMore(pageInfo5Notice != null && this.notificationLayout.getCurrentPage() < pageInfo5Notice.getTotalPage());
        if(this.notificationLayout.getCurrentPage() == 1) {
            this.notificationLayout.onDataLoaded(true, resp.getSystemNotificationList());
        } else {
            this.notificationLayout.onDataLoaded(false, resp.getSystemNotificationList());
        }

        // The page is advanced only here, so while more remain the stored page names the next page
        // to request.
        if(this.notificationLayout.isLoadMore()) {
            this.notificationLayout.setCurrentPage(this.notificationLayout.getCurrentPage() + 1);
            this.refreshLayout.finishLoadMore(true);
            this.refreshLayout.finishRefresh();
        } else {
            this.refreshLayout.finishRefreshWithNoMoreData();
            this.refreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    /**
     * Failure passes null data with the same page-1 replace rule as success. The refresh
     * indicators are finished as failed.
     */
    private void onLoadFailed() {
        if(this.notificationLayout.getCurrentPage() == 1) {
            this.notificationLayout.onDataLoaded(true, null);
        } else {
            this.notificationLayout.onDataLoaded(false, null);
        }

        this.refreshLayout.finishRefresh(false);
        this.refreshLayout.finishLoadMore(false);
    }
}
