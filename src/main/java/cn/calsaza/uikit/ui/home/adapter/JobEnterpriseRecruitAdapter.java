/*
 * Binds recruitment positions into RecyclerView rows showing the name, a top label, the salary and
 * optional type, working-years and education tags. Items arrive through refresh, which clears
 * first, or through appendItems, which adds batches. applyTextConfig sets the label strings from
 * the site config or from string resources and re-binds. Taps go through onItemClicked to an
 * optional IndexedDataListener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import span.BaselineSpan;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import app.res2.FontRes;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.LanguagePrefs;

public class JobEnterpriseRecruitAdapter extends RecyclerView.Adapter<JobEnterpriseRecruitAdapter.JobEnterpriseRecruitViewHolder> {

    private final Context context;
    private final List<RecruitPositionResp> items = new ArrayList<>();

    private IndexedDataListener<RecruitPositionResp> clickListener;

    private String hurryText;
    private String topText;
    private String salaryNegotiateText;


    public JobEnterpriseRecruitAdapter(Context context) {
        // Keeps only the application context, which is also used for string, font and layout
        // lookups. The constructor loads the saved site config so the labels are set before the
        // first bind.
        this.context = context.getApplicationContext();
        applyTextConfig(LanguagePrefs.getSiteConfig(this.context));
    }

    private void onItemClicked(JobEnterpriseRecruitViewHolder holder, int index, RecruitPositionResp dataModel, View view) {
        // a tap is dropped when CommonUtil.isFastClick returns true for the row, and the listener is
        // optional.
        if (CommonUtil.isFastClick(holder.rootView)) return;
        if (clickListener != null) {
            clickListener.onItem(index, 0, dataModel);
        }
    }

    /**
     * Null or empty input is ignored. The first batch into an empty list triggers a full refresh;
     * later batches announce only the appended range. For example, with 10 rows and 5 new ones the
     * list grows to 15, and the insert starts at 15 - 5 = 10 with count 5.
     */
    public void appendItems(List<RecruitPositionResp> items) {
        if (items != null && !items.isEmpty()) {
            if (this.items.isEmpty()) {
                this.items.addAll(items);
                notifyDataSetChanged();
            } else {
                this.items.addAll(items);
                notifyItemRangeInserted(this.items.size() - items.size(), items.size());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull JobEnterpriseRecruitViewHolder holder, int position) {
        RecruitPositionResp dataModel = items.get(position);
        // A null entry returns early, leaving whatever the recycled holder showed before.
        if (dataModel == null) return;
        holder.positionName.setText(dataModel.getPositionName());

        // The label text is set on every bind but only shown for top positions; the explicit GONE
        // branch matters because holders are recycled.
        holder.topLabel.setText(topText);
        if (dataModel.isTop()) {
            holder.topLabel.setVisibility(View.VISIBLE);
        } else {
            holder.topLabel.setVisibility(View.GONE);
        }

        // Negotiable salaries show the configured text at 14sp; others show the model's formatted
        // range at 16sp, built with the number font and a BaselineSpan. Both branches set the size
        // because a recycled row may carry the other one.
        if (dataModel.isNegotiateSalary()) {
            holder.salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.salary.setText(salaryNegotiateText);
        } else {
            holder.salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            SpannableString spannableString = dataModel.getSalaryRange(Typeface.create(ResourcesCompat.getFont(context, FontRes.FONT_NUM), Typeface.NORMAL), new BaselineSpan(DensityUtil.dpToPx(context, 14.0F), -3.0F));
            // A null range clears the text so a recycled row does not keep another position's
            // salary.
            if (spannableString == null) {
                holder.salary.setText("");
            } else {
                holder.salary.setText(spannableString);
            }
        }

        holder.positionType.setText(dataModel.getPositionType());
        // Each optional tag is hidden when its text is null or empty, and shown again otherwise.
        holder.positionType.setVisibility(TextUtils.isEmpty(dataModel.getPositionType()) ? View.GONE : View.VISIBLE);

        holder.workingYears.setText(dataModel.getWorkingYears());
        holder.workingYears.setVisibility(TextUtils.isEmpty(dataModel.getWorkingYears()) ? View.GONE : View.VISIBLE);

        holder.education.setText(dataModel.getEducation());
        holder.education.setVisibility(TextUtils.isEmpty(dataModel.getEducation()) ? View.GONE : View.VISIBLE);

        // The lambda captures the bind-time position and model, so a tap reports the row as it was
        // when last bound.
        holder.rootView.setOnClickListener((view -> {
            onItemClicked(holder, position, dataModel, view);
        }));
    }

    @NonNull
    @Override
    public JobEnterpriseRecruitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.LAYOUT_LISTITEM_JOB_ENTERPRISE_RECRUIT, parent, false);
        return new JobEnterpriseRecruitViewHolder(view);
    }


    /**
     * Each label falls back to a string resource when the config is null; otherwise the config's
     * value is used as is. notifyDataSetChanged re-binds visible rows with the new text.
     */
    public void applyTextConfig(TextSiteConfigResp siteConfig) {
        hurryText = (siteConfig == null) ? context.getString(StringRes.STRING_UNIVERSAL_HURRY) : siteConfig.getTextHurry();
        topText = (siteConfig == null) ? context.getString(StringRes.STRING_TEXT_TOP) : siteConfig.getTextTop();
        salaryNegotiateText = (siteConfig == null) ? context.getString(StringRes.STRING_SALARY_NEGOTIATE) : siteConfig.getTextSalaryNegotiate();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Clears with a notification only when rows exist, then calls appendItems, which now sees an
     * empty list and does a full refresh. Passing null or an empty list just leaves the adapter
     * empty.
     */
    public void refresh(List<RecruitPositionResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    public void setOnClickItemListener(IndexedDataListener<RecruitPositionResp> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up the row's views once so that binding does no further lookups.
     */
    static class JobEnterpriseRecruitViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView positionName;
        private final TextView topLabel;
        private final TextView extraText;
        private final TextView salary;
        private final TextView positionType;
        private final TextView workingYears;
        private final TextView education;


        JobEnterpriseRecruitViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            positionName = itemView.findViewById(IdRes.ID_TV_POSITION_NAME);
            topLabel = itemView.findViewById(IdRes.ID_TV_TOP);
            extraText = itemView.findViewById(IdRes.ID_TV_EXTRA_TEXT);
            salary = itemView.findViewById(IdRes.ID_TV_SALARY);
            positionType = itemView.findViewById(IdRes.ID_TV_POSITION_TYPE);
            workingYears = itemView.findViewById(IdRes.ID_TV_WORKING_YEARS);
            education = itemView.findViewById(IdRes.ID_TV_EDUCATION);
        }
    }
}
