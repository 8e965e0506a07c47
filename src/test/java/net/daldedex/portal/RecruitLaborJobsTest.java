package net.daldedex.portal;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.UserManager;
import cn.calsaza.uikit.model.LoadUrl;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborHomeActivity;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborJobSearchDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborRecruitmentDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborSearchActivity;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGLPhoneCheckDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborNoneInfoPublishedDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborJobSearchAgeExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborRecruitmentSelectionExpandView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import res.IdRes;
import res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** General labour: home, search, the two kinds of post, publishing and managing my posts (R18 to R22). */
@RunWith(RobolectricTestRunner.class)
public class RecruitLaborJobsTest extends RecruitTestBase {

    /** Nobody signed in, before and after each test: the app's store may outlive a test. */
    @Before
    @After
    public void signOut() {
        UserManager.clearUser(context);
        AtomicBoolean out = new AtomicBoolean();
        UserManager.getInstance().queryUserExists(exists -> out.set(!exists));
        assertTrue(app.runUntil(out::get, 5000));
    }

    // R18: the labour home lists the newest recruitments and job seekers, the recruitments with room above a screenful of recommendations
    @Test
    public void laborHomeListsRecruitmentsAndJobSeekers() throws Exception {
        serve("job/pgList@filterId=1.json", recommended("推荐招聘 1", "推荐招聘 2", "推荐招聘 3"));
        RecruitGeneralLaborHomeActivity.open(host(), true);
        assertShows("Newest recruitment", "Newest job search", "推荐招聘 3", "求职：叉车司机", "赵师傅(男)");
        assertMainListShows("招聘包装工 5 名");
    }

    // R19: a search from the labour home shows the matches, then the recommended posts; the page's own box searches again
    @Test
    public void searchFromTheLaborHomeShowsMatchesThenRecommendations() throws Exception {
        serve("job/pgList@filterId=3.json", recommended("推荐招聘 1", "推荐招聘 2", "推荐招聘 3"));
        RecruitGeneralLaborHomeActivity.open(host(), true);
        EditText input = view(EditText.class);
        input.setText("包装");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(inFront(RecruitGeneralLaborSearchActivity.class));
        assertShows("包装", "Recommend recruitment title", "推荐招聘 3");
        assertMainListShows("包装车间日结工 3 名");
        EditText box = app.front().findViewById(IdRes.searchEdit);
        AppDriver.tap(box);
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertMainListShows("招聘包装工 5 名");
    }

    // R18: an age range typed the wrong way round is put in order before the job seekers are asked for
    @Test
    public void ageFilterOrdersTheRangeItIsGiven() {
        RecruitGeneralLaborHomeActivity.open(host(), true);
        assertShows("求职：叉车司机");
        tap("Newest job search");
        tapId(IdRes.layout_person_age);
        RecruitGeneralLaborJobSearchAgeExpandView panel = view(RecruitGeneralLaborJobSearchAgeExpandView.class);
        ((EditText) panel.findViewById(IdRes.minAgeEdit)).setText("30");
        ((EditText) panel.findViewById(IdRes.maxAgeEdit)).setText("20");
        panel.findViewById(IdRes.z_rgls_confirm).performClick();
        assertShows("20-30", "求职：保洁员");
    }

    // R18: an age begun with a point is emptied, so confirming asks with the other age alone
    @Test
    public void ageBegunWithAPointIsEmptied() {
        RecruitGeneralLaborHomeActivity.open(host(), true);
        assertShows("求职：叉车司机");
        tap("Newest job search");
        tapId(IdRes.layout_person_age);
        RecruitGeneralLaborJobSearchAgeExpandView panel = view(RecruitGeneralLaborJobSearchAgeExpandView.class);
        ((EditText) panel.findViewById(IdRes.maxAgeEdit)).setText("30");
        ((EditText) panel.findViewById(IdRes.minAgeEdit)).setText(".");
        panel.findViewById(IdRes.z_rgls_confirm).performClick();
        assertShows("-30");
    }

    // R18: an age range closed away by the mask is dropped, so confirming on reopening asks for no age
    @Test
    public void ageClosedByTheMaskIsNotApplied() {
        RecruitGeneralLaborHomeActivity.open(host(), true);
        assertShows("求职：叉车司机");
        tap("Newest job search");
        tapId(IdRes.layout_person_age);
        RecruitGeneralLaborJobSearchAgeExpandView panel = view(RecruitGeneralLaborJobSearchAgeExpandView.class);
        ((EditText) panel.findViewById(IdRes.minAgeEdit)).setText("20");
        ((EditText) panel.findViewById(IdRes.maxAgeEdit)).setText("30");
        panel.findViewById(IdRes.z_rgls_mask).performClick();
        assertTrue(app.runUntil(() -> !panel.isShown(), 6000));
        tapId(IdRes.layout_person_age);
        assertTrue(app.runUntil(panel::isShown, 6000));
        panel.findViewById(IdRes.z_rgls_confirm).performClick();
        assertFalse(app.visibleTexts().contains("20-30"));
        assertShows("求职：叉车司机");
    }

