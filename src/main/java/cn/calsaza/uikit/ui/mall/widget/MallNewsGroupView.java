/*
 * Shows a white card with a header image and a vertical list of at most five news titles, and
 * hides the bound root view when there is no news. initView builds everything: it preloads the
 * header drawable once to learn its aspect ratio, sizes the header to match, then loads the
 * drawable again with top-fit cropping and rounded top corners. It also creates the list adapter,
 * so setNewsList can only fill the list after initView has run. Taps on a news item and on the
 * "more" view both go to the single listener set by setOnClickMallNewsGroupListener. An item tap
 * passes only the item's URL.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallNewsResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.mall.adapter.MallNewsTitleAdapter;
import cn.calsaza.uikit.ui.mall.databinding.ViewMallNewsGroupBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import app.transform.FitTopTransformation;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.ColorIds;
import res.DrawableIds;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.PaintFactory;

/**
 * 商城头条
 */
public class MallNewsGroupView extends BaseBindingView<ViewMallNewsGroupBinding> {

    /**
     * Receives both news and "more" taps. While it is null, taps are ignored.
     */
    private OnMallNewsGroupClickListener listener;

    /**
     * Created in initView. Until then setNewsList only toggles visibility and fills nothing.
     */
    private MallNewsTitleAdapter adapter;

    public MallNewsGroupView(@NonNull Context context) {
        super(context);
    }

    public MallNewsGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallNewsGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    protected ViewMallNewsGroupBinding createBinding() {
        // Passing this view as parent with attach set to true puts the layout straight into this
        // view, so no separate addView call is needed.
        return ViewMallNewsGroupBinding.inflate(
                LayoutInflater.from(context),
                MallNewsGroupView.this,
                true
        );
    }

    /**
     * 设置商城头条
     */
    public void setNewsList(List<MallNewsResp> mallNewsList) {
        // Guards calls made before the binding exists.
        if (getBinding() == null) {
            return;
        }

        if (mallNewsList != null && !mallNewsList.isEmpty()) {
            getBinding().getRoot().setVisibility(View.VISIBLE);

            if (adapter != null) {
                // Keeps only the first five items. For example, 8 items become subList(0, 5) and 3
                // items pass through whole.
                adapter.refresh(mallNewsList.subList(0, Math.min(mallNewsList.size(), 5)));
            }

        } else {
            // A null or empty list hides the card instead of showing an empty list.
            getBinding().getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().getRoot().setBackground(
                DrawableUtil.createShapeDrawable(
                        context,
                        Color.WHITE,
                        0,
                        0,
                        8
                )
        );

        // This first request only preloads the drawable to read its intrinsic size in the
        // listener. It draws nothing into headerImage; the visible load happens later in
        // applyRoundedCorners.
        Glide.with(context)
                .load(DrawableUtil.getDrawable(context, DrawableIds.mall_news_img))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide. The header then keeps
                        // its layout height and the rounded load never starts.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 按图片宽高比计算高度
                        float multiple = resource.getIntrinsicWidth() * 1f / resource.getIntrinsicHeight();
                        // The header is half of the window width minus 33dp. With a 1080px window
                        // and 33dp = 99px, the width is (1080 - 99) / 2 = 490.5. A 600x400 image
                        // gives multiple 1.5, so the height is 490.5 / 1.5 = 327px.
                        float containerWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, 33)) / 2f;
                        float currHeight = containerWidth / multiple;
                        ViewGroup.LayoutParams layoutParams = getBinding().headerImage.getLayoutParams();
                        layoutParams.height = (int) currHeight;
                        getBinding().headerImage.setLayoutParams(layoutParams);
                        // Posts the second load to the main thread so that
                        // Glide.with(...).into(...) runs there after this callback has returned,
                        // not from inside the preload's own callback.
                        new Handler(Looper.getMainLooper()).post(() -> applyRoundedCorners());
                        // Returning false lets Glide hand the resource to the preload target as
                        // usual.
                        return false;
                    }

                    private void applyRoundedCorners() {
                        // The transforms run in order: FitTopTransformation first, then 8dp
                        // rounding applied to the top corners only.
                        RequestOptions requestOption = new RequestOptions()
                                .transform(
                                        new FitTopTransformation(),
                                        new RoundedCornersTransformation(DensityUtil.dp2px(context, 8), 0, RoundedCornersTransformation.CornerType.TOP)
                                );
                        Glide.with(context)
                                .load(DrawableUtil.getDrawable(context, DrawableIds.mall_news_img))
                                .apply(requestOption)
                                .into(getBinding().headerImage);
                    }
                }).preload();

        // Titles stack vertically, top to bottom.
        getBinding().newsRecyclerView.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        );
        // Dividers use the divider colour. With showLastDivider, one is also drawn after the final
        // title.
        getBinding().newsRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createResColorPaint(
                                context,
                                ColorIds.color_divider,
                                12
                        ))
                        .marginPaint(PaintFactory.createResColorPaint(
                                context,
                                ColorIds.color_divider,
                                12)
                        )
                        .showLastDivider(true)
                        .build()
        );
        adapter = new MallNewsTitleAdapter(context);
        getBinding().newsRecyclerView.setAdapter(adapter);
        // Only the item is used further on; position and type are dropped.
        adapter.setOnClickItemListener((postion, type, newsItem) -> onNewsItemClick(postion, type, newsItem));
        getBinding().moreView.setOnClickListener(v -> onMoreClick(v));
    }

    private void onNewsItemClick(int position, int type, MallNewsResp newsItem) {
        if (listener != null) {
            // Only the item's URL reaches the outside listener.
            listener.onNewsClick(newsItem.getUrl());
        }
    }

    private void onMoreClick(View v) {
        if (getBinding() == null) return;

        // Drops repeated taps that CommonUtil.isFastClick treats as too quick on moreView.
        if (CommonUtil.isFastClick(getBinding().moreView)) {
            return;
        }

        if (listener != null) {
            listener.onMoreClick();
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns click forwarding off.
     */
    public void setOnClickMallNewsGroupListener(OnMallNewsGroupClickListener listener) {
        this.listener = listener;
    }

    public interface OnMallNewsGroupClickListener {
        void onNewsClick(String url);

        void onMoreClick();
    }
}
