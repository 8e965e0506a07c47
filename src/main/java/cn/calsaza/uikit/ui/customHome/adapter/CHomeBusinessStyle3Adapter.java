/*
 * Renders a list of business cards for the third template: each item becomes a card with a logo
 * sized by the style's image ratio, a title, distance, address, rating, and optional category and
 * TOP-rank badges that fade to transparent. Background style 1 or 4 also gives each card a white
 * rounded background with fixed padding. An empty list shows one placeholder row, loading while
 * hasMore is set and the no-data text otherwise. refresh and appendItems load data and clear
 * hasMore, and a card click reports the row position and item URL to the listener.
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
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeBusinessStyle3Binding;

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
 * 微页面自定义-商家样式模板三对应的Adapter
 */
public class CHomeBusinessStyle3Adapter extends NoMoreRecyclerAdapter {

	private final Context context;
	/**
	 * Width from the caller. Here it only sets the card background radius, which is width − 4.
	 */
	private final float width;
	private final float height;
	private final float padding;
	/**
	 * Logo width-to-height ratio, 1.5 when no style is given.
	 */
	private final float imageRatio;
	/**
	 * Card background style, 1 when no style is given. Only 1 and 4 change the card background
	 * during binding.
	 */
	private final int bgStyle;
	/**
	 * Null when no style is given. Color overrides and badges are then skipped, and the rating
	 * falls back to five stars.
	 */
	private final CustomHomeBusinessStyleResp.BusinessShowConfig showConfig;
	/**
	 * Placeholder text from the site config or the built-in no-data string.
	 */
	private String noDataText;
	private IndexedDataListener<String> clickListener;