    // R19: a salary band chosen under "more" narrows the recruitments and is counted on the tab
    @Test
    public void searchNarrowedToASalaryBand() {
        RecruitGeneralLaborSearchActivity.open(host(), "", true);
        assertShows("招聘包装工 5 名");
        tapId(R.id.layoutMore);
        RecruitGeneralLaborRecruitmentSelectionExpandView panel = view(RecruitGeneralLaborRecruitmentSelectionExpandView.class);
        tapIn(panel, "5000-8000");
        assertShows("Confirm 1");
        panel.findViewById(IdRes.layout_confirm).performClick();
        assertShows("Work area salary(1)", "招聘机修工 1 名");
    }

    // R19: a narrowed search's recruitment with no tags shows none on the card that showed the tags of the one before
    @Test
    public void narrowedRecruitmentWithNoTagsShowsNone() {
        RecruitGeneralLaborSearchActivity.open(host(), "", true);
        assertShowsIn(R.id.rvPrimary, "招聘包装工 5 名", "包吃住");
        tapId(R.id.layoutMore);
        RecruitGeneralLaborRecruitmentSelectionExpandView panel = view(RecruitGeneralLaborRecruitmentSelectionExpandView.class);
        tapIn(panel, "5000-8000");
        panel.findViewById(IdRes.layout_confirm).performClick();
        assertShowsIn(R.id.rvPrimary, "招聘机修工 1 名");
        assertFalse(texts(app.front().findViewById(R.id.rvPrimary), new ArrayList<>()).contains("包吃住"));
    }

    // R19: the search's age tab, over the job seekers, reads the person-age word as the labour home's does
    @Test
    public void searchAgeTabReadsThePersonAgeWord() {
        RecruitGeneralLaborSearchActivity.open(host(), "", false);
        assertShowsIn(R.id.layoutJobSearchPanel, "Person age");
    }

    // R20: a recruitment post with its requirements, contact and similar posts; the last similar post opens by finger at the list's end, and the phone button calls
    @Test
    public void recruitmentPostShowsItsDetailAndSimilarPosts() {
        RecruitGeneralLaborRecruitmentDetailActivity.open(host(), "1");
        assertShows("招聘包装工 5 名", "Work address：示例市工业园", "Contact phone：李先生 13800000000", "招聘叉车工 2 名");
        Activity first = app.front();
        first.findViewById(R.id.consecutive_scroll_view).scrollTo(0, 100000);
        RecyclerView similar = first.findViewById(R.id.labor_recycler_view);
        assertTrue(app.runUntil(() -> AppDriver.atRest(similar), 5000));
        AppDriver.tap(similar.getChildAt(similar.getChildCount() - 1).findViewById(R.id.welfareText));
        assertTrue(app.runUntil(() -> app.front() != first, 5000));
        // the phone button calls only once the post it calls for has come
        assertShows("招聘包装工 5 名");
        tapId(R.id.tvPhoneCommunicate);
        dialog(PrivacyPhoneDialogFragment.class);
    }

    // R20: a finger on the post's work address, its map and address line, offers the map apps to go there
    @Test
    public void workAddressOpensTheMapChoices() {
        RecruitGeneralLaborRecruitmentDetailActivity.open(host(), "1");
        assertShows("招聘包装工 5 名", "示例市工业园");
        Activity page = app.front();
        ((ConsecutiveScrollView) page.findViewById(R.id.consecutive_scroll_view)).scrollToChild(page.findViewById(R.id.labor_other_info_view));
        assertTrue(app.runUntil(() -> AppDriver.atRest(page.findViewById(R.id.ivAddressMap)), 5000));
        AppDriver.tap(page.findViewById(R.id.ivAddressMap));
        dialog(MapDialogFragment.class);
    }

    // R21: a job seeker's post
    @Test
    public void jobSeekerPostShowsItsDetail() {
        RecruitGeneralLaborJobSearchDetailActivity.open(host(), "1");
        assertShows("求职：叉车司机", "赵师傅", "男 35 高中", "有叉车证，五年经验。", "2024-05-01Publish");
    }

    // R22: the publish banner opens the job-seeker form
    @Test
    public void publishOpensTheJobSeekerForm() {
        RecruitGeneralLaborJobSearchDetailActivity.open(host(), "1");
        assertShows("求职：叉车司机");
        tapId(ViewIds.detailContentLayout);
        assertEquals(app.baseUrl() + "/u/fabu_post_seek.html", loadedUrl());
    }

