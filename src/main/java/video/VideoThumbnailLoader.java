package video;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.util.ImageLoader;

import executor.TaskExecutor;

import java.util.concurrent.TimeUnit;

/**
 * Shows the first frame of a video as its cover.
 */
public final class VideoThumbnailLoader {

    private VideoThumbnailLoader() {
    }

    /**
     * Reads the first frame of the video at the path or URL off the main thread and puts it into
     * the image view; nothing changes when the frame cannot be read.
     */
    public static void load(Context context, ImageView imageView, String path) {
        if (context == null || imageView == null) {
            return;
        }
        // The view remembers which video it waits for, so a recycled row keeps only its own frame.
        imageView.setTag(path);
        TaskExecutor.getInstance().schedule(() -> {
            Bitmap frame = ImageLoader.loadVideoFrame(path);
            if (frame == null) {
                return;
            }
            imageView.post(() -> {
                Object wanted = imageView.getTag();
                if (path == null ? wanted == null : path.equals(wanted)) {
                    imageView.setImageBitmap(frame);
                }
            });
        }, 0, TimeUnit.MILLISECONDS);
    }
}
