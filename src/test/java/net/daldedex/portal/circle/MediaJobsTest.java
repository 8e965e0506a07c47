/*
 * Robolectric tests drive the app's media pages: picking album photos, recording a clip or taking
 * a photo, publishing a post, and choosing a photo for a web page. Each test starts from startApp,
 * which leaves the app signed out with fake device media and media read permissions. It then opens
 * a plain origin activity, and every page under test is launched from it. Tests poll with
 * AppDriver.runUntil and time limits, and find shown views by id through Screens. The app and
 * origin fields are rebuilt before each test and the driver is closed after it.
 */
package net.daldedex.portal.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.daldedex.portal.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.util.LanguagePrefs;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.model.PublishAlbum;
import cn.calsaza.uikit.ui.album.ChooseAlbumActivity;
import cn.calsaza.uikit.ui.dynamic.PublishAlbumActivity;
import cn.calsaza.uikit.ui.dynamic.ShortVideoRecordActivity;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.login.SignInActivity;
import net.daldedex.portal.R;
import res.IdRes;
import res.ViewIds;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Media jobs (N16-N19): pick photos, record a video or photo, publish a post, choose a file for a web page. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Replaced on every startApp call, so a test that restarts the app with other data must close
     * the current driver first.
     */
    private AppDriver app;
    /**
     * A bare Activity started with an empty Intent; it is the caller for every page opened here,
     * so results such as the chooser's come back to it.
     */
    private Activity origin;

    @Before
    public void setUp() throws Exception {
        startApp(new File("src/test/resources/portal"));
    }

    /**
     * The user store is cleared and waited on before media and permissions are set up, and origin
     * starts last, after the grants.
     */
    private void startApp(File data) throws Exception {
        app = new AppDriver(data);
        app.storeAppConfig();
        Screens.signOut(app);
        DeviceMedia.install();
        // Granted by default so album pages can list media; the first test revokes these grants
        // for a while to reach the page's empty state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        origin = app.start(Activity.class, new Intent());
    }

    @After
    public void tearDown() {
        // When a test has restarted the app, this closes the second driver; the first was closed
        // inside the test.
        app.close();
    }

    @Test
    public void pickingPhotosForAPostOpensThePublishPageWithThem() throws Exception {
        // Two photos with different times (1000 and 2000), so the album page later lists exactly
        // two check views.
        DeviceMedia.addPhoto("river.png", 1000L);
        DeviceMedia.addPhoto("street.png", 2000L);
        // no album loads without the storage permission: a finger on Cancel leaves the page
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        AlbumSelectActivity.startForPublish(origin, 1, 9);
        assertTrue(app.runUntil(() -> app.front() instanceof AlbumSelectActivity, 5000));
        // Kept so the wait below can tell the reopened album page from this one, since both are
        // AlbumSelectActivity.
        Activity unloaded = app.front();
        AppDriver.tap(Screens.view(app, ViewIds.cancelText));
        assertTrue(unloaded.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        AlbumSelectActivity.startForPublish(origin, 1, 9);
        // Passes only once a new page instance shows both photos, which shows the restored grants
        // took effect.
        assertTrue(app.runUntil(() -> app.front() instanceof AlbumSelectActivity && app.front() != unloaded
                && Screens.views(app, R.id.tv_album_check).size() == 2, 5000));
        // by finger: My album, its DCIM album, a photo, Confirm
        AppDriver.tap(Screens.view(app, R.id.tv_my_album));
        app.run(1000);
        // click finds a view by its text and returns false when none matches, so the assertion
        // fails if the DCIM album is absent.
        assertTrue(app.click("DCIM"));
        app.run(1000);
        // Screens.view returns the first match, so only the first listed photo is checked; this
        // yields the single delete icon asserted below.
        AppDriver.tap(Screens.view(app, R.id.tv_album_check));
        AppDriver.tap(Screens.view(app, ViewIds.confirmText));
        assertTrue(app.runUntil(() -> app.front() instanceof PublishAlbumActivity, 5000));
        assertTrue(Screens.views(app, IdRes.iv_delete).size() == 1);
        // the photo's delete icon takes it off by finger
        AppDriver.tap(Screens.view(app, IdRes.iv_delete));
        assertTrue(Screens.views(app, IdRes.iv_delete).isEmpty());
    }

    /**
     * Opens the publish page straight from origin with one photo (Album type 2, wrapped with 100),
     * skipping the album page; the cast is sound because the wait has confirmed the page type.
     */
    private PublishAlbumActivity openPublishWithAPhoto() throws Exception {
        Album photo = new Album();
        photo.setType(2);
        photo.setPath(DeviceMedia.addPhoto("river.png", 1000L));
        List<PublishAlbum> photos = new ArrayList<>();
        photos.add(new PublishAlbum(100, photo));
        PublishAlbumActivity.startWithPhotos(origin, photos);
        assertTrue(app.runUntil(() -> app.front() instanceof PublishAlbumActivity, 5000));
        return (PublishAlbumActivity) app.front();
    }

    @Test
    public void publishingAPostWithTextAndAPhotoSendsItAndCloses() throws Exception {
        Screens.signIn(app);
        PublishAlbumActivity page = openPublishWithAPhoto();
        // N18: the add tile adds another photo from the album by finger
        DeviceMedia.addPhoto("street.png", 2000L);
        AppDriver.tap(Screens.view(app, IdRes.iv_add));
        assertTrue(app.runUntil(() -> app.front() instanceof AlbumSelectActivity
                && !Screens.views(app, R.id.tv_album_check).isEmpty(), 5000));
        AppDriver.tap(Screens.view(app, R.id.tv_album_check));
        AppDriver.tap(Screens.view(app, ViewIds.confirmText));
        // Requiring the same page instance shows the pick returned to the existing publish page;
        // two delete icons are the helper's photo plus the new one.
        assertTrue(app.runUntil(() -> app.front() == page && Screens.views(app, IdRes.iv_delete).size() == 2, 5000));
        ((EditText) Screens.view(app, IdRes.et_content)).setText("江边的日落");
        // Lets queued main-thread work run after the text change, before publish is tapped.
        app.run(500);
        Screens.view(app, IdRes.tv_publish).performClick();
        // Polls the latest toast until it holds the success text, since the send completes
        // asynchronously.
        assertTrue(app.runUntil(() -> "发表成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRefusedPostShowsTheFailureAndKeepsThePageForARetry() throws Exception {
        // N18: the server refuses the post -> failure shown, page stays open
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        // Overwrites the copy's canned reply for the publish request with state 101, the case the
        // page must treat as a failure.
        Files.write(new File(data, "circle/sendPublish.json").toPath(),
                "{\"state\": 101, \"info\": \"发布失败\"}".getBytes(StandardCharsets.UTF_8));
        startApp(data);
        Screens.signIn(app);
        PublishAlbumActivity page = openPublishWithAPhoto();
        ((EditText) Screens.view(app, IdRes.et_content)).setText("江边的日落");
        Screens.view(app, IdRes.tv_publish).performClick();
        assertTrue(app.runUntil(() -> "发表失败！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(page.isFinishing());
    }

    @Test
    public void publishingWhenSignedOutOpensSignIn() throws Exception {
        // No sign-in here, so the user cleared in startApp is still absent when publish is tapped.
        openPublishWithAPhoto();
        ((EditText) Screens.view(app, IdRes.et_content)).setText("江边的日落");
        Screens.view(app, IdRes.tv_publish).performClick();
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 5000));
    }

    /** Opens the recorder from the camera tile of the album page, as the circle's publish opens it. */
    private void openRecorderFromTheAlbum() {
        // Camera and audio grants let the recorder page open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AlbumSelectActivity.startForPublish(origin, 1, 9);
        assertTrue(app.runUntil(() -> app.front() instanceof AlbumSelectActivity
                && !Screens.views(app, R.id.iv_album_camera).isEmpty(), 5000));
        ((View) Screens.view(app, R.id.iv_album_camera).getParent()).performClick();
        assertTrue(app.runUntil(() -> app.front() instanceof ShortVideoRecordActivity, 5000));
    }

    @Test
    public void aVideoRecordedFromTheAlbumGoesOnToThePublishPage() {
        // N17: a video clip is recorded, paused and done -> the publish page with the clip, which
        // its delete icon takes off by finger
        openRecorderFromTheAlbum();
        // Picks the 15-second mode by the label the site config gives for the front page.
        assertTrue(app.click(LanguagePrefs.getSiteConfig(app.front()).getTextCapture15Seconds()));
        View capture = Screens.view(app, IdRes.capture_button);
        // The first click starts recording; after 1500 ms the done button must still be hidden,
        // and the second click pauses so done can be tapped.
        capture.performClick();
        app.run(1500);
        assertEquals(View.INVISIBLE, app.front().findViewById(IdRes.done_button).getVisibility());
        capture.performClick();
        app.run(200);
        AppDriver.tap(Screens.view(app, IdRes.done_button));
        assertTrue(app.runUntil(() -> app.front() instanceof PublishAlbumActivity, 5000));
        assertEquals(1, Screens.views(app, IdRes.iv_delete).size());
        AppDriver.tap(Screens.view(app, IdRes.iv_delete));
        assertTrue(Screens.views(app, IdRes.iv_delete).isEmpty());
    }

    @Test
    public void aPhotoTakenFromTheAlbumGoesOnToThePublishPage() {
        // N17: a photo is taken and confirmed -> the publish page with the photo
        openRecorderFromTheAlbum();
        // One click without choosing a video mode takes a photo, after which a confirm button
        // appears.
        Screens.view(app, IdRes.capture_button).performClick();
        assertTrue(app.runUntil(() -> !Screens.views(app, IdRes.confirm_button).isEmpty(), 5000));
        AppDriver.tap(Screens.view(app, IdRes.confirm_button));
        assertTrue(app.runUntil(() -> app.front() instanceof PublishAlbumActivity, 5000));
        assertEquals(1, Screens.views(app, IdRes.iv_delete).size());
    }

    @Test
    public void choosingFromTheAlbumForAWebPageReturnsThePickedPhoto() throws Exception {
        // The returned path is kept to compare with the chooser's result.
        String path = DeviceMedia.addPhoto("river.png", 1000L);
        ChooseAlbumActivity.open(origin, 1);
        assertTrue(app.runUntil(() -> app.front() instanceof ChooseAlbumActivity, 5000));
        Activity chooser = app.front();
        Screens.view(app, ViewIds.pick_album_layout).performClick();
        assertTrue(app.runUntil(() -> app.front() instanceof AlbumSelectActivity
                && !Screens.views(app, R.id.tv_album_check).isEmpty(), 5000));
        Screens.view(app, R.id.tv_album_check).performClick();
        Screens.view(app, ViewIds.confirmText).performClick();
        // Finishing marks the point where the chooser has set its result.
        assertTrue(app.runUntil(chooser::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The picked paths come back as a string list under this key, and the first entry must be
        // the photo added above.
        assertEquals(path, shadowOf(chooser).getResultIntent().getStringArrayListExtra("SelectMultiImageActivity.multiImagePath").get(0));
    }
}
