/*
 * Builds a mixed list held in the inherited items list: local deal and store rows, plus optional
 * news group, ad, loading, no-data and no-more rows. getItemViewType maps each entry to a type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. Deal and store
 * rows go through bindDealItem or bindStoreItem, and each has a nested discount list in
 * YouhuiHolder. setData routes a page to refresh or appendData, and the first page can get a news
 * group row from data set earlier with setNewsGroupData. Text changes reach deal and store rows as
 * a "refreshText" payload that only reapplies site text to the nested discount adapter.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallLocalYouhuiResp;
import cn.calsaza.nativeui.server.resp.MallNewsResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.MallYouhuiDiscountInfo;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.mall.MallNewsGroupHolder;
import cn.calsaza.uikit.ui.mall.databinding.RecyclerItemMallLocalYouhuiBinding;
import cn.calsaza.uikit.ui.mall.databinding.RecyclerItemMallNewsGroupBinding;
import cn.calsaza.uikit.ui.mall.widget.MallNewsGroupView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import currency.CurrencyInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import res.ColorIds;
import res.DrawableIds;
import res.NewsGroupItem;
import res.LayoutIds;
import res.StringIds;

import app.util.AppInfoUtils;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;

/**
 * Local deals and stores, with an optional news group after the second item, ad slots, and
 * loading, no-data and no-more rows. items and hasMore are inherited.
 */
