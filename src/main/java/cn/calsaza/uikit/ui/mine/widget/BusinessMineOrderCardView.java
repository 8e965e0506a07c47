/*
 * Renders an order-management card: bind applies margins, padding, a rounded background, an
 * optional title and a "more" header, then builds a single-row grid of order entries. When a
 * MineApiClient has been set, the order counts are fetched from the card's request URL. Each
 * entry's param is matched to a key in the JSON reply, and the value is written into the adapter.
 * After the next layout pass, a count badge is positioned over each icon. Badges appear only for
 * style 3 and only while a user id is present. cardResp, orderInfoAdapter and badgeViews are
 * shared by bind, the async callback and the layout listeners. setMineClientFactory must come
 * before bind for counts to load, and setPossessFragment before a tap for links to open.
 */
package cn.calsaza.uikit.ui.mine.widget;

import error.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineOrderManageCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineOrderCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineOrderInfoAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.ScrollGridLayoutManager;

import com.google.gson.JsonObject;

import api2.MineApiClient;

import java.util.ArrayList;
import java.util.List;

import app.res2.DrawableRes2;
import res.ViewIds;

import app.helper.HomeLinkRouter;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.UserManager;

import callback.ResultCallback;

public class BusinessMineOrderCardView extends BaseBindingView<ViewBusinessMineOrderCardBinding> {

    /**
     * Replaced with a new instance on every bind that has entries; the count callback compares
     * against it to detect a stale reply.
     */
    private BusinessMineOrderInfoAdapter orderInfoAdapter;
    /**
     * While null, loadOrderCounts returns at once, so no counts are fetched and no badges appear.
     */
    private MineApiClient mineClientFactory;
    private BaseFragment possessFragment; // fragment 用于打开链接
    /**
     * The latest bound response; the callbacks read it later, both to check staleness and to read
     * style, colors and margins.
     */
    private BusinessMineOrderManageCardResp cardResp;
    /**
     * Every badge TextView added to layoutContainer is recorded here, so clearBadges removes
     * exactly those and no layout children.
     */
    private final List<View> badgeViews = new ArrayList<>();

    public BusinessMineOrderCardView(@NonNull Context context) {
        super(context);
    }

