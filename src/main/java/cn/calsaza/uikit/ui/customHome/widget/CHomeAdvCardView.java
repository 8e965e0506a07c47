/*
 * Renders an image ad card inside a vertical LinearLayout that initView adds, so initView must run
 * before bindCard. bindCard clears that layout and then builds either a ViewFlipper that rotates
 * the ads or a grid of rows with equal-width images. Each image is loaded through ImageLoader, and
 * it is rounded by an outline when a corner radius is set. A click opens the ad's link through
 * HomeLinkRouter from the fragment given to setPossessFragment, or shows the preview hint in the
 * DIY preview. pauseAutoScroll and resumeAutoScroll act only on the flipper and do nothing in grid
 * mode.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.helper.HomeLinkRouter;
import app.util.AppInfoUtils;
import app.util.ImageLoader;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineAdvCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import util.DensityUtil;

/**
 * 自定义首页广告位：一列时轮播，多列时每行并排显示
 */
public class CHomeAdvCardView extends BaseView {

    /**
     * Null until setPossessFragment is called, and every click is ignored while it is null.
     */
    private CustomHomeFragment possessFragment;
    private LinearLayout contentLayout;
    /**
     * Set only when bindCard builds the carousel, and reset to null on every bind, so the scroll
     * methods act only on the current carousel.
     */
    private ViewFlipper flipper;

    public CHomeAdvCardView(@NonNull Context context) {
        super(context);
    }

    public CHomeAdvCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeAdvCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // LayoutParams resolves to this view's inherited nested type. bindCard casts
        // contentLayout's params to MarginLayoutParams, so this type must stay one that extends
        // it.
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setPossessFragment(CustomHomeFragment fragment) {
        this.possessFragment = fragment;
    }

    /**
     * Rebuilds the card. A null card, an empty list or a column count below 1 hides it. One column
     * with several ads rolls them in a flipper every 3 s; otherwise the ads are laid out column by
     * column in rows, each ad advHeight dp high.
     */
    public void bindCard(MineAdvCardResp card) {
        // Drops the previous content first so each bind starts empty, including a bind that then
        // hides the card.
        contentLayout.removeAllViews();
        flipper = null;
        List<MineAdvCardResp.AdvResp> advList = card == null ? null : card.getAdvList();
        int column = card == null ? 0 : card.getColumn();
        if (advList == null || advList.isEmpty() || column < 1) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Margins are given in dp and are rewritten on each bind that shows the card, so values
        // from an earlier card do not linger.
        int margin = DensityUtil.dp2px(context, card.getLayoutHorizontalMargin());
        MarginLayoutParams params = (MarginLayoutParams) contentLayout.getLayoutParams();
        params.topMargin = DensityUtil.dp2px(context, card.getLayoutMarginTop());
        params.leftMargin = margin;
        params.rightMargin = margin;
        contentLayout.setLayoutParams(params);

        int height = DensityUtil.dp2px(context, card.getAdvHeight());
        // The radius stays in dp here; createAdvImage converts it when the outline is computed.
        float radius = card.getLayoutCornerRadius();
        // A single ad in one column skips the carousel and becomes one grid row holding one
        // full-width image.
        if (column == 1 && advList.size() > 1) {
            flipper = new ViewFlipper(context);
            // Waits 3000 ms between flips; flipping starts as soon as the flipper has been added.
            flipper.setFlipInterval(3000);
            for (MineAdvCardResp.AdvResp adv : advList) {
                flipper.addView(createAdvImage(adv, radius), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            contentLayout.addView(flipper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            flipper.startFlipping();
            return;
        }

        int gap = DensityUtil.dp2px(context, 4);
        LinearLayout row = null;
        for (int i = 0; i < advList.size(); i++) {
            // A new row starts at every multiple of column. With 5 ads in 2 columns, ads 0 and 1
            // fill row one, ads 2 and 3 fill row two, and ad 4 starts row three alone. Every image
            // has width 0 and weight 1, so that last image spans the whole row instead of half of
            // it. Each row after the first gets a 4 dp top gap.
            if (i % column == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                rowParams.topMargin = i == 0 ? 0 : gap;
                contentLayout.addView(row, rowParams);
            }
            // Width 0 with weight 1 splits a row's width equally among its images, after the 4 dp
            // left gaps placed before every image except the first.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, height, 1f);
            itemParams.leftMargin = i % column == 0 ? 0 : gap;
            row.addView(createAdvImage(advList.get(i), radius), itemParams);
        }
    }

    private ImageView createAdvImage(MineAdvCardResp.AdvResp adv, float radius) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clipping is turned on only when the radius is positive. The outline is computed from the
        // view's current size each time it is requested, so it follows the laid-out size.
        imageView.setClipToOutline(radius > 0);
        if (radius > 0) {
            imageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtil.dp2px(context, radius));
                }
            });
        }
        ImageLoader.loadImage(context, imageView, adv.getImage());
        imageView.setOnClickListener(v -> onAdvClick(v, adv));
        return imageView;
    }

    /**
     * In the DIY preview a click only shows the preview hint.
     */
    private void onAdvClick(View v, MineAdvCardResp.AdvResp adv) {
        // Drops repeated fast clicks, as judged by CommonUtil.isFastClick, and any click made
        // before a fragment is set.
        if (CommonUtil.isFastClick(v) || possessFragment == null) {
            return;
        }
        if (AppInfoUtils.isDiyHomePreview(context)) {
            // The host activity must be a BaseActivity, or the cast below throws. A fragment with
            // no activity shows nothing.
            if (possessFragment.getActivity() != null) {
                ((BaseActivity) possessFragment.getActivity()).showPreviewHint();
            }
            return;
        }
        HomeLinkRouter.openHomeLinkFromFragment(possessFragment, adv.getLinkInfo(), adv.getLink());
    }

    /**
     * The card shows images only, so a new site text config changes nothing here.
     */
    public void refreshText(TextSiteConfigResp config) {
    }

    public void pauseAutoScroll() {
        // Null in grid mode or before any carousel bind, which makes this a no-op.
        if (flipper != null) {
            flipper.stopFlipping();
        }
    }

    public void resumeAutoScroll() {
        if (flipper != null) {
            flipper.startFlipping();
        }
    }
}
