package net.daldedex.portal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.db.RealmManager;
import app.helper.SkinPreferences;
import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.LoadUrl;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.HomeAFragment;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.home.SearchActivity;
import cn.calsaza.uikit.ui.news.NewsDetailActivity;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.widget.JobApplyLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import util.DensityUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The home page's sections under each skin (C3): banners, function icons, news and the other
 * lists, and where their taps lead, against the stand-in portal server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSectionsJobsTest {

    private static final File DATA = new File("src/test/resources/portal");

    private AppDriver app;
    private Context context;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        app = new AppDriver(DATA);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** The home page of the skin as the splash opens it for a returning user. */
    private HomeActivity openHome(String skin) {
        return openHome(skin, "");
    }

    /** The home page of the skin, told to open the page at the address (none when null). */
    private HomeActivity openHome(String skin, String specifyUrl) {
        assertTrue(app.storeAppConfig());
        AppInfoUtils.setShowPrivacy(context, true);
        AppInfoUtils.setVersionName(context, CommonUtil.getVersionName(context));
        SkinPreferences.setSkin(context, skin);
        SiteCityUtils.saveCityId(context, "1");
        SiteCityUtils.saveCityName(context, "示例市");
        SiteCityUtils.saveDomain(context, app.baseUrl());
        Intent intent = new Intent();
        intent.putExtra("cn.calsaza.uikit.ui.home.openType", 1);
        if (specifyUrl != null) {
            intent.putExtra("cn.calsaza.uikit.ui.home.specifyUrl", specifyUrl);
        }
        intent.putExtra("cn.calsaza.uikit.ui.home.homeSkin", skin);
        return app.start(HomeActivity.class, intent);
    }

    private void showing(String text) {
        assertTrue(text + " not in " + app.visibleTexts(), app.runUntil(() -> app.visibleTexts().contains(text), 5000));
    }

    private <T extends Activity> void inFront(Class<T> page) {
        assertTrue("front " + app.front(), app.runUntil(() -> page.isInstance(app.front()), 5000));
    }

    /** The address the web page in front was opened with. */
    private String pageUrl() {
        LoadUrl url = app.front().getIntent().getParcelableExtra("LoadActivity.loadUrl");
        return url == null ? null : url.getUrl();
    }

    /** Opens the home page of the skin and taps the text once its section shows it. */
    private void tapOnHome(String skin, String text) {
        openHome(skin);
        assertTrue(text + " not in " + app.visibleTexts(), app.runUntil(() -> app.visibleTexts().contains(text), 5000));
        leaveHomeBy(text);
    }

    /**
     * Taps the text on the home page until it opens another page: a section's entry takes taps once
     * its own reply has bound it, and a tap that takes may open its page only after a reply.
     */
    private void leaveHomeBy(String text) {
        for (int tap = 0; tap < 8; tap++) {
            app.click(text);
            if (app.runUntil(() -> !(app.front() instanceof HomeActivity), 1000)) {
                return;
            }
        }
        fail(text + " opened nothing");
    }

    /** Taps the text on the home page of the skin and expects the module home of the code. */
    private void opensModule(String skin, String text, String code) {
        tapOnHome(skin, text);
        inFront(ModuleActivity.class);
        assertEquals(code, app.front().getIntent().getStringExtra("moduleCode"));
        assertEquals(app.baseUrl() + "/" + code, app.front().getIntent().getStringExtra("moduleUrl"));
    }

    /** Taps the text on the home page of the skin and expects the web page at the path. */
    private void opensWeb(String skin, String text, String path) {
        tapOnHome(skin, text);
        inFront(LoadActivity.class);
        assertEquals(app.baseUrl() + path, pageUrl());
    }

    /**
     * Closes the page in front and waits for the home page. An entry's page opens only once its
     * own reply is in, so a second tap can open it twice: such pages are closed too.
     */
    private void back() {
        // the pages' own replies (and a second tap's) come in before they close
        assertTrue(app.answerRequests());
        app.front().finish();
        assertTrue("in front: " + app.front(), app.runUntil(() -> {
            if (app.front() instanceof HomeActivity) {
                return true;
            }
            app.answerRequests();
            app.front().finish();
            return false;
        }, 5000));
    }

    // C3: the skin1 home's headline opens the article natively, its news list's "more" the news
    // module and a yellow-pages entry its web list.
    @Test
    public void skin1SectionsOpenNativeDetailModuleAndWeb() {
        tapOnHome("skin1", "示例城市举办春季运动会");
        inFront(NewsDetailActivity.class);
        back();
        leaveHomeBy("View more");
        inFront(ModuleActivity.class);
        assertEquals("article", app.front().getIntent().getStringExtra("moduleCode"));
        back();
        leaveHomeBy("Con tool market");
        inFront(LoadActivity.class);
        assertEquals(app.baseUrl() + "/114_list.html?directory=Con%20tool%20market", pageUrl());
    }

    // C3 skin1: with no site texts stored, a newest company's row, scrolled into sight, reads its
    // open-position count
    @Test
    public void skin1NewestCompanyShowsItsPositionCountWithoutSiteTexts() {
        openHome("skin1");
        // the site texts gone, the home is built again once its first replies are in
        assertTrue(app.answerRequests());
        LanguagePrefs.saveMultiLanguageJson(context, null);
        app.front().recreate();
        assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity && app.view(JobApplyLayout.class) != null, 5000));
        int[] jobs = new int[2];
        int[] page = new int[2];
        app.view(JobApplyLayout.class).getLocationInWindow(jobs);
        app.view(R.id.homeScrollView).getLocationInWindow(page);
        app.view(R.id.homeScrollView).scrollBy(0, jobs[1] - page[1]);
        showing("示例科技有限公司");
        showing("All position count 0");
    }

    // C3 skin1: a home page taken away while the function list for a newly picked city loads
    // leaves nothing running for itself once that list arrives (no window-focus poll)
    @Test
    public void skin1HomeGoneBeforeItsFunctionListPollsNoMore() {
        HomeActivity home = openHome("skin1");
        assertTrue(app.answerRequests());
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        SiteCityResp city = new SiteCityResp();
        city.setCityId("2");
        city.setChineseName("样板县");
        city.setDomain(app.baseUrl());
        EventBus.getDefault().post(new EventOnSelectCity(city, null));
        home.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertTrue(app.answerRequests());
        app.advance(1000);
        StringBuilder queued = new StringBuilder();
        Looper.getMainLooper().dump(line -> queued.append(line).append('\n'), "");
        assertFalse(queued.toString(), queued.toString().contains(HomeAFragment.class.getName()));
    }

    // C3 skin1 and skin2: a home page taken away before the store has read its cached banners and
    // function icons lets those reads end without failing (on a device a failed read stops the
    // app)
    @Test
    public void homeGoneBeforeItsCacheIsReadFailsNoStoreRead() throws InterruptedException {
        for (String skin : new String[]{"skin1", "skin2"}) {
            // the store's one worker waits, so the page's reads of its cache queue behind it
            CountDownLatch gate = new CountDownLatch(1);
            RealmManager.getRealm().executeTransactionAsync(realm -> {
                try {
                    gate.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
            HomeActivity home = openHome(skin);
            Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
            home.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
            gate.countDown();
            CountDownLatch read = new CountDownLatch(1);
            RealmManager.getRealm().executeTransactionAsync(realm -> read.countDown());
            assertTrue(read.await(5, TimeUnit.SECONDS));
            assertTrue(app.answerRequests());
            home.finish();
            app.run(100);
        }
        StringBuilder failed = new StringBuilder();
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("Realm")) {
            failed.append(line.msg).append(": ").append(line.throwable).append('\n');
        }
        assertEquals("", failed.toString());
    }

    // C3 skin2: the flash sale counts down to the next session from the server's time, asked for
    // once (a second answer would start a second countdown); the job section's "more" opens the
    // recruitment module; a finger on the top bar's search and scan icons opens the search page and
    // the scanner.
    @Test
    public void skin2JobSectionOpensTheRecruitModule() {
        openHome("skin2");
        showing("01:02:00");
        app.advance(2000);
        showing("01:01:58");
        leaveHomeBy("View more jobs");
        inFront(ModuleActivity.class);
        assertEquals("job", app.front().getIntent().getStringExtra("moduleCode"));
        back();
        AppDriver.tap(app.view(R.id.iv_search));
        inFront(SearchActivity.class);
        back();
        AppDriver.tap(app.view(R.id.iv_scan));
        inFront(CaptureActivity.class);
    }

    // C3 skin3: a function icon opens its module; an estate opens its web page.
    @Test
    public void skin3IconOpensItsModuleAndEstateItsPage() {
        opensModule("skin3", "二手", "info");
        back();
        leaveHomeBy("示例花园");
        inFront(LoadActivity.class);
        assertEquals(app.baseUrl() + "/house/sale.html?id=1", pageUrl());
    }

    // C3 skin3: the counts card shows the second-hand count once the statistics reply is in, in
    // its own card, beside the card's image.
    @Test
    public void skin3ShowsItsCounts() {
        openHome("skin3");
        assertTrue(app.runUntil(() -> {
            TextView count = app.view(R.id.resold_count);
            return count != null && count.getText().length() > 0;
        }, 5000));
        View card = app.view(R.id.resold_container);
        assertTrue(card != null && card == app.view(R.id.resold_count).getParent().getParent());
        assertTrue(card == app.view(R.id.resold_image).getParent());
    }

    // C3 skin3: the module grid hidden for a city with a single module shows again for a city
    // with many.
    @Test
    public void skin3ModulesShowAgainAfterACityWithOne() throws IOException {
        File data = AppDriver.copyOf(DATA);
        Path modules = new File(data, "siteConfig/siteModule.json").toPath();
        byte[] all = Files.readAllBytes(modules);
        Files.write(modules, "{\"state\": 100, \"info\": [{\"id\": 1, \"name\": \"资讯\", \"code\": \"article\", \"url\": \"{{base}}/article\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        app.close();
        app = new AppDriver(data);
        openHome("skin3");
        showing("示例市");
        assertTrue(app.answerRequests());
        assertEquals(View.GONE, app.front().findViewById(R.id.moduleView).getVisibility());
        Files.write(modules, all);
        assertTrue(app.click("示例市"));
        assertTrue(app.runUntil(() -> app.front() instanceof CitySelectActivity && app.click("样板县"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity && app.view(R.id.moduleView) != null, 5000));
    }

    // C3 skin3: the second-hand cards overlap up to the last one, also after a city with more of them.
    @Test
    public void skin3SecondHandCardsOverlapUpToTheLastAfterACityWithMore() throws IOException {
        File data = AppDriver.copyOf(DATA);
        Path infos = new File(data, "info/ilist_v2.json").toPath();
        String item = "{\"id\": \"%1$d\", \"title\": \"Desk lamp %1$d\", \"url\": \"{{base}}/info/detail-%1$d.html\"}";
        Files.write(infos, ("{\"state\": 100, \"info\": {\"list\": [" + String.format(item, 1) + "]}}").getBytes(StandardCharsets.UTF_8));
        app.close();
        app = new AppDriver(data);
        openHome("skin3");
        showing("Desk lamp 1");
        Files.write(infos, ("{\"state\": 100, \"info\": {\"list\": [" + String.format(item, 1) + ", " + String.format(item, 2) + "]}}")
                .getBytes(StandardCharsets.UTF_8));
        assertTrue(app.click("示例市"));
        assertTrue(app.runUntil(() -> app.front() instanceof CitySelectActivity && app.click("样板县"), 5000));
        showing("Desk lamp 2");
        ViewGroup cards = app.view(R.id.rv_resold);
        assertEquals(DensityUtil.dpToPx(context, -20f), ((ViewGroup.MarginLayoutParams) cards.getChildAt(0).getLayoutParams()).bottomMargin);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) cards.getChildAt(1).getLayoutParams()).bottomMargin);
    }

    // C3 skin3: the circle section's second ad goes away for a city with a single ad.
    @Test
    public void skin3CircleAdLeavesForACityWithOne() throws IOException {
        File data = AppDriver.copyOf(DATA);
        app.close();
        app = new AppDriver(data);
        openHome("skin3");
        assertTrue(app.runUntil(() -> app.view(R.id.adv_topic_second) != null, 5000));
        Files.write(new File(data, "siteConfig/adv.json").toPath(), ("{\"state\": 100, \"info\": {\"list\": [{\"id\": 1,"
                + " \"link\": \"{{base}}/news.html?id=1\"}], \"type\": \"pic\"}}").getBytes(StandardCharsets.UTF_8));
        assertTrue(app.click("示例市"));
        assertTrue(app.runUntil(() -> app.front() instanceof CitySelectActivity && app.click("样板县"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity && app.view(R.id.adv_topic_second) == null, 5000));
    }

    // C3 skin4: a hot keyword of the search bar searches the site.
    @Test
    public void skin4HotKeywordSearchesTheSite() {
        opensWeb("skin4", "二手手机", "/siteSearch.html?keywords=二手手机");
    }

    // C3 skin5: a function icon opens its module; a finger on the title bar's scan icon the scanner.
    @Test
    public void skin5IconOpensItsModule() {
        opensModule("skin5", "商家", "business");
        back();
        AppDriver.tap(app.view(R.id.iv_home_title_bar_message));
        inFront(CaptureActivity.class);
    }

    // C3 skin6: "more" beside the icons opens the page of all modules.
    @Test
    public void skin6MoreOpensAllModules() {
        opensWeb("skin6", "More", "/allNav.html");
    }

    /** The first view under the given one that takes taps, or null. */
    private static android.view.View tappable(android.view.View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = tappable(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // C3 rule: a finger on a skin1 banner opens its link as a web page.
    @Test
    public void skin1BannerOpensItsLink() {
        openHome("skin1");
        assertTrue(app.runUntil(() -> app.view(AutoBannerLayout.class) != null
                && tappable(app.view(AutoBannerLayout.class)) != null, 5000));
        AppDriver.tap(tappable(app.view(AutoBannerLayout.class)));
        inFront(LoadActivity.class);
        assertEquals(app.baseUrl() + "/news.html?id=1", pageUrl());
    }

    // C3 skin2: a site whose texts leave out the month-rental label still lists its rent houses
    // (priced with the app's own label).
    @Test
    public void skin2RentHousesShowWithoutTheSiteRentLabel() throws IOException {
        File data = AppDriver.copyOf(DATA);
        Path texts = new File(data, "siteConfig/appLanguage.json").toPath();
        Files.write(texts, new String(Files.readAllBytes(texts), StandardCharsets.UTF_8)
                .replace("\"textMonthRental\": \"Month rental\",", "").getBytes(StandardCharsets.UTF_8));
        app.close();
        app = new AppDriver(data);
        openHome("skin2");
        showing("Rent house res");
        View rents = app.view(R.id.layout_rent_house);
        app.view(R.id.scroll_view).scrollTo(0, rents.getTop());
        showing("示例花园 3 室 2 厅");
    }

    // C3: the home page started with no page to open (no address extra) brings up its tabs.
    @Test
    public void homeWithoutAPageToOpenShowsItsTabs() {
        openHome("skin1", null);
        showing("首页");
        showing("我的");
    }
}
