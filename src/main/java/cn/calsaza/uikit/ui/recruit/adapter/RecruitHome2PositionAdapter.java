/*
 * Lists job positions with salary, tags, company details and a delivered or viewed state, using
 * the items list and hasMore flag it inherits from NoMoreRecyclerAdapter. While items is empty,
 * one placeholder row is shown: loading if hasMore is set, no-data otherwise. Any non-position
 * entry in items is shown as a no-more footer. refresh, appendItems and setData update the list
 * and clear hasMore, and applyTextConfig sets the label strings and redraws. Tapping a row calls
 * the listener, and for a position not yet delivered it also sends a payload that recolors only
 * the name.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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

import app.listener.IndexedDataListener;
import res.DrawableIds;
import res.FontIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import span.BaselineSpan;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2PositionTag;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecruitHome2PositionAdapter extends NoMoreRecyclerAdapter {

    /**
     * Label texts filled in by applyTextConfig, either from the site config or from local string
     * resources.
     */
    private String salaryNegotiateText, noRelatedPositionText, famousEnterpriseText,
            stickyText, hasDeliveredText;

    private IndexedDataListener<RecruitPositionResp> clickListener;
    /**
     * When true, the sticky tag is hidden on every row, whatever the item's top flag.
     */
    private boolean showTopTag = false;

    private Context context;

    // Payload key that marks a position as viewed
    private final String viewDetailPayloadKey = "clickViewDetail";

    /**
     * Runs the one-argument constructor first, so context and texts are set before showTopTag.
     */
    public RecruitHome2PositionAdapter(Context context, boolean showTopTag) {
        this(context);
        this.showTopTag = showTopTag;
    }

    public RecruitHome2PositionAdapter(Context context) {
        this.context = context;
        applyTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Caps the name width at the name layout's measured width minus the delivered label and a 5dp
     * gap. Example: 300px minus 60px minus 10px (5dp at density 2) gives 230px. It then sets the
     * name and the delivered color. It relies on both views already being measured.
     */
    private void layoutPositionName(boolean hasDelivered, PositionViewHolder holder, RecruitPositionResp item) {
        // Leave room for the "delivered" label next to the position name
        float w = hasDelivered ? holder.deliveredView.getMeasuredWidth() + DensityUtil.dp2px(context, 5f) : 0;
        w = holder.tagContainer.getMeasuredWidth() - w;
        int w1 = (int) w;
        holder.positionNameView.setMaxWidth(w1);
        holder.positionNameView.setText(item.getPositionName());
        holder.positionNameView.setTextColor(Color.parseColor("#1861F2"));
    }

    /**
     * Fast taps are dropped. The listener gets the position, 0 and the item. Only rows not yet
     * delivered then get the viewed payload, so delivered rows keep their own name color.
     */
    private void onItemClick(PositionViewHolder viewHolder, int position, RecruitPositionResp item, boolean hasDelivered, View v) {
        if (CommonUtil.isFastClick(viewHolder.itemView)) return;

        if (clickListener != null) clickListener.onItem(position, 0, item);
        if (!hasDelivered) {
            notifyViewDetailChanged(position);
        }
    }

    private void notifyViewDetailChanged(int position) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(viewDetailPayloadKey, true);
        notifyItemChanged(position, bundle);
    }

    @Override
    public int getItemCount() {
        // Reports one row when the list is empty, so the loading or no-data placeholder has a
        // slot.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -2: loading, -1: no data, -4: no-more footer
        if (items.isEmpty()) return hasMore ? -2 : -1;
        else {
            // Position entries use the parent's view type. Any other object in items is treated as
            // the no-more footer.
            if (items.get(position) instanceof RecruitPositionResp) return super.getItemViewType(position);
            else return -4;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemType = getItemViewType(position);
        // Placeholder and footer rows are bound by the parent's bindViewByType, with the
        // no-related-position text for the empty case.
        if (-1 == itemType || -2 == itemType || -4 == itemType) {
            bindViewByType(context, holder, position, itemType, noRelatedPositionText);
            return;
        }

        RecruitPositionResp item = (RecruitPositionResp) items.get(position);
        if (item == null) return;

        PositionViewHolder viewHolder = (PositionViewHolder) holder;

        // A negotiable salary shows the configured text at 14sp. Any other salary shows the span
        // from getSalaryRange at 16sp, with the salary font and a baseline span. A null span
        // clears the text, so a reused row shows no earlier salary.
        if (item.isNegotiateSalary()) {
            viewHolder.salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            viewHolder.salaryView.setText(salaryNegotiateText);
        } else {
            viewHolder.salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            SpannableString s = item.getSalaryRange(
                    Typeface.create(ResourcesCompat.getFont(context, FontIds.salaryFont), Typeface.NORMAL),
                    new BaselineSpan(DensityUtil.dp2px(context, 14f), -3f));
            if (s == null) viewHolder.salaryView.setText("");
            else viewHolder.salaryView.setText(s);
        }

        // The tag is visible only when showTopTag is false and the item is marked top.
        viewHolder.tagTextView.setVisibility(showTopTag || !item.isTop() ? View.GONE : View.VISIBLE);
        viewHolder.tagTextView.setText(stickyText);

        boolean hasDelivered = item.hasDelivered();
        viewHolder.deliveredView.setVisibility(hasDelivered ? View.VISIBLE : View.GONE);
        viewHolder.deliveredView.setText(hasDeliveredText);
        if (hasDelivered) {
            // Measure after layout so the label width is known
            viewHolder.deliveredView.postDelayed(() -> {
                layoutPositionName(hasDelivered, viewHolder, item);
            }, 0);
        } else {
            // Resets the width cap and the color that delivered rows set, because holders are
            // reused across items.
            viewHolder.positionNameView.setMaxWidth(Integer.MAX_VALUE);
            viewHolder.positionNameView.setText(item.getPositionName());
            viewHolder.positionNameView.setTextColor(Color.parseColor("#ff000000"));
        }

        // With tags present, setTags rebuilds the flow layout's children. With none, the layout is
        // hidden.
        if (item.getAllTagList() == null || item.getAllTagList().isEmpty()) {
            viewHolder.tagFlowLayout.setVisibility(View.GONE);

        } else {
            viewHolder.tagFlowLayout.setVisibility(View.VISIBLE);
            viewHolder.setTags(context, item.getAllTagList());
        }

        ImageLoader.loadRoundedImage(context, item.getCompanyLogo(), 3f, RoundedCornersTransformation.CornerType.ALL,
                20, DrawableIds.imagePlaceholder, viewHolder.logoView);

        viewHolder.companyNameView.setText(item.getCompanyName());
        viewHolder.famousTagView.setText(famousEnterpriseText);
        viewHolder.famousTagView.setVisibility(item.isCompanyFamous() ? View.VISIBLE : View.GONE);

        String nature = item.getCompanyNature(), industry = item.getCompanyIndustry();
        // The container shows only when both nature and industry are non-empty. The industry view
        // itself hides only when the industry is empty.
        viewHolder.industryContainer.setVisibility(TextUtils.isEmpty(nature) || TextUtils.isEmpty(industry) ? View.GONE : View.VISIBLE);
        viewHolder.natureView.setText(nature);
        if (TextUtils.isEmpty(industry)) {
            viewHolder.industryView.setVisibility(View.GONE);
        } else {
            viewHolder.industryView.setVisibility(View.VISIBLE);
            viewHolder.industryView.setText(item.getCompanyIndustry());
        }

        viewHolder.addressView.setText(item.getJobAddressName());

        viewHolder.itemView.setOnClickListener(v -> {
            onItemClick(viewHolder, position, item, hasDelivered, v);
        });
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == -4) {

            ViewNoMoreBinding binding = ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false);
            return new NoMoreHolder(binding);
        }
        if (viewType == -2) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.viewLoading, parent, false);
            return new LoadingHolder(view);
        }
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.viewNoRelatedPosition, parent, false);
            return new NoDataHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemHome2Position, parent, false);
        return new PositionViewHolder(view);
    }

    /**
     * Collects the ids of position entries, skipping nulls and footer objects. It joins them
     * through Arrays.deepToString with the brackets removed, so ids 1, 2 and 3 give 1, 2, 3. An
     * empty list gives an empty string.
     */
    public String getJobIdsText() {
        if (items == null || items.isEmpty()) return "";

        List<Object> ids = new ArrayList<>();
        Object item;
        for (int i = 0, l = items.size(); i < l; i++) {
            item = items.get(i);
            if (item == null || !(item instanceof RecruitPositionResp)) continue;
            ids.add(((RecruitPositionResp) item).getId());
        }

        return Arrays.deepToString(ids.toArray()).replace("[", "").replace("]", "");
    }

    public boolean isDataEmpty() {
        return items.isEmpty();
    }

    /**
     * Clears hasMore and the existing rows, then appends. With empty data the list stays empty,
     * and the placeholder shows as the no-data row because hasMore is false.
     */
    public void refresh(List<RecruitPositionResp> data) {
        hasMore = false;

        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(data);
    }

    public void setOnClickItemListener(IndexedDataListener<RecruitPositionResp> listener) {
        clickListener = listener;
    }

    /**
     * Always clears hasMore. Null or empty data still notifies, so an empty list redraws its
     * placeholder as no-data. Appending to existing rows inserts from the old size: 10 rows plus 5
     * gives an insert of 5 from index 10.
     */
    public void appendItems(List<RecruitPositionResp> data) {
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

    public void setData(boolean refresh, List<RecruitPositionResp> data) {
        if (refresh) {
            refresh(data);
        } else {
            appendItems(data);
        }
    }

    /**
     * When the config is null, each label falls back to the app's string resource. The full notify
     * redraws bound rows with the new texts. The constructor calls this, so context must be set
     * before it runs.
     */
    public void applyTextConfig(TextSiteConfigResp resp) {

        salaryNegotiateText = resp == null ? context.getString(ResourceIds.salaryNegotiate) : resp.getTextSalaryNegotiate();
        noRelatedPositionText = resp == null ? context.getString(ResourceIds.noRelatedPosition) : resp.getTextNoRelatedPositionAndChangeSelectionsToTry();
        famousEnterpriseText = resp == null ? context.getString(ResourceIds.famousEnterprise) : resp.getTextFamousEnterprise();
        stickyText = resp == null ? context.getString(ResourceIds.sticky) : resp.getTextSticky();
        hasDeliveredText = resp == null ? context.getString(ResourceIds.hasDelivered) : resp.getTextHasDelivered();

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Placeholder and footer rows ignore payloads and always take the full bind.
        int itemType = getItemViewType(position);
        if (-1 == itemType || -2 == itemType || -4 == itemType) {
            onBindViewHolder(holder, position);
            return;
        }

        // Each payload is read as a Bundle. The viewed key recolors only the position name and
        // leaves the rest of the row as bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);

        } else for (Object payload : payloads) {
            if (payload == null) continue;

            Bundle bundle = (Bundle) payload;
            for (String key : bundle.keySet()) {
                switch (key) {
                    case viewDetailPayloadKey: {
                        if (-1 != getItemViewType(position)) {
                            ((PositionViewHolder) holder).positionNameView.setTextColor(Color.parseColor("#80000000"));
                        }
                        break;
                    }

                }
            }
        }
    }

    static class PositionViewHolder extends RecyclerView.ViewHolder {
        private final View itemView, industryContainer;
        private final TextView tagTextView, positionNameView, salaryView, companyNameView, famousTagView,
                natureView, industryView, addressView, deliveredView;
        private final ImageView logoView;
        private final SingleLineFlowLayout tagFlowLayout;
        private final ViewGroup tagContainer;

        public PositionViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;
            tagTextView = itemView.findViewById(IdRes.topTag);
            positionNameView = itemView.findViewById(IdRes.positionName);
            salaryView = itemView.findViewById(IdRes.salary);
            tagFlowLayout = itemView.findViewById(IdRes.tagFlowLayout);
            logoView = itemView.findViewById(IdRes.companyLogo);
            companyNameView = itemView.findViewById(IdRes.companyName);
            famousTagView = itemView.findViewById(IdRes.famousTag);
            natureView = itemView.findViewById(IdRes.companyNature);
            industryContainer = itemView.findViewById(IdRes.natureIndustryDivider);
            industryView = itemView.findViewById(IdRes.companyIndustry);
            addressView = itemView.findViewById(IdRes.jobAddress);
            deliveredView = itemView.findViewById(IdRes.hasDeliveredTag);
            tagContainer = itemView.findViewById(IdRes.positionNameLayout);
        }

        /**
         * A null context or empty tag list leaves the earlier children in place. Otherwise all
         * children are removed and one tag view is added for each non-empty string.
         */
        public void setTags(Context context, List<String> tags) {
            if (context == null || tags == null || tags.isEmpty()) return;

            tagFlowLayout.removeAllViews();
            String tag;
            for (int i = 0, l = tags.size(); i < l; i++) {
                tag = tags.get(i);
                if (TextUtils.isEmpty(tag)) continue;
                tagFlowLayout.addView(RecruitHome2PositionTag.create(context, tag));
            }
        }
    }
}
