/*
 * Renders a themed card from a BusinessMineEmphasisBtnGroupCardResp, with a title row, an optional
 * “more” link, and two button lists, normal and emphasised. Each bindCardData call rebuilds the
 * button area: it clears layoutBtnGroup, creates two new RecyclerViews with new adapters and
 * arranges them by styleType. Style 2 puts the emphasis list on the left and a two-column normal
 * list on the right. It fills the emphasis list only once the right side has a height, so the
 * spacing between its items can follow that height. Other styles stack a four-column normal grid
 * above a two-column emphasis grid. Every click goes to HomeLinkRouter with the fragment from
 * setPossessFragment, and the “more” link also has a fast-click guard.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineEmphasisBtnGroupCardResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineEmphasisBtnGroupCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineEmphasisBtnAdapter;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineEmphasisNormalBtnAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;

import app.helper.HomeLinkRouter;

import util.DensityUtil;
import app.util.PaintFactory;
import util.DrawableUtil;

/**
 * 主题化我的订单、钱包通用1
 */
public class BusinessMineEmphasisBtnGroupCardView extends BaseBindingView<ViewBusinessMineEmphasisBtnGroupCardBinding> {

    /**
     * Both adapters are recreated on each bind and hold the response they were built with.
     */
    private BusinessMineEmphasisBtnAdapter emphasisAdapter;
    private BusinessMineEmphasisNormalBtnAdapter normalAdapter;
    private BaseFragment possessFragment;

    public BusinessMineEmphasisBtnGroupCardView(@NonNull Context context) {
        super(context);
    }

    public BusinessMineEmphasisBtnGroupCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineEmphasisBtnGroupCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    protected ViewBusinessMineEmphasisBtnGroupCardBinding createBinding() {
        return ViewBusinessMineEmphasisBtnGroupCardBinding.inflate(LayoutInflater.from(context),
                BusinessMineEmphasisBtnGroupCardView.this,
                true);
    }

    @Override
    public void initConfigBeforeView() {
    }

    public void bindCardData(BusinessMineEmphasisBtnGroupCardResp cardResp) {
        if (this.getBinding() == null) {
            return;
        }
        // A null response hides the whole card; any other response makes it visible again.
        if (cardResp == null) {
            this.getBinding().getRoot().setVisibility(View.GONE);
            return;
        } else {
            this.getBinding().getRoot().setVisibility(View.VISIBLE);
        }

        // Margins and radius are given in dp and converted with DensityUtil, e.g. 12dp at density
        // 3 becomes 36px.
        float horizontalMargin = cardResp.getHorizontalMargin();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutCard.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dp2px(context, cardResp.getMarginTop());
        layoutParams.leftMargin = DensityUtil.dp2px(context, horizontalMargin);
        layoutParams.rightMargin = DensityUtil.dp2px(context, horizontalMargin);
        //背景
        getBinding().layoutCard.setBackground(DrawableUtil.createRoundRectDrawable(context, cardResp.getBgColor(), 0, null, cardResp.getBorderRadius()));

        // Padding is written only when there is no side margin; otherwise the card keeps whatever
        // padding it already has.
        if (horizontalMargin <= 0) {
            //如果没有边距，那就设置配置的内边距水平距离
            int padding = DensityUtil.dp2px(context, cardResp.getHorizontalPadding());
            getBinding().layoutCard.setPaddingRelative(padding, 0, padding, 0);
        }

        //标题 是否显示 我的钱包、我的订单
        boolean showTitle = cardResp.isShowTitle();
        getBinding().tvTitle.setText(cardResp.getTitleText());
        String titleColor = cardResp.getTitleColor();
        // An empty colour leaves the current text colour. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(titleColor)) {
            getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
        }
        getBinding().layoutTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        ViewGroup.MarginLayoutParams groupLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutBtnGroup.getLayoutParams();
        // When the title row is hidden, the button group gets a 22dp top gap instead.
        groupLayoutParams.topMargin = showTitle ? 0 : DensityUtil.dp2px(context, 22);
        getBinding().layoutBtnGroup.setLayoutParams(groupLayoutParams);

