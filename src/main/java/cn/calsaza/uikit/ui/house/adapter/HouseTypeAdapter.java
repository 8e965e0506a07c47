/*
 * Shows house type entries from FuncResp items as a list of names. refresh copies the items in,
 * and onBindViewHolder sets each name and a click handler. onItemClick passes the row index and
 * the whole FuncResp, not just a link, to the IndexedDataListener.
 */
package cn.calsaza.uikit.ui.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;

import res.IdRes;
import app.res2.LayoutRes2;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

/**
 * description:房产分类
 */
public class HouseTypeAdapter extends RecyclerView.Adapter<HouseTypeAdapter.HouseTypeHolder> {

    /**
     * Adapter-owned copy of the entries; only refresh replaces its contents.
     */
    private final List<FuncResp> items = new ArrayList<>();
    private final Context context;
    /**
     * May stay null; taps then do nothing.
     */
    private IndexedDataListener<FuncResp> clickListener;


    public HouseTypeAdapter(Context context) {
        // Keeps the application context, which is used to inflate rows.
        this.context = context.getApplicationContext();
    }

    private void onItemClick(final HouseTypeHolder viewHolder, final int indexPosition, final FuncResp item, View clickItem) {
        // Drops the tap when CommonUtil.isFastClick reports true for the row view.
        if (CommonUtil.isFastClick(viewHolder.root))
            return;

        if (clickListener != null) {
            // Sends the bind-time position, the constant 0 and the whole item, so the listener can
            // read any of its fields.
            clickListener.onItem(indexPosition, 0, item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HouseTypeAdapter.HouseTypeHolder holder, int position) {
        final FuncResp item = items.get(position);
        // A null entry leaves the row's name and click handler from an earlier bind.
        if (null == item)
            return;
        holder.name.setText(item.getName());
        // Rebound on every bind so the handler matches the item now shown.
        holder.root.setOnClickListener((view) -> onItemClick(holder, position, item, view));
    }

    @NonNull
    @Override
    public HouseTypeAdapter.HouseTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView attaches the row itself.
        final View root = LayoutInflater.from(context).inflate(LayoutRes2.item_house_type, parent, false);

        return new HouseTypeHolder(root);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears then copies, keeping order and duplicates; later edits to the caller's list do not
     * reach the adapter.
     */
    public void refresh(final List<FuncResp> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<FuncResp> listener) {
        this.clickListener = listener;
    }


    /**
     * Caches the name view, looked up by type_name, once per inflated row.
     */
    static class HouseTypeHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final TextView name;

        HouseTypeHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.name = itemView.findViewById(IdRes.type_name);
        }
    }
}
