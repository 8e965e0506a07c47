/*
 * Binds a list of business cards, each about half the window wide. Every card shows an image,
 * category and ranking tags, title, distance, address and rating, styled from an optional show
 * config. An empty list shows a single loading or no-data row instead, chosen by hasMore. refresh
 * clears the list and then hands off to appendItems, which always ends the loading state. Clicks
 * pass the item's URL to an IndexedDataListener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeBusinessGroupStyle1Binding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;
import util.DrawableUtil;
import app.util.LanguagePrefs;

/**
 * 自定义首页 - 商家分组样式1（双列卡片）Adapter
 * <p>
 * 此 Adapter 仅负责 items 的 RecyclerView 部分。
 * </p>
 */
public class CHomeBusinessGroupStyle1Adapter extends NoMoreRecyclerAdapter {

    private final Context context;
    /**
     * Gap between cards in dp. Each card gets half of it on each inner side in onBindViewHolder.
     */
    private final float dividerWidth;
    /**
     * Card width, computed once in the constructor and truncated to int when applied.
     */
    private final float itemWidth;
    /**
     * Width-to-height ratio of the logo; it is 1.5 when no style is given.
     */
    private final float imageRatio;
    /**
     * May be null. Every use checks for null and falls back to default styling.
     */
    private final CustomHomeBusinessStyleResp.BusinessShowConfig showConfig;
    private String noDataText;
    private IndexedDataListener<String> itemClickListener;