        //显示“更多”按钮
        boolean showMore = cardResp.isShowMore();
        if (showMore) {
            getBinding().layoutMore.setVisibility(View.VISIBLE);
            getBinding().tvMore.setText(cardResp.getMoreText());
            String moreColor = cardResp.getMoreColor();
            if (!TextUtils.isEmpty(moreColor)) {
                getBinding().tvMore.setTextColor(Color.parseColor(moreColor));
                // The arrow icon takes the same colour as the text; with no colour, null is passed
                // as the tint.
                getBinding().ivMoreArrow.setImageDrawable(DrawableUtil.tintDrawable(context, DrawableRes2.ic_more_arrow, moreColor));
            } else {
                getBinding().ivMoreArrow.setImageDrawable(DrawableUtil.tintDrawable(context, DrawableRes2.ic_more_arrow,null));
            }
            getBinding().ivMoreArrow.setVisibility(cardResp.isShowMoreArr() ? View.VISIBLE : View.GONE);
        } else {
            getBinding().layoutMore.setVisibility(View.GONE);

        }
        // Set in every case; while layoutMore is GONE it receives no touches.
        getBinding().layoutMore.setOnClickListener(v -> this.onMoreClicked(cardResp, v));

        emphasisAdapter = new BusinessMineEmphasisBtnAdapter(context, cardResp);
        emphasisAdapter.setOnClickItemListener((position, itemType, item) -> this.onEmphasisBtnClicked(position, itemType, item));

        normalAdapter = new BusinessMineEmphasisNormalBtnAdapter(context, cardResp);
        normalAdapter.setOnClickItemListener((position, itemType, item) -> this.onNormalBtnClicked(position, itemType, item));

        //区分样式1和样式2
        int styleType = cardResp.getStyleType();
        // The previous pair of lists is removed, so each bind starts from an empty group.
        getBinding().layoutBtnGroup.removeAllViews();
        getBinding().layoutBtnGroup.removeAllViewsInLayout();
        // normalBtnList always holds the normal buttons and emphasisBtnList the emphasis buttons;
        // only their placement depends on the style.
        RecyclerView normalBtnList = new RecyclerView(context);
        normalBtnList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        normalBtnList.setVerticalScrollBarEnabled(false);
        normalBtnList.setHorizontalScrollBarEnabled(false);
        RecyclerView emphasisBtnList = new RecyclerView(context);
        emphasisBtnList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        emphasisBtnList.setVerticalScrollBarEnabled(false);
        emphasisBtnList.setHorizontalScrollBarEnabled(false);

        // Only styleType 2 takes this branch; every other value, including 0 or 1, gets the
        // stacked style below.
        if (styleType == 2) {
            //样式2
            getBinding().layoutBtnGroup.setOrientation(LinearLayout.HORIZONTAL);
            //左
            LinearLayout.LayoutParams emphasisParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            emphasisParams.weight = 1;
            getBinding().layoutBtnGroup.addView(emphasisBtnList, emphasisParams);
            //右
            LinearLayout.LayoutParams normalParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            normalParams.weight = 1;
            normalParams.setMarginStart(DensityUtil.dp2px(context, 17));
            getBinding().layoutBtnGroup.addView(normalBtnList, normalParams);

            //右边为普通按钮，两列显示
            normalBtnList.setLayoutManager(new GridLayoutManager(context, 2));
            HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.fromColorRes(context, ColorRes2.item_divider, 10f))
                    .showLastDivider(true)
                    .build();
            normalBtnList.addItemDecoration(itemDecoration);
            normalBtnList.setAdapter(normalAdapter);
            normalAdapter.refresh(cardResp.getNormalBtnList());

