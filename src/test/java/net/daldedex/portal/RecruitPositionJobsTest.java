package net.daldedex.portal;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.recruit.RecruitPositionDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitPositionListActivity;
import cn.calsaza.uikit.ui.recruit.RecruitSearchListActivity;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeConfirmAskExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeIntentionNotMatchDialogFragment;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;

import static org.junit.Assert.assertEquals;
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

    // R8: batch-apply delivers the chosen positions
    @Test
    public void batchApplyDeliversTheChosenPositions() {
        signIn();
        RecruitSearchListActivity.open(host(), "Java", true);
        tap("Batch delivery");
        assertShows("(0/30)", "One key delivery hint");
        tap("Java 开发工程师");
        assertShows("(1/30)");
        tap("Batch delivery");
        assertTrue(app.runUntil(() -> "Delivery success".equals(toast()), 6000));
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
        dialog(ShareDialogFragment.class);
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

    // R8: batch-apply needs a choice and takes thirty at most
    @Test
    public void batchApplyNeedsAChoiceAndTakesThirtyAtMost() {
        signIn();
        RecruitSearchListActivity.open(host(), "满额", true);
        assertShows("满额职位 0");
        tap("Batch delivery");
        assertShows("(0/30)");
        tap("Batch delivery");
        assertEquals("Please select position first", toast());

        tapId(R.id.check_box_first);
        assertShows("(30/30)");
        RecyclerView list = app.front().findViewById(R.id.recyclerPosition);
        list.scrollToPosition(30);
        tap("满额职位 30");
        assertTrue(app.runUntil(() -> "Maximum count of post items at atime".equals(toast()), 6000));
        assertShows("(30/30)");
    }

    // R8: the first batch-apply confirms the resume
    @Test
    public void batchApplyFirstTimeConfirmsTheResume() {
        signIn();
        RecruitSearchListActivity.open(host(), "店长", true);
        assertShows("门店店长");
        tap("Batch delivery");
        assertShows("(0/30)");
        tap("门店店长");
        assertShows("(1/30)");
        tap("Batch delivery");
        RecruitDeliveryResumeConfirmAskExpandView panel = view(RecruitDeliveryResumeConfirmAskExpandView.class);
        assertShows("《我的简历》？");
        tapIn(panel, "App string text string16");
        assertTrue(app.runUntil(() -> "Delivery success".equals(toast()), 6000));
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
