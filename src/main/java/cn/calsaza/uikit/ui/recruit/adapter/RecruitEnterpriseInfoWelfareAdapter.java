/*
 * Shows an enterprise's icon welfare items as a RecyclerView row of cards, each with a rounded
 * icon and a title. appendData and refresh fill the welfares list. onBindViewHolder sets margins
 * per position so the first and last cards get wider outer gaps. A tap reports only the row
 * position to the listener, with no item data.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import res.IdRes;
import res.LayoutIds;

import util.DensityUtil;
import app.util.ImageLoader;

public class RecruitEnterpriseInfoWelfareAdapter extends RecyclerView.Adapter<RecruitEnterpriseInfoWelfareAdapter.WelfareHolder> {

    private Context context;
    private List<RecruitEnterpriseDetailResp.IconWelfare> welfares = new ArrayList<>();
    private IndexedDataListener<Object> listener;

    public RecruitEnterpriseInfoWelfareAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input changes nothing. Going from empty uses a full notify; otherwise only the
     * appended range is inserted after the existing items.
     */
    public void appendData(List<RecruitEnterpriseDetailResp.IconWelfare> iconWelfareList) {
        if (iconWelfareList == null || iconWelfareList.isEmpty()) {
            return;
        }
        if (welfares.isEmpty()) {
            welfares.addAll(iconWelfareList);
            notifyDataSetChanged();
        } else {
            welfares.addAll(iconWelfareList);
            notifyItemRangeInserted(welfares.size() - iconWelfareList.size(), iconWelfareList.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareHolder holder, int position) {
        RecruitEnterpriseDetailResp.IconWelfare item = welfares.get(position);
        if (item == null) {
            return;
        }
        // The cast requires the container to carry margin layout params. Margins in dp: the first
        // card has a start of 16, and every other card has 4. The last card has an end of 16, or 8
        // when there are six or more items, and every other card has 4. For example, with 3 items
        // the last end is 16; with 7 it is 8.
        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
        containerParams.setMarginStart(DensityUtil.dp2px(context, (position == 0) ? 16 : 4));
        containerParams.setMarginEnd(DensityUtil.dp2px(context, (position == welfares.size() - 1) ? ((welfares.size() >= 6) ? 8 : 16) : 4));
        holder.container.setLayoutParams(containerParams);

        // The icon loads through ImageLoader with all corners rounded.
        ImageLoader.loadRoundedImage(
                context,
                item.getIcon(),
                0,
                RoundedCornersTransformation.CornerType.ALL,
                20, -1,
                holder.iconView
        );
        holder.titleView.setText(item.getTitle());
        holder.itemView.setOnClickListener((view -> {
            if (listener != null) {
                // The data argument is null, so a listener only learns the tapped position.
                listener.onItem(position, 0, null);
            }
        }));
    }

    @NonNull
    @Override
    public WelfareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.itemWelfare, parent, false);
        return new WelfareHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return welfares.size();
    }

    /**
     * The clear is notified before appending, so an empty or null new list still leaves the view
     * empty instead of showing old items.
     */
    public void refresh(List<RecruitEnterpriseDetailResp.IconWelfare> iconWelfareList) {
        if (!welfares.isEmpty()) {
            welfares.clear();
            notifyDataSetChanged();
        }
        appendData(iconWelfareList);
    }

    static class WelfareHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView iconView;
        private final TextView titleView;
        private final ViewGroup container;

        public WelfareHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.iconView = itemView.findViewById(IdRes.welfareIcon);
            this.titleView = itemView.findViewById(IdRes.itemTitle);
            this.container = itemView.findViewById(IdRes.itemContainer);
        }
    }

    public void setOnClickItemListener(IndexedDataListener<Object> listener) {
        this.listener = listener;
    }
}
