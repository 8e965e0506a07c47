package net.daldedex.portal;

import android.Manifest;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.helper.PositionCategoryStore;
import app.helper.RecentAddressStore;
import app.util.AppInfoUtils;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.recruit.SelectRecruitAddressActivity;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.model.LoadUrl;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.recruit.RecruitSearchListActivity;
import cn.calsaza.uikit.ui.recruit.dialog.MyPositionIntentionDialogFragment;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2AreaExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2ParamSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2PositionCategoryExpandView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import app.util.SiteCityUtils;
import res.IdRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job module home (R1 to R6). */
@RunWith(RobolectricTestRunner.class)
public class RecruitHomeJobsTest extends RecruitTestBase {

    // R1: the job home shows its channel, news, labour strip and positions; "I want recruit" asks a guest to sign in
    @Test
    public void homeShowsChannelNewsLabourAndPositions() {
        openJobHome();
        assertTrue(inFront(ModuleActivity.class));
        assertShows("招聘求职", "春季人才招聘会", "招聘包装工 5 名", "普工专区", "Java 开发工程师");
        tap("I want recruit");
        assertTrue(inFront(SignInActivity.class));
    }

    // R1: the job news flips while the job home is in front, not while another page covers it
    @Test
    public void jobNewsFlipsOnlyWhileTheHomeIsInFront() {
        openJobHome();
        assertTrue(app.runUntil(() -> app.view(R.id.recruitNewsFlipper) != null, 6000));
        android.widget.ViewFlipper news = app.view(R.id.recruitNewsFlipper);
        // the news and the home's other sections come in first
        assertTrue(app.answerRequests());
        assertTrue(news.isFlipping());
        tap("I want recruit");
        assertTrue(inFront(SignInActivity.class));
        assertFalse(news.isFlipping());
        app.front().finish();
        assertTrue(inFront(ModuleActivity.class));
        assertTrue(news.isFlipping());
    }

    // R1: scrolled to its end, the job home pins its tab row under the bars, which turn opaque, and
    // a load-more drag there leaves them so
    @Test
    public void tabRowSticksWhenTheHomeIsScrolled() {
        openJobHome();
        assertShows("Java 开发工程师");
        ConsecutiveScrollView scroll = app.view(R.id.stickyScrollView);
        scroll.scrollTo(0, 100000);
        app.run(100);
        assertTrue(scroll.theChildIsStick(app.view(R.id.stickyTabLayout)));
        assertEquals(1f, app.view(R.id.statusBarView).getAlpha(), 0f);
        pull(scroll, -15);
        // the footer springs back as frames are drawn
        app.run(1000);
        assertTrue(scroll.theChildIsStick(app.view(R.id.stickyTabLayout)));
        assertEquals(1f, app.view(R.id.statusBarView).getAlpha(), 0f);
    }

    // R1: with no city chosen the job home asks for one
    @Test
    public void homeWithoutCityAsksForOne() {
        SiteCityUtils.setCityName(context, "");
        openJobHome();
        assertTrue(inFront(CitySelectActivity.class));
    }

    // R2: a search from the job home opens the search list; the keyword joins the dialog's history,
    // which its clear icon empties by finger
    @Test
    public void searchOpensTheSearchList() {
        openJobHome();
        tap("Uikit search position enterprise hint");
        SearchDialogFragment first = dialog(SearchDialogFragment.class);
        EditText input = first.getDialog().findViewById(IdRes.et_search);
        input.setText("Java");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(inFront(RecruitSearchListActivity.class));
        assertShows("Java", "Java 开发工程师");

        assertTrue(app.runUntil(() -> !first.isAdded(), 6000));
        app.front().finish();
        assertTrue(inFront(ModuleActivity.class));
        tap("Uikit search position enterprise hint");
        View search = dialog(SearchDialogFragment.class).getDialog().getWindow().getDecorView();
        View history = search.findViewById(IdRes.flow_history);
        assertTrue(app.runUntil(() -> history.isShown() && texts(history, new ArrayList<>()).contains("Java"), 6000));
        tapIn(search, IdRes.iv_clear_history);
        assertTrue(app.runUntil(() -> texts(history, new ArrayList<>()).isEmpty(), 6000));
    }

