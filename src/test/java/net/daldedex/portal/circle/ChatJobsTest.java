package net.daldedex.portal.circle;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.daldedex.portal.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util.LanguagePrefs;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.message.ConfirmClearNoticeDialogFragment;
import cn.calsaza.uikit.ui.message.SystemNotificationActivity;
import app.res2.StringRes;
import res.IdRes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Chat, live and message jobs (N25-N28): private chat, friend cards, hosting a live stream, system notifications. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private AppDriver app;
    private FragmentActivity origin;

    @Before
    public void setUp() throws Exception {
        startApp(new File("src/test/resources/portal"));
    }

    private void startApp(File data) throws Exception {
        app = new AppDriver(data);
        app.storeAppConfig();
        Screens.signOut(app);
        origin = app.start(FragmentActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Opens the notifications the way a page's fragment does. */
    private SystemNotificationActivity openNotifications() {
        Fragment host = new Fragment();
        origin.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        SystemNotificationActivity.start(host);
        assertTrue(app.runUntil(() -> app.front() instanceof SystemNotificationActivity, 5000));
        return (SystemNotificationActivity) app.front();
    }

    /** Whether the last toast holds the text (the message page shows the server's reply as JSON text). */
    private static boolean toastContains(String text) {
        String toast = ShadowToast.getTextOfLatestToast();
        return toast != null && toast.contains(text);
    }

    @Test
    public void systemNotificationsAreListed() {
        Screens.signIn(app);
        openNotifications();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("欢迎使用示例城市门户")
                && app.visibleTexts().contains("您的帖子已通过审核"), 5000));
    }

    @Test
    public void aNotificationIsDeletedFromItsLongPressButton() {
        Screens.signIn(app);
        openNotifications();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("您的帖子已通过审核"), 5000));
        Screens.view(app, IdRes.layout_notice_content).performLongClick();
        assertTrue(app.runUntil(() -> !Screens.views(app, IdRes.layout_delete).isEmpty(), 3000));
        Screens.view(app, IdRes.layout_delete).performClick();
        assertTrue(app.runUntil(() -> toastContains("删除成功"), 5000));
        assertTrue(app.runUntil(() -> Screens.views(app, IdRes.layout_notice_content).size() == 1, 3000));
    }

    @Test
    public void clearingAllAsksFirstAndACancelKeepsTheList() {
        Screens.signIn(app);
        openNotifications();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("欢迎使用示例城市门户"), 5000));
        TextSiteConfigResp texts = LanguagePrefs.getSiteConfig(app.front());
        Screens.view(app, IdRes.tv_clear_all).performClick();
        assertTrue(app.runUntil(() -> Screens.inDialog(app, ConfirmClearNoticeDialogFragment.class, IdRes.tv_cancel) != null, 3000));
        Screens.inDialog(app, ConfirmClearNoticeDialogFragment.class, IdRes.tv_cancel).performClick();
        app.advance(1000);
        assertTrue(app.visibleTexts().contains("欢迎使用示例城市门户"));
        Screens.view(app, IdRes.tv_clear_all).performClick();
        assertTrue(app.runUntil(() -> Screens.inDialog(app, ConfirmClearNoticeDialogFragment.class, IdRes.tv_confirm) != null, 3000));
        Screens.inDialog(app, ConfirmClearNoticeDialogFragment.class, IdRes.tv_confirm).performClick();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains(texts.getTextNotificationNoDataHint())
                && toastContains("已清空"), 5000));
        assertFalse(app.visibleTexts().contains("欢迎使用示例城市门户"));
    }

    @Test
    public void clearingAnEmptyListOnlyHints() throws Exception {
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        Files.write(new File(data, "member/message@im=1.json").toPath(), ("{\"state\": 100, \"info\": {\"pageInfo\": "
                + "{\"currentPage\": 1, \"totalPage\": 1}, \"systemNotificationList\": []}}").getBytes(StandardCharsets.UTF_8));
        startApp(data);
        Screens.signIn(app);
        openNotifications();
        TextSiteConfigResp texts = LanguagePrefs.getSiteConfig(app.front());
        assertTrue(app.runUntil(() -> app.visibleTexts().contains(texts.getTextNotificationNoDataHint()), 5000));
        Screens.view(app, IdRes.tv_clear_all).performClick();
        String hint = app.front().getString(StringRes.clear_notice_empty_hint);
        assertTrue(app.runUntil(() -> hint.equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertNull(Screens.dialog(app, ConfirmClearNoticeDialogFragment.class));
    }
}
