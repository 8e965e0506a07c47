/*
 * Feeds a RecyclerView with shop commodity cards laid out in two equal columns, plus an optional
 * leading ad row, a "view more" footer and placeholder rows for loading, no data and no more.
 * Items live in the inherited items list, which updateData fills through refresh or appendData.
 * getItemViewType gives every special row a negative type and every commodity row its own
 * position, and onCreateViewHolder and onBindViewHolder branch on those types. Ad pausing,
 * resuming and resizing are sent to row 0 as Bundle payloads and handled in the payload overload
 * of onBindViewHolder. Taps go to the IndexedDataListener with action codes 1 (more), 2
 * (commodity) and 3 (ad).
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBannerResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListCommodityConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.MallCommodityItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.base.adapter.RecycleAdsHolder;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.databinding.ViewRecycleAdHolderBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.model.RecycleAd;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import currency.CurrencyInfo;

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import util.PriceUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 瀑布流商品
 */
public class CHomeListStaggeredGridShopCommodityAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    private final Context context;
    /**
     * May stay null; every click path checks it before calling, so taps are simply ignored until
     * setListener is called.
     */
    private IndexedDataListener<Object> listener;

    //底部数据配置
    private final CustomHomeListResp.MoreInfo moreInfo;

    //商品item宽高
    private final float itemWidth, itemHeight;
    //列表样式
    private final int listType;
    //商品配置信息
    private final CustomHomeListCommodityConfigResp commodityConfig;
    //图片比例
    private final float imageRatio;
    //货币
    private final String currencySymbol;
    //卡片样式
    private final boolean cardStyle;
    //水平间距
    private final float horizontalMargin;
    //分割线宽度
    private final float dividerWidth;
    //圆角
    private final float borderRadius;
    //数据部分背景色
    private final String listBgColor;

    //分割线颜色
    private final String dividerColor;

    //广告数据
    private List<RecycleAd> recycleAds;
    /**
     * Set to true only by setBanners. refresh then puts a RecycleAd row at index 0, and the ad
     * pause, resume and resize methods do nothing while this is false.
     */
    private boolean hasAds = false;
    //暂无内容
    private String noDataText;
    //已售
    private String hasSaleText;
    //限时抢
    private String flashSaleText;
    //拼团
    private String pinTuanText;

    /**
     * Reads every layout value once, so a later change to the configs has no effect on this
     * adapter. A null listConfig gives list type 2 with zero margins, divider and radius. A null
     * commodityConfig gives an image ratio of -1, which means "measure each cover".
     */
    public CHomeListStaggeredGridShopCommodityAdapter(Context context, CustomHomeListResp listData,
                                                      CustomHomeListDataConfigResp listConfig, CustomHomeListCommodityConfigResp commodityConfig) {
        this.context = context;
        this.commodityConfig = commodityConfig;
        this.listType = listConfig == null ? 2 : listConfig.getListTypeValue();
        this.cardStyle = listConfig != null && listConfig.isCardStyle();
        this.horizontalMargin = listConfig == null ? 0F : listConfig.getHorizontalMargin();
        this.dividerWidth = listConfig == null ? 0F : listConfig.getDividerWidth();
        this.borderRadius = listConfig == null ? 0F : listConfig.getBorderRadius();
        //卡片类型专用
        this.listBgColor = listConfig == null ? null : listConfig.getListBgColor();
        this.dividerColor = listConfig == null ? null : listConfig.getDividerColor();

        this.imageRatio = commodityConfig == null ? -1 : commodityConfig.getImageRatio();
        //更多数据
        this.moreInfo = listData == null ? null : listData.getMoreInfo();
        // One column's width is the window width minus two side margins and one divider gap, with
        // the dp sum converted once and then halved. For example, with a 1080 window, margin 12
        // and divider 8 at density 3: dp2px(32) = 96, and (1080 - 96) / 2 = 492.
        float mW = (BaseActivity.windowWidth - DensityUtil.dp2px(context, horizontalMargin * 2F + dividerWidth)) / 2F;
        this.itemWidth = mW;
        // Fixed cover height when a ratio is configured; for example 492 / 0.75 = 656. Otherwise
        // -1 marks that the height comes from the loaded image in onBindViewHolder.
        this.itemHeight = imageRatio > 0 ? this.itemWidth / this.imageRatio : -1;

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency info is available; the same symbol prefixes both the
        // sale and the original price.
        this.currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        //多语言配置
        setTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Holders are reused, so old content is cleared first. A non-empty flag becomes a white
     * 11-size tag on a left-to-right gradient, followed by a space, and then the title is appended
     * under the line limit. An empty flag leaves only the title.
     */
    private void bindTitle(Context context, String flag, String title, int maxLine, MixedContentTextView mView) {
        if (mView == null) {
            return;
        }
        //清除历史标签
        mView.clearContent();
        if (!TextUtils.isEmpty(flag)) {
            //活动标签添加渐变色背景
            GradientDrawable adbg = DrawableUtil.createGradientDrawable(context, new int[]{Color.parseColor("#fff643ff"), Color.parseColor("#ff6730f1")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 3, 3, 3, 3);
            mView.appendTag(flag, 11, Typeface.DEFAULT, Color.parseColor("#FFFFFFFF"), adbg, DensityUtil.dp2px(context, 3), DensityUtil.dp2px(context, 3), DensityUtil.dp2px(context, 16));
            mView.appendText(" ");
        }
        mView.setLineLimit(maxLine, true);
        mView.appendText(title);
    }

    //查看更多点击
    private void onMoreClick(int position) {
        if (listener != null) {
            // Action code 1 and the footer's bound position, carrying the moreInfo config as data.
            listener.onItem(position, 1, moreInfo);
        }
    }

    //广告点击
    private void onAdClick(int position, int category, int pos, RecycleAd ad) {
        if (listener != null) {
            // Action code 3. Only the adapter position and the tapped ad reach the listener.
            listener.onItem(position, 3, ad);
        }
    }

    //商品点击
    private void onCommodityClick(CommodityHolder holder, MallCommodityItemResp commodityItem, View v) {
        // Taps that come too quickly one after another on the card are dropped before the listener
        // is reached.
        if (CommonUtil.isFastClick(holder.binding.layoutContent)) {
            return;
        }
        if (listener != null) {
            // Uses the holder's current adapter position at tap time rather than the position it
            // was bound at.
            listener.onItem(holder.getAdapterPosition(), 2, commodityItem);
        }
    }

    /**
     * 更新数据
     */
    public void updateData(boolean isRefresh, List<MallCommodityItemResp> data) {
        // A refresh replaces the whole list (and re-adds the ad row); otherwise the new page is
        // added after the existing items.
        if (isRefresh) {
            refresh(data);
        } else {
            appendData(data);
        }
    }

    /**
     * 暂停广告轮播
     */
    public void pauseAdSlide() {
        if (!hasAds) {
            return;
        }
        //第一个item就是广告
        if (-5 != getItemViewType(0)) {
            return;
        }
        Bundle payload = new Bundle();
        payload.putBoolean("pauseRecycleAdSlide", true);
        // A payload update makes RecyclerView call the payload overload of onBindViewHolder for
        // row 0 only, without a full rebind of that row.
        notifyItemChanged(0, payload);
    }

    /**
     * 重新设置广告尺寸
     */
    public void refreshAdHeight(int adHeight) {
        if (!hasAds) {
            return;
        }
        //第一个item就是广告
        if (-5 != getItemViewType(0)) {
            return;
        }
        Bundle payload = new Bundle();
        // Carries the measured height of the first commodity card; the payload handler applies it
        // and then gives the ad view its data.
        payload.putInt("refreshRecycleAdHeight", adHeight);
        notifyItemChanged(0, payload);
    }

    /**
     * 设置多语言配置
     */
    public void setTextConfig(TextSiteConfigResp siteConfig) {
        // Each text falls back to the app's string resource when no site config is given. The
        // notifyDataSetChanged below rebinds rows already on screen so they show the new texts.
        this.noDataText = siteConfig == null ? context.getString(StringRes.no_data_yet) : siteConfig.getTextNoDataYet();
        this.hasSaleText = siteConfig == null ? context.getString(StringRes.has_sale) : siteConfig.getTextHasSale();
        this.flashSaleText = siteConfig == null ? context.getString(StringRes.flash_sale_qiang) : siteConfig.getTextFlashSaleQiang();
        this.pinTuanText = siteConfig == null ? context.getString(StringRes.pin_tuan) : siteConfig.getTextPinTuan();
        notifyDataSetChanged();
    }

    /**
     * 恢复广告轮播
     */
    public void resumeAdSlide() {
        if (!hasAds) {
            return;
        }
        //第一个item就是广告
        if (-5 != getItemViewType(0)) {
            return;
        }
        Bundle payload = new Bundle();
        payload.putBoolean("resumeRecycleAdSlide", true);
        // Same guard as pauseAdSlide: only sent when ads exist and row 0 really is the ad row.
        notifyItemChanged(0, payload);
    }

    /**
     * 监听器
     */
    public void setListener(IndexedDataListener<Object> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the placeholder (loading or no data) can be
        // shown.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        //-1:无数据 -2:加载中
        if (items.isEmpty()) {
            // hasMore is inherited; while more data is expected the single row shows loading,
            // otherwise the no-data text.
            return hasMore ? -2 : -1;
        }
        //没有更多
        if (items.get(position) instanceof NoMore) {
            return -4;
        }

        //查看更多
        if (items.get(position) instanceof ListViewMore) {
            return -6;
        }

        //广告
        if (items.get(position) instanceof RecycleAd) {
            return -5;
        }

        // Commodity rows use their own position as the type, so each position has a distinct type
        // and onCreateViewHolder builds a CommodityHolder for any non-negative value. RecyclerView
        // only reuses holders between rows of the same type.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        int viewType = getItemViewType(pos);
        // Placeholder and no-more rows are bound entirely by the base class, which receives the
        // current no-data text.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindViewByType(context, holder, pos, viewType, noDataText);
            return;
        }
        if (-6 == viewType) {
            //查看更多
            bindViewByType(context, holder, pos, viewType, noDataText);
            ListViewMoreHolder moreHolder = (ListViewMoreHolder) holder;
            // With no moreInfo the button gets height 0 and empty colors and text. The list's
            // corner radius is reused for the button.
            moreHolder.bind(context,
                    moreInfo != null && moreInfo.isShowArrow(),
                    moreInfo == null ? 0 : DensityUtil.dp2px(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                    borderRadius,
                    moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor());
            // The lambda captures the position at bind time, so the footer reports where it was
            // when it was last bound.
            moreHolder.setMoreListener(() -> onMoreClick(pos));
            return;
        }
        //广告数据
        if (-5 == viewType) {
            // With no banner data the ad row is left unbound. This also happens if setBanners only
            // received null entries, because hasAds is still set to true.
            if (recycleAds == null || recycleAds.isEmpty()) {
                return;
            }
            RecycleAdsHolder adsHolder = (RecycleAdsHolder) holder;
            // In list type 2 the ad view gets no data here; the data arrives with the
            // refreshRecycleAdHeight payload once the first commodity card has been measured.
            // Other list types get the data right away at column width.
            if (listType != 2) {
                adsHolder.binding.recycleAdView.setData(recycleAds, itemWidth, borderRadius);
            }
            adsHolder.binding.recycleAdView.setOnClickRecycleAdListener((category, pos1, ad) -> onAdClick(pos, category, pos1, ad));
            //上下间距要根据当前列数据布局设置
            ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) adsHolder.binding.recycleAdView.getLayoutParams();
            // The bottom margin equals the divider gap, so the vertical spacing matches the gap
            // between the columns. The top margin is reset to 0 on reuse.
            mParams.bottomMargin = DensityUtil.dp2px(context, dividerWidth);
            mParams.topMargin = 0;
            adsHolder.binding.recycleAdView.setLayoutParams(mParams);
            return;
        }

        // Every other item kind has returned above, so the remaining items are treated as
        // commodities.
        MallCommodityItemResp commodityItem = (MallCommodityItemResp) items.get(pos);
        if (commodityItem == null) {
            return;
        }
        CommodityHolder commodityHolder = (CommodityHolder) holder;
        //上下间距要根据当前列数据布局设置
        ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) commodityHolder.binding.layoutContent.getLayoutParams();
        mParams.bottomMargin = DensityUtil.dp2px(context, dividerWidth);
        mParams.topMargin = 0;
        commodityHolder.binding.layoutContent.setLayoutParams(mParams);

        //卡片形式给每一项数据添加背景色
        if (cardStyle) {
            commodityHolder.applyCardBackground(context, borderRadius, listBgColor);
        } else {
            // Non-card rows are set transparent so a reused holder keeps no earlier background.
            commodityHolder.binding.layoutContent.setBackgroundColor(Color.TRANSPARENT);
        }
        //图片
        ImageView coverView = commodityHolder.binding.ivCover;
        // Card style rounds only the top corners, so the cover joins the card's rounded
        // background; otherwise the picture is rounded on all four corners.
        RoundedCornersTransformation.CornerType cornerType = cardStyle ? RoundedCornersTransformation.CornerType.TOP : RoundedCornersTransformation.CornerType.ALL;
        // Without a configured ratio, nothing is loaded when ImageLoader.canLoadImage refuses, and
        // the cover keeps whatever size its layout gives it.
        if (imageRatio <= 0) {
            //允许加载图片时才解析
            if (ImageLoader.canLoadImage(context)) {
                //解析图片宽高比例
                Glide.with(context).load(commodityItem.getCover()).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The cover's height is its width divided by its aspect ratio, clamped
                        // between width / 1.333 and width / 0.75. With a 492 column: 600x800 gives
                        // ratio 0.75 and height 656, which is kept; 1000x400 gives 196.8, raised
                        // to 369; 300x1200 gives 1968, cut to 656.
                        int mWidth = resource.getIntrinsicWidth();
                        int mHeight = resource.getIntrinsicHeight();
                        //获取图片比例
                        float ratio = mWidth / (float) mHeight;
                        //根据比例调整图片高度
                        float proportion = itemWidth / ratio;
                        //目标高度，图片限制宽高比:0.75-1.33
                        float minHeight = itemWidth / 1.3333333333333333f;
                        float maxHeight = itemWidth / 0.75f;
                        ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
                        coverParams.width = (int) itemWidth;
                        coverParams.height = (int) (proportion <= minHeight ? minHeight : Math.min(proportion, maxHeight));
                        coverView.setLayoutParams(coverParams);
                        // The visible load is posted so it starts after the new size has been set.
                        // In this path the radius is borderRadius even for non-card rows.
                        coverView.post(() -> ImageLoader.loadRoundedImage(context, commodityItem.getCover(), borderRadius, cornerType, 22, -1, coverView));
                        // Returning false lets Glide go on with its normal handling. preload()
                        // only fetches the picture; the view is filled by the posted load.
                        return false;
                    }
                }).preload();
            }
        } else {
            ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
            // Only the height is fixed here from the configured ratio; the width comes from the
            // item layout.
            coverParams.height = (int) (itemHeight);
            coverView.setLayoutParams(coverParams);
            //使用默认比例
            ImageLoader.loadRoundedImage(context, commodityItem.getCover(), cardStyle ? borderRadius : 8, cornerType, 22, -1, coverView);
        }
        //文字颜色
        if (commodityConfig != null && !TextUtils.isEmpty(commodityConfig.getTextColor())) {
            // The color string must be one that Color.parseColor accepts. When it is empty, the
            // title keeps its current color.
            commodityHolder.binding.tvTitle.setTextColor(Color.parseColor(commodityConfig.getTextColor()));
        }
        //标题
        String title = commodityItem.getTitle();
        String huodongType = commodityItem.getHuodongType();
        String flag = "";
        // Matched by substring, and "1" is tested first. So a type such as "1,4" shows the
        // flash-sale tag, and a type containing neither digit shows no tag.
        if (!TextUtils.isEmpty(huodongType)) {
            if (huodongType.contains("1")) {
                //限时抢
                flag = flashSaleText;
            } else if (huodongType.contains("4")) {
                //拼团
                flag = pinTuanText;
            }
        }
        // Both branches limit the title to two lines. In type 2, setLines(2) also reserves exactly
        // two lines of height, even for a one-line title.
        if (listType == 2) {
            //限制名称显示行数
            commodityHolder.binding.tvTitle.setLines(2);
            bindTitle(context, flag, title, 2, commodityHolder.binding.tvTitle);
        } else {
            bindTitle(context, flag, title, 2, commodityHolder.binding.tvTitle);
        }
        //价格
        String price = PriceUtil.formatPrice(commodityItem.getSpecialPrice());
        SpannableString span = new SpannableString(currencySymbol + price);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
        // Both spans start after the currency symbol, which keeps the plain style, and everything
        // after it, e.g. "12.50" in "¥12.50", becomes 16dp bold.
        span.setSpan(sizeSpan, String.valueOf(currencySymbol).length(), span.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        span.setSpan(styleSpan, String.valueOf(currencySymbol).length(), span.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        commodityHolder.binding.tvPrice.setText(span);
        //原价
        if (commodityItem.getOriginalPriceValue() > commodityItem.getSpecialPriceValue()) {
            commodityHolder.binding.tvOriginalPrice.setVisibility(View.VISIBLE);
            commodityHolder.binding.tvOriginalPrice.setText(currencySymbol + PriceUtil.formatPrice(commodityItem.getOriginalPrice()));
        } else {
            commodityHolder.binding.tvOriginalPrice.setVisibility(View.GONE);
        }
        //销量
        if (commodityItem.getSalesCount() <= 0) {
            commodityHolder.binding.tvSales.setVisibility(View.GONE);
        } else {
            commodityHolder.binding.tvSales.setVisibility(View.VISIBLE);
            commodityHolder.binding.tvSales.setText(String.format("%s%s", hasSaleText, commodityItem.getSales()));
        }
        //整个项点击
        commodityHolder.binding.layoutContent.setOnClickListener(v -> onCommodityClick(commodityHolder, commodityItem, v));
        //第一个item是广告，并且当前处于瀑布流情况下需要根据第二个item计算广告位尺寸
        //获取当前item高度
        if (hasAds && pos == 1 && listType == 2) {
            // In type 2 with an ad at row 0, row 1 is the first commodity card. Its height, once
            // laid out, becomes the ad height, so the ad matches the card beside it.
            commodityHolder.binding.layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the ad is resized once per
                    // bind and not on every later layout pass.
                    commodityHolder.binding.layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    refreshAdHeight(commodityHolder.binding.layoutContent.getHeight());
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Non-negative types fall through to the commodity holder, which matches getItemViewType
        // returning the position for commodity rows.
        if (viewType == -6) {
            return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -5) {
            return new RecycleAdsHolder(ViewRecycleAdHolderBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -2) {
            View loadingView = LayoutInflater.from(context).inflate(LayoutRes2.view_loading, parent, false);
            return new LoadingHolder(loadingView);
        } else if (viewType == -1) {
            //加载无数据提示
            View noDataView = LayoutInflater.from(context).inflate(LayoutRes2.view_no_data, parent, false);
            return new NoDataHolder(noDataView);
        } else {
            return new CommodityHolder(RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * 刷新数据
     */
    public void refresh(List<MallCommodityItemResp> data) {
        // The old rows are cleared and reported first. The single RecycleAd at index 0 is only a
        // marker for the ad row; the banners themselves stay in recycleAds. setBanners must run
        // before refresh for the ad row to appear.
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        if (hasAds) {
            //有一条广告数据，需要刷新
            items.add(new RecycleAd());
            notifyDataSetChanged();
        }

        appendData(data);
    }

    /**
     * 设置广告数据
     */
    public void setBanners(List<CustomHomeBannerResp> banners) {
        // A null or empty list returns early and leaves any earlier banners and hasAds as they
        // were. Null entries are skipped.
        if (banners == null || banners.isEmpty()) {
            return;
        }

        List<RecycleAd> adList = new ArrayList<>();
        for (CustomHomeBannerResp st : banners) {
            if (st == null) continue;
            adList.add(new RecycleAd(st));
        }
        hasAds = true;
        recycleAds = new ArrayList<>(adList);
    }

    /**
     * 追加数据
     */
    public void appendData(List<MallCommodityItemResp> data) {
        // Clearing hasMore means an empty result turns the loading placeholder into the no-data
        // row; the full notify below makes that switch visible.
        hasMore = false;
        if (data == null || data.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // The first filled page needs a full notify because the single placeholder row disappears.
        // Later pages insert a range; for example 10 items plus 6 new ones insert at 10 with a
        // count of 6.
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a normal full bind. Otherwise only the first Bundle is read, and each
        // of its keys is handled against the ad holder at row 0.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        Bundle payload = (Bundle) payloads.get(0);
        for (String key : payload.keySet()) {
            switch (key) {
                //暂停广告轮播
                case "pauseRecycleAdSlide":
                    RecycleAdsHolder adsHolder0 = (RecycleAdsHolder) holder;
                    adsHolder0.binding.recycleAdView.stopAutoScroll();
                    break;
                //重新调整广告高度
                case "refreshRecycleAdHeight":
                    RecycleAdsHolder adsHolder2 = (RecycleAdsHolder) holder;
                    // Reads -1 if the height is absent. The height is set before setData, which in
                    // type 2 is the first time the ad view receives its banners.
                    adsHolder2.binding.recycleAdView.setAdHeight(payload.getInt("refreshRecycleAdHeight", -1));
                    adsHolder2.binding.recycleAdView.setData(recycleAds, itemWidth, borderRadius);
                    break;
                //恢复广告轮播
                case "resumeRecycleAdSlide":
                    RecycleAdsHolder adsHolder3 = (RecycleAdsHolder) holder;
                    adsHolder3.binding.recycleAdView.startAutoScroll();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds the generated binding for one commodity card.
     */
    static class CommodityHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding binding;

        public CommodityHolder(@NonNull RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once per holder, because the original-price field is always shown struck
            // through.
            this.binding.tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * An empty color leaves the card's current background unchanged, including one set by an
         * earlier bind of this holder.
         */
        public void applyCardBackground(Context context, float radiusDp, String fallbackColor) {
            if (binding == null) {
                return;
            }
            // 卡片背景色
            if (!TextUtils.isEmpty(fallbackColor)) {
                binding.layoutContent.setBackground(DrawableUtil.createRoundRectDrawable(context, fallbackColor, 0f, "", radiusDp));
            }
        }
    }

    @Override
    public void appendView(View view, List list, RecyclerView.Adapter adapter) {
        // Hands the view and list to RecycleHelper, with this adapter acting as the RecycleStore.
        RecycleHelper.addView(this, view, list, adapter);
    }

    public void releaseAds() {
        // Clears the pool that RecycleHelper keeps for this adapter.
        RecycleHelper.clearPool(this);
    }
}
