/*
 * Shows the ad section of a profile page from a BusinessMineAdvCardResp: one column becomes an
 * auto-scrolling banner, more columns a RecyclerView grid with vertical dividers. bindAdvCards
 * hides the section for an empty list or a column count below 1, and otherwise applies margins and
 * height from the response. It records the single-column choice in singleColumn and installs a
 * fresh MineAdvAdapter. That flag gates startAutoPlay and stopAutoPlay. Item clicks reach
 * HomeLinkRouter only after setPossessFragment has supplied a fragment.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.nativeui.server.resp.BusinessMineAdvCardResp;
import cn.calsaza.nativeui.server.resp.MineAdvCardResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineAdvCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineAdvAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.res2.ColorRes2;

import app.helper.HomeLinkRouter;

import util.DensityUtil;
import app.util.PaintFactory;

/**
 * 个人中心-banner卡片
 */
public class BusinessMineAdvCardView extends BaseBindingView<ViewBusinessMineAdvCardBinding> {

    /**
     * Replaced by a new adapter on every bindAdvCards call.
     */
    private MineAdvAdapter advAdapter;
    private BaseFragment possessFragment;

    /**
     * True only when the last bind chose the banner; the auto-play methods return at once while it
     * is false.
     */
    private boolean singleColumn = false;

    public BusinessMineAdvCardView(@NonNull Context context) {
        super(context);
    }

    public BusinessMineAdvCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineAdvCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewBusinessMineAdvCardBinding createBinding() {
        return ViewBusinessMineAdvCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {

    }

    public void bindAdvCards(BusinessMineAdvCardResp advCardResp) {
        // Nothing is bound until the view binding exists.
        if(this.getBinding() == null){
            return;
        }
        // A missing or empty list hides only layoutAdv; the root keeps whatever visibility an
        // earlier bind gave it.
        if (advCardResp == null || advCardResp.getAdvList() == null || advCardResp.getAdvList().isEmpty()) {
            //当列表为空则不显示布局
            getBinding().layoutAdv.setVisibility(View.GONE);
            return;
        }
        getBinding().layoutAdv.setVisibility(View.VISIBLE);

        // 设置margin和高度到布局上
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutAdv.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dp2px(context, advCardResp.getLayoutMarginTop());
        layoutParams.height = DensityUtil.dp2px(context, advCardResp.getAdvHeight());

        int column = advCardResp.getColumn();
        // A column count of 0 or less hides the whole root rather than layoutAdv, after the top
        // margin and height above were already written.
        if (column < 1) {
            //避免异常情况
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);
        // The grid layout manager is set in both modes, with a single span in banner mode.
        getBinding().rvAdv.setLayoutManager(new GridLayoutManager(context, column));
        if (column == 1) {
            //单列
            this.singleColumn = true;
            getBinding().rvAdv.setVisibility(View.GONE);
            //轮播banner
            getBinding().bannerView.setVisibility(View.VISIBLE);
            // Corner radius and both side margins come from the response, converted to pixels. In
            // banner mode the side margins go to the banner rather than to layoutAdv.
            getBinding().bannerView.configure(
                    DensityUtil.dp2px(context, 4),
                    DensityUtil.dp2px(context, advCardResp.getLayoutCornerRadius()),
                    DensityUtil.dp2px(context, advCardResp.getLayoutHorizontalMargin()),
                    DensityUtil.dp2px(context, advCardResp.getLayoutHorizontalMargin()),
                    1f, true);

            List<MineAdvCardResp.AdvResp> imageUrlList = advCardResp.getAdvList();
            if (imageUrlList != null && !imageUrlList.isEmpty()) {
                getBinding().bannerView.setData(imageUrlList);
                // Called after singleColumn is set to true, so its guard lets the banner start
                // scrolling.
                this.startAutoPlay();
            } else {
                getBinding().bannerView.setData(null);
            }
        } else {
            this.singleColumn = false;
            getBinding().bannerView.setVisibility(View.GONE);
            getBinding().rvAdv.setVisibility(View.VISIBLE);
            //自定义间距
            layoutParams.leftMargin = DensityUtil.dp2px(context, advCardResp.getLayoutHorizontalMargin());
            layoutParams.rightMargin = DensityUtil.dp2px(context, advCardResp.getLayoutHorizontalMargin());
            //添加分隔线
            for (int i = getBinding().rvAdv.getItemDecorationCount() - 1; i >= 0; i--) {
                if (getBinding().rvAdv.getItemDecorationAt(i) instanceof VerticalDividerItemDecoration) {
                    getBinding().rvAdv.removeItemDecorationAt(i);
                }
            }
            VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.fromColorRes(context, ColorRes2.item_divider, 3f * 3))
                    .showLastDivider(true)
                    .build();
            getBinding().rvAdv.addItemDecoration(itemDecoration);
        }
        // Built and attached in both modes, so the grid adapter receives the list even while rvAdv
        // is hidden behind the banner.
        advAdapter = new MineAdvAdapter(context, advCardResp.getLayoutCornerRadius());
        getBinding().rvAdv.setAdapter(this.advAdapter);
        advAdapter.setOnClickItemListener((position, itemType, item) -> this.onAdvClicked(position, itemType, item));
        advAdapter.refresh(advCardResp.getAdvList());
    }

    private void onAdvClicked(int position, int itemType, MineAdvCardResp.AdvResp item) {
        // Clicks are dropped until setPossessFragment has provided a fragment.
        if (this.possessFragment != null) {
            //点击事件跳转
            HomeLinkRouter.openHomeLinkFromFragment(possessFragment, item.getLinkInfo(), item.getLink());
        }
    }

    public void startAutoPlay() {
        // Only the banner scrolls, so in grid mode both play methods do nothing.
        if (!this.singleColumn) {
            return;
        }
        if (getBinding() != null) {
            getBinding().bannerView.startScroll();
        }
    }

    public void stopAutoPlay() {
        if (!this.singleColumn) {
            return;
        }
        if (getBinding() != null) {
            getBinding().bannerView.stopScroll();
        }
    }

    /**
     * Stores the fragment for item clicks and passes it on to the banner when the binding exists.
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;

        if (getBinding() != null) {
            getBinding().bannerView.setPossessFragment(possessFragment);
        }
    }
}
