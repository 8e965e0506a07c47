/*
 * Renders one business group as a list of cards: each item becomes a card with a logo, title,
 * distance, address, rating and optional category and TOP-rank badges. Card size and spacing come
 * from the group's margins, divider and border radius, and colors and badges come from the style's
 * show config. With no items the list shows a single placeholder row: loading while hasMore is
 * set, the no-data text otherwise. refresh replaces the data and appendItems adds a page, and both
 * clear hasMore. A click on a card passes its position and URL to the listener set through
 * setOnClickItemListener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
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
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeBusinessGroupStyle2Binding;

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
 * 微页面自定义-商家组件样式模板二对应的Adapter
 */
public class CHomeBusinessGroupStyle2Adapter extends NoMoreRecyclerAdapter {

	private final Context context;
	private final CustomHomeBusinessGroupResp groupResp;
	/**
	 * Logo width-to-height ratio. It is 1.5 when no style is given, so a 75dp-high logo is then
	 * 112.5dp wide.
	 */
	private final float imageRatio;
	/**
	 * Null when no style is given. Color overrides and the category and rank badges are then
	 * skipped, and the rating falls back to five stars.
	 */
	private final CustomHomeBusinessStyleResp.BusinessShowConfig showConfig;
	/**
	 * Text for the empty placeholder row, taken from the site config or from the built-in no-data
	 * string, and handed to bindViewByType.
	 */
	private String noDataText;
	private IndexedDataListener<String> clickListener;

	public CHomeBusinessGroupStyle2Adapter(Context context, CustomHomeBusinessGroupResp groupResp, CustomHomeBusinessStyleResp styleResp) {
		this.context = context;
		this.groupResp = groupResp;
		this.imageRatio = styleResp == null ? 1.5f : styleResp.getImageRatioValue();
		this.showConfig = styleResp == null ? null : styleResp.getBusinessShowConfig();
		// Sets the placeholder text from the stored site config at creation. It can be replaced
		// later through updateNoDataText.
		updateNoDataText(LanguagePrefs.getSiteConfig(context));
	}

	@Override
	public int getItemCount() {
		// An empty list still yields one row, which holds the loading or no-data placeholder.
		return items.isEmpty() ? 1 : items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Placeholders use -2 (loading, while more is expected) and -1 (no data). Each data row
		// uses its own position as its view type, and any non-negative type builds a business card
		// in onCreateViewHolder.
		return items.isEmpty() ? (hasMore ? -2 : -1) : position;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
		int viewType = getItemViewType(position);
		if (-1 == viewType || -2 == viewType) {
			bindViewByType(context, viewHolder, position, viewType, noDataText);
			return;
		}

		CustomHomeBusinessGroupItemResp itemResp = (CustomHomeBusinessGroupItemResp) items.get(position);
		if (itemResp == null) {
			return;
		}
		GroupStyle2ViewHolder holder = (GroupStyle2ViewHolder) viewHolder;

		//按375设计宽度换算的预留宽度
		float logoWidth = 65 * BaseActivity.windowWidth / 375f;

		// Group margin and divider are in dp, and both count as zero without a group.
		float horizontalMargin = groupResp == null ? 0 : groupResp.getHorizontalMargin();
		float dividerWidth = groupResp == null ? 0 : groupResp.getDividerWidth();
		// Total dp kept outside the content is 8, plus a margin on each side, plus one divider.
		// With margin 12 and divider 10 that is 42dp.
		float totalOutWidth = 8 + horizontalMargin * 2 + dividerWidth;
		// Logo box width in px is 75dp times the ratio. At density 3 with ratio 1.5 that is 225 ×
		// 1.5 = 337.5, truncated to 337 below.
		float logoWith = DensityUtil.dp2px(context, 75) * imageRatio;

		ViewGroup.LayoutParams layoutParams = holder.binding.layoutContent.getLayoutParams();
		// Content width is the window width less the outside dp and the reserve scaled from 65 on
		// a 375 base. With window 1080px, density 3 and 42dp outside: 1080 − 126 − 187.2 = 766.8,
		// cast to 766px.
		int datumWidth = (int) (BaseActivity.windowWidth - DensityUtil.dp2px(context, totalOutWidth) - logoWidth);
		layoutParams.width = datumWidth;
		holder.binding.layoutContent.setLayoutParams(layoutParams);

		float borderRadius = groupResp == null ? 0 : groupResp.getBorderRadius();
		// Shadow color and offsets are fixed. Only the corner radius follows the group's border
		// radius, which is 0dp without a group.
		holder.binding.shadowLayout.setShadowStyle(1, Color.parseColor("#0804002E"), Color.WHITE,
				0, DensityUtil.dp2px(context, 3.5f), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, borderRadius));

