/*
 * Renders a RecyclerView list of one kind of property listing, chosen once by the houseType given
 * to the constructor, together with loading, no-data, no-more, view-more and express-ad rows.
 * getItemViewType gives every house item the view type houseType, onCreateViewHolder picks the
 * holder class from houseType, and onBindViewHolder casts both item and holder by that same
 * houseType before calling the holder's bind method. It also passes the sizes, currency name and
 * localized strings the adapter computed up front. Card or divider styling comes from the list
 * data config and is fixed at construction, while the display strings come from applyTextConfig
 * and can be replaced later. The items list and hasMore flag are shared with the base adapter:
 * setItems, refresh and appendItems change them and send matching notifications, and clicks are
 * debounced and passed to an IndexedDataListener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListHouseConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.HouseBusinessResp;
import cn.calsaza.nativeui.server.resp.HouseCommunityResp;
import cn.calsaza.nativeui.server.resp.HouseLoupanResp;
import cn.calsaza.nativeui.server.resp.HouseOfficeResp;
import cn.calsaza.nativeui.server.resp.HouseParkSpaceResp;
import cn.calsaza.nativeui.server.resp.HouseRentResp;
import cn.calsaza.nativeui.server.resp.HouseSecondHandResp;
import cn.calsaza.nativeui.server.resp.HouseWareHouseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListCommunityBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListNewHouseBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListOfficeBuildingBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListParkSpaceBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListRentHouseBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListSecondHandHouseBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListWarehouseBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;

import currency.CurrencyInfo;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * List rows live in the inherited items list and hasMore flag. The adapter is also the
 * RecycleStore that the header, footer, placeholder and pool methods at the end hand to
 * RecycleHelper.
 */
