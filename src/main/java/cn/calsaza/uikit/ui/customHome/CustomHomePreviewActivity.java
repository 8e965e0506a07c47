/*
 * Shows a CustomHomeFragment in preview mode above a bottom navigation bar whose items come from
 * the server. onCreate sets the layout and then runs initView, which binds the container and bar
 * and adds the fragment, and then initData, which starts the navigation request. A successful
 * request fills navItems and the bar. The EventBus subscription is registered in onCreate and
 * removed in onDestroy; its events refresh the unread message badge and retry the navigation load
 * after the network comes back.
 */
package cn.calsaza.uikit.ui.customHome;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshAfterConnectNetwork;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.widget.bar.ModuleBottomNavBar;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.UserManager;

import callback.ResultCallback;

/**
 * 自定义首页预览 Activity
 * <p>
 * 加载 CustomHomeFragment，并显示底部导航栏 ModuleBottomNavBar。
 * </p>
 */
public class CustomHomePreviewActivity extends BaseActivity {

    /**
     * Assigned in onCreate before initView runs, so the message count lookup there has a context.
     */
    private Context context;

    private ViewGroup container;
    private ModuleBottomNavBar navBar;

    /**
     * Holds the last successful navigation list and stays empty until a load succeeds;
     * onRefreshAfterConnectNetwork treats an empty list as a reason to reload.
     */
    private final List<BottomNavigationResp> navItems = new ArrayList<>();

    // ==================== 导航栏加载 ====================

    private void loadBottomNavigation() {
        // Failures are ignored, so the bar and navItems keep whatever they last held. The list is
        // replaced only on success.
        clientFactory.getBottomNavigation("",
                new ResultCallback<List<BottomNavigationResp>, ApiError>() {
                    @Override
                    public void onSuccess(List<BottomNavigationResp> resp) {
                        navItems.clear();
                        navItems.addAll(resp);

                        navBar.setNavData(0, resp);
                    }

                    @Override
                    public void onFail(ApiError failure) {
                    }
                });
    }

    public static void open(Activity activity) {
        // Returns without launching when the caller is null or already finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final Intent intent = new Intent(activity, CustomHomePreviewActivity.class);
        activity.startActivity(intent);
    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    protected void initData() {
        super.initData();
        loadBottomNavigation();
    }

    @Override
    protected void initView() {
        // These lookups need the content view, which onCreate sets before it calls initView.
        container = (ViewGroup) getView(IdRes.layout_root);
        navBar = (ModuleBottomNavBar) getView(IdRes.bottom_nav_bar);

        navBar.setMessageCount(UserManager.getMessageCount(context));

        // 添加 CustomHomeFragment
        CustomHomeFragment homeFragment = CustomHomeFragment.newInstance(true);
        // commitAllowingStateLoss lets the add go through even after state was saved, but the
        // transaction may then be lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .add(IdRes.fragment_container, homeFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removes the saved fragment state before super.onCreate can restore it. Without this, a
        // recreated activity would bring back the old fragment next to the new one that initView
        // adds.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }

        context = this;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(LayoutRes2.activity_custom_home_preview);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Turns off the swipe-back gesture for this screen.
        getSwipeBackLayout().setEnableGesture(false);
    }

    // ==================== EventBus ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAfterConnectNetwork(EventOnRefreshAfterConnectNetwork event) {
        // Reloads only when the bar is missing, hidden, or was never filled. Calling initData also
        // runs super.initData again.
        if (navBar == null || navBar.getVisibility() == View.GONE || navItems.isEmpty()) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (navBar != null) {
            // A null event resets the badge to 0.
            navBar.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
    }
}
