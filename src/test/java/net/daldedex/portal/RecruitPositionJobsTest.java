package net.daldedex.portal;

import android.app.Activity;
import android.content.ClipboardManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.recruit.RecruitEnterpriseDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitEnterpriseListActivity;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborHomeActivity;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborJobSearchDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborRecruitmentDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborSearchActivity;
import cn.calsaza.uikit.ui.recruit.RecruitInternetJobFairDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitPositionDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitPositionListActivity;
import cn.calsaza.uikit.ui.recruit.RecruitSearchListActivity;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeConfirmAskExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeIntentionNotMatchDialogFragment;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailEnterpriseInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListAreaExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListParamSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListSortExpandView;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;

import res.IdRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching, viewing and applying to positions (R7 to R13, R28). */
@RunWith(RobolectricTestRunner.class)
public class RecruitPositionJobsTest extends RecruitTestBase {

    // R7: search shows matching and recommended positions
    @Test
    public void searchShowsMatchingAndRecommendedPositions() {
        RecruitSearchListActivity.open(host(), "Java", true);
        assertShows("Java", "Java 开发工程师", "Recommend position", "门店店长");
    }

    // R7: a district picked in the area panel narrows the search to it
    @Test
    public void districtPickedNarrowsTheSearch() {
        RecruitSearchListActivity.open(host(), "Java", true);
        assertShowsIn(R.id.recyclerPosition, "Java 开发工程师");
        tap("示例市");
        RecruitPositionListAreaExpandView panel = view(RecruitPositionListAreaExpandView.class);
        tapIn(panel, "中心区");
        tapIn(panel, "全部");
        tapIn(panel, "Confirm 1");
        assertShowsIn(R.id.recyclerPosition, "中心区店员");
    }

    // R8: batch-apply delivers the chosen positions, on the search list and on the position list;
    // leaving the mode (Back, Cancel) gives back the list with its filters and the batch button
    @Test
    public void batchApplyDeliversTheChosenPositions() {
        signIn();
        RecruitSearchListActivity.open(host(), "Java", true);
        // batch mode takes the positions listed, so the list comes first (the company tab may name
        // the position sooner); delivering takes the resume, which the page has once it tells what
        // the resume still lacks
        assertShowsIn(R.id.recyclerPosition, "Java 开发工程师");
        // the title bar shows its back arrow; its batch label and Cancel only in batch mode
        View titleBar = app.view(R.id.title_bar);
        ImageView back = titleBar.findViewById(R.id.back);
        assertTrue(back.getDrawable() != null && back.getWidth() > 0);
        assertFalse(titleBar.findViewById(R.id.searchMode).isShown() || titleBar.findViewById(R.id.searchAction).isShown());
        deliverInBatchMode(R.id.layout_first);
        assertShows("One key delivery hint");
        app.front().onBackPressed();
        assertBatchModeLeft(R.id.layout_first);
        tapBatchButton();
        assertShowsIn(R.id.title_bar, "Batch delivery", "Cancel");
        tapIn(titleBar, "Cancel");
        assertBatchModeLeft(R.id.layout_first);

        RecruitPositionListActivity.open(host());
        assertShowsIn(R.id.recycler_view_first, "Java 开发工程师");
        // the bar opens with its search box and back arrow; its batch-mode words wait for the mode
        back = app.front().findViewById(R.id.ivBack);
        assertTrue(app.front().findViewById(R.id.etSearch).isShown() && back.getDrawable() != null && back.getWidth() > 0);
        assertFalse(app.visibleTexts().contains("Cancel") || app.visibleTexts().contains("Batch delivery position"));
        deliverInBatchMode(R.id.layout_ninth);
        assertShows("Batch delivery position", "Cancel");
        tap("Cancel");
        assertBatchModeLeft(R.id.layout_ninth);
        tapBatchButton();
        assertShows("(0/30)");
        app.front().onBackPressed();
        assertBatchModeLeft(R.id.layout_ninth);
    }

