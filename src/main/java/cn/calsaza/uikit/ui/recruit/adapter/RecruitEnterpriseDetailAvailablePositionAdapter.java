/*
 * Feeds a RecyclerView with a company's open positions, and shows a single loading or empty row
 * while the list holds no data. bindItems routes to refresh or appendItems, which fill the
 * positions list and clear the inherited hasMore flag. getItemViewType then picks the row kind,
 * and onBindViewHolder fills each position's name, salary, a horizontal info strip, welfare tags
 * and update time. The negotiable-salary and empty-state texts come from the site config, falling
 * back to string resources when it is null. Row taps pass a fast-click check before reaching the
 * listener.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import span.BaselineSpan;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2PositionTag;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.FontIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

public class RecruitEnterpriseDetailAvailablePositionAdapter extends NoMoreRecyclerAdapter {

    /**
     * Backing data; when it is empty the adapter still shows one placeholder row rather than
     * nothing.
     */
    private final List<RecruitPositionResp> positions = new ArrayList<>();
    private IndexedDataListener<RecruitPositionResp> listener;

    private Context context;

    /**
     * Both strings are set only by setSiteConfig, which the constructor calls, so they are filled
     * before any bind happens.
     */
    private String salaryNegotiateText;
    private String noPositionText;

    public RecruitEnterpriseDetailAvailablePositionAdapter(Context context) {
        this.context = context;
        // context is assigned first because setSiteConfig reads string resources through it.
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    private void onItemClick(AvailablePositionHolder holder, int position, RecruitPositionResp item, View view) {
        // Repeated taps within the fast-click window are dropped. The second argument passed to
        // onItem is always 0.
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (listener != null) {
            listener.onItem(position, 0, item);
        }
    }

    @Override
    public int getItemCount() {
        // With no positions one row is still reported, so the loading or empty holder has a slot
        // to occupy.
        return positions.isEmpty() ? 1 : positions.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (positions.isEmpty()) {
            // An empty list gives -2 (loading) while more data is expected, otherwise -1 (no
            // data). For example, an empty list with hasMore true yields -2.
            if (hasMore) {
                return -2;//显示加载中
            }
            return -1;//暂无数据
        }
        // Each data row gets a view type equal to its own index. onCreateViewHolder maps every
        // non-negative type to the position layout.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        if (-2 == type) {
            LoadingHolder loadingHolder = ((LoadingHolder) holder);
            //设置一个高度
            loadingHolder.loadingView.getLayoutParams().height = DensityUtil.dp2px(context, 260);
            // The loading text is read from the current site config on every bind, not from the
            // cached strings.
            loadingHolder.loadingView.refreshText(LanguagePrefs.getSiteConfig(context));
            return;
        }
        if (-1 == type) {
            NoDataHolder noDataHolder = ((NoDataHolder) holder);
            noDataHolder.messageView.setText(noPositionText);
            return;
        }
        // This is reached only with a non-empty list, so position is a valid index. A null entry
        // returns early and leaves the recycled row with whatever it last showed.
        RecruitPositionResp item = positions.get(position);
        if (item == null) {
            return;
        }
        AvailablePositionHolder vh = (AvailablePositionHolder) holder;
        //岗位名称
        vh.nameView.setText(item.getPositionName());
        //薪资
        if (item.isNegotiateSalary()) {//面议
            // Negotiable salary shows the site text at 14sp. A concrete range is shown at 16sp,
            // and the size is set on both branches because holders are recycled.
            vh.salaryView.setText(salaryNegotiateText);
            vh.salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            vh.salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The item builds the salary span from the salary font and a baseline span. A null
            // span clears the text, so a recycled row does not keep an old salary.
            SpannableString spanSalary = item.getSalaryRange(Typeface.create(ResourcesCompat.getFont(context, FontIds.salaryFont), Typeface.NORMAL), new BaselineSpan(DensityUtil.dp2px(context, 14), -3));
            if (spanSalary == null) {
                vh.salaryView.setText("");
            } else {
                vh.salaryView.setText(spanSalary);
            }
        }
        //性质
        String positionNatureId = item.getPositionNatureId();
        String positionNature = "";
        // When the nature id is "1", the nature text stays empty and is left out of the info
        // strip. Any other id, including an empty one, uses the item's nature text.
        if (!TextUtils.isEmpty(positionNatureId) && "1".equals(positionNatureId)) {
        } else {
            positionNature = item.getPositionNature();
        }
        // The info strip holds address, working years, education and nature in that order,
        // skipping empty values. For example, an item with only an address and an education gives
        // two entries.
        List<String> info = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getJobAddressName())) {
            info.add(item.getJobAddressName());
        }
        if (!TextUtils.isEmpty(item.getWorkingYears())) {
            info.add(item.getWorkingYears());
        }
        if (!TextUtils.isEmpty(item.getEducation())) {
            info.add(item.getEducation());
        }
        if (!TextUtils.isEmpty(positionNature)) {
            info.add(positionNature);
        }
        vh.infoAdapter.refresh(info);
        //福利标签
        List<String> tags = new ArrayList<>();
        // Position welfare tags come before enterprise welfare tags. Values found in both lists
        // are kept twice.
        if (item.getWelfareTagList() != null && !item.getWelfareTagList().isEmpty()) {
            tags.addAll(item.getWelfareTagList());
        }
        if (item.getEnterpriseWelfareList() != null && !item.getEnterpriseWelfareList().isEmpty()) {
            tags.addAll(item.getEnterpriseWelfareList());
        }
        // The layout is hidden when there are no tags because bindTags returns early on an empty
        // list and would leave the previous row's tag views in place.
        if (tags.isEmpty()) {
            vh.tagLayout.setVisibility(View.GONE);
        } else {
            vh.bindTags(context, tags);
            vh.tagLayout.setVisibility(View.VISIBLE);
        }
        //更新时间
        vh.updateTimeView.setText(item.getFormatUpdateTime());
        // The listener captures the position and item as they were at bind time.
        vh.itemView.setOnClickListener((view) -> onItemClick(vh, position, item, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -2 and -1 match the placeholder types returned by getItemViewType.
        if (-2 == viewType) {
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.loadingView, parent, false);
            return new LoadingHolder(itemView);
        }
        if (-1 == viewType) {
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.noDataView, parent, false);
            return new NoDataHolder(itemView);
        }
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.itemAvailablePosition, parent, false);
        return new AvailablePositionHolder(context, itemView);
    }

    /**
     * ifRefresh true replaces the whole list; false adds the new items to the end.
     */
    public void bindItems(boolean ifRefresh, List<RecruitPositionResp> recruitPositionRespList) {
        if (ifRefresh) {
            refresh(recruitPositionRespList);
        } else {
            appendItems(recruitPositionRespList);
        }
    }

    public void appendItems(List<RecruitPositionResp> positionRespList) {
        // Any append, even an empty one, ends the loading state. An empty first page therefore
        // turns the loading row into the no-data row once the full notify runs.
        hasMore = false;
        if (positionRespList == null || positionRespList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // The full notify is needed when going from empty, because the single placeholder row is
        // replaced by data rows. Otherwise only the new range is inserted, starting at the old
        // size: 10 existing plus 5 new inserts positions 10 to 14.
        if (positions.isEmpty()) {
            positions.addAll(positionRespList);
            notifyDataSetChanged();
        } else {
            positions.addAll(positionRespList);
            notifyItemRangeInserted(positions.size() - positionRespList.size(), positionRespList.size());
        }
    }

    /**
     * The list is cleared and notified first, then refilled through appendItems. That step also
     * clears hasMore.
     */
    public void refresh(List<RecruitPositionResp> positionRespList) {
        // hasMore is cleared before the clear-and-notify, so the row shown between clearing and
        // refilling is the no-data row and not the loading row.
        hasMore = false;
        if (!positions.isEmpty()) {
            positions.clear();
            notifyDataSetChanged();
        }
        appendItems(positionRespList);
    }

    public void setSiteConfig(TextSiteConfigResp siteConfig) {
        // The full rebind repaints visible rows with the new texts.
        this.salaryNegotiateText = (siteConfig == null) ? context.getString(ResourceIds.salaryNegotiate) : siteConfig.getTextSalaryNegotiate();
        this.noPositionText = (siteConfig == null) ? context.getString(ResourceIds.noAvailablePosition) : siteConfig.getTextNoAvailablePosition();
        notifyDataSetChanged();
    }

    /**
     * Finds a position row's views once and builds its info strip as a horizontal list with its
     * own adapter and dividers, reused across binds.
     */
    static class AvailablePositionHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView nameView;
        private final TextView salaryView;
        private final NoTouchRecyclerView infoRecycler;
        private final RecruitEnterpriseAvailablePositionInfoAdapter infoAdapter;
        private final TextView updateTimeView;
        private final SingleLineFlowLayout tagLayout;

        public AvailablePositionHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.nameView = itemView.findViewById(IdRes.positionName);
            this.salaryView = itemView.findViewById(IdRes.salary);
            this.infoRecycler = itemView.findViewById(IdRes.positionInfoList);
            this.infoRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            this.infoRecycler.addItemDecoration(
                    new VerticalDividerItemDecoration.Builder(context)
                            .drawable(DrawableIds.infoDivider)
                            .build()
            );
            this.infoAdapter = new RecruitEnterpriseAvailablePositionInfoAdapter(context);
            this.infoRecycler.setAdapter(this.infoAdapter);
            this.updateTimeView = itemView.findViewById(IdRes.updateTime);
            this.tagLayout = itemView.findViewById(IdRes.welfareTags);
        }

        public void bindTags(Context context, List<String> tagList) {
            // Returns without touching existing tag views when there is nothing to add, so the
            // caller must hide the layout in that case.
            if (context == null || tagList == null || tagList.isEmpty()) return;

            // Old tags are removed first because the holder is reused for other positions.
            tagLayout.removeAllViews();

            for (int i = 0; i < tagList.size(); i++) {
                String tag = tagList.get(i);
                // Empty tag strings are skipped, so the layout can end up with fewer views than
                // tagList has entries.
                if (!TextUtils.isEmpty(tag)) {
                    RecruitHome2PositionTag view = RecruitHome2PositionTag.create(context, tag);
                    tagLayout.addView(view);
                }
            }
        }
    }

    public void setOnClickItemListener(IndexedDataListener<RecruitPositionResp> listener) {
        this.listener = listener;
    }

}
