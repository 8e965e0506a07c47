/*
 * Drives a RecyclerView that shows info rows, plus one full-width state row (loading or no data)
 * when the list is empty and a no-more footer wherever a NoMore item sits in the list. View types
 * come from getItemViewType: negative codes pick the shared holders, and any non-negative code
 * builds a Style3ViewHolder. The Style3ViewHolder sets its fixed images and backgrounds once, when
 * it is created. onBindViewHolder then sets only the label text and the click handler. The Context
 * is captured from the parent in onCreateViewHolder and reused later when binding state rows.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import util.DrawableUtil;
import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListInfoStyle3Binding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 通用列表 信息 样式三的适配器
 */
public class CHomeListInfoStyle3Adapter extends NoMoreRecyclerAdapter {

    /**
     * Assigned in onCreateViewHolder. RecyclerView always creates a holder before binding it, so
     * bindViewByType never sees this field unset.
     */
    private Context context;

    private String noDataText;
    private String footerText;

    private IndexedDataListener<Object> itemClickListener;

    /**
     * The fast-click check on the item layout drops rapid repeat taps. The listener gets the
     * holder's adapter position read at click time, action code 0 and the bound item.
     */
    private void onItemClick(Style3ViewHolder holder, ResoldInfoItemResp item, View view) {
        if (CommonUtil.isFastClick(holder.binding.layoutItem)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItem(holder.getAdapterPosition(), 0, item);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data view can be shown in it.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Empty list: -2 while hasMore is set, else -1. Otherwise a NoMore entry maps to -4, and
        // every other entry uses its own position as its type. Example: items [a, b, NoMore] give
        // types 0, 1, -4. Because RecyclerView pools holders by view type, a data-row holder is
        // only ever reused for the same position.
        return items.isEmpty() ?
                hasMore ? -2 : -1 :
                (items.get(position) instanceof NoMore) ? -4 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // State rows are bound by the base class, with noDataText as the empty message.
        if (viewType == -1 || viewType == -2 || viewType == -4) {
            bindViewByType(context, holder, position, viewType, noDataText);
        } else {
            // Any non-state position is assumed to hold a ResoldInfoItemResp, and the cast fails
            // otherwise. A null entry leaves the row unbound.
            ResoldInfoItemResp item = (ResoldInfoItemResp) items.get(position);
            if (item == null) {
                return;
            }
            Style3ViewHolder h = (Style3ViewHolder) holder;
            h.binding.tvLabel.setText(footerText);
            h.binding.layoutItem.setOnClickListener(view -> onItemClick(h, item, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        switch (viewType) {
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -2:
                View loadingView = LayoutInflater.from(context).inflate(LayoutRes2.view_loading, parent,
                        false);
                return new LoadingHolder(loadingView);
            case -1:
                View noDataView = LayoutInflater.from(context).inflate(LayoutRes2.view_no_data_info, parent,
                        false);
                return new NoDataHolder(noDataView);
            default:
                return new Style3ViewHolder(context, RecyclerItemCustomHomeListInfoStyle3Binding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * Cover image, label and overlay backgrounds, and icon are all applied in the constructor
     * rather than per bind, so they stay the same for the holder's lifetime. The cover is loaded
     * with 4f rounded corners on all sides.
     */
    static class Style3ViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeListInfoStyle3Binding binding;

        public Style3ViewHolder(Context context, @NonNull RecyclerItemCustomHomeListInfoStyle3Binding binding) {
            super(binding.getRoot());
            this.binding = binding;

            ImageLoader.loadRoundedImage(context, DrawableRes2.info_style3_cover,
                    4f,
                    RoundedCornersTransformation.CornerType.ALL,
                    20,
                    -1,
                    binding.ivCover);

            binding.tvLabel.setBackground(DrawableUtil.createShape(context, DrawableUtil.colorWithAlpha(0.8f, "#FFFFE0CF"), 0f, 0, 9f));

            binding.overlay.setBackground(DrawableUtil.createShape(context, DrawableUtil.colorWithAlpha(0.6f, "#FF000000"), 0f, 0, 9f));

            ImageLoader.loadImage(context, "", 20f, 20f, 20, -1, binding.ivIcon);
        }
    }
}
