/*
 * Robolectric tests that drive the portal app through AppDriver against the fixture replies in
 * src/test/resources/portal, covering system notifications, friend cards, hosting a live stream
 * and private chat. Each test gets a fresh driver from setUp, which signs out and starts a bare
 * FragmentActivity as origin; pages under test are launched from origin or reached by clicking
 * through the home screen. Results arrive asynchronously, so assertions poll with runUntil and a
 * timeout rather than checking once. Tests that need a different server reply close the driver and
 * restart on an edited copy of the fixtures. Handlers added to KumanMsgKit are always removed in
 * finally so they cannot record events from later tests.
 */
package net.daldedex.portal.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.daldedex.portal.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.LanguagePrefs;
import cn.calsaza.business.model.LiveInfoModel;
import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.common.kumanIM.PrivateRecFriendMsg;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.chat.KumanChatActivity;
import cn.calsaza.uikit.ui.chat.RecommendFriendActivity;
import cn.calsaza.uikit.ui.chat.SendFriendDialogFragment;
import cn.calsaza.uikit.ui.chat.SendMsgRetryDialogFragment;
import cn.calsaza.uikit.ui.chat.ViewChatVideoActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.live.KumanLiveActivity;
import cn.calsaza.uikit.ui.live.dialog.ExitLiveDialogFragment;
import cn.calsaza.uikit.ui.message.ConfirmClearNoticeDialogFragment;
import cn.calsaza.uikit.ui.message.SystemNotificationActivity;
import cn.jzvd.JzvdStd;
import app.res2.StringRes;
import net.daldedex.portal.R;
import res.IdRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat, live and message jobs (N25-N28): private chat, friend cards, hosting a live stream, system notifications. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Driver for the current test; startApp replaces it, and tearDown closes whichever instance is
     * current, including one from a restart.
     */
    private AppDriver app;
    /**
     * Plain activity the pages under test are launched from; openNotifications also attaches a
     * host fragment to it.
     */
    private FragmentActivity origin;

    @Before
    public void setUp() throws Exception {
        // Every test starts on the shared fixture directory; restart tests later swap in a copy.
        startApp(new File("src/test/resources/portal"));
    }

    /**
     * Order matters: the app config is stored and the user signed out before origin starts, so
     * each test begins signed out and must call Screens.signIn itself when it needs a user.
     */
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
        // SystemNotificationActivity.start takes a Fragment, so a headless one is added; commitNow
        // attaches it at once, where a plain commit would leave it pending when start runs.
        Fragment host = new Fragment();
        origin.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        SystemNotificationActivity.start(host);
        // Waits up to 5000 ms for the new page to reach the front before casting it.
        assertTrue(app.runUntil(() -> app.front() instanceof SystemNotificationActivity, 5000));
        return (SystemNotificationActivity) app.front();
    }

    /** Whether the last toast holds the text (the message page shows the server's reply as JSON text). */
    private static boolean toastContains(String text) {
        // Null when no toast has been shown yet, hence the null check before contains.
        String toast = ShadowToast.getTextOfLatestToast();
        return toast != null && toast.contains(text);
    }

    @Test
    public void systemNotificationsAreListed() {
        Screens.signIn(app);
        openNotifications();
        // Both fixture notifications must be on screen in the same poll.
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
        // Long-pressing the notice row is what reveals its delete button, which the next poll
        // waits for.
        Screens.view(app, IdRes.layout_notice_content).performLongClick();
        assertTrue(app.runUntil(() -> !Screens.views(app, IdRes.layout_delete).isEmpty(), 5000));
        Screens.view(app, IdRes.layout_delete).performClick();
        assertTrue(app.runUntil(() -> toastContains("删除成功"), 5000));
        // After the delete, only one notice row is left in the view tree.
        assertTrue(app.runUntil(() -> Screens.views(app, IdRes.layout_notice_content).size() == 1, 5000));
    }

    @Test
    public void clearingAllAsksFirstAndACancelKeepsTheList() {
        Screens.signIn(app);
        openNotifications();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("欢迎使用示例城市门户"), 5000));
        // Read before the dialog opens so the lambda below can compare against the site's own
        // empty-list hint rather than a fixed string.
        TextSiteConfigResp texts = LanguagePrefs.getSiteConfig(app.front());
        Screens.view(app, IdRes.tv_clear_all).performClick();
        assertTrue(app.runUntil(() -> Screens.inDialog(app, ConfirmClearNoticeDialogFragment.class, IdRes.tv_cancel) != null, 5000));
        Screens.inDialog(app, ConfirmClearNoticeDialogFragment.class, IdRes.tv_cancel).performClick();
        // Gives the cancel time to act before checking the list is still there.
        app.advance(1000);
        assertTrue(app.visibleTexts().contains("欢迎使用示例城市门户"));
        Screens.view(app, IdRes.tv_clear_all).performClick();
        assertTrue(app.runUntil(() -> Screens.inDialog(app, ConfirmClearNoticeDialogFragment.class, IdRes.tv_confirm) != null, 5000));
        Screens.inDialog(app, ConfirmClearNoticeDialogFragment.class, IdRes.tv_confirm).performClick();
        // The empty hint and the cleared toast must both appear for the clear to count.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains(texts.getTextNotificationNoDataHint())
                && toastContains("已清空"), 5000));
        assertFalse(app.visibleTexts().contains("欢迎使用示例城市门户"));
    }

    @Test
    public void clearingAnEmptyListOnlyHints() throws Exception {
        // The driver is closed first because startApp replaces it; the edited reply goes into a
        // copy, so the shared fixture directory stays as it is.
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        // Same reply shape as the fixture, but with an empty systemNotificationList and a single
        // page.
        Files.write(new File(data, "member/message@im=1.json").toPath(), ("{\"state\": 100, \"info\": {\"pageInfo\": "
                + "{\"currentPage\": 1, \"totalPage\": 1}, \"systemNotificationList\": []}}").getBytes(StandardCharsets.UTF_8));
        startApp(data);
        Screens.signIn(app);
        openNotifications();
        TextSiteConfigResp texts = LanguagePrefs.getSiteConfig(app.front());
        assertTrue(app.runUntil(() -> app.visibleTexts().contains(texts.getTextNotificationNoDataHint()), 5000));
        Screens.view(app, IdRes.tv_clear_all).performClick();
        String hint = app.front().getString(StringRes.clear_notice_empty_hint);
        // Exact match here, unlike toastContains, because the hint is a plain string resource.
        assertTrue(app.runUntil(() -> hint.equals(ShadowToast.getTextOfLatestToast()), 5000));
        // With nothing to clear, no confirm dialog may open.
        assertNull(Screens.dialog(app, ConfirmClearNoticeDialogFragment.class));
    }

    /** Opens the friend-card page the way the chat page does, for the peer 圈友阿明 at row 3. */
    private RecommendFriendActivity openRecommendFriends() {
        // The row passed here (3) is what the chat handler later reads back as relativePosition,
        // as asserted in the card test.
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
        // Runs on the main looper and records each event's what, obj and the relativePosition int
        // from its bundle.
        Handler chat = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                events.add(new Object[]{msg.what, msg.obj, msg.getData().getInt("relativePosition")});
            }
        };
        // Registered before the page opens so the card event cannot be missed; removed in finally
        // even when an assertion fails.
        KumanMsgKit.addEventHandler(chat);
        try {
            RecommendFriendActivity page = openRecommendFriends();
            assertTrue(app.click("老街小王"));
            assertTrue(app.runUntil(() -> Screens.inDialog(app, SendFriendDialogFragment.class, IdRes.tvSend) != null, 5000));
            // The dialog title is the site's send-to template filled with the peer name.
            String title = String.format(LanguagePrefs.getSiteConfig(page).getTextSendToSomeOne(), "圈友阿明");
            assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains(title));
            Screens.inDialog(app, SendFriendDialogFragment.class, IdRes.tvSend).performClick();
            assertTrue(app.runUntil(page::isFinishing, 5000));
            // First recorded event with what 17; orElseThrow fails the test when none arrived.
            Object[] card = events.stream().filter(event -> (int) event[0] == 17).findFirst().orElseThrow(AssertionError::new);
            // The card must carry the picked friend's id from the fixture, and the row number
            // given to open.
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
        // A search for the peer's name must show only the peer.
        search.setText("阿明");
        Screens.view(app, IdRes.tvSearch).performClick();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("圈友阿明") && !app.visibleTexts().contains("老街小王"), 5000));
        // A name with no match replaces the list with the no-data text.
        search.setText("没有这个人");
        Screens.view(app, IdRes.tvSearch).performClick();
        String noData = LanguagePrefs.getSiteConfig(page).getTextNoData();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains(noData) && !app.visibleTexts().contains("圈友阿明"), 5000));
        // Clearing the box alone, without pressing search, must bring the recommendations back.
        search.setText("");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("老街小王") && !app.visibleTexts().contains(noData), 5000));
        assertFalse(page.isFinishing());
    }

    /** Opens the live page the way a merchant page's live link does. */
    private KumanLiveActivity openLive() {
        // Built from JSON the same way a server reply would be; the push URL points at the local
        // host.
        LiveInfoModel live = new Gson().fromJson("{\"pushUrl\":\"rtmp://127.0.0.1/live/s7\",\"title\":\"老街夜市直播\","
                + "\"portrait\":true,\"resolution\":1,\"liveId\":7,\"limitDuration\":2,\"streamName\":\"s7\"}", LiveInfoModel.class);
        KumanLiveActivity.open(origin, live);
        assertTrue(app.runUntil(() -> app.front() instanceof KumanLiveActivity, 5000));
        return (KumanLiveActivity) app.front();
    }

    private static String text(KumanLiveActivity page, int id) {
        // Live count labels are TextViews read by id on the live page itself.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void hostingALiveShowsTheRoomCountsAndStartsThePush() {
        // N27: the live page polls online and viewer counts for the signed-in host; start begins the push
        Screens.signIn(app);
        KumanLiveActivity page = openLive();
        TextSiteConfigResp texts = LanguagePrefs.getSiteConfig(page);
        // Expected labels come from the site templates filled with the fixture counts, 12 online
        // and 345 viewers.
        String online = String.format(texts.getTextOnLineNum(), "12");
        String viewers = String.format(texts.getTextViewNum(), "345");
        // The failure message carries the current label texts; 8000 ms allows for the page's
        // polling interval.
        assertTrue(text(page, IdRes.live_online_num) + " " + text(page, IdRes.live_viewers_num), app.runUntil(() ->
                online.equals(text(page, IdRes.live_online_num)) && viewers.equals(text(page, IdRes.live_viewers_num)), 8000));
        Screens.view(app, IdRes.tab_start).performClick();
        // Lets the start click settle before the checkbox and visibility checks.
        app.run(300);
        // After start, the pause checkbox is checked and the start tab hidden.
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
        // Builds 151 digits cycling 0 to 9, so the 151st character is a 0 and the first 150 end in
        // 9.
        for (int i = 0; i < 151; i++) {
            text.append(i % 10);
        }
        say.setText(text.toString());
        // setText returns with the text already cut to its first 150 characters.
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
        // Unchecking pause is what puts the live into its paused state and shows the continue tab.
        pause.setChecked(false);
        assertEquals(View.VISIBLE, page.findViewById(IdRes.tab_resume).getVisibility());
        // While paused, checking the camera switch is undone at once.
        camera.setChecked(true);
        assertFalse(camera.isChecked());
        // Continue re-checks pause and hides itself, after which the camera switch stays checked.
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
        // First round: the close button asks and cancel keeps the page open.
        Screens.view(app, IdRes.live_room_close).performClick();
        assertTrue(app.runUntil(() -> Screens.inDialog(app, ExitLiveDialogFragment.class, IdRes.tv_cancel) != null, 5000));
        Screens.inDialog(app, ExitLiveDialogFragment.class, IdRes.tv_cancel).performClick();
        assertTrue(app.runUntil(() -> Screens.dialog(app, ExitLiveDialogFragment.class) == null, 5000));
        assertFalse(page.isFinishing());
        // Second round: back asks the same question and only confirm finishes the page.
        page.onBackPressed();
        assertTrue(app.runUntil(() -> Screens.inDialog(app, ExitLiveDialogFragment.class, IdRes.tv_confirm) != null, 5000));
        Screens.inDialog(app, ExitLiveDialogFragment.class, IdRes.tv_confirm).performClick();
        assertTrue(app.runUntil(page::isFinishing, 5000));
    }

    /** Taps a view with a finger (down, then up where it went down). */
    private static void tap(View view) {
        // Down and up at the same point (10, 10), 50 ms apart, so the view sees a tap and not a
        // drag; unlike performClick, it goes through the view's own touch handling.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Signs in as 10001 and opens the chat with 示例用户三 from its row on the messages tab; history is in. */
    private KumanChatActivity openChatFromMessages() {
        Screens.signIn(app);
        Screens.chooseCity(app);
        // Home is started with these extras, then the messages tab is reached by clicking its
        // label.
        app.start(HomeActivity.class, new Intent().putExtra("cn.calsaza.uikit.ui.home.openType", 1)
                .putExtra("cn.calsaza.uikit.ui.home.specifyUrl", "").putExtra("cn.calsaza.uikit.ui.home.homeSkin", "diy"));
        // The click is the condition, so it is retried until the tab label can be found and
        // clicked.
        assertTrue(app.runUntil(() -> app.click("消息"), 5000));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("示例用户三"), 5000));
        // Taps the conversation row to open the chat with the fixture's history.
        tap(Screens.view(app, IdRes.message_delete_view));
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.front() instanceof KumanChatActivity
                && app.visibleTexts().contains("周末一起去骑车吗？") && app.visibleTexts().contains("你好，在吗？"), 8000));
        return (KumanChatActivity) app.front();
    }

    /** The chat list's adapter row count. */
    private int rows() {
        // Counts every adapter row, including rows not laid out on screen.
        return ((RecyclerView) Screens.view(app, IdRes.rv_message)).getAdapter().getItemCount();
    }

    /** The shown view of the chat row at the position, or null. */
    private View rowAt(int position) {
        RecyclerView list = Screens.view(app, IdRes.rv_message);
        // findViewByPosition gives null for positions that are not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The shown chat row holding the text, or null. */
    private View chatRow(String text) {
        // Scans every adapter position; rows without a view yield no texts and are passed over, so
        // the first laid-out row showing the text wins.
        for (int i = 0; i < rows(); i++) {
            View row = rowAt(i);
            List<String> texts = new ArrayList<>();
            if (row != null) {
                AppDriver.collect(row, texts);
            }
            if (texts.contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** Whether the row is the user's own and shows as sent (no spinner, no failure mark). */
    private static boolean sent(View row) {
        // A null row counts as not sent; an own, delivered row has the right avatar visible and
        // both the spinner and failure mark gone.
        return row != null && row.findViewById(R.id.chat_avatar_right).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.chat_loading).getVisibility() == View.GONE
                && row.findViewById(R.id.chat_failed).getVisibility() == View.GONE;
    }

    private boolean shownAsSent(String text) {
        return sent(chatRow(text));
    }

    /** User 10003 on another device: logged in to the IM the token reply names, keeping what reaches it. */
    private WebSocket peer(List<String> received) throws Exception {
        // The token is fetched over HTTP from the app's base URL for user 10003; its info holds
        // the socket server URL and the login token.
        OkHttpClient client = new OkHttpClient();
        String reply = client.newCall(new Request.Builder().url(app.baseUrl()
                + "/include/ajax.php?service=siteConfig&action=getImToken&userid=10003").build()).execute().body().string();
        JSONObject token = JSON.parseObject(reply).getJSONObject("info");
        // Thread-safe lists, because OkHttp calls the listener on its own threads while the test
        // polls on the main thread.
        List<Boolean> open = new CopyOnWriteArrayList<>();
        WebSocket socket = client.newWebSocket(new Request.Builder().url(token.getString("server")).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                // Logs in as soon as the socket opens, then signals open so the test can continue.
                webSocket.send("{\"type\":\"login\",\"token\":\"" + token.getString("token") + "\"}");
                open.add(true);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
            }
        });
        // The peer is used only after its socket has opened.
        assertTrue(app.runUntil(() -> !open.isEmpty(), 5000));
        return socket;
    }

    @Test
    public void aChatRowOpensTheChatWhereATextGoesBothWays() throws Exception {
        // N25: a row of the messages tab opens the chat with its history; a text is sent, shows as
        // sent and reaches the peer; the peer's answer shows
        openChatFromMessages();
        List<String> peerGot = new CopyOnWriteArrayList<>();
        WebSocket peer = peer(peerGot);
        EditText input = Screens.view(app, IdRes.et_input);
        input.setText("十点见");
        // The keyboard's send action sends the text, as the send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(app.runUntil(() -> shownAsSent("十点见"), 5000));
        // The peer must receive a frame that holds the sent text.
        assertTrue(app.runUntil(() -> peerGot.stream().anyMatch(frame -> frame.contains("十点见")), 5000));
        // A private frame from the peer to 10001; its content is itself a JSON string, hence the
        // double escaping of sendId and content.
        assertTrue(peer.send("{\"type\":\"private\",\"from\":\"im-10003\",\"to\":\"im-10001\",\"msgType\":\"text\","
                + "\"content\":\"{\\\"sendId\\\":\\\"10003\\\",\\\"content\\\":\\\"好的\\\"}\"}"));
        assertTrue(app.runUntil(() -> chatRow("好的") != null, 5000));
        // Code 1000 is the normal WebSocket closure.
        peer.close(1000, "");
    }

    @Test
    public void aChatVideoKeepsItsVideoWhenThePhoneIsTurned() {
        // N25: a chat video's page, turned with the phone, still holds its video
        String video = app.baseUrl() + "/static/clip.mp4";
        ViewChatVideoActivity.open(origin, video, app.baseUrl() + "/static/clip.png", null);
        assertTrue(app.runUntil(() -> app.front() instanceof ViewChatVideoActivity, 5000));
        Activity first = app.front();
        // recreate tears the page down and builds it again, as turning the phone does; the poll
        // waits for the new instance.
        first.recreate();
        assertTrue(app.runUntil(() -> app.front() instanceof ViewChatVideoActivity && app.front() != first, 5000));
        JzvdStd player = Screens.view(app, IdRes.video_player);
        // The rebuilt player must still point at the URL passed to open.
        assertEquals(video, player.jzDataSource.getCurrentUrl());
    }

    /** Opens the tool panel (the "+" toggle) and taps one of its entries. */
    private void tool(int id) {
        // The entry is tapped only after the "+" toggle has opened the panel.
        Screens.view(app, IdRes.cb_plus).performClick();
        Screens.view(app, id).performClick();
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAndShowsAsSent() throws Exception {
        // N25: the album hands back a picture; it is uploaded, sent, and its row shows as sent
        DeviceMedia.install();
        DeviceMedia.addPhoto("river.png", 1000L);
        KumanChatActivity chat = openChatFromMessages();
        // Granted after the chat opens and before the image entry is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        int before = rows();
        tool(IdRes.tv_image);
        // Waits until the last started intent is the album pick.
        assertTrue(app.runUntil(() -> !app.startedIntents().isEmpty()
                && Intent.ACTION_PICK.equals(app.startedIntents().get(app.startedIntents().size() - 1).getAction()), 5000));
        Intent pick = app.startedIntents().get(app.startedIntents().size() - 1);
        // Answers that pick with an image content URI, as the album would.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        // The new row sits at the old count, e.g. with 5 rows before it is row 5, and it must show
        // as sent with its media visible.
        assertTrue(app.runUntil(() -> rows() == before + 1 && sent(rowAt(before))
                && rowAt(before).findViewById(R.id.chat_media).getVisibility() == View.VISIBLE, 8000));
    }

    @Test
    public void aVoiceClipIsSentOnlyWhenHeldLongEnough() {
        // N25 rule: a hold under 3 s is dropped; a longer one is uploaded and sent as a clip
        openChatFromMessages();
        // Recording needs the audio permission before the record button is held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        int before = rows();
        Screens.view(app, IdRes.cb_voice).performClick();
        assertTrue(app.runUntil(() -> !Screens.views(app, IdRes.iv_hold_record).isEmpty(), 5000));
        // A 500 ms hold, then 500 ms more, must leave the row count unchanged.
        Screens.holdRecordButton(app, 500);
        app.run(500);
        assertEquals(before, rows());
        // A 3500 ms hold passes the 3 s rule and adds one sent voice row.
        Screens.holdRecordButton(app, 3500);
        assertTrue(app.runUntil(() -> rows() == before + 1 && sent(rowAt(before)), 8000));
        assertEquals(View.VISIBLE, rowAt(before).findViewById(R.id.chat_voice).getVisibility());
    }

    @Test
    public void aFriendCardPickedFromTheRecommendationsShowsAsSent() {
        // N25: the tool panel's friend entry opens the recommendations; the picked card comes back sent
        openChatFromMessages();
        tool(IdRes.tv_recommend_friend);
        // The friend click sits in the condition, so it is retried until the list has loaded.
        assertTrue(app.runUntil(() -> app.front() instanceof RecommendFriendActivity && app.click("老街小王"), 5000));
        assertTrue(app.runUntil(() -> Screens.inDialog(app, SendFriendDialogFragment.class, IdRes.tvSend) != null, 5000));
        Screens.inDialog(app, SendFriendDialogFragment.class, IdRes.tvSend).performClick();
        // After sending, the chat is at the front again with the card row shown as sent.
        assertTrue(app.runUntil(() -> app.front() instanceof KumanChatActivity && shownAsSent("老街小王"), 8000));
    }

    @Test
    public void aTextSentWhileTheImIsDownFailsAndIsResentOnTheSameRow() throws Exception {
        // N25 rule: with no IM server the text shows as failed; its mark asks, and a confirm sends
        // it again on the same row (it fails again while the IM stays down)
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        // The token reply for user 10001 is replaced in a copy of the fixtures before the app
        // restarts on it.
        Files.write(new File(data, "siteConfig/getImToken@userid=10001.json").toPath(),
                "{\"state\": 100, \"info\": {\"server\": \"\", \"token\": \"im-10001\"}}".getBytes(StandardCharsets.UTF_8));
        startApp(data);
        openChatFromMessages();
        List<Integer> events = new CopyOnWriteArrayList<>();
        Handler watcher = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                events.add(msg.what);
            }
        };
        KumanMsgKit.addEventHandler(watcher);
        try {
            EditText input = Screens.view(app, IdRes.et_input);
            input.setText("在路上");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            assertTrue(app.runUntil(() -> chatRow("在路上") != null
                    && chatRow("在路上").findViewById(R.id.chat_failed).getVisibility() == View.VISIBLE, 5000));
            // Row count and events are taken after the first failure, so only the retry's own
            // effects are checked.
            int count = rows();
            events.clear();
            // The failure mark opens the retry dialog.
            chatRow("在路上").findViewById(R.id.chat_failed).performClick();
            assertTrue(app.runUntil(() -> Screens.inDialog(app, SendMsgRetryDialogFragment.class, IdRes.tv_confirm) != null, 5000));
            Screens.inDialog(app, SendMsgRetryDialogFragment.class, IdRes.tv_confirm).performClick();
            assertTrue(app.runUntil(() -> events.contains(-1), 5000));
            // After confirm, the recorded events are exactly 11 then -1.
            assertEquals(java.util.Arrays.asList(11, -1), events);
            // The resend reuses the failed row instead of adding one.
            assertEquals(count, rows());
            // The same row shows the failure mark again.
            assertTrue(app.runUntil(() -> chatRow("在路上").findViewById(R.id.chat_failed).getVisibility() == View.VISIBLE, 5000));
        } finally {
            KumanMsgKit.removeEventHandler(watcher);
        }
    }
}
