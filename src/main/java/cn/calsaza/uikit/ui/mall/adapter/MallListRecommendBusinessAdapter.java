/*
 * Shows recommended businesses as cards in a RecyclerView, or a single apology row when the list
 * is empty. Data comes in through refresh, which clears the list first, or appendData, which adds
 * a page; both keep the backing list and the RecyclerView notifications in step. onBindViewHolder
 * fills each card from a MallListBusinessResp. A card tap is throttled by CommonUtil.isFastClick
 * before the listener gets the position and the business URL. applyTextConfig swaps the display
 * strings and rebinds every row.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallListBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.ViewIds;
import res.LayoutIds;
import res.StringIds;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.AppInfoUtils;

import currency.CurrencyInfo;

public class MallListRecommendBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String noResultText;
    private int cardWidth;
    private int cardHeight;

    /**
     * Backing list. While it is empty the adapter still reports one row, so the empty holder can
     * be shown.
     */
    private final List<MallListBusinessResp> businessList = new ArrayList<>();
    private IndexedDataListener<String> clickListener;
    private String soSorryText;
    /**
     * Format strings used with String.format, each with the count as the only argument.
     */
    private String dealCountFormat;
    private String followCountFormat;
    private String couponsText;
    private String currencySymbol;

    public MallListRecommendBusinessAdapter(Context context) {
        this.context = context;
        // Half of the window width less 33dp, so two cards fit side by side. For example, a 1080
        // px window with dp2px returning 99 gives (1080 - 99) / 2 = 490.5, truncated to 490. Width
        // and height together are the size the cover image is loaded at.
        cardWidth = (int) ((BaseActivity.windowWidth - DensityUtil.dp2px(context, 33f)) / 2f);
        cardHeight = DensityUtil.dp2px(context, 171f);
        noResultText = context.getString(StringIds.no_related_commodity);
        soSorryText = context.getString(StringIds.so_sorry);
        dealCountFormat = context.getString(StringIds.recent_deal_count);
        followCountFormat = context.getString(StringIds.count_of_people_has_followed);
        couponsText = context.getString(StringIds.coupons);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency info is available.
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
    }

    /**
     * Null or empty pages are ignored. When the list was empty, real rows replace the single
     * placeholder row, so a full notifyDataSetChanged is used. Otherwise only the new range is
     * inserted: 10 existing rows plus 4 new ones notifies an insertion at 10 with count 4.
     */
    public void appendData(List<MallListBusinessResp> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (businessList.isEmpty()) {
            businessList.addAll(data);
            notifyDataSetChanged();
        } else {
            businessList.addAll(data);
            notifyItemRangeInserted(businessList.size() - data.size(), data.size());
        }
    }

    /**
     * Replaces the resource strings loaded in the constructor with site-configured text. It then
     * rebinds all rows, including the empty row, so the new text shows at once.
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
        soSorryText = config.getTextSoSorry();
        noResultText = config.getTextNoFoundRelatedCommodityAndChangeKeywordToTry();
        couponsText = config.getTextCoupons();
        followCountFormat = config.getTextCountOfPeopleHasFollowed();
        dealCountFormat = config.getTextRecentDealCount();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still counts as one row, which is the empty holder.
        return businessList.isEmpty() ? 1 : businessList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the empty row. Every other row uses its own position as its type, and
        // onCreateViewHolder inflates a business card for any type other than -1.
        return businessList.isEmpty() ? -1 : position;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (-1 == getItemViewType(position)) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            emptyHolder.titleText.setText(soSorryText);
            emptyHolder.hintText.setText(noResultText);
            return;
        }

        // A null entry leaves the holder showing whatever it was last bound to.
        MallListBusinessResp business = businessList.get(position);
        if (business == null) {
            return;
        }

        BusinessHolder businessHolder = (BusinessHolder) holder;

        ImageLoader.loadRoundedImageWithSize(context, business.getCover(),
                cardWidth, cardHeight,
                8f, RoundedCornersTransformation.CornerType.TOP, 22, DrawableIds.default_business_cover, businessHolder.coverImage);

        businessHolder.storeNameText.setText(business.getStoreName());
        // A rating of zero or less hides the label; a positive rating shows its preformatted text.
        if (business.getRatingValue() <= 0) {
            businessHolder.ratingText.setVisibility(View.GONE);
        } else {
            businessHolder.ratingText.setVisibility(View.VISIBLE);
            businessHolder.ratingText.setText(business.getFormatRatingValue());
        }
        businessHolder.industryText.setText(business.getIndustry());
        // Tuan businesses show their tuan address; all others show the electricity business
        // address.
        businessHolder.addressText.setText(business.isTuanBusiness() ? business.getTuanBusinessAddress() : business.getElectricityBusinessAddress());
        // The one label shows the first case that applies: the recent deal count when it is at
        // least 50, else the follower count when positive, else the coupon text when hasQuan, else
        // the label is hidden. For 30 deals and 5 followers the follower format is used.
        if (business.getDealCountValue() >= 50) {
            businessHolder.dealCountText.setVisibility(View.VISIBLE);
            businessHolder.dealCountText.setText(String.format(dealCountFormat, business.getDealCount()));
        } else if (business.getFollowCountValue() > 0) {
            businessHolder.dealCountText.setVisibility(View.VISIBLE);
            businessHolder.dealCountText.setText(String.format(followCountFormat, business.getFollowCount()));
        } else if (business.hasQuan()) {
            businessHolder.dealCountText.setVisibility(View.VISIBLE);
            businessHolder.dealCountText.setText(couponsText);
        } else {
            businessHolder.dealCountText.setVisibility(View.GONE);
        }

        // The lambda captures this bind's position and business, so a click reports the values
        // from the holder's last bind.
        businessHolder.root.setOnClickListener(v -> onItemClick(businessHolder, position, business, v));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.recommend_business_no_data, parent, false);
            return new EmptyHolder(itemView);
        }
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.recycler_item_mall_list_recommend_business, parent, false);
        return new BusinessHolder(itemView);
    }

    /**
     * Repeated taps on the same root within CommonUtil.isFastClick's window are dropped. With no
     * listener set, a tap does nothing. Otherwise the listener gets the position, 0 and the
     * business URL.
     */
    private void onItemClick(BusinessHolder holder, int position, MallListBusinessResp business, View view) {
        if (CommonUtil.isFastClick(holder.root)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(position, 0, business.getUrl());
        }
    }

    /**
     * Clears existing rows with a full notify before appending. A null or empty page therefore
     * leaves the adapter showing the empty row.
     */
    public void refresh(List<MallListBusinessResp> data) {
        if (!businessList.isEmpty()) {
            businessList.clear();
            notifyDataSetChanged();
        }
        appendData(data);
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Caches the card's views, looked up once when the holder is created.
     */
    static class BusinessHolder extends RecyclerView.ViewHolder {

        private final View root;

        private final ImageView coverImage;
        private final TextView storeNameText;
        private final TextView ratingText;
        private final TextView dealCountText;
        private final TextView industryText;
        private final TextView addressText;

        public BusinessHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            coverImage = itemView.findViewById(ViewIds.iv_cover);
            storeNameText = itemView.findViewById(ViewIds.tv_store_name);
            ratingText = itemView.findViewById(ViewIds.tv_rating);
            dealCountText = itemView.findViewById(ViewIds.tv_deal_count);
            industryText = itemView.findViewById(ViewIds.tv_industry);
            addressText = itemView.findViewById(ViewIds.tv_address);
        }

    }

    /**
     * Holder for the empty row, built on NoDataHolder, with a title text and a hint text.
     */
    static class EmptyHolder extends NoDataHolder {

        private final View itemView2;

        private final TextView titleText;
        private final TextView hintText;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView2 = itemView;
            titleText = itemView.findViewById(ViewIds.tv_title);
            hintText = itemView.findViewById(ViewIds.tv_hint);
        }

    }
}
