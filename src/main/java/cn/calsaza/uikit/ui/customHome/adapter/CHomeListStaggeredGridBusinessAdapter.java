/*
 * Shows business cards in a two-column RecyclerView. Above them can sit a rotating banner row, and
 * special rows cover loading, no data, no more and a view-more button. The constructor reads
 * layout values once from the list and data configs, derives card width from the window width, and
 * reuses these at every bind. Callers must pass banners to setBanners before refresh, because
 * refresh only puts a RecycleAd at position 0 when banners exist; pages then arrive through
 * updateItems. Later banner control travels as Bundle payloads to the three-argument
 * onBindViewHolder, and card, banner and more clicks all reach one IndexedDataListener, told apart
 * by codes 2, 3 and 1.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBannerResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListBusinessConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.base.adapter.RecycleAdsHolder;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListStaggeredgridBusinessBinding;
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

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import res.DrawableRes;
import res.LayoutRes;
import app.res2.StringRes;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import util.SiteConfigUtil;

/**
 * 卡片瀑布流-直通车商家
 */
public class CHomeListStaggeredGridBusinessAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    /**
     * Only setBanners turns this on, when it gets a non-empty list, and nothing shown turns it
     * off. While it is false, refresh adds no banner row and the pause, resume and height calls
     * return at once.
     */
    private boolean hasRecycleAd = false;

    private final Context context;
    /**
     * 商家配置
     */
    private final CustomHomeListBusinessConfigResp businessConfig;

    /**
     * 列表样式
     */
    private final int listType;

    /**
     * 是否是卡片样式
     */
    private final boolean cardStyle;


    /**
     * In dp. Both sides use it, so it is doubled when card width is computed.
     */
    private final float horizontalMargin;

    /**
     * In dp. It is the gap between the two columns and the bottom margin under every card and the
     * banner.
     */
    private final float dividerWidth;

    private final float borderRadius;

    private final String listBgColor;

    private final String dividerColor;

    /**
     * Width-to-height ratio of card images from the business config. It is -1 when there is no
     * config, and any value of zero or below means each image's height is measured after it loads.
     */
    private final float imageRatio;

    private final CustomHomeListResp.MoreInfo moreInfo;

    /**
     * Card width in pixels, computed once from the window width at construction.
     */
    private final float itemWidth;

    /**
     * Fixed image height in pixels for a positive imageRatio, otherwise -1.
     */
    private final float ratioHeight;


    private IndexedDataListener<Object> listener;

    public CHomeListStaggeredGridBusinessAdapter(Context context, CustomHomeListResp customHomeListResp,
                                                 CustomHomeListDataConfigResp dataConfigResp,
                                                 CustomHomeListBusinessConfigResp businessConfig) {
        this.context = context;
        this.businessConfig = businessConfig;
        // Without a data config the list falls back to type 2, the compact layout with one-line
        // text and no tags.
        listType = dataConfigResp == null ? 2 : dataConfigResp.getListTypeValue();
        cardStyle = dataConfigResp != null && dataConfigResp.isCardStyle();
        horizontalMargin = dataConfigResp == null ? 0 : dataConfigResp.getHorizontalMargin();
        dividerWidth = dataConfigResp == null ? 0 : dataConfigResp.getDividerWidth();
        borderRadius = dataConfigResp == null ? 0 : dataConfigResp.getBorderRadius();
        listBgColor = dataConfigResp == null ? null : dataConfigResp.getListBgColor();
        dividerColor = dataConfigResp == null ? null : dataConfigResp.getDividerColor();
        imageRatio = businessConfig == null ? -1 : businessConfig.getImageRatio();
        moreInfo = customHomeListResp != null ? customHomeListResp.getMoreInfo() : null;
        // Take the window width, subtract both margins and the column gap, and halve it. With a
        // 1080 px window, 12 dp margins, a 10 dp gap and density 3, dp2px(34) is 102, so itemWidth
        // is (1080 - 102) / 2 = 489 px.
        itemWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, horizontalMargin * 2 + dividerWidth)) / 2f;
        // With imageRatio 1.5 and itemWidth 489, ratioHeight is 326 px.
        if (imageRatio > 0) {
            ratioHeight = itemWidth / imageRatio;
        } else {
            ratioHeight = -1;
        }
        // Sets the first no-data text from the stored site config; this also triggers a full
        // redraw.
        updateTextConfig(SiteConfigUtil.getSiteConfig(context));
    }

    private void dispatchMoreClick(int index) {
        if (listener != null) {
            // Code 1 marks the view-more row, and moreInfo is passed as the data.
            listener.onItem(index, 1, moreInfo);
        }
    }

    private void dispatchAdClick(int index, int pos, int scrollPos, RecycleAd recycleAd) {
        // Code 3 marks a banner tap. The listener gets the banner row index and the tapped
        // RecycleAd.
        if (listener != null) {
            listener.onItem(index, 3, recycleAd);
        }
    }

    //卡片点击事件
    private void onCardClick(BusinessViewHolder holder, CustomHomeListBusinessInfoResp item, View v) {
        // isFastClick is keyed on the card view, so quick repeated taps are dropped. The index
        // comes from getAdapterPosition at click time, so inserts made after the bind still give
        // the right position.
        if (CommonUtil.isFastClick(holder.binding.cardView)) return;
        if (listener != null) {
            listener.onItem(holder.getAdapterPosition(), 2, item);
        }
    }


    /**
     * 追加商家直通车列表
     */
    public void appendItems(List<CustomHomeListBusinessInfoResp> businessInfoList) {
        // hasMore is cleared first, so an empty list then shows the no-data row instead of the
        // loading row.
        hasMore = false;
        if (businessInfoList != null && !businessInfoList.isEmpty()) {
            // While items is empty the adapter shows one placeholder row. That row is replaced
            // rather than pushed down, so a full redraw is used instead of a range insert.
            if (items.isEmpty()) {
                items.addAll(businessInfoList);
                notifyDataSetChanged();
            } else {
                items.addAll(businessInfoList);
                // The inserted range starts at the old size. For 10 existing items plus 5 new
                // ones, rows 10 to 14 are inserted.
                notifyItemRangeInserted(items.size() - businessInfoList.size(),
                        businessInfoList.size());
            }
        } else {
            // Even with nothing to add, a redraw is needed so a loading placeholder becomes the
            // no-data row now that hasMore is false.
            notifyDataSetChanged();
        }
    }

    /**
     * 暂停轮播图
     */
    public void pauseAdSlide() {
        if (!hasRecycleAd) return;
        // The ad row must really be at position 0. If the list is empty, row 0 is a placeholder,
        // and casting its holder in the payload bind would fail.
        if (-5 != getItemViewType(0)) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("pauseRecycleAdSlide", true);
        // The payload path stops auto-scroll without rebinding the banner's data.
        notifyItemChanged(0, bundle);
    }

    /**
     * 更新轮播图高度
     */
    public void updateAdHeight(int adHeight) {
        if (!hasRecycleAd) return;
        if (-5 != getItemViewType(0)) return;
        Bundle bundle = new Bundle();
        // The payload bind applies this height and then sets the banner data again, so the banner
        // lays out at the new size.
        bundle.putInt("refreshRecycleAdHeight", adHeight);
        notifyItemChanged(0, bundle);
    }

    /**
     * 更新文本配置
     */
    public void updateTextConfig(TextSiteConfigResp textSiteConfigResp) {
        // A null config falls back to the local string resource. The text is stored and used by
        // the placeholder rows at their next bind.
        noDataText = textSiteConfigResp == null ? context.getString(StringRes.common_list_no_data_yet) :
                textSiteConfigResp.getTextNoDataYet();
        notifyDataSetChanged();
    }

    /**
     * 恢复轮播图
     */
    public void resumeAdSlide() {
        if (!hasRecycleAd) return;
        if (-5 != getItemViewType(0)) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("resumeRecycleAdSlide", true);
        notifyItemChanged(0, bundle);
    }

    public void setListener(IndexedDataListener<Object> listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data placeholder has a place
        // to show.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // hasMore picks the loading row (-2) over the no-data row (-1). Both appendItems and
            // refresh clear hasMore, so after them this is -1.
            return hasMore ? -2 : -1;
        }
        Object object = items.get(position);
        if (object instanceof NoMore) {
            return -4;
        }
        if (object instanceof ListViewMore) {
            return -6;
        }
        if (object instanceof RecycleAd) {
            return -5;
        }
        // A business card returns its own position as its view type. Positions are never negative,
        // so they cannot clash with the special codes and always reach the default branch of
        // onCreateViewHolder.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        // The no-data, loading and no-more rows are drawn entirely by the base adapter with the
        // current noDataText.
        if (-1 == viewType ||
                -2 == viewType ||
                -4 == viewType) {
            bindViewByType(context, holder, position, viewType, noDataText);
            return;
        }

        if (-6 == viewType) {
            bindViewByType(context, holder, position, viewType, noDataText);
            ListViewMoreHolder viewMoreHolder = (ListViewMoreHolder) holder;
            // A missing moreInfo falls back to no arrow, zero height and empty strings. Button
            // height is converted from dp to pixels, and the button shares the cards' corner
            // radius.
            viewMoreHolder.bind(context,
                    moreInfo != null && moreInfo.isShowArrow(),
                    moreInfo == null ? 0 : DensityUtil.dp2px(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                    borderRadius,
                    moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor());
            // The click reports the position captured at this bind, not the live adapter position.
            viewMoreHolder.setMoreListener(() -> dispatchMoreClick(position));
            return;
        }

        if (-5 == viewType) {
            // With no ads the banner holder is left unbound.
            if (recycleAds == null || recycleAds.isEmpty()) return;
            RecycleAdsHolder recycleAdsHolder = (RecycleAdsHolder) holder;
            recycleAdsHolder.binding.recycleAdView.setData(recycleAds, itemWidth, borderRadius);
            //轮播图点击
            recycleAdsHolder.binding.recycleAdView.setOnClickRecycleAdListener((pos, scrollPos, recycleAd) ->
                    dispatchAdClick(position, pos, scrollPos, recycleAd));
            //轮播图间距
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) recycleAdsHolder.binding.recycleAdView.getLayoutParams();
            // The banner gets the same spacing as a card, divider width below and nothing above,
            // so the column gaps line up.
            params.bottomMargin = DensityUtil.dp2px(context, dividerWidth);
            params.topMargin = 0;
            recycleAdsHolder.binding.recycleAdView.setLayoutParams(params);
            return;
        }

        // Every row that is not a special type is taken to be a business entry, and a null entry
        // is skipped.
        CustomHomeListBusinessInfoResp customHomeListBusinessInfoResp = (CustomHomeListBusinessInfoResp) items.get(position);
        if (customHomeListBusinessInfoResp == null) return;
        BusinessViewHolder businessViewHolder = (BusinessViewHolder) holder;
        //卡片间距
        ViewGroup.MarginLayoutParams cardLayoutParams =
                (ViewGroup.MarginLayoutParams) businessViewHolder.binding.cardView.getLayoutParams();
        // Margins are set again on each bind because holders are reused between rows.
        cardLayoutParams.bottomMargin = DensityUtil.dp2px(context, dividerWidth);
        cardLayoutParams.topMargin = 0;
        businessViewHolder.binding.cardView.setLayoutParams(cardLayoutParams);
        //卡片背景
        if (cardStyle) {
            // setCardBackground ignores an empty color, so the card may keep the background it had
            // before.
            businessViewHolder.setCardBackground(context, borderRadius, listBgColor);
        } else {
            // In list style the card is made transparent, so a reused holder does not keep an old
            // card background.
            businessViewHolder.binding.cardView.setBackgroundColor(Color.TRANSPARENT);
        }

        // In card style only the top corners of the image are rounded, since the image sits at the
        // top of the card.
        RoundedCornersTransformation.CornerType cornerType = cardStyle ?
                RoundedCornersTransformation.CornerType.TOP : RoundedCornersTransformation.CornerType.ALL;
        //图片
        if (imageRatio <= 0) {
            // Here there is no fixed ratio. Glide preloads the logo first so its real size can set
            // the view height, and only then is it loaded into the view.
            if (ImageLoader.isValidContext(context)) {
                Glide.with(context)
                        .load(customHomeListBusinessInfoResp.getLogo())
                        .addListener(new RequestListener<Drawable>() {
                            private void loadLogoTo(CustomHomeListBusinessInfoResp item,
                                                    RoundedCornersTransformation.CornerType cornerType,
                                                    BusinessViewHolder holder) {
                                // The real load into the view: radius borderRadius, the given
                                // corner type, and -1 as the placeholder argument.
                                ImageLoader.loadRoundedImage(context,
                                        item.getLogo(),
                                        borderRadius,
                                        cornerType, 22, -1, holder.binding.logoView);
                            }

                            // The local imageRatio hides the field. It is the loaded image's own
                            // width divided by its height.
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target,
                                                           DataSource dataSource,
                                                           boolean isFirstResource) {
                                //图片宽高比
                                float imageRatio = resource.getIntrinsicWidth() * 1f / resource.getIntrinsicHeight();
                                //按卡片宽度，计算宽高比高度
                                float widthRatioHeight = itemWidth / imageRatio;
                                //4:3比例高度（横图）
                                float verticalHeight = itemWidth / 1.3333334f;
                                //3:4比例高度（竖图）
                                float horizontalHeight = itemWidth / 0.75f;
                                //计算出来，最终高度
                                float finalHeight;
                                // The height is kept between the 4:3 and 3:4 heights. With
                                // itemWidth 489 the bounds are about 366.75 and 652. A 1000x500
                                // image gives 244.5, which is raised to 366.75. A 600x1200 image
                                // gives 978, which is capped at 652, and a square image keeps 489.
                                if (widthRatioHeight <= verticalHeight) {
                                    finalHeight = verticalHeight;
                                } else {
                                    finalHeight = Math.min(widthRatioHeight, horizontalHeight);
                                }
                                ViewGroup.LayoutParams layoutParams = businessViewHolder.binding.logoView.getLayoutParams();
                                layoutParams.width = (int) itemWidth;
                                layoutParams.height = (int) finalHeight;
                                businessViewHolder.binding.logoView.setLayoutParams(layoutParams);
                                // The load is posted to the view so it starts after the new width
                                // and height have been set on it.
                                businessViewHolder.binding.logoView.post(() ->
                                        loadLogoTo(customHomeListBusinessInfoResp,
                                                cornerType,
                                                businessViewHolder));
                                // Returning false lets Glide finish its normal handling of the
                                // preload request.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        }).preload();
            }
        } else {
            ViewGroup.LayoutParams layoutParams = businessViewHolder.binding.logoView.getLayoutParams();
            // With a configured ratio every card gets the same height, computed in the
            // constructor, and the image loads at once with a placeholder.
            layoutParams.height = (int) ratioHeight;
            businessViewHolder.binding.logoView.setLayoutParams(layoutParams);
            ImageLoader.loadRoundedImage(context,
                    customHomeListBusinessInfoResp.getLogo(),
                    cardStyle ? borderRadius : 8f,
                    cornerType,
                    22,
                    DrawableRes.image_placeholder, businessViewHolder.binding.logoView);
        }
        //距离
        String distance = customHomeListBusinessInfoResp.getDistance();
        // An empty or missing distance hides the badge. Otherwise it gets a rounded background
        // made from a color at 0.6 alpha with radius 9.
        if (TextUtils.isEmpty(distance)) {
            businessViewHolder.binding.distanceView.setVisibility(View.GONE);
        } else {
            businessViewHolder.binding.distanceView.setVisibility(View.VISIBLE);
            businessViewHolder.binding.distanceView.setText(distance);
            businessViewHolder.binding.distanceView.setBackground(
                    DrawableUtil.createRoundDrawable(context,
                            DrawableUtil.alphaColor(0.6f, "#000000"),
                            0,
                            Color.TRANSPARENT,
                             9));
        }
        //标题地址
        if (businessConfig != null && !TextUtils.isEmpty(businessConfig.getTextColor())) {
            // The title color is set only when the config has one; otherwise the title keeps its
            // current color.
            businessViewHolder.binding.titleView.setTextColor(Color.parseColor(businessConfig.getTextColor()));
        }
        // Type 2 is the compact style: one line each for title and address, and no tags. Other
        // types allow two lines and show type-name tags.
        if (listType == 2) {
            businessViewHolder.binding.titleView.setMaxLines(1);
            businessViewHolder.binding.addressView.setMaxLines(1);
            businessViewHolder.binding.tagLayout.setVisibility(View.GONE);
        } else {
            businessViewHolder.binding.titleView.setMaxLines(2);
            businessViewHolder.binding.addressView.setMaxLines(2);
            businessViewHolder.bindTypeNames(context, customHomeListBusinessInfoResp.getTypeNameList());
        }
        businessViewHolder.binding.titleView.setText(customHomeListBusinessInfoResp.getTitle());
        businessViewHolder.binding.addressView.setText(customHomeListBusinessInfoResp.getAddress());
        //卡片点击
        businessViewHolder.binding.cardView.setOnClickListener(v -> onCardClick(businessViewHolder, customHomeListBusinessInfoResp, v));
        //在有轮播图时获取卡片高度，更新轮播图高度
        if (hasRecycleAd && position == 1 && listType == 2) {
            businessViewHolder.binding.cardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so each bind measures only once and the
                    // height update does not repeat on later layouts.
                    businessViewHolder.binding.cardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateAdHeight(businessViewHolder.binding.cardView.getHeight());
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Negative codes build the special rows. Every card position falls to the default branch
        // and gets a business card holder.
        switch (viewType) {
            case -6:
                return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -5:
                return new RecycleAdsHolder(ViewRecycleAdHolderBinding.inflate(LayoutInflater.from(context), parent, false));
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -2:
                View loadingView = LayoutInflater.from(context).inflate(LayoutRes.loading, parent, false);
                return new LoadingHolder(loadingView);
            case -1:
                View noDataView = LayoutInflater.from(context).inflate(LayoutRes.no_data, parent, false);
                return new NoDataHolder(noDataView);
            default:
                return new BusinessViewHolder(RecyclerItemCustomHomeListStaggeredgridBusinessBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    public void refresh(List<CustomHomeListBusinessInfoResp> businessInfoList) {
        // hasMore is cleared before the data is reset, so an empty result ends on the no-data row.
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        // The banner row goes back in first so it stays at position 0. appendItems then sees a
        // non-empty list and inserts the new page after it, at row 1.
        if (hasRecycleAd) {
            items.add(new RecycleAd());
            notifyDataSetChanged();
        }
        appendItems(businessInfoList);
    }

    public void setBanners(List<CustomHomeBannerResp> bannerResps) {
        // A null or empty list returns without touching state, so earlier banners and hasRecycleAd
        // stay as they were.
        if (bannerResps == null || bannerResps.isEmpty()) return;
        List<RecycleAd> adItems = new ArrayList<>();
        for (CustomHomeBannerResp bannerResp : bannerResps) {
            // Null banners are skipped. If every entry is null, hasRecycleAd is still set but
            // recycleAds is empty, and the banner row then binds nothing.
            if (bannerResp == null) continue;
            adItems.add(new RecycleAd(bannerResp));
        }
        hasRecycleAd = true;
        // Only the data is stored; the list does not redraw, so the banner row appears at the next
        // refresh.
        recycleAds = new ArrayList<>(adItems);
    }

    public void updateItems(boolean isRefresh, List<CustomHomeListBusinessInfoResp> businessInfoRespList) {
        // A refresh replaces the list, banner row included; otherwise the page is added at the
        // end.
        if (isRefresh) {
            refresh(businessInfoRespList);
        } else {
            appendItems(businessInfoRespList);
        }
    }

    /**
     * Banner entries built by setBanners. The full bind and the height payload both pass them to
     * the banner view.
     */
    private List<RecycleAd> recycleAds;
    //无数据提示语
    private String noDataText;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this is a normal full bind. Otherwise only the first Bundle is read, and
        // each key in it triggers its own banner action.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "resumeRecycleAdSlide":
                        // This cast relies on the senders checking that row 0 has the ad view
                        // type.
                        RecycleAdsHolder resumeRecycleAdsHolder = (RecycleAdsHolder) holder;
                        resumeRecycleAdsHolder.binding.recycleAdView.startAutoScroll();
                        break;
                    case "pauseRecycleAdSlide":
                        RecycleAdsHolder pauseRecycleAdsHolder = (RecycleAdsHolder) holder;
                        pauseRecycleAdsHolder.binding.recycleAdView.stopAutoScroll();
                        break;
                    case "refreshRecycleAdHeight":
                        RecycleAdsHolder refreshRecycleAdsHolder = (RecycleAdsHolder) holder;
                        // If the key has no value, -1 is passed as the height.
                        refreshRecycleAdsHolder.binding.recycleAdView.setAdHeight(bundle.getInt("refreshRecycleAdHeight", -1));
                        refreshRecycleAdsHolder.binding.recycleAdView.setData(recycleAds, itemWidth, borderRadius);
                        break;
                }
            }
        }
    }

    @Override
    public void appendView(View view, List items, RecyclerView.Adapter adapter) {
        // Hands the view, item list and adapter to RecycleHelper.addView, with this adapter as the
        // RecycleStore.
        RecycleHelper.addView(this, view, items, adapter);
    }

    public void release() {
        // Clears the RecycleHelper pool kept for this adapter.
        RecycleHelper.clearPool(this);
    }

    /**
     * 商家卡片
     */
    static class BusinessViewHolder extends RecyclerView.ViewHolder {

        /**
         * View binding for the business card layout. The adapter reaches the card, logo, distance,
         * title, address and tag views through it.
         */
        private final RecyclerItemCustomHomeListStaggeredgridBusinessBinding binding;

        public BusinessViewHolder(@NonNull RecyclerItemCustomHomeListStaggeredgridBusinessBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        /**
         * 绑定类型名称
         */
        public void bindTypeNames(Context context, List<String> typeNames) {
            // A missing or empty type list hides the tag row and leaves any old tags in place.
            if (typeNames == null || typeNames.isEmpty()) {
                binding.tagLayout.setVisibility(View.GONE);
                return;
            }
            binding.tagLayout.setVisibility(View.VISIBLE);
            // Old tags are removed first because a reused holder still has the previous item's
            // tags.
            binding.tagLayout.removeAllViews();
            for (String typeName : typeNames) {
                // Empty names get no tag, so the row can be visible yet hold fewer tags than the
                // list has entries.
                if (TextUtils.isEmpty(typeName)) continue;
                TextView tagTextView = new TextView(context);
                //F2F5FA
                tagTextView.setBackground(
                        DrawableUtil.createRoundDrawableByColor(context,
                                "#FFF2F5FA",
                                0,
                                "",
                                3));
                tagTextView.setTextColor(Color.parseColor("#FF7A8199"));
                tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                // Each tag has 7 dp of side padding, a fixed height of 18 dp and a 4 dp end
                // margin, which spaces tags that sit next to each other.
                tagTextView.setPaddingRelative(DensityUtil.dp2px(context, 7f), 0, DensityUtil.dp2px(context, 7f), 0);
                tagTextView.setGravity(Gravity.CENTER);
                tagTextView.setText(typeName);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtil.dp2px(context, 18f));
                layoutParams.setMargins(0, 0, DensityUtil.dp2px(context, 4f), 0);
                // The margin params are wrapped in LinearLayout params so the tag row keeps the 4
                // dp margin.
                LinearLayout.LayoutParams wrapLayoutParams = new LinearLayout.LayoutParams(layoutParams);
                tagTextView.setLayoutParams(wrapLayoutParams);
                binding.tagLayout.addView(tagTextView);

            }
        }

        public void setCardBackground(Context context, float radius, String bgColor) {
            if (binding == null) return;
            // An empty color leaves the current background unchanged.
            if (!TextUtils.isEmpty(bgColor))
                binding.cardView.setBackground(
                        DrawableUtil.createRoundDrawableByColor(context,
                                bgColor,
                                0,
                                "",
                                radius));
        }

    }

}
