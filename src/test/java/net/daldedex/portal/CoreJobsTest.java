package net.daldedex.portal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.helper.CityLocationService;
import app.helper.SkinPreferences;
import app.util.AppInfoUtils;
import app.util.JsonUtils;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;
import cn.calsaza.business.model.AppConfigModel;
import callback.ResultCallback;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.base.CheckGenuineErrorDialogFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.home.HomeAFragment;
import cn.calsaza.uikit.ui.home.dialog.SystemAnnounceDialogFragment;
import cn.calsaza.uikit.ui.home.dialog.ToggleCityDialogFragment;
import cn.calsaza.uikit.ui.home.SearchActivity;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.message.MessageFragment;
import cn.calsaza.uikit.ui.mine.MineFragment;
import cn.calsaza.uikit.ui.news.NewsHomeFragment;
import cn.calsaza.uikit.ui.splash.SplashActivity;
import cn.calsaza.uikit.ui.widget.bar.ModuleNavCenterItemView;
import cn.calsaza.uikit.umverifylogin.OneKeyLoginActivity;
import error.ApiError;
import res.IdRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

    /** Keeps the city choices the app tells its pages of. */
    public static class CityEvents {
        final List<EventOnSelectCity> events = new ArrayList<>();

        @Subscribe
        public void onSelectCity(EventOnSelectCity event) {
            events.add(event);
        }
    }

    private String data(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8)
                .replace("{{base}}", app.baseUrl());
    }

    /** A returning user: privacy agreed, app config, texts, skin and city stored by an earlier launch. */
    private void returningUser(String skin) throws IOException {
        assertTrue(app.storeAppConfig());
        AppInfoUtils.setShowPrivacy(context, true);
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
        app.click("资讯");
        assertTrue(app.runUntil(() -> shownTab(home) instanceof NewsHomeFragment, 5000));
        app.click("消息");
        assertTrue(app.runUntil(() -> shownTab(home) instanceof MessageFragment, 5000));
        app.click("我的");
        assertTrue(app.runUntil(() -> shownTab(home) instanceof MineFragment, 5000));
        app.click("首页");
        assertTrue(app.runUntil(() -> shownTab(home) instanceof HomeAFragment, 5000));

        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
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
        assertTrue(app.runUntil(() -> "Retry in 59 s".contentEquals(send.getText()), 3000));
        ((EditText) app.view(IdRes.et_verify_code)).setText("123456");
        app.view(IdRes.tv_login).performClick();
        assertTrue(app.runUntil(page::isFinishing, 5000));
        assertEquals("10002", UserManager.getCurrentUserId(context));
        assertEquals("sms-access-token", AppInfoUtils.getAccessTokenString(context));
    }

    // C11 rule: an empty or invalid phone number shows its hint and sends nothing.
    @Test
    public void smsSignInChecksThePhoneNumber() throws IOException {
        returningUser("skin1");
        app.start(SignInActivity.class, new Intent());
        app.view(IdRes.tv_sms_login).performClick();
        assertTrue(app.runUntil(() -> app.view(IdRes.et_phone) != null, 5000));
        app.view(IdRes.tv_send_code).performClick();
        assertTrue(app.runUntil(() -> "Please input phone number".equals(shownError()), 3000));
        app.run(1200);
        ((EditText) app.view(IdRes.et_phone)).setText("12345");
        app.view(IdRes.tv_send_code).performClick();
        assertTrue(app.runUntil(() -> "Please input correct phone number".equals(shownError()), 3000));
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
        assertTrue(app.runUntil(() -> "WEIXIN is not installed".equals(ShadowToast.getTextOfLatestToast()), 3000));
        platforms.getChildAt(1).performClick();
        assertTrue(app.runUntil(() -> "QQ is not installed".equals(ShadowToast.getTextOfLatestToast()), 3000));
        platforms.getChildAt(2).performClick();
        assertTrue(app.runUntil(() -> "SINA is not installed".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals("", UserManager.getCurrentUserId(context));
    }

    // C13: one-key sign-in: the carrier stand-in fails, its text is shown and the page closes.
    @Test
    public void oneKeySignInFailureClosesThePage() throws IOException {
        returningUser("skin1");
        OneKeyLoginActivity page = app.start(OneKeyLoginActivity.class, new Intent());
        assertTrue(app.runUntil(page::isFinishing, 5000));
        assertEquals("one-key sign-in is not available", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserManager.getCurrentUserId(context));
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
            assertTrue(app.runUntil(() -> app.front() == home && shows("样板县"), 3000));
            assertEquals("样板县", SiteCityUtils.getCityName(context));
            assertEquals("2", SiteCityUtils.getCityId(context));
            assertEquals(1, events.size());
            assertEquals("样板县", events.get(0).getSiteCity().getChineseName());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    // C7: the city the server matches to the located place is offered; confirming saves it.
    // (Locating itself needs a map key, which the settings hold none of.)
    @Test
    public void suggestedCitySwitchSavesTheCity() throws IOException {
        HomeActivity home = openHome("skin1");
        List<SiteCityResp> offered = new ArrayList<>();
        new CityLocationService(home).checkToggleCity("样板省", "样板县", "", "", new ResultCallback<SiteCityResp, ApiError>() {
            @Override
            public void onSuccess(SiteCityResp city) {
                offered.add(city);
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
        assertTrue(app.runUntil(() -> offered.size() == 1, 5000));
        home.getSupportFragmentManager().beginTransaction()
                .add(ToggleCityDialogFragment.newInstance(offered.get(0)), "").commitAllowingStateLoss();
        assertTrue(app.runUntil(() -> shows("样板县"), 5000));
        dialogView(ToggleCityDialogFragment.class, R.id.confirmButton).performClick();
        assertTrue(app.runUntil(() -> app.shownDialog(ToggleCityDialogFragment.class) == null, 3000));
        assertEquals("样板县", SiteCityUtils.getCityName(context));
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
        assertTrue(app.runUntil(() -> app.shownDialog(SystemAnnounceDialogFragment.class) == null, 3000));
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
        assertTrue(app.runUntil(() -> shows("发布二手"), 3000));
        app.click("发布二手");
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 3000));
        ((CheckBox) app.view(IdRes.cb_agree)).setChecked(true);
        ((EditText) app.view(IdRes.et_username)).setText("demo");
        ((EditText) app.view(IdRes.et_password)).setText("demo123");
        app.view(IdRes.tv_sign_in).performClick();
        assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity, 5000));
        app.run(500);
        app.click("发布二手");
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 3000));
        assertEquals(app.baseUrl() + "/info/fabu.html", loadedUrl());
    }
}
