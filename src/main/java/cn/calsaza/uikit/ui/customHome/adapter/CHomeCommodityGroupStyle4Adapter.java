/*
 * Turns a list of commodity group items into product card rows. While the list is empty it shows a
 * single loading or no-data row instead. The constructor fixes the image and content widths from
 * the card and style configuration, reads the currency and loads the display texts through
 * updateTexts. onBindViewHolder combines these with each item to fill the cover, the category and
 * ranking tags, the prices, the savings badge and the inventory or sales line. Items arrive
 * through refresh, which clears and then calls appendItems, and both clear the inherited hasMore
 * flag so an empty result ends on the no-data row. A click on a card is passed to the listener set
 * with setOnClickItemListener, together with the item's URL.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeCommodityGroupStyle4Binding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;
import util.SiteConfigUtil;
import util.DrawableUtil;
import app.util.AppInfoUtils;

/**
 * 首页自定义商品组
 */
public class CHomeCommodityGroupStyle4Adapter extends NoMoreRecyclerAdapter {
    private final Context context;
    /**
     * May be null; the constructor then uses 0 for the margin and divider, and binding passes 0 as
     * the corner radius to setShadow.
     */
    private final CustomHomeCommodityGroupCardResp card;
    /**
     * 图片比例
     */
    private final float imageRatio;

    /**
     * 是否展示商品的配置
     */
    private final CustomHomeCommodityStyle2Resp.CommodityShowConfig showConfig;

    /**
     * Filled by updateTexts from the site configuration or from string resources; saveParamText is
     * a String.format template that receives the price difference and then the currency short
     * name.
     */
    private String noDataText,
            saveParamText,
            onlyLeftText,
            inventoryText,
            hasSaleText,
            unitText;

    /**
     * Taken from the card, or 0 without one, and used both in contentWidth and as the value halved
     * for inner shadow margins.
     */
    private final float horizontalMargin;

    /**
     * Taken from the card, or 0 without one; each inner side of a card gets half of it, so
     * neighbouring cards end up a full dividerWidth apart.
     */
    private final float dividerWidth;

    private final float imageWidth,contentWidth;

    /**
     * Fall back to "¥" and "元" when AppInfoUtils returns no currency; the symbol prefixes every
     * price and the short name fills the savings text.
     */
    private final String currencySymbol, currencyShortName;

    public CHomeCommodityGroupStyle4Adapter(Context context, CustomHomeCommodityGroupCardResp card, CustomHomeCommodityStyle2Resp style2) {
        this.context = context;
        this.card = card;

        // Without a style configuration the ratio defaults to 1.5 and showConfig stays null.
        // Binding then hides the crossed price, the savings badge and the sales line, and
        // bindLabels leaves the tags untouched.
        imageRatio = style2 == null ? 1.5f : style2.getImageRatioValue();

        showConfig = style2 == null ? null : style2.getCommodityShowConfig();

        horizontalMargin = card == null ? 0 : card.getHorizontalMargin();

        dividerWidth = card == null ? 0 : card.getDividerWidth();

        // Uses the same 75 that binding applies as the cover height, so imageRatio works as width
        // over height; the default 1.5 gives DensityUtil.dp(context, 75) times 1.5.
        imageWidth = DensityUtil.dp(context, 75) * imageRatio;

        // For example, with margin 12 and divider 10 the subtracted argument is 12 * 2 + 8 + 10 +
        // 65 = 107, and the result of DensityUtil.dp for it is taken from the window width.
        contentWidth = BaseActivity.windowWidth - DensityUtil.dp(context, horizontalMargin * 2 + 8 + dividerWidth + 65);

        //获取货币
        currency.CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        currencyShortName = currencyInfo == null ? "元" : currencyInfo.getShortName();

        //设置文本
        updateTexts(SiteConfigUtil.getSiteConfig(context));
    }

