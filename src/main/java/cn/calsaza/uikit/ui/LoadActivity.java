/*
 * Hosts one web page in a bridged WebView and turns the page's bridge calls, link clicks,
 * downloads, file picks and permission needs into native screens, uploads and JavaScript
 * callbacks. The static entry points first try to handle a URL natively (PDF, login, phone, home
 * and preview pages, or module pages described by appPage query parameters) and only otherwise
 * start this activity with the URL, referer and a full-screen flag in the intent. onCreate reads
 * that intent, builds the views and WebView clients and loads the page; every onResume rebuilds
 * the bridge handlers through initShareSDK and reattaches the keyboard layout listener that
 * onPause removes. Pending page callbacks wait by name in the callbacks table until an activity
 * result, permission result, upload result or EventBus event answers them, while storageAction,
 * mediaUrl and downloadInfo carry a save or download request across the permission prompt.
 */
package cn.calsaza.uikit.ui;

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
import androidx.fragment.app.Fragment;

import api2.ResoldApiClient;
import api2.ServerApiClient;
import api2.UploadService;

import callback.ResultCallback;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.AppLogin;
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
import cn.calsaza.nativeui.common.event.EventOnPostSuccess;
import cn.calsaza.nativeui.common.event.EventOnToHome;
import cn.calsaza.nativeui.common.event.EventOnToMember;
import cn.calsaza.nativeui.common.event.EventOnToMessage;
import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UploadResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnDownloadSuccess;
import cn.calsaza.uikit.common.event.EventOnRefreshAfterConnectNetwork;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.CitySelectParams;
import cn.calsaza.uikit.model.LinkPageCode;
import cn.calsaza.uikit.model.LoadUrl;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.model.TakeOutLocalInfo;
import cn.calsaza.uikit.model.WebviewDownloadInfo;
import cn.calsaza.uikit.service.RefreshUserInfoService;
import cn.calsaza.uikit.ui.album.ChooseAlbumActivity;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.chat.KumanChatActivity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.customHome.CustomHomePreviewActivity;
import cn.calsaza.uikit.ui.dynamic.ShortVideoRecordActivity;
import cn.calsaza.uikit.ui.dynamic.dialog.ProgressHintDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.friendcircle.ShortVideoActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.mine.BusinessMinePreviewActivity;
import cn.calsaza.uikit.ui.mine.MinePreviewActivity;
import cn.calsaza.uikit.ui.pay.CommonPayDialogFragment;
import cn.calsaza.uikit.ui.pdf.PdfViewerActivity;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zxy.tiny.common.FileResult;

import config.AppKeys;

import error.ApiError;

import app.helper.CityLocationService;
import app.helper.MediaSaver;
import app.helper.PermissionHelper;
import app.helper.PushInitializer;
import app.helper.ShoppingAppLauncher;
import app.helper.SkinPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import share.ShareBuilder;

import app.listener.PermissionCallback;

import loading.LoadingCallback;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import media.FileUtil;
import app.util.ImageLoader;

import ads.BusinessNavigator;
import ads.UMVerifyBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import res.R;

import site.SiteConfig;

import store.AlipayStore;
import store.AppConfigStore;
import store.FacebookStore;
import store.QqStore;
import store.UmengStore;
import store.WechatStore;
import store.WeiboStore;

import app.util.AppInfoUtils;
import app.util.CityCache;
import app.util.CityPrefs;
import util.FileCompressor;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.UserManager;

@RuntimePermissions
public class LoadActivity extends BaseActivity {
    /**
     * True when the page is shown full screen: the content gets no status-bar padding and the
     * title bar is hidden. Read from the intent extra that withImmersiveFlag sets, and changed at
     * runtime only through pageImmersive's padding and visibility, not this field.
     */
    private boolean immersive;
    /**
     * Receives every WebView touch once onWebTouch stops blocking them; its GestureListener raises
     * and lowers the client's can-load-new-page flag.
     */
    private GestureDetector gestureDetector;
    /**
     * Kept from onShowCustomView so onHideCustomView can tell the WebView the full-screen view has
     * been removed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Set by startLive before the camera prompt and read by whichever live-record method the
     * permission grant reaches.
     */
    private LiveInfoModel liveInfo;
    /**
     * URL or base64 data of the image to save; written before the storage prompt and read
     * afterwards by saveMediaToStorage.
     */
    private String mediaUrl;
    private UploadService uploadService;
    private ServerApiClient serverApi;
    private ShareInfoModel shareInfo;
    /**
     * Chooses what saveMediaToStorage does once storage access is settled: 1 saves a base64
     * poster, 2 downloads an image URL, 3 saves a WebView download, 4 saves a download the page
     * requested. Value 3 also lets onDownloadSuccess close the page.
     */
    private int storageAction;
    /**
     * Download waiting for storage access; filled by onDownloadStart (action 3) or downloadFile
     * (action 4).
     */
    private WebviewDownloadInfo downloadInfo;
    /**
     * Cached observer of the WebView tree; re-fetched whenever missing or no longer alive, because
     * calling methods on a dead ViewTreeObserver throws.
     */
    private ViewTreeObserver viewTreeObserver;
    /**
     * Created in onCreate, added in onResume and removed in onPause, so keyboard resizing only
     * runs while the page is in front.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Visible window height from the previous layout pass; adjustLayoutForKeyboard acts only when
     * the new height differs.
     */
    private int lastVisibleHeight;
    /**
     * Hint views that PermissionHelper attaches while a system prompt is open; built in initView
     * from the site text config or string resources.
     */
    private PermissionRequestHintView smsPermissionHint;
    private PermissionRequestHintView videoLivePermissionHint;
    private PermissionRequestHintView storagePermissionHint;
    private PermissionRequestHintView recordPermissionHint;
    private PermissionRequestHintView locationPermissionHint;
    /**
     * Album name handed to MediaSaver for poster and image saves.
     */
    private String albumName;
    /**
     * Texts for the never-ask dialogs, taken in onCreate from the site text config when present
     * and otherwise from string resources.
     */
    private String smsNeverAskHint;
    private String videoLiveNeverAskHint;
    /**
     * Application context set first in onCreate; initView, the API clients and the location
     * callbacks all read it.
     */
    private Context context;
    private String imageCaptureNeverAskHint;
    private String storageNeverAskHint;
    private OfflineView offlineView;
    private String recordNeverAskHint;
    private ProgressBar progressBar;
    private String locationNeverAskHint;
    /**
     * Pull-to-refresh container around the WebView; adjustLayoutForKeyboard changes its height and
     * onProgressChanged finishes its refresh at 100.
     */
    private SmartRefreshLayout refreshLayout;
    private String saveImageText;
    private ModuleTitleBar titleBar;
    /**
     * Preset texts that the bridge login handlers put into loginHintView; onResume hides that view
     * again.
     */
    private String loginHintText;
    private ViewGroup rootView;
    private String bindHintText;
    private MenuPanelView menuPanel;
    private String registerHintText;
    private LoginHintView loginHintView;
    private String verifyHintText;
    private ViewGroup contentView;
    private String closeLoginHintText;
    /**
     * True when the current file chooser wants images, false for video; request 995 in
     * onActivityResult uses it to pick image or video compression.
     */
    private boolean chooseImage;
    /**
     * Shared client whose two flags, can-load-new-page and limit-load-in-current-page, are toggled
     * from touches, lifecycle methods and events throughout this class.
     */
    private BridgeWebViewClient webViewClient;
    /**
     * These four values are the same codes storageAction takes: poster, image, WebView download
     * and page-requested download.
     */
    private final int actionSavePoster = 1;
    private final int actionSaveImage = 2;
    private final int actionDownload = 3;
    private final int actionDownloadFile = 4;
    private final String tag = LoadActivity.class.getSimpleName();
    /**
     * Set to null by onDestroy; most loading paths check it first.
     */
    private BridgeWebView webView = null;
    /**
     * Pending answer for the page's file input; every branch of request 995 calls it at most once
     * and then clears it so the input is not left waiting.
     */
    private ValueCallback<Uri[]> filePathCallback = null;
    /**
     * Page callbacks keyed by name: "aliPay", "wechatPay", "QRCodeScan", "getGeocoder",
     * "chooseAlbum", "invokeCircleDynamic" and "toggleFabuCircleBtn". A new registration under the
     * same name replaces the old one; only "chooseAlbum" and "invokeCircleDynamic" are removed
     * after use.
     */
    private final Hashtable<String, CallBackFunction> callbacks = new Hashtable<>();
    /**
     * Rebuilt by initShareSDK on every onResume and null before the first one, which is why
     * several listeners check it.
     */
    private ShareBuilder shareBuilder = null;
    /**
     * True for loads flagged as ad loads in the LoadUrl extra: back then goes through the
     * inherited handler, and progress completion also needs a non-null original URL.
     */
    private boolean advLoad = false;
    /**
     * Set by the first load error so the offline view is shown once; every reload path clears it.
     */
    private boolean pageError = false;
    /**
     * Starts true so onWebTouch swallows all touches until load progress passes 20.
     */
    private boolean touchBlocked = true;
    /**
     * While true, onProgressChanged drives the progress bar; it turns false at 100 and back to
     * true on each reload.
     */
    private boolean showProgress = true;
    /**
     * Starts true; onPause clears it and onResume sets it, and event handlers that must only
     * affect the visible page test it.
     */
    private boolean resumed = true;
    private final boolean reserved = false;
    /**
     * Once a hide-menu request sets it, onPageFinished stops showing the title bar's more button.
     */
    private boolean titleMenuHidden = false;
    private View customView = null;
    /**
     * Current page URL; reloads use it and onSelectCity appends to it.
     */
    private String pageUrl = "";
    /**
     * Sent as the Referer header by loadPage when not empty.
     */
    private String referer = "";
    /**
     * Text for sendSms, stored by onSendMsg before the SMS prompt since the grant handler reads it
     * later.
     */
    private String smsContent = "";
    /**
     * Whether the menu panel offers a report entry; set by page config and passed along when the
     * menu modules arrive.
     */
    private boolean showReport = false;
    /**
     * Filled by loadMenuModules and also handed to redirectTo.
     */
    private final List<FuncResp> moreModules = new ArrayList<>();
    /**
     * Set when the page asks for a geocode; while true, checkLocationRequest (run on each onResume
     * as well) keeps trying to get a location.
     */
    private boolean requestingLocation = false;
    /**
     * Reused by adjustLayoutForKeyboard so no Rect is allocated on each layout pass.
     */
    private final Rect windowRect = new Rect();

    /**
     * Shows the preset verification text; the value from the bridge is not shown, and onResume
     * hides the view again.
     */
    private void showVerifyHint(String value) {
        loginHintView.setHint(verifyHintText);
        loginHintView.setVisibility(View.VISIBLE);
    }

    // Shrinks the refresh layout while the soft keyboard is shown and restores it afterwards
    private void adjustLayoutForKeyboard() {
        // Measures against the window's root view so the visible frame reflects the area the
        // keyboard covers.
        View rootView = contentView.getRootView();
        rootView.getWindowVisibleDisplayFrame(windowRect);
        Rect rect = windowRect;
        int visibleHeight = rect.bottom - rect.top;
        int height = rootView.getHeight();
        // Without this check the requestLayout calls below would cause another global layout pass
        // and run this method again for the same height.
        if (visibleHeight != lastVisibleHeight) {
            // Treats the keyboard as open when more than a quarter of the root height is hidden.
            // With a 2000 px root and 1200 px visible, 800 > 500 so the layout shrinks; a 100 px
            // gap does not count.
            if (height - visibleHeight > height / 4) {
                // Fits the refresh layout into the visible area: without full screen the title bar
                // is subtracted (1200 - 150 = 1050), in full screen the status bar height is added
                // (1200 + 60 = 1260).
                refreshLayout.getLayoutParams().height = visibleHeight - (immersive ? 0 : titleBar.getHeight())
                        + (immersive ? getStatusBarHeight() : 0);
                Logger.i(tag + " 显示键盘，调整高度 height=" + refreshLayout.getLayoutParams().height);
            } else {
                refreshLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                Logger.i(tag + " 键盘隐藏，恢复原高度 height=" + refreshLayout.getLayoutParams().height);
            }
            rootView.requestLayout();
            refreshLayout.requestLayout();
            // Remembered so later passes with the same height do nothing.
            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * Shows loginHintView with an empty hint text.
     */
    private void showEmptyLoginHint(String value) {
        loginHintView.setHint("");
        loginHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the extra menu modules, copies each into a FuncResp and gives the whole list to the
     * menu panel together with the current report flag. A failed request leaves the panel without
     * extra modules.
     */
    private void loadMenuModules() {
        serverApi.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> list) {
                for (MoreModuleResp moreModuleResp : list) {
                    FuncResp funcResp = new FuncResp();
                    funcResp.setName(moreModuleResp.getName());
                    funcResp.setCode(moreModuleResp.getCode());
                    funcResp.setIconUrl(moreModuleResp.getIconUrl());
                    funcResp.setUrl(moreModuleResp.getUrl());
                    funcResp.setTitle(moreModuleResp.getTitle());
                    funcResp.setDescription(moreModuleResp.getDescription());
                    funcResp.setLogo(moreModuleResp.getLogo());
                    funcResp.setShowH5(moreModuleResp.isShowH5());
                    LoadActivity.this.moreModules.add(funcResp);
                }
                // Uses showReport as it stands when the response arrives; applyPageConfig may
                // change it afterwards and turns the report entry on by itself.
                LoadActivity.this.menuPanel.setModules(LoadActivity.this.moreModules, LoadActivity.this.showReport);
            }

            @Override
            public void onFail(ApiError apiError) {
            }
        });
    }

