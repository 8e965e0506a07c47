/*
 * Drives a simpler list with three kinds of row: a placeholder when empty, a "no more" footer, and
 * data rows. Each data row gets fixed label texts and one tap target. A tap is forwarded to the
 * listener with action code 0, the row data and the row's current position. The context comes from
 * the parent in onCreateViewHolder, so creation must happen before binding.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.res2.LayoutRes2;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListInfoStyle2Binding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;

/**
 * 自定义首页“信息列表”模块（样式2）适配器
 */
public class CHomeListInfoStyle2Adapter extends NoMoreRecyclerAdapter {
    /**
     * Set from the parent each time a holder is created, so it is null until the first
     * onCreateViewHolder, and binding always comes after that.
     */
    private Context context;
    private String noDataText;
    private String primaryText;
    private String secondaryText;

    private IndexedDataListener<Object> listener;

    /**
     * 选项点击
     */
    private void onItemClick(InfoStyle2ViewHolder holder, ResoldInfoItemResp data, View view) {
        // If CommonUtil.isFastClick reports a fast click on the row, the tap is ignored.
        if (CommonUtil.isFastClick(holder.binding.llItem)) {
            return;
        }
        if (listener != null) {
            // Code 0 marks a row tap, and the position is read at tap time.
            listener.onItem(holder.getAdapterPosition(), 0, data);
        }
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            //加载中或暂无数据
            return hasMore ? -2 : -1;
        }
        if (items.get(position) instanceof NoMore) {
            //暂无更多
            return -4;
        }
        // Everything except NoMore, null included, is treated as a data row whose view type is its
        // position.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindViewByType(context, holder, position, viewType, noDataText);
            return;
        }

        ResoldInfoItemResp data = (ResoldInfoItemResp) items.get(position);
        // A null element reaches here as a data row and is left unbound.
        if (data == null) return;
        InfoStyle2ViewHolder viewHolder = (InfoStyle2ViewHolder) holder;
        viewHolder.binding.tvSecondary.setText(secondaryText);
        viewHolder.binding.tvSecondaryBottom.setText(secondaryText);
        viewHolder.binding.tvPrimary.setText(primaryText);
        viewHolder.binding.llItem.setOnClickListener(v -> onItemClick(viewHolder, data, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshed on every creation, so inflation uses the parent's current context.
        context = parent.getContext();
        switch (viewType) {
            case -1:
                return new NoDataHolder(LayoutInflater
                        .from(context)
                        .inflate(LayoutRes2.view_no_data_list, parent, false));

            case -2:
                return new LoadingHolder(LayoutInflater
                        .from(context)
                        .inflate(LayoutRes2.view_loading, parent, false));

            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));

            default:
                return new InfoStyle2ViewHolder(RecyclerItemCustomHomeListInfoStyle2Binding
                        .inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * 自定义首页“信息列表”模块（样式2）视图持有者
     */
    static class InfoStyle2ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListInfoStyle2Binding binding;

        public InfoStyle2ViewHolder(@NonNull RecyclerItemCustomHomeListInfoStyle2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
