package net.daldedex.portal.circle;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import net.daldedex.portal.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.res.ResIdsLarge;
import app.util.LanguagePrefs;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.circle.dialog.CircleReplyDialogFragment;
import cn.calsaza.uikit.ui.circle.dialog.RelatedTopicDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.ShortVideoActivity;
import cn.calsaza.uikit.ui.login.SignInActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Circle jobs (N12-N15): the circle home, the actions on a dynamic, the short videos, my topics. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    private AppDriver app;
    private Activity origin;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver(new File("src/test/resources/portal"));
        app.storeAppConfig();
        Screens.signOut(app);
        origin = app.start(Activity.class, new Intent());
    }

    @After
    public void tearDown() {
        app.close();
    }

    private void openCircleHome() {
        ModuleActivity.launchModule(origin, "circle", app.baseUrl() + "/circle");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("今天的江边日落真美"), 8000));
    }

    @Test
    public void circleHomeShowsTheModuleTitleAndTheNewestDynamics() {
        openCircleHome();
        assertTrue(app.front() instanceof ModuleActivity);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("示例圈子"), 3000));
        assertTrue(app.visibleTexts().contains("圈友小林"));
        assertTrue(app.visibleTexts().contains("#城市随手拍"));
    }

    @Test
    public void likingADynamicCountsTheUp() {
        Screens.signIn(app);
        openCircleHome();
        Screens.view(app, ResIdsLarge.idUp).performClick();
        assertTrue(app.runUntil(() -> "4".contentEquals(((android.widget.TextView) Screens.view(app, ResIdsLarge.idUpCount)).getText()), 5000));
    }

    @Test
    public void likingWhenSignedOutOpensSignIn() {
        openCircleHome();
        Screens.view(app, ResIdsLarge.idUp).performClick();
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 5000));
    }

    @Test
    public void commentingSendsTheTextAndReportsSuccess() {
        Screens.signIn(app);
        openCircleHome();
        comment("拍得真好看");
        String success = LanguagePrefs.getSiteConfig(app.front()).getTextReplySuccess();
        assertTrue(app.runUntil(() -> success.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void aRefusedCommentShowsTheServersText() {
        Screens.signIn(app);
        openCircleHome();
        comment("敏感内容");
        assertTrue(app.runUntil(() -> "评论内容含有敏感词".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    private void comment(String text) {
        Screens.view(app, ResIdsLarge.idReplyHint).performClick();
        assertTrue(app.runUntil(() -> Screens.dialog(app, CircleReplyDialogFragment.class) != null
                && !Screens.views(app, ResIdsLarge.resIdLowerL).isEmpty(), 3000));
        EditText input = Screens.view(app, ResIdsLarge.resIdLowerL);
        input.setText(text);
        Screens.view(app, ResIdsLarge.resIdLowerM1).performClick();
    }

    @Test
    public void myTopicsDialogListsTheTopicsICreated() {
        openCircleHome();
        assertTrue(app.click(LanguagePrefs.getSiteConfig(app.front()).getTextIProposed()));
        assertTrue(app.runUntil(() -> Screens.dialog(app, RelatedTopicDialogFragment.class) != null
                && app.visibleTexts().stream().anyMatch(text -> text.contains("老街美食地图")), 5000));
    }

    @Test
    public void shortVideoPageShowsTheVideosFromTheDynamic() {
        ShortVideoActivity.open(origin, "12");
        assertTrue(app.runUntil(() -> app.front() instanceof ShortVideoActivity
                && app.visibleTexts().contains("老街夜市短视频"), 8000));
        assertEquals(ShortVideoActivity.class, app.front().getClass());
    }
}
