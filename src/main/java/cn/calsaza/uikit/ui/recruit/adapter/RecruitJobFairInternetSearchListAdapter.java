/*
 * Backs the internet job fair search result list. Each enterprise row shows its name, a famous
 * badge, a rounded logo, a horizontal strip of scale, nature and industry, and at most two jobs in
 * a nested vertical list. Rows live in the inherited items list, and an empty list is drawn as one
 * placeholder row that is loading or no-data depending on hasMore. updateData, refresh and
 * appendData replace or extend the rows and choose the matching notify call, while setSiteConfig
 * swaps the displayed texts and rebinds. Clicks on the row, the full-list link and a job all go to
 * the one IndexedDataListener with codes 3, 1 and 2.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitJobFairInternetJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairInternetSearchListBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.LayoutIds;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * 线上招聘会 --》 搜索列表 ---》 适配器
 */
public class RecruitJobFairInternetSearchListAdapter extends NoMoreRecyclerAdapter {

    /**
     * Used to inflate every view type, to load logos and to read the fallback strings in
     * setSiteConfig.
     */
    private Context context;
    /**
     * Passed to bindViewByType for every placeholder type, not only no-data.
     */
    private String noDataText;
    /**
     * Format string that receives the available job count for the full-list link.
     */
    private String totalPositionText;
    private String famousEnterpriseText;
    /**
     * Row clicks arrive as code 3 with the enterprise, link clicks as code 1 with the enterprise,
     * and job clicks as code 2 with the job id. While this is null, clicks are dropped.
     */
    private IndexedDataListener<Object> onClickItemListener;

    /**
     * Built once per created row. It sets up both nested lists and keeps their adapters, so
     * binding only has to refresh their data.
     */
    static class SearchListHolder extends RecyclerView.ViewHolder{
        private RecyclerItemRecruitJobFairInternetSearchListBinding binding;
        private RecruitJobFairInternetJoinedPositionAdapter positionAdapter;
        private RecruitJobFairInternetJoinedEnterpriseInfoAdapter infoAdapter;

        public SearchListHolder(Context context, RecyclerItemRecruitJobFairInternetSearchListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.rvPositions.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            positionAdapter = new RecruitJobFairInternetJoinedPositionAdapter(context, true);
            binding.rvPositions.setAdapter(positionAdapter);

            binding.rvEnterpriseInfo.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            infoAdapter = new RecruitJobFairInternetJoinedEnterpriseInfoAdapter(context);
            binding.rvEnterpriseInfo.setAdapter(infoAdapter);
        }
    }

    public RecruitJobFairInternetSearchListAdapter(Context context) {
        this.context = context;
        // context is already assigned at this point, which setSiteConfig needs for its string
        // resource fallbacks.
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    public void setOnClickItemListener(IndexedDataListener<Object> onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount reports one row when empty, and this picks loading (-2) while hasMore is
        // set and no-data (-1) otherwise.
        if(items.isEmpty()){
            return hasMore ? -2 : -1;
        }
        Object item = items.get(position);
        if(item instanceof RecruitJobFairInternetJoinedEnterpriseResp){
            // Enterprise rows take the type the base class gives, and onCreateViewHolder builds a
            // SearchListHolder for any type other than -1, -2 and -4.
            return super.getItemViewType(position);
        }
        // Any other object stored in items is drawn as the no-more footer.
        return -4;
    }

    @Override
    public int getItemCount() {
        // A single placeholder row keeps the empty state visible.
        return items.isEmpty() ? 1 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -2:
                View loadingView = LayoutInflater.from(context).inflate(LayoutIds.viewLoading, parent, false);
                return new LoadingHolder(loadingView);
            case -1:
                View noDataView = LayoutInflater.from(context).inflate(LayoutIds.viewNoData, parent, false);
                return new NoDataHolder(noDataView);
        }
        return new SearchListHolder(context, RecyclerItemRecruitJobFairInternetSearchListBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case -1:
                bindViewByType(context, holder, position, -1, noDataText);
                break;
            case -4:
                bindViewByType(context, holder, position, -4, noDataText);
                break;
            case -2:
                bindViewByType(context, holder, position, -2, noDataText);
                break;
            default:
                RecruitJobFairInternetJoinedEnterpriseResp item = (RecruitJobFairInternetJoinedEnterpriseResp) items.get(position);
                // A null entry returns early, so the recycled holder keeps showing whatever it was
                // last bound to.
                if(null == item) return;
                SearchListHolder searchHolder = (SearchListHolder) holder;
                searchHolder.binding.tvEnterpriseName.setText(item.getEnterpriseName());
                searchHolder.binding.tvFamousEnterprise.setText(famousEnterpriseText);
                searchHolder.binding.layoutFamousEnterprise.setVisibility(item.isFamous() ? View.VISIBLE : View.GONE);
                ImageLoader.loadRoundedImage(context, item.getEnterpriseLogo(), 7, RoundedCornersTransformation.CornerType.ALL, 20, -1, searchHolder.binding.ivEnterpriseLogo);

                // The strip always gets three entries in the order scale, nature, industry,
                // holding whatever the getters return.
                List<String> infoList = new ArrayList<>();
                infoList.add(item.getScale());
                infoList.add(item.getNature());
                infoList.add(item.getIndustry());
                searchHolder.infoAdapter.refresh(infoList);

                List<RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition> positionList = item.getJobList();
                if(null != positionList && !positionList.isEmpty()){
                    searchHolder.binding.rvPositions.setVisibility(View.VISIBLE);
                    int positionCount = positionList.size();
                    // One job gets the single-item background with no padding. Two or more get the
                    // other background and 0.5dp of padding on each side.
                    searchHolder.binding.rvPositions.setBackgroundResource(positionCount == 1 ? DrawableIds.bgPositionListSingle : DrawableIds.bgPositionListMultiple);
                    if(positionCount == 1){
                        searchHolder.binding.rvPositions.setPadding(0,0,0,0);
                    }else{
                        int padding = DensityUtil.dp2px(context, 0.5f);
                        searchHolder.binding.rvPositions.setPadding(padding,padding,padding,padding);
                    }
                    // Only the first two jobs are shown: three jobs give subList(0, 2).
                    searchHolder.positionAdapter.refresh(positionList.subList(0, Math.min(2, positionCount)));
                    // Job clicks carry this row's position and the job id. The job adapter's own
                    // index and extra are not forwarded.
                    searchHolder.positionAdapter.setOnClickItemListener((jobPosition, extra, jobId) -> dispatchJobClick(position, jobPosition, extra, jobId));

                    // The full-list link shows only when the available count exceeds the number of
                    // jobs shown. For example, 5 listed and 5 available shows the link formatted
                    // with 5. Otherwise the bottom spacer shows instead.
                    int canPositionCount = item.getAvailablePositionCountValue();
                    if(canPositionCount > Math.min(2, positionCount)){
                        searchHolder.binding.tvAllPositions.setVisibility(View.VISIBLE);
                        searchHolder.binding.viewBottom.setVisibility(View.GONE);
                        // The available count is formatted into totalPositionText as an int
                        // argument.
                        searchHolder.binding.tvAllPositions.setText(String.format(totalPositionText, canPositionCount));
                        searchHolder.binding.tvAllPositions.setOnClickListener(v -> dispatchFullPositionClick(searchHolder, position, item, v));
                    }else{
                        searchHolder.binding.tvAllPositions.setVisibility(View.GONE);
                        searchHolder.binding.viewBottom.setVisibility(View.VISIBLE);
                    }
                }else{
                    // With no jobs, the list and link are hidden, and the bottom spacer keeps the
                    // visibility from the holder's last bind.
                    searchHolder.binding.rvPositions.setVisibility(View.GONE);
                    searchHolder.binding.tvAllPositions.setVisibility(View.GONE);
                }

                // Each lambda captures the position at bind time, so a click reports the index the
                // row had when it was last bound.
                searchHolder.binding.getRoot().setOnClickListener(v -> dispatchItemClick(searchHolder, position, item, v));
                break;
        }
    }

