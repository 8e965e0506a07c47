/*
 * Displays enterprise search results as rich cards, plus placeholder rows for loading, for no
 * results and for an end-of-list footer. Item storage, the hasMore flag, bindViewByType and the
 * base view type come from NoMoreRecyclerAdapter. This class maps states to -1 (no data), -2
 * (loading) and -4 (any non-enterprise item, bound as the no-more footer) and builds the matching
 * holders. updateList routes to refresh or appendList, and both clear hasMore, so the loading row
 * turns into the no-data row once a response arrives. A partial bind with a Bundle payload holding
 * payloadKey only dims the enterprise name, and a later full bind restores the colour captured in
 * the holder.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitListEnterpriseTag;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import res.ColorIds;
import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import util.DrawableUtil;

public class RecruitSearchEnterpriseAdapter extends NoMoreRecyclerAdapter {

    /**
     * Used to inflate layouts, load images, and resolve strings and drawables.
     */
    private Context context;

    /**
     * Bundle key that the payload path of onBindViewHolder looks for; any other keys in the bundle
     * are ignored.
     */
    private final String payloadKey = "clickViewDetail";

    private String noRelatedText;
    /**
     * Format string that takes the position count; the highlight in onBindViewHolder assumes the
     * number starts at character index 2 of the formatted result.
     */
    private String positionCountFormat;
    private String famousText;
    private IndexedDataListener<RecruitEnterpriseResp> itemClickListener;

    public RecruitSearchEnterpriseAdapter(Context context) {
        this.context = context;

        // 初始化
        applyTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    // ###################################### Click item ##############################################

    private void onItemClicked(EnterpriseHolder holder, int position, RecruitEnterpriseResp enterpriseResp, View v) {
        // Clicks that CommonUtil.isFastClick rejects for this row view are dropped before the
        // listener is looked at.
        if (CommonUtil.isFastClick(holder.rootView)) {
            return;
        }

        if (null == this.itemClickListener) {
            return;
        }
        this.itemClickListener.onItem(position, 0, enterpriseResp);
    }

    // ################################# RecyclerView adapter ###########################################

    @Override
    public int getItemCount() {
        // While items is empty one row is reported, which is either the loading placeholder or the
        // no-data placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // When nothing has been added yet, hasMore decides between loading (-2) and no data
            // (-1).
            return hasMore ? -2 : -1;
        }
        Object item = items.get(position);
        if (item instanceof RecruitEnterpriseResp) {
            // Enterprise items take the base class's view type; any other object in items falls
            // through to -4 and is bound as the no-more footer.
            return super.getItemViewType(position);
        }
        return -4;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (-1 == viewType ||   // 没数据
                -2 == viewType ||   // 加载中
                -4 == viewType      // 没有更多了
        ) {
            // Placeholder rows are bound by the base class, which receives noRelatedText for the
            // no-data case.
            bindViewByType(context, holder, position, viewType, noRelatedText);
            return;
        }

        RecruitEnterpriseResp enterpriseResp = (RecruitEnterpriseResp) items.get(position);
        if (null == enterpriseResp) {
            return;
        }

        EnterpriseHolder enterpriseHolder = (EnterpriseHolder) holder;

        // bind logo
        ImageLoader.loadRoundedImage(context, enterpriseResp.getEnterpriseLogo(), 7f, RoundedCornersTransformation.CornerType.ALL, 20, DrawableIds.enterpriseLogoPlaceholder, enterpriseHolder.logoView);

        // The badge text is set on every bind, but the badge container shows only for famous
        // enterprises.
        enterpriseHolder.famousText.setText(this.famousText);
        enterpriseHolder.famousBadge.setVisibility(enterpriseResp.isFamous() ? View.VISIBLE : View.GONE);

        enterpriseHolder.nameView.setText(enterpriseResp.getName());
        // Resets the name colour to the one captured when the holder was created, which undoes any
        // dimmed colour a payload bind left on this recycled holder.
        enterpriseHolder.nameView.setTextColor(enterpriseHolder.defaultNameColor);
        // The certificate icon is drawn at the end of the name, with 2dp of padding only when the
        // icon is present and zero padding otherwise, so uncertified names sit flush.
        enterpriseHolder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, enterpriseResp.isCertificate() ? DrawableUtil.getDrawable(context, DrawableIds.certificateIcon) : null, null);
        enterpriseHolder.nameView.setCompoundDrawablePadding(enterpriseResp.isCertificate() ? DensityUtil.dp2px(context, 2.0F) : 0);
        enterpriseHolder.natureView.setText(enterpriseResp.getNature());
        enterpriseHolder.scaleView.setText(enterpriseResp.getScale());
        enterpriseHolder.industryView.setText(enterpriseResp.getIndustryName());

        // Welfare tags are hidden for a null or empty list. showWelfareTags returns early in that
        // case, so hiding the layout here keeps a recycled row's old tags out of view.
        if (null == enterpriseResp.getWelfareList() || enterpriseResp.getWelfareList().isEmpty()) {
            enterpriseHolder.welfareLayout.setVisibility(View.GONE);
        } else {
            enterpriseHolder.welfareLayout.setVisibility(View.VISIBLE);
            enterpriseHolder.showWelfareTags(context, enterpriseResp.getWelfareList());
        }

        // positions
        if (enterpriseResp.getAvailablePositionCount() <= 2) {
            enterpriseHolder.positionCountContainer.setVisibility(View.GONE);
        } else {
            enterpriseHolder.positionCountContainer.setVisibility(View.VISIBLE);

            String wholeString = String.format(positionCountFormat, enterpriseResp.getAvailablePositionCount());
            SpannableString wholeSpannableString = new SpannableString(wholeString);
            // Colours the digits of the count, starting at index 2 and spanning the count's
            // decimal length; for example, 15 gives the span [2, 4), inclusive at the start and
            // exclusive at the end.
            wholeSpannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FF256CFA")),
                    2,
                    2 + String.valueOf(enterpriseResp.getAvailablePositionCount()).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            enterpriseHolder.positionCountView.setText(wholeSpannableString);
        }
        // The nested list is hidden when the list is null or empty, but the list is still passed
        // to the nested adapter's refresh so its contents follow the current item.
        enterpriseHolder.positionListContainer.setVisibility(null == enterpriseResp.getAvailPositionList() || enterpriseResp.getAvailPositionList().isEmpty() ? View.GONE : View.VISIBLE);
        enterpriseHolder.positionAdapter.refresh(enterpriseResp.getAvailPositionList());

        // The listener captures the position and item as they were at bind time.
        enterpriseHolder.rootView.setOnClickListener(v -> RecruitSearchEnterpriseAdapter.this.onItemClicked(enterpriseHolder, position, enterpriseResp, v));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Placeholder types are fully bound here, ignoring payloads.
        int viewType = getItemViewType(position);
        // Placeholder rows ignore payloads and always get a full bind.
        if (-1 == viewType ||   // 没数据
                -2 == viewType ||   // 加载中
                -4 == viewType      // 没有更多了
        ) {
            onBindViewHolder(holder, position);
            return;
        }
        // With no payloads a full bind is done; with payloads only the keyed change is applied and
        // the rest of the row stays as it was last bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (null == payload) {
                    continue;
                }
                // Each non-null payload is cast to a Bundle; a bundle holding payloadKey dims the
                // enterprise name until the next full bind.
                Bundle bundle = (Bundle) payload;
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    if (payloadKey.equals(key)) {
                        EnterpriseHolder enterpriseHolder = (EnterpriseHolder) holder;
                        enterpriseHolder.nameView.setTextColor(Color.parseColor("#80000000"));
                    }
                }
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The branches mirror getItemViewType: -4 gets the footer through view binding, -2 the
        // loading layout, -1 the no-data layout, and any other type an enterprise card.
        if (-4 == viewType) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(this.context), parent, false));
        } else if (-2 == viewType) {
            View view = LayoutInflater.from(this.context).inflate(LayoutIds.loading, parent, false);
            return new LoadingHolder(view);
        } else if (-1 == viewType) {
            View view = LayoutInflater.from(this.context).inflate(LayoutIds.noRelatedEnterprise, parent, false);
            return new NoDataHolder(view);
        } else {
            View view = LayoutInflater.from(this.context).inflate(LayoutIds.itemSearchEnterprise, parent, false);
            return new EnterpriseHolder(this.context, view);
        }
    }

    // ####################################### Holder ##################################################

    static class EnterpriseHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView logoView;
        private final TextView famousText;
        private final ViewGroup famousBadge;
        private final TextView nameView;
        /**
         * Colour list read from the freshly inflated layout before any bind changes it; full binds
         * use it to undo the payload dimming.
         */
        private final ColorStateList defaultNameColor;
        private final TextView natureView;
        private final TextView scaleView;
        private final TextView industryView;
        private final SingleLineFlowLayout welfareLayout;
        private final RecyclerView positionList;
        private final RecruitEnterpriseAvailablePositionAdapter positionAdapter;
        private final ViewGroup positionCountContainer;
        private final TextView positionCountView;
        private final View positionListContainer;

        public EnterpriseHolder(Context context, @NonNull View view) {
            super(view);

            this.rootView = view;
            this.logoView = view.findViewById(IdRes.enterpriseLogo);
            this.famousText = view.findViewById(IdRes.famousEnterpriseText);
            this.famousBadge = view.findViewById(IdRes.famousEnterpriseContainer);
            this.nameView = view.findViewById(IdRes.enterpriseName);
            this.defaultNameColor = this.nameView.getTextColors();
            this.natureView = view.findViewById(IdRes.enterpriseNature);
            this.scaleView = view.findViewById(IdRes.enterpriseScale);
            this.industryView = view.findViewById(IdRes.enterpriseIndustry);
            this.welfareLayout = view.findViewById(IdRes.welfareTags);

            this.positionList = view.findViewById(IdRes.availablePositionList);
            // Each card owns its own vertical position list with a layout manager, a divider
            // decoration and an adapter, all created once per holder and reused across binds.
            this.positionList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // The line and gap paints both use the divider colour resource, and a divider is drawn
            // after the last row as well.
            this.positionList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                    .linePaint(PaintFactory.createResColorPaint(context, ColorIds.dividerColor, 0f))
                    .gapPaint(PaintFactory.createResColorPaint(context, ColorIds.dividerColor, 4f))
                    .showLastDivider(true)
                    .build());
            this.positionAdapter = new RecruitEnterpriseAvailablePositionAdapter(context);
            this.positionList.setAdapter(this.positionAdapter);

            this.positionCountContainer = view.findViewById(IdRes.positionCountContainer);
            this.positionCountView = view.findViewById(IdRes.positionCount);

            this.positionListContainer = view.findViewById(IdRes.availablePositionContainer);
        }

        public void showWelfareTags(Context context, List<String> tags) {
            if (null == context || null == tags || tags.isEmpty()) {
                return;
            }
            // Tags from a previous bind are removed before new ones are added, and blank tags are
            // skipped, so the layout holds only the current item's non-empty tags.
            this.welfareLayout.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i);
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                this.welfareLayout.addView(RecruitListEnterpriseTag.create(context, tag));
            }
        }
    }

    public void refresh(List<RecruitEnterpriseResp> enterprises) {
        // The loading state ends as soon as a refresh arrives, whether or not it carries data.
        hasMore = false;

        // Existing rows are cleared with a full notify before appending, so appendList always
        // starts from an empty list and does its own full notify.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendList(enterprises);
    }

    public void appendList(List<RecruitEnterpriseResp> enterprises) {
        hasMore = false;

        // The data set is invalidated even when there is nothing to add, because clearing hasMore
        // may have turned the loading row into the no-data row.
        if (null == enterprises || enterprises.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // Going from empty, the placeholder row is replaced, so a full notify is used; otherwise
        // the new range is inserted after the old end. For example, 20 items plus 10 gives an
        // insert of 10 at index 20.
        if (items.isEmpty()) {
            items.addAll(enterprises);
            notifyDataSetChanged();
        } else {
            items.addAll(enterprises);
            notifyItemRangeInserted(items.size() - enterprises.size(), enterprises.size());
        }
    }

    /** 应用最新的配置sheet */
    public void applyTextConfig(TextSiteConfigResp config) {
        // Each text falls back to its string resource when config is null; the notify rebinds
        // visible rows with the new texts.
        this.noRelatedText = null == config ? context.getString(ResourceIds.noRelatedEnterpriseAndChangeSelectionsToTry) : config.getTextNoRelatedEnterpriseAndChangeSelectionsToTry();
        this.positionCountFormat = null == config ? context.getString(ResourceIds.allPositionCount) : config.getTextAllPositionCount();
        this.famousText = null == config ? context.getString(ResourceIds.famousEnterprise) : config.getTextFamousEnterprise();

        notifyDataSetChanged();
    }

    /**
     * true replaces the results; false appends another page.
     */
    public void updateList(boolean refresh, List<RecruitEnterpriseResp> data) {
        if (refresh) {
            refresh(data);
        } else {
            appendList(data);
        }
    }

    public void setItemClickListener(IndexedDataListener<RecruitEnterpriseResp> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Checks only the stored items, so it returns true while a placeholder row is on screen.
     */
    public boolean isResultEmpty() {
        return this.items.isEmpty();
    }

    /**
     * Builds a string of ids separated by a comma and a space. For example, ids a and b become
     * "[a, b]" from deepToString and "a, b" once the brackets are removed; null entries are
     * skipped, and no items gives "".
     */
    public String joinIds() {
        if (null == this.items || this.items.isEmpty()) {
            return "";
        }

        List<String> ids = new ArrayList<>();
        for (Object item : this.items) {
            if (null == item) {
                continue;
            }
            RecruitEnterpriseResp recruitEnterpriseResp = (RecruitEnterpriseResp) item;
            ids.add(recruitEnterpriseResp.getId());
        }

        return Arrays.deepToString(ids.toArray()).replace("[", "").replace("]", "");
    }
}