            //左边为强调按钮，单列显示，间距按右边高度计算
            ViewTreeObserver observer = normalBtnList.getViewTreeObserver();
            // The emphasis list stays empty until this listener has seen a usable height on the
            // normal list.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Does nothing once the binding is gone.
                    if (getBinding() == null) {
                        return;
                    }
                    int measuredHeight = normalBtnList.getMeasuredHeight();
                    // The body waits until the height exceeds 10px, or runs at once when the right
                    // list has no buttons, and then the listener is removed.
                    RecyclerView.Adapter<?> normalListAdapter = normalBtnList.getAdapter();
                    boolean noNormalBtn = normalListAdapter == null || normalListAdapter.getItemCount() == 0;
                    // A height of 8px with three normal buttons, for example, waits for the next
                    // layout pass; an empty normal list skips the wait.
                    if (measuredHeight <= 10 && !noNormalBtn) {
                        return;
                    }
                    // Removed before the work so the body runs once for this list.
                    normalBtnList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Right-list height minus 116dp: at density 3 a 400px list gives 400 - 348 =
                    // 52px. That value goes into the divider paint, so the spacing between
                    // emphasis buttons follows the right column's height.
                    int emphasisGap = normalBtnList.getHeight() - DensityUtil.dp2px(context, 116);
                    // Emphasis buttons are stacked in a single column.
                    emphasisBtnList.setLayoutManager(new GridLayoutManager(context, 1));
                    HorizontalDividerItemDecoration emphasisDecoration = new HorizontalDividerItemDecoration.Builder(context)
                            .paint(PaintFactory.fromColor(0, emphasisGap))
                            .showLastDivider(true)
                            .build();
                    emphasisBtnList.addItemDecoration(emphasisDecoration);
                    emphasisBtnList.setAdapter(emphasisAdapter);
                    emphasisAdapter.refresh(cardResp.getEmphasisBtnList());
                }
            });

        } else {
            //样式1
            getBinding().layoutBtnGroup.setOrientation(LinearLayout.VERTICAL);
            //上
            LinearLayout.LayoutParams normalParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getBinding().layoutBtnGroup.addView(normalBtnList, normalParams);
            //下
            LinearLayout.LayoutParams emphasisParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            emphasisParams.weight = 0;
            // A 17dp space separates the normal grid above from the emphasis grid below.
            emphasisParams.setMargins(0, DensityUtil.dp2px(context, 17), 0, 0);
            getBinding().layoutBtnGroup.addView(emphasisBtnList, emphasisParams);

            //下方为强调按钮，两列显示
            emphasisBtnList.setLayoutManager(new GridLayoutManager(context, 2));
            VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.fromColorRes(context, ColorRes2.item_divider, 3f * 3))
                    .showLastDivider(true)
                    .build();
            emphasisBtnList.addItemDecoration(itemDecoration);
            emphasisBtnList.setAdapter(emphasisAdapter);
            emphasisAdapter.refresh(cardResp.getEmphasisBtnList());

            //上方为普通按钮，四列显示
            normalBtnList.setLayoutManager(new GridLayoutManager(context, 4));
            normalBtnList.setAdapter(normalAdapter);
            normalAdapter.refresh(cardResp.getNormalBtnList());
        }
    }

    private void onNormalBtnClicked(int position, int itemType, BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo item) {
        // Clicks on a missing item are ignored. possessFragment is passed as it is, which is null
        // if setPossessFragment was never called.
        if (item == null) {
            return;
        }
        //普通按钮去对应页面
        HomeLinkRouter.openHomeLinkFromFragment(possessFragment, item.getLinkInfo(), item.getLink());
    }

    private void onEmphasisBtnClicked(int position, int itemType, BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo item) {
        if (item == null) {
            return;
        }
        //强调按钮去对应页面
        HomeLinkRouter.openHomeLinkFromFragment(possessFragment, item.getLinkInfo(), item.getLink());
    }

    private void onMoreClicked(BusinessMineEmphasisBtnGroupCardResp resp, View v) {
        if (getBinding() == null) {
            return;
        }
        // Rapid repeat taps on layoutMore are dropped.
        if (CommonUtil.isFastDoubleClick(getBinding().layoutMore)) {
            //避免频繁点击
            return;
        }
        //进入页面
        HomeLinkRouter.openHomeLinkFromFragment(possessFragment, resp.getMoreLinkInfo(), resp.getMoreLink());
    }

    /**
     * Only stored here; the field is read when a button or the “more” link is clicked.
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;

    }
}
