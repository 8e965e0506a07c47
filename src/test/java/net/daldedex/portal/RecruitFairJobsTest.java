package net.daldedex.portal;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.AppInfoUtils;
import app.util.UserManager;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.recruit.RecruitInternetJobFairDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitJobFairHomeActivity;
import cn.calsaza.uikit.ui.recruit.RecruitJobFairInternetSearchActivity;
import cn.calsaza.uikit.ui.recruit.RecruitJobFairLiveSearchActivity;
import cn.calsaza.uikit.ui.recruit.RecruitLiveJobFairDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitNewsActivity;
import cn.calsaza.uikit.ui.recruit.RecruitNewsDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitNewsSearchActivity;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairCustomerServiceHelpDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairInternetRegistrationAvailablePositionNotEnoughDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairInternetRegistrationWithLoginDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairInternetRegistrationWithPersonalLoginDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairLiveRegistrationWithoutLoginDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairLiveTrafficLinesDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairRegistrationSuccessDialogFragment;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairAreaExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsTypeExpandView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job fairs, live and on the internet, registering a company, and the recruitment news (R23 to R27). */
@RunWith(RobolectricTestRunner.class)
public class RecruitFairJobsTest extends RecruitTestBase {

    /** Nobody signed in and captchas failing, before and after each test. */
    @Before
    @After
    public void reset() {
        GT3GeetestUtils.setTestResult(null);
        UserManager.clearUser(context);
        AtomicBoolean out = new AtomicBoolean();
        UserManager.getInstance().queryUserExists(exists -> out.set(!exists));
        assertTrue(app.runUntil(out::get, 5000));
    }

