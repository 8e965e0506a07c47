/*
 * Adapts a list of image ads for a RecyclerView in which adapter position 0 is a fixed recommend
 * title and each later position p shows the ad at items[p - 1]. The title text comes from the site
 * config, or the bundled string when none is stored. It is set at construction and again whenever
 * setSiteConfig is called. refresh and appendItems keep the one-row offset in their change
 * notifications. Tapping an ad row reports its adapter position and the ad's link to the
 * registered listener.
 */
package cn.calsaza.uikit.ui.home.adapter.home6;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import app.util.LanguagePrefs;

public class Home6TypeAdapter extends RecyclerView.Adapter<Home6TypeAdapter.Home6ViewHolder> {

    /**
     * Holds only the ads; the title row is not stored here, so adapter positions are one greater
     * than indexes into this list.
     */
    private final List<ImageAdResp> items = new ArrayList<>();
    public IndexedDataListener<String> listener;
    private final Context context;
    private String textRecommend;


    public Home6TypeAdapter(Context context) {
        this.context = context;
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    @NonNull
    public Home6ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.item_home6_type, viewGroup, false);
        return new Home6ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Home6ViewHolder holder, int position) {
        // 第一项显示推荐标题，其余项对应 items 中的广告
        if (position == 0) {
            // Header row: passing 0 makes bindTitle show the highlighted text and the divider. The
            // click listener is cleared because a recycled holder may still carry one from an ad
            // row.
            holder.bindTitle(0, textRecommend);
            holder.itemView.setOnClickListener(null);
        } else if (position >= 1) {
            // Shift by one for the header row, e.g. adapter position 3 reads items[2].
            final ImageAdResp resp = items.get(position - 1);
            if (resp == null) return;
            holder.bindTitle(position, resp.getTitle());
            holder.itemView.setOnClickListener(view -> onItemClick(holder, position, resp, view));
        }
    }

    static class Home6ViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleText;
        private final TextView primaryText;
        private final View itemView;
        private final View divider;

        Home6ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.primaryText = itemView.findViewById(IdRes.tv_type_name);
            this.titleText = itemView.findViewById(IdRes.tv_type_name_selected);
            this.divider = itemView.findViewById(IdRes.view_type_indicator);
        }

        /**
         * Both TextViews get the same title and only their alpha differs. Position 0 shows the
         * selected-style text with its indicator, and any other row shows the plain text with the
         * indicator removed from layout.
         */
        void bindTitle(int position, String title) {
            boolean showPrimary = position == 0;
            titleText.setAlpha(showPrimary ? 1.0f : 0.0f);
            primaryText.setAlpha(showPrimary ? 0.0f : 1.0f);
            divider.setVisibility(showPrimary ? View.VISIBLE : View.GONE);
            titleText.setText(title);
            primaryText.setText(title);
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }


    public void setSiteConfig(TextSiteConfigResp config) {
        this.textRecommend = config == null ? context.getString(StringRes.text_recommend) : config.getTextRecommend();
        notifyDataSetChanged();
    }

    private void onItemClick(Home6ViewHolder holder, int position, ImageAdResp item, View view) {
        if (CommonUtil.isFastClick(holder.itemView)) return;
        if (listener != null) {
            listener.onItem(position, 0, item.getLink());
        }
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.listener = listener;
    }

    public void refresh(List<ImageAdResp> newItems) {
        // Clearing first, with its own notification, lets appendItems take its empty-list branch.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(newItems);
    }

    public void appendItems(List<ImageAdResp> newItems) {
        if (newItems == null || newItems.isEmpty()) return;
        if (items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            items.addAll(newItems);
            // The start index adds one for the header: with 3 ads shown and 2 appended, size is 5
            // and the inserted rows are adapter positions 5 - 2 + 1 = 4 and 5.
            notifyItemRangeInserted(items.size() - newItems.size() + 1, newItems.size());
        }
    }

}