    // R8: an open filter panel leaves the filter row free, on the search list and on the position list: a finger
    // on another filter cell opens that cell's panel in place of the open one, and a finger on the mask under a
    // panel closes it
    @Test
    public void filterPanelsLeaveTheFilterRowFree() {
        RecruitSearchListActivity.open(host(), "Java", true);
        assertShowsIn(R.id.recyclerPosition, "Java 开发工程师");
        switchAndClosePanels();
        RecruitPositionListActivity.open(host());
        assertShowsIn(R.id.recycler_view_first, "Java 开发工程师");
        switchAndClosePanels();
    }

    /** Opens the sort panel, switches to the selection panel by a finger on its cell and closes it by its mask. */
    private void switchAndClosePanels() {
        tap("Smart sort");
        View sort = view(RecruitPositionListSortExpandView.class);
        tap("Selection");
        View selection = view(RecruitPositionListParamSelectionExpandView.class);
        assertTrue(app.runUntil(() -> sort.getVisibility() == View.GONE, 6000));
        AppDriver.tap(selection.findViewById(R.id.view_mask));
        assertTrue(app.runUntil(() -> selection.getVisibility() == View.GONE, 6000));
    }

    /** Enters batch mode, whose bar (with the id) shows only then, chooses the first position and delivers it. */
    private void deliverInBatchMode(int bar) {
        assertShows("Resume to perfect to delivery");
        assertTrue(app.view(bar) == null);
        tapBatchButton();
        assertShows("(0/30)");
        assertTrue(app.view(bar) != null && app.view(R.id.shadow_layout) == null);
        tap("Java 开发工程师");
        assertShows("(1/30)");
        // in batch mode the search list's title bar shows the same word
        tapIn(app.view(bar), "Batch delivery");
        assertTrue(app.runUntil(() -> "Delivery success".equals(toast()), 6000));
    }

    /** Taps the batch button by its word, as a finger does (the button takes room); a finger is not back within half a second. */
    private void tapBatchButton() {
        app.advance(500);
        View button = app.view(R.id.shadow_layout);
        assertTrue(button != null && button.getWidth() > 0 && button.getHeight() > 0);
        tap("Batch delivery");
    }

    /** Out of batch mode the list shows with its filters and the batch button, and the bar is gone. */
    private void assertBatchModeLeft(int bar) {
        assertShows("Java 开发工程师", "Selection", "Smart sort", "Batch delivery");
        assertTrue(app.view(bar) == null && app.view(R.id.shadow_layout) != null);
    }

    // R9: company search shows the companies
    @Test
    public void searchCompaniesShowsTheCompanies() {
        RecruitSearchListActivity.open(host(), "示例", false);
        assertShows("示例", "示例搜索科技");
    }

    // R10: a position page shows the position and its company
    @Test
    public void positionDetailShowsThePositionAndItsCompany() {
        RecruitPositionDetailActivity.open(host(), "1");
        assertShows("Java 开发工程师", "6000-8000", "负责示例系统的开发。", "示例科技有限公司", "Similar position");
    }

    // R10: a position page opens with texts from a server whose language pack has no recruit warning
    @Test
    public void positionDetailOpensWithoutARecruitWarningText() throws Exception {
        Path texts = new File(serve(), "siteConfig/appLanguage.json").toPath();
        Files.write(texts, new String(Files.readAllBytes(texts), StandardCharsets.UTF_8).replace("\"1071\": \"Recruit warning\",", "").getBytes(StandardCharsets.UTF_8));
        assertTrue(app.storeAppConfig());
        RecruitPositionDetailActivity.open(host(), "1");
        assertShows("Java 开发工程师", "示例科技有限公司");
    }

    // R11: favourite a position
    @Test
    public void favouriteAPosition() {
        signIn();
        RecruitPositionDetailActivity.open(host(), "1");
        assertShows("Java 开发工程师");
        tapId(R.id.iv_favorite);
        ImageView favourite = app.front().findViewById(R.id.iv_favorite);
        assertTrue(app.runUntil(() -> shadowOf(favourite.getDrawable()).getCreatedFromResId() == R.drawable.icon_favorite_checked, 6000));
    }

