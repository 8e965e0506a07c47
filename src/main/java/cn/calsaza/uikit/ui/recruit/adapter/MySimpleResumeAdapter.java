/*
 * Lists resumes by title and marks every row whose id equals the id taken from setSelectedResume,
 * using the highlight colour and a check mark. The selection is kept as an id, not as a position
 * or an object. It therefore still finds its row after refresh replaces the list with new objects.
 * A tap reports the resume to the listener with the row position as the second index. The adapter
 * never moves the mark itself.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import net.daldedex.portal.R;

/**
 * The user's resumes by title, the one chosen for delivery marked; a tap hands the resume to the
 * listener.
 */
public class MySimpleResumeAdapter extends RecyclerView.Adapter<MySimpleResumeAdapter.ResumeHolder> {
    private final Context context;
    private final List<RecruitResumeDetailResp> resumes = new ArrayList<>();
    private IndexedDataListener<RecruitResumeDetailResp> listener;
    /**
     * Null means no resume is marked.
     */
    private String selectedId;

    public MySimpleResumeAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(IndexedDataListener<RecruitResumeDetailResp> listener) {
        this.listener = listener;
    }

    public void refresh(List<RecruitResumeDetailResp> list) {
        resumes.clear();
        if (list != null) {
            resumes.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Passing null, or a resume with a null id, clears the mark. Every row is redrawn because the
     * previous mark may sit on any row.
     */
    public void setSelectedResume(RecruitResumeDetailResp resume) {
        selectedId = resume == null ? null : resume.getId();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ResumeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_recruit_name, parent, false);
        return new ResumeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResumeHolder holder, int position) {
        RecruitResumeDetailResp resume = resumes.get(position);
        if (resume == null) {
            return;
        }
        // A row is marked only when both ids exist and are equal, so a resume with a null id is
        // never marked.
        boolean selected = selectedId != null && selectedId.equals(resume.getId());
        holder.titleText.setText(resume.getTitle());
        holder.titleText.setTextColor(Color.parseColor(selected ? "#256CFA" : "#333333"));
        holder.markText.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.markText.setText("\u2713");
        // Only reports the tap. To move the mark, the caller calls setSelectedResume.
        holder.itemView.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(holder.itemView) || listener == null) {
                return;
            }
            listener.onItem(0, holder.getAdapterPosition(), resume);
        });
    }

    @Override
    public int getItemCount() {
        return resumes.size();
    }

    static class ResumeHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView markText;

        ResumeHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.recruitItemName);
            markText = itemView.findViewById(R.id.recruitItemMark);
        }
    }
}
