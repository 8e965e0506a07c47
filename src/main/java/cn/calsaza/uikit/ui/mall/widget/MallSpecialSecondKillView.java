/*
 * Shows a flash-sale section: a title, a "view all" link carrying the total item count, a loading
 * animation and a three-column grid of items. setSecondKillData formats the count, hands the list
 * to the adapter and swaps the loading animation for the grid. refreshText replaces the title, the
 * count pattern and the texts inside the loading view and adapter. Item taps open the item's URL
 * through the fragment set by setPossessFragment, "more" taps go to the registered
 * OnClickMoreListener, and countdown texts advance only when a caller invokes updateCountdown.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallSpecialSecondKillResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.mall.adapter.MallSpecialSecondKillAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.listener.OnClickMoreListener;

import app.res2.ColorRes2;
import res.ViewIds;
import res.LayoutIds;
import res.StringIds;

import app.util.PaintFactory;

/**
 * 限时秒杀控件
 */

public class MallSpecialSecondKillView extends BaseView {

    private TextView titleView; // 标题
    private TextView moreView; // 更多
    private LoadingView loadingView; // 加载动画
    private RecyclerView recyclerView; // 商品列表
    private MallSpecialSecondKillAdapter adapter;

    /**
     * String.format pattern that takes the total item count. It starts from the packaged resource
     * and may be replaced by the site config.
     */
    private String countFormat; // 总数量文字

    public OnClickMoreListener onClickMoreListener; // 更多回调
    /**
     * Required for item taps; until it is set, tapping an item does nothing.
     */
    private BaseFragment fragment;

    public MallSpecialSecondKillView(@NonNull Context context) {
        super(context);
    }

    public MallSpecialSecondKillView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallSpecialSecondKillView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        countFormat = context.getString(StringIds.text_count_of_all_commodity);
    }

    @Override
    public void initView() {
        // inflate
        View view = View.inflate(context, LayoutIds.view_mall_special_second_kill, this);
        // 标题
        titleView = getView(view, ViewIds.tv_title);
        // 查看全部 + 数量
        moreView = getView(view, ViewIds.tv_more);
        moreView.setOnClickListener(this::onMoreClicked);
        // 加载动画
        loadingView = getView(view, ViewIds.loading_view);
        // 商品列表
        recyclerView = getView(view, ViewIds.rv_list);
        // Three items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Dividers between columns and on the edges use the shared divider colour, including a
        // divider after the last item.
        FlexibleDividerDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 11f))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 10f))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(decoration);
        adapter = new MallSpecialSecondKillAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClicked);
    }

    /**
     * 刷新文字
     */
    public void refreshText(TextSiteConfigResp resp) {
        // A null config keeps the packaged count pattern and the title from the layout.
        if (resp == null) {
            return;
        }
        // The new pattern is used from the next setSecondKillData call onward. The current "more" text is
        // not reformatted here.
        countFormat = resp.getTextCountOfAllCommodity();
        titleView.setText(resp.getTextSpecialKill());
        // 更新所属加载动画
        loadingView.refreshText(resp);
        // 更新商品所属文字
        adapter.applySiteConfig(resp);
    }

    /**
     * 设置配对Fragment
     */
    public void setPossessFragment(BaseFragment _fragment) {
        fragment = _fragment;
    }

    /**
     * 设置更多监听函数
     */
    public void setOnClickMoreListener(OnClickMoreListener listener) {
        onClickMoreListener = listener;
    }

    /**
     * 展示列表数据
     */
    public void setSecondKillData(int totalCount, List<MallSpecialSecondKillResp> data) {
        // Example: the pattern "All %d" with totalCount 25 gives "All 25".
        moreView.setText(String.format(countFormat, totalCount));
        adapter.refresh(data);
        // Runs after the adapter refresh, so the grid already holds the new data when it appears.
        hideLoading();
    }

    /**
     * 隐藏加载动画
     */
    private void hideLoading() {
        if (loadingView == null) {
            return;
        }
        // Only the first data load swaps the views; later calls find the loading view gone and
        // leave the grid's visibility alone.
        if (View.GONE == loadingView.getVisibility()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void onMoreClicked(View v) {
        // A tap that CommonUtil.isFastClick reports as coming too soon after the previous one is
        // dropped.
        if (CommonUtil.isFastClick(moreView)) {
            return;
        }
        if (onClickMoreListener != null) {
            onClickMoreListener.onClickMore();
        }
    }

    private void onItemClicked(int groupPos, int childPos, MallSpecialSecondKillResp item) {
        // Taps that arrive before setPossessFragment are ignored.
        if (fragment != null) {
            // 跳转
            fragment.openLoadPage(item.getUrl());
        }
    }

    /**
     * 刷新Adapter
     */
    public void updateCountdown(){
        // This view owns no timer, so countdowns move only as often as a caller invokes this;
        // calls before initView do nothing.
        if (adapter != null) {
            adapter.refreshCountDownTimes();
        }
    }

}
