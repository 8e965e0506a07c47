/*
 * Bottom-sheet picker that lets the user take a photo or record a video, asks for the needed
 * runtime permissions, launches the capture and hands the captured file back to the caller.
 * Callers start it with open, which uses request code 998. A tap on either button records the kind
 * in fileType and asks ChooseCapturePermissions to request permissions, sometimes showing a hint
 * view first; onRequestPermissionsResult forwards the outcome so the annotated capture or denial
 * methods run. AlbumLauncher captures with the same request code, its callback stores the path in
 * filePath, and onActivityResult returns type, path and a Uri before finishing.
 */
package cn.calsaza.uikit.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;

import java.io.File;

import app.res2.AnimConstants;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.helper.AlbumLauncher;
import app.helper.PermissionHelper;

import app.listener.PermissionCallback;

import app.util.LanguagePrefs;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * ChooseCapturePermissions runs the checks these annotations describe (no annotation processor runs),
 * so the annotated capture and denial methods below must stay non-private.
 */
@RuntimePermissions
public class ChooseCaptureActivity extends BaseActivity {

    private TextView imageButton;
    private TextView videoButton;
    private TextView cancelButton;
    private PermissionRequestHintView imagePermissionHint;
    private PermissionRequestHintView videoPermissionHint;
    private String imageNeverAskHint;
    private String videoNeverAskHint;

    private String filePath = "";
    private int fileType;

