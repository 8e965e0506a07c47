/*
 * Switches one screen between three areas: the native user center (mineView), the native business
 * backend (businessMineView), and a container hosting a PageLoadFragment for web pages. Preview
 * flags arrive through fragment arguments. In preview mode they are written to AppInfoUtils in
 * onCreate and choose which native view is shown, and they are cleared again on destroy or when
 * the exit button is tapped. Lifecycle changes, including hide and show, are forwarded to both
 * native views, while reload events and scan results decide which area or page to open.
 */
package cn.calsaza.uikit.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingFragment;
import cn.calsaza.uikit.databinding.FragmentMineBinding;
import cn.calsaza.uikit.ui.PageLoadFragment;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;

import api2.MineApiClient;

import res.IdRes;

import config.AppConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.UserManager;
import util.DrawableUtil;
import app.util.AppInfoUtils;

public class MineFragment extends BaseBindingFragment<FragmentMineBinding> {
    /**
     * Both argument keys are built from CustomHomeFragment's name and must match between
     * newPreviewInstance and onCreate.
     */
    private static final String PREVIEW_MODE_KEY = CustomHomeFragment.class.getSimpleName() + ".isPreviewMode";
    private static final String PREVIEW_BUSINESS_MINE_KEY = CustomHomeFragment.class.getSimpleName() + ".isPreviewBusinessMine";
    private boolean previewMode = false; // 预览模式
    private boolean previewBusinessMine = false; // 预览商业模式
    private Context context;
    private MineApiClient mineClientFactory; // 用户与商家后台请求接口实例
    private boolean userCenterDiyEnabled; // 个人中心页面装修（自定义个人中心）开关
    private boolean businessCenterDiyEnabled; // 商家后台页面装修（自定义商家后台）开关

    /**
     * @param isPreviewMode    设置自定义导航栏为预览模式, 底下显示退出预览按钮
     * @param isPreviewBusiness 预览模式下, 是否预览商家后台
     */
    public static MineFragment newPreviewInstance(boolean isPreviewMode, boolean isPreviewBusiness) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean(PREVIEW_MODE_KEY, isPreviewMode);
        bundle.putBoolean(PREVIEW_BUSINESS_MINE_KEY, isPreviewBusiness);
        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A normal instance with both preview flags off.
     */
    public static MineFragment newInstance() {
        return newPreviewInstance(false, false);
    }

