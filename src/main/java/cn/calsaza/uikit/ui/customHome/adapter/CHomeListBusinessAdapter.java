/*
 * Renders a home-page list of business entries in one RecyclerView, mixed with placeholder rows:
 * no data, loading, no more, a view-more button and express ads. getItemViewType maps each entry
 * to a negative code for these rows, or to its own position for a business row, and
 * onCreateViewHolder turns that code into a matching holder. Layout values come from the list data
 * config once in the constructor and decide between card and list styling. Display texts are set
 * through setTextSiteConfig. Item and view-more taps share one listener, told apart by the codes
 * 102 and 103.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeListBusinessConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListBusinessBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import util.DrawableUtil;

/**
 * Layout values are captured once at construction and are final. A changed data config therefore
 * needs a new adapter.
 */
public class CHomeListBusinessAdapter extends NoMoreRecyclerAdapter implements RecycleStore {
    private final Context context;
    private final CustomHomeListBusinessConfigResp businessConfig;
    private final boolean cardStyle;
    private final float horizontalMargin;
    private final float dividerWidth;
    private final float marginTop;
    private final float borderRadius;
    private final String listBgColor;
    private final String dividerColor;
    private final float imageRatio;
    private final CustomHomeListResp.MoreInfo moreInfo;

    /**
     * These localized texts come from setTextSiteConfig and are read on every bind of the matching
     * rows.
     */
    private String openingTimeText;
    private String noRatingText;
    private String noDataText;

    /**
     * This single listener receives both item taps (code 102 with the entry) and view-more taps
     * (code 103 with moreInfo), despite being set through setOnMoreClickListener.
     */
    private IndexedDataListener<Object> itemClickListener;

