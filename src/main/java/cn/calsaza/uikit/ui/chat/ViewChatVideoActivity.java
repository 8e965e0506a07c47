/*
 * Plays a chat video full screen and lets the user save it to the device. open places the path,
 * cover URL and cover bitmap in MemoryCache and starts the page; onCreate takes them out, initView
 * builds the player and its cover, and refreshConfig prepares the localized permission texts. A
 * long press on the video or the poster opens the save dialog. Its callback passes through the
 * privacy step and, below Android 11, the storage permission step, and ends in MediaSaver.
 * Permission results come back through ViewChatVideoPermissions to the annotated methods at the
 * end.
 */
package cn.calsaza.uikit.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import media.MovVideoPlayer;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.helper.MediaSaver;
import app.helper.MemoryCache;
import app.helper.PermissionHelper;

import app.listener.PermissionCallback;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.AppInfoUtils;

@RuntimePermissions
public class ViewChatVideoActivity extends BaseActivity {

    /**
     * Filled from MemoryCache in onCreate (the strings from the saved state once recreated), not
     * from intent extras; see open.
     */
    private String videoPath;
    private String videoCoverUrl;
    private Bitmap videoCoverBitmap;

    private String permissionTitle;
    private String neverAskHint;

    private PermissionRequestHintView permissionHintView;

    @Override
    protected void registerStores() {

    }

    @Override
    protected void initView() {
        JzvdStd standard = getView(IdRes.video_player);
        JZDataSource dataSource = new JZDataSource(videoPath, "");

        // The suffix test is case-sensitive: "clip.mov" uses MovVideoPlayer, while "clip.MOV" or
        // "clip.mp4" uses the default player class.
        if (videoPath.endsWith(".mov")) {
            standard.setUp(dataSource, 0, MovVideoPlayer.class);
        } else {
            standard.setUp(dataSource, 0);
        }

        // set cover
        if (!TextUtils.isEmpty(videoCoverUrl)) {
            // A non-empty cover URL takes precedence over the bitmap; with neither, no cover is
            // loaded into the poster view.
            ImageLoader.loadRoundedUrl(this, videoCoverUrl, 0.0F, RoundedCornersTransformation.CornerType.ALL, 20, -1, standard.posterImageView);
        } else if (videoCoverBitmap != null) {
            ImageLoader.loadRoundedBitmap(this, videoCoverBitmap, 0.0F, RoundedCornersTransformation.CornerType.ALL, 20, -1, standard.posterImageView);
        }

        ImageView backButton = getView(IdRes.iv_back);

        //getStatusbarheight
        int statusHeight = super.getStatusBarHeight();
        // The cast assumes the back button's parent is a FrameLayout. The top margin is replaced
        // rather than added to, so the button sits just below the status bar.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) backButton.getLayoutParams();
        lp.topMargin = statusHeight;
        backButton.setLayoutParams(lp);
        backButton.setOnClickListener(v -> onBackPressed());


        standard.textureViewContainer.setOnLongClickListener(this::onVideoLongClick);
        standard.posterImageView.setOnLongClickListener(this::onPosterLongClick);
    }

    private boolean onVideoLongClick(View view) {
        showSaveAlbumDialog();
        return false;
    }

    private boolean onPosterLongClick(View view) {
        showSaveAlbumDialog();
        return false;
    }