    // R22: with the phone checked and posts of mine, "manage" opens my posts
    @Test
    public void manageOpensMyPostsOnceThePhoneIsChecked() {
        signIn();
        RecruitGeneralLaborJobSearchDetailActivity.open(host(), "2");
        assertShows("求职：仓库理货员");
        tap("Manage publish");
        assertEquals(app.baseUrl() + "/u/manage_worker.html", loadedUrl());
    }

    // R22: "manage" asks a guest to sign in, and a member whose phone is not checked to check it first
    @Test
    public void manageNeedsSignInThenAPhoneCheck() {
        RecruitGeneralLaborJobSearchDetailActivity.open(host(), "1");
        assertShows("求职：叉车司机");
        tap("Manage publish");
        assertTrue(inFront(SignInActivity.class));
        app.front().finish();
        signIn();
        assertTrue(inFront(RecruitGeneralLaborJobSearchDetailActivity.class));
        app.advance(1000);
        tap("Manage publish");
        View check = dialog(RecruitGLPhoneCheckDialogFragment.class).getDialog().getWindow().getDecorView();
        assertShows("Check phone for confirm invitation title", "Receive verify code");
        ((EditText) check.findViewById(IdRes.et_phone)).setText("13800138000");
        ((EditText) check.findViewById(IdRes.et_code)).setText("1234");
        check.findViewById(IdRes.tv_submit).performClick();
        assertEquals(app.baseUrl() + "/u/manage_worker.html", loadedUrl());
    }

    // R22: the phone check asks for the phone when a code is asked for with none typed
    @Test
    public void phoneCheckAsksForThePhoneFirst() {
        signIn();
        RecruitGeneralLaborJobSearchDetailActivity.open(host(), "1");
        assertShows("求职：叉车司机");
        tap("Manage publish");
        View check = dialog(RecruitGLPhoneCheckDialogFragment.class).getDialog().getWindow().getDecorView();
        check.findViewById(IdRes.tv_send_code).performClick();
        assertEquals("Please input phone number", toast());
    }

    // R22: with nothing of mine published, "manage" says so instead, in a sheet across the window; its "publish" opens by finger
    @Test
    public void manageWithNothingPublishedSaysSo() throws Exception {
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        String none = "{\"state\":100,\"info\":{\"pageInfo\":{\"currentPage\":1,\"totalPage\":0,\"totalCount\":0},\"list\":[]}}";
        Files.write(new File(data, "job/qzList@u=1.json").toPath(), none.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "job/pgList@u=1.json").toPath(), none.getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        signIn();
        RecruitGeneralLaborJobSearchDetailActivity.open(host(), "2");
        assertShows("求职：仓库理货员");
        tap("Manage publish");
        View sheet = dialog(RecruitGeneralLaborNoneInfoPublishedDialogFragment.class).getDialog().getWindow().getDecorView();
        assertTrue(app.front() instanceof RecruitGeneralLaborJobSearchDetailActivity);
        assertTrue(app.runUntil(() -> sheet.getWidth() > 0, 5000));
        assertEquals("the sheet spans the window", app.front().getWindow().getDecorView().getWidth(), sheet.getWidth());
        tapIn(sheet, "Publish recruitment");
        assertTrue(loadedUrl().endsWith("/fabu_worker_seek.html"));
    }

    /** A page of recommended recruitments with the given titles, as the portal sends one after the main list. */
    private static String recommended(String... titles) {
        StringBuilder list = new StringBuilder();
        for (String title : titles) {
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"9").append(list.length()).append("\",\"title\":\"").append(title)
                    .append("\",\"minSalary\":\"5000\",\"maxSalary\":\"6000\",\"address\":\"示例市工业园\",\"addressName\":\"示例市工业园\",")
                    .append("\"contactUsername\":\"李先生\",\"phone\":\"13800000000\",\"publishDate\":\"1714521600\",\"tagList\":[\"包吃住\"]}");
        }
        return "{\"state\":100,\"info\":{\"pageInfo\":{\"currentPage\":1,\"totalPage\":1,\"totalCount\":" + titles.length
                + "},\"infoList\":[" + list + "]}}";
    }

    /** Waits until the page's main recruitment list shows the title in a height of its own. */
    private void assertMainListShows(String title) {
        assertShowsIn(R.id.rvPrimary, title);
        assertTrue(app.runUntil(() -> app.front().findViewById(R.id.rvPrimary).getHeight() > 0, 6000));
    }

    /** The address of the web page in front, once one is. */
    private String loadedUrl() {
        assertTrue(inFront(LoadActivity.class));
        LoadUrl page = app.front().getIntent().getParcelableExtra("LoadActivity.loadUrl");
        return page.getUrl();
    }
}