    public CHomeBusinessGroupStyle1Adapter(Context context,
                                            CustomHomeBusinessGroupResp configResp,
                                            CustomHomeBusinessStyleResp styleHome) {
        this.context = context;
        imageRatio = styleHome == null ? 1.5f : styleHome.getImageRatioValue();
        float dividerW = configResp == null ? 0 : configResp.getDividerWidth();
        float px = dividerW * 2;
        float margin = configResp == null ? 0 : configResp.getHorizontalMargin();
        float leftRespOffset = margin * 2;
        dividerWidth = dividerW;

        // windowWidth minus the dividers, both margins and fixed 10 + 25 dp, halved. Example:
        // divider 10 and margin 12 give 20 + 10 + 24 + 25 = 79 dp. If that converts to 237 px on a
        // 1080 px window, the width is (1080 - 237) / 2 = 421.5.
        float width = (BaseActivity.windowWidth
                - DensityUtil.dpToPx(context, px + 10 + leftRespOffset + 25)) / 2f;
        itemWidth = width;

        showConfig = (styleHome == null) ? null : styleHome.getBusinessShowConfig();
        // Sets noDataText up front so the placeholder row has text from its first bind.
        applySiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    // ==================== ViewHolder ====================

    static class BusinessGroupStyle1ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeBusinessGroupStyle1Binding binding;

        public BusinessGroupStyle1ViewHolder(@NonNull RecyclerItemCustomHomeBusinessGroupStyle1Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Shows the category either as a filled tag or as plain text, and a TOP n badge on the
         * first three rows. In the tag style, each background sets one of its 4 radii to 0 when
         * the other tag is also shown. A null config leaves the views as they are.
         */
        public void bindTags(Context context, int position,
                             CustomHomeBusinessStyleResp.BusinessShowConfig businessShowConfig,
                             CustomHomeBusinessGroupItemResp item) {
            if (businessShowConfig == null) {
                return;
            }

            boolean showCategory = businessShowConfig.isShowCategory()
                    && !TextUtils.isEmpty(item.getTypeName());
            boolean showRank = businessShowConfig.isShowRanking();

            if (showCategory) {
                binding.tvCategoryTag.setText(item.getTypeName());
                binding.tvCategory.setText(item.getTypeName());

                if (!TextUtils.isEmpty(businessShowConfig.getCategoryTextColor())) {
                    binding.tvCategoryTag.setTextColor(Color.parseColor(businessShowConfig.getCategoryTextColor()));
                    binding.tvCategory.setTextColor(Color.parseColor(businessShowConfig.getCategoryTextColor()));
                }

                if (businessShowConfig.isCategoryTagStyle()) {
                    binding.tvCategoryTag.setVisibility(View.VISIBLE);
                    binding.tvCategory.setVisibility(View.GONE);

                    int drawable = DrawableUtil.withAlpha(businessShowConfig.getCategoryAlpha(),
                            businessShowConfig.getCategoryTagColor());
                    binding.tvCategoryTag.setBackground(DrawableUtil.createRoundedDrawable(context, drawable,
                            0, 0, 4, 0, showRank ? 0 : 4, 0));
                } else {
                    binding.tvCategoryTag.setVisibility(View.GONE);
                    binding.tvCategory.setVisibility(View.VISIBLE);
                }
            } else {
                binding.tvCategoryTag.setVisibility(View.GONE);
                binding.tvCategory.setVisibility(View.GONE);
            }

            // Positions are zero-based, so rows 0 to 2 show TOP1 to TOP3. The else branch hides
            // the badge again because holders get rebound.
            if (showRank && position <= 2) {
                binding.tvRanking.setVisibility(View.VISIBLE);
                binding.tvRanking.setText("TOP" + (position + 1));

                if (!TextUtils.isEmpty(businessShowConfig.getRankingTextColor())) {
                    binding.tvRanking.setTextColor(Color.parseColor(businessShowConfig.getRankingTextColor()));
                }

                if (businessShowConfig.isCategoryTagStyle()) {
                    int drawable = DrawableUtil.withAlpha(businessShowConfig.getRankingAlpha(),
                            businessShowConfig.getRankingTagColor());
                    binding.tvRanking.setBackground(DrawableUtil.createRoundedDrawable(context, drawable,
                            0, 0, showCategory ? 0 : 4, 0, 4, 0));
                } else {
                    // Outside the tag style, the badge fades from the tinted ranking color to
                    // color 0, which is fully transparent, from top to bottom.
                    binding.tvRanking.setBackground(DrawableUtil.createGradientDrawable(context,
                            new int[]{DrawableUtil.withAlpha(businessShowConfig.getRankingAlpha(),
                                    businessShowConfig.getRankingTagColor()), 0},
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            0f, 0, 4f, 0f, 0f, 0f));
                }
            } else {
                binding.tvRanking.setVisibility(View.GONE);
            }
        }
    }

    // ==================== Adapter 方法 ====================

    private void handleItemClick(BusinessGroupStyle1ViewHolder vh, int position,
                                 CustomHomeBusinessGroupItemResp item, View v) {
        // Clicks that isFastDoubleClick flags are dropped. The listener receives the position, 0
        // and the item URL.
        if (CommonUtil.isFastDoubleClick(vh.binding.layoutItem)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItem(position, 0, item.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -2：加载中，-1：无数据
        if (items.isEmpty()) {
            // Real rows use their position as view type, so a holder is only reused for the same
            // position. Since positions are never negative, -1 and -2 cannot clash with them.
            return hasMore ? -2 : -1;
        }
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType) {
            // Placeholder rows are bound by the base class with noDataText.
            bindViewByType(context, holder, position, viewType, noDataText);
            return;
        }

        final BusinessGroupStyle1ViewHolder vh = (BusinessGroupStyle1ViewHolder) holder;
        // The cast requires items to hold only CustomHomeBusinessGroupItemResp.
        CustomHomeBusinessGroupItemResp item = (CustomHomeBusinessGroupItemResp) items.get(position);
        if (item == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = vh.binding.layoutItem.getLayoutParams();
        // The width is set on every bind so the card always matches itemWidth.
        layoutParams.width = (int) itemWidth;

        vh.binding.layoutItem.setLayoutParams(layoutParams);

        layoutParams = vh.binding.ivLogo.getLayoutParams();
        layoutParams.width = (int) itemWidth;
        // Example: itemWidth 421.5 with ratio 1.5 gives a width of 421 and a height of 281.
        layoutParams.height = (int) (itemWidth / imageRatio);

        vh.binding.ivLogo.setLayoutParams(layoutParams);

        // 加载图片
        ImageLoader.load(context, item.getLogo(), 4, RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.placeholder_image, vh.binding.ivLogo);
        // 加载标签

        vh.bindTags(context, position, showConfig, item);
        // 加载标题
        vh.binding.tvTitle.setText(item.getTitle());
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getTitleColor())) {
            vh.binding.tvTitle.setTextColor(Color.parseColor(showConfig.getTitleColor()));
        }
        // 加载距离
        vh.binding.tvDistance.setText(item.getDistance());
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getDistanceColor())) {
            vh.binding.tvDistance.setTextColor(Color.parseColor(showConfig.getDistanceColor()));
        }

        // 地址
        if (showConfig != null && showConfig.isDetailedAddress()) {
            vh.binding.tvAddress.setText(item.getDetailedAddress());
        } else {
            vh.binding.tvAddress.setText(item.getArea());
        }

