/*
 * Hosts a web page in a bridge-enabled WebView and connects the page's JavaScript requests to
 * native features: sharing, login hints, payment, location, media capture and upload, downloads,
 * maps and city selection. onCreate reads the URL and display flags from the arguments.
 * onCreateView builds the views and starts the first load. Every onResume builds a new
 * ShareBuilder that registers the bridge handler groups and points each bridge listener at a
 * private method here. Requests that finish later store their JavaScript callback in jsCallbacks
 * under a fixed key, and onActivityResult, permission handlers or EventBus events pick it up.
 * Runtime permissions are requested through PageLoadPermissions, with a hint view shown while a
 * request is pending.
 */
package cn.calsaza.uikit.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import media.FileUtil;
import app.util.ImageLoader;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.AppInfoModel;
import cn.calsaza.business.model.CircleAlbumCountModel;
import cn.calsaza.business.model.DownloadInfoModel;
import cn.calsaza.business.model.ImageDataModel;
import cn.calsaza.business.model.LiveInfoModel;
import cn.calsaza.business.model.MapDataModel;
import cn.calsaza.business.model.OutCommodityInfoModel;
import cn.calsaza.business.model.PageConfigModel;
import cn.calsaza.business.model.PayCallbackModel;
import cn.calsaza.business.model.PayParams;
import cn.calsaza.business.model.PreviewImageModel;
import cn.calsaza.business.model.PrivacyCallModel;
import cn.calsaza.business.model.PrivateChatInfoModel;
import cn.calsaza.business.model.RedirectModel;
import cn.calsaza.business.model.RewardAdModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.business.model.TogglePostCircleModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.HintDialogFragment;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.event.EventOnPageRefresh;
import cn.calsaza.nativeui.common.event.EventOnPayFailed;
import cn.calsaza.nativeui.common.event.EventOnPaySuccess;
import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UploadResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshAfterConnectNetwork;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.common.event.EventOnTouchSwipeEdge;
import cn.calsaza.uikit.model.CitySelectParams;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.WebviewDownloadInfo;
import cn.calsaza.uikit.service.RefreshUserInfoService;
import cn.calsaza.uikit.ui.album.ChooseAlbumActivity;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.chat.KumanChatActivity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.dynamic.ShortVideoRecordActivity;
import cn.calsaza.uikit.ui.dynamic.dialog.ProgressHintDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.friendcircle.ShortVideoActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.home.HomeModuleActivity;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.mine.widget.CustomBusinessMinePageView;
import cn.calsaza.uikit.ui.pay.CommonPayDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.privacyPhone.RewardVideoAdActivity;
import cn.calsaza.uikit.ui.record.RecordDialogFragment;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.LoginHintView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.OfflineView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uiplatform.webview.BridgeWebChromeClient;
import cn.calsaza.uiplatform.webview.BridgeWebView;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;
import cn.calsaza.uiplatform.webview.CallBackFunction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zxy.tiny.common.FileResult;

import api2.MineApiClient;
import api2.ServerApiClient;
import api2.UploadService;

import app.helper.CityLocationService;
import app.helper.MediaSaver;
import app.helper.PermissionHelper;
import app.helper.PushInitializer;
import app.helper.ShoppingAppLauncher;
import app.listener.PermissionCallback;
import error.ApiError;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import app.util.CityCache;
import app.util.CityPrefs;
import util.ImageCompressUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.UserManager;

import ads.BusinessNavigator;
import ads.UMVerifyBridge;

import callback.ResultCallback;

import progress.ShareProgressListener;

import site.SiteHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import config.AppConfig;

