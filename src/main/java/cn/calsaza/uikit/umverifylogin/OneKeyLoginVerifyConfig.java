/*
 * Configures the one-key login authorization page for the verify SDK and drives the controls on
 * its custom layout. The constructor reads agreement links from the cached app config.
 * configAuthPage registers the layout and the UI settings, and the SDK later calls initView with
 * the inflated view, which captures the hint text and the progress bar. onResume refreshes the
 * server config, and that refresh decides what the register button does. The loading and hint
 * methods do nothing until initView has run, and showLoginHint also needs setHandler to have been
 * called first.
 */
package cn.calsaza.uikit.umverifylogin;

import error.ApiError;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.AppInfoUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;

import api2.ServerApiClient;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.PrivacyInfo;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.login.SignInActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppConfig;

import callback.ResultCallback;

public class OneKeyLoginVerifyConfig {
    private final String TAG = OneKeyLoginVerifyConfig.class.getSimpleName();

    // 上下文对象
    private Context context;
    // 登录页面
    private OneKeyLoginActivity activity;
    // 一键登录接口
    private UMVerifyHelper authHelper;

    /**
     * True while a hint is on screen and its hide task is still pending, so that a newer hint can
     * cancel the older timer first.
     */
    private boolean showLoginHint = false;
    /**
     * Assigned only in initView, so it stays null until the SDK has created the custom layout; the
     * methods that use it check for null.
     */
    private TextView loginHintTV;
    private ProgressBar loginLoadingPB;
    /**
     * Filled once in the constructor; configAuthPage uses no more than the first two entries.
     */
    private List<PrivacyInfo> privacyInfoList;
    /**
     * Package-private and false until a refreshAppConfig success sets it; while it is false, a tap
     * on register shows the register-off hint instead.
     */
    boolean isTurnOnRegister;
    private String registerOffHintModel;

    /**
     * Keeps the application context rather than the activity for resources and config lookups,
     * while the activity itself is still used for closing and navigation.
     */
    public OneKeyLoginVerifyConfig(OneKeyLoginActivity activity, UMVerifyHelper authHelper) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.authHelper = authHelper;
        registerOffHintModel = context.getString(R.string.register_off_hint);

