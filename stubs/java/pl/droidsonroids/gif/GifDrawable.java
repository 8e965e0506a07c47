// Stands in for android-gif-drawable's GifDrawable; the served Glide GIF decoder does the decoding.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An animated GIF: every frame is decoded up front, then drawn in turn, each for its own delay,
 * while the drawable is started.
 */
public class GifDrawable extends Drawable implements Animatable {

    private final Bitmap[] frames;
    private final int[] delays;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Runnable nextFrame = this::showNextFrame;
    private int frameIndex;
    private boolean running;

    /** Decodes the GIF held by the given raw or drawable resource. */
    public GifDrawable(Resources res, int id) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (InputStream in = res.openRawResource(id)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new FrameProvider());
        if (decoder.read(data.toByteArray()) != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
            throw new IOException("Not a GIF: " + res.getResourceName(id));
        }
        frames = new Bitmap[decoder.getFrameCount()];
        delays = new int[frames.length];
        for (int i = 0; i < frames.length; i++) {
            decoder.advance();
            delays[i] = decoder.getNextDelay();
            frames[i] = decoder.getNextFrame();
        }
    }

    public int getNumberOfFrames() {
        return frames.length;
    }

    /** Shows the given frame; a number past the last frame shows the last one. */
    public void seekToFrame(int frame) {
        frameIndex = Math.max(0, Math.min(frame, frames.length - 1));
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + delays[frameIndex]);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private void showNextFrame() {
        frameIndex = (frameIndex + 1) % frames.length;
        invalidateSelf();
        if (running) {
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + delays[frameIndex]);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frames[frameIndex], null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames[0].getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames[0].getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Gives the decoder a new bitmap for each frame, so every decoded frame is kept. */
    private static class FrameProvider implements GifDecoder.BitmapProvider {

        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
