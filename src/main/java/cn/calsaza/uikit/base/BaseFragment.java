/*
 * Base fragment that combines keyboard-visibility tracking, refresh after network recovery, page
 * and module navigation, login entry, and small UI helpers. Keyboard tracking is opt-in:
 * attachLayoutListener stores a root view and an activity callback, then addLayoutListener and
 * removeLayoutListener register and unregister a layout listener that reports only shown/hidden
 * flips. The fragment is registered with the default EventBus from onCreate to onDestroy. On a
 * reconnect event it reloads data only while resumed and refresh is enabled. Menu helpers find
 * FuncResp entries by code and route them to a module activity or a loaded page.
 */
package cn.calsaza.uikit.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.AppInfoUtils;

import callback.ResultCallback;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.common.event.EventOnRefreshAfterConnectNetwork;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.customHome.dialog.PreviewHintDialogFragment;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.permission.TurnOnLocatePermissionHintView;

import config.AppConfig;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ads.UMVerifyBridge;

public abstract class BaseFragment extends Fragment {

    private View rootView;
    private ViewTreeObserver viewTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * The last visible display height seen, compared on each layout pass to skip unchanged frames.
     */
    private int keyboardHeight;
    private final Rect visibleFrame = new Rect();
    private boolean keyboardHidden = true;
    private BaseActivity.OnKeyboardStatusListener activityKeyboardListener;

    private TurnOnLocatePermissionHintView locatePermissionHintView;
    /**
     * Package-visible and written by BaseHomeFragment; -1 means no tab matched.
     */
    int selectedTabIndex = -1;
    /**
     * Starts true, so a reconnect event that arrives before the first onPause still triggers a
     * refresh.
     */
    private boolean resumed = true;
    private boolean refreshEnabled = true;

    private void onLayoutChanged(View root) {
        checkKeyboardHeight(root);
    }

    private void checkKeyboardHeight(View root) {

        root.getWindowVisibleDisplayFrame(visibleFrame);
        int displayHeight = visibleFrame.bottom - visibleFrame.top;
        int height = root.getHeight();
        if (displayHeight == keyboardHeight) return;
        // A gap of more than a quarter of the root height means the keyboard is shown: 2000
        // against 1300 visible is 700 > 500. The callback fires only when keyboardHidden actually
        // flips, and no layout is resized. The stored height updates either way.
        int heightDiff = height - displayHeight;
        if (heightDiff > height / 4) {
            if (keyboardHidden) {
                keyboardHidden = false;
                if (activityKeyboardListener != null)
                    activityKeyboardListener.onKeyboardStatusChanged(false);
            }
        } else if (!keyboardHidden) {
            keyboardHidden = true;
            if (activityKeyboardListener != null)
                activityKeyboardListener.onKeyboardStatusChanged(true);
        }
        keyboardHeight = displayHeight;
    }

    protected final <E extends View> E requireViewById(View view, int id) {
        if (view == null) {
            throw new NullPointerException("fragment 不可为空");
        }
        return view.findViewById(id);
    }