    /**
     * 点击项
     *
     * @param holder   holder
     * @param position position
     * @param resp     数据项
     * @param view     被点击的view
     */
    private void onItemClick(CommodityViewHolder holder, int position, CustomHomeCommodityGroupItemResp resp, View view) {
        // When CommonUtil.isFastClick returns true for the content view, the click is dropped
        // before it reaches the listener.
        if (CommonUtil.isFastClick(holder.binding.layoutContent)) return;

        // The listener receives the bound position, a fixed 0 and the item's URL; with no listener
        // set, the click has no effect.
        if (null != itemClickListener) itemClickListener.onItem(position, 0, resp.getUrl());
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so that the loading or no-data placeholder can be
        // shown.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Negative types mark the placeholder row, and hasMore decides between loading (-2) and no
        // data (-1).
        if (items.isEmpty()) {
            if (hasMore)
                return -2; //加载视图
            else
                return -1; //空视图
        }
        // Each real row uses its position as its view type, so holders are only reused for rows at
        // the same position, and onCreateViewHolder's default branch serves every nonnegative
        // type.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType) {
            // Placeholder rows go to the inherited bindViewByType with the current noDataText and
            // skip all card binding.
            bindViewByType(context, holder, position, viewType, noDataText);
            return;
        }

        CustomHomeCommodityGroupItemResp resp = (CustomHomeCommodityGroupItemResp) items.get(position);
        // A null entry leaves the holder as it was last bound or inflated.
        if (resp == null) return;

        CommodityViewHolder holder_ = (CommodityViewHolder) holder;

        ViewGroup.LayoutParams lp = holder_.binding.layoutContent.getLayoutParams();
        lp.width = (int) contentWidth;
        holder_.binding.layoutContent.setLayoutParams(lp);

        // The card's border radius, or 0 without a card, is the only per-card value in the shadow
        // setup; the other arguments are fixed.
        float leftRadius = card == null ? 0 : card.getBorderRadius();
        holder_.binding.shadowLayout.setShadow(1,
                Color.parseColor("#0804002E"),
                Color.WHITE,
                0,
                DensityUtil.dp(context, 3.5f),
                DensityUtil.dp(context, 10),
                DensityUtil.dp(context, leftRadius)
        );

        ViewGroup.LayoutParams ivLp = holder_.binding.layoutImage.getLayoutParams();
        // The image container and the cover both take imageWidth, while the cover height stays at
        // the 75 value that width was derived from.
        ivLp.width = (int) imageWidth;
        holder_.binding.layoutImage.setLayoutParams(ivLp);

        ViewGroup.LayoutParams mainIvLp = holder_.binding.ivCover.getLayoutParams();
        mainIvLp.width = (int) imageWidth;
        mainIvLp.height = DensityUtil.dp(context, 75);
        holder_.binding.ivCover.setLayoutParams(mainIvLp);

        ImageLoader.loadRounded(context,
                resp.getCover(),
                4,
                RoundedCornersTransformation.CornerType.ALL,
                22,
                DrawableRes2.imagePlaceholder,
                holder_.binding.ivCover);

        //处理标签
        holder_.bindLabels(context, position, showConfig, resp);

        //标题
        holder_.binding.tvTitle.setText(resp.getTitle());
        // Colors from showConfig are applied only when set; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, which aborts binding of this row.
        if (null != showConfig && !TextUtils.isEmpty(showConfig.getTitleColor())) {
            holder_.binding.tvTitle.setTextColor(Color.parseColor(showConfig.getTitleColor()));
        }

        //价格及货币
        String spePrice = currencySymbol + resp.getSpecialPrice();
        if (!TextUtils.isEmpty(spePrice)) {
            SpannableString spannableString = new SpannableString(spePrice);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);

