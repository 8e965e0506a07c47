/*
 * Backs the on-site job fair list of joined enterprises. Each row shows the company, a seat label
 * with the seat name, and at most three positions in a nested vertical list with dividers, plus a
 * summary line when there are more. Rows come from the inherited items list, and an empty list is
 * drawn as one loading or no-data placeholder chosen by hasMore. updateData, refresh and
 * appendData replace or extend the rows with a matching notify call, and setSiteConfig supplies
 * the label texts. Clicks on the row and on the position block reach one listener with codes 0 and
 * 1.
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
import cn.calsaza.nativeui.server.resp.RecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.listener.IndexedDataListener;

import res.ColorIds;
import res.LayoutIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

/**
 * 现场招聘会 --》 已入驻企业 ---》 适配器
 */
public class RecruitJobFairLiveJoinedEnterpriseAdapter extends NoMoreRecyclerAdapter {

    /**
     * Used for inflation and for the string fallbacks in setSiteConfig.
     */
    private Context context;
    private String noDataText;
    /**
     * Format string that receives the total position count when there are more than three.
     */
    private String allPositionInfoText;
    private String seatNumberText;
    /**
     * Receives the row position, a click code and the enterprise. While this is null, clicks are
     * dropped.
     */
    private IndexedDataListener<RecruitJobFairLiveJoinedEnterpriseResp> onClickItemListener;

    /**
     * Created per row. It configures the nested position list and its divider decoration once, so
     * binding only refreshes the position adapter.
     */
    static class LiveJoinedHolder extends RecyclerView.ViewHolder{

        private RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding binding;
        private RecruitJobFairLiveJoinedPositionAdapter positionAdapter;

