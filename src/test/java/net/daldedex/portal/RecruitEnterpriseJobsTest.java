package net.daldedex.portal;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.util.AppInfoUtils;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.recruit.RecruitEnterpriseDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitEnterpriseListActivity;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseAllWelfareDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseGeneratePosterExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseListSortExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterprisePosterDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseSelectedPositionExpandView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Companies: the list, a company's page, its favourite and its hiring poster (R14 to R17). */
@RunWith(RobolectricTestRunner.class)
public class RecruitEnterpriseJobsTest extends RecruitTestBase {

    /** Stores the window width the splash stores at its first layout, which the poster panels are sized by. */
    @Before
    public void storeWindowWidth() {
        AppInfoUtils.setScreenWidth(context, 320);
    }

    // R14: the company list shows the companies
    @Test
    public void companyListShowsTheCompanies() {
        RecruitEnterpriseListActivity.open(host());
        assertShows("Recruit enterprise", "示例科技有限公司", "王经理", "互联网");
    }

    // R14: a company with one open position whose name the server leaves out still shows in the list
    @Test
    public void companyWithOneUnnamedPositionIsListed() throws Exception {
        String list = new String(Files.readAllBytes(Paths.get("src/test/resources/portal/job/companyList.json")), StandardCharsets.UTF_8);
        serve("job/companyList.json", list.replace("\"availablePositionCount\": 2", "\"availablePositionCount\": 1")
                .replace("\"positionName\": \"Java 开发工程师\",", ""));
        RecruitEnterpriseListActivity.open(host());
        assertShows("示例科技有限公司", "In recruitment");
    }

    // R14: a finger reaches the company list's title bar: the clear button, shown once the box holds text, empties
    // it, and the back arrow closes the page
    @Test
    public void companyListTitleBarTakesAFinger() {
        RecruitEnterpriseListActivity.open(host());
        assertShows("示例科技有限公司");
        EditText box = app.front().findViewById(R.id.et_search);
        box.setText("示例");
        tapId(R.id.iv_clear);
        assertEquals("", box.getText().toString());
        Activity page = app.front();
        tapId(R.id.layout_back);
        assertTrue(page.isFinishing());
    }

