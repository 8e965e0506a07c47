/*
 * Renders one member-data card from a BusinessMineDataGroupCardResp and its NumSetStyle1 block.
 * bindData sets the card's margins, rounded background, title row and optional "more" link, then
 * fills a horizontal RecyclerView with the entries of getNumShowList. After the adapter is filled,
 * loadNumValues asks MineApiClient for the values of getNumShowIdList, and applyNumValues passes
 * each returned id and value to the adapter. The host calls setPossessFragment and
 * setMineClientFactory before bindData: without the client no values are fetched, and without the
 * fragment item taps do nothing.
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
import cn.calsaza.uikit.databinding.ViewBusinessMineMemberDataCardStyle1Binding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineMemberDataStyle1Adapter;

import api2.MineApiClient;

import java.util.List;

import app.helper.HomeLinkRouter;

import util.DensityUtil;
import util.DrawableUtil;

import callback.ResultCallback;

//会员数据卡片样式1
public class BusinessMineMemberDataCardStyle1View extends BaseBindingView<ViewBusinessMineMemberDataCardStyle1Binding> {
    public BusinessMineMemberDataCardStyle1View(@NonNull Context context) {
        super(context);
    }

    public BusinessMineMemberDataCardStyle1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineMemberDataCardStyle1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }
    /**
     * Host fragment, used as the origin for the more link and for item page opens; null until
     * setPossessFragment is called.
     */
    private BaseFragment possessFragment;
    /**
     * When null, loadNumValues returns at once and items keep whatever the adapter shows without
     * fetched values.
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
    protected ViewBusinessMineMemberDataCardStyle1Binding createBinding() {
        // Inflates with attachToRoot true, so getRoot() is the inflated child inside this view,
        // and the margin cast in bindData depends on the layout params this view gives that child.
        return ViewBusinessMineMemberDataCardStyle1Binding.inflate(
                LayoutInflater.from(context),
                this,
                true);
    }

    /**
     * Replaced on every bind that has items; value callbacks write to whichever adapter is stored
     * when they return, so a late response from an earlier bind lands in the newest adapter.
     */
    private BusinessMineMemberDataStyle1Adapter adapter;

    public void bindData(BusinessMineDataGroupCardResp t) {
        if (getBinding() == null) return;
        // A missing response or style-1 block sets the card to GONE instead of leaving old
        // content; a later bind with data sets it VISIBLE again.
        if (t == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        BusinessMineDataGroupCardResp.NumSetStyle1 data = t.getNumSetStyle1();
        if (data == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);
        BusinessMineDataGroupCardResp.NumSetCardStyle style = data.getStyle();
        // The cast only succeeds when the root's layout params are MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().getRoot().getLayoutParams();
        // A null style gives zero for every margin, radius and border size, so the card has no
        // margins and square corners.
        params.topMargin = DensityUtil.dip2px(context, style == null ? 0 : style.getMarginTop());
        params.leftMargin = DensityUtil.dip2px(context, style == null ? 0 : style.getHorizontalMargin());
        params.rightMargin = DensityUtil.dip2px(context, style == null ? 0 : style.getHorizontalMargin());
        float topRadius = (style == null ? 0 : style.getTopRadius());
        float bottomRadius = (style == null ? 0 : style.getBottomRadius());
        String bgColor = style == null ? "" : style.getBgColor();
        String borderColor = style == null ? "" : style.getBorderColor();
        // Both top corners use topRadius and both bottom corners use bottomRadius; an empty color
        // becomes 0, while a non-empty string Color.parseColor cannot read throws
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
        // The color is overridden only when one is given, so an empty value keeps the layout's
        // color.
        if (!TextUtils.isEmpty(titleColor))
        getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
        getBinding().layoutTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            getBinding().tvMore.setText(t.getMoreText());
        String moreTextColor = t.getMoreTextColor();
        if (!TextUtils.isEmpty(moreTextColor))
        getBinding().tvMore.setTextColor(Color.parseColor(moreTextColor));
        // The tint receives the raw string even when it is empty.
        DrawableUtil.setTint(getBinding().ivMoreArrow, moreTextColor);
        getBinding().ivMoreArrow.setVisibility(t.isShowMoreArr() ? View.VISIBLE : View.GONE);
        getBinding().layoutMore.setVisibility(t.isShowMore() ? View.VISIBLE : View.GONE);
        // The listener captures this bind's response, so a tap opens the link from the most recent
        // bind.
        getBinding().layoutMore.setOnClickListener(v -> onMoreClicked(t, v));
        List<BusinessMineDataGroupCardResp.DataStyle1Info> numShowList = data.getNumShowList();
        int viewNum = numShowList == null ? 0 : numShowList.size();
        // With no items the list is hidden and the method returns before any adapter is made or
        // values are loaded, so the previous adapter stays in the field.
        if (viewNum == 0) {
            getBinding().rvData.setVisibility(View.GONE);
            return;
        }
        getBinding().rvData.setVisibility(View.VISIBLE);
        // A new horizontal layout manager and adapter are set on each bind; the adapter gets the
        // whole response and the item count.
        getBinding().rvData.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BusinessMineMemberDataStyle1Adapter(context, t, true, viewNum);
        getBinding().rvData.setAdapter(adapter);
        adapter.setOnClickItemListener((type, position, id) -> onItemClick(type, position, id));
        adapter.setOnActionListener(() -> onAdapterAction());
        if (adapter != null)
            adapter.refresh(numShowList);
        // Runs after refresh, so returned values go to the adapter just filled with numShowList.
        loadNumValues(data);
    }
    private void onMoreClicked(BusinessMineDataGroupCardResp t, View v) {
        if (getBinding() == null) return;
        // Returns early when CommonUtil.isFastClick reports true for the more layout.
        if (CommonUtil.isFastClick(getBinding().layoutMore)) return;
        HomeLinkRouter.openHomeLinkFromFragment(possessFragment, t.getMoreLinkInfo(), t.getMoreLink());
    }
    /**
     * Only the id is used; type and position are ignored.
     */
    private void onItemClick(int type, int position, String id) {
        if (possessFragment != null) possessFragment.openLoadPage(id);
    }
    private void onAdapterAction() {
        if (getBinding() == null) return;
    }
    /**
     * A null or empty id list skips the request and calls applyNumValues(null), which returns at
     * once.
     */
    private void loadNumValues(BusinessMineDataGroupCardResp.NumSetStyle1 data) {
        if (mineClientFactory == null) return;
        if (data != null && (data.getNumShowIdList() != null && !data.getNumShowIdList().isEmpty()))
            mineClientFactory.getNumValues(data.getNumShowIdList(), new ResultCallback<List<BusinessMineNumValueResp>, ApiError>() {
                @Override
                public void onFail(ApiError apiError) {
                    // Calling itself with null takes the else branch, so a failed request leaves
                    // the shown values unchanged.
                    loadNumValues(null);
                }

                @Override
                public void onSuccess(List<BusinessMineNumValueResp> data) {
                    applyNumValues(data);
                }
            });
        else applyNumValues(null);
    }
    /**
     * Each non-null entry is passed to adapter.updateNumValue by id; null entries are skipped and
     * a null or empty list changes nothing.
     */
    private void applyNumValues(List<BusinessMineNumValueResp> data) {
        if (data == null || data.isEmpty()) return;
        for (BusinessMineNumValueResp item : data) {
            if (item == null) continue;
            if (adapter != null) adapter.updateNumValue(item.getId(), item.getValue());
        }
    }
}