            // The span starts right after the currency symbol, whatever its length. The 14sp span covers the integer
            // digits only. For example, in "¥12.50" it covers "12" (indices 1 to 3).
            int end_symbol = String.valueOf(currencySymbol).length();
            // Searching for the dot from end_symbol onward skips any dot inside the symbol itself;
            // with no dot, as in "¥12", the span runs to the end and covers "12".
            int end_integer = spePrice.indexOf(".", end_symbol) >= 0 ? spePrice.indexOf(".", end_symbol) : spePrice.length();

            spannableString.setSpan(sizeSpan, end_symbol, end_integer, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder_.binding.tvPrice.setText(spannableString);
        } else {
            holder_.binding.tvPrice.setText(spePrice);
        }
        if (null != showConfig && !TextUtils.isEmpty(showConfig.getPriceColor())) {
            holder_.binding.tvPrice.setTextColor(Color.parseColor(showConfig.getPriceColor()));
        }

        //原价
        if (null != showConfig && showConfig.isShowCrossedPrice() && resp.getOriginalPriceValue() > resp.getSpecialPriceValue()) {
            // The crossed original price shows only when the option is enabled and its numeric
            // value exceeds the special price, for example 15 against 12; an equal or lower value
            // hides it.
            holder_.binding.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder_.binding.tvOriginalPrice.setText(currencySymbol + resp.getOriginalPrice());

            if (!TextUtils.isEmpty(showConfig.getCrossedPriceColor())) {
                holder_.binding.tvOriginalPrice.setTextColor(Color.parseColor(showConfig.getCrossedPriceColor()));
            }
        } else {
            holder_.binding.tvOriginalPrice.setVisibility(View.GONE);
        }

        //节省参数
        if (null != showConfig && showConfig.isShowSaveParam() && !TextUtils.isEmpty(resp.getPriceDifference())) {
            holder_.binding.tvSave.setVisibility(View.VISIBLE);
            // Shown only when enabled and the item has a non-empty price difference; if the
            // template needs more than these two arguments, String.format throws
            // MissingFormatArgumentException.
            holder_.binding.tvSave.setText(String.format(saveParamText, resp.getPriceDifference(), currencyShortName));

            //设置背景和颜色
            if (!TextUtils.isEmpty(showConfig.getSaveTextColor())) {
                holder_.binding.tvSave.setTextColor(Color.parseColor(showConfig.getSaveTextColor()));
                // A configured save color sets both the text color and a stroked white background
                // built from that color; without one, both stay as previously set.
                holder_.binding.tvSave.setBackground(DrawableUtil.strokeRoundRect(context, Color.WHITE, 0.5f, Color.parseColor(showConfig.getSaveTextColor()), 2));
            }
        } else {
            holder_.binding.tvSave.setVisibility(View.GONE);
        }

        //库存/销量
        String text = "";
        // Inventory takes precedence over sales when both are enabled, so at most one line is
        // produced.
        if (null != showConfig && showConfig.isShowInventory()) {
            // Values under 100 use the "only left" prefix, so inventory 35 gives onlyLeftText +
            // "35" + unitText, while 100 already uses inventoryText.
            if (resp.getInventoryValue() < 100) {
                text = onlyLeftText + resp.getInventory() + unitText;
            } else {
                text = inventoryText + resp.getInventory() + unitText;
            }
        } else if (null != showConfig && showConfig.isShowSale()) {
            text = hasSaleText + resp.getSaleCount() + unitText;
        }

        // Text stays empty when showConfig is null or neither option is enabled, and the line is
        // then hidden.
        if (TextUtils.isEmpty(text)) {
            holder_.binding.tvSale.setVisibility(View.GONE);
        } else {
            holder_.binding.tvSale.setVisibility(View.VISIBLE);
            holder_.binding.tvSale.setText(text);
            if (null != showConfig && !TextUtils.isEmpty(showConfig.getSaleColor())) {
                holder_.binding.tvSale.setTextColor(Color.parseColor(showConfig.getSaleColor()));
            }
        }

