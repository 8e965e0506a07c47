/*
 * Shows a short list of sort options for the ride list: three for a passenger (newest, recent,
 * everyday) and two for a driver (newest, recent). One row is marked as selected by showing an
 * indicator and switching which of its two text views is visible. selectedPosition is shared by
 * binding, tapping and setSelectedSort, and previousPosition holds the row that must be rebound to
 * lose its mark. A tap reports the chosen sort and its label through SortListener. Labels start
 * from string resources and can be replaced from site config, which rebinds every row.
 */
package cn.calsaza.uikit.ui.shunfengche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.client.SFCHomeClientFactory;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import java.util.ArrayList;
import java.util.List;

public class PullDownSortAdapter extends RecyclerView.Adapter<PullDownSortAdapter.SortHolder> {

    private Context context;
    /**
     * Fixed at construction by the isPassenger flag; rows map one to one onto this list, so
     * positions index it directly.
     */
    private List<SFCHomeClientFactory.SFCSort> sorts = new ArrayList<>();
    /**
     * Index into sorts of the marked row; starts at the first (newest) option.
     */
    private int selectedPosition = 0;
    /**
     * Only read right after it is set, to rebind the row that just lost the selection.
     */
    private int previousPosition = 0;
    private SortListener listener;
    private String newestLabel;
    private String recentLabel;
    private String everydayLabel;

    /**
     * Labels default to string resources and may be replaced by setSiteConfig.
     */
    public PullDownSortAdapter(Context context, boolean isPassenger) {
        this.context = context;
        newestLabel = context.getString(StringRes.sfc_newest_post);
        recentLabel = context.getString(StringRes.sfc_recent_start);
        everydayLabel = context.getString(StringRes.sfc_everyday_start);
        // The passenger list has an everyday option the driver list lacks, so a driver adapter has
        // two rows and a passenger adapter three.
        if (isPassenger) {
            sorts.add(SFCHomeClientFactory.SFCSort.SORT_PASSENGER_NEWEST);
            sorts.add(SFCHomeClientFactory.SFCSort.SORT_PASSENGER_RECENT);
            sorts.add(SFCHomeClientFactory.SFCSort.SORT_PASSENGER_EVERYDAY);
        } else {
            sorts.add(SFCHomeClientFactory.SFCSort.SORT_DRIVER_NEWEST);
            sorts.add(SFCHomeClientFactory.SFCSort.SORT_DRIVER_RECENT);
        }
    }

    public interface SortListener {
        void onSortSelected(SFCHomeClientFactory.SFCSort sort, String label);
    }

    /**
     * Both text views get the same label on bind; which one is visible is what marks a row as
     * selected or not.
     */
    static final class SortHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final ImageView indicator;
        private final TextView newestText;
        private final TextView recentText;
        private final TextView divider;

        SortHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            indicator = itemView.findViewById(IdRes.iv_sort_selected);
            newestText = itemView.findViewById(IdRes.tv_sort_selected);
            recentText = itemView.findViewById(IdRes.tv_sort_normal);
            divider = itemView.findViewById(IdRes.tv_sort_divider);
        }

        /**
         * Selected state: newestText visible and recentText gone; showRecentText is the exact
         * reverse for unselected rows.
         */
        void showNewestText() {
            newestText.setVisibility(View.VISIBLE);
            recentText.setVisibility(View.GONE);
        }

        void showRecentText() {
            recentText.setVisibility(View.VISIBLE);
            newestText.setVisibility(View.GONE);
        }
    }

    /**
     * position is the one captured at bind time. Tapping the option that is already selected does
     * nothing.
     */
    private void onSortClicked(int position, SortHolder holder, SFCHomeClientFactory.SFCSort sort, View view) {
        if (position == selectedPosition) {
            return;
        }
        // The tapped row is updated in place below instead of being rebound, while the old row is
        // rebound so onBindViewHolder hides its indicator. Example in passenger mode with row 0
        // selected and row 2 tapped: previousPosition becomes 0, selectedPosition 2, row 0 shows
        // recentText, and the listener receives SORT_PASSENGER_EVERYDAY with everydayLabel.
        previousPosition = selectedPosition;
        selectedPosition = holder.getAdapterPosition();
        notifyItemChanged(previousPosition);
        if (listener != null) {
            // newestText holds this row's label, since bind sets both text views to the same
            // string.
            listener.onSortSelected(sort, holder.newestText.getText().toString());
        }
        holder.indicator.setVisibility(View.VISIBLE);
        holder.showNewestText();
    }

    public SFCHomeClientFactory.SFCSort getSelectedSort() {
        // An empty list falls back to the passenger newest sort rather than indexing out of range.
        if (sorts == null || sorts.isEmpty()) return SFCHomeClientFactory.SFCSort.SORT_PASSENGER_NEWEST;

        return sorts.get(selectedPosition);
    }

    public String getSelectedLabel() {
        SFCHomeClientFactory.SFCSort sort = sorts == null || sorts.isEmpty()
                ? SFCHomeClientFactory.SFCSort.SORT_PASSENGER_NEWEST
                : sorts.get(selectedPosition);

        // Driver sorts have no everyday entry, so DRIVER_NEWEST and PASSENGER_NEWEST both land on
        // the default branch and get newestLabel.
        switch (sort) {
            case SORT_PASSENGER_RECENT:
            case SORT_DRIVER_RECENT:
                return recentLabel;
            case SORT_PASSENGER_EVERYDAY:
                return everydayLabel;
            default:
                return newestLabel;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        SFCHomeClientFactory.SFCSort sort = sorts.get(position);
        // A null entry leaves the recycled holder as it was, with no text, state or click listener
        // changes.
        if (sort == null) {
            return;
        }
        switch (sort) {
            case SORT_PASSENGER_NEWEST:
            case SORT_DRIVER_NEWEST:
                holder.newestText.setText(newestLabel);
                holder.recentText.setText(newestLabel);
                break;

            case SORT_PASSENGER_RECENT:
            case SORT_DRIVER_RECENT:
                holder.newestText.setText(recentLabel);
                holder.recentText.setText(recentLabel);
                break;

            case SORT_PASSENGER_EVERYDAY:
                holder.newestText.setText(everydayLabel);
                holder.recentText.setText(everydayLabel);
                break;
        }
        // Selection state is reapplied on every bind because holders are recycled and may carry
        // another row's indicator state.
        if (position == selectedPosition) {
            holder.indicator.setVisibility(View.VISIBLE);
            holder.showNewestText();
        } else {
            holder.indicator.setVisibility(View.GONE);
            holder.showRecentText();
        }
        // The lambda captures this bind's position, which onSortClicked compares against
        // selectedPosition to ignore repeat taps.
        holder.root.setOnClickListener(v -> onSortClicked(position, holder, sort, v));
        // The divider is hidden only below the last row: position 2 for passengers, position 1 for
        // drivers.
        if (position == sorts.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(LayoutRes2.item_sfc_sort, parent, false);
        return new SortHolder(view);
    }

    @Override
    public int getItemCount() {
        return sorts.size();
    }

    public void setSiteConfig(TextSiteConfigResp config) {
        if (config == null) {
            return;
        }
        newestLabel = config.getTextNewestPost();
        recentLabel = config.getTextRecentStart();
        everydayLabel = config.getTextEverydayStart();
        // All rows are rebound so the new labels reach the text views already on screen.
        notifyDataSetChanged();
    }

    public void setSelectedSort(SFCHomeClientFactory.SFCSort newSort) {
        // Programmatic selection rebinds both the old and new rows and, unlike a tap, does not
        // call the listener.
        int newSortPosition = sorts.indexOf(newSort);
        if (selectedPosition == newSortPosition) {
            return;
        }
        previousPosition = selectedPosition;
        selectedPosition = newSortPosition;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    public void setOnSortClickListener(SortListener listener) {
        this.listener = listener;
    }
}
