package camera;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.TextureView;

import java.io.File;
import java.io.IOException;

/**
 * Records one video take from the camera into a file, showing the camera in a TextureView. A take
 * starts with reset() and ends with stop(); commit() hands over the file and its first frame.
 */
@SuppressWarnings("deprecation")
public class VideoRecorder {

    private File outputDir;
    private String outputName = "video.mp4";
    private SurfaceTexture surface;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private boolean recording;
    private boolean flash;
    // True shows and records the front camera; flash is off there.
    private boolean locked;
    private File outputFile;
    private Bitmap thumbnail;

    public void setOutputDir(File outputDir) {
        this.outputDir = outputDir;
    }

    public void setOutputName(String outputName) {
        this.outputName = outputName;
    }

    /**
     * The camera shows in the view as soon as its surface is ready.
     */
    public void setPreview(TextureView preview) {
        if (preview.isAvailable()) {
            surface = preview.getSurfaceTexture();
            openCamera();
        }
        preview.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = texture;
                openCamera();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public void setFlash(boolean on) {
        flash = on && !locked;
        applyFlash();
    }

    /**
     * Switches to the front camera (true) or back to the rear one; a take in progress ends.
     */
    public void setLocked(boolean locked) {
        if (this.locked == locked) {
            return;
        }
        this.locked = locked;
        if (locked) {
            flash = false;
        }
        stop();
        closeCamera();
        openCamera();
    }

    /**
     * Drops the previous take and starts a new one into the output folder.
     */
    public void reset() {
        stop();
        outputFile = null;
        File file = getOutputFile();
        if (file.exists()) {
            file.delete();
        }
        thumbnail = null;
        if (camera == null) {
            openCamera();
        }
        if (camera == null) {
            return;
        }
        mediaRecorder = new MediaRecorder();
        try {
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(cameraId(), CamcorderProfile.QUALITY_HIGH));
            mediaRecorder.setOutputFile(file.getPath());
            mediaRecorder.setOrientationHint(locked ? 270 : 90);
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
        } catch (IOException | RuntimeException e) {
            releaseMediaRecorder();
        }
    }

    /**
     * Ends the take in progress; the file keeps what was recorded.
     */
    public void stop() {
        if (mediaRecorder != null && recording) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped right after starting: the take holds no data.
                getOutputFile().delete();
            }
        }
        recording = false;
        releaseMediaRecorder();
    }

    /**
     * Ends the take and reads its first frame for getThumbnail.
     */
    public void commit() {
        stop();
        outputFile = getOutputFile();
        thumbnail = outputFile.exists()
                ? ThumbnailUtils.createVideoThumbnail(outputFile.getPath(), MediaStore.Images.Thumbnails.MINI_KIND)
                : null;
    }

    /** The file of the take, in the output folder under the output name. */
    public File getOutputFile() {
        if (outputFile != null) {
            return outputFile;
        }
        return outputDir == null ? new File(outputName) : new File(outputDir, outputName);
    }

    /** The first frame of the committed take, or null. */
    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void release() {
        stop();
        closeCamera();
    }

    private int cameraId() {
        int wanted = locked ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return 0;
    }

    private void openCamera() {
        if (camera != null || surface == null) {
            return;
        }
        try {
            camera = Camera.open(cameraId());
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(surface);
            applyFlash();
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            closeCamera();
        }
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFlashModes() != null) {
                parameters.setFlashMode(flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            // The camera has no flash settings.
        }
    }

    private void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (camera != null) {
                try {
                    camera.lock();
                } catch (RuntimeException e) {
                    // Already held by this app.
                }
            }
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
