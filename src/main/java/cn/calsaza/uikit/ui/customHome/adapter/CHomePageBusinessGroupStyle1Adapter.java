/*
 * Shows a group of business cards in a RecyclerView, each sized from the screen width and filled
 * with logo, tags, title, distance, address, rating and shadow padding, styled by an optional show
 * config. When the inherited item list is empty, a single placeholder row appears instead: the
 * loading row (type -2) while hasMore is set, otherwise the no-data row (type -1) with text from
 * the site text config. appendItems and refresh both clear hasMore, so the first list delivered
 * ends the loading state. A click on a card passes a fast-click check, then forwards the card's
 * position and URL to the listener set through setOnClickItemListener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomePageBusinessGroupStyle1TwoItemBinding;
import cn.calsaza.uikit.ui.widget.HNRatingBar;
import cn.calsaza.uikit.ui.widget.ShadowLayout;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import util.DrawableUtil;

/**
 * 自定义首页商家集合样式1#商家列表适配器
 */
public class CHomePageBusinessGroupStyle1Adapter extends NoMoreRecyclerAdapter {
    private final Context context;

    // 页码
    private final int pageIndex;
    // 单行需要显示个数 默认2个
    private final int spanCount;

    // ----------------------- 样式配置 ---------------------------
    // 内边距
    private final float horizontalMargin;
    // 分割线宽度
    private final float dividerWidth;
    // 商家显示配置
    private final CustomHomeBusinessStyleResp.BusinessShowConfig showConfig;
    // 图片比例
    private final float imageRatio;
    // 无数据提示文字
    private String noDataText;

    // 商家项点击事件
    private IndexedDataListener<String> itemClickListener;

