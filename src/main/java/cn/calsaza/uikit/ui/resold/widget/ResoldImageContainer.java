/*
 * Shows up to three images in a horizontal list, plus either a text box with title and subtitle or
 * an animated box. Child views are found once in the constructor. setImages then decides on each
 * call which parts are visible. The text box and icon use the layout's address, distance and red
 * tag ids.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.resold.adapter.ResoldImageAdapter;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.ImageLoader;

import res.AnimRes;
import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;

/**
 * 自定义图片列容器，用于操作图片
 *
 */

public class ResoldImageContainer extends FrameLayout {

    private NoTouchRecyclerView imageList;
    private ImageView iconImage;
    private TextView titleText;
    private TextView subtitleText;
    private ViewGroup textContainer;
    private ViewGroup imageContainer;
    private ResoldImageAdapter imageAdapter;
    /**
     * Kept for inflating the layout and for loading the animation in setImages.
     */
    private Context context;

    public ResoldImageContainer(@NonNull Context context) {
        this(context, null);
    }

    public ResoldImageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResoldImageContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // All constructors chain here, so the views exist before setImages can be called.
        initViews();
    }

    private void initViews() {
        View inflate = View.inflate(context, LayoutRes2.layout_resold_image_container, this);
        imageList = inflate.findViewById(IdRes.rv_images);
        imageList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        imageAdapter = new ResoldImageAdapter(context);
        imageList.setAdapter(imageAdapter);

        textContainer = inflate.findViewById(IdRes.layout_address);
        titleText = inflate.findViewById(IdRes.tv_address);
        subtitleText = inflate.findViewById(IdRes.tv_distance);
        iconImage = inflate.findViewById(IdRes.iv_red_tag);
        // The icon is loaded once, and setImages never hides or changes it.
        ImageLoader.loadRoundedImage(context, DrawableRes2.resold_red_tag, 4, RoundedCornersTransformation.CornerType.ALL, 20, -1, iconImage);
        imageContainer = inflate.findViewById(IdRes.layout_animated);
    }

    /**
     * 绑定数据
     *
     * @param images    用于绑定图片列表，最多展示前3张
     * @param moreImage 为true时隐藏文本容器，展示动画容器
     * @param title     文本容器的标题，为空时隐藏文本容器
     * @param subtitle  文本容器的描述
     */
    public void setImages(List<String> images, boolean moreImage, String title, String subtitle) {
        if (images == null || images.isEmpty()) {
            imageList.setVisibility(GONE);
        } else {
            int count = images.size();
            // For example, five images give subList(0, 3), and the adapter gets a view over the
            // caller's list.
            imageAdapter.refresh(images.subList(0, Math.min(count, 3)));
            imageList.setVisibility(VISIBLE);
        }

        if (moreImage) {
            textContainer.setVisibility(GONE);
            imageContainer.setVisibility(VISIBLE);
            // The slide-in animation starts again on every call with moreImage true, even when the
            // box is already visible.
            Animation loadAnimation = AnimationUtils.loadAnimation(context, AnimRes.slide_in);
            imageContainer.startAnimation(loadAnimation);
        } else {
            imageContainer.setVisibility(GONE);
            // Only the title decides this. A non-empty title with an empty subtitle still shows
            // the box.
            if (TextUtils.isEmpty(title)) {
                textContainer.setVisibility(GONE);
            } else {
                titleText.setText(title);
                subtitleText.setText(subtitle);
                textContainer.setVisibility(VISIBLE);
            }
        }
    }
}