	public CHomeBusinessStyle3Adapter(Context context, float width, float height,
	                                  float padding, CustomHomeBusinessStyleResp styleResp) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.padding = padding;
		this.bgStyle = styleResp == null ? 1 : styleResp.getBgStyle();
		this.imageRatio = styleResp == null ? 1.5f : styleResp.getImageRatioValue();
		this.showConfig = styleResp == null ? null : styleResp.getBusinessShowConfig();
		updateNoDataText(LanguagePrefs.getSiteConfig(context));
	}

	@Override
	public int getItemCount() {
		// An empty list still yields one placeholder row.
		return items.isEmpty() ? 1 : items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// -2 means loading and -1 means no data. A data row's view type is its position, and
		// onCreateViewHolder builds a card for any non-negative type.
		return items.isEmpty() ? (hasMore ? -2 : -1) : position;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
		int viewType = getItemViewType(position);
		if (-1 == viewType || -2 == viewType) {
			bindViewByType(context, viewHolder, position, viewType, noDataText);
			return;
		}

		Style3ViewHolder holder = (Style3ViewHolder) viewHolder;

		CustomHomeBusinessGroupItemResp itemResp = (CustomHomeBusinessGroupItemResp) items.get(position);
		if (itemResp == null) {
			return;
		}

		// Styles 1 and 4 set a white rounded background with radius width − 4 and relative padding
		// of 5, 5, 10 and 5dp (start, top, end, bottom). Other styles keep the layout's background
		// and padding.
		if (bgStyle == 1 || bgStyle == 4) {
			holder.binding.layoutContent.setBackground(DrawableUtil.createRoundDrawable(context, Color.WHITE, 0, 0, width - 4));
			holder.binding.layoutContent.setPaddingRelative(DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 5),
					DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 5));
		}

		//商家logo宽度（高75dp，按图片宽高比计算）
		float logoWith = DensityUtil.dp2px(context, 75) * imageRatio;
		ViewGroup.LayoutParams logoParams = holder.binding.layoutLogo.getLayoutParams();
		logoParams.width = (int) logoWith;
		holder.binding.layoutLogo.setLayoutParams(logoParams);

		// The image takes the logo box width and a 75dp height, so its shape follows imageRatio.
		ViewGroup.LayoutParams imageLayoutParams = holder.binding.ivLogo.getLayoutParams();
		imageLayoutParams.width = logoParams.width;
		imageLayoutParams.height = DensityUtil.dp2px(context, 75);
		holder.binding.ivLogo.setLayoutParams(imageLayoutParams);

		ImageLoader.loadRoundImage(context, itemResp.getLogo(), 4, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.defaultImage, holder.binding.ivLogo);
		holder.bindTags(context, position, showConfig, itemResp);
		holder.binding.tvTitle.setText(itemResp.getTitle());
		// Colors change only when the config gives one. Otherwise the view keeps its current
		// color.
		if (showConfig != null && !TextUtils.isEmpty(showConfig.getTitleColor())) {
			holder.binding.tvTitle.setTextColor(Color.parseColor(showConfig.getTitleColor()));
		}

		holder.binding.tvDistance.setText(itemResp.getDistance());
		if (showConfig != null && !TextUtils.isEmpty(showConfig.getDistanceColor())) {
			holder.binding.tvDistance.setTextColor(Color.parseColor(showConfig.getDistanceColor()));
		}

		// The detailed-address flag picks the full address. Otherwise, or with no config, the area
		// is shown.
		if (showConfig != null && showConfig.isDetailedAddress()) {
			holder.binding.tvAddress.setText(itemResp.getDetailedAddress());
		} else {
			holder.binding.tvAddress.setText(itemResp.getArea());
		}
		// The address color here is read from the location color field.
		if (showConfig != null && !TextUtils.isEmpty(showConfig.getLocationColor())) {
			holder.binding.tvAddress.setTextColor(Color.parseColor(showConfig.getLocationColor()));
		}

		// Text rating style shows one star and the rating text, or the fixed no-rating text for
		// values of 0 or less.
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
			// Used also with no config: five stars filled to the rating value on a fixed
			// background color.
			holder.binding.tvRating.setVisibility(View.GONE);
			holder.binding.ratingBar.setNumberOfStars(5);
			holder.binding.ratingBar.setRating(itemResp.getRatingValue());
			holder.binding.ratingBar.setStarBackgroundColor(Color.parseColor("#FFE5E5E5"));
		}
		// The star fill color applies in both rating styles when the config gives one.
		if (showConfig != null && !TextUtils.isEmpty(showConfig.getStarColor())) {
			holder.binding.ratingBar.setFillColor(Color.parseColor(showConfig.getStarColor()));
		}

		// The handler keeps the position and item from bind time.
		holder.binding.layoutContent.setOnClickListener(v -> onItemClick(holder, position, itemResp, v));
	}

	/**
	 * Drops clicks that come too fast on the same view, then reports position, a fixed 0 and the
	 * URL, if a listener is set.
	 */
	private void onItemClick(Style3ViewHolder holder, int position, CustomHomeBusinessGroupItemResp item, View v) {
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
		// Only -1 and -2 build placeholder holders. Every other type becomes a card.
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

		return new Style3ViewHolder(RecyclerItemCustomHomeBusinessStyle3Binding.inflate(LayoutInflater.from(context), parent, false));
	}

	public void appendItems(List<CustomHomeBusinessGroupItemResp> dataList) {
		// No further pages are expected afterwards. An empty page refreshes everything, so a
		// loading placeholder becomes the no-data row.
		hasMore = false;

		if (null == dataList || dataList.isEmpty()) {
			notifyDataSetChanged();
			return;
		}

		// From empty, the placeholder row is replaced by the data, so the whole set is refreshed
		// rather than inserted into.
		if (items.isEmpty()) {
			items.addAll(dataList);
			notifyDataSetChanged();
		} else {
			items.addAll(dataList);
			// The new range begins at the old size. With 4 items and a page of 3 it starts at 4
			// and spans 3.
			notifyItemRangeInserted(items.size() - dataList.size(), dataList.size());
		}
	}

	public void updateNoDataText(TextSiteConfigResp siteConfig) {
		// Without a site config the built-in no-data string is used. The full refresh redraws the
		// placeholder with it.
		this.noDataText = siteConfig == null ? context.getString(StringRes.noData) : siteConfig.getTextNoData();
		notifyDataSetChanged();
	}

	public void refresh(List<CustomHomeBusinessGroupItemResp> dataList) {
		hasMore = false;

		// The clear is announced before appendItems adds the new page. An empty new list leaves
		// the no-data row.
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

	static class Style3ViewHolder extends RecyclerView.ViewHolder {

		private final RecyclerItemCustomHomeBusinessStyle3Binding binding;

		//*************内部构造方法***************//
		public Style3ViewHolder(@NonNull RecyclerItemCustomHomeBusinessStyle3Binding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		//*************内部公用方法***************//

		public void bindTags(Context context, int position, CustomHomeBusinessStyleResp.BusinessShowConfig showConfig,
		                     @NonNull CustomHomeBusinessGroupItemResp item) {
			// Without a config the badges keep the visibility the layout or a previous bind gave
			// them.
			if (null == showConfig) {
				return;
			}

			//是否显示分类
			boolean showCategory = showConfig.isShowCategory() && !TextUtils.isEmpty(item.getTypeName());
			//是否显示"TOP x"排名信息
			boolean showRanking = showConfig.isShowRanking();
			// Text and color are written to both category views up front, so whichever one is made
			// visible below is ready.
			if (showCategory) {
				binding.tvCategoryTag.setText(item.getTypeName());
				binding.tvCategory.setText(item.getTypeName());
				if (!TextUtils.isEmpty(showConfig.getCategoryTextColor())) {
					binding.tvCategoryTag.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));
					binding.tvCategory.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));
				}
			}

			if (showCategory) {
				// Tag style shows the gradient tag and hides the plain text. Plain style does the
				// reverse.
				if (showConfig.isCategoryTagStyle()) {
					binding.tvCategoryTag.setVisibility(View.VISIBLE);
					binding.tvCategory.setVisibility(View.GONE);

					// The tag fades from the alpha-adjusted tag color to transparent, top to
					// bottom. Its fourth radius is 0 only when a ranking badge shows on this row.
					binding.tvCategoryTag.setBackground(DrawableUtil.createGradientDrawable(context, new int[]
									{DrawableUtil.getAlphaColor(showConfig.getCategoryAlpha(), showConfig.getCategoryTagColor()), Color.TRANSPARENT},
							GradientDrawable.Orientation.TOP_BOTTOM, 0, Color.TRANSPARENT, 4, showRanking && position <= 2 ? 0 : 4, 0, 0));
				} else {
					binding.tvCategoryTag.setVisibility(View.GONE);
					binding.tvCategory.setVisibility(View.VISIBLE);
				}
			} else {
				binding.tvCategoryTag.setVisibility(View.GONE);
				binding.tvCategory.setVisibility(View.GONE);
			}

			// Rank badges appear only on rows 0 to 2, labelled TOP1 to TOP3 from position + 1.
			if (showRanking && position <= 2) {
				binding.tvRanking.setVisibility(View.VISIBLE);
				binding.tvRanking.setText("TOP" + (position + 1));
				if (!TextUtils.isEmpty(showConfig.getRankingTextColor())) {
					binding.tvRanking.setTextColor(Color.parseColor(showConfig.getRankingTextColor()));
				}

				// The badge fades from the alpha-adjusted rank color to transparent. Beside a
				// category tag its first radius value is 0 and its second is 4, and otherwise they
				// are reversed.
				binding.tvRanking.setBackground(DrawableUtil.createGradientDrawable(context, new int[]
								{DrawableUtil.getAlphaColor(showConfig.getRankingAlpha(), showConfig.getRankingTagColor()), Color.TRANSPARENT},
						GradientDrawable.Orientation.TOP_BOTTOM, 0, Color.TRANSPARENT, showCategory && showConfig.isCategoryTagStyle() ? 0:4, showCategory && showConfig.isCategoryTagStyle() ? 4:0, 0, 0));
			} else {
				binding.tvRanking.setVisibility(View.GONE);
			}

		}
	}
}
