/*
 * Shows a local video in a Jzvd player with a poster bitmap and a delete icon. initView sets the
 * player up with a fixed initial source, and setVideoPath replaces it by calling setUp again with
 * the same player engine class.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import media.MovVideoPlayer;

import app.res3.ViewIds;
import res.LayoutIds;

public class PostVideoLayout extends RelativeLayout {
    private DeleteVideoListener deleteListener;
    private String PostUrl;
    private JzvdStd videoPlayer;

    public PostVideoLayout(Context context) {
        this(context, null);
    }

    public PostVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor funnels here, and the four-argument RelativeLayout constructor
     * needs API level 21 or later.
     */
    public PostVideoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.layoutPostVideo, this);

        ImageView imageView = view.findViewById(ViewIds.ivDeleteVideo);
        imageView.setOnClickListener(this::onDeleteClicked);

        videoPlayer = findViewById(ViewIds.videoPlayer);
        videoPlayer.setUp("http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4"
                , "", 0, MovVideoPlayer.class);
    }

    private void onDeleteClicked(View v) {
        // Passes the delete icon on; the listener is called without a null check, so it must be
        // set before a tap.
        deleteListener.onDelete(v);
    }

    public static void releaseAllVideos() {
        Jzvd.releaseAllVideos();
    }

    public void releaseVideos() {
        // Though an instance method, it calls the static Jzvd.releaseAllVideos, which releases
        // every Jzvd player, not only this one.
        Jzvd.releaseAllVideos();
    }

    public String getPostUrl() {
        return PostUrl;
    }

    public void setOnDeleteVideoListener(DeleteVideoListener deleteVideoListener) {
        this.deleteListener = deleteVideoListener;
    }

    public void setPostUrl(String postUrl) {
        this.PostUrl = postUrl;
    }

    public void setVideoImage(Bitmap videoImage) {
        // The bitmap goes straight into the player's poster image view, unchecked, so a null value
        // is passed on as is.
        videoPlayer.posterImageView.setImageBitmap(videoImage);
    }

    public void setVideoPath(String videoPath) {
        videoPlayer.setUp(videoPath, "", 0, MovVideoPlayer.class);
    }

    interface DeleteVideoListener {
        void onDelete(View view);
    }
}