        privacyInfoList = new ArrayList<>();
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);

        JsonElement jsonElement = null;
        if(appConfigModel != null){
            jsonElement = appConfigModel.getPrivacyJsonElement();
        }

        // Only an object-shaped element is parsed; a null config, a missing element, JSON null or
        // an array all leave the list empty, and then configAuthPage sets no app privacy links.
        if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            for (Map.Entry<String, JsonElement> jsonElementEntry : jsonObject.entrySet()) {
                String name = jsonElementEntry.getKey();

                // 隐私政策和注册协议
                if(name.equals("用户注册协议") || name.equals("隐私政策")){
                    // Reads the value again by name from the whole element rather than from the
                    // entry.
                    String url = JsonUtils.getJsonPrimitiveString(jsonElement, name);
                    privacyInfoList.add(new PrivacyInfo(name, url));
                }
            }
        }

    }

    /**
     * Called from the layout delegate's onViewCreated inside configAuthPage; it wires the button
     * actions and keeps the hint and progress views for later calls.
     */
    private void initView(View rootView) {
        // 返回按钮
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> {
            if (activity != null) {
                activity.closeOneKeyLogin();
            }
        });

        // 授权页logo
        ImageView ivLogo = rootView.findViewById(R.id.iv_logo_left);
        // Loads the logo from a server URL built on the configured base URL, drawn 70 by 70 with
        // all corners rounded.
        ImageLoader.loadRoundedImage(context, AppConfig.getInstance().getBaseUrl() + "/include/json.php?action=getSystemLogo"
                , 70, 70, 16f, RoundedCornersTransformation.CornerType.ALL
                , 21, -1, ivLogo);

        // 注册
        TextView tvRegister = rootView.findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(v -> {
            // The fast-click check drops repeated taps so the target screen is not opened twice.
            if (CommonUtil.isFastClick(tvRegister)) {
                return;
            }

            // Reads the flag set by the latest successful config refresh; before that succeeds the
            // user sees the register-off hint.
            if (isTurnOnRegister) {
                LoadActivity.open(activity, AppConfig.getInstance().getBaseUrl() + "/register.html");
            }else {
                showLoginHint(registerOffHintModel);
            }
        });

        // 其他登录方式
        TextView tvOtherLogin = rootView.findViewById(R.id.tv_other_login);
        tvOtherLogin.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(tvOtherLogin)) {
                return;
            }
            if (activity != null) {
                // The one-key page is closed before the sign-in screen opens, so the two are not
                // stacked.
                activity.closeOneKeyLogin();
                SignInActivity.open(activity);
            }
        });

        // 隐私提示信息
        loginHintTV = rootView.findViewById(R.id.tv_login_hint);

        // 一键登录加载进度条
        loginLoadingPB = rootView.findViewById(R.id.pb_login);
    }

    /**
     * Fetches the app config asynchronously; on success it caches the model and recomputes the
     * register flag, with a null model giving false, while a failure leaves both the cache and the
     * flag as they were.
     */
    private void refreshAppConfig() {
        new ServerApiClient(context).getAppConfig(new ResultCallback<AppConfigModel, ApiError>() {
            @Override
            public void onSuccess(AppConfigModel configModel) {
                AppInfoUtils.setAppConfig(context, configModel);
                isTurnOnRegister = configModel != null && configModel.isTurnOnRegister();
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * Clears any XML and view configs registered earlier before adding the new ones.
     */
    public void configAuthPage() {
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();

        // 设置屏幕方向
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        authHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                // 自定义授权页布局
                .setLayout(R.layout.view_verify_auth, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        initView(view);
                    }
                })
                .build());

        UMAuthUIConfig.Builder uiConfigBuilder = new UMAuthUIConfig.Builder();
        // The first entry fills privacy slot one and the second fills slot two, each wrapped in
        // 《》; any further entries are ignored, and an empty list sets neither slot.
        if(!privacyInfoList.isEmpty()){
            PrivacyInfo privacyInfo = privacyInfoList.get(0);
            uiConfigBuilder.setAppPrivacyOne("《" + privacyInfo.getName() + "》", privacyInfo.getUrl());

            if (privacyInfoList.size() >= 2) {
                privacyInfo = privacyInfoList.get(1);
                uiConfigBuilder.setAppPrivacyTwo("《" + privacyInfo.getName() + "》", privacyInfo.getUrl());
            }
        }

        // The sizes and offsets are passed to the SDK as they stand; setPrivacyState(false) makes
        // the agreement checkbox start unchecked.
        authHelper.setAuthUIConfig(uiConfigBuilder
                // 导航栏隐藏
                .setNavHidden(true)
                // logo隐藏
                .setLogoHidden(true)
                // slogan隐藏
                .setSloganHidden(true)
                // 切换按钮隐藏
                .setSwitchAccHidden(true)
                // 协议勾选框默认状态
                .setPrivacyState(false)
                // 勾选框显示
                .setCheckboxHidden(false)
                // logo类型图标使用亮色类型图片
                .setLightColor(true)
                // 设置状态栏颜色
                .setStatusBarColor(Color.TRANSPARENT)
                // 状态栏UI标志
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                // 网页字体大小
                .setWebNavTextSize(20)
                // 手机号码
                .setNumberSize(26)
                .setNumFieldOffsetY(186)
                .setNumberColor(Color.BLACK)
                // 登录按钮
                .setLogBtnOffsetY(254)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(16)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnHeight(44)
                .setLogBtnMarginLeftAndRight(53)
                // 登录按钮背景
                .setLogBtnBackgroundPath("shape_verify_one_key_login_bg")
                // 设置协议选择框宽高
                .setCheckBoxWidth(20)
                .setCheckBoxHeight(20)
                // 设置协议选择框图标
                .setUncheckedImgPath("img_verify_privacy_uncheck_bg")
                .setCheckedImgPath("img_verify_privacy_check_bg")

                // 隐私条款
                .setProtocolGravity(Gravity.START | Gravity.TOP)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyBefore("登录即代表您已阅读并同意")
                .setAppPrivacyColor(Color.parseColor("#FF999999"), Color.parseColor("#FF000000"))
                .setPrivacyTextSize(12)
                .setPrivacyMargin(26)
                // 授权页和元素现实方向
                .setScreenOrientation(screenOrientation)
                // 授权页进入和退出动画
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("", "out_activity")
                // 协议界面
                .setProtocolAction("cn.calsaza.uikit.protocolWeb")
                // 登录按钮吐司提示
                .setLogBtnToastHidden(false)
                .create());
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoading() {
        // Null before initView has run, in which case there is nothing to hide.
        if (loginLoadingPB == null) {
            return;
        }
        loginLoadingPB.setVisibility(View.GONE);
    }

    public void onResume() {
        // Runs on every resume, so the register behaviour follows the latest server setting.
        refreshAppConfig();
    }

    // 退出授权页面
    public void quitLoginPage() {
        authHelper.quitLoginPage();
    }

    /**
     * 页面销毁，移除一键登录SDK资源
     */
    public void release() {
        // Clears both SDK listeners and the two custom configs that configAuthPage added.
        authHelper.setAuthListener(null);
        authHelper.setUIClickListener(null);
        authHelper.removeAuthRegisterViewConfig();
        authHelper.removeAuthRegisterXmlConfig();
    }

    /**
     * Needed by showLoginHint both to post the delayed hide and to cancel a pending one; it must
     * be set before any hint is shown.
     */
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 显示登录加载对话框
     */
    public void showLoading() {
        if (loginLoadingPB == null) {
            return;
        }
        loginLoadingPB.setVisibility(View.VISIBLE);
    }

    /**
     * 显示登录提示文字，两秒后隐藏
     *
     * @param msg 要显示的文字
     */
    public void showLoginHint(String msg) {
        // Empty text or an unbound view returns before the handler is touched.
        if (TextUtils.isEmpty(msg) || loginHintTV == null) {
            return;
        }
        if (showLoginHint) {
            // removeCallbacksAndMessages(null) drops everything pending on this handler, not only
            // the earlier hide task.
            handler.removeCallbacksAndMessages(null);
        }
        showLoginHint = true;
        loginHintTV.setText(msg);
        loginHintTV.setVisibility(View.VISIBLE);
        // Example: a hint shown at 0 ms and another at 1500 ms cancels the first timer, so the
        // view hides at 3500 ms.
        handler.postDelayed(() -> {
            if (loginHintTV != null) {
                loginHintTV.setVisibility(View.GONE);
            }
            showLoginHint = false;
        }, 2000);
    }

}
