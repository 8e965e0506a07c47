/*
 * Shows recommended businesses, or a single placeholder row built from a shared no-data layout
 * while the list is empty. The item count and view type both depend on businesses.isEmpty().
 * addBusinesses appends pages and refresh clears and then calls addBusinesses, so both paths share
 * the same choice between a full refresh and a range insert. The no-data text comes from the site
 * config at construction and on each updateTexts call.
 */
package cn.calsaza.uikit.ui.homemaking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HomeMakingBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

import res.Drawables;
import res.Layouts;
import res.Strings;

import util.SiteConfigUtil;

import net.daldedex.portal.R;

/**
 * 【家政】推荐商家：封面和名称，点击回传商家页地址；无数据时显示一行提示
 */
public class HomeMakingRecBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<HomeMakingBusinessResp> businesses = new ArrayList<>();
    private IndexedDataListener<String> clickListener;
    /**
     * Shown by the placeholder row. A null config falls back to the bundled no-data string.
     */
    private String noDataText;

    public HomeMakingRecBusinessAdapter(Context context) {
        this.context = context;
        updateTexts(SiteConfigUtil.getSiteConfig(context));
    }

    static class BusinessViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverImage;
        private final TextView titleText;

        BusinessViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_business_cover);
            titleText = itemView.findViewById(R.id.tv_business_title);
        }
    }

    public void addBusinesses(List<HomeMakingBusinessResp> list) {
        // A null or empty page changes nothing, so the placeholder stays if the list was empty.
        if (null == list || list.isEmpty()) {
            return;
        }
        // The first batch replaces the placeholder row, so it needs a full refresh.
        if (businesses.isEmpty()) {
            businesses.addAll(list);
            notifyDataSetChanged();
        } else {
            businesses.addAll(list);
            // The start is the old size: with 6 businesses and a page of 4, size becomes 10 and
            // rows 6 to 9 are inserted.
            notifyItemRangeInserted(businesses.size() - list.size(), list.size());
        }
    }

    public void refresh(List<HomeMakingBusinessResp> list) {
        // Clearing first brings back the placeholder, and the following addBusinesses then sees an
        // empty list and does a full refresh. A null or empty list leaves only the placeholder.
        if (!businesses.isEmpty()) {
            businesses.clear();
            notifyDataSetChanged();
        }
        addBusinesses(list);
    }

    public void updateTexts(TextSiteConfigResp textConfig) {
        this.noDataText = null == textConfig ? context.getString(Strings.noData) : textConfig.getTextNoData();
        // Redraws so the placeholder row picks up the new text.
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> onClickItem) {
        this.clickListener = onClickItem;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the placeholder.
        return businesses.isEmpty() ? 1 : businesses.size();
    }

    @Override
    public int getItemViewType(int position) {
        return businesses.isEmpty() ? -1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (-1 == viewType) {
            View noDataView = LayoutInflater.from(context).inflate(Layouts.noData, viewGroup, false);
            return new NoDataHolder(noDataView);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_home_making_business, viewGroup, false);
        return new BusinessViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Decides by view type rather than by holder class; the cast holds because -1 is returned
        // only while the list is empty, which is also when the NoDataHolder is created.
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) viewHolder).messageView.setText(noDataText);
            return;
        }
        HomeMakingBusinessResp business = businesses.get(position);
        BusinessViewHolder holder = (BusinessViewHolder) viewHolder;
        // Requested at 80 by 80 with 8.0f rounding on all corners; the 22 and the placeholder
        // drawable are passed to ImageLoader as given.
        ImageLoader.loadRounded(context, business.getCover(), 80, 80, 8.0f, RoundedCornersTransformation.CornerType.ALL, 22,
                Drawables.placeholder, holder.coverImage);
        holder.titleText.setText(business.getTitle());
        holder.itemView.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(holder.itemView)) {
                return;
            }
            if (null != clickListener) {
                // Reads the adapter position at tap time, so it reflects rows inserted after this
                // bind.
                clickListener.onItem(holder.getAdapterPosition(), 0, business.getUrl());
            }
        });
    }
}
