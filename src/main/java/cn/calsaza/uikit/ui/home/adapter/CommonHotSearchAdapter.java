/*
 * Shows a ranked list of hot search keywords in a RecyclerView, each row with a rank icon chosen
 * by its position and the keyword text. Data reach the single items list through refresh, which
 * replaces it, or appendItems, which adds at the end, and each change is followed by a notify
 * call. A row tap passes the fast-click check and then sends the row position and the entry's URL
 * to the listener set by setOnClickItemListener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HotSearchResp;

import java.util.ArrayList;
import java.util.List;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import app.listener.IndexedDataListener;

/**
 * 搜索热词列表
 */
public class CommonHotSearchAdapter extends RecyclerView.Adapter<CommonHotSearchAdapter.HotSearchViewHolder> {
    /**
     * Only refresh and appendItems change this list. getItemCount and onBindViewHolder read it, so
     * every change must be followed by a notify call to keep the RecyclerView in step.
     */
    private final List<HotSearchResp> items = new ArrayList<>();
    private Context context;
    /**
     * Optional. When it is null, taps still go through the fast-click check but reach no one.
     */
    private IndexedDataListener<String> listener;

    public CommonHotSearchAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public HotSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View v = LayoutInflater.from(context).inflate(LayoutRes2.U1, parent, false);
        return new HotSearchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HotSearchViewHolder holder, int position) {
        // A null entry shows an empty row with no click listener, so a recycled row does not keep
        // the keyword or click listener of whatever it showed before.
        HotSearchResp item = items.get(position);
        // This is set before the null check, so even an empty row keeps its rank icon.
        holder.bindRankIcon(position);
        if (item == null) {
            holder.keywordView.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.keywordView.setText(item.getKeyword());
        // The lambda captures this bind's position and item. appendItems only inserts after the
        // last row, so positions captured earlier stay correct.
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, position, item, v));
    }

    private void onItemClicked(HotSearchViewHolder holder, int position, HotSearchResp item, View view) {
        // When CommonUtil.isFastClick returns true for this row the tap is dropped and the listener is not
        // called.
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (listener != null) {
            // Reports the position, a fixed 0 and the entry's URL. item cannot be null here,
            // because null entries get no click listener.
            listener.onItem(position, 0, item.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refresh(List<HotSearchResp> data) {
        // Notifying only when rows exist avoids a redundant redraw. appendItems then sees an empty
        // list and takes its full-reset branch; a null or empty data leaves the list empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(data);
    }

    public void appendItems(List<HotSearchResp> data) {
        if (data != null && !data.isEmpty()) {
            // An empty list gets a full reset; otherwise only the new tail is announced. For
            // example, 10 rows plus 5 new ones give start 15 - 5 = 10 and count 5.
            if (items.isEmpty()) {
                items.addAll(data);
                notifyDataSetChanged();
            } else {
                items.addAll(data);
                notifyItemRangeInserted(items.size() - data.size(), data.size());
            }
        }
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.listener = listener;
    }

    static class HotSearchViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView rankIcon;
        private final TextView keywordView;

        public HotSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            rankIcon = itemView.findViewById(IdRes.P3);
            keywordView = itemView.findViewById(IdRes.qd);
        }

        // The first three positions get their own rank icons
        public void bindRankIcon(int position) {
            switch (position) {
                case 0:
                    rankIcon.setImageResource(DrawableRes2.l0);
                    break;
                case 1:
                    rankIcon.setImageResource(DrawableRes2.m0);
                    break;
                case 2:
                    rankIcon.setImageResource(DrawableRes2.n0);
                    break;
                // Every position from 3 up shares this icon. Setting it here also replaces a
                // top-three icon left on a recycled holder.
                default:
                    rankIcon.setImageResource(DrawableRes2.A3);
                    break;
            }
        }

    }
}