		ViewGroup.LayoutParams logoParams = holder.binding.layoutLogo.getLayoutParams();
		logoParams.width = (int) logoWith;
		holder.binding.layoutLogo.setLayoutParams(logoParams);
		// The image takes the logo box width and a 75dp height, so its shape follows imageRatio.
		ViewGroup.LayoutParams imageLayoutParams = holder.binding.ivLogo.getLayoutParams();
		imageLayoutParams.width = logoParams.width;
		imageLayoutParams.height = DensityUtil.dp2px(context, 75);
		holder.binding.ivLogo.setLayoutParams(imageLayoutParams);

		ImageLoader.loadRoundImage(context, itemResp.getLogo(), 4, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.defaultImage, holder.binding.ivLogo);
		// Badges depend only on the config, the row position and the item's type name.
		holder.bindTags(context, position, showConfig, itemResp);
		holder.binding.tvTitle.setText(itemResp.getTitle());
		// A color is set only when the config supplies one. Otherwise the view keeps the color it
		// already had.
		if (showConfig != null && !TextUtils.isEmpty(showConfig.getTitleColor())) {
			holder.binding.tvTitle.setTextColor(Color.parseColor(showConfig.getTitleColor()));
		}

		holder.binding.tvDistance.setText(itemResp.getDistance());
		if (showConfig != null && !TextUtils.isEmpty(showConfig.getDistanceColor())) {
			holder.binding.tvDistance.setTextColor(Color.parseColor(showConfig.getDistanceColor()));
		}

		// The detailed-address flag picks the full address. Without it, or without a config, the
		// area is shown.
		if (showConfig != null && showConfig.isDetailedAddress()) {
			holder.binding.tvAddress.setText(itemResp.getDetailedAddress());
		} else {
			holder.binding.tvAddress.setText(itemResp.getArea());
		}
		if (showConfig != null && !TextUtils.isEmpty(showConfig.getAddressColor())) {
			holder.binding.tvAddress.setTextColor(Color.parseColor(showConfig.getAddressColor()));
		}