public class CHomeListHouseAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    /**
     * Title size, text colors and image ratio for house rows. When it is null, every holder's bind
     * method returns at its first check, so house rows show only their inflated layout.
     */
    private final CustomHomeListHouseConfigResp houseConfig;
    /**
     * False when there is no data config. Since it is final, each row keeps the same style (card
     * or divider) for the adapter's whole life, so a recycled view is never switched between the
     * two.
     */
    private final boolean cardStyle;
    private final float horizontalMargin;
    /**
     * Width in dp. In card style it is the height of a transparent gap view. In divider style it
     * is split into half above and half below each row.
     */
    private final float dividerWidth;
    /**
     * Extra top margin in dp, applied only to the row at position 0.
     */
    private final float marginTop;
    /**
     * Corner radius for the card background. It is also passed to the view-more button so both use
     * the same rounding.
     */
    private final float borderRadius;
    /**
     * Card background color string. Null or empty keeps the card container's existing background.
     */
    private final String listBgColor;
    /**
     * Divider line color, given to Color.parseColor, which throws on a malformed string. Null or
     * empty keeps the divider's current color.
     */
    private final String dividerColor;
    /**
     * Settings for the view-more row. When the list response is null this stays null, and the row
     * is bound with zero height and empty strings.
     */
    private final CustomHomeListResp.MoreInfo moreInfo;

    /**
     * Shown in the no-data placeholder row. This and the strings below are set only by
     * applyTextConfig, from the site config or from string resources.
     */
    private String textNoDataYet;
    private String textToBeConfirmed;
    private String textNegotiate;
    private String textWan;
    /**
     * Used as a format string with the currency name as its single argument, so it needs a
     * placeholder for that name.
     */
    private String textEstatePriceUnit;
    private String textMonth;
    private String textAveragePrice;
    /**
     * Formatted with the on-sale count, so it needs a placeholder for one number. The same holds
     * for the on-rent text below.
     */
    private String textOnSaleCountTao;
    private String textOnRentCountTao;
    private String textWanTao;

    private final Context context;
    /**
     * Cover width in pixels for 95dp. Every holder uses it as the image width.
     */
    private final int baseImageWidth;
    /**
     * Cover height in pixels, derived from the width and the configured image ratio.
     */
    private final int imageHeight;
    /**
     * Empty when there is no app config. It is passed only to the community row's house-info text.
     */
    private final String timeZoneName;
    private final String currencyName;
    /**
     * Serves as the view type of every house row and selects the holder class. Values 2 to 8 have
     * their own holder (5 and 6 share one), and any other value is bound as a new-house row.
     */
    private final int houseType;

    /**
     * Stays null until setItemClickListener is called; until then, item and view-more clicks are
     * dropped.
     */
    private IndexedDataListener<Object> itemClickListener;

    /**
     * Every config argument may be null; each one falls back to zero, null or a default size
     * instead of throwing.
     */
    public CHomeListHouseAdapter(Context context, int houseType,
                                 CustomHomeListResp listResp,
                                 CustomHomeListDataConfigResp dataConfig,
                                 CustomHomeListHouseConfigResp houseConfig) {
        // Assigned first because applyTextConfig, called at the end, reads strings through this
        // context.
        this.context = context;
        final AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        this.timeZoneName = appConfig == null ? "" : appConfig.getTimeZoneName();
        this.houseType = houseType;
        this.houseConfig = houseConfig;
        this.cardStyle = dataConfig != null && dataConfig.isCardStyle();
        this.horizontalMargin = dataConfig == null ? 0 : dataConfig.getHorizontalMargin();
        this.dividerWidth = dataConfig == null ? 0 : dataConfig.getDividerWidth();
        this.marginTop = dataConfig == null ? 0 : dataConfig.getMarginTop();
        this.borderRadius = dataConfig == null ? 0 : dataConfig.getBorderRadius();
        this.listBgColor = dataConfig == null ? null : dataConfig.getListBgColor();
        this.dividerColor = dataConfig == null ? null : dataConfig.getDividerColor();
        this.moreInfo = listResp == null ? null : listResp.getMoreInfo();
        final CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // Without currency info a fixed currency name is used, so price units always have text to
        // format.
        this.currencyName = currency == null ? "元" : currency.getShortName();
        this.baseImageWidth = DensityUtil.dpToPx(context, 95.0F);
        // With no house config the height falls back to 120dp. Otherwise it is the 95dp width
        // times the integer ratio: for example, at a density of 2 the width is 190px, and a ratio
        // of 1 gives a 190px square cover.
        this.imageHeight = houseConfig == null ? DensityUtil.dpToPx(context, 120.0F) : baseImageWidth * houseConfig.getImageRatio();
        // Runs last so every field it reads is already set. It fills all ten display strings
        // before the first bind.
        applyTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Common supertype for the house row holders. It adds nothing to RecyclerView.ViewHolder.
     */
    static class BaseHouseHolder extends RecyclerView.ViewHolder {
        public BaseHouseHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for warehouse rows (houseType 8).
     */
    static class WarehouseHolder extends BaseHouseHolder {
        private final RecyclerItemCustomHomeListWarehouseBinding binding;

        public WarehouseHolder(@NonNull RecyclerItemCustomHomeListWarehouseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills a warehouse row: sized cover, bracketed type prefix on the title, info line, and a
         * price whose unit depends on the type value. The negotiable text and the unit shown when
         * typeValue is 1 are fixed literals here, not the configurable strings.
         */
        public void bindWarehouseItem(Context context,
                                      @NonNull HouseWareHouseResp house,
                                      CustomHomeListHouseConfigResp houseConfig,
                                      int baseImageWidth,
                                      int imageHeight,
                                      String currencyName) {
            if (binding == null || houseConfig == null) return;
            // The layout params are set before the image load, so the view already has its final
            // size when the image arrives.
            ViewGroup.LayoutParams imageParams = binding.ivCover.getLayoutParams();
            imageParams.width = baseImageWidth;
            imageParams.height = imageHeight;
            binding.ivCover.setLayoutParams(imageParams);
            ImageLoader.loadRoundedImage(context, house.getCover(), 8.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, binding.ivCover);
            // The configured size is in whole sp. Zero or negative keeps
            // the layout's own size.
            if (houseConfig.getTitleTextSize() > 0) binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, houseConfig.getTitleTextSize());
            if (!TextUtils.isEmpty(houseConfig.getTextColor())) binding.tvTitle.setTextColor(Color.parseColor(houseConfig.getTextColor()));
            // A non-empty type text becomes a bracketed prefix on the title. When it is empty the
            // title stands alone.
            String typeText = TextUtils.isEmpty(house.getTypeText()) ? "" : "[" + house.getTypeText() + "]";
            binding.tvTitle.setText(typeText + house.getTitle());
            binding.tvHouseInfo.setText(house.getHouseInfo());
            if (!TextUtils.isEmpty(houseConfig.getPriceColor())) binding.tvPrice.setTextColor(Color.parseColor(houseConfig.getPriceColor()));
            String price = house.getPrice();
            // Only an empty price or the exact string "0" counts as negotiable; a value such as
            // "0.0" is still shown as a price.
            if (TextUtils.isEmpty(price) || price.equals("0")) {
                binding.tvPrice.setText("面议");
            } else {
                // typeValue 1 selects the fixed unit. Every other value shows the currency name
                // followed by a per-month suffix.
                String unit = house.getTypeValue() == 1 ? "万" : currencyName + "/月";
                SpannableString ss = new SpannableString(price + unit);
                // The unit is drawn at 12dp and the number in bold. For example, price "85" with a
                // three-character unit gives length 5: chars 2 to 5 are small and chars 0 to 2 are
                // bold.
                ss.setSpan(new AbsoluteSizeSpan(12, true), price.length(), ss.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.tvPrice.setText(ss);
            }
        }
    }

    /**
     * Holder for community rows (houseType 3).
     */
    static class CommunityHolder extends BaseHouseHolder {
        private final RecyclerItemCustomHomeListCommunityBinding binding;

        public CommunityHolder(@NonNull RecyclerItemCustomHomeListCommunityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills a community row with title, info line, average price, on-sale and on-rent counts,
         * and address. Unlike the other holders it does not change the cover's layout params; the
         * image is requested at the target size instead.
         */
        public void bindCommunityItem(Context context,
                                      @NonNull HouseCommunityResp house,
                                      CustomHomeListHouseConfigResp houseConfig,
                                      int baseImageWidth,
                                      int imageHeight,
                                      String currencyName,
                                      String timeZoneName,
                                      String priceUnit,
                                      String textAveragePriceTip,
                                      String textOnSaleCountTao,
                                      String textOnRentCountTao) {
            if (binding == null || houseConfig == null) return;
            // Passes the width and height to the loader instead of resizing the view.
            ImageLoader.loadRoundedImageResized(context, house.getCover(), baseImageWidth, imageHeight, 8.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, binding.ivCover);
            if (houseConfig.getTitleTextSize() > 0) binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, houseConfig.getTitleTextSize());
            if (!TextUtils.isEmpty(houseConfig.getTextColor())) binding.tvTitle.setTextColor(Color.parseColor(houseConfig.getTextColor()));
            binding.tvTitle.setText(house.getTitle());
            // The house-info text is built with the app time zone name, which is empty when there
            // is no app config.
            binding.tvHouseInfo.setText(house.getHouseInfo(timeZoneName));
            if (!TextUtils.isEmpty(houseConfig.getPriceColor())) binding.tvPrice.setTextColor(Color.parseColor(houseConfig.getPriceColor()));
            String price = house.getPrice();
            // The text is tip + price + formatted unit. The spans are offset by the tip length, so
            // only the number is enlarged and bold.
            SpannableString ss = new SpannableString(textAveragePriceTip + price + String.format(priceUnit, currencyName));
            // Example: a tip of length 2 and price "35000" put the 16dp bold span on chars 2 to 7.
            // The unit after them keeps the view's own size.
            ss.setSpan(new AbsoluteSizeSpan(16, true), textAveragePriceTip.length(), textAveragePriceTip.length() + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), textAveragePriceTip.length(), textAveragePriceTip.length() + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.tvPrice.setText(ss);
            StringBuilder sbTao = new StringBuilder();
            // A negative count hides that part. With on-sale 12 and on-rent 3, the two formatted
            // texts are joined by one space.
            if (house.getOnSaleCount() >= 0) sbTao.append(String.format(textOnSaleCountTao, house.getOnSaleCount()));
            if (house.getOnRentCount() >= 0) {
                // The space is added only when the on-sale text is present, so a rent-only line
                // has no leading space.
                if (!TextUtils.isEmpty(sbTao.toString())) sbTao.append(" ");
                sbTao.append(String.format(textOnRentCountTao, house.getOnRentCount()));
            }
            // When both counts are negative this sets an empty string, which clears text left by
            // an earlier bind.
            binding.tvCount.setText(sbTao.toString());
            binding.tvAddress.setText(house.getDetailAddress());
        }
    }

    /**
     * Holder for second-hand rows (houseType 2).
     */
    static class SecondHandHolder extends BaseHouseHolder {
        private final RecyclerItemCustomHomeListSecondHandHouseBinding binding;

        public SecondHandHolder(@NonNull RecyclerItemCustomHomeListSecondHandHouseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills a second-hand row: total price with the wan unit, unit price with the estate unit,
         * and an optional house-type tag. The total price is always drawn; there is no negotiable
         * branch here.
         */
        public void bindSecondHandItem(Context context,
                                       @NonNull HouseSecondHandResp house,
                                       CustomHomeListHouseConfigResp houseConfig,
                                       int baseImageWidth,
                                       int imageHeight,
                                       String currencyName,
                                       String textWan,
                                       String textEstatePriceUnit) {
            if (binding == null || houseConfig == null) return;
            ViewGroup.LayoutParams imageParams = binding.ivCover.getLayoutParams();
            imageParams.width = baseImageWidth;
            imageParams.height = imageHeight;
            binding.ivCover.setLayoutParams(imageParams);
            ImageLoader.loadRoundedImage(context, house.getCover(), 8.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, binding.ivCover);
            if (houseConfig.getTitleTextSize() > 0) binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, houseConfig.getTitleTextSize());
            if (!TextUtils.isEmpty(houseConfig.getTextColor())) binding.tvTitle.setTextColor(Color.parseColor(houseConfig.getTextColor()));
            binding.tvTitle.setText(house.getTitle());
            binding.tvHouseInfo.setText(house.getHouseInfo());
            if (!TextUtils.isEmpty(houseConfig.getPriceColor())) binding.tvPrice.setTextColor(Color.parseColor(houseConfig.getPriceColor()));
            String price = house.getPrice();
            // The wan text follows the price. The small 12dp span starts at the price length, so
            // the number stays bold and full size.
            SpannableString ss = new SpannableString(price + textWan);
            ss.setSpan(new AbsoluteSizeSpan(12, true), price.length(), ss.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.tvPrice.setText(ss);
            if (!TextUtils.isEmpty(houseConfig.getHouseUnitPriceColor())) binding.tvUnitPrice.setTextColor(Color.parseColor(houseConfig.getHouseUnitPriceColor()));
            // The unit price has no span. The estate unit is formatted with the currency name and
            // appended as plain text.
            binding.tvUnitPrice.setText(house.getUnitPrice() + String.format(textEstatePriceUnit, currencyName));
            // The tag background is rebuilt on each bind with a fixed fill and a 3dp corner
            // radius.
            binding.tvHouseType.setBackground(DrawableUtil.createRoundedDrawable(context, "#FFF2F5FA", 0.0F, "", 3.0F));
            // Visibility is set in both branches, so a recycled view never keeps a tag from an
            // earlier item.
            if (TextUtils.isEmpty(house.getHouseType())) {
                binding.tvHouseType.setVisibility(View.GONE);
            } else {
                binding.tvHouseType.setText(house.getHouseType());
                binding.tvHouseType.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holder for rental rows (houseType 4).
     */
    static class RentHolder extends BaseHouseHolder {
        private final RecyclerItemCustomHomeListRentHouseBinding binding;

        public RentHolder(@NonNull RecyclerItemCustomHomeListRentHouseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills a rental row. The title gets a bracketed rent-type prefix and the price is always
         * given per month in the local currency.
         */
        public void bindRentItem(Context context,
                                 @NonNull HouseRentResp house,
                                 CustomHomeListHouseConfigResp houseConfig,
                                 int baseImageWidth,
                                 int imageHeight,
                                 String currencyName,
                                 String textMonth) {
            if (binding == null || houseConfig == null) return;
            ViewGroup.LayoutParams imageParams = binding.ivCover.getLayoutParams();
            imageParams.width = baseImageWidth;
            imageParams.height = imageHeight;
            binding.ivCover.setLayoutParams(imageParams);
            ImageLoader.loadRoundedImage(context, house.getCover(), 8.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, binding.ivCover);
            if (houseConfig.getTitleTextSize() > 0) binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, houseConfig.getTitleTextSize());
            if (!TextUtils.isEmpty(houseConfig.getTextColor())) binding.tvTitle.setTextColor(Color.parseColor(houseConfig.getTextColor()));
            // A non-empty rent type becomes a bracketed prefix, as the type text does in the other
            // holders.
            String rentType = TextUtils.isEmpty(house.getRentype()) ? "" : "[" + house.getRentype() + "]";
            binding.tvTitle.setText(rentType + house.getTitle());
            binding.tvHouseInfo.setText(house.getHouseInfo());
            if (!TextUtils.isEmpty(houseConfig.getPriceColor())) binding.tvPrice.setTextColor(Color.parseColor(houseConfig.getPriceColor()));
            String price = house.getPrice();
            // Example: price "3000", currency name of length 1 and month text of length 1 give
            // "3000" plus three unit characters. Chars 4 to 7 are drawn small and chars 0 to 4
            // bold.
            SpannableString ss = new SpannableString(price + currencyName + "/" + textMonth);
            ss.setSpan(new AbsoluteSizeSpan(12, true), price.length(), ss.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.tvPrice.setText(ss);
        }
    }

    /**
     * Holder for parking-space rows (houseType 7).
     */
    static class ParkSpaceHolder extends BaseHouseHolder {
        private final RecyclerItemCustomHomeListParkSpaceBinding binding;

        public ParkSpaceHolder(@NonNull RecyclerItemCustomHomeListParkSpaceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills a parking-space row. Price handling matches the warehouse row, but the negotiable,
         * wan and month texts come from the configurable strings.
         */
        public void bindParkSpaceItem(Context context,
                                      @NonNull HouseParkSpaceResp house,
                                      CustomHomeListHouseConfigResp houseConfig,
                                      int baseImageWidth,
                                      int imageHeight,
                                      String currencyName,
                                      String textWan,
                                      String textMonth,
                                      String textNegotiate) {
            if (binding == null || houseConfig == null) return;
            ViewGroup.LayoutParams imageParams = binding.ivCover.getLayoutParams();
            imageParams.width = baseImageWidth;
            imageParams.height = imageHeight;
            binding.ivCover.setLayoutParams(imageParams);
            ImageLoader.loadRoundedImage(context, house.getCover(), 8.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, binding.ivCover);
            if (houseConfig.getTitleTextSize() > 0) binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, houseConfig.getTitleTextSize());
            if (!TextUtils.isEmpty(houseConfig.getTextColor())) binding.tvTitle.setTextColor(Color.parseColor(houseConfig.getTextColor()));
            String typeText = TextUtils.isEmpty(house.getTypeText()) ? "" : "[" + house.getTypeText() + "]";
            binding.tvTitle.setText(typeText + house.getTitle());
            binding.tvHouseInfo.setText(house.getHouseInfo());
            if (!TextUtils.isEmpty(houseConfig.getPriceColor())) binding.tvPrice.setTextColor(Color.parseColor(houseConfig.getPriceColor()));
            String price = house.getPrice();
            // An empty or "0" price shows the configured negotiable text and no span.
            if (TextUtils.isEmpty(price) || price.equals("0")) {
                binding.tvPrice.setText(textNegotiate);
            } else {
                // typeValue 1 means a price in wan. Any other value is read as currency per month.
                String unit = house.getTypeValue() == 1 ? textWan : currencyName + "/" + textMonth;
                SpannableString ss = new SpannableString(price + unit);
                ss.setSpan(new AbsoluteSizeSpan(12, true), price.length(), ss.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.tvPrice.setText(ss);
            }
        }
    }

    /**
     * Holder shared by houseType 5 and 6. Each type has its own bind method, and onBindViewHolder
     * picks which one to call.
     */
    static class OfficeBuildingHolder extends BaseHouseHolder {
        private final RecyclerItemCustomHomeListOfficeBuildingBinding binding;

        public OfficeBuildingHolder(@NonNull RecyclerItemCustomHomeListOfficeBuildingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills a houseType 6 row. It follows the same steps as bindOfficeItem but takes the
         * business response type.
         */
        public void bindBusinessItem(Context context,
                                     @NonNull HouseBusinessResp house,
                                     CustomHomeListHouseConfigResp houseConfig,
                                     int baseImageWidth,
                                     int imageHeight,
                                     String currencyName,
                                     String textWan,
                                     String textMonth,
                                     String textNegotiate) {
            if (binding == null || houseConfig == null) return;
            ViewGroup.LayoutParams imageParams = binding.ivCover.getLayoutParams();
            imageParams.width = baseImageWidth;
            imageParams.height = imageHeight;
            binding.ivCover.setLayoutParams(imageParams);
            ImageLoader.loadRoundedImage(context, house.getCover(), 8.0F, RoundedCornersTransformation.CornerType.ALL, 22, -1, binding.ivCover);
            if (houseConfig.getTitleTextSize() > 0) binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, houseConfig.getTitleTextSize());
            if (!TextUtils.isEmpty(houseConfig.getTextColor())) binding.tvTitle.setTextColor(Color.parseColor(houseConfig.getTextColor()));
            String typeText = TextUtils.isEmpty(house.getTypeText()) ? "" : "[" + house.getTypeText() + "]";
            binding.tvTitle.setText(typeText + house.getTitle());
            binding.tvHouseInfo.setText(house.getHouseInfo());
            if (!TextUtils.isEmpty(houseConfig.getPriceColor())) binding.tvPrice.setTextColor(Color.parseColor(houseConfig.getPriceColor()));
            String price = house.getPrice();
            if (TextUtils.isEmpty(price) || price.equals("0")) {
                binding.tvPrice.setText(textNegotiate);
            } else {
                // Same unit choice as the other rows: typeValue 1 gives wan, otherwise currency
                // per month.
                String unit = house.getTypeValue() == 1 ? textWan : currencyName + "/" + textMonth;
                SpannableString ss = new SpannableString(price + unit);
                ss.setSpan(new AbsoluteSizeSpan(12, true), price.length(), ss.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.tvPrice.setText(ss);
            }
        }

        /**
         * Fills a houseType 5 row: bracketed type prefix, info line, and a negotiable-or-priced
         * text.
         */
        public void bindOfficeItem(Context context,
                                   @NonNull HouseOfficeResp house,
                                   CustomHomeListHouseConfigResp houseConfig,
                                   int baseImageWidth,
                                   int imageHeight,
                                   String currencyName,
                                   String textWan,
                                   String textMonth,
                                   String textNegotiate) {
            if (binding == null || houseConfig == null) return;
            ViewGroup.LayoutParams imageParams = binding.ivCover.getLayoutParams();
            imageParams.width = baseImageWidth;
            imageParams.height = imageHeight;
            binding.ivCover.setLayoutParams(imageParams);
            ImageLoader.loadRoundedImage(context, house.getCover(), 8.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, binding.ivCover);
            if (houseConfig.getTitleTextSize() > 0) binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, houseConfig.getTitleTextSize());
            if (!TextUtils.isEmpty(houseConfig.getTextColor())) binding.tvTitle.setTextColor(Color.parseColor(houseConfig.getTextColor()));
            String typeText = TextUtils.isEmpty(house.getTypeText()) ? "" : "[" + house.getTypeText() + "]";
            binding.tvTitle.setText(typeText + house.getTitle());
            binding.tvHouseInfo.setText(house.getHouseInfo());
            if (!TextUtils.isEmpty(houseConfig.getPriceColor())) binding.tvPrice.setTextColor(Color.parseColor(houseConfig.getPriceColor()));
            String price = house.getPrice();
            // Only empty or "0" switch to the negotiable text.
            if (TextUtils.isEmpty(price) || price.equals("0")) {
                binding.tvPrice.setText(textNegotiate);
            } else {
                String officeUnit = house.getTypeValue() == 1 ? textWan : currencyName + "/" + textMonth;
                SpannableString ss = new SpannableString(price + officeUnit);
                ss.setSpan(new AbsoluteSizeSpan(12, true), price.length(), ss.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.tvPrice.setText(ss);
            }
        }
    }

    /**
     * Holder for new-house rows. It serves houseType 1 and every other value that has no holder of
     * its own.
     */
    static class NewHouseHolder extends BaseHouseHolder {
        private final RecyclerItemCustomHomeListNewHouseBinding binding;

        public NewHouseHolder(@NonNull RecyclerItemCustomHomeListNewHouseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills a new-house row. The price format depends on the price type, and the row ends with
         * one tag per building type.
         */
        public void bindNewHouseItem(Context context,
                                     @NonNull HouseLoupanResp house,
                                     CustomHomeListHouseConfigResp houseConfig,
                                     int baseImageWidth,
                                     int imageHeight,
                                     String textToBeConfirmed,
                                     String currencyName,
                                     String textEstatePriceUnit,
                                     String textWanTao) {
            if (binding == null || houseConfig == null) return;
            ViewGroup.LayoutParams imageParams = binding.ivCover.getLayoutParams();
            imageParams.width = baseImageWidth;
            imageParams.height = imageHeight;
            binding.ivCover.setLayoutParams(imageParams);
            ImageLoader.loadRoundedImage(context, house.getCover(), 8.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, binding.ivCover);

            if (houseConfig.getTitleTextSize() > 0) binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, houseConfig.getTitleTextSize());
            if (!TextUtils.isEmpty(houseConfig.getTextColor())) binding.tvTitle.setTextColor(Color.parseColor(houseConfig.getTextColor()));
            binding.tvTitle.setText(house.getTitle());
            binding.tvHouseInfo.setText(house.getHouseInfo());
            if (!TextUtils.isEmpty(houseConfig.getPriceColor())) binding.tvPrice.setTextColor(Color.parseColor(houseConfig.getPriceColor()));
            String price = house.getPrice();
            // Type 1 is a per-area price with a to-be-confirmed fallback, and type 2 is a total in
            // wan per unit. Any other value leaves tvPrice untouched, so a recycled view still
            // shows the previous item's price text.
            int sellType = house.getPriceTypeValue();
            switch (sellType) {
                case 1: {
                    if (TextUtils.isEmpty(price) || price.equals("0")) {
                        binding.tvPrice.setText(textToBeConfirmed);
                    } else {
                        SpannableString ss = new SpannableString(price + String.format(textEstatePriceUnit, currencyName));
                        ss.setSpan(new AbsoluteSizeSpan(12, true), price.length(), ss.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.tvPrice.setText(ss);
                    }
                    break;
                }
                // This branch does not check for an empty or "0" price; the span math assumes
                // price is non-null.
                case 2: {
                    SpannableString ss = new SpannableString(price + textWanTao);
                    ss.setSpan(new AbsoluteSizeSpan(12, true), price.length(), ss.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.tvPrice.setText(ss);
                    break;
                }
            }
            // Runs after the price so the tag row is rebuilt on every bind, including rows whose
            // price was not changed.
            bindBuildingTypes(context, house.getBuildingTypeList(), houseConfig);
        }

        /**
         * Rebuilds the tag strip from the list, one TextView per non-empty entry, styled in code.
         */
        public void bindBuildingTypes(Context context, List<String> types, CustomHomeListHouseConfigResp houseConfig) {
            // Clearing first stops tags from piling up when the holder is reused for another item.
            binding.layoutBuildingType.removeAllViews();
            for (String type : types) {
                // Empty entries are skipped, so a list of only empty strings leaves the strip
                // empty.
                if (TextUtils.isEmpty(type)) continue;
                TextView tvType = new TextView(context);
                tvType.setBackground(DrawableUtil.createRoundedDrawable(context, "#FFF2F5FA", 0.0F, "", 3.0F));
                tvType.setTextColor(Color.parseColor("#FF7A8199"));
                tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tvType.setPaddingRelative(DensityUtil.dpToPx(context, 7.0F), 0, DensityUtil.dpToPx(context, 7.0F), 0);
                tvType.setGravity(Gravity.CENTER);
                tvType.setText(type);
                // Each tag is 18dp tall and as wide as its text, with a 5dp gap after it and 7dp
                // of padding on each side.
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 18.0F));
                lp.setMargins(0, 0, DensityUtil.dpToPx(context, 5.0F), 0);
                // The margins are copied into LinearLayout params, so the strip's layout applies
                // the 5dp gap.
                tvType.setLayoutParams(new LinearLayout.LayoutParams(lp));
                binding.layoutBuildingType.addView(tvType);
            }
        }
    }

    /**
     * An empty list still reports one row, the loading or no-data placeholder chosen in
     * getItemViewType.
     */
    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    // -2 loading, -1 no data, -4 no more, -6 view more, -3 express ad; house items use the house type
    @Override
    public int getItemViewType(int position) {
        // This row is the single placeholder position: loading while hasMore is true, and no data
        // once it is false.
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        }
        // The marker classes are checked before the house classes, so a NoMore or ListViewMore
        // entry never takes the house view type.
        if (items.get(position) instanceof NoMore) {
            return -4;
        }
        if (items.get(position) instanceof ListViewMore) {
            return -6;
        }
        // All eight house response classes map to the one houseType, so the list is expected to
        // hold only the class that houseType's holder casts to.
        if (items.get(position) instanceof HouseLoupanResp || items.get(position) instanceof HouseRentResp
                || items.get(position) instanceof HouseSecondHandResp || items.get(position) instanceof HouseBusinessResp
                || items.get(position) instanceof HouseOfficeResp || items.get(position) instanceof HouseCommunityResp
                || items.get(position) instanceof HouseParkSpaceResp || items.get(position) instanceof HouseWareHouseResp) {
            return houseType;
        }
        // Anything else, including a null entry, is treated as an express ad row.
        return -3;
    }

    /**
     * Looks up the view type again and handles the placeholder, view-more and ad rows first. The
     * view-more row gets its button height from moreInfo in dp, its colors and text from moreInfo
     * (empty when moreInfo is null), and the adapter's border radius. Its click reports the
     * position captured at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        // Loading, no-data and no-more rows share the base adapter's binder, which also receives
        // the no-data text.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindViewByType(context, holder, position, viewType, textNoDataYet);
            return;
        } else if (-6 == viewType) {
            ((ListViewMoreHolder) holder).bind(context, moreInfo != null && moreInfo.isShowArrow(),
                    moreInfo == null ? 0 : DensityUtil.dpToPx(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                    borderRadius, moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor());
            ((ListViewMoreHolder) holder).setMoreListener(() -> onMoreClicked(position));
            // A view-more row binds no house data.
            return;
        } else if (-3 == viewType) {
            // An ad row only records its position in the shared RecycleStore table; no data is
            // bound here.
            recordExpressAdPosition(holder, position, RecycleStore.viewPositions);
            return;
        }
        final Object data = items.get(position);
        // A null entry here is left unbound.
        if (data == null) return;
        // The switch is on houseType, not on the item's class. The default branch pairs with the
        // default branch in onCreateViewHolder, so unlisted types both create and bind a new-house
        // row.
        switch (houseType) {
            default: {
                // Each cast holds only if the list content matches houseType, because the holder
                // was created from houseType too.
                final HouseLoupanResp house = (HouseLoupanResp) data;
                final NewHouseHolder newHouseHolder = (NewHouseHolder) holder;
                // Card or divider styling is applied before the content so position 0 gets its
                // extra top margin.
                applyItemStyle(cardStyle, context, position, newHouseHolder.binding.layoutCard, newHouseHolder.binding.viewDivider);
                newHouseHolder.bindNewHouseItem(context, house, houseConfig, baseImageWidth, imageHeight,
                        textToBeConfirmed, currencyName, textEstatePriceUnit, textWanTao);
                // The click listener is set on every bind, so it always refers to the item now
                // shown.
                newHouseHolder.binding.layoutItem.setOnClickListener(v -> onLoupanClick(newHouseHolder, house, v));
                break;
            }
            case 2: {
                final HouseSecondHandResp house = (HouseSecondHandResp) data;
                final SecondHandHolder secondHandHolder = (SecondHandHolder) holder;
                applyItemStyle(cardStyle, context, position, secondHandHolder.binding.layoutCard, secondHandHolder.binding.viewDivider);
                secondHandHolder.bindSecondHandItem(context, house, houseConfig, baseImageWidth, imageHeight,
                        currencyName, textWan, textEstatePriceUnit);
                secondHandHolder.binding.layoutItem.setOnClickListener(v -> onSecondHandClick(secondHandHolder, house, v));
                break;
            }
            case 4: {
                final HouseRentResp house = (HouseRentResp) data;
                final RentHolder rentHolder = (RentHolder) holder;
                applyItemStyle(cardStyle, context, position, rentHolder.binding.layoutCard, rentHolder.binding.viewDivider);
                rentHolder.bindRentItem(context, house, houseConfig, baseImageWidth, imageHeight,
                        currencyName, textMonth);
                rentHolder.binding.layoutItem.setOnClickListener(v -> onRentClick(rentHolder, house, v));
                break;
            }
            case 6: {
                final HouseBusinessResp house = (HouseBusinessResp) data;
                final OfficeBuildingHolder officeBuildingHolder = (OfficeBuildingHolder) holder;
                applyItemStyle(cardStyle, context, position, officeBuildingHolder.binding.layoutCard, officeBuildingHolder.binding.viewDivider);
                officeBuildingHolder.bindBusinessItem(context, house, houseConfig, baseImageWidth, imageHeight,
                        currencyName, textWan, textMonth, textNegotiate);
                officeBuildingHolder.binding.layoutItem.setOnClickListener(v -> onBusinessClick(officeBuildingHolder, house, v));
                break;
            }
            case 5: {
                final HouseOfficeResp house = (HouseOfficeResp) data;
                final OfficeBuildingHolder officeBuildingHolder = (OfficeBuildingHolder) holder;
                applyItemStyle(cardStyle, context, position, officeBuildingHolder.binding.layoutCard, officeBuildingHolder.binding.viewDivider);
                officeBuildingHolder.bindOfficeItem(context, house, houseConfig, baseImageWidth, imageHeight,
                        currencyName, textWan, textMonth, textNegotiate);
                officeBuildingHolder.binding.layoutItem.setOnClickListener(v -> onOfficeClick(officeBuildingHolder, house, v));
                break;
            }
            case 3: {
                final HouseCommunityResp house = (HouseCommunityResp) data;
                final CommunityHolder communityHolder = (CommunityHolder) holder;
                applyItemStyle(cardStyle, context, position, communityHolder.binding.layoutCard, communityHolder.binding.viewDivider);
                communityHolder.bindCommunityItem(context, house, houseConfig, baseImageWidth, imageHeight,
                        currencyName, timeZoneName, textEstatePriceUnit, textAveragePrice,
                        textOnSaleCountTao, textOnRentCountTao);
                communityHolder.binding.layoutItem.setOnClickListener(v -> onCommunityClick(communityHolder, house, v));
                break;
            }
            case 7: {
                final HouseParkSpaceResp house = (HouseParkSpaceResp) data;
                final ParkSpaceHolder parkSpaceHolder = (ParkSpaceHolder) holder;
                applyItemStyle(cardStyle, context, position, parkSpaceHolder.binding.layoutCard, parkSpaceHolder.binding.viewDivider);
                parkSpaceHolder.bindParkSpaceItem(context, house, houseConfig, baseImageWidth, imageHeight,
                        currencyName, textWan, textMonth, textNegotiate);
                parkSpaceHolder.binding.layoutItem.setOnClickListener(v -> onParkSpaceClick(parkSpaceHolder, house, v));
                break;
            }
            case 8: {
                final HouseWareHouseResp house = (HouseWareHouseResp) data;
                final WarehouseHolder warehouseHolder = (WarehouseHolder) holder;
                applyItemStyle(cardStyle, context, position, warehouseHolder.binding.layoutCard, warehouseHolder.binding.viewDivider);
                warehouseHolder.bindWarehouseItem(context, house, houseConfig, baseImageWidth, imageHeight, currencyName);
                warehouseHolder.binding.layoutItem.setOnClickListener(v -> onWarehouseClick(warehouseHolder, house, v));
                break;
            }
        }
    }

    /**
     * Placeholder and special rows have fixed negative view types. Every other view type is a
     * house row, and the holder class is chosen from houseType, not from the view type number.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -2: {
                View view = LayoutInflater.from(context).inflate(LayoutRes2.view_loading, parent, false);
                return new LoadingHolder(view);
            }
            case -1: {
                View view = LayoutInflater.from(context).inflate(LayoutRes2.view_no_data, parent, false);
                return new NoDataHolder(view);
            }
            case -4: {
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            }
            case -6: {
                return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            }
            case -3: {
                return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            }
            default: {
                // The nesting mirrors onBindViewHolder: 5 and 6 share the office-building layout,
                // and unlisted types get the new-house layout.
                switch (houseType) {
                    default:
                        return new NewHouseHolder(RecyclerItemCustomHomeListNewHouseBinding.inflate(LayoutInflater.from(context), parent, false));
                    case 3:
                        return new CommunityHolder(RecyclerItemCustomHomeListCommunityBinding.inflate(LayoutInflater.from(context), parent, false));
                    case 4:
                        return new RentHolder(RecyclerItemCustomHomeListRentHouseBinding.inflate(LayoutInflater.from(context), parent, false));
                    case 2:
                        return new SecondHandHolder(RecyclerItemCustomHomeListSecondHandHouseBinding.inflate(LayoutInflater.from(context), parent, false));
                    case 5:
                    case 6:
                        return new OfficeBuildingHolder(RecyclerItemCustomHomeListOfficeBuildingBinding.inflate(LayoutInflater.from(context), parent, false));
                    case 7:
                        return new ParkSpaceHolder(RecyclerItemCustomHomeListParkSpaceBinding.inflate(LayoutInflater.from(context), parent, false));
                    case 8:
                        return new WarehouseHolder(RecyclerItemCustomHomeListWarehouseBinding.inflate(LayoutInflater.from(context), parent, false));
                }
            }
        }
    }

    /**
     * Each row click goes through the debounce check for that row's container and is then reported
     * as adapter position, houseType and the item's url. The position is read when the click
     * happens, so it stays right after inserts above the row.
     */
    private void onCommunityClick(CommunityHolder communityHolder, HouseCommunityResp house, View v) {
        // A click arriving too soon after the last one on this view is dropped.
        if (CommonUtil.isFastClick(communityHolder.binding.layoutItem)) return;
        if (itemClickListener != null) {
            itemClickListener.onItem(communityHolder.getAdapterPosition(), houseType, house.getUrl());
        }
    }

    /**
     * Same flow as the community click, for rental rows.
     */
    private void onRentClick(RentHolder rentHolder, HouseRentResp house, View v) {
        if (CommonUtil.isFastClick(rentHolder.binding.layoutItem)) return;
        if (itemClickListener != null) {
            itemClickListener.onItem(rentHolder.getAdapterPosition(), houseType, house.getUrl());
        }
    }

    /**
     * Same flow for second-hand rows.
     */
    private void onSecondHandClick(SecondHandHolder secondHandHolder, HouseSecondHandResp house, View v) {
        if (CommonUtil.isFastClick(secondHandHolder.binding.layoutItem)) return;
        if (itemClickListener != null) {
            itemClickListener.onItem(secondHandHolder.getAdapterPosition(), houseType, house.getUrl());
        }
    }

    /**
     * Same flow for new-house rows.
     */
    private void onLoupanClick(NewHouseHolder newHouseHolder, HouseLoupanResp house, View v) {
        if (CommonUtil.isFastClick(newHouseHolder.binding.layoutItem)) return;
        if (itemClickListener != null) {
            itemClickListener.onItem(newHouseHolder.getAdapterPosition(), houseType, house.getUrl());
        }
    }

    /**
     * Same flow for houseType 6 rows.
     */
    private void onBusinessClick(OfficeBuildingHolder officeBuildingHolder, HouseBusinessResp house, View v) {
        if (CommonUtil.isFastClick(officeBuildingHolder.binding.layoutItem)) return;
        if (itemClickListener != null) {
            itemClickListener.onItem(officeBuildingHolder.getAdapterPosition(), houseType, house.getUrl());
        }
    }

    /**
     * Same flow for houseType 5 rows; both types share a holder but report their own item.
     */
    private void onOfficeClick(OfficeBuildingHolder officeBuildingHolder, HouseOfficeResp house, View v) {
        if (CommonUtil.isFastClick(officeBuildingHolder.binding.layoutItem)) return;
        if (itemClickListener != null) {
            itemClickListener.onItem(officeBuildingHolder.getAdapterPosition(), houseType, house.getUrl());
        }
    }

    /**
     * Same flow for parking-space rows.
     */
    private void onParkSpaceClick(ParkSpaceHolder parkSpaceHolder, HouseParkSpaceResp house, View v) {
        if (CommonUtil.isFastClick(parkSpaceHolder.binding.layoutItem)) return;
        if (itemClickListener != null) {
            itemClickListener.onItem(parkSpaceHolder.getAdapterPosition(), houseType, house.getUrl());
        }
    }

    /**
     * Same flow for warehouse rows.
     */
    private void onWarehouseClick(WarehouseHolder warehouseHolder, HouseWareHouseResp house, View v) {
        if (CommonUtil.isFastClick(warehouseHolder.binding.layoutItem)) return;
        if (itemClickListener != null) {
            itemClickListener.onItem(warehouseHolder.getAdapterPosition(), houseType, house.getUrl());
        }
    }

    /**
     * Reports the view-more row with type -6 and the moreInfo object as data, so the listener can
     * tell it apart from house clicks. There is no fast-click check here.
     */
    private void onMoreClicked(int position) {
        if (itemClickListener != null) {
            itemClickListener.onItem(position, -6, moreInfo);
        }
    }

    /**
     * Chooses card or divider styling for one house row. Both branches set every margin and
     * padding they use, so reused views get the correct spacing.
     */
    private void applyItemStyle(boolean cardStyle, Context context, int position,
                                ViewGroup cardContainer, View divider) {
        if (cardStyle) {
            applyCardItemStyle(context, position, cardContainer, divider);
        } else {
            applyDividerStyle(context, position, cardContainer, divider);
        }
    }

    /**
     * Card style: each row is a rounded, padded card, and the divider view turns into a
     * transparent spacer dividerWidth dp tall.
     */
    private void applyCardItemStyle(Context context, int position, ViewGroup cardContainer, View divider) {
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams lp = divider.getLayoutParams();
            // The spacer's height is the whole gap between cards, since the cards themselves get
            // no bottom margin.
            lp.height = DensityUtil.dpToPx(context, dividerWidth);
            divider.setLayoutParams(lp);
        }
        if (cardContainer != null) {
            // The rounded background is used only when a list color is configured; otherwise the
            // container keeps its current background.
            if (!TextUtils.isEmpty(listBgColor)) {
                cardContainer.setBackground(DrawableUtil.createRoundedDrawable(context, listBgColor, 0.0F, "", borderRadius));
            }
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) cardContainer.getLayoutParams();
            // Only the first row gets marginTop. For example, marginTop 12 gives position 0 a 12dp
            // top margin and every other row 0.
            mlp.topMargin = position == 0 ? DensityUtil.dpToPx(context, marginTop) : 0;
            mlp.bottomMargin = 0;
            cardContainer.setLayoutParams(mlp);
            // A fixed 7.5dp inner padding on all sides keeps content clear of the card's rounded
            // corners.
            cardContainer.setPaddingRelative(DensityUtil.dpToPx(context, 7.5f), DensityUtil.dpToPx(context, 7.5f), DensityUtil.dpToPx(context, 7.5f), DensityUtil.dpToPx(context, 7.5f));
        }
    }

    /**
     * Divider style: rows are transparent and unpadded, spaced by split margins, with a 0.5dp line
     * in the divider view.
     */
    private void applyDividerStyle(Context context, int position, ViewGroup cardContainer, View divider) {
        if (cardContainer != null) {
            cardContainer.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) cardContainer.getLayoutParams();
            // With dividerWidth 10 and marginTop 12, position 0 gets 17dp above and others 5dp,
            // and each row gets 5dp below. Adjacent rows are therefore 10dp apart.
            mlp.topMargin = DensityUtil.dpToPx(context, (position == 0 ? marginTop : 0) + dividerWidth / 2);
            mlp.bottomMargin = DensityUtil.dpToPx(context, dividerWidth / 2);
            cardContainer.setLayoutParams(mlp);
            cardContainer.setPaddingRelative(0, 0, 0, 0);
        }
        if (divider != null) {
            if (!TextUtils.isEmpty(dividerColor)) {
                divider.setBackgroundColor(Color.parseColor(dividerColor));
            }
            ViewGroup.LayoutParams lp = divider.getLayoutParams();
            // The line is always 0.5dp, whatever dividerWidth is set to.
            lp.height = DensityUtil.dpToPx(context, 0.5f);
            divider.setLayoutParams(lp);
        }
    }

    /**
     * Replaces the list when clear is true and appends to it otherwise.
     */
    public void setItems(boolean clear, List<Object> itemList) {
        if (clear) {
            refresh(itemList);
        } else {
            appendItems(itemList);
        }
    }

    /**
     * Clears hasMore and the current items before appending, so an empty or null list ends in the
     * no-data row.
     */
    public void refresh(List<Object> items) {
        hasMore = false;
        if (!this.items.isEmpty()) {
            this.items.clear();
            // Notifying right after clearing lets RecyclerView drop the old rows before the new
            // ones come in.
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    /**
     * Adds a page of items and always clears hasMore, so an empty result shows no data instead of
     * loading.
     */
    public void appendItems(List<Object> items) {
        hasMore = false;
        // Null and empty input still trigger a full refresh, which swaps the loading row for the
        // no-data row.
        if (items == null || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // When the list was empty, the one-row placeholder becomes the data rows, so a full
        // refresh is used instead of a range insert.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            // The inserted range starts at the old size. For example, 10 existing items plus 5 new
            // gives an insert at 10 of 5 rows.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * Adds a view through RecycleHelper, with this adapter as the store, into the given list and
     * adapter.
     */
    @Override
    public void appendView(View view, List items, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, items, adapter);
    }

    /**
     * Inserts a header view into this adapter's own items.
     */
    public void addHeader(View view) {
        addHeaderView(view, items, this);
    }

    /**
     * Appends a footer view to this adapter's own items.
     */
    public void addFooter(View footer) {
        addFooterView(footer, items, this);
    }

    /**
     * Sets all ten display strings, each from the site config when one is given and from string
     * resources when config is null. It then rebinds every row so visible prices and placeholders
     * use the new text.
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        this.textNoDataYet = config == null ? context.getString(StringRes.text_no_data_yet) : config.getTextNoDataYet();
        this.textToBeConfirmed = config == null ? context.getString(StringRes.text_to_be_confirmed) : config.getTextToBeConfirmed();
        this.textNegotiate = config == null ? context.getString(StringRes.text_negotiate) : config.getTextNegotiate();
        this.textWan = config == null ? context.getString(StringRes.text_wan) : config.getTextWan();
        this.textEstatePriceUnit = config == null ? context.getString(StringRes.text_estate_price_unit) : config.getTextEstatePriceUnit();
        this.textMonth = config == null ? context.getString(StringRes.text_month) : config.getTextMonth();
        this.textAveragePrice = config == null ? context.getString(StringRes.text_average_price) : config.getTextAveragePrice();
        this.textOnSaleCountTao = config == null ? context.getString(StringRes.text_on_sale_count_tao) : config.getTextOnSaleCountTao();
        this.textOnRentCountTao = config == null ? context.getString(StringRes.text_on_rent_count_tao) : config.getTextOnRentCountTao();
        this.textWanTao = config == null ? context.getString(StringRes.text_wan_tao) : config.getTextWanTao();
        notifyDataSetChanged();
    }

    /**
     * Replaces the listener for row and view-more clicks; null turns click reporting off.
     */
    public void setItemClickListener(IndexedDataListener<Object> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Adds RecycleHelper's placeholder to this adapter's own items.
     */
    public void attachItems() {
        attachItemsTo(items, this);
    }

    /**
     * Lets RecycleHelper add its placeholder to any list and adapter, with this adapter as the
     * store.
     */
    public void attachItemsTo(List items, RecyclerView.Adapter adapter) {
        RecycleHelper.addPlaceholder(this, items, adapter);
    }

    /**
     * Inserts the view through RecycleHelper. It is the insert counterpart of addFooterView's
     * append.
     */
    public void addHeaderView(View view, List items, RecyclerView.Adapter adapter) {
        RecycleHelper.insertView(this, view, items, adapter);
    }

    /**
     * Appends the view through RecycleHelper; it makes the same call as appendView.
     */
    public void addFooterView(View view, List items, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, items, adapter);
    }

    /**
     * Clears the pool RecycleHelper keeps for this adapter.
     */
    public void release() {
        RecycleHelper.clearPool(this);
    }
}
