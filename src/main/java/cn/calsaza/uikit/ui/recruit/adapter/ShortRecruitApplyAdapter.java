/*
 * Lists short job entries with a 1-based index, title, phone, contact and publish date, and
 * reports a row tap as the entry's URL. The phone label comes from the site configuration, falling
 * back to a string resource. refresh replaces the whole list, and taps are filtered by
 * CommonUtil.isFastClick before reaching the listener.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.ShortJobInfo;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import res.LayoutIds;
import app.res4.ResourceIds;
import res.ViewIds;

import app.util.LanguagePrefs;

public class ShortRecruitApplyAdapter extends RecyclerView.Adapter<ShortRecruitApplyAdapter.ShortApplyViewHolder> {
    private final List<ShortJobInfo> items = new ArrayList<>();
    private final Context context;
    private IndexedDataListener<String> onItemClickListener;
    private String phoneLabel;

    public ShortRecruitApplyAdapter(Context context) {
        // Keeps the application context for inflation and string lookup; the site config is read
        // with the context passed in.
        this.context = context.getApplicationContext();
        TextSiteConfigResp resp = LanguagePrefs.getSiteConfig(context);
        this.updateSiteConfig(resp);

    }


    /**
     * A null config uses the local phone string. notifyDataSetChanged redraws every row because
     * each one shows the label.
     */
    public void updateSiteConfig(TextSiteConfigResp resp) {
        if (resp == null) {
            phoneLabel = context.getString(ResourceIds.Phone);
        } else {
            phoneLabel = resp.getTextPhone();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Drops the tap when CommonUtil.isFastClick is true for the row view; otherwise it passes the
     * position and the entry's URL, not the entry itself, to the listener.
     */
    private void handleItemClick(ShortApplyViewHolder holder, int position, ShortJobInfo shortJobInfo, View clickedView) {

        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItem(position, 0, shortJobInfo.getUrl());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ShortApplyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ShortJobInfo shortJobInfo = this.items.get(position);
        if (shortJobInfo == null) {
            return;
        }
        holder.labelView.setText(phoneLabel);
        // The index shown starts at 1: position 0 displays "1".
        holder.indexView.setText(String.valueOf((position + 1)));
        holder.titleView.setText(shortJobInfo.getTitle());
        holder.phoneView.setText(shortJobInfo.getPhone());
        holder.contactView.setText(shortJobInfo.getContact());
        holder.dateView.setText(shortJobInfo.getPublishRecentDate());

        // The click captures this bind's holder, position and entry.
        holder.itemView.setOnClickListener(v -> {
            this.handleItemClick(holder, position, shortJobInfo, v);
        });

    }

    @NonNull
    @Override
    public ShortApplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.ShortRecruitApplyItem, parent, false);
        return new ShortApplyViewHolder(view);
    }

    /**
     * Replaces all entries and redraws everything. data is added as given, so it must be a
     * non-null list.
     */
    public void refresh(List<ShortJobInfo> data) {
        this.items.clear();
        this.items.addAll(data);
        this.notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ShortApplyViewHolder extends RecyclerView.ViewHolder {


        private final View itemView;
        private final TextView indexView;
        private final TextView phoneView;
        private final TextView dateView;
        private final TextView contactView;
        private final TextView titleView;
        private final TextView labelView;


        ShortApplyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            indexView = itemView.findViewById(ViewIds.Index);
            titleView = itemView.findViewById(ViewIds.Title);
            phoneView = itemView.findViewById(ViewIds.Phone);
            contactView = itemView.findViewById(ViewIds.Contact);
            dateView = itemView.findViewById(ViewIds.PublishDate);
            labelView = itemView.findViewById(ViewIds.PhoneLabel);
        }
    }

}