    // R23: the job fair home lists the live fairs, and the internet fairs on their tab
    @Test
    public void fairHomeListsLiveAndInternetFairs() {
        RecruitJobFairHomeActivity.open(host());
        assertShows("Live job fair text", "Internet job fair text", "春季人才招聘会");
        tapId(R.id.tabInternet);
        ViewPager pager = app.front().findViewById(R.id.viewPager);
        // the page slides over as frames are drawn
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> {
            pager.computeScroll();
            return app.visibleTexts().contains("网络招聘月");
        }, 6000));
    }

    // R23: the live fairs are narrowed to the area picked
    @Test
    public void liveFairsOfAnArea() {
        RecruitJobFairHomeActivity.open(host());
        assertShows("春季人才招聘会");
        tap("示例市");
        tap("中心区");
        assertShows("中心区", "中心区秋季招聘会");
        assertTrue(!app.visibleTexts().contains("春季人才招聘会"));
    }

    // R23: a finger on the area cell opens its drop-down below the cell, and a finger on the cell again closes it
    @Test
    public void areaCellOpensAndClosesItsDropDownByFinger() {
        RecruitJobFairHomeActivity.open(host());
        assertShows("春季人才招聘会");
        tap("示例市");
        RecruitJobFairAreaExpandView panel = view(RecruitJobFairAreaExpandView.class);
        tap("示例市");
        assertTrue(app.runUntil(() -> !panel.isShown(), 6000));
    }

    // R24: a live fair opened from the fair home, then a search among its companies
    @Test
    public void liveFairDetailAndSearch() {
        RecruitJobFairHomeActivity.open(host());
        tap("春季人才招聘会");
        assertTrue(inFront(RecruitLiveJobFairDetailActivity.class));
        assertShows("示例市会展中心 1 号馆", "示例市人社局", "示例科技有限公司", "A01");
        search("店长");
        assertTrue(inFront(RecruitJobFairLiveSearchActivity.class));
        assertShows("示例连锁超市", "B02", "门店店长");
    }

    // R24: a live fair the server refuses shows the server's text instead of loading on
    @Test
    public void refusedLiveFairShowsTheServersText() throws Exception {
        serve("job/fairsDetail.json", "{\"state\":101,\"info\":\"招聘会已取消\"}");
        RecruitLiveJobFairDetailActivity.open(host(), "1");
        assertTrue(app.runUntil(() -> "招聘会已取消".equals(toast()), 6000));
        assertFalse(app.front().findViewById(R.id.viewPageLoading).isShown());
    }

    // R24: a live fair search with more pages to come takes its loading view off the companies
    @Test
    public void liveFairSearchWithMorePagesHidesItsLoading() throws Exception {
        String reply = new String(Files.readAllBytes(new File("src/test/resources/portal/job/fairsJoinCJ_xc@keyword=店长.json").toPath()), StandardCharsets.UTF_8);
        serve("job/fairsJoinCJ_xc@keyword=店长.json", reply.replace("\"totalPage\": 1", "\"totalPage\": 2"));
        RecruitJobFairLiveSearchActivity.start(host(), "1", "店长");
        assertShows("示例连锁超市");
        assertTrue(!app.front().findViewById(R.id.loadingView).isShown());
    }

    // R24: the live fair's traffic lines, open when the phone is turned, do not stop the page
    @Test
    public void trafficLinesOpenWhenThePhoneIsTurned() {
        RecruitJobFairHomeActivity.open(host());
        tap("春季人才招聘会");
        assertTrue(inFront(RecruitLiveJobFairDetailActivity.class));
        assertShows("示例市会展中心 1 号馆");
        tapId(R.id.layoutTraffic);
        dialog(RecruitJobFairLiveTrafficLinesDialogFragment.class);
        app.front().recreate();
        assertShows("示例市会展中心 1 号馆");
    }

    // R25: a company registers for a live fair with the SMS code, its buttons and code field by finger
    @Test
    public void companyRegistersForALiveFair() {
        View form = openLiveRegistration();
        fill(form, R.id.etCompanyName, "示例连锁超市");
        fill(form, R.id.etPhone, "13800138000");
        AppDriver.tap(form.findViewById(R.id.tvSendVerifyCode));
        assertTrue(app.runUntil(() -> sendCodeLabel(form).toString().matches("Count down retry \\d+"), 6000));
        AppDriver.tap(form.findViewById(R.id.etVerifyCode));
        fill(form, R.id.etVerifyCode, "1234");
        AppDriver.tap(form.findViewById(R.id.tvCommit));
        dialog(RecruitJobFairRegistrationSuccessDialogFragment.class);
    }

    // R25: name, phone and code are asked for in turn; a wrong number or a refused code sends nothing
    @Test
    public void liveRegistrationChecksItsFields() {
        View form = openLiveRegistration();
        assertTrue(app.runUntil(() -> "+86".contentEquals(((TextView) form.findViewById(R.id.tvAreaCode)).getText()), 6000));
        View commit = form.findViewById(R.id.tvCommit);
        commit.performClick();
        assertEquals("请填写公司名", toast());
        fill(form, R.id.etCompanyName, "示例连锁超市");
        app.advance(1000);
        commit.performClick();
        assertEquals("请填写手机号", toast());
        fill(form, R.id.etPhone, "12345");
        app.advance(1000);
        commit.performClick();
        assertEquals("请填写手机验证码", toast());

        form.findViewById(R.id.tvSendVerifyCode).performClick();
        assertEquals("Please input correct phone number", toast());
        fill(form, R.id.etPhone, "13900000000");
        app.advance(1000);
        form.findViewById(R.id.tvSendVerifyCode).performClick();
        assertTrue(app.runUntil(() -> "示例服务器不发送短信验证码".equals(toast()), 6000));
        assertEquals("Send verify code", sendCodeLabel(form).toString());
    }

    // R25: help on the form offers the fair's own service phone, and closes by finger
    @Test
    public void liveRegistrationHelpShowsTheFairsPhone() {
        View form = openLiveRegistration();
        form.findViewById(R.id.tvCustomerServiceHelp).performClick();
        View help = dialog(RecruitJobFairCustomerServiceHelpDialogFragment.class).getDialog().getWindow().getDecorView();
        assertShows("0100000001");
        tapIn(help, R.id.btnClose);
        assertTrue(app.runUntil(() -> !help.isAttachedToWindow(), 6000));
    }

    // R25: with a captcha configured, no code is sent until the captcha passes
    @Test
    public void liveRegistrationCodeWaitsForTheCaptcha() {
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        JsonObject raw = new Gson().toJsonTree(config).getAsJsonObject();
        raw.addProperty("cfg_geetest_new", "1");
        AppInfoUtils.setAppConfig(context, new Gson().fromJson(raw, AppConfigModel.class));
        View form = openLiveRegistration();
        fill(form, R.id.etPhone, "13800138000");
        form.findViewById(R.id.tvSendVerifyCode).performClick();
        app.run(2000);
        assertEquals("Send verify code", sendCodeLabel(form).toString());

        GT3GeetestUtils.setTestResult("{\"geetest_challenge\":\"c\",\"geetest_seccode\":\"s\",\"geetest_validate\":\"v\"}");
        app.advance(1000);
        form.findViewById(R.id.tvSendVerifyCode).performClick();
        assertTrue(app.runUntil(() -> sendCodeLabel(form).toString().matches("Count down retry \\d+"), 6000));
    }

    // R26: an internet fair with its companies, then a search among them
    @Test
    public void internetFairDetailAndSearch() {
        RecruitInternetJobFairDetailActivity.open(host(), "2");
        assertShows("网络招聘月", "示例科技有限公司", "Java 开发工程师", "王经理ViewedCompany position 示例科技有限公司");
        search("店长");
        assertTrue(inFront(RecruitJobFairInternetSearchActivity.class));
        assertShows("示例连锁超市", "门店店长", "7000-9000");
    }

    // R26: a second fair search shows no size for a company that gives none, not the size of the
    // company the row showed before
    @Test
    public void fairSearchAgainShowsNoSizeForACompanyWithout() throws Exception {
        serve("job/fairsJoinCJ_company@keyword=店长.json", "{\"state\":100,\"info\":{\"pageInfo\":{\"currentPage\":1,\"totalPage\":1},"
                + "\"joinedEnterpriseList\":[{\"enterpriseId\":\"2\",\"enterpriseName\":\"示例连锁超市\"}]}}");
        RecruitJobFairInternetSearchActivity.open(host(), "2", "");
        assertShows("示例科技有限公司", "50-99人");
        AppDriver.tap(view(EditText.class));
        search("店长");
        assertShows("示例连锁超市");
        assertFalse(app.visibleTexts().contains("50-99人"));
    }

    // R26: a company in the fair search with more open positions than the two shown links to all of them
    @Test
    public void fairSearchLinksToAllOfACompanysPositions() throws Exception {
        String job = "{\"id\":\"2\",\"positionName\":\"门店店长\",\"minSalary\":\"7000\",\"maxSalary\":\"9000\"}";
        serve("job/fairsJoinCJ_company@keyword=店长.json", "{\"state\":100,\"info\":{\"pageInfo\":{\"currentPage\":1,\"totalPage\":1,\"totalCount\":1},"
                + "\"joinedEnterpriseList\":[{\"enterpriseId\":\"2\",\"enterpriseName\":\"示例连锁超市\",\"availablePositionCountValue\":3,"
                + "\"jobList\":[" + job + "," + job + "," + job + "]}]}}");
        RecruitInternetJobFairDetailActivity.open(host(), "2");
        assertShows("网络招聘月");
        search("店长");
        assertShows("示例连锁超市", "Total position count 3");
    }

    // R26: registering for an internet fair needs a member, and a company of that member
    @Test
    public void internetRegistrationNeedsSignInAndACompany() {
        RecruitInternetJobFairDetailActivity.open(host(), "2");
        assertShows("网络招聘月");
        tapId(R.id.registrationLayout);
        assertTrue(inFront(SignInActivity.class));
        app.front().finish();
        signIn();
        assertTrue(inFront(RecruitInternetJobFairDetailActivity.class));
        app.advance(1000);
        tapId(R.id.registrationLayout);
        dialog(RecruitJobFairInternetRegistrationWithPersonalLoginDialogFragment.class);
    }

    // R26: a member's company with the positions the fair asks for (two) registers for an internet
    // fair; the form closes by finger and opens again
    @Test
    public void companyRegistersForAnInternetFair() throws Exception {
        registerOwnCompany(2);
        View closed = dialog(RecruitJobFairInternetRegistrationWithLoginDialogFragment.class).getDialog().getWindow().getDecorView();
        tapIn(closed, R.id.btnClose);
        assertTrue(app.runUntil(() -> !closed.isAttachedToWindow(), 6000));
        app.advance(1000);
        tapId(R.id.registrationLayout);
        View form = dialog(RecruitJobFairInternetRegistrationWithLoginDialogFragment.class).getDialog().getWindow().getDecorView();
        tapIn(form, "Registration commit");
        dialog(RecruitJobFairRegistrationSuccessDialogFragment.class);
    }

    // R26: a company with fewer open positions than the fair asks for is told so instead
    @Test
    public void companyWithTooFewPositionsIsToldSo() throws Exception {
        registerOwnCompany(1);
        dialog(RecruitJobFairInternetRegistrationAvailablePositionNotEnoughDialogFragment.class);
    }

    /** Signs in a member whose company has the given open positions, and taps register on the internet fair. */
    private void registerOwnCompany(int openPositions) throws Exception {
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        String company = new String(Files.readAllBytes(new File(data, "job/companyDetail@id=1.json").toPath()), StandardCharsets.UTF_8);
        Files.write(new File(data, "job/companyDetail.json").toPath(), company.replace("\"availablePositionCount\": \"2\"",
                "\"availablePositionCount\": \"" + openPositions + "\"").getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        signIn();
        RecruitInternetJobFairDetailActivity.open(host(), "2");
        assertShows("网络招聘月");
        // the module's settings, which give the positions a fair asks for, come in first
        assertTrue(app.answerRequests());
        tapId(R.id.registrationLayout);
    }

    // R27: recruitment news, a search from its bar, and an article
    @Test
    public void newsSearchAndArticle() {
        RecruitNewsActivity.open(host());
        assertShows("Career news", "二手手机", "求职季简历技巧");
        tapId(R.id.searchLayout);
        assertTrue(inFront(RecruitNewsSearchActivity.class));
        assertShows("二手手机", "求职季简历技巧");
        tap("求职季简历技巧");
        assertTrue(inFront(RecruitNewsDetailActivity.class));
        assertShows("求职季简历技巧", "来源：示例门户", "职场资讯");
    }

    // R27: an article the server fails to give ends its loading and shows the latest news
    @Test
    public void articleThatFailsToLoadShowsTheLatestNews() throws Exception {
        serve("job/newsDetail.json", null);
        RecruitNewsDetailActivity.open(host(), "1");
        assertShows("More hot", "求职季简历技巧");
    }

    // R27: a news search shows the matches, then the latest news; with no match, the latest news alone
    @Test
    public void newsSearchMatchesThenLatest() {
        RecruitNewsSearchActivity.open(host(), "补贴");
        assertShows("稳岗补贴申领指南", "More hot", "求职季简历技巧");
        RecruitNewsSearchActivity.open(host(), "火星");
        assertShows("火星", "More hot", "求职季简历技巧");
        assertTrue(!app.visibleTexts().contains("稳岗补贴申领指南"));
    }

    // R27: the news search bar's clear icon empties the box by finger, and its back arrow leaves the page
    @Test
    public void newsSearchClearsAndGoesBackByFinger() {
        RecruitNewsSearchActivity.open(host(), "补贴");
        assertShows("稳岗补贴申领指南");
        tapId(R.id.btnClear);
        assertEquals("", ((EditText) app.front().findViewById(R.id.etSearch)).getText().toString());
        tapId(R.id.btnBack);
        assertTrue(app.runUntil(() -> !(app.front() instanceof RecruitNewsSearchActivity), 6000));
    }

    // R24: the live fair's back arrow in its title bar leaves the page by finger
    @Test
    public void liveFairBackArrowLeavesByFinger() {
        RecruitLiveJobFairDetailActivity.open(host(), "1");
        assertShows("示例市会展中心 1 号馆");
        tapId(R.id.ibBack);
        assertTrue(app.runUntil(() -> !(app.front() instanceof RecruitLiveJobFairDetailActivity), 6000));
    }

    // R27: the news page opens in its title mode (the all-channel label shows only with the type list); with the type list
    // open its search row opens the search and its back arrow closes the list, then leaves the page, by finger
    @Test
    public void newsBackArrowLeavesByFinger() {
        RecruitNewsActivity.open(host());
        assertShows("Career news");
        assertTrue(!app.visibleTexts().contains("All channel"));
        tapId(R.id.typeExpandButton);
        RecruitNewsTypeExpandView panel = view(RecruitNewsTypeExpandView.class);
        assertShows("All channel");
        tapId(R.id.searchLayout);
        assertTrue(inFront(RecruitNewsSearchActivity.class));
        tapId(R.id.btnBack);
        assertTrue(inFront(RecruitNewsActivity.class));
        tapId(R.id.ivBack);
        assertTrue(app.runUntil(() -> !panel.isShown(), 6000));
        // a second tap within half a second is dropped as a double tap
        app.advance(500);
        tapId(R.id.ivBack);
        assertTrue(app.runUntil(() -> !(app.front() instanceof RecruitNewsActivity), 6000));
    }

    /** Opens the live fair and its registration form for a guest; returns the form. */
    private View openLiveRegistration() {
        RecruitLiveJobFairDetailActivity.open(host(), "1");
        assertShows("示例市会展中心 1 号馆");
        tapId(R.id.layoutRegisterHeader);
        return dialog(RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class).getDialog().getWindow().getDecorView();
    }

    private static void fill(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static CharSequence sendCodeLabel(View form) {
        return ((TextView) form.findViewById(R.id.tvSendVerifyCode)).getText();
    }

    /** Types the keyword into the page's search box and presses search. */
    private void search(String keyword) {
        EditText input = view(EditText.class);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
