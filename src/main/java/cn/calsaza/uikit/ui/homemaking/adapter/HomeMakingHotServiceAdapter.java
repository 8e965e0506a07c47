/*
 * Lists hot services, each with a cover, title, price with currency symbol and a tag chosen by
 * service type, and shows a single no-data row while the list is empty. Texts come from the site
 * config or from local string resources. updateTexts can swap them at any time and then rebinds
 * every row. A click reports the service URL to an IndexedDataListener.
 */
package cn.calsaza.uikit.ui.homemaking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HomeMakingServiceResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import currency.CurrencyInfo;

import res.Drawables;
import res.Ids;
import res.Layouts;
import res.Strings;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import app.util.AppInfoUtils;
import app.util.ImageLoader;
import util.SiteConfigUtil;

/**
 * 【家政】热销服务
 */
public class HomeMakingHotServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<HomeMakingServiceResp> services = new ArrayList<>();
    private IndexedDataListener<String> clickListener;
    private String currencySymbol, noDataText;
    private String freeReservationText, realPriceText, reservationFeeText;

    public HomeMakingHotServiceAdapter(Context context) {
        this.context = context;
        // 货币信息
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // Falls back to ¥ when no currency info is available.
        this.currencySymbol = null == currency ? "¥" : currency.getSymbol();
        // 配置文字信息
        updateTexts(SiteConfigUtil.getSiteConfig(context));
    }

    static class HotServiceViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView coverImage;
        private final TextView titleText, tagText;
        private final TextView priceText, subText;

        HotServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverImage = itemView.findViewById(Ids.coverImage);
            titleText = itemView.findViewById(Ids.titleText);
            tagText = itemView.findViewById(Ids.tagText);
            priceText = itemView.findViewById(Ids.priceText);
            subText = itemView.findViewById(Ids.subText);
        }

        /**
         * The price goes into priceText and the symbol into subText; both are made visible again
         * on every bind.
         */
        void bindPrice(String price, String symbol) {
            priceText.setText(price);
            subText.setText(symbol);
            priceText.setVisibility(View.VISIBLE);
            subText.setVisibility(View.VISIBLE);
        }
    }

    public void addServices(List<HomeMakingServiceResp> list) {
        if (null == list || list.isEmpty()) {
            return;
        }

        // While empty, the adapter reported one placeholder row, so the first batch needs a full
        // change rather than a range insert; later batches insert at the old size.
        if (services.isEmpty()) {
            services.addAll(list);
            notifyDataSetChanged();
        } else {
            services.addAll(list);
            notifyItemRangeInserted(services.size() - list.size(), list.size());
        }
    }

    /**
     * 更新文本配置
     *
     * @param textConfig 文本配置
     */
    public void updateTexts(TextSiteConfigResp textConfig) {
        // 暂无数据
        this.noDataText = null == textConfig ? context.getString(Strings.noData) : textConfig.getTextNoData();
        // 免费预约
        this.freeReservationText = null == textConfig ? context.getString(Strings.freeReservation) : textConfig.getTextFreeReservation();
        // 实际金额
        this.realPriceText = null == textConfig ? context.getString(Strings.realPrice) : textConfig.getTextRealPrice();
        // 预约定金
        this.reservationFeeText = null == textConfig ? context.getString(Strings.reservationFee) : textConfig.getTextReservationFee();
        // Rebinds visible rows so new texts show at once; this also runs from the constructor,
        // before any rows exist.
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> onClickItem) {
        this.clickListener = onClickItem;
    }

    @Override
    public int getItemCount() {
        // One row for the no-data placeholder when the list is empty.
        return services.isEmpty() ? 1 : services.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder; otherwise the position itself is the type, so each row has its
        // own view type and a holder is recycled only into the same position.
        return services.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The placeholder shows the configured no-data text.
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) viewHolder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }

        HomeMakingServiceResp service = services.get(position);
        // A null entry binds nothing and leaves the holder as it was.
        if (null == service)
            return;

        HotServiceViewHolder holder = (HotServiceViewHolder) viewHolder;
        // 封面图
        ImageLoader.loadRounded(context, service.getCover(), 130, 130, 10.0f, RoundedCornersTransformation.CornerType.ALL, 22,
                Drawables.placeholder, holder.coverImage);
        // 标题
        holder.titleText.setText(service.getTitle());
        // 价格
        holder.bindPrice(service.getPrice(), this.currencySymbol);
        // Type 0 shows the free-reservation text, 1 the reservation fee and 2 the real price; any
        // other type, or an empty configured text, hides the tag.
        String tagText;
        if (service.getType() == 0) {
            tagText = freeReservationText;
        } else if (service.getType() == 1) {
            tagText = reservationFeeText;
        } else if (service.getType() == 2) {
            tagText = realPriceText;
        } else {
            tagText = "";
        }
        if (TextUtils.isEmpty(tagText)) {
            holder.tagText.setVisibility(View.GONE);
        } else {
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText(tagText);
        }
        // 点击事件
        holder.itemView.setOnClickListener(v -> this.onItemClick(holder, position, service, v));
    }

    /**
     * Taps flagged by isFastClick are dropped; otherwise the listener gets the position, 0 and the
     * service URL.
     */
    private void onItemClick(HotServiceViewHolder viewHolder, int position, HomeMakingServiceResp service, View clicked) {
        if (CommonUtil.isFastClick(viewHolder.itemView)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(position, 0, service.getUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any viewType other than -1 is a row position, and all positions share the hot-service
        // layout.
        if (-1 == viewType) {
            View noDataView = LayoutInflater.from(context).inflate(Layouts.noData, viewGroup, false);
            return new NoDataHolder(noDataView);
        }

        View itemView = LayoutInflater.from(context).inflate(Layouts.hotService, viewGroup, false);
        return new HotServiceViewHolder(itemView);
    }

    /**
     * Clearing falls back to the placeholder row before the new list is added.
     */
    public void refresh(List<HomeMakingServiceResp> list) {
        if (!services.isEmpty()) {
            this.services.clear();
            notifyDataSetChanged();
        }
        addServices(list);
    }
}
