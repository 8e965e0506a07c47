/*
 * Renders a vertical navigation-list card. initView hides the header and sets a vertical layout
 * manager. bindData applies margins and a white rounded background from
 * BusinessMineListNavCardResp, builds a new adapter for its nav list, and sends item clicks
 * through HomeLinkRouter with the fragment set by setPossessFragment.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.BusinessMineListNavCardResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewMineListNavCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineListNavAdapter;

import app.helper.HomeLinkRouter;

import util.DensityUtil;
import util.DrawableUtil;

public class BusinessMineListNavCardView extends BaseBindingView<ViewMineListNavCardBinding> {


    private BusinessMineListNavAdapter adapter;

    private BaseFragment fragment;

    public BusinessMineListNavCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BusinessMineListNavCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineListNavCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected ViewMineListNavCardBinding createBinding() {
        return ViewMineListNavCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        super.initView();
        // This card never shows the header, and the list always scrolls vertically without
        // reversing.
        getBinding().headerLayout.setVisibility(View.GONE);
        getBinding().navRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    public void bindData(BusinessMineListNavCardResp data) {
        if (getBinding() == null) {
            return;
        }
        // Null data hides the whole card. A later bind with data makes it visible again.
        if (data == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);
        // The existing margin params are changed in place, converted from dp, with the same value
        // on both sides.
        ViewGroup.MarginLayoutParams cardViewParams = (ViewGroup.MarginLayoutParams) getBinding().cardLayout.getLayoutParams();
        cardViewParams.topMargin = DensityUtil.dp2px(context, data.getMarginTop());
        cardViewParams.leftMargin = DensityUtil.dp2px(context, data.getHorizontalMargin());
        cardViewParams.rightMargin = DensityUtil.dp2px(context, data.getHorizontalMargin());

        // The background is white with one radius taken from the data for all corners.
        getBinding().cardLayout.setBackground(DrawableUtil.createRoundDrawableFromHex(context, "#ffffff", 0.0F, null, data.getBorderRadius()));
        // Each bind replaces the adapter and its click listener, so clicks go only to items from
        // the latest data.
        adapter = new BusinessMineListNavAdapter(context, data);
        getBinding().navRecycler.setAdapter(adapter);
        adapter.setOnClickItemListener((position, itemType, item) -> {
            onNavItemClick(position, itemType, item);
        });

        adapter.refresh(data.getListNavList());

    }

    private void onNavItemClick(int position, int itemType, BusinessMineListNavCardResp.NavInfo item) {
        // The fragment may still be null here if setPossessFragment has not been called. It is
        // passed to the router unchanged.
        HomeLinkRouter.openHomeLinkFromFragment(fragment, item.getLinkInfo(), item.getLink());

    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

}