    public void hideLocatePermissionHint() {
        if (locatePermissionHintView != null) {
            locatePermissionHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until attachLayoutListener has supplied a listener. Past this check, rootView
     * and layoutListener are set.
     */
    public void addLayoutListener() {
        if (activityKeyboardListener == null)
            return;

        if (viewTreeObserver == null || !viewTreeObserver.isAlive())
            viewTreeObserver = rootView.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
    }

    public void removeLayoutListener() {
        if (activityKeyboardListener == null)
            return;

        if (viewTreeObserver == null || !viewTreeObserver.isAlive())
            viewTreeObserver = rootView.getViewTreeObserver();

        if (viewTreeObserver.isAlive()) viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 打开某一页面
     *
     * @param url 页面地址
     */
    public void openLoadPage(String url) {
        // Null or empty urls are ignored, so openFunc with neither code nor url does nothing.
        if (TextUtils.isEmpty(url)) return;
        LoadActivity.openPageFromFragment(this, url);
    }

    public void openUrl(String url) {
        openLoadPage(url);
    }

    /**
     * 触发一键登录
     */
    public void checkLogin() {
        BaseFragment.handleOneKeyLogin(this);
    }

    public static void handleOneKeyLogin(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        // One-key login is tried only when the app config enables it and a secret is configured.
        // Every other case, including a failed environment check, falls back to the normal sign-in
        // page.
        AppConfigModel application = AppInfoUtils.getAppConfig(fragment.getActivity());
        if (application != null && application.isOpenOneKeyLogin()
                && !TextUtils.isEmpty(AppConfig.getInstance().getOneKeyLoginSecret())) {
            UMVerifyBridge.checkVerifyEnv(fragment.getActivity(), AppConfig.getInstance().getOneKeyLoginSecret(),
                    new ResultCallback<String, String>() {
                @Override
                public void onFail(String errMsg) {
                    SignInActivity.open(fragment);
                }

                @Override
                public void onSuccess(String data) {
                    UMVerifyBridge.openOneKeyLogin(fragment.getActivity());
                }
            });
        } else {
            SignInActivity.open(fragment);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering needs at least one @Subscribe method, which onRefreshAfterConnectNetwork
        // provides. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * 断网状态恢复的通知
     *
     * @param e 通知事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAfterConnectNetwork(EventOnRefreshAfterConnectNetwork event) {
        // Runs both hooks, refresh then reload, only when the fragment has resumed since its last
        // pause and refresh has not been turned off.
        if (resumed && refreshEnabled) {
            onRefreshData();
            onReloadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    protected void onRefreshData() {

    }

    protected void onReloadData() {
    }

    /**
     * 查找菜单
     *
     * @param funcList 菜单栏
     * @param code     菜单栏代号
     */
    protected FuncResp findFunc(List<FuncResp> funcList, String code) {
        // Returns the first entry whose code equals code. Returns null for a null or empty list or
        // an empty code.
        if (funcList == null || funcList.isEmpty() || TextUtils.isEmpty(code))
            return null;
        for (FuncResp funcResp : funcList) {
            if (code.equals(funcResp.getCode()))
                return funcResp;
        }
        return null;
    }

    /**
     * 查找菜单地址
     *
     * @param funcList 菜单栏
     * @param code     菜单栏代号
     */
    protected String findFuncUrl(List<FuncResp> funcList, String code) {
        // Same search as findFunc but yields the entry's url, and an empty string instead of null
        // when nothing matches.
        if (funcList == null || funcList.isEmpty() || TextUtils.isEmpty(code))
            return "";
        for (FuncResp funcResp : funcList) {
            if (code.equals(funcResp.getCode()))
                return funcResp.getUrl();
        }
        return "";
    }

    /**
     * 打开菜单对应的模块或页面
     *
     * @param func        菜单栏信息
     * @param currentCode 当前的菜单栏代号
     */
    public void openFunc(FuncResp func, String currentCode) {
        String code = "";
        String url = "";
        if (func == null) {
            code = "";
        } else {
            code = func.getCode();
        }
        if (func != null)
            url = func.getUrl();
        // A non-empty code opens its module unless it is the current one, so currentCode must then
        // be non-null. For example, code "cart" with currentCode "cart" does nothing, while
        // currentCode "index" launches the cart module. Without a code, the url opens as a page.
        if (!TextUtils.isEmpty(code)) {
            if (currentCode.equals(code))
                return;
            ModuleActivity.launchModule(getActivity(), code, url);
        } else {
            openLoadPage(url);
        }
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /**
     * Must run before addLayoutListener and removeLayoutListener. The lambda captures this
     * rootView, which later layout passes measure.
     */
    public void attachLayoutListener(View rootView, BaseActivity.OnKeyboardStatusListener keyboardStatusListener) {
        this.rootView = rootView;
        activityKeyboardListener = keyboardStatusListener;
        viewTreeObserver = rootView.getViewTreeObserver();
        layoutListener = () -> BaseFragment.this.onLayoutChanged(rootView);
    }

    public void showPreviewHint() {
        // The dialog's static isShowing flag stops a second hint from being added. The commit also
        // goes through after state has been saved.
        if (PreviewHintDialogFragment.isShowing)
            return;
        getChildFragmentManager().beginTransaction()
                .add(PreviewHintDialogFragment.newInstance(), "")
                .commitAllowingStateLoss();
    }

    public void showLocatePermissionHint(@NonNull Context context, ViewGroup rlMessage,
                                         TurnOnLocatePermissionHintView.OnTurnOnLocateListener listener) {
        // Creates the hint view and adds it to rlMessage only on the first call. Later calls just
        // show it again and ignore the new context, group and listener.
        if (locatePermissionHintView == null) {
            locatePermissionHintView = new TurnOnLocatePermissionHintView(context);
            locatePermissionHintView.setOnClickTurnOnLocateListener(listener);
            locatePermissionHintView.addToGroup(rlMessage);
        } else {
            locatePermissionHintView.setVisibility(View.VISIBLE);
        }
    }

    public int getStatusBarHeight() {
        // Reads the platform status bar dimension by name, or returns 0 when no such resource id
        // exists.
        @SuppressLint("InternalInsetResource") int resId = getResources()
                .getIdentifier("status_bar_height", "dimen",
                        "android");
        if (resId > 0) {
            return getResources().getDimensionPixelSize(resId);
        }
        return 0;
    }
}
