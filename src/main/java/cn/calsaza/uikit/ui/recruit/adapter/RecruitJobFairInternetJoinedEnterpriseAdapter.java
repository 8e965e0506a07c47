/*
 * Binds a paged list of job-fair enterprises, each with a logo, name, famous badge, a horizontal
 * row of scale, nature and industry, and up to two of its positions in a nested list. Callers feed
 * data through updateData, refresh or appendData, which fill the inherited items list and clear
 * hasMore. getItemViewType then picks a placeholder row (loading, no data, no more) or an
 * enterprise row. Taps on the row, the position count label and the nested position list all reach
 * one IndexedDataListener, told apart by an action code. Display texts come from the site config
 * through applyTextConfig.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import res.ColorIds;
import res.LayoutIds;
import app.res4.ResourceIds;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitJobFairInternetJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 网络招聘会参会企业
 */
public class RecruitJobFairInternetJoinedEnterpriseAdapter extends NoMoreRecyclerAdapter {

    /**
     * Used for inflating rows, loading logos, reading fallback strings and building each holder's
     * nested adapters.
     */
    private Context context;
    /**
     * Format string that takes the total available position count as its single int argument.
     */
    private String totalPositionCountText;
    private String noDataText;
    private String famousEnterpriseText;
    /**
     * Gets action 1 with the enterprise for the count label, 2 with a position id from the nested
     * list, and 3 with the enterprise for a row tap; the first argument is always the enterprise
     * row's adapter position.
     */
    private IndexedDataListener<Object> clickListener;

    public RecruitJobFairInternetJoinedEnterpriseAdapter(Context context) {
        this.context = context;
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        applyTextConfig(config);
    }

    /**
     * The nested adapter calls this with the enterprise row position first and its own row index
     * second. Only the enterprise position and the position id are forwarded, under action 2; the
     * inner index and action are dropped.
     */
    private void onSearchPositionClick(int index, int position, int action, String id) {
        if (null != clickListener) {
            clickListener.onItem(index, 2, id);
        }
    }

    /**
     * Ignores a tap that CommonUtil.isFastClick flags for the count label, then reports the whole
     * enterprise as action 1.
     */
    private void onAvailablePositionsClick(EnterpriseViewHolder viewHolder, int index, RecruitJobFairInternetJoinedEnterpriseResp resp, View view) {
        if (CommonUtil.isFastClick(viewHolder.binding.tvAvailablePositionCount)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(index, 1, resp);
        }
    }

