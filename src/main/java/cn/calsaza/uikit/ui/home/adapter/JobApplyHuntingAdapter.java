/*
 * Binds job positions into rows showing name, salary, company and one joined info line. The
 * negotiable-salary text is fixed at construction, from the site config or the bundled string, and
 * refresh replaces the list. Taps are filtered for fast repeats and pass the whole position
 * object, not a URL, to the listener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

import app.listener.IndexedDataListener;
import app.util.LanguagePrefs;

/**
 * The positions in the "job hunting" block of the skin-B home: name, salary, company and the
 * city, working years and education asked for. A tap reports the position.
 */
public class JobApplyHuntingAdapter extends RecyclerView.Adapter<JobApplyHuntingAdapter.PositionViewHolder> {

    private final Context context;
    private final List<RecruitPositionResp> positions = new ArrayList<>();
    private IndexedDataListener<RecruitPositionResp> clickListener;
    /**
     * Read only in the constructor, so a later site-config change reaches this text only through a
     * new adapter.
     */
    private final String salaryNegotiateText;

    public JobApplyHuntingAdapter(Context context) {
        this.context = context;
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        salaryNegotiateText = config == null ? context.getString(R.string.text_salary_negotiate) : config.getTextSalaryNegotiate();
    }

    @NonNull
    @Override
    public PositionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PositionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_job_apply_hunting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PositionViewHolder holder, int position) {
        RecruitPositionResp item = positions.get(position);
        // A null entry is not bound, and its recycled row keeps its old content.
        if (item == null) {
            return;
        }
        holder.positionNameView.setText(item.getPositionName());
        SpannableString salary = item.getSalaryRange(null, null);
        // The negotiable text replaces the range when the item is flagged as negotiable or when no
        // range comes back.
        holder.salaryView.setText(item.isNegotiateSalary() || salary == null ? salaryNegotiateText : salary);
        holder.companyNameView.setText(item.getCompanyName());
        // City, working years and education are joined, with the empty ones left out.
        holder.infoView.setText(joinNonEmpty(item.getPositionCity(), item.getWorkingYears(), item.getEducation()));
        holder.itemView.setOnClickListener(v -> onItemClick(holder, position, item));
    }

    /**
     * The given texts that are not empty, joined with " · ".
     */
    private static String joinNonEmpty(String... texts) {
        // Empty means null or zero length, as TextUtils.isEmpty tests: ("A", null, "C") gives "A ·
        // C", and input with no non-empty texts gives "".
        StringBuilder builder = new StringBuilder();
        for (String text : texts) {
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            // The separator goes only between kept texts, never at the start or the end.
            if (builder.length() > 0) {
                builder.append(" · ");
            }
            builder.append(text);
        }
        return builder.toString();
    }

    private void onItemClick(PositionViewHolder holder, int position, RecruitPositionResp item) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            // The listener gets the position and the whole item.
            clickListener.onItem(position, 0, item);
        }
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    public void refresh(List<RecruitPositionResp> data) {
        positions.clear();
        if (data != null) {
            positions.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<RecruitPositionResp> clickListener) {
        this.clickListener = clickListener;
    }

    static class PositionViewHolder extends RecyclerView.ViewHolder {
        private final TextView positionNameView;
        private final TextView salaryView;
        private final TextView companyNameView;
        private final TextView infoView;

        PositionViewHolder(@NonNull View itemView) {
            super(itemView);
            positionNameView = itemView.findViewById(R.id.tv_position_name);
            salaryView = itemView.findViewById(R.id.tv_salary);
            companyNameView = itemView.findViewById(R.id.tv_company_name);
            infoView = itemView.findViewById(R.id.tv_info);
        }
    }
}
