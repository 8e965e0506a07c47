/*
 * Lists MallListBusinessResp shops, or one "sorry / not found" row when the list is empty. Each
 * shop row shows a cover, tags, name, rating, industry, address or distance, a fee line and one
 * summary line, plus a nested three-column grid from MallListBusinessCommodityAdapter. Labels come
 * from the site config in LanguagePrefs, with string resources used when the config is null, and
 * applyTextConfig swaps them and rebinds. A tap on a shop row passes a fast-click guard and
 * reports the position, 1 and the shop URL. A tap on a nested commodity reports the shop position,
 * 2 and the commodity id. Both kinds of tap go to the single listener set by
 * setOnClickItemListener.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallListBusinessResp;
import cn.calsaza.nativeui.server.resp.MallListStoreCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import currency.CurrencyInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.StringRes;

import app.listener.IndexedDataListener;

import app.res2.ColorRes2;
import res.DrawableIds;
import res.ViewIds;
import res.LayoutIds;
import res.StringIds;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

public class MallListBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MallListBusinessResp> items = new ArrayList<>();
    private final Context context;
    private String symbol;
    private String recommendText;
    private String tuanText;
    private String noRatingText;
    private String followText;
    private String couponsText;
    private String recentDealText;
    private String soSorryText;
    private String noFoundText;
    private String freeShipText;
    private String shippingCostText;
    private IndexedDataListener<String> clickListener;

    public MallListBusinessAdapter(Context context) {
        this.context = context;
        // The symbol comes from the app's CurrencyInfo, with the literal fallback used when none
        // is available.
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        if (currencyInfo != null) {
            symbol = currencyInfo.getSymbol();
        } else {
            symbol = "¥";
        }
        // The constructor reuses applyTextConfig so that a null site config falls back to string
        // resources the same way later calls do.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        applyTextConfig(config);
    }

    /**
     * The nested adapter already applies a fast-click check before it calls back, so there is no
     * second guard here. The shop index and the commodity id reach the listener under code 2.
     */
    private void handleCommodityClick(
            int businessIndex,
            int commodityIndex,
            int clickType,
            MallListStoreCommodityResp commodity
    ) {
        if (clickListener != null) {
            clickListener.onItem(
                    businessIndex,
                    2,
                    commodity.getId()
            );
        }
    }


    private void handleBusinessClick(
            BusinessViewHolder holder,
            int position,
            MallListBusinessResp business,
            View v
    ) {
        // Repeated fast taps on the same row are dropped before the listener is reached.
        if (CommonUtil.isFastClick(holder.rootView)) return;
        if (clickListener != null) {
            clickListener.onItem(
                    position,
                    1,
                    business.getUrl()
            );
        }
    }

    public void addItems(List<MallListBusinessResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
            return;
        }
        this.items.addAll(items);
        // Notifies only the appended range, which starts at the old size.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    @Override
    public int getItemCount() {
        // An empty list reports one item so that the not-found row appears.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the not-found row. Every other position is its own type, and onCreateViewHolder
        // handles every such type the same way.
        return items.isEmpty() ? -1 : position;
    }

    /**
     * Every label is reassigned on each call, from the config or from resources when the config is
     * null, and the full notify then rebinds the rows with the new texts.
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        recentDealText = config == null ? context.getString(StringIds.recent_deal_count) : config.getTextRecentDealCount();
        followText = config == null ? context.getString(StringIds.count_of_people_has_followed): config.getTextCountOfPeopleHasFollowed();
        noFoundText = config == null ? context.getString(StringIds.no_found_related_commodity) : config.getTextNoFoundRelatedCommodityAndChangeKeywordToTry();
        soSorryText = config == null ? context.getString(StringIds.so_sorry) : config.getTextSoSorry();
        noRatingText = config == null ? context.getString(StringIds.no_rating) : config.getTextNoRating();
        freeShipText = config == null ? context.getString(StringIds.free_ship_for_whole_shop) : config.getTextFreeShipForWholeShop();
        shippingCostText = config == null ? context.getString(StringIds.shipping_cost_start_at) : config.getTextShippingCostStartAt();
        couponsText = config == null ? context.getString(StringIds.coupons) : config.getTextCoupons();
        recommendText = config == null ? context.getString(StringIds.recommend) : config.getTextRecommend();
        tuanText = config == null ? context.getString(StringRes.tuan) : config.getTextTuan();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int currentViewType = getItemViewType(position);
        if (-1 == currentViewType) {
            // The cast holds because type -1 is always inflated as an EmptyViewHolder.
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.titleText.setText(soSorryText);
            emptyViewHolder.tipText.setText(noFoundText);
            return;
        }
        MallListBusinessResp item = items.get(position);
        if (item == null) {
            return;
        }
        BusinessViewHolder businessViewHolder = (BusinessViewHolder) holder;
        ImageLoader.loadRoundedImage(context, item.getCover(), 60, 60, 3.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.default_cover, businessViewHolder.icon);
        businessViewHolder.tuanTag.setText(tuanText);
        businessViewHolder.tuanTag.setVisibility(item.isTuanBusiness() ? View.VISIBLE : View.GONE);
        businessViewHolder.recTag.setText(recommendText);
        businessViewHolder.recTag.setVisibility(item.isRec() ? View.VISIBLE : View.GONE);
        String storeName = item.getStoreName();
        // The name is set only after layout, so that the tag widths are known. A one-shot listener
        // removes itself on first use, then caps the name at the container width minus both tag
        // widths minus 10dp. With a 600px container, tags of 80px and 60px, and 10dp as 30px, the
        // cap is 600 - 80 - 60 - 30 = 430px.
        businessViewHolder.nameText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                businessViewHolder.nameText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int maxNameW =
                        businessViewHolder.commodityContainer.getWidth() -
                                businessViewHolder.tuanTag.getWidth() -
                                businessViewHolder.recTag.getWidth() -
                                DensityUtil.dp2px(context, 10.0F);
                businessViewHolder.nameText.setMaxWidth(maxNameW);
                businessViewHolder.nameText.setText(storeName);
            }
        });
        // A rating of zero or less shows noRatingText in the default typeface at 11sp; otherwise
        // the formatted rating shows in bold at 12sp. Both branches set the typeface and size
        // because holders are reused across rows.
        if (item.getRatingValue() <= 0.0F) {
            businessViewHolder.ratingText.setText(noRatingText);
            businessViewHolder.ratingText.getPaint().setTypeface(Typeface.DEFAULT);
            businessViewHolder.ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
        } else {
            businessViewHolder.ratingText.setText(item.getFormatRatingValue());
            businessViewHolder.ratingText.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            businessViewHolder.ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        }
        businessViewHolder.industryText.setText(item.getIndustry());
        // Shops flagged as tuan get a blank address.
        businessViewHolder.addressText.setText(item.isTuanBusiness() ? "" : item.getElectricityBusinessAddress());
        // Tuan shops show their distance in this field. Other shops show freeShipText when the
        // minimum fee is zero or less, or else shippingCostText formatted with the fee string.
        if (item.isTuanBusiness()) {
            businessViewHolder.shipFeeText.setText(item.getDistance());
        } else {
            if (item.getMinShipFeeValue() <= 0.0F) {
                businessViewHolder.shipFeeText.setText(freeShipText);
            } else {
                businessViewHolder.shipFeeText.setText(String.format(shippingCostText, item.getMinShipFee()));
            }
        }
        // Only one summary line is shown, chosen in priority order: a deal count of at least 50,
        // then a follow count above zero, then the coupons label if hasQuan, and otherwise the
        // line is hidden. With 30 deals and 5 followers, the follow line shows.
        if (item.getDealCountValue() >= 50) {
            // 近期交易
            businessViewHolder.dealCountText.setVisibility(View.VISIBLE);
            businessViewHolder.dealCountText.setText(String.format(recentDealText, item.getDealCount()));
        } else if (item.getFollowCountValue() > 0) {
            // 关注数量
            businessViewHolder.dealCountText.setVisibility(View.VISIBLE);
            businessViewHolder.dealCountText.setText(String.format(followText, item.getFollowCount()));
        } else {
            // 店铺优惠券
            if (item.hasQuan()) {
                businessViewHolder.dealCountText.setText(couponsText);
                businessViewHolder.dealCountText.setVisibility(View.VISIBLE);
            } else {
                businessViewHolder.dealCountText.setVisibility(View.GONE);
            }
        }
        // The nested grid is refreshed on each bind. Its listener is also replaced each time, so
        // the callback carries this row's position as the shop index.
        List<MallListStoreCommodityResp> storeCommodityList = item.getStoreCommodityList();
        if (storeCommodityList != null && !storeCommodityList.isEmpty()) {
            businessViewHolder.commodityRecyclerView.setVisibility(View.VISIBLE);
            businessViewHolder.commodityAdapter.refresh(item.getStoreCommodityList());
            businessViewHolder.commodityAdapter.setOnClickItemListener((itemPosition, subPosition, commodity) -> handleCommodityClick(
                    position,
                    itemPosition,
                    subPosition,
                    commodity
            ));
        } else {
            // Shops without commodities hide the grid entirely.
            businessViewHolder.commodityRecyclerView.setVisibility(View.GONE);
        }
        businessViewHolder.rootView.setOnClickListener(v -> handleBusinessClick(
                businessViewHolder,
                position,
                item,
                v
        ));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View root = LayoutInflater.from(context).inflate(LayoutIds.item_mall_business_no_data, parent, false);
            return new EmptyViewHolder(root);
        }
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_mall_list_business, parent, false);
        return new BusinessViewHolder(context, root);
    }

    public void refresh(List<MallListBusinessResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    static class BusinessViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView icon;
        private final ViewGroup commodityContainer;
        private final MallListBusinessCommodityAdapter commodityAdapter;
        private final RecyclerView commodityRecyclerView;
        private final TextView nameText;
        private final TextView tuanTag;
        private final TextView recTag;
        private final TextView ratingText;
        private final TextView industryText;
        private final TextView addressText;
        private final TextView shipFeeText;
        private final TextView dealCountText;

        public BusinessViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            icon = itemView.findViewById(ViewIds.iv_cover);
            commodityContainer = itemView.findViewById(ViewIds.layout_name);
            nameText = itemView.findViewById(ViewIds.tv_business_name);
            tuanTag = itemView.findViewById(ViewIds.tv_tuan);
            recTag = itemView.findViewById(ViewIds.tv_rec);
            ratingText = itemView.findViewById(ViewIds.tv_rating);
            industryText = itemView.findViewById(ViewIds.tv_industry);
            addressText = itemView.findViewById(ViewIds.tv_address);
            shipFeeText = itemView.findViewById(ViewIds.tv_ship_fee);
            dealCountText = itemView.findViewById(ViewIds.tv_deal_count);
            commodityRecyclerView = itemView.findViewById(ViewIds.rv_commodity);
            // Three columns match the nested adapter's cap of three visible commodities.
            commodityRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            FlexibleDividerDecoration.DividerBuilder<VerticalDividerItemDecoration.VerticalDividerBuilder> builder = new VerticalDividerItemDecoration.VerticalDividerBuilder(
                    context
            );
            // The divider and the margin both use a ColorRes2.divider paint, and
            // showLastDivider(true) also draws a divider after the final cell.
            commodityRecyclerView.addItemDecoration(
                    builder
                            .paint(
                                    PaintFactory.createResColorPaint(
                                            context,
                                            ColorRes2.divider,
                                            5.0F
                                    )
                            )
                            .marginPaint(
                                    PaintFactory.createResColorPaint(
                                            context,
                                            ColorRes2.divider,
                                            5.0F
                                    )
                            )
                            .showLastDivider(true)
                            .build()
            );
            // Each holder owns one nested adapter, created once here, so a rebind only swaps its
            // data.
            commodityAdapter = new MallListBusinessCommodityAdapter(context);
            commodityRecyclerView.setAdapter(commodityAdapter);
            commodityAdapter.applyTextConfig(
                    LanguagePrefs.getSiteConfig(context)
            );
        }


    }

    /**
     * Row shown when the shop list is empty. onBindViewHolder fills its title and tip with
     * soSorryText and noFoundText.
     */
    static class EmptyViewHolder extends NoDataHolder {
        private final View itemRoot;
        private final TextView titleText;
        private final TextView tipText;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView;
            titleText = itemView.findViewById(ViewIds.tv_no_data_title);
            tipText = itemView.findViewById(ViewIds.tv_no_data_tip);
        }
    }
}
