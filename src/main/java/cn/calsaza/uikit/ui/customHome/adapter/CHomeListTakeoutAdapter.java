/*
 * Lists takeout entries together with loading, empty and no-more rows from NoMoreRecyclerAdapter.
 * For each entry it binds only a click handler. The context comes from the parent view in
 * onCreateViewHolder, so it is set before any bind, and clicks reach an IndexedDataListener with
 * code 0.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListTakeoutBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;

import app.res2.LayoutRes2;

import app.listener.IndexedDataListener;

import util.DrawableUtil;

/**
 * 自定义首页-列表-外卖
 */
public class CHomeListTakeoutAdapter extends NoMoreRecyclerAdapter {

    /**
     * Null until the first onCreateViewHolder call. From then on it holds the parent's context,
     * which the bind path also uses.
     */
    private Context context;
    private String noDataText;
    private IndexedDataListener<Object> listener;

    @Override
    public int getItemViewType(int position) {
        // An empty list yields one row, -2 while more data is expected and -1 otherwise. Entries
        // use their own position as the type.
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;//-2=加载中布局  -1=暂无数据布局
        }
        if (items.get(position) instanceof NoMore)
            return -4;
        return position;
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindViewByType(context, holder, position, viewType, noDataText);
        } else {
            // Entries may be any object. A null entry leaves the holder with no click listener.
            Object item = items.get(position);
            if (item == null) {
                return;
            }
            TakeoutHolder takeoutHolder = (TakeoutHolder) holder;
            takeoutHolder.binding.layoutItem.setOnClickListener(v -> onItemClick(takeoutHolder, item, v));
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Holders are created before any bind, so this assignment runs before onBindViewHolder
        // reads the context.
        context = viewGroup.getContext();
        if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), viewGroup, false));
        } else if (viewType == -2) {
            View loadingView = LayoutInflater.from(context).inflate(LayoutRes2.viewLoading, viewGroup, false);
            return new LoadingHolder(loadingView);
        } else if (viewType == -1) {
            // The empty state uses its own takeout layout, not the shared no-data view.
            View noDataView = LayoutInflater.from(context).inflate(LayoutRes2.viewTakeoutNoData, viewGroup, false);
            return new NoDataHolder(noDataView);
        } else {
            return new TakeoutHolder(context, RecyclerItemCustomHomeListTakeoutBinding.inflate(LayoutInflater.from(context), viewGroup, false));
        }
    }

    private void onItemClick(TakeoutHolder holder, Object item, View v) {
        // Repeated taps are dropped. The reported position is read at click time, not at bind
        // time.
        if (CommonUtil.isFastClick(holder.binding.layoutItem)) return;
        if (listener != null) {
            listener.onItem(holder.getAdapterPosition(), 0, item);
        }
    }

    public void setListener(IndexedDataListener<Object> listener) {
        this.listener = listener;
    }

    static class TakeoutHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListTakeoutBinding binding;// 布局
        public TakeoutHolder(@NonNull Context context, @NonNull RecyclerItemCustomHomeListTakeoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The tag gets a fixed color with corner radius 3, once when the holder is created.
            binding.viewTag.setBackground(DrawableUtil.createBackground(context, "#FFFFEEED", 0, "", 3));
        }
    }

}