    /**
     * Makes the window fill the screen, anchored at the bottom, with whatever is behind dimmed to
     * 0.3. Because the root layout covers the whole window, it can catch taps outside the buttons.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.3f; //设置背景变暗
        layoutParams.gravity = Gravity.BOTTOM; //底部显示
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Marks the request as video (fileType 2) before the permission flow so onActivityResult
     * reports the right kind. Camera and microphone are requested together, and onShowHint
     * attaches videoPermissionHint first so the explanation is on screen while the system prompt
     * is up.
     */
    private void onVideoClicked(@NonNull View v) {
        fileType = 2;
        PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new PermissionCallback() {
            @Override
            public void onShowHint() {
                PermissionHelper.attachHintView(ChooseCaptureActivity.this, videoPermissionHint);
                ChooseCapturePermissions.requestCameraAndAudio(ChooseCaptureActivity.this);
            }

            @Override
            public void onSkipHint() {
                ChooseCapturePermissions.requestCameraAndAudio(ChooseCaptureActivity.this);
            }
            
        });
    }

    /**
     * A null or destroyed caller is ignored and nothing opens. The caller later receives RESULT_OK
     * with the file extras, or a non-OK code passed through from this screen or from the capture
     * screen.
     */
    public static void open(final Activity activity) {
        if (activity != null && !activity.isDestroyed()) {
            Intent intent = new Intent(activity, ChooseCaptureActivity.class);
            activity.startActivityForResult(intent, 998);
            activity.overridePendingTransition(AnimConstants.slideInBottom, 0);
        }
    }

    private void onCancelClicked(@NonNull View v) {
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    /**
     * Bound to the full-window root layout, so a tap not consumed by a button closes the picker
     * the same way cancel does.
     */
    private void onOutsideClicked(@NonNull View v) {
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    /**
     * Every close path that calls finish gets the bottom slide-out. The transition is set right
     * after super.finish so it applies to this closing activity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AnimConstants.slideOutBottom);
    }

    @Override
    protected void initView() {
        // Same flow as onVideoClicked but for photos: fileType 1 and camera permission only, with
        // imagePermissionHint attached on the hint path.
        imageButton = this.findViewById(IdRes.tvImage);
        imageButton.setOnClickListener((v) -> {
            fileType = 1;
            PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void onShowHint() {
                    PermissionHelper.attachHintView(ChooseCaptureActivity.this, imagePermissionHint);
                    ChooseCapturePermissions.requestCamera(ChooseCaptureActivity.this);
                }

                @Override
                public void onSkipHint() {
                    ChooseCapturePermissions.requestCamera(ChooseCaptureActivity.this);
                }
            });
        });
        videoButton = this.findViewById(IdRes.tvVideo);
        videoButton.setOnClickListener((v) -> onVideoClicked(v));

        cancelButton = this.findViewById(IdRes.tvCancel);
        cancelButton.setOnClickListener((v) -> onCancelClicked(v));

        LinearLayout outsideLayout = this.findViewById(IdRes.llRoot);
        outsideLayout.setOnClickListener((v) -> onOutsideClicked(v));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here this code comes only from the capture launched by captureImage or captureVideo. Any
        // non-OK result, including a cancel inside the camera, goes straight back to the caller
        // with its data, and the picker closes.
        if (requestCode == 998) {
            if (Activity.RESULT_OK != resultCode) {
                setResult(resultCode, data);
                finish();
                return;
            }
            // With RESULT_OK but no stored path, the method returns without setting a result or
            // finishing, and the picker stays open.
            if (TextUtils.isEmpty(filePath)) return;
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(filePath));
            } else {
                fileUri = Uri.fromFile(new File(filePath));
            }
            // The result carries fileType (1 photo, 2 video), the path string and the Uri as the
            // intent data. The caller must read the extras under these fully qualified keys.
            Intent dataIntent = new Intent();
            dataIntent.putExtra("cn.calsaza.uikit.ui.chat.ChooseCaptureActivity.fileType", fileType);
            dataIntent.putExtra("cn.calsaza.uikit.ui.chat.ChooseCaptureActivity.filePath", filePath);
            dataIntent.setData(fileUri);
            setResult(resultCode, dataIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes with the activity's default result, RESULT_CANCELED, unless a result was set
        // earlier; the slide-out is applied here too.
        super.onBackPressed();
        overridePendingTransition(0, AnimConstants.slideOutBottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views. refreshText runs after initView
        // so the button fields are non-null when their labels are set and the hint views exist
        // before any click.
        super.onCreate(savedInstanceState);
        this.setSwipeBackEnable(false);
        this.setContentView(LayoutRes2.activityChooseCapture);
        setupWindow();
        initView();
        refreshText();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded so ChooseCapturePermissions can match the request code and call the annotated
        // method for a grant, a denial or a never-ask result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChooseCapturePermissions.handleRequestResult(this, requestCode, grantResults);
    }

    /**
     * Runs once camera permission is granted. The hint is removed before the camera opens, and the
     * path AlbumLauncher picks is stored through setImagePath for onActivityResult.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void captureImage() {
        PermissionHelper.dismissHintView(imagePermissionHint);

        AlbumLauncher.takePhoto(this, 998, this::setImagePath);
    }

    /**
     * Video counterpart, needing both camera and microphone; the path arrives through
     * setVideoPath.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void captureVideo() {
        PermissionHelper.dismissHintView(videoPermissionHint);

        AlbumLauncher.recordVideo(this, 998, this::setVideoPath);
    }

    /**
     * A plain denial only removes the hint, leaving the picker on its buttons.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        PermissionHelper.dismissHintView(imagePermissionHint);
    }

    /**
     * When the user has blocked further prompts, the helper shows the never-ask text after a delay
     * and is given the hint view as well.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed(this,imageNeverAskHint, imagePermissionHint);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onVideoPermissionDenied() {
        PermissionHelper.dismissHintView(videoPermissionHint);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onVideoNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed(this,videoNeverAskHint, videoPermissionHint);
    }

    /**
     * Both setters write the same field, so the capture that ran last decides the path, while
     * fileType records which kind was requested.
     */
    private void setImagePath(String path) {
        filePath = path;
    }

    private void setVideoPath(String path) {
        filePath = path;
    }

    /**
     * Each text comes from the stored site configuration and falls back to the bundled string
     * resource when there is none. The never-ask texts are kept in fields for later dialogs, and
     * the hint views built here must exist before a button is tapped.
     */
    private void refreshText() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(getApplicationContext());
        imageNeverAskHint = siteConfig == null ? getString(StringRes.imageCapturePermissionNeverAskHint) : siteConfig.getTextImageCapturePermissionNeverAskHint();
        videoNeverAskHint = siteConfig == null ? getString(StringRes.videoLivePermissionNeverAskHint) : siteConfig.getTextVideoLiveRequestPermissionNeverAskHint();
        imagePermissionHint = PermissionHelper.createHintView(this,
                siteConfig == null ? getString(StringRes.imageCapturePermissionTitle) : siteConfig.getTextImageCaptureRequestPermissionTitle(),
                siteConfig == null ? getString(StringRes.imageCapturePermissionDesc) : siteConfig.getTextImageCaptureRequestPermissionDesc());
        videoPermissionHint = PermissionHelper.createHintView(this,
                siteConfig == null ? getString(StringRes.videoLivePermissionTitle) : siteConfig.getTextVideoLiveRequestPermissionTitle(),
                siteConfig == null ? getString(StringRes.videoLivePermissionDesc) : siteConfig.getTextVideoLiveRequestPermissionDesc());
        if (imageButton != null) {
            imageButton.setText(siteConfig == null ? getString(StringRes.image) : siteConfig.getTextImage());
        }
        if (videoButton != null) {
            videoButton.setText(siteConfig == null ? getString(StringRes.video) : siteConfig.getTextVideo());
        }
        if (cancelButton != null) {
            cancelButton.setText(siteConfig == null ? getString(StringRes.cancel) : siteConfig.getTextCancel());
        }
    }
}