import share.ShareBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PageLoadFragment extends BaseFragment {

    private final String tag = PageLoadFragment.class.getSimpleName();

    /**
     * One hint view per permission group, built in initViews. Each is shown by the matching
     * request method's onRequest branch, dismissed by the granted or denied handler, and reused by
     * the never-ask handler to show its longer text.
     */
    private PermissionRequestHintView sendSmsHintView, cameraHintView, storageHintView, recordHintView, locationHintView;
    /**
     * Captured once in onCreate from getContext(). The location callbacks check it for null before
     * reading LocationPrefs, because they can arrive after the fragment has been detached.
     */
    private Context context;
    private ViewGroup contentLayout;
    private ModuleTitleBar titleBar;
    private OfflineView offlineView;
    private BridgeWebView webView;
    private ProgressBar progressBar;
    private CustomBusinessMinePageView minePageView;
    private MenuPanelView menuPanel;
    private GestureDetector gestureDetector;
    /**
     * The bridge client's canLoadNewPage flag records whether the user has just touched the page.
     * PageGestureListener sets it on a finger down and clears it on scroll, fling or long press.
     * Page finish, pull refresh, pause and an edge swipe also clear it. onOneKeyLogin reads it to
     * choose between the one-key flow and checkLogin.
     */
    private BridgeWebViewClient webClient;

    private SmartRefreshLayout refreshLayout;

    private LoginHintView loginHintView;
    private String phoneHintText;
    private String callbackHintText;
    private String liveHintText;
    private String loginSuccessHintText;
    private String loginHintText;
    /**
     * The page address used by every reload, retry and refresh. It starts as the LoadUrl argument,
     * and currentPageOpen handling and city selection replace it with a variant that carries
     * appIndex=1.
     */
    private String currentUrl;

    /**
     * Read from the arguments in onCreate. With no arguments at all, showBackButton defaults to
     * true and the other three default to false.
     */
    private boolean showTitleBar, immersive, showBackButton, showMoreMenu;

    /**
     * Download modes read by downloadByMode. Modes 1 and 2 save an image from downloadFilePath
     * (base64 data or a URL). Modes 3 and 4 hand downloadInfo to the system downloader; 3 guesses
     * the file name, while 4 uses the name the page supplied.
     */
    private final int modeSaveNormal = 1;
    private final int modeSaveToAlbum = 2;
    private final int modeSystemGuessName = 3;
    private final int modeSystemDownload = 4;
    /**
     * Set just before a privacy or permission flow starts, because the download itself runs later
     * in a callback that takes no arguments. A second request made before the first one's
     * permission step finishes replaces the mode and data of the first.
     */
    private int downloadMode;
    private String downloadFilePath;
    private WebviewDownloadInfo downloadInfo;

    /**
     * Kept for openLiveWithPermission, which runs only after camera and microphone access is
     * granted.
     */
    private LiveInfoModel liveInfo;

    /**
     * The WebView's pending file-chooser result, set in onShowFileChooser. It is answered in
     * onActivityResult case 995 or in onImagePicked, and each path sets it back to null after
     * handing over a value.
     */
    private ValueCallback<Uri[]> fileChooserCallback = null;

    /**
     * JavaScript callbacks waiting for a native result, keyed by fixed names: aliPay, wechatPay,
     * QRCodeScan, getGeocoder, toggleFabuCircleBtn, invokeCircleDynamic and chooseAlbum.
     * Registering again under the same key replaces the earlier callback. Only case 3 of
     * onActivityResult removes the entries it uses.
     */
    private final Hashtable<String, CallBackFunction> jsCallbacks = new Hashtable<>();

    /**
     * Null until the first onResume, then replaced by setupShareAndLogin on every resume. Most of
     * the listeners in initViews check it for null before use.
     */
    private ShareBuilder loginHelper = null;
    /**
     * Shared app info. Its loginInfo supplies the per-platform app ids and keys in
     * setupShareAndLogin.
     */
    private final AppInfoModel appInfo = AppInfoModel.INSTANCE;

    private String saveFolderName;
    private ServerApiClient moreModuleLoader;
    private UploadService uploader;

    /**
     * 拒绝权限的几种情况
     */
    private String sendSmsNeverAskHint, cameraNeverAskHint, storageNeverAskHint, recordNeverAskHint, locationNeverAskHint;

    //页面加载进度超过20之前拦截触摸
    private boolean touchBlocked = true;
    /**
     * While true, onProgressChanged shows and advances the progress bar. It turns false when
     * progress reaches 100. Pull refresh, offline retry and the network-reconnect event set it
     * true again before reloading. touchBlocked above is cleared once progress passes 20 and is
     * not set back to true anywhere in this class.
     */
    private boolean refreshing = true;

    //视频播放的全屏
    private ViewGroup rootLayout;
    /**
     * The full-screen video view added by onShowCustomView. A non-null value means one is already
     * showing, so a second request is refused immediately.
     */
    private View videoView = null;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * True while the offline view replaces the page. It keeps onPageError from acting twice and
     * keeps onPageFinished from hiding the offline view. Retry, pull refresh and the reconnect
     * event clear it.
     */
    private boolean isErrorView = false;

    /**
     * Starts true, becomes false in onPause and true again in onResume. hideMenuEntry and
     * onPageRefresh do nothing while it is false.
     */
    private boolean pageResumed = true;
    //从模块页面返回
    private boolean backFromModule = false;
    private boolean hideAppHeader = false;

    /**
     * Lets the host react when the page asks to open the custom personal-center page. It is set
     * through setMineCallback and called from onCurrentPageOpen.
     */
    public interface DiyMineCallback {
        void onOpenDiyMine();
    }

    private DiyMineCallback mineCallback;

    /**
     * Taken from the app config in onCreate. When it is true, initViews wires the native mine page
     * view, and resume and pause start and stop its card animations.
     */
    private boolean businessDiyEnabled;
    //自定义的分享数据
    private ShareInfoModel shareInfo;
    //记录页面发送短信的短信内容
    private String msgContent = "";

    private boolean changedCity = false;

    //底部菜单数据项
    private final List<FuncResp> moreFuncList = new ArrayList<>();
    //举报功能的开启
    private boolean showReport = false;

    /**
     * 用于自动定位的权限判定
     */
    private boolean locationPending = false;

    //当前可视区域
    private final Rect visibleFrame = new Rect();


    /**
     * Turns off pull-to-refresh together with both over-scroll effects. setRefreshEnabled calls
     * this for any action other than "on".
     */
    private void disableRefresh() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
    }

    /**
     * Only the order number is copied into PayParams. The model's own bridge callback is handed to
     * the reward video screen so that screen can answer the page directly. Null models are
     * ignored.
     */
    private void openRewardAd(RewardAdModel model) {
        if (model == null) {
            return;
        }
        PayParams params = new PayParams();
        params.setOrderNum(model.getOrderNum());
        RewardVideoAdActivity.open((BaseActivity) getActivity(), params, null, null, model.getCallBackFunction());
    }

    /**
     * 上下拉刷新
     */
    private void enableRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
    }

    private void openOutCommodity(OutCommodityInfoModel model) {
        ShoppingAppLauncher.openCommodity(getActivity(), model);
    }

    /**
     * hideAppHeader is recorded before the resume check, so the request is noted even while
     * paused. The title bar's more button is switched off only while the fragment is resumed and
     * the title bar exists.
     */
    private void hideMenuEntry() {
        hideAppHeader = true;
        if (!pageResumed) {
            return;
        }
        if (titleBar != null) {
            titleBar.setMoreEnabled(false);
        }
    }



    /**
     * 处理文件的下载
     * @param appConfigModel 涉及下载域名的判定
     * @param downloadInfo
     */
    private void downloadFile(AppConfigModel appConfigModel, DownloadInfoModel downloadInfo) {
        // URI.create throws IllegalArgumentException on malformed text; that case shows the same
        // not-allowed toast as a rejected host.
        URI domain;
        try {
            domain = URI.create(downloadInfo.getUrl());
        } catch (IllegalArgumentException e) {
            CommonUtil.showToast(context, getString(StringRes.download_domain_not_allowed));
            return;
        }
        String host = domain == null ? "" : domain.getHost();
        List<String> secureDomainList = appConfigModel == null ? null : appConfigModel.getSecureDomainList();;
        // The download is allowed when there is no secure-domain list, when the list is empty,
        // when the URL has no host, or when the host appears exactly in the list. For example,
        // with a list holding only host A, a URL on host B is refused with a toast, while a
        // relative URL with no host passes.
        if (secureDomainList == null || secureDomainList.isEmpty() || TextUtils.isEmpty(host) || secureDomainList.contains(host)) {
            // Mode 4 and a copy of the URL and page-given file name are stored before any dialog,
            // because downloadByMode reads them later from fields.
            this.downloadMode = modeSystemDownload;
            this.downloadInfo = new WebviewDownloadInfo(downloadInfo.getUrl(), downloadInfo.getFileName());
            //下载文件只需要存储权限
            if (AppInfoUtils.isPrivacyShown(context)) {
                downloadWithStoragePermission();
            } else {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).showPrivacyPolicy(this::downloadWithStoragePermission);
            }

        } else {
            CommonUtil.showToast(context, getString(StringRes.download_domain_not_allowed));
        }
    }

    /**
     * Builds the views and wires listeners in a fixed order: hint views, top margin, menu panel,
     * title bar, offline view, refresh layout, mine page view, then the WebView with its two
     * clients. Cookie sync, the more-module request and the first loadUrl come last, after the
     * clients are in place.
     */
    private void initViews(View rootView) {

        //站点的多语言资源
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        // Each hint view takes its title and description from the cached site language config when
        // one exists, and from bundled string resources otherwise. The never-ask texts in onCreate
        // follow the same rule.
        sendSmsHintView = PermissionHelper.createHintView(((BaseActivity)getActivity()), config == null ? getString(StringRes.send_msg_permission_title) : config.getTextSendMsgRequestPermissionTitle(), config == null ? getString(StringRes.send_msg_permission_desc) : config.getTextSendMsgRequestPermissionDesc());
        cameraHintView = PermissionHelper.createHintView(((BaseActivity)getActivity()), config == null ? getString(StringRes.video_live_permission_title) : config.getTextVideoLiveRequestPermissionTitle(), config == null ? getString(StringRes.video_live_permission_desc) : config.getTextVideoLiveRequestPermissionDesc());
        storageHintView = PermissionHelper.createHintView(((BaseActivity)getActivity()), config == null ? getString(StringRes.storage_permission_title) : config.getTextStorageRequestPermissionTitle(), config == null ? getString(StringRes.storage_permission_desc) : config.getTextStorageRequestPermissionDesc());
        recordHintView = PermissionHelper.createHintView((BaseActivity)getActivity(), config == null ? getString(StringRes.record_permission_title) : config.getTextRecordRequestPermissionTitle(), config == null ? getString(StringRes.record_permission_desc) : config.getTextRecordRequestPermissionDesc());
        locationHintView  = PermissionHelper.createHintView((BaseActivity)getActivity(), config == null ? getString(StringRes.location_permission_title) : config.getTextLocationRequestPermissionTitle(), config == null ? getString(StringRes.location_permission_desc) : config.getTextLocationRequestPermissionDesc());
        //非沉浸式时留出状态栏高度
        if (!immersive) {
            // The root view's layout params are cast to margin params; pageImmersive later
            // rewrites this same top margin.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            lp.topMargin = getStatusBarHeight();
            rootView.setLayoutParams(lp);
        }
        loginHintView = rootView.findViewById(IdRes.login_hint_view);
        // A click listener that does nothing makes the hint overlay consume taps, so they do not
        // reach the page underneath.
        loginHintView.setOnClickListener(PageLoadFragment::onEmptyClick);
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The panel is added to the activity's content rather than this fragment's layout, so it
        // covers the whole screen. onDestroyView removes it from that parent again.
        getActivity().addContentView(menuPanel, params);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            // Hands the module's code and URL to the host activity, unless the activity is gone or
            // already destroyed.
            @Override
            public void onFuncClick(@NonNull FuncResp model) {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity != null && !baseActivity.isDestroyed()) {
                    baseActivity.directMenuModule(model.getCode(), model.getUrl());
                }
            }

            // Unchecks the title bar's more button and tells the bridge helper that the menu has
            // closed.
            @Override
            public void onReportClick() {
                titleBar.setMoreChecked(false);
                if (loginHelper != null) {
                    loginHelper.onMenuClosed();
                }
            }

            // Opens the share sheet with the page's custom share data. The share config URL falls
            // back to currentUrl when the page supplied none.
            @Override
            public void onCloseClick() {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity != null) {
                    ShareFuncConfig config = new ShareFuncConfig(shareInfo == null ? currentUrl : shareInfo.getUrl());
                    baseActivity.openShare(shareInfo, config);
                }
            }
        });


        //顶部标题
        titleBar = rootView.findViewById(IdRes.title_bar);
        if (!showBackButton) {
            titleBar.hideBackIcon();
        }
        titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        titleBar.setMoreEnabled(showMoreMenu);
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            // Does nothing when the back icon is hidden. Otherwise it routes by host type: a
            // ModuleActivity handles its own back press, a HomeModuleActivity returns home or
            // exits, and any other host gets a plain back press.
            @Override
            public void onClickBack() {
                //处理返回逻辑
                if (!showBackButton) {
                    return;
                }

                if (getActivity() instanceof ModuleActivity) {
                    ModuleActivity activity = (ModuleActivity)getActivity();
                    if (activity != null) {
                        activity.handleBackPress();
                    }
                } else if (getActivity() instanceof HomeModuleActivity) {
                    HomeModuleActivity activity = (HomeModuleActivity) getActivity();
                    if (activity != null) {
                        activity.backToHomeOrExit();
                    }
                } else if (getActivity() instanceof HomeActivity) {
                    HomeActivity activity = (HomeActivity) getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                } else {
                    BaseActivity activity = (BaseActivity) getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            }

            @Override
            public void onClickMore(boolean isOFMenu) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onClickPostCircle() {
                if (loginHelper != null) {
                    loginHelper.onClickPostCircle();
                }
            }
        });
        contentLayout = rootView.findViewById(IdRes.content_layout);
        // The window's root view. Full-screen video views are added here so they cover the whole
        // window rather than only the content area.
        rootLayout = (ViewGroup) contentLayout.getRootView();

        offlineView = rootView.findViewById(IdRes.offline_view);
        offlineView.setOnClickListener(this::onOfflineRetry);

        refreshLayout = rootView.findViewById(IdRes.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loginHelper.onLoadMore();
            }

            // A pull refresh tells the helper, re-arms progress tracking, clears canLoadNewPage
            // and reloads currentUrl. The spinner is finished in onProgressChanged when the reload
            // reaches 100.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (loginHelper == null) {
                    return;
                }
                loginHelper.onRefresh();
                refreshing = true;
                if (webClient != null) {
                    webClient.setCanLoadNewPage(false);
                }
                if (webView != null) {
                    loadUrl(currentUrl);
                }
                isErrorView = false;
            }
        });

        progressBar = rootView.findViewById(IdRes.progress_bar);

        minePageView = (CustomBusinessMinePageView) requireViewById(rootView, IdRes.mine_page_view);
        // Only with the business-center option enabled does the native mine view get its owner,
        // API client, click action and first data load. Its visibility is switched in
        // onCurrentPageOpen and showMineView.
        if (businessDiyEnabled) {
            //处理自定义的商家中心配置
            minePageView.setPreviewMode(false);
            minePageView.setPossessFragment(this);
            minePageView.setMineClientFactory(new MineApiClient(context));
            minePageView.setOnClickMineListener(this::showMineView);
            minePageView.refreshData();
        }
        webView = rootView.findViewById(IdRes.web_view);
        // The detector only watches touches, through PageGestureListener, to drive the
        // canLoadNewPage flag.
        gestureDetector = new GestureDetector(getActivity(), new PageGestureListener());
        webView.setOnTouchListener(this::onWebTouch);
        webView.setDownloadListener(this::onWebDownload);
        webClient = new BridgeWebViewClient(webView) {
            // When the page asks for one-key login right after a touch, the verification
            // environment is checked first: success opens the one-key screen and failure falls
            // back to checkLogin. The flag is cleared at once, so a second request before the next
            // touch goes straight to checkLogin, as does any request without a recent touch.
            @Override
            public void onOneKeyLogin(String jsonConfig) {

                if (webClient.canLoadNewPage()) {
                    UMVerifyBridge.checkVerifyEnv(context, AppConfig.getInstance().getVerifyKey(), new ResultCallback<String, String>() {

                        @Override
                        public void onSuccess(String result) {

                            Logger.i(tag + ", 获取token成功：" + result);
                            UMVerifyBridge.openOneKeyLogin(getActivity());

                        }

                        @Override
                        public void onFail(String err) {

                            Logger.i(tag + ", 获取token失败：" + err);
                            PageLoadFragment.this.checkLogin();

                        }
                    });
                    setCanLoadNewPage(false);
                } else {
                    PageLoadFragment.this.checkLogin();
                }

            }

            @Override
            public void showTitleBar(boolean isShowTitleBar) {
                Logger.i("PageLoad isShowTitleBar:" + isShowTitleBar);
                titleBar.setVisibility(isShowTitleBar ? View.VISIBLE : View.GONE);
            }

            // Rewrites the same top margin that initViews set: 0 for an immersive page, otherwise
            // the status-bar height.
            @Override
            public void pageImmersive(boolean isImmersive) {
                Logger.i("PageLoad pageImmersive:" + isImmersive);
                //设置顶部间距
                ViewGroup.MarginLayoutParams topLP = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                topLP.topMargin = isImmersive ? 0 : PageLoadFragment.this.getStatusBarHeight();
                rootView.setLayoutParams(topLP);
            }

            @Override
            public void onSelectCity() {
                //启动城市选择
                CitySelectActivity.openFromFragment(PageLoadFragment.this, false);
            }

            // Acts once per failure: it hides the WebView and shows the offline view. Further
            // errors are ignored until retry, refresh or reconnect clears isErrorView.
            @Override
            public void onPageError(String errUrl) {

                if (isErrorView) {
                    return;
                }

                isErrorView = true;
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
                if (offlineView != null) {
                    offlineView.setVisibility(View.VISIBLE);
                }

            }

            // Opens the link in a new LoadActivity, with currentUrl as the referer. Empty URLs are
            // ignored.
            @Override
            public void onNewPage(String url) {

                if (TextUtils.isEmpty(url)) {
                    return;
                }
                LoadActivity.openPageFromFragmentWithReferer(PageLoadFragment.this, url, currentUrl);

            }

            @Override
            public void onOpenNativeLogin() {
                //跳转到统一地登录页面
                PageLoadFragment.this.checkLogin();
            }

            // Clears canLoadNewPage after each load. The offline view is hidden only when the load
            // did not end in an error.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                webClient.setCanLoadNewPage(false);
                //隐藏异常页面
                if (!isErrorView) {
                    offlineView.setVisibility(View.GONE);
                }

            }

            // Empty content is dropped. The text is kept in msgContent because
            // sendSmsWithPermission runs later without arguments.
            @Override
            public void onSendMsg(String number, String content) {

                if (TextUtils.isEmpty(content)) {
                    return;
                }

                msgContent = content;
                if (AppInfoUtils.isPrivacyShown(context)) {
                    requestSmsPermission();
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    ((BaseActivity) getActivity()).showPrivacyPolicy(PageLoadFragment.this::requestSmsPermission);
                }

            }

            // Under the WebView API, returning true means the app handles the URL and the WebView
            // does not load it. That happens only when the base client claims the URL and the
            // client is limited to current-page loading; in every other case the WebView loads the
            // URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                boolean isNewPageEnable = super.shouldOverrideUrlLoading(view, url);
                boolean currentPageLoad = webClient.isLimitLoadInCurrentPage();

                return isNewPageEnable && currentPageLoad;

            }

            @Override
            public void hideTitleBarMenu() {
                //隐藏标题栏的菜单操作
                hideMenuEntry();
            }

            /**
             * 拨打电话
             */
            @Override
            public void onCallPhone(String name, String phone) {

                if (!TextUtils.isEmpty(phone)) {
                    CommonUtil.callPhone(getActivity(), phone);
                }

            }

            // Three cases by URL. The custom personal center notifies mineCallback. The custom
            // business center asks checkIsSelfUser: when it reports isIntranet true, the native
            // mine view replaces the page; otherwise an enter page opens, built from the
            // configured user index or, without one, from the site base URL. Any other URL is
            // loaded in place with appIndex=1 added.
            @Override
            public void onCurrentPageOpen(String url) {
                if (BridgeWebViewClient.isDiyMine(context, url)) {
                    //自定义个人中心页面
                    if (mineCallback != null) {
                        mineCallback.onOpenDiyMine();
                    }
                } else if (BridgeWebViewClient.isDiyBusinessMine(context, url)) {
                    minePageView.checkIsSelfUser(isIntranet -> {
                        if (isIntranet) {
                            minePageView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            AppConfigModel model = AppInfoUtils.getAppConfig(context);
                            String indexTemplates;
                            if (model == null || TextUtils.isEmpty(model.getUserIndex())) {
                                indexTemplates = SiteHost.getInstance().getBaseUrl() + "/u/enter.html";
                            } else {
                                indexTemplates = model.getUserIndex() + "/enter.html";
                            }
                            PageLoadFragment.this.openLoadPage(indexTemplates);
                        }
                    });

                } else if (webView != null) {
                    // For example, "p?a=1" becomes "p?a=1&appIndex=1" and "p" becomes
                    // "p?appIndex=1". The result is also saved as the index URL before it is
                    // loaded.
                    String newUrl = url + (url.contains("?") ? "&appIndex=1" : "?appIndex=1");
                    CityCache.saveIndexUrl(getContext(), newUrl);
                    currentUrl = newUrl;
                    PageLoadFragment.this.loadUrl(currentUrl);
                }

            }
        };
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(new BridgeWebChromeClient() {
            // Only one full-screen view is shown at a time; a second request is refused
            // immediately through its own callback. The callback of the accepted view is kept so
            // onHideCustomView can report the exit.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (videoView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                rootLayout.addView(view);
                videoView = view;
                customViewCallback = callback;
            }

            // The view is removed and the field cleared before the stored callback is told, so a
            // new full-screen request made during that call is accepted.
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();

                if (videoView == null) {
                    return;
                }
                rootLayout.removeView(videoView);
                videoView = null;
                customViewCallback.onCustomViewHidden();

            }

            // Grants location only for origins that isGeolocationOriginAllowed accepts. Passing
            // retain=false tells WebView not to remember the answer, so each later request from
            // the page is checked again.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                //授权站点及安全域名的定位
                callback.invoke(origin, isGeolocationOriginAllowed(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }


            // Progress is shown only for loads started with refreshing true. Touches are unblocked
            // once progress passes 20: a value of 15 keeps them blocked, 21 frees them. At exactly
            // 100 the bar hides, the refresh spinner finishes and tracking stops; values below 100
            // are also passed to the base class.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (!refreshing) {
                    return;
                }

                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress > 20) {
                    touchBlocked = false;
                }

                if (newProgress == 100) {
                    refreshing = false;
                    refreshLayout.finishRefresh();
                    progressBar.setVisibility(View.GONE);
                } else {
                    super.onProgressChanged(view, newProgress);
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                setTitleText(title);

            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {

                String fileAcceptType = new Gson().toJson(fileChooserParams.getAcceptTypes());
                fileChooserCallback = filePathCallback;
                if (fileAcceptType == null) {
                    ChooseAlbumActivity.openChooserFromFragment(PageLoadFragment.this, 1);
                } else if (fileAcceptType.contains("video")) {
                    ChooseAlbumActivity.openChooserFromFragment(PageLoadFragment.this, 2);
                } else {
                    ChooseAlbumActivity.openChooserFromFragment(PageLoadFragment.this, 1);
                }

                return true;
            }

        });


        // Cookies are synced for currentUrl before the first loadUrl below.
        if (getActivity() != null) {
            CityCache.syncCookies(getActivity().getApplicationContext(), currentUrl);
        }
        // The more-module list arrives asynchronously; the menu panel gets its entries only when
        // it lands.
        loadMoreModules();

        // The panel's close entry starts hidden; applyPageConfig sets it from the page's
        // isShowShare flag.
        menuPanel.setCloseVisible(false);
        loadUrl(currentUrl);

    }

    /**
     * Allows an origin whose host equals the site base URL's host, ignoring case, or that appears
     * exactly (case-sensitive) in the secure-domain list. Origins with no parsable host are
     * refused. For example, a subdomain of the base host is refused unless the list names that
     * exact subdomain.
     */
    private boolean isGeolocationOriginAllowed(String origin) {
        String host = TextUtils.isEmpty(origin) ? null : Uri.parse(origin).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String baseUrl = SiteHost.getInstance().getBaseUrl();
        String baseHost = TextUtils.isEmpty(baseUrl) ? null : Uri.parse(baseUrl).getHost();
        if (host.equalsIgnoreCase(baseHost)) {
            return true;
        }
        AppConfigModel model = AppInfoUtils.getAppConfig(context);
        List<String> secureDomainList = model == null ? null : model.getSecureDomainList();
        return secureDomainList != null && secureDomainList.contains(host);
    }

    /**
     * Installs a new ServerApiClient on RefreshUserInfoService whenever the page asks for a user
     * refresh.
     */
    private void refreshUserInfo(Boolean isSuccess) {
        RefreshUserInfoService.setClient(new ServerApiClient(context));
    }

    /**
     * Builds a new ShareBuilder around the WebView with each login platform's keys and the
     * mini-program id; missing login info or a missing platform block becomes an empty string. It
     * then registers the handler groups and points each bridge listener at a method of this
     * fragment. It runs on every onResume, so loginHelper is replaced each time the page returns.
     */
    private void setupShareAndLogin() {
        if (getActivity() == null) {
            return;
        }
        // Both hooks are empty, so sharing shows no progress UI here.
        ShareProgressListener listener = new ShareProgressListener() {
            @Override
            public void start() {
            }

            @Override
            public void end() {
            }
        };

        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(getActivity());
        JSONObject qq = appInfo.loginInfo == null ? null : appInfo.loginInfo.getQQ();
        JSONObject wechat = appInfo.loginInfo == null ? null : appInfo.loginInfo.getWechat();
        JSONObject weibo = appInfo.loginInfo == null ? null : appInfo.loginInfo.getSina();
        loginHelper = new ShareBuilder(getActivity(), webView, listener)
                .setQqAppId(appInfo.loginInfo != null && qq != null ? qq.getString("appid") : "")
                .setQqAppKey(appInfo.loginInfo != null && qq != null ? qq.getString("appkey") : "")
                .setWechatAppId(appInfo.loginInfo != null && wechat != null ? wechat.getString("appid") : "")
                .setWechatAppSecret(appInfo.loginInfo != null && wechat != null ? wechat.getString("appsecret") : "")
                .setSinaAppKey(appInfo.loginInfo != null && weibo != null ? weibo.getString("akey") : "")
                .setSinaAppSecret(appInfo.loginInfo != null && weibo != null ? weibo.getString("skey") : "")
                .setWxMiniProgramId(appConfigModel != null ? appConfigModel.getWxMiniProgramId() : "");
        loginHelper.init();

        loginHelper.registerLoginHandlers();

        loginHelper.registerAppInfoHandlers();
        loginHelper.registerAlbumHandlers();
        loginHelper.registerShareHandlers();
        loginHelper.registerUserHandlers();
        loginHelper.registerSystemHandlers();

        loginHelper.setOnRefreshUserInfoListener(this::refreshUserInfo);
        loginHelper.setOnLoginSuccessListener(this::onLoginSuccess);

        loginHelper.setOnShareListener(this::shareWithPlatform);

        loginHelper.setOnOpenShareListener(this::shareDefault);

        loginHelper.setOnShowLoginHintListener(this::showLoginHint);
        loginHelper.setOnShowPhoneHintListener(this::showPhoneHint);
        loginHelper.setOnShowCallbackHintListener(this::showCallbackHint);

        loginHelper.setOnShowLiveHintListener(this::showLiveHint);
        loginHelper.setOnClearHintListener(this::clearHint);

        loginHelper.setOnOneKeyLoginListener(this::fetchTokenAndLogin);

        loginHelper.setOnAliPayListener(this::registerAliPay);
        loginHelper.setOnWechatPayListener(this::registerWechatPay);
        loginHelper.setOnQrScanListener(this::registerQrScan);
        loginHelper.setOnRefreshSwitchListener(this::setRefreshEnabled);

        //定位
        loginHelper.setOnGeocoderListener(this::registerGeocoder);
        loginHelper.registerLocationHandlers();

        loginHelper.setOnOpenLiveListener(this::openLiveRecord);
        loginHelper.setOnPrivateChatListener(this::openPrivateChat);
        loginHelper.setOnCheckLoginListener(this::checkLoginAndOpen);
        loginHelper.setOnCheckUpdateListener(this::checkUpdate);
        loginHelper.setOnOpenMapListener(this::openMap);
        loginHelper.setOnBackModuleListener(this::goBackFromModule);
        loginHelper.setOnRecordAudioListener(this::recordVideoWithPrivacy);
        loginHelper.setOnRecordShortVideoListener(this::recordShortVideo);
        loginHelper.setOnRecordCircleVideoListener(this::recordCircleVideo);

        loginHelper.setOnHideMenuListener(this::onHideMenuCallback);
        loginHelper.setOnSelectCityListener(this::selectCity);
        loginHelper.registerCityHandlers();
        loginHelper.setOnCloseListener(this::goBackOnPrivacy);
        loginHelper.registerPageHandlers();


        loginHelper.registerDeviceHandlers();
        loginHelper.setOnSavePosterListener(this::fetchPosterData);

        loginHelper.setOnPreviewImageListener(this::previewImages);
        loginHelper.setOnDirectMenuListener(this::openDirectMenu);
        loginHelper.setOnTogglePostCircleListener(this::toggleCirclePost);
        loginHelper.setOnInvokeCircleDynamicListener(this::invokeCircleDynamic);
        loginHelper.setOnChooseAlbumListener(this::chooseAlbum);
        loginHelper.setOnOpenShortVideoListener(this::openShortVideo);
        loginHelper.registerCircleHandlers();
        loginHelper.registerMediaHandlers();
        loginHelper.setOnPageConfigListener(this::applyPageConfig);
        loginHelper.registerConfigHandlers();

        loginHelper.setOnRedirectListener(this::redirect);
        loginHelper.setOnPayListener(this::checkPayLogin);
        loginHelper.setOnPrivacyCallListener(this::openPrivacyPhone);
        loginHelper.setOnToggleMenuListener(this::onMenuChanged);
        loginHelper.setOnRewardAdListener(this::openRewardAd);

        loginHelper.setOnOutCommodityListener(this::openOutCommodity);
        // Captures the config read at setup time, so page downloads are checked against the
        // secure-domain list as it stood at the last resume.
        loginHelper.setOnDownloadListener(downloadItem -> {
            downloadFile(appConfigModel, downloadItem);
        });

    }


    /**
     * After a login, installs a new user-info client and initializes push with the same context.
     */
    private void onLoginSuccess(Boolean data) {

        RefreshUserInfoService.setClient(new ServerApiClient(context));
        PushInitializer.init(context);

    }


    /**
     * Used as the action behind the location hint. Requests permission right away when the privacy
     * policy has already been shown; otherwise it needs a BaseActivity host to show the policy
     * first.
     */
    private void checkLocationPrivacy() {
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestLocationPermission();
        } else {
            if (getActivity() == null || !(getActivity() instanceof BaseActivity)) {
                return;
            }
            ((BaseActivity) getActivity()).showPrivacyPolicy(this::requestLocationPermission);
        }
    }

    /**
     * Called when one picked image has finished compressing. It closes that image's progress
     * dialog and answers the file chooser with the compressed file, or with null when compression
     * gave no path.
     */
    private void onImagePicked(HintDialogFragment processDialog, String path) {

        processDialog.dismissAllowingStateLoss();
        if (!TextUtils.isEmpty(path)) {
            Uri uri = Uri.fromFile(new File(path));
            if (uri == null) {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            } else {
                fileChooserCallback.onReceiveValue(new Uri[]{uri});
                fileChooserCallback = null;
            }

        } else if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
        }

    }

    /**
     * Android's Uri throws UnsupportedOperationException when query names are read from an opaque
     * URI such as a mailto address, so those are skipped first. Only the presence of each
     * parameter name matters; its value is not read.
     */
    private void parseUrlActions() {

        Uri uri = Uri.parse(currentUrl);
        if (uri.isOpaque()) {
            return;
        }
        Set<String> nameList = uri.getQueryParameterNames();
        if (nameList == null) {
            return;
        }

        for (String key : nameList) {
            if (key.equals("currentPageOpen")) {
                Logger.i(tag + ", 当前页打开  url=" + currentUrl);
                this.handleLocalAction("currentPageOpen", currentUrl);
            } if (key.equals("hideAppMenu")) {
                Logger.i(tag + ", 隐藏菜单按钮  url=" + currentUrl);
            this.handleLocalAction("hideAppMenu", currentUrl);
            }
        }

    }

    /**
     * Called from the global layout listener attached in onResume, so the keyboard check runs
     * after every layout pass.
     */
    private void onRootLayoutChanged(View view) {
        View rootView = view.findViewById(IdRes.content_layout);
        // 适应底部键盘处理
        checkKeyboardHeight(rootView);
    }

    /**
     * Resets the error and progress state, lifts the current-page limit, shows the WebView again
     * and reloads. The offline view itself is hidden later by onPageFinished.
     */
    private void onOfflineRetry(View view) {
        isErrorView = false;
        refreshing = true;
        if (webClient != null) {
            webClient.setLimitLoadInCurrentPage(false);
        }
        webView.setVisibility(View.VISIBLE);
        loadUrl(currentUrl);
    }


    private void recordShortVideo(String data) {

        ShortVideoRecordActivity.launchDefault(getActivity());

    }

    private void recordCircleVideo(String data) {

        ShortVideoRecordActivity.launchForPublish(getActivity(), true, true);

    }

    //初始化更多菜单
    private void loadMoreModules() {

        // Each module response is copied field by field into a FuncResp and appended to
        // moreFuncList. The whole list then goes to the panel together with the current showReport
        // flag. The same list is passed to the activity in redirect. A failure leaves the menu
        // without entries.
        moreModuleLoader.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {

            @Override
            public void onSuccess(List<MoreModuleResp> moreModules) {

                for (MoreModuleResp moduleResp : moreModules) {
                    FuncResp respItem = new FuncResp();
                    respItem.setName(moduleResp.getName());
                    respItem.setCode(moduleResp.getCode());
                    respItem.setIconUrl(moduleResp.getIconUrl());
                    respItem.setUrl(moduleResp.getUrl());
                    respItem.setTitle(moduleResp.getTitle());
                    respItem.setDescription(moduleResp.getDescription());
                    respItem.setLogo(moduleResp.getLogo());
                    respItem.setShowH5(moduleResp.isShowH5());
                    moreFuncList.add(respItem);
                }

                menuPanel.setFuncs(moreFuncList, showReport);

            }

            @Override
            public void onFail(ApiError err) {

            }
        });

    }




    /**
     * Returning true swallows each touch until loading passes 20 percent. After that the result
     * comes from the gesture detector, and every callback of PageGestureListener returns false, so
     * the WebView still receives the events.
     */
    private boolean onWebTouch(View view, MotionEvent motionEvent) {

        if (touchBlocked) {
            return true;
        }
        return gestureDetector.onTouchEvent(motionEvent);

    }

    /**
     * A download started by the WebView itself uses mode 3, so the file name is later guessed from
     * the URL, Content-Disposition and MIME type. This path has no domain check, unlike
     * downloadFile.
     */
    private void onWebDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

        downloadMode = modeSystemGuessName;
        downloadInfo = new WebviewDownloadInfo(url, contentDisposition, mimeType);

        //下载文件只需要存储权限
        if (AppInfoUtils.isPrivacyShown(context)) {
            downloadWithStoragePermission();
        } else {
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity) getActivity()).showPrivacyPolicy(this::downloadWithStoragePermission);
        }

    }

    /**
     * The inverse of the isIntranet branch in onCurrentPageOpen: the web page comes back and the
     * native mine view hides.
     */
    private void showMineView() {
        refreshLayout.setVisibility(View.VISIBLE);
        minePageView.setVisibility(View.GONE);
    }

    /**
     * Second step of the video upload chain. uploadVideoFile produces the path, this uploads it
     * through uploadVideo, and on success the response is turned into a JsonObject for the poster
     * step. On failure the dialog closes, a toast shows the error and the page callback is not
     * called.
     */
    private void uploadPhotoFile(ProgressHintDialogFragment dialog, String turl, int videoTime, CallBackFunction callBackFunction, String imagePosterPath) {
        uploader.uploadVideo(imagePosterPath, new ResultCallback<UploadResp, ApiError>() {

            @Override
            public void onSuccess(UploadResp object) {

                Gson gson = new Gson();
                JsonObject uploadResult = gson.toJsonTree(object, UploadResp.class).getAsJsonObject();
                uploadVideoOnIndex(uploadResult, dialog, turl, videoTime, callBackFunction);

            }

            @Override
            public void onFail(ApiError errObj) {

                dialog.dismissAllowingStateLoss();
                Toast.makeText(context, errObj.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * 取视频首帧作为封面上传
     */
    private void uploadVideoOnIndex(JsonObject uploadResult, @NonNull ProgressHintDialogFragment dialog, String turl, int videoTime, CallBackFunction callBackFunction) {

        // The first frame of the video at turl is saved to a file, then uploadVideoWithPoster
        // tries that file, or the bitmap itself, as the poster.
        Bitmap firstImg = ImageLoader.loadVideoFrame(turl);
        // Integer division by 1000 drops the remainder; for example, 15800 becomes 15.
        int videoSeconds = videoTime / 1000;
        ImageCompressUtil.saveBitmap(context, firstImg, imagePosterPath -> {
            PageLoadFragment.this.uploadVideoWithPoster(firstImg, callBackFunction, uploadResult, videoSeconds, dialog, imagePosterPath);
        });

    }


    /**
     * Entry point for flags found in the URL. The two actions are checked independently.
     * currentPageOpen lifts the current-page limit, adds appIndex=1 in the same way as
     * onCurrentPageOpen, saves the result as the index URL and loads it. A null or empty action
     * does nothing.
     */
    public void handleLocalAction(String action, String value) {

        if (action == null || TextUtils.isEmpty(action)) {
            return;
        }

        if ("hideAppMenu".equals(action)) {
            hideMenuEntry();
        }

        if ("currentPageOpen".equals(action)) {
            webClient.setLimitLoadInCurrentPage(false);
            if (webView != null) {
                String newUrl = value + (value.contains("?") ? "&appIndex=1" : "?appIndex=1");
                CityCache.saveIndexUrl(getContext(), newUrl);
                currentUrl = newUrl;
                loadUrl(currentUrl);
            }
        }

    }

    /**
     * Substring checks can only switch flags on: a URL containing appFullScreen becomes immersive,
     * and one containing appTitle shows the title bar, whatever the caller passed. For example, a
     * URL with appTitle=1 gets showTitleBar true even when showBack was false. When the given
     * bundle is null, both flags start false.
     */
    private static Bundle ensureArguments(String url, Bundle arguments) {

        //初始化默认的参数
        if (arguments == null) {
            arguments = new Bundle();
            arguments.putBoolean("PageLoadFragment.immersive", false);
            arguments.putBoolean("PageLoadFragment.showTitleBar", false);
        }

        if (url.contains("appFullScreen")) {
            arguments.putBoolean("PageLoadFragment.immersive", true);
        }

        if (url.contains("appTitle")) {
            arguments.putBoolean("PageLoadFragment.showTitleBar", true);
        }

        return arguments;

    }

    /**
     * The showBack value fills both the showTitleBar and the showBack keys before the URL flags
     * are applied.
     */
    public static PageLoadFragment newInstance(String url, boolean immersive, boolean showBack, boolean isShowMore) {

        PageLoadFragment fragment = new PageLoadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PageLoadFragment.LoadUrl", url);
        bundle.putBoolean("PageLoadFragment.immersive", immersive);
        bundle.putBoolean("PageLoadFragment.showTitleBar", showBack);
        bundle.putBoolean("PageLoadFragment.showBack", showBack);
        bundle.putBoolean("PageLoadFragment.showMore", isShowMore);
        bundle = ensureArguments(url, bundle);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * 分享到指定平台
     * @param shareInfoModel
     */
    private void shareWithPlatform(ShareInfoModel shareInfoModel) {

        // Five platform codes each map to one direct share target. An empty code, "all" or any
        // unknown code opens the full share sheet.
        if (getActivity() == null || shareInfoModel == null) {
            return;
        }

        //处理分享的平台
        String platform = shareInfoModel.getPlatform();
        BaseActivity activity = (BaseActivity) getActivity();

        if (platform == null || TextUtils.isEmpty(platform) || platform.equals("all")) {
            activity.openShare(shareInfoModel, new ShareFuncConfig(shareInfoModel.getUrl()));
        } else if (platform.equals("weixin")) {
            ShareDialogFragment.shareWebStatic(SHARE_MEDIA.WEIXIN, shareInfoModel, getActivity());
        } else if (platform.equals("timeline")) {
            ShareDialogFragment.shareWebStatic(SHARE_MEDIA.WEIXIN_CIRCLE, shareInfoModel, getActivity());
        } else if (platform.equals("qq")) {
            ShareDialogFragment.shareWebStatic(SHARE_MEDIA.QQ, shareInfoModel, getActivity());
        } else if (platform.equals("qzone")) {
            ShareDialogFragment.shareWebStatic(SHARE_MEDIA.QZONE, shareInfoModel, getActivity());
        } else if (platform.equals("weibo")) {
            ShareDialogFragment.shareWebStatic(SHARE_MEDIA.SINA, shareInfoModel, getActivity());
        } else {
            activity.openShare(shareInfoModel, new ShareFuncConfig(shareInfoModel.getUrl()));
        }

    }


    private void shareDefault(ShareInfoModel shareInfoModel) {

        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).openShare(shareInfoModel, new ShareFuncConfig(shareInfoModel.getUrl()));

    }

    /**
     * Drives the client's canLoadNewPage flag from the user's touches. A finger down sets it, and
     * a scroll, fling or long press clears it again, so only a plain tap leaves it set while the
     * page reacts. Every callback returns false so nothing is consumed.
     */
    class PageGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {

            if (webClient != null) {
                webClient.setCanLoadNewPage(true);
            }
            return false;

        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (webClient != null) {
                webClient.setCanLoadNewPage(false);
            }
            return false;

        }

        @Override
        public void onLongPress(MotionEvent e) {

            if (webClient != null) {
                webClient.setCanLoadNewPage(false);
            }

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            if (webClient != null) {
                webClient.setCanLoadNewPage(false);
            }
            return false;

        }
    }


    /**
     * Every reload in this class goes through here, using the WebView that initViews found.
     */
    private void loadUrl(String loadUrl) {
        webView.loadUrl(loadUrl);
    }

    /**
     * The argument from the bridge is not shown. Each show*Hint method displays a fixed text
     * loaded in onCreate, and clearHint hides the overlay again.
     */
    private void showLoginHint(String ph) {
        loginHintView.setHint(loginHintText);
        loginHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs only once both camera and microphone are granted, and starts a live session with the
     * liveInfo stored by openLiveRecord.
     */
    @NeedsPermission(value = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void openLiveWithPermission() {
        PermissionHelper.dismissHintView(cameraHintView);
        BusinessNavigator.startLive(getActivity(), liveInfo);
    }

    /**
     * PermissionHelper calls back into one of two branches. onRequest shows the camera hint before
     * asking; onGranted asks without a hint. Both go through PageLoadPermissions, so
     * openLiveWithPermission or the denial handlers run afterwards.
     */
    private void requestCameraPermission() {
        PermissionHelper.requestPermissions((BaseActivity) getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new PermissionCallback() {
            @Override
            public void onRequest() {
                PermissionHelper.showHintView((BaseActivity) getActivity(), cameraHintView);
                PageLoadPermissions.requestCameraRecord(PageLoadFragment.this);
            }

            @Override
            public void onGranted() {
                PageLoadPermissions.requestCameraRecord(PageLoadFragment.this);
            }
        });
    }

    private void showPhoneHint(String outCall) {
        loginHintView.setHint(phoneHintText);
        loginHintView.setVisibility(View.VISIBLE);
    }

    private void showCallbackHint(String login) {
        loginHintView.setHint(callbackHintText);
        loginHintView.setVisibility(View.VISIBLE);
    }

    private void showLiveHint(String login) {
        loginHintView.setHint(liveHintText);
        loginHintView.setVisibility(View.VISIBLE);
    }

    private void clearHint(String login) {
        loginHintView.setHint("");
        loginHintView.setVisibility(View.GONE);
    }


    /**
     * On success, shows the login-success hint and opens the one-key screen. On failure, it
     * reopens the same page in a new LoadActivity, with itself as referer.
     */
    private void fetchTokenAndLogin(String oauth) {
        UMVerifyBridge.checkVerifyEnv(context, AppConfig.getInstance().getVerifyKey(), new ResultCallback<String, String>() {

            @Override
            public void onSuccess(String token) {

                loginHintView.setHint(loginSuccessHintText);
                loginHintView.setVisibility(View.VISIBLE);
                Logger.i(tag + ", 获取token成功：" + token);
                UMVerifyBridge.openOneKeyLogin(getActivity());

            }

            @Override
            public void onFail(String err) {

                Logger.i(tag + ", 获取token失败：" + err);
                LoadActivity.openPageFromFragmentWithReferer(PageLoadFragment.this, currentUrl, currentUrl);

            }
        });
    }


    /**
     * The record dialog is added to the activity's fragment manager, not the child manager, with a
     * state-loss-tolerant commit.
     */
    @NeedsPermission(value = Manifest.permission.RECORD_AUDIO)
    void recordAudioWithPermission() {
        PermissionHelper.dismissHintView(recordHintView);
        if (getActivity() != null ) {
            getActivity().getSupportFragmentManager().beginTransaction().add(RecordDialogFragment.newInstance(true), "").commitAllowingStateLoss();
        }
    }

    private void requestRecordPermission() {
        PermissionHelper.requestPermissions((BaseActivity) getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionCallback() {
            @Override
            public void onRequest() {
                PermissionHelper.showHintView((BaseActivity) getActivity(), recordHintView);
                PageLoadPermissions.requestRecordAudio(PageLoadFragment.this);
            }

            @Override
            public void onGranted() {
                PageLoadPermissions.requestRecordAudio(PageLoadFragment.this);
            }
        });
    }

    /**
     * Only stored; the pay success and failure events look the callback up by the key the event
     * names.
     */
    private void registerAliPay(CallBackFunction function) {
        jsCallbacks.put("aliPay", function);
    }

    private void registerWechatPay(CallBackFunction function) {
        jsCallbacks.put("wechatPay", function);
    }

    /**
     * msgContent was stored by onSendMsg before the permission flow began.
     */
    @NeedsPermission(value = Manifest.permission.SEND_SMS)
    void sendSmsWithPermission() {
        PermissionHelper.dismissHintView(sendSmsHintView);
        CommonUtil.sendSms(getActivity(), msgContent);
    }

    private void requestSmsPermission() {
        PermissionHelper.requestPermissions((BaseActivity) getActivity(), new String[]{Manifest.permission.SEND_SMS}, new PermissionCallback() {
            @Override
            public void onRequest() {
                PermissionHelper.showHintView((BaseActivity) getActivity(), sendSmsHintView);
                PageLoadPermissions.requestSendSms(PageLoadFragment.this);
            }

            @Override
            public void onGranted() {
                PageLoadPermissions.requestSendSms(PageLoadFragment.this);
            }
        });
    }

    /**
     * 启动扫码界面
     */
    private void registerQrScan(CallBackFunction function) {
        // The callback is stored before the scanner opens, because the scan result only comes back
        // in onActivityResult case 997.
        jsCallbacks.put("QRCodeScan", function);
        CaptureActivity.openFromFragment(this);
    }

    private void setRefreshEnabled(String action) {

        // Only the exact string "on" enables refresh; every other value disables it.
        if (action.equals("on")) {
            enableRefresh();
        } else {
            disableRefresh();
        }

    }

    /**
     * 下载操作之前的权限申请
     */
    private void downloadWithStoragePermission() {

        // On API 30 (R) and later the download runs at once. Below that, WRITE_EXTERNAL_STORAGE is
        // requested first, and downloadByMode runs in storageWithPermission after it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            downloadByMode();
        } else {
            PermissionHelper.requestPermissions((BaseActivity) getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void onRequest() {
                    PermissionHelper.showHintView((BaseActivity) getActivity(), storageHintView);
                    PageLoadPermissions.requestStorage(PageLoadFragment.this);
                }

                @Override
                public void onGranted() {
                    PageLoadPermissions.requestStorage(PageLoadFragment.this);
                }
            });
        }

    }

    @NeedsPermission(value = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void storageWithPermission() {
        PermissionHelper.dismissHintView(storageHintView);
        downloadByMode();

    }

    /**
     * Clears the pending flag and both hints, then locates with the configured map type or a
     * default. Success and failure send the same JSON, built from LocationPrefs rather than from
     * the result object, so a failed fix reports the last stored place. The page receives an
     * object with point (lng, lat), address, name, province, city and district.
     */
    @NeedsPermission(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateWithPermission() {
        locationPending = false;
        hideLocatePermissionHint();
        PermissionHelper.dismissHintView(locationHintView);
        if (context == null) {
            return;
        }
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        String mapType = appConfigModel == null || TextUtils.isEmpty(appConfigModel.getCurrentMapType()) ?
                "baidu" : appConfigModel.getCurrentMapType();

        new CityLocationService(context).getCurrentLocation(false, mapType, new ResultCallback<LocationInfo, ApiError>() {

            @Override
            public void onSuccess(LocationInfo object) {

                if (context == null) {
                    return;
                }
                JSONObject results = new JSONObject();
                JSONObject point = new JSONObject();

                point.put("lng", LocationPrefs.getLongitude(context));
                point.put("lat", LocationPrefs.getLatitude(context));
                results.put("point", point);
                results.put("address", LocationPrefs.getAddress(context));
                results.put("name", LocationPrefs.getName(context));
                results.put("province", LocationPrefs.getProvince(context));
                results.put("city", LocationPrefs.getCity(context));
                results.put("district", LocationPrefs.getDistrict(context));
                CallBackFunction function = jsCallbacks.get("getGeocoder");
                if (function != null) {
                    function.onCallBack(results.toJSONString());
                }

            }

            @Override
            public void onFail(ApiError errObj) {

                if (context == null) {
                    return;
                }
                JSONObject results = new JSONObject();
                JSONObject point = new JSONObject();

                point.put("lng", LocationPrefs.getLongitude(context));
                point.put("lat", LocationPrefs.getLatitude(context));
                results.put("point", point);
                results.put("address", LocationPrefs.getAddress(context));
                results.put("name", LocationPrefs.getName(context));
                results.put("province", LocationPrefs.getProvince(context));
                results.put("city", LocationPrefs.getCity(context));
                results.put("district", LocationPrefs.getDistrict(context));
                CallBackFunction function = jsCallbacks.get("getGeocoder");
                if (function != null) {
                    function.onCallBack(results.toJSONString());
                }

            }
        }, null);

    }

    /**
     * The onGranted branch also clears the pending flag and the in-page hint before asking through
     * PageLoadPermissions.
     */
    private void requestLocationPermission() {
        PermissionHelper.requestPermissions((BaseActivity) getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onRequest() {
                PermissionHelper.showHintView((BaseActivity) getActivity(), locationHintView);
                PageLoadPermissions.requestLocation(PageLoadFragment.this);
            }

            @Override
            public void onGranted() {
                locationPending = false;
                hideLocatePermissionHint();
                PageLoadPermissions.requestLocation(PageLoadFragment.this);
            }
        });
    }


    /**
     * 定位数据
     */
    private void registerGeocoder(CallBackFunction function) {
        // Acts only after the privacy policy has been shown; otherwise the request is dropped and
        // the page gets no answer. Setting locationPending makes the check run again on every
        // resume and every unhide until permission is granted.
        if (AppInfoUtils.isPrivacyShown(context)) {
            jsCallbacks.put("getGeocoder", function);
            locationPending = true;
            checkLocationOnResume();
        }

    }

    private void checkLocationOnResume() {

        // With permission already held, it goes straight to the request path, which leads to
        // locateWithPermission. Without it, an in-page hint is shown whose action runs
        // checkLocationPrivacy, so the system prompt appears only after a tap.
        if (locationPending) {
            if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                requestLocationPermission();
            } else {
                showLocatePermissionHint(context, contentLayout, this::checkLocationPrivacy);
            }
        }

    }

    private void openLiveRecord(LiveInfoModel liveInfo) {

        // Stored first because the live screen starts only in openLiveWithPermission, after the
        // grant.
        this.liveInfo = liveInfo;
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestCameraPermission();
        } else {
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity) getActivity()).showPrivacyPolicy(this::requestCameraPermission);
        }

    }

    /**
     * 私信聊天
     * @param model
     */
    private void openPrivateChat(PrivateChatInfoModel model) {

        if (model == null) {
            return;
        }

        // Only the sender and target ids are filled; the other two fields are empty strings.
        KMUserInfo sendInfo = new KMUserInfo(model.getSendId(), "", "");
        KMUserInfo targetInfo = new KMUserInfo(model.getTargetId(), "", "");
        KumanChatActivity.startChat(getActivity(), sendInfo, targetInfo);

    }

    /**
     * Logged-out users are sent to checkLogin; logged-in users open the promotion screen.
     */
    private void onLivePrivacyResult(Boolean isLogin) {

        if (!isLogin) {
            checkLogin();
            return;
        }

        BusinessNavigator.openPromotion(getActivity());

    }

    private void checkLoginAndOpen(String promotion) {

        UserManager.getInstance().checkLoginState(this::onLivePrivacyResult);

    }

    /**
     * A plain denial only removes the camera hint; the page is not told.
     */
    @OnPermissionDenied(value = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraDenied() {
        PermissionHelper.dismissHintView(cameraHintView);
    }

    @OnNeverAskAgain(value = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraNeverAskAgain() {
        PermissionHelper.showNeverAskHint((BaseActivity) getActivity(), cameraNeverAskHint, cameraHintView);
    }

    /**
     * A denial answers the page's geocoder callback with an empty string so it is not left
     * waiting. The callback stays in jsCallbacks.
     */
    @OnPermissionDenied(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {

        CallBackFunction function = jsCallbacks.get("getGeocoder");
        if (function != null) {
            function.onCallBack("");
        }
        PermissionHelper.dismissHintView(locationHintView);

    }

    /**
     * Like the plain denial, but the hint view is kept and shows the never-ask text instead.
     */
    @OnNeverAskAgain(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {

        CallBackFunction function = jsCallbacks.get("getGeocoder");
        if (function != null) {
            function.onCallBack("");
        }
        PermissionHelper.showNeverAskHint((BaseActivity) getActivity(), locationNeverAskHint, locationHintView);

    }

    @OnPermissionDenied(value = Manifest.permission.RECORD_AUDIO)
    void onRecordDenied() {
        PermissionHelper.dismissHintView(recordHintView);
    }

    @OnNeverAskAgain(value = Manifest.permission.RECORD_AUDIO)
    void onRecordNeverAskAgain() {
        PermissionHelper.showNeverAskHint((BaseActivity) getActivity(), recordNeverAskHint, recordHintView);
    }

    /**
     * 版本更新的判定
     * @param model
     */
    private void checkUpdate(String model) {

        // Update checks are delegated to the host activity when one is attached.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.checkUpdate();
        }

    }

    private void openMap(MapDataModel model) {

        // Uses the configured map type when one is set, otherwise a default.
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        String mapType = "baidu";
        if (appConfigModel != null && !TextUtils.isEmpty(appConfigModel.getCurrentMapType())) {
            mapType = appConfigModel.getCurrentMapType();
        }

        // A missing model or empty coordinate becomes 0.0. The four flags record which map apps
        // are installed, checked by package name.
        NavMapInfo mapInfo = new NavMapInfo(
                model == null ? "" : model.getLocationName(),
                model == null || TextUtils.isEmpty(model.getLatitude()) ? 0.0 : Double.parseDouble(model.getLatitude()),
                model == null || TextUtils.isEmpty(model.getLongitude()) ? 0.0 : Double.parseDouble(model.getLongitude()),
                CommonUtil.isAppInstalled(context, "com.baidu.BaiduMap"),
                CommonUtil.isAppInstalled(context, "com.autonavi.minimap"),
                CommonUtil.isAppInstalled(context, "com.google.android.apps.maps"),
                CommonUtil.isAppInstalled(context, "ru.yandex.yandexmaps"));

        MapDialogFragment fragment = MapDialogFragment.newInstance(mapInfo, model == null ? null : model.getPlatform());
        getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();

    }

    private void goBackFromModule(String data) {

        // Same routing as the title bar's back button, except that a host which is neither module
        // activity ignores the request.
        if (getActivity() instanceof ModuleActivity) {
            ModuleActivity activity = (ModuleActivity) getActivity();
            if (activity != null) {
                activity.handleBackPress();
            }
        } else if (getActivity() instanceof HomeModuleActivity) {
            HomeModuleActivity activity = (HomeModuleActivity) getActivity();
            if (activity != null) {
                activity.backToHomeOrExit();
            }

        } else {
            return;
        }

    }

    private void recordVideoWithPrivacy(String model) {

        if (AppInfoUtils.isPrivacyShown(context)) {
            requestRecordPermission();
        } else {
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity) getActivity()).showPrivacyPolicy(this::requestRecordPermission);
        }

    }

    /**
     * The dialog reports the chosen path, and isBase64 then picks mode 1 (base64 data) or mode 2
     * (image URL) in downloadWithPrivacy.
     */
    private void saveImageDialog(boolean isBase64, String path) {

        SaveAlbumDialogFragment saveDialog = SaveAlbumDialogFragment.newInstance(1, path);
        saveDialog.setOnSaveListener(filePath -> {
            downloadWithPrivacy(isBase64, filePath);
        });
        getChildFragmentManager().beginTransaction().add(saveDialog, "").commitAllowingStateLoss();

    }

    private void saveImage(String imageUrl) {

        saveImageDialog(false, imageUrl);

    }

    /**
     * @param isBase64
     * @param filePath
     */
    private void downloadWithPrivacy(boolean isBase64, String filePath) {
        // true gives mode 1 and false gives mode 2; the path is kept for downloadByMode, which
        // runs after the privacy and permission steps.
        downloadMode = isBase64 ? modeSaveNormal : modeSaveToAlbum;
        downloadFilePath = filePath;
        if (AppInfoUtils.isPrivacyShown(context)) {
            downloadWithStoragePermission();
        } else {
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity) getActivity()).showPrivacyPolicy(this::downloadWithStoragePermission);
        }

    }

    @OnPermissionDenied(value = Manifest.permission.SEND_SMS)
    void onSmsDenied() {
        PermissionHelper.dismissHintView(sendSmsHintView);
    }

    @OnNeverAskAgain(value = Manifest.permission.SEND_SMS)
    void onSmsNeverAskAgain() {
        PermissionHelper.showNeverAskHint((BaseActivity) getActivity(), sendSmsNeverAskHint, sendSmsHintView);
    }

    @OnPermissionDenied(value = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageDenied() {
        PermissionHelper.dismissHintView(storageHintView);
    }

    @OnNeverAskAgain(value = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
        PermissionHelper.showNeverAskHint((BaseActivity) getActivity(), storageNeverAskHint, storageHintView);
    }

    /**
     * 切换城市
     * @param url
     */
    private void selectCity(String url) {

        // The selector starts with the page's URL and separate-city selection off; the outcome
        // comes back as EventOnSelectCity.
        changedCity = true;
        CitySelectActivity.startFromFragment(this, new CitySelectParams(false, url));

    }

    private void onHideMenuCallback(String url) {

        hideMenuEntry();

    }

    private void setTitleText(String title) {

        // Empty titles and any title containing "http", such as a URL shown as the title, are
        // ignored. Otherwise the title is set and the showTitleBar argument is applied again.
        if (TextUtils.isEmpty(title) || title.contains("http")) {
        } else {
            titleBar.setTitle(title);
            if (showTitleBar) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }

        }

    }

    private void goBackOnPrivacy(Boolean isAgree) {
        // Any answer from the privacy dialog ends with a back press on the host activity.
        getActivity().onBackPressed();
    }

    /**
     * 海报数据的解析
     * @param posterJson
     */
    private void onPosterResult(String posterJson) {

        // evaluateJavascript returns the value JSON-encoded: a missing key arrives as the text
        // null, and a string arrives wrapped in quotes with escapes. Backslashes are removed, then
        // the first and last characters are dropped; for example "\"abc\"" becomes abc. The result
        // is saved as base64 data.
        if (!TextUtils.isEmpty(posterJson) && !"null".equals(posterJson)) {
            posterJson = posterJson.replace("\\", "");
            //去掉首尾的引号
            downloadFilePath = posterJson.substring(1, posterJson.length() - 1);
            saveImageDialog(true, downloadFilePath);
        }

    }

    /**
     * 从h5页面获取海报数据
     * @param object
     */
    private void fetchPosterData(ImageDataModel object) {
        // Reads the poster from the page's localStorage; the result arrives asynchronously in
        // onPosterResult.
        webView.evaluateJavascript("window.localStorage.getItem('huoniao_poster')", this::onPosterResult);
    }


    /**
     * Compressed outputs are used when compression returned any; otherwise the original files are
     * read. Empty paths and unreadable files are skipped, so fewer images can be uploaded than
     * were picked. On success the page gets a JSON array of the upload responses. On failure there
     * is only a toast, and the callback is not called.
     */
    private void uploadImages(List<String> imagePathList, CallBackFunction callback) {

        //添加一个加载弹窗
        ProgressHintDialogFragment dialog = ProgressHintDialogFragment.newInstance(3);
        getChildFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();

        List<byte[]> imageBytes = new ArrayList<>();
        List<FileResult> compressedResults = ImageCompressUtil.compressImages(context, imagePathList);
        if (compressedResults == null || compressedResults.isEmpty()) {
            for (String imagePath: imagePathList) {
                if (TextUtils.isEmpty(imagePath)) {
                    continue;
                }

                byte[] imageData = FileUtil.readBytes(imagePath);
                if (imageData != null) {
                    imageBytes.add(imageData);
                }
            }
        } else {
            for (FileResult result: compressedResults) {
                if (result == null || TextUtils.isEmpty(result.outfile)) {
                    continue;
                }
                byte[] imageData = FileUtil.readBytes(result.outfile);
                if (imageData != null) {
                    imageBytes.add(imageData);
                }
            }
        }

        uploader.uploadImages(imageBytes, new ResultCallback<List<UploadResp>, ApiError>() {

            @Override
            public void onSuccess(List<UploadResp> uploadRespList) {

                if (callback != null) {

                    JsonArray array = new JsonArray();
                    Gson gson = new Gson();
                    for (UploadResp resp: uploadRespList) {
                        array.add(gson.toJsonTree(resp, UploadResp.class));
                    }

                    callback.onCallBack(array.toString());
                }
                dialog.dismissAllowingStateLoss();

            }

            @Override
            public void onFail(ApiError errObj) {

                dialog.dismissAllowingStateLoss();
                Toast.makeText(context, errObj.getMessage(), Toast.LENGTH_LONG).show();

            }
        });

    }

    private void previewImages(PreviewImageModel imageModel) {

        if (imageModel == null) {
            return;
        }

        // Each large image can be saved from the viewer through saveImage, which uses mode 2.
        ViewLargeImagesDialogFragment fragment = ViewLargeImagesDialogFragment.newInstance(imageModel.getCurrentPosition(), imageModel.getUrls());
        fragment.setOnSaveImageListener(this::saveImage);
        getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    private void downloadByMode() {
        // The switch works because the mode fields are final compile-time constants. Any other
        // value, including 0 before the first request, does nothing.
        switch (downloadMode) {
            case modeSaveNormal:
                MediaSaver.saveBase64Image(context, downloadFilePath, saveFolderName, null);
                break;
            case modeSaveToAlbum:
                MediaSaver.downloadImage(context, downloadFilePath, saveFolderName);
                break;
            case modeSystemGuessName:
                if (downloadInfo != null) {
                    String name = URLUtil.guessFileName(downloadInfo.getUrl(), downloadInfo.getContentDisposition(), downloadInfo.getMimeType());
                    webClient.downloadBySystem(context, downloadInfo.getUrl(), name);
                }
                break;
            case modeSystemDownload:
                if (downloadInfo != null) {
                    webClient.downloadBySystem(context, downloadInfo.getUrl(), downloadInfo.getFileName());
                }
                break;
        }
    }
    /**
     * 适应底部键盘处理
     */
    private void checkKeyboardHeight(View contentLayout) {

        // Runs on every layout pass but acts only when the visible height changes.
        // lastWindowHeight starts at 0, so the first pass always acts.
        int rootHeight = contentLayout.getRootView().getHeight();
        contentLayout.getRootView().getWindowVisibleDisplayFrame(this.visibleFrame);
        int newHeight = this.visibleFrame.bottom - this.visibleFrame.top;
        //如果可用高度变小，说明键盘弹出了
        if (newHeight != lastWindowHeight) {
            // A drop of more than a quarter of the root height counts as a shown keyboard. For
            // example, with root 2000 and visible 1200 the drop is 800, which exceeds 500; a
            // non-immersive page with a 150-pixel title bar then gets height 1050, while an
            // immersive one gets 1200 plus the status bar. A drop of 400 restores MATCH_PARENT.
            if (rootHeight - newHeight > rootHeight / 4) {
                //调节高度
                refreshLayout.getLayoutParams().height = newHeight - (immersive ? 0 : titleBar.getHeight()) + (immersive ? getStatusBarHeight() : 0);
                Logger.i(tag + " 显示键盘，调整高度 height=" + refreshLayout.getLayoutParams().height);
            } else {
                //恢复高度
                refreshLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                Logger.i(tag + " 键盘隐藏，恢复原高度 height=" + refreshLayout.getLayoutParams().height);
            }
            contentLayout.getRootView().requestLayout();
            refreshLayout.requestLayout();

            lastWindowHeight = newHeight;
        }

    }

    /**
     * 按code和link跳转菜单模块
     * @param paramStr
     */
    private void openDirectMenu(String paramStr) {

        // Expects a JSON object with code and link keys; missing keys become empty strings before
        // the activity is asked to open the module.
        JSONObject json = JSON.parseObject(paramStr);
        String code = json.getString("code") == null ? "" : json.getString("code");
        String url = json.getString("link") == null ? "" : json.getString("link");
        FuncResp respItem = new FuncResp();
        respItem.setCode(code);
        respItem.setUrl(url);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null && !baseActivity.isDestroyed()) {
            baseActivity.directMenuModule(respItem.getCode(), respItem.getUrl());
        }

    }

    /**
     * 切换圈子发布按钮
     * @param model
     */
    private void toggleCirclePost(TogglePostCircleModel model) {

        // A null model hides the post button. Showing the post button also disables the more
        // button, and hiding it again does not turn the more button back on.
        if (model == null) {
            titleBar.setCirclePostVisible(false);
            return;
        }

        jsCallbacks.put("toggleFabuCircleBtn", model.getCallBackFunction());
        if (model.isShowPostCircle()) {
            titleBar.setCirclePostVisible(true);
            //显示发布按钮，隐藏三个点
            titleBar.setMoreEnabled(false);
        } else {
            titleBar.setCirclePostVisible(false);
        }

    }

    /**
     * 调起圈子发布界面
     * @param function
     */
    private void invokeCircleDynamic(CallBackFunction function) {

        // The result is read in onActivityResult case 3, where this key takes precedence over
        // chooseAlbum.
        jsCallbacks.put("invokeCircleDynamic", function);
        ShortVideoRecordActivity.launchFromFragment(this, true, true);

    }

    private void chooseAlbum(CircleAlbumCountModel model) {

        if (getActivity() == null) {
            return;
        }

        // model.isImage true opens the album in type 2, false in type 1, limited to the model's
        // maximum count.
        jsCallbacks.put("chooseAlbum", model.getFunction());
        AlbumSelectActivity.startFromFragment(this, model.isImage() ? 2 : 1, model.getAlbumMaxCount());

    }

    private void openShortVideo(String url) {

        ShortVideoActivity.openFromFragment(this, url);

    }

    /**
     * The progress dialog is added before the path check and removed at once when the path is
     * empty.
     */
    private void uploadCircleVideo(String path, int recordTime, CallBackFunction callBackFunction) {

        //添加一个加载弹窗
        ProgressHintDialogFragment dialog = ProgressHintDialogFragment.newInstance(3);
        getChildFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();

        if (TextUtils.isEmpty(path)) {
            dialog.dismissAllowingStateLoss();
            return;
        }

        uploadVideoFile(dialog, path, recordTime, callBackFunction);

    }

    private void uploadVideoFile(@NonNull ProgressHintDialogFragment dialog, String turl, int videoTime, CallBackFunction callBackFunction) {

        // First step of the video chain: compression yields a path, then uploadPhotoFile uploads
        // it and the chain continues to uploadVideoOnIndex and uploadVideoWithPoster, all sharing
        // the same dialog and callback.
        ImageCompressUtil.compressImage(context, turl, imagePosterPath -> {
            PageLoadFragment.this.uploadPhotoFile(dialog, turl, videoTime, callBackFunction, imagePosterPath);
        });

    }

    /**
     * 视频封面的处理
     * @param firstImg 视频首帧
     * @param callBackFunction 回调参数
     * @param uploadResult 视频上传结果
     * @param videoTime 录制时间
     * @param dialog 加载弹窗
     * @param imagePosterPath 视频封面地址
     */
    private void uploadVideoWithPoster(Bitmap firstImg, CallBackFunction callBackFunction, JsonObject uploadResult, int videoTime, ProgressHintDialogFragment dialog, String imagePosterPath) {

        // Poster bytes come from the saved frame file when a path exists; otherwise the frame
        // bitmap is encoded as PNG, which is lossless and ignores the quality value. With neither,
        // the page still gets the video result, with empty poster fields.
        byte[] imageByte = null;
        if (!TextUtils.isEmpty(imagePosterPath)) {
            imageByte = FileUtil.readBytes(imagePosterPath);
        } else if (firstImg != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            firstImg.compress(Bitmap.CompressFormat.PNG, 100, stream);
            imageByte = stream.toByteArray();
        }
        if (imageByte == null) {
            Logger.i("视频没有封面");
            if (callBackFunction != null) {
                JsonArray array = new JsonArray();
                uploadResult.addProperty("videoTime", videoTime);
                uploadResult.addProperty("videoPoster", "");
                uploadResult.addProperty("videoPosterUrl", "");
                array.add(uploadResult);
                callBackFunction.onCallBack(array.toString());
            }
            dialog.dismissAllowingStateLoss();
            return;
        }

        // Whatever the poster upload's outcome, the page receives a one-element array: the video
        // result plus videoTime, videoPoster and videoPosterUrl. A state other than SUCCESS also
        // shows a toast, and the dialog closes on both paths.
        uploader.uploadImage(imageByte, new ResultCallback<UploadResp, ApiError>() {

            @Override
            public void onSuccess(UploadResp photoResp) {

                String errMsg = photoResp.getState();
                if (!"SUCCESS".equals(errMsg)) {
                    Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                }
                if (callBackFunction != null) {
                    JsonArray array = new JsonArray();
                    uploadResult.addProperty("videoTime", videoTime);
                    uploadResult.addProperty("videoPoster", photoResp.getTurl());
                    uploadResult.addProperty("videoPosterUrl", photoResp.getUrl());

                    array.add(uploadResult);
                    callBackFunction.onCallBack(array.toString());
                }
                dialog.dismissAllowingStateLoss();

            }

            @Override
            public void onFail(ApiError errObj) {

                if (callBackFunction != null) {

                    JsonArray array = new JsonArray();
                    uploadResult.addProperty("videoTime", videoTime);
                    uploadResult.addProperty("videoPoster", "");
                    uploadResult.addProperty("videoPosterUrl", "");

                    array.add(uploadResult);
                    callBackFunction.onCallBack(array.toString());
                }
                dialog.dismissAllowingStateLoss();

            }
        });

    }

    /**
     * The bridge's toggle request flips the panel, like a tap on the more button.
     */
    private void onMenuChanged(Object object) {
        menuPanel.toggle();
    }

    private void openPrivacyPhone(PrivacyCallModel model) {

        if (model == null) {
            return;
        }
        PrivacyPhoneDialogFragment.callPrivacyPhone((BaseActivity) getActivity(), model.getAid(), model.getModule(), model.getTemp(), "", "");

    }

    /**
     * Share info and showReport are stored for the share entry and for later menu builds. The
     * title changes only when the page sent one. The report entry can be shown here but is never
     * hidden.
     */
    private void applyPageConfig(PageConfigModel model) {

        if (model == null) {
            return;
        }
        shareInfo = model.getShareInfoModel();
        showReport = model.isShowReport();
        if (!TextUtils.isEmpty(model.getPageTitle())) {
            setTitleText(model.getPageTitle());
        }
        if (model.isShowReport()) {
            menuPanel.showReportEntry();
        }
        menuPanel.setCloseVisible(model.isShowShare());

    }

    private void redirect(RedirectModel model) {

        if (model == null) {
            return;
        }
        ((BaseActivity) getActivity()).redirectTo(model, moreFuncList);

    }

    /**
     * Logged-out users are sent to checkLogin. A dialog that is already open blocks a second one.
     * Closing by dismiss reloads currentUrl so the page can show the new state; giving up only
     * closes the dialog.
     */
    private void onPayLoginResult(PayCallbackModel model, Boolean isLogin) {

        if (!isLogin) {
            checkLogin();
            return;
        }
        //已有支付弹窗时不再重复弹出
        if (CommonPayDialogFragment.activeCount >= 1) {
            return;
        }
        CommonPayDialogFragment payDialog = CommonPayDialogFragment.newInstance(model == null ? null : model.getPayParams(),
                model != null ? model.getCallBackFunction() : null);
        payDialog.setPayCloseListener(new CommonPayDialogFragment.PayCloseListener() {
            @Override
            public void onGiveUp() {
                payDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onDismiss() {
                loadUrl(currentUrl);
                payDialog.dismissAllowingStateLoss();
            }
        });
        getChildFragmentManager().beginTransaction().add(payDialog, "").commitAllowingStateLoss();

    }

    private void checkPayLogin(PayCallbackModel model) {

        UserManager.getInstance().checkLoginState(isLogin -> onPayLoginResult(model, isLogin));

    }

    /**
     * 布局更新监听
     */
    private ViewTreeObserver.OnGlobalLayoutListener rootLayoutListener;
    /**
     * Fetched again from the WebView whenever the stored observer is no longer alive, because
     * calls on a dead ViewTreeObserver throw IllegalStateException.
     */
    private ViewTreeObserver treeObserver;
    private int lastWindowHeight;
    private boolean multiSelectEnabled;


    /**
     * Each case matches the screen opened elsewhere in this class: case 3 carries recorded or
     * selected circle media, case 90 a return from a module page, case 995 the file chooser's
     * images, and case 997 a scan result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 3: {

                if (data == null) {
                    return;
                }

                List<String> filePaths = data.getStringArrayListExtra("ShortVideoRecordActivity.circlePathList");
                if (filePaths == null || filePaths.isEmpty()) {
                    return;
                }

                // invokeCircleDynamic takes precedence over chooseAlbum. The key that is used is
                // removed so a later result cannot reuse it. With neither stored, the upload still
                // runs, with a null callback.
                CallBackFunction callBackFunction = null;
                if (jsCallbacks.containsKey("invokeCircleDynamic")) {
                    callBackFunction = jsCallbacks.get("invokeCircleDynamic");
                    jsCallbacks.remove("invokeCircleDynamic");
                } else if (jsCallbacks.containsKey("chooseAlbum")) {
                    callBackFunction = jsCallbacks.get("chooseAlbum");
                    jsCallbacks.remove("chooseAlbum");
                }

                // Video results upload only the first path together with its duration; image
                // results upload every path.
                boolean isVideo = data.getBooleanExtra("ShortVideoRecordActivity.circleIsVideo", false);
                if (isVideo) {
                    int videoTime = data.getIntExtra("ShortVideoRecordActivity.circleVideoDuration", 0);
                    uploadCircleVideo(filePaths.get(0), videoTime, callBackFunction);
                } else {
                    uploadImages(filePaths, callBackFunction);
                }
                break;
            }
            // After a return with data, the helper is told and backFromModule is set, which makes
            // later EventOnPageRefresh events reload the page.
            case 90:

                if (data == null) {
                    return;
                }
                Logger.i(tag + ",onBack  title=" + webView.getTitle());
                if (loginHelper != null) {
                    loginHelper.onPageBack();
                    backFromModule = true;
                }
                break;
            case 995:

                // Each failure route answers null and clears the callback, so WebView's pending
                // chooser is closed instead of left open.
                if (fileChooserCallback == null) {
                    return;
                }
                if (Activity.RESULT_OK != resultCode) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                    return;
                }
                if (data == null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                    return;
                }

                List<Uri> uriList = data.getParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri");
                if (uriList == null || uriList.isEmpty()){
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                    return;
                }

                // In the multi-select branch all compressed files are handed over at once, falling
                // back to the original URIs. In the other branch each path is compressed
                // separately, with its own progress dialog, and answered through onImagePicked.
                if (multiSelectEnabled) {
                    List<Uri> compressedUriList = new ArrayList<>();
                    List<FileResult> compressedResults = ImageCompressUtil.compressUris(context, uriList);
                    if (compressedResults == null || compressedResults.isEmpty()) {
                        compressedUriList = uriList;
                    } else {
                        for (FileResult result: compressedResults) {
                            if (result == null) {
                                continue;
                            }
                            compressedUriList.add(Uri.fromFile(new File(result.outfile)));
                        }
                    }

                    Uri[] uris = new Uri[compressedUriList.size()];
                    for (int i = 0; i < compressedUriList.size(); i++) {
                        uris[i] = compressedUriList.get(i);
                    }
                    fileChooserCallback.onReceiveValue(uris);
                    fileChooserCallback = null;
                } else {

                    //开启对话框等待
                    List<String> imageUriList = data.getStringArrayListExtra("SelectMultiImageActivity.multiImagePath");
                    for (String uri: imageUriList) {
                        if (TextUtils.isEmpty(uri)) {
                            continue;
                        }

                        HintDialogFragment processDialog = HintDialogFragment.newInstance("处理中");
                        getChildFragmentManager().beginTransaction().add(processDialog, "").commitAllowingStateLoss();
                        ImageCompressUtil.compressImage(context, uri, imagePath -> {
                            PageLoadFragment.this.onImagePicked(processDialog, imagePath);
                        });

                    }

                }
                break;
            // A barcode is turned into a site search URL that carries the code, and any other
            // result containing "http" opens as a page. The stored QRCodeScan callback gets the
            // raw text in every case, including plain text that opens nothing.
            case 997:

                if (data == null || data.getExtras() == null) {
                    return;
                } else {
                    String qrResult = data.getStringExtra("result");
                    if (TextUtils.isEmpty(qrResult)) {
                        return;
                    }

                    boolean isBarCode = data.getBooleanExtra("isBarCode", false);
                    if (isBarCode) {
                        String url = SiteHost.getInstance().getBaseUrl() + "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=" + qrResult;
                        openLoadPage(url);
                    } else if (qrResult.contains("http")) {
                        openLoadPage(qrResult);
                    }
                    CallBackFunction function = jsCallbacks.get("QRCodeScan");
                    if (function != null) {
                        function.onCallBack(qrResult);
                    }
                }

                break;
        }
    }

    /**
     * Reads everything that needs no views: context, API clients, the business-center option,
     * localized hint texts and the arguments. Defaults are an empty URL, the back button shown,
     * and the title bar, immersive mode and more menu off.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.context = getContext();
        this.moreModuleLoader = new ServerApiClient(context);
        this.uploader = new UploadService(context);

        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(this.context);
        this.businessDiyEnabled = (appConfigModel != null && appConfigModel.isTurnOnBusinessCenterDiy());
        //站点多语言资源
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        this.saveFolderName = getString(StringRes.album_folder_name);
        this.sendSmsNeverAskHint = config == null ? getString(StringRes.send_msg_permission_never_ask) : config.getTextSendMsgRequestPermissionNeverAskHint();
        this.cameraNeverAskHint = config == null ? getString(StringRes.video_live_permission_never_ask) : config.getTextVideoLiveRequestPermissionNeverAskHint();
        this.storageNeverAskHint = config == null ? getString(StringRes.storage_permission_never_ask) : config.getTextStorageRequestPermissionNeverAskHint();
        this.recordNeverAskHint = config == null ? getString(StringRes.record_permission_never_ask) : config.getTextRecordRequestPermissionNeverAskHint();
        this.locationNeverAskHint = config == null ? getString(StringRes.location_permission_never_ask) : config.getTextLocationRequestPermissionNeverAskHint();

        //登录信息提示
        this.loginHintText = getString(StringRes.login_hint);
        this.phoneHintText = getString(StringRes.phone_hint);
        this.callbackHintText = getString(StringRes.callback_hint);
        this.liveHintText = getString(StringRes.live_hint);
        this.loginSuccessHintText = getString(StringRes.login_success_hint);

        Bundle bundle = getArguments();
        this.currentUrl = bundle != null ? bundle.getString("PageLoadFragment.LoadUrl", "") : "";
        this.showTitleBar = bundle != null && bundle.getBoolean("PageLoadFragment.showTitleBar", false);
        this.immersive = bundle != null && bundle.getBoolean("PageLoadFragment.immersive", false);
        this.showBackButton = bundle == null || bundle.getBoolean("PageLoadFragment.showBack", true);
        this.showMoreMenu = bundle != null && bundle.getBoolean("PageLoadFragment.showMore", false);
        Logger.i(tag + ", url=" + currentUrl + " isShowTitleBar=" + this.showTitleBar + " isImmersive=" + this.immersive + " isShowBack=" + this.showBackButton);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutRes2.fragment_page_load, container, false);
        initViews(rootView);
        onReloadData();

        parseUrlActions();

        // 监控键盘是否打开
        rootLayoutListener = () -> {
            PageLoadFragment.this.onRootLayoutChanged(rootView);
        };
        return rootView;

    }

    /**
     * The menu panel sits in the activity's content, so it is detached here; otherwise it would
     * stay on screen after this fragment's views are gone.
     */
    @Override
    public void onDestroyView() {
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    /**
     * Stops and tears down the WebView after the base call. Setting the field to null makes the
     * later null checks in the event handlers skip it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView == null) {
            return;
        }

        webView.stopLoading();
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;

    }

    public void setMineCallback(DiyMineCallback mineCallback) {
        this.mineCallback = mineCallback;
    }

    /**
     * A fragment shown again through a hide/show transaction gets no onResume, so pending location
     * requests are rechecked here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkLocationOnResume();
        }
    }

    /**
     * Pay events name the stored key to answer, aliPay or wechatPay. The page gets "fail" here and
     * "success" in the next handler; the callback stays stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyPayFailed(EventOnPayFailed event) {

        CallBackFunction function = jsCallbacks.get(event.getEventName());
        if (function != null) {
            function.onCallBack("fail");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyPaySuccess(EventOnPaySuccess event) {

        CallBackFunction function = jsCallbacks.get(event.getEventName());
        if (function != null) {
            function.onCallBack("success");
        }

    }

    /**
     * Reloads only while resumed and only after a return from a module page. backFromModule is not
     * reset here, so each later refresh event reloads again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageRefresh(EventOnPageRefresh event) {
        if (!pageResumed) {
            return;
        }
        if (backFromModule && webView != null) {
            loadUrl(currentUrl);
        }
    }

    /**
     * A language switch syncs the language setting; any other reload syncs cookies instead. Both
     * then reload the page and rebind the native mine view with a new client.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {

        if (getActivity() == null) {
            return;
        }
        if (!event.isSwitchLang()) {
            CityCache.syncCookies(getActivity(), currentUrl);
        } else {
            String language = CityPrefs.getLanguage(getActivity());
            CityCache.syncLanguage(getActivity(), language);
        }
        if (webView != null) {
            loadUrl(currentUrl);
        }
        if (minePageView != null) {
            minePageView.bindData(new MineApiClient(context));
        }

    }

    /**
     * Clears canLoadNewPage, stops the mine view's animations and marks the page paused. The
     * keyboard listener is removed only from a live observer, fetching a fresh one from the
     * WebView when the stored one has died.
     */
    @Override
    public void onPause() {

        super.onPause();
        if (webClient != null) {
            webClient.setCanLoadNewPage(false);
        }

        if (businessDiyEnabled) {
            if (minePageView != null) {
                minePageView.stopCardAnimations();
            }
        }
        pageResumed = false;

        //处理软键盘弹起的处理
        if (treeObserver == null || !treeObserver.isAlive()) {
            treeObserver = webView.getViewTreeObserver();
        }
        if (treeObserver.isAlive()) {
            treeObserver.removeOnGlobalLayoutListener(rootLayoutListener);
        }

    }

    /**
     * Performs the same reset as offline retry when the network comes back.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAfterConnectNetwork(EventOnRefreshAfterConnectNetwork event) {

        isErrorView = false;
        refreshing = true;
        webClient.setLimitLoadInCurrentPage(false);
        webView.setVisibility(View.VISIBLE);
        loadUrl(currentUrl);

    }

    /**
     * 权限申请的结果交给PermissionsDispatcher处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding, the @NeedsPermission, denial and never-ask methods would never
        // run after the system dialog closes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PageLoadPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Hides any leftover hint overlay, restarts the animations and rechecks pending location
     * before the base call. After the base call it marks the page resumed, rebuilds the bridge
     * handlers and attaches the keyboard listener.
     */
    @Override
    public void onResume() {

        if (loginHintView != null) {
            loginHintView.setVisibility(View.GONE);
        }

        if (businessDiyEnabled) {
            if (minePageView != null) {
                minePageView.startCardAnimations();
            }
        }

        checkLocationOnResume();

        super.onResume();
        pageResumed = true;
        setupShareAndLogin();

        //处理软键盘弹起的处理
        if (treeObserver == null || !treeObserver.isAlive()) {
            treeObserver = webView.getViewTreeObserver();
        }
        treeObserver.addOnGlobalLayoutListener(rootLayoutListener);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity city) {

        if (!city.isSeparateCitySelect()) {
            // Adds appIndex=1 only when it is missing: "p?a=1" becomes "p?a=1&appIndex=1", "p"
            // becomes "p?appIndex=1", and "p?appIndex=1" stays unchanged. A separate city
            // selection leaves the page alone.
            currentUrl = currentUrl + (currentUrl.contains("?") ? (currentUrl.contains("appIndex") ? "" : "&appIndex=1") : "?appIndex=1");
            loadUrl(currentUrl);
        }

    }


    /**
     * Clears canLoadNewPage in the same way a scroll does in PageGestureListener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTouchSwipeEdge(EventOnTouchSwipeEdge event) {
        if (webClient != null) {
            webClient.setCanLoadNewPage(false);
        }
    }

    /**
     * Refreshes the offline view's texts from the site config; with no cached config the current
     * texts stay.
     */
    @Override
    protected void onReloadData() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        if (config == null) {
            return;
        }
        offlineView.refreshText(config);

    }

    private static void onEmptyClick(View v) {}
}
