/*
 * Runs the sign-in screen: a password form and an SMS form (one shown at a time), a horizontal row
 * of third-party login icons, and an agreement checkbox whose text carries two tappable links.
 * onCreate builds the views, applies any site text config, then starts two server requests: the
 * app config sets the feature flags, and the platform list fills the icon row. Each icon leads,
 * after the agreement is ticked, to a platform command whose callback sends the returned identity
 * to the server. Every successful login ends in onLoginSuccess, which stores the session and
 * closes the page. A static counter shared by the two open methods and onDestroy limits how many
 * of these pages are started.
 */
package cn.calsaza.uikit.ui.login;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AliLoginInfoModel;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.command.base.Control;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.LoginThirdPlatformResp;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.service.RefreshUserInfoService;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.login.adapter.ThirdPlatformAdapter;
import cn.calsaza.uikit.ui.login.dialog.AgreePrivacyDialogFragment;
import cn.calsaza.uikit.ui.widget.PasswordLoginView;
import cn.calsaza.uikit.ui.widget.SmsLoginView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import api2.LoginRepository;
import api2.ServerApiClient;

import ads.UMVerifyBridge;

import app.helper.PushInitializer;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.AppInfoUtils;
import app.util.CityCache;
import app.util.CityPrefs;
import util.DensityUtil;
import app.util.JsonUtils;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;

import config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import command.FacebookLoginCommand;
import command.QqLoginCommand;
import command.WeiboLoginCommand;
import command.WechatLoginCommand;
import command.AliLoginCommand;

import provider.FacebookAuthProvider;
import provider.QqAuthProvider;
import provider.WeiboAuthProvider;
import provider.WechatAuthProvider;
import provider.AliAuthProvider;
import provider.UserIdentifier;

import strings.KeyboardUtil;

import callback.ResultCallback;

/**
 * View fields are null until initView runs in onCreate, and the three flags stay false until the
 * first app config response arrives.
 */
public class SignInActivity extends BaseActivity {

    //用户协议/隐私政策
    private TextView agreementText;

    //正在显示错误消息
    private boolean errorShowing = false;

    //密码登录
    private PasswordLoginView passwordLoginView;
    //验证码登录
    private SmsLoginView smsLoginView;

    //错误提示
    private TextView errorText;

    /**
     * Holds this activity. It is set before anything else in onCreate because getString, the
     * repository and every later helper call take it.
     */
    private Context context;

    //隐私相关字符
    private String privacyText;

    private TextView quickLoginText;

    private ThirdPlatformAdapter thirdPlatformAdapter;

    private RecyclerView thirdPlatformList;

    private ViewGroup thirdPlatformContainer;

    private CheckBox agreeCheckBox;

    //app是否开启了手机号登录
    private boolean smsLoginEnabled;

    /**
     * Set from the app config in loadAppConfig and read by other classes through
     * isRegisterEnabled.
     */
    private boolean registerEnabled;

    /**
     * When true, loadThirdPlatforms empties the server's platform list. Its value is read when
     * that list arrives, so it reflects whichever config response has completed by then.
     */
    private boolean appReviewEnabled;

    /**
     * Static, so it is shared by every instance: the open methods raise it before starting a page,
     * and onDestroy lowers it.
     */
    public static int activeInstances = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: context must be set before getString, and the handler must exist
        // before any error can reach showError. setContentView must come before initView, whose
        // lookups need the layout, and initView must finish before refreshText and initData touch
        // the views.
        context = this;
        handler = new MainHandler(Looper.getMainLooper(), this);
        privacyText = context.getString(StringRes.agree_privacy_and_protocol);
        loginRepository = new LoginRepository(context);

