package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.MallMapStoreResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Suggestions under the store-map search box. Row 0 repeats the keyword and stands for all the
 * stores found; the rows after it are single stores, followed by the stores found without the
 * filters when those were added.
 */
public class MallMapStoreSearchResultAdapter extends RecyclerView.Adapter<MallMapStoreSearchResultAdapter.ResultHolder> {
    private final Context context;
    private final List<MallMapStoreResp> items = new ArrayList<>();
    private List<MallMapStoreResp> allStores;
    private String keyword = "";
    private OnSearchResultListener listener;

    public MallMapStoreSearchResultAdapter(Context context) {
        this.context = context;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        notifyDataSetChanged();
    }

    /**
     * The full result the keyword row stands for.
     */
    public void setAllStores(List<MallMapStoreResp> stores) {
        this.allStores = stores;
    }

    public List<MallMapStoreResp> getAllStores() {
        return allStores;
    }

    public void refresh(List<MallMapStoreResp> stores) {
        items.clear();
        if (stores != null) {
            items.addAll(stores);
        }
        notifyDataSetChanged();
    }

    public void addGlobalStores(List<MallMapStoreResp> stores) {
        if (stores == null || stores.isEmpty()) {
            return;
        }
        int start = getItemCount();
        items.addAll(stores);
        notifyItemRangeInserted(start, getItemCount() - start);
    }

    public void setOnSearchResultListener(OnSearchResultListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResultHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_mall_map_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
        if (position == 0) {
            holder.name.setText(keyword);
            holder.distance.setText("");
            holder.itemView.setOnClickListener(v -> onKeywordClick());
            return;
        }
        MallMapStoreResp store = items.get(position - 1);
        holder.name.setText(store == null ? "" : store.getStoreName());
        holder.distance.setText(store == null ? "" : store.getDistance());
        holder.itemView.setOnClickListener(v -> onStoreClick(holder.getAdapterPosition() - 1));
    }

    private void onKeywordClick() {
        if (listener == null) {
            return;
        }
        List<MallMapStoreResp> stores = allStores == null ? new ArrayList<>() : new ArrayList<>(allStores);
        listener.onKeywordClick(keyword, stores, stores.size() == 1 ? stores.get(0) : null);
    }

    private void onStoreClick(int index) {
        if (listener == null || index < 0 || index >= items.size()) {
            return;
        }
        listener.onStoreClick(index, keyword, new ArrayList<>(items), items.get(index));
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : items.size() + 1;
    }

    /**
     * Told which row was picked. onStoreClick gets the store's index in the shown stores and a copy
     * of them; onKeywordClick gets a copy of all the stores found, and the single store when there
     * is just one.
     */
    public interface OnSearchResultListener {
        void onStoreClick(int index, String keyword, List<MallMapStoreResp> stores, MallMapStoreResp store);

        void onKeywordClick(String keyword, List<MallMapStoreResp> stores, MallMapStoreResp currentStore);
    }

    static class ResultHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView distance;

        ResultHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_mall_map_store_name);
            distance = itemView.findViewById(R.id.tv_mall_map_store_distance);
        }
    }
}
