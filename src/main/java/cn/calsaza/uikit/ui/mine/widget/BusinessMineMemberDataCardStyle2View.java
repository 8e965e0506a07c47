/*
 * Renders one member-data card from a BusinessMineDataGroupCardResp and its NumSetStyle2 block,
 * the same way the style-1 card does: bindData styles the card, title row and "more" link, then
 * fills a horizontal RecyclerView from getNumShowList. Items here carry two numbers, so
 * loadNumValues sends two separate MineApiClient requests. One fetches the values of
 * getNumShowIdList and passes them to adapter.updateNum through applyUpperValues. The other
 * fetches the values of getNumLowerShowIdList and passes them to adapter.updateSecNum through
 * applyLowerValues. The host calls setPossessFragment and setMineClientFactory before bindData, or
 * routing and value loading are skipped.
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
import cn.calsaza.uikit.databinding.ViewBusinessMineMemberDataCardStyle2Binding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineMemberDataStyle2Adapter;

import api2.MineApiClient;

import java.util.List;

import app.helper.HomeLinkRouter;

import util.DensityUtil;
import util.DrawableUtil;

import callback.ResultCallback;

//会员数据卡片样式2
public class BusinessMineMemberDataCardStyle2View extends BaseBindingView<ViewBusinessMineMemberDataCardStyle2Binding> {
    public BusinessMineMemberDataCardStyle2View(@NonNull Context context) {
        super(context);
    }

    public BusinessMineMemberDataCardStyle2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineMemberDataCardStyle2View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }
    /**
     * Host fragment used for the more link and item page opens; null until set.
     */
    private BaseFragment possessFragment;
    /**
     * When null, loadNumValues returns before either request.
     */
    private MineApiClient mineClientFactory;

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    public void setMineClientFactory(MineApiClient mineClientFactory) {
        this.mineClientFactory = mineClientFactory;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewBusinessMineMemberDataCardStyle2Binding createBinding() {
        // Attaches the inflated layout as a child of this view; its layout params are cast to
        // MarginLayoutParams in bindData.
        return ViewBusinessMineMemberDataCardStyle2Binding.inflate(
                LayoutInflater.from(context),
                this,
                true);
    }

    /**
     * Replaced on each bind with items; both value callbacks write to whichever adapter is stored
     * when they return.
     */
    private BusinessMineMemberDataStyle2Adapter adapter;

    public void bindData(BusinessMineDataGroupCardResp t) {
        if (getBinding() == null) return;
        // A missing response or style-2 block hides the whole card; a later bind with data shows
        // it again.
        if (t == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        BusinessMineDataGroupCardResp.NumSetStyle2 data = t.getNumSetStyle2();
        if (data == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);
        BusinessMineDataGroupCardResp.NumSetCardStyle style = data.getStyle();
        // The cast only succeeds when the root's layout params are MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().getRoot().getLayoutParams();
        // A null style gives zero margins, radii and border size, so the card is flush and square.
        params.topMargin = DensityUtil.dip2px(context, style == null ? 0 : style.getMarginTop());
        params.leftMargin = DensityUtil.dip2px(context, style == null ? 0 : style.getHorizontalMargin());
        params.rightMargin = DensityUtil.dip2px(context, style == null ? 0 : style.getHorizontalMargin());
        float topRadius = (style == null ? 0 : style.getTopRadius());
        float bottomRadius = (style == null ? 0 : style.getBottomRadius());
        String bgColor = style == null ? "" : style.getBgColor();
        String borderColor = style == null ? "" : style.getBorderColor();
        // Top corners share topRadius and bottom corners share bottomRadius; an empty color
        // becomes 0, and a malformed non-empty one makes Color.parseColor throw
        // IllegalArgumentException.
        getBinding().layoutCard.setBackground(DrawableUtil.createShapeDrawable(
                context,
                TextUtils.isEmpty(bgColor) ? 0 : Color.parseColor(bgColor),
                style == null ? 0 : style.getBorderSize(),
                TextUtils.isEmpty(borderColor) ? 0 :Color.parseColor(borderColor),
                topRadius,
                topRadius,
                bottomRadius,
                bottomRadius
        ));
        boolean showTitle = t.isShowTitle();
        getBinding().tvTitle.setText(t.getTitleText());
        String titleColor = t.getTitleColor();
        // Colors are applied only when given, so empty values keep the layout's colors.
        if (!TextUtils.isEmpty(titleColor))
            getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
        getBinding().layoutTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        getBinding().tvMore.setText(t.getMoreText());
        String moreTextColor = t.getMoreTextColor();
        if (!TextUtils.isEmpty(moreTextColor))
            getBinding().tvMore.setTextColor(Color.parseColor(moreTextColor));
        // The arrow is tinted with the same string as the more text, even when it is empty.
        DrawableUtil.setTint(getBinding().ivMoreArrow, moreTextColor);
        getBinding().ivMoreArrow.setVisibility(t.isShowMoreArr() ? View.VISIBLE : View.GONE);
        getBinding().layoutMore.setVisibility(t.isShowMore() ? View.VISIBLE : View.GONE);
        // Captures this bind's response, so a tap follows the latest bind's link.
        getBinding().layoutMore.setOnClickListener(v -> onMoreClicked(t, v));
        List<BusinessMineDataGroupCardResp.DataStyle2Info> numShowList = data.getNumShowList();
        int viewNum = numShowList == null ? 0 : numShowList.size();
        // With no items the list is hidden and no adapter or value request is made; the earlier
        // adapter stays stored.
        if (viewNum == 0) {
            getBinding().rvData.setVisibility(View.GONE);
            return;
        }
        getBinding().rvData.setVisibility(View.VISIBLE);
        // Each bind builds a new horizontal layout manager and adapter, passing the full response
        // and the item count.
        getBinding().rvData.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BusinessMineMemberDataStyle2Adapter(context, t, true, viewNum);
        getBinding().rvData.setAdapter(adapter);
        adapter.setOnClickItemListener((type, position, id) -> onItemClick(type, position, id));
        adapter.setOverflowListener(() -> onAdapterAction());
        if (adapter != null)
            adapter.refresh(numShowList);
        // Called after refresh so that fetched values reach the adapter just filled.
        loadNumValues(data);
    }
    private void onMoreClicked(BusinessMineDataGroupCardResp t, View v) {
        if (getBinding() == null) return;
        // Returns early when CommonUtil.isFastClick reports true for the more layout.
        if (CommonUtil.isFastClick(getBinding().layoutMore)) return;
        HomeLinkRouter.openHomeLinkFromFragment(possessFragment, t.getMoreLinkInfo(), t.getMoreLink());
    }
    /**
     * Only the id reaches the fragment; type and position are not used.
     */
    private void onItemClick(int type, int position, String id) {
        if (possessFragment != null) possessFragment.openLoadPage(id);
    }
    private void onAdapterAction() {
        if (getBinding() == null) return;
    }
    /**
     * With ids present the upper request is sent; otherwise applyUpperValues(null) returns at
     * once.
     */
    private void loadNumValues(BusinessMineDataGroupCardResp.NumSetStyle2 data) {
        if (mineClientFactory == null) return;
        if (data != null && (data.getNumShowIdList() != null && !data.getNumShowIdList().isEmpty()))
            mineClientFactory.getNumValues(data.getNumShowIdList(), new ResultCallback<List<BusinessMineNumValueResp>, ApiError>() {
                @Override
                public void onFail(ApiError apiError) {
                    // Re-enters with null, so both branches take their else path; each else passes
                    // null to applyUpperValues, which changes nothing.
                    loadNumValues(null);
                }

                @Override
                public void onSuccess(List<BusinessMineNumValueResp> data) {
                    applyUpperValues(data);
                }
            });
        else applyUpperValues(null);

        // Sent right after the upper request and independently of it, so the two responses can
        // arrive in either order; each reaches the adapter through a different method.
        if (data != null && (data.getNumLowerShowIdList() != null && !data.getNumLowerShowIdList().isEmpty()))
            mineClientFactory.getNumValues(data.getNumLowerShowIdList(), new ResultCallback<List<BusinessMineNumValueResp>, ApiError>() {
                @Override
                public void onFail(ApiError apiError) {
                    // A failed lower request passes null, which applyLowerValues ignores.
                    applyLowerValues(null);
                }

                @Override
                public void onSuccess(List<BusinessMineNumValueResp> data) {
                    applyLowerValues(data);
                }
            });
        else applyUpperValues(null);
    }
    /**
     * Upper values: each non-null entry goes to adapter.updateNum by id; a null or empty list
     * changes nothing.
     */
    private void applyUpperValues(List<BusinessMineNumValueResp> data) {
        if (data == null || data.isEmpty()) return;
        for (BusinessMineNumValueResp item : data) {
            if (item == null) continue;
            if (adapter != null) adapter.updateNum(item.getId(), item.getValue());
        }
    }
    /**
     * Lower values: each non-null entry goes to adapter.updateSecNum by id, so an id shared by
     * both lists can receive both numbers.
     */
    private void applyLowerValues(List<BusinessMineNumValueResp> data) {
        if (data == null || data.isEmpty()) return;
        for (BusinessMineNumValueResp item : data) {
            if (item == null) continue;
            if (adapter != null) adapter.updateSecNum(item.getId(), item.getValue());
        }
    }
}
