/*
 * Renders the style-3 member data card. bindCard reads the card's style-3 settings and applies
 * margins, background, the title row and the "more" link. It then fills a single top number with
 * its button and shows the remaining entries in a horizontal list. After that it asks the API
 * client for live values: one request for the top entry's id and one for the list's ids, whose
 * replies update the top text and the current adapter. Links open through HomeLinkRouter with the
 * owning fragment, and list items open through the fragment's openLoadPage, so both setters should
 * be called before bindCard.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineDataGroupCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineNumValueResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineMemberDataCardStyle3Binding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineMemberDataStyle3Adapter;

import api2.MineApiClient;

import java.util.Collections;
import java.util.List;

import app.helper.HomeLinkRouter;

import util.DensityUtil;
import util.DrawableUtil;

import callback.ResultCallback;

/**
 * 商家会员中心数据卡片样式3视图
 */
public class BusinessMineMemberDataCardStyle3View extends BaseBindingView<ViewBusinessMineMemberDataCardStyle3Binding> {

    public BusinessMineMemberDataCardStyle3View(@NonNull Context context) {
        super(context);
    }

    public BusinessMineMemberDataCardStyle3View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineMemberDataCardStyle3View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Source of live values; while null, loadNumValues returns at once and the card keeps the
     * numbers that came with the card response.
     */
    private MineApiClient clientFactory;

    /**
     * Owning fragment used for every link opened from this card.
     */
    private BaseFragment fragment;

