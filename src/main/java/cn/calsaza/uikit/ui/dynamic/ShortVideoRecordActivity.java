/*
 * Runs a camera screen that either takes a single photo or records a video in segments through the
 * Aliyun short-video recorder, then hands the result on according to the page type it was started
 * with. onCreate reads the launch extras, builds the views and then configures the recorder, so
 * initRecorder can rely on the views already found. Button clicks and recorder callbacks share a
 * small set of state flags (recording, recordingPaused, previewPaused, recordLimitReached) that
 * decide which controls are shown and what the capture button does next. Beauty and filter panels
 * report choices back through EventBus events, and the photo path finishes through a main-looper
 * handler message.
 */
package cn.calsaza.uikit.ui.dynamic;

import error.ApiError;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnSelectBeauty;
import cn.calsaza.nativeui.common.event.EventOnSelectFilter;
import cn.calsaza.nativeui.common.event.EventOnShortVideoDialogCancel;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UploadResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.model.PublishAlbum;
import cn.calsaza.uikit.ui.dynamic.dialog.DeletePartVideoDialogFragment;
import cn.calsaza.uikit.ui.dynamic.dialog.ExitVideoDialogFragment;
import cn.calsaza.uikit.ui.dynamic.dialog.ProgressHintDialogFragment;
import cn.calsaza.uikit.ui.dynamic.widget.OrientationListener;
import cn.calsaza.uikit.ui.dynamic.widget.RecordTimelineView;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.widget.SVBeautyView;
import cn.calsaza.uikit.ui.widget.SVBottomCaptureView;
import cn.calsaza.uikit.ui.widget.SVCaptureRecordButton;
import cn.calsaza.uikit.ui.widget.SVFilterView;
import cn.calsaza.uikit.ui.widget.SVRecordRateView;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallBack;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.effect.EffectFilter;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.aliyun.svideosdk.common.struct.recorder.MediaInfo;
import com.aliyun.svideosdk.recorder.AliyunIClipManager;
import com.aliyun.svideosdk.recorder.AliyunIRecorder;
import com.aliyun.svideosdk.recorder.RecordCallback;
import com.aliyun.svideosdk.recorder.impl.AliyunRecorderCreator;

import api2.UploadService;

import callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.helper.MediaSaver;
import app.helper.PermissionHelper;
import app.listener.PermissionCallback;

import app.util.AppInfoUtils;
import util.DrawableUtil;
import util.FileUploadUtils;
import app.util.LanguagePrefs;
import app.util.ThreadUtils;
import app.util.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import velmenex.AssetCacheTask;

/**
 * Camera and camera-plus-audio permission requests go through ShortVideoRecordPermissions, and the
 * annotated methods further down are the PermissionsDispatcher callbacks for granted, denied and
 * never-ask-again outcomes.
 */
@RuntimePermissions
public class ShortVideoRecordActivity extends BaseActivity {

    /**
     * Static, so it is cleared in onDestroy to drop pending messages; onPictureBack posts through
     * its own new ActivityHandler instead of this field.
     */
    private static ActivityHandler handler;
    private final String logTag = ShortVideoRecordActivity.class.getSimpleName();
    private final VideoQuality videoQuality = VideoQuality.SSD;
    private AliyunIRecorder recorder;
    private CameraType cameraType;
    private FlashType flashType = FlashType.OFF;
    private AliyunIClipManager clipManager;
    /**
     * Set when the clip manager reports the maximum total duration, and cleared by deleting a
     * part, by Done or by the exit dialog's retry; while set, the capture button shows a hint
     * instead of starting a new segment.
     */
    private boolean recordLimitReached = false;
    /**
     * True from the moment a segment starts until Done, retry or deleting the last part; onDestroy
     * cancels the recorder only while it is true.
     */
    private boolean recording;
    /**
     * True after a photo has been taken and saved, until the user retakes or confirms; onResume
     * keeps the preview stopped while it is set.
     */
    private boolean previewPaused = false;
    /**
     * Starts true because nothing is recording; it is false only while a segment is actively being
     * written, and onProgress drops updates whenever it is true.
     */
    private boolean recordingPaused = true;
    private boolean photoCaptureEnabled = true;
    private boolean videoCaptureEnabled = true;
    /**
     * Capture mode: 10 puts the button in photo mode, 11 and 12 in video mode with 15000 ms and
     * 60000 ms limits.
     */
    private int captureType = 10;
    /**
     * Local path of the saved photo, filled by onPictureBack and consumed by onConfirmClick.
     */
    private String photoPath;
    /**
     * Path of the finished video, filled only by the recorder's onFinish callback.
     */
    private String videoPath;
    /**
     * Stays null until AssetCacheTask reports success; onSelectFilter builds filter paths from it.
     */
    private String cacheDir;
    private MediaScannerConnection mediaScanner;
    private OrientationListener orientationListener;
    /**
     * Last rotation pushed to the recorder by updateRotation when the device orientation changes.
     */
    private int rotation;
    /**
     * Decides where the result goes: 1 uploads, 2 opens the publish screen, 3 and 994 return a
     * result to the caller; the default 2 is used when the intent carries no value.
     */
    private int pageType = 2;
    private String frontCameraText;
    private String backCameraText;
    private UploadService uploader;
    /**
     * Alias of the current filter; the empty string means no filter is applied.
     */
    private String filterName = "";
    /**
     * Last beauty level chosen in the beauty panel; it survives turning beauty off so
     * applyBeauty(true) can restore it.
     */
    private int beautyLevel;
    private String cameraNeverAskHint;
    private String cameraPermissionTitle;
    private String cameraPermissionDesc;
    private String audioNeverAskHint;
    private Activity activity;
    private Context context;
    private PermissionRequestHintView audioPermissionHintView;
    private PermissionRequestHintView cameraPermissionHintView;
    // UI fields
    private SVBeautyView beautyView;
    private SurfaceView surfaceView;
    private TextView beautyButton;
    private ImageView exitButton;
    private CheckedTextView flashButton;
    private TextView switchCameraButton;
    private ImageView deleteButton;
    private ImageView doneButton;
    private TextView filterButton;
    private TextView albumButton;
    private LinearLayout retakeLayout;
    private TextView retryText;
    private TextView confirmButton;
    private SVRecordRateView rateView;
    private SVCaptureRecordButton captureButton;
    private SVFilterView filterView;
    private RelativeLayout controlsLayout;
    /**
     * Total recording limit in milliseconds, set to 15000 or 60000 by the capture mode and pushed
     * to both the timeline and the clip manager.
     */
    private int maxDuration = 15000;
    private TextView durationText;
    private RecordTimelineView timeline;
    private SVBottomCaptureView bottomCaptureView;

    /**
     * Opens with video capture only and page type 1, which makes Done upload the video rather than
     * return it.
     */
    public static void launchDefault(Activity activity) {
        startWithPageType(activity, true, false, 1);
    }