    @Override
    protected FragmentMineBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentMineBinding.inflate(inflater, container, false);
    }

    @Override
    protected void onReloadData() {
        super.onReloadData();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        refreshNavBars();
    }

    private void refreshNavBars() {
        // 刷新视图
        if (getBinding() != null) {
            // Both native views reload their data; nothing happens while the binding does not
            // exist.
            getBinding().mineView.refreshAll();
            getBinding().businessMineView.refreshData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 997 is handled, and a missing intent, missing extras or an empty
        // result is ignored. A barcode result is appended as given as the code parameter of the
        // shop barcode search under the base URL. Any other result is opened only when it contains
        // "http".
        if (requestCode == 997) {
            if (data == null) {
                return;
            }
            if (data.getExtras() == null) {
                return;
            }
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            boolean barcode = data.getBooleanExtra("isBarCode", false);
            if (barcode) {
                // 条码
                String url = AppConfig.getInstance().getBaseUrl() + "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=" + result;
                openLoadPage(url);
            } else {
                // 二维码
                if (result.contains("http")) {
                    openLoadPage(result);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for later callbacks and for clearing the stored preview flags in onDestroy.
        context = getContext();
        mineClientFactory = new MineApiClient(context);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Without an app config, both page-customization switches are off.
        userCenterDiyEnabled = appConfig != null && appConfig.isTurnOnUserCenterDiy();
        businessCenterDiyEnabled = appConfig != null && appConfig.isTurnOnBusinessCenterDiy();
        // 获取启动参数: 当前是预览模式
        Bundle args = getArguments();
        // Missing arguments mean neither preview flag is set.
        previewMode = args != null && args.getBoolean(PREVIEW_MODE_KEY, false);
        previewBusinessMine = args != null && args.getBoolean(PREVIEW_BUSINESS_MINE_KEY, false);
        if (previewMode) {
            // Exactly one of the two stored flags becomes true here: newPreviewInstance(true,
            // true) marks business preview and clears user-center preview, while (true, false)
            // does the opposite.
            AppInfoUtils.setDiyBusinessMineMode(context, previewBusinessMine); // 标记预览商业模式状态
            AppInfoUtils.setDiyMinePreviewMode(context, !previewBusinessMine); // 标记预览用户中心模式状态
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppInfoUtils.setDiyMinePreviewMode(context, false);
        AppInfoUtils.setDiyBusinessMineMode(context, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 隐藏改变不走 onDestroyView / onPause / onResume 生命周期回调, 所以此时调用停止网络请求 / 恢复网络请求方法
        if (hidden) {
            if (getBinding() != null) {
                getBinding().mineView.onPause();
                getBinding().businessMineView.stopCardAnimations();
            }
        } else {
            if (getBinding() != null) {
                // Becoming visible refreshes both views before resuming them, mirroring
                // onRefreshData followed by onResume.
                getBinding().mineView.refreshAll();
                getBinding().businessMineView.refreshData();
                getBinding().mineView.onResume();
                getBinding().businessMineView.startCardAnimations();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止网络请求
        if (getBinding() != null) {
            // Pausing stops the user center's requests and the business view's card animations;
            // onResume starts them again.
            getBinding().mineView.onPause();
            getBinding().businessMineView.stopCardAnimations();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 恢复网络请求
        if (getBinding() != null) {
            getBinding().mineView.onResume(); // 用户个人中心恢复网络请求
            getBinding().businessMineView.startCardAnimations(); // 商家后台恢复网络请求
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews wires the views and hands them the API client before the reload and refresh
        // calls use them.
        setupViews();
        onReloadData();
        onRefreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload reload) {
        // A fresh API client is created on each reload event and handed to both native views.
        mineClientFactory = new MineApiClient(context);
        if (getBinding() != null) {
            getBinding().mineView.reload(mineClientFactory); // 刷新用户个人中心
            getBinding().businessMineView.bindData(mineClientFactory); // 刷新商家后台
            // Without a current user ID only the user center is shown. A logged-in reload whose
            // URL is a business index goes through openPage, and any other URL falls back to the
            // user center.
            if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) { // 未登录
                getBinding().businessMineView.setVisibility(View.GONE);
                getBinding().pageContainer.setVisibility(View.GONE);
                getBinding().mineView.setVisibility(View.VISIBLE);
            } else { // 登录
                String url = reload.getUrl();
                if (BridgeWebViewClient.isBusinessIndex(context, url)) {
                    // 是商家后台
                    Logger.i("MineFragment onPageReload url:" + url + " showBusiness");
                    // A staff user is sent to the work platform page; otherwise openPage chooses
                    // between the custom business view and a web page.
                    openPage(url, getBinding().mineView.isStaff());
                } else {
                    // 非商家后台,可能是用户中心
                    Logger.i("MineFragment onPageReload url:" + url + " showUserIndex");
                    getBinding().businessMineView.setVisibility(View.GONE);
                    getBinding().pageContainer.setVisibility(View.GONE);
                    getBinding().mineView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Assumes the binding exists, since it is only called from onViewCreated. Each native view is
     * put in preview only for its own preview type.
     */
    private void setupViews() {
        // Only preview mode shows the exit button, drawn on a rounded background with a 15 radius.
        if (previewMode) { // 预览模式显示退出预览按钮, 其他情况隐藏按钮
            getBinding().exitPreviewButton.setVisibility(View.VISIBLE);
            // 设置圆角背景
            Drawable drawableLine = DrawableUtil.createDrawable(context, "#80000000", 0.0F, "", 15.0F);
            getBinding().exitPreviewButton.setBackground(drawableLine);
            getBinding().exitPreviewButton.setOnClickListener(this::onPreviewExitClick);
        } else {
            getBinding().exitPreviewButton.setVisibility(View.GONE);
        }
        // 设置用户个人中心导航栏
        getBinding().mineView.setPreviewMode(previewMode && !previewBusinessMine);
        // 设置允许调起本fragment打开网页的界面
        getBinding().mineView.setPossessFragment(this);
        getBinding().mineView.setPossessActivity((BaseActivity) getActivity());
        getBinding().mineView.setMineClientFactory(mineClientFactory);
        // The user center's business entry routes to openPage, and the business view's user entry
        // leads back to showMinePage.
        getBinding().mineView.setOnClickBusinessListener(this::openPage);
        // 设置商家后台导航栏
        getBinding().businessMineView.setPreviewMode(previewMode && previewBusinessMine);
        // 设置允许调起本fragment打开网页的界面
        getBinding().businessMineView.setPossessFragment(this);
        getBinding().businessMineView.setMineClientFactory(mineClientFactory);
        getBinding().businessMineView.setOnClickMineListener(this::showMinePage);
        // In preview only the matching native view is visible; outside preview, visibility is left
        // to the layout and to reload events.
        if (previewMode) { // 预览模式分开展示
            getBinding().businessMineView.setVisibility(previewBusinessMine ? View.VISIBLE : View.GONE);
            getBinding().mineView.setVisibility(previewBusinessMine ? View.GONE : View.VISIBLE);
            getBinding().pageContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 点击退出预览模式按钮
     */
    private void onPreviewExitClick(View view) {
        // The stored flags are cleared before the hosting activity is finished, and onDestroy
        // clears them again.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().exitPreviewButton)) {
            return;
        }
        AppInfoUtils.setDiyMinePreviewMode(context, false);
        AppInfoUtils.setDiyBusinessMineMode(context, false);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * showUserIndex.显示用户个人中心
     */
    private void showMinePage() {
        // Hides the business view and the web container, leaving only the user center visible.
        getBinding().businessMineView.setVisibility(View.GONE);
        getBinding().pageContainer.setVisibility(View.GONE);
        getBinding().mineView.setVisibility(View.VISIBLE);
    }

    public void openPage(String url, boolean isBusiness) {
        // The work platform page sits under the configured user index, or under the base URL's /u
        // path when the config or its user index is empty.
        if (isBusiness) { // 打开工作台页面
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            String workPlatform = appConfig != null && !TextUtils.isEmpty(appConfig.getUserIndex()) ? appConfig.getUserIndex() + "/workPlatform.html" : AppConfig.getInstance().getBaseUrl() + "/u/workPlatform.html";
            openLoadPage(workPlatform);
            return;
        }
        // With business customization on, businessMineView checks the user and onModeChanged picks
        // the native backend or the entry page; the url is not used in that case.
        if (businessCenterDiyEnabled) { // 开启商家后台页面装修（自定义商家后台）才展示自定义商家后台
            getBinding().businessMineView.checkIsSelfUser(this::onModeChanged);
        } else { // 未开启商家后台页面装修, 以网页加载
            getBinding().businessMineView.setVisibility(View.GONE);
            getBinding().mineView.setVisibility(View.GONE);
            getBinding().pageContainer.setVisibility(View.VISIBLE);
            // Each call replaces any page already in the container, and the page's mine callback
            // switches back to the user center.
            PageLoadFragment fragment = PageLoadFragment.newInstance(url, true, false, false);
            fragment.setMineCallback(this::showMinePageAfterLoad);
            getChildFragmentManager().beginTransaction().replace(IdRes.fl_page_container, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * 为 true 时显示自定义商家后台, 否则打开入驻页面
     */
    private void onModeChanged(Boolean isBusiness) {
        // false opens the entry page, resolved with the same user-index fallback as the work
        // platform page.
        if (isBusiness) {
            getBinding().mineView.setVisibility(View.GONE);
            getBinding().pageContainer.setVisibility(View.GONE);
            getBinding().businessMineView.setVisibility(View.VISIBLE);
        } else {
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            String workPlatform = appConfig != null && !TextUtils.isEmpty(appConfig.getUserIndex()) ? appConfig.getUserIndex() + "/enter.html" : AppConfig.getInstance().getBaseUrl() + "/u/enter.html";
            openLoadPage(workPlatform);
        }
    }

    private void showMinePageAfterLoad() {
        // Called back by the PageLoadFragment to hide the business view and web container and show
        // the user center.
        getBinding().businessMineView.setVisibility(View.GONE);
        getBinding().pageContainer.setVisibility(View.GONE);
        getBinding().mineView.setVisibility(View.VISIBLE);
    }
}
