/*
 * Renders a configurable service card: it applies margins, background, title and a "more" entry
 * from the card response, then splits the button list into rows of at most the configured column
 * count. Each row is a BusinessMineStoreServiceLineBtnsView that receives the fragment, API client
 * and card root before bindLine. When there is more than one row, the first row to report an item
 * width change has its widths copied, 200 ms later, onto every other row so the columns line up.
 * expandedIndex is the shared state for that sync and is reset on each bindCard. Clicking "more"
 * opens the card's more link through the owning fragment.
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineMerchantPrivilegeResp;
import cn.calsaza.nativeui.server.resp.BusinessMineStoreMangeCardResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineStoreServiceBinding;

import api2.MineApiClient;

import java.util.List;

import res.DrawableRes;
import app.res2.StringRes;

import util.DensityUtil;
import util.DrawableUtil;

public class BusinessMineStoreServiceCardView extends BaseBindingView<ViewBusinessMineStoreServiceBinding> {

    /**
     * Owning fragment, used to open the more link and handed to each row so item clicks can route
     * through it. Set it and the API client before bindCard, since rows only receive the values
     * held at that moment.
     */
    private BaseFragment possessFragment;
    private MineApiClient mineClientFactory;
    private String defaultTitle;

    // 首个发生宽度变化的行索引，-1 表示无
    private int expandedIndex = -1;

    public BusinessMineStoreServiceCardView(@NonNull Context context) {
        super(context);
    }

    public BusinessMineStoreServiceCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineStoreServiceCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewBusinessMineStoreServiceBinding createBinding() {
        return ViewBusinessMineStoreServiceBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
        // Fallback title text, used whenever the card's title text is empty.
        defaultTitle = context.getString(StringRes.store_service_default_title);
    }

    @Override
    public void initView() {
        super.initView();
    }

    public void bindCard(BusinessMineMerchantPrivilegeResp privilegeResp, BusinessMineStoreMangeCardResp cardResp) {

        // Without a binding nothing can be shown, while a null card hides the whole card instead.
        if (getBinding() == null) {
            return;
        }

        if (cardResp == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);

        float hMargin = cardResp.getHorizontalMargin();

        // 边距
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().layoutCardRoot.getLayoutParams();
        params.topMargin = DensityUtil.dp2px(context, cardResp.getMarginTop());
        params.leftMargin = DensityUtil.dp2px(context, hMargin);
        params.rightMargin = DensityUtil.dp2px(context, hMargin);
        // With no outer margin the card spans the width, so the configured horizontal padding is
        // applied inside the card root. With a margin the padding is left as it was.
        if (hMargin <= 0) {
            int padding = DensityUtil.dp2px(context, cardResp.getHorizontalPadding());
            getBinding().layoutCardRoot.setPaddingRelative(padding, 0, padding, 0);
        }

        // 卡片背景
        GradientDrawable drawable = DrawableUtil.createGradientDrawable(
                context,
                TextUtils.isEmpty(cardResp.getCardBg()) ? 0 : Color.parseColor(cardResp.getCardBg()),
                0f, 0,
                cardResp.getTopRadius(), cardResp.getTopRadius(),
                cardResp.getBottomRadius(), cardResp.getBottomRadius()
        );
        // An empty background colour string yields colour 0, which Android treats as fully
        // transparent. A non-empty string goes through Color.parseColor, so it must be in a format
        // that method accepts.
        getBinding().layoutCardRoot.setBackground(drawable);

        // 是否展示标题
        boolean showTitle = cardResp.isShowTitle();
        getBinding().layoutTitle.setVisibility(showTitle ? VISIBLE : GONE);

        // 设置标题
        getBinding().tvTitle.setText(
                TextUtils.isEmpty(cardResp.getTitleText()) ? defaultTitle : cardResp.getTitleText()
        );
        String titleColor = cardResp.getTitleColor();
        // An empty title colour keeps whatever colour the title already has.
        if (!TextUtils.isEmpty(titleColor)) {
            getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
        }

        // 内容区：没有标题时补顶部间距
        ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) getBinding().llServiceLines.getLayoutParams();
        // The 14 dp offset separates the rows from the top edge only when the title row is hidden.
        lp1.topMargin = showTitle ? 0 : DensityUtil.dp2px(context, 14);
        getBinding().llServiceLines.setLayoutParams(lp1);

        // 更多入口
        if (cardResp.isShowMore()) {
            getBinding().layoutMore.setVisibility(VISIBLE);
            getBinding().tvMore.setText(cardResp.getMoreText());
            String moreColor = cardResp.getMoreColor();
            if (!TextUtils.isEmpty(moreColor)) {
                getBinding().tvMore.setTextColor(Color.parseColor(moreColor));
                getBinding().ivMoreArrow.setImageDrawable(DrawableUtil.getTintedDrawable(context, DrawableRes.ic_more_arrow, moreColor));
            } else {
                getBinding().ivMoreArrow.setImageDrawable(DrawableUtil.getTintedDrawable(context, DrawableRes.ic_more_arrow, null));
            }
            getBinding().ivMoreArrow.setVisibility(cardResp.isShowMoreArr() ? VISIBLE : GONE);
        } else {
            getBinding().layoutMore.setVisibility(GONE);
        }

        // The listener is attached even when the more entry is hidden. onMoreClick itself checks
        // for a fast repeat tap and an empty link.
        getBinding().layoutMore.setOnClickListener(v -> {
            onMoreClick(cardResp, v);
        });

        // 展示列数
        int showColumn = cardResp.getColumnValue();

        // 重置宽度同步状态
        expandedIndex = -1;

        // Rows from a previous bind are discarded. A pending sync for one of them stops at its
        // parent check, because the old row is no longer a child.
        getBinding().llServiceLines.removeAllViews();
        getBinding().llServiceLines.removeAllViewsInLayout();
        List<BusinessMineStoreMangeCardResp.BtnInfo> btnList = cardResp.getBtnList();
        if (btnList != null && !btnList.isEmpty()) {
            // Example with 7 buttons and 3 columns: line_size is ceil(7/3) = 3. Row 0 starts at 0
            // with 7 left and takes 0..3. Row 1 starts at 3 with 4 left and takes 3..6. Row 2
            // starts at 6 with 1 left, so avg_num is 0 and it takes the last item, 6..7.
            int item_size = btnList.size();
            // 计算多少行item
            int line_size = (int) Math.ceil((float) item_size / showColumn);
            for (int i = 0; i < line_size; i++) {
                int startIndex = i * showColumn;
                int remainItemCount = item_size - startIndex;
                int avg_num = remainItemCount / showColumn;
                int remain_num = remainItemCount % showColumn;
                List<BusinessMineStoreMangeCardResp.BtnInfo> item_list;
                // avg_num is 0 only on a final partial row, where remain_num is the count still
                // left. Otherwise a full row of showColumn items is taken.
                if (avg_num == 0) {
                    item_list = btnList.subList(startIndex, startIndex + remain_num);
                } else {
                    item_list = btnList.subList(startIndex, startIndex + showColumn);
                }
                BusinessMineStoreServiceLineBtnsView btnView = new BusinessMineStoreServiceLineBtnsView(context);
                // Each row gets the card root so its tags can be placed over the whole card, plus
                // the fragment and client it needs for clicks and tag requests. These are set
                // before bindLine, which relies on them.
                btnView.setViewRoot(getBinding().layoutCardRoot);
                btnView.setPossessFragment(possessFragment);
                btnView.setMineClientFactory(mineClientFactory);
                getBinding().llServiceLines.addView(btnView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                btnView.bindLine(privilegeResp, cardResp, item_list);

                // 只有多行时才需要同步行宽度
                if (line_size > 1) {
                    final int rowIndex = i;
                    btnView.setOnItemWidthChangeListener(() -> onRowWidthChanged(rowIndex, btnView));
                }
            }
        }
    }

    /**
     * 某行的 item 宽度变化时回调：延迟后将该行的宽度列表同步给其他行。
     *
     * @param rowIndex 发生宽度变化的行索引
     * @param sourceView 触发宽度变化的行 View
     */
    private void onRowWidthChanged(int rowIndex, BusinessMineStoreServiceLineBtnsView sourceView) {
        // Only the first row to report a change starts a sync. Later reports are ignored until
        // bindCard resets expandedIndex.
        if (expandedIndex != -1) {
            // 已有行触发过同步，不再处理新的宽度变化
            return;
        }
        expandedIndex = rowIndex;
        // The source row's widths are read 200 ms after the report, not at the moment of the
        // report.
        postDelayed(() -> syncRowWidths(sourceView), 200);
    }

    /**
     * 将 sourceView 的宽度列表同步给其他所有行（跳过已记录为 expandedIndex 的行）。
     *
     * @param sourceView 触发宽度变化的行 View
     */
    private void syncRowWidths(BusinessMineStoreServiceLineBtnsView sourceView) {
        // A later bindCard may have removed this row in the meantime. In that case its widths no
        // longer apply and nothing is synced.
        if (getBinding() == null || sourceView.getParent() != getBinding().llServiceLines) {
            return;
        }
        List<Float> sourceWidths = sourceView.getItemRootWidthList();
        for (int i = 0; i < getBinding().llServiceLines.getChildCount(); i++) {
            BusinessMineStoreServiceLineBtnsView childRow = (BusinessMineStoreServiceLineBtnsView) getBinding().llServiceLines.getChildAt(i);
            // The source row itself, recorded as expandedIndex, is skipped, and every other row
            // takes its widths.
            if (childRow != null && i != expandedIndex) {
                childRow.applyItemRootWidthList(sourceWidths);
            }
        }
    }

    private void onMoreClick(BusinessMineStoreMangeCardResp cardResp, View view) {
        if (getBinding() == null) {
            return;
        }
        // Repeated quick taps on the more entry are dropped.
        if (CommonUtil.isFastClick(getBinding().layoutMore)) {
            return;
        }
        // Nothing happens without an owning fragment or with an empty more link.
        if (possessFragment != null && !TextUtils.isEmpty(cardResp.getMoreLink())) {
            possessFragment.openLoadPage(cardResp.getMoreLink());
        }
    }

    public void setMineClientFactory(MineApiClient mineClientFactory) {
        this.mineClientFactory = mineClientFactory;
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }
}
