/*
 * Backs a RecyclerView list of circle dynamic entries, using the inherited items list and hasMore
 * flag. When the list is empty it shows one placeholder row, either loading or no-data, and NoMore
 * entries become a footer row. setData, refresh and append fill the list, reset hasMore and pick a
 * change notification. Item clicks go through a fast-click guard to an optional indexed listener.
 * The no-more placeholder helpers pass this adapter and its list to RecycleHelper.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListCircleConfigResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListCircleBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;

import java.util.List;

public class CHomeListCircleAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    private final Context context;
    private final CustomHomeListCircleConfigResp config;
    /**
     * Optional; when null, clicks are ignored after the fast-click check.
     */
    private IndexedDataListener<CircleDynamicInfoResp> itemClickListener;
    /**
     * Text passed to the placeholder binding; set by applyTextSiteConfig, which the constructor
     * calls first.
     */
    private String noDataText;

    public CHomeListCircleAdapter(Context context, CustomHomeListCircleConfigResp config) {
        this.context = context;
        this.config = config;

        applyTextSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    private void handleItemClick(CircleViewHolder holder, CircleDynamicInfoResp item, View v) {
        // Repeated taps on the same view inside the guard window are dropped before the listener
        // runs.
        if (CommonUtil.isFastClick(holder.binding.clickView)) return;
        if (null != itemClickListener) {
            // The position is read when the click happens, not captured at bind time, so it stays
            // correct after earlier rows are inserted.
            itemClickListener.onItem(holder.getAdapterPosition(), 0, item);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the loading or no-data placeholder can be shown.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with no items and hasMore true the single row is type -2, which becomes a
        // LoadingHolder.
        if (items.isEmpty()) return hasMore ? -2 : -1;
        // Data rows use their own position as the view type, so a row at position 3 is type 3,
        // reaches the default branch of onCreateViewHolder, and its holder is only reused for that
        // position.
        return items.get(position) instanceof NoMore ? -4 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Placeholder and footer rows are bound by the shared base logic with the current no-data
        // text.
        if (-1 == type || -2 == type
                || -4 == type) {
            bindViewByType(context, holder, position, type, noDataText);
            return;
        }

        // Any row that is not NoMore is assumed to be a CircleDynamicInfoResp.
        CircleDynamicInfoResp infoResp = (CircleDynamicInfoResp) items.get(position);
        if (null == infoResp) return;

        CircleViewHolder circleViewHolder = (CircleViewHolder) holder;
        // The listener is set again on each bind so the lambda holds this row's current item.
        circleViewHolder.binding.clickView.setOnClickListener(v -> handleItemClick(circleViewHolder, infoResp, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -1: {
                View emptyView = LayoutInflater.from(context).inflate(LayoutRes2.view_no_data, parent, false);
                return new NoDataHolder(emptyView);
            }
            case -2: {
                View loadingView = LayoutInflater.from(context).inflate(LayoutRes2.view_loading, parent, false);
                return new LoadingHolder(loadingView);
            }
            case -4: {
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            }
        }

        // Reached for every non-negative view type, meaning each data row.
        return new CircleViewHolder(context, RecyclerItemCustomHomeListCircleBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public void bindNoMore() {
        attachNoMoreList(items, this);
    }

    /**
     * Clears the list and notifies only when there was something to remove, then reuses append for
     * the new data.
     */
    public void refresh(List<CircleDynamicInfoResp> list) {
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        append(list);
    }

    public void setData(boolean first, List<CircleDynamicInfoResp> list) {
        if (first) refresh(list);
        else append(list);
    }

    public void append(List<CircleDynamicInfoResp> list) {
        // A reset hasMore means an empty result shows the no-data row rather than loading.
        hasMore = false;
        if (null == list || list.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // The first batch replaces the placeholder row, so a full refresh is used. Later batches
        // insert a range: with 6 items plus 4 new, the range starts at 10 - 4 = 6 and holds 4
        // items.
        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    public void initNoMore() {
        RecycleHelper.clearPool(this);
    }

    public void attachNoMoreList(List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addPlaceholder(this, list, adapter);
    }

    public void attachNoMoreViewTo(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.insertView(this, view, list, adapter);
    }

    public void attachNoMoreView(View view) {
        attachNoMoreViewTo(view, items, this);
    }

    public void applyTextSiteConfig(TextSiteConfigResp config) {
        // A null site config falls back to the string resource.
        noDataText = config == null ? context.getString(StringRes.text_no_data_yet)
                : config.getTextNoDataYet();
        // Rebinds visible rows so a shown placeholder picks up the new text.
        notifyDataSetChanged();
    }

    @Override
    public void appendView(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, list, adapter);
    }

    /**
     * Removes the clicked view from this adapter's list through RecycleHelper.
     */
    public void onViewClick(View v) {
        RecycleHelper.removeView(this, v, items, this);
    }

    public void setItemClickListener(IndexedDataListener<CircleDynamicInfoResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class CircleViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListCircleBinding binding;

        public CircleViewHolder(Context context, @NonNull RecyclerItemCustomHomeListCircleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Each new holder gets a shape drawable background made from black at 0.6 alpha.
            binding.container.setBackground(DrawableUtil.createShapeDrawable(context,
                    DrawableUtil.applyAlpha(0.6F, "#FF000000"), 0F, 0, 9F));
            ImageLoader.loadImage(context, "", 20.0F, 20.0F, 20, -1, binding.image);
        }
    }

}