    /**
     * A null data config leaves every spacing at 0, turns card style off and leaves both colors
     * null. A null business config falls back to an image ratio of 4/3.
     */
    public CHomeListBusinessAdapter(Context context, CustomHomeListResp resp, CustomHomeListDataConfigResp dataConfig, CustomHomeListBusinessConfigResp businessConfig) {
        this.context = context;
        this.businessConfig = businessConfig;
        this.cardStyle = null != dataConfig && dataConfig.isCardStyle();
        this.horizontalMargin = null == dataConfig ? 0 : dataConfig.getHorizontalMargin();
        this.dividerWidth = null == dataConfig ? 0 : dataConfig.getDividerWidth();
        this.marginTop = null == dataConfig ? 0 : dataConfig.getMarginTop();
        this.borderRadius = null == dataConfig ? 0 : dataConfig.getBorderRadius();
        this.listBgColor = null == dataConfig ? null : dataConfig.getListBgColor();
        this.dividerColor = null == dataConfig ? null : dataConfig.getDividerColor();
        this.imageRatio = null == businessConfig ? 4 / 3f : businessConfig.getImageRatio();
        this.moreInfo = null == resp ? null : resp.getMoreInfo();
        // Texts are loaded last. The notify inside setTextSiteConfig is harmless here because no
        // RecyclerView observes the adapter yet.
        setTextSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    private void applyItemStyle(boolean cardStyle, Context context, int position, ViewGroup rec, View vDivider) {
        if (cardStyle) {
            applyCardStyle(context, position, rec, vDivider);
        } else {
            applyListStyle(context, position, rec, vDivider);
        }
    }

    /**
     * In card style the divider view is a transparent gap dividerWidth dp tall. The row content
     * gets a rounded background in listBgColor with borderRadius, plus fixed inner padding of 14.5
     * by 12 dp.
     */
    private void applyCardStyle(Context context, int position, ViewGroup rec, View vDivider) {
        if (null != vDivider) {
            vDivider.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams vParams = vDivider.getLayoutParams();
            vParams.height = DensityUtil.dp2px(context, dividerWidth);
            vDivider.setLayoutParams(vParams);
        }
        if (null != rec) {
            if (!TextUtils.isEmpty(listBgColor)) {
                Drawable solidDrawable = DrawableUtil.createSolidDrawable(context, listBgColor, 0, "", borderRadius);
                rec.setBackground(solidDrawable);
            }
            ViewGroup.MarginLayoutParams recParams = (ViewGroup.MarginLayoutParams) rec.getLayoutParams();
            // Only the first row is pushed down by marginTop. Every other row sets its margins to
            // zero, which clears values left over from reuse.
            recParams.topMargin = position == 0 ? DensityUtil.dp2px(context, marginTop) : 0;
            recParams.bottomMargin = 0;
            rec.setLayoutParams(recParams);
            rec.setPaddingRelative(DensityUtil.dp2px(context, 14.5f), DensityUtil.dp2px(context, 12),
                    DensityUtil.dp2px(context, 14.5f), DensityUtil.dp2px(context, 12));
        }
    }

    /**
     * In list style the divider spacing is split evenly above and below each row, with a 0.5 dp
     * line drawn in dividerColor. For example, dividerWidth 10 and marginTop 8 give the first row
     * 13 dp on top and 5 dp below, and other rows 5 dp on each side, so neighbours sit 10 dp
     * apart.
     */
    private void applyListStyle(Context context, int position, ViewGroup rec, View vDivider) {
        if (null != rec) {
            rec.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.MarginLayoutParams recParams = (ViewGroup.MarginLayoutParams) rec.getLayoutParams();
            recParams.topMargin = DensityUtil.dp2px(context, (position == 0 ? marginTop : 0) + dividerWidth / 2.0f);
            recParams.bottomMargin = DensityUtil.dp2px(context, dividerWidth / 2.0f);
            rec.setLayoutParams(recParams);
            rec.setPaddingRelative(0, 0, 0, 0);
        }
        if (null != vDivider) {
            if (!TextUtils.isEmpty(dividerColor)) vDivider.setBackgroundColor(Color.parseColor(dividerColor));
            ViewGroup.LayoutParams vParams = vDivider.getLayoutParams();
            vParams.height = DensityUtil.dp2px(context, 0.5f);
            vDivider.setLayoutParams(vParams);
        }
    }

    /**
     * The position captured at bind time is reported with code 103 and the moreInfo from the
     * constructor.
     */
    private void onMoreClick(int position) {
        if (null != itemClickListener) itemClickListener.onItem(position, 103, moreInfo);
    }

    /**
     * Unlike the view-more tap, this reads getAdapterPosition when the tap happens, so the index
     * matches the row's current place.
     */
    private void onItemClick(ListBusinessHolder holder, CustomHomeListBusinessInfoResp resp, View view) {
        if (CommonUtil.isDoubleClick(holder.binding.layoutItem)) return;
        if (null != itemClickListener)
            itemClickListener.onItem(holder.getAdapterPosition(), 102, resp);
    }

    public void addHeader(View header) {
        attachHeader(header, items, this);
    }

    public void setOnMoreClickListener(IndexedDataListener<Object> onMoreClickListener) {
        this.itemClickListener = onMoreClickListener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so a loading or no-data placeholder can be shown in
        // it.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While empty, the hasMore flag chooses between the loading holder (-2) and the no-data
        // holder (-1).
        if (items.isEmpty())
            return hasMore ? -2 : -1;
        if (items.get(position) instanceof NoMore)
            return -4;
        if (items.get(position) instanceof ListViewMore)
            return -6;
        // Each business row uses its own position as its view type. Positions start at 0, so they
        // never collide with the negative placeholder codes, but it also means holders are not
        // shared between different rows.
        if (items.get(position) instanceof CustomHomeListBusinessInfoResp)
            return position;
        else
            return -3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The no-data, loading and no-more rows are bound by the base class, with noDataText as
        // the message.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindViewByType(context, holder, position, viewType, noDataText);
        } else if (-6 == viewType) {
            ListViewMoreHolder magHolder = (ListViewMoreHolder) holder;
            // Every view-more value falls back to 0 or an empty string when moreInfo is null, so
            // the button still binds.
            magHolder.bind(context, moreInfo != null && moreInfo.isShowArrow(), moreInfo == null ? 0 :
                        DensityUtil.dp2px(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                    borderRadius, moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor());
            magHolder.setMoreListener(() -> onMoreClick(position));
        } else if (-3 == viewType) {
            // Ad rows only record their position in the shared view-position store here.
            recordExpressAdPosition(holder, position, RecycleStore.viewPositions);
        } else {
            CustomHomeListBusinessInfoResp resp = (CustomHomeListBusinessInfoResp) items.get(position);
            if (null == resp) return;
            ListBusinessHolder bindHolder = (ListBusinessHolder) holder;
            // Style is applied on every bind because holders keep margins, padding and backgrounds
            // from their previous row.
            applyItemStyle(cardStyle, context, position, bindHolder.binding.layoutContent, bindHolder.binding.vDivider);
            // Title size is set in sp and only when positive, and title color only when given.
            // Otherwise the layout defaults stay.
            if (null != businessConfig && businessConfig.getTextSize() > 0) {
                bindHolder.binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, businessConfig.getTextSize());
            }
            if (null != businessConfig && !TextUtils.isEmpty(businessConfig.getTextColor())) {
                bindHolder.binding.tvTitle.setTextColor(Color.parseColor(businessConfig.getTextColor()));
            }
            bindHolder.binding.tvTitle.setText(resp.getTitle());
            List<String> bannerImages = resp.getBannerImageList();
            String openingTimeRange = resp.getOpenTimeRange().trim();
            // With at most one banner image, a single cover is shown: the first banner, or the
            // logo when the list is null or empty. The opening time then goes in tvOpenTime, and
            // the address is limited to 10 ems to leave room beside the cover.
            if (null == bannerImages || bannerImages.size() <= 1) {
                bindHolder.binding.layoutImages.setVisibility(View.GONE);
                bindHolder.binding.ivCover.setVisibility(View.VISIBLE);
                bindHolder.binding.tvAddress.setMaxEms(10);
                bindHolder.binding.tvImagesOpenTime.setVisibility(View.GONE);
                if (TextUtils.isEmpty(openingTimeRange)) {
                    bindHolder.binding.tvOpenTime.setVisibility(View.GONE);
                } else {
                    bindHolder.binding.tvOpenTime.setVisibility(View.VISIBLE);
                    bindHolder.binding.tvOpenTime.setText(openingTimeText + "：" + openingTimeRange);
                }
                ViewGroup.LayoutParams dParams = bindHolder.binding.ivCover.getLayoutParams();
                dParams.width = DensityUtil.dp2px(context, 102);
                // The cover is 102 dp wide and its height is that width divided by imageRatio.
                // With the default 4/3 it is 76.5 dp tall.
                dParams.height = (int) (DensityUtil.dp2px(context, 102) / imageRatio);
                bindHolder.binding.ivCover.setLayoutParams(dParams);
                ImageLoader.loadRounded(context, null == bannerImages || bannerImages.isEmpty() ?
                        resp.getLogo() : bannerImages.get(0), 6,
                        RoundedCornersTransformation.CornerType.ALL, 22,
                        DrawableRes2.imagePlaceholder, bindHolder.binding.ivCover);
            } else {
                // With two or more banners, the grid replaces the cover. The opening time moves to
                // tvImagesOpenTime and the address may use 15 ems.
                bindHolder.binding.tvOpenTime.setVisibility(View.GONE);
                if (TextUtils.isEmpty(openingTimeRange)) {
                    bindHolder.binding.tvImagesOpenTime.setVisibility(View.GONE);
                } else {
                    bindHolder.binding.tvImagesOpenTime.setVisibility(View.VISIBLE);
                    bindHolder.binding.tvImagesOpenTime.setText(openingTimeText + "：" + openingTimeRange);
                }
                bindHolder.binding.layoutImages.setVisibility(View.VISIBLE);
                bindHolder.binding.ivCover.setVisibility(View.GONE);
                bindHolder.binding.tvAddress.setMaxEms(15);
                int bannerSize = bannerImages.size();
                // At most the first three images go to the grid. Any extra images are counted in a
                // badge: 5 images show 3 plus "+2".
                bindHolder.bindImages(bannerImages.subList(0, Math.min(3, bannerSize)));
                if (bannerSize > 3) {
                    bindHolder.binding.tvImageCount.setText("+" + (bannerSize - 3));
                    bindHolder.binding.tvImageCount.setVisibility(View.VISIBLE);
                } else {
                    bindHolder.binding.tvImageCount.setText("");
                    bindHolder.binding.tvImageCount.setVisibility(View.GONE);
                }
            }
            float ratingValue = resp.getRatingValue();
            // A rating of zero or less shows noRatingText with the icon and its padding removed.
            // Because the holder may be reused, both have to be cleared.
            if (ratingValue <= 0) {
                bindHolder.binding.tvRating.setCompoundDrawablePadding(0);
                bindHolder.binding.tvRating.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                bindHolder.binding.tvRating.setText(noRatingText);
            } else {
                bindHolder.binding.tvRating.setCompoundDrawablePadding(DensityUtil.dp2px(context, 3));
                bindHolder.binding.tvRating.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getDrawable(context, DrawableRes2.icRating), null, null, null);
                bindHolder.binding.tvRating.setText(String.valueOf(ratingValue));
            }
            List<String> typeNameList = resp.getTypeNameList();
            if (null == typeNameList || typeNameList.isEmpty()) {
                bindHolder.binding.tvTypeName.setVisibility(View.GONE);
            } else {
                // Only the last entry of the type-name list is displayed. A null, empty or blank
                // entry hides the view.
                String typeName = typeNameList.get(typeNameList.size() - 1);
                if (TextUtils.isEmpty(typeName)) {
                    bindHolder.binding.tvTypeName.setVisibility(View.GONE);
                } else {
                    bindHolder.binding.tvTypeName.setText(typeName);
                    bindHolder.binding.tvTypeName.setVisibility(View.VISIBLE);
                }
            }
            if (TextUtils.isEmpty(resp.getAddress())) {
                bindHolder.binding.tvAddress.setVisibility(View.GONE);
                bindHolder.binding.addressIcon.setVisibility(View.GONE);
            } else {
                bindHolder.binding.tvAddress.setText(resp.getAddress());
                bindHolder.binding.tvAddress.setVisibility(View.VISIBLE);
                bindHolder.binding.addressIcon.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(resp.getDistance())) {
                bindHolder.binding.tvDistance.setVisibility(View.GONE);
            } else {
                bindHolder.binding.tvDistance.setVisibility(View.VISIBLE);
                bindHolder.binding.tvDistance.setText(resp.getDistance());
            }
            // Each bind replaces the click handler so it refers to this row's entry.
            bindHolder.binding.layoutItem.setOnClickListener(v -> onItemClick(bindHolder, resp, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Negative codes map to the placeholder, view-more and ad holders. Any other value is a
        // position from getItemViewType and builds a business holder.
        switch (viewType) {
            case -6:
                return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -3:
                return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            case -2:
                return new LoadingHolder(LayoutInflater.from(context).inflate(LayoutRes2.loading, parent, false));
            case -1:
                return new NoDataHolder(LayoutInflater.from(context).inflate(LayoutRes2.noData, parent, false));
            default:
                return new ListBusinessHolder(context, imageRatio, horizontalMargin,
                        RecyclerItemCustomHomeListBusinessBinding.inflate(LayoutInflater.from(context),
                                parent, false));
        }
    }

    public void addLoading() {
        attachLoading(items, this);
    }

    /**
     * hasMore is cleared and any existing rows are removed and announced before appending. A
     * refresh with an empty list therefore leaves the single no-data row.
     */
    public void refresh(List<CustomHomeListBusinessInfoResp> businessList) {
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(businessList);
    }

    /**
     * refresh replaces the contents, while any other call adds the new page after the current
     * rows.
     */
    public void updateData(boolean refresh, List<CustomHomeListBusinessInfoResp> businessList) {
        if (refresh) {
            refresh(businessList);
        } else {
            appendData(businessList);
        }
    }

    /**
     * hasMore is always cleared, so an empty result switches an empty list from the loading row to
     * the no-data row. The full notify rebinds that placeholder. Appending 4 entries to 10 calls
     * notifyItemRangeInserted(10, 4).
     */
    public void appendData(List<CustomHomeListBusinessInfoResp> businessList) {
        hasMore = false;
        if (null == businessList || businessList.isEmpty()) {
            notifyDataSetChanged();
        } else {
            if (items.isEmpty()) {
                items.addAll(businessList);
                notifyDataSetChanged();
            } else {
                items.addAll(businessList);
                notifyItemRangeInserted(items.size() - businessList.size(), businessList.size());
            }
        }
    }

    public void addFooter(View footer) {
        attachFooter(footer, items, this);
    }

    /**
     * A null config falls back to the app's string resources. Otherwise the three texts are taken
     * from the site config. A full notify then rebinds rows that show these texts.
     */
    public void setTextSiteConfig(TextSiteConfigResp resp) {
        noDataText = null == resp ? context.getString(StringRes.noDataYet) : resp.getTextNoDataYet();
        noRatingText = null == resp ? context.getString(StringRes.noRating) : resp.getTextNoRating();
        openingTimeText = null == resp ? context.getString(StringRes.openingTime) : resp.getTextOpeningTime();
        notifyDataSetChanged();
    }

    // RecycleStore operations forward to RecycleHelper
    public void attachHeader(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.insertView(this, view, list, adapter);
    }

    /**
     * appendView and attachFooter both forward to the same RecycleHelper.addView call.
     */
    @Override
    public void appendView(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, list, adapter);
    }

    public void clearViewPositions() {
        RecycleHelper.clearPool(this);
    }

    /**
     * The placeholder is added by RecycleHelper into the given list on behalf of this store.
     */
    public void attachLoading(List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addPlaceholder(this, list, adapter);
    }

    public void attachFooter(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, list, adapter);
    }

