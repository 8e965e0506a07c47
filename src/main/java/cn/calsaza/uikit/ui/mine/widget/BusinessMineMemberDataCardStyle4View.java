/*
 * Renders the style-4 member data card. bindCard hides the view when the card or its style-4
 * settings are missing; otherwise it applies margins, background, title and the "more" link, then
 * shows entries in a three-column grid with dividers. Live values are requested only when the grid
 * has entries, using the settings' id list, and each returned id/value pair is handed to the
 * current adapter. "More" clicks go through HomeLinkRouter and item clicks through the fragment's
 * openLoadPage; the client and fragment come from the two setters and should be set before
 * bindCard.
 */
package cn.calsaza.uikit.ui.mine.widget;

import error.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineDataGroupCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineNumValueResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineMemberDataCardStyle4Binding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineMemberDataStyle4Adapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import api2.MineApiClient;

import java.util.List;

import app.res2.ColorRes2;

import app.helper.HomeLinkRouter;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.PaintFactory;

import callback.ResultCallback;

/**
 * 商家会员中心数据卡片样式4视图
 */
public class BusinessMineMemberDataCardStyle4View extends BaseBindingView<ViewBusinessMineMemberDataCardStyle4Binding> {

    public BusinessMineMemberDataCardStyle4View(@NonNull Context context) {
        super(context);
    }

    public BusinessMineMemberDataCardStyle4View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineMemberDataCardStyle4View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Source of live values; while null nothing is fetched and the grid keeps the numbers from the
     * card response.
     */
    private MineApiClient clientFactory;

    private BaseFragment fragment;

    /**
     * Grid adapter, replaced on each bind with entries; replies write into whichever adapter is
     * current.
     */
    private BusinessMineMemberDataStyle4Adapter adapter;

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewBusinessMineMemberDataCardStyle4Binding createBinding() {
        return ViewBusinessMineMemberDataCardStyle4Binding.inflate(LayoutInflater.from(context), this, true);
    }

