/*
 * Lists life news categories as tappable labels. refresh replaces the list and re-binds.
 * onBindViewHolder shows each type's name and attaches a handler that passes the category's URL,
 * not the model, to an optional IndexedDataListener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.LifeNewsType;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;

import app.listener.IndexedDataListener;

public class LifeNewsTypeAdapter extends RecyclerView.Adapter<LifeNewsTypeAdapter.LifeNewsTypeViewHolder> {


    private final Context context;
    private final List<LifeNewsType> items = new ArrayList<>();

    /**
     * Receives the tapped category's URL string from onItemClicked.
     */
    private IndexedDataListener<String> clickListener;

    public LifeNewsTypeAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    private void onItemClicked(LifeNewsTypeViewHolder holder, int index, LifeNewsType dataModel, View view) {

        // a tap is dropped when CommonUtil.isFastClick returns true, and the listener is optional. The index
        // is the bind-time position and the second argument is always 0.
        if (CommonUtil.isFastClick(holder.rootView)) return;
        if (clickListener != null) {
            clickListener.onItem(index, 0, dataModel.getUrl());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LifeNewsTypeViewHolder holder, int position) {
        LifeNewsType dataModel = items.get(position);
        // A null entry returns early and keeps the recycled holder's old label and click listener.
        if (dataModel == null) return;
        holder.label.setText(dataModel.getType());
        // The lambda captures the bind-time position and model, which onItemClicked reports as
        // they are.
        holder.rootView.setOnClickListener((view -> {
            onItemClicked(holder, position, dataModel, view);
        }));
    }


    @NonNull
    @Override
    public LifeNewsTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.LAYOUT_LISTITEM_NEWS_TYPE, parent, false);
        return new LifeNewsTypeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces every entry and does a full refresh. The list must not be null, because addAll is
     * called on it.
     */
    public void refresh(List<LifeNewsType> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Holds the row view, used for taps and the fast-click check, together with its single label.
     */
    static class LifeNewsTypeViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView label;

        LifeNewsTypeViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            label = itemView.findViewById(IdRes.ID_TV_LABEL);
        }
    }
}
