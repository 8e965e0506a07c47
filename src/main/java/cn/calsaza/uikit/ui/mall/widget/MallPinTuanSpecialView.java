/*
 * Shows a horizontal strip of items under an icon, a title and a "more" link, with a loading view
 * that gives way to the list once data arrives. initView inflates the layout and stores the views
 * and adapter in fields. setPinTuanList and refreshText use those fields, so they must be called
 * after initView. Tapping an item opens its URL through the fragment given to setPossessFragment,
 * and tapping "more" calls moreListener.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallPinTuanSpecialResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.mall.adapter.MallPinTuanSpecialAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.OnClickMoreListener;

import res.ColorIds;
import res.DrawableIds;
import res.ViewIds;
import res.LayoutIds;

import app.util.ImageLoader;
import app.util.PaintFactory;

public class MallPinTuanSpecialView extends BaseView {

    private RecyclerView recyclerView;

    private MallPinTuanSpecialAdapter adapter;

    private TextView titleText;

    private TextView moreText;

    /**
     * This field is public, so it can be set directly as well as through setOnClickMoreListener;
     * both routes write the same field.
     */
    public OnClickMoreListener moreListener;

    private LoadingView loadingView;

    /**
     * While this is null, item taps do nothing.
     */
    private BaseFragment possessFragment;

    public MallPinTuanSpecialView(@NonNull Context context) {
        super(context);
    }

    public MallPinTuanSpecialView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallPinTuanSpecialView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // With this view as root, inflate attaches the layout and returns this view, so the
        // getView lookups below search this view's children.
        View view = View.inflate(context, LayoutIds.v_mall_pin_tuan_special, this);
        // icon
        ImageView iconImage = getView(view, ViewIds.iconImage);
        ImageLoader.loadRoundedImage(
                context,
                DrawableIds.mall_pin_tuan_special_icon,
                13,
                RoundedCornersTransformation.CornerType.ALL,
                22,
                Color.WHITE,
                iconImage
        );

        titleText = getView(view, ViewIds.titleText);

        // 更多
        moreText = getView(view, ViewIds.moreText);
        moreText.setOnClickListener(v -> onMoreClick(v));

        // loading
        loadingView = getView(view, ViewIds.loadingView);

        // 列表
        recyclerView = getView(view, ViewIds.recyclerView);
        // Items scroll sideways, left to right.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Dividers are drawn between the side-by-side items, and also after the last one.
        VerticalDividerItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.color_divider, 10))
                .marginPaint(PaintFactory.createResColorPaint(context, ColorIds.color_divider, 10))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new MallPinTuanSpecialAdapter(context);
        recyclerView.setAdapter(adapter);
        // Position and type are ignored; only the URL is used.
        adapter.setOnClickItemListener((position, type, url) -> onItemClick(position, type, url));

    }

    // 隐藏loading
    private void hideLoading() {

        if (loadingView == null) return;

        // After the first hide this returns early, so later calls leave recyclerView's visibility
        // alone.
        if (GONE == loadingView.getVisibility()) {
            return;
        }

        loadingView.setVisibility(GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    // item点击
    private void onItemClick(int position, int type, String url) {
        if (possessFragment != null) {
            possessFragment.openLoadPage(url);
        }
    }

    public void setPinTuanList(List<MallPinTuanSpecialResp> items) {
        // Needs initView to have created the adapter. The loading view is hidden even when the
        // list is null or empty.
        adapter.refresh(items);
        hideLoading();
    }

    public void refreshText(TextSiteConfigResp configResp) {
        // A null config leaves all current texts unchanged.
        if (configResp == null) return;

        // The adapter, the loading view, the title and "more" all take their texts from the same
        // config.
        adapter.refreshText(configResp);
        loadingView.refreshText(configResp);
        titleText.setText(
                configResp.getTextPinTuanSpecial()
        );
        moreText.setText(configResp.getTextMore());

    }

    // 更多点击
    private void onMoreClick(View view) {
        // Drops repeated taps that CommonUtil.isFastClick treats as too quick on moreText.
        if (CommonUtil.isFastClick(moreText)) {
            return;
        }

        if (moreListener != null) {
            moreListener.onClickMore();
        }
    }

    public void setOnClickMoreListener(OnClickMoreListener listener) {
        this.moreListener = listener;
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }
}
