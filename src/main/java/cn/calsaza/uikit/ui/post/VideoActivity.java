/*
 * Records a short video while the record button is held, or hands off to a video picker, and
 * reports the result over EventBus. Holding the button starts a 10 ms fixed-rate ticker on the
 * TaskExecutor scheduler. The ticker bumps the static recordedDuration and posts messages to
 * RecordHandler on the main looper, which redraws the timeline or, past 30 s, ends the take. A
 * long press resets the recorder and marks the hold as a recording, so a release stops the
 * recorder only after a long press. Camera and audio permission flow through VideoPermissions into
 * startCameraPreview, which attaches a TextureView preview and sets the output file.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.helper.PermissionHelper;
import app.listener.PermissionCallback;
import app.res2.StringRes;
import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import res.LayoutIds;
import app.res3.ViewIds;
import app.util.LanguagePrefs;

import camera.VideoRecorder;

import cn.calsaza.nativeui.common.event.EventOnChooseNativeVideoOK;
import cn.calsaza.nativeui.common.event.EventOnFinishVideo;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.post.widget.RecordTimelineView;

import executor.TaskExecutor;

import java.io.File;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class VideoActivity extends BaseActivity {

    /**
     * Static so that the static durationTicker can reach it. onCreate assigns it before any ticker
     * can be scheduled, and each new instance replaces the previous handler.
     */
    private static RecordHandler handler;
    // 视频录制经过的时长
    private static int recordedDuration;
    // 定时器方法。每10ms运行一次
    private static final Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            // Runs on the scheduler thread, so it only counts and posts messages; view work
            // happens in RecordHandler on the main looper.
            recordedDuration += 10;
            // The check is strictly greater than 30000. The 3000th tick reaches exactly 30000 and
            // still sends 101; the 3001st reaches 30010 and sends 100 to end the take.
            if (recordedDuration > 1000 * 30) {
                handler.sendEmptyMessage(100);
            } else {
                handler.sendEmptyMessage(101);
            }
        }
    };
    private final String tag = VideoActivity.class.getSimpleName();
    // 选择视频按钮
    private ImageView doneButton;
    // 进入前置摄像头
    private ImageView frontCameraButton;
    // 打开闪光灯
    private ImageView flashButton;
    // 完成录制按钮
    private ImageView retakeButton;
    // 录制按钮
    private ImageView recordButton;
    // 录制的时间轴，每10ms画一格
    private RecordTimelineView timelineView;
    // 相机预览的容器
    private ViewGroup previewContainer;
    // 当前是否开启了闪光灯
    private boolean flashOn = false;
    // 视频录制的封装器
    private VideoRecorder recorder;
    // 是否锁屏
    private boolean locked = false;
    // 当前是否长按了录制按钮
    private boolean longPressed = false;
    // 是否已获得相机和录音权限
    private boolean cameraGranted;
    // 定时器的对象
    private ScheduledFuture<?> timerFuture;
    /**
     * Built in initView with a title and description from the site config, falling back to string
     * resources. It is attached while a camera/audio request is pending and dismissed on grant or
     * denial.
     */
    private PermissionRequestHintView permissionHintView;
    /**
     * Set in onCreate before initView, and shown by onCameraNeverAskAgain.
     */
    private String neverAskAgainHint;

    /**
     * Commits the recorder, then reads its output file and thumbnail and posts them as
     * EventOnFinishVideo. The event is posted after finish(), which only schedules the close, so
     * these steps still run.
     */
    private void finishRecording() {
        showRecordingState(true);
        recorder.commit();

        File file = recorder.getOutputFile();
        Bitmap thumbnail = recorder.getThumbnail();
        finish();
        EventBus.getDefault().post(new EventOnFinishVideo(file.getPath(), thumbnail));
    }

    /**
     * Reads the Album the picker returned under the extras key and posts its path with a thumbnail
     * built from getVideoThumbnailPath. A missing bundle or album ends quietly with no event.
     */
    private void handleSelectedVideo(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        Album album = bundle.getParcelable("SelectVideoActivity.selectVideo");
        if (album == null) {
            return;
        }
        // 获取视频的第一帧截图
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(album.getVideoThumbnailPath(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        EventBus.getDefault().post(new EventOnChooseNativeVideoOK(album.getPath(),bitmap));
    }

    /**
     * 长按录制按钮事件
     */
    private boolean onRecordLongClick(View v) {
        // 复位已录制的视频
        resetRecording();
        // resetRecording above zeroes recordedDuration, and the ticker already started on
        // ACTION_DOWN, so the 30 s limit counts from the long press. The flag makes ACTION_UP, or
        // the limit in RecordHandler, stop the recorder; a short tap leaves it false and nothing
        // is stopped.
        longPressed = true;
        return false;
    }

    /**
     * 按住/放开录制按钮事件
     */
    private boolean onRecordTouch(View v, MotionEvent event) {
        // Returns false for every action so the button's own touch handling still runs and can
        // detect the long press that calls onRecordLongClick.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                // When permissions are missing, no ticker starts. The request goes through
                // VideoPermissions with code 5, and the result comes back in
                // onRequestPermissionsResult.
                PermissionHelper.checkPermissions(this, permissions, new PermissionCallback() {
                    @Override
                    public void onPermissionsNotGranted() {
                        PermissionHelper.attachHintView(VideoActivity.this, permissionHintView);
                        VideoPermissions.requestCameraPermissions(VideoActivity.this);
                    }

                    @Override
                    public void onPermissionsGranted() {
                        // Cleared on each press so an earlier long press cannot make this release
                        // stop the recorder; onRecordLongClick sets it again if the hold lasts.
                        longPressed = false;
                        setRecordIcon(true);
                        // 每个10ms就运行durationTicker方法一次
                        timerFuture = TaskExecutor.getScheduler().scheduleAtFixedRate(durationTicker, 0, 10, TimeUnit.MILLISECONDS);
                    }
                });
                break;
            case MotionEvent.ACTION_UP:
                // Stops the ticker started on ACTION_DOWN. recordedDuration keeps its value until
                // the next long press or the limit resets it.
                TaskExecutor.getScheduler().cancel(timerFuture);
                setRecordIcon(false);
                if (longPressed) {
                    stopRecording();
                }
                break;
        }
        return false;
    }

    /**
     * 选择视频
     */
    private void onSelectVideoClick(View v) {
        SelectVideoActivity.open(this);
    }

    /**
     * 完成录制
     */
    private void onDoneClick(View v) {
        finishRecording();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, VideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 点击了闪光灯
     */
    private void toggleFlash() {
        // Flash changes are ignored while locked, and flashOn stays unchanged so toggleLocked can
        // restore it.
        if (locked) {
            return;
        }

        // 切换闪光灯的状态
        if (!flashOn) {
            flashOn = true;
            recorder.setFlash(true);
            flashButton.setImageResource(DrawableRes2.flashOnIcon);
        } else {
            flashOn = false;
            recorder.setFlash(false);
            flashButton.setImageResource(DrawableRes2.flashOffIcon);
        }
    }

    /**
     * 停止录制
     */
    private void stopRecording() {
        recorder.stop();
    }

    /**
     * @param finish 是否录制完毕：
     */
    private void showRecordingState(boolean finish) {

        // false shows retakeButton (wired to onDoneClick) and hides doneButton (wired to the video
        // picker); true does the reverse.
        if (!finish) {
            retakeButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
        } else {

            retakeButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
        }
    }

    private void setRecordIcon(boolean recording) {
        if (recording) {
            recordButton.setImageResource(DrawableRes2.recordingIcon);
        } else {
            recordButton.setImageResource(DrawableRes2.idleIcon);
        }
    }

    /**
     * Called at the start of each long press, so recorder.reset() discards any earlier take.
     */
    private void resetRecording() {
        recordedDuration = 0;
        recorder.reset();
        showRecordingState(false);
    }

    /**
     * 开启/关闭 锁屏
     */
    private void toggleLocked() {
        // Locking shows the flash-off icon but keeps flashOn. Unlocking writes flashOn back to the
        // recorder and picks the matching icon, so the user's flash choice survives a lock.
        if (!locked) {
            locked = true;
            recorder.setLocked(true);
            flashButton.setImageResource(DrawableRes2.flashOffIcon);
        } else {
            locked = false;
            recorder.setLocked(false);
            recorder.setFlash(flashOn);
            flashButton.setImageResource(flashOn ? DrawableRes2.flashOnIcon : DrawableRes2.flashOffIcon);
        }

    }

    private void updateFrontCameraVisibility() {
        // Hidden when the device reports no front camera feature.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            // 后置摄像头
            frontCameraButton.setVisibility(View.GONE);
        } else {
            // 前置摄像头
            frontCameraButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateFlashVisibility() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashButton.setVisibility(View.GONE);
        } else {
            flashButton.setVisibility(View.VISIBLE);
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void startCameraPreview() {
        // Reached through VideoPermissions once CAMERA and RECORD_AUDIO are both held. It sets
        // cameraGranted and repeats the preview and output setup that initView does when both were
        // already held at creation.
        PermissionHelper.dismissHintView(permissionHintView);
        cameraGranted = true;
        TextureView preview = new TextureView(this);
        preview.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 puts the preview first in the container, so later children are drawn over it.
        previewContainer.addView(preview, 0);

        File outputDirectory = new File(getCacheDir().getPath() + File.separator + "post" + File.separator + "video");
        if (!outputDirectory.exists()) {
            outputDirectory.mkdirs();
        }
        recorder.setOutputDir(outputDirectory);
        // The name uses the current epoch milliseconds, so each preview setup picks a new file
        // name.
        recorder.setOutputName("HN_" + System.currentTimeMillis() + ".mp4");
        recorder.setPreview(preview);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraDenied() {
        // A denial only removes the hint; the next press on the record button asks again.
        PermissionHelper.dismissHintView(permissionHintView);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed(this, neverAskAgainHint, permissionHintView);
    }


    @Override
    protected void initView() {
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(getBaseContext());
        // Site config text wins over the bundled strings when LanguagePrefs has a config.
        permissionHintView = PermissionHelper.createHintView(
                this,
                textConfig == null ? getString(StringRes.videoPermissionTitle) : textConfig.getTextVideoLiveRequestPermissionTitle(),
                textConfig == null ? getString(StringRes.videoPermissionDesc) : textConfig.getTextVideoLiveRequestPermissionDesc()
        );

        findViewById(ViewIds.backButton).setOnClickListener(view -> {
            // Back returns result code 996 before closing.
            setResult(996);
            finish();
        });

        // 前置摄像头
        frontCameraButton = findViewById(ViewIds.frontCameraButton);
        updateFrontCameraVisibility();
        // The front camera button toggles locked mode through toggleLocked.
        frontCameraButton.setOnClickListener(v -> {
            toggleLocked();
        });


        flashButton = findViewById(ViewIds.flashButton);
        updateFlashVisibility();
        flashButton.setOnClickListener(v -> {
            toggleFlash();
        });

        timelineView = findViewById(ViewIds.recordTimeline);
        timelineView.setColors(ColorRes2.colorPrimary, ColorRes2.colorPrimary, ColorRes2.colorPrimary, ColorRes2.colorAccent);
        // 30000 ms matches the limit checked in durationTicker.
        timelineView.setMaxDuration(1000 * 30);
        timelineView.setMinDuration(0);

        recordButton = findViewById(ViewIds.recordButton);
        // Both listeners sit on one button: the touch listener starts and stops the ticker, and
        // the long-click listener marks the hold as a recording.
        recordButton.setOnLongClickListener(this::onRecordLongClick);
        recordButton.setOnTouchListener(this::onRecordTouch);

        // Fields and ids are crossed: doneButton uses selectVideoButton and opens the picker,
        // while retakeButton uses finishButton and commits the take.
        doneButton = findViewById(ViewIds.selectVideoButton);
        doneButton.setOnClickListener(this::onSelectVideoClick);

        retakeButton = findViewById(ViewIds.finishButton);
        retakeButton.setOnClickListener(this::onDoneClick);


        previewContainer = (ViewGroup) getView(ViewIds.previewContainer);

        // 配置相机
        if (cameraGranted) {
            // Runs only when onCreate found both permissions already held; otherwise
            // startCameraPreview does this after the grant.
            TextureView preview = new TextureView(this);
            preview.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            previewContainer.addView(preview, 0);
            File outputDirectory = new File(getCacheDir().getPath() + File.separator + "post" + File.separator + "video");
            if (!outputDirectory.exists()) {
                outputDirectory.mkdirs();
            }
            recorder.setOutputDir(outputDirectory);
            recorder.setOutputName("HN_" + System.currentTimeMillis() + ".mp4");
            recorder.setPreview(preview);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 109 is handled, and the screen closes after
        // posting the chosen video.
        if (resultCode == RESULT_OK && requestCode == 109) {
            // 选择视频
            handleSelectedVideo(data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityVideo);

        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(getBaseContext());
        neverAskAgainHint = textConfig == null ? getString(StringRes.videoPermissionNeverAskHint) : textConfig.getTextVideoLiveRequestPermissionNeverAskHint();

        // 相机录制的类
        recorder = new VideoRecorder();
        // 异步的消息类型
        handler = new RecordHandler(Looper.getMainLooper(), this);

        // Computed before initView, which reads cameraGranted to decide whether to build the
        // preview. The recorder is created first for the same reason.
        boolean hasPermissions = PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        cameraGranted = hasPermissions;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // recordedDuration is static and outlives this instance, so it is zeroed here.
        // removeCallbacksAndMessages(null) drops any pending 100/101 messages.
        recorder.release();
        handler.removeCallbacksAndMessages(null);
        TaskExecutor.getScheduler().cancel(timerFuture);
        recordedDuration = 0;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to VideoPermissions, which routes request code 5 to startCameraPreview,
        // onCameraNeverAskAgain or onCameraDenied.
        VideoPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Runs on the main looper and turns ticker messages into UI work: 100 ends the take, and 101
     * redraws the timeline.
     */
    private static class RecordHandler extends MessageHandler<VideoActivity> {

        RecordHandler(Looper looper, VideoActivity owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(VideoActivity ref, Message msg) {
            switch (msg.what) {
                case 100:
                    // Same steps as ACTION_UP, plus zeroing recordedDuration so the counter
                    // restarts from 0.
                    TaskExecutor.getScheduler().cancel(ref.timerFuture);
                    ref.setRecordIcon(false);
                    if (ref.longPressed) {
                        ref.stopRecording();
                    }
                    recordedDuration = 0;
                    break;
                case 101:
                    // 更新时间轴上的录制时长
                    ref.timelineView.setDuration(recordedDuration);
                    break;
            }
        }
    }
}
