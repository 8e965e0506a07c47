/*
 * Builds the orders card: a white rounded panel with an optional title, an optional view-more row,
 * and a grid of order-type entries with badge counts. bindCard lays everything out from the
 * response and creates a fresh MineOrderInfoAdapter. It hides the whole card when the data is null
 * or the app config reports review mode. refreshOrderCounts and refreshText later update that
 * adapter in place, and have no effect before bindCard has created it. Taps on entries and on the
 * more row go to the activity set by setPossessActivity.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineOrderCardResp;
import cn.calsaza.nativeui.server.resp.MyOrderInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineOrderCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineOrderInfoAdapter;

import java.util.List;

import app.res2.DrawableRes2;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

/**
 * Description：我的订单卡片视图
 */
public class MineOrderCardView extends BaseBindingView<ViewMineOrderCardBinding> {
    /**
     * Owning activity; while it is null, entry and more-row taps open nothing.
     */
    private BaseActivity activity;
    /**
     * Rebuilt on every bindCard call; null until the first bind.
     */
    private MineOrderInfoAdapter adapter;

    public MineOrderCardView(@NonNull Context context) {
        super(context);
    }

    public MineOrderCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineOrderCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineOrderCardBinding createBinding() {
        return ViewMineOrderCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();

    }

    /**
     * Pushes seven badge counts into the adapter, each under a fixed key that matches its getter's
     * name. A null response sets all seven to 0, which clears the badges. Call this after
     * bindCard, or the adapter is null and the counts are dropped.
     */
    public void refreshOrderCounts(MyOrderInfoResp info) {
        if (adapter != null) {
            adapter.updateBadgeCount("daifukuan", info == null ? 0 : info.getDaifukuanCount());
            adapter.updateBadgeCount("daixiaofei", info == null ? 0 : info.getDaixiaofeiCount());
            adapter.updateBadgeCount("daifahuo", info == null ? 0 : info.getDaifahuoCount());
            adapter.updateBadgeCount("daishouhuo", info == null ? 0 : info.getDaishouhuoCount());
            adapter.updateBadgeCount("daipingjia", info == null ? 0 : info.getDaipingjiaCount());
            adapter.updateBadgeCount("daifenxiang", info == null ? 0 : info.getDaifenxiangCount());
            adapter.updateBadgeCount("tuikuanshouhou", info == null ? 0 : info.getTuikuanshouhouCount());
        }
    }

