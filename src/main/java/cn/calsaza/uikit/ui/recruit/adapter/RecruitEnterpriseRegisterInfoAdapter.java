/*
 * Shows registration details as label and value rows whose labels share one minimum width, so the
 * values line up in a column. appendData measures each new label with a 13dp text Paint and keeps
 * the widest result. onBindViewHolder applies that width to every label. Empty values show the
 * site's no-data text in grey instead.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

public class RecruitEnterpriseRegisterInfoAdapter extends RecyclerView.Adapter<RecruitEnterpriseRegisterInfoAdapter.RegisterInfoHolder> {

    private Context context;
    private List<ItemInfo> items = new ArrayList<>();
    private String emptyText;

    private Paint paint;
    /**
     * Widest label seen so far, in pixels. It only ever grows, and refresh clears the items but
     * keeps this value.
     */
    private float maxLabelWidth = 0f;

    public RecruitEnterpriseRegisterInfoAdapter(Context context) {
        this.context = context;
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
        // This Paint is used only to measure label widths at a 13dp text size. Color and style do
        // not change what measureText returns.
        paint = new Paint();
        paint.setColor(Color.parseColor("#ff888888"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DensityUtil.dp2px(context, 13));
    }

    public void appendData(List<ItemInfo> itemInfos) {
        if (itemInfos == null || itemInfos.isEmpty()) {
            return;
        }
        for (ItemInfo item : itemInfos) {
            // Widths are in pixels. Labels measuring 52 and 78 px leave maxLabelWidth at 78, or
            // higher if an earlier batch was wider.
            float width = paint.measureText(item.getName());
            maxLabelWidth = Math.max(maxLabelWidth, width);
        }
        // Going from empty uses a full notify; otherwise only the appended range is inserted after
        // the existing rows.
        if (items.isEmpty()) {
            items.addAll(itemInfos);
            notifyDataSetChanged();
        } else {
            items.addAll(itemInfos);
            notifyItemRangeInserted(items.size() - itemInfos.size(), itemInfos.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RegisterInfoHolder holder, int position) {
        final ItemInfo item = items.get(position);
        if (item == null) {
            return;
        }
        // The cast drops the fraction, so a width of 78.6 becomes a 78 px minimum.
        holder.labelView.setMinWidth((int) maxLabelWidth);
        holder.labelView.setText(item.getName());
        // A null or empty value shows the placeholder in the same grey as the labels. Otherwise
        // the value shows in dark text. The color is set on both branches because holders are
        // recycled.
        if (TextUtils.isEmpty(item.getValue())) {
            holder.valueView.setText(emptyText);
            holder.valueView.setTextColor(Color.parseColor("#ff888888"));
        } else {
            holder.valueView.setText(item.getValue());
            holder.valueView.setTextColor(Color.parseColor("#ff333333"));
        }
    }

    @NonNull
    @Override
    public RegisterInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.itemRegisterInfo, parent, false);
        return new RegisterInfoHolder(itemView);
    }

    public void setSiteConfig(TextSiteConfigResp siteConfig) {
        // A null config falls back to the bundled string. The rebind repaints visible rows that
        // show the placeholder.
        this.emptyText = (siteConfig == null) ? context.getString(ResourceIds.noDataYet) : siteConfig.getTextNoDataYet();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refresh(List<ItemInfo> itemInfos) {
        // The clear is notified before appending, so a null or empty new list leaves the view
        // empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(itemInfos);
    }

    static class RegisterInfoHolder extends RecyclerView.ViewHolder {
        private final TextView labelView;
        private final TextView valueView;

        public RegisterInfoHolder(@NonNull View itemView) {
            super(itemView);
            this.labelView = itemView.findViewById(IdRes.itemTitle);
            this.valueView = itemView.findViewById(IdRes.itemValue);
        }
    }
}
