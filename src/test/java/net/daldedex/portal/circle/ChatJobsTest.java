package net.daldedex.portal.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.daldedex.portal.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.util.LanguagePrefs;
import cn.calsaza.business.model.LiveInfoModel;
import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.common.kumanIM.PrivateRecFriendMsg;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.chat.RecommendFriendActivity;
import cn.calsaza.uikit.ui.chat.SendFriendDialogFragment;
import cn.calsaza.uikit.ui.live.KumanLiveActivity;
import cn.calsaza.uikit.ui.live.dialog.ExitLiveDialogFragment;
import cn.calsaza.uikit.ui.message.ConfirmClearNoticeDialogFragment;
import cn.calsaza.uikit.ui.message.SystemNotificationActivity;
import app.res2.StringRes;
import res.IdRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
        // the list is the refresh layout's content, which pulls reload
        assertSame(Screens.view(app, IdRes.refresh_layout), Screens.view(app, IdRes.system_notification_layout).getParent());
    }

    @Test
    public void aNotificationIsDeletedFromItsLongPressButton() {
        Screens.signIn(app);
        openNotifications();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("您的帖子已通过审核"), 5000));
        Screens.view(app, IdRes.layout_notice_content).performLongClick();
        assertTrue(app.runUntil(() -> !Screens.views(app, IdRes.layout_delete).isEmpty(), 5000));
        Screens.view(app, IdRes.layout_delete).performClick();
        assertTrue(app.runUntil(() -> toastContains("删除成功"), 5000));
        assertTrue(app.runUntil(() -> Screens.views(app, IdRes.layout_notice_content).size() == 1, 5000));
    }

    @Test
    public void clearingAllAsksFirstAndACancelKeepsTheList() {
        Screens.signIn(app);
        openNotifications();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("欢迎使用示例城市门户"), 5000));
        TextSiteConfigResp texts = LanguagePrefs.getSiteConfig(app.front());
        Screens.view(app, IdRes.tv_clear_all).performClick();
        assertTrue(app.runUntil(() -> Screens.inDialog(app, ConfirmClearNoticeDialogFragment.class, IdRes.tv_cancel) != null, 5000));
        Screens.inDialog(app, ConfirmClearNoticeDialogFragment.class, IdRes.tv_cancel).performClick();
        app.advance(1000);
        assertTrue(app.visibleTexts().contains("欢迎使用示例城市门户"));
        Screens.view(app, IdRes.tv_clear_all).performClick();
        assertTrue(app.runUntil(() -> Screens.inDialog(app, ConfirmClearNoticeDialogFragment.class, IdRes.tv_confirm) != null, 5000));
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
        assertTrue(app.runUntil(() -> hint.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(Screens.dialog(app, ConfirmClearNoticeDialogFragment.class));
    }

    /** Opens the friend-card page the way the chat page does, for the peer 圈友阿明 at row 3. */
    private RecommendFriendActivity openRecommendFriends() {
        RecommendFriendActivity.open(origin, "10003", "圈友阿明", 3);
        assertTrue(app.runUntil(() -> app.front() instanceof RecommendFriendActivity
                && app.visibleTexts().contains("老街小王"), 5000));
        return (RecommendFriendActivity) app.front();
    }

    @Test
    public void aRecommendedFriendIsSentAsACardAndThePageCloses() {
        // N26: recommended friend -> SendFriendDialogFragment -> card sent (event 17), page closed
        Screens.signIn(app);
        List<Object[]> events = new ArrayList<>();
        Handler chat = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                events.add(new Object[]{msg.what, msg.obj, msg.getData().getInt("relativePosition")});
            }
        };
        KumanMsgKit.addEventHandler(chat);
        try {
            RecommendFriendActivity page = openRecommendFriends();
            assertTrue(app.click("老街小王"));
            assertTrue(app.runUntil(() -> Screens.inDialog(app, SendFriendDialogFragment.class, IdRes.tvSend) != null, 5000));
            String title = String.format(LanguagePrefs.getSiteConfig(page).getTextSendToSomeOne(), "圈友阿明");
            assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains(title));
            Screens.inDialog(app, SendFriendDialogFragment.class, IdRes.tvSend).performClick();
            assertTrue(app.runUntil(page::isFinishing, 5000));
            Object[] card = events.stream().filter(event -> (int) event[0] == 17).findFirst().orElseThrow(AssertionError::new);
            assertEquals("2003", ((PrivateRecFriendMsg) card[1]).getContent().getFriendId());
            assertEquals(3, card[2]);
        } finally {
            KumanMsgKit.removeEventHandler(chat);
        }
    }

    @Test
    public void searchingFriendsReplacesTheRecommendationsUntilTheBoxIsCleared() {
        // N26: search shows its matches (or none) in place of the recommended list; an empty box brings it back
        RecommendFriendActivity page = openRecommendFriends();
        EditText search = Screens.view(app, IdRes.etSearch);
        search.setText("阿明");
        Screens.view(app, IdRes.tvSearch).performClick();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("圈友阿明") && !app.visibleTexts().contains("老街小王"), 5000));
        search.setText("没有这个人");
        Screens.view(app, IdRes.tvSearch).performClick();
        String noData = LanguagePrefs.getSiteConfig(page).getTextNoData();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains(noData) && !app.visibleTexts().contains("圈友阿明"), 5000));
        search.setText("");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("老街小王") && !app.visibleTexts().contains(noData), 5000));
        assertFalse(page.isFinishing());
    }

    /** Opens the live page the way a merchant page's live link does. */
    private KumanLiveActivity openLive() {
        LiveInfoModel live = new Gson().fromJson("{\"pushUrl\":\"rtmp://127.0.0.1/live/s7\",\"title\":\"老街夜市直播\","
                + "\"portrait\":true,\"resolution\":1,\"liveId\":7,\"limitDuration\":2,\"streamName\":\"s7\"}", LiveInfoModel.class);
        KumanLiveActivity.open(origin, live);
        assertTrue(app.runUntil(() -> app.front() instanceof KumanLiveActivity, 5000));
        return (KumanLiveActivity) app.front();
    }

    private static String text(KumanLiveActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void hostingALiveShowsTheRoomCountsAndStartsThePush() {
        // N27: the live page polls online and viewer counts for the signed-in host; start begins the push
        Screens.signIn(app);
        KumanLiveActivity page = openLive();
        TextSiteConfigResp texts = LanguagePrefs.getSiteConfig(page);
        String online = String.format(texts.getTextOnLineNum(), "12");
        String viewers = String.format(texts.getTextViewNum(), "345");
        assertTrue(text(page, IdRes.live_online_num) + " " + text(page, IdRes.live_viewers_num), app.runUntil(() ->
                online.equals(text(page, IdRes.live_online_num)) && viewers.equals(text(page, IdRes.live_viewers_num)), 8000));
        Screens.view(app, IdRes.tab_start).performClick();
        app.run(300);
        assertTrue(((CheckBox) page.findViewById(IdRes.tab_pause)).isChecked());
        assertEquals(View.GONE, page.findViewById(IdRes.tab_start).getVisibility());
        assertFalse(page.isFinishing());
    }

    @Test
    public void roomChatInputIsCutAt150CharactersWithAHint() {
        // N27: room chat holds at most 150 characters; more are cut and the limit text shown
        KumanLiveActivity page = openLive();
        EditText say = page.findViewById(IdRes.et_say);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 151; i++) {
            text.append(i % 10);
        }
        say.setText(text.toString());
        assertEquals(text.substring(0, 150), say.getText().toString());
        String limit = LanguagePrefs.getSiteConfig(page).getTextLiveCharsLimit();
        assertTrue(app.runUntil(() -> limit.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void aPausedLiveKeepsItsCameraSwitchesUntilItContinues() {
        // N27: pausing shows "continue"; camera, beauty and flash switches spring back while paused
        KumanLiveActivity page = openLive();
        CheckBox pause = page.findViewById(IdRes.tab_pause);
        CheckBox camera = page.findViewById(IdRes.tab_smile_turn);
        assertEquals(View.GONE, page.findViewById(IdRes.tab_resume).getVisibility());
        Screens.view(app, IdRes.tab_start).performClick();
        pause.setChecked(false);
        assertEquals(View.VISIBLE, page.findViewById(IdRes.tab_resume).getVisibility());
        camera.setChecked(true);
        assertFalse(camera.isChecked());
        page.findViewById(IdRes.tab_resume).performClick();
        assertTrue(pause.isChecked());
        assertEquals(View.GONE, page.findViewById(IdRes.tab_resume).getVisibility());
        camera.setChecked(true);
        assertTrue(camera.isChecked());
    }

    @Test
    public void closingTheLiveAsksFirstAndOnlyAConfirmEndsIt() {
        // N27: the close button (and back) ask before ending the live; cancel keeps hosting
        KumanLiveActivity page = openLive();
        Screens.view(app, IdRes.live_room_close).performClick();
        assertTrue(app.runUntil(() -> Screens.inDialog(app, ExitLiveDialogFragment.class, IdRes.tv_cancel) != null, 5000));
        Screens.inDialog(app, ExitLiveDialogFragment.class, IdRes.tv_cancel).performClick();
        assertTrue(app.runUntil(() -> Screens.dialog(app, ExitLiveDialogFragment.class) == null, 5000));
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(app.runUntil(() -> Screens.inDialog(app, ExitLiveDialogFragment.class, IdRes.tv_confirm) != null, 5000));
        Screens.inDialog(app, ExitLiveDialogFragment.class, IdRes.tv_confirm).performClick();
        assertTrue(app.runUntil(page::isFinishing, 5000));
    }
}