    // R3: the first intention is picked from the categories
    @Test
    public void firstIntentionIsChosenFromTheCategories() {
        openJobHome();
        tap("Job hunting");
        RecruitHome2PositionCategoryExpandView panel = view(RecruitHome2PositionCategoryExpandView.class);

        tapIn(panel, "技术");
        tapIn(panel, "Java 开发");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> !panel.isShown(), 6000));

        assertShows("Recommend", "Java 开发");
    }

    // R3: when a category's first entry has no sub-categories, the next entry still lists its own
    @Test
    public void intentionIsChosenBelowAnEntryAfterALeaf() throws Exception {
        serve("job/type.json", "{\"state\":100,\"info\":[{\"id\":\"1\",\"typename\":\"技术\",\"parentid\":\"0\",\"lower\":["
                + "{\"id\":\"11\",\"typename\":\"Java 开发\",\"parentid\":\"1\",\"lower\":[]},"
                + "{\"id\":\"15\",\"typename\":\"数据\",\"parentid\":\"1\",\"lower\":["
                + "{\"id\":\"151\",\"typename\":\"数据分析\",\"parentid\":\"15\",\"lower\":[]}]}]}]}");
        openJobHome();
        tap("Job hunting");
        RecruitHome2PositionCategoryExpandView panel = view(RecruitHome2PositionCategoryExpandView.class);
        tapIn(panel, "技术");
        tapIn(panel, "数据");
        tapIn(panel, "数据分析");
        assertTrue(app.runUntil(() -> !panel.isShown(), 6000));
        assertShows("Recommend", "数据分析");
    }

    // R3: a fourth intention is refused, and none at all cannot be confirmed; the intentions dialog
    // closes by finger
    @Test
    public void intentionsStayBetweenOneAndThree() throws Exception {
        serve("job/type.json", "{\"state\":100,\"info\":[{\"id\":\"1\",\"typename\":\"技术\",\"parentid\":\"0\",\"lower\":["
                + "{\"id\":\"11\",\"typename\":\"Java 开发\",\"parentid\":\"1\",\"lower\":[]},"
                + "{\"id\":\"12\",\"typename\":\"前端开发\",\"parentid\":\"1\",\"lower\":[]},"
                + "{\"id\":\"13\",\"typename\":\"测试\",\"parentid\":\"1\",\"lower\":[]},"
                + "{\"id\":\"14\",\"typename\":\"运维\",\"parentid\":\"1\",\"lower\":[]}]}]}");
        storeIntentions("11:Java 开发", "12:前端开发", "13:测试");
        openJobHome();
        assertShows("Java 开发", "前端开发", "测试");
        tapId(IdRes.addJobIntention);
        View closed = dialog(MyPositionIntentionDialogFragment.class).getDialog().getWindow().getDecorView();
        tapIn(closed, IdRes.iv_close);
        assertTrue(app.runUntil(() -> !closed.isAttachedToWindow(), 6000));
        app.advance(1000);
        tapId(IdRes.addJobIntention);
        View intentions = dialog(MyPositionIntentionDialogFragment.class).getDialog().getWindow().getDecorView();
        assertTrue(intentions.findViewById(IdRes.tv_add_intention).getVisibility() != View.VISIBLE);
        tapIn(intentions, "Java 开发");
        RecruitHome2PositionCategoryExpandView panel = view(RecruitHome2PositionCategoryExpandView.class);
        tapIn(panel, "技术");
        tapIn(panel, "运维");
        assertEquals("Max choose three items", toast());
        TextView count = panel.findViewById(R.id.tvSelectedCount);
        assertEquals("3", count.getText().toString());

        RecyclerView chosen = panel.findViewById(R.id.rvSelectedCategory);
        for (String name : new String[]{"Java 开发", "前端开发", "测试"}) {
            tapIn(chosen, name);
        }
        assertEquals("0", count.getText().toString());
        tapIn(panel, "Confirm");
        assertEquals("At least choose one expect position", toast());
        assertTrue(panel.isShown());
    }

    // R3: an intention lists the positions of its category, "Recommend" all of them again
    @Test
    public void intentionListsThePositionsOfItsCategory() {
        storeIntentions("11:Java 开发", "12:前端开发");
        openJobHome();
        assertShows("Recommend", "前端开发", "Java 开发工程师");
        tap("前端开发");
        assertShows("前端开发工程师");
        // the page scrolls to the list first; a finger on it meanwhile only stops the scroll
        app.advance(1000);
        tap("Recommend");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Java 开发工程师")
                && !app.visibleTexts().contains("前端开发工程师"), 6000));
    }

    // R4: an area filter reloads the home positions
    @Test
    public void areaFilterReloadsThePositions() {
        openJobHome();
        assertShows("Java 开发工程师");
        tap("Uikit whole示例市");
        RecruitHome2AreaExpandView panel = view(RecruitHome2AreaExpandView.class);
        tapIn(panel, "中心区");
        tapIn(panel, "全部");
        tapIn(panel, "Confirm 1");
        assertShows("Uikit area(1)", "中心区店员");
    }

    // R4: a salary above 15k has no upper bound, also after a range was applied before
    @Test
    public void salaryAboveFifteenThousandHasNoUpperBound() {
        openJobHome();
        assertShows("Java 开发工程师");
        tap("Uikit selection");
        RecruitHome2ParamSelectionExpandView panel = view(RecruitHome2ParamSelectionExpandView.class);
        tapIn(panel, "Monthly pay between8k and10k");
        tapIn(panel, "Confirm 1");
        assertShows("Uikit selection(1)", "月薪八千职位");
        assertTrue(app.runUntil(() -> !panel.isShown(), 6000));
        app.advance(1000);
        tap("Uikit selection(1)");
        tapIn(panel, "Monthly pay above15k");
        tapIn(panel, "Confirm 1");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Java 开发工程师")
                && !app.visibleTexts().contains("月薪八千职位"), 6000));
    }

    // R4: a custom salary with only its minimum filled in asks for positions paid at least that much
    @Test
    public void customMinimumSalaryAloneIsALowerBound() throws Exception {
        serve("job/postList@min_salary=8000.json", "{\"state\":100,\"info\":{\"pageInfo\":{\"currentPage\":1,\"totalPage\":1,"
                + "\"totalCount\":1},\"positionList\":[{\"id\":\"7\",\"positionName\":\"八千起职位\",\"companyId\":\"1\","
                + "\"companyName\":\"示例科技有限公司\",\"minSalary\":\"8000\",\"maxSalary\":\"\"}]}}");
        openJobHome();
        assertShows("Java 开发工程师");
        tap("Uikit selection");
        RecruitHome2ParamSelectionExpandView panel = view(RecruitHome2ParamSelectionExpandView.class);
        tapIn(panel, "Self define");
        ((EditText) panel.findViewById(R.id.salaryView).findViewById(R.id.min_salary)).setText("8000");
        tapIn(panel, "Confirm 1");
        assertShows("Uikit selection(1)", "八千起职位");
    }

    // R4: "around" locates the device and lists the positions near it
    @Test
    public void aroundLocatesAndListsThePositionsNearby() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppInfoUtils.setShowPrivacy(context, true);
        AMapLocationClient.setLastLocation(new AMapLocation(31.2, 121.5, "样板省", "示例市", "中心区", "人民路 8 号", "示例广场"));
        try {
            openJobHome();
            assertShows("Java 开发工程师");
            tap("Uikit around");
            assertShows("广场店员");
        } finally {
            AMapLocationClient.setLastLocation(null);
        }
    }

    // R5: the address page hands its pick back (code 9) to filter nearby positions
    @Test
    public void addressPickedOnTheAddressPageFiltersNearbyPositions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppInfoUtils.setShowPrivacy(context, true);
        Location place = new Location();
        place.setLatitude(31.2);
        place.setLongitude(121.5);
        place.setLocationName("示例广场");
        place.setAddress("人民路 8 号");
        RecentAddressStore.getInstance().addAddress(place, new SiteCity("1", "", "示例市"));
        openJobHome();
        tap("Uikit around");
        tap("Uikit whole示例市");
        assertTrue(inFront(SelectRecruitAddressActivity.class));
        tap("示例广场");
        assertTrue(inFront(ModuleActivity.class));
        assertShows("示例广场", "广场店员");
    }

    // R5: another address picked while the nearby list shows reloads it for that address
    @Test
    public void anotherAddressReloadsTheNearbyPositions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppInfoUtils.setShowPrivacy(context, true);
        storeAddress("示例广场", 121.5);
        storeAddress("示例公园", 121.6);
        openJobHome();
        tap("Uikit around");
        tap("Uikit whole示例市");
        assertTrue(inFront(SelectRecruitAddressActivity.class));
        tap("示例广场");
        assertTrue(inFront(ModuleActivity.class));
        assertShows("示例广场", "广场店员");
        tap("示例广场");
        assertTrue(inFront(SelectRecruitAddressActivity.class));
        tap("示例公园");
        assertTrue(inFront(ModuleActivity.class));
        assertTrue(app.runUntil(() -> app.visibleTexts().containsAll(Arrays.asList("示例公园", "公园店员"))
                && !app.visibleTexts().contains("广场店员"), 6000));
    }

    // R5: the address page's back arrow leaves it by finger
    @Test
    public void addressPageBackArrowLeavesByFinger() {
        SelectRecruitAddressActivity.start(host(), new SiteCity("1", "", "示例市"), null);
        assertTrue(inFront(SelectRecruitAddressActivity.class));
        tapId(R.id.back);
        assertTrue(app.runUntil(() -> !(app.front() instanceof SelectRecruitAddressActivity), 6000));
    }

    // R6: the resume card opens the resume page
    @Test
    public void resumeCardOpensTheResumePage() {
        openJobHome();
        assertShows("Uikit create my resume", "Uikit create my resume desc");
        tap("Uikit go create");
        assertTrue(inFront(LoadActivity.class));
        LoadUrl page = app.front().getIntent().getParcelableExtra("LoadActivity.loadUrl");
        assertEquals(app.baseUrl() + "/u/job-resume.html", page.getUrl());
    }

    /** A recent address kept on the device, in the city 示例市. */
    private void storeAddress(String name, double longitude) {
        Location place = new Location();
        place.setLatitude(31.2);
        place.setLongitude(longitude);
        place.setLocationName(name);
        place.setAddress("人民路 8 号");
        RecentAddressStore.getInstance().addAddress(place, new SiteCity("1", "", "示例市"));
    }

    /** Intentions kept on the device from an earlier visit, as "id:name" of level-two categories. */
    private void storeIntentions(String... intentions) {
        List<PositionCategoryResp> list = new ArrayList<>();
        for (String intention : intentions) {
            String[] idName = intention.split(":");
            list.add(new Gson().fromJson("{\"id\":\"" + idName[0] + "\",\"typename\":\"" + idName[1]
                    + "\",\"parentid\":\"1\",\"topParentId\":\"1\"}", PositionCategoryResp.class));
        }
        PositionCategoryStore.getInstance().savePositionCategories(list);
        AtomicInteger stored = new AtomicInteger();
        assertTrue(app.runUntil(() -> {
            PositionCategoryStore.getInstance().loadPositionCategories(loaded -> stored.set(loaded.size()));
            return stored.get() == intentions.length;
        }, 5000));
    }
}
