/*
 * Keeps one process-wide MP3 recorder that writes into a file under the "record" directory of the
 * app cache, and offers start, stop, path lookup and deletion of that file. The first
 * startRecording uses the file created when the singleton was built. Each later start after a stop
 * creates a fresh file and a new MP3Recorder, so recordFile points at the latest session. Callers
 * read getRecordFilePath after stopRecording to get that session's file.
 */
package app.helper;

import android.content.Context;

import app.util.FileUtils;

import cn.calsaza.function.util.Logger;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class AudioRecorder {

    private static final String TAG = "t";

    private final WeakReference<Context> contextRef;

    /**
     * Counts successful starts; zero means the file made by the constructor has not been used yet.
     */
    private int recordCount = 0;

    private static AudioRecorder instance;

    /**
     * Only the first call's context is used. It is reduced to the application context, so the
     * singleton does not hold on to an activity.
     */
    public static AudioRecorder getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder(context);
                }
            }
        }
        return instance;
    }


    private MP3Recorder recorder;
    private File recordFile;

    private AudioRecorder(Context context) {
        contextRef = new WeakReference<>(context.getApplicationContext());
        createRecordFile();
    }

    private void createRecordFile() {
        Context context = this.contextRef.get();
        if (context == null) {
            return;
        }

        File soundDir = new File(context.getCacheDir().getPath() + File.separator + "record");
        if (!soundDir.exists()) {
            soundDir.mkdirs();
        }
        try {
            // createTempFile already creates the empty file and adds a unique part to the name, so
            // the following createNewFile returns false and changes nothing. On IOException the
            // fallback only builds a path under soundDir and does not create the file.
            recordFile = File.createTempFile("HN_Post_" + System.currentTimeMillis(), ".mp3", soundDir);
            recordFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            recordFile = new File(soundDir, "HN_Post_" + System.currentTimeMillis() + ".mp3");
        }

        recorder = new MP3Recorder(recordFile);
    }

    private void startRecorder() {
        try {
            recorder.start();
            // Incremented only after start returns without throwing, so after a failed start the
            // next call reuses the same file.
            recordCount++;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(TAG + ", " + e.toString());
        }
    }

    public void deleteRecordFile() {
        if (FileUtils.deleteFile(recordFile)) {
            Logger.i(TAG + ", 录音删除成功");
        } else {
            Logger.i(TAG + ", 录音删除失败");
        }
    }

    public String getRecordFilePath() {
        if (recordFile != null && recordFile.exists()) {
            Logger.i(TAG + ", recordFile path:" + recordFile.getPath());
            return recordFile.getPath();
        }
        Logger.i(TAG + ", recordFile return null");
        // An empty string, never null, signals that no recording file exists, either because none
        // was made yet or because it was deleted.
        return "";
    }

    public void startRecording() {
        if (recorder.isRecording()) {
            return;
        }

        if (!recorder.isRecording() && recordCount == 0) {
            // 开始录音
            startRecorder();
        } else if (!recorder.isRecording() && recordCount > 0) {
            // 被停止后重新开始录音
            createRecordFile();
            // A restart after a stop writes to a new file; the earlier recording's file is not
            // deleted here.
            startRecorder();
        }
    }

    public void stopRecording() {
        if (recorder.isRecording()) {
            // 停止录音
            recorder.stop();
        }
    }
}