    private void onEnterpriseClick(EnterpriseViewHolder viewHolder, int index, RecruitJobFairInternetJoinedEnterpriseResp resp, View view) {
        if (CommonUtil.isFastClick(viewHolder.binding.getRoot())) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(index, 3, resp);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, so position 0 can hold the loading or no-data
        // placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -2: loading, -1: no data, -4: no more
        if (items.isEmpty()) {
            // refresh and appendData both set hasMore to false, so once data has arrived an empty
            // list shows the no-data row instead of loading.
            return hasMore ? -2 : -1;
        }
        Object data = items.get(position);
        // Any entry that is not an enterprise response is drawn as the no-more footer.
        return data instanceof RecruitJobFairInternetJoinedEnterpriseResp ?
                super.getItemViewType(position) : -4;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindViewByType(context, holder, position, viewType, noDataText);
            return;
        }
        RecruitJobFairInternetJoinedEnterpriseResp resp = (RecruitJobFairInternetJoinedEnterpriseResp) items.get(position);
        if (null == resp) {
            return;
        }
        EnterpriseViewHolder viewHolder = (EnterpriseViewHolder) holder;
        viewHolder.binding.tvEnterpriseName.setText(resp.getEnterpriseName());
        viewHolder.binding.tvFamous.setText(famousEnterpriseText);
        viewHolder.binding.layoutFamous.setVisibility(resp.isFamous() ? View.VISIBLE : View.GONE);
        ImageLoader.load(context, resp.getEnterpriseLogo(), 7f, RoundedCornersTransformation.CornerType.ALL,
                20, -1, viewHolder.binding.ivEnterpriseLogo);
        // Always three entries in this order; a null or empty value still takes a slot and shows
        // blank in the info adapter.
        List<String> infoItems = new ArrayList<>();
        infoItems.add(resp.getScale());
        infoItems.add(resp.getNature());
        infoItems.add(resp.getIndustry());
        viewHolder.infoAdapter.refresh(infoItems);
        List<RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition> positionItems = resp.getJobList();
        // With no positions, both the position block and the count label are hidden, and the
        // nested adapter is not refreshed.
        if (null == positionItems || positionItems.isEmpty()) {
            viewHolder.binding.layoutPositions.setVisibility(View.GONE);
            viewHolder.binding.tvAvailablePositionCount.setVisibility(View.GONE);
        } else {
            viewHolder.binding.layoutPositions.setVisibility(View.VISIBLE);
            int count = positionItems.size();
            // Shows at most the first two positions. Example: 5 positions and an available count
            // of 12 give two rows and a visible label with 12.
            viewHolder.positionAdapter.refresh(positionItems.subList(0, Math.min(2, count)));
            // Listeners are set again on every bind, so a recycled holder reports the enterprise
            // bound to it now, at the position captured at bind time.
            viewHolder.positionAdapter.setOnClickItemListener((index, action, id)
                    -> onSearchPositionClick(position, index, action, id));
            int originCount = resp.getAvailablePositionCountValue();
            // Compared with the full jobList size, not the two rows shown: 3 positions with a
            // count of 3 hide the label even though only 2 rows appear.
            viewHolder.binding.tvAvailablePositionCount.setVisibility(originCount > count ? View.VISIBLE : View.GONE);
            viewHolder.binding.tvAvailablePositionCount.setText(String.format(totalPositionCountText, originCount));
            viewHolder.binding.tvAvailablePositionCount.setOnClickListener((view)
                    -> onAvailablePositionsClick(viewHolder, position, resp, view));
        }
        viewHolder.binding.getRoot().setOnClickListener((view)
                -> onEnterpriseClick(viewHolder, position, resp, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same codes as getItemViewType: -1 no data, -2 loading, -4 no more; any other type
        // becomes an enterprise row.
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(
                    LayoutIds.noData, parent, false);
            return new NoDataHolder(view);
        } else if (-2 == viewType) {
            View view = LayoutInflater.from(context).inflate(
                    LayoutIds.loading, parent, false);
            return new LoadingHolder(view);
        } else if (-4 == viewType) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent,
                    false));
        }
        RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding binding =
                RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding.inflate(LayoutInflater.from(context), parent,
                        false);
        // Each enterprise holder builds its nested adapters once and reuses them across binds.
        return new EnterpriseViewHolder(context, binding);
    }

    public void refresh(List<RecruitJobFairInternetJoinedEnterpriseResp> items) {
        // The old rows are cleared and announced first, so they disappear even when the new list
        // is null or empty.
        hasMore = false;
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendData(items);
    }

    public void setOnClickItemListener(IndexedDataListener<Object> listener) {
        this.clickListener = listener;
    }

    /**
     * 更新数据
     *
     * @param refresh 是否刷新
     * @param dataItems 参会企业
     */
    public void updateData(boolean refresh, List<RecruitJobFairInternetJoinedEnterpriseResp> dataItems) {
        if (refresh) {
            refresh(dataItems);
        } else {
            appendData(dataItems);
        }
    }

    /**
     * 向列表中添加更多数据
     *
     * @param dataItems 参会企业
     */
    public void appendData(List<RecruitJobFairInternetJoinedEnterpriseResp> dataItems) {
        hasMore = false;
        // Even with nothing to add, a full change is sent, so a loading placeholder can switch to
        // no data.
        if (null == dataItems || dataItems.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // Going from empty to filled replaces the single placeholder row, so a range insert would
        // not match the old count of 1.
        if (items.isEmpty()) {
            items.addAll(dataItems);
            notifyDataSetChanged();
        } else {
            items.addAll(dataItems);
            // Example: 10 existing rows plus a page of 5 report 5 rows inserted at position 10.
            notifyItemRangeInserted(items.size() - dataItems.size(), dataItems.size());
        }
    }

    public void applyTextConfig(TextSiteConfigResp config) {
        // Each text falls back to its string resource when there is no site config; the notify
        // redraws the visible rows with the new texts.
        totalPositionCountText = null == config ? context.getString(ResourceIds.totalAvailablePositionCount) : config.getTextTotalAvailablePositionCount();
        noDataText = null == config ? context.getString(ResourceIds.noData) : config.getTextNoData();
        famousEnterpriseText = null == config ? context.getString(ResourceIds.famousEnterprise) : config.getTextFamousEnterprise();
        notifyDataSetChanged();
    }

    /**
     * Holds the item binding and two nested lists: positions vertically, with a divider after
     * every row including the last, and info entries horizontally.
     */
    static class EnterpriseViewHolder extends RecyclerView.ViewHolder {

        private RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding binding;
        private RecruitJobFairInternetJoinedPositionAdapter positionAdapter;
        private RecruitJobFairInternetJoinedEnterpriseInfoAdapter infoAdapter;

        public EnterpriseViewHolder(Context context,
                                    RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.rvPositions.setLayoutManager(new LinearLayoutManager(context,
                    RecyclerView.VERTICAL, false));
            HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createResColorPaint(context, ColorIds.divider, 0f))
                    .showLastDivider(true)
                    .build();
            binding.rvPositions.addItemDecoration(divider);
            // false selects the plain, non-search position layout.
            positionAdapter = new RecruitJobFairInternetJoinedPositionAdapter(context, false);
            binding.rvPositions.setAdapter(positionAdapter);
            binding.rvEnterpriseInfo.setLayoutManager(
                    new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            infoAdapter = new RecruitJobFairInternetJoinedEnterpriseInfoAdapter(context);
            binding.rvEnterpriseInfo.setAdapter(infoAdapter);
        }
    }
}
