/*
 * Drives the forum screens under Robolectric the same way as the circle tests: a fresh AppDriver
 * over the portal fixture, signed out, with a bare Activity as the launch point. Tests reach the
 * forum home, category lists, the post editor and a post's detail page. Those needing other server
 * replies copy the fixture and overwrite or edit one JSON file before restarting. The helpers
 * chooseCity, pickAddress and chooseCategory fill the editor's required fields in turn, and submit
 * returns the toast a post attempt produces, which lets the editor's check order be tested one
 * field at a time.
 */
package net.daldedex.portal.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.daldedex.portal.AppDriver;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.util.LanguagePrefs;
import cn.calsaza.nativeui.common.event.EventOnFinishVideo;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import app.res2.StringRes;
import app.res3.ViewIds;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.post.PostActivity;
import cn.calsaza.uikit.ui.post.PostCategoryActivity;
import cn.calsaza.uikit.ui.post.SelectVideoActivity;
import cn.calsaza.uikit.ui.post.VideoActivity;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.post.TiebaCategoryListActivity;
import cn.calsaza.uikit.ui.post.TiebaInfoActivity;
import cn.calsaza.uikit.ui.post.widget.PostLinkVideoLayout;
import cn.calsaza.uikit.ui.post.widget.TiebaDetailAllReplyExpandView;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.post.dialog.LinkDialogFragment;
import cn.calsaza.uikit.ui.post.dialog.RewardDialogFragment;
import cn.calsaza.uikit.ui.post.dialog.TiebaDetailReplyDialogFragment;
import cn.calsaza.uikit.ui.record.RecordDialogFragment;
import net.daldedex.portal.R;
import pl.droidsonroids.gif.GifDrawable;
import res.IdRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forum jobs (N21-N24): the forum home and its tabs, a category, writing a post, reading and commenting on one. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    /**
     * Replaced when a test restarts on altered data; tearDown closes the newest driver.
     */
    private AppDriver app;
    /**
     * Launch activity from which the forum pages are opened.
     */
    private Activity origin;

    @Before
    public void setUp() throws Exception {
        startApp(new File("src/test/resources/portal"));
    }

    /**
     * The config is stored and the user signed out before the first activity starts, so every test
     * begins signed out.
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

    @Test
    public void forumHomeShowsTheNewestPosts() {
        // A city is chosen first; without one the forum home opens the city page instead (see the
        // next test).
        Screens.chooseCity(app);
        ModuleActivity.launchModule(origin, "tieba", app.baseUrl() + "/tieba");
        // The wait is kept in a variable so the failure message can name the activity in front
        // along with the visible texts.
        boolean shown = app.runUntil(() -> app.visibleTexts().contains("周末去哪儿玩？"), 8000);
        assertTrue(app.front() + " " + app.visibleTexts(), shown);
        // the forum home's title bar shows the title the forum's config sends
        List<String> title = new ArrayList<>();
        // Gathers the texts found under the title bar into the list, so the check is limited to
        // the bar.
        AppDriver.collect(Screens.view(app, R.id.titleBar), title);
        assertTrue(title.toString(), title.contains("贴吧"));
    }

    @Test
    public void forumHomeWithoutACityOpensTheCityPage() {
        ModuleActivity.launchModule(origin, "tieba", app.baseUrl() + "/tieba");
        assertTrue(app.runUntil(() -> app.front() instanceof CitySelectActivity, 5000));
    }

    @Test
    public void categoryPageShowsTheCategorysPostsAndCounts() {
        // Opens the category page for the category with id "2" and the given name.
        TiebaCategoryListActivity.open(origin, new FuncResp("2", "吃喝玩乐", "", ""));
        // the posts and the category's counts come in separate replies
        boolean shown = app.runUntil(() -> app.visibleTexts().contains("老街小吃一条街")
                && app.visibleTexts().contains("Views 320"), 8000);
        // Fails with the front activity and the texts on screen when the posts or the counts never
        // arrived.
        assertTrue(app.front() + " " + app.visibleTexts(), shown);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("吃喝玩乐"));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Views 320"));
    }

    @Test
    public void aPullUpOnACategoryPageWithoutTabsClosesItsFooter() {
        // the page as it comes back without its module (the handoff is in memory only): no tabs
        TiebaCategoryListActivity.open(origin, null);
        // Only the page's arrival is awaited, since without a category there is no list to wait
        // for.
        assertTrue(app.runUntil(() -> app.front() instanceof TiebaCategoryListActivity, 5000));
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = Screens.view(app, R.id.refreshLayout);
        // Starts a pull-up load programmatically, as a finger pull would.
        layout.autoLoadMore();
        app.run(2000);
        // Two seconds later the footer must be back at RefreshState.None and the page must still
        // be open, rather than stuck loading or closed.
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, layout.getState());
        assertFalse(app.front().isFinishing());
    }

    @Test
    public void thePostButtonOfACategoryAsksForSignInThenOpensTheEditor() {
        // N22: the category's post button -> sign-in when signed out, the post editor when signed in
        TiebaCategoryListActivity.open(origin, new FuncResp("2", "吃喝玩乐", "", ""));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("老街小吃一条街"), 8000));
        // Kept to check below that closing sign-in returns to this same page instance.
        TiebaCategoryListActivity page = (TiebaCategoryListActivity) app.front();
        Screens.view(app, R.id.ivPost).performClick();
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 5000));
        // Finishing the sign-in page returns to the category page; the user is then signed in
        // through Screens.
        app.front().finish();
        Screens.signIn(app);
        assertTrue(app.runUntil(() -> app.front() == page, 5000));
        // Moves the clock on 1000 ms before the second click, separating it in time from the
        // first.
        app.advance(1000);
        Screens.view(app, R.id.ivPost).performClick();
        assertTrue(app.runUntil(() -> app.front() instanceof PostActivity, 5000));
    }

    @Test
    public void aCategoryWithARedirectOpensItsPageInsteadOfItsTab() {
        // N22: a second-level category with a redirect URL opens that web page
        TiebaCategoryListActivity.open(origin, new FuncResp("3", "城市服务", "", ""));
        // The click sits inside the condition so it is retried until the redirect category's tab
        // text exists and takes the click.
        assertTrue(app.runUntil(() -> app.front() instanceof TiebaCategoryListActivity && app.click("便民服务"), 8000));
        assertTrue(app.runUntil(() -> app.front() instanceof cn.calsaza.uikit.ui.LoadActivity, 5000));
        // The web page's address travels as a parcelable extra under the key
        // "LoadActivity.loadUrl".
        cn.calsaza.uikit.model.LoadUrl url = app.front().getIntent().getParcelableExtra("LoadActivity.loadUrl");
        // The fixture's redirect is relative to the server, so the expected URL is built on
        // baseUrl.
        assertEquals(app.baseUrl() + "/tieba/bianmin.html", url.getUrl());
    }

    @Test
    public void aRedirectPickedInTheAllCategoryDialogLeavesTheSortOnTheShownTab() {
        // the redirect category picked in the all-category dialog, then a sort: the shown tab reloads
        TiebaCategoryListActivity.open(origin, new FuncResp("3", "城市服务", "", ""));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("周末去哪儿玩？"), 8000));
        TiebaCategoryListActivity page = (TiebaCategoryListActivity) app.front();
        // Opens the all-category dialog, where the redirect category is picked this time instead
        // of from the tab row.
        AppDriver.tap(Screens.view(app, R.id.ivAllCategory));
        assertTrue(app.runUntil(() -> app.click("便民服务"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof cn.calsaza.uikit.ui.LoadActivity, 5000));
        // Closing the web page must bring back the same category page.
        app.front().finish();
        assertTrue(app.runUntil(() -> app.front() == page, 5000));
        // Picking a sort reloads the tab; its request is answered before the pager is read.
        AppDriver.tap(Screens.view(app, R.id.tvHottest));
        assertTrue(app.answerRequests());
        // the texts of the pager's page on screen, not of the tabs kept beside it
        android.view.ViewGroup pager = Screens.view(app, R.id.viewPager);
        List<String> shown = new ArrayList<>();
        // A pager keeps pages beside the shown one; only a child with a visible rectangle on
        // screen is collected.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getGlobalVisibleRect(new android.graphics.Rect())) {
                AppDriver.collect(pager.getChildAt(i), shown);
            }
        }
        assertTrue(shown.toString(), shown.contains("周末去哪儿玩？"));
    }

    /**
     * Opens the post editor and returns it once it is in front, for helpers that compare identity
     * or read its strings.
     */
    private PostActivity openPost() {
        PostActivity.open(origin);
        assertTrue(app.runUntil(() -> app.front() instanceof PostActivity, 5000));
        return (PostActivity) app.front();
    }

    /** Picks the city on the city page, reached by finger. */
    private void chooseCity(PostActivity post) {
        // The city row is tapped as a touch, then the fixture's city is clicked on the city page.
        AppDriver.tap(Screens.view(app, ViewIds.cityLayout));
        assertTrue(app.runUntil(() -> app.front() instanceof CitySelectActivity && app.click("示例市"), 5000));
        // Choosing a city must return to the same editor instance, not a new one.
        assertTrue(app.runUntil(() -> app.front() == post, 5000));
    }

    /** Hands the post page what the location page returns for a picked place. */
    private void pickAddress(PostActivity post) {
        // A Location with address and coordinates in the extra "location", as the editor reads it.
        Intent picked = new Intent();
        Location place = new Location();
        place.setAddress("滨江路1号");
        place.setLatitude(31.23);
        place.setLongitude(121.47);
        picked.putExtra("location", place);
        // Delivers the result straight to onActivityResult with request code 112 and RESULT_OK,
        // without opening the location page.
        shadowOf(post).callOnActivityResult(112, Activity.RESULT_OK, picked);
    }

    /** Picks a second-level category on the category page, reached by finger. */
    private void chooseCategory(PostActivity post) {
        // Two levels: the first click picks a top category, the second a sub-category, after which
        // the editor is in front again.
        AppDriver.tap(Screens.view(app, ViewIds.categoryLayout));
        assertTrue(app.runUntil(() -> app.front() instanceof PostCategoryActivity && app.click("本地生活"), 5000));
        assertTrue(app.runUntil(() -> app.click("周边游"), 5000));
        assertTrue(app.runUntil(() -> app.front() == post, 5000));
    }

    @Test
    public void writingAPostPublishesItAndCloses() {
        Screens.signIn(app);
        PostActivity post = openPost();
        // the emoji panel opens on its button only, and a tap on the content closes it
        List<String> faceKeys = Arrays.asList(post.getString(R.string.widgets_face_close),
                post.getString(R.string.widgets_face_delete), post.getString(R.string.widgets_face_send));
        // Disjoint means none of the three panel labels is on screen, so the panel starts closed.
        assertTrue(app.visibleTexts().toString(), Collections.disjoint(app.visibleTexts(), faceKeys));
        Screens.view(app, ViewIds.faceButton).performClick();
        // containsAll requires every label shown at once, so the button opened the whole panel.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(faceKeys));
        Screens.view(app, ViewIds.contentLayout).performClick();
        assertTrue(app.visibleTexts().toString(), Collections.disjoint(app.visibleTexts(), faceKeys));
        // a link typed by finger into the link dialog is uploaded, and the address the server
        // parses it to is added to the post
        AppDriver.tap(Screens.view(app, ViewIds.addLinkButton));
        assertTrue(app.runUntil(() -> Screens.inDialog(app, LinkDialogFragment.class, ViewIds.linkInput) != null, 5000));
        View link = Screens.inDialog(app, LinkDialogFragment.class, ViewIds.linkInput);
        AppDriver.tap(link);
        // Typing goes through the field's own input connection, as a keyboard's would; a field
        // that took no focus or gave no connection fails the assert below.
        InputConnection typing = link.onCreateInputConnection(new EditorInfo());
        assertTrue("the link field takes no typing", link.isFocused() && typing != null);
        // newCursorPosition 1 places the cursor after the committed text.
        typing.commitText("https://v.example.com/ride", 1);
        AppDriver.tap(Screens.inDialog(app, LinkDialogFragment.class, ViewIds.uploadButton));
        assertTrue(app.runUntil(() -> app.view(PostLinkVideoLayout.class) != null, 5000));
        // The post holds the address the server returned for the link, not the typed link.
        assertEquals(app.baseUrl() + "/static/sample.mp4", app.view(PostLinkVideoLayout.class).getVideoLink());
        // City, address and category are filled before title and content, matching the order the
        // editor checks them in.
        chooseCity(post);
        pickAddress(post);
        chooseCategory(post);
        ((EditText) Screens.view(app, ViewIds.titleEdit)).setText("周末骑行约伴");
        ((EditText) Screens.view(app, ViewIds.contentEdit)).setText("周六早上八点滨江集合");
        Screens.view(app, ViewIds.submitText).performClick();
        // The success text comes from the app's string resources, unlike the site-config texts
        // used elsewhere.
        String success = post.getString(StringRes.postSuccess);
        assertTrue(app.runUntil(() -> success.equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A successful post closes the editor.
        assertTrue(post.isFinishing());
    }

    @Test
    public void aRefusedPostShowsTheServersTextAndStaysOpen() throws Exception {
        // N23: publishPost refused by the server -> its text shown, the post kept
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        // The whole publish reply is replaced by one with state 101 and an info text.
        Files.write(new File(data, "tieba/sendPublish.json").toPath(),
                "{\"state\": 101, \"info\": \"标题含有敏感词\"}".getBytes(StandardCharsets.UTF_8));
        startApp(data);
        Screens.signIn(app);
        PostActivity post = openPost();
        chooseCity(post);
        pickAddress(post);
        chooseCategory(post);
        ((EditText) Screens.view(app, ViewIds.titleEdit)).setText("周末骑行约伴");
        ((EditText) Screens.view(app, ViewIds.contentEdit)).setText("周六早上八点滨江集合");
        // submit returns the latest toast, which must be the server's info text verbatim.
        assertEquals("标题含有敏感词", submit());
        // Runs 500 ms more so a delayed finish would show before the editor is checked to be still
        // open.
        app.run(500);
        assertFalse(post.isFinishing());
    }

    @Test
    public void aFailedCategoryListStopsTheCategoryPagesSpinner() throws Exception {
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        // The category list reply is replaced by one with state 101 and an info text.
        Files.write(new File(data, "tieba/type.json").toPath(),
                "{\"state\": 101, \"info\": \"暂无数据\"}".getBytes(StandardCharsets.UTF_8));
        startApp(data);
        PostCategoryActivity.open(origin);
        assertTrue(app.runUntil(() -> app.front() instanceof PostCategoryActivity, 5000));
        // The loading spinner must leave once the failed reply arrives, rather than spin forever.
        assertTrue(app.runUntil(() -> Screens.views(app, ViewIds.progressLoading).isEmpty(), 5000));
    }

    @Test
    public void aPostIsCheckedInOrderSignInCityAddressCategoryTitleContent() {
        // Each submit below returns the hint for the first unmet requirement; filling that field
        // moves the hint on, e.g. after chooseCity the hint changes from the choose-city text to
        // the choose-address text.
        PostActivity post = openPost();
        TextSiteConfigResp texts = LanguagePrefs.getSiteConfig(post);
        assertEquals(texts.getTextLoginFirstHint(), submit());
        Screens.signIn(app);
        assertEquals(texts.getTextChooseCityHint(), submit());
        chooseCity(post);
        assertEquals(texts.getTextChooseAddressHint(), submit());
        pickAddress(post);
        assertEquals(texts.getTextChooseCategoryHint(), submit());
        chooseCategory(post);
        assertEquals(texts.getTextFillInTitle(), submit());
        ((EditText) Screens.view(app, ViewIds.titleEdit)).setText("周末骑行约伴");
        assertEquals(texts.getTextFillInPostContent(), submit());
        // Content is never filled, so the editor must still be open after the last failed submit.
        assertFalse(post.isFinishing());
    }

    @Test
    public void aVoiceClipHeldOnThePostPageIsAddedToThePostAndAHoldUnderThreeSecondsIsDropped() {
        // N20: the post page's voice dialog; a hold under 3 s is dropped, a longer one is uploaded
        // and added, plays by finger, and its delete icon removes it by finger; the dialog's tap
        // page records too, by a tap to start and one to stop
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every clip the player opens reports a length of 4000 ms and no preparation delay, so
        // playback can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(clip -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        openPost();
        // A 500 ms hold is under three seconds, so no recording row is added.
        holdToRecord(500);
        assertTrue(Screens.views(app, ViewIds.tvRecordTime).isEmpty());
        // 3500 ms is above the limit; the row appears once the upload is answered.
        holdToRecord(3500);
        assertTrue(app.runUntil(() -> !Screens.views(app, ViewIds.tvRecordTime).isEmpty(), 5000));
        String length = ((TextView) Screens.view(app, ViewIds.tvRecordTime)).getText().toString();
        // The length may show as 3 or 4, since the recorded time and the player's 4000 ms differ.
        assertTrue(length, length.matches("Record length [34]"));
        AppDriver.tap(Screens.view(app, ViewIds.rlRecordPlay));
        // Playing starts the wave animation, a GIF whose running state is checked directly.
        assertTrue(((GifDrawable) ((ImageView) Screens.view(app, ViewIds.gifRecordWave)).getDrawable()).isRunning());
        AppDriver.tap(Screens.view(app, ViewIds.ivDeleteRecord));
        assertTrue(Screens.views(app, ViewIds.tvRecordTime).isEmpty());

        // Second path: the dialog's tap page, started and stopped by two taps 3500 ms apart.
        Screens.view(app, ViewIds.addRecordButton).performClick();
        assertTrue(app.runUntil(() -> !Screens.views(app, IdRes.iv_record).isEmpty(), 5000));
        AppDriver.tap(Screens.view(app, IdRes.iv_record));
        app.run(3500);
        AppDriver.tap(Screens.view(app, IdRes.iv_record));
        assertTrue(app.runUntil(() -> !Screens.views(app, ViewIds.tvRecordTime).isEmpty(), 5000));
    }

    /** Opens the voice dialog, holds its record button for the given time once recording has started, and lets go. */
    private void holdToRecord(long millis) {
        // Each call opens a new dialog and waits for its hold button before holding.
        Screens.view(app, ViewIds.addRecordButton).performClick();
        assertTrue(app.runUntil(() -> !Screens.views(app, IdRes.iv_hold_record).isEmpty(), 5000));
        Screens.holdRecordButton(app, millis);
        // Letting go must close the dialog whatever the length; short holds only leave no row
        // behind.
        assertTrue(app.runUntil(() -> Screens.dialog(app, RecordDialogFragment.class) == null, 5000));
    }

    @Test
    public void theVideoPagesButtonsTakeAFinger() {
        // N23: the post page's video button opens the camera page; a finger reaches the light,
        // the camera switch (which puts the light out), record and select-video
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The flash and front-camera features are declared so the light and switch buttons are
        // available.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        openPost();
        AppDriver.tap(Screens.view(app, ViewIds.addVideoButton));
        assertTrue(app.runUntil(() -> app.front() instanceof VideoActivity, 5000));
        ImageView light = Screens.view(app, ViewIds.flashButton);
        AppDriver.tap(light);
        // Compares the drawable's source resource id, which Robolectric records when the drawable
        // is created.
        assertEquals(R.drawable.flash_on_icon, shadowOf(light.getDrawable()).getCreatedFromResId());
        AppDriver.tap(Screens.view(app, ViewIds.frontCameraButton));
        // Switching to the front camera must turn the light icon back to off.
        assertEquals(R.drawable.flash_off_icon, shadowOf(light.getDrawable()).getCreatedFromResId());
        AppDriver.tap(Screens.view(app, ViewIds.recordButton));
        AppDriver.tap(Screens.view(app, ViewIds.selectVideoButton));
        assertTrue(app.runUntil(() -> app.front() instanceof SelectVideoActivity, 5000));
    }

    @Test
    public void aPostWithAVideoGetsItsCategoryAndCityAndDropsTheVideoByFinger() throws Exception {
        // N23: a video (as the video page hands one over) leaves the category and city rows in
        // reach, and its delete icon removes it; so does a picture's from the album
        PostActivity post = openPost();
        // A 64-byte file of zeros is enough for the editor to list it as a video.
        File take = new File(post.getCacheDir(), "take.mp4");
        Files.write(take.toPath(), new byte[64]);
        // Posted on the default EventBus with a path and a 320 x 246 thumbnail, as the video page
        // hands a finished take over.
        EventBus.getDefault().post(new EventOnFinishVideo(take.getPath(), Bitmap.createBitmap(320, 246, Bitmap.Config.ARGB_8888)));
        assertTrue(app.runUntil(() -> !Screens.views(app, ViewIds.ivDeleteVideo).isEmpty(), 5000));
        chooseCategory(post);
        chooseCity(post);
        // With a video attached, the chosen category and city must still be shown.
        assertEquals("周边游", ((TextView) Screens.view(app, ViewIds.categoryText)).getText().toString());
        assertEquals("示例市", ((TextView) Screens.view(app, ViewIds.cityText)).getText().toString());
        AppDriver.tap(Screens.view(app, ViewIds.ivDeleteVideo));
        assertTrue(Screens.views(app, ViewIds.ivDeleteVideo).isEmpty());
        // The image button starts an album pick; the newest started intent must carry ACTION_PICK.
        AppDriver.tap(Screens.view(app, ViewIds.addImageButton));
        assertTrue(app.runUntil(() -> !app.startedIntents().isEmpty()
                && Intent.ACTION_PICK.equals(app.startedIntents().get(app.startedIntents().size() - 1).getAction()), 5000));
        Intent pick = app.startedIntents().get(app.startedIntents().size() - 1);
        // The pick is answered with a file URI of a PNG written by DeviceMedia.addPhoto.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(DeviceMedia.addPhoto("river.png", 1000L)))));
        assertTrue(app.runUntil(() -> !Screens.views(app, ViewIds.ivDeletePicture).isEmpty(), 5000));
        AppDriver.tap(Screens.view(app, ViewIds.ivDeletePicture));
        assertTrue(Screens.views(app, ViewIds.ivDeletePicture).isEmpty());
    }

    @Test
    public void thePostPagesRewardDialogClosesOnItsCancelByFinger() {
        PostActivity post = openPost();
        // Tapped as a touch; the wait below is on the dialog's cancel view rather than on the
        // dialog alone.
        AppDriver.tap(Screens.view(app, ViewIds.rewardButton));
        assertTrue(app.runUntil(() -> Screens.inDialog(app, RewardDialogFragment.class, ViewIds.cancelButton) != null, 5000));
        TextView cancel = (TextView) Screens.inDialog(app, RewardDialogFragment.class, ViewIds.cancelButton);
        // The cancel label must be the app's cancel string.
        assertEquals(post.getString(R.string.cancel), cancel.getText().toString());
        AppDriver.tap(cancel);
        assertTrue(app.runUntil(() -> Screens.dialog(app, RewardDialogFragment.class) == null, 5000));
    }

    @Test
    public void aPostsRewardOpensByFingerWithTheForumsMaximum() {
        // Opens post "1" signed out; the reward button is awaited until it has a click listener,
        // i.e. is wired.
        TiebaInfoActivity.open(origin, "1", false);
        assertTrue(app.runUntil(() -> !Screens.views(app, R.id.btnReward).isEmpty()
                && Screens.view(app, R.id.btnReward).hasOnClickListeners(), 8000));
        // the forum's maximum comes by a request of its own, beside the post's
        assertTrue(app.answerRequests());
        // The reward entry is found by its text, the app's rewards string.
        assertTrue(app.click(app.front().getString(R.string.rewards)));
        assertTrue(app.runUntil(() -> Screens.inDialog(app, RewardsDialogFragment.class, IdRes.tv_max_amount_hint) != null, 5000));
        String hint = ((TextView) Screens.inDialog(app, RewardsDialogFragment.class, IdRes.tv_max_amount_hint)).getText().toString();
        // The hint must carry the forum's maximum of 200 from the fixture.
        assertTrue(hint, hint.contains("200"));
    }

    @Test
    public void readingAPostShowsItAndItsCommentsAndTakesANewComment() {
        Screens.signIn(app);
        TiebaInfoActivity.open(origin, "1", true);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("周末去哪儿玩？")
                && app.visibleTexts().contains("推荐去滨江公园骑车"), 8000));
        Screens.view(app, R.id.tvWriteComment).performClick();
        assertTrue(app.runUntil(() -> Screens.dialog(app, TiebaDetailReplyDialogFragment.class) != null
                && !Screens.views(app, ViewIds.replyEdit).isEmpty(), 5000));
        EditText input = Screens.view(app, ViewIds.replyEdit);
        input.setText("我也想去");
        // Sending goes through the editor action as the keyboard's send key would, not a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        String success = LanguagePrefs.getSiteConfig(app.front()).getTextCommentSuccess();
        assertTrue(app.runUntil(() -> Screens.dialog(app, TiebaDetailReplyDialogFragment.class) == null
                && success.equals(ShadowToast.getTextOfLatestToast()), 5000));
        RecyclerView comments = Screens.view(app, R.id.rvComment);
        // Scrolls to the top, where the new comment must appear.
        comments.scrollToPosition(0);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("我也想去"), 5000));
    }

    @Test
    public void aDirectReplyUnderACommentShowsItsTextAndTakesATap() throws Exception {
        // N24: a reply under a comment that names no one it answers shows as "name: text"
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        // The comment reply for the detail page is edited to add one reply, id 202, under comment
        // 201.
        File comments = new File(data, "member/getComment@type=tieba-detail.json");
        Files.write(comments.toPath(), new String(Files.readAllBytes(comments.toPath()), StandardCharsets.UTF_8)
                .replace("\"list\": []", "\"list\": [{\"id\": \"202\", \"content\": \"我也推荐\", \"pid\": \"201\", \"sid\": \"1\","
                        + " \"user\": {\"userid\": \"10004\", \"nickname\": \"圈友小李\"}}]")
                .getBytes(StandardCharsets.UTF_8));
        startApp(data);
        TiebaInfoActivity.open(origin, "1", false);
        // The reply shows as "name: text"; clicking it while signed out opens sign-in.
        assertTrue(app.runUntil(() -> app.click("圈友小李: 我也推荐"), 8000));
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 5000));
    }

    @Test
    public void aCommentSentAndClosedBeforeItsReplyLeavesThePostOpen() {
        Screens.signIn(app);
        TiebaInfoActivity.open(origin, "1", true);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("周末去哪儿玩？"), 8000));
        Screens.view(app, R.id.tvWriteComment).performClick();
        assertTrue(app.runUntil(() -> !Screens.views(app, ViewIds.replyEdit).isEmpty(), 5000));
        EditText input = Screens.view(app, ViewIds.replyEdit);
        input.setText("我也想去");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TiebaDetailReplyDialogFragment dialog = Screens.dialog(app, TiebaDetailReplyDialogFragment.class);
        // Dismissed right after sending; executePendingTransactions makes the dismissal take
        // effect before the reply is answered.
        dialog.dismiss();
        dialog.getParentFragmentManager().executePendingTransactions();
        // Answering the pending reply after the dialog is gone must leave the post page in front.
        assertTrue(app.answerRequests());
        assertTrue(app.front() instanceof TiebaInfoActivity);
    }

    @Test
    public void likingAPostAndTakingTheLikeBackShowsItsCountAgain() {
        Screens.signIn(app);
        TiebaInfoActivity.open(origin, "1", true);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("周末去哪儿玩？"), 8000));
        TextView count = Screens.view(app, R.id.tvUpCount);
        // The fixture's count is 1; liking raises it to 2 and a second click takes it back to 1.
        assertEquals("1", count.getText().toString());
        Screens.view(app, R.id.cbUp).performClick();
        assertTrue(app.runUntil(() -> "2".equals(count.getText().toString()), 5000));
        Screens.view(app, R.id.cbUp).performClick();
        assertTrue(app.runUntil(() -> "1".equals(count.getText().toString()), 5000));
    }

    @Test
    public void likingTheCommentAboveItsRepliesCountsTheLike() throws Exception {
        // comment 201 with four replies, so its row offers all of them
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        File comments = new File(data, "member/getComment@type=tieba-detail.json");
        List<String> replies = new ArrayList<>();
        // Builds replies with ids 301 to 304, e.g. i = 2 gives id "302" and content with 2
        // appended.
        for (int i = 1; i <= 4; i++) {
            replies.add("{\"id\": \"30" + i + "\", \"content\": \"回复" + i + "\", \"pid\": \"201\", \"sid\": \"1\","
                    + " \"user\": {\"userid\": \"10004\", \"nickname\": \"圈友小红\", \"photo\": \"\"}}");
        }
        String json = new String(Files.readAllBytes(comments.toPath()), StandardCharsets.UTF_8)
                .replace("\"list\": []", "\"list\": [" + String.join(", ", replies) + "]");
        Files.write(comments.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The like request for comment 201 gets its own reply file.
        Files.write(new File(data, "member/dingComment@id=201.json").toPath(),
                "{\"state\": 100, \"info\": \"ok\"}".getBytes(StandardCharsets.UTF_8));
        startApp(data);
        Screens.signIn(app);
        TiebaInfoActivity.open(origin, "1", true);
        assertTrue(app.runUntil(() -> !Screens.views(app, R.id.rvLowerComment).isEmpty(), 8000));
        ((RecyclerView) Screens.view(app, R.id.rvLowerComment)).scrollToPosition(3);
        assertTrue(app.runUntil(() -> !Screens.views(app, R.id.tvViewAll).isEmpty(), 8000));
        Screens.view(app, R.id.tvViewAll).performClick();
        assertTrue(app.runUntil(() -> app.view(TiebaDetailAllReplyExpandView.class) != null, 5000));
        // The expanded view's header row holds comment 201 with its own count and up box.
        View header = app.view(TiebaDetailAllReplyExpandView.class).findViewById(R.id.replyView);
        TextView count = header.findViewById(R.id.tvUpCount);
        // The header first shows 2, then 3 once the like is counted.
        assertTrue(app.runUntil(() -> "2".equals(count.getText().toString()), 5000));
        header.findViewById(R.id.cbUp).performClick();
        assertTrue(app.runUntil(() -> "3".equals(count.getText().toString()), 5000));
    }

    @Test
    public void commentingOnAPostWhenSignedOutOpensSignIn() {
        TiebaInfoActivity.open(origin, "1", false);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("周末去哪儿玩？"), 8000));
        Screens.view(app, R.id.tvWriteComment).performClick();
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 5000));
    }

    /** Taps the post button and returns the hint it shows. */
    private String submit() {
        // Cleared so a toast left from an earlier step cannot be returned.
        ShadowToast.reset();
        Screens.view(app, ViewIds.submitText).performClick();
        // The wait's result is ignored, so a post attempt that shows no toast makes submit return
        // null.
        app.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }
}