    public void bindCard(BusinessMineDataGroupCardResp cardResp) {
        if (getBinding() == null) return;

        if (cardResp == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        BusinessMineDataGroupCardResp.NumSetStyle4 numSet = cardResp.getNumSetStyle4();
        if (numSet == null) {  // 未配置，不显示
            getBinding().getRoot().setVisibility(GONE);
            return;
        }

        getBinding().getRoot().setVisibility(VISIBLE);
        BusinessMineDataGroupCardResp.NumSetCardStyle cardStyle = numSet.getStyle();
        // Margins here go on the binding's root, so its parent must give margin layout params for
        // the cast to hold.
        ViewGroup.MarginLayoutParams cardRootParams = (ViewGroup.MarginLayoutParams) getBinding().getRoot().getLayoutParams();
        // 重新设置边距
        cardRootParams.topMargin = DensityUtil.dpToPx(context, cardStyle == null ? 0 : cardStyle.getMarginTop());
        // Values arrive in dp and are converted to pixels; without a style each margin falls back
        // to 0.
        cardRootParams.leftMargin = DensityUtil.dpToPx(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());
        cardRootParams.rightMargin = DensityUtil.dpToPx(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());
        // 重新设置样式
        float topRadius = cardStyle == null ? 0 : cardStyle.getTopRadius();
        float bottomRadius = cardStyle == null ? 0 : cardStyle.getBottomRadius();
        String bgColorStr = cardStyle == null ? "" : cardStyle.getBgColor();
        String borderColorStr = cardStyle == null ? "" : cardStyle.getBorderColor();
        // Empty color strings fall back to transparent, and a non-empty one must parse with
        // Color.parseColor or it throws and the bind stops. Top and bottom radii each cover both
        // corners on their side.
        getBinding().layoutCard.setBackground(DrawableUtil.createBorderedDrawable(context,
                TextUtils.isEmpty(bgColorStr) ? Color.TRANSPARENT : Color.parseColor(bgColorStr),
                cardStyle == null ? 0 : cardStyle.getBorderSize(),
                TextUtils.isEmpty(borderColorStr) ? Color.TRANSPARENT : Color.parseColor(borderColorStr),
                topRadius, topRadius, bottomRadius, bottomRadius));
        // 头部标题
        boolean showTitle = cardResp.isShowTitle();
        getBinding().tvTitle.setText(cardResp.getTitleText());  // 标题文字
        String titleTextColor = cardResp.getTitleColor();
        if (!TextUtils.isEmpty(titleTextColor))  // 设置标题文字颜色
            getBinding().tvTitle.setTextColor(Color.parseColor(titleTextColor));
        // Only visibility follows showTitle; text and color are set either way.
        getBinding().layoutTitle.setVisibility(showTitle ? VISIBLE : GONE);
        getBinding().tvMore.setText(cardResp.getMoreText());  // "更多"文字
        String moreTextColorStr = cardResp.getMoreTextColor();
        if (!TextUtils.isEmpty(moreTextColorStr))  // 设置"更多"文字颜色
            getBinding().tvMore.setTextColor(Color.parseColor(moreTextColorStr));
        DrawableUtil.tintImage(getBinding().ivMoreArrow, moreTextColorStr);  // "更多"箭头
        // Hiding layoutMore also hides the arrow, whatever isShowMoreArr says.
        getBinding().ivMoreArrow.setVisibility(cardResp.isShowMoreArr() ? VISIBLE : GONE);
        getBinding().layoutMore.setVisibility(cardResp.isShowMore() ? VISIBLE : GONE);  // "更多"
        getBinding().layoutMore.setOnClickListener(v -> onMoreClick(cardResp, v));
        // 其他数据
        List<BusinessMineDataGroupCardResp.DataStyle4Info> otherData = numSet.getNumShowList();
        // A null list counts as empty, and then no values are requested at all.
        int otherSize = otherData == null ? 0 : otherData.size();
        if (otherSize == 0) {  // 无其他数据
            getBinding().rvData.setVisibility(GONE);
        } else {
            getBinding().rvData.setVisibility(VISIBLE);
            // Three columns; a new layout manager and adapter replace earlier ones on each bind.
            getBinding().rvData.setLayoutManager(new GridLayoutManager(context, 3));
            // The divider is added only while the list has none, so rebinding does not stack
            // dividers.
            if (getBinding().rvData.getItemDecorationCount() == 0)
            getBinding().rvData.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 25))
                    .showLastDivider(true)
                    .build());
            adapter = new BusinessMineMemberDataStyle4Adapter(context, cardResp, false);
            getBinding().rvData.setAdapter(adapter);
            adapter.setOnClickItemListener(this::onItemClick);
            adapter.setOverflowListener(this::onAdapterRefresh);
            if (adapter != null) adapter.refresh(otherData);
            // Values are fetched only after the adapter holding the entries exists, so replies
            // have something to update.
            loadNumValues(numSet);  // 获取其他数值
        }
    }

    /**
     * 更多
     */
    private void onMoreClick(BusinessMineDataGroupCardResp resp, View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().layoutMore)) return;

        // Both link info and plain link go to the router with the owning fragment.
        HomeLinkRouter.openHomeLinkFromFragment(fragment, resp.getMoreLinkInfo(), resp.getMoreLink());
    }

    /**
     * 其他数据点击事件
     */
    private void onItemClick(int section, int position, String link) {
        // Item taps open their link only when a fragment is set; section and position are not
        // used.
        if (fragment != null)
            fragment.openLoadPage(link);
    }

    /**
     * 适配器刷新回调
     */
    private void onAdapterRefresh() {
        if (getBinding() == null) return;

    }

    /**
     * 加载数值
     */
    private void loadNumValues(BusinessMineDataGroupCardResp.NumSetStyle4 numSet) {
        if (clientFactory == null) return;

        // 加载其他字段对应数值
        if (numSet == null || numSet.getNumShowIdList() == null || numSet.getNumShowIdList().isEmpty()) {
            // No ids means nothing to fetch; fillNumValues(null) returns at once.
            fillNumValues(null);
        } else {
            clientFactory.getNumValues(numSet.getNumShowIdList(), new ResultCallback<List<BusinessMineNumValueResp>, ApiError>() {
                @Override
                public void onSuccess(List<BusinessMineNumValueResp> valueList) {
                    fillNumValues(valueList);
                }

                @Override
                public void onFail(ApiError apiError) {
                    // Calling itself with null takes the no-id branch and ends in
                    // fillNumValues(null), so after a failure the grid keeps its bound values.
                    loadNumValues(null);
                }
            });
        }
    }

    /**
     * 填充数值
     */
    private void fillNumValues(List<BusinessMineNumValueResp> valueList) {
        // A missing or empty list changes nothing; null entries are skipped and each id/value pair
        // goes to the current adapter.
        if (valueList == null || valueList.isEmpty()) return;

        for (BusinessMineNumValueResp value : valueList) {
            if (value == null) continue;
            if (adapter != null) adapter.updateNum(value.getId(), value.getValue());
        }
    }

    /**
     * Must be set before bindCard for live values to load.
     */
    public void setMineClientFactory(MineApiClient clientFactory) {
        this.clientFactory = clientFactory;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

}