public class MallLocalYouhuiAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    private String noDataText;
    private String saleText;

    /**
     * News entries for the group row. They are only read when the first page is added, so they
     * must be set before that page.
     */
    private final List<MallNewsResp> newsGroupList = new ArrayList<>();

    private IndexedDataListener<String> clickListener;

    private Context context;

    /**
     * Site text passed to each nested discount adapter; refreshTextItems reloads it from
     * LanguagePrefs.
     */
    private TextSiteConfigResp siteConfig;

    private String currencySymbol;

    public MallLocalYouhuiAdapter(Context context) {

        this.context = context;

        noDataText = context.getString(StringIds.no_data);
        saleText = context.getString(StringIds.has_sale);

        siteConfig = LanguagePrefs.getSiteConfig(context);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency info is available. The symbol prefixes both prices on
        // deal rows.
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();

    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, for the loading or no-data placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no items, the single row is -2 (loading) while hasMore is true and -1 (no data)
        // otherwise. Otherwise NoMore maps to -4, a MallLocalYouhuiResp to its own position, a
        // NewsGroupItem to -11, and any other entry to -3, the ad row.
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        }
        if (items.get(position) instanceof NoMore) {
            return -4;
        }
        if (items.get(position) instanceof MallLocalYouhuiResp) {
            return position;
        }
        if (items.get(position) instanceof NewsGroupItem) {
            return -11;
        }
        return -3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        // Placeholder and no-more rows are bound by the inherited bindViewByType, which receives
        // the current no-data text.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindViewByType(context, holder, position, viewType, noDataText);
            return;
        } else if (-3 == viewType) {
            // For ad rows, binding only records the row's position in viewPositions.
            recordExpressAdPosition(holder, position, viewPositions);
            return;
        } else if (-11 == viewType) {
            NewsGroupItem newsGroupItem = (NewsGroupItem) items.get(position);
            if (newsGroupItem == null) {
                return;
            }
            MallNewsGroupHolder newsGroupHolder = (MallNewsGroupHolder) holder;
            newsGroupHolder.binding.newsGroupView.setNewsList(newsGroupItem.getNewsList());
            // Clicks report holder.getAdapterPosition() at click time rather than the bound
            // position. A news item sends action 0 with its URL; the more button sends action 11
            // with an empty string.
            newsGroupHolder.binding.newsGroupView.setOnClickMallNewsGroupListener(new MallNewsGroupView.OnMallNewsGroupClickListener() {
                @Override
                public void onNewsClick(String url) {
                    if (clickListener != null) {
                        clickListener.onItem(holder.getAdapterPosition(), 0, url);
                    }
                }

                @Override
                public void onMoreClick() {
                    if (clickListener != null) {
                        clickListener.onItem(holder.getAdapterPosition(), 11, "");
                    }
                }
            });
            return;
        }

        // Any remaining type is a position-typed row, so the holder here is a YouhuiHolder.
        YouhuiHolder youhuiHolder = (YouhuiHolder) holder;
        MallLocalYouhuiResp youhui = (MallLocalYouhuiResp) items.get(position);
        if (youhui == null) {
            return;
        }

        // Store and deal entries share one holder. Each bind method sets the visibility of both
        // layouts so only its own shows.
        if (youhui.isStore()) {
            bindStoreItem(youhuiHolder, youhui);
        } else {
            bindDealItem(youhuiHolder, youhui);
        }

        youhuiHolder.binding.getRoot().setOnClickListener(v -> onItemClick(youhuiHolder, position, youhui, v));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads a full bind runs. Otherwise only the first payload is read, as a
        // Bundle, and each of its keys applies a partial update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (String key : ((Bundle) payloads.get(0)).keySet()) {
                switch (key) {
                    case "refreshText":
                        // refreshTextItems only sends refreshText to MallLocalYouhuiResp rows, so
                        // this cast matches those rows.
                        YouhuiHolder youhuiHolder = (YouhuiHolder) holder;
                        youhuiHolder.discountAdapter.applyTextConfig(siteConfig);
                        break;
                    case "showMallNewsGroup":
                        // Rebinds the news list and its click callbacks in the same way as the
                        // full bind of a -11 row.
                        NewsGroupItem newsGroupItem = (NewsGroupItem) items.get(position);
                        if (newsGroupItem == null) {
                            return;
                        }
                        MallNewsGroupHolder newsGroupHolder = (MallNewsGroupHolder) holder;
                        newsGroupHolder.binding.newsGroupView.setNewsList(newsGroupItem.getNewsList());
                        newsGroupHolder.binding.newsGroupView.setOnClickMallNewsGroupListener(new MallNewsGroupView.OnMallNewsGroupClickListener() {
                            @Override
                            public void onNewsClick(String url) {
                                if (clickListener != null) {
                                    clickListener.onItem(holder.getAdapterPosition(), 0, url);
                                }
                            }

                            @Override
                            public void onMoreClick() {
                                if (clickListener != null) {
                                    clickListener.onItem(holder.getAdapterPosition(), 11, "");
                                }
                            }
                        });
                        break;
                }
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Negative types map to the fixed holders. Every other value is a position type and gets a
        // YouhuiHolder.
        switch (viewType) {
            case -2:
                View loadingView = LayoutInflater.from(context).inflate(LayoutIds.view_loading, parent, false);
                return new LoadingHolder(loadingView);
            case -3:
                return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -11:
                return new MallNewsGroupHolder(RecyclerItemMallNewsGroupBinding.inflate(LayoutInflater.from(context), parent, false));
            case -1:
                View emptyView = LayoutInflater.from(context).inflate(LayoutIds.view_no_data, parent, false);
                return new NoDataHolder(emptyView);
        }
        return new YouhuiHolder(context, RecyclerItemMallLocalYouhuiBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Drops repeated taps within CommonUtil.isFastClick's window. Otherwise it reports the bound
     * position, action 0 and the entry URL.
     */
    private void onItemClick(YouhuiHolder h, int position, MallLocalYouhuiResp youhui, View v) {

        if (CommonUtil.isFastClick(h.binding.getRoot())) {
            return;
        }

        if (clickListener != null) {
            clickListener.onItem(position, 0, youhui.getUrl());
        }

    }

    @Override
    public void appendView(View view, List data, RecyclerView.Adapter adapter) {
        // Delegates to RecycleHelper.addView, passing this adapter as the RecycleStore.
        RecycleHelper.addView(this, view, data, adapter);
    }

    /**
     * true replaces the whole list; false adds the page to the end.
     */
    public void setData(boolean isRefresh, List<MallLocalYouhuiResp> data) {
        if (isRefresh) {
            refresh(data);
        } else {
            appendData(data);
        }
    }

    /**
     * Like appendData it clears hasMore, so an empty refresh ends on the no-data row rather than
     * the loading row.
     */
    public void refresh(List<MallLocalYouhuiResp> data) {
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(data);
    }

    public void appendData(List<MallLocalYouhuiResp> data) {
        // Each page ends the loading state. An empty page still triggers a full notify, so a
        // loading placeholder is replaced by the no-data row.
        hasMore = false;
        if (data == null || data.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // The news group goes only into the first page, and only when there are news entries and
        // at least two items. Five items give d0, d1, news, d2, d3, d4; exactly two give d0, d1,
        // news. Later pages are appended with a range insert starting at the old size.
        if (items.isEmpty()) {
            int count = data.size();
            if (newsGroupList.isEmpty() || count < 2) {
                items.addAll(data);
                notifyDataSetChanged();
            } else {
                // the news group goes after the first two items
                items.addAll(data.subList(0, 2));
                items.add(new NewsGroupItem(newsGroupList));
                if (count > 2)
                    items.addAll(data.subList(2, count));
                notifyDataSetChanged();
            }
        } else {
            items.addAll(data);
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Reloads the site config and sends a refreshText payload to each deal or store row. Only the
     * nested discount text is reapplied, with no full rebind.
     */
    public void refreshTextItems() {
        siteConfig = LanguagePrefs.getSiteConfig(context);
        Bundle payload = new Bundle();
        payload.putInt("refreshText", 0);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof MallLocalYouhuiResp) {
                notifyItemChanged(i, payload);
            }
        }
    }

    /**
     * Stores the new no-data and sale text, then refreshes the discount text. When the list is
     * empty, the placeholder row is fully rebound so the new no-data text shows.
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
        this.noDataText = config.getTextNoData();
        this.saleText = config.getTextHasSale();
        refreshTextItems();
        if (items.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the given entries into the adapter's own list without any notify. A null argument
     * throws from addAll.
     */
    public void setNewsGroupData(List<MallNewsResp> newsGroupList) {
        this.newsGroupList.clear();
        this.newsGroupList.addAll(newsGroupList);
    }

    public void bindStoreItem(YouhuiHolder youhuiHolder, MallLocalYouhuiResp youhui) {

        youhuiHolder.binding.layoutStore.setVisibility(View.VISIBLE);
        youhuiHolder.binding.tvDistance.setVisibility(View.VISIBLE);
        youhuiHolder.binding.layoutDeal.setVisibility(View.GONE);

        ImageLoader.loadRoundedImage(context, youhui.getStoreCover(),
                8f, RoundedCornersTransformation.CornerType.TOP, 22, DrawableIds.default_youhui_cover, youhuiHolder.binding.ivCover);

        youhuiHolder.binding.tvTitle.setText(youhui.getTitle());
        youhuiHolder.binding.tvDistance.setText(youhui.getDistance());
        youhuiHolder.binding.tvAddress.setText(youhui.getAddressName());

        // At most two discount rows are built: the xl offer as type 0, then the zk offer as type
        // 1. With neither offer the nested list is hidden.
        List<MallYouhuiDiscountInfo> discountInfos = new ArrayList<>();
        if (youhui.isXlExist()) {
            MallYouhuiDiscountInfo xlInfo = new MallYouhuiDiscountInfo(youhui.getXlId(), youhui.getXlOriginalPrice(), youhui.getXlSpecialPrice(), youhui.getXlTitle());
            xlInfo.setType(0);
            discountInfos.add(xlInfo);
        }

        if (youhui.isZkExist()) {
            MallYouhuiDiscountInfo xlInfo = new MallYouhuiDiscountInfo(youhui.getZkId(), youhui.getZkOriginalPrice(), youhui.getZkSpecialPrice(), youhui.getZkTitle());
            xlInfo.setType(1);
            discountInfos.add(xlInfo);
        }

        if (discountInfos.isEmpty()) {
            youhuiHolder.binding.rvDiscount.setVisibility(View.GONE);
        } else {
            youhuiHolder.binding.rvDiscount.setVisibility(View.VISIBLE);
            // The nested adapter gets the new list first, then the current site text.
            youhuiHolder.discountAdapter.refresh(discountInfos);
            youhuiHolder.discountAdapter.applyTextConfig(siteConfig);
        }

    }

    public void bindDealItem(YouhuiHolder youhuiHolder, MallLocalYouhuiResp youhui) {

        youhuiHolder.binding.layoutDeal.setVisibility(View.VISIBLE);
        youhuiHolder.binding.layoutStore.setVisibility(View.GONE);
        youhuiHolder.binding.tvDistance.setVisibility(View.GONE);

        ImageLoader.loadRoundedImage(context, youhui.getCover(),
                8f, RoundedCornersTransformation.CornerType.TOP, 22, DrawableIds.default_youhui_cover, youhuiHolder.binding.ivCover);

        youhuiHolder.binding.tvTitle.setText(CommonUtil.formatTitle(youhui.getTitle()));
        youhuiHolder.binding.tvStoreName.setText(youhui.getStoreName());
        // A sale count of zero or less empties the label and hides the separator next to it.
        youhuiHolder.binding.tvSaleCount.setText(youhui.getSaleCountValue() <= 0 ? "" : saleText + youhui.getSaleCount());
        youhuiHolder.binding.viewSaleSeparator.setVisibility(youhui.getSaleCountValue() > 0 ? View.VISIBLE : View.GONE);
        youhuiHolder.binding.tvDealDistance.setText(youhui.getTuanDistance());

        // The symbol is drawn at 0.7222 and the digits after the first "." after it at 0.7778. For
        // "¥39.90" the "." is at index 3, so "90" (4..6) shrinks and "39." stays full size.
        String priceStr = currencySymbol + youhui.getSpecialPrice();
        SpannableString priceSpannable = new SpannableString(priceStr);
        priceSpannable.setSpan(new RelativeSizeSpan(0.7222f), 0, currencySymbol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The search starts after the symbol, so a "." inside the symbol is not taken as the
        // decimal point. With no "." at all, only the symbol is shrunk.
        int pos = priceStr.indexOf(".", currencySymbol.length());
        if (pos >= 0) {
            priceSpannable.setSpan(new RelativeSizeSpan(0.7778f), pos + 1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        youhuiHolder.binding.tvSpecialPrice.setText(priceSpannable);
        youhuiHolder.binding.tvOriginalPrice.setText(currencySymbol + youhui.getOriginalPrice());

    }



    /**
     * Holds the row binding and a nested vertical discount list, both set up once per holder.
     */
    static class YouhuiHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemMallLocalYouhuiBinding binding;
        private final MallLocalYouhuiDiscountAdapter discountAdapter;

        public YouhuiHolder(Context context, @NonNull RecyclerItemMallLocalYouhuiBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;

            // The original price is always struck through; the flag is set once here rather than
            // on each bind.
            itemBinding.tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            itemBinding.rvDiscount.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Dividers between discount rows are drawn with a paint built from the divider color,
            // and none is drawn after the last row.
            HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createResColorPaint(context, ColorIds.divider, 6f)).showLastDivider(false).build();
            itemBinding.rvDiscount.addItemDecoration(dividerItemDecoration);
            discountAdapter = new MallLocalYouhuiDiscountAdapter(context);
            itemBinding.rvDiscount.setAdapter(discountAdapter);
            // Initial site text is applied here; bindStoreItem applies it again after each refresh
            // of the list.
            discountAdapter.applyTextConfig(LanguagePrefs.getSiteConfig(context));

        }
    }

}