    /**
     * Starts the one-key verification login with the configured key. Success shows the close-login
     * hint, closes the verification page and finishes this activity; failure shows the message as
     * a toast unless it is empty.
     */
    private void oneKeyLogin(String value) {
        UMVerifyBridge.login(context, AppKeys.getInstance().getUMVerifyKey(), new ResultCallback<String, String>() {
            @Override
            public void onFail(String message) {
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                CommonUtil.showToast(LoadActivity.this.context, message);
            }

            @Override
            public void onSuccess(String result) {
                LoadActivity.this.loginHintView.setHint(LoadActivity.this.closeLoginHintText);
                LoadActivity.this.loginHintView.setVisibility(View.VISIBLE);
                UMVerifyBridge.quitLoginPage(LoadActivity.this);
                LoadActivity.this.finish();
            }
        });
    }

    private void requestCameraPermission() {
        PermissionHelper.checkPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
                new PermissionCallback() {
                    @Override
                    public void onRequestWithHint() {
                        PermissionHelper.attachHintView(LoadActivity.this, LoadActivity.this.videoLivePermissionHint);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            LoadActivityPermissions.requestCameraRecordBluetoothConnect(LoadActivity.this);
                        } else {
                            LoadActivityPermissions.requestCameraRecordBluetooth(LoadActivity.this);
                        }
                    }

                    @Override
                    public void onRequest() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            LoadActivityPermissions.requestCameraRecordBluetoothConnect(LoadActivity.this);
                        } else {
                            LoadActivityPermissions.requestCameraRecordBluetooth(LoadActivity.this);
                        }
                    }
                });
    }

    /**
     * Stores the page's callback under "aliPay"; onNotifyPaySuccess and onNotifyPayFailed look
     * callbacks up by event name, so it fires only for an event carrying that key.
     */
    private void registerAliPay(CallBackFunction callBackFunction) {
        callbacks.put("aliPay", callBackFunction);
    }

    /**
     * Same as registerAliPay, under "wechatPay".
     */
    private void registerWechatPay(CallBackFunction callBackFunction) {
        callbacks.put("wechatPay", callBackFunction);
    }

    /**
     * Stores the callback before opening the scanner because the scan result arrives later as
     * request 997 in onActivityResult, which answers it.
     */
    private void registerQRCodeScan(CallBackFunction callBackFunction) {
        callbacks.put("QRCodeScan", callBackFunction);
        CaptureActivity.open(this);
    }

    private void requestLocationPermission() {
        PermissionHelper.checkPermissions(this,
                new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                new PermissionCallback() {
                    @Override
                    public void onRequestWithHint() {
                        PermissionHelper.attachHintView(LoadActivity.this, LoadActivity.this.locationPermissionHint);
                        LoadActivityPermissions.requestLocation(LoadActivity.this);
                    }

                    @Override
                    public void onRequest() {
                        LoadActivity.this.requestingLocation = false;
                        LoadActivity.this.hideTurnOnLocateHint();
                        LoadActivityPermissions.requestLocation(LoadActivity.this);
                    }
                });
    }

    /**
     * Any value other than "on", including "off", turns pull-to-refresh and overscroll off.
     */
    private void handleRefreshSwitch(String value) {
        if (value.equals("on")) {
            enableRefresh();
        } else {
            disableRefresh();
        }
    }

    /**
     * Geocode requests are dropped without an answer until the privacy policy is agreed. Otherwise
     * the callback is kept under "getGeocoder" and requestingLocation keeps the request alive
     * across resumes until openLocation or the plain permission path clears it.
     */
    private void registerGeocoder(CallBackFunction callBackFunction) {
        if (AppInfoUtils.isPrivacyAgreed(getApplicationContext())) {
            callbacks.put("getGeocoder", callBackFunction);
            requestingLocation = true;
            checkLocationRequest();
        }
    }

    /**
     * Microphone check; on grant startAudioRecord opens the record dialog.
     */
    private void requestRecordPermission() {
        PermissionHelper.checkPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, new PermissionCallback() {
            @Override
            public void onRequestWithHint() {
                PermissionHelper.attachHintView(LoadActivity.this, LoadActivity.this.recordPermissionHint);
                LoadActivityPermissions.requestRecordAudio(LoadActivity.this);
            }

            @Override
            public void onRequest() {
                LoadActivityPermissions.requestRecordAudio(LoadActivity.this);
            }
        });
    }

    /**
     * Stores the live info first because the live-record methods read it after the permission
     * result; without privacy consent the policy dialog runs first and the request follows from
     * its callback.
     */
    private void startLive(LiveInfoModel liveInfoModel) {
        liveInfo = liveInfoModel;
        if (AppInfoUtils.isPrivacyAgreed(getApplicationContext())) {
            requestCameraPermission();
        } else {
            showPrivacyPolicy(() -> requestCameraPermission());
        }
    }

    /**
     * A null model does nothing; both chat users are built from their ids with two empty strings.
     */
    private void openPrivateChat(PrivateChatInfoModel privateChatInfoModel) {
        if (privateChatInfoModel == null) {
            return;
        }
        KumanChatActivity.startChat(this, new KMUserInfo(privateChatInfoModel.getSendId(), "", ""),
                new KMUserInfo(privateChatInfoModel.getTargetId(), "", ""));
    }

    /**
     * SMS version of the permission check; on grant sendSms uses smsContent.
     */
    private void requestSmsPermission() {
        PermissionHelper.checkPermissions(this, new String[]{"android.permission.SEND_SMS"}, new PermissionCallback() {
            @Override
            public void onRequestWithHint() {
                PermissionHelper.attachHintView(LoadActivity.this, LoadActivity.this.smsPermissionHint);
                LoadActivityPermissions.requestSendSms(LoadActivity.this);
            }

            @Override
            public void onRequest() {
                LoadActivityPermissions.requestSendSms(LoadActivity.this);
            }
        });
    }

    /**
     * A user who is not logged in is sent to sign in instead of the publish screen.
     */
    private void onTiebaLoginChecked(Boolean isLogin) {
        if (!isLogin) {
            openSignIn();
            return;
        }
        BusinessNavigator.openTiebaPublish(this);
    }

    private void onTiebaPublishRequest(String value) {
        UserManager.getInstance().checkLogin(isLogin -> onTiebaLoginChecked(isLogin));
    }

    /**
     * From Android 11 (API 30) the save runs straight away without the write-storage permission;
     * older versions request WRITE_EXTERNAL_STORAGE and reach saveMediaToStorage through
     * saveMediaWithPermission.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveMediaToStorage();
        } else {
            PermissionHelper.checkPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    new PermissionCallback() {
                        @Override
                        public void onRequestWithHint() {
                            PermissionHelper.attachHintView(LoadActivity.this, LoadActivity.this.storagePermissionHint);
                            LoadActivityPermissions.requestStorage(LoadActivity.this);
                        }

                        @Override
                        public void onRequest() {
                            LoadActivityPermissions.requestStorage(LoadActivity.this);
                        }
                    });
        }
    }

    private void onCheckUpdate(String value) {
        super.checkUpdate();
    }

    /**
     * Builds navigation info from the page's map data: a missing model or blank coordinate becomes
     * 0.0, and four booleans report whether each of four map apps is installed, checked by package
     * name. The dialog gets the requested platform, or null without a model.
     */
    private void openNavigationMap(MapDataModel mapDataModel) {
        NavMapInfo navMapInfo = new NavMapInfo(mapDataModel == null ? "" : mapDataModel.getLocationName(),
                mapDataModel != null && !TextUtils.isEmpty(mapDataModel.getLatitude())
                        ? Double.parseDouble(mapDataModel.getLatitude()) : 0.0,
                mapDataModel != null && !TextUtils.isEmpty(mapDataModel.getLongitude())
                        ? Double.parseDouble(mapDataModel.getLongitude()) : 0.0,
                CommonUtil.isAppInstalled(getApplicationContext(), "com.baidu.BaiduMap"),
                CommonUtil.isAppInstalled(getApplicationContext(), "com.autonavi.minimap"),
                CommonUtil.isAppInstalled(getApplicationContext(), "com.google.android.apps.maps"),
                CommonUtil.isAppInstalled(getApplicationContext(), "ru.yandex.yandexmaps"));
        MapDialogFragment fragment = MapDialogFragment.newInstance(navMapInfo,
                mapDataModel == null ? null : mapDataModel.getPlatform());
        // Committing with state loss lets the dialog be added even when a bridge call arrives
        // after the activity saved its state; such a dialog is not restored later. The other
        // dialogs in this class are added the same way.
        getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    /**
     * Parses the bridge value as JSON; blank or non-object values count as an empty object. Only
     * "from" equal to "new_address_waimai" reads the stored address from page storage and returns
     * it through handleWaimaiLocation; {"from":"x"} or "" end in onBackPressed.
     */
    private void handleBack(String value) {
        JsonElement element = TextUtils.isEmpty(value) ? null : JsonParser.parseString(value);
        JsonObject asJsonObject = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        if (asJsonObject.has("from")) {
            if ("new_address_waimai".equals(asJsonObject.get("from").getAsString())) {
                readWaimaiLocal();
            } else {
                onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Microphone request behind the privacy gate: without consent the policy dialog runs first and
     * the request follows from its callback.
     */
    private void onRecordRequest(String value) {
        if (AppInfoUtils.isPrivacyAgreed(getApplicationContext())) {
            requestRecordPermission();
        } else {
            showPrivacyPolicy(() -> requestRecordPermission());
        }
    }

    private void openShortVideoRecord(String value) {
        ShortVideoRecordActivity.launchDefault(this);
    }

    /**
     * Publish mode with both flags true, unlike the default launch used by openShortVideoRecord.
     */
    private void openShortVideoRecordWithAudio(String value) {
        ShortVideoRecordActivity.launchForPublish(this, true, true);
    }

    private void onHideTitleBarMenu(String value) {
        hideTitleBarMoreButton();
    }

    /**
     * The bridge value goes straight into the selection parameters; the result comes back through
     * the EventOnSelectCity event.
     */
    private void openCitySelect(String value) {
        CitySelectActivity.startFromActivity(this, new CitySelectParams(false, value));
    }

    /**
     * Calls the inherited back handling directly, so this class's onBackPressed and its RESULT_OK
     * are skipped.
     */
    private void onBridgeBack(Boolean value) {
        super.onBackPressed();
    }

    /**
     * evaluateJavascript delivers the stored item as a JSON literal, or "null" when it is missing.
     * Backslashes are removed and the outer quotes cut off, so a value received as "abc" with its
     * quotes becomes abc; that becomes mediaUrl and is offered for saving as a poster.
     */
    private void onPosterLoaded(String value) {
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            String trimmed = value.replace("\\", "");
            showSaveAlbumDialog(true, mediaUrl = trimmed.substring(1, trimmed.length() - 1));
        }
    }

    /**
     * Dialog type 1 with the URL; the chosen entry leads to onSaveAlbumSelected, which records
     * poster (action 1) or image (action 2).
     */
    private void showSaveAlbumDialog(boolean isPoster, String url) {
        SaveAlbumDialogFragment fragment = SaveAlbumDialogFragment.newInstance(1, url);
        fragment.setOnSaveListener(selected -> onSaveAlbumSelected(isPoster, selected));
        getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    /**
     * Reads the poster that the page stored under localStorage key 'huoniao_poster'; the bridge's
     * image model is not used. The result comes back asynchronously on the main thread.
     */
    private void requestPosterFromJs(ImageDataModel imageDataModel) {
        webView.evaluateJavascript("window.localStorage.getItem('huoniao_poster')", value -> onPosterLoaded(value));
    }

    private void onSaveLargeImage(String url) {
        showSaveAlbumDialog(false, url);
    }

    /**
     * A null model does nothing; the viewer opens at the given position and its save action goes
     * through the same save dialog as posters, marked as an image.
     */
    private void showLargeImages(PreviewImageModel previewImageModel) {
        if (previewImageModel == null) {
            return;
        }
        ViewLargeImagesDialogFragment fragment = ViewLargeImagesDialogFragment.newInstance(
                previewImageModel.getCurrentPosition(), previewImageModel.getUrls());
        fragment.setOnSaveImageListener(url -> onSaveLargeImage(url));
        getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    /**
     * Empty titles and titles containing "http" are ignored, so a page whose title is its URL does
     * not put the URL into the bar.
     */
    private void setPageTitle(String title) {
        if (!TextUtils.isEmpty(title) && !title.contains("http")) {
            titleBar.setTitle(title);
        }
    }

    /**
     * A missing "code" or "link" becomes an empty string before directMenuModule.
     */
    private void openMenuFromJson(String value) {
        JSONObject parseObject = JSON.parseObject(value);
        directMenuModule(parseObject.getString("code") == null ? "" : parseObject.getString("code"),
                parseObject.getString("link") != null ? parseObject.getString("link") : "");
    }

    /**
     * A null model hides the post-circle button. Otherwise the callback is stored under
     * "toggleFabuCircleBtn", and showing the post button also hides the more button.
     */
    private void handleTogglePostCircle(TogglePostCircleModel togglePostCircleModel) {
        if (togglePostCircleModel == null) {
            titleBar.setPostCircleVisible(false);
            return;
        }
        callbacks.put("toggleFabuCircleBtn", togglePostCircleModel.getCallBackFunction());
        if (togglePostCircleModel.isShowPostCircle()) {
            titleBar.setPostCircleVisible(true);
            titleBar.setMoreVisible(false);
        } else {
            titleBar.setPostCircleVisible(false);
        }
    }

    /**
     * Stores the callback first; request 3 in onActivityResult, which reads the recorder's path
     * list, checks "invokeCircleDynamic" before "chooseAlbum" and answers it.
     */
    private void openCircleDynamic(CallBackFunction callBackFunction) {
        callbacks.put("invokeCircleDynamic", callBackFunction);
        ShortVideoRecordActivity.launchForCircle(this, true, true);
    }

    /**
     * Shows a progress dialog, compresses the images, reads each result into memory and uploads
     * them in one batch. Success hands the page a JSON array with one object per upload response;
     * failure shows the error as a toast. The dialog is dismissed in both cases.
     */
    private void uploadCirclePictures(List<String> pathList, CallBackFunction callBackFunction) {
        ProgressHintDialogFragment fragment = ProgressHintDialogFragment.newInstance(3);
        getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
        List<byte[]> byteList = new ArrayList<>();
        // compressImages returns its list directly, so compression finishes before the upload
        // starts.
        List<FileResult> results = FileCompressor.compressImages(context, pathList);
        // Compression results replace the input paths only when there is at least one; null or
        // output-less results are skipped, so three paths with one failed compression upload two
        // images.
        if (results != null && !results.isEmpty()) {
            for (FileResult fileResult : results) {
                if (fileResult != null && !TextUtils.isEmpty(fileResult.outfile)) {
                    byte[] bytes = FileUtil.readBytes(fileResult.outfile);
                    if (bytes != null) {
                        byteList.add(bytes);
                    }
                }
            }
        } else {
            // Fallback when compression gives nothing: blank paths and unreadable files are
            // skipped.
            for (String path : pathList) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                byte[] bytes = FileUtil.readBytes(path);
                if (bytes != null) {
                    byteList.add(bytes);
                }
            }
        }
        uploadService.uploadImages(byteList, new ResultCallback<List<UploadResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                Toast.makeText(LoadActivity.this.getApplicationContext(), apiError.getMessage(), Toast.LENGTH_LONG).show();
                fragment.dismissAllowingStateLoss();
            }

            @Override
            public void onSuccess(List<UploadResp> list) {
                if (callBackFunction != null) {
                    JsonArray jsonArray = new JsonArray();
                    for (UploadResp uploadResp : list) {
                        jsonArray.add(new Gson().toJsonTree(uploadResp, UploadResp.class));
                    }
                    Logger.i("uploadCirclePictures:" + jsonArray);
                    callBackFunction.onCallBack(jsonArray.toString());
                }
                fragment.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Stores the callback under "chooseAlbum" and opens the picker in mode 2 for images or 1
     * otherwise, limited to the page's maximum count.
     */
    private void openChooseAlbum(CircleAlbumCountModel circleAlbumCountModel) {
        callbacks.put("chooseAlbum", circleAlbumCountModel.getFunction());
        AlbumSelectActivity.startForVideo(this, circleAlbumCountModel.isImage() ? 2 : 1, circleAlbumCountModel.getAlbumMaxCount());
    }

    /**
     * First step of the video chain: compression runs asynchronously and its output path, with the
     * original path, goes to uploadCompressedVideo.
     */
    private void compressAndUploadVideo(@NonNull ProgressHintDialogFragment fragment, String path, int duration,
            CallBackFunction callBackFunction) {
        FileCompressor.compressVideo(context, path,
                compressedPath -> uploadCompressedVideo(fragment, path, duration, callBackFunction, compressedPath));
    }

    private void openShortVideo(String value) {
        ShortVideoActivity.open(this, value);
    }

    /**
     * Takes a frame from the original video as poster, converts the duration with integer division
     * (15500 gives 15) and saves the frame; the saved path goes to uploadVideoPoster along with
     * the bitmap, which also copes with an empty path.
     */
    private void saveVideoPoster(JsonObject jsonObject, @NonNull ProgressHintDialogFragment fragment, String path,
            int duration, CallBackFunction callBackFunction) {
        Bitmap bitmap = ImageLoader.loadVideoFrame(path);
        int seconds = duration / 1000;
        FileCompressor.saveBitmap(context, bitmap,
                posterPath -> uploadVideoPoster(bitmap, callBackFunction, jsonObject, seconds, fragment, posterPath));
    }

    /**
     * A null config changes nothing. Otherwise it replaces shareInfo, used by the menu's share
     * entry, and showReport, sets the title only when one is given and sets share visibility; the
     * report entry is only ever switched on here.
     */
    private void applyPageConfig(PageConfigModel pageConfigModel) {
        if (pageConfigModel == null) {
            return;
        }
        shareInfo = pageConfigModel.getShareInfoModel();
        showReport = pageConfigModel.isShowReport();
        if (!TextUtils.isEmpty(pageConfigModel.getPageTitle())) {
            setPageTitle(pageConfigModel.getPageTitle());
        }
        if (pageConfigModel.isShowReport()) {
            menuPanel.showReport();
        }
        menuPanel.setShareVisible(pageConfigModel.isShowShare());
    }

    /**
     * Runs the save or download chosen by storageAction; any other value does nothing. Action 3
     * guesses a file name from URL, content disposition and MIME type, action 4 uses the name the
     * page supplied; both need downloadInfo and download through the web view client.
     */
    private void saveMediaToStorage() {
        int action = storageAction;
        if (action == 1) {
            MediaSaver.saveBase64Image(context, mediaUrl, albumName, null);
        } else if (action == 2) {
            MediaSaver.downloadImage(context, mediaUrl, albumName);
        } else if (action == 3) {
            WebviewDownloadInfo info = downloadInfo;
            if (info != null) {
                String fileName = URLUtil.guessFileName(info.getUrl(), downloadInfo.getContentDisposition(),
                        downloadInfo.getMimeType());
                webViewClient.downloadBySystem(context, downloadInfo.getUrl(), fileName);
            }
        } else if (action == 4) {
            WebviewDownloadInfo info = downloadInfo;
            if (info != null) {
                webViewClient.downloadBySystem(context, info.getUrl(), downloadInfo.getFileName());
            }
        }
    }

    /**
     * A null model is ignored; otherwise the loaded menu modules go along to redirectTo.
     */
    private void handleRedirect(RedirectModel redirectModel) {
        if (redirectModel == null) {
            return;
        }
        redirectTo(redirectModel, moreModules);
    }

    /**
     * Marks the extras as full screen when the URL contains "appFullScreen"; a null bundle is
     * first created with the flag false. For a URL ending in ?appFullScreen=1 the flag becomes
     * true; otherwise a passed-in bundle stays without the key and initData reads false.
     */
    private static Bundle withImmersiveFlag(String url, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putBoolean("LoadActivity.immersive", false);
        }
        if (url.contains("appFullScreen")) {
            bundle.putBoolean("LoadActivity.immersive", true);
        }
        return bundle;
    }

    /**
     * Without login the user goes to sign in. An activeCount of one or more means a pay dialog is
     * already open, so no second one starts. Giving up only dismisses; any other dismissal reloads
     * the current page before dismissing.
     */
    private void onPayLoginChecked(PayCallbackModel payCallbackModel, Boolean isLogin) {
        if (!isLogin) {
            openSignIn();
            return;
        }
        if (CommonPayDialogFragment.activeCount >= 1) {
            return;
        }
        CommonPayDialogFragment fragment = CommonPayDialogFragment.newInstance(
                payCallbackModel == null ? null : payCallbackModel.getPayParams(),
                payCallbackModel != null ? payCallbackModel.getCallBackFunction() : null);
        fragment.setPayCloseListener(new CommonPayDialogFragment.PayCloseListener() {
            @Override
            public void onGiveUp() {
                fragment.dismissAllowingStateLoss();
            }

            @Override
            public void onDismiss() {
                LoadActivity.this.loadPage(LoadActivity.this.pageUrl);
                fragment.dismissAllowingStateLoss();
            }
        });
        getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    /**
     * Only acts while a geocode is pending. With location permissions already held it goes through
     * requestLocationPermission; without them it shows the turn-on-locate hint, whose action
     * starts the flow through onTurnOnLocate. Running on each onResume retries a pending request
     * whenever the page returns to the front.
     */
    private void checkLocationRequest() {
        if (requestingLocation) {
            if (PermissionUtils.hasSelfPermissions(context, "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION")) {
                requestLocationPermission();
            } else {
                showTurnOnLocateHint(context, contentView, () -> onTurnOnLocate());
            }
        }
    }

    /**
     * The login check comes first; the pay dialog is only built in its callback.
     */
    private void handlePayResult(PayCallbackModel payCallbackModel) {
        UserManager.getInstance().checkLogin(isLogin -> onPayLoginChecked(payCallbackModel, isLogin));
    }

    /**
     * getQueryParameterNames throws on opaque URIs such as mailto:, so they are skipped. Each of
     * the two known parameters present runs its command once; other names are ignored.
     */
    private void checkUrlQueryParams() {
        Uri uri = Uri.parse(pageUrl);
        if (uri.isOpaque()) {
            return;
        }
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames != null) {
            for (String name : queryParameterNames) {
                if (name.equals("currentPageOpen")) {
                    Logger.i(tag + ", 当前页打开  url=" + pageUrl);
                    handleUrlCommand("currentPageOpen", pageUrl);
                }
                if (name.equals("hideAppMenu")) {
                    Logger.i(tag + ", 隐藏菜单按钮  url=" + pageUrl);
                    handleUrlCommand("hideAppMenu", pageUrl);
                }
            }
        }
    }

    /**
     * A null model is ignored; the call passes aid, module and temp plus two empty strings.
     */
    private void openPrivacyPhone(PrivacyCallModel privacyCallModel) {
        if (privacyCallModel == null) {
            return;
        }
        PrivacyPhoneDialogFragment.callPrivacyPhone(this, privacyCallModel.getAid(), privacyCallModel.getModule(),
                privacyCallModel.getTemp(), "", "");
    }

    /**
     * The dialog is shown before the path check; an empty path dismisses it again and leaves the
     * page callback unanswered.
     */
    private void uploadWithProgress(String path, int duration, CallBackFunction callBackFunction) {
        ProgressHintDialogFragment fragment = ProgressHintDialogFragment.newInstance(3);
        getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
        if (TextUtils.isEmpty(path)) {
            fragment.dismissAllowingStateLoss();
            return;
        }
        compressAndUploadVideo(fragment, path, duration, callBackFunction);
    }

    /**
     * Ignores the value and toggles the menu open or closed.
     */
    private void refreshMenuPanel(Object value) {
        menuPanel.toggle();
    }

    /**
     * Turns off pull-to-refresh together with overscroll drag and bounce, so the page cannot be
     * dragged down at all.
     */
    private void disableRefresh() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
    }

    /**
     * A null model is ignored; the reward ad gets a PayParams carrying only the order number.
     */
    private void openRewardAd(RewardAdModel rewardAdModel) {
        if (rewardAdModel == null) {
            return;
        }
        PayParams payParams = new PayParams();
        payParams.setOrderNum(rewardAdModel.getOrderNum());
        RewardVideoAdActivity.open(this, payParams, null, null, rewardAdModel.getCallBackFunction());
    }

    private void enableRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
    }

    private void handleOutCommodity(OutCommodityInfoModel outCommodityInfoModel) {
        ShoppingAppLauncher.openCommodity(this, outCommodityInfoModel);
    }

    /**
     * Offline view click: clears the error flag, lets progress show again, lifts the current-page
     * limit and shows the WebView before reloading pageUrl; nothing loads once the WebView is
     * gone.
     */
    private void reloadPage(View view) {
        pageError = false;
        showProgress = true;
        BridgeWebViewClient client = webViewClient;
        if (client != null) {
            client.setLimitLoadInCurrentPage(false);
        }
        View web = webView;
        if (web != null) {
            web.setVisibility(View.VISIBLE);
            loadPage(pageUrl);
        }
    }

    /**
     * Reads localStorage 'waimai_local'; the result reaches handleWaimaiLocation on the main
     * thread.
     */
    private void readWaimaiLocal() {
        webView.evaluateJavascript("window.localStorage.getItem('waimai_local')", value -> handleWaimaiLocation(value));
    }

    /**
     * Checks the file's host against the site's allowed domains before queueing a page-requested
     * download as action 4, then asks for storage access behind the privacy gate.
     */
    private void downloadFile(AppConfigModel appConfigModel, DownloadInfoModel downloadInfoModel) {
        URI uri;
        try {
            // URI.create throws IllegalArgumentException for strings such as ones with spaces;
            // Android's more lenient Uri parser then supplies the host.
            uri = URI.create(downloadInfoModel.getUrl());
        } catch (IllegalArgumentException e) {
            uri = null;
        }
        String host;
        if (uri == null) {
            host = Uri.parse(downloadInfoModel.getUrl()).getHost();
        } else {
            host = uri.getHost();
        }
        List<String> secureDomainList;
        if (appConfigModel == null) {
            secureDomainList = null;
        } else {
            secureDomainList = appConfigModel.getSecureDomainList();
        }
        // Blocks only when a non-empty allow list exists, the host is known and not listed. With
        // the list [a.test], a file on b.test is refused; with an empty or missing list, or a URL
        // without host, the download goes ahead. Matching is exact, so subdomains of a listed host
        // are refused.
        if (secureDomainList != null && !secureDomainList.isEmpty() && !TextUtils.isEmpty(host)
                && !secureDomainList.contains(host)) {
            CommonUtil.showToast(context, getString(R.string.domain_not_allow));
            return;
        }
        storageAction = 4;
        downloadInfo = new WebviewDownloadInfo(downloadInfoModel.getUrl(), downloadInfoModel.getFileName());
        if (AppInfoUtils.isPrivacyAgreed(context)) {
            requestStoragePermission();
        } else {
            showPrivacyPolicy(() -> requestStoragePermission());
        }
    }

    /**
     * Turns a web URL into a native page description when an appPage parameter names an origin
     * module. Returns null for opaque URIs, a missing or false-like appPage, an empty value or a
     * module that isOriginModuleCode rejects.
     */
    private static LinkPageCode parseLinkPageCode(String url) {
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return null;
        }
        // Android returns false here both when appPage is absent and when its value is "false" or
        // "0", so appPage=0 means no native page.
        if (!uri.getBooleanQueryParameter("appPage", false)) {
            return null;
        }
        String appPage = uri.getQueryParameter("appPage");
        String appPath = uri.getQueryParameter("appPath");
        String appPathId = uri.getQueryParameter("appPathId");
        String name = uri.getQueryParameter("name");
        String orderby = uri.getQueryParameter("orderby");
        String keyword = uri.getQueryParameter("keyword");
        String listNearby = uri.getQueryParameter("listNearby");
        String type = uri.getQueryParameter("type");
        String positionNatureIds = uri.getQueryParameter("positionNatureIds");
        if (TextUtils.isEmpty(appPage)) {
            return null;
        }
        if (BaseActivity.isOriginModuleCode(appPage)) {
            LinkPageCode linkPageCode = new LinkPageCode();
            linkPageCode.setModule(appPage);
            // The original URL keeps only parameters this method does not consume. For
            // ?appPage=job&appPath=job-list&orderby=2&city=5 the result has module job, path
            // job-list, orderby 2 and original query ?city=5. Kept parameters follow HashMap
            // order, not their input order.
            Uri.Builder builder = uri.buildUpon();
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                HashMap<String, String> map = new HashMap<>();
                for (String key : queryParameterNames) {
                    if (!key.equals("appPage") && !key.equals("appPath") && !key.equals("appPathId") && !key.equals("name")
                            && !key.equals("orderby") && !key.equals("keyword") && !key.equals("listNearby")
                            && !key.equals("type") && !key.equals("positionNatureIds")) {
                        map.put(key, uri.getQueryParameter(key));
                    }
                }
                builder.clearQuery();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (entry != null) {
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                Logger.i("Load getUrlPageCode originalUrl:" + builder.build().toString());
                linkPageCode.setOriginalUrl(builder.build().toString());
            }
            if (!TextUtils.isEmpty(appPath)) {
                linkPageCode.setPath(appPath);
            }
            if (!TextUtils.isEmpty(appPathId)) {
                linkPageCode.setPathId(appPathId);
            }
            if (!TextUtils.isEmpty(name)) {
                linkPageCode.setName(name);
            }
            if (!TextUtils.isEmpty(orderby)) {
                linkPageCode.setOrderby(orderby);
            }
            if (!TextUtils.isEmpty(keyword)) {
                linkPageCode.setKeyword(keyword);
            }
            if (!TextUtils.isEmpty(listNearby)) {
                // Only "1" means nearby; any other non-empty value sets it false.
                linkPageCode.setShowNearby("1".equals(listNearby));
            }
            // A non-empty type also turns off first-tab selection.
            if (!TextUtils.isEmpty(type)) {
                linkPageCode.setSelectFirstTab(false);
                linkPageCode.setType(type);
            }
            // Comma list with empties dropped: "3,,7" becomes [3, 7].
            if (!TextUtils.isEmpty(positionNatureIds)) {
                String[] split = positionNatureIds.split(",");
                List<String> list = new ArrayList<>();
                for (String id : split) {
                    if (!TextUtils.isEmpty(id)) {
                        list.add(id);
                    }
                }
                linkPageCode.setPositionNatureIdList(list);
            }
            return linkPageCode;
        }
        return null;
    }

    /**
     * Starts the user-info refresh service with a fresh API client.
     */
    private void onUserInfoChanged(Boolean value) {
        RefreshUserInfoService.start(context, new ServerApiClient(context));
    }

    /**
     * Checks the URL against native handlers in a fixed order; the first match handles it and
     * returns true so no page opens. tel: links dial the number with the prefix removed and count
     * as handled even when the number is empty. User and business index URLs go home only when a
     * home index is configured, not -1.
     */
    private static boolean handleUrlIntercept(Activity activity, String url) {
        if (BridgeWebViewClient.isShowPdf(activity, url)) {
            PdfViewerActivity.open(activity, url);
            return true;
        }
        if (BridgeWebViewClient.isNeedToLogin(activity, url)) {
            BaseActivity.openSignIn(activity);
            return true;
        }
        if (BridgeWebViewClient.isWXCustomerServiceUrl(url)) {
            BridgeWebViewClient.toWXCustomerService(activity, url);
            return true;
        }
        if (BridgeWebViewClient.isTel(url)) {
            String phone = url.replace("tel:", "");
            if (!TextUtils.isEmpty(phone)) {
                CommonUtil.callPhone(activity, phone);
            }
            return true;
        }
        if (BridgeWebViewClient.isUserIndex(activity, url) && AppInfoUtils.getHomeIndex(activity) != -1) {
            HomeActivity.startHome(activity, url, SkinPreferences.getHomeStyle(activity));
            return true;
        }
        if (BridgeWebViewClient.isBusinessIndex(activity, url) && AppInfoUtils.getHomeIndex(activity) != -1) {
            HomeActivity.startHome(activity, url, SkinPreferences.getHomeStyle(activity));
            return true;
        }
        if (BridgeWebViewClient.isPreviewCustomHome(activity, url)) {
            CustomHomePreviewActivity.open(activity);
            return true;
        }
        if (BridgeWebViewClient.isPreviewDiyMine(activity, url)) {
            MinePreviewActivity.open(activity);
            return true;
        }
        if (BridgeWebViewClient.isPreviewDiyBusinessMine(activity, url)) {
            BusinessMinePreviewActivity.open(activity);
            return true;
        }
        if (BridgeWebViewClient.isTiebaFabuUrl(url)) {
            BusinessNavigator.openTiebaPublish(activity);
            return true;
        }
        return false;
    }

    /**
     * After a bridge login: refreshes user info, binds push, opens the member home (the config's
     * user index, or the base URL plus "/u" without config) and closes this page.
     */
    private void onLoginFinished(AppConfigModel appConfigModel, Boolean value) {
        RefreshUserInfoService.start(context, new ServerApiClient(context));
        PushInitializer.bind(context);
        onToMember(new EventOnToMember(appConfigModel == null ? SiteConfig.getInstance().getBaseUrl() + "/u"
                : appConfigModel.getUserIndex()));
        finish();
    }

    /**
     * Same as openPage with an empty referer, so the result still comes back as request 90.
     */
    public static void open(Activity activity, String url) {
        openPage(activity, url, "");
    }

    /**
     * The flag is set whatever the state so onPageFinished keeps the button hidden later; the bar
     * itself changes now only while resumed.
     */
    private void hideTitleBarMoreButton() {
        titleMenuHidden = true;
        if (resumed) {
            ModuleTitleBar bar = titleBar;
            if (bar != null) {
                bar.setMoreVisible(false);
            }
        }
    }

    /**
     * Dismisses the processing hint and answers the file chooser with the compressed file, or with
     * null when compression gave no path; the callback is cleared so it is answered once.
     */
    private void onVideoCompressed(HintDialogFragment fragment, String path) {
        fragment.dismissAllowingStateLoss();
        if (!TextUtils.isEmpty(path)) {
            Uri uri = Uri.fromFile(new File(path));
            if (uri == null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            } else {
                filePathCallback.onReceiveValue(new Uri[]{uri});
                filePathCallback = null;
            }
        } else if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * Builds a fresh ShareBuilder on the WebView with the login keys from the inherited
     * appInfo.loginInfo, each key empty when that platform's section is missing, then adds the
     * built-in registrations and one handler per page request, routed to the methods above. The
     * loading callback does nothing. Since onResume calls this, the whole bridge is set up again
     * on every resume.
     */
    private void initShareSDK() {
        LoadingCallback loadingCallback = new LoadingCallback() {
            @Override
            public void end() {
            }

            @Override
            public void start() {
            }
        };
        AppConfigModel model = AppInfoUtils.getAppConfig(getApplicationContext());
        AppLogin loginInfo = appInfo.loginInfo;
        JSONObject sina = null;
        JSONObject qq;
        if (loginInfo == null) {
            qq = null;
        } else {
            qq = loginInfo.getQQ();
        }
        AppLogin wechatLoginInfo = appInfo.loginInfo;
        JSONObject wechat;
        if (wechatLoginInfo == null) {
            wechat = null;
        } else {
            wechat = wechatLoginInfo.getWechat();
        }
        AppLogin sinaLoginInfo = appInfo.loginInfo;
        if (sinaLoginInfo != null) {
            sina = sinaLoginInfo.getSina();
        }
        (shareBuilder = new ShareBuilder(this, webView, loadingCallback)
                .setQqAppId(appInfo.loginInfo != null && qq != null ? qq.getString("appid") : "")
                .setQqAppKey(appInfo.loginInfo != null && qq != null ? qq.getString("appkey") : "")
                .setWechatAppId(appInfo.loginInfo != null && wechat != null ? wechat.getString("appid") : "")
                .setWechatAppSecret(appInfo.loginInfo != null && wechat != null ? wechat.getString("appsecret") : "")
                .setSinaAppKey(appInfo.loginInfo != null && sina != null ? sina.getString("akey") : "")
                .setSinaAppSecret(appInfo.loginInfo != null && sina != null ? sina.getString("skey") : "")
                .setWxMiniProgramId(model != null ? model.getWxMiniProgramId() : "")).init();
        shareBuilder.registerAppInfo();
        shareBuilder.registerUserInfo();
        shareBuilder.registerDeviceInfo();
        shareBuilder.registerClipboard();
        shareBuilder.registerAppVersion();
        shareBuilder.registerCloseWindow();
        shareBuilder.setOnUserInfoRefresh(value -> onUserInfoChanged(value));
        // The config is read once per build; onLoginFinished and downloadFile use that snapshot.
        shareBuilder.setOnLoginSuccess(value -> onLoginFinished(model, value));
        shareBuilder.setOnSharePlatform(shareModel -> shareByPlatform(shareModel));
        shareBuilder.setOnShare(shareModel -> directShare(shareModel));
        shareBuilder.setOnShowLoginHint(value -> showLoginHint(value));
        shareBuilder.setOnShowBindHint(value -> showBindHint(value));
        shareBuilder.setOnShowRegisterHint(value -> showRegisterHint(value));
        shareBuilder.setOnShowVerifyHint(value -> showVerifyHint(value));
        shareBuilder.setOnShowEmptyHint(value -> showEmptyLoginHint(value));
        shareBuilder.setOnOneKeyLogin(value -> oneKeyLogin(value));
        shareBuilder.setOnAliPay(function -> registerAliPay(function));
        shareBuilder.setOnWechatPay(function -> registerWechatPay(function));
        shareBuilder.setOnQRCodeScan(function -> registerQRCodeScan(function));
        shareBuilder.setOnRefreshSwitch(value -> handleRefreshSwitch(value));
        shareBuilder.setOnGetGeocoder(function -> registerGeocoder(function));
        shareBuilder.registerLocationCache();
        shareBuilder.setOnLiveRecord(liveModel -> startLive(liveModel));
        shareBuilder.setOnPrivateChat(chatModel -> openPrivateChat(chatModel));
        shareBuilder.setOnTiebaPublish(value -> onTiebaPublishRequest(value));
        shareBuilder.setOnCheckUpdate(value -> onCheckUpdate(value));
        shareBuilder.setOnNavigationMap(mapModel -> openNavigationMap(mapModel));
        shareBuilder.setOnBack(value -> handleBack(value));
        shareBuilder.setOnRecordRequest(value -> onRecordRequest(value));
        shareBuilder.setOnShortVideoRecord(value -> openShortVideoRecord(value));
        shareBuilder.setOnShortVideoRecordWithAudio(value -> openShortVideoRecordWithAudio(value));
        shareBuilder.setOnHideTitleBarMenu(value -> onHideTitleBarMenu(value));
        shareBuilder.setOnSelectCity(value -> openCitySelect(value));
        shareBuilder.registerSwipeBack();
        shareBuilder.setOnGoBack(value -> onBridgeBack(value));
        shareBuilder.registerStatusBar();
        shareBuilder.registerCache();
        shareBuilder.setOnSavePoster(imageModel -> requestPosterFromJs(imageModel));
        shareBuilder.setOnPreviewImage(previewModel -> showLargeImages(previewModel));
        shareBuilder.setOnOpenMenu(value -> openMenuFromJson(value));
        shareBuilder.setOnTogglePostCircle(toggleModel -> handleTogglePostCircle(toggleModel));
        shareBuilder.setOnCircleDynamic(function -> openCircleDynamic(function));
        shareBuilder.setOnChooseAlbum(albumModel -> openChooseAlbum(albumModel));
        shareBuilder.setOnShortVideo(value -> openShortVideo(value));
        shareBuilder.registerWebTitle();
        shareBuilder.registerNetworkState();
        shareBuilder.setOnPageConfig(configModel -> applyPageConfig(configModel));
        shareBuilder.registerPageReload();
        shareBuilder.setOnRedirect(redirectModel -> handleRedirect(redirectModel));
        shareBuilder.setOnPay(payModel -> handlePayResult(payModel));
        shareBuilder.setOnPrivacyCall(callModel -> openPrivacyPhone(callModel));
        shareBuilder.setOnToggleMenu(value -> refreshMenuPanel(value));
        shareBuilder.setOnRewardAd(adModel -> openRewardAd(adModel));
        shareBuilder.setOnOutCommodity(commodityModel -> handleOutCommodity(commodityModel));
        shareBuilder.setOnDownload(downloadModel -> downloadFile(model, downloadModel));
    }

    /**
     * Records the action and URL before any prompt because the permission result reaches
     * saveMediaToStorage later and reads them from the fields.
     */
    private void onSaveAlbumSelected(boolean isPoster, String url) {
        storageAction = isPoster ? 1 : 2;
        mediaUrl = url;
        if (AppInfoUtils.isPrivacyAgreed(getApplicationContext())) {
            requestStoragePermission();
        } else {
            showPrivacyPolicy(() -> requestStoragePermission());
        }
    }

    /**
     * Location request behind the privacy gate, started from the turn-on-locate hint.
     */
    private void onTurnOnLocate() {
        if (AppInfoUtils.isPrivacyAgreed(context)) {
            requestLocationPermission();
        } else {
            showPrivacyPolicy(() -> requestLocationPermission());
        }
    }

    /**
     * Uploads the compressed file; success turns the response into a JSON object that the poster
     * step extends, while the original path stays for grabbing the frame. Failure closes the
     * dialog with a toast and the page callback gets no answer.
     */
    private void uploadCompressedVideo(ProgressHintDialogFragment fragment, String path, int duration,
            CallBackFunction callBackFunction, String compressedPath) {
        uploadService.uploadVideo(compressedPath, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                fragment.dismissAllowingStateLoss();
                Toast.makeText(LoadActivity.this.getApplicationContext(), apiError.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(UploadResp uploadResp) {
                JsonObject asJsonObject = new Gson().toJsonTree(uploadResp, UploadResp.class).getAsJsonObject();
                LoadActivity.this.saveVideoPoster(asJsonObject, fragment, path, duration, callBackFunction);
            }
        });
    }

    /**
     * Applies the site text config; without one the resource texts set in onCreate stay.
     */
    private void refreshText() {
        TextSiteConfigResp resp = LanguagePrefs.getTextConfig(context);
        if (resp == null) {
            return;
        }
        saveImageText = resp.getTextHasSaveImageToAlbum();
        titleBar.setCirclePostText(resp.getTextPublish());
        offlineView.setTexts(resp);
    }

    /**
     * Uses the same unquoting as posters, then parses the address into TakeOutLocalInfo. Blank
     * coordinates become 0.0. The caller gets RESULT_OK (-1) with the city and location under
     * BusinessNavigator's keys; an empty, "null" or unparsable value falls back to onBackPressed.
     */
    private void handleWaimaiLocation(String value) {
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            String trimmed = value.replace("\\", "");
            TakeOutLocalInfo takeOutLocalInfo = JSON.parseObject(trimmed.substring(1, trimmed.length() - 1),
                    TakeOutLocalInfo.class);
            if (takeOutLocalInfo == null) {
                onBackPressed();
                return;
            }
            Location location = new Location();
            location.setLatitude(TextUtils.isEmpty(takeOutLocalInfo.getLatitude()) ? 0.0
                    : Double.parseDouble(takeOutLocalInfo.getLatitude()));
            location.setLongitude(!TextUtils.isEmpty(takeOutLocalInfo.getLongitude())
                    ? Double.parseDouble(takeOutLocalInfo.getLongitude()) : 0.0);
            location.setLocationName(takeOutLocalInfo.getAddress());
            SiteCity siteCity = new SiteCity(takeOutLocalInfo.getCityId(), "", takeOutLocalInfo.getCityName());
            String cityKey = BusinessNavigator.getCityExtraKey();
            String locationKey = BusinessNavigator.getLocationExtraKey();
            Intent intent = new Intent();
            intent.putExtra(cityKey, siteCity);
            intent.putExtra(locationKey, location);
            setResult(-1, intent);
            finish();
        } else {
            onBackPressed();
        }
    }

    /**
     * Takes poster bytes from the saved file, otherwise encodes the bitmap as PNG at quality 100
     * in memory. With neither, the page gets the video data plus videoTime and empty poster
     * fields, such as [{..., "videoTime":15, "videoPoster":"", "videoPosterUrl":""}].
     */
    private void uploadVideoPoster(Bitmap bitmap, CallBackFunction callBackFunction, JsonObject jsonObject, int seconds,
            ProgressHintDialogFragment fragment, String posterPath) {
        byte[] bytes = null;
        if (!TextUtils.isEmpty(posterPath)) {
            bytes = FileUtil.readBytes(posterPath);
        } else if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            bytes = stream.toByteArray();
        }
        if (bytes == null) {
            Logger.i("视频没有封面");
            if (callBackFunction != null) {
                JsonArray jsonArray = new JsonArray();
                jsonObject.addProperty("videoTime", Integer.valueOf(seconds));
                jsonObject.addProperty("videoPoster", "");
                jsonObject.addProperty("videoPosterUrl", "");
                jsonArray.add(jsonObject);
                callBackFunction.onCallBack(jsonArray.toString());
            }
            fragment.dismissAllowingStateLoss();
            return;
        }
        // Success fills videoPoster with turl and videoPosterUrl with url; failure sends empty
        // poster fields. A state other than "SUCCESS" shows as a toast but the page is still
        // answered, and the dialog closes in every branch.
        uploadService.uploadImage(bytes, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                if (callBackFunction != null) {
                    JsonArray jsonArray = new JsonArray();
                    jsonObject.addProperty("videoTime", Integer.valueOf(seconds));
                    jsonObject.addProperty("videoPoster", "");
                    jsonObject.addProperty("videoPosterUrl", "");
                    jsonArray.add(jsonObject);
                    callBackFunction.onCallBack(jsonArray.toString());
                }
                fragment.dismissAllowingStateLoss();
            }

            @Override
            public void onSuccess(UploadResp uploadResp) {
                String state = uploadResp.getState();
                if (!"SUCCESS".equals(state)) {
                    Toast.makeText(LoadActivity.this, state, Toast.LENGTH_SHORT).show();
                }
                if (callBackFunction != null) {
                    JsonArray jsonArray = new JsonArray();
                    jsonObject.addProperty("videoTime", Integer.valueOf(seconds));
                    jsonObject.addProperty("videoPoster", uploadResp.getTurl());
                    jsonObject.addProperty("videoPosterUrl", uploadResp.getUrl());
                    jsonArray.add(jsonObject);
                    callBackFunction.onCallBack(jsonArray.toString());
                }
                fragment.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Returning true consumes the event, so the WebView gets no touches while blocked. Afterwards
     * the detector decides; its listener returns false, so the WebView still receives the events.
     */
    private boolean onWebTouch(View view, MotionEvent event) {
        if (touchBlocked) {
            return true;
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * An empty referer loads without extra headers; otherwise the Referer header is added.
     */
    private void loadPage(String url) {
        if (TextUtils.isEmpty(referer)) {
            webView.loadUrl(url);
        } else {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", referer);
            webView.loadUrl(url, headers);
        }
    }

    /**
     * WebView download: stores action 3 with URL, content disposition and MIME type; user agent
     * and length are not kept.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
            long contentLength) {
        storageAction = 3;
        downloadInfo = new WebviewDownloadInfo(url, contentDisposition, mimeType);
        if (AppInfoUtils.isPrivacyAgreed(context)) {
            requestStoragePermission();
        } else {
            showPrivacyPolicy(() -> requestStoragePermission());
        }
    }

    /**
     * Maps the page's platform to a direct share: "weixin", "timeline", "qq", "qzone" and "weibo"
     * each pick one share target; "all", empty, null or any other value opens the share dialog
     * instead.
     */
    private void shareByPlatform(ShareInfoModel shareInfoModel) {
        if (shareInfoModel == null) {
            return;
        }
        String platform = shareInfoModel.getPlatform();
        if (platform != null && !TextUtils.isEmpty(platform) && !platform.equals("all")) {
            if (platform.equals("weixin")) {
                ShareDialogFragment.shareWebStatic(SHARE_MEDIA.WEIXIN, shareInfoModel, this);
            } else if (platform.equals("timeline")) {
                ShareDialogFragment.shareWebStatic(SHARE_MEDIA.WEIXIN_CIRCLE, shareInfoModel, this);
            } else if (platform.equals("qq")) {
                ShareDialogFragment.shareWebStatic(SHARE_MEDIA.QQ, shareInfoModel, this);
            } else if (platform.equals("qzone")) {
                ShareDialogFragment.shareWebStatic(SHARE_MEDIA.QZONE, shareInfoModel, this);
            } else if (platform.equals("weibo")) {
                ShareDialogFragment.shareWebStatic(SHARE_MEDIA.SINA, shareInfoModel, this);
            } else {
                openShare(shareInfoModel, new ShareFuncConfig(shareInfoModel.getUrl()));
            }
        } else {
            openShare(shareInfoModel, new ShareFuncConfig(shareInfoModel.getUrl()));
        }
    }

    /**
     * Starts a page for result with request code 90 so the opener's onActivityResult can notify
     * its bridge when the page closes. A null activity or a URL handled natively opens nothing.
     */
    public static void openPage(Activity activity, String url, String referer) {
        if (activity == null) {
            return;
        }
        if (handleUrlIntercept(activity, url)) {
            return;
        }
        if (openPageByCode(activity, parseLinkPageCode(url), url)) {
            return;
        }
        Intent intent = new Intent(activity, LoadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("LoadActivity.loadUrl", new LoadUrl(url, false));
        bundle.putString("LoadActivity.Referer", referer);
        intent.putExtras(withImmersiveFlag(url, bundle));
        activity.startActivityForResult(intent, 90);
    }

    /**
     * Opens the share dialog for the given info without platform choice.
     */
    private void directShare(ShareInfoModel shareInfoModel) {
        openShare(shareInfoModel, new ShareFuncConfig(shareInfoModel.getUrl()));
    }

    /**
     * Like openPage but started without result and without referer, so the opener is not notified
     * on close.
     */
    public static void startPage(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        if (handleUrlIntercept(activity, url)) {
            return;
        }
        if (openPageByCode(activity, parseLinkPageCode(url), url)) {
            return;
        }
        Intent intent = new Intent(activity, LoadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("LoadActivity.loadUrl", new LoadUrl(url, false));
        bundle.putString("LoadActivity.Referer", "");
        intent.putExtras(withImmersiveFlag(url, bundle));
        activity.startActivity(intent);
    }

    private void showLoginHint(String value) {
        loginHintView.setHint(loginHintText);
        loginHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Same as the referer variant with an empty referer.
     */
    public static void openPageFromFragment(Fragment fragment, String url) {
        openPageFromFragmentWithReferer(fragment, url, "");
    }

    private void showBindHint(String value) {
        loginHintView.setHint(bindHintText);
        loginHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the fragment is null or detached; otherwise the fragment starts the page
     * for result with request code 90.
     */
    public static void openPageFromFragmentWithReferer(Fragment fragment, String url, String referer) {
        if (fragment != null && fragment.getActivity() != null) {
            if (handleUrlIntercept(fragment.getActivity(), url)) {
                return;
            }
            if (openPageByCode(fragment.getActivity(), parseLinkPageCode(url), url)) {
                return;
            }
            Intent intent = new Intent(fragment.getActivity(), LoadActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("LoadActivity.loadUrl", new LoadUrl(url, false));
            bundle.putString("LoadActivity.Referer", referer);
            intent.putExtras(withImmersiveFlag(url, bundle));
            fragment.startActivityForResult(intent, 90);
        }
    }

    /**
     * Shows the preset register text; onResume hides the view again.
     */
    private void showRegisterHint(String value) {
        loginHintView.setHint(registerHintText);
        loginHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a native module screen when the module from parseLinkPageCode is enabled. Any enabled
     * module returns true, so no web page opens, even when its path matches none of the cases
     * below and nothing starts.
     */
    private static boolean openPageByCode(Activity activity, LinkPageCode linkPageCode, String url) {
        Logger.i("openPageByCode url:" + url);
        if (linkPageCode != null && AppInfoUtils.isModuleEnabled(activity, linkPageCode.getModule(),
                AppInfoUtils.getAppConfig(activity))) {
            String module = linkPageCode.getModule();
            String path = linkPageCode.getPath();
            String originalUrl = linkPageCode.getOriginalUrl();
            switch (module) {
                case "article":
                    if (TextUtils.isEmpty(path)) {
                        ModuleActivity.launchModule(activity, module, "");
                        break;
                    }
                    if ("detail".equals(path)) {
                        BusinessNavigator.openArticleDetail(activity, linkPageCode.getPathId(), originalUrl);
                        break;
                    }
                    if ("detailvideo".equals(path)) {
                        BusinessNavigator.openArticleDetail(activity, linkPageCode.getPathId(), originalUrl);
                        break;
                    }
                    if ("zt_detail".equals(path)) {
                        BusinessNavigator.openArticleTopic(activity, linkPageCode.getPathId(), originalUrl);
                    }
                    break;
                case "job":
                    if (TextUtils.isEmpty(path)) {
                        ModuleActivity.launchModule(activity, module, "");
                        break;
                    }
                    if ("job".equals(path)) {
                        BusinessNavigator.openJobDetail(activity, linkPageCode.getPathId(), originalUrl);
                        break;
                    }
                    if ("job-list".equals(path)) {
                        BusinessNavigator.openJobList(activity, linkPageCode.getOrderby(),
                                linkPageCode.getPositionNatureIdList(), linkPageCode.isShowNearby(), originalUrl);
                        break;
                    }
                    if ("zhaopinhui".equals(path)) {
                        BusinessNavigator.openJobFair(activity, originalUrl);
                        break;
                    }
                    if ("zhaopinhui-detail".equals(path)) {
                        // Type "1" picks the special job fair variant of detail and search.
                        if (linkPageCode.getType().equals("1")) {
                            BusinessNavigator.openSpecialJobFairDetail(activity, linkPageCode.getPathId(), originalUrl);
                            break;
                        }
                        BusinessNavigator.openJobFairDetail(activity, linkPageCode.getPathId(), originalUrl);
                        break;
                    }
                    if ("zhaopinhui-search".equals(path)) {
                        if (linkPageCode.getType().equals("1")) {
                            BusinessNavigator.openSpecialJobFairSearch(activity, linkPageCode.getPathId(),
                                    linkPageCode.getKeyword(), originalUrl);
                            break;
                        }
                        BusinessNavigator.openJobFairSearch(activity, linkPageCode.getPathId(),
                                linkPageCode.getKeyword(), originalUrl);
                        break;
                    }
                    if ("news".equals(path)) {
                        BusinessNavigator.openJobNews(activity, originalUrl);
                        break;
                    }
                    if ("search-news".equals(path)) {
                        BusinessNavigator.openJobNewsSearch(activity, linkPageCode.getKeyword(), originalUrl);
                        break;
                    }
                    if ("news-detail".equals(path)) {
                        BusinessNavigator.openJobNewsDetail(activity, linkPageCode.getPathId(), originalUrl);
                        break;
                    }
                    if ("general".equals(path)) {
                        BusinessNavigator.openGeneralJobs(activity, linkPageCode.isSelectFirstTab(), originalUrl);
                        break;
                    }
                    if ("general-detailzg".equals(path)) {
                        BusinessNavigator.openGeneralRecruitDetail(activity, linkPageCode.getPathId(), originalUrl);
                        break;
                    }
                    if ("general-detailqz".equals(path)) {
                        BusinessNavigator.openGeneralResumeDetail(activity, linkPageCode.getPathId(), originalUrl);
                        break;
                    }
                    if ("general-search".equals(path)) {
                        BusinessNavigator.openGeneralSearch(activity, linkPageCode.getKeyword(),
                                linkPageCode.isSelectFirstTab(), originalUrl);
                        break;
                    }
                    if ("company".equals(path)) {
                        BusinessNavigator.openCompanyDetail(activity, linkPageCode.getPathId(), originalUrl);
                        break;
                    }
                    if ("company-list".equals(path)) {
                        BusinessNavigator.openCompanyList(activity, linkPageCode.getOrderby(), originalUrl);
                        break;
                    }
                    if ("search".equals(path)) {
                        BusinessNavigator.openJobSearch(activity, linkPageCode.getKeyword(),
                                linkPageCode.isSelectFirstTab(), originalUrl);
                    }
                    break;
                case "info":
                    if (TextUtils.isEmpty(path)) {
                        ModuleActivity.launchModule(activity, module, "");
                        break;
                    }
                    if ("detail".equals(path)) {
                        BusinessNavigator.openInfoDetail(activity, linkPageCode.getPathId(), false, originalUrl);
                        break;
                    }
                    if ("category".equals(path)) {
                        String pathId = linkPageCode.getPathId();
                        // Fetched asynchronously: opens the category whose id equals the path id;
                        // no match or a failure opens nothing.
                        new ResoldApiClient(activity).listNavFuncs(new ResultCallback<List<NavFuncResp>, ApiError>() {
                            @Override
                            public void onSuccess(List<NavFuncResp> list) {
                                if (list != null && !list.isEmpty()) {
                                    for (NavFuncResp navFuncResp : list) {
                                        if (navFuncResp == null || !pathId.equals(navFuncResp.getId())) {
                                            continue;
                                        }
                                        BusinessNavigator.openInfoCategory(activity, new FuncResp(navFuncResp.getId(),
                                                navFuncResp.getName(), navFuncResp.getIconUrl(), navFuncResp.getLink()));
                                        return;
                                    }
                                }
                            }

                            @Override
                            public void onFail(ApiError apiError) {
                            }
                        });
                        break;
                    }
                    if ("list".equals(path)) {
                        String pathId = linkPageCode.getPathId();
                        BusinessNavigator.openInfoList(activity, new FuncResp(pathId, "", "", ""), "");
                        break;
                    }
                    if ("business".equals(path)) {
                        BusinessNavigator.openInfoBusiness(activity, linkPageCode.getPathId(), originalUrl);
                    }
                    break;
                case "shop":
                    if (TextUtils.isEmpty(path)) {
                        ModuleActivity.launchModule(activity, module, "");
                        break;
                    }
                    if ("recStore".equals(path)) {
                        BusinessNavigator.openRecommendStores(activity, originalUrl);
                        break;
                    }
                    if ("mapToStore".equals(path)) {
                        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(activity);
                        // Without app config the type counts as "baidu"; only "google" opens the
                        // URL as a web page instead of the native map screen.
                        if ("google".equals(appConfigModel == null ? "baidu" : appConfigModel.getCurrentMapType())) {
                            open(activity, originalUrl);
                            break;
                        }
                        BusinessNavigator.openMapToStore(activity, originalUrl);
                        break;
                    }
                    if ("list".equals(path)) {
                        String pathId = linkPageCode.getPathId();
                        String name = linkPageCode.getName();
                        String keyword = linkPageCode.getKeyword();
                        FuncResp funcResp = new FuncResp();
                        funcResp.setName(name);
                        funcResp.setId(pathId);
                        BusinessNavigator.openShopList(activity, funcResp, keyword,
                                AppInfoUtils.getCurrentCityId(activity), originalUrl);
                    }
                    break;
                case "sfcar":
                    if (TextUtils.isEmpty(path)) {
                        ModuleActivity.launchModule(activity, module, "");
                        break;
                    }
                    if ("detail".equals(path)) {
                        BusinessNavigator.openSfcarDetail(activity, linkPageCode.getPathId(), originalUrl);
                    }
                    break;
                case "tieba":
                    if (TextUtils.isEmpty(path)) {
                        ModuleActivity.launchModule(activity, module, "");
                        break;
                    }
                    if ("detail".equals(path)) {
                        BusinessNavigator.openTiebaDetail(activity, linkPageCode.getPathId(), false, originalUrl);
                    }
                    break;
                // Modules without listed paths open their module home whatever the path.
                default:
                    ModuleActivity.launchModule(activity, module, "");
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Grant handler for the pre-Android-12 set; it and the Bluetooth-connect variant both remove
     * the hint and open live recording with liveInfo.
     */
    @NeedsPermission({"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH"})
    void startLiveRecord() {
        PermissionHelper.dismissHintView(videoLivePermissionHint);
        BusinessNavigator.openLiveRecord(this, liveInfo);
    }

    @NeedsPermission({"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.BLUETOOTH_CONNECT"})
    void startLiveRecordBt() {
        PermissionHelper.dismissHintView(videoLivePermissionHint);
        BusinessNavigator.openLiveRecord(this, liveInfo);
    }

    /**
     * Clears the pending flag and the hint first so onResume stops retrying. The map type comes
     * from the config, "baidu" when missing. The page's geocode callback gets
     * {"point":{"lng","lat"},"address","name","province","city","district"} filled from
     * LocationPrefs; success and failure build the same object.
     */
    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void openLocation() {
        requestingLocation = false;
        hideTurnOnLocateHint();
        PermissionHelper.dismissHintView(locationPermissionHint);
        Context appContext = context;
        if (appContext == null) {
            return;
        }
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(appContext);
        String mapType = appConfigModel != null && !TextUtils.isEmpty(appConfigModel.getCurrentMapType())
                ? appConfigModel.getCurrentMapType() : "baidu";
        new CityLocationService(context).getCurrentLocation(false, mapType, new ResultCallback<LocationInfo, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                // The context check guards against a lookup that finishes without a context.
                if (LoadActivity.this.context == null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject point = new JSONObject();
                point.put("lng", LocationPrefs.getLongitude(LoadActivity.this.context));
                point.put("lat", LocationPrefs.getLatitude(LoadActivity.this.context));
                jsonObject.put("point", point);
                jsonObject.put("address", LocationPrefs.getAddress(LoadActivity.this.context));
                jsonObject.put("name", LocationPrefs.getName(LoadActivity.this.context));
                jsonObject.put("province", LocationPrefs.getProvince(LoadActivity.this.context));
                jsonObject.put("city", LocationPrefs.getCity(LoadActivity.this.context));
                jsonObject.put("district", LocationPrefs.getDistrict(LoadActivity.this.context));
                CallBackFunction callBackFunction = LoadActivity.this.callbacks.get("getGeocoder");
                if (callBackFunction != null) {
                    callBackFunction.onCallBack(jsonObject.toJSONString());
                }
            }

            @Override
            public void onSuccess(LocationInfo locationInfo) {
                if (LoadActivity.this.context == null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject point = new JSONObject();
                point.put("lng", LocationPrefs.getLongitude(LoadActivity.this.context));
                point.put("lat", LocationPrefs.getLatitude(LoadActivity.this.context));
                jsonObject.put("point", point);
                jsonObject.put("address", LocationPrefs.getAddress(LoadActivity.this.context));
                jsonObject.put("name", LocationPrefs.getName(LoadActivity.this.context));
                jsonObject.put("province", LocationPrefs.getProvince(LoadActivity.this.context));
                jsonObject.put("city", LocationPrefs.getCity(LoadActivity.this.context));
                jsonObject.put("district", LocationPrefs.getDistrict(LoadActivity.this.context));
                CallBackFunction callBackFunction = LoadActivity.this.callbacks.get("getGeocoder");
                if (callBackFunction != null) {
                    callBackFunction.onCallBack(jsonObject.toJSONString());
                }
            }
        }, null);
    }

    /**
     * Grant handler: removes the hint and opens the record dialog.
     */
    @NeedsPermission("android.permission.RECORD_AUDIO")
    void startAudioRecord() {
        PermissionHelper.dismissHintView(recordPermissionHint);
        getSupportFragmentManager().beginTransaction().add(RecordDialogFragment.newInstance(true), "")
                .commitAllowingStateLoss();
    }

    /**
     * Grant handler: sends smsContent, stored by onSendMsg before the prompt.
     */
    @NeedsPermission("android.permission.SEND_SMS")
    void sendSms() {
        PermissionHelper.dismissHintView(smsPermissionHint);
        CommonUtil.sendSms(this, smsContent);
    }

    /**
     * Grant handler for older Android versions: removes the hint and runs the stored save or
     * download.
     */
    @NeedsPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    void saveMediaWithPermission() {
        PermissionHelper.dismissHintView(storagePermissionHint);
        saveMediaToStorage();
    }

    /**
     * Denial only removes the hint; the live request is dropped.
     */
    @OnPermissionDenied({"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH"})
    void onCameraDenied() {
        PermissionHelper.dismissHintView(videoLivePermissionHint);
    }

    /**
     * Never-ask shows the explanatory dialog with the prepared text, delayed, instead of the
     * system prompt.
     */
    @OnNeverAskAgain({"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH"})
    void onCameraNeverAsk() {
        PermissionHelper.showNeverAskDialogDelayed(this, videoLiveNeverAskHint, videoLivePermissionHint);
    }

    @OnPermissionDenied({"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.BLUETOOTH_CONNECT"})
    void onCameraDeniedBt() {
        PermissionHelper.dismissHintView(videoLivePermissionHint);
    }

    @OnNeverAskAgain({"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.BLUETOOTH_CONNECT"})
    void onCameraNeverAskBt() {
        PermissionHelper.showNeverAskDialogDelayed(this, videoLiveNeverAskHint, videoLivePermissionHint);
    }

    /**
     * Answers the geocode callback with an empty string so the page stops waiting, then removes
     * the hint.
     */
    @OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationDenied() {
        CallBackFunction callBackFunction = callbacks.get("getGeocoder");
        if (callBackFunction != null) {
            callBackFunction.onCallBack("");
        }
        PermissionHelper.dismissHintView(locationPermissionHint);
    }

    /**
     * Same empty answer as a plain denial, followed by the never-ask dialog.
     */
    @OnNeverAskAgain({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationNeverAsk() {
        CallBackFunction callBackFunction = callbacks.get("getGeocoder");
        if (callBackFunction != null) {
            callBackFunction.onCallBack("");
        }
        PermissionHelper.showNeverAskDialogDelayed(this, locationNeverAskHint, locationPermissionHint);
    }

    /**
     * Denial removes the hint; no recording starts.
     */
    @OnPermissionDenied("android.permission.RECORD_AUDIO")
    void onAudioDenied() {
        PermissionHelper.dismissHintView(recordPermissionHint);
    }

    @OnNeverAskAgain("android.permission.RECORD_AUDIO")
    void onAudioNeverAsk() {
        PermissionHelper.showNeverAskDialogDelayed(this, recordNeverAskHint, recordPermissionHint);
    }

    /**
     * Denial removes the hint; the message is not sent.
     */
    @OnPermissionDenied("android.permission.SEND_SMS")
    void onSmsDenied() {
        PermissionHelper.dismissHintView(smsPermissionHint);
    }

    @OnNeverAskAgain("android.permission.SEND_SMS")
    void onSmsNeverAsk() {
        PermissionHelper.showNeverAskDialogDelayed(this, smsNeverAskHint, smsPermissionHint);
    }

    /**
     * Denial removes the hint; the save or download is dropped.
     */
    @OnPermissionDenied("android.permission.WRITE_EXTERNAL_STORAGE")
    void onStorageDenied() {
        PermissionHelper.dismissHintView(storagePermissionHint);
    }

    @OnNeverAskAgain("android.permission.WRITE_EXTERNAL_STORAGE")
    void onStorageNeverAsk() {
        PermissionHelper.showNeverAskDialogDelayed(this, storageNeverAskHint, storagePermissionHint);
    }

    /**
     * Reads the LoadUrl, full-screen flag and referer from the intent. Without extras the page is
     * the site base URL with no referer and no ad load.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            LoadUrl loadUrl;
            if (extras == null) {
                loadUrl = null;
            } else {
                loadUrl = (LoadUrl) extras.getParcelable("LoadActivity.loadUrl");
            }
            advLoad = loadUrl != null && loadUrl.isAdvLoad();
            pageUrl = loadUrl == null ? "" : loadUrl.getUrl();
            immersive = extras != null && extras.getBoolean("LoadActivity.immersive", false);
            // URL priority: the verification page's URL extra, then the LoadUrl, then the site
            // base URL for an empty one.
            String stringExtra = getIntent().getStringExtra(UMVerifyBridge.getUrlExtraKey());
            if (TextUtils.isEmpty(stringExtra)) {
                if (TextUtils.isEmpty(pageUrl)) {
                    pageUrl = SiteConfig.getInstance().getBaseUrl();
                }
            } else {
                pageUrl = stringExtra;
            }
            referer = extras != null ? extras.getString("LoadActivity.Referer", " ") : "";
            return;
        }
        advLoad = false;
        pageUrl = SiteConfig.getInstance().getBaseUrl();
        referer = "";
    }

    /**
     * Runs after initData because the full-screen flag sets padding and title visibility and
     * pageUrl is loaded at the end.
     */
    @Override
    protected void initView() {
        TextSiteConfigResp resp = LanguagePrefs.getTextConfig(context);
        smsPermissionHint = PermissionHelper.createHintView(this,
                resp == null ? getString(R.string.send_sms_permission) : resp.getTextSendMsgRequestPermissionTitle(),
                resp == null ? getString(R.string.allow_app_send_sms) : resp.getTextSendMsgRequestPermissionDesc());
        videoLivePermissionHint = PermissionHelper.createHintView(this,
                resp == null ? getString(R.string.image_capture) : resp.getTextVideoLiveRequestPermissionTitle(),
                resp == null ? getString(R.string.capture_and_recorder_permission_tip)
                        : resp.getTextVideoLiveRequestPermissionDesc());
        storagePermissionHint = PermissionHelper.createHintView(this,
                resp == null ? getString(R.string.storage_permission) : resp.getTextStorageRequestPermissionTitle(),
                resp == null ? getString(R.string.parmission_tip) : resp.getTextStorageRequestPermissionDesc());
        recordPermissionHint = PermissionHelper.createHintView(this,
                resp == null ? getString(R.string.record_audio) : resp.getTextRecordRequestPermissionTitle(),
                resp == null ? getString(R.string.record_audio_tip) : resp.getTextRecordRequestPermissionDesc());
        locationPermissionHint = PermissionHelper.createHintView(this,
                resp == null ? getString(R.string.location_service) : resp.getTextLocationRequestPermissionTitle(),
                resp == null ? getString(R.string.location_tip) : resp.getTextLocationRequestPermissionDesc());
        // Header texts are the site config's or the string resources', matching the never-ask
        // texts from onCreate.
        loginHintView = getView(R.id.hint_view);
        loginHintView.setOnClickListener(view -> onLoginHintClick(view));
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, params);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMsgCount(UserManager.getMsgCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onModuleClick(@NonNull FuncResp funcResp) {
                // The more button is unchecked after 100 ms, then the chosen module opens.
                LoadActivity.this.titleBar.setMoreCheckedWithDelay(false, 100);
                LoadActivity.this.directMenuModule(funcResp.getCode(), funcResp.getUrl());
            }

            @Override
            public void onReportClick() {
                LoadActivity.this.titleBar.setMoreChecked(false);
                if (LoadActivity.this.shareBuilder != null) {
                    LoadActivity.this.shareBuilder.onReport();
                }
            }

            @Override
            public void onShareClick() {
                // Shares the page config's share info, or the current page URL when none arrived.
                ShareFuncConfig config = new ShareFuncConfig(LoadActivity.this.shareInfo == null
                        ? LoadActivity.this.pageUrl : LoadActivity.this.shareInfo.getUrl());
                LoadActivity.this.openShare(LoadActivity.this.shareInfo, config);
            }
        });
        // A touch at the swipe-back edge lowers the can-load-new-page flag, as scrolls and flings
        // do.
        getSwipeBackLayout().setEdgeTrackingEnabled(1);
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onEdgeTouch(int edgeFlag) {
                if (LoadActivity.this.webViewClient != null) {
                    LoadActivity.this.webViewClient.setCanLoadNewPage(false);
                }
            }

            @Override
            public void onScrollOverThreshold() {
            }

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }
        });
        contentView = getView(R.id.content);
        // Without full screen the content sits below the status bar.
        contentView.setPadding(0, immersive ? 0 : getStatusBarHeight(), 0, 0);
        rootView = (ViewGroup) contentView.getRootView();
        titleBar = getView(R.id.top_bar);
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBackClick() {
                LoadActivity.this.onBackPressed();
            }

            @Override
            public void onMoreClick(boolean checked) {
                if (LoadActivity.this.menuPanel != null) {
                    LoadActivity.this.menuPanel.toggle();
                }
            }

            @Override
            public void onPostCircleClick() {
                if (LoadActivity.this.shareBuilder != null) {
                    LoadActivity.this.shareBuilder.onPostCircle();
                }
            }
        });
        titleBar.setVisibility(!immersive ? View.VISIBLE : View.GONE);
        progressBar = getView(R.id.progress_bar);
        offlineView = getView(R.id.offline_view);
        offlineView.setOnClickListener(view -> reloadPage(view));
        refreshLayout = getView(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Forwards load-more to the bridge; this listener relies on a shareBuilder from
                // onResume.
                LoadActivity.this.shareBuilder.onLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                if (LoadActivity.this.shareBuilder == null) {
                    return;
                }
                // Tells the bridge, then reloads pageUrl with progress shown; the refresh
                // animation ends when progress reaches 100.
                LoadActivity.this.shareBuilder.onRefresh();
                LoadActivity.this.showProgress = true;
                if (LoadActivity.this.webViewClient != null) {
                    LoadActivity.this.webViewClient.setCanLoadNewPage(false);
                }
                if (LoadActivity.this.webView != null) {
                    LoadActivity.this.loadPage(LoadActivity.this.pageUrl);
                }
                LoadActivity.this.pageError = false;
            }
        });
        webView = getView(R.id.web_view);
        gestureDetector = new GestureDetector(this, new GestureListener());
        webView.setOnTouchListener((view, event) -> onWebTouch(view, event));
        // Client overrides routing page actions to this activity; the flags it exposes are also
        // toggled from gestures and lifecycle methods.
        webViewClient = new BridgeWebViewClient(webView) {
            @Override
            public void hideTitleBarMenu() {
                LoadActivity.this.hideTitleBarMoreButton();
            }

            @Override
            public void onCallPhone(String name, String phone) {
                if (!TextUtils.isEmpty(phone)) {
                    CommonUtil.callPhone(LoadActivity.this, phone);
                }
            }

            @Override
            public void onClosePage() {
                // Waits 500 ms, then calls the base finish, not this class's result handling.
                LoadActivity.this.webView.postDelayed(() -> LoadActivity.super.finish(), 500L);
            }

            @Override
            public void onCurrentPageOpen(String url) {
                if (LoadActivity.this.webView != null) {
                    CityCache.setCookiesForUrl(LoadActivity.this.getApplicationContext(), url);
                    LoadActivity.this.loadPage(url);
                }
            }

            @Override
            public void onNewPage(String url) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // A new URL opens another page for result with the current page as referer.
                LoadActivity.openPage(LoadActivity.this, url, LoadActivity.this.pageUrl);
            }

            @Override
            public void onOneKeyLogin(String value) {
                LoadActivity.this.openSignIn();
                LoadActivity.this.webViewClient.setCanLoadNewPage(false);
            }

            @Override
            public void onOpenNativeLogin() {
                LoadActivity.this.openSignIn();
            }

            // Only the first error switches to the offline view; pageError blocks repeats until a
            // reload clears it.
            @Override
            public void onPageError(String url) {
                if (LoadActivity.this.pageError) {
                    return;
                }
                LoadActivity.this.pageError = true;
                if (LoadActivity.this.webView != null) {
                    LoadActivity.this.webView.setVisibility(View.GONE);
                }
                if (LoadActivity.this.offlineView != null) {
                    LoadActivity.this.offlineView.setVisibility(View.VISIBLE);
                }
            }

            // A finished load lowers the new-page flag, shows the more button unless a hide
            // request came, and hides the offline view only when no error occurred.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadActivity.this.webViewClient.setCanLoadNewPage(false);
                if (!LoadActivity.this.titleMenuHidden) {
                    LoadActivity.this.titleBar.setMoreVisible(true);
                }
                if (!LoadActivity.this.pageError) {
                    LoadActivity.this.offlineView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSelectCity() {
                CitySelectActivity.open(LoadActivity.this, false);
            }

            // Stores the text before asking, because the SMS grant handler reads it later; an
            // empty text does nothing.
            @Override
            public void onSendMsg(String phone, String content) {
                if (!TextUtils.isEmpty(content)) {
                    LoadActivity.this.smsContent = content;
                    if (AppInfoUtils.isPrivacyAgreed(LoadActivity.this.getApplicationContext())) {
                        LoadActivity.this.requestSmsPermission();
                    } else {
                        LoadActivity.this.showPrivacyPolicy(() -> LoadActivity.this.requestSmsPermission());
                    }
                }
            }

            // The page switches full screen at runtime by padding and title visibility only; the
            // immersive field keeps its start value.
            @Override
            public void pageImmersive(boolean isImmersive) {
                Logger.i("");
                LoadActivity.this.contentView.setPadding(0, isImmersive ? 0 : LoadActivity.this.getStatusBarHeight(), 0, 0);
                LoadActivity.this.titleBar.setVisibility(isImmersive ? View.GONE : View.VISIBLE);
            }

            // Overrides only when the base client wants to and loads are limited to the current
            // page; returning false lets the WebView load the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url)
                        && LoadActivity.this.webViewClient.isLimitLoadInCurrentPage();
            }

            @Override
            public void showTitleBar(boolean show) {
            }
        };
        webView.setWebViewClient(webViewClient);
        // WebView downloads go through onDownloadStart; the arguments pass through unchanged.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength));
        webView.setWebChromeClient(new BridgeWebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation only to origins that isSiteOrigin accepts, and the answer is
                // not retained.
                callback.invoke(origin, LoadActivity.this.isSiteOrigin(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Removes the full-screen view and returns to portrait (orientation 1), then informs
            // the WebView.
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (LoadActivity.this.customView == null) {
                    return;
                }
                LoadActivity.this.rootView.removeView(LoadActivity.this.customView);
                LoadActivity.this.setRequestedOrientation(1);
                LoadActivity.this.customView = null;
                LoadActivity.this.customViewCallback.onCustomViewHidden();
            }

            // Shows progress while showProgress is true. Above 20 the page takes touches. At 100
            // the bar hides, the refresh ends and later progress is ignored until a reload; ad
            // loads also need a non-null original URL.
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (!LoadActivity.this.showProgress) {
                    return;
                }
                LoadActivity.this.progressBar.setVisibility(View.VISIBLE);
                LoadActivity.this.progressBar.setProgress(progress);
                if (progress > 20) {
                    LoadActivity.this.touchBlocked = false;
                }
                if (LoadActivity.this.advLoad) {
                    if (view.getOriginalUrl() != null && progress == 100) {
                        LoadActivity.this.showProgress = false;
                        LoadActivity.this.progressBar.setVisibility(View.GONE);
                        LoadActivity.this.refreshLayout.finishRefresh();
                        return;
                    }
                } else if (progress == 100) {
                    LoadActivity.this.showProgress = false;
                    LoadActivity.this.progressBar.setVisibility(View.GONE);
                    LoadActivity.this.refreshLayout.finishRefresh();
                    return;
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LoadActivity.this.setPageTitle(title);
            }

            // A second full-screen request while one is shown is refused at once; otherwise the
            // view is added over everything and the screen turns landscape (orientation 0).
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (LoadActivity.this.customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                LoadActivity.this.rootView.addView(view);
                LoadActivity.this.rootView.bringToFront();
                LoadActivity.this.setRequestedOrientation(0);
                LoadActivity.this.customView = view;
                LoadActivity.this.customViewCallback = callback;
            }

            // The accept types are serialized to a JSON string; "video" anywhere opens the picker
            // in mode 2 and sets chooseImage false, anything else opens mode 1 for images. The
            // answer comes back as request 995.
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                    WebChromeClient.FileChooserParams params) {
                String acceptTypes = new Gson().toJson(params.getAcceptTypes());
                LoadActivity.this.filePathCallback = callback;
                if (acceptTypes == null) {
                    LoadActivity.this.chooseImage = true;
                    ChooseAlbumActivity.open(LoadActivity.this, 1);
                    return true;
                }
                if (acceptTypes.contains("video")) {
                    LoadActivity.this.chooseImage = false;
                    ChooseAlbumActivity.open(LoadActivity.this, 2);
                } else {
                    LoadActivity.this.chooseImage = true;
                    ChooseAlbumActivity.open(LoadActivity.this, 1);
                }
                return true;
            }
        });
        // Cookies are set before the first load so the page sees them.
        CityCache.setCookies(getApplicationContext(), pageUrl);
        loadMenuModules();
        // Share stays hidden until a page config enables it.
        menuPanel.setShareVisible(false);
        loadPage(pageUrl);
    }

    /**
     * Routes results by request code: 3 for recorded or picked circle media, 90 for closed child
     * pages, 995 for the file chooser and 997 for scans.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CallBackFunction callBackFunction = null;
        // Request 3: a path list marked as video uploads the first path with its duration;
        // otherwise all paths upload as pictures.
        if (requestCode == 3) {
            if (intent == null) {
                return;
            }
            List<String> pathList = intent.getStringArrayListExtra("ShortVideoRecordActivity.circlePathList");
            if (pathList != null && !pathList.isEmpty()) {
                // The circle recorder's callback wins over the album picker's; the taken entry is
                // removed so it answers once. With neither, uploads still run without a page
                // answer.
                if (callbacks.containsKey("invokeCircleDynamic")) {
                    callBackFunction = callbacks.get("invokeCircleDynamic");
                    callbacks.remove("invokeCircleDynamic");
                } else if (callbacks.containsKey("chooseAlbum")) {
                    callBackFunction = callbacks.get("chooseAlbum");
                    callbacks.remove("chooseAlbum");
                }
                if (intent.getBooleanExtra("ShortVideoRecordActivity.circleIsVideo", false)) {
                    int duration = intent.getIntExtra("ShortVideoRecordActivity.circleVideoDuration", 0);
                    uploadWithProgress(pathList.get(0), duration, callBackFunction);
                } else {
                    uploadCirclePictures(pathList, callBackFunction);
                }
            }
        } else if (requestCode == 90) {
            if (intent == null) {
                return;
            }
            ShareBuilder builder = shareBuilder;
            if (builder != null) {
                builder.onPageResult();
            }
        } else if (requestCode == 995) {
            ValueCallback<Uri[]> callback = filePathCallback;
            if (callback == null) {
                return;
            }
            // Anything other than RESULT_OK (-1) cancels the chooser with null.
            if (-1 != resultCode) {
                callback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            if (intent != null) {
                List<Uri> uriList = intent.getParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri");
                if (uriList == null || uriList.isEmpty()) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                    return;
                }
                // Images are compressed and returned as file URIs; when compression returns
                // nothing, the picked URIs go back unchanged.
                if (chooseImage) {
                    List<Uri> compressedList = new ArrayList<>();
                    List<FileResult> results = FileCompressor.compressImageUris(context, uriList);
                    if (results != null && !results.isEmpty()) {
                        for (FileResult fileResult : results) {
                            if (fileResult == null) {
                                continue;
                            }
                            compressedList.add(Uri.fromFile(new File(fileResult.outfile)));
                        }
                        uriList = compressedList;
                    }
                    Uri[] uris = new Uri[uriList.size()];
                    for (int i = 0; i < uriList.size(); i++) {
                        uris[i] = uriList.get(i);
                    }
                    filePathCallback.onReceiveValue(uris);
                    filePathCallback = null;
                } else {
                    // Videos each get a processing hint and asynchronous compression, answered
                    // through onVideoCompressed.
                    for (String path : intent.getStringArrayListExtra("SelectMultiImageActivity.multiImagePath")) {
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        HintDialogFragment fragment = HintDialogFragment.newInstance("处理中");
                        getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
                        FileCompressor.compressVideo(context, path, compressedPath -> onVideoCompressed(fragment, compressedPath));
                    }
                }
            } else {
                callback.onReceiveValue(null);
                filePathCallback = null;
            }
        } else if (requestCode == 997) {
            if (intent == null) {
                return;
            }
            if (intent.getExtras() == null) {
                return;
            }
            String result = intent.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if (intent.getBooleanExtra("isBarCode", false)) {
                openPage(this, SiteConfig.getInstance().getBaseUrl()
                        + "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=" + result, pageUrl);
            } else if (result.contains("http")) {
                openPage(this, result, pageUrl);
            }
            CallBackFunction scanCallback = callbacks.get("QRCodeScan");
            if (scanCallback != null) {
                scanCallback.onCallBack(result);
            }
        }
    }

    /**
     * Ad loads use the inherited back handling; other pages return RESULT_OK with an empty Intent
     * so the opener's request-90 branch runs.
     */
    @Override
    public void onBackPressed() {
        if (advLoad) {
            super.onBackPressed();
            return;
        }
        setResult(-1, new Intent());
        finish();
    }

    /**
     * Order matters: the context comes first since the API clients and text config need it, the
     * layout before initView finds its views, initData before initView, refreshText after the
     * views exist, and the query commands last because they use webViewClient.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
        context = getApplicationContext();
        uploadService = new UploadService(context);
        serverApi = new ServerApiClient(context);
        TextSiteConfigResp resp = LanguagePrefs.getTextConfig(context);
        int albumNameRes = R.string.store_photo;
        albumName = getString(albumNameRes);
        smsNeverAskHint = resp == null ? getString(R.string.send_sms_permission_never_ask_hint)
                : resp.getTextSendMsgRequestPermissionNeverAskHint();
        videoLiveNeverAskHint = resp == null ? getString(R.string.video_live_permission_never_ask_hint)
                : resp.getTextVideoLiveRequestPermissionNeverAskHint();
        imageCaptureNeverAskHint = resp == null ? getString(R.string.image_capture_permission_never_ask_hint)
                : resp.getTextImageCapturePermissionNeverAskHint();
        storageNeverAskHint = resp == null ? getString(R.string.storage_permission_never_ask_hint)
                : resp.getTextStorageRequestPermissionNeverAskHint();
        recordNeverAskHint = resp == null ? getString(R.string.record_audio_permission_never_ask_hint)
                : resp.getTextRecordRequestPermissionNeverAskHint();
        locationNeverAskHint = resp == null ? getString(R.string.location_permission_never_ask_hint)
                : resp.getTextLocationRequestPermissionNeverAskHint();
        saveImageText = getString(albumNameRes);
        loginHintText = getString(R.string.login_hint_login_hint_login);
        bindHintText = getString(R.string.login_hint_bind_mobile);
        registerHintText = getString(R.string.login_hint_quick_register);
        verifyHintText = getString(R.string.login_hint_verify_loading);
        closeLoginHintText = getString(R.string.login_hint_close_login);
        setContentView(R.layout.activity_load);
        registerStores();
        initData();
        initView();
        refreshText();
        checkUrlQueryParams();
        // Only created here; onResume attaches it.
        globalLayoutListener = () -> adjustLayoutForKeyboard();
    }

    /**
     * Stops and clears the WebView before destroying it and drops the reference so later events
     * skip loading.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WebView web = webView;
        if (web == null) {
            return;
        }
        web.stopLoading();
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    /**
     * A download-success event while this page is in front after a WebView download (action 3)
     * closes the page through the inherited back handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadSuccess(EventOnDownloadSuccess eventOnDownloadSuccess) {
        if (resumed && storageAction == 3) {
            super.onBackPressed();
        }
    }

    /**
     * Pay events find their callback by event name, matching the keys stored by registerAliPay and
     * registerWechatPay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyPayFailed(EventOnPayFailed eventOnPayFailed) {
        CallBackFunction callBackFunction = callbacks.get(eventOnPayFailed.getEventName());
        if (callBackFunction != null) {
            callBackFunction.onCallBack("fail");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyPaySuccess(EventOnPaySuccess eventOnPaySuccess) {
        CallBackFunction callBackFunction = callbacks.get(eventOnPaySuccess.getEventName());
        if (callBackFunction != null) {
            callBackFunction.onCallBack("success");
        }
    }

    /**
     * Reloads only the visible page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageRefresh(EventOnPageRefresh eventOnPageRefresh) {
        if (resumed && webView != null) {
            loadPage(pageUrl);
        }
    }

    /**
     * A language switch sets the language cookie; otherwise the city cookies are set again, then
     * the page reloads even when not in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload eventOnForcePageReload) {
        if (!eventOnForcePageReload.isSwitchLang()) {
            CityCache.setCookies(getApplicationContext(), pageUrl);
        } else {
            String lang = CityPrefs.getCurrentLang(getApplicationContext());
            CityCache.setLanguageCookie(getApplicationContext(), lang);
        }
        if (webView != null) {
            loadPage(pageUrl);
        }
    }

    /**
     * Lowers the new-page flag, marks the page hidden and removes the keyboard listener from a
     * live observer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        BridgeWebViewClient client = webViewClient;
        if (client != null) {
            client.setCanLoadNewPage(false);
        }
        resumed = false;
        ViewTreeObserver observer = viewTreeObserver;
        if (observer == null || !observer.isAlive()) {
            viewTreeObserver = webView.getViewTreeObserver();
        }
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Loads the URL carried by the event, replacing the current page in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostSuccess(EventOnPostSuccess eventOnPostSuccess) {
        String url = eventOnPostSuccess.getUrl();
        if (webView != null && url != null) {
            loadPage(url);
        }
    }

    /**
     * Same recovery as an offline view click: clears the error, shows progress and the WebView and
     * reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAfterConnectNetwork(EventOnRefreshAfterConnectNetwork eventOnRefreshAfterConnectNetwork) {
        pageError = false;
        showProgress = true;
        webViewClient.setLimitLoadInCurrentPage(false);
        View web = webView;
        if (web != null) {
            web.setVisibility(View.VISIBLE);
            loadPage(pageUrl);
        }
    }

    /**
     * Hands the result to LoadActivityPermissions; the annotated methods above are the grant,
     * denial and never-ask handlers for each request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LoadActivityPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The hint view hides and a pending geocode is retried before the base resume. The bridge is
     * rebuilt every time, and the keyboard listener is added to a live observer.
     */
    @Override
    protected void onResume() {
        View hintView = loginHintView;
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        checkLocationRequest();
        super.onResume();
        resumed = true;
        BridgeWebViewClient client = webViewClient;
        if (client != null) {
            client.setLimitLoadInCurrentPage(false);
        }
        initShareSDK();
        ViewTreeObserver observer = viewTreeObserver;
        if (observer == null || !observer.isAlive()) {
            viewTreeObserver = webView.getViewTreeObserver();
        }
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Ignores separate city selections. Otherwise appends appIndex and reloads: a URL without "?"
     * gets ?appIndex=1, one with a query gets &appIndex=1, and one already containing appIndex
     * stays as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity eventOnSelectCity) {
        if (eventOnSelectCity.isSeparateCitySelect()) {
            return;
        }
        loadPage(pageUrl = new StringBuilder().append(pageUrl)
                .append(pageUrl.contains("?") ? pageUrl.contains("appIndex") ? "" : "&appIndex=1" : "?appIndex=1")
                .toString());
    }

    /**
     * Opens the home screen with no URL and the stored home style.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToHome(EventOnToHome eventOnToHome) {
        HomeActivity.startHome(this, "", SkinPreferences.getHomeStyle(this));
    }

    /**
     * An empty URL does nothing; otherwise loads are limited to the current page and home opens
     * with that URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToMember(EventOnToMember eventOnToMember) {
        String url = eventOnToMember.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webViewClient.setLimitLoadInCurrentPage(true);
        HomeActivity.startHome(this, url, SkinPreferences.getHomeStyle(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToMessage(EventOnToMessage eventOnToMessage) {
        String url = eventOnToMessage.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webViewClient.setLimitLoadInCurrentPage(true);
        HomeActivity.startHome(this, url, SkinPreferences.getHomeStyle(this));
    }

    /**
     * Registers seven stores under fixed names, run once from onCreate before initData.
     */
    @Override
    protected void registerStores() {
        registerStore("store_app_config", new AppConfigStore());
        registerStore("store_qq", new QqStore());
        registerStore("store_wechat", new WechatStore());
        registerStore("store_weibo", new WeiboStore());
        registerStore("store_umeng", new UmengStore());
        registerStore("store_alipay", new AlipayStore());
        registerStore("store_facebook", new FacebookStore());
    }

    /**
     * A null event counts as zero messages, which hides the title bar dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount eventOnRefreshMsgCount) {
        MenuPanelView panel = this.menuPanel;
        if (panel != null) {
            panel.setMsgCount(eventOnRefreshMsgCount == null ? 0 : eventOnRefreshMsgCount.getMsgCount());
        }
        ModuleTitleBar bar = titleBar;
        if (bar != null) {
            bar.setMsgDotVisible(eventOnRefreshMsgCount != null && eventOnRefreshMsgCount.getMsgCount() > 0);
        }
    }

    /**
     * Public entry for URL commands; both commands lift the current-page limit first, and
     * currentPageOpen sets the URL's cookies before loading it. Unknown or empty commands do
     * nothing.
     */
    public void handleUrlCommand(String command, String url) {
        if (command != null && !TextUtils.isEmpty(command)) {
            if ("hideAppMenu".equals(command)) {
                webViewClient.setLimitLoadInCurrentPage(false);
                hideTitleBarMoreButton();
            } else if ("currentPageOpen".equals(command)) {
                webViewClient.setLimitLoadInCurrentPage(false);
                if (webView != null) {
                    CityCache.setCookiesForUrl(getApplicationContext(), url);
                    loadPage(url);
                }
            }
        }
    }

    /**
     * Empty handler; having a click listener makes the hint view clickable, so taps on it do not
     * reach the views below.
     */
    private static void onLoginHintClick(View view) {
    }

    /**
     * An origin passes when its host equals the base URL host or ends with a dot plus that host
     * (shop.h passes for base h, xh does not), ignoring case. Otherwise only an exact match in the
     * secure domain list passes; an origin without host never does.
     */
    private boolean isSiteOrigin(String origin) {
        String host = TextUtils.isEmpty(origin) ? null : Uri.parse(origin).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String baseHost = Uri.parse(SiteConfig.getInstance().getBaseUrl()).getHost();
        if (!TextUtils.isEmpty(baseHost)
                && (host.equalsIgnoreCase(baseHost) || host.toLowerCase().endsWith("." + baseHost.toLowerCase()))) {
            return true;
        }
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(getApplicationContext());
        List<String> secureDomainList = appConfigModel == null ? null : appConfigModel.getSecureDomainList();
        return secureDomainList != null && secureDomainList.contains(host);
    }

    /**
     * Raises the new-page flag on touch down and lowers it on scroll, fling and long press. Every
     * callback returns false, so the WebView keeps handling the touches.
     */
    class GestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            if (LoadActivity.this.webViewClient != null) {
                LoadActivity.this.webViewClient.setCanLoadNewPage(true);
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY) {
            if (LoadActivity.this.webViewClient != null) {
                LoadActivity.this.webViewClient.setCanLoadNewPage(false);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            if (LoadActivity.this.webViewClient != null) {
                LoadActivity.this.webViewClient.setCanLoadNewPage(false);
            }
        }

        @Override
        public boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
            if (LoadActivity.this.webViewClient != null) {
                LoadActivity.this.webViewClient.setCanLoadNewPage(false);
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }
    }
}