    public BusinessMineOrderCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineOrderCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewBusinessMineOrderCardBinding createBinding() {
        return ViewBusinessMineOrderCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void bind(BusinessMineOrderManageCardResp cardResp) {
        // Stored before the binding check so that a reply still pending for an earlier card no
        // longer matches cardResp and is dropped, even when this bind returns early.
        this.cardResp = cardResp;
        if (getBinding() == null) return;
        // Old badges go first, so neither a null card nor new data leaves badges from the previous
        // bind.
        clearBadges();
        if (cardResp == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        final float horizontalMargin = cardResp.getHorizontalMargin();
        ViewGroup.MarginLayoutParams lpRoot = (ViewGroup.MarginLayoutParams) getBinding().layoutContainer.getLayoutParams();
        lpRoot.topMargin = DensityUtil.dpToPx(context, cardResp.getMarginTop());
        lpRoot.leftMargin = DensityUtil.dpToPx(context, horizontalMargin);
        lpRoot.rightMargin = DensityUtil.dpToPx(context, horizontalMargin);
        // 只有当水平边距为0 的时候才有内边距
        if (horizontalMargin <= 0) {
            int horizontalPadding = DensityUtil.dpToPx(context, cardResp.getHorizontalPadding());
            getBinding().layoutContainer.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0);
        }
        // 四个圆角
        GradientDrawable drawable = DrawableUtil.createGradientDrawable(
                context,"#ffffff",
                0, "",
                cardResp.getTopRadius(), cardResp.getTopRadius(),
                cardResp.getBottomRadius(), cardResp.getBottomRadius());
        // The fill is white, with the top radius used for both top corners and the bottom radius
        // for both bottom corners.
        getBinding().layoutContainer.setBackground(drawable);
        // 标题
        boolean showTitle = cardResp.isShowTitle();
        getBinding().tvTitle.setText(cardResp.getTitle());
        String titleColor = cardResp.getTitleColor();
        // Color.parseColor throws on a string it cannot read; an empty color is skipped, so the
        // layout's default text color stays.
        if (!TextUtils.isEmpty(titleColor)) {
            getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
        }
        getBinding().layoutTitle.setVisibility(showTitle ? VISIBLE : GONE);
        ViewGroup.MarginLayoutParams lpOrderList = (ViewGroup.MarginLayoutParams) getBinding().rvOrderList.getLayoutParams();
        // 当显示标题的时候 增加的间隔为 0，不显示标题的时候 订单开始距离顶部 22 dp
        lpOrderList.topMargin = showTitle ? 0 : DensityUtil.dpToPx(context, 22F);
        // The margin was changed on the existing params object; setting it back triggers a new
        // layout.
        getBinding().rvOrderList.setLayoutParams(lpOrderList);
        // 顶部更多
        if (cardResp.isShowMore()) {
            getBinding().layoutMore.setVisibility(VISIBLE);
            getBinding().tvMore.setText(cardResp.getMoreText());
            String moreColor = cardResp.getMoreColor();
            if (!TextUtils.isEmpty(moreColor)) {
                getBinding().tvMore.setTextColor(Color.parseColor(moreColor));
                // The arrow icon is tinted with the same color as the more text; with no color
                // given it is requested with a null tint.
                getBinding().ivMoreArrow.setImageDrawable(
                        DrawableUtil.getTintedIcon(context, DrawableRes2.ic_more_arrow, moreColor));
            }else {
                getBinding().ivMoreArrow.setImageDrawable(
                        DrawableUtil.getTintedIcon(context, DrawableRes2.ic_more_arrow, null));
            }
            // 更多箭头
            getBinding().ivMoreArrow.setVisibility(cardResp.isShowMoreArr() ? VISIBLE : GONE);
        } else {
            getBinding().layoutMore.setVisibility(GONE);
        }
        // 更多点击
        getBinding().layoutMore.setOnClickListener(v->onMoreClick(cardResp,v));
        // 订单数据列表
        List<BusinessMineOrderManageCardResp.OrderDataInfo> orderDataInfoList = cardResp.getOrderDataInfoList();
        // A null or empty list hides the grid and skips the count request completely.
        if (orderDataInfoList != null && !orderDataInfoList.isEmpty()){
            getBinding().rvOrderList.setVisibility(VISIBLE);
            // At least four columns, and never fewer than the entry count, so every entry lands in
            // one row: 3 entries give 4 columns with one empty, 6 entries give 6 columns.
            int spanCount = Math.max(orderDataInfoList.size(),4);
            // 设置布局管理器
            ScrollGridLayoutManager manager = new ScrollGridLayoutManager(context, spanCount);
            getBinding().rvOrderList.setLayoutManager(manager);
            // A new adapter is created on every bind. A count response is used only while the
            // adapter it was requested for is still current.
            orderInfoAdapter = new BusinessMineOrderInfoAdapter(context, cardResp);
            // 设置适配器
            getBinding().rvOrderList.setAdapter(orderInfoAdapter);
            // 元素点击事件
            orderInfoAdapter.setOnClickItemListener((index, totalCount, model)-> onItemClick(index,totalCount,model));
            // 数量请求
            setupOrderList(cardResp);
        }else {
            // No adapter is created here, so orderInfoAdapter still holds the adapter from the
            // last bind that had entries.
            getBinding().rvOrderList.setVisibility(GONE);
        }
    }

    /**
     * 订单列表点击事件
     */
    private void onItemClick(int index, int totalCount, BusinessMineOrderManageCardResp.OrderDataInfo model) {
        // Unlike the more header, item taps have no fast-click guard here.
        if (model == null){
            return;
        }
        HomeLinkRouter.openHomeLinkFromFragment(possessFragment, model.getLinkInfo(), model.getLink());
    }

    /**
     * 顶部更多点击事件
     */
    private void onMoreClick(BusinessMineOrderManageCardResp cardResp, View view) {
        if (getBinding() == null){
            return;
        }
        // Fast repeated taps on the more header are ignored.
        if (CommonUtil.isFastClick(getBinding().layoutMore)){
            return;
        }
        // Nothing opens when no fragment has been set or the more link is empty.
        if (possessFragment != null){
            // 打开链接
            if (!TextUtils.isEmpty(cardResp.getMoreLink())){
                possessFragment.openLoadPage(cardResp.getMoreLink());
            }
        }
    }


    /**
     * 设置数据，并请求数量
     *
     */
    private void setupOrderList(BusinessMineOrderManageCardResp cardResp) {
        // Checks the list again on its own, so this method is also safe to call without bind's
        // earlier check.
        if (getBinding() == null || cardResp == null) return;
        List<BusinessMineOrderManageCardResp.OrderDataInfo> orderDataInfoList = cardResp.getOrderDataInfoList();
        if (orderDataInfoList == null || orderDataInfoList.isEmpty()){
            getBinding().rvOrderList.setVisibility(GONE);
            return;
        }
        getBinding().rvOrderList.setVisibility(VISIBLE);
        // The entries are shown first without counts; counts arrive later through loadOrderCounts.
        orderInfoAdapter.refresh(orderDataInfoList);
        // 从后台获取数据
        loadOrderCounts(cardResp.getOrderRequestUrl(), orderDataInfoList);
    }

    /**
     * 从接口获取数据
     *
     */
    private void loadOrderCounts(String url, @NonNull List<BusinessMineOrderManageCardResp.OrderDataInfo> orderDataInfoList) {
        // Without a client there is no request, and so no later call to positionBadges.
        if (mineClientFactory == null) return;
        // Captures the card and adapter of this request; the callback compares them with the
        // current fields to detect a rebind.
        final BusinessMineOrderManageCardResp requestResp = cardResp;
        final BusinessMineOrderInfoAdapter requestAdapter = orderInfoAdapter;
        mineClientFactory.getPageInfo(url, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject result) {
                // Example: bind A sends a request, then bind B runs before the reply comes back;
                // A's reply now fails both identity checks and is dropped, so B's list never shows
                // A's counts.
                if (result == null || requestResp != cardResp || requestAdapter != orderInfoAdapter) return;
                // Walks the list captured for this request, which belongs to the card that is
                // still current once the check above has passed.
                for (BusinessMineOrderManageCardResp.OrderDataInfo orderInfo : orderDataInfoList) {
                    if (orderInfo == null){
                        continue;
                    }
                    String param = orderInfo.getParam();
                    // An entry's param names a key in the reply; entries with no param, or with a
                    // key that is missing, keep whatever count text they had. The value is turned
                    // into text with getAsString.
                    if (!TextUtils.isEmpty(param) && result.has(param)){
                        if (orderInfoAdapter != null) {
                            // 设置数量
                            orderInfoAdapter.updateNumShow(orderInfo.getId(), result.get(param).getAsString());
                        }
                    }
                }
                // 数据加载完成之后，手动计算数量栏位置
                positionBadges();
            }

            // A failed request changes nothing: no counts are written and no badges are placed.
            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * 在指定图标的右上角添加数量角标
     *
     * @param badgePosition 角标对应的图标position
     * @param offsetX 角标的起始边距 (px)
     * @param justAbove 角标的顶部边距 (px)
     * @param maxWidth 角标的最大宽度，最后一个图标不使用 (px)
     */
    private void addNumBadge(int badgePosition,int offsetX, int justAbove,int maxWidth) {
        // Positions are adapter positions; entries without data get no badge.
        BusinessMineOrderManageCardResp.OrderDataInfo data = orderInfoAdapter.getItem(badgePosition);
        if (data == null){
            return;
        }
        String numShow = data.getNumShow();
        // Style 3 is the only style that shows counts; the badge is also skipped when no user id
        // is stored or the count text is empty.
        boolean b = cardResp.getStyletypeValue() == 3;
        if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))){
            return;
        }
        if (TextUtils.isEmpty(numShow) || !b){
            return;
        }
        // 数量颜色背景
        String tagBgColor = cardResp.getTagBgColor();
        // An empty background color falls back to white.
        int colorBg = TextUtils.isEmpty(tagBgColor) ? Color.WHITE : Color.parseColor(tagBgColor);
        // 数量角标
        TextView tvBadge = new TextView(context);
        tvBadge.setBackground(
                DrawableUtil.createRoundedBackground(context,colorBg,1.5f,Color.WHITE,9f));
        tvBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        tvBadge.setMaxLines(1);
        tvBadge.setEllipsize(TextUtils.TruncateAt.END);
        int pw = DensityUtil.dpToPx(context, 5);
        tvBadge.setPaddingRelative(pw,0,pw,0);
        tvBadge.setGravity(Gravity.CENTER);
        tvBadge.setText(numShow);
        tvBadge.setTextColor(Color.WHITE);
        // 18 dp is both the minimum width and the fixed height, so a one-digit count gives a badge
        // at least as wide as it is tall.
        tvBadge.setMinWidth(DensityUtil.dpToPx(context, 18));
        RelativeLayout.LayoutParams lpBadge = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context,18));
        // justAbove is already relative to layoutContainer, which is the badge's parent.
        lpBadge.topMargin = justAbove;
        // 当是最后一个的时候
        if (badgePosition == orderInfoAdapter.getItemCount() - 1){
            final int secondLastIndex = badgePosition - 1;
            if (secondLastIndex >= 0){
                String numShowAt = orderInfoAdapter.getNumShowAt(secondLastIndex);
                // When the second-to-last entry shows no count, there is free room to its left, so
                // the last badge may be shifted left once its real width is known.
                if (TextUtils.isEmpty(numShowAt)){
                    // 当倒数第二个的数量是空的时候
                    // 等待 TextView 完成测量，以获取正确的宽度
                    tvBadge.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // 确保只执行一次
                            tvBadge.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // Example: windowWidth 1080 px, margin 0, offsetX 1000, measured width
                            // 60 px, and 11 dp at 3x is 33 px, so v is 93. The remaining space is
                            // 80, which is less than 93, so the start margin becomes 1000 − 13 =
                            // 987 and the badge ends 11 dp short of the right edge.
                            float horizontalMargin = cardResp == null ? 0 : cardResp.getHorizontalMargin();
                            float remainingSpace = BaseActivity.windowWidth - DensityUtil.dpToPx(context,horizontalMargin) - offsetX;
                            float v = tvBadge.getMeasuredWidth() + DensityUtil.dpToPx(context, 11F);
                            if (remainingSpace < v){
                                float newX = offsetX - (v - remainingSpace);
                                lpBadge.setMarginStart((int) newX);
                            } else {
                                lpBadge.setMarginStart(offsetX);
                            }
                            // Setting the params again applies the new start margin.
                            tvBadge.setLayoutParams(lpBadge);
                        }
                    });
                    // Until the listener runs, no start margin has been set on the badge.
                    tvBadge.setLayoutParams(lpBadge);
                } else {
                    // The previous entry has a badge of its own, so the last badge stays at its
                    // anchor and is not shifted left over it.
                    lpBadge.setMarginStart(offsetX);
                    tvBadge.setLayoutParams(lpBadge);
                }
            } else {
                // A single-entry list has no previous entry to check.
                lpBadge.setMarginStart(offsetX);
                tvBadge.setLayoutParams(lpBadge);
            }
        } else {
            lpBadge.setMarginStart(offsetX);
            // The max width is the distance to the next anchor; longer text is cut with an
            // ellipsis, so neighbouring badges do not overlap.
            tvBadge.setMaxWidth(maxWidth);
            tvBadge.setLayoutParams(lpBadge);
        }
        getBinding().layoutContainer.addView(tvBadge);
        badgeViews.add(tvBadge);
    }

    /**
     * Must run before new badges are added; otherwise the old TextViews stay inside
     * layoutContainer.
     */
    private void clearBadges() {
        for (View badge : badgeViews) {
            getBinding().layoutContainer.removeView(badge);
        }
        badgeViews.clear();
    }

    /**
     * 图标在屏幕上的位置
     */
    private int[] getIconLocation(int itemIndex) {
        // getChildAt counts attached child views, not adapter positions; because the span count
        // keeps every entry in one visible row, the two coincide.
        View view = getBinding().rvOrderList.getChildAt(itemIndex);
        if (view == null){
            return null;
        }
        ImageView imgIcon = view.findViewById(ViewIds.iv_icon);
        int[] location = new int[2];
        // Screen coordinates; positionBadges subtracts the container's position or the margin to
        // make them relative to the container.
        imgIcon.getLocationOnScreen(location);
        return location;
    }

    /**
     * 数量栏位置计算
     */
    private void positionBadges() {
        // Only style 3 registers the layout listener; for any other style no badges are ever
        // placed.
        float horizontalMargin = cardResp.getHorizontalMargin();
        float iconSize = cardResp.getIconSize();
        // 只有样式3显示数量
        if (cardResp.getStyletypeValue() != 3){
            return;
        }
        getBinding().rvOrderList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getBinding() == null){
                    return;
                }
                // 等待 recyclerView 生成 holder
                if (getBinding().rvOrderList.getMeasuredHeight() <= 10){
                    return;
                }
                // Removed only once real rows exist, so badges are placed a single time for each
                // call of positionBadges.
                getBinding().rvOrderList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Clears again, because a later bind or a second reply may already have added
                // badges since the listener was registered.
                clearBadges();
                // 容器在屏幕上的位置
                int[] containerLoc = new int[2];
                getBinding().layoutContainer.getLocationOnScreen(containerLoc);
                for (int i = 0; i < orderInfoAdapter.getItemCount(); i++) {
                    View childAt = getBinding().rvOrderList.getChildAt(i);
                    if (childAt == null){
                        continue;
                    }
                    int[] iconLocation = getIconLocation(i);
                    if (iconLocation == null){
                    continue;
                    }
                    // Example: icon at screen x 100 px, icon 40 dp at 3x is 120 px, so 70% is 84
                    // px; a 12 dp margin is 36 px; the anchor is 100 + 84 − 36 = 148 px.
                    // Subtracting the margin takes the container's left edge to lie that far from
                    // the screen edge.
                    float real = iconLocation[0]
                            + DensityUtil.dpToPx(context, iconSize)*0.7F
                            - DensityUtil.dpToPx(context, horizontalMargin) ;
                    
                    // 计算与下一个图标的间距，最后一个图标为 0
                    float nextRealX = 0;
                    if (i != orderInfoAdapter.getItemCount() - 1 && (i + 1) < orderInfoAdapter.getItemCount()){
                        int nextIndex = i + 1;
                        // If the next icon cannot be found, this entry's badge is skipped, not
                        // drawn without a width limit.
                        if (getBinding().rvOrderList.getChildAt(nextIndex) == null){
                            continue;
                        }
                        int[] nextIconLocation = getIconLocation(nextIndex);
                        if (nextIconLocation == null){
                            continue;
                        }
                        // The doubled plus is a unary plus. The icon and margin terms cancel, so
                        // this is simply the gap in x between this icon and the next.
                        nextRealX = nextIconLocation[0] +
                                + DensityUtil.dpToPx(context, iconSize)*0.7F
                                - DensityUtil.dpToPx(context, horizontalMargin)
                                - real;
                    }
                    // Places the badge's top 3 dp above the icon's top, measured from the top of
                    // the container.
                    int offsetTop = iconLocation[1] - containerLoc[1]  - DensityUtil.dpToPx(context, 3);

                    // The float positions are truncated to whole pixels by the int casts.
                    addNumBadge(i, (int) real, offsetTop,(int) nextRealX);
                }

            }
        });
    }

    /**
     * 设置订单请求用的factory
     */
    public void setMineClientFactory(MineApiClient mineClientFactory){
        // Must be set before bind; a client set later has no effect until the next bind.
        this.mineClientFactory = mineClientFactory;
    }

    /**
     * 设置fragment用于打开链接
     */
    public void setPossessFragment(BaseFragment fragment){
        // Read at tap time by both the item handler and the more handler.
        possessFragment = fragment;
    }
}