    /**
     * Page type 3 returns the captured path list to the calling activity as a result.
     */
    public static void launchForCircle(Activity activity, boolean enableVideoCapture, boolean enablePhotoCapture) {
        startWithPageType(activity, enableVideoCapture, enablePhotoCapture, 3);
    }

    /**
     * Same extras as startWithPageType with page type 3, but the result is delivered to the
     * fragment through request code 3.
     */
    public static void launchFromFragment(Fragment fragment, boolean enableVideoCapture, boolean enablePhotoCapture) {
        if (fragment == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), ShortVideoRecordActivity.class);
        intent.putExtra("ShortVideoRecordActivity.isPhotoCapture", enablePhotoCapture);
        intent.putExtra("ShortVideoRecordActivity.isVideoCapture", enableVideoCapture);
        intent.putExtra("ShortVideoRecordActivity.pageType", 3);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        fragment.startActivityForResult(intent, 3);
    }

    /**
     * Page type 2 sends the captured media on to the publish screen.
     */
    public static void launchForPublish(Activity activity, boolean enableVideoCapture, boolean enablePhotoCapture) {
        startWithPageType(activity, enableVideoCapture, enablePhotoCapture, 2);
    }

    /**
     * Flips the flash between OFF and ON, keeping the checked state of the button, the flashType
     * field and the recorder's light in step.
     */
    private void toggleFlash() {
        // The front camera has no flash control here, so the toggle does nothing while it is
        // active.
        if (CameraType.FRONT == cameraType) {
            return;
        }
        if (FlashType.OFF == flashType) {
            flashButton.setChecked(true);
            flashType = FlashType.ON;
            recorder.setLight(flashType);
            recorder.switchLight();
        } else if (FlashType.ON == flashType) {
            flashButton.setChecked(false);
            flashType = FlashType.OFF;
            recorder.setLight(flashType);
            recorder.switchLight();
        }
    }

    private void stopRecordingNow() {
        recorder.stopRecording();
    }

    private void setBeautyLevel(int level) {
        recorder.setBeautyLevel(level);
    }

    private void setRecordRate(float rate) {
        recorder.setRate(rate);
    }

    /**
     * Each segment gets its own file under the app cache directory in circle/video, named by the
     * current time in milliseconds, for example 1700000000000.mp4.
     */
    private void startRecordingToFile() {
        String path = getCacheDir() + File.separator + "circle" + File.separator + "video" + File.separator
                + System.currentTimeMillis() + ".mp4";
        recorder.setOutputPath(path);
        // The rotation is read at the start of every segment, so a segment keeps the orientation
        // the device had when recording began.
        recorder.setRotation(computeRotation());
        recorder.startRecording();
    }

    /**
     * Switches between back and front camera and saves the choice, so initRecorder opens the same
     * camera the next time the screen starts.
     */
    private void switchCameraFacing() {
        if (CameraType.BACK == cameraType) {
            // The flash is turned off while cameraType is still BACK, because toggleFlash ignores
            // the call once the type is FRONT.
            if (FlashType.ON == flashType) {
                toggleFlash();
            }
            cameraType = CameraType.FRONT;
            // Persisted through AppInfoUtils; initRecorder reads the same setting when more than
            // one camera exists.
            AppInfoUtils.setRecordCameraType(context, CameraType.FRONT);
            recorder.switchCamera();
            switchCameraButton.setText(frontCameraText);
            flashButton.setVisibility(View.INVISIBLE);
            flashButton.setEnabled(false);
        } else if (CameraType.FRONT == cameraType) {
            cameraType = CameraType.BACK;
            AppInfoUtils.setRecordCameraType(context, CameraType.BACK);
            recorder.switchCamera();
            switchCameraButton.setText(backCameraText);
            flashButton.setVisibility(View.VISIBLE);
            flashButton.setEnabled(true);
        }
    }

    /**
     * Turning beauty off sets the recorder level to 0 but leaves the beautyLevel field as it was,
     * so a later enable restores the previous level.
     */
    private void applyBeauty(boolean enable) {
        if (enable) {
            recorder.setBeautyStatus(true);
            setBeautyLevel(beautyLevel);
        } else {
            recorder.setBeautyStatus(false);
            setBeautyLevel(0);
        }
    }

    /**
     * Runs AssetCacheTask on the shared thread pool and computes cacheDir only when it reports
     * success; on failure cacheDir keeps its old value.
     */
    private void prepareCacheDir() {
        ResultCallback<Void, ApiError> callback = new ResultCallback<Void, ApiError>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The path ends with a separator, so onSelectFilter can append "filter/" directly.
                cacheDir = StorageUtils.getCacheDirectory(activity).getAbsolutePath() + File.separator + "HNVideo"
                        + File.separator;
            }

            @Override
            public void onFail(ApiError apiError) {
            }
        };
        new AssetCacheTask(getApplicationContext(), callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Maps the sensor orientation in degrees to the recorder rotation: [45,135) gives 180,
     * [135,225) gives 270, [225,315) gives 0, and everything else, including 0 to 44 and 315 to
     * 359, keeps the default 90.
     */
    private int computeRotation() {
        int orientation = orientationListener.getOrientation();
        int displayRotation = 90;
        if (orientation >= 45 && orientation < 135) {
            displayRotation = 180;
        }
        if (orientation >= 135 && orientation < 225) {
            displayRotation = 270;
        }
        if (orientation >= 225 && orientation < 315) {
            displayRotation = 0;
        }
        // The front camera mirrors the non-zero values: orientation 10 gives 90 and then 270,
        // orientation 150 gives 270 and then 90, while 180 and 0 stay the same.
        if (CameraType.FRONT == cameraType && displayRotation != 0) {
            return 360 - displayRotation;
        }
        return displayRotation;
    }

    /**
     * Hides the duration label, or shows it with the time converted to seconds and passed to the
     * video_duration_format string.
     */
    private void updateDurationText(boolean shouldHide, long durationMs) {
        if (shouldHide) {
            durationText.setVisibility(View.GONE);
        } else {
            durationText.setVisibility(View.VISIBLE);
            // Milliseconds are divided as a float, so 7300 ms is passed as 7.3 rather than
            // truncated to 7.
            durationText.setText(DrawableUtil.formatString(activity, StringRes.video_duration_format,
                    durationMs / 1000f));
        }
    }

    /**
     * Creates and configures the recorder and must run after initView, because it uses surfaceView
     * and flashButton and reads maxDuration as set by the capture mode.
     */
    private void initRecorder() {
        // Step 1: create aliyun recorder instance
        recorder = AliyunRecorderCreator.getRecorderInstance(activity);

        // Step 2: set the display view
        recorder.setDisplayView(surfaceView);

        // Step 3: set the frame callback
        recorder.setOnFrameCallback(new OnFrameCallBack() {
            @Override
            public void openFailed() {
            }

            @Override
            public void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo info) {

            }

            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> parameters, Camera.Size previewSize) {
                return null;
            }
        });

        // Step 4: prepare the cache directory for filters
        initStorage();

        // Step 5: get the clip manager, for operation record videos(delete or add etc...)
        clipManager = recorder.getClipManager();
        // duration limits (ms)
        clipManager.setMinDuration(0);
        // For video-only launches initView has already set maxDuration to 15000, and this applies
        // it now that the clip manager exists.
        clipManager.setMaxDuration(maxDuration);

        // Step 6: set the media info
        MediaInfo mediaInfo = new MediaInfo();
        // Output size is fixed at 720 by 1280 for every recording.
        mediaInfo.setVideoWidth(720);
        mediaInfo.setVideoHeight(1280);
        recorder.setMediaInfo(mediaInfo);

        // Step 7: choose the camera
        cameraType = recorder.getCameraCount() == 1 ? CameraType.BACK :
                AppInfoUtils.getRecordCameraType(context);
        recorder.setCamera(cameraType);
        // The flash button starts hidden and disabled in initView, so it is only revealed when the
        // chosen camera is the back one.
        if (CameraType.BACK == cameraType) {
            flashButton.setVisibility(View.VISIBLE);
            flashButton.setEnabled(true);
        }

        recorder.setLight(flashType);

        // Step 8: set the video gop size
        recorder.setGop(5);

        // Step 9: set the video bitrate
        recorder.setVideoBitrate(0);

        // Step 10: set the video encoder quality
        recorder.setVideoQuality(videoQuality);

        // Step 11: set the focus mode
        recorder.setFocusMode(0);

        // Step 12: enable internal face tracking
        recorder.needFaceTrackInternal(true);

        // Step 13: set the callback listener for progress/finished/error...
        recorder.setRecordCallback(new RecordCallback() {
            @Override
            public void onComplete(boolean validClip, final long clipDuration) {
                // A valid clip closes its segment on the timeline at its final length; an invalid
                // one resets the timeline's current segment to 0.
                ThreadUtils.execute(() -> {
                    if (validClip) {
                        timeline.setDuration((int) clipDuration);
                        timeline.clipComplete();
                    } else {
                        timeline.setDuration(0);
                    }
                });
            }

            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onFinish(final String outputPath) {
                Logger.i(logTag + ",  record onFinish");
                // This is the only place videoPath is set, so Done sees a path only after the
                // recorder has delivered this callback.
                videoPath = outputPath;
                // Asks the media scanner connected at the end of initRecorder to index the
                // finished mp4 as video/mp4.
                mediaScanner.scanFile(outputPath, "video/mp4");
                // final delete all parts
                clipManager.deleteAllPart();
            }

            @Override
            public void onInitReady() {
            }

            @Override
            public void onMaxDuration() {
                // Both flags are set before the UI work is posted, so any onProgress that arrives
                // afterwards is ignored and the next capture click shows the limit hint.
                recordLimitReached = true;
                recordingPaused = true;
                // When the recording time reaches the upper limit, the state is set to pause recording
                ThreadUtils.execute(() -> {
                    // Same paused-state layout as a manual pause in onCaptureClick, except that
                    // the album button is left as it is.
                    stopRecordingNow();
                    // update ui
                    updateDurationText(true, 0);
                    controlsLayout.setVisibility(View.VISIBLE);
                    rateView.setVisibility(View.VISIBLE);
                    filterButton.setVisibility(View.VISIBLE);

                    deleteButton.setVisibility(View.VISIBLE);
                    deleteButton.setEnabled(true);
                    doneButton.setVisibility(View.VISIBLE);
                    doneButton.setEnabled(true);

                    bottomCaptureView.setVisibility(View.VISIBLE);
                    bottomCaptureView.showPausedState();
                    captureButton.stopRecordAnimation();
                });
            }

            @Override
            public void onProgress(final long duration) {
                // Progress that arrives after a pause is ignored so the label is not shown again.
                if (recordingPaused) {
                    return;
                }
                ThreadUtils.execute(() -> {
                    timeline.setDuration((int) duration);
                    // The flag is checked again because a pause can happen between posting this
                    // work and running it.
                    if (recordingPaused) {
                        // state maybe changed
                        return;
                    }
                    // The label shows the recorded parts plus the current segment: 5000 ms already
                    // in the clip manager plus 2300 ms of current progress displays 7.3.
                    long total = duration + clipManager.getDuration();
                    updateDurationText(false, total);
                });
            }

            @Override
            public void onPictureBack(Bitmap bitmap) {
                ThreadUtils.execute(() -> {
                    // Saves the bitmap to the cache, marks the preview as paused and posts message
                    // 201, which stops the preview and shows the retake and confirm controls.
                    photoPath = MediaSaver.saveBitmapToCache(activity, bitmap);
                    previewPaused = true;
                    // Message 201 is handled only by ActivityHandler and only while the activity
                    // has not been destroyed.
                    new ActivityHandler(Looper.getMainLooper(), ShortVideoRecordActivity.this)
                            .sendEmptyMessage(201);
                });
            }

            @Override
            public void onPictureDataBack(byte[] bytes) {

            }

            @Override
            public void onDrawReady() {
            }
        });

        // Connected once here and disconnected in onDestroy; onFinish uses it to scan each
        // finished video.
        mediaScanner = new MediaScannerConnection(activity, null);
        mediaScanner.connect();
    }

    private void initStorage() {
        prepareCacheDir();
    }

    /**
     * Every orientation change recomputes the rotation and pushes it to the recorder; the listener
     * itself is enabled in onResume and disabled in onStop.
     */
    private void initOrientationListener() {
        orientationListener = new OrientationListener(activity);
        orientationListener.setOnOrientationChangedListener(() -> updateRotation());
    }

    /**
     * Called from the orientation listener set up in onCreate before initRecorder, and it uses the
     * recorder.
     */
    private void updateRotation() {
        rotation = computeRotation();
        recorder.setRotation(rotation);
    }

    /**
     * Sends the two values to UploadService; the outcome is only logged either way and the screen
     * does not react to it.
     */
    private void uploadAuthVideo(String cover, String video) {
        uploader.uploadAuthVideo(cover, video, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp resp) {
                Logger.i(logTag + " upload auth video success");
            }

            @Override
            public void onFail(ApiError apiError) {
                Logger.i(logTag + ", uploadAuthVideo failed, errCode:" + apiError.getErrorCode() + "  errMsg:"
                        + apiError.getErrorMessage());
            }
        });
    }

    /**
     * Receives the string handed back by UserManager.queryUserId and uses it as the first argument
     * of uploadAuthVideo.
     */
    private void uploadCircleAndFinish(String coverImageUrl) {
        // With an empty value nothing is uploaded and the screen stays open.
        if (TextUtils.isEmpty(coverImageUrl)) {
            return;
        }

        // Uploads the local video first, and the URL that FileUploadUtils returns becomes the
        // second argument of uploadAuthVideo.
        FileUploadUtils.uploadFile(context, videoPath, url -> uploadAuthVideo(coverImageUrl, url));

        doneButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        // The activity closes right after starting the upload and does not wait for either upload
        // to finish.
        finish();
    }

    /**
     * Ends recording, clears all clip parts and then routes the video by pageType, using the path
     * delivered earlier by onFinish.
     */
    private void onDoneClick(View view) {
        recording = false;
        recordLimitReached = false;
        // Recording flags are reset first so onDestroy does not cancel a recording that has
        // already been finished.
        recorder.finishRecording();
        recorder.getClipManager().deleteAllPart();
        // If onFinish has not yet supplied a path, the screen shows progress hint 1 and closes
        // without returning a result.
        if (TextUtils.isEmpty(videoPath)) {
            getSupportFragmentManager().beginTransaction().add(
                    ProgressHintDialogFragment.newInstance(1), "")
                    .commitAllowingStateLoss();
            // update ui
            doneButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            finish();
            return;
        }
        Album album = new Album();
        album.setPath(videoPath);
        album.setType(1);
        // The duration is read back from the label text with every "s" removed; for example,
        // "7.3s" becomes 7.3 and is stored as 7300 ms, and an empty text gives 0.
        String durationStr = durationText.getText().toString().replace("s", "");
        float duration;
        if (TextUtils.isEmpty(durationStr)) {
            duration = 0;
        } else {
            duration = Float.parseFloat(durationStr);
        }
        album.setVideoDuration((long) (duration * 1000));

        List<PublishAlbum> albums = new ArrayList<>();
        // Album type 1 wrapped with tag 101 is what the video path passes to the publish screen.
        albums.add(new PublishAlbum(101, album));
        // Any pageType other than 1, 2, 3 and 994 matches no branch, so the activity stays open
        // after the parts have been cleared.
        switch (pageType) {
            case 2: {
                PublishAlbumActivity.startWithPhotos(this, albums);
                // update ui
                doneButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                finish();
            }
            break;
            case 1: {
                // Completion is asynchronous: queryUserId calls uploadCircleAndFinish, which
                // uploads and finishes the activity.
                UserManager.getInstance().queryUserId(this::uploadCircleAndFinish);
            }
            break;
            case 3: {
                // Returns a one-element path list with circleIsVideo true to the caller of the
                // page-type-3 launch.
                Intent intent = new Intent();
                ArrayList<String> videoPathList = new ArrayList<>();
                videoPathList.add(videoPath);
                intent.putStringArrayListExtra("ShortVideoRecordActivity.circlePathList", videoPathList);
                intent.putExtra("ShortVideoRecordActivity.circleIsVideo", true);
                // The duration is returned in whole seconds; 7300 ms becomes 7.
                intent.putExtra("ShortVideoRecordActivity.circleVideoDuration", album.getVideoDuration() / 1000);
                setResult(RESULT_OK, intent);
                Logger.i(logTag + ", 上传视频 data=not null");
                finish();
            }
            break;
            // Returns the file as both a path list and a file Uri list under the
            // SelectMultiImageActivity keys.
            case 994: {
                ArrayList<Uri> multiImageUri = new ArrayList<>();
                ArrayList<String> multiImagePath = new ArrayList<>();
                multiImagePath.add(videoPath);
                multiImageUri.add(Uri.fromFile(new File(videoPath)));
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri", multiImageUri);
                intent.putStringArrayListExtra("SelectMultiImageActivity.multiImagePath", multiImagePath);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        }
    }

    /**
     * Called by bottomCaptureView when the user switches mode; video modes also reset the duration
     * limit on the timeline and, when it exists, on the clip manager.
     */
    private void onCaptureTypeChanged(int oldType, int newType) {
        captureType = newType;
        switch (newType) {
            case 10: {
                captureButton.setPhotoMode();
                rateView.setVisibility(View.GONE);
            }
            break;
            case 11: {
                captureButton.setVideoMode();
                rateView.setVisibility(View.VISIBLE);
                maxDuration = 15000;
                timeline.setMaxDuration(maxDuration);
                // The listener is registered in initView before initRecorder creates the clip
                // manager, so during that window only the timeline gets the new limit.
                if (clipManager != null) {
                    clipManager.setMaxDuration(maxDuration);
                }
            }
            break;
            case 12: {
                captureButton.setVideoMode();
                rateView.setVisibility(View.VISIBLE);
                maxDuration = 60000;
                timeline.setMaxDuration(maxDuration);
                if (clipManager != null) {
                    clipManager.setMaxDuration(maxDuration);
                }
            }
            break;
        }
    }

    private void onFlashClick(View view) {
        toggleFlash();
    }

    private void onSwitchCameraClick(View view) {
        switchCameraFacing();
    }

    /**
     * Page type 3 opens the album picker for video, and every other page type opens it for
     * publishing; both use the arguments 1 and 9.
     */
    private void onAlbumClick(View view) {
        if (pageType == 3) {
            AlbumSelectActivity.startForVideo(this, 1, 9);
        } else {
            AlbumSelectActivity.startForPublish(this, 1, 9);
        }
    }

    /**
     * Replaces the resource strings with site-configured text when LanguagePrefs has a config;
     * without one, the resource defaults set in onCreate stay.
     */
    private void refreshText() {
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(context);
        if (textConfig == null) {
            return;
        }
        filterButton.setText(textConfig.getTextFilter());
        rateView.refreshText(textConfig);
        // These texts are only stored here and appear on the switch-camera button the next time
        // the camera is switched.
        backCameraText = textConfig.getTextBackCamera();
        frontCameraText = textConfig.getTextFrontCamera();
        beautyButton.setText(textConfig.getTextBeauty());
        flashButton.setText(textConfig.getTextFlashLight());
        retryText.setText(textConfig.getTextCaptureRetry());
    }

    /**
     * Undoes the locked photo layout set in onCaptureClick, discards the saved photo and restarts
     * the preview for a new shot.
     */
    private void onRetakeClick(View view) {
        retakeLayout.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        flashButton.setEnabled(true);
        switchCameraButton.setEnabled(true);

        beautyButton.setEnabled(true);
        filterButton.setEnabled(true);

        captureButton.setEnabled(true);
        captureButton.setVisibility(View.VISIBLE);
        albumButton.setVisibility(View.VISIBLE);
        albumButton.setEnabled(true);
        bottomCaptureView.setVisibility(View.VISIBLE);

        // The cached photo is deleted, so photoPath must not be used again after a retake.
        MediaSaver.deleteFile(activity, photoPath);

        // Must be cleared before startPreview so a later onResume also resumes the preview.
        previewPaused = false;
        recorder.startPreview();
    }

    /**
     * Delivers the saved photo by pageType; previewPaused is cleared first so the preview can
     * restart if the user comes back.
     */
    private void onConfirmClick(View view) {
        previewPaused = false;
        // No saved photo means the capture has not finished, so only progress hint 1 is shown and
        // the screen stays open.
        if (TextUtils.isEmpty(photoPath)) {
            getSupportFragmentManager().beginTransaction().add(
                    ProgressHintDialogFragment.newInstance(1), "")
                    .commitAllowingStateLoss();
            return;
        }
        // Page type 1 has no branch here, so confirming a photo in that mode keeps the screen
        // open.
        switch (pageType) {
            // The photo is passed as album type 2 with tag 100 through
            // PublishAlbumActivity.startWithVideos, and this screen then closes.
            case 2: {
                getSupportFragmentManager().beginTransaction().add(
                        ProgressHintDialogFragment.newInstance(1), "")
                        .commitAllowingStateLoss();

                Album album = new Album();
                album.setPath(photoPath);
                album.setType(2);

                List<PublishAlbum> albums = new ArrayList<>();
                albums.add(new PublishAlbum(100, album));
                PublishAlbumActivity.startWithVideos(this, albums);
                activity.finish();
            }
            break;
            // Same result keys as the video path, but circleIsVideo is false and no duration is
            // added.
            case 3: {
                Intent intent = new Intent();
                ArrayList<String> videoPathList = new ArrayList<>();
                videoPathList.add(photoPath);
                intent.putStringArrayListExtra("ShortVideoRecordActivity.circlePathList", videoPathList);
                intent.putExtra("ShortVideoRecordActivity.circleIsVideo", false);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            case 994: {
                ArrayList<Uri> multiImageUri = new ArrayList<>();
                ArrayList<String> multiImagePath = new ArrayList<>();
                multiImagePath.add(photoPath);
                multiImageUri.add(Uri.fromFile(new File(photoPath)));
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri", multiImageUri);
                intent.putStringArrayListExtra("SelectMultiImageActivity.multiImagePath", multiImagePath);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        }
    }

    /**
     * In photo mode one tap takes a picture; in video mode each tap alternates between starting a
     * segment and pausing it, and both modes first check their permissions through
     * PermissionHelper.
     */
    private void onCaptureClick(View view) {
        if (10 == captureType) {
            // capture photo
            String cameraPermission = "android.permission.CAMERA";
            PermissionCallback callback = new PermissionCallback() {
                @Override
                public void onNeedRequest() {
                    PermissionHelper.attachHintView(ShortVideoRecordActivity.this, cameraPermissionHintView);
                    ShortVideoRecordPermissions.requestCameraPermission(ShortVideoRecordActivity.this);
                }

                @Override
                public void onGranted() {
                    // Every control is locked so nothing changes between the tap and the picture
                    // callback; onRetakeClick unlocks them again.
                    flashButton.setEnabled(false);
                    switchCameraButton.setEnabled(false);

                    beautyButton.setEnabled(false);
                    filterButton.setEnabled(false);

                    captureButton.setEnabled(false);
                    albumButton.setVisibility(View.INVISIBLE);
                    albumButton.setEnabled(false);
                    bottomCaptureView.setVisibility(View.INVISIBLE);

                    // take the photo once the button animation has ended
                    captureButton.playCaptureAnimation(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The picture is requested only after the button animation ends, and
                            // the result arrives in the onPictureBack recorder callback.
                            recorder.takePhoto(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }
            };
            // Photo mode only needs the camera permission; video mode below also needs the
            // microphone.
            PermissionHelper.checkPermissions(this, new String[]{cameraPermission}, callback);
        } else {
            // capture video
            String[] cameraAndAudioPermission = new String[]{"android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO"};
            PermissionCallback callback = new PermissionCallback() {
                @Override
                public void onNeedRequest() {
                    PermissionHelper.attachHintView(ShortVideoRecordActivity.this, audioPermissionHintView);
                    ShortVideoRecordPermissions.requestCameraAndAudioPermission(ShortVideoRecordActivity.this);
                }

                @Override
                public void onGranted() {
                    // While a segment is running, this tap ends it and shows the paused layout
                    // with delete and done enabled.
                    if (!recordingPaused) {
                        recordingPaused = true;
                        stopRecordingNow();
                        // update ui
                        updateDurationText(true, 0);
                        controlsLayout.setVisibility(View.VISIBLE);
                        rateView.setVisibility(View.VISIBLE);
                        filterButton.setVisibility(View.VISIBLE);

                        deleteButton.setVisibility(View.VISIBLE);
                        deleteButton.setEnabled(true);
                        doneButton.setVisibility(View.VISIBLE);
                        doneButton.setEnabled(true);

                        albumButton.setVisibility(View.INVISIBLE);
                        albumButton.setEnabled(false);
                        bottomCaptureView.setVisibility(View.VISIBLE);
                        bottomCaptureView.showPausedState();
                        captureButton.stopRecordAnimation();
                        return;
                    }
                    // Once the total limit is reached, a new segment is refused and progress hint
                    // 2 is shown until a part is deleted or recording is reset.
                    if (recordLimitReached) {
                        getSupportFragmentManager().beginTransaction()
                                .add(ProgressHintDialogFragment.newInstance(2), "")
                                .commitAllowingStateLoss();
                        return;
                    }
                    // recordingPaused is cleared before the recorder starts so that the first
                    // onProgress updates are not dropped.
                    recording = true;
                    // Start record handler
                    recordingPaused = false;
                    startRecordingToFile();
                    // update ui
                    controlsLayout.setVisibility(View.INVISIBLE);
                    rateView.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.INVISIBLE);
                    deleteButton.setEnabled(false);
                    doneButton.setVisibility(View.INVISIBLE);
                    doneButton.setEnabled(false);
                    albumButton.setVisibility(View.INVISIBLE);
                    albumButton.setEnabled(false);
                    bottomCaptureView.setVisibility(View.INVISIBLE);
                    captureButton.startRecordAnimation();
                }
            };
            PermissionHelper.checkPermissions(this, cameraAndAudioPermission, callback);
        }
    }

    /**
     * Asks for confirmation before removing the most recent segment; the album button stays hidden
     * while segments exist.
     */
    private void onDeleteClick(View view) {
        albumButton.setVisibility(View.INVISIBLE);
        albumButton.setEnabled(false);
        DeletePartVideoDialogFragment deleteDialog = DeletePartVideoDialogFragment.newInstance();
        DeletePartVideoDialogFragment.ConfirmListener listener = new DeletePartVideoDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismissAllowingStateLoss();
                deleteLastPart();
            }
        };
        deleteDialog.setListener(listener);
        getSupportFragmentManager().beginTransaction().add(deleteDialog, "").commitAllowingStateLoss();
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Removes the last segment from both the timeline and the clip manager so that the two stay
     * the same length.
     */
    private void deleteLastPart() {
        Logger.i(logTag + ", 回删");
        timeline.deleteLast();
        // delete last part
        recorder.getClipManager().deletePart();
        // Removing a part brings the total under the limit, so recording is allowed again.
        recordLimitReached = false;

        // With no parts left, the screen returns to the idle layout and the album button comes
        // back.
        if (recorder.getClipManager().getPartCount() <= 0) {
            // hide
            doneButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            albumButton.setVisibility(View.VISIBLE);

            bottomCaptureView.showIdleState();
            recording = false;
        }
    }

    /**
     * A null activity is ignored; otherwise the capture flags and page type go into the intent
     * read by initData.
     */
    public static void startWithPageType(Activity activity, boolean enableVideoCapture, boolean enablePhotoCapture, int pType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ShortVideoRecordActivity.class);
        intent.putExtra("ShortVideoRecordActivity.isPhotoCapture", enablePhotoCapture);
        intent.putExtra("ShortVideoRecordActivity.isVideoCapture", enableVideoCapture);
        intent.putExtra("ShortVideoRecordActivity.pageType", pType);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The page type doubles as the request code, so the caller can tell the launch modes apart
        // in its own onActivityResult.
        activity.startActivityForResult(intent, pType);
    }

    /**
     * Runs once the permission is granted and only removes the hint view; the capture runs on the
     * user's next tap.
     */
    @NeedsPermission({"android.permission.CAMERA"})
    void onCameraPermissionGranted() {
        PermissionHelper.dismissHintView(cameraPermissionHintView);
    }

    @NeedsPermission({"android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
    void onCameraAudioPermissionGranted() {
        PermissionHelper.dismissHintView(audioPermissionHintView);
    }

    /**
     * Denial removes the hint view and leaves the screen as it was.
     */
    @OnPermissionDenied({"android.permission.CAMERA"})
    void onCameraPermissionDenied() {
        PermissionHelper.dismissHintView(cameraPermissionHintView);
    }

    /**
     * Shows the configured never-ask-again hint through PermissionHelper, passing the hint view
     * along.
     */
    @OnNeverAskAgain({"android.permission.CAMERA"})
    void onCameraPermissionNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed(this, cameraNeverAskHint, cameraPermissionHintView);
    }

    @OnPermissionDenied({"android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
    void onCameraAudioPermissionDenied() {
        PermissionHelper.dismissHintView(audioPermissionHintView);
    }

    @OnNeverAskAgain({"android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
    void onCameraAudioPermissionNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed(this, audioNeverAskHint, audioPermissionHintView);
    }

    /**
     * While the filter or beauty panel is open, a touch that starts outside both panels, the exit
     * button and the two panel buttons closes both panels and restores the controls.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((filterView.getVisibility() == View.VISIBLE
                || beautyView.getVisibility() == View.VISIBLE) && ev.getAction() == MotionEvent.ACTION_DOWN) {
            Rect exitButtonRect = new Rect();
            exitButton.getGlobalVisibleRect(exitButtonRect);
            Rect beautyButtonRect = new Rect();
            beautyButton.getGlobalVisibleRect(beautyButtonRect);
            Rect filterButtonRect = new Rect();
            filterButton.getGlobalVisibleRect(filterButtonRect);
            Rect beautyViewRect = new Rect();
            beautyView.getGlobalVisibleRect(beautyViewRect);
            Rect filterViewRect = new Rect();
            filterView.getGlobalVisibleRect(filterViewRect);
            // Raw screen coordinates are compared with global visible rects, so the test works
            // across the whole window whatever the view nesting.
            if (!exitButtonRect.contains((int) ev.getRawX(), (int) ev.getRawY())
                    && !beautyButtonRect.contains((int) ev.getRawX(), (int) ev.getRawY())
                    && !filterButtonRect.contains((int) ev.getRawX(), (int) ev.getRawY())
                    && !beautyViewRect.contains((int) ev.getRawX(), (int) ev.getRawY())
                    && !filterViewRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                hideView(filterView);
                filterView.setVisible(View.GONE);
                hideView(beautyView);
                // This activity receives the event itself in onFilterAndBeautyViewDismiss, which
                // brings back the controls hidden when the panel opened.
                EventBus.getDefault().post(new EventOnShortVideoDialogCancel());
            }
        }
        // The touch is always passed on, so a tap that closes a panel still reaches the view
        // beneath it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads the launch extras before initView uses them to choose the first capture mode.
     */
    @Override
    protected void initData() {
        Intent startIntent = getIntent();
        // Without an intent, photo and video capture are both off and pageType is 2; a missing
        // extra alone defaults its flag to true.
        photoCaptureEnabled = startIntent != null
                && startIntent.getBooleanExtra("ShortVideoRecordActivity.isPhotoCapture", true);
        videoCaptureEnabled = startIntent != null
                && startIntent.getBooleanExtra("ShortVideoRecordActivity.isVideoCapture", true);
        pageType = startIntent != null
                ? startIntent.getIntExtra("ShortVideoRecordActivity.pageType", 2) : 2;
    }

    /**
     * Finds the views, wires their listeners and picks the first capture mode; it runs before
     * initRecorder, so the recorder and clip manager do not exist yet, although the exit listener
     * uses the recorder when it is clicked.
     */
    @Override
    protected void initView() {
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(context);
        cameraPermissionHintView = PermissionHelper.createHintView(this,
                cameraPermissionTitle, cameraPermissionDesc);
        audioPermissionHintView = PermissionHelper.createHintView(this,
                textConfig == null ? getString(StringRes.video_permission_title)
                        : textConfig.getTextVideoLiveRequestPermissionTitle(),
                textConfig == null ? getString(StringRes.video_permission_desc)
                        : textConfig.getTextVideoLiveRequestPermissionDesc());

        exitButton = getView(IdRes.exit_button);
        exitButton.setOnClickListener(v -> {
            // With no recorded parts there is nothing to lose, so the screen closes at once
            // without the dialog.
            if (recorder.getClipManager().getPartCount() < 1) {
                finish();
                return;
            }
            ExitVideoDialogFragment exitDialog = ExitVideoDialogFragment.newInstance();
            ExitVideoDialogFragment.ExitListener listener = new ExitVideoDialogFragment.ExitListener() {
                @Override
                public void onRetry() {
                    // Retry throws away every segment and returns the screen to the idle video
                    // layout with an empty timeline.
                    exitDialog.dismissAllowingStateLoss();
                    recordLimitReached = false;
                    recording = false;
                    recordingPaused = true;

                    // cancelRecording stops a running segment before the stored parts are deleted.
                    recorder.cancelRecording();
                    recorder.getClipManager().deleteAllPart();

                    updateDurationText(true, 0);
                    controlsLayout.setVisibility(View.VISIBLE);
                    rateView.setVisibility(View.VISIBLE);
                    filterButton.setVisibility(View.VISIBLE);

                    deleteButton.setVisibility(View.INVISIBLE);
                    deleteButton.setEnabled(false);
                    doneButton.setVisibility(View.INVISIBLE);
                    doneButton.setEnabled(false);

                    bottomCaptureView.setVisibility(View.VISIBLE);
                    bottomCaptureView.showIdleState();
                    albumButton.setVisibility(View.VISIBLE);
                    captureButton.stopRecordAnimation();
                    timeline.clear();
                }

                // Exit closes the screen with the recorded parts still present; onDestroy then
                // clears them.
                @Override
                public void onExit() {
                    exitDialog.dismissAllowingStateLoss();
                    finish();
                }
            };
            exitDialog.setListener(listener);
            getSupportFragmentManager().beginTransaction().add(exitDialog, "").commitAllowingStateLoss();
        });
        filterView = getView(IdRes.filter_view);
        filterButton = getView(IdRes.filter_button);
        // Opening the filter panel hides the capture controls, and in video modes also the rate
        // bar and, once segments exist, the delete and done buttons.
        filterButton.setOnClickListener(v -> {
            switch (captureType) {
                case 10: {
                    captureButton.setVisibility(View.GONE);
                    albumButton.setVisibility(View.GONE);
                    bottomCaptureView.setVisibility(View.GONE);
                }
                break;
                case 11:
                case 12: {
                    captureButton.setVisibility(View.GONE);
                    albumButton.setVisibility(View.GONE);
                    bottomCaptureView.setVisibility(View.GONE);
                    rateView.setVisibility(View.GONE);
                    // Delete and done only exist once the timeline has segments, so they are
                    // hidden only in that case.
                    if (!timeline.isEmpty()) {
                        doneButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                    }
                }
                break;
            }
            // The panel is given the current alias so it can show which filter is applied.
            filterView.setFilterName(filterName);
            showView(filterView);
            filterView.setVisible(View.VISIBLE);
            if (beautyView.getVisibility() == View.VISIBLE) {
                hideView(beautyView);
            }
        });

        beautyView = getView(IdRes.beauty_view);
        beautyButton = getView(IdRes.beauty_button);
        beautyButton.setOnClickListener(v -> {
            switch (captureType) {
                case 10: {
                    captureButton.setVisibility(View.GONE);
                    albumButton.setVisibility(View.GONE);
                    bottomCaptureView.setVisibility(View.GONE);
                }
                break;
                case 11:
                case 12: {
                    captureButton.setVisibility(View.GONE);
                    albumButton.setVisibility(View.GONE);
                    bottomCaptureView.setVisibility(View.GONE);
                    rateView.setVisibility(View.GONE);
                    if (!timeline.isEmpty()) {
                        doneButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                    }
                }
                break;
            }
            // Opening the panel turns beauty on at the stored level before the panel shows that
            // level.
            applyBeauty(true);
            beautyView.setBeauty(beautyLevel);
            showView(beautyView);
            if (filterView.getVisibility() == View.VISIBLE) {
                hideView(filterView);
                filterView.setVisible(View.GONE);
            }
        });
        flashButton = getView(IdRes.flash_button);
        // Flash starts hidden and disabled. It becomes usable once the back camera is selected
        // in initRecorder or switchCameraFacing.
        flashButton.setEnabled(false);
        flashButton.setVisibility(View.INVISIBLE);
        flashButton.setOnClickListener(this::onFlashClick);

        switchCameraButton = getView(IdRes.switch_camera_button);
        switchCameraButton.setOnClickListener(this::onSwitchCameraClick);

        albumButton = getView(IdRes.album_button);
        albumButton.setOnClickListener(this::onAlbumClick);

        retakeLayout = getView(IdRes.retake_layout);
        retakeLayout.setOnClickListener(this::onRetakeClick);
        retryText = getView(IdRes.retry_text);
        confirmButton = getView(IdRes.confirm_button);
        confirmButton.setOnClickListener(this::onConfirmClick);

        rateView = getView(IdRes.rate_view);
        // The chosen rate is passed straight to the recorder and applies to segments recorded
        // afterwards.
        rateView.setOnSelectRateListener(this::setRecordRate);

        captureButton = getView(IdRes.capture_button);
        captureButton.setOnClickListener(this::onCaptureClick);
        deleteButton = findViewById(IdRes.delete_button);
        deleteButton.setOnClickListener(this::onDeleteClick);
        doneButton = findViewById(IdRes.done_button);
        doneButton.setOnClickListener(this::onDoneClick);
        controlsLayout = findViewById(IdRes.controls_layout);
        timeline = findViewById(IdRes.timeline_view);
        // The first argument holds three resolved color values, and the last three arguments are
        // passed as color resource ids.
        timeline.setColors(new int[]{DrawableUtil.getColor(activity, ColorRes2.timeline_start),
                        DrawableUtil.getColor(activity, ColorRes2.timeline_progress),
                        DrawableUtil.getColor(activity, ColorRes2.timeline_progress)},
                ColorRes2.timeline_duration, ColorRes2.timeline_selected, ColorRes2.timeline_background);
        timeline.setMinDuration(0);
        surfaceView = getView(IdRes.surface_view);
        durationText = findViewById(IdRes.duration_text);
        bottomCaptureView = getView(IdRes.bottom_capture_view);
        // bottomCaptureView is told which modes are allowed, and it reports mode changes through
        // onCaptureTypeChanged.
        bottomCaptureView.setCaptureEnabled(videoCaptureEnabled, photoCaptureEnabled);
        // Photo mode wins whenever photo capture is allowed; video mode starts only when photo
        // capture is off, and with neither allowed the capture button is hidden.
        if (photoCaptureEnabled && videoCaptureEnabled) {
            captureType = 10;
            captureButton.setPhotoMode();
            rateView.setVisibility(View.GONE);
        } else if (photoCaptureEnabled && !videoCaptureEnabled) {
            captureType = 10;
            captureButton.setPhotoMode();
            rateView.setVisibility(View.GONE);
        } else if (!photoCaptureEnabled && videoCaptureEnabled) {
            captureType = 11;
            // set default record length to video duration
            captureButton.setVideoMode();
            rateView.setVisibility(View.VISIBLE);
            maxDuration = 15000;
            timeline.setMaxDuration(maxDuration);
            // clipManager is still null here because initRecorder runs after initView, and
            // initRecorder applies this maxDuration itself.
            if (clipManager != null) {
                clipManager.setMaxDuration(maxDuration);
            }
        } else {
            captureButton.setVisibility(View.GONE);
        }
        // Registered last so the initial mode set above does not have to go through the listener.
        bottomCaptureView.setOnCaptureTypeChangeListener(this::onCaptureTypeChanged);
    }

    /**
     * Only request code 3 with data is handled: the data is passed back unchanged as this
     * activity's OK result and the screen closes, while a missing data intent leaves the screen
     * open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            if (data == null) {
                return;
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The order matters: the permission texts must exist before initView builds the camera hint
     * view, initData must run before initView, and initView and the orientation listener must
     * exist before initRecorder.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        setSwipeBackEnable(false);
        activity = this;
        context = this;
        setContentView(LayoutRes2.activity_short_video_record);

        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(context);
        frontCameraText = getString(StringRes.front_camera);
        backCameraText = getString(StringRes.back_camera);

        cameraNeverAskHint = textConfig == null ? getString(StringRes.image_capture_never_ask_hint)
                : textConfig.getTextImageCapturePermissionNeverAskHint();
        audioNeverAskHint = textConfig == null ? getString(StringRes.video_never_ask_hint)
                : textConfig.getTextVideoLiveRequestPermissionNeverAskHint();
        cameraPermissionTitle = textConfig == null ? getString(StringRes.image_capture_permission_title)
                : textConfig.getTextImageCaptureRequestPermissionTitle();
        cameraPermissionDesc = textConfig == null ? getString(StringRes.image_capture_permission_desc)
                : textConfig.getTextImageCaptureRequestPermissionDesc();

        // Stored in the static field so onDestroy can remove its pending messages.
        handler = new ActivityHandler(Looper.getMainLooper(), this);
        uploader = new UploadService(this);
        // refreshText runs after initView because it writes into views that initView finds.
        initData();
        initOrientationListener();
        initView();
        refreshText();
        initRecorder();

        surfaceView.setVisibility(View.VISIBLE);
    }

    /**
     * Unregisters from EventBus, drops pending handler messages, cancels an unfinished segment,
     * stops orientation tracking and releases the recorder, its clip parts and the media scanner.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // Removing every message with a null token stops a pending 201 from touching views
            // after the activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Only a recording that was never finished is cancelled; Done and retry have already reset
        // this flag.
        if (recording) {
            recorder.cancelRecording();
            recording = false;
        }
        surfaceView.setVisibility(View.INVISIBLE);
        if (orientationListener != null) {
            orientationListener.setOnOrientationChangedListener(null);
            orientationListener.disable();
        }
        recorder.destroy();
        mediaScanner.disconnect();
        AliyunRecorderCreator.getRecorderInstance(getApplicationContext()).destroy();
        if (recorder != null) {
            recorder.getClipManager().deleteAllPart();
            recorder.stopRecording();
            recorder.stopPreview();
        }
        if (!TextUtils.isEmpty(photoPath)) {
            photoPath = null;
        }
    }

    /**
     * Restores what the filter and beauty buttons hid, using the timeline to decide whether the
     * album button or the delete and done buttons belong on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterAndBeautyViewDismiss(EventOnShortVideoDialogCancel event) {
        switch (captureType) {
            case 10: {
                captureButton.setVisibility(View.VISIBLE);
                albumButton.setVisibility(View.VISIBLE);
                bottomCaptureView.setVisibility(View.VISIBLE);
            }
            break;
            case 11:
            case 12: {
                captureButton.setVisibility(View.VISIBLE);
                // The album button is offered only when no segment has been recorded yet.
                albumButton.setVisibility(timeline.isEmpty() ? View.VISIBLE : View.GONE);
                bottomCaptureView.setVisibility(View.VISIBLE);
                rateView.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(timeline.isEmpty() ? View.GONE : View.VISIBLE);
                doneButton.setVisibility(timeline.isEmpty() ? View.GONE : View.VISIBLE);
            }
            break;
        }
        // The clip manager's part count has the final say, so delete and done stay hidden when no
        // parts exist even if the timeline is not empty.
        if (recorder.getClipManager().getPartCount() <= 0) {
            doneButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the result to ShortVideoRecordPermissions, which calls the matching annotated
     * granted, denied or never-ask-again method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ShortVideoRecordPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Restarts the camera preview unless a photo is waiting for retake or confirm, and turns
     * orientation tracking back on when the device supports it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The preview stays stopped so the frame of the captured photo remains visible behind the
        // retake and confirm controls.
        if (previewPaused) {
            recorder.stopPreview();
        } else {
            recorder.startPreview();
        }
        OrientationEventListener orientationListener = this.orientationListener;
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    /**
     * Level 0 turns beauty fully off, and any other level only changes the strength.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBeauty(EventOnSelectBeauty event) {
        beautyLevel = event.getBeauty();
        // The beauty status itself is switched on by the beauty button, so a non-zero level here
        // only adjusts the recorder level.
        if (beautyLevel == 0) {
            applyBeauty(false);
        } else {
            setBeautyLevel(beautyLevel);
        }
    }

    /**
     * An empty alias clears the filter by applying an EffectFilter with a null path; any other
     * alias is loaded from the filter folder under cacheDir.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectFilter(EventOnSelectFilter event) {
        filterName = event.getFilterAlias();
        // filterName is reset to the empty string so the filter panel shows no selection when it
        // is opened again.
        if (TextUtils.isEmpty(filterName) || filterName.equals("")) {
            recorder.applyFilter(new EffectFilter(null));
            filterName = "";
            return;
        }
        // cacheDir already ends with a separator, so alias "a" gives cacheDir followed by
        // filter/a.
        String path = cacheDir + "filter/" + filterName;
        EffectFilter filter = new EffectFilter(path);
        recorder.applyFilter(filter);
    }

    /**
     * Stops both recording and preview whenever the screen leaves view; onResume restarts only the
     * preview.
     */
    @Override
    public void onStop() {
        super.onStop();
        recorder.stopRecording();
        recorder.stopPreview();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // If the screen stops while a segment is running, delete and done are hidden.
        if (!previewPaused && !recordingPaused) {
            doneButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Handles message 201 on the looper it is given, which is always the main looper in this code,
     * and acts on the host activity.
     */
    private static class ActivityHandler extends MessageHandler<ShortVideoRecordActivity> {

        ActivityHandler(Looper looper, ShortVideoRecordActivity activity) {
            super(looper, activity);
        }

        @Override
        protected void handleMessage(ShortVideoRecordActivity host, Message msg) {
            // Ignores every other message code, and also 201 once the host has been destroyed.
            if (msg.what == 201 && !host.isDestroyed()) {
                host.recorder.stopPreview();

                host.captureButton.setVisibility(View.GONE);
                host.retakeLayout.setVisibility(View.VISIBLE);
                host.confirmButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