		// Text rating style shows one star plus the rating text, or the fixed no-rating text when
		// the value is 0 or less. The star background then takes the star color.
		if (showConfig != null && showConfig.isRatingTextStyle()) {
			holder.binding.tvRating.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(showConfig.getRatingColor())) {
				holder.binding.tvRating.setTextColor(Color.parseColor(showConfig.getRatingColor()));
			}
			holder.binding.tvRating.setText(itemResp.getRatingValue() <= 0 ? "暂无评分" : itemResp.getRating());
			holder.binding.ratingBar.setNumberOfStars(1);
			if (!TextUtils.isEmpty(showConfig.getStarColor())) {
				holder.binding.ratingBar.setStarBackgroundColor(Color.parseColor(showConfig.getStarColor()));
			}
		} else {
			// Star style, also used with no config, shows five stars filled to the rating value on
			// a fixed background color.
			holder.binding.tvRating.setVisibility(View.GONE);
			holder.binding.ratingBar.setNumberOfStars(5);
			holder.binding.ratingBar.setRating(itemResp.getRatingValue());
			holder.binding.ratingBar.setStarBackgroundColor(Color.parseColor("#FFE5E5E5"));
		}
		// The star fill color applies in both rating styles whenever the config gives one.
		if (showConfig != null && !TextUtils.isEmpty(showConfig.getStarColor())) {
			holder.binding.ratingBar.setFillColor(Color.parseColor(showConfig.getStarColor()));
		}

		// Outer card edges get 8dp and inner edges half a divider, so two neighbors add up to one
		// divider (divider 10 gives 5 + 5). A one-item list takes this first-row branch, so its
		// right side gets half a divider, not 8dp.
		if (position == 0) {
			holder.binding.shadowLayout.setShadowPadding(DensityUtil.dp2px(context, 8),
					DensityUtil.dp2px(context, 6.5f),
					DensityUtil.dp2px(context, dividerWidth / 2),
					DensityUtil.dp2px(context, 8));
		} else if (position == items.size() - 1) {
			holder.binding.shadowLayout.setShadowPadding(DensityUtil.dp2px(context, dividerWidth / 2),
					DensityUtil.dp2px(context, 6.5f),
					DensityUtil.dp2px(context, 8),
					DensityUtil.dp2px(context, 8));
		} else {
			holder.binding.shadowLayout.setShadowPadding(DensityUtil.dp2px(context, dividerWidth / 2),
					DensityUtil.dp2px(context, 6.5f),
					DensityUtil.dp2px(context, dividerWidth / 2),
					DensityUtil.dp2px(context, 8));
		}

		// The handler captures the position and item as they were at bind time.
		holder.binding.layoutContent.setOnClickListener(v -> onItemClick(holder, position, itemResp, v));
	}

	/**
	 * Drops clicks that come too fast on the same view, then reports the position, a fixed 0 and
	 * the item's URL. Nothing happens when no listener is set.
	 */
	private void onItemClick(GroupStyle2ViewHolder holder, int position, CustomHomeBusinessGroupItemResp item, View v) {
		if (CommonUtil.isFastClick(holder.binding.layoutContent)) {
			return;
		}
		if (null != clickListener) {
			clickListener.onItem(position, 0, item.getUrl());
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// -1 and -2 build the placeholder holders. Every other type falls through to a business
		// card.
		switch (viewType) {
			case -1: {
				View itemView = LayoutInflater.from(context).inflate(LayoutRes2.itemNoData, parent, false);
				return new NoDataHolder(itemView);
			}
			case -2: {
				View itemView = LayoutInflater.from(context).inflate(LayoutRes2.itemLoading, parent, false);
				return new LoadingHolder(itemView);
			}
		}

		return new GroupStyle2ViewHolder(RecyclerItemCustomHomeBusinessGroupStyle2Binding.inflate(LayoutInflater.from(context), parent, false));
	}

	public void appendItems(List<CustomHomeBusinessGroupItemResp> dataList) {
		// No more pages are expected after this, so an empty page turns a loading placeholder into
		// the no-data row through the full refresh below.
		hasMore = false;

		if (null == dataList || dataList.isEmpty()) {
			notifyDataSetChanged();
			return;
		}

		// Coming from empty, the single placeholder row is replaced by the page rather than
		// inserted after, so the whole set is refreshed.
		if (items.isEmpty()) {
			items.addAll(dataList);
			notifyDataSetChanged();
		} else {
			items.addAll(dataList);
			// New rows are inserted after the old end. With 4 items and a page of 3, the range
			// starts at 7 − 3 = 4 and spans 3.
			notifyItemRangeInserted(items.size() - dataList.size(), dataList.size());
		}
	}

	public void updateNoDataText(TextSiteConfigResp siteConfig) {
		// Without a site config the built-in no-data string is used. The full refresh rebinds the
		// placeholder with the new text.
		this.noDataText = siteConfig == null ? context.getString(StringRes.noData) : siteConfig.getTextNoData();
		notifyDataSetChanged();
	}

	public void refresh(List<CustomHomeBusinessGroupItemResp> dataList) {
		hasMore = false;

		// The clear is announced before appendItems adds the new data. An empty new list then
		// leaves the no-data row.
		if (!items.isEmpty()) {
			items.clear();
			notifyDataSetChanged();
		}

		appendItems(dataList);
	}

	/**
	 * Replaces any earlier listener. Null stops click reports.
	 */
	public void setOnClickItemListener(IndexedDataListener<String> onClickItemListener) {
		this.clickListener = onClickItemListener;
	}

	static class GroupStyle2ViewHolder extends RecyclerView.ViewHolder {

		private final RecyclerItemCustomHomeBusinessGroupStyle2Binding binding;

		//*************内部构造方法***************//
		public GroupStyle2ViewHolder(@NonNull RecyclerItemCustomHomeBusinessGroupStyle2Binding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		//*************内部公用方法***************//

		public void bindTags(Context context, int position, CustomHomeBusinessStyleResp.BusinessShowConfig showConfig,
		                     @NonNull CustomHomeBusinessGroupItemResp item) {
			// Without a config the badges keep whatever visibility the layout or an earlier bind
			// left them in.
			if (null == showConfig) {
				return;
			}

			//是否显示分类
			boolean showCategory = showConfig.isShowCategory() && !TextUtils.isEmpty(item.getTypeName());
			//是否显示"TOP x"排名信息
			boolean showRanking = showConfig.isShowRanking();
			//是否分类标签样式
			boolean categoryTagStyle = showConfig.isCategoryTagStyle();

			// Category shows only when it is enabled and the item has a type name. Tag style draws
			// a colored tag, and plain style shows text only.
			if (showCategory) {
				if (categoryTagStyle) {
					binding.tvCategoryTag.setVisibility(View.VISIBLE);
					binding.tvCategory.setVisibility(View.GONE);

					// Tag fill is the tag color at the config's alpha. The radius value after the
					// fixed 4 is 0 when a rank badge shows on this row, and 4 otherwise.
					binding.tvCategoryTag.setBackground(DrawableUtil.createCornerDrawable(context, DrawableUtil.getAlphaColor(showConfig.getCategoryAlpha(), showConfig.getCategoryTagColor()),
							0, 0, 4, showRanking && position <= 2 ? 0 : 4, 0, 0));

					binding.tvCategoryTag.setText(item.getTypeName());
					if (!TextUtils.isEmpty(showConfig.getCategoryTextColor())) {
						binding.tvCategoryTag.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));
					}
				} else {
					binding.tvCategoryTag.setVisibility(View.GONE);
					binding.tvCategory.setVisibility(View.VISIBLE);

					binding.tvCategory.setText(item.getTypeName());
					if (!TextUtils.isEmpty(showConfig.getCategoryTextColor())) {
						binding.tvCategory.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));
					}
				}
			} else {
				binding.tvCategoryTag.setVisibility(View.GONE);
				binding.tvCategory.setVisibility(View.GONE);
			}

			// Rank badges go only on rows 0 to 2, labelled TOP1 to TOP3 from position + 1.
			if (showRanking && position <= 2) {
				binding.tvRanking.setVisibility(View.VISIBLE);
				binding.tvRanking.setText("TOP" + (position + 1));
				if (!TextUtils.isEmpty(showConfig.getRankingTextColor())) {
					binding.tvRanking.setTextColor(Color.parseColor(showConfig.getRankingTextColor()));
				}

				ViewGroup.LayoutParams lp = binding.tvRanking.getLayoutParams();
				// Next to a category tag the badge wraps its text. Otherwise it fills its parent's
				// width.
				lp.width = showCategory && categoryTagStyle ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
				binding.tvRanking.setLayoutParams(lp);

				// The radius value before the fixed 4 is 0 beside a category tag, and 4 otherwise.
				binding.tvRanking.setBackground(DrawableUtil.createCornerDrawable(context, DrawableUtil.getAlphaColor(showConfig.getRankingAlpha(), showConfig.getRankingTagColor()),
						0, 0, showCategory && categoryTagStyle ? 0 : 4, 4, 0, 0));
			} else {
				binding.tvRanking.setVisibility(View.GONE);
			}
		}
	}
}