    private void dispatchFullPositionClick(SearchListHolder holder, int position, RecruitJobFairInternetJoinedEnterpriseResp item, View v) {
        // A click that CommonUtil.isFastClick flags on the link view is dropped before the
        // listener runs.
        if(CommonUtil.isFastClick(holder.binding.tvAllPositions)) return;
        if(null != onClickItemListener){
            onClickItemListener.onItem(position, 1, item);
        }
    }

    private void dispatchItemClick(SearchListHolder holder, int position, RecruitJobFairInternetJoinedEnterpriseResp item, View v) {
        if(CommonUtil.isFastClick(holder.binding.getRoot())) return;
        if(null != onClickItemListener){
            onClickItemListener.onItem(position, 3, item);
        }
    }

    /**
     * position and extra from the job adapter are ignored. The listener gets the enterprise index
     * and the job id.
     */
    private void dispatchJobClick(int enterpriseIndex, int position, int extra, String jobId) {
        if(null != onClickItemListener){
            onClickItemListener.onItem(enterpriseIndex, 2, jobId);
        }
    }

    public void updateData(boolean refresh, List<RecruitJobFairInternetJoinedEnterpriseResp> resList) {
        if(refresh){
            refresh(resList);
        }else{
            appendData(resList);
        }
    }

    public void refresh(List<RecruitJobFairInternetJoinedEnterpriseResp> resList){
        // Clearing hasMore means an empty result shows the no-data placeholder rather than
        // loading.
        hasMore = false;
        if(!items.isEmpty()){
            items.clear();
            // Notifies the clear only when rows existed. appendData then notifies again for the
            // new page.
            notifyDataSetChanged();
        }
        appendData(resList);
    }

    public void appendData(List<RecruitJobFairInternetJoinedEnterpriseResp> resList) {
        hasMore = false;
        // A null or empty page still notifies, so the placeholder rebinds now that hasMore is
        // false.
        if(null == resList || resList.isEmpty()){
            notifyDataSetChanged();
            return;
        }
        // With no rows the count was the single placeholder, so a range insert would not match the
        // old count. A full refresh swaps the placeholder for the new rows.
        if(items.isEmpty()){
            items.addAll(resList);
            notifyDataSetChanged();
        }else{
            items.addAll(resList);
            // The insert starts at the old size: 10 rows plus a page of 5 notifies positions 10 to
            // 14.
            notifyItemRangeInserted(items.size() - resList.size(), resList.size());
        }
    }

    /**
     * Each text comes from the site config when one is given, otherwise from a string resource,
     * and then every row rebinds with the new texts.
     */
    public void setSiteConfig(TextSiteConfigResp siteConfig){
        totalPositionText = (null == siteConfig) ? context.getString(ResourceIds.textTotalPositionCount) : siteConfig.getTextTotalPositionCount();
        noDataText = (null == siteConfig) ? context.getString(ResourceIds.textNoData) : siteConfig.getTextNoData();
        famousEnterpriseText = (null == siteConfig) ? context.getString(ResourceIds.textFamousEnterprise) : siteConfig.getTextFamousEnterprise();
        notifyDataSetChanged();
    }
}
