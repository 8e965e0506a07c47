/*
 * Scans the device's videos through MediaStore on a background thread and broadcasts them with
 * EventBus. startRequest sends an intent with a private action, and onHandleIntent runs
 * loadVideoAlbums only for that action. Rows are sorted by DATE_TAKEN ascending and then reversed,
 * so the list is newest first. Videos shorter than one second are dropped. A null cursor ends the
 * scan with no event posted.
 */
package cn.calsaza.uikit.ui.post;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.ui.post.event.EventOnRequestVideoSuccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RequestAlbumService extends IntentService {

    public RequestAlbumService() {
        super("RequestAlbumService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent == null) return;
        if(ACTION_REQ_VIDEO.equals(intent.getAction())){
            loadVideoAlbums();
        }
    }

    private void loadVideoAlbums(){
        List<Album> videoList = new ArrayList<>();
        // The null projection returns every column, and the sort column alone gives ascending
        // order.
        Cursor cursor = getApplicationContext().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Video.VideoColumns.DATE_TAKEN);
        if (cursor == null) {
            return;
        }

        while (cursor.moveToNext()) {
            int dataIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            // Reads the same DATA column as the path, so the stored thumbnail path equals the
            // video file path.
            int thumbnailDataIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);//缩略图
            int sizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
            int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int takeTimeIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);

            // getColumnIndex returns -1 for a missing column, which falls back to an empty string
            // or 0.
            String path = dataIndex >= 0 ? cursor.getString(dataIndex) : "";
            String videoThumbnailPath = thumbnailDataIndex >=0 ? cursor.getString(thumbnailDataIndex) : "";
            long size = sizeIndex >= 0 ? cursor.getLong(sizeIndex) : 0;
            long duration = durationIndex >= 0 ? cursor.getLong(durationIndex) : 0;
            long takeTime = takeTimeIndex >= 0 ? cursor.getLong(takeTimeIndex) : 0;
            //排除时长小于1秒的视频
            if(duration < 1000) continue;

            Album video = new Album();
            video.setType(1);
            video.setSize(size);
            video.setVideoDuration(duration);
            video.setPath(path);
            video.setVideoThumbnailPath(videoThumbnailPath);
            video.setTakeTime(takeTime);
            videoList.add(video);
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }
        // Turns the ascending date order into newest first.
        Collections.reverse(videoList);

        // Posted from the worker thread; each subscriber's thread mode decides where it is
        // delivered.
        EventBus.getDefault().post(new EventOnRequestVideoSuccess(videoList));
    }

    /**
     * Only intents carrying this action trigger a scan; any other action is ignored.
     */
    private final static String ACTION_REQ_VIDEO = "cn.calsaza.nativeui.post.video.actionRequestVideo";

    public static void startRequest(Context context){
        Intent intent = new Intent(context, RequestAlbumService.class);
        intent.setAction(ACTION_REQ_VIDEO);
        context.startService(intent);
    }

}
