/*
 * Binds a RecyclerView of coupon cards for a custom home page. Each card shows an amount, a
 * threshold, a description, an optional tag and, in single-column mode, a grab button. Colours are
 * read once from the card config's coupon style, and text comes from the site text config through
 * applyTextConfig. Callers supply data through setData. In grid mode it first derives the column
 * count and item width from the screen width and then replaces the items; otherwise it appends.
 * After each bind, a layout listener measures the amount text and sizes the arc offset, dotted
 * line and card width from it.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import util.SiteConfigUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCouponCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeCouponBinding;

import currency.CurrencyInfo;

import java.util.List;

public class CHomeCouponAdapter extends NoMoreRecyclerAdapter {
    private final Context context;
    private final float horizontalMargin;
    private final CustomHomeCouponCardResp cardConfig;
    /**
     * Style colours as strings; each is empty when the coupon style is missing, and most colour
     * calls in binding are skipped for an empty value.
     */
    private final String currencySymbol, bgColor, borderColor, discountColor,
            thresholdColor, descColor, tagTextColor, tagBgColor, btnBgColor;
    /**
     * Set only by setData in grid mode, so both stay 0 until then. Any columnCount other than 1 is
     * bound as a multi-column card.
     */
    private int columnCount, itemWidth;
    private String noDataText, couponDescText, grabItNowText;
    /**
     * Optional; receives the clicked coupon and its current adapter position.
     */
    private IndexedDataListener<CustomHomeCouponCardResp.CouponInfo> clickListener;

    public CHomeCouponAdapter(Context context, @NonNull CustomHomeCouponCardResp cardConfig) {
        this.context = context;
        this.cardConfig = cardConfig;
        // Kept in dp: setData adds it to the fixed gutters before one conversion to pixels.
        horizontalMargin = cardConfig.getHorizontalMargin();

        CustomHomeCouponCardResp.CouponStyle couponStyle = cardConfig.getCouponStyle();
        bgColor = (couponStyle == null ? "" : couponStyle.getBgColor());
        borderColor = (couponStyle == null ? "" : couponStyle.getBorderColor());
        discountColor = (couponStyle == null ? "" : couponStyle.getDiscountColor());
        thresholdColor = (couponStyle == null ? "" : couponStyle.getThresholdColor());
        descColor = (couponStyle == null ? "" : couponStyle.getDescColor());
        tagTextColor = (couponStyle == null ? "" : couponStyle.getTagTextColor());
        tagBgColor = (couponStyle == null ? "" : couponStyle.getTagBgColor());
        btnBgColor = (couponStyle == null ? "" : couponStyle.getBtnBgColor());

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Without currency info the symbol falls back to "¥".
        currencySymbol = (currencyInfo == null ? "¥" : currencyInfo.getSymbol());

        applyTextConfig(SiteConfigUtil.getSiteConfig(context));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (-1 == itemType || -2 == itemType) {
            bindViewByType(context, holder, position, itemType, noDataText);
        } else {
            CustomHomeCouponCardResp.CouponInfo item = (CustomHomeCouponCardResp.CouponInfo) items.get(position);
            if (item == null) {
                return;
            }

            // The cast holds because onCreateViewHolder builds a CouponViewHolder for every
            // non-negative type.
            CouponViewHolder couponHolder = (CouponViewHolder) holder;
            couponHolder.binding.tvGrab.setText(grabItNowText);
            // Falls back to the shared coupon description text when the coupon has none of its
            // own.
            couponHolder.binding.tvDesc.setText(
                    TextUtils.isEmpty(item.getDesc()) ?
                            couponDescText : item.getDesc());
            if (!TextUtils.isEmpty(descColor)) {
                couponHolder.binding.tvDesc.setTextColor(Color.parseColor(descColor));
            }
            couponHolder.binding.tvThreshold.setText(item.getLimitAmount());
            if (!TextUtils.isEmpty(thresholdColor)) {
                couponHolder.binding.tvThreshold.setTextColor(Color.parseColor(thresholdColor));
            }
            String amount = (currencySymbol + item.getCouponAmount());
            SpannableString spannableString = new SpannableString(amount);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(24, true);
            // Everything after the currency symbol is shown at 24dp. For example, "¥50" gets
            // "50" enlarged while "¥" keeps the view's size.
            spannableString.setSpan(sizeSpan, String.valueOf(currencySymbol).length(), amount.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            couponHolder.binding.tvAmount.setText(spannableString);
            if (!TextUtils.isEmpty(discountColor)) {
                couponHolder.binding.tvAmount.setTextColor(Color.parseColor(discountColor));
            }

            // An empty tag text hides the tag view. The tag background is set only when tagBgColor
            // is present, using bgColor as its second colour.
            String tagContent = item.getTagText();
            if (TextUtils.isEmpty(tagContent)) {
                couponHolder.binding.viewTag.setVisibility(View.GONE);
            } else {
                couponHolder.binding.viewTag.setVisibility(View.VISIBLE);
                couponHolder.binding.viewTag.setTagContent(tagContent);
                if (!TextUtils.isEmpty(tagTextColor)) {
                    couponHolder.binding.viewTag.setTextColor(Color.parseColor(tagTextColor));
                }
                if (!TextUtils.isEmpty(tagBgColor)) {
                    couponHolder.binding.viewTag.setTagColors(tagBgColor, bgColor);
                }
            }
            couponHolder.binding.viewCouponBg.setColors(borderColor, bgColor);

            // The amount's width is only known after layout, so the sizing waits for the next
            // global layout. The listener removes itself first, so it runs once per bind.
            ViewTreeObserver vto = couponHolder.binding.tvAmount.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    couponHolder.binding.tvAmount.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    ViewGroup.LayoutParams parentLp = couponHolder.binding.layoutCoupon.getLayoutParams();
                    ViewGroup.MarginLayoutParams arcViewLp = (ViewGroup.MarginLayoutParams) couponHolder.binding.tvAmount.getLayoutParams();
                    ViewGroup.MarginLayoutParams dotLineViewLp = (ViewGroup.MarginLayoutParams) couponHolder.binding.viewDotLine.getLayoutParams();
                    // The amount column is at least 78dp in single-column mode and 58dp otherwise.
                    // For example, a 50dp-wide multi-column amount gives 58dp: an arc offset of
                    // 58, a dotted-line start of 72dp and an amount width of 62dp.
                    int maxOffset, minOffset = DensityUtil.dp2px(context, (columnCount == 1 ? 78 : 58));
                    maxOffset = Math.max(couponHolder.binding.tvAmount.getWidth(), minOffset);
                    int dotLineLeftMargin;
                    if (columnCount != 1) {
                        dotLineLeftMargin = maxOffset + DensityUtil.dp2px(context, 14F);
                        couponHolder.applyArcOffset(maxOffset);
                        dotLineViewLp.setMarginStart(dotLineLeftMargin);
                        arcViewLp.width = maxOffset +
                                DensityUtil.dp2px(context, 4F);
                    } else {
                        dotLineLeftMargin = maxOffset + DensityUtil.dp2px(context, 18F);
                        couponHolder.applyArcOffset(maxOffset);
                        dotLineViewLp.setMarginStart(dotLineLeftMargin);
                        arcViewLp.width = maxOffset +
                                DensityUtil.dp2px(context, 4F);
                    }

                    // The card is never narrower than itemWidth, but it grows when the dotted
                    // line's start plus its width plus 4dp exceeds it.
                    parentLp.width = Math.max(itemWidth,
                            (dotLineLeftMargin + couponHolder.binding.viewDotLine.getWidth() +
                                    DensityUtil.dp2px(context, 4F)));
                    couponHolder.binding.layoutCoupon.setLayoutParams(parentLp);
                    couponHolder.binding.viewDotLine.setLayoutParams(dotLineViewLp);
                    couponHolder.binding.tvAmount.setLayoutParams(arcViewLp);
                }
            });

            // Only single-column cards show the grab button. Its gradient runs left to right from
            // the more-button colour at 0.8 alpha to btnBgColor, and it is set only when both
            // colours are given.
            if (columnCount == 1) {
                couponHolder.binding.layoutGrab.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(cardConfig.getMoreBtnBgColor()) && !TextUtils.isEmpty(btnBgColor)) {
                    couponHolder.binding.layoutGrab.setBackground(DrawableUtil.createGradient(context, new int[]{
                            DrawableUtil.colorWithAlpha(0.8F, cardConfig.getMoreBtnBgColor()),
                            Color.parseColor(btnBgColor)}, GradientDrawable.Orientation.LEFT_RIGHT, 0,
                            0, 12.5F, 12.5F, 12.5F, 12.5F));
                }
            } else {
                couponHolder.binding.layoutGrab.setVisibility(View.GONE);
            }
            couponHolder.binding.layoutCoupon.setOnClickListener(v ->
                    onCouponClicked(couponHolder, item, v));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list falls back to the full bind. Otherwise the first payload must be a
        // Bundle, or the cast throws.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "REFRESH_DOT_LINE_POS":
                        break;
                }
            }
        }
    }

    private void onCouponClicked(CouponViewHolder couponHolder,
                                 CustomHomeCouponCardResp.CouponInfo item, View v) {
        // A click that CommonUtil.isFastClick flags for this coupon view is dropped before
        // reaching the listener.
        if (CommonUtil.isFastClick(couponHolder.binding.layoutCoupon)) return;

        if (clickListener != null) {
            // The position is read when the click happens, so it reflects rows that moved after
            // binding.
            clickListener.onItem(couponHolder.getAdapterPosition(), 0, item);
        }
    }

    /**
     * Each coupon row's type is its own position; the types -2 for loading and -1 for no data
     * appear only while items is empty.
     */
    @Override
    public int getItemViewType(int position) {
        int itemType = position;
        if (items.isEmpty()) {
            itemType = (hasMore ? -2/*加载中*/ : -1/*暂无数据*/);
        }
        return itemType;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the placeholder has a slot.
        return (items.isEmpty() ? 1 : items.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -2: // 加载中
                return new LoadingHolder(LayoutInflater.from(context).inflate(LayoutRes2.item_loading, parent, false));
            case -1: // 暂无数据
                return new NoDataHolder(LayoutInflater.from(context).inflate(LayoutRes2.item_no_data, parent, false));
            default:
                return new CouponViewHolder(RecyclerItemCustomHomeCouponBinding
                        .inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * In grid mode, the column count is the data size, or 1 for null or empty data. Two coupons
     * take half of the window width minus twice the margin and 27dp. Three or more take half after
     * a further 23dp. One takes the full width minus twice the margin and 20dp. The list is then
     * replaced. Without grid mode, data is appended and the earlier sizing is kept.
     */
    public void setData(boolean useGridLayout,
                        List<CustomHomeCouponCardResp.CouponInfo> data) {
        if (useGridLayout) {
            columnCount = (data == null || data.isEmpty() ? 1 : data.size());
            if (columnCount != 1) {
                if (columnCount != 2) {
                    itemWidth = (int) ((BaseActivity.windowWidth -
                            DensityUtil.dp2px(context, (horizontalMargin * 2) +
                                    27F + 23F)) / 2F);
                } else {
                    itemWidth = (int) ((BaseActivity.windowWidth -
                            DensityUtil.dp2px(context, (horizontalMargin * 2) + 27F)) / 2F);
                }
            } else {
                itemWidth = (BaseActivity.windowWidth -
                        DensityUtil.dp2px(context, (horizontalMargin * 2) + 20F));
            }
            refresh(data);
        } else {
            appendData(data);
        }
    }

    /**
     * Replaces all contents: it clears and notifies only when something was there, then hands the
     * new data to appendData. Because hasMore becomes false, an empty result shows the no-data
     * row.
     */
    public void refresh(List<CustomHomeCouponCardResp.CouponInfo> data) {
        this.hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(data);
    }

    /**
     * If the list was empty, a full notify replaces the placeholder row; otherwise only the new
     * range is announced, starting at the old size. A null or empty list only rebinds, which
     * switches a loading placeholder to no-data.
     */
    public void appendData(List<CustomHomeCouponCardResp.CouponInfo> data) {
        this.hasMore = false;
        if (data == null || data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            if (items.isEmpty()) {
                items.addAll(data);
                notifyDataSetChanged();
            } else {
                items.addAll(data);
                notifyItemRangeInserted(items.size() - data.size(), data.size());
            }
        }
    }

    public void setClickListener(IndexedDataListener<CustomHomeCouponCardResp.CouponInfo> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The fallback to string resources applies only when the whole config is null. The closing
     * notify rebinds visible rows with the new wording.
     */
    public void applyTextConfig(TextSiteConfigResp resp) {
        noDataText = (resp == null ? context.getString(StringRes.no_data) : resp.getTextNoData());
        couponDescText = (resp == null ? context.getString(StringRes.coupon_desc) : resp.getTextCouponDesc());
        grabItNowText = (resp == null ? context.getString(StringRes.grab_it_now) : resp.getTextGrabItNow());
        notifyDataSetChanged();
    }

    /**
     * Holds the view binding for one coupon card and passes the measured arc position to the
     * background view.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeCouponBinding binding;

        public CouponViewHolder(@NonNull RecyclerItemCustomHomeCouponBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Moves the background's arc to the given x offset in pixels, the amount column width
         * worked out in the layout listener.
         */
        public void applyArcOffset(int offset) {
            if (binding == null) return;
            binding.viewCouponBg.setArcStartX(offset);
        }
    }
}
