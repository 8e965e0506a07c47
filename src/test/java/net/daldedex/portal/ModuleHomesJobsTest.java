package net.daldedex.portal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;


import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import app.util.SiteCityUtils;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.uikit.model.LoadUrl;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.homemaking.HomeMakingHomeFragment;
import cn.calsaza.uikit.ui.homemaking.HomeMakingTabFragment;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.shunfengche.SFCInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The module homes (S15 to S22), each opened through ModuleActivity.launchModule with its module
 * code, as the home page's icons open them, against the test data under src/test/resources/portal.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleHomesJobsTest {

    private AppDriver app;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        app = new AppDriver(new File("src/test/resources/portal"));
        assertTrue(app.storeAppConfig());
        SiteCityUtils.setCityName(context, "示例市");
        SiteCityUtils.setCityId(context, "1");
        SiteCityUtils.setCityDomain(context, app.baseUrl());
    }

    @After
    public void tearDown() {
        app.close();
    }

    private Activity host() {
        return app.start(Activity.class, new Intent());
    }

    private void open(String code) {
        ModuleActivity.launchModule(host(), code, app.baseUrl() + "/" + code);
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));
    }

    private void showing(String text) {
        assertTrue(text + " not in " + app.visibleTexts(), app.runUntil(() -> app.visibleTexts().contains(text), 5000));
    }

    /** Waits for the pager in sight at rest on a page, taps it by finger and returns the page it opens. */
    private String tapPagerOpens(ViewPager pager) {
        assertTrue(app.runUntil(() -> pager.getGlobalVisibleRect(new Rect()) && pager.getChildCount() > 0
                && pager.getScrollX() % (pager.getWidth() + pager.getPageMargin()) == 0, 5000));
        AppDriver.tap(pager);
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        LoadUrl url = app.front().getIntent().getParcelableExtra("LoadActivity.loadUrl");
        return url.getUrl();
    }

    // S15
    @Test
    public void houseHome() {
        open("house");
        showing("房产");
        showing("本月楼市简报");
        showing("王经纪");
    }

    // S16
    @Test
    public void carHome() {
        open("car");
        showing("汽车");
        showing("示例二手车行");
        showing("2019款示例SUV 2.0T");
    }

    // S16: a car news row shows its title and its source, and a tap opens its page
    @Test
    public void carNewsShowsItsTitleAndOpensItsPage() {
        open("car");
        showing("用车小知识：冬季保养");
        showing("示例汽车网");
        assertTrue(app.click("用车小知识：冬季保养"));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        LoadUrl url = app.front().getIntent().getParcelableExtra("LoadActivity.loadUrl");
        assertEquals(app.baseUrl() + "/car/news.html?id=1", url.getUrl());
    }

    // S17
    @Test
    public void rideShareHomeAndTrip() {
        open("sfcar");
        showing("顺风车");
        assertTrue(app.runUntil(() -> app.click("05-01"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof SFCInfoActivity, 5000));
        showing("示例司机");
    }

    // S17: a trip with pictures but no note text still opens
    @Test
    public void rideShareTripWithPicturesAndNoNote() throws Exception {
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        Path detail = new File(data, "sfcar/detail.json").toPath();
        Files.write(detail, new String(Files.readAllBytes(detail), StandardCharsets.UTF_8).replace("\"note\": \"可带小件行李\",", "")
                .replace("\"imageList\": []", "\"imageList\": [\"{{base}}/static/info1.png\"]").getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        assertTrue(app.storeAppConfig());
        SiteCityUtils.setCityDomain(context, app.baseUrl());
        open("sfcar");
        assertTrue(app.runUntil(() -> app.click("05-01"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof SFCInfoActivity, 5000));
        showing("示例司机");
    }

    // S17: the ride-share home's banner opens on its first banner, whose link a finger opens
    @Test
    public void rideShareBannerOpensItsLinkByFinger() {
        open("sfcar");
        showing("顺风车");
        assertEquals(app.baseUrl() + "/news.html?id=1", tapPagerOpens(app.view(R.id.banner_pager)));
    }

    // S18
    @Test
    public void marriageHome() {
        open("marry");
        showing("婚嫁");
        showing("浪漫婚宴套餐 10 桌");
    }

    // S19
    @Test
    public void travelHome() {
        open("travel");
        showing("旅游");
        showing("示例市一日游攻略");
        showing("航拍示例市");
    }

    // S19: a forced page reload, as after a sign-in, once the module info has come names each
    // travel function by its own text again
    @Test
    public void travelFunctionsKeepTheirNamesOnAForcedReload() {
        open("travel");
        showing("Scenery ticket");
        showing("Group tour");
        EventBus.getDefault().post(new EventOnForcePageReload(false));
        app.advance(100);
        showing("Scenery ticket");
        showing("Group tour");
    }

    // S20
    @Test
    public void eventsHomeFollowsAnOrganizer() {
        assertTrue(app.signIn("9"));
        open("huodong");
        showing("同城活动");
        showing("示例文化馆");
        assertTrue(app.runUntil(() -> app.view(R.id.followCheckBox) != null, 5000));
        app.view(R.id.followCheckBox).performClick();
        assertTrue(app.runUntil(() -> ((CheckBox) app.view(R.id.followCheckBox)).isChecked(), 5000));
    }

    // S20: the recommended event, scrolled into sight, opens its page by finger
    @Test
    public void eventsHomeOpensARecommendedEventByFinger() {
        open("huodong");
        showing("周末城市徒步");
        // the recommended events come in before the page is scrolled to them
        assertTrue(app.answerRequests());
        View recommend = app.view(R.id.recommend_layout);
        app.view(R.id.scroll_view).scrollBy(0, recommend.getBottom());
        assertEquals(app.baseUrl() + "/huodong/detail.html?id=1", tapPagerOpens(recommend.findViewById(R.id.vp_recommend)));
    }

    // S20: a finger on the events home's banner opens its link
    @Test
    public void eventsBannerOpensItsLinkByFinger() {
        open("huodong");
        showing("同城活动");
        String url = tapPagerOpens((ViewPager) ((ViewGroup) app.view(R.id.banner_layout)).getChildAt(0));
        assertTrue(url, url.startsWith(app.baseUrl() + "/news.html?id="));
    }

    // S20: the events home's banner turns by itself in sight, stands while another page is in
    // front, and turns again back on the home
    @Test
    public void eventsBannerTurnsOnlyWhileTheHomeIsInSight() {
        open("huodong");
        showing("同城活动");
        ViewPager pager = (ViewPager) ((ViewGroup) app.view(R.id.banner_layout)).getChildAt(0);
        assertTrue(app.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1, 5000));
        int first = pager.getCurrentItem();
        assertTrue("turns in sight", app.runUntil(() -> pager.getCurrentItem() != first, 10000));
        Activity home = app.front();
        // the turn settles before the finger comes
        app.run(1000);
        tapPagerOpens(pager);
        int held = pager.getCurrentItem();
        assertFalse("stands behind another page", app.runUntil(() -> pager.getCurrentItem() != held, 10000));
        app.front().finish();
        assertTrue(app.runUntil(() -> app.front() == home, 5000));
        assertTrue("turns again", app.runUntil(() -> pager.getCurrentItem() != held, 10000));
    }

    @Test
    public void followingAnOrganizerNeedsSignIn() {
        open("huodong");
        showing("示例文化馆");
        assertTrue(app.runUntil(() -> app.view(R.id.followCheckBox) != null, 5000));
        app.view(R.id.followCheckBox).performClick();
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 5000));
    }

    // S21
    @Test
    public void homemakingHome() {
        open("homemaking");
        showing("家政服务");
        showing("日常保洁 3 小时");
        showing("示例家政公司");
    }

    // S21 rule: the homemaking home's view made again, as on a return from the back stack, keeps
    // one page per service tab.
    @Test
    public void homemakingHomeMadeAgainKeepsOnePagePerTab() {
        open("homemaking");
        showing("日常保洁 3 小时");
        FragmentManager manager = ((FragmentActivity) app.front()).getSupportFragmentManager();
        Fragment home = null;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof HomeMakingHomeFragment) home = fragment;
        }
        manager.beginTransaction().detach(home).commitNow();
        manager.beginTransaction().attach(home).commitNow();
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        assertEquals(HomeMakingTabFragment.homemakingTypes.length, pager.getAdapter().getCount());
    }

    // S22
    @Test
    public void educationHome() {
        open("education");
        showing("教育培训");
        showing("英语口语入门班");
        showing("示例培训学校");
    }

    // S22: pulled to refresh after the school has dropped its tags, its row shows none of them
    @Test
    public void educationHomeRefreshedDropsTheSchoolsOldTags() throws Exception {
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        app = new AppDriver(data);
        assertTrue(app.storeAppConfig());
        SiteCityUtils.setCityDomain(context, app.baseUrl());
        open("education");
        showing("小班教学");
        Path schools = new File(data, "education/storeList.json").toPath();
        Files.write(schools, new String(Files.readAllBytes(schools), StandardCharsets.UTF_8)
                .replace("\"示例培训学校\"", "\"示例培训学校二\"").replace("\"小班教学\"", "")
                .getBytes(StandardCharsets.UTF_8));
        app.view(SmartRefreshLayout.class).autoRefresh();
        showing("示例培训学校二");
        assertFalse(app.visibleTexts().contains("小班教学"));
    }

    // S17, S19, S20, S22: the travel, events and education homes and the ride-share trip hold their
    // lists in their refresh layouts, which then show none of their own "content view is empty" text.
    @Test
    public void refreshLayoutsHoldTheirLists() {
        String[][] homes = {{"travel", "示例市一日游攻略"}, {"huodong", "示例文化馆"}, {"education", "英语口语入门班"}, {"sfcar", "顺风车"}};
        for (String[] home : homes) {
            open(home[0]);
            showing(home[1]);
            assertFalse(app.visibleTexts().toString().contains("SmartRefreshLayout"));
        }
        assertTrue(app.runUntil(() -> app.click("05-01"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof SFCInfoActivity, 5000));
        showing("示例司机");
        assertFalse(app.visibleTexts().toString().contains("SmartRefreshLayout"));
    }
}
