/*
 * Shows a preview of the mine screen. On creation it inflates the layout, adds a MineFragment
 * preview instance to the fragment container, and seeds the bottom nav bar's message badge from
 * UserManager. It then requests the bottom navigation items and passes them to the nav bar. It
 * stays registered with the default EventBus for its lifetime: it retries the nav load after a
 * network reconnect when nothing was loaded, and it updates the badge on message-count events.
 */
package cn.calsaza.uikit.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import res.IdRes;
import app.res2.LayoutRes2;
import app.util.UserManager;

import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshAfterConnectNetwork;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.widget.bar.ModuleBottomNavBar;

import java.util.ArrayList;
import java.util.List;

import error.ApiError;

import callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "我的"页面预览
 */
public class MinePreviewActivity extends BaseActivity {

    private Context context;
    private ViewGroup container;
    private ModuleBottomNavBar navBar;
    /**
     * Holds a copy of the last successful nav response. The reconnect handler checks whether it is
     * empty to decide if a reload is needed.
     */
    private final List<BottomNavigationResp> navItems = new ArrayList<>();

    private void loadNavItems() {
        clientFactory.getBottomNavigation("", new ResultCallback<List<BottomNavigationResp>, ApiError>() {
            @Override
            public void onSuccess(List<BottomNavigationResp> list) {
                navItems.clear();
                navItems.addAll(list);

                // Passes the last index along with the list, e.g. 4 for five items; an empty
                // response gives -1.
                navBar.setNavData(list.size() - 1, list);
            }

            @Override
            public void onFail(ApiError e) {

            }
        });
    }

    public static void open(Activity activity) {
        // Returns without launching when the caller is null, finishing or destroyed.
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, MinePreviewActivity.class);
        // CLEAR_TOP clears any activities above an existing instance of this screen in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();

        loadNavItems();
    }

    @Override
    protected void initView() {
        container = (ViewGroup) getView(IdRes.layout_container);

        navBar = (ModuleBottomNavBar) getView(IdRes.nav_bar_bottom);
        // 初始化
        navBar.setMessageCount(UserManager.getMessageCount(context));

        MineFragment previewFragment = MineFragment.newPreviewInstance(true, false);
        getSupportFragmentManager().beginTransaction().add(IdRes.fragment_container, previewFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Drops saved fragment state so the system does not restore the old MineFragment.
            // initView adds a new one on every creation, and the two would otherwise stack.
            savedInstanceState.remove("android:support:fragments");
        }
        // Must be set before initView, which reads it to get the message count.
        context = this;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(LayoutRes2.activity_mine_preview);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAfterConnectNetwork(EventOnRefreshAfterConnectNetwork response) {
        // Reloads only when the nav bar is missing, hidden, or has no items yet, so a reconnect
        // after a successful load does not fetch again.
        if (null == navBar || navBar.getVisibility() == View.GONE || navItems.isEmpty()) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (null != navBar) {
            // A null event resets the badge to zero.
            navBar.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
    }
}