        //设置卡片背景色左右边距
        if (position == 0) {
            // The first card gets 8 on the left and half the divider on the right, the last card
            // the reverse, and inner cards half the divider on both sides. A single item matches
            // position 0 first, so its right side gets half the divider rather than 8.
            holder_.binding.shadowLayout.setShadowMargin(
                    DensityUtil.dp(context, 8),
                    DensityUtil.dp(context, 6.5f),
                    DensityUtil.dp(context, dividerWidth / 2),
                    DensityUtil.dp(context, 8)
            );
        } else if (position == items.size() - 1) {
            holder_.binding.shadowLayout.setShadowMargin(
                    DensityUtil.dp(context, dividerWidth / 2),
                    DensityUtil.dp(context, 6.5f),
                    DensityUtil.dp(context, 8),
                    DensityUtil.dp(context, 8)
            );
        } else {
            holder_.binding.shadowLayout.setShadowMargin(
                    DensityUtil.dp(context, dividerWidth / 2),
                    DensityUtil.dp(context, 6.5f),
                    DensityUtil.dp(context, dividerWidth / 2),
                    DensityUtil.dp(context, 8)
            );
        }

        // The lambda captures the position at bind time, and that value is what the listener
        // receives.
        holder_.binding.layoutContent.setOnClickListener(v -> onItemClick(holder_, position, resp, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types come from getItemViewType: -2 and -1 are placeholders, and anything else is a real
        // row's position.
        switch (viewType) {

            case -2://加载视图
                View loadView = LayoutInflater.from(context).inflate(LayoutRes2.layoutLoading, parent, false);
                return new LoadingHolder(loadView);

            case -1://无数据视图
                View noDataView = LayoutInflater.from(context).inflate(LayoutRes2.layoutNoData, parent, false);
                return new NoDataHolder(noDataView);

            default:
                return new CommodityViewHolder(RecyclerItemCustomHomeCommodityGroupStyle4Binding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * 设置数据
     *
     * @param resps 数据项
     */
    public void appendItems(List<CustomHomeCommodityGroupItemResp> resps) {
        // Once items are appended no further page is expected, so an empty list shows the no-data
        // row rather than the loading row.
        hasMore = false;
        if (null == resps || resps.isEmpty()) {
            // A full refresh is needed because the single placeholder row changes from the loading
            // type to the no-data type.
            notifyDataSetChanged();
            return;
        }

        if (items.isEmpty()) {
            // Starting from empty, the placeholder row is replaced by real rows, which a range
            // insert would not describe, so the whole set is refreshed.
            items.addAll(resps);
            notifyDataSetChanged();
        } else {
            items.addAll(resps);
            // Only the new tail is announced; for example, 4 existing items plus 3 new ones gives
            // an insert of 3 rows starting at position 4.
            notifyItemRangeInserted(items.size() - resps.size(), resps.size());
        }
    }

    /**
     * 更新文本，保存的数据配置
     *
     * @param siteConfig 数据配置
     */
    public void updateTexts(TextSiteConfigResp siteConfig) {
        // Each text comes from siteConfig when it is present, otherwise from the matching string
        // resource; a non-null config supplies every value with no per-field fallback.
        noDataText = siteConfig == null ? context.getString(StringRes.textNoData) : siteConfig.getTextNoData();
        saveParamText = siteConfig == null ? context.getString(StringRes.textSaveAmountParam) : siteConfig.getTextSaveAmountParam();
        onlyLeftText = siteConfig == null ? context.getString(StringRes.textOnlyLeft) : siteConfig.getTextOnlyLeft();
        inventoryText = siteConfig == null ? context.getString(StringRes.textInventory) : siteConfig.getTextInventory();
        hasSaleText = siteConfig == null ? context.getString(StringRes.textHasSale) : siteConfig.getTextHasSale();
        unitText = siteConfig == null ? context.getString(StringRes.textJian) : siteConfig.getTextJian();

        // Rebinds every row so that visible cards and placeholders pick up the new texts.
        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     *
     * @param resps 数据集合
     */
    public void refresh(List<CustomHomeCommodityGroupItemResp> resps) {
        // Cleared before the notify below, so the rebind after clearing shows the no-data row
        // rather than the loading row.
        hasMore = false;

        // Existing rows are dropped and announced here, so appendItems then sees an empty list and
        // performs its own full refresh.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(resps);
    }

    /**
     * Null until setOnClickItemListener is called, and clicks do nothing until then.
     */
    private IndexedDataListener<String> itemClickListener;

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.itemClickListener = listener;
    }

    static class CommodityViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeCommodityGroupStyle4Binding binding;

        public CommodityViewHolder(@NonNull RecyclerItemCustomHomeCommodityGroupStyle4Binding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Set once per holder; setPaintFlags replaces any existing flags with strike-through
            // and anti-aliasing, so the original price always draws crossed out.
            binding.tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * 处理标签信息
         *
         * @param position   位置
         * @param showConfig 标签信息配置
         * @param resp       数据
         */
        public void bindLabels(Context context, int position, CustomHomeCommodityStyle2Resp.CommodityShowConfig showConfig, @NonNull CustomHomeCommodityGroupItemResp resp) {
            // Without a configuration the method returns before touching either tag, leaving their
            // visibility and text as they were last set.
            if (null == showConfig) return;

            //类别
            boolean showCategory = showConfig.isShowCommodityCategory() && !TextUtils.isEmpty(resp.getTypeName());
            //排名
            boolean showRanking = showConfig.isShowRanking();

            // The category tag needs both the option and a non-empty type name; its gradient fades
            // from the category color with its alpha to transparent.
            if (showCategory) {
                binding.tvCategory.setVisibility(View.VISIBLE);
                binding.tvCategory.setText(resp.getTypeName());
                if (!TextUtils.isEmpty(showConfig.getCategoryTextColor())) {
                    binding.tvCategory.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));
                }

                // When a ranking tag will also show, the second radius value drops from 4 to 0;
                // otherwise both leading radius values are 4.
                binding.tvCategory.setBackground(DrawableUtil.gradientDrawable(context, new int[]{
                                DrawableUtil.colorWithAlpha(showConfig.getCategoryAlpha(), showConfig.getCategoryTagColor()),
                                Color.TRANSPARENT
                        },
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        0,
                        Color.TRANSPARENT,
                        4, (showRanking && position <= 2) ? 0 : 4, 0, 0));
            } else {
                binding.tvCategory.setVisibility(View.GONE);
            }

            //排名
            if (showRanking && position <= 2) {
                // Ranking applies only to positions 0 to 2, which are labelled TOP1 to TOP3 from
                // the zero-based position.
                binding.tvRanking.setVisibility(View.VISIBLE);
                binding.tvRanking.setText("TOP" + (position + 1));

                if (!TextUtils.isEmpty(showConfig.getRankingTextColor())) {
                    binding.tvRanking.setTextColor(Color.parseColor(showConfig.getRankingTextColor()));
                }

                //设置宽度
                ViewGroup.LayoutParams rankLp = binding.tvRanking.getLayoutParams();
                // Without a category tag the ranking fills the width; beside a category tag it
                // wraps its own text.
                rankLp.width = showCategory ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
                // Mirrors the category tag: the ranking's first radius value drops to 0 when the
                // category shows, so only the outer values of the pair keep the 4 radius.
                binding.tvRanking.setLayoutParams(rankLp);

                //设置背景色
                binding.tvRanking.setBackground(DrawableUtil.gradientDrawable(context, new int[]{
                                DrawableUtil.colorWithAlpha(showConfig.getRankingAlpha(), showConfig.getRankingTagColor()),
                                Color.TRANSPARENT
                        },
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        0,
                        Color.TRANSPARENT,
                        showCategory ? 0 : 4, 4, 0, 0));
            } else {
                binding.tvRanking.setVisibility(View.GONE);
            }
        }
    }
}
