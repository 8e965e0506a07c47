/*
 * Hosts a MineFragment in business-backend preview mode above a bottom navigation bar. onCreate
 * registers for EventBus events and inflates the layout. initView then adds the fragment and shows
 * the stored message count, before initData requests the navigation items from the server. The
 * event handlers reload those items after the network returns if none were loaded, and keep the
 * bar's message badge current.
 */
package cn.calsaza.uikit.ui.mine;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

public class BusinessMinePreviewActivity extends BaseActivity {
    /**
     * Set to this in onCreate, before initView reads the stored message count with it.
     */
    private Context activity;
    private ViewGroup contentContainer; // 中间内容容器
    private ModuleBottomNavBar bottomNavBar; // 底部导航容器
    private final List<BottomNavigationResp> bottomNavigations = new ArrayList<>();

    /**
     * 打开商家后台预览页面
     *
     * @param context 上下文
     */
    public static void open(Activity context) {
        // Nothing is started from a missing, finishing or destroyed activity.
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, BusinessMinePreviewActivity.class);
        // CLEAR_TOP closes the activities above an existing instance in the task rather than
        // stacking a second preview on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        loadBottomNavigations();
    }

    @Override
    protected void initView() {
        contentContainer = (ViewGroup) getView(IdRes.layout_content);
        bottomNavBar = (ModuleBottomNavBar) getView(IdRes.bottom_nav_bar);
        bottomNavBar.setMessageCount(UserManager.getMessageCount(activity));
        // Both flags true make the fragment preview the business backend and show its exit-preview
        // button.
        MineFragment fragment = MineFragment.newPreviewInstance(true, true);
        getSupportFragmentManager().beginTransaction().add(IdRes.fl_mine_container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragment state is dropped so a recreated activity does not restore the old
        // MineFragment alongside the new one that initView always adds.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        this.activity = this;
        super.onCreate(savedInstanceState);
        // 注册事件订阅者
        EventBus.getDefault().register(this);
        // The layout must be set before initView looks up views, and initView must run before
        // initData, whose callback writes to bottomNavBar.
        setContentView(LayoutRes2.activity_business_mine_preview);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册事件订阅者
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSwipeBackLayout().setEnableGesture(false); // 屏蔽侧滑返回
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAfterConnectNetwork(EventOnRefreshAfterConnectNetwork onRefreshAfterConnectNetwork) {
        // 恢复网络连接后检测与模块相关配置数据，
        // 如果不存在，则重新获取
        if (bottomNavBar == null || bottomNavBar.getVisibility() == View.GONE || bottomNavigations.isEmpty()) {
            // Reloads only when the bar is absent or hidden, or no navigation items were loaded,
            // for example after an earlier request failed.
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (bottomNavBar != null) {
            // A null event clears the badge to 0.
            bottomNavBar.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
    }

    private void loadBottomNavigations() {
        clientFactory.getBottomNavigation("", new ResultCallback<List<BottomNavigationResp>, ApiError>() {
            @Override
            public void onSuccess(List<BottomNavigationResp> navigations) {
                // Replaces the cached items and selects the last one, so four items select index
                // 3.
                bottomNavigations.clear();
                bottomNavigations.addAll(navigations);
                bottomNavBar.setNavData(navigations.size() - 1, navigations); // 设置底部导航栏数据
                bottomNavBar.selectItem(navigations.size() - 1); // 选中最后一项
            }

            // Failures are ignored; the cached list stays as it was, and the reconnect handler can
            // request it again while it is empty.
            @Override
            public void onFail(ApiError data) {

            }
        });
    }
}
