/*
 * Shows a list of job positions, with a single placeholder row while the list is empty: a loading
 * row until the first appendItems or refresh call, and a no-data row after that. getItemCount,
 * getItemViewType and onCreateViewHolder share the items list and the showLoading flag to choose
 * between these three row kinds. The texts for the no-data row and for negotiable salaries come
 * from the site configuration, with string resources as the fallback, and updateSiteConfig redraws
 * every row when they change. Row taps are filtered through CommonUtil.isFastClick before reaching
 * the listener.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import span.BaselineSpan;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2PositionTag;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.FontIds;
import res.LayoutIds;
import app.res4.ResourceIds;
import res.ViewIds;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class RecruitSimilarPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private List<RecruitPositionResp> items = new ArrayList<>();
    private String noDataText;
    private String salaryNegotiateText;
    /**
     * True until data arrives; after the first append or refresh, an empty list shows the no-data
     * row instead.
     */
    private boolean showLoading = true;

    private IndexedDataListener<RecruitPositionResp> onItemClickListener;

    public RecruitSimilarPositionAdapter(Context context) {
        this.context = context;
        // The text config is loaded before any bind, so noDataText and salaryNegotiateText are set
        // when rows are first drawn.
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        this.updateSiteConfig(siteConfigResp);
    }


    private void handleItemClick(SimilarPositionViewHolder viewHolder, int position, RecruitPositionResp item, View clickedView) {
        // Drops the tap when CommonUtil.isFastClick returns true for the row view; otherwise the
        // listener gets the row position and the item.
        if (CommonUtil.isFastClick(viewHolder.itemView)) {
            return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItem(position, 0, item);
        }
    }

    public void appendItems(List<RecruitPositionResp> data) {
        // Cleared even for empty input, so an empty first page switches the placeholder from
        // loading to no-data.
        showLoading = false;
        if (data == null || data.isEmpty()) {
            // A redraw is needed only while the placeholder is showing; adding nothing to a
            // non-empty list changes no rows.
            if (items.isEmpty()) {
                this.notifyDataSetChanged();
            }
            return;
        }
        // Going from empty to non-empty replaces the single placeholder row with real rows, so a
        // full refresh is used. Appending to existing rows announces just the new range; for
        // example, 4 rows plus 3 new ones give notifyItemRangeInserted(4, 3).
        if (items.isEmpty()) {
            items.addAll(data);
            this.notifyDataSetChanged();
        } else {
            items.addAll(data);
            this.notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }


    public void updateSiteConfig(TextSiteConfigResp siteConfigResp) {
        // A null config falls back to local string resources; otherwise the config's texts are
        // used as they are.
        if (siteConfigResp == null) {
            noDataText = context.getString(ResourceIds.NoData2);
            salaryNegotiateText = context.getString(ResourceIds.SalaryNegotiate);
        } else {
            noDataText = siteConfigResp.getTextNoData();
            salaryNegotiateText = siteConfigResp.getTextSalaryNegotiate();
        }
        // Redraws all rows so the no-data row and negotiable salaries show the new texts.
        this.notifyDataSetChanged();
    }


    public void setItemClickListener(IndexedDataListener<RecruitPositionResp> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, which is the placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -2: loading placeholder, -1: no data placeholder
        if (items.isEmpty()) {
            if (showLoading) {
                position = -2;
            } else {
                position = -1;
            }
        }
        // Real rows return their own position as the view type, so any value of 0 or more reaches
        // the position layout in onCreateViewHolder; only -1 and -2 are reserved.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current items and showLoading, so it matches the one
        // used when the holder was created.
        int viewType = getItemViewType(position);
        if (-2 == viewType) {
            LoadingHolder loadingHolder = (LoadingHolder) holder;
            ViewGroup.LayoutParams layoutParams = loadingHolder.loadingView.getLayoutParams();
            // Sets the loading row's height to 100 dp, converted to pixels for the current
            // density.
            layoutParams.height = DensityUtil.dp2px(context, 100f);
            return;
        }
        if (-1 == viewType) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }
        RecruitPositionResp item = items.get(position);
        if (item == null) {
            return;
        }
        SimilarPositionViewHolder viewHolder = (SimilarPositionViewHolder) holder;
        // The divider is hidden on the first row only, so dividers appear between rows.
        viewHolder.dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        viewHolder.positionNameView.setText(item.getPositionName());
        // Negotiable salaries show the configured text at 14sp. Other salaries use 16sp with the
        // bundled font and a baseline span, both of which are passed to the item to build the
        // styled range.
        if (item.isNegotiateSalary()) {
            viewHolder.salaryView.setText(salaryNegotiateText);
            viewHolder.salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            viewHolder.salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            Typeface typeface = Typeface.create(ResourcesCompat.getFont(context, FontIds.font), Typeface.NORMAL);
            BaselineSpan baselineSpan = new BaselineSpan(DensityUtil.dp2px(context, 14f), -3f);
            SpannableString salaryRangeString = item.getSalaryRange(typeface, baselineSpan);

            // A null range clears the text instead of leaving what the view showed before.
            if (salaryRangeString == null) {
                viewHolder.salaryView.setText("");
            } else {
                viewHolder.salaryView.setText(salaryRangeString);
            }

        }
        // Tags are hidden for a null or empty list; otherwise addTags rebuilds them.
        if (item.getAllTagList() == null || item.getAllTagList().isEmpty()) {
            viewHolder.tagLayout.setVisibility(View.GONE);
        } else {
            viewHolder.tagLayout.setVisibility(View.VISIBLE);
            viewHolder.addTags(context, item.getAllTagList());
        }
        // Loads the company logo with all corners rounded and a placeholder drawable.
        ImageLoader.loadRoundedImage(context, item.getCompanyLogo(), 4f, RoundedCornersTransformation.CornerType.ALL, 20, DrawableIds.LogoPlaceholder, viewHolder.logoView);
        viewHolder.companyView.setText(item.getCompanyName());


        // The listener captures this bind's holder, position and item.
        viewHolder.itemView.setOnClickListener(view -> {
            this.handleItemClick(viewHolder, position, item, view);


        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type values match getItemViewType: -2 is the loading row, -1 the no-data row, and
        // anything else a position row.
        if (viewType == -2) {
            View view = LayoutInflater.from(context)
                    .inflate(LayoutIds.LoadingItem, parent, false);
            return new LoadingHolder(view);
        }
        if (viewType == -1) {
            View view = LayoutInflater.from(context)
                    .inflate(LayoutIds.NoDataItem, parent, false);
            return new NoDataHolder(view);
        }
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.SimilarPositionItem, parent, false);
        return new SimilarPositionViewHolder(view);
    }

    static class SimilarPositionViewHolder extends RecyclerView.ViewHolder {


        private final View itemView;
        private final TextView positionNameView;
        private final TextView salaryView;
        private final SingleLineFlowLayout tagLayout;
        private final ImageView logoView;
        private final TextView companyView;
        private final View dividerView;

        public SimilarPositionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;

            positionNameView = itemView.findViewById(ViewIds.PositionName);
            salaryView = itemView.findViewById(ViewIds.Salary);
            tagLayout = itemView.findViewById(ViewIds.TagLayout);
            logoView = itemView.findViewById(ViewIds.CompanyLogo);
            companyView = itemView.findViewById(ViewIds.CompanyName);
            dividerView = itemView.findViewById(ViewIds.Divider);
        }

        /**
         * Returns without touching existing tags when the context or list is null or empty.
         * Otherwise old tag views are removed first, so a rebound holder does not stack tags, and
         * empty strings are skipped.
         */
        public void addTags(Context context, List<String> tagList) {
            if (context == null || tagList == null || tagList.isEmpty()) {
                return;
            }
            tagLayout.removeAllViews();
            for (int i = 0; i < tagList.size(); i++) {
                String tagStr = tagList.get(i);
                if (TextUtils.isEmpty(tagStr)) {
                    continue;
                }
                View textView = RecruitHome2PositionTag.create(context, tagStr);
                tagLayout.addView(textView);
            }
        }
    }


    /**
     * Clearing makes appendItems take its full-refresh path. Null or empty data then shows the
     * no-data row, because showLoading is false.
     */
    public void refresh(List<RecruitPositionResp> data) {
        showLoading = false;
        if (!items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
        this.appendItems(data);
    }
}
