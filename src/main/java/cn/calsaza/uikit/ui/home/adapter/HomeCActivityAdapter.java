/*
 * Shows city activities, each with a rounded cover image, a title and a start date built from a
 * configurable pattern. When the list is empty it shows a single no-data row instead. That
 * placeholder is its own view type (-1) backed by NoDataHolder, so item count, view type and
 * binding all branch on whether the list is empty. Data arrives through refresh, which clears and
 * then appends, or through appendActivities for paging, and updateTexts sets the captions from
 * site configuration. After a fast-click check, taps go to an IndexedDataListener with the row
 * position and the activity link.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CityActivityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.AppInfoUtils;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class HomeCActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<CityActivityResp> activities = new ArrayList<>();

    private String noDataText;
    private String timeFormat;
    private final String timeZoneName;

    private IndexedDataListener<String> itemClickListener;

    public HomeCActivityAdapter(Context context) {
        this.context = context;
        AppConfigModel appModel = AppInfoUtils.getAppConfig(context);
        // Empty when no app config is available. It is passed to getActivityYearDate on every
        // bind.
        timeZoneName = null == appModel ? "" : appModel.getTimeZoneName();
        TextSiteConfigResp resp = LanguagePrefs.getSiteConfig(context);
        updateTexts(resp);
    }

    // -1 marks the single placeholder row shown when there is no data
    @Override
    public int getItemViewType(int position) {
        return activities.isEmpty() ? -1 : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the placeholder. For example, zero activities gives
        // a count of 1, and five activities give 5.
        return activities.isEmpty() ? 1 : activities.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (-1 == viewType) {
            View view = inflater.inflate(LayoutRes2.item_no_data, parent, false);
            return new NoDataHolder(view);
        }

        View view = inflater.inflate(LayoutRes2.item_home_c_activity, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            NoDataHolder h = (NoDataHolder) holder;
            // The message comes from noDataText, so updateTexts also changes the placeholder.
            h.messageView.setText(noDataText);
            return;
        }

        CityActivityResp model = activities.get(position);
        if (model == null) {
            return;
        }
        ActivityViewHolder itemHolder = (ActivityViewHolder) holder;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemHolder.itemView.getLayoutParams();
        // Every row except the last gets a -20 dp end margin, which pulls the following row 20 dp
        // closer. The last row gets 0 so it does not pull past the end of the list. This branch
        // runs only when the list is non-empty, so getItemCount equals the real size here.
        layoutParams.setMarginEnd(DensityUtil.dp2px(context, position == getItemCount() - 1 ? 0.0F : -20.0F));
        itemHolder.itemView.setLayoutParams(layoutParams);
        itemHolder.titleView.setText(model.getTitle());
        ImageLoader.loadResizedRoundImage(context, model.getActivityImgUrl(), 160, 93, 5.0F,
                RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.default_activity_image,
                itemHolder.coverView);
        // timeFormat is given a single argument, so the pattern may hold at most one argument
        // specifier, and it must accept the date value.
        itemHolder.dateView.setText(String.format(timeFormat, model.getActivityYearDate(timeZoneName)));

        // The position is captured at bind time and reaches the listener as it was when this row
        // was last bound.
        itemHolder.itemView.setOnClickListener(view -> onItemClick(itemHolder, position, model, view));
    }

    private void onItemClick(ActivityViewHolder holder, int position, CityActivityResp model, View view) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }

        if (null != itemClickListener) {
            // The middle argument is always 0 here; only the position and the link vary.
            itemClickListener.onItem(position, 0, model.getLink());
        }
    }

    public void refresh(List<CityActivityResp> data) {
        // Clearing and notifying first lets the placeholder row appear when the new data is null
        // or empty, because appendActivities returns early in that case.
        if (!activities.isEmpty()) {
            activities.clear();
            notifyDataSetChanged();
        }
        appendActivities(data);
    }

    public void appendActivities(List<CityActivityResp> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        // Going from the placeholder to real rows changes both the count and the view type, which
        // a range insert cannot describe, so a full rebind is used.
        if (activities.isEmpty()) {
            activities.addAll(data);
            notifyDataSetChanged();
            return;
        }

        activities.addAll(data);
        // For example, with 4 rows and 3 appended, the size becomes 7 and positions 4 to 6 are
        // reported as inserted.
        notifyItemRangeInserted(activities.size() - data.size(), data.size());
    }

    public void updateTexts(TextSiteConfigResp resp) {
        // A null config uses the bundled strings. The rebind refreshes the placeholder message and
        // every date line.
        noDataText = null == resp ? context.getString(StringRes.no_data) : resp.getTextNoData();
        timeFormat = null == resp ? context.getString(StringRes.time_of_start) : resp.getTextTimeOfStart();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IndexedDataListener<String> listener) {
        this.itemClickListener = listener;
    }

    static class ActivityViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView dateView;

        ActivityViewHolder(@NonNull View item) {
            super(item);
            this.itemView = item;
            this.coverView = item.findViewById(IdRes.iv_image);
            this.titleView = item.findViewById(IdRes.tv_title);
            this.dateView = item.findViewById(IdRes.tv_date);
        }
    }
}
