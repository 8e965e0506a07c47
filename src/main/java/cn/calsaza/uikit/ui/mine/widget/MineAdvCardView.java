/*
 * Renders a configurable advertisement card. bindData reads a MineAdvCardResp and sizes the card,
 * then shows either a single-column marquee or a multi-column grid of ads. Grid item clicks are
 * routed through HomeLinkRouter from the fragment given to setPossessFragment, and that same
 * fragment is also handed to the marquee. startAutoScroll and stopAutoScroll only drive the
 * marquee, so they only matter in single-column mode.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.nativeui.server.resp.MineAdvCardResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewMineAdvCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineAdvAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.helper.HomeLinkRouter;
import app.res2.ColorRes2;
import util.DensityUtil;
import app.util.PaintFactory;

/**
 * 会员中心广告位
 */
public class MineAdvCardView extends BaseBindingView<ViewMineAdvCardBinding> {

    private MineAdvAdapter adapter;

    /**
     * Fragment that onAdvClick passes to HomeLinkRouter; it is set by setPossessFragment and is
     * null until then.
     */
    private BaseFragment possessFragment;

    /**
     * Decoration added by the last multi-column bind. It is kept so the next bind can remove it
     * before adding a fresh one, instead of stacking dividers.
     */
    private VerticalDividerItemDecoration dividerDecoration;

    public MineAdvCardView(@NonNull Context context) {
        super(context);
    }

    public MineAdvCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineAdvCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineAdvCardBinding createBinding() {
        return ViewMineAdvCardBinding.inflate(LayoutInflater.from(context),this,true);
    }

    @Override
    public void initConfigBeforeView() {

    }

    public void bindData(MineAdvCardResp data){
        // Without a binding nothing changes; a null response hides the whole card.
        if(getBinding() == null)
            return;
        if(data == null){
            getBinding().getRoot().setVisibility(GONE);
            return;
        }

        // Top margin and height are written into the existing layout params of cvAdv, converted
        // from dp to pixels for the current density.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().cvAdv.getLayoutParams();
        params.topMargin = DensityUtil.dp2px(context,data.getLayoutMarginTop());
        params.height = DensityUtil.dp2px(context,data.getAdvHeight());

        int column = data.getColumn();
        // A column count below one is treated as no ad layout and hides the card.
        if(column < 1){
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        //设置广告列数
        getBinding().rvAdv.setLayoutManager(new GridLayoutManager(context, column));
        // One column switches to the marquee and hides the grid. The marquee gets the configured
        // corner radius and the same horizontal margin on both sides, and an empty ad list is
        // passed to it as null.
        if(column == 1){

            getBinding().rvAdv.setVisibility(GONE);
            getBinding().marqueeView.setVisibility(VISIBLE);
            getBinding().marqueeView.configure(DensityUtil.dp2px(context,4), DensityUtil.dp2px(context,data.getLayoutCornerRadius()),
                    DensityUtil.dp2px(context,data.getLayoutHorizontalMargin()),
                    DensityUtil.dp2px(context,data.getLayoutHorizontalMargin()),
                    1,true);
            List<MineAdvCardResp.AdvResp> advList = data.getAdvList();
            if(advList != null && !advList.isEmpty()){
                getBinding().marqueeView.setData(advList);
            }else{
                getBinding().marqueeView.setData(null);
            }
        }else{

            getBinding().marqueeView.setVisibility(GONE);
            getBinding().rvAdv.setVisibility(VISIBLE);

            // In grid mode the horizontal margin goes onto the card's own layout params rather
            // than into the marquee.
            params.leftMargin = DensityUtil.dp2px(context,data.getLayoutHorizontalMargin());
            params.rightMargin = DensityUtil.dp2px(context,data.getLayoutHorizontalMargin());

            //添加分割线
            VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                    .paint(PaintFactory.create(context, ColorRes2.divider, 9))
                    .showLastDivider(true)
                    .build();
            // Removing the previous decoration first keeps exactly one divider decoration on the
            // list across repeated binds.
            if(dividerDecoration != null){
                getBinding().rvAdv.removeItemDecoration(dividerDecoration);
            }
            dividerDecoration = decoration;
            getBinding().rvAdv.addItemDecoration(decoration);
        }

        // A new adapter carrying the corner radius is built on every bind. It is filled with the
        // ad list even in marquee mode, where the grid is hidden.
        adapter = new MineAdvAdapter(context,data.getLayoutCornerRadius());
        getBinding().rvAdv.setAdapter(adapter);

        adapter.setOnClickItemListener((resourceId, position, item) -> {
            onAdvClick(resourceId,position,item);
        });
        adapter.refresh(data.getAdvList());
    }


    public void startAutoScroll(){
        if(getBinding() != null){
            getBinding().marqueeView.startScroll();
        }
    }

    public void stopAutoScroll(){
        if(getBinding() != null){
            getBinding().marqueeView.stopScroll();
        }
    }

    private void onAdvClick(int resourceId,int position, MineAdvCardResp.AdvResp item){
        // Opens the item's link info and link via HomeLinkRouter, starting from possessFragment.
        HomeLinkRouter.openHomeLinkFromFragment(possessFragment,item.getLinkInfo(),item.getLink());
    }

    public void setPossessFragment(BaseFragment fragment) {
        possessFragment = fragment;
        // The marquee only receives the fragment if the binding already exists when this is
        // called.
        if(getBinding() != null){
            getBinding().marqueeView.setPossessFragment(fragment);
        }
    }
}
