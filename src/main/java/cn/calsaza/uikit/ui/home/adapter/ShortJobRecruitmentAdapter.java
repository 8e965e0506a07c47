/*
 * Lists short-job recruitment posts in a RecyclerView, binding the title, contact name, phone and
 * publish date into item_short_job rows. Data arrives in pages through appendItems or replaces the
 * list through refresh. A row tap hands the position and the whole item to the registered
 * listener.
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
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;

import app.listener.IndexedDataListener;

public class ShortJobRecruitmentAdapter extends RecyclerView.Adapter<ShortJobRecruitmentAdapter.RecruitmentViewHolder> {

    private final List<RecruitGeneralLaborRecruitmentResp> items = new ArrayList<>();

    private final Context context;

    public ShortJobRecruitmentAdapter(Context context) {
        // Keeps only the application context, so the adapter holds no reference to the context
        // passed in. onCreateViewHolder inflates rows with it.
        this.context = context.getApplicationContext();
    }

    static class RecruitmentViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView titleView;
        private final TextView contactView;
        private final TextView phoneView;
        private final TextView dateView;

        RecruitmentViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(IdRes.tv_short_job_title);
            contactView = itemView.findViewById(IdRes.tv_short_job_contact);
            phoneView = itemView.findViewById(IdRes.tv_short_job_phone);
            dateView = itemView.findViewById(IdRes.tv_short_job_publish_date);
        }
    }

    @NonNull
    @Override
    public RecruitmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.item_short_job, parent, false);
        return new RecruitmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecruitmentViewHolder holder, int position) {
        // A null entry returns before any view is set, so a recycled row keeps its earlier text
        // and click listener.
        RecruitGeneralLaborRecruitmentResp data = items.get(position);
        if (data == null) {
            return;
        }
        holder.titleView.setText(data.getTitle());
        holder.contactView.setText(data.getContactUsername());
        holder.phoneView.setText(data.getPhone());
        holder.dateView.setText(data.getPublishDate());
        holder.rootView.setOnClickListener((v) -> onItemClicked(holder, position, data, v));
    }

    private IndexedDataListener<RecruitGeneralLaborRecruitmentResp> itemClickListener;

    /**
     * Returns without notifying when CommonUtil.isFastClick reports true for the row or when no
     * listener is set. Otherwise it passes the position, a fixed 0 and the item.
     */
    private void onItemClicked(RecruitmentViewHolder holder, int position, RecruitGeneralLaborRecruitmentResp data, View v) {
        if (CommonUtil.isFastClick(holder.rootView)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItem(position, 0, data);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null or empty input is ignored. An empty list is filled and fully redrawn, while a non-empty
     * one announces only the appended range: 20 items plus 10 notifies a start of 20 and a count
     * of 10.
     */
    public void appendItems(List<RecruitGeneralLaborRecruitmentResp> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            items.addAll(datas);
            notifyDataSetChanged();
        } else {
            items.addAll(datas);
            notifyItemRangeInserted(items.size() - datas.size(), datas.size());
        }
    }

    /**
     * The clear is announced before appending, so the view never sees old rows mixed with new
     * ones. Null or empty data ends with an empty list.
     */
    public void refresh(List<RecruitGeneralLaborRecruitmentResp> datas) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(datas);
    }

    public void setOnClickItemListener(IndexedDataListener<RecruitGeneralLaborRecruitmentResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
