/*
 * Lists job-seeker entries, each with a title, a username, an info line, an experience label and
 * an address. It builds on NoMoreRecyclerAdapter, which supplies the hasMore flag, bindViewByType
 * for the placeholder rows and the default view type for data rows. appendItems and refresh both
 * clear hasMore before they touch the list, so any result, even an empty one, swaps the loading
 * row for the no-data row. applyConfig runs from the constructor and sets the no-data and
 * experience texts.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

/**
 * Rows come from jobSearchItems. When it is empty, one row remains: -2 while hasMore is set, otherwise -1.
 */
public class RecruitGeneralLaborDetailNewestJobSearchAdapter extends NoMoreRecyclerAdapter {

    /**
     * This adapter keeps its own list, and getItemCount, getItemViewType and onBindViewHolder all
     * read this list.
     */
    private List<RecruitGeneralLaborJobSearchResp> jobSearchItems;
    private IndexedDataListener<RecruitGeneralLaborJobSearchResp> clickListener;
    private String noDataText;
    private String experienceText;
    private Context context;

    /**
     * The list and the context must be set before applyConfig, which reads the context and calls
     * notifyDataSetChanged.
     */
    public RecruitGeneralLaborDetailNewestJobSearchAdapter(Context context) {
        super();
        jobSearchItems = new ArrayList<>();
        this.context = context;
        applyConfig(LanguagePrefs.getSiteConfig(context));
    }

    private void onItemClick(NewestJobSearchViewHolder holder, int position, RecruitGeneralLaborJobSearchResp item, View v) {

        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }

        if (clickListener != null) {
            // The action argument 0 marks a tap on the whole row.
            clickListener.onItem(position, 0, item);
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, either the loading row or the no-data row.
        return jobSearchItems.isEmpty() ? 1 : jobSearchItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (jobSearchItems.isEmpty()) {
            return hasMore ? -2 : -1;
        }

        // jobSearchItems is typed to this class, so the check fails only for a null entry. That entry is
        // then shown as the -4 end footer.
        if (jobSearchItems.get(position) instanceof RecruitGeneralLaborJobSearchResp) {
            // Non-null entries take the base class's view type. onCreateViewHolder sends that type
            // to its default branch unless it is -1, -2 or -4.
            return super.getItemViewType(position);
        }

        return -4;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        // The placeholder and footer rows are bound by the base class's bindViewByType, using
        // noDataText. Only data rows go past this point.
        if (-1 == itemViewType || -2 == itemViewType || -4 == itemViewType) {
            bindViewByType(context, holder, position, itemViewType, noDataText);
            return;
        }

        RecruitGeneralLaborJobSearchResp item = jobSearchItems.get(position);

        if (item == null) {
            return;
        }

        NewestJobSearchViewHolder viewHolder = (NewestJobSearchViewHolder) holder;
        viewHolder.bind(item, experienceText);
        // The lambda captures the position and item of this bind for the click callback.
        holder.itemView.setOnClickListener(v -> onItemClick(viewHolder, position, item, v));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // -4为底部公共的 到底了
        // -2为底部公共的 加载中
        // -1 为无结果
        switch (viewType) {
            case -4:
                // The -4 end footer is inflated through view binding, and the other row types are
                // inflated through LayoutInflater.
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -2:
                View viewLoading = LayoutInflater.from(context).inflate(LayoutIds.itemLoading, parent, false);
                return new LoadingHolder(viewLoading);
            case -1:
                View view = LayoutInflater.from(context).inflate(LayoutIds.itemNewestJobSearchNoData, parent, false);
                return new NoDataHolder(view);
            default:
                View viewItem = LayoutInflater.from(context).inflate(LayoutIds.itemNewestJobSearch, parent, false);
                return new NewestJobSearchViewHolder(viewItem);
        }

    }