        if (showConfig != null && !TextUtils.isEmpty(showConfig.getLocationColor())) {
            vh.binding.tvAddress.setTextColor(Color.parseColor(showConfig.getLocationColor()));
        }
        // 评价（评分）
        if (showConfig != null && showConfig.isRatingTextStyle()) {
            vh.binding.tvRating.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(showConfig.getRatingColor())) {
                vh.binding.tvRating.setTextColor(Color.parseColor(showConfig.getRatingColor()));
            }
            // A rating of 0 or less shows the fixed no-rating text instead of the rating string.
            // This style shows a single star next to the text.
            vh.binding.tvRating.setText(item.getRatingValue() <= 0 ? "暂无评分" : item.getRating());
            vh.binding.ratingBar.setNumberOfStars(1);
            if (!TextUtils.isEmpty(showConfig.getStarColor())) {
                vh.binding.ratingBar.setStarBackgroundColor(Color.parseColor(showConfig.getStarColor()));
            }
        } else {
            vh.binding.tvRating.setVisibility(View.GONE);
            // Default style: five stars filled to ratingValue on a fixed light gray background,
            // with the text hidden.
            vh.binding.ratingBar.setNumberOfStars(5);
            vh.binding.ratingBar.setRating(item.getRatingValue());

            vh.binding.ratingBar.setStarBackgroundColor(Color.parseColor("#FFE5E5E5"));
        }

        // The star fill color applies in both styles whenever it is configured.
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getStarColor())) {
            vh.binding.ratingBar.setFillColor(Color.parseColor(showConfig.getStarColor()));
        }

        // The first card gets 10 dp on its left and the last gets 10 dp on its right. Inner sides
        // get half the divider, so neighbors sit a full divider apart; a divider of 10 gives 5 +
        // 5. A one-item list takes this branch, so its right side gets only half the divider.
        if (position == 0) {
            int leftPadding = DensityUtil.dpToPx(context, 10);
            int top = DensityUtil.dpToPx(context, 10);
            int right = DensityUtil.dpToPx(context, dividerWidth / 2);
            int bottom = DensityUtil.dpToPx(context, 10);
            vh.binding.layoutSpacing.setSpacing(leftPadding, top, right, bottom);
        } else if (position == items.size() - 1) {
            int left = DensityUtil.dpToPx(context, dividerWidth / 2);
            int top = DensityUtil.dpToPx(context, 10);
            int rightPadding = DensityUtil.dpToPx(context, 10);
            int bottom = DensityUtil.dpToPx(context, 10);
            vh.binding.layoutSpacing.setSpacing(left, top, rightPadding, bottom);
        } else {
            int left = DensityUtil.dpToPx(context, dividerWidth / 2);
            int top = DensityUtil.dpToPx(context, 10);
            int right = DensityUtil.dpToPx(context, dividerWidth / 2);
            int bottom = DensityUtil.dpToPx(context, 10);
            vh.binding.layoutSpacing.setSpacing(left, top, right, bottom);
        }

        // The position is captured at bind time.
        vh.binding.layoutItem.setOnClickListener(v -> handleItemClick(vh, position, item, v));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type -2 is the loading row and -1 is the no-data row, matching getItemViewType.
        if (viewType == -2) {
            View v = LayoutInflater.from(context).inflate(LayoutRes2.item_loading, parent, false);
            return new LoadingHolder(v);
        }
        if (viewType == -1) {
            View v = LayoutInflater.from(context).inflate(LayoutRes2.item_no_data, parent, false);
            return new NoDataHolder(v);
        }
        RecyclerItemCustomHomeBusinessGroupStyle1Binding binding = RecyclerItemCustomHomeBusinessGroupStyle1Binding.inflate(LayoutInflater.from(context), parent, false);
        return new BusinessGroupStyle1ViewHolder(binding);
    }

    // ==================== 对外方法 ====================

    public void appendItems(List<CustomHomeBusinessGroupItemResp> data) {
        // Any append ends loading, so a null or empty result turns the placeholder from loading
        // into no-data, and the full refresh redraws it.
        hasMore = false;
        if (data == null || data.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // Filling an empty list replaces the single placeholder row, so the whole set is
        // refreshed. Otherwise only the new tail is announced; for example, 6 old items and 4 new
        // ones give an insert at 6 with a count of 4.
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    public void applySiteConfig(TextSiteConfigResp siteConfig) {
        // A null site config falls back to the built-in no-data string, and the refresh redraws
        // the placeholder with the new text.
        noDataText = siteConfig == null ? context.getString(StringRes.no_data) : siteConfig.getTextNoData();
        notifyDataSetChanged();
    }

    public void refresh(List<CustomHomeBusinessGroupItemResp> data) {
        hasMore = false;

        // The removal is announced before appendItems adds the new rows, so the adapter never
        // reports the old count with the new data.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(data);
    }

    public void setOnClickItemListener(IndexedDataListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