    /**
     * Both branches end in checkStoragePermission; when the privacy notice has not been shown yet,
     * it runs only from the callback passed to showPrivacyPolicy.
     */
    private void saveVideoAfterPrivacy(String message) {
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            checkStoragePermission();
        } else {
            showPrivacyPolicy(() -> checkStoragePermission());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player has handled the press itself, and the page
        // then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Data travels through MemoryCache rather than intent extras, so the Bitmap is never put into
     * the Intent. A null or destroyed caller makes the call a no-op.
     */
    public static void open(Activity context, String videoPath, String videoCoverUrl, Bitmap videoCoverBitmap) {
        if (context == null || context.isDestroyed()) {
            return;
        }
        MemoryCache.getInstance().put("ViewChatVideoActivity.videoPath", videoPath);
        MemoryCache.getInstance().put("ViewChatVideoActivity.videoCoverUrl", videoCoverUrl);
        MemoryCache.getInstance().put("ViewChatVideoActivity.videoCoverBitmap", videoCoverBitmap);
        context.startActivity(new Intent(context, ViewChatVideoActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults apply when nothing was cached: "" for the strings, null for the bitmap. A
        // recreated page takes the strings from its saved state, as the cache was already emptied.
        videoPath = savedInstanceState != null
                ? savedInstanceState.getString("ViewChatVideoActivity.videoPath", "")
                : MemoryCache.getInstance().getAndRemove("ViewChatVideoActivity.videoPath", "");
        videoCoverUrl = savedInstanceState != null
                ? savedInstanceState.getString("ViewChatVideoActivity.videoCoverUrl", "")
                : MemoryCache.getInstance().getAndRemove("ViewChatVideoActivity.videoCoverUrl", "");
        videoCoverBitmap = (Bitmap) MemoryCache.getInstance().getAndRemove("ViewChatVideoActivity.videoCoverBitmap", null);

        // The layout must be set before initView, whose getView lookups depend on it, and the
        // fields above must already be filled, because initView reads videoPath.
        setContentView(LayoutRes2.activity_view_chat_video);

        initView();
        // Runs after initView and creates permissionHintView, along with the texts that the save
        // path reads later.
        refreshConfig();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ViewChatVideoActivity.videoPath", videoPath);
        outState.putString("ViewChatVideoActivity.videoCoverUrl", videoCoverUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback whenever the page leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    private void checkStoragePermission() {
        // From Android 11 (API 30) the save runs without asking for WRITE_EXTERNAL_STORAGE. Below
        // that, PermissionHelper decides whether the hint view is shown over the system prompt
        // before the request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveVideo();
        } else {
            PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void onRequestWithHint() {
                    PermissionHelper.attachHintView(ViewChatVideoActivity.this, permissionHintView);
                    ViewChatVideoPermissions.requestWriteStorage(ViewChatVideoActivity.this);
                }

                @Override
                public void onRequestDirectly() {
                    ViewChatVideoPermissions.requestWriteStorage(ViewChatVideoActivity.this);
                }
            });
        }

    }

    /**
     * 保存到相册
     */
    private void showSaveAlbumDialog() {
        // The dialog is added with commitAllowingStateLoss, so it can still be shown after the
        // state has been saved, at the cost of not being restored on recreation.
        SaveAlbumDialogFragment dialogFragment = SaveAlbumDialogFragment.newInstance(2, videoPath);
        dialogFragment.setOnSaveListener(this::saveVideoAfterPrivacy);
        getSupportFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
    }

    private void refreshConfig() {
        Context applicationContext = getApplicationContext();
        TextSiteConfigResp bean = LanguagePrefs.getSiteConfig(applicationContext);
        // The title always comes from the bundled string, while the never-ask hint and the hint
        // view's title and description come from the site config when one is stored.
        permissionTitle = getString(StringRes.video_save_text);
        neverAskHint = bean == null ? getString(StringRes.storage_permission_never_ask_hint) : bean.getTextStorageRequestPermissionNeverAskHint();
        permissionHintView = PermissionHelper.createHintView(this,
                bean == null ? getString(StringRes.storage_permission_title) : bean.getTextStorageRequestPermissionTitle(),
                bean == null ? getString(StringRes.storage_permission_desc) : bean.getTextStorageRequestPermissionDesc());
    }


    /**
     * 保存
     */
    private void saveVideo() {
        MediaSaver.downloadVideo(getApplicationContext(), videoPath, permissionTitle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ViewChatVideoPermissions.handleRequestResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveVideoPermitted() {
        // The hint view is dismissed on a grant and on a plain denial; on never-ask-again it is
        // passed to the delayed dialog helper instead.
        PermissionHelper.dismissHintView(permissionHintView);
        saveVideo();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
        PermissionHelper.dismissHintView(permissionHintView);
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionNeverAskAgain() {
        // Shows neverAskHint after a delay and passes the hint view along instead of dismissing it
        // here.
        PermissionHelper.showNeverAskDialogDelayed(this, neverAskHint, permissionHintView);
    }
}
