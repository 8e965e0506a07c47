package net.daldedex.portal;

import android.Manifest;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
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
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.recruit.RecruitSearchListActivity;
import cn.calsaza.uikit.ui.recruit.dialog.MyPositionIntentionDialogFragment;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2AreaExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2PositionCategoryExpandView;
import app.util.SiteCityUtils;
import res.IdRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job module home (R1 to R6). */
@RunWith(RobolectricTestRunner.class)
public class RecruitHomeJobsTest extends RecruitTestBase {

    @Test
    public void homeShowsChannelNewsLabourAndPositions() {
        openJobHome();
        assertTrue(inFront(ModuleActivity.class));
        assertShows("招聘求职", "春季人才招聘会", "招聘包装工 5 名", "普工专区", "Java 开发工程师");
    }

    @Test
    public void homeWithoutCityAsksForOne() {
        SiteCityUtils.setCityName(context, "");
        openJobHome();
        assertTrue(inFront(CitySelectActivity.class));
    }

    @Test
    public void searchOpensTheSearchList() {
        openJobHome();
        tap("Uikit search position enterprise hint");
        EditText input = dialog(SearchDialogFragment.class).getDialog().findViewById(IdRes.et_search);
        input.setText("Java");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(inFront(RecruitSearchListActivity.class));
        assertShows("Java", "Java 开发工程师");
    }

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

    @Test
    public void resumeCardOpensTheResumePage() {
        openJobHome();
        assertShows("Uikit create my resume", "Uikit create my resume desc");
        tap("Uikit go create");
        assertTrue(inFront(LoadActivity.class));
        LoadUrl page = app.front().getIntent().getParcelableExtra("LoadActivity.loadUrl");
        assertEquals(app.baseUrl() + "/u/job-resume.html", page.getUrl());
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
