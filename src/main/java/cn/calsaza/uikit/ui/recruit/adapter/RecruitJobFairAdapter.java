/*
 * Lists job fairs with a cover, a name, a title line that depends on the list type, and a date and
 * status badge chosen from each fair's status. It builds on the items list and hasMore flag
 * inherited from NoMoreRecyclerAdapter. An empty list shows one placeholder row: loading when
 * hasMore is set, no-data otherwise. Any non-fair entry shows as a no-more footer. setData,
 * refresh and appendItems update items and clear hasMore, applyTextConfig sets the labels and
 * redraws, and taps go to the listener.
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

import app.listener.IndexedDataListener;
import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitJobFairResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecruitJobFairAdapter extends NoMoreRecyclerAdapter {

    /**
     * Labels from applyTextConfig. fromEndOfText is put in front of the remaining time of a fair
     * in progress.
     */
    private String inProgressText, hasEndedText, startSoonText, noDataText, fromEndOfText;
    /**
     * Set at construction: 10 shows each fair's title on the title line, 11 shows its organizer
     * names.
     */
    private int type;
    private Context context;
    /**
     * Time zone name from the app config, used to format start and end dates. It is empty when no
     * config is found.
     */
    private String timeZoneName;
    private IndexedDataListener<RecruitJobFairResp> clickListener;

    public RecruitJobFairAdapter(Context context, int type) {
        this.context = context;
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        this.timeZoneName = null == config ? "" : config.getTimeZoneName();
        this.type = type;

        applyTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Fast taps are dropped. Other taps pass the position, 0 and the item to the listener, if one
     * is set.
     */
    private void onItemClick(JobFairViewHolder viewHolder, int position, RecruitJobFairResp item, View v) {
        if (CommonUtil.isFastClick(viewHolder.itemView)) return;
        if (clickListener != null) clickListener.onItem(position, 0, item);
    }

    @Override
    public int getItemCount() {
        // Reports one row when the list is empty, so the placeholder has a slot.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -2: loading, -1: no data, -4: no-more footer
        if (items.isEmpty()) return hasMore ? -2 : -1;

        // Fair entries use the parent's view type. Any other object is shown as the no-more
        // footer.
        if (items.get(position) instanceof RecruitJobFairResp) return super.getItemViewType(position);
        else return -4;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemType = getItemViewType(position);
        if (-1 == itemType || -2 == itemType || -4 == itemType) {
            // Placeholder and footer rows are bound by the parent with the no-data text.
            bindViewByType(context, holder, position, itemType, noDataText);
            return;
        }

        RecruitJobFairResp item = (RecruitJobFairResp) items.get(position);
        if (item == null) return;
        JobFairViewHolder viewHolder = (JobFairViewHolder) holder;

        // The first row gets 5dp of top padding and its own background. All other rows get 15dp
        // and the shared background. The remaining paddings are kept.
        viewHolder.container.setPaddingRelative(
                viewHolder.container.getPaddingStart(),
                DensityUtil.dp2px(context, 0 == position ? 5f : 15f),
                viewHolder.container.getPaddingEnd(),
                viewHolder.container.getPaddingBottom()
        );
        viewHolder.itemView.setBackgroundResource(
                0 == position ? DrawableIds.bgJobFairItemFirst :
                        DrawableIds.bgJobFairItem
        );

        ImageLoader.loadRoundedImage(context, item.getJobFairCover(), 6f, RoundedCornersTransformation.CornerType.ALL,
                22, DrawableIds.imagePlaceholder, viewHolder.coverView);

        viewHolder.nameView.setText(item.getJobFairName());
        // For any other type the title view is not written.
        switch (type) {
            case 10: {
                viewHolder.titleView.setText(item.getJobFairTitle());
                break;
            }
            case 11: {
                viewHolder.titleView.setText(item.getOrganizerNames());
                break;
            }

        }

        // Status: 0 not started, 1 in progress, 2 ended
        switch (item.getStatus()) {
            // Not started: shows the start date in the app time zone with the start-soon badge,
            // and hides the end block.
            case 0: {
                viewHolder.dateView.setText(item.getFormatStartDate(timeZoneName));

                viewHolder.statusView.setBackgroundResource(DrawableIds.bgStatusStartSoon);
                viewHolder.statusView.setText(startSoonText);
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.endContainer.setVisibility(View.GONE);

                break;
            }
            // In progress: shows the remaining time after the from-end-of label, with the
            // in-progress badge.
            case 1: {
                viewHolder.dateView.setText(this.fromEndOfText + item.getFormatLeftTime());

                viewHolder.statusView.setBackgroundResource(DrawableIds.bgStatusInProgress);
                viewHolder.statusView.setText(inProgressText);
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.endContainer.setVisibility(View.GONE);

                break;
            }
            // Ended: shows the end date, and the end block replaces the status badge. Any other
            // status writes none of the date or status views.
            case 2: {
                viewHolder.dateView.setText(item.getFormatEndDate(timeZoneName));

                viewHolder.endStatusView.setText(hasEndedText);
                viewHolder.endContainer.setVisibility(View.VISIBLE);
                viewHolder.statusView.setVisibility(View.GONE);

                break;
            }

        }

        viewHolder.itemView.setOnClickListener(v -> {
            onItemClick(viewHolder, position, item, v);
        });

    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Types -4, -2 and -1 get the footer, loading and no-data views. Every other type gets the
        // fair row layout.
        if (viewType == -4) {

            ViewNoMoreBinding binding = ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false);
            return new NoMoreHolder(binding);
        }
        if (viewType == -2) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.viewLoading, parent, false);
            return new LoadingHolder(view);
        }
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.viewNoData, parent, false);
            return new NoDataHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(LayoutIds.itemJobFair, parent, false);
        return new JobFairViewHolder(view);
    }

    public void setData(boolean refresh, List<RecruitJobFairResp> data) {
        if (refresh) {
            refresh(data);
        } else {
            appendItems(data);
        }
    }

    /**
     * Always clears hasMore. Null or empty data still notifies, so the placeholder redraws as
     * no-data. Otherwise new rows are inserted after the old end, or the whole list is notified if
     * it was empty.
     */
    public void appendItems(List<RecruitJobFairResp> data) {
        hasMore = false;

        if (data == null || data.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    /**
     * Clears and notifies any existing rows, then adds the new data through appendItems, which
     * handles null or empty input.
     */
    public void refresh(List<RecruitJobFairResp> data) {
        hasMore = false;

        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(data);
    }

    /**
     * When the config is null, each label falls back to a string resource, and the notify redraws
     * bound rows. The constructor calls this after context is set.
     */
    public void applyTextConfig(TextSiteConfigResp resp) {
        noDataText = resp == null ? context.getString(ResourceIds.noData) : resp.getTextNoData();
        inProgressText = resp == null ? context.getString(ResourceIds.inProgress) : resp.getTextInProgress();
        startSoonText = resp == null ? context.getString(ResourceIds.startSoon) : resp.getTextStartSoon();
        hasEndedText = resp == null ? context.getString(ResourceIds.hasEnded) : resp.getTextHasEnded();
        fromEndOfText = resp == null ? context.getString(ResourceIds.fromEndOf) : resp.getTextFromEndOf();

        notifyDataSetChanged();
    }

    static class JobFairViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ViewGroup container;
        private final ImageView coverView;
        private final TextView nameView, titleView, dateView, statusView, endStatusView;
        private final ViewGroup endContainer;

        public JobFairViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;
            container = itemView.findViewById(IdRes.jobFairContent);
            coverView = itemView.findViewById(IdRes.jobFairCover);
            nameView = itemView.findViewById(IdRes.jobFairName);
            titleView = itemView.findViewById(IdRes.jobFairTitle);
            dateView = itemView.findViewById(IdRes.jobFairDate);
            statusView = itemView.findViewById(IdRes.jobFairStatus);
            endContainer = itemView.findViewById(IdRes.jobFairEndLayout);
            endStatusView = itemView.findViewById(IdRes.jobFairEndStatus);

        }

    }

    public void setOnClickItemListener(IndexedDataListener<RecruitJobFairResp> listener) {
        clickListener = listener;
    }
}