    public void bindCard(MineOrderCardResp info) {
        // Calls made before the binding exists are dropped.
        if (getBinding() == null) {
            return;
        }

        if (info == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        // 审核模式下，不显示我的订单
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Review mode hides the card even when the data is valid; a null config counts as not in
        // review.
        if (appConfig != null && appConfig.isTurnOnAppReview()) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        getBinding().getRoot().setVisibility(View.VISIBLE);
        // Response margins are dp values converted to pixels. The cast assumes the parent supplies
        // MarginLayoutParams, otherwise it throws ClassCastException.
        ViewGroup.MarginLayoutParams lpRoot = (ViewGroup.MarginLayoutParams) getBinding().getRoot().getLayoutParams();
        lpRoot.topMargin = DensityUtil.dp2px(context, info.getLayoutMarginTop());
        lpRoot.leftMargin = DensityUtil.dp2px(context, info.getLayoutHorizontalMargin());
        lpRoot.rightMargin = DensityUtil.dp2px(context, info.getLayoutHorizontalMargin());

        // 设置订单的卡片样式
        GradientDrawable gdCardBg = DrawableUtil.createRoundRectDrawable(context, "#ffffff", 0, "", info.getLayoutCornerRadius());
        getBinding().layoutCard.setBackground(gdCardBg);

        // 订单标题
        boolean isShowOrderTitle = info.isShowOrderTitle();
        getBinding().tvOrderTitle.setText(info.getOrderTitle());
        String orderTitleColor = info.getOrderTitleColor();
        // An empty color keeps the current text color. A non-empty value must be a format
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        if (!TextUtils.isEmpty(orderTitleColor)) {
            getBinding().tvOrderTitle.setTextColor(Color.parseColor(orderTitleColor));
        }
        getBinding().layoutOrderTitle.setVisibility(isShowOrderTitle ? View.VISIBLE : View.GONE);
        ViewGroup.MarginLayoutParams lpRv = (ViewGroup.MarginLayoutParams) getBinding().rvOrder.getLayoutParams();
        // With the title hidden, the grid gets a 22dp top margin to keep space above its first
        // row; with the title shown, the margin is 0.
        lpRv.topMargin = isShowOrderTitle ? 0 : DensityUtil.dp2px(context, 22);
        getBinding().rvOrder.setLayoutParams(lpRv);


        // 查看更多
        int moreShowType = info.getMoreShowType();
        // moreShowType == 0 时显示全部订单的查看更多
        if (moreShowType == 0) {
            getBinding().layoutMore.setVisibility(View.VISIBLE);
            getBinding().tvMore.setText(info.getMoreText());
            String moreTextColor = info.getMoreTextColor();
            if (!TextUtils.isEmpty(moreTextColor)) {
                getBinding().tvMore.setTextColor(Color.parseColor(moreTextColor));
                // The arrow tint follows the more-text color; with no color, the tint argument is
                // null.
                getBinding().ivMoreArrow.setImageDrawable(
                        DrawableUtil.getTintedDrawable(context, DrawableRes2.ic_arrow_more, moreTextColor));
            } else {
                getBinding().ivMoreArrow.setImageDrawable(
                        DrawableUtil.getTintedDrawable(context, DrawableRes2.ic_arrow_more, null));
            }
            getBinding().ivMoreArrow.setVisibility(info.isShowMoreArrow() ? View.VISIBLE : View.GONE);
        } else {
            getBinding().layoutMore.setVisibility(View.GONE);
        }

        // The listener is set even when the row is hidden. It captures this info object, so each
        // bind replaces it with the newest response.
        getBinding().layoutMore.setOnClickListener(v -> onMoreClick(info, v));

        // 进入详情的订单列表
        List<MineOrderCardResp.OrderItemInfo> sourceList = info.getShowOrderItemInfoWithAllList();


        // 订单类型
        // 设置最多几列，按钮超过就会换行
        int spanCount = sourceList == null ? 0 : sourceList.size();
        // Columns are the item count but never fewer than 3, so every entry fits on one row. For
        // example, 2 items give 3 columns with one empty slot, 5 items give 5 columns, and a null
        // list gives 3.
        getBinding().rvOrder.setLayoutManager(new GridLayoutManager(context, Math.max(3, spanCount)));

        // The adapter receives the whole response as well as the list, and a new one is built on
        // every bind.
        adapter = new MineOrderInfoAdapter(context, info);
        getBinding().rvOrder.setAdapter(adapter);
        adapter.setOnClickItemListener(this::openItemDetail);
        adapter.refresh(sourceList);

    }

    private void onMoreClick(MineOrderCardResp info, View v) {
        if (getBinding() == null) {
            return;
        }
        // A fast-click check keyed on the more row suppresses rapid repeat taps.
        if (CommonUtil.isFastClick(getBinding().layoutMore)) {
            return;
        }

        // Nothing opens without an owning activity, or when the response has an empty link.
        if (activity != null && !TextUtils.isEmpty(info.getMoreLink())) {
            activity.openDetailPage(info.getMoreLink());
        }
    }


    /**
     * The adapter's type and position arguments are not used; only the detail string is passed on.
     */
    private void openItemDetail(int type, int position, String detail) {
        if (activity != null) {
            activity.openDetailPage(detail);
        }
    }

    @Override
    public void initConfigBeforeView() {
        // 文本
        // 站点配置回调
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        // Applies the stored site texts; before bindCard the adapter is null and this has no
        // effect.
        refreshText(config);
    }

    /**
     * 修改多语言时，回调这个方法修改界面的语言相关的文案
     */
    public void refreshText(TextSiteConfigResp config) {
        if (adapter != null) {
            adapter.applySiteConfig(config);
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
