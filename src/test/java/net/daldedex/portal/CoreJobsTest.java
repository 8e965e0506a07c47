package net.daldedex.portal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.Manifest;
import android.app.IntentService;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.umeng.umverify.UMVerifyHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import api2.ServerApiClient;
import app.helper.SkinPreferences;
import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.CheckGenuineErrorDialogFragment;
import cn.calsaza.uikit.base.OfflineActivity;
import cn.calsaza.nativeui.common.event.EventOnPayFailed;
import cn.calsaza.nativeui.common.event.EventOnPaySuccess;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.uikit.ui.permission.PermissionNeverAskHintDialogFragment;
import app.praise.ExpirableValue;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.home.HomeAFragment;
import cn.calsaza.uikit.ui.home.dialog.SystemAnnounceDialogFragment;
import cn.calsaza.uikit.ui.home.dialog.ToggleCityDialogFragment;
import cn.calsaza.uikit.ui.home.SearchActivity;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.news.NewsDetailActivity;
import cn.calsaza.uikit.ui.pdf.PdfViewerActivity;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.message.MessageFragment;
import cn.calsaza.uikit.ui.mine.MineFragment;
import cn.calsaza.uikit.ui.news.NewsHomeFragment;
import cn.calsaza.uikit.ui.splash.SplashActivity;
import cn.calsaza.uikit.ui.update.UpdateDialogFragment;
import cn.calsaza.uikit.service.NetworkService;
import cn.calsaza.uikit.service.RefreshUserInfoService;
import net.daldedex.portal.wxapi.WXEntryActivity;
import net.daldedex.portal.wxapi.WXPayEntryActivity;
import cn.calsaza.uikit.ui.widget.NavPublishView;
import cn.calsaza.uikit.ui.widget.bar.ModuleNavCenterItemView;
import cn.calsaza.uikit.umverifylogin.OneKeyLoginActivity;
import res.IdRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The core jobs (launch, home, city, sign-in, update, web pages, push, offline, permissions,
 * licence) run from the app's own pages against the stand-in portal server.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    private static final File DATA = new File("src/test/resources/portal");

    private AppDriver app;
    private Context context;

    @Before
    public void setUp() throws IOException {
        app = new AppDriver(DATA);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Keeps the payment results the app tells its pages of. */
    public static class PayEvents {
        final List<EventOnPaySuccess> paid = new ArrayList<>();
        final List<EventOnPayFailed> failed = new ArrayList<>();

        @Subscribe
        public void onPaid(EventOnPaySuccess event) {
            paid.add(event);
        }

        @Subscribe
        public void onFailed(EventOnPayFailed event) {
            failed.add(event);
        }
    }

    /** A user signed in at the given time: account, tokens (stamped then) and user id stored. */
    private void signedIn(String userId, long when) {
        UserManager.saveLoginUser(context, new Gson().fromJson("{\"userId\":\"" + userId + "\"}", LoginUserInfoResp.class));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("AppInfoUtils.requestAccessToken", new Gson().toJson(new ExpirableValue("access-" + userId, when)))
                .putString("AppInfoUtils.requestRefreshToken", new Gson().toJson(new ExpirableValue("refresh-" + userId, when)))
                .apply();
        app.run(300);
    }

    /**
     * Runs one of the app's background services as Android does: created on the main thread, its
     * work on a worker thread of its own; returns that thread.
     */
    private Thread runAppService(Class<? extends IntentService> type) throws Exception {
        if (type == RefreshUserInfoService.class) {
            RefreshUserInfoService.start(context, new ServerApiClient(context));
        } else {
            NetworkService.start(context);
        }
        Intent intent = new Intent(context, type);
        IntentService service = Robolectric.buildIntentService(type, intent).create().get();
        Method work = type.getDeclaredMethod("onHandleIntent", Intent.class);
        work.setAccessible(true);
        Thread worker = new Thread(() -> {
            try {
                work.invoke(service, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        worker.start();
        return worker;
    }

    /** The intent WeChat sends back to the app: the command type, its fields and the SDK's checksum. */
    private static Intent fromWeChat(int command, Bundle fields) {
        String content = "weixin://sendreq";
        int sdkVersion = 0x27000d00;
        Intent intent = new Intent().putExtras(fields);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", command);
        return intent;
    }

    /** A link the user tapped on a web page. */
    private static WebResourceRequest tapped(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    /** The last intent with the given action the app started, or null. */
    private Intent lastStarted(String action) {
        List<Intent> started = app.startedIntents();
        for (int i = started.size() - 1; i >= 0; i--) {
            if (action.equals(started.get(i).getAction())) {
                return started.get(i);
            }
        }
        return null;
    }

    /** Keeps the city choices the app tells its pages of. */
    public static class CityEvents {
        final List<EventOnSelectCity> events = new ArrayList<>();

        @Subscribe
        public void onSelectCity(EventOnSelectCity event) {
            events.add(event);
        }
    }

    /** A returning user: privacy agreed, app config, texts, skin and city stored by an earlier launch. */
    private void returningUser(String skin) throws IOException {
        assertTrue(app.storeAppConfig());
        AppInfoUtils.setShowPrivacy(context, true);
        AppInfoUtils.setVersionName(context, CommonUtil.getVersionName(context));
        SkinPreferences.setSkin(context, skin);
        SiteCityUtils.saveCityId(context, "1");
        SiteCityUtils.saveCityName(context, "示例市");
        SiteCityUtils.saveDomain(context, app.baseUrl());
    }

    /** The home page as the splash opens it for a returning user. */
    private HomeActivity openHome(String skin) throws IOException {
        returningUser(skin);
        Intent intent = new Intent();
        intent.putExtra("cn.calsaza.uikit.ui.home.openType", 1);
        intent.putExtra("cn.calsaza.uikit.ui.home.specifyUrl", "");
        intent.putExtra("cn.calsaza.uikit.ui.home.homeSkin", skin);
        return app.start(HomeActivity.class, intent);
    }

    private boolean shows(String text) {
        return app.visibleTexts().contains(text);
    }

    private Fragment shownFragment(FragmentActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() != 0 && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /** The view with the given id in the shown dialog of the given class. */
    private <T extends View> T dialogView(Class<? extends DialogFragment> dialog, int id) {
        return app.shownDialog(dialog).getDialog().findViewById(id);
    }

    /** The URL the web view on the front page last loaded. */
    private String loadedUrl() {
        WebView webView = app.view(WebView.class);
        return webView == null ? null : shadowOf(webView).getLastLoadedUrl();
    }

    /** The error line the sign-in page shows, or null. */
    private String shownError() {
        TextView error = app.view(IdRes.tv_error);
        return error == null || error.getText().length() == 0 ? null : error.getText().toString();
    }

    /** Taps the bottom tab of that name (the home's function icons may carry the same name). */
    private void tapTab(HomeActivity home, String name) {
        ArrayList<View> found = new ArrayList<>();
        home.findViewById(R.id.bottom_nav_bar).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        View target = found.get(0);
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private Fragment shownTab(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() != 0 && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    // C1: privacy agreed, guide skipped, then the home page; config and texts stored.
    @Test
    public void launchAgreesGuidesAndOpensHome() {
        app.start(SplashActivity.class, new Intent());
        assertTrue(app.runUntil(() -> app.click("Agree"), 5000));
        assertTrue(AppInfoUtils.isPrivacyShown(context));
        assertTrue(app.runUntil(() -> app.click("Skip"), 5000));
        assertTrue(app.runUntil(() -> app.page(HomeActivity.class) != null, 5000));
        assertNull(app.page(SplashActivity.class));
        assertEquals("skin1", AppInfoUtils.getAppConfig(context).getHomeSkin());
        assertTrue(LanguagePrefs.getMultiLanguageJson(context).contains("Con tool market"));
        // a first run with no city asks for one over the home page
        assertTrue(app.runUntil(() -> app.front() instanceof CitySelectActivity, 5000));
        assertTrue(app.runUntil(() -> app.click("示例市"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity && shows("示例城市举办春季运动会"), 5000));
        assertEquals("示例市", SiteCityUtils.getCityName(context));
    }

    // C1/C6 rule: backing out of the first city list keeps the city the server marks as default.
    @Test
    public void backingOutOfTheFirstCityListKeepsTheDefaultCity() {
        app.start(SplashActivity.class, new Intent());
        assertTrue(app.runUntil(() -> app.click("Agree"), 5000));
        assertTrue(app.runUntil(() -> app.click("Skip"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof CitySelectActivity && shows("样板县"), 5000));
        app.front().onBackPressed();
        assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity && shows("示例城市举办春季运动会"), 5000));
        assertEquals("示例市", SiteCityUtils.getCityName(context));
        assertEquals("1", SiteCityUtils.getCityId(context));
    }

    // C1 rule: disagreeing still opens the home page, in basic mode with a way back to agreeing.
    @Test
    public void privacyDisagreeOpensHomeInBasicMode() {
        app.start(SplashActivity.class, new Intent());
        assertTrue(app.runUntil(() -> app.click("Disagree"), 5000));
        assertFalse(AppInfoUtils.isPrivacyShown(context));
        assertTrue(app.runUntil(() -> app.click("Skip"), 5000));
        assertTrue(app.runUntil(() -> app.page(HomeActivity.class) != null, 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof CitySelectActivity, 5000));
        assertTrue(app.runUntil(() -> app.click("示例市"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity
                && app.click("Turn on all features"), 5000));
        assertTrue(app.runUntil(() -> app.click("Agree"), 5000));
        assertTrue(AppInfoUtils.isPrivacyShown(context));
        assertTrue(app.runUntil(() -> !shows("Turn on all features"), 5000));
    }

    // C2: the bottom tabs come from the server; each opens its page; back twice leaves.
    @Test
    public void bottomTabsSwitchPagesAndBackTwiceExits() throws IOException {
        HomeActivity home = openHome("skin1");
        assertTrue(app.runUntil(() -> shows("资讯") && shows("我的"), 5000));
        assertTrue(shownTab(home) instanceof HomeAFragment);
        tapTab(home, "资讯");
        assertTrue(app.runUntil(() -> shownTab(home) instanceof NewsHomeFragment, 5000));
        tapTab(home, "消息");
        assertTrue(app.runUntil(() -> shownTab(home) instanceof MessageFragment, 5000));
        tapTab(home, "我的");
        assertTrue(app.runUntil(() -> shownTab(home) instanceof MineFragment, 5000));
        tapTab(home, "首页");
        assertTrue(app.runUntil(() -> shownTab(home) instanceof HomeAFragment, 5000));

        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    // C2 rule: seven tabs with the publish tab in the middle are all shown, publish in the middle.
    @Test
    public void sevenTabsWithPublishInTheMiddleAreAllShown() throws IOException {
        File data = AppDriver.copyOf(DATA);
        Path tabs = data.toPath().resolve("siteConfig/appTabbar.json");
        String tab = "{\"id\": %d, \"name\": \"%s\", \"code\": \"\", \"pageUrl\": \"{{base}}/%s.html\", "
                + "\"selectedImageUrl\": \"\", \"unselectedImageUrl\": \"\", \"fabu\": false, \"message\": false},\n    {";
        Files.write(tabs, new String(Files.readAllBytes(tabs), StandardCharsets.UTF_8)
                .replace("{\n      \"id\": 3,", String.format(tab, 6, "视频频道", "video") + "\n      \"id\": 3,")
                .replace("{\n      \"id\": 5,", String.format(tab, 7, "便民服务", "service") + "\n      \"id\": 5,")
                .getBytes(StandardCharsets.UTF_8));
        app.close();
        app = new AppDriver(data);
        openHome("skin1");
        assertTrue(app.runUntil(() -> shows("视频频道") && shows("便民服务"), 5000));
        ViewGroup items = (ViewGroup) app.view(ModuleNavCenterItemView.class).getParent();
        assertEquals(7, items.getChildCount());
        assertTrue(items.getChildAt(3) instanceof ModuleNavCenterItemView);
    }

    // C21: the licence check refuses; its dialog stands over every page but the splash.
    @Test
    public void licenceRefusalShowsOverEveryPageButSplash() throws IOException {
        app.start(SplashActivity.class, new Intent());
        app.run(1500);
        assertNull(app.shownDialog(CheckGenuineErrorDialogFragment.class));

        openHome("skin1");
        assertTrue(app.runUntil(() -> app.shownDialog(CheckGenuineErrorDialogFragment.class) != null, 5000));
        assertTrue(shows("This app is not licensed for this site: the stand-in portal server refuses every app-key check"));
        assertTrue(app.front() instanceof HomeActivity);

        SearchActivity.open(app.front());
        assertTrue(app.runUntil(() -> app.front() instanceof SearchActivity
                && app.shownDialog(CheckGenuineErrorDialogFragment.class) != null, 5000));
    }

    // C4: a native module opens its own home page; another opens its web page.
    @Test
    public void moduleHomeIsNativeOrWeb() throws IOException {
        HomeActivity home = openHome("skin1");
        ModuleActivity.launchModule(home, "article", app.baseUrl() + "/article");
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity
                && shownFragment((ModuleActivity) app.front()) instanceof NewsHomeFragment, 5000));
        app.front().finish();
        ModuleActivity.launchModule(app.page(HomeActivity.class), "paper", app.baseUrl() + "/paper");
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity
                && (app.baseUrl() + "/paper?appIndex=1").equals(loadedUrl()), 5000));
    }

    // C5: hot searches from the server; a tap searches the site on its web page.
    @Test
    public void siteSearchOpensTheSearchPage() throws IOException {
        returningUser("skin1");
        app.start(SearchActivity.class, new Intent());
        assertTrue(app.runUntil(() -> shows("二手手机"), 5000));
        app.click("二手手机");
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity && loadedUrl() != null, 5000));
        assertEquals(app.baseUrl() + "/siteSearch.html?keywords=二手手机", loadedUrl());
        app.front().finish();
        assertTrue(app.runUntil(() -> app.front() instanceof SearchActivity, 5000));
        app.view(EditText.class).setText("手机");
        assertTrue(app.runUntil(() -> shows("Search related results with 手机"), 5000));
    }

    // C10: username and password sign in: tokens and user stored, page closed.
    @Test
    public void passwordSignInStoresTheUser() throws IOException {
        returningUser("skin1");
        SignInActivity page = app.start(SignInActivity.class, new Intent());
        ((CheckBox) app.view(IdRes.cb_agree)).setChecked(true);
        ((EditText) app.view(IdRes.et_username)).setText("demo");
        ((EditText) app.view(IdRes.et_password)).setText("demo123");
        app.view(IdRes.tv_sign_in).performClick();
        assertTrue(app.runUntil(page::isFinishing, 5000));
        assertEquals("10001", UserManager.getCurrentUserId(context));
        assertEquals("sample-access-token", AppInfoUtils.getAccessTokenString(context));
        assertEquals("sample-refresh-token", AppInfoUtils.getRefreshTokenString(context));
    }

    // C10 rule: the password field is typed as a password, so the keyboard neither offers nor learns it.
    @Test
    public void passwordFieldIsTypedAsAPassword() throws IOException {
        returningUser("skin1");
        app.start(SignInActivity.class, new Intent());
        int type = ((EditText) app.view(IdRes.et_password)).getInputType();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                type & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));
    }

    // C10 rule: a wrong password shows the server's own text and signs nobody in.
    @Test
    public void wrongPasswordShowsTheServersText() throws IOException {
        returningUser("skin1");
        SignInActivity page = app.start(SignInActivity.class, new Intent());
        ((CheckBox) app.view(IdRes.cb_agree)).setChecked(true);
        ((EditText) app.view(IdRes.et_username)).setText("demo");
        ((EditText) app.view(IdRes.et_password)).setText("wrong");
        app.view(IdRes.tv_sign_in).performClick();
        assertTrue(app.runUntil(() -> shows("账号或密码错误"), 5000));
        assertFalse(page.isFinishing());
        assertEquals("", UserManager.getCurrentUserId(context));
    }

    // C11: SMS sign-in: the code is sent, the countdown runs, the code signs in.
    @Test
    public void smsSignInSendsCodeCountsDownAndSignsIn() throws IOException {
        returningUser("skin1");
        SignInActivity page = app.start(SignInActivity.class, new Intent());
        ((CheckBox) app.view(IdRes.cb_agree)).setChecked(true);
        app.view(IdRes.tv_sms_login).performClick();
        assertTrue(app.runUntil(() -> app.view(IdRes.et_phone) != null, 5000));
        ((EditText) app.view(IdRes.et_phone)).setText("13800138000");
        TextView send = app.view(IdRes.tv_send_code);
        send.performClick();
        assertTrue(app.runUntil(() -> "Retry in 60 s".contentEquals(send.getText()), 5000));
        assertTrue(app.runUntil(() -> "Retry in 59 s".contentEquals(send.getText()), 5000));
        ((EditText) app.view(IdRes.et_verify_code)).setText("123456");
        app.view(IdRes.tv_login).performClick();
        assertTrue(app.runUntil(page::isFinishing, 5000));
        assertEquals("10002", UserManager.getCurrentUserId(context));
        assertEquals("sms-access-token", AppInfoUtils.getAccessTokenString(context));
    }

    // C11 rule: a second tap while the code is on its way sends no second one; the countdown keeps one second a step.
    @Test
    public void smsSecondTapWhileSendingKeepsOneCountdown() throws IOException {
        returningUser("skin1");
        app.start(SignInActivity.class, new Intent());
        app.view(IdRes.tv_sms_login).performClick();
        assertTrue(app.runUntil(() -> app.view(IdRes.et_phone) != null, 5000));
        ((EditText) app.view(IdRes.et_phone)).setText("13800138000");
        TextView send = app.view(IdRes.tv_send_code);
        send.performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the double-tap guard, the reply not yet read
        send.performClick();
        assertTrue(app.runUntil(() -> "Retry in 60 s".contentEquals(send.getText()), 5000));
        app.advance(5000);
        assertEquals("Retry in 55 s", send.getText().toString());
    }

    // C11 rule: an empty or invalid phone number shows its hint and sends nothing.
    @Test
    public void smsSignInChecksThePhoneNumber() throws IOException {
        returningUser("skin1");
        app.start(SignInActivity.class, new Intent());
        app.view(IdRes.tv_sms_login).performClick();
        assertTrue(app.runUntil(() -> app.view(IdRes.et_phone) != null, 5000));
        app.view(IdRes.tv_send_code).performClick();
        assertTrue(app.runUntil(() -> "Please input phone number".equals(shownError()), 5000));
        app.run(1200);
        ((EditText) app.view(IdRes.et_phone)).setText("12345");
        app.view(IdRes.tv_send_code).performClick();
        assertTrue(app.runUntil(() -> "Please input correct phone number".equals(shownError()), 5000));
        assertEquals("Receive verify code", ((TextView) app.view(IdRes.tv_send_code)).getText().toString());
    }

    // C12: sign-in through another platform reports the stand-in's failure.
    @Test
    public void thirdPartySignInReportsFailure() throws IOException {
        returningUser("skin1");
        app.start(SignInActivity.class, new Intent());
        ((CheckBox) app.view(IdRes.cb_agree)).setChecked(true);
        RecyclerView platforms = app.view(IdRes.rv_third_platform);
        assertTrue(app.runUntil(() -> platforms.getAdapter().getItemCount() == 5 && platforms.getChildCount() == 5, 5000));
        platforms.getChildAt(0).performClick();
        assertTrue(app.runUntil(() -> "WEIXIN is not installed".equals(ShadowToast.getTextOfLatestToast()), 5000));
        platforms.getChildAt(1).performClick();
        assertTrue(app.runUntil(() -> "QQ is not installed".equals(ShadowToast.getTextOfLatestToast()), 5000));
        platforms.getChildAt(2).performClick();
        assertTrue(app.runUntil(() -> "SINA is not installed".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("", UserManager.getCurrentUserId(context));
    }

    /** Restarts the app on a copy of the data whose app config has the given switch turned on. */
    private File withSwitchOn(String name) throws IOException {
        File data = AppDriver.copyOf(DATA);
        Path config = data.toPath().resolve("siteConfig/appConfig.json");
        String json = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        json = json.contains("\"" + name + "\"") ? json.replace("\"" + name + "\": \"0\"", "\"" + name + "\": \"1\"")
                : json.replaceFirst("\\{", "{\"" + name + "\": \"1\", ");
        Files.write(config, json.getBytes(StandardCharsets.UTF_8));
        app.close();
        app = new AppDriver(data);
        return data;
    }

    // C13: with one-key sign-in on, signing in checks the carrier first: the carrier's token signs
    // the user in through the server and the page closes; without a carrier the password page opens.
    @Test
    public void oneKeySignInSignsInWithTheCarriersToken() throws IOException {
        File data = withSwitchOn("umeng_phoneLoginState");
        Files.write(data.toPath().resolve("member/oneKeyLogin@token=carrier-token.json"),
                "{\"state\": 100, \"info\": {\"userId\": \"10001\", \"accessToken\": \"one-key-access\", \"refreshToken\": \"one-key-refresh\"}}"
                        .getBytes(StandardCharsets.UTF_8));
        HomeActivity home = openHome("skin1");
        BaseActivity.openSignIn(home);
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 5000));
        app.front().finish();
        UMVerifyHelper.setTestToken("carrier-token");
        try {
            BaseActivity.openSignIn(home);
            assertTrue(app.runUntil(() -> "10001".equals(UserManager.getCurrentUserId(context)), 5000));
            assertEquals("one-key-access", AppInfoUtils.getAccessTokenString(context));
            assertTrue(app.runUntil(() -> app.front() == home, 5000));
            assertTrue(app.startedIntents().stream().anyMatch(intent -> intent.getComponent() != null
                    && OneKeyLoginActivity.class.getName().equals(intent.getComponent().getClassName())));
        } finally {
            UMVerifyHelper.setTestToken(null);
        }
    }

    // C6: the city list comes from the server; a tap saves the city, tells the pages and closes.
    @Test
    public void chooseCitySavesItAndTellsThePages() throws IOException {
        HomeActivity home = openHome("skin1");
        CityEvents listener = new CityEvents();
        List<EventOnSelectCity> events = listener.events;
        EventBus.getDefault().register(listener);
        try {
            assertTrue(app.runUntil(() -> app.click("示例市"), 5000));
            assertTrue(app.runUntil(() -> app.front() instanceof CitySelectActivity && app.click("样板县"), 5000));
            assertTrue(app.runUntil(() -> app.front() == home && shows("样板县"), 5000));
            assertEquals("样板县", SiteCityUtils.getCityName(context));
            assertEquals("2", SiteCityUtils.getCityId(context));
            assertEquals(1, events.size());
            assertEquals("样板县", events.get(0).getSiteCity().getChineseName());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    // C7: with the site's city locating on, the home page locates; the city the server matches to
    // the located place is offered, and confirming saves it.
    @Test
    public void suggestedCitySwitchSavesTheCity() throws IOException {
        withSwitchOn("site_city_auto_location");
        AMapLocationClient.setLastLocation(new AMapLocation(30.2741, 120.1551, "样板省", "样板县", "中心区", "样板路 8 号", ""));
        try {
            openHome("skin1");
            assertTrue(app.runUntil(() -> app.shownDialog(ToggleCityDialogFragment.class) != null && shows("样板县"), 5000));
            dialogView(ToggleCityDialogFragment.class, R.id.confirmButton).performClick();
            assertTrue(app.runUntil(() -> app.shownDialog(ToggleCityDialogFragment.class) == null, 5000));
            assertEquals("样板县", SiteCityUtils.getCityName(context));
        } finally {
            AMapLocationClient.setLastLocation(null);
        }
    }

    // C8: the system announcement shows on the home page; its detail opens the web page.
    @Test
    public void systemAnnouncementOpensItsDetail() throws IOException {
        openHome("skin1");
        assertTrue(app.runUntil(() -> app.shownDialog(SystemAnnounceDialogFragment.class) != null, 5000));
        WebView content = dialogView(SystemAnnounceDialogFragment.class, R.id.webView);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("这是示例城市门户的系统公告"));
        dialogView(SystemAnnounceDialogFragment.class, R.id.detailButton).performClick();
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/notice.html?id=1", loadedUrl());
    }

    // C8 rule: once closed, the announcement stays away for a day.
    @Test
    public void systemAnnouncementShowsOnceADay() throws IOException {
        HomeActivity home = openHome("skin1");
        assertTrue(app.runUntil(() -> app.shownDialog(SystemAnnounceDialogFragment.class) != null, 5000));
        dialogView(SystemAnnounceDialogFragment.class, R.id.closeButton).performClick();
        assertTrue(app.runUntil(() -> app.shownDialog(SystemAnnounceDialogFragment.class) == null, 5000));
        // the home's own requests answer before it closes
        assertTrue(app.answerRequests());
        home.finish();
        openHome("skin1");
        app.run(1500);
        assertNull(app.shownDialog(SystemAnnounceDialogFragment.class));
    }

    // C9: the middle button opens quick publish; an item asks a visitor to sign in first and
    // opens its publish page for a signed-in user.
    @Test
    public void quickPublishAsksForSignInThenOpensThePage() throws IOException {
        openHome("skin1");
        assertTrue(app.runUntil(() -> app.view(ModuleNavCenterItemView.class) != null, 5000));
        app.view(ModuleNavCenterItemView.class).performClick();
        assertTrue(app.runUntil(() -> shows("发布二手"), 5000));
        app.click("发布二手");
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 5000));
        ((CheckBox) app.view(IdRes.cb_agree)).setChecked(true);
        ((EditText) app.view(IdRes.et_username)).setText("demo");
        ((EditText) app.view(IdRes.et_password)).setText("demo123");
        app.view(IdRes.tv_sign_in).performClick();
        assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity, 5000));
        app.run(500);
        app.click("发布二手");
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/info/fabu.html", loadedUrl());
    }

    // C9 rule: the middle button tapped again while quick publish slides out opens it again.
    @Test
    public void quickPublishTappedAgainWhileClosingOpensAgain() throws IOException {
        openHome("skin1");
        assertTrue(app.runUntil(() -> app.view(ModuleNavCenterItemView.class) != null, 5000));
        app.view(ModuleNavCenterItemView.class).performClick();
        assertTrue(app.runUntil(() -> shows("发布二手"), 5000));
        app.run(500);
        // the second tap comes while the first one's 200 ms slide-out has not yet run
        ShadowChoreographer.setPaused(true);
        app.view(ModuleNavCenterItemView.class).performClick();
        app.view(ModuleNavCenterItemView.class).performClick();
        ShadowChoreographer.setPaused(false);
        app.run(1000);
        assertTrue(shows("发布二手"));
    }

    // C9 rule: a quick-publish item the config hides shows no name and takes no tap, also on a
    // row that showed another item before the list was scrolled
    @Test
    public void quickPublishHiddenItemShowsNothingOnAReusedRow() throws IOException {
        File data = AppDriver.copyOf(DATA);
        // forty items, more than the panel shows at once, then eight that the config hides
        String item = "{\"id\": %d, \"name\": \"%s%d\", \"code\": \"info\", \"iconUrl\": \"\", "
                + "\"url\": \"{{base}}/info/fabu.html\", \"showFunc\": %b}";
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 48; i++) {
            items.add(String.format(item, i, i < 40 ? "发布" : "隐藏", i, i < 40));
        }
        Files.write(data.toPath().resolve("siteConfig/fabuJoin.json"), ("{\"state\": 100, \"info\": {\"title\": \"快速发布\", "
                + "\"showTitle\": \"1\", \"configNavList\": [" + String.join(",", items) + "], \"groupPublishNavList\": []}}")
                .getBytes(StandardCharsets.UTF_8));
        app.close();
        app = new AppDriver(data);
        openHome("skin1");
        assertTrue(app.runUntil(() -> app.view(ModuleNavCenterItemView.class) != null, 5000));
        assertTrue(app.answerRequests());
        app.view(ModuleNavCenterItemView.class).performClick();
        assertTrue(app.runUntil(() -> shows("发布0"), 5000));
        RecyclerView list = app.view(NavPublishView.class).findViewById(R.id.recycler_view);
        list.scrollBy(0, 100000);
        app.run(500);
        assertEquals(47, list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (list.getChildAdapterPosition(row) >= 40) {
                assertEquals("", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
                assertFalse(row.hasOnClickListeners());
            }
        }
    }

    // C14: a sign-in whose tokens ran out signs the user out and opens the sign-in page.
    @Test
    public void expiredSignInSignsOutAndAsksToSignInAgain() throws Exception {
        openHome("skin1");
        signedIn("10001", System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000);
        Thread worker = runAppService(RefreshUserInfoService.class);
        try {
            assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 10000));
            assertTrue(app.runUntil(() -> "".equals(UserManager.getCurrentUserId(context)), 5000));
            assertEquals("", AppInfoUtils.getAccessTokenString(context) == null ? "" : AppInfoUtils.getAccessTokenString(context));
        } finally {
            RefreshUserInfoService.stop();
            worker.join(3000);
        }
    }

    // C14 rule: a user the server reports offline (signed in elsewhere) is signed out with a hint.
    @Test
    public void offlineUserIsSignedOutWithAHint() throws Exception {
        openHome("skin1");
        signedIn("10003", System.currentTimeMillis());
        Thread worker = runAppService(RefreshUserInfoService.class);
        try {
            assertTrue(app.runUntil(() -> "Toast account offline".equals(ShadowToast.getTextOfLatestToast()), 10000));
            assertTrue(app.runUntil(() -> "".equals(UserManager.getCurrentUserId(context)), 5000));
            assertTrue(app.front() instanceof HomeActivity);
        } finally {
            RefreshUserInfoService.stop();
            worker.join(3000);
        }
    }

    // C15: a newer version on the server is offered, and closed by finger; "Upgrade immediately", by finger,
    // starts the update: once installs from the app are allowed the package is downloaded and handed to the
    // installer through the app's file provider.
    @Test
    public void appUpdateDownloadsAndInstallsThroughTheFileProvider() throws Exception {
        File data = AppDriver.copyOf(DATA);
        Path config = data.toPath().resolve("siteConfig/appConfig.json");
        Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
                .replace("\"versionName\": \"1.0.0\"", "\"versionName\": \"2.0.0\"")
                .replace("\"apkUrl\": \"\"", "\"apkUrl\": \"{{base}}/static/portal.apk\"")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(data.toPath().resolve("static_portal.apk.json"), "PK-sample-package".getBytes(StandardCharsets.UTF_8));
        app.close();
        app = new AppDriver(data);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        HomeActivity home = openHome("skin1");
        // offered as the home opens; its close icon, by finger, closes the offer; the next check offers it again
        assertTrue(app.runUntil(() -> app.shownDialog(UpdateDialogFragment.class) != null && shows("V2.0.0"), 5000));
        AppDriver.tap(dialogView(UpdateDialogFragment.class, R.id.iv_close));
        assertTrue(app.runUntil(() -> app.shownDialog(UpdateDialogFragment.class) == null, 5000));
        home.checkUpdate();
        assertTrue(app.runUntil(() -> app.shownDialog(UpdateDialogFragment.class) != null && shows("V2.0.0"), 5000));
        AppDriver.tap(dialogView(UpdateDialogFragment.class, R.id.tv_upgrade));
        assertTrue(app.runUntil(() -> lastStarted(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES) != null, 5000));
        Intent allow = lastStarted(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        shadowOf(home).receiveResult(allow, Activity.RESULT_OK, null);
        assertTrue(app.runUntil(() -> lastStarted(Intent.ACTION_VIEW) != null, 5000));
        Intent install = lastStarted(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://net.daldedex.portal.fileprovider/external_files/apk/net.daldedex.portal.apk",
                install.getData().toString());
        assertEquals("PK-sample-package", new String(Files.readAllBytes(
                new File(home.getExternalFilesDir("apk"), "net.daldedex.portal.apk").toPath()), StandardCharsets.UTF_8));
    }

    // C15: a server version with a part that has no digits is no newer than the app's, and the home opens.
    @Test
    public void versionPartWithoutDigitsOffersNoUpdate() throws Exception {
        File data = AppDriver.copyOf(DATA);
        Path config = data.toPath().resolve("siteConfig/appConfig.json");
        Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
                .replace("\"versionName\": \"1.0.0\"", "\"versionName\": \"1.0.0.beta\"").getBytes(StandardCharsets.UTF_8));
        app.close();
        app = new AppDriver(data);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        openHome("skin1");
        assertTrue(app.runUntil(() -> AppInfoUtils.getAppVersion(context) != null, 5000));
        app.run(500);
        assertTrue(app.front() instanceof HomeActivity);
        assertNull(app.shownDialog(UpdateDialogFragment.class));
    }

    // C17: a tapped push notice opens its page; a chat notice opens the chat.
    @Test
    public void pushNoticeOpensItsPage() throws IOException {
        returningUser("skin1");
        app.start(PopupPushActivity.class, new Intent()
                .putExtra("title", "示例推送").putExtra("url", app.baseUrl() + "/news.html?id=2"));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/news.html?id=2", loadedUrl());
        assertNotNull(app.page(HomeActivity.class));
    }

    // C18: WeChat opening the app with a message goes through the splash to the page it names;
    // a WeChat Pay answer is told to the paying page.
    @Test
    public void returnFromWeChatOpensThePageAndReportsPayment() throws IOException {
        returningUser("skin1");
        ShowMessageFromWX.Req open = new ShowMessageFromWX.Req();
        open.message = new WXMediaMessage();
        open.message.messageExt = app.baseUrl() + "/news.html?id=1&from=wx";
        Bundle fields = new Bundle();
        open.toBundle(fields);
        app.start(WXEntryActivity.class, fromWeChat(4, fields));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 8000));
        assertEquals(app.baseUrl() + "/news.html?id=1&from=wx", loadedUrl());

        PayEvents events = new PayEvents();
        EventBus.getDefault().register(events);
        try {
            PayResp paid = new PayResp();
            paid.errCode = 0;
            fields = new Bundle();
            paid.toBundle(fields);
            app.start(WXPayEntryActivity.class, fromWeChat(5, fields));
            PayResp refused = new PayResp();
            refused.errCode = -2;
            fields = new Bundle();
            refused.toBundle(fields);
            app.start(WXPayEntryActivity.class, fromWeChat(5, fields));
            app.run(300);
            assertEquals(1, events.paid.size());
            assertEquals(1, events.failed.size());
            assertEquals("Pay cancel", events.failed.get(0).getErrMsg());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    // C19: losing the network opens the offline page; it closes when the network is back.
    @Test
    public void offlinePageComesAndGoesWithTheNetwork() throws Exception {
        openHome("skin1");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = connectivity.getAllNetworks();
        NetworkInfo[] infos = new NetworkInfo[networks.length];
        for (int i = 0; i < networks.length; i++) {
            infos[i] = connectivity.getNetworkInfo(networks[i]);
        }
        Thread worker = runAppService(NetworkService.class);
        try {
            app.run(1500);
            assertTrue(app.front() instanceof HomeActivity);
            shadowOf(connectivity).clearAllNetworks();
            assertTrue(app.runUntil(() -> app.front() instanceof OfflineActivity, 5000));
            for (int i = 0; i < networks.length; i++) {
                shadowOf(connectivity).addNetwork(networks[i], infos[i]);
            }
            assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity, 5000));
            assertFalse(BaseActivity.pageIsOffline);
        } finally {
            NetworkService.stop();
            worker.join(3000);
        }
    }

    // C20: asking for a permission shows the hint banner; "never ask again" offers the settings.
    @Test
    public void permissionPromptShowsHintAndNeverAskOffersSettings() throws IOException {
        HomeActivity home = openHome("skin1");
        assertTrue(app.runUntil(() -> app.click("Turn on location nearby"), 5000));
        assertTrue(app.runUntil(() -> shows("Location request permission title"), 5000));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(app.runUntil(() -> app.shownDialog(PermissionNeverAskHintDialogFragment.class) != null, 5000));
        assertTrue(shows("Location request permission never ask hint"));
        dialogView(PermissionNeverAskHintDialogFragment.class, R.id.tv_go_setting).performClick();
        assertTrue(app.runUntil(() -> lastStarted(Settings.ACTION_APPLICATION_DETAILS_SETTINGS) != null, 5000));
        assertEquals("package:net.daldedex.portal", lastStarted(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).getDataString());
        assertTrue(app.runUntil(() -> !shows("Location request permission title"), 5000));
    }

    // C16: the web page loads the URL it is given; a tapped phone link goes to the dialer, a PDF
    // to the PDF viewer and an app-page link to the native page.
    @Test
    public void webPageLoadsAndRoutesItsLinks() throws Exception {
        HomeActivity home = openHome("skin1");
        assertTrue(app.signIn("9"));
        LoadActivity.open(home, app.baseUrl() + "/news.html?id=1");
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity
                && (app.baseUrl() + "/news.html?id=1").equals(loadedUrl()), 5000));
        WebView page = app.view(WebView.class);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, tapped("tel:10086")));
        assertTrue(app.runUntil(() -> lastStarted(Intent.ACTION_DIAL) != null, 5000));
        assertEquals("tel:10086", lastStarted(Intent.ACTION_DIAL).getDataString());

        // the page's album choice returns the uploaded pictures to its callback, and a pay result
        // (the order's time has run out) reaches its own
        Object bridge = shadowOf(page).getJavascriptInterface("portalApp");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "chooseAlbum", "{\"image\":true,\"albumMaxCount\":1}", "onAlbum");
        assertTrue(app.runUntil(() -> app.front() instanceof AlbumSelectActivity, 5000));
        File photo = new File(context.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        app.front().setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "ShortVideoRecordActivity.circlePathList", new ArrayList<>(Arrays.asList(photo.getPath()))));
        app.front().finish();
        assertTrue(app.runUntil(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript())
                .matches("window.onAlbum .*upload.png.*"), 5000));
        call.invoke(bridge, "pay", "{\"payParams\":{\"orderNum\":\"P1\",\"payAmount\":\"1\",\"deadline\":\"1000\"}}", "onPay");
        assertTrue(app.runUntil(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript())
                .endsWith("window.onPay(\"end_countdown\")"), 5000));

        LoadActivity.open(app.front(), app.baseUrl() + "/static/guide.pdf");
        assertTrue(app.runUntil(() -> app.front() instanceof PdfViewerActivity, 5000));
        app.front().finish();
        LoadActivity.open(app.page(LoadActivity.class), app.baseUrl() + "/article/detail.html?appPage=article&appPath=detail&appPathId=1");
        assertTrue(app.runUntil(() -> app.front() instanceof NewsDetailActivity, 5000));
    }

    // C16: a tapped message link with a text opens the messaging app with that text.
    @Test
    public void webPageMessageLinkOpensTheMessagingAppWithItsText() throws IOException {
        HomeActivity home = openHome("skin1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        LoadActivity.open(home, app.baseUrl() + "/news.html?id=1");
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity
                && (app.baseUrl() + "/news.html?id=1").equals(loadedUrl()), 5000));
        WebView page = app.view(WebView.class);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, tapped("sms:10086?body=Hello")));
        assertTrue(app.runUntil(() -> lastStarted(Intent.ACTION_SENDTO) != null, 5000));
        assertEquals("Hello", lastStarted(Intent.ACTION_SENDTO).getStringExtra("sms_body"));
    }

    // C16: a page call whose data doesn't read as the handler's model is let go; the page's next
    // call still works.
    @Test
    public void webPageCallWithUnreadableDataIsLetGo() throws Exception {
        HomeActivity home = openHome("skin1");
        LoadActivity.open(home, app.baseUrl() + "/news.html?id=1");
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity
                && (app.baseUrl() + "/news.html?id=1").equals(loadedUrl()), 5000));
        Object bridge = shadowOf(app.view(WebView.class)).getJavascriptInterface("portalApp");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "chooseAlbum", "{\"image\":true,\"albumMaxCount\":\"all\"}", "onAlbum");
        app.run(500);
        assertTrue(app.front() instanceof LoadActivity);
        call.invoke(bridge, "chooseAlbum", "{\"image\":true,\"albumMaxCount\":1}", "onAlbum");
        assertTrue(app.runUntil(() -> app.front() instanceof AlbumSelectActivity, 5000));
    }

    // C16: page settings that offer report and share add both to the page's menu, as new
    // entries after its modules.
    @Test
    public void webPageSettingsAddReportAndShareToItsMenu() throws Exception {
        HomeActivity home = openHome("skin1");
        LoadActivity.open(home, app.baseUrl() + "/news.html?id=1");
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity
                && (app.baseUrl() + "/news.html?id=1").equals(loadedUrl()), 5000));
        RecyclerView menu = app.front().findViewById(R.id.func_module_recycler);
        assertTrue(app.runUntil(() -> menu.getAdapter().getItemCount() > 0, 5000));
        int modules = menu.getAdapter().getItemCount();
        List<List<Integer>> inserted = new ArrayList<>();
        menu.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(Arrays.asList(positionStart, itemCount));
            }
        });
        Object bridge = shadowOf(app.view(WebView.class)).getJavascriptInterface("portalApp");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "pageConfig", "{\"showReport\":true,\"showShare\":true}", "onConfig");
        assertTrue(app.runUntil(() -> menu.getAdapter().getItemCount() == modules + 2, 5000));
        assertEquals(Arrays.asList(Arrays.asList(modules, 1), Arrays.asList(modules + 1, 1)), inserted);
    }

    // C16: the web page sits in its refresh layout, so a pull reaches it, and a refresh loads the
    // page's URL again.
    @Test
    public void pullingTheWebPageReloadsIt() throws IOException {
        HomeActivity home = openHome("skin1");
        LoadActivity.open(home, app.baseUrl() + "/news.html?id=1");
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity
                && (app.baseUrl() + "/news.html?id=1").equals(loadedUrl()), 5000));
        WebView page = app.view(WebView.class);
        SmartRefreshLayout refresh = app.view(SmartRefreshLayout.class);
        assertSame(refresh, page.getParent());
        page.loadUrl("about:blank");
        refresh.autoRefresh();
        assertTrue(app.runUntil(() -> (app.baseUrl() + "/news.html?id=1").equals(loadedUrl()), 5000));
    }

    // C16: the page's privacy call, asked by a visitor, opens the SMS code panel over the page;
    // its close icon, by finger, closes it.
    @Test
    public void webPagePrivacyCallOpensTheCodePanelThatClosesByFinger() throws Exception {
        HomeActivity home = openHome("skin1");
        LoadActivity.open(home, app.baseUrl() + "/news.html?id=1");
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity
                && (app.baseUrl() + "/news.html?id=1").equals(loadedUrl()), 5000));
        Object bridge = shadowOf(app.view(WebView.class)).getJavascriptInterface("portalApp");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "privacyCall", "{\"aid\":\"1\",\"module\":\"info\",\"temp\":\"detail\"}", "onCall");
        assertTrue(app.runUntil(() -> app.shownDialog(PrivacyPhoneDialogFragment.class) != null
                && dialogView(PrivacyPhoneDialogFragment.class, IdRes.tv_send_code) != null, 5000));
        AppDriver.tap(dialogView(PrivacyPhoneDialogFragment.class, IdRes.iv_close));
        assertTrue(app.runUntil(() -> app.shownDialog(PrivacyPhoneDialogFragment.class) == null, 5000));
    }
}
