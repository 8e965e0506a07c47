/*
 * Lists recruitment postings as cards. While the list is empty it shows a single placeholder row,
 * which is a loading row or a no-data row depending on hasMore, and any entry that is not a
 * posting becomes a no-more footer row. Placeholder rows are bound by the inherited bindViewByType
 * with the configured no-results text. Posting rows are filled by RecruitmentViewHolder.bindItem,
 * and card and phone taps pass a fast-click check before going to the listener with action 0 or 1.
 * refresh, appendItems and updateList load data and always clear hasMore, and applyConfig supplies
 * the texts from the site config or from string resources.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import span.BaselineSpan;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborTag;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listener.IndexedDataListener;

import res.FontIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;

import currency.CurrencyInfo;

/**
 * 简单招工招聘列表适配器
 */
public class RecruitGeneralLaborRecruitmentAdapter extends NoMoreRecyclerAdapter {

    private final Context context;
    /**
     * Receives card taps with action 0 and phone taps with action 1; while it is null, taps stop
     * after the fast-click check.
     */
    private IndexedDataListener<RecruitGeneralLaborRecruitmentResp> listener;
    /**
     * Set by applyConfig in the constructor and used as the message of the placeholder rows.
     */
    private String noResultsText;
    private String phoneText;

    public RecruitGeneralLaborRecruitmentAdapter(Context context) {
        this.context = context;
        // The texts must exist before any bind because onBindViewHolder reads them; a null config
        // falls back to string resources.
        applyConfig(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder can be shown.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an empty list with hasMore true gives type -2 at position 0, and type -1 once a
        // load has cleared hasMore.
        if (items.isEmpty()) {
            // -2：加载中，-1：无数据
            return hasMore ? -2 : -1;
        }
        if (!(items.get(position) instanceof RecruitGeneralLaborRecruitmentResp)) {
            // 底部"没有更多数据"的占位项
            return -4;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The three placeholder types carry no posting, so they go to the superclass binder and
        // never reach the cast below.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindViewByType(context, holder, position, viewType, noResultsText);
            return;
        }

        RecruitGeneralLaborRecruitmentResp item = (RecruitGeneralLaborRecruitmentResp) items.get(position);
        if (item == null) {
            return;
        }

        RecruitmentViewHolder viewHolder = (RecruitmentViewHolder) holder;

        viewHolder.bindItem(context, item);

        // The phone label is the adapter-wide text, not a value from the item.
        viewHolder.phoneView.setText(phoneText);

        // Both listeners capture the bind-time position and item and pass them on unchanged.
        viewHolder.phoneView.setOnClickListener(v -> {
            onPhoneClick(viewHolder, position, item, v);
        });

        viewHolder.rootView.setOnClickListener(v -> {
            onCardClick(viewHolder, position, item, v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -1: {
                View itemView = LayoutInflater.from(context).inflate(LayoutIds.viewNoData, parent, false);
                return new NoDataHolder(itemView);
            }
            case -4: {
                ViewNoMoreBinding b = ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false);
                return new NoMoreHolder(b);
            }
            case -2: {
                View itemView = LayoutInflater.from(context).inflate(LayoutIds.viewLoading, parent, false);
                return new LoadingHolder(itemView);
            }
            default:
                // Any type other than -1, -2 and -4, including whatever the superclass returns for
                // postings, gets a posting card.
                final View cellView = LayoutInflater.from(context).inflate(LayoutIds.itemRecruitment, parent, false);

                return new RecruitmentViewHolder(cellView);
        }
    }

    static class RecruitmentViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView titleView;
        private final TextView salaryView;
        private final TextView welfareView;
        private final SingleLineFlowLayout tagLayout;
        private final TextView contactView;
        private final TextView addressView;
        private final TextView phoneView;
        private final View addressContainer;

        public RecruitmentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.titleView = itemView.findViewById(IdRes.titleText);
            this.salaryView = itemView.findViewById(IdRes.salaryText);
            this.welfareView = itemView.findViewById(IdRes.welfareText);
            this.tagLayout = itemView.findViewById(IdRes.tagFlowLayout);
            this.contactView = itemView.findViewById(IdRes.contactText);
            this.addressContainer = itemView.findViewById(IdRes.addressLayout);
            this.addressView = itemView.findViewById(IdRes.addressText);
            this.phoneView = itemView.findViewById(IdRes.phoneText);
        }

        /**
         * 填充tag
         *
         * @param context
         * @param tags
         */
        public void addTags(Context context, List<String> tags) {
            // Holders are reused, so old tags are removed first, also for an item with no tags.
            // Blank tag strings are skipped.
            tagLayout.removeAllViews();
            if (context == null || tags == null || tags.isEmpty()) {
                return;
            }

            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i);
                if (!TextUtils.isEmpty(tag)) {
                    View tagView = RecruitGeneralLaborTag.create(context, tag);

                    tagLayout.addView(tagView);
                }
            }
        }

        void bindItem(Context context, RecruitGeneralLaborRecruitmentResp item) {
            if (item == null) {
                return;
            }

            titleView.setText(item.getTitle());

            // The item builds the salary text from the currency short name, the salary font and a
            // baseline span sized at 14dp; without currency info the fallback unit "元" is used.
            Typeface factor = Typeface.create(ResourcesCompat.getFont(context, FontIds.salaryFont), Typeface.NORMAL);
            BaselineSpan baselineSpan = new BaselineSpan(DensityUtil.dp2px(context, 14.0F), -3f);
            CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
            SpannableString spannableString = item.getSalaryRange(currencyInfo == null ? "元" : currencyInfo.getShortName(), factor, baselineSpan);
            // A null span clears the text, so a recycled card does not keep the previous posting's
            // salary.
            if (null == spannableString) {
                salaryView.setText("");
            } else {
                salaryView.setText(spannableString);
            }

            addressView.setText(item.getAddressName());

            // Empty welfare text hides the view so that it takes no space.
            welfareView.setVisibility(TextUtils.isEmpty(item.getWelfareNames()) ? View.GONE : View.VISIBLE);
            welfareView.setText(item.getWelfareNames());

            addTags(context, item.getTagList());

            contactView.setText(item.getContactUsername());

            // With no address name the whole address block is hidden; otherwise it is shown and
            // its text is set.
            if (TextUtils.isEmpty(item.getAddressName())) {
                addressContainer.setVisibility(View.GONE);
            } else {
                addressContainer.setVisibility(View.VISIBLE);
                addressView.setText(item.getAddressName());
            }
        }
    }

    /**
     * 拼接id，逗号分隔
     *
     * @return
     */
    public String joinIds() {
        // Example: postings with ids 12 and 34 plus a footer entry give "[12, 34]" from
        // deepToString, then "12, 34" once the brackets are removed. The separator is a comma and
        // a space, a null id appears as "null", and any bracket inside an id is removed too.
        if (null == items || items.isEmpty()) return "";

        List<String> idList = new ArrayList<>();
        for (Object item : items) {
            if (null == item) {
                continue;
            }
            if (!(item instanceof RecruitGeneralLaborRecruitmentResp)) {
                continue;
            }

            idList.add(((RecruitGeneralLaborRecruitmentResp) item).getId());
        }
        return Arrays.deepToString(idList.toArray()).replace("[", "").replace("]", "");
    }

    /**
     * 全部重新加载
     *
     * @param targetList
     */
    public void refresh(List<RecruitGeneralLaborRecruitmentResp> targetList) {
        // Clearing hasMore first means that an empty result shows the no-data row instead of the
        // loading row.
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(targetList);
    }

    /**
     * 设置监听回调
     *
     * @param l
     */
    public void setOnClickItemListener(IndexedDataListener<RecruitGeneralLaborRecruitmentResp> listener) {
        this.listener = listener;
    }

    /**
     * 尾部添加数据
     *
     * @param targetList
     */
    public void appendItems(List<RecruitGeneralLaborRecruitmentResp> targetList) {
        // Null or empty input still triggers a full refresh, so the placeholder switches from
        // loading to no-data. When the list was empty it was shown as one placeholder row, so the
        // whole data set is announced instead of a range insert. Otherwise rows go after the old
        // end: 10 rows plus 5 gives an insert of 5 rows at position 10.
        hasMore = false;
        if (null != targetList && (!targetList.isEmpty())) {
            if (items.isEmpty()) {
                this.items.addAll(targetList);
                notifyDataSetChanged();
            } else {
                this.items.addAll(targetList);
                notifyItemRangeInserted(items.size() - targetList.size(), targetList.size());
            }
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * isRefresh chooses between replacing the list and appending to it.
     */
    public void updateList(boolean isRefresh, List<RecruitGeneralLaborRecruitmentResp> dataList) {
        if (isRefresh) {
            refresh(dataList);
        } else {
            appendItems(dataList);
        }
    }

    /**
     * 电话按钮点击
     *
     * @param holder
     * @param position
     */
    private void onPhoneClick(RecruitmentViewHolder holder, int position, RecruitGeneralLaborRecruitmentResp item, View v) {
        // When CommonUtil.isFastClick reports true for the phone view, the tap is dropped before
        // the listener.
        if (CommonUtil.isFastClick(holder.phoneView)) {
            return;
        }

        if (null != listener) {
            listener.onItem(position, 1, item);
        }
    }

    /**
     * 卡片点击
     *
     * @param holder
     * @param position
     */
    private void onCardClick(RecruitmentViewHolder holder, int position, RecruitGeneralLaborRecruitmentResp item, View v) {
        // The same check runs on the card's root view, separately from the phone view.
        if (CommonUtil.isFastClick(holder.rootView)) {
            return;
        }

        if (null != listener) {
            listener.onItem(position, 0, item);
        }
    }

    /**
     * 适配文案
     *
     * @param config
     */
    public void applyConfig(TextSiteConfigResp config) {
        // Each text comes from the config, or from a string resource when there is no config;
        // notifyDataSetChanged redraws the bound rows with the new texts.
        this.noResultsText = null == config ? context.getString(ResourceIds.noRelatedResults) : config.getTextNoRelatedResultsAndLookAtOthers();
        this.phoneText = null == config ? context.getString(ResourceIds.phone) : config.getTextPhone();

        notifyDataSetChanged();
    }

}