    // R14: the sort panel closes by a finger below its rows, which lands on its mask and not the companies under it
    @Test
    public void companySortPanelClosesByAFingerBelowItsRows() {
        RecruitEnterpriseListActivity.open(host());
        assertShows("示例科技有限公司");
        tapId(R.id.sortTab);
        RecruitEnterpriseListSortExpandView panel = view(RecruitEnterpriseListSortExpandView.class);
        RecyclerView rows = panel.findViewById(R.id.rv_recruit_list_sort);
        assertTrue(app.runUntil(() -> rows.getChildCount() == 2, 6000));
        app.advance(300);
        int[] at = new int[2];
        rows.getLocationInWindow(at);
        View root = rows.getRootView();
        float y = (at[1] + rows.getHeight() + root.getHeight()) / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 160, y, 0));
        assertTrue(app.runUntil(() -> panel.getVisibility() == View.GONE, 6000));
        assertTrue(app.front() instanceof RecruitEnterpriseListActivity);
    }

    // R15: a company page shows its positions and info; a welfare tag opens all its welfare
    @Test
    public void companyPageShowsPositionsAndInfo() {
        RecruitEnterpriseDetailActivity.open(host(), "1");
        assertShows("示例科技", "示例市中心区人民路 1 号", "Java 开发工程师");
        tapIn(app.front().findViewById(R.id.enterprise_info_view), "年终奖金");
        dialog(RecruitEnterpriseAllWelfareDialogFragment.class).dismiss();
        tap("Company info");
        assertShows("示例科技是一家示例公司。", "有限责任公司");
    }

    // R15: the album shows the company's pictures and opens one large; a company without pictures shows no album
    @Test
    public void albumShowsThePicturesOnlyWhenThereAreSome() throws Exception {
        String detail = new String(Files.readAllBytes(Paths.get("src/test/resources/portal/job/companyDetail@id=1.json")), StandardCharsets.UTF_8);
        serve("job/companyDetail@id=2.json", detail.replace("\"enterpriseImageList\": []",
                "\"enterpriseImageList\": [\"{{base}}/job/album1.png\", \"{{base}}/job/album2.png\"]"));
        RecruitEnterpriseDetailActivity.open(host(), "1");
        tap("Company info");
        assertShows("示例科技是一家示例公司。");
        assertFalse(app.visibleTexts().contains("Enterprise album"));

        RecruitEnterpriseDetailActivity.open(host(), "2");
        tap("Company info");
        assertShows("示例科技是一家示例公司。", "Enterprise album");
        RecyclerView album = app.front().findViewById(R.id.rvAlbum);
        assertTrue(app.runUntil(() -> album.getChildCount() == 2, 6000));
        album.getChildAt(1).performClick();
        dialog(ViewLargeImagesDialogFragment.class);
        assertShows("2/2");
    }

    // R15: the hiring poster's position picker takes a finger: a position unpicked there and the pick confirmed
    // leave the poster panel with the other position alone
    @Test
    public void posterPositionsArePickedByFinger() {
        RecruitEnterpriseDetailActivity.open(host(), "1");
        assertShows("Java 开发工程师");
        assertTrue(app.answerRequests());
        tap("Generate enterprise mini poster");
        View poster = view(RecruitEnterpriseGeneratePosterExpandView.class);
        assertShowsIn(R.id.tvSelectedPositions, "Java 开发工程师, 门店店长");
        tapId(R.id.tvGenerate);
        View picker = view(RecruitEnterpriseSelectedPositionExpandView.class);
        tapIn(picker, "6000-8000 门店店长");
        tapIn(picker, "Base text ok 1");
        assertTrue(app.runUntil(() -> picker.getVisibility() == View.GONE, 6000));
        assertShowsIn(R.id.tvSelectedPositions, "Java 开发工程师");
        assertTrue(poster.isShown());
    }

    // R17: a hiring poster shown when the phone is turned is made again for the template picked
    @Test
    public void hiringPosterIsMadeAgainWhenThePhoneIsTurned() throws Exception {
        String made = new String(Files.readAllBytes(Paths.get("src/test/resources/portal/job/makePoster.json")), StandardCharsets.UTF_8);
        serve("job/makePoster@mid=1.json", made, "job/makePoster.json", null);
        makePosterFromFirstTemplate();
        RecruitEnterprisePosterDialogFragment first = dialog(RecruitEnterprisePosterDialogFragment.class);
        assertTrue(app.runUntil(() -> first.getDialog().findViewById(R.id.tv_save_the_image).hasOnClickListeners(), 6000));
        Activity page = app.front();
        page.recreate();
        assertTrue(app.runUntil(() -> app.front() != page, 6000));
        View poster = dialog(RecruitEnterprisePosterDialogFragment.class).getDialog().getWindow().getDecorView();
        assertTrue(app.runUntil(() -> poster.findViewById(R.id.tv_save_the_image).hasOnClickListeners(), 6000));
    }

    // R16: favourite a company
    @Test
    public void favouriteACompany() {
        signIn();
        RecruitEnterpriseDetailActivity.open(host(), "1");
        assertShows("示例科技");
        tapId(R.id.iv_favorite);
        ImageView favourite = app.front().findViewById(R.id.iv_favorite);
        assertTrue(app.runUntil(() -> shadowOf(favourite.getDrawable()).getCreatedFromResId() == R.drawable.icon_favorite_checked, 6000));
    }

    // R16: favouriting a company needs sign-in
    @Test
    public void favouriteACompanyNeedsSignIn() {
        RecruitEnterpriseDetailActivity.open(host(), "1");
        assertShows("示例科技");
        tapId(R.id.iv_favorite);
        assertTrue(inFront(SignInActivity.class));
    }

    // R17: a hiring poster is made and saved
    @Test
    public void hiringPosterIsMadeAndSaved() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppInfoUtils.setShowPrivacy(context, true);
        makePosterFromFirstTemplate();
        View poster = dialog(RecruitEnterprisePosterDialogFragment.class).getDialog().getWindow().getDecorView();
        assertTrue(app.runUntil(() -> poster.findViewById(R.id.tv_save_the_image).hasOnClickListeners(), 6000));
        tapIn(poster, "Base text save the image");
        assertTrue(app.runUntil(() -> "Has save image to album".equals(toast()), 6000));
    }

    // opens a company's page and makes a poster from the first template; the poster panel is made
    // once the company's positions are in, which the list shown does not wait for
    private void makePosterFromFirstTemplate() {
        RecruitEnterpriseDetailActivity.open(host(), "1");
        assertShows("Java 开发工程师");
        assertTrue(app.answerRequests());
        tap("Generate enterprise mini poster");
        RecyclerView templates = view(RecruitEnterpriseGeneratePosterExpandView.class).findViewById(R.id.rvTemplates);
        assertTrue(app.runUntil(() -> templates.getChildCount() > 0, 6000));
        AppDriver.tap(templates.getChildAt(0).findViewById(R.id.posterAction));
    }
}