    /**
     * The holder owns a three-column image grid with its own image adapter, created once. Later
     * binds only swap the image list.
     */
    static class ListBusinessHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListBusinessBinding binding;
        private final CHomeListBusinessMultiImageAdapter multiImageAdapter;

        public ListBusinessHolder(Context context, float imageRatio, float margin, @NonNull RecyclerItemCustomHomeListBusinessBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
            binding.rvImages.setLayoutManager(new GridLayoutManager(context, 3));
            // The grid decoration draws 4-wide divider lines in the imageDivider color, uses a
            // zero-width end paint, and also draws after the last item.
            VerticalDividerItemDecoration imageItemDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                    .paint(PaintFactory.createResColorPaint(context, ColorRes2.imageDivider, 4f))
                    .endPaint(PaintFactory.createResColorPaint(context, ColorRes2.imageDivider, 0))
                    .showLastDivider(true)
                    .build();
            binding.rvImages.addItemDecoration(imageItemDecoration);
            // The outer list's horizontal margin is passed on so the image adapter can size its
            // cells to the screen width.
            multiImageAdapter = new CHomeListBusinessMultiImageAdapter(context, imageRatio, margin);
            binding.rvImages.setAdapter(multiImageAdapter);
        }

        /**
         * bindImages replaces the grid contents instead of adding to them, so images from a
         * previous row are dropped.
         */
        public void bindImages(List<String> images) {
            if (null != multiImageAdapter) multiImageAdapter.refresh(images);
        }
    }
}