    // R12: share a position
    @Test
    public void shareAPosition() {
        RecruitPositionDetailActivity.open(host(), "1");
        assertShows("Java 开发工程师");
        tapId(R.id.iv_action);
        tapIn(dialog(ShareDialogFragment.class).getDialog().getWindow().getDecorView(), "Copy link");
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertEquals(app.baseUrl() + "/job/job.html?id=1", clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
    }

    // R10: the company card opens the company; on a position opened from that company it goes back to it
    @Test
    public void companyCardOpensTheCompanyOrGoesBackToIt() {
        RecruitPositionDetailActivity.open(host(), "1");
        assertShows("Java 开发工程师", "示例科技有限公司");
        view(RecruitPositionDetailEnterpriseInfoView.class).performClick();
        assertTrue(inFront(RecruitEnterpriseDetailActivity.class));
        Activity company = app.front();
        assertShows("示例科技", "Java 开发工程师");
        tap("Java 开发工程师");
        assertTrue(inFront(RecruitPositionDetailActivity.class));
        // the card takes taps once the position has loaded
        assertShows("Java 开发工程师", "示例科技有限公司");
        view(RecruitPositionDetailEnterpriseInfoView.class).performClick();
        assertTrue(app.runUntil(() -> app.front() == company, 6000));
    }

    // R11: a second tap takes a favourite back (the server is told "del"); a refused favourite shows the server's text
    @Test
    public void favouriteIsTakenBackAndARefusalShown() throws Exception {
        serve("member/collect@module=job.json", null,
                "member/collect@type=del.json", "{\"state\":100,\"info\":\"已取消\"}",
                "member/collect.json", "{\"state\":101,\"info\":\"收藏已满\"}",
                "job/postDetailAll@id=6.json", detail("6", "\"collect\":true"));
        signIn();
        RecruitPositionDetailActivity.open(host(), "6");
        assertShows("职位 6");
        ImageView favourite = app.front().findViewById(R.id.iv_favorite);
        assertTrue(app.runUntil(() -> shadowOf(favourite.getDrawable()).getCreatedFromResId() == R.drawable.icon_favorite_checked, 6000));
        tapId(R.id.iv_favorite);
        assertTrue(app.runUntil(() -> shadowOf(favourite.getDrawable()).getCreatedFromResId() != R.drawable.icon_favorite_checked, 6000));

        tapId(R.id.iv_favorite);
        assertTrue(app.runUntil(() -> "收藏已满".equals(toast()), 6000));
        assertTrue(shadowOf(favourite.getDrawable()).getCreatedFromResId() != R.drawable.icon_favorite_checked);
    }

    // R10: the bar under a position follows its state, in order: own position, delivered, in audit, taken down
    @Test
    public void bottomBarFollowsThePositionsState() throws Exception {
        serve("job/postDetailAll@id=6.json", detail("6", "\"enterpriseUserId\":\"10001\",\"delivered\":true"),
                "job/postDetailAll@id=7.json", detail("7", "\"delivered\":true,\"inAudit\":true"),
                "job/postDetailAll@id=8.json", detail("8", "\"inAudit\":true,\"takenDown\":true"),
                "job/postDetailAll@id=9.json", detail("9", "\"takenDown\":true"));
        signIn();
        String[] bars = {"Edit position", "Has delivered", "Position in audit", "Position has taken down"};
        for (int i = 0; i < bars.length; i++) {
            RecruitPositionDetailActivity.open(host(), String.valueOf(6 + i));
            assertShows("职位 " + (6 + i), bars[i]);
            for (String other : bars) {
                assertTrue(other.equals(bars[i]) || !app.visibleTexts().contains(other));
            }
            assertFalse(app.visibleTexts().contains("Apply position"));
        }
    }

    // R10: a position the server refuses shows the server's text instead of loading on
    @Test
    public void refusedPositionShowsTheServersText() throws Exception {
        serve("job/postDetailAll@id=6.json", "{\"state\":101,\"info\":\"职位已删除\"}");
        RecruitPositionDetailActivity.open(host(), "6");
        assertTrue(app.runUntil(() -> "职位已删除".equals(toast()), 6000));
        assertFalse(app.front().findViewById(R.id.loadingView).isShown());
    }

    // R2: a new keyword in the search list also holds for its company tab, opened afterwards
    @Test
    public void newKeywordHoldsForTheCompanyTab() {
        RecruitSearchListActivity.open(host(), "Java", true);
        assertShows("Position", "Company", "Java 开发工程师");
        tap("Java");
        EditText input = dialog(SearchDialogFragment.class).getDialog().findViewById(IdRes.et_search);
        input.setText("示例");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertShows("示例", "Java 开发工程师");
        tap("Company");
        // the pager slides over and settles as frames are drawn (Robolectric draws none)
        ViewPager pager = app.front().findViewById(R.id.pager);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> {
            pager.computeScroll();
            return app.visibleTexts().contains("示例搜索科技");
        }, 6000));
    }

    // R8: a finger reaches both lists' title bars: the search list's clear button opens the search,
    // whose clear icon empties its box and whose arrow closes it, and its back arrow closes the page;
    // the position list's search box, clear button and back arrow
    @Test
    public void titleBarsTakeAFinger() {
        RecruitSearchListActivity.open(host(), "Java", true);
        assertShowsIn(R.id.recyclerPosition, "Java 开发工程师");
        tapId(R.id.clear);
        View search = dialog(SearchDialogFragment.class).getDialog().getWindow().getDecorView();
        EditText input = search.findViewById(IdRes.et_search);
        input.setText("Java");
        tapIn(search, IdRes.iv_clear_input);
        assertEquals("", input.getText().toString());
        tapIn(search, IdRes.iv_back);
        assertTrue(app.runUntil(() -> !search.isAttachedToWindow(), 6000));
        Activity page = app.front();
        tapId(R.id.back);
        assertTrue(page.isFinishing());

        RecruitPositionListActivity.open(host());
        assertShowsIn(R.id.recycler_view_first, "Java 开发工程师");
        // one row: the back arrow, then the search box taking the rest of the bar
        EditText box = app.front().findViewById(R.id.etSearch);
        View back = app.front().findViewById(R.id.ivBack);
        assertTrue(box.getLeft() >= back.getRight() && box.getRight() == app.view(R.id.title_bar).getWidth());
        tapId(R.id.etSearch);
        assertTrue(box.isFocused());
        box.setText("Java");
        tapId(R.id.ivClear);
        assertEquals("", box.getText().toString());
        page = app.front();
        tapId(R.id.ivBack);
        assertTrue(page.isFinishing());
    }

    // R9: a company search with no match offers the recommended companies
    @Test
    public void companySearchWithoutMatchOffersRecommendedCompanies() {
        RecruitSearchListActivity.open(host(), "无此公司", false);
        assertShows("Recommend enterprises", "示例科技有限公司");
    }

    /** A position's detail reply with its id, name and the given fields. */
    private static String detail(String id, String fields) {
        return "{\"state\":100,\"info\":{\"id\":\"" + id + "\",\"positionName\":\"职位 " + id + "\",\"enterpriseId\":\"1\","
                + "\"enterpriseTitle\":\"示例科技有限公司\",\"minSalary\":\"6000\",\"maxSalary\":\"8000\",\"url\":\"{{base}}/job/job.html?id=" + id + "\"," + fields + "}}";
    }

    // R13: apply to one position
    @Test
    public void applyToAPosition() {
        signIn();
        RecruitPositionDetailActivity.open(host(), "1");
        assertShows("Java 开发工程师");
        tap("Apply position");
        assertTrue(app.runUntil(() -> "Delivery success".equals(toast()), 6000));
    }

    // R28: the position list shows positions
    @Test
    public void positionListShowsPositions() {
        RecruitPositionListActivity.open(host());
        assertShows("Java 开发工程师", "门店店长");
    }

    // R28: pulling the position list down loads it again
    @Test
    public void pullingThePositionListDownReloadsIt() throws Exception {
        File data = serve();
        RecruitPositionListActivity.open(host());
        assertShowsIn(R.id.recycler_view_first, "门店店长");
        for (String list : new String[]{"job/postList.json", "job/postList@pageSize=8.json"}) {
            Path file = new File(data, list).toPath();
            Files.write(file, new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("门店店长", "门店副店长").getBytes(StandardCharsets.UTF_8));
        }
        pull(app.front().findViewById(R.id.recycler_view_first), 15);
        assertShowsIn(R.id.recycler_view_first, "门店副店长");
    }

    // Each recruitment page with a refresh layout shows its content in it, not the layout's "content view is empty"
    @Test
    public void refreshLayoutsHoldTheirPages() {
        Activity host = host();
        Map<String, Runnable> pages = new LinkedHashMap<>();
        pages.put("Java 开发工程师", () -> RecruitSearchListActivity.open(host, "Java", true));
        pages.put("门店店长", () -> RecruitPositionListActivity.open(host));
        pages.put("示例科技有限公司", () -> RecruitEnterpriseListActivity.open(host));
        pages.put("赵师傅(男)", () -> RecruitGeneralLaborHomeActivity.open(host, true));
        pages.put("招聘包装工 5 名", () -> RecruitGeneralLaborSearchActivity.open(host, "", true));
        pages.put("招聘叉车工 2 名", () -> RecruitGeneralLaborRecruitmentDetailActivity.open(host, "1"));
        pages.put("有叉车证，五年经验。", () -> RecruitGeneralLaborJobSearchDetailActivity.open(host, "1"));
        pages.put("网络招聘月", () -> RecruitInternetJobFairDetailActivity.open(host, "2"));
        String empty = context.getString(com.scwang.smart.refresh.layout.kernel.R.string.srl_content_empty);
        pages.forEach((text, page) -> {
            page.run();
            assertShows(text);
            assertFalse(app.front().getLocalClassName(), app.visibleTexts().contains(empty));
        });
    }

    // R8: batch-apply needs a choice and takes thirty at most
    @Test
    public void batchApplyNeedsAChoiceAndTakesThirtyAtMost() {
        signIn();
        RecruitSearchListActivity.open(host(), "满额", true);
        assertShowsIn(R.id.recyclerPosition, "满额职位 0");
        tap("Batch delivery");
        assertShows("(0/30)");
        tapIn(app.view(R.id.layout_first), "Batch delivery");
        assertEquals("Please select position first", toast());

        tapId(R.id.check_box_first);
        assertShows("(30/30)");
        RecyclerView list = app.front().findViewById(R.id.recyclerPosition);
        list.scrollToPosition(30);
        tap("满额职位 30");
        assertTrue(app.runUntil(() -> "Maximum count of post items at atime 30".equals(toast()), 6000));
        assertShows("(30/30)");
    }

    // R8: the first batch-apply confirms the resume
    @Test
    public void batchApplyFirstTimeConfirmsTheResume() {
        signIn();
        RecruitSearchListActivity.open(host(), "店长", true);
        assertShowsIn(R.id.recyclerPosition, "门店店长");
        tap("Batch delivery");
        assertShows("(0/30)");
        tap("门店店长");
        assertShows("(1/30)");
        tapIn(app.view(R.id.layout_first), "Batch delivery");
        RecruitDeliveryResumeConfirmAskExpandView panel = view(RecruitDeliveryResumeConfirmAskExpandView.class);
        assertShows("《我的简历》？");
        tapIn(panel, "App string text string16");
        assertTrue(app.runUntil(() -> "Delivery success".equals(toast()), 6000));
    }

    // R8: with no position left to deliver batch-apply does not start; a company applied to lately cannot be chosen, nor one's own position
    @Test
    public void batchApplyLeavesOutWhatCannotBeDelivered() throws Exception {
        String delivered = "{\"id\":\"%s\",\"positionName\":\"已投职位 %<s\",\"companyId\":\"1\",\"companyUserId\":\"10\","
                + "\"companyName\":\"示例科技有限公司\",\"minSalary\":\"6000\",\"maxSalary\":\"8000\",\"delivered\":true}";
        String other = "{\"id\":\"%s\",\"positionName\":\"职位 %<s\",\"companyId\":\"%<s\",\"companyUserId\":\"%s\","
                + "\"companyName\":\"公司 %1$s\",\"minSalary\":\"6000\",\"maxSalary\":\"8000\"}";
        serve("job/postList@keyword=已投.json", "{\"state\":100,\"info\":{\"pageInfo\":{\"currentPage\":1,\"totalPage\":1,"
                        + "\"totalCount\":2},\"positionList\":[" + String.format(delivered, "1") + "," + String.format(delivered, "2") + "]}}",
                "job/hasDeliveryCompany.json", "{\"state\":100,\"info\":\"1\"}",
                "job/postList@keyword=自己.json", "{\"state\":100,\"info\":{\"pageInfo\":{\"currentPage\":1,\"totalPage\":1,"
                        + "\"totalCount\":2},\"positionList\":[" + String.format(other, "3", "10") + "," + String.format(other, "4", "10001") + "]}}");
        signIn();
        RecruitSearchListActivity.open(host(), "已投", true);
        assertShowsIn(R.id.recyclerPosition, "已投职位 1", "已投职位 2");
        tap("Batch delivery");
        assertTrue(app.runUntil(() -> "Toast so few positions can delivery".equals(toast()), 6000));
        assertFalse(app.visibleTexts().contains("(0/30)"));
        // each search list is left before the next search: one still open comes to the front again, keeping its list
        app.front().finish();

        RecruitSearchListActivity.open(host(), "Java", true);
        assertShowsIn(R.id.recyclerPosition, "Java 开发工程师");
        tap("Batch delivery");
        assertShows("(0/30)");
        tap("Java 开发工程师");
        assertTrue(app.runUntil(() -> "No more recent deliveries".equals(toast()), 6000));
        assertShows("(0/30)");
        app.front().finish();

        // nor can one's own position: its toast shows the reason
        RecruitSearchListActivity.open(host(), "自己", true);
        assertShowsIn(R.id.recyclerPosition, "职位 3", "职位 4");
        tap("Batch delivery");
        assertShows("(0/30)");
        tap("职位 4");
        assertTrue(app.runUntil(() -> "Prohibit self posted position".equals(toast()), 6000));
        assertShows("(0/30)");
    }

    // R13: applying needs sign-in
    @Test
    public void applyNeedsSignIn() {
        RecruitPositionDetailActivity.open(host(), "1");
        assertShows("Java 开发工程师");
        tap("Apply position");
        assertTrue(inFront(SignInActivity.class));
    }

    // R13: applying without a resume asks to create one
    @Test
    public void applyWithoutResumeAsksToCreateOne() {
        signIn();
        RecruitPositionDetailActivity.open(host(), "3");
        assertShows("仓库管理员");
        tap("Apply position");
        assertShows("Create my resume to delivery");
    }

    // R13: applying outside the intention asks first
    @Test
    public void applyWithAnotherIntentionAsksFirst() {
        signIn();
        RecruitPositionDetailActivity.open(host(), "4");
        assertShows("销售代表");
        tap("Apply position");
        tapIn(dialog(RecruitDeliveryResumeIntentionNotMatchDialogFragment.class).getDialog().getWindow().getDecorView(), "Delivery");
        assertTrue(app.runUntil(() -> "Delivery success".equals(toast()), 6000));
    }

    // R13: a refused application shows the server's text
    @Test
    public void applyRefusedShowsTheServersText() {
        signIn();
        RecruitPositionDetailActivity.open(host(), "5");
        assertShows("夜班保安");
        tap("Apply position");
        assertTrue(app.runUntil(() -> "该职位已停止招聘".equals(toast()), 6000));
    }
}