    public void appendItems(List<RecruitGeneralLaborJobSearchResp> appendItems) {

        // hasMore is cleared first, so even an empty page ends the loading state. Example: with an
        // empty list and hasMore set, the loading row shows; appendItems(null) clears the flag and
        // notifies, and the row becomes the -1 no-data row.
        hasMore = false;

        if (appendItems == null || appendItems.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // Going from the single placeholder row to n rows needs a full refresh. When rows already
        // exist, only the appended range is inserted.
        if (jobSearchItems.isEmpty()) {
            jobSearchItems.addAll(appendItems);
            notifyDataSetChanged();
        } else {
            jobSearchItems.addAll(appendItems);
            notifyItemRangeInserted(jobSearchItems.size() - appendItems.size(), appendItems.size());
        }

    }

    public void applyConfig(TextSiteConfigResp textSiteConfigResp) {
        noDataText = (textSiteConfigResp == null ? context.getString(ResourceIds.noData) : textSiteConfigResp.getTextNoData());
        // The experience text always comes from the string resource, unlike noDataText, which
        // prefers the site config.
        experienceText = context.getString(ResourceIds.experience);
        notifyDataSetChanged();
    }

    public void refresh(List<RecruitGeneralLaborJobSearchResp> refreshItems) {

        // hasMore is cleared here so the list is not left loading when refresh returns early.
        // appendItems clears it again.
        hasMore = false;

        // The list is cleared and notified only when it holds data, and appendItems then fills it.
        if (!jobSearchItems.isEmpty()) {
            jobSearchItems.clear();
            notifyDataSetChanged();
        }

        appendItems(refreshItems);
    }

    public void setOnClickItemListener(IndexedDataListener<RecruitGeneralLaborJobSearchResp> dataItemListener) {
        this.clickListener = dataItemListener;
    }

    static class NewestJobSearchViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView usernameView;
        private final TextView infoView;
        private final TextView experienceView;

        private final TextView addressView;

        private final View itemView;

        public NewestJobSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(IdRes.title);
            usernameView = itemView.findViewById(IdRes.username);
            infoView = itemView.findViewById(IdRes.basicInfo);
            experienceView = itemView.findViewById(IdRes.experienceInfo);
            addressView = itemView.findViewById(IdRes.address);
        }

        void bind(RecruitGeneralLaborJobSearchResp item, String experienceText) {

            if (item == null) {
                return;
            }

            titleView.setText(item.getTitle());
            usernameView.setText(item.getUsername());
            addressView.setText(item.getAddressName());
            // Sex, age and education are joined in that order, and empty pieces are skipped.
            // Example: "M", "" and "High school" give "M High school"; if all three are empty, the
            // info line is hidden.
            List<String> infoList = new ArrayList<>();
            infoList.add(item.getSexName());
            infoList.add(item.getAge());
            infoList.add(item.getEducationName());
            boolean isEmptyInfo = true;
            StringBuilder sbInfo = new StringBuilder();
            for (String info : infoList) {
                if (!TextUtils.isEmpty(info)) {
                    // A space goes only before the second and later non-empty pieces, so the text
                    // has no leading or trailing space.
                    if (!isEmptyInfo) {
                        sbInfo.append(" ");
                    } else {
                        isEmptyInfo = false;
                    }
                    sbInfo.append(info);
                }
            }
            infoView.setText(sbInfo.toString());
            infoView.setVisibility(isEmptyInfo ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(item.getExperienceName())) {
                String expectedInfo;
                // An experience value of "0" puts experienceText before the name, and any other
                // value puts it after. Precondition: getExperienceValue must be non-null whenever
                // the experience name is non-empty.
                if (item.getExperienceValue().equals("0")) {
                    expectedInfo = experienceText + item.getExperienceName();
                } else {
                    expectedInfo = item.getExperienceName() + experienceText;
                }
                experienceView.setText(expectedInfo);
                experienceView.setVisibility(View.VISIBLE);
            } else {
                // Hidden when the name is empty, and set in both branches so recycled holders stay
                // correct.
                experienceView.setVisibility(View.GONE);
            }
        }

    }

}