    /**
     * Adapter of the horizontal list, replaced on each bindCard that has list entries;
     * fillNumValues writes fetched values into whichever adapter is current when a reply arrives.
     */
    private BusinessMineMemberDataStyle3Adapter adapter;

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewBusinessMineMemberDataCardStyle3Binding createBinding() {
        // The inflated layout is attached to this view (attachToParent true), so the binding's
        // root sits inside it.
        return ViewBusinessMineMemberDataCardStyle3Binding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Hides the whole view when the card or its style-3 settings are missing. An empty other-data
     * list only hides the list; the top number is still fetched.
     */
    public void bindCard(BusinessMineDataGroupCardResp cardResp) {
        // Without a binding nothing can be shown, so the call is dropped.
        if (getBinding() == null) return;

        if (cardResp == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        BusinessMineDataGroupCardResp.NumSetStyle3 numSet = cardResp.getNumSetStyle3();
        if (numSet == null) {  // 未配置，不显示
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        BusinessMineDataGroupCardResp.NumSetCardStyle cardStyle = numSet.getStyle();
        // Margins are set on the inner card layout, so the cast needs its parent to give margin
        // layout params.
        ViewGroup.MarginLayoutParams cardRootParams = (ViewGroup.MarginLayoutParams) getBinding().layoutCard.getLayoutParams();
        // 重新设置边距
        cardRootParams.topMargin = DensityUtil.dpToPx(context, cardStyle == null ? 0 : cardStyle.getMarginTop());
        // Margins arrive in dp and are converted to pixels; with no style each margin and radius
        // falls back to 0, and left and right share the horizontal margin.
        cardRootParams.leftMargin = DensityUtil.dpToPx(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());
        cardRootParams.rightMargin = DensityUtil.dpToPx(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());
        // 重新设置样式
        float topRadius = cardStyle == null ? 0 : cardStyle.getTopRadius();
        float bottomRadius = cardStyle == null ? 0 : cardStyle.getBottomRadius();
        String bgColorStr = cardStyle == null ? "" : cardStyle.getBgColor();
        String borderColorStr = cardStyle == null ? "" : cardStyle.getBorderColor();
        // Empty color strings fall back to transparent, but a non-empty string must be a format
        // Color.parseColor accepts or it throws IllegalArgumentException and the rest of the bind
        // is skipped. The top radius goes to both top corners and the bottom radius to both bottom
        // corners.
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
        // Only the row's visibility follows showTitle; text and color are set either way.
        getBinding().layoutTitle.setVisibility(showTitle ? VISIBLE : GONE);
        getBinding().tvMore.setText(cardResp.getMoreText());  // "更多"文字
        String moreTextColorStr = cardResp.getMoreTextColor();
        if (!TextUtils.isEmpty(moreTextColorStr))  // 设置"更多"文字颜色
            getBinding().tvMore.setTextColor(Color.parseColor(moreTextColorStr));
        DrawableUtil.tintImage(getBinding().ivMoreArrow, moreTextColorStr);  // "更多"箭头
        // The arrow and the whole "more" area are toggled separately, so hiding layoutMore hides
        // the arrow too, whatever isShowMoreArr says.
        getBinding().ivMoreArrow.setVisibility(cardResp.isShowMoreArr() ? VISIBLE : GONE);
        getBinding().layoutMore.setVisibility(cardResp.isShowMore() ? VISIBLE : GONE);  // "更多"
        getBinding().layoutMore.setOnClickListener(v -> onMoreClick(cardResp, v));
        // 顶部的单个数据
        BusinessMineDataGroupCardResp.DataStyle3Info firstData = numSet.getFirstNumShow();
        if (firstData == null) {  // 顶部单数据未配置，不显示
            getBinding().layoutFirstData.setVisibility(GONE);
        } else {
            getBinding().layoutFirstData.setVisibility(VISIBLE);
            // isTextCustomized picks the configured display text over the entry's own text.
            getBinding().tvFirstText.setText(numSet.isTextCustomized() ? firstData.getShowText() : firstData.getText());
            String firstTextColorStr = numSet.getFirstTextColor();
            if (!TextUtils.isEmpty(firstTextColorStr))
                getBinding().tvFirstText.setTextColor(Color.parseColor(firstTextColorStr));
            // The number from the card response shows until loadNumValues replaces it.
            getBinding().tvFirstNum.setText(firstData.getNum());
            String firstNumColorStr = numSet.getFirstNumColor();
            if (!TextUtils.isEmpty(firstNumColorStr))
                getBinding().tvFirstNum.setTextColor(Color.parseColor(firstNumColorStr));
            getBinding().layoutFirstNum.setOnClickListener(v -> onNumClick(firstData, v));  // 顶部数值点击事件
            getBinding().tvFirstBtn.setText(numSet.getFirstBtnText());  // 顶部按钮文字
            String firstBtnColorStr = numSet.getFirstBtnColor();
            // Button color and outline change only when a color is configured; otherwise the
            // layout's own look stays.
            if (!TextUtils.isEmpty(firstBtnColorStr)) {  // 设置顶部按钮样式
                getBinding().tvFirstBtn.setTextColor(Color.parseColor(firstBtnColorStr));
                getBinding().tvFirstBtn.setBackground(DrawableUtil.createStrokeDrawable(context, "", 1.0f, numSet.getFirstBtnColor(), 4));
            }
            getBinding().tvFirstBtn.setOnClickListener(v -> onFirstBtnClick(numSet, v));
        }
        // 刷新其他数据
        List<BusinessMineDataGroupCardResp.DataStyle3Info> otherData = numSet.getNumShowList();
        // A null list counts as empty; the size is also handed to the adapter.
        int otherSize = otherData == null ? 0 : otherData.size();
        if (otherSize == 0) {  // 无其他数据
            getBinding().rvData.setVisibility(GONE);
        } else {
            getBinding().rvData.setVisibility(VISIBLE);
            // A new layout manager and adapter are installed on every bind, so earlier list state
            // is dropped.
            getBinding().rvData.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new BusinessMineMemberDataStyle3Adapter(context, cardResp, true, otherSize);
            getBinding().rvData.setAdapter(adapter);
            adapter.setOnClickItemListener(this::onItemClick);
            adapter.setOverflowListener(this::onAdapterRefresh);
            if (adapter != null) adapter.refresh(otherData);
        }
        // 获取顶部和其他的数值
        loadNumValues(firstData == null ? "" : firstData.getId(), numSet);
    }

    /**
     * 更多
     */
    private void onMoreClick(BusinessMineDataGroupCardResp resp, View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().layoutMore)) return;

        // Both the link info and the plain link go to the router together with the owning
        // fragment.
        HomeLinkRouter.openHomeLinkFromFragment(fragment, resp.getMoreLinkInfo(), resp.getMoreLink());
    }

    /**
     * 点击顶部的数值
     */
    private void onNumClick(BusinessMineDataGroupCardResp.DataStyle3Info dataInfo, View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().tvFirstBtn)) return;

