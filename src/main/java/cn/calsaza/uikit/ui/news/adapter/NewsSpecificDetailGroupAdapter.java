/*
 * Shows a list of news groups in which each group row holds its own vertical list driven by a
 * NewsSpecificDetailGroupNewsAdapter. Rows come from the inherited items list and hasMore flag. An
 * empty list becomes one placeholder row, and NoMore entries become a footer row. The
 * "loadMoreGroupNews" payload does a partial update that tells a row's nested adapter that loading
 * has finished, without a full rebind. Taps on a group row reach the registered
 * IndexedDataListener with code 101, after a fast-click check.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import res.LayoutIds;
import cn.calsaza.uikit.ui.news.databinding.RecyclerItemNewsSpecificDetailGroupBinding;
import cn.calsaza.uikit.ui.news.databinding.ViewNewsSpecificDetailGroupNoDataBinding;
import cn.calsaza.uikit.ui.news.server.resp.NewsSpecificGroupNewsResp;

import java.util.List;

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import util.DrawableUtil;

public class NewsSpecificDetailGroupAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    /**
     * Set lazily by onCreateViewHolder from the first parent, because no constructor supplies it;
     * the bind paths that use it run only after a holder has been created.
     */
    private Context context;
    private String noMoreText;

    private IndexedDataListener clickListener;

    public void setClickListener(IndexedDataListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Double taps are dropped by CommonUtil.isFastClick on the row container before the listener
     * is told.
     */
    private void onItemClick(GroupNewsHolder holder, int position, NewsSpecificGroupNewsResp data, View v) {
        if (CommonUtil.isFastClick(holder.binding.container))
            return;

        if (null != clickListener)
            clickListener.onItem(position, 101, data);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the loading or empty placeholder has a slot. For
        // example, 0 items gives 1 row and 4 items give 4 rows.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // With no items, -2 (loading) is returned while more data is expected, and -1 (no
            // data) otherwise.
            return hasMore ? -2 : -1;
        }

        if (items.get(position) instanceof NoMore) {
            return -4;
        }

        // A data row returns its own position as its view type, so every data row has a distinct
        // type and holders are not shared between positions. Any non-negative type falls into the
        // default branch of onCreateViewHolder.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (-1 == type
                || -2 == type
                || -4 == type) {
            // Placeholder and footer rows are filled by the inherited bindViewByType, which
            // receives the noMoreText label.
            bindViewByType(context, holder, position, type, noMoreText);
            return;
        }

        if (-3 == type) {
            recordExpressAdPosition(holder, position, viewPositions);
            return;
        }

        // Every entry that is not a NoMore is cast to NewsSpecificGroupNewsResp; an entry of any
        // other type throws ClassCastException here.
        NewsSpecificGroupNewsResp data = (NewsSpecificGroupNewsResp)items.get(position);
        if (null == data) return;

        GroupNewsHolder viewHolder = (GroupNewsHolder)holder;

        // The lambda captures position and data as they were at bind time. A later change reaches
        // the listener only after the row is rebound.
        viewHolder.binding.container.setOnClickListener(v -> {
            onItemClick(viewHolder, position, data, v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (null == context) context = parent.getContext();
        switch (viewType) {
            case -2:
                View loadingView = LayoutInflater.from(context)
                        .inflate(LayoutIds.view_loading, parent, false);
                return new LoadingHolder(loadingView);
            case -1:
                return new NoDataBindingHolder(context, ViewNewsSpecificDetailGroupNoDataBinding.inflate(LayoutInflater.from(context), parent, false));
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            default:
                return new GroupNewsHolder(context, RecyclerItemNewsSpecificDetailGroupBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, this falls back to the full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        for (Object payload : payloads) {
            if (null == payload) continue;

            // Each non-null payload must be a Bundle, because the cast throws for anything else.
            Bundle bundle = (Bundle)payload;
            for (String key : bundle.keySet()) {
                // The holder cast means this key may only be sent to group rows. setNews(false,
                // null) runs appendNews(null), which clears the nested hasMore and calls
                // notifyDataSetChanged, so the nested placeholder changes from loading to no data.
                if ("loadMoreGroupNews".equals(key)) {
                    GroupNewsHolder groupNewsHolder = (GroupNewsHolder)holder;
                    groupNewsHolder.groupNewsAdapter.setNews(false, null);
                }
            }
        }
    }

    @Override
    public void appendView(View view, List viewPositions, RecyclerView.Adapter wrapAdapter) {
        RecycleHelper.addView(this, view, viewPositions, wrapAdapter);
    }

    /**
     * Each holder creates its nested adapter and LinearLayoutManager once, so every group row
     * keeps its own inner list for as long as the holder lives.
     */
    static class GroupNewsHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemNewsSpecificDetailGroupBinding binding;
        private final NewsSpecificDetailGroupNewsAdapter groupNewsAdapter;

        GroupNewsHolder(Context context, @NonNull RecyclerItemNewsSpecificDetailGroupBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            groupNewsAdapter = new NewsSpecificDetailGroupNewsAdapter(context);
            binding.recyclerView.setAdapter(groupNewsAdapter);
        }
    }

    static class NoDataBindingHolder extends RecyclerView.ViewHolder {
        private final ViewNewsSpecificDetailGroupNoDataBinding binding;

        public NoDataBindingHolder(Context context, @NonNull ViewNewsSpecificDetailGroupNoDataBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;

            // The left-to-right two-colour gradient for the empty text is built once per holder,
            // not on every bind.
            binding.emptyText.setBackground(
                    DrawableUtil.createGradientDrawable(
                            context,
                            new int[]{ Color.parseColor("#FFF64242"), Color.parseColor("#FFE22323")},
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            0.0F,
                            0,
                            20.0F,
                            20.0F,
                            20.0F,
                            20.0F
                    )
            );
        }
    }
}
