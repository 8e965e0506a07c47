/*
 * Shows the commodities of one marketing activity as half-width cards in a RecyclerView, with
 * activityType 1 to 4 choosing which commodity and data-config response types the untyped items
 * and marketingData are cast to. The constructor reads the price colours and the crossed-price
 * flag once from the activity's data config, and caches the currency symbol and site text config.
 * Rows come from the inherited items list, and an empty list becomes a single loading or no-data
 * placeholder row. Binding applies the colours, then hands image sizing and price text to the view
 * holder, and last hides the crossed price after layout if it does not fit. refresh and appendData
 * fill the list, and a click hands the commodity URL to the listener set with setClickListener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import util.SiteConfigUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashResp;
import cn.calsaza.nativeui.server.resp.CustomHomeMarketingResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding;

import currency.CurrencyInfo;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CHomeMarketingHalfAdapter extends NoMoreRecyclerAdapter {
    private final Context context;
    /**
     * View type returned for every real row; onCreateViewHolder turns any type other than -2 and
     * -1 into a commodity card.
     */
    private final int itemType;
    /**
     * Style 2 switches the card to the tag price layout; every other value uses the plain price
     * text with a sized span.
     */
    private final int style;
    private final int activityType;
    /**
     * True picks the 70:73 image ratio with 5dp top padding; false picks 70:75 with 3dp.
     */
    private final boolean halfLayout;

    private final CustomHomeMarketingResp marketingData;
    /**
     * Card width in pixels, used for the image width and for the crossed-price fit test; a value
     * of 0 or below leaves the image layout params untouched.
     */
    private final float itemWidth;
    /**
     * Fixed in the constructor; only activity types 1 and 2 can turn it on.
     */
    private boolean showCrossedPrice;
    private String priceColor;
    private String crossedPriceColor;

    private final String currencySymbol;
    private TextSiteConfigResp siteConfig;
    private String noActivityText;

    private IndexedDataListener<String> clickListener;

    public CHomeMarketingHalfAdapter(Context context,
                                     int itemType,
                                     int style,
                                     int activityType,
                                     boolean halfLayout,
                                     CustomHomeMarketingResp marketingData,
                                     float itemWidth) {
        this.context = context;
        this.itemType = itemType;
        this.style = style;
        this.activityType = activityType;
        this.halfLayout = halfLayout;
        this.marketingData = marketingData;
        this.itemWidth = itemWidth;
        // Casts marketingData to the response subtype for activityType, so the caller must pass
        // the matching subtype. Any value outside 1 to 4 leaves showCrossedPrice false and both
        // colours null, so the layout's own colours are kept.
        switch (activityType) {
            case 1: {
                CustomHomeFlashDataConfigResp dataConfigResp = marketingData == null ? null : ((CustomHomeFlashResp) marketingData).getDataConfig();
                showCrossedPrice = dataConfigResp != null && dataConfigResp.isShowCrossedPrice();
                priceColor = dataConfigResp == null ? null : dataConfigResp.getPriceTextColor();
                crossedPriceColor = dataConfigResp == null ? null : dataConfigResp.getCrossedPriceTextColor();
            }
            break;
            case 2: {
                CustomHomeQiangGouDataConfigResp dataConfigResp = marketingData == null ? null : ((CustomHomeQiangGouResp) marketingData).getDataConfig();
                showCrossedPrice = dataConfigResp != null && dataConfigResp.isShowCrossedPrice();
                priceColor = dataConfigResp == null ? null : dataConfigResp.getPriceTextColor();
                crossedPriceColor = dataConfigResp == null ? null : dataConfigResp.getCrossedPriceTextColor();
            }
            break;
            case 3: {
                CustomHomePinTuanDataConfigResp dataConfigResp = marketingData == null ? null : ((CustomHomePinTuanResp) marketingData).getDataConfig();
                // Types 3 and 4 never show a crossed price, but they still read its colour, which
                // onBindViewHolder applies to the hidden views.
                showCrossedPrice = false;
                priceColor = dataConfigResp == null ? null : dataConfigResp.getPriceTextColor();
                crossedPriceColor = dataConfigResp == null ? null : dataConfigResp.getCrossedPriceTextColor();
            }
            break;
            case 4: {
                CustomHomeBargainDataConfigResp dataConfigResp = marketingData == null ? null : ((CustomHomeBargainResp) marketingData).getDataConfig();
                showCrossedPrice = false;
                priceColor = dataConfigResp == null ? null : dataConfigResp.getPriceTextColor();
                crossedPriceColor = dataConfigResp == null ? null : dataConfigResp.getCrossedPriceTextColor();
            }
            break;
        }


        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // Falls back to the ¥ sign when no currency info is available.
        currencySymbol = currency == null ? "\u00a5" : currency.getSymbol();
        TextSiteConfigResp siteConfig = SiteConfigUtil.getSiteConfig(context);
        // Goes through setSiteConfig so noActivityText gets its fallback text too.
        setSiteConfig(siteConfig);
    }

    // -2: loading footer, -1: no data
    @Override
    public int getItemViewType(int position) {
        // An empty list still shows one row: -2 (loading) while hasMore is set, otherwise -1 (no
        // data).
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        } else {
            return itemType;
        }
    }

    @Override
    public int getItemCount() {
        // Reports 1 for an empty list so the placeholder row from getItemViewType has a slot.
        return items.isEmpty() ? 1 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -2:
                return new LoadingHolder(LayoutInflater.from(context).inflate(LayoutRes2.itemLoading, parent, false));
            case -1:
                return new NoDataHolder(LayoutInflater.from(context).inflate(LayoutRes2.itemNoData, parent, false));
            default:
                return new MarketingHalfViewHolder(RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (-2 == itemViewType || -1 == itemViewType) {
            // The inherited bindViewByType gets noActivityText as the placeholder message; the
            // no-data row is then restyled to 12sp grey.
            bindViewByType(context, holder, position, itemViewType, noActivityText);
            if (-1 == itemViewType) {
                NoDataHolder noHolder = (NoDataHolder) holder;
                noHolder.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                noHolder.messageView.setTextColor(Color.parseColor("#FF999999"));
            }
            return;
        }

        // Position maps straight to items here, because placeholder rows only exist when the list
        // is empty.
        Object item = items.get(position);
        if (item == null) {
            return;
        }

        MarketingHalfViewHolder viewHolder = (MarketingHalfViewHolder) holder;

        // Must run before the bindWith calls, since bindCommodity reads the holder's tuanText and
        // canBargainText for the pin-tuan and bargain tags.
        viewHolder.applySiteConfig(context, siteConfig);

        // Colours are applied only when set, and Color.parseColor throws on a string it cannot
        // parse, so config colours must be valid colour strings.
        if (!TextUtils.isEmpty(priceColor)) {
            viewHolder.binding.priceText.setTextColor(Color.parseColor(priceColor));
            viewHolder.binding.flashPriceTagView.setBgColor(priceColor);

            viewHolder.binding.bargainPriceText.setTextColor(Color.parseColor(priceColor));
            viewHolder.binding.bargainTagView.setBgColor(priceColor);

            viewHolder.binding.pinTuanPriceText.setTextColor(Color.parseColor(priceColor));
            viewHolder.binding.pinTuanTagView.setBgColor(priceColor);
        }
        if (!TextUtils.isEmpty(crossedPriceColor)) {
            viewHolder.binding.crossedPriceText.setTextColor(Color.parseColor(crossedPriceColor));
            viewHolder.binding.tagCrossedPriceText.setTextColor(Color.parseColor(crossedPriceColor));
        }

        // Both branches size the image and bind the commodity; they differ only in image aspect
        // ratio and the card's top padding.
        if (halfLayout) {
            viewHolder.bindWithRatio73(context, style, activityType, item, currencySymbol, itemWidth, marketingData);
            viewHolder.binding.commodityLayout.setPaddingRelative(0, DensityUtil.dp2px(context, 5), 0, 0);
        } else {
            viewHolder.bindWithRatio75(context, style, activityType, item, currencySymbol, itemWidth, marketingData);
            viewHolder.binding.commodityLayout.setPaddingRelative(0, DensityUtil.dp2px(context, 3), 0, 0);
        }

        // Both crossed views are made visible first, because a recycled holder may have had one
        // hidden by an earlier fit test.
        if (showCrossedPrice) {
            viewHolder.binding.crossedPriceText.setVisibility(View.VISIBLE);
            viewHolder.binding.tagCrossedPriceText.setVisibility(View.VISIBLE);
            // Hide the crossed price once laid out if it does not fit beside the price
            if (style != 2) {
                // One-shot listener: it removes itself on the first layout pass, then keeps the
                // crossed price only if it fits in itemWidth minus the measured price width minus
                // 1dp. With itemWidth 300px, price width 180px and 1dp = 3px, 117px remain, so
                // crossed text 100px wide stays visible and text 130px wide is set to GONE.
                viewHolder.binding.priceText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        viewHolder.binding.priceText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float curWidth = viewHolder.binding.priceText.getMeasuredWidth();
                        float crossedWidth = viewHolder.binding.crossedPriceText.getPaint().measureText(viewHolder.binding.crossedPriceText.getText().toString());

                        boolean isOneLine = itemWidth - curWidth - DensityUtil.dp2px(context, 1) >= crossedWidth;

                        viewHolder.binding.crossedPriceText.setVisibility(isOneLine ? View.VISIBLE : View.GONE);
                    }
                });
            } else {
                // For style 2 the listener stays attached across layout passes until the flash
                // tag's real width passes 9dp, then removes itself and runs the fit test against
                // the whole tag price row; if the width never passes 9dp, it never detaches.
                viewHolder.binding.flashPriceTagView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (viewHolder.binding.flashPriceTagView.getRealWidth() > DensityUtil.dp2px(context, 9)) {
                            viewHolder.binding.flashPriceTagView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            float curWidth = viewHolder.binding.tagPriceRow.getWidth();
                            float crossedWidth = viewHolder.binding.tagCrossedPriceText.getPaint().measureText(viewHolder.binding.tagCrossedPriceText.getText().toString());

                            boolean isOneLine = itemWidth - curWidth - DensityUtil.dp2px(context, 1) >= crossedWidth;

                            // Only the tag crossed text is toggled here; crossedPriceText sits
                            // inside normalPriceLayout, which bindCommodity hides for style 2.
                            viewHolder.binding.tagCrossedPriceText.setVisibility(isOneLine ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        } else {
            viewHolder.binding.crossedPriceText.setVisibility(View.GONE);
            viewHolder.binding.tagCrossedPriceText.setVisibility(View.GONE);
        }

        // The lambda captures this bind's item, so it is set again on every bind to keep recycled
        // holders pointing at their current commodity.
        viewHolder.binding.commodityLayout.setOnClickListener(v -> onCommodityClick(viewHolder, item, v));
    }

    /**
     * Ignores rapid repeat taps through CommonUtil.isFastClick, then reads the URL from the
     * commodity type matching activityType; other types pass an empty URL.
     */
    private void onCommodityClick(MarketingHalfViewHolder holder, Object data, View v) {
        if (CommonUtil.isFastClick(holder.binding.commodityLayout)) {
            return;
        }

        String url = "";

        if (1 == activityType) {
            url = ((CustomHomeFlashCommodityResp) data).getUrl();
        } else if (2 == activityType) {
            url = ((CustomHomeQiangGouCommodityResp) data).getUrl();
        } else if (3 == activityType) {
            url = ((CustomHomePinTuanCommodityResp) data).getUrl();
        } else if (4 == activityType) {
            url = ((CustomHomeBargainCommodityResp) data).getUrl();
        }

        if (clickListener != null) {
            // Position is read at click time, so it follows inserts made after binding;
            // RecyclerView reports NO_POSITION (-1) for a holder that is being removed.
            clickListener.onItem(holder.getAdapterPosition(), 0, url);
        }
    }

    /**
     * Clears hasMore, and notifies only if there was something to clear, before appending. A null
     * or empty list therefore ends with the no-data placeholder.
     */
    public void refresh(List<Object> items) {
        hasMore = false;

        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }

        appendData(items);
    }

    public void setData(boolean isRefresh, List<Object> data) {
        if (isRefresh) {
            refresh(data);
        } else {
            appendData(data);
        }
    }

    /**
     * hasMore is always cleared, so the loading footer shows only if hasMore is set again
     * elsewhere.
     */
    public void appendData(List<Object> items) {
        hasMore = false;
        if (items == null || items.isEmpty()) {
            // Still notifies on empty input, so a loading placeholder can change to the no-data
            // row.
            notifyDataSetChanged();
            return;
        }

        // The first batch replaces the single placeholder row, so a full change is needed rather
        // than an insert.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
            return;
        }

        this.items.addAll(items);
        // Later batches are inserted after the old end: with 4 items and 3 new ones, the size
        // becomes 7 and the insert runs from position 4 for 3 rows.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    public void setSiteConfig(TextSiteConfigResp siteConfig) {
        this.siteConfig = siteConfig;
        // Uses the site config's no-activity text, or the string resource when no config exists.
        this.noActivityText = siteConfig == null ? context.getString(StringRes.noHuodongCommodity) : siteConfig.getTextNoHuodongCommodity();

        // Rebinds every row, so holders pick up the new tag texts through applySiteConfig.
        notifyDataSetChanged();
    }

    public void setClickListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    static class MarketingHalfViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding binding;

        private String tuanText;
        private String canBargainText;

        public MarketingHalfViewHolder(@NonNull RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Strike-through is set once when the holder is created and stays through recycling,
            // since nothing clears these flags.
            binding.crossedPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            binding.tagCrossedPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        public void applySiteConfig(Context context, TextSiteConfigResp siteConfig) {
            // Site texts win over string resources; both are refreshed on each bind from the
            // adapter's current config.
            this.tuanText = siteConfig == null ? context.getString(StringRes.tuan) : siteConfig.getTextTuan();
            this.canBargainText = siteConfig == null ? context.getString(StringRes.canBargainTo) : siteConfig.getTextCanBargainTo();
        }

        public void bindWithRatio73(Context context,
                                    int style,
                                    int activityType,
                                    Object data,
                                    String currencySymbol,
                                    float itemWidth,
                                    CustomHomeMarketingResp marketingData) {
            // Image height follows width at 70:73: an itemWidth of 146px gives a 140px high image.
            if (itemWidth > 0) {
                ViewGroup.LayoutParams imgLayoutParams = binding.commodityImage.getLayoutParams();
                imgLayoutParams.width = (int) itemWidth;
                imgLayoutParams.height = (int) (imgLayoutParams.width * 70 / 73.0F);
            }

            bindCommodity(context, style, activityType, data, currencySymbol, marketingData);
        }

        public void bindWithRatio75(Context context,
                                    int style,
                                    int activityType,
                                    Object data,
                                    String currencySymbol,
                                    float itemWidth,
                                    CustomHomeMarketingResp marketingData) {
            if (itemWidth > 0) {
                ViewGroup.LayoutParams imgLayoutParams = binding.commodityImage.getLayoutParams();
                imgLayoutParams.width = (int) itemWidth;
                // At 70:75, an itemWidth of 150px gives a 140px high image.
                imgLayoutParams.height = (int) (imgLayoutParams.width * 70 / 75.0F);
            }

            bindCommodity(context, style, activityType, data, currencySymbol, marketingData);
        }

        private void bindCommodity(Context context,
                                   int style,
                                   int activityType,
                                   Object data,
                                   String currencySymbol,
                                   CustomHomeMarketingResp marketingData) {
            String imgUrl = "";

            if (1 == activityType) {
                imgUrl = ((CustomHomeFlashCommodityResp) data).getImage();
            } else if (2 == activityType) {
                imgUrl = ((CustomHomeQiangGouCommodityResp) data).getImage();
            } else if (3 == activityType) {
                imgUrl = ((CustomHomePinTuanCommodityResp) data).getImage();
            } else if (4 == activityType) {
                imgUrl = ((CustomHomeBargainCommodityResp) data).getImage();
            }

            // Prefixes the symbol to the type's price; bargain items show their bargain price, and
            // an unknown type yields the symbol alone.
            String price = currencySymbol + (1 == activityType ? ((CustomHomeFlashCommodityResp) data).getPrice() :
                    (2 == activityType ? ((CustomHomeQiangGouCommodityResp) data).getPrice() :
                            (3 == activityType ? ((CustomHomePinTuanCommodityResp) data).getPrice() :
                                    (4 == activityType ? ((CustomHomeBargainCommodityResp) data).getBargainPrice() : ""))));
            String crossedPrice = currencySymbol + (1 == activityType ? ((CustomHomeFlashCommodityResp) data).getOriginalPrice() :
                    (2 == activityType ? ((CustomHomeQiangGouCommodityResp) data).getOriginalPrice() :
                            (3 == activityType ? ((CustomHomePinTuanCommodityResp) data).getOriginalPrice() :
                                    (4 == activityType ? ((CustomHomeBargainCommodityResp) data).getOriginalPrice() : ""))));

            // Image corners are 8 smaller than the card background radius, so a radius of 12 gives
            // 4; with no marketing data the radius is 4.
            float imgRadius = marketingData == null ? 4 : marketingData.getBgBorderRadius() - 8.0F;

            ImageLoader.loadRoundImage(context, imgUrl, imgRadius, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.commodityPlaceholder, binding.commodityImage);

            binding.crossedPriceText.setText(crossedPrice);
            binding.tagCrossedPriceText.setText(crossedPrice);

            SpannableString priceSpan = new SpannableString(price);

            if (style != 2) {
                binding.normalPriceLayout.setVisibility(View.VISIBLE);
                binding.tagPriceLayout.setVisibility(View.GONE);

                // Everything after the currency symbol is shown at 15dp
                priceSpan.setSpan(new AbsoluteSizeSpan(15, true), 1, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.priceText.setText(priceSpan);
            } else {
                binding.normalPriceLayout.setVisibility(View.GONE);
                binding.tagPriceLayout.setVisibility(View.VISIBLE);

                // Types 1 and 2 share the flash price tag; 3 and 4 each show their price beside a
                // text tag on a fixed-colour shape background.
                if (1 == activityType || 2 == activityType) {
                    binding.flashPriceLayout.setVisibility(View.VISIBLE);
                    binding.pinTuanLayout.setVisibility(View.GONE);
                    binding.bargainLayout.setVisibility(View.GONE);

                    binding.flashPriceTagView.setContent(price);
                } else if (3 == activityType) {
                    binding.flashPriceLayout.setVisibility(View.GONE);
                    binding.pinTuanLayout.setVisibility(View.VISIBLE);
                    binding.bargainLayout.setVisibility(View.GONE);

                    binding.pinTuanPriceText.setText(price);
                    binding.pinTuanTagView.setContent(tuanText);

                    binding.pinTuanLayout.setBackground(DrawableUtil.createShapeDrawable(context, "#FFFFF2F2", 0, "", 3));
                } else if (4 == activityType) {
                    binding.flashPriceLayout.setVisibility(View.GONE);
                    binding.pinTuanLayout.setVisibility(View.GONE);
                    binding.bargainLayout.setVisibility(View.VISIBLE);

                    binding.bargainPriceText.setText(price);
                    binding.bargainTagView.setContent(canBargainText);

                    binding.bargainLayout.setBackground(DrawableUtil.createShapeDrawable(context, "#FFFFF2F2", 0, "", 3));
                }
            }
        }

    }

}
