/*
 * Shows nearby businesses as fixed-size images, or a single placeholder row with configurable text
 * when there are none. View type -1 marks the placeholder, and the count, type, create and bind
 * methods all key off whether items is empty. The placeholder text comes from the site config, or
 * from a local string resource when the config is null. applyConfig rebinds every row whenever
 * that text changes. refresh replaces the list through appendItems, and a tap on an image reports
 * the business URL with code 0 after a fast-click check.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res2.StringRes;

import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 附近的商家适配器
 */
public class NearbyBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    /**
     * Pixel size given to every image view when its holder is created.
     */
    private final int itemWidth, itemHeight;
    private IndexedDataListener<String> listener;

    /**
     * 空白缺省文案
     */
    private String emptyText;
    private final List<CircleBusinessResp> items = new ArrayList<>();

    /**
     * 附近的商家适配器
     *
     * @param itemWidth   itemView宽度
     * @param itemHeight  itemView高度
     */
    public NearbyBusinessAdapter(Context context, int itemWidth, int itemHeight) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;

        //文本
        applyConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * 刷新
     *
     * @param businessList 商家
     */
    public void refresh(List<CircleBusinessResp> businessList) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(businessList);
    }

    public void applyConfig(TextSiteConfigResp siteConfig) {
        // Falls back to the local resource only when the config itself is null; a non-null
        // config's text is used as it is.
        emptyText = null == siteConfig ? DrawableUtil.getString(context, StringRes.no_data) :
                siteConfig.getTextNoData();
        //刷新
        notifyDataSetChanged();
    }

    public void setListener(IndexedDataListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, which holds the placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder; data rows use the base adapter's default type, 0.
        return items.isEmpty() ? -1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Checks the view type rather than items directly, so the cast below matches the holder
        // that onCreateViewHolder built for this type.
        if (-1 == getItemViewType(position)) {
            //无数据
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.textView.setText(emptyText);
            return;
        }

        CircleBusinessResp businessResp = items.get(position);
        // A null entry returns before the image load and the click listener are set.
        if (null == businessResp) {
            return;
        }

        ImageHolder2 imageHolder = (ImageHolder2) holder;
        //加载图片
        ImageLoader.loadRoundedImage(context, businessResp.getCover(), 2.0F, RoundedCornersTransformation.CornerType.ALL, 22,
                DrawableRes2.default_image, imageHolder.image);
        // The listener goes on the image, so only taps on the picture count. The lambda captures
        // this bind's position and item.
        imageHolder.image.setOnClickListener(v -> onItemClick(imageHolder, position, businessResp, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View v1 = LayoutInflater.from(context).inflate(LayoutRes2.item_nearby_business_no_data, parent, false);
            return new NoDataHolder(v1);
        }

        View v = LayoutInflater.from(context).inflate(LayoutRes2.item_nearby_business, parent, false);
        return new ImageHolder2(v, itemWidth, itemHeight);
    }

    private void onItemClick(ImageHolder2 imageHolder, int index, CircleBusinessResp business, View v) {
        //防重复点击
        if (CommonUtil.isFastClick(imageHolder.image)) {
            return;
        }

        if (null != listener) {
            // Reports code 0 with the business URL from the captured item.
            listener.onItem(index, 0, business.getUrl());
        }
    }

    private void appendItems(List<CircleBusinessResp> businessList) {
        if (null == businessList || businessList.isEmpty()) {
            return;
        }

        // While the list is empty, the placeholder sits at position 0, so an insert would not
        // describe the change; a full rebind swaps it for the data rows. Later batches insert at
        // the old size: 4 held plus 2 new gives an insert at 4 with count 2.
        if (items.isEmpty()) {
            items.addAll(businessList);
            notifyDataSetChanged();
        } else {
            items.addAll(businessList);
            notifyItemRangeInserted(items.size() - businessList.size(), businessList.size());
        }
    }

    static class ImageHolder2 extends RecyclerView.ViewHolder {

        private final ImageView image;

        /**
         * Overrides the width and height from the layout file with the constructor's sizes, so
         * every image shares one size.
         */
        ImageHolder2(@NonNull View itemView, int imageWidth, int imageHeight) {
            super(itemView);

            image = itemView.findViewById(ResIdsLarge.iv_image);

            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.width = imageWidth;
            params.height = imageHeight;
            image.setLayoutParams(params);
        }
    }
}
