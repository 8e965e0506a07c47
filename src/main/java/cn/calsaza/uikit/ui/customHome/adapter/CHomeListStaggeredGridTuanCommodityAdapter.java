/*
 * Shows group-buy commodities in two equal columns. It can put a banner carousel row at the top,
 * and it also draws the loading, empty, no-more and view-more rows from NoMoreRecyclerAdapter. The
 * constructor fixes the layout numbers once: column width, divider, radius, colors and cover
 * height. setTextConfig supplies the strings. setBanners must run before refresh, which then puts
 * a RecycleAd placeholder at index 0 ahead of the commodities. With list type 2, the height of the
 * row at position 1 is measured after layout and passed back to the carousel as a Bundle payload;
 * pause and resume use the same payload path. Commodity, banner and view-more clicks all reach one
 * IndexedDataListener, with codes 2, 3 and 1.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.databinding.ViewRecycleAdHolderBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.model.RecycleAd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import currency.CurrencyInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.LayoutRes2;
import app.res2.StringRes;

import util.DensityUtil;
import util.PriceUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import util.DrawableUtil;
import app.util.AppInfoUtils;

import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;

import app.listener.IndexedDataListener;

/**
 * 自定义首页-团购-商品列表-瀑布流
 */
public class CHomeListStaggeredGridTuanCommodityAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    /**
     * Only setBanners assigns this, and only with a non-empty list. It gates the placeholder added
     * in refresh and the three payload methods.
     */
    private boolean hasRecycleAds = false; //是否有广告
    private final Context context;
    private String emptyText;//文本：暂无数据
    private String saleText;//文本：已售
    private final String currencySymbol;//货币符号
    private final CustomHomeListCommodityConfigResp commodityConfig;//商品配置
    private IndexedDataListener<Object> listener;//监听器
    private final int listType; //列表类型
    private final boolean cardStyle; //是否卡片样式
    private final float horizontalMargin; //左右间距
    private final float dividerWidth; //分隔线宽度
    private final float borderRadius; //商品边框圆角
    private final CustomHomeListResp.MoreInfo moreInfo;//更多信息
    private final String listBgColor;
    private final String dividerColor;
    /**
     * Width of one column in px: (window width minus two side margins and one divider) / 2,
     * computed in the constructor.
     */
    private final float itemWidth;//商品列表项的宽度
    /**
     * Cover height in px for a fixed ratio, or -1 when each cover is sized from its own image.
     * Example: itemWidth 489 and ratio 0.75 give 652.
     */
    private final float itemHeight;//商品列表项的高度
    private final float imageRatio;//图片比例
    private List<RecycleAd> recycleAds;//头部广告

    public CHomeListStaggeredGridTuanCommodityAdapter(Context context, CustomHomeListResp listInfo, CustomHomeListDataConfigResp dataConfig, CustomHomeListCommodityConfigResp commodityConfig) {
        this.context = context;
        this.commodityConfig = commodityConfig;
        // Without a data config the list type falls back to 2, which is the type that measures a
        // commodity row to size the carousel.
        listType = dataConfig == null ? 2 : dataConfig.getListTypeValue();
        cardStyle = dataConfig != null && dataConfig.isCardStyle();
        horizontalMargin = dataConfig == null ? 0 : dataConfig.getHorizontalMargin();
        dividerWidth = dataConfig == null ? 0 : dataConfig.getDividerWidth();
        borderRadius = dataConfig == null ? 0 : dataConfig.getBorderRadius();
        listBgColor = dataConfig == null ? null : dataConfig.getListBgColor();
        dividerColor = dataConfig == null ? null : dataConfig.getDividerColor();
        // -1, like a ratio of zero or below, means no fixed ratio, so each cover is sized from its
        // own image during bind.
        imageRatio = commodityConfig == null ? -1 : commodityConfig.getImageRatio();
        moreInfo = listInfo == null ? null : listInfo.getMoreInfo();
        // The margins and divider are in dp and converted before subtracting. Example: window
        // 1080px, margin 12dp, divider 10dp at density 3 gives dp2px(34) = 102, then (1080 - 102)
        // / 2 = 489.
        itemWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, horizontalMargin * 2 + dividerWidth)) / 2f;
        if (imageRatio > 0) itemHeight = itemWidth / imageRatio;
        else itemHeight = -1;
        //货币配置
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // When no currency is configured, prices are shown with this fallback symbol.
        this.currencySymbol = currency == null ? "¥" : currency.getSymbol();
        // Fills emptyText and saleText before any row is bound, so they are never null at bind
        // time.
        setTextConfig(LanguagePrefs.getTextSiteConfig(context));
    }

    /**
     * Every commodity row returns its own position as its view type, and negative values are kept
     * for the special rows. onCreateViewHolder sends any value it does not list to
     * CommodityHolder. An empty list yields one row, typed -2 while more data is expected and -1
     * otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;//-2=加载中布局  -1=暂无数据布局
        }
        if (items.get(position) instanceof NoMore)
            return -4;
        if (items.get(position) instanceof ListViewMore) {
            return -6;//查看更多
        }
        if (items.get(position) instanceof RecycleAd){
            return -5;
        }
        return position;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or empty view can show.
        return items.isEmpty() ? 1 : items.size();
    }

    /**
     * 刷新广告高度
     */
    public void updateRecycleAdHeight(int height) {
        // Both checks must pass before a payload is sent: banners were set, and row 0 is really
        // the ad row. Row 0 is not the ad row when the list is empty, because getItemViewType then
        // returns -1 or -2.
        if (!hasRecycleAds) return;
        if (-5 != getItemViewType(0)) return;
        //获取到正确的高度后，需要单独刷新RecycleAd列表
        Bundle bundle = new Bundle();
        bundle.putInt("refreshRecycleAdHeight", height);
        notifyItemChanged(0, bundle);
    }

    /**
     * 暂停轮播
     */
    public void pauseRecycleAd() {
        // Uses the same guard and payload route as updateRecycleAdHeight, but only stops auto
        // scrolling.
        if (!hasRecycleAds) return;
        if (-5 != getItemViewType(0)) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("pauseRecycleAdSlide", true);
        notifyItemChanged(0, bundle);
    }

    /**
     * 继续轮播
     */
    public void resumeRecycleAd() {
        // Same guard and payload route, restarting auto scrolling on the ad row.
        if (!hasRecycleAds) return;
        if (-5 != getItemViewType(0)) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("resumeRecycleAdSlide", true);
        notifyItemChanged(0, bundle);
    }

    /**
     * A null config falls back to the string resources. The full rebind that follows makes the new
     * empty and sold texts show on rows already visible.
     */
    public void setTextConfig(TextSiteConfigResp textSiteConfig) {
        emptyText = textSiteConfig == null ? context.getString(StringRes.noDataYet) : textSiteConfig.getTextNoDataYet();
        saleText = textSiteConfig == null ? context.getString(StringRes.hasSale) : textSiteConfig.getTextHasSale();
        notifyDataSetChanged();
    }

    public void setListener(IndexedDataListener<Object> listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list returns early and keeps any earlier banners. Null entries are skipped.
     * The placeholder row is only added by the next refresh call.
     */
    public void setBanners(List<CustomHomeBannerResp> items) {
        if (items == null || items.isEmpty()) return;
        List<RecycleAd> recycleAds = new ArrayList<>();
        for (CustomHomeBannerResp item : items) {
            if (item == null) continue;
            recycleAds.add(new RecycleAd(item));
        }
        hasRecycleAds = true;
        this.recycleAds = new ArrayList<>(recycleAds);
    }

    @Override
    public void appendView(View itemView, List container, RecyclerView.Adapter adapter) {
        // Part of RecycleStore: it registers views through RecycleHelper under this adapter, and
        // releaseRecycleAd clears that same pool.
        RecycleHelper.addView(this, itemView, container, adapter);
    }

    public void releaseRecycleAd() {
        RecycleHelper.clearPool(this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Picks the binding path from the same type codes that onCreateViewHolder used to build
        // the holder.
        int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindViewByType(context, holder, position, viewType, emptyText);
        } else if (-6 == viewType) {
            // The shared base binding runs first, then the button is styled from moreInfo. Without
            // moreInfo the button gets zero height and empty colors and text.
            bindViewByType(context, holder, position, viewType, emptyText);
            ListViewMoreHolder viewHolder = (ListViewMoreHolder) holder;
            viewHolder.bind(context, moreInfo != null && moreInfo.isShowArrow(),
                    moreInfo == null ? 0 : DensityUtil.dp2px(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                    borderRadius,
                    moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor());
            // The click reports the position captured at bind time, not the current adapter
            // position.
            viewHolder.setMoreListener(() -> onMoreClick(position));
        } else if (-5 == viewType) {
            // Without banners the ad holder is left unbound.
            if (recycleAds == null || recycleAds.isEmpty()) return;
            RecycleAdsHolder viewHolder = (RecycleAdsHolder) holder;
            // List type 2 gets its carousel data later, from the refreshRecycleAdHeight payload,
            // once a commodity row height is known. Other types get their data here, sized from
            // itemWidth.
            if (listType != 2) {
                viewHolder.binding.recycleAdView.setData(recycleAds, itemWidth, borderRadius);
            }
            viewHolder.binding.recycleAdView.setOnClickRecycleAdListener((column, row, recycleAd) -> onRecycleAdClick(position, column, row, recycleAd));
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) viewHolder.binding.recycleAdView.getLayoutParams();
            // Bottom margin equals the divider width and the top margin is zero, so the ad row is
            // spaced like the commodity rows below it.
            margin.bottomMargin = DensityUtil.dp2px(context, dividerWidth);
            margin.topMargin = 0;
            viewHolder.binding.recycleAdView.setLayoutParams(margin);
        } else {
            // Every row that is not a placeholder, ad, no-more or view-more row must be a
            // MallCommodityItemResp, or this cast throws.
            MallCommodityItemResp item = (MallCommodityItemResp) items.get(position);
            if (item == null) return;
            CommodityHolder commodityHolder = (CommodityHolder) holder;
            // Rows are separated by a bottom margin equal to the divider width. The top margin is
            // forced to zero.
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) commodityHolder.binding.layoutItem.getLayoutParams();
            margin.bottomMargin = DensityUtil.dp2px(context, dividerWidth);
            margin.topMargin = 0;
            commodityHolder.binding.layoutItem.setLayoutParams(margin);
            // Card style paints a rounded background in the list color. Otherwise the background
            // is cleared, so one set on an earlier bind of this holder does not stay.
            if (cardStyle) commodityHolder.applyBackground(context, borderRadius, listBgColor);
            else commodityHolder.binding.layoutItem.setBackgroundColor(Color.TRANSPARENT);
            // In card style only the cover's top corners are rounded, so it joins the card body
            // below. Without cards all four corners are rounded.
            RoundedCornersTransformation.CornerType cornerType = cardStyle ? RoundedCornersTransformation.CornerType.TOP : RoundedCornersTransformation.CornerType.ALL;
            // With no fixed ratio, Glide first preloads the image to learn its real size. The
            // listener then sizes the view and loads the image into it.
            if (this.imageRatio <= 0) {
                if (ImageLoader.isContextValid(context)) {
                    Glide.with(context).load(item.getCover()).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide. The cover keeps
                            // its earlier size and nothing is loaded into it.
                            return false;
                        }

                        // The second load, into the view itself, always uses borderRadius. The
                        // fixed-ratio branch below uses 8 when card style is off.
                        private void applyCover(MallCommodityItemResp item, RoundedCornersTransformation.CornerType cornerType, CommodityHolder commodityHolder) {
                            //加载图片
                            ImageLoader.loadRoundedImage(context, item.getCover(), borderRadius, cornerType,
                                    22, -1,
                                    commodityHolder.binding.ivCover);
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // 从加载的图片信息，计算出实际显示尺寸
                            float height = (float) resource.getIntrinsicHeight();
                            float width = (float) resource.getIntrinsicWidth();
                            float scale = width / height;
                            // Keeps the image's aspect ratio at column width. Example: an 800x1200
                            // image gives scale 0.667, so with itemWidth 489 realHeight is about
                            // 733.5.
                            float realHeight = itemWidth / scale;

                            //根据图片计算出合适的尺寸
                            float minHeight = itemWidth / 1.3333334f; //图片的宽高比不能大于4：3
                            float maxHeight = itemWidth / 0.75f; //图片的宽高比不能小于3：4
                            // The height is held between itemWidth * 0.75 and itemWidth / 0.75.
                            // With itemWidth 489 that range is about 366.75 to 652, so the 733.5
                            // above becomes 652.
                            if (realHeight <= minHeight) realHeight = minHeight;
                            else if (realHeight > maxHeight) {
                                realHeight = maxHeight;
                            }

                            //设置容器的尺寸
                            ViewGroup.LayoutParams coverParam = commodityHolder.binding.ivCover.getLayoutParams();
                            // Both sizes are truncated to whole pixels.
                            coverParam.width = (int) itemWidth;
                            coverParam.height = (int) realHeight;
                            commodityHolder.binding.ivCover.setLayoutParams(coverParam);

                            // Posting defers the real load until the new layout params have been
                            // applied to the cover view.
                            commodityHolder.binding.ivCover.post(() -> applyCover(item, cornerType, commodityHolder));
                            // Returning false lets Glide still deliver the resource to its preload
                            // target.
                            return false;
                        }
                    }).preload();
                }
            } else {
                // A fixed ratio only sets the height, from itemHeight. The width stays as the
                // layout gives it, and the image loads at once.
                ViewGroup.LayoutParams coverParam = commodityHolder.binding.ivCover.getLayoutParams();
                coverParam.height = (int) itemHeight;
                commodityHolder.binding.ivCover.setLayoutParams(coverParam);
                //加载图片
                ImageLoader.loadRoundedImage(context, item.getCover(), cardStyle ? borderRadius : 8, cornerType,
                        22, -1,
                        commodityHolder.binding.ivCover);
            }
            // The title color applies only when the config has one. It must be a string
            // Color.parseColor accepts, or the call throws IllegalArgumentException.
            if (commodityConfig != null && !TextUtils.isEmpty(commodityConfig.getTextColor()))
                commodityHolder.binding.tvTitle.setTextColor(Color.parseColor(commodityConfig.getTextColor()));
            commodityHolder.binding.tvTitle.setText(item.getTitle());//标题
            // List type 2 fixes the title at two lines.
            if (listType == 2) commodityHolder.binding.tvTitle.setLines(2);
            String priceString = PriceUtil.formatPrice(item.getSpecialPrice());
            // The shown price is the special price with the currency symbol in front.
            SpannableString sp = new SpannableString(currencySymbol + priceString);
            // The spans start after the currency symbol, so only the symbol keeps the normal size.
            // For example, "¥12.50" renders "12.50" at 16dp and bold.
            sp.setSpan(new AbsoluteSizeSpan(16, true), String.valueOf(currencySymbol).length(), sp.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  // 大小
            sp.setSpan(new StyleSpan(Typeface.BOLD), String.valueOf(currencySymbol).length(), sp.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);   // 是否设置粗体
            //价格
            commodityHolder.binding.tvPrice.setText(sp);
            //原价
            if (item.getOriginalPriceValue() > item.getSpecialPriceValue()) {
                // The struck-through original price shows only when it is strictly higher than the
                // special price. Equal prices hide it.
                commodityHolder.binding.tvOriginalPrice.setVisibility(View.VISIBLE);
                commodityHolder.binding.tvOriginalPrice.setText(currencySymbol + PriceUtil.formatPrice(item.getOriginalPrice()));
            } else {
                commodityHolder.binding.tvOriginalPrice.setVisibility(View.GONE);
            }
            //销量
            if (item.getSalesCount() <= 0) {
                // A count of zero or below hides the sales text. The visible text itself comes
                // from getSales, not from the count.
                commodityHolder.binding.tvSales.setVisibility(View.GONE);//销量不显示

            } else {
                commodityHolder.binding.tvSales.setVisibility(View.VISIBLE);
                commodityHolder.binding.tvSales.setText(saleText + item.getSales());
            }
            //商户名称
            commodityHolder.binding.tvStoreName.setText(item.getStoreName());
            //商户地址
            commodityHolder.binding.tvAddress.setText(item.getAddress());
            //距离
            if (TextUtils.isEmpty(item.getDistance())) {
                // A null or empty distance hides both the location icon and the distance text.
                commodityHolder.binding.ivLocation.setVisibility(View.GONE);//隐藏地址图标
                commodityHolder.binding.tvDistance.setVisibility(View.GONE);//隐藏距离
            } else {
                commodityHolder.binding.ivLocation.setVisibility(View.VISIBLE);//显示地址图标
                commodityHolder.binding.tvDistance.setVisibility(View.VISIBLE);//显示距离
                commodityHolder.binding.tvDistance.setText(item.getDistance());//距离
            }
            //点击事件
            commodityHolder.binding.layoutItem.setOnClickListener(v -> onItemClick(commodityHolder, item, v));
            //首次创建列表完成后找到ItemView计算出轮播的高度
            if (hasRecycleAds && position == 1 && listType == 2) {
                // Runs only for position 1, the first commodity after the ad placeholder at 0, and
                // only in list type 2. Its laid-out height becomes the carousel height through
                // updateRecycleAdHeight.
                commodityHolder.binding.layoutItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first means the height is sent once, not on every
                        // later layout pass.
                        commodityHolder.binding.layoutItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        updateRecycleAdHeight(commodityHolder.binding.layoutItem.getHeight());
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only the first payload is read, and
        // it must be a Bundle.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "refreshRecycleAdHeight":
                        RecycleAdsHolder viewHolder = (RecycleAdsHolder) holder;
                        // The height is set before setData so the carousel is built at the
                        // measured height. A missing key gives -1.
                        viewHolder.binding.recycleAdView.setAdHeight(bundle.getInt(key, -1));
                        viewHolder.binding.recycleAdView.setData(recycleAds, itemWidth, borderRadius);
                        break;
                    case "pauseRecycleAdSlide":
                        ((RecycleAdsHolder) holder).binding.recycleAdView.stopAutoScroll();//暂停轮播图自动轮播
                        break;
                    case "resumeRecycleAdSlide":
                        ((RecycleAdsHolder) holder).binding.recycleAdView.startAutoScroll();//继续轮播图自动轮播
                        break;
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any type not listed here, including the positional commodity types, builds a
        // CommodityHolder.
        if (viewType == -6) {
            return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), viewGroup, false));
        } else if (viewType == -5) {
            return new RecycleAdsHolder(ViewRecycleAdHolderBinding.inflate(LayoutInflater.from(context), viewGroup, false));
        } else if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), viewGroup, false));
        } else if (viewType == -2) {
            View loadingView = LayoutInflater.from(context).inflate(LayoutRes2.viewLoading, viewGroup, false);
            return new LoadingHolder(loadingView);
        } else if (viewType == -1) {
            View noDataView = LayoutInflater.from(context).inflate(LayoutRes2.viewNoData, viewGroup, false);
            return new NoDataHolder(noDataView);
        } else {
            return new CommodityHolder(RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding.inflate(LayoutInflater.from(context), viewGroup, false));
        }
    }

    /**
     * Clears the old rows, adds the ad placeholder at index 0 if banners were set, and then
     * appends the new page. hasMore is reset to false.
     */
    public void refresh(List<MallCommodityItemResp> items) {
        hasMore = false;
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        if (hasRecycleAds) {
            // The empty RecycleAd only reserves index 0. Because items is then non-empty,
            // appendItems takes its range-insert branch.
            this.items.add(new RecycleAd());//开头的轮播图的占位
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    public void setData(boolean isRefresh, List<MallCommodityItemResp> items) {
        // A refresh replaces all rows. Otherwise the page is appended after the existing ones.
        if (isRefresh) refresh(items);
        else {
            appendItems(items);
        }
    }

    public void appendItems(List<MallCommodityItemResp> items) {
        // A null or empty page still triggers a full refresh. With hasMore now false, an empty
        // list then shows the no-data row.
        hasMore = false;
        if (items == null || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();//第一次全局刷新数据，适配器需要先创建出对应的ItemView，后面才能计算出轮播图的高度
        } else {
            this.items.addAll(items);
            // Inserted rows start at the old size. Example: 10 rows plus 5 new gives size 15, so
            // the range starts at 10 with count 5.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * 点击头部轮播
     */
    private void onRecycleAdClick(int position, int column, int row, RecycleAd recycleAd) {
        // Code 3 with the ad row's position and the clicked ad. Column and row are not passed on.
        if (listener != null) {
            listener.onItem(position, 3, recycleAd);
        }
    }

    private void onMoreClick(int position) {
        // Code 1 with the shared moreInfo as data.
        if (listener != null) {
            listener.onItem(position, 1, moreInfo);
        }
    }

    private void onItemClick(CommodityHolder holder, MallCommodityItemResp item, View v) {
        // Repeated taps are dropped by the fast-click guard. The position is read at click time,
        // and it can be RecyclerView.NO_POSITION while an update is pending.
        if (CommonUtil.isFastClick(holder.binding.layoutItem)) return;
        if (listener != null) listener.onItem(holder.getAdapterPosition(), 2, item);
    }

    static class CommodityHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding binding;

        public CommodityHolder(@NonNull RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding binding) {
            super(binding.getRoot());
            // The strikethrough and anti-alias flags are set once when the holder is created, not
            // on each bind.
            this.binding = binding;
            //原价设置删除线
            binding.tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * An empty color leaves the current background unchanged. Otherwise a rounded background
         * with borderRadius replaces it.
         */
        public void applyBackground(Context context, float borderRadius, String backgroundColor) {
            if (binding == null) return;
            if (!TextUtils.isEmpty(backgroundColor)) {
                binding.layoutItem.setBackground(DrawableUtil.createBackground(context, backgroundColor, 0, "", borderRadius));
            }
        }
    }
}
