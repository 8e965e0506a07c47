/*
 * Lists job seekers, each with an avatar, an expected location, a name with sex, an age, an
 * experience label and a phone button. It uses the items list and the hasMore flag of
 * NoMoreRecyclerAdapter. A row tap sends action 0 and a phone tap sends action 1 to the same
 * listener, each after its own fast-click check. While items is empty, one row shows: the loading
 * row while hasMore is set, otherwise the no-data row, and entries that are not job-search
 * responses show as the end footer. replaceOrAppend chooses between refresh and appendItems, both
 * of which clear hasMore. getJoinedIds turns the current rows into an id string.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import java.util.Arrays;
import java.util.List;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class RecruitGeneralLaborJobSearchAdapter extends NoMoreRecyclerAdapter {

    /**
     * This field and the text fields below are set only by applyConfig, from the site config or
     * from string resources.
     */
    private String emptyText;
    private IndexedDataListener<RecruitGeneralLaborJobSearchResp> clickListener;
    private String phoneText;
    private String locationFormat;
    private String ageSuffix;
    private String experienceText;
    private final Context context;

    /**
     * The context must be assigned before applyConfig, which reads it for every fallback string.
     */
    public RecruitGeneralLaborJobSearchAdapter(Context context) {
        super();
        this.context = context;
        applyConfig(LanguagePrefs.getSiteConfig(context));
    }

    private void onPhoneClick(JobSearchViewHolder holder, int position, RecruitGeneralLaborJobSearchResp item, View v) {

        // The fast-click check runs on the phone view, separately from the row view's check.
        if (CommonUtil.isFastClick(holder.phoneView)) {
            return;
        }

        if (clickListener != null) {
            // Action 1 marks a phone tap, and onItemClick below sends 0 for a tap on the whole
            // row.
            clickListener.onItem(position, 1, item);
        }

    }

    private void onItemClick(JobSearchViewHolder holder, int position, RecruitGeneralLaborJobSearchResp item, View v) {

        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }

        if (clickListener != null) {
            clickListener.onItem(position, 0, item);
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still yields one placeholder row.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // While the list is empty, the view type is -2 if more data is expected and -1
            // otherwise.
            return hasMore ? -2 : -1;
        }

        // Entries that are not job-search responses, null included, are shown as the -4 end
        // footer.
        if (items.get(position) instanceof RecruitGeneralLaborJobSearchResp) {
            return super.getItemViewType(position);
        }

        return -4;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        // The placeholder and footer rows are bound by the base class with emptyText. Only data
        // rows go past this point.
        if (-1 == itemViewType || -2 == itemViewType || -4 == itemViewType) {
            bindViewByType(context, holder, position, itemViewType, emptyText);
            return;
        }

        RecruitGeneralLaborJobSearchResp item = (RecruitGeneralLaborJobSearchResp) items.get(position);

        // 避免空指针
        if (item == null) {
            return;
        }

        JobSearchViewHolder viewHolder = (JobSearchViewHolder) holder;

        viewHolder.titleView.setText(item.getTitle());
        // The address fills the placeholder in locationFormat, which must hold one format
        // specifier for it.
        viewHolder.locationView.setText(String.format(locationFormat, item.getAddressName()));
        ImageLoader.loadRoundImage(context, item.getAvatar(), 20.0f, 20.0f, 22, DrawableIds.defaultImage, viewHolder.avatarView);
        // Builds the text in the form username(sex), for example "u1" and "M" give "u1(M)".
        viewHolder.usernameView.setText(item.getUsername() + "(" + item.getSexName() + ")");
        viewHolder.ageView.setText(item.getAge() + ageSuffix);
        String experience;
        // An experience value of "0" puts experienceText first, and any other value puts it after
        // the name. Precondition: getExperienceValue must be non-null.
        if (item.getExperienceValue().equals("0")) {
            experience = experienceText + item.getExperienceName();
        } else {
            experience = item.getExperienceName() + experienceText;
        }
        viewHolder.experienceView.setText(experience);
        viewHolder.phoneView.setText(phoneText);
        // The phone button and the whole row each get their own listener, which capture the
        // position and item of this bind.
        viewHolder.phoneView.setOnClickListener(v -> onPhoneClick(viewHolder, position, item, v));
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
                View view = LayoutInflater.from(context).inflate(LayoutIds.itemJobSearchNoData, parent, false);
                return new NoDataHolder(view);
            default:
                View viewItem = LayoutInflater.from(context).inflate(LayoutIds.itemJobSearch, parent, false);
                return new JobSearchViewHolder(viewItem);
        }

    }

    public String getJoinedIds() {

        // Returns an empty string when there are no rows.
        if (items == null || items.isEmpty()) {
            return "";
        }

        List<String> ids = new ArrayList<>();
        // Skips nulls and footer entries, so only job-search responses add ids.
        for (Object item : items) {
            if (item == null || !(item instanceof RecruitGeneralLaborJobSearchResp)) {
                continue;
            }
            ids.add(((RecruitGeneralLaborJobSearchResp) item).getId());
        }
        // deepToString gives "[12, 34]", and removing the brackets leaves "12, 34", a list
        // separated by a comma and a space.
        String array = Arrays.deepToString(ids.toArray());

        return ((array.replace("[", "")).replace("]", ""));
    }

    public void refresh(List<RecruitGeneralLaborJobSearchResp> refreshItems) {

        // hasMore is cleared so the list is not left loading when refresh returns early.
        // appendItems clears it again.
        hasMore = false;

        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(refreshItems);
    }

    public void setOnClickItemListener(IndexedDataListener<RecruitGeneralLaborJobSearchResp> dataItemListener) {
        this.clickListener = dataItemListener;
    }

    /**
     * 刷新或者添加数据
     *
     * @param refresh  是否刷新
     * @param appendItems 数据
     */
    public void replaceOrAppend(boolean refresh, List<RecruitGeneralLaborJobSearchResp> appendItems) {
        // true replaces the current rows with appendItems, and false adds them after the existing
        // rows.
        if (refresh) {
            refresh(appendItems);
        } else {
            appendItems(appendItems);
        }
    }

    public void appendItems(List<RecruitGeneralLaborJobSearchResp> appendItems) {

        // hasMore is cleared first, so an empty page turns the loading row into the no-data row
        // through the notify below.
        hasMore = false;

        if (appendItems == null || appendItems.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // Going from the single placeholder row to n rows needs a full refresh. Later appends
        // insert only the new range, for example 10 rows plus 5 new ones gives an insert at
        // position 10 with a count of 5.
        if (items.isEmpty()) {
            items.addAll(appendItems);
            notifyDataSetChanged();
        } else {
            items.addAll(appendItems);
            notifyItemRangeInserted(items.size() - appendItems.size(), appendItems.size());
        }

    }

    public void applyConfig(TextSiteConfigResp textSiteConfigResp) {
        // Each text comes from the site config when there is one, and from the matching string
        // resource otherwise.
        emptyText = (textSiteConfigResp == null ? context.getString(ResourceIds.noRelatedResultsLookAtOthers) : textSiteConfigResp.getTextNoRelatedResultsAndLookAtOthers());
        locationFormat = (textSiteConfigResp == null ? context.getString(ResourceIds.expectLocation) : textSiteConfigResp.getTextExpectLocation());
        phoneText = (textSiteConfigResp == null ? context.getString(ResourceIds.phone) : textSiteConfigResp.getTextPhone());
        ageSuffix = (textSiteConfigResp == null ? context.getString(ResourceIds.annum) : textSiteConfigResp.getTextAnnum());
        experienceText = (textSiteConfigResp == null ? context.getString(ResourceIds.experience) : textSiteConfigResp.getTextExperience());
        // The notify rebinds the visible rows so they pick up the new texts.
        notifyDataSetChanged();
    }

    static class JobSearchViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView locationView;
        private final ImageView avatarView;
        private final TextView usernameView;
        private final TextView ageView;
        private final TextView experienceView;
        private final TextView phoneView;

        /**
         * This field hides ViewHolder's own itemView, and the row's fast-click check reads it.
         */
        private final View itemView;

        public JobSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(IdRes.title);
            locationView = itemView.findViewById(IdRes.expectLocation);
            avatarView = itemView.findViewById(IdRes.avatar);
            usernameView = itemView.findViewById(IdRes.usernameSex);
            ageView = itemView.findViewById(IdRes.age);
            experienceView = itemView.findViewById(IdRes.experience);
            phoneView = itemView.findViewById(IdRes.phone);
        }

    }

}
