/*
 * Shows a single-choice list of group names, with the first entry highlighted from the start. A
 * tap first tells the listener with code 0 and then calls select. select sends a Bundle payload to
 * the row losing the highlight and to the row gaining it. The payload bind only redraws the
 * selected look, so the name text is not set again. appendNames and refresh fill the list and pick
 * a full or ranged notification depending on whether it was empty.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.news.databinding.RecyclerItemNewsSpecificDetailGroupNameBinding;
import cn.calsaza.uikit.ui.news.server.resp.NewsSpecificDetailResp.NewsSpecificGroupName;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

public class NewsSpecificDetailGroupNameAdapter extends RecyclerView.Adapter<NewsSpecificDetailGroupNameAdapter.GroupNameHolder> {

    /**
     * This is the Bundle key that both the notifications in select and the payload bind use; its
     * boolean value is the new selected state.
     */
    private static final String KEY_USED_ON_REFRESH_SELECTED_STATUS = "refreshSelectStatus";
    private final Context context;
    private final List<NewsSpecificGroupName> names = new ArrayList<>();
    /**
     * It starts at 0, so the first name is shown as selected before any tap. previousPosition
     * stays at -1 until the first change.
     */
    private int selectedPosition = 0;
    private int previousPosition = -1;

    private IndexedDataListener<NewsSpecificGroupName> clickListener;

    public NewsSpecificDetailGroupNameAdapter(Context context) {
        this.context = context;
    }

    public void appendNames(List<NewsSpecificGroupName> names) {
        if (null == names || names.isEmpty())
            return;

        // The first fill uses a full refresh, and later batches announce only the added range. For
        // example, with 3 names present, appending 2 gives size 5 and notifyItemRangeInserted(3,
        // 2).
        if (this.names.isEmpty()) {
            this.names.addAll(names);
            notifyDataSetChanged();
        } else {
            this.names.addAll(names);
            notifyItemRangeInserted(this.names.size() - names.size(), names.size());
        }
    }

    private void onItemClick(GroupNameHolder holder, int position, NewsSpecificGroupName data, View v) {
        if (CommonUtil.isFastClick(holder.binding.getRoot()))
            return;

        if (null != clickListener)
            clickListener.onItem(position, 0, data);

        // The listener is called before the highlight moves. A tap on the row that is already
        // selected still reaches the listener, but select then returns early.
        select(position);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupNameHolder holder, int position) {
        NewsSpecificGroupName data = names.get(position);
        if (null == data) return;

        holder.binding.nameText.setText(data.getName());
        // The selected look is worked out from selectedPosition on every full bind, so recycled
        // holders show the right state.
        holder.setSelected(selectedPosition == position);

        holder.binding.getRoot().setOnClickListener(v -> {
            onItemClick(holder, position, data, v);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull GroupNameHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        for (Object payload : payloads) {
            if (null == payload) continue;

            Bundle bundle = (Bundle)payload;
            for (String key : bundle.keySet()) {
                if (KEY_USED_ON_REFRESH_SELECTED_STATUS.equals(key)) {
                    // A payload update sets only the icon and colour from the boolean stored under
                    // the key.
                    holder.setSelected(bundle.getBoolean(KEY_USED_ON_REFRESH_SELECTED_STATUS));
                }
            }
        }
    }

    @NonNull
    @Override
    public GroupNameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupNameHolder(RecyclerItemNewsSpecificDetailGroupNameBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public void select(int position) {
        // Out-of-range indexes and a repeat of the current selection do nothing.
        if (position < 0 || position >= names.size() || selectedPosition == position)
            return;

        // For example, if the selection is at 0, select(2) sets previousPosition to 0 and
        // selectedPosition to 2, then sends false to row 0 and true to row 2.
        previousPosition = selectedPosition;
        selectedPosition = position;

        // 只刷新选中状态变化的两个view
        Bundle deselectPayload = new Bundle();
        deselectPayload.putBoolean(KEY_USED_ON_REFRESH_SELECTED_STATUS, false);
        notifyItemChanged(previousPosition, deselectPayload);

        Bundle selectPayload = new Bundle();
        selectPayload.putBoolean(KEY_USED_ON_REFRESH_SELECTED_STATUS, true);
        notifyItemChanged(position, selectPayload);
    }

    /**
     * Old names are cleared with a full refresh before the new ones are appended. selectedPosition
     * is not reset, so the same index stays highlighted after a refresh.
     */
    public void refresh(List<NewsSpecificGroupName> names) {
        if (!this.names.isEmpty()) {
            this.names.clear();
            notifyDataSetChanged();
        }

        appendNames(names);
    }

    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
    }

    public void setOnClickItemListener(IndexedDataListener<NewsSpecificGroupName> clickListener) {
        this.clickListener = clickListener;
    }

    static class GroupNameHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemNewsSpecificDetailGroupNameBinding binding;

        public GroupNameHolder(@NonNull RecyclerItemNewsSpecificDetailGroupNameBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        void setSelected(boolean selected) {
            // INVISIBLE hides the icon but keeps its space, so names stay aligned between selected
            // and unselected rows.
            binding.icon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            if (selected) binding.nameText.setTextColor(Color.parseColor("#FF2B2B2B"));
            else binding.nameText.setTextColor(Color.parseColor("#FFA6A7AB"));
        }
    }
}