    public CHomePageBusinessGroupStyle1Adapter(Context context, int index, CustomHomeBusinessGroupResp styleOne, CustomHomeBusinessStyleResp config) {
        this.context = context;
        pageIndex = index;

        // Defaults to 2 without a config; the value is also returned as the view type of every
        // real item, so it decides which card layout is inflated.
        spanCount = config == null ? 2 : config.getSingleLineCountValue();

        // 图片比例
        imageRatio = config == null ? 1.5f : config.getImageRatioValue();


        // Both values are in dp and are only turned into pixels in onBindViewHolder; a null group
        // leaves them at 0.
        horizontalMargin = styleOne == null ? 0 : styleOne.getHorizontalMargin();

        dividerWidth = styleOne == null ? 0 : styleOne.getDividerWidth();

        // A null show config leaves every colour, address and rating branch on its fallback, and
        // makes bindTags do nothing.
        showConfig = config == null ? null : config.getBusinessShowConfig();

        // Sets noDataText before the first bind; setTextConfig also calls notifyDataSetChanged,
        // which has nothing to redraw at this point.
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        setTextConfig(textSiteConfig);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Placeholder rows carry no item, so they are bound by type alone and never reach the cast
        // below.
        if (-1 == viewType || -2 == viewType) {
            bindViewByType(context, holder, position, viewType, noDataText);
            return;
        }

        BusinessGroupViewHolder viewHolder = (BusinessGroupViewHolder) holder;
        CustomHomeBusinessGroupItemResp dataResp = (CustomHomeBusinessGroupItemResp) items.get(position);
        if (dataResp == null) {
            return;
        }

        // 计算宽度，计算逻辑：（屏幕宽度 - 左右内边距 - 左右分割线宽度）/个数
        float margin = horizontalMargin * 2 + 10 * 2;
        // The outer width is the horizontal margin plus 10 dp on each side, plus one divider
        // between each pair of cards. Example: margin 12, divider 8, two per row gives 24 + 20 + 8
        // = 52 dp; if that is 156 px on a 1080 px screen, each card is (1080 - 156) / 2 = 462 px
        // wide.
        float mItemWidth = (float) (BaseActivity.windowWidth - DensityUtil.dp2px(context, margin + dividerWidth * (spanCount - 1))) / spanCount;

        ViewGroup.LayoutParams contentLayoutParams = viewHolder.container.getLayoutParams();
        contentLayoutParams.width = (int) mItemWidth;
        viewHolder.container.setLayoutParams(contentLayoutParams);

        ViewGroup.LayoutParams layoutParams = viewHolder.logoView.getLayoutParams();
        layoutParams.width = (int) mItemWidth;
        // The logo keeps the configured width-to-height ratio, e.g. 462 px / 1.5 = 308 px tall.
        layoutParams.height = (int) (mItemWidth / imageRatio);
        viewHolder.logoView.setLayoutParams(layoutParams);

        // 商家图片
        ImageLoader.loadRoundedImage(context, dataResp.getLogo(), 4f, RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.imagePlaceholder, viewHolder.logoView);
        // 加载标签
        viewHolder.bindTags(context, pageIndex * spanCount + position, showConfig, dataResp);

        // 商家名称
        viewHolder.titleView.setText(dataResp.getTitle());
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getTitleColor())) {
            viewHolder.titleView.setTextColor(Color.parseColor(showConfig.getTitleColor()));
        }

        // 距离
        viewHolder.distanceView.setText(dataResp.getDistance());
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getDistanceColor())) {
            viewHolder.distanceView.setTextColor(Color.parseColor(showConfig.getDistanceColor()));
        }

        // 地址
        String address;
        // Without a config, style 1 is used. Style 1 and any unknown value show the nearby
        // location, or the area when that is empty; style 2 shows the detailed address; style 3
        // shows the area.
        int addressStyle = showConfig == null ? 1 : showConfig.getAddressStyleValue();
        switch (addressStyle) {
            case 2:
                address = dataResp.getDetailedAddress();
                break;
            case 3:
                address = dataResp.getArea();
                break;
            case 1:
            default:
                address = TextUtils.isEmpty(dataResp.getNearbyLoc()) ? dataResp.getArea() : dataResp.getNearbyLoc();
                break;
        }
        viewHolder.locationView.setText(address);
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getLocationColor())) {
            viewHolder.locationView.setTextColor(Color.parseColor(showConfig.getLocationColor()));
        }

        // The text style shows the numeric rating beside a single star. Otherwise the text is
        // hidden and five stars are filled to the rating value over a fixed light grey background.
        if (showConfig != null && showConfig.isRatingTextStyle()) {
            viewHolder.ratingView.setVisibility(View.VISIBLE);
            // 文字颜色
            if (!TextUtils.isEmpty(showConfig.getRatingColor())) {
                viewHolder.ratingView.setTextColor(Color.parseColor(showConfig.getRatingColor()));
            }
            // A rating of zero or below shows the fixed no-rating text instead of the rating
            // string.
            viewHolder.ratingView.setText(dataResp.getRatingValue() <= 0 ? "暂无评分" : dataResp.getRating());

            viewHolder.ratingBar.setNumberOfStars(1);
            // 星星颜色
            if (!TextUtils.isEmpty(showConfig.getStarColor())) {
                viewHolder.ratingBar.setStarBackgroundColor(Color.parseColor(showConfig.getStarColor()));
            }
        } else {
            viewHolder.ratingView.setVisibility(View.GONE);

            viewHolder.ratingBar.setNumberOfStars(5);
            viewHolder.ratingBar.setRating(dataResp.getRatingValue());
            viewHolder.ratingBar.setStarBackgroundColor(Color.parseColor("#FFE5E5E5"));
        }
        // The star fill colour is applied in both rating styles whenever a star colour is
        // configured.
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getStarColor())) {
            viewHolder.ratingBar.setFillColor(Color.parseColor(showConfig.getStarColor()));
        }

        // The first card keeps 10 dp in the first padding slot and half the divider in the third;
        // the last card reverses this; middle cards use half the divider in both. Two neighbouring
        // halves therefore add up to one divider width. A single-item list takes the first branch.
        if (position == 0) {
            viewHolder.shadowLayout.setShadowPadding(DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, dividerWidth / 2), DensityUtil.dp2px(context, 10));
        } else if (position == items.size() - 1) {
            viewHolder.shadowLayout.setShadowPadding(DensityUtil.dp2px(context, dividerWidth / 2), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 10));
        } else {
            viewHolder.shadowLayout.setShadowPadding(DensityUtil.dp2px(context, dividerWidth / 2), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, dividerWidth / 2), DensityUtil.dp2px(context, 10));
        }

        // The listener captures the position at bind time, and that position is what the click
        // listener receives.
        viewHolder.container.setOnClickListener(view -> onItemClicked(viewHolder, position, dataResp, view));
    }


    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // With no items there is exactly one row (see getItemCount): loading while more data
            // is expected, otherwise the no-data hint.
            return hasMore ? -2 : -1;
        }

        // All real items share one view type, so a holder is never reused across the two card
        // layouts.
        return spanCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == -2) {
            viewHolder = new LoadingHolder(LayoutInflater.from(context).inflate(LayoutRes2.itemLoading, parent, false));
        } else if (viewType == -1) {
            viewHolder = new NoDataHolder(LayoutInflater.from(context).inflate(LayoutRes2.itemNoData, parent, false));
        } else {
            // Any span other than 2 (for example 3 or 4) inflates the three-per-row layout.
            if (viewType != 2) {
                viewHolder = new BusinessGroupViewHolder(RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding.inflate(LayoutInflater.from(context), parent, false));
            } else {
                viewHolder = new BusinessGroupViewHolder(RecyclerItemCustomHomePageBusinessGroupStyle1TwoItemBinding.inflate(LayoutInflater.from(context), parent, false));
            }
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Returns 1 on an empty list so that the placeholder row can be shown.
        return items.isEmpty() ? 1 : items.size();
    }

    public void appendItems(List<CustomHomeBusinessGroupItemResp> list) {
        // hasMore is cleared even for an empty or null list, and the notify then swaps the loading
        // row for the no-data row.
        hasMore = false;
        if (list == null || list.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // The first fill must redraw everything, because the placeholder row is replaced. Later
        // fills insert a range: with 4 items and 2 new ones, the call is
        // notifyItemRangeInserted(4, 2).
        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    public void setTextConfig(TextSiteConfigResp textConfig) {
        // Falls back to the app's own no-data string when no site text config is available.
        noDataText = textConfig == null ? context.getString(StringRes.noData) : textConfig.getTextNoData();
        notifyDataSetChanged();
    }

    public void refresh(List<CustomHomeBusinessGroupItemResp> list) {
        hasMore = false;
        // Clears first so that appendItems takes its first-fill path. An empty new list ends on
        // the no-data row.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    private void onItemClicked(BusinessGroupViewHolder holder, int position, CustomHomeBusinessGroupItemResp item, View view) {
        // Repeated taps that the fast-click check rejects are dropped before the listener is
        // reached.
        if (CommonUtil.isFastClick(holder.container)) {
            return;
        }

        if (itemClickListener != null) {
            // The middle argument is always 0 here; the payload is the item's URL.
            itemClickListener.onItem(position, 0, item.getUrl());
        }
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        itemClickListener = listener;
    }


    /**
     * Both constructors read identically named views from two different bindings, so one bind path
     * serves both card layouts.
     */
    static class BusinessGroupViewHolder extends RecyclerView.ViewHolder {
        // 阴影视图
        private final ShadowLayout shadowLayout;
        // 容器布局
        private final ViewGroup container;
        // 商家Logo
        private final ImageView logoView;
        // 分类
        private final TextView categoryTag;
        // 排行
        private final TextView rankingTag;
        // 商家名称
        private final TextView titleView;
        // 评分文字样式
        private final TextView ratingView;
        // 评分
        private final HNRatingBar ratingBar;
        // 位置地址
        private final TextView locationView;
        // 距离
        private final TextView distanceView;
        // 分类文字样式
        private final TextView categoryText;

        public BusinessGroupViewHolder(@NonNull RecyclerItemCustomHomePageBusinessGroupStyle1TwoItemBinding binding) {
            super(binding.getRoot());
            shadowLayout = binding.shadowLayout;
            container = binding.contentLayout;
            logoView = binding.ivLogo;
            categoryTag = binding.tvCategoryTag;
            rankingTag = binding.tvRankingTag;
            titleView = binding.tvTitle;
            ratingView = binding.tvRating;
            ratingBar = binding.ratingBar;
            locationView = binding.tvLocation;
            distanceView = binding.tvDistance;
            categoryText = binding.tvCategory;
        }

        public BusinessGroupViewHolder(@NonNull RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding binding) {
            super(binding.getRoot());
            shadowLayout = binding.shadowLayout;
            container = binding.contentLayout;
            logoView = binding.ivLogo;
            categoryTag = binding.tvCategoryTag;
            rankingTag = binding.tvRankingTag;
            titleView = binding.tvTitle;
            ratingView = binding.tvRating;
            ratingBar = binding.ratingBar;
            locationView = binding.tvLocation;
            distanceView = binding.tvDistance;
            categoryText = binding.tvCategory;
        }

        /**
         * 加载标签
         *
         * @param context 上下文
         * @param index   位置
         */
        public void bindTags(Context context, int index, CustomHomeBusinessStyleResp.BusinessShowConfig config, CustomHomeBusinessGroupItemResp data) {
            // The ranking index is pageIndex * spanCount + position; for example page 1, span 2,
            // position 0 gives index 2, shown as TOP3.
            if (config == null) {
                return;
            }

            // 显示分类
            boolean showCategory = config.isShowCategory() && !TextUtils.isEmpty(data.getTypeName());
            // 显示排名
            boolean showRanking = config.isShowRanking();

            // The category is shown only when enabled and the item has a type name; it appears
            // either as a coloured tag or as plain text, never both.
            if (showCategory) {
                categoryTag.setText(data.getTypeName());
                categoryText.setText(data.getTypeName());

                // 分类文字颜色
                if (!TextUtils.isEmpty(config.getCategoryTextColor())) {
                    categoryTag.setTextColor(Color.parseColor(config.getCategoryTextColor()));
                    categoryText.setTextColor(Color.parseColor(config.getCategoryTextColor()));
                }

                // 标签样式
                if (config.isCategoryTagStyle()) {
                    categoryTag.setVisibility(View.VISIBLE);
                    categoryText.setVisibility(View.GONE);

                    // When a ranking tag is also shown (index 0–2 with ranking on), one corner
                    // radius of the category tag drops from 4 to 0 so that the two tags meet. The
                    // ranking tag drops its matching corner when a category is shown.
                    GradientDrawable bg = DrawableUtil.createCornerDrawable(context, DrawableUtil.getColorWithAlpha(config.getCategoryAlpha(), config.getCategoryTagColor()), 0, 0,
                            4, 0, showRanking && index <= 2 ? 0 : 4, 0);
                    categoryTag.setBackground(bg);
                } else {
                    categoryTag.setVisibility(View.GONE);
                    categoryText.setVisibility(View.VISIBLE);
                }
            } else {
                categoryTag.setVisibility(View.GONE);
                categoryText.setVisibility(View.GONE);
            }

            // Only the first three indices get a ranking tag, labelled TOP1 to TOP3.
            if (showRanking && index <= 2) {
                rankingTag.setVisibility(View.VISIBLE);
                rankingTag.setText("TOP" + (index + 1));

                // 排名文字颜色
                if (!TextUtils.isEmpty(config.getRankingTextColor())) {
                    rankingTag.setTextColor(Color.parseColor(config.getRankingTextColor()));
                }
                if (config.isCategoryTagStyle()) {
                    GradientDrawable bg = DrawableUtil.createCornerDrawable(context, DrawableUtil.getColorWithAlpha(config.getRankingAlpha(), config.getRankingTagColor()), 0, 0,
                            showCategory ? 0 : 4, 0, 4, 0);
                    rankingTag.setBackground(bg);
                } else {
                    // Outside the tag style, the ranking background fades from the tag colour at
                    // the top to transparent at the bottom.
                    rankingTag.setBackground(DrawableUtil.createGradientDrawable(context, new int[]{DrawableUtil.getColorWithAlpha(config.getRankingAlpha(), config.getRankingTagColor()), Color.TRANSPARENT}, GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, 4, 0, 0, 0));
                }
            } else {
                rankingTag.setVisibility(View.GONE);
            }

        }
    }
}