        public LiveJoinedHolder(Context context, RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.rvPositions.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Dividers are drawn with a paint built from the divider color resource.
            HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context).
                    paint(PaintFactory.createResColorPaint(context, ColorIds.colorDivider, 12)).
                    build();
            binding.rvPositions.addItemDecoration(itemDecoration);
            positionAdapter = new RecruitJobFairLiveJoinedPositionAdapter(context);
            binding.rvPositions.setAdapter(positionAdapter);
        }
    }

    public RecruitJobFairLiveJoinedEnterpriseAdapter(Context context) {
        this.context = context;
        // Called after context is set, because the fallbacks read string resources through it.
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public int getItemViewType(int position) {
        if(items.isEmpty()){
            // getItemCount reports one row when empty, so this picks loading (-2) while hasMore is
            // set and no-data (-1) otherwise.
            return hasMore ? -2 : -1;
        }
        Object item = items.get(position);
        if(item instanceof RecruitJobFairLiveJoinedEnterpriseResp){
            // Enterprise rows use the base class type, which onCreateViewHolder turns into a
            // LiveJoinedHolder.
            return super.getItemViewType(position);
        }
        // Any other stored object is drawn as the no-more footer.
        return -4;
    }

    @Override
    public int getItemCount() {
        // Keeps one placeholder row when there is no data.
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
        return new LiveJoinedHolder(context, RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every placeholder type is bound through bindViewByType with noDataText.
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
                RecruitJobFairLiveJoinedEnterpriseResp item = (RecruitJobFairLiveJoinedEnterpriseResp) items.get(position);
                // A null entry returns early, so the holder keeps its previous content.
                if(null == item) return;
                LiveJoinedHolder liveHolder = (LiveJoinedHolder) holder;
                liveHolder.binding.tvCompany.setText(item.getCompany());
                liveHolder.binding.tvSeatNumberLabel.setText(seatNumberText);
                liveHolder.binding.tvSeatName.setText(item.getSeatName());

                List<RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition> positions = item.getJobList();
                // Without positions the block is hidden. A click listener from an earlier bind
                // stays attached to the hidden view.
                if(null == positions || positions.isEmpty()){
                    liveHolder.binding.layoutPositions.setVisibility(View.GONE);
                }else{
                    int positionCount = positions.size();
                    liveHolder.binding.layoutPositions.setVisibility(View.VISIBLE);
                    // At most three positions are passed: five give subList(0, 3).
                    liveHolder.positionAdapter.refresh(positions.subList(0, Math.min(3, positionCount)));
                    // The summary uses the full count, so five positions show three rows and a
                    // line formatted with 5. With three or fewer, it is hidden.
                    if(positionCount > 3){
                        liveHolder.binding.tvAllPositionInfo.setText(String.format(allPositionInfoText, positionCount));
                        liveHolder.binding.tvAllPositionInfo.setVisibility(View.VISIBLE);
                    }else{
                        liveHolder.binding.tvAllPositionInfo.setVisibility(View.GONE);
                    }
                    // The position block and the whole row both take clicks, with codes 1 and 0,
                    // and both lambdas capture the bound position.
                    liveHolder.binding.layoutPositions.setOnClickListener(v -> dispatchPositionsClick(liveHolder, position, item, v));
                }
                liveHolder.binding.getRoot().setOnClickListener(v -> dispatchItemClick(liveHolder, position, item, v));
                break;
        }
    }

    private void dispatchItemClick(LiveJoinedHolder holder, int position, RecruitJobFairLiveJoinedEnterpriseResp item, View v) {
        // A click that CommonUtil.isFastClick flags on the root view is dropped.
        if(CommonUtil.isFastClick(holder.binding.getRoot())) return;
        if(null != onClickItemListener){
            onClickItemListener.onItem(position, 0, item);
        }
    }

    private void dispatchPositionsClick(LiveJoinedHolder holder, int position, RecruitJobFairLiveJoinedEnterpriseResp item, View v) {
        // Debounced on the position block itself, separately from the row.
        if(CommonUtil.isFastClick(holder.binding.layoutPositions)) return;
        if(null != onClickItemListener){
            onClickItemListener.onItem(position, 1, item);
        }
    }

    public void refresh(List<RecruitJobFairLiveJoinedEnterpriseResp> resList){
        // hasMore is cleared so an empty result shows no-data instead of loading.
        hasMore = false;
        // Clears and notifies only when rows existed, then appendData adds the new page.
        if(!items.isEmpty()){
            items.clear();
            notifyDataSetChanged();
        }
        appendData(resList);
    }

    public void updateData(boolean refresh, List<RecruitJobFairLiveJoinedEnterpriseResp> resList) {
        // true replaces the rows, false appends a further page.
        if(refresh){
            refresh(resList);
        }else{
            appendData(resList);
        }
    }

    public void setOnClickItemListener(IndexedDataListener<RecruitJobFairLiveJoinedEnterpriseResp> onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void appendData(List<RecruitJobFairLiveJoinedEnterpriseResp> resList) {
        hasMore = false;
        // A null or empty page still notifies, so the placeholder rebinds as no-data.
        if(null == resList || resList.isEmpty()){
            notifyDataSetChanged();
            return;
        }
        // From the single placeholder row, a range insert would not match the old count, so the
        // whole list is refreshed.
        if(items.isEmpty()){
            items.addAll(resList);
            notifyDataSetChanged();
        }else{
            items.addAll(resList);
            // Inserts after the old rows: 20 rows plus 10 notifies positions 20 to 29.
            notifyItemRangeInserted(items.size() - resList.size(), resList.size());
        }
    }

    /**
     * Each text comes from the site config when one is given, otherwise from a string resource,
     * and every row rebinds afterwards.
     */
    public void setSiteConfig(TextSiteConfigResp siteConfig){
        noDataText = (null == siteConfig) ? context.getString(ResourceIds.textNoData) : siteConfig.getTextNoData();
        allPositionInfoText = (null == siteConfig) ? context.getString(ResourceIds.textEnterpriseAllPositionInfo) : siteConfig.getTextEnterpriseAllPositionInfo();
        seatNumberText = (null == siteConfig) ? context.getString(ResourceIds.textSeatNumber) : siteConfig.getTextSeatNumber();
        notifyDataSetChanged();
    }
}
