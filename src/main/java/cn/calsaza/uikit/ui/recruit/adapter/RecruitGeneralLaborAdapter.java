/*
 * Binds general-labor job posts into cards that show a logo, a publish date, a title and a salary,
 * or a single no-data row while the list is empty. The backing list changes only through refresh
 * and appendItems, and each change fires a notification so that the item count, the view type and
 * the binding stay in step. applyConfig runs from the constructor and picks the no-data text from
 * the site config, or from a string resource when there is none. Card taps pass a fast-click guard
 * and then reach the registered listener with action 0.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import currency.CurrencyInfo;

public class RecruitGeneralLaborAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. It is never null, grows only through appendItems and is emptied only by
     * refresh.
     */
    private final List<RecruitGeneralLaborResp> items;
    private Context context;
    private IndexedDataListener<RecruitGeneralLaborResp> clickListener;
    private String noDataText;

    /**
     * The context must be assigned before applyConfig, because applyConfig reads it for the
     * fallback no-data string.
     */
    public RecruitGeneralLaborAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
        applyConfig(LanguagePrefs.getSiteConfig(context));
    }

    private void onItemClick(RecruitGeneralLaborViewHolder holder, int position, RecruitGeneralLaborResp item, View v) {

        // Taps repeated too quickly on the same card are dropped here, so the listener does not
        // fire twice.
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }

        if (clickListener != null) {
            // The position is the one captured at bind time, and the action argument 0 marks a tap
            // on the whole card.
            clickListener.onItem(position, 0, item);
        }

    }

    public void appendItems(List<RecruitGeneralLaborResp> appendItems) {

        if (appendItems == null || appendItems.isEmpty()) {
            return;
        }

        // While the list is empty, the single no-data row is on screen, so the count jumps from 1
        // to n and needs a full refresh. Otherwise a range insert is enough: with 5 items,
        // appending 3 inserts at position 5 with a count of 3.
        if (items.isEmpty()) {
            items.addAll(appendItems);
            notifyDataSetChanged();
        } else {
            items.addAll(appendItems);
            notifyItemRangeInserted(items.size() - appendItems.size(), appendItems.size());
        }

    }

    public void applyConfig(TextSiteConfigResp textSiteConfigResp) {
        noDataText = (textSiteConfigResp == null ? context.getString(ResourceIds.noData) : textSiteConfigResp.getTextNoData());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is never zero, because an empty list still shows one no-data row.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each data row uses its own position as its view type, so RecyclerView reuses a holder
        // only for the same position. The value -1 marks the no-data row.
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);

        if (-1 == itemViewType) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }

        RecruitGeneralLaborResp item = items.get(position);

        if (item == null) {
            return;
        }

        RecruitGeneralLaborViewHolder viewHolder = (RecruitGeneralLaborViewHolder) holder;
        // A single card fills the width with a 5dp end margin, while several cards wrap their
        // content with no margin. This is set on every bind because holders are recycled.
        viewHolder.updateLayout(context, items.size() == 1);
        // Loads the company logo at 39x39 with corner value 20, using the default drawable as its
        // fallback.
        ImageLoader.loadRoundImage(context, item.getCompanyLogo(), 39.0f, 39.0f, 20, DrawableIds.defaultImage, viewHolder.logoView);

        // Visibility is set in both branches, so a recycled holder never keeps a date from an
        // earlier item.
        if (TextUtils.isEmpty(item.getFormatPublishDate())) {
            viewHolder.dateView.setVisibility(View.GONE);
        } else {
            viewHolder.dateView.setText(item.getFormatPublishDate());
            viewHolder.dateView.setVisibility(View.VISIBLE);
        }

        viewHolder.titleView.setText(item.getTitle());
        CurrencyInfo info = AppInfoUtils.getCurrency(context);
        // Uses "元" as the currency name when no currency info is available, and the currency's
        // short name otherwise.
        String currencyName = info == null ? "元" : info.getShortName();
        viewHolder.salaryView.setText(item.getSalaryRange(currencyName));
        // The lambda captures the position and item of this bind for the click callback.
        holder.itemView.setOnClickListener(v -> onItemClick(viewHolder, position, item, v));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // -1 为无结果
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.itemGeneralLaborNoData, parent, false);
            return new NoDataHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(LayoutIds.itemGeneralLabor, parent, false);
        return new RecruitGeneralLaborViewHolder(view);

    }

    public void refresh(List<RecruitGeneralLaborResp> refreshItems) {

        // The list is cleared and notified only when it holds data, and then appendItems adds the
        // new items. If refreshItems is null or empty, the list stays empty and the no-data row
        // shows.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(refreshItems);
    }

    public void setOnClickItemListener(IndexedDataListener<RecruitGeneralLaborResp> dataItemListener) {
        this.clickListener = dataItemListener;
    }

    static class RecruitGeneralLaborViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoView;
        private TextView dateView;
        private TextView titleView;
        private TextView salaryView;

        /**
         * This field hides ViewHolder's own itemView field, and both refer to the same root view.
         */
        private final View itemView;

        public RecruitGeneralLaborViewHolder(@NonNull View rootView) {
            super(rootView);
            itemView = rootView;
            logoView = rootView.findViewById(IdRes.companyLogo);
            dateView = rootView.findViewById(IdRes.publishDate);
            titleView = rootView.findViewById(IdRes.jobTitle);
            salaryView = rootView.findViewById(IdRes.salaryRange);
        }

        void updateLayout(Context context, boolean onlyOne) {
            // The item is inflated against the RecyclerView parent, so its params are
            // RecyclerView.LayoutParams, which extend MarginLayoutParams.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            params.width = (onlyOne ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
            // dp2px converts 5dp into pixels for the current display.
            params.setMarginEnd(onlyOne ? DensityUtil.dp2px(context, 5f) : 0);
            itemView.setLayoutParams(params);
        }

    }

}