        setContentView(LayoutRes2.activity_sign_in);
        initView();
        refreshText();
        initData();

    }

    /**
     * Bound to the main looper. showError posts delayed runnables rather than messages, so
     * handleMessage has no message type to act on.
     */
    static class MainHandler extends MessageHandler<SignInActivity> {
        MainHandler(Looper looper, SignInActivity owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(SignInActivity activity, Message msg) {

        }
    }

    private MainHandler handler;

    //登录相关网络请求
    private LoginRepository loginRepository;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes to the SMS view so it can adjust itself; the null check
        // covers a change arriving before initView.
        if (smsLoginView != null) {
            smsLoginView.onConfigurationChanged(newConfig);
        }
    }

    //显示密码输入
    public void showPasswordLogin() {
        // The two forms toggle as a pair, so exactly one is visible after either call.
        passwordLoginView.setVisibility(View.VISIBLE);
        smsLoginView.setVisibility(View.GONE);
    }

    //显示快捷输入
    public void showSmsLogin() {
        smsLoginView.setVisibility(View.VISIBLE);
        passwordLoginView.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initData() {
        // Both requests run asynchronously. The password form is shown right away and does not
        // wait for them.
        super.initData();

        //获取app配置，验证码，注册标志
        loadAppConfig();
        //加载三方登录平台
        loadThirdPlatforms();
        //显示密码输入框
        showPasswordLogin();

    }


    @Override
    protected void initView() {
        //顶部留出状态栏高度
        View topView = getView(IdRes.layout_top);
        // Pushes the top bar down by the status bar height so it is not drawn under the status
        // bar.
        ViewGroup.MarginLayoutParams topParams = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
        topParams.topMargin = getStatusBarHeight();
        topView.setLayoutParams(topParams);
        errorText = getView(IdRes.tv_error);


        //返回按钮
        ((ImageView) getView(IdRes.iv_back)).setOnClickListener(v -> {
            onBackPressed();
        });
        agreeCheckBox = getView(IdRes.cb_agree);

        agreementText = getView(IdRes.tv_agreement);


        //密码登录View
        passwordLoginView = getView(IdRes.view_password_login);
        // Each form view gets this activity, so it can reach methods here such as showError or
        // onLoginSuccess.
        passwordLoginView.setPossessActivity(this);

        //验证码登录View
        smsLoginView = getView(IdRes.view_sms_login);

        smsLoginView.setPossessActivity(this);
        smsLoginView.initGeetest();


        //快捷登录
        quickLoginText = getView(IdRes.tv_quick_login);


        //三方平台
        thirdPlatformContainer = getView(IdRes.layout_third_platform);
        thirdPlatformList = getView(IdRes.rv_third_platform);

        //列表布局
        thirdPlatformList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        //分割线
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.color_divider, 14.5f))
                .build();
        thirdPlatformList.addItemDecoration(divider);

        //适配器
        thirdPlatformAdapter = new ThirdPlatformAdapter(context);
        thirdPlatformList.setAdapter(thirdPlatformAdapter);

        // Every icon tap goes through onThirdPlatformClick, which applies the agreement check.
        thirdPlatformAdapter.setOnItemClickListener((type, position, data) -> {
            onThirdPlatformClick(type, position, data);
        });


    }

    /**
     * The one-key item skips the agreement check and goes straight to loginWithOneKey. Every other
     * platform needs the box ticked. If it is not ticked, a dialog is shown: agreeing ticks the
     * box and continues with the same item, and backing out only closes the dialog.
     */
    private void onThirdPlatformClick(int type, int position, LoginThirdPlatformResp data) {
        if ("oneKeyLogin".equals(data.getCode())) {
            loginWithOneKey();
            return;
        }

        //检查协议
        if (isAgreementChecked()) {
            dispatchThirdPlatformLogin(data);
        } else {

            AgreePrivacyDialogFragment dialog = AgreePrivacyDialogFragment.newInstance();
            dialog.setAgreeListener(new AgreePrivacyDialogFragment.AgreeListener() {
                @Override
                public void onAgree() {
                    dialog.dismissAllowingStateLoss();
                    checkAgreement();
                    dispatchThirdPlatformLogin(data);
                }

                @Override
                public void onBack() {
                    dialog.dismissAllowingStateLoss();
                }
            });
            // commitNowAllowingStateLoss adds the dialog at once and does not throw if the
            // activity state is already saved. The empty tag means it is not looked up by tag
            // later.
            getSupportFragmentManager().beginTransaction()
                    .add(dialog, "")
                    .commitNowAllowingStateLoss();


        }


    }

    /**
     * 打开协议链接
     *
     * @param url
     */
    private void openUserAgreement(String url) {
        // Both agreement links open their URL in LoadActivity. They differ only in which span
        // calls them.
        LoadActivity.open(this, url);
    }

    /**
     * 打开协议链接
     *
     * @param url
     */
    private void openPrivacyPolicy(String url) {
        LoadActivity.open(this, url);
    }

    /**
     * 隐藏错误消息
     */
    private void hideError() {
        // hideError runs from the delayed callback posted by showError. Clearing errorShowing
        // tells the next showError that no hide is pending.
        if (errorText != null) {
            errorText.setVisibility(View.GONE);
        }
        errorShowing = false;
    }

    /**
     * 打开登录页面
     */
    public static void open(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        // At most one sign-in page is started through the two open methods. The counter goes up before
        // starting, so quick repeated calls start nothing more until onDestroy lowers it. Request
        // code 90 comes back to the caller's onActivityResult.
        if (SignInActivity.activeInstances < 1) {
            SignInActivity.activeInstances++;
            //登录请求码
            fragment.startActivityForResult(new Intent(fragment.getActivity(), SignInActivity.class), 90);
        }
    }

    public static void open(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Same single-instance guard and request code 90 as open(Fragment).
        if (SignInActivity.activeInstances < 1) {
            SignInActivity.activeInstances++;
            //登录请求码
            activity.startActivityForResult(new Intent(activity, SignInActivity.class), 90);
        }
    }


    /**
     * 设置用户协议
     */
    private void setupAgreementText() {
        // Both URLs start empty and are filled only from matching keys in the config's privacy
        // JSON object. So if there is no config or no such key, the links still appear but carry
        // empty URLs.
        String userAgreementUrl = "";
        String privacyPolicyUrl = "";
        //后台设置的协议
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        if (appConfigModel != null) {
            JsonElement privacyJson = appConfigModel.getPrivacyJsonElement();
            if (privacyJson != null && !privacyJson.isJsonNull() && privacyJson.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : privacyJson.getAsJsonObject().entrySet()) {
                    String key = entry.getKey();
                    if (key.equals("用户注册协议")) {
                        userAgreementUrl = JsonUtils.getJsonPrimitiveString(privacyJson, key);
                    }
                    if (key.equals("隐私政策")) {
                        privacyPolicyUrl = JsonUtils.getJsonPrimitiveString(privacyJson, key);
                    }
                }
            }
        }

        // The spans are built before the empty-text check. With no text, nothing is attached and
        // agreementText keeps whatever it showed before.
        LoginPrivacyUrlSpan userAgreementSpan = new LoginPrivacyUrlSpan(userAgreementUrl);
        userAgreementSpan.setListener(url -> {
            openUserAgreement(url);
        });
        LoginPrivacyUrlSpan privacySpan = new LoginPrivacyUrlSpan(privacyPolicyUrl);
        privacySpan.setListener(url -> {
            openPrivacyPolicy(url);
        });

        if (TextUtils.isEmpty(privacyText)) {
            return;
        }


        //括号内的内容为协议名称
        String start = "《";
        String end = "》";

        // If the text has no 《 but has a double quote, the quotes are used as both delimiters
        // instead.
        if (!privacyText.contains("《") && privacyText.contains("\"")) {
            start = "\"";
            end = "\"";
        }

        int startFirst = privacyText.indexOf(start);
        int endFirst = privacyText.indexOf(end, startFirst + 1) + 1;
        int endSecond = privacyText.lastIndexOf(end) + 1;
        int startSecond = privacyText.lastIndexOf(start, endSecond - 2);

        SpannableString spanStr = new SpannableString(privacyText);
        // A missing opening mark gives -1, so that span is skipped. The end index is exclusive,
        // which is why 1 is added to each closing-mark index.
        if (startFirst >= 0) {
            spanStr.setSpan(userAgreementSpan, startFirst, endFirst, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (startSecond >= 0) {
            spanStr.setSpan(privacySpan, startSecond, endSecond, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        agreementText.setText(spanStr);
        // Clickable spans only receive taps when the TextView has a LinkMovementMethod.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * 读取应用全局配置
     */
    private void loadAppConfig() {
        // Called from initData and again from every onResume, so the flags follow the server on
        // each return to the page; on first start this means two requests. The model is cached
        // through setAppConfig, which is where setupAgreementText and loadThirdPlatforms read it.
        // A null model sets all three flags false. A failure leaves the flags and views as they
        // were.
        new ServerApiClient(context).getAppConfig(new ResultCallback<AppConfigModel, ApiError>() {
            @Override
            public void onSuccess(AppConfigModel model) {
                AppInfoUtils.setAppConfig(context, model);

                //验证码登录是否显示
                smsLoginEnabled = model != null && model.isTurnOnSmsLogin();
                //注册是否开启
                registerEnabled = model != null && model.isTurnOnRegister();
                //是否开启审核模式
                appReviewEnabled = model != null && model.isTurnOnAppReview();

                if (passwordLoginView != null) {
                    // When SMS login is turned off, the password form is forced into password
                    // mode.
                    if (!smsLoginEnabled) {
                        passwordLoginView.showPasswordMode();
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });

    }

    /**
     * 加载三方平台
     */
    private void loadThirdPlatforms() {
        // A null or empty server list hides the row and returns before the one-key item can be
        // added. A failure hides the row and makes the container INVISIBLE, so the space it takes
        // stays reserved.
        loginRepository.getThirdPlatforms(new ResultCallback<List<LoginThirdPlatformResp>, ApiError>() {
            @Override
            public void onSuccess(List<LoginThirdPlatformResp> data) {
                if (data == null || data.isEmpty()) {
                    thirdPlatformList.setVisibility(View.GONE);
                    return;
                }

                //审核模式下不显示三方平台
                if (appReviewEnabled) {
                    // In review mode the server's items are dropped, but the one-key item below
                    // can still be appended.
                    data.clear();
                }

                //添加一键登录
                AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);

                // One-key login is offered only when the config enables it and a non-empty one-key
                // token is present.
                boolean isOneKey = appConfig != null && appConfig.isOpenOneKeyLogin() && !TextUtils.isEmpty(AppConfig.getInstance().getOneKeyToken());
                if (isOneKey) {
                    LoginThirdPlatformResp item = new LoginThirdPlatformResp();
                    item.setCode("oneKeyLogin");
                    item.setIconDrawableId(DrawableRes2.icon_one_key_login);
                    item.setIcon(null);
                    data.add(item);
                }
                thirdPlatformAdapter.refresh(data);
                thirdPlatformList.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the container's space when no icon is left.
                thirdPlatformContainer.setVisibility(data.isEmpty() ? View.INVISIBLE : View.VISIBLE);

                //重新设置间距
                int count = data.size();
                // Centers the row with a start margin of half the unused width. Example: at a
                // density where 35 dp is 70 px and 14.5 dp is 29 px, three icons take 70*3 + 29*2
                // = 268 px, so a 1080 px window gives a margin of (1080 - 268) / 2 = 406.
                int gap = DensityUtil.dpToPx(context, 14.5f);
                int width = DensityUtil.dpToPx(context, 35f);
                int totalWidth = width * count + gap * (count - 1);
                int startPadding = (int) ((windowWidth - totalWidth) / 2f);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) thirdPlatformList.getLayoutParams();
                params.setMarginStart(startPadding);
                thirdPlatformList.setLayoutParams(params);

            }

            @Override
            public void onFail(ApiError error) {

                thirdPlatformList.setVisibility(View.GONE);
                thirdPlatformContainer.setVisibility(View.INVISIBLE);

            }
        });
    }


    /**
     * 提交登录信息
     */
    private void submitFacebookLogin(String openId, String iconUrl, String nickName) {
        // The device is described as "BRAND PRODUCT", with "android" as the platform. The device
        // id is empty if context is null.
        String brand = Build.BRAND;
        String model = Build.PRODUCT;
        String cid = (context == null) ? "" : AppInfoUtils.getDeviceUniqueValue(context);

        // Facebook identity (open id, icon, nickname) goes through loginWithFacebook, not
        // loginBindMobile. The device is described as "BRAND PRODUCT".
        loginRepository.loginWithFacebook(brand + " " + model, "android", cid, openId, iconUrl, nickName, new ResultCallback<LoginUserInfoResp, ApiError>() {
            @Override
            public void onSuccess(LoginUserInfoResp loginUserInfoResp) {
                onLoginSuccess(loginUserInfoResp);
            }

            @Override
            public void onFail(ApiError error) {
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    showError(error.getMessage());
                }
            }
        });

    }

    /**
     * 提交登录信息
     */
    private void submitThirdPartyLogin(String platformCode, String sessionId, String openId, String key) {
        String brand = Build.BRAND;
        String model = Build.PRODUCT;
        String cid = (context == null) ? "" : AppInfoUtils.getDeviceUniqueValue(context);
        // The platform's access token goes in as the session id, with the open id and bind key
        // beside it. The last argument lets the repository hand back a URL, which openDetailPage
        // opens. Errors are shown only when they carry a non-empty message.
        loginRepository.loginBindMobile(platformCode, brand + " " + model, "android",
                cid, sessionId, openId, key, new ResultCallback<LoginUserInfoResp, ApiError>() {
                    @Override
                    public void onSuccess(LoginUserInfoResp loginUserInfoResp) {
                        onLoginSuccess(loginUserInfoResp);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            showError(error.getMessage());
                        }
                    }
                }, this::openDetailPage);
    }

    /**
     * 打开详情页
     */
    public void openDetailPage(String url) {
        // Only URLs beginning with "http" are opened; anything else, including null, is ignored.
        if (url != null && url.startsWith("http")) {
            LoadActivity.open(SignInActivity.this, url);
        }

    }

    /**
     * 一键登录
     */
    private void loginWithOneKey() {

        // The environment check uses the configured one-key token. On success the one-key page
        // opens and this page finishes. On failure a toast shows, unless the message is empty.
        UMVerifyBridge.checkVerifyEnv(context, AppConfig.getInstance().getOneKeyToken(), new ResultCallback<String, String>() {
            @Override
            public void onSuccess(String result) {
                UMVerifyBridge.openOneKeyLogin(SignInActivity.this);
                finish();

            }

            @Override
            public void onFail(String message) {
                if (TextUtils.isEmpty(message)) {
                    return;
                }

                CommonUtil.showToast(context, message);

            }
        });


    }


    /**
     * Maps a platform code to its login method. "sina" leads to Weibo, and codes not listed here
     * do nothing.
     */
    private void dispatchThirdPlatformLogin(LoginThirdPlatformResp data) {
        if (data == null) {
            return;
        }
        String code = data.getCode();
        if ("wechat".equals(code)) {
            loginWithWechat();
        } else if ("qq".equals(code)) {
            loginWithQq();
        } else if ("alipay".equals(code)) {
            loginWithAlipay();
        } else if ("sina".equals(code)) {
            loginWithWeibo();
        } else if ("facebook".equals(code)) {
            loginWithFacebook();
        }

    }

    /**
     * 支付宝登录
     */
    private void loginWithAlipay() {
        //获取授权信息
        loginRepository.getAliLoginInfo(new ResultCallback<AliLoginInfoModel, ApiError>() {
            @Override
            public void onSuccess(AliLoginInfoModel data) {


                // The command reads the activity and the server-issued auth info from this map. A
                // null response sends empty auth info.
                Map<String, Object> args = new HashMap<>();
                args.put("activity", SignInActivity.this);
                args.put("aliAuthInfo", (data == null) ? "" : data.getAuthInfo());

                Control.INSTANCE.doCommand(new AliLoginCommand(new AliAuthProvider()), args, result -> {
                    handleAuthResult(result);
                });

            }

            @Override
            public void onFail(ApiError error) {
                // Shows the repository's error message as a toast.
                CommonUtil.showToast(context, error.getMessage());
            }

            private void handleAuthResult(String result) {
                // A literal "fail" result stops quietly. Any other result is parsed as a JSON
                // object, and its access_token is sent with an empty open id and bind key.
                if (result.equals("fail")) {
                    return;
                }

                JsonObject jsonObject = (JsonObject) JsonParser.parseString(result);
                String accessToken = (jsonObject == null) ? "" : jsonObject.get("access_token").getAsString();
                submitThirdPartyLogin("alipay", accessToken, "", "");
            }
        });
    }

    /**
     * 微信登录
     */
    private void loginWithWechat() {
        // On completion, the WeChat data keys accessToken, openid and unionid become the token,
        // open id and bind key. A null map turns into empty values.
        UMAuthListener authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                Logger.i("wechat login response : " + data);

                String accessToken = (data == null) ? "" : data.get("accessToken");
                String openId = (data == null) ? "" : data.get("openid");
                String bindKey = (data == null) ? "" : data.get("unionid");
                submitThirdPartyLogin("wechat", accessToken, openId, bindKey);

            }


            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                String error = (t != null) ? t.getMessage() : "";
                Logger.i("wechat login onError : " + error);

                // On error, the throwable's message is shown as a toast, or an empty one if there
                // is none.
                CommonUtil.showToast(context, error);

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        };

        // Results come back through the listener stored under "umAuthListener", so no command
        // callback is passed.
        Map<String, Object> args = new HashMap<>();
        args.put("activity", SignInActivity.this);
        args.put("umAuthListener", authListener);
        Control.INSTANCE.doCommand(new WechatLoginCommand(new WechatAuthProvider()), args, null);
    }


    /**
     * qq登录
     */
    private void loginWithQq() {
        UMAuthListener authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Logger.i("qq login response : " + data);
                // QQ uses the same three keys as WeChat: accessToken, openid and unionid.
                String accessToken = (data == null) ? "" : data.get("accessToken");
                String openId = (data == null) ? "" : data.get("openid");
                String bindKey = (data == null) ? "" : data.get("unionid");
                submitThirdPartyLogin("qq", accessToken, openId, bindKey);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Logger.i("qq login onError");
                String sdkError = (t == null) ? "" : t.getMessage();
                CommonUtil.showToast(context, sdkError);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Logger.i("qq login onCancel");
            }

        };


        Map<String, Object> args = new HashMap<>();
        args.put("activity", SignInActivity.this);
        args.put("umAuthListener", authListener);
        Control.INSTANCE.doCommand(new QqLoginCommand(new QqAuthProvider()), args, null);
    }

    /**
     * 微博登录
     */
    private void loginWithWeibo() {
        UMAuthListener authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Logger.i("weibo login start");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Logger.i("weibo login response : " + data);
                //获取data字段数据
                String accessToken = (data == null) ? "" : data.get("access_token");
                String openId = (data == null) ? "" : data.get("uid");
                String bindKey = "";
                submitThirdPartyLogin("sina", accessToken, openId, bindKey);

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Logger.i("weibo login onError");
                String errorMsg = (t == null) ? "" : t.getMessage();
                CommonUtil.showToast(context, errorMsg);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Logger.i("weibo login onCancel");
            }
        };

        Map<String, Object> args = new HashMap<>();
        args.put("activity", SignInActivity.this);
        args.put("umAuthListener", authListener);
        Control.INSTANCE.doCommand(new WeiboLoginCommand(new WeiboAuthProvider()), args, null);
    }

    /**
     * Facebook登录
     */
    private void loginWithFacebook() {
        UMAuthListener authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Logger.i("facebook login response : " + data);
                //授权成功的回调
                //获取data字段数据
                String openId = (data == null) ? "" : data.get("uid");
                String fileUrl = (data == null) ? "" : data.get("iconurl");
                String userName = (data == null) ? "" : data.get("name");
                submitFacebookLogin(openId, fileUrl, userName);

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Logger.i("facebook login onError");
                //授权失败的回调
                String errorMsg = (t == null) ? "" : t.getMessage();
                CommonUtil.showToast(context, errorMsg);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Logger.i("facebook login onCancel");
                //授权取消的回调
            }
        };

        Map<String, Object> args = new HashMap<>();
        args.put("activity", SignInActivity.this);
        args.put("umAuthListener", authListener);
        Control.INSTANCE.doCommand(new FacebookLoginCommand(new FacebookAuthProvider()), args, null);
    }

    /**
     * 登录成功
     */
    public void onLoginSuccess(LoginUserInfoResp info) {
        // A null response leaves the user on this page. Otherwise the tokens, user and city are
        // stored first, so that the push setup and the page-reload event that follow see the new
        // login. finish then leads to onDestroy, which lowers the instance counter.
        if (info == null) {
            return;
        }

        AppInfoUtils.saveAccessToken(context, info.getAccessToken());
        AppInfoUtils.saveRefreshToken(context, info.getRefreshToken());
        UserManager.saveLoginUser(context, info);
        //城市的本地化
        CityPrefs.saveCity(context, CityCache.getCityInfo(), info);
        //刷新用户信息
        RefreshUserInfoService.setClient(new ServerApiClient(context));
        UserIdentifier ui = new UserIdentifier();
        ui.setUserId(info.getUserId());

        //刷新推送
        PushInitializer.init(context);

        //刷新
        EventBus.getDefault().post(new EventOnForcePageReload(false));

        finish();
    }

    /**
     * 勾选用户协议
     */
    public void checkAgreement() {
        if (agreeCheckBox != null) {
            agreeCheckBox.setChecked(true);
        }
    }

    /**
     * 显示错误消息
     */
    public void showError(String error) {
        // Once onDestroy has nulled the handler, late errors are dropped. If an error is already
        // showing, its pending hide is removed so the new message gets a full 2 seconds. Example:
        // errors at 0 s and 1.5 s keep the text visible until 3.5 s.
        if (handler == null) {
            return;
        }
        if (errorShowing) {
            handler.removeCallbacksAndMessages(null);
        }
        errorShowing = true;
        errorText.setText(error);
        errorText.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> {
            hideError();
        }, 2000L);
    }


    public boolean isRegisterEnabled() {
        return registerEnabled;
    }

    public boolean isAgreementChecked() {
        // A missing checkbox counts as not agreed, the same as an unticked one.
        return agreeCheckBox != null && agreeCheckBox.isChecked();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Turns off the swipe-back gesture for this page, so leaving it goes through the back
        // button or finish.
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The counter is lowered but never below 0, so an instance started without either open method
        // cannot push it negative.
        SignInActivity.activeInstances = (SignInActivity.activeInstances >= 1) ? (SignInActivity.activeInstances - 1) : 0;

        // Releases the SMS view. The handler is then cleared and nulled, so a pending hide does
        // not run after destruction and showError returns early.
        if (smsLoginView != null) {
            smsLoginView.release();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the config each time the page resumes, as well as the load from initData.
        loadAppConfig();
    }

    /**
     * 开启焦点
     */
    public void showFocusKeyboard(View view) {

        // The view is made focusable first because requestFocus does not give focus to a view that
        // is not focusable. The keyboard is then shown for it.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.requestFocus();
        view.findFocus();
        KeyboardUtil.showKeyboard(view);
    }

    public void hideFocusKeyboard(View view) {
        // Reverses showFocusKeyboard: it drops focus, makes the view unfocusable so it cannot take
        // focus back on touch, and hides the keyboard.
        view.clearFocus();
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        KeyboardUtil.hideKeyboard(view);

    }


    public void refreshText() {
        TextSiteConfigResp textModel = LanguagePrefs.getSiteConfig(context);
        // Without a site config the views keep their layout text. privacyText keeps the resource
        // string from onCreate, and the agreement links are built from it.
        if (textModel == null) {
            setupAgreementText();
            return;
        }

        // When a site config exists, its texts replace the layout text in both forms, the
        // quick-login label and the platform adapter.
        passwordLoginView.applyTextConfig(textModel);

        smsLoginView.applyTextConfig(textModel);

        quickLoginText.setText(textModel.getTextQuickLogin());


        thirdPlatformAdapter.applyTextConfig(textModel);

        // The agreement text is taken from the site config and the links are rebuilt from it. If
        // that text is empty, setupAgreementText returns early and the old agreement text stays.
        privacyText = textModel.getTextAgreePrivacyAndProtocol();
        setupAgreementText();

    }

}