        // The top number has only a plain link, so null is passed as link info.
        HomeLinkRouter.openHomeLinkFromFragment(fragment, null, dataInfo.getLink());
    }

    /**
     * 顶部的按钮点击
     */
    private void onFirstBtnClick(BusinessMineDataGroupCardResp.NumSetStyle3 numSet, View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().tvFirstBtn)) return;

        HomeLinkRouter.openHomeLinkFromFragment(fragment, numSet.getFirstBtnLinkInfo(), numSet.getFirstBtnLink());
    }

    /**
     * 其他数据点击事件
     */
    private void onItemClick(int section, int position, String link) {
        // List taps open their link only when a fragment has been set; section and position are
        // not used.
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
     * 填充顶部的数值
     */
    private void setFirstNumText(String text) {
        if (getBinding() == null) return;

        // Null or empty text shows "0", e.g. when the top entry has no id, the request fails or
        // the reply's first entry is null.
        getBinding().tvFirstNum.setText(TextUtils.isEmpty(text) ? "0" : text);
    }

    /**
     * 填充数值
     */
    private void fillNumValues(List<BusinessMineNumValueResp> valueList) {
        // A missing or empty list leaves the list values as they were; null entries are skipped
        // and each id/value pair goes to the current adapter.
        if (valueList == null || valueList.isEmpty()) return;

        for (BusinessMineNumValueResp value : valueList) {
            if (value == null) continue;
            if (adapter != null) adapter.updateNum(value.getId(), value.getValue());
        }
    }

    /**
     * 加载数值
     */
    private void loadNumValues(String firstId, BusinessMineDataGroupCardResp.NumSetStyle3 numSet) {
        // The two requests below run independently and write to different views (top text and
        // adapter), so their replies may arrive in either order.
        if (clientFactory == null) return;
        // 加载顶部字段对应数值
        if (TextUtils.isEmpty(firstId)) {
            setFirstNumText(null);
        } else {
            // The top value is requested alone as a one-element id list, and only the first reply
            // entry is used.
            clientFactory.getNumValues(Collections.singletonList(firstId), new ResultCallback<List<BusinessMineNumValueResp>, ApiError>() {
                @Override
                public void onSuccess(List<BusinessMineNumValueResp> valueList) {
                    // The binding may be gone by the time the reply arrives.
                    if (getBinding() == null) return;

                    // An empty reply leaves the top text unchanged, unlike a failure, which shows
                    // "0".
                    if (valueList == null || valueList.isEmpty()) return;

                    BusinessMineNumValueResp value = valueList.get(0);
                    setFirstNumText(value == null ? "" : value.getValue());
                }

                @Override
                public void onFail(ApiError apiError) {
                    setFirstNumText(null);
                }
            });
        }
        // 加载其他字段对应数值
        if (numSet == null || numSet.getNumShowIdList() == null || numSet.getNumShowIdList().isEmpty()) {
            // With no ids there is nothing to fetch; fillNumValues(null) returns at once, so the
            // list keeps its bound values.
            fillNumValues(null);
        } else {
            // The ids come from getNumShowIdList, not from the entries shown in the list.
            clientFactory.getNumValues(numSet.getNumShowIdList(), new ResultCallback<List<BusinessMineNumValueResp>, ApiError>() {
                @Override
                public void onSuccess(List<BusinessMineNumValueResp> valueList) {
                    fillNumValues(valueList);
                }

                @Override
                public void onFail(ApiError apiError) {
                    // On failure the list keeps the numbers it was bound with.
                    fillNumValues(null);
                }
            });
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
