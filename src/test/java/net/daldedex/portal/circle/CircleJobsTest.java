/*
 * Drives the circle module end to end under Robolectric. Each test builds a fresh AppDriver over
 * the portal fixture directory, signs out, starts a bare Activity as the launch point and opens a
 * circle screen from it. Tests that need other server data close the default driver, copy the
 * fixture directory, rewrite one JSON file in the copy and restart through startApp. Every
 * interaction waits on app.runUntil with a condition and a time limit in milliseconds. Results are
 * read from visible texts, view states, shown dialogs or the latest toast, and the After hook
 * closes whichever driver is current.
 */
package net.daldedex.portal.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.daldedex.portal.AppDriver;
import net.daldedex.portal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.android.material.tabs.TabLayout;

import app.res.ResIdsLarge;
import app.util.LanguagePrefs;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.circle.dialog.CircleReplyDialogFragment;
import cn.calsaza.uikit.ui.circle.dialog.DynamicMoreFuncDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.pay.CommonPayDialogFragment;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.circle.dialog.RelatedTopicDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.ShortVideoActivity;
import cn.calsaza.uikit.ui.login.SignInActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Circle jobs (N12-N15): the circle home, the actions on a dynamic, the short videos, my topics. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    /**
     * Driver of the current test; startApp replaces it when a test restarts on altered data, so
     * tearDown always closes the newest one.
     */
    private AppDriver app;
    /**
     * Plain activity started first; the module and short-video screens are launched with it as
     * their context.
     */
    private Activity origin;

    @Before
    public void setUp() throws Exception {
        // Path relative to the working directory; restarting tests use a copy of this directory,
        // never this one.
        startApp(new File("src/test/resources/portal"));
    }

    /**
     * Order matters: the config is stored and the user signed out before the first activity
     * starts, so every test begins signed out and must call Screens.signIn itself where a user is
     * needed.
     */
    private void startApp(File data) throws Exception {
        app = new AppDriver(data);
        app.storeAppConfig();
        Screens.signOut(app);
        origin = app.start(Activity.class, new Intent());
    }

    @After
    public void tearDown() {
        app.close();
    }

    private void openCircleHome() {
        // Launches the module named "circle" at the fixture server's /circle path; the wait
        // succeeds once a dynamic text from the list fixture appears, and on timeout the visible
        // texts become the failure message.
        ModuleActivity.launchModule(origin, "circle", app.baseUrl() + "/circle");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("今天的江边日落真美"), 8000));
    }

    @Test
    public void circleHomeShowsTheModuleTitleAndTheNewestDynamics() {
        openCircleHome();
        assertTrue(app.front() instanceof ModuleActivity);
        // The title gets its own wait rather than being assumed present once the list has shown.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("示例圈子"), 5000));
        assertTrue(app.visibleTexts().contains("圈友小林"));
        assertTrue(app.visibleTexts().contains("#城市随手拍"));
    }

    @Test
    public void aDynamicWithTenImagesShowsThemAllInItsGrid() throws Exception {
        // The default driver is closed before the copy is made, so only one driver runs at a time.
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        File list = new File(data, "circle/tlist.json");
        // Ten copies of one quoted image URL joined by ", ", giving a JSON array body of ten equal
        // entries.
        String ten = String.join(", ", java.util.Collections.nCopies(10, "\"{{base}}/static/info1.png\""));
        // replaceFirst takes a regex, hence the escaped brackets; only the first empty images
        // array in the file receives the ten URLs, and any later ones stay empty.
        Files.write(list.toPath(), new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8)
                .replaceFirst("\"images\": \\[\\]", "\"images\": [" + ten + "]").getBytes(StandardCharsets.UTF_8));
        startApp(data);
        openCircleHome();
        // The adapter count is checked rather than laid-out children, so all ten count even if
        // some are off screen.
        androidx.recyclerview.widget.RecyclerView grid = Screens.view(app, ResIdsLarge.multiImageList);
        assertEquals(10, grid.getAdapter().getItemCount());
    }

    @Test
    public void likingADynamicCountsTheUp() {
        Screens.signIn(app);
        openCircleHome();
        // Signed in first, because the signed-out click opens sign-in instead (see the next test).
        Screens.view(app, ResIdsLarge.idUp).performClick();
        // getText returns a CharSequence, so contentEquals compares it without converting to
        // String; the count shown after the like must become 4.
        assertTrue(app.runUntil(() -> "4".contentEquals(((android.widget.TextView) Screens.view(app, ResIdsLarge.idUpCount)).getText()), 5000));
    }

    @Test
    public void likingWhenSignedOutOpensSignIn() {
        openCircleHome();
        // Same click as the signed-in test, but with no user the front screen turns into
        // SignInActivity.
        Screens.view(app, ResIdsLarge.idUp).performClick();
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 5000));
    }

    @Test
    public void commentingSendsTheTextAndReportsSuccess() {
        Screens.signIn(app);
        openCircleHome();
        comment("拍得真好看");
        // The expected toast is read from the site config the app loaded, so the test follows
        // whatever text the fixture config supplies.
        String success = LanguagePrefs.getSiteConfig(app.front()).getTextReplySuccess();
        assertTrue(app.runUntil(() -> success.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void aRefusedCommentShowsTheServersText() {
        Screens.signIn(app);
        openCircleHome();
        comment("敏感内容");
        // The toast must equal this exact text from the server's refusal, not the config's success
        // text.
        assertTrue(app.runUntil(() -> "评论内容含有敏感词".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /**
     * Opens the reply dialog from the reply hint, checks the emoji panel toggle, types the text
     * and sends it; callers then wait for the resulting toast.
     */
    private void comment(String text) {
        Screens.view(app, ResIdsLarge.idReplyHint).performClick();
        // The dialog and its input are awaited together, so the lookups below find views already
        // in the dialog.
        assertTrue(app.runUntil(() -> Screens.dialog(app, CircleReplyDialogFragment.class) != null
                && !Screens.views(app, ResIdsLarge.resIdLowerL).isEmpty(), 5000));
        // the emoji panel shows only while its check box is checked
        View faces = Screens.inDialog(app, CircleReplyDialogFragment.class, ResIdsLarge.resIdLowerN);
        // The same panel view is checked before and after the click, so the check box itself must
        // change its visibility.
        assertEquals(View.GONE, faces.getVisibility());
        Screens.view(app, ResIdsLarge.resIdLowerA).performClick();
        assertEquals(View.VISIBLE, faces.getVisibility());
        EditText input = Screens.view(app, ResIdsLarge.resIdLowerL);
        input.setText(text);
        // Sends the typed text; nothing waits here, so each caller asserts its own outcome.
        Screens.view(app, ResIdsLarge.resIdLowerM1).performClick();
    }

    @Test
    public void myTopicsDialogListsTheTopicsICreatedAndClosesByItsClose() {
        openCircleHome();
        // app.click returns whether a view with that text was found and clicked; the label is the
        // config's text, not a fixed string.
        assertTrue(app.click(LanguagePrefs.getSiteConfig(app.front()).getTextIProposed()));
        // anyMatch with contains, because the topic row's text may hold more than the topic's
        // name.
        assertTrue(app.runUntil(() -> Screens.dialog(app, RelatedTopicDialogFragment.class) != null
                && app.visibleTexts().stream().anyMatch(text -> text.contains("老街美食地图")), 5000));
        // Tapped as a touch rather than performClick, so the close image must react to a real
        // touch sequence.
        AppDriver.tap(Screens.inDialog(app, RelatedTopicDialogFragment.class, ResIdsLarge.closeImage));
        // A null dialog lookup means the dialog has been dismissed.
        assertTrue(app.runUntil(() -> Screens.dialog(app, RelatedTopicDialogFragment.class) == null, 5000));
    }

    @Test
    public void shortVideoPageShowsTheVideosFromTheDynamic() {
        // Opens the short-video page for dynamic id "12" of the fixture straight from the launch
        // activity.
        ShortVideoActivity.open(origin, "12");
        assertTrue(app.runUntil(() -> app.front() instanceof ShortVideoActivity
                && app.visibleTexts().contains("老街夜市短视频"), 8000));
        // Checks the exact class, so a subclass in front would fail.
        assertEquals(ShortVideoActivity.class, app.front().getClass());
    }

    @Test
    public void followingTheAuthorFromTheFollowTabMarksTheRowFollowed() {
        // N13: follow the author of a dynamic (follow tab rows carry the button)
        Screens.signIn(app);
        openCircleHome();
        // Selects the tab at index 1, the follow tab whose rows carry the follow button.
        app.view(TabLayout.class).getTabAt(1).select();
        // drawFrame always returns true, so it only draws on each poll; the condition that decides
        // is the follow button's presence.
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> drawFrame() && !Screens.views(app, ResIdsLarge.idFollow).isEmpty(), 5000));
        android.widget.CheckBox follow = Screens.view(app, ResIdsLarge.idFollow);
        follow.performClick();
        String followed = LanguagePrefs.getSiteConfig(app.front()).getTextHasConcern();
        // Both the checked state and the label must change; the label must equal the config's
        // followed text.
        assertTrue(app.runUntil(() -> follow.isChecked() && followed.contentEquals(follow.getText()), 5000));
    }

    @Test
    public void forwardingADynamicOpensTheShareSheet() {
        // N13: share a dynamic
        openCircleHome();
        // A touch on the forward button must open the share sheet; nothing else is checked.
        AppDriver.tap(Screens.view(app, ResIdsLarge.idForward));
        assertTrue(app.runUntil(() -> Screens.dialog(app, ShareDialogFragment.class) != null, 5000));
    }

    @Test
    public void theMoreMenuOpensTheRewardAndReportDialogs() {
        // N13: reward and report from the dynamic's more menu
        openCircleHome();
        openMoreMenu();
        Screens.inDialog(app, DynamicMoreFuncDialogFragment.class, ResIdsLarge.resIdLowerL1).performClick();
        // Waits for the reward dialog to be shown and the more menu to be gone, so picking the
        // entry also closes the menu.
        assertTrue(app.runUntil(() -> Screens.dialog(app, RewardsDialogFragment.class) != null
                && Screens.dialog(app, DynamicMoreFuncDialogFragment.class) == null, 5000));
        // a preset amount, by finger, opens the pay dialog for the order
        AppDriver.tap(Screens.inDialog(app, RewardsDialogFragment.class, R.id.reward_amount_1));
        assertTrue(app.runUntil(() -> Screens.dialog(app, CommonPayDialogFragment.class) != null, 5000));
        // The menu is opened a second time for the report entry, after the pay dialog has
        // appeared.
        openMoreMenu();
        Screens.inDialog(app, DynamicMoreFuncDialogFragment.class, ResIdsLarge.resIdLowerK1).performClick();
        assertTrue(app.runUntil(() -> Screens.dialog(app, ReportDialogFragment.class) != null
                && Screens.dialog(app, DynamicMoreFuncDialogFragment.class) == null, 5000));
    }

    @Test
    public void theMoreMenuOffersNoRewardWhenTheCircleHasRewardsClosed() throws Exception {
        // N13: rewards closed in the circle config -> no reward entry
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        File config = new File(data, "circle/config.json");
        // replace is literal and changes every occurrence of the flag, unlike the regex
        // replaceFirst used for the images.
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .replace("\"rewardOpen\": true", "\"rewardOpen\": false").getBytes(StandardCharsets.UTF_8));
        startApp(data);
        openCircleHome();
        openMoreMenu();
        // The reward entry is hidden with GONE, while the report entry being shown proves the menu
        // itself did open.
        assertEquals(android.view.View.GONE, Screens.inDialog(app, DynamicMoreFuncDialogFragment.class, ResIdsLarge.resIdLowerL1).getVisibility());
        assertTrue(Screens.inDialog(app, DynamicMoreFuncDialogFragment.class, ResIdsLarge.resIdLowerK1).isShown());
    }

    /** Draws the page in front once, as the screen does each frame (a pager's scroll moves on as it is drawn). */
    private boolean drawFrame() {
        // The decor view covers the whole window, so drawing it draws every visible view of the
        // front activity.
        android.view.View decor = app.front().getWindow().getDecorView();
        // Bitmap.createBitmap rejects zero sizes, so an unmeasured decor of 0 x 0 is drawn onto a
        // 1 x 1 bitmap instead.
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
        // Always true, so the call can lead an && chain inside a runUntil condition.
        return true;
    }

    private void openMoreMenu() {
        AppDriver.tap(Screens.view(app, ResIdsLarge.idMoreMenu));
        // Waits on the report entry because it shows whether or not rewards are open; the reward
        // entry would fail the wait when they are closed.
        assertTrue(app.runUntil(() -> Screens.inDialog(app, DynamicMoreFuncDialogFragment.class, ResIdsLarge.resIdLowerK1) != null, 5000));
    }

    @Test
    public void replyingToALastReplySendsItAsAReply() {
        // N13: reply to a comment shown under the dynamic (CircleReplyDialogFragment for a reply)
        Screens.signIn(app);
        openCircleHome();
        // Clicking the text of a reply shown under the dynamic opens the reply dialog for that
        // reply instead of for the dynamic.
        Screens.view(app, ResIdsLarge.idReplyContent).performClick();
        assertTrue(app.runUntil(() -> Screens.dialog(app, CircleReplyDialogFragment.class) != null
                && !Screens.views(app, ResIdsLarge.resIdLowerL).isEmpty(), 5000));
        ((EditText) Screens.view(app, ResIdsLarge.resIdLowerL)).setText("同感");
        Screens.view(app, ResIdsLarge.resIdLowerM1).performClick();
        String success = LanguagePrefs.getSiteConfig(app.front()).getTextReplySuccess();
        // The toast alone is not enough: the dialog must also have closed after sending.
        assertTrue(app.runUntil(() -> success.equals(ShadowToast.getTextOfLatestToast())
                && Screens.dialog(app, CircleReplyDialogFragment.class) == null, 5000));
    }

    /**
     * Opens the short-video page for dynamic "12", waits for its title text and returns its up
     * check box.
     */
    private android.widget.CheckBox openShortVideoUp() {
        ShortVideoActivity.open(origin, "12");
        assertTrue(app.runUntil(() -> app.front() instanceof ShortVideoActivity
                && app.visibleTexts().contains("老街夜市短视频"), 8000));
        return Screens.view(app, net.daldedex.portal.R.id.cb_sv_up);
    }

    @Test
    public void likingAShortVideoCountsTheUp() {
        // N14: like a short video -> the server's up is counted on the video
        Screens.signIn(app);
        android.widget.CheckBox up = openShortVideoUp();
        up.performClick();
        // After the click the box must be checked and its text must read 2, the count the server
        // reply brings.
        assertTrue(app.runUntil(() -> up.isChecked() && "2".contentEquals(up.getText()), 5000));
    }

    @Test
    public void likingAShortVideoWhenSignedOutOpensSignIn() {
        // N14: liking needs a signed-in user
        openShortVideoUp().performClick();
        // The signed-out click on the same box must bring SignInActivity to the front.
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 5000));
    }
}
