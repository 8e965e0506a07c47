/*
 * Shows a picture block with a delete icon, scaling bitmaps wider than the screen down to the
 * screen width. PostUrl is only stored and returned for callers.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.res3.ViewIds;
import res.LayoutIds;

public class PostPictureLayout extends RelativeLayout {
    private DeletePictureListener deleteListener;
    private String PostUrl;
    private ImageView imageView;

    public PostPictureLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.layoutPostPicture, this);
        imageView = view.findViewById(ViewIds.ivPicture);
        imageView.setOnClickListener(PostPictureLayout::onImageClicked);
        ImageView deleteView = view.findViewById(ViewIds.ivDeletePicture);
        // The delete icon itself is passed to the listener, and the listener is called without a
        // null check, so it must be set before a tap.
        deleteView.setOnClickListener(this::onDeleteClicked);
    }

    private void onDeleteClicked(View view) {
        deleteListener.onClick(view);
    }

    public void setPictureBitmap(Context context, Bitmap bitmap) {
        // A null bitmap, or a missing window service below, leaves the image view unchanged.
        if (bitmap == null) {
            return;
        }
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        if (wm == null) {
            return;
        }
        wm.getDefaultDisplay().getMetrics(metric);
        int mScreenWidth = metric.widthPixels;
        // Example: a 2160x1440 bitmap on a 1080-pixel-wide screen becomes 1080x720 (1440 * 1080 /
        // 2160); a bitmap exactly as wide as the screen is shown unscaled.
        if (bitmap.getWidth() <= mScreenWidth) {
            // 因为图片小于屏幕宽度,直接显示
            imageView.setImageBitmap(bitmap);
        } else {
            // 将图片按屏幕宽度等比缩小
            Bitmap newBM = Bitmap.createScaledBitmap(bitmap, mScreenWidth,
                    bitmap.getHeight() * mScreenWidth / bitmap.getWidth(), true);
            imageView.setImageBitmap(newBM);
        }
    }

    private static void onImageClicked(View v) {
    }

    public String getPostUrl() {
        return PostUrl;
    }

    public void setDeletePictureClickListener(DeletePictureListener deletePictureListener) {
        this.deleteListener = deletePictureListener;
    }

    public void setPostUrl(String postUrl) {
        this.PostUrl = postUrl;
    }

    interface DeletePictureListener {
        void onClick(View v);
    }
}
