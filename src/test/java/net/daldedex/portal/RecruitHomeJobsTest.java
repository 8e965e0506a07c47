package net.daldedex.portal;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.recruit.RecruitSearchListActivity;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2PositionCategoryExpandView;
import app.util.SiteCityUtils;
import res.IdRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
