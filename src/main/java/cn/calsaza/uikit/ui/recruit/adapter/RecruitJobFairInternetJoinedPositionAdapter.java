/*
 * Lists job-fair positions in one of two layouts, chosen by the searchMode flag passed to the
 * constructor: a striped search layout or the plain layout used inside enterprise rows. Both bind
 * a position name and a salary, shown either as the negotiable text or as a range span from
 * RecruitPositionResp.getSalaryRange. Both report taps to one IndexedDataListener with action 0
 * and the position id. Data enters through refresh, which clears the list and then calls
 * appendPositions; the negotiable text comes from the site config through applyTextConfig.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.res2.FontRes;
import res.ColorIds;
import res.DrawableIds;
import app.res4.ResourceIds;
import span.BaselineSpan;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitJobFairInternetJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairInternetJoinedPositionBinding;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairInternetSearchJoinedPosistionBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络招聘会参与招聘职位
 */
public class RecruitJobFairInternetJoinedPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Owned list; entries are copied in, so a subList passed by the enterprise adapter is not kept
     * as a view.
     */
    private final List<RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition> positions = new ArrayList<>();
    /**
     * Read by both onCreateViewHolder and onBindViewHolder, and no setter exists, so the holder
     * type stays the same after construction.
     */
    private boolean searchMode;
    private String salaryNegotiateText;
    /**
     * Called with the row index, action 0 and the position id from either layout.
     */
    private IndexedDataListener<String> clickListener;

    public RecruitJobFairInternetJoinedPositionAdapter(Context context, boolean searchMode) {
        this.context = context;
        this.searchMode = searchMode;
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        applyTextConfig(config);
    }

    /**
     * Skips taps that CommonUtil.isFastClick flags for the row root, then reports the position id.
     */
    private void onSearchItemClick(SearchPositionViewHolder viewHolder, int index, RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition position, View view) {
        if (CommonUtil.isFastClick(viewHolder.binding.getRoot())) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(index, 0, position.getId());
        }
    }

    /**
     * Counterpart of onSearchItemClick for the plain layout, with the same guard and payload.
     */
    private void onPositionClick(PositionViewHolder viewHolder, int index, RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition position, View view) {
        if (CommonUtil.isFastClick(viewHolder.binding.getRoot())) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(index, 0, position.getId());
        }
    }

    /**
     * The first fill sends a full change, and later appends report only the new range. Example: 2
     * rows plus 3 give 3 inserted at position 2.
     */
    public void appendPositions(List<RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition> items) {
        if (null == items || items.isEmpty()) {
            return;
        }
        if (positions.isEmpty()) {
            positions.addAll(items);
            notifyDataSetChanged();
        } else {
            positions.addAll(items);
            notifyItemRangeInserted(positions.size() - items.size(), items.size());
        }
    }

    public void applyTextConfig(TextSiteConfigResp config) {
        // Falls back to the salaryNegotiate string resource when there is no site config. It runs
        // from the constructor, and later calls redraw the visible rows.
        salaryNegotiateText = null == config ? context.getString(ResourceIds.salaryNegotiate) : config.getTextSalaryNegotiate();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition item = positions.get(position);
        if (null == item) {
            return;
        }
        // This cast matches onCreateViewHolder, which inflates the layout for the same searchMode.
        if (searchMode) {
            SearchPositionViewHolder searchViewHolder = (SearchPositionViewHolder) holder;
            // Only odd rows get a stripe; even rows have none, also when recycled from an odd row.
            // An odd last row uses a separate drawable instead of a flat color. With four rows,
            // rows 1 and 3 are striped and row 3 takes lastStripeBackground.
            if (position % 2 == 1) {
                if (position == positions.size() - 1) {
                    searchViewHolder.binding.getRoot().setBackgroundResource(
                            DrawableIds.lastStripeBackground);
                } else {
                    searchViewHolder.binding.getRoot().setBackgroundColor(DrawableUtil.getColor(context,
                            ColorIds.stripeBackground));
                }
            } else {
                searchViewHolder.binding.getRoot().setBackground(null);
            }
            searchViewHolder.binding.tvPositionName.setText(item.getPositionName());
            // Negotiable salaries show plain text at 14sp. Other salaries get a span built from
            // the min and max salary, using the regular font and a BaselineSpan sized 14dp; a null
            // span leaves the text empty.
            if (item.isNegotiate()) {
                searchViewHolder.binding.tvSalary.setText(salaryNegotiateText);
                searchViewHolder.binding.tvSalary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                Typeface typeface = Typeface.create(ResourcesCompat.getFont(context, FontRes.regular),
                        Typeface.NORMAL);
                BaselineSpan textSpan = new BaselineSpan(DensityUtil.dpToPx(context, 14f),
                        -2f);
                SpannableString spannableString = RecruitPositionResp.getSalaryRange(
                        item.getMinSalary(), item.getMaxSalary(), false, typeface, textSpan
                );
                if (null == spannableString) {
                    searchViewHolder.binding.tvSalary.setText("");
                } else {
                    searchViewHolder.binding.tvSalary.setText(spannableString);
                }
            }
            // The listener is set again on each bind, so a recycled row reports the item and index
            // bound to it now.
            searchViewHolder.binding.getRoot().setOnClickListener((view)
                    -> onSearchItemClick(searchViewHolder, position, item, view));
        } else {
            // Plain layout: the same name and salary binding as the search branch, without
            // stripes.
            PositionViewHolder viewHolder = (PositionViewHolder) holder;
            viewHolder.binding.tvPositionName.setText(item.getPositionName());
            if (item.isNegotiate()) {
                viewHolder.binding.tvSalary.setText(salaryNegotiateText);
                viewHolder.binding.tvSalary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                Typeface typeface = Typeface.create(ResourcesCompat.getFont(context, FontRes.regular),
                        Typeface.NORMAL);
                BaselineSpan textSpan = new BaselineSpan(DensityUtil.dpToPx(context, 14f),
                        -2f);
                SpannableString spannableString = RecruitPositionResp.getSalaryRange(
                        item.getMinSalary(), item.getMaxSalary(), false, typeface, textSpan
                );
                if (null == spannableString) {
                    viewHolder.binding.tvSalary.setText("");
                } else {
                    viewHolder.binding.tvSalary.setText(spannableString);
                }
            }
            viewHolder.binding.getRoot().setOnClickListener((view)
                    -> onPositionClick(viewHolder, position, item, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored and searchMode alone picks the layout, so every row in one adapter
        // uses the same holder class.
        if (searchMode) {
            RecyclerItemRecruitJobFairInternetSearchJoinedPosistionBinding binding =
                    RecyclerItemRecruitJobFairInternetSearchJoinedPosistionBinding.inflate(
                            LayoutInflater.from(context), parent, false);
            return new SearchPositionViewHolder(binding);
        } else {
            RecyclerItemRecruitJobFairInternetJoinedPositionBinding binding =
                    RecyclerItemRecruitJobFairInternetJoinedPositionBinding.inflate(
                            LayoutInflater.from(context), parent, false);
            return new PositionViewHolder(binding);
        }
    }

    public void refresh(List<RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition> positions) {
        // The clear is announced before appending, so a null or empty list leaves no old rows
        // behind.
        if (!this.positions.isEmpty()) {
            this.positions.clear();
            notifyDataSetChanged();
        }
        appendPositions(positions);
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    static class SearchPositionViewHolder extends RecyclerView.ViewHolder {

        private RecyclerItemRecruitJobFairInternetSearchJoinedPosistionBinding binding;

        SearchPositionViewHolder(RecyclerItemRecruitJobFairInternetSearchJoinedPosistionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class PositionViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemRecruitJobFairInternetJoinedPositionBinding binding;

        PositionViewHolder(RecyclerItemRecruitJobFairInternetJoinedPositionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
