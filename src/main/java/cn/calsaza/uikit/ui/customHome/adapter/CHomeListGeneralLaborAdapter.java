/*
 * Adapts a list of general-labor entries, either recruitment posts or job-search posts, for a
 * RecyclerView, and mixes in loading, no-data, no-more, view-more and express-ad rows. The
 * constructor fixes a single content view type from the recruitmentType flag, copies the layout
 * styling out of the data config, and then loads the display texts through applyTextConfig.
 * getItemViewType maps each item's class to a type code, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder applies the card or plain margins before filling the nested
 * holders. Clicks are reported through IndexedDataListener with an action code. A detail tap with
 * grey-after-read enabled posts a Bundle payload, and the partial onBindViewHolder then greys only
 * that row's title.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import span.BaselineSpan;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListRecruitConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListGeneralLaborJobSearchBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.customHome.widget.CHomeGeneralLaborRecruitmentTag;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.res2.DrawableRes2;
import app.res2.FontRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import currency.CurrencyInfo;

import java.util.List;

public class CHomeListGeneralLaborAdapter extends NoMoreRecyclerAdapter implements RecycleStore {


    /**
     * Content types are positive, so they never clash with the negative codes used for status, ad
     * and view-more rows. getItemViewType only ever returns the one chosen in the constructor.
     */
    private final int recruitmentViewType = 1;
    private final int jobSearchViewType = 2;

    /**
     * These are Bundle keys used as notifyItemChanged payload markers. The partial bind checks
     * only whether a key is present and never reads its boolean value.
     */
    private final String recruitmentClickKey = "recruitmentClickViewDetail";
    private final String jobSearchClickKey = "jobSearchClickViewDetail";

    private final CustomHomeListRecruitConfigResp recruitConfig;
    private final CustomHomeListResp.MoreInfo moreInfo;

    /**
     * Both the recruitment item class and the job-search item class map to this one type, so the
     * holder and the cast used at bind time depend on the constructor flag and not on the item's
     * class.
     */
    private final int itemViewType;

    /**
     * These styling values are copied once from the data config. The sizes are in dp and are
     * converted to px with DensityUtil at bind time.
     */
    private final boolean cardStyle;
    private final float horizontalMargin;
    private final float dividerWidth;
    private final float marginTop;
    private final float borderRadius;
    private final String listBgColor;
    private final String dividerColor;

    /**
     * These fields are not final because applyTextConfig can replace all of them after
     * construction.
     */
    private String noDataText;
    private String expectLocationText;
    private String callPhoneText;
    private String experienceText;
    private String ageText;

    private final Context context;
    private IndexedDataListener<Object> listener;

    public CHomeListGeneralLaborAdapter(
            Context context,
            boolean recruitmentType,
            CustomHomeListResp recruitListInfo,
            CustomHomeListDataConfigResp dataConfig,
            CustomHomeListRecruitConfigResp recruitListConfig) {

        this.context = context;
        this.recruitConfig = recruitListConfig;

        // A null dataConfig falls back to plain style with zero spacing and radius and null
        // colours. The null colours leave row backgrounds and divider colours as inflated.
        cardStyle = dataConfig != null && dataConfig.isCardStyle();
        horizontalMargin = dataConfig == null ? 0 : dataConfig.getHorizontalMargin();
        dividerWidth = dataConfig == null ? 0 : dataConfig.getDividerWidth();
        marginTop = dataConfig == null ? 0 : dataConfig.getMarginTop();
        borderRadius = dataConfig == null ? 0 : dataConfig.getBorderRadius();

        listBgColor = dataConfig == null ? null : dataConfig.getListBgColor();
        dividerColor = dataConfig == null ? null : dataConfig.getDividerColor();

        itemViewType = recruitmentType ? recruitmentViewType : jobSearchViewType;

        // When moreInfo is null, the view-more row binds with zero button height and empty
        // strings.
        moreInfo = recruitListInfo == null ? null : recruitListInfo.getMoreInfo();

        // This must come after context is assigned, because applyTextConfig reads it to resolve
        // the fallback string resources.
        applyTextConfig(LanguagePrefs.getSiteConfig(context));

    }

    /**
     * Replaces all five texts together. With a null site config each text comes from local string
     * resources; otherwise each comes from the config as given, even if empty.
     * notifyDataSetChanged then rebinds every visible row, so existing rows show the new labels.
     */
    public void applyTextConfig(TextSiteConfigResp siteCfg) {

        noDataText = siteCfg == null ?
                context.getString(StringRes.no_data_yet)
                : siteCfg.getTextNoDataYet();

        expectLocationText = siteCfg == null ?
                context.getString(StringRes.expect_location)
                : siteCfg.getTextExpectLocation();

        callPhoneText = siteCfg == null ?
                context.getString(StringRes.call_phone)
                : siteCfg.getTextCallPhone();

        experienceText = siteCfg == null ?
                context.getString(StringRes.experience)
                : siteCfg.getTextExperience();

        ageText = siteCfg == null ?
                context.getString(StringRes.age)
                : siteCfg.getTextAge();

        notifyDataSetChanged();
    }

    /**
     * Only one listener is held. While it is null, click handlers still debounce and mark items
     * read but report nothing.
     */
    public void setClickListener(IndexedDataListener<Object> lis) {
        this.listener = lis;
    }


    /**
     * The footer, header and loading helpers pass items and this adapter to RecycleHelper, which
     * edits the shared list and notifies the adapter. This adapter also serves as the RecycleStore
     * argument.
     */
    public void showFooterLoading() {
        showFooterLoadingInternal(items, this);
    }

    public void hideFooterLoading() {
        RecycleHelper.clearPool(this);
    }

    public void addFooterView(View footerView) {
        addFooterInternal(footerView, items, this);
    }

    public void addHeaderView(View headerView) {
        addHeaderInternal(headerView, items, this);
    }

    public void addFooterInternal(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, list, adapter);
    }

    public void addHeaderInternal(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.insertView(this, view, list, adapter);
    }

    @Override
    public void appendView(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, list, adapter);
    }

    public void showFooterLoadingInternal(List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addPlaceholder(this, list, adapter);
    }

    /**
     * true replaces the whole list and false appends to it. Both paths end with hasMore false.
     */
    public void setData(boolean isRefresh, List<Object> data) {
        if (isRefresh) {
            refresh(data);
        } else {
            appendData(data);
        }
    }

    public void appendData(List<Object> data) {

        // Clearing hasMore first means an empty result shows the no-data row (-1), not the loading
        // row (-2).
        hasMore = false;

        if (data != null && !data.isEmpty()) {

            // While items is empty the adapter reports one placeholder row, so a full notify is
            // needed instead of a range insert whose counts would not match.
            if (items.isEmpty()) {

                items.addAll(data);
                notifyDataSetChanged();

            } else {

                items.addAll(data);
                // The inserted range starts at the old size. For example, 5 existing rows plus 3
                // new ones give size 8 and notify 3 rows from index 5.
                notifyItemRangeInserted(items.size() - data.size(), data.size());
            }

            return;
        }

        // Reached for null or empty data, so the placeholder row rebinds and switches from loading
        // to no-data.
        notifyDataSetChanged();
    }

    public void refresh(List<Object> data) {
        hasMore = false;

        // The clear is only notified when there was something to remove; appendData then sends its
        // own notification.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendData(data);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the loading or no-data placeholder can be shown.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // -2 加载中，-1 无数据
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        }

        // Every row whose class is not one of the four checked types falls through to the ad type
        // -3.
        if (items.get(position) instanceof NoMore) {
            return -4;
        }

        if (items.get(position) instanceof ListViewMore) {
            return -6;
        }

        if (items.get(position) instanceof RecruitGeneralLaborRecruitmentResp
                || items.get(position) instanceof RecruitGeneralLaborJobSearchResp) {
            return itemViewType;
        }

        // 其余条目为广告
        return -3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any unrecognised type reaches the default branch and gets a recruitment holder.
        switch (viewType) {
            case -2: {

                View v = LayoutInflater.from(context).inflate(LayoutRes2.view_loading, parent, false);

                return new LoadingHolder(v);
            }

            case -1: {

                View v = LayoutInflater.from(context).inflate(LayoutRes2.view_no_data, parent, false);

                return new NoDataHolder(v);
            }

            case -4: {

                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            }

            case -3: {

                return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            }

            case -6: {

                return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            }

            case jobSearchViewType:

                return new JobSearchHolder(RecyclerItemCustomHomeListGeneralLaborJobSearchBinding.inflate(LayoutInflater.from(context), parent, false));

            case recruitmentViewType:
            default:

                return new RecruitmentHolder(RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from items rather than read from the holder, so the casts below
        // follow the current list contents.
        final int viewType = getItemViewType(position);

        // Loading, no-data and no-more rows are bound by the base class's bindViewByType, with
        // noDataText as the message.
        if (-2 == viewType || -1 == viewType || -4 == viewType) {
            bindViewByType(context, holder, position, viewType, noDataText);
            return;
        }

        if (-6 == viewType) {
            ListViewMoreHolder moreHolder = (ListViewMoreHolder) holder;
            // The button height is converted from dp to px, and the card borderRadius is reused
            // for the button corners.
            moreHolder.bind(
                    context,
                    moreInfo != null && moreInfo.isShowArrow(),
                    moreInfo == null ? 0 : DensityUtil.dp2px(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                    borderRadius,
                    moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor()
            );

            // The lambda captures the position at bind time and passes it to the listener.
            moreHolder.setMoreListener(() -> onMoreClick(position));
            return;
        }

        if (-3 == viewType) {
            // Ad rows are not filled here; the base class's recordExpressAdPosition only records
            // the position in viewPositions.
            recordExpressAdPosition(holder, position, viewPositions);
            return;
        }


        switch (viewType) {
            case recruitmentViewType:

                // This cast holds only if every content row in items is a recruitment object
                // whenever the recruitment type was chosen.
                final RecruitGeneralLaborRecruitmentResp recruitment = (RecruitGeneralLaborRecruitmentResp) items.get(position);

                if (null == recruitment) {
                    return;
                }

                RecruitmentHolder recruitmentHolder = (RecruitmentHolder) holder;

                // The label is set on every bind because recycled holders may carry text from an
                // earlier config.
                recruitmentHolder.binding.tvCallPhone.setText(callPhoneText);

                applyItemMargins(
                        cardStyle,
                        context,
                        position,
                        recruitmentHolder.binding.layoutRoot,
                        recruitmentHolder.binding.viewDivider
                );

                recruitmentHolder.bindRecruitment(
                        context,
                        recruitment,
                        recruitConfig
                );

                // bindRecruitment has just restored the normal title colour, so this re-applies
                // grey for items already flagged as viewed. Without it, a rebind would undo the
                // grey.
                if (recruitConfig.isSetGreyAfterRead() && recruitment.isClickViewDetail()) {
                    recruitmentHolder.binding.tvTitle.setTextColor(Color.parseColor("#80000000"));
                }

                // Both lambdas capture the position and item from this bind, so a later list
                // change before a rebind would report the old position for the call action.
                recruitmentHolder.binding.tvCallPhone.setOnClickListener(v -> onRecruitItemClick(recruitmentHolder, position, recruitment, v));

                recruitmentHolder.binding.layoutDetail.setOnClickListener(v -> onRecruitDetailClick(recruitmentHolder, recruitment, position, v));

                break;

            case jobSearchViewType:
                final RecruitGeneralLaborJobSearchResp jobSearch = (RecruitGeneralLaborJobSearchResp) items.get(position);

                if (null == jobSearch) {
                    return;
                }

                JobSearchHolder jobSearchHolder = (JobSearchHolder) holder;

                jobSearchHolder.binding.tvCallPhone.setText(callPhoneText);

                applyItemMargins(
                        cardStyle,
                        context,
                        position,
                        jobSearchHolder.binding.layoutRoot,
                        jobSearchHolder.binding.viewDivider
                );

                jobSearchHolder.bindJobSearch(
                        context,
                        jobSearch,
                        expectLocationText,
                        experienceText,
                        ageText,
                        recruitConfig
                );

                if (recruitConfig.isSetGreyAfterRead() && jobSearch.isClickViewDetail()) {
                    jobSearchHolder.binding.tvTitle.setTextColor(Color.parseColor("#80000000"));
                }

                jobSearchHolder.binding.tvCallPhone.setOnClickListener(v -> onJobSearchItemClick(jobSearchHolder, position, jobSearch, v));

                jobSearchHolder.binding.layoutDetail.setOnClickListener(v -> onJobSearchDetailClick(jobSearchHolder, jobSearch, position, v));
                break;
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {

        // An empty payload list means a full rebind. Otherwise only the title colour is touched,
        // which avoids rebuilding tags, salary spans and the avatar.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }


        for (Object item : payloads) {

            if (item == null) continue;

            // Each non-null payload is assumed to be a Bundle posted by markDetailRead. Each key
            // that is present greys the title on the holder type matching that key.
            Bundle bundle = (Bundle) item;

            for (String key : bundle.keySet()) {

                if (TextUtils.isEmpty(key)) continue;

                if (recruitmentClickKey.equals(key)) {
                    ((RecruitmentHolder) holder).binding.tvTitle.setTextColor(Color.parseColor("#80000000"));
                }

                if (jobSearchClickKey.equals(key)) {
                    ((JobSearchHolder) holder).binding.tvTitle.setTextColor(Color.parseColor("#80000000"));
                }
            }
        }
    }

    /**
     * cardStyle is fixed per adapter, so every row in one list takes the same branch.
     */
    private void applyItemMargins(
            boolean cardStyle,
            Context context,
            int position,
            ViewGroup rootView,
            View dividerView) {

        if (cardStyle) {
            applyCardMargins(context, position, rootView, dividerView);
        } else {
            applyPlainMargins(context, position, rootView, dividerView);
        }
    }

    /**
     * 应用卡片样式
     */
    private void applyCardMargins(
            Context context,
            int position,
            ViewGroup rootView,
            View dividerView) {

        // In card style the divider becomes a transparent gap dividerWidth dp tall. For example,
        // dividerWidth 8 gives an 8 dp space between cards.
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);

            ViewGroup.LayoutParams params = dividerView.getLayoutParams();
            params.height = DensityUtil.dp2px(context, dividerWidth);
            dividerView.setLayoutParams(params);
        }

        if (rootView != null) {

            // The rounded background is only set when a list colour is configured; otherwise the
            // inflated background stays.
            if (!TextUtils.isEmpty(listBgColor)) {
                rootView.setBackground(DrawableUtil.createRoundedDrawable(
                        context,
                        listBgColor,
                        0,
                        "",
                        borderRadius
                ));
            }

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            // Only the first row gets marginTop. For example, marginTop 10 gives row 0 a 10 dp top
            // margin and every other row 0.
            params.topMargin = position == 0 ? DensityUtil.dp2px(context, marginTop) : 0;
            params.bottomMargin = 0;
            rootView.setLayoutParams(params);

            // Fixed inner padding of 12.5 dp left and right and 16 dp top and bottom keeps content
            // off the rounded card edges.
            rootView.setPaddingRelative(
                    DensityUtil.dp2px(context, 12.5f),
                    DensityUtil.dp2px(context, 16),
                    DensityUtil.dp2px(context, 12.5f),
                    DensityUtil.dp2px(context, 16)
            );
        }
    }

    /**
     * 应用普通样式
     */
    private void applyPlainMargins(
            Context context,
            int position,
            ViewGroup rootView,
            View dividerView) {

        if (rootView != null) {
            rootView.setBackgroundColor(Color.TRANSPARENT);

            // In plain style each row takes half of dividerWidth above and below it, so two
            // adjacent rows are dividerWidth apart. For example, with dividerWidth 10 and
            // marginTop 6, row 0 gets 11 dp top and 5 dp bottom, and row 1 gets 5 dp on each side.
            final float top = position == 0 ? marginTop : 0;

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            params.topMargin = DensityUtil.dp2px(context, (dividerWidth / 2f) + top);
            params.bottomMargin = DensityUtil.dp2px(context, dividerWidth / 2f);
            rootView.setLayoutParams(params);

            rootView.setPaddingRelative(0, 0, 0, 0);
        }

        if (dividerView != null) {

            if (!TextUtils.isEmpty(dividerColor)) {
                // dividerColor must be a string Color.parseColor accepts, which throws
                // IllegalArgumentException on unknown formats.
                dividerView.setBackgroundColor(Color.parseColor(dividerColor));
            }

            ViewGroup.LayoutParams params = dividerView.getLayoutParams();
            // In plain style the divider is drawn as a fixed 0.5 dp line regardless of
            // dividerWidth.
            params.height = DensityUtil.dp2px(context, 0.5f);
            dividerView.setLayoutParams(params);
        }

    }

    private void markDetailRead(int position) {
        // The bounds check keeps a stale captured position from reaching items.get.
        if (items.isEmpty() || position < 0 || position >= items.size()) {
            return;
        }

        Bundle bundle = new Bundle();
        // For a recruitment item only the payload key is set and the model flag is left as is. For
        // a job-search item the model is flagged first, so later full binds keep the grey title
        // through the check in onBindViewHolder.
        if (items.get(position) instanceof RecruitGeneralLaborRecruitmentResp) {
            // 招聘条目使用自己的刷新标记
            bundle.putBoolean(recruitmentClickKey, true);
        } else {
            ((RecruitGeneralLaborJobSearchResp) items.get(position)).setClickViewDetail(true);
            bundle.putBoolean(jobSearchClickKey, true);
        }
        notifyItemChanged(
                position,
                bundle
        );
    }

    /**
     * Action codes passed to onItem are 1 for call phone, 2 for detail and 3 for view more. The
     * data argument is the item itself, or moreInfo here.
     */
    private void onMoreClick(int position) {
        if (listener == null) return;
        listener.onItem(
                position,
                3,
                moreInfo);
    }

    private void onRecruitItemClick(
            RecruitmentHolder holder,
            int position,
            RecruitGeneralLaborRecruitmentResp item,
            View v) {

        // CommonUtil.isFastClick debounces on the tapped view, and a rejected tap reports nothing.
        if (CommonUtil.isFastClick(holder.binding.tvCallPhone)) return;

        if (listener == null) return;

        listener.onItem(
                position,
                1,
                item);
    }

    private void onRecruitDetailClick(
            RecruitmentHolder holder,
            RecruitGeneralLaborRecruitmentResp item,
            int position, View v) {

        if (CommonUtil.isFastClick(holder.binding.layoutDetail)) return;

        // Posts the grey-title payload only when greying is enabled and the item is not yet
        // flagged as clicked.
        if (recruitConfig.isSetGreyAfterRead() && !item.isClickViewDetail()) {
            markDetailRead(position);
        }

        if (listener == null) return;

        // Unlike the call action, the detail action reports the holder's current adapter position.
        // That value is RecyclerView.NO_POSITION (-1) if the row is no longer laid out.
        listener.onItem(
                holder.getAdapterPosition(),
                2,
                item);
    }

    private void onJobSearchItemClick(
            JobSearchHolder holder,
            int position,
            RecruitGeneralLaborJobSearchResp item,
            View v) {

        if (CommonUtil.isFastClick(holder.binding.tvCallPhone)) return;

        if (listener == null) return;

        listener.onItem(
                position,
                1,
                item);
    }

    private void onJobSearchDetailClick(
            JobSearchHolder holder,
            RecruitGeneralLaborJobSearchResp item,
            int position,
            View v) {

        if (CommonUtil.isFastClick(holder.binding.layoutDetail)) return;

        // This gate is the same as for recruitment detail clicks; it posts the payload only once
        // while the model flag stays unset.
        if (recruitConfig.isSetGreyAfterRead() && !item.isClickViewDetail()) {
            markDetailRead(position);
        }

        if (listener == null) return;

        listener.onItem(
                holder.getAdapterPosition(),
                2,
                item);
    }

    /**
     * The title colours are captured from the freshly inflated layout so that a bind without a
     * configured text colour can restore them and clear a grey left by recycling.
     */
    static class RecruitmentHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding binding;
        private final ColorStateList defaultTitleColors;

        public RecruitmentHolder(@NonNull RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding itemView) {
            super(itemView.getRoot());

            this.binding = itemView;
            this.defaultTitleColors = itemView.tvTitle.getTextColors();
        }

        public void bindRecruitment(
                Context context,
                RecruitGeneralLaborRecruitmentResp item,
                CustomHomeListRecruitConfigResp config) {

            if (item == null) return;

            // The call-phone background is rebuilt on every bind with a fixed colour and a radius
            // of 15.
            binding.tvCallPhone.setBackground(DrawableUtil.createRoundedDrawable(
                    context,
                    "#FF3377FF",
                    0,
                    "",
                    15f
            ));

            if (config != null && !TextUtils.isEmpty(config.getTextColor())) {
                binding.tvTitle.setTextColor(Color.parseColor(config.getTextColor()));
            } else {
                binding.tvTitle.setTextColor(defaultTitleColors);
            }

            binding.tvTitle.setText(item.getTitle());

            // The salary colour is only overridden when the config supplies one.
            if (config != null && !TextUtils.isEmpty(config.getSalaryColor())) {
                binding.tvSalary.setTextColor(Color.parseColor(config.getSalaryColor()));
            }

            // The configured salary font and a BaselineSpan are passed to the item, which builds
            // the styled salary text. The currency's short name is used, or a literal unit when
            // AppInfoUtils returns no currency.
            Typeface appFont = Typeface.create(
                    ResourcesCompat.getFont(context, FontRes.salary_font),
                    Typeface.NORMAL
            );
            BaselineSpan baselineSpan = new BaselineSpan(DensityUtil.dp2px(context, 14), -3);

            CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);

            SpannableString salaryRange = item.getSalaryRange(
                    currencyInfo == null ? "元" : currencyInfo.getShortName(),
                    appFont,
                    baselineSpan
            );

            // A null range clears the text so a recycled holder does not keep an earlier salary.
            if (salaryRange == null) {
                binding.tvSalary.setText("");
            } else {
                binding.tvSalary.setText(salaryRange);
            }

            binding.tvAddress.setText(item.getAddress());

            // The address row is hidden when the address is empty.
            if(TextUtils.isEmpty(item.getAddress())){
                binding.layoutAddress.setVisibility(View.GONE);
            }else{
                binding.layoutAddress.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(item.getWelfareNames())) {
                binding.tvWelfare.setVisibility(View.GONE);
            } else {
                binding.tvWelfare.setText(item.getWelfareNames());
                binding.tvWelfare.setVisibility(View.VISIBLE);
            }

            // Tags are also cleared here because bindTags returns early for a null or empty list,
            // which would otherwise leave a recycled holder's old tags in place.
            binding.layoutTags.removeAllViews();

            bindTags(
                    context,
                    item.getTagList()
            );

            binding.tvContactName.setText(item.getContactUsername());

        }

        public void bindTags(Context context, List<String> tags) {
            if (context == null || tags == null || tags.isEmpty()) return;

            binding.layoutTags.removeAllViews();

            // Empty tag strings are skipped. Each remaining tag becomes one
            // CHomeGeneralLaborRecruitmentTag view.
            for (int index = 0; index < tags.size(); index++) {

                final String ele = tags.get(index);

                if (TextUtils.isEmpty(ele)) continue;

                binding.layoutTags.addView(CHomeGeneralLaborRecruitmentTag.create(context, ele));

            }
        }
    }

    /**
     * This holder mirrors RecruitmentHolder: it captures the inflated title colours for restoring
     * and is filled by bindJobSearch.
     */
    static class JobSearchHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeListGeneralLaborJobSearchBinding binding;
        private final ColorStateList defaultTitleColors;

        public JobSearchHolder(@NonNull RecyclerItemCustomHomeListGeneralLaborJobSearchBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            this.defaultTitleColors = binding.tvTitle.getTextColors();
        }

        private void bindJobSearch(
                Context context,
                RecruitGeneralLaborJobSearchResp item,
                String mExpectLocationText,
                String mExperienceText,
                String mAgeText,
                CustomHomeListRecruitConfigResp config) {

            if (item == null) return;

            binding.tvCallPhone.setBackground(DrawableUtil.createRoundedDrawable(
                    context,
                    "#FF3377FF",
                    0,
                    "",
                    15f
            ));

            if (config != null && !TextUtils.isEmpty(config.getTextColor())) {
                binding.tvTitle.setTextColor(Color.parseColor(config.getTextColor()));
            } else {
                binding.tvTitle.setTextColor(defaultTitleColors);
            }

            binding.tvTitle.setText(item.getTitle());

            // The expect-location text is a String.format template that receives the address name.
            // If the template has no format specifier, the extra argument is ignored.
            binding.tvExpectLocation.setText(String.format(mExpectLocationText, item.getAddressName()));

            ImageLoader.loadImage(
                    context,
                    item.getAvatar(),
                    20,
                    20,
                    22,
                    DrawableRes2.avatar_placeholder,
                    binding.ivAvatar
            );

            binding.tvUsername.setText(item.getUsername());

            // The sex name is wrapped in parentheses; for example "M" is shown as "(M)".
            binding.tvSex.setText("(" + item.getSexName() + ")");

            String mAge = item.getAge();

            // The age row is hidden when the age is empty; otherwise the age is formatted into the
            // age template.
            if (TextUtils.isEmpty(mAge)) {
                binding.tvAge.setVisibility(View.GONE);
            } else {
                binding.tvAge.setVisibility(View.VISIBLE);
                binding.tvAge.setText(String.format(mAgeText, mAge));
            }

            // An experience value of "0" puts the label before the name and any other value puts
            // it after. For example, label "Exp " and name "none" give "Exp none", while name "3
            // years" and label " exp" give "3 years exp".
            String experience = item.getExperienceValue().equals("0") ?
                    mExperienceText + item.getExperienceName()
                    : item.getExperienceName() + mExperienceText;

            binding.tvExperience.setText(experience);
        }


    }

}
