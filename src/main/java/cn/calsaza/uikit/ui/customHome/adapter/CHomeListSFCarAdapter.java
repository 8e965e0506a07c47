/*
 * Adapter that renders a list of SFCInfoResp listings mixed with marker rows: NoMore,
 * ListViewMore, and any other non-listing object, which is shown as an express ad. getItemViewType
 * maps each marker to a negative code and each listing to its own position, and onCreateViewHolder
 * turns those codes back into holders. Layout styling comes from the data config read once in the
 * constructor. Display texts come from the site config and can be replaced later through
 * updateTexts. Taps are reported through an IndexedDataListener with action codes 101 (dial), 102
 * (detail) and 103 (view more). Rows are fed in through setData, refresh or appendData, and
 * header, footer and placeholder views are delegated to RecycleHelper.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListSFCarConfigResp;
import cn.calsaza.nativeui.server.resp.SFCInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListSfcarBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;

import java.util.List;

import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.AppInfoUtils;

import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;

import app.listener.IndexedDataListener;

/**
 * Relies on the inherited items list and hasMore flag; an empty items list is shown as a single
 * loading or no-data row instead of listings.
 */
public class CHomeListSFCarAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    private final Context context;
    /**
     * Passed to SFCInfoResp.getPublishDate when binding; it is an empty string when AppInfoUtils
     * returns no app config.
     */
    private final String timeZoneName;
    /**
     * These four texts are written only by updateTexts and read on every bind, so changing the
     * site config needs a call to updateTexts to take effect.
     */
    private String noDataText;
    private String startOffText;
    private String dialText;
    private String tipsLabel;
    /**
     * Chooses between styleCardItem and stylePlainItem for every listing row; a null data config
     * means plain style.
     */
    private final boolean cardStyle;
    /**
     * Spacing values are in dp and are converted to pixels at bind time; a null data config leaves
     * them all 0.
     */
    private final float horizontalMargin;
    private final float dividerWidth;
    private final float marginTop;
    private final float borderRadius;
    private final String listBgColor;
    private final String dividerColor;
    private final CustomHomeListResp.MoreInfo moreInfo;
    private CustomHomeListSFCarConfigResp config;
    private IndexedDataListener<Object> listener;

    /**
     * Any of listResp, dataConfig and config may be null; each getter is guarded so null inputs
     * produce zero sizes, null colors and no more-info.
     */
    public CHomeListSFCarAdapter(Context context, CustomHomeListResp listResp, CustomHomeListDataConfigResp dataConfig, CustomHomeListSFCarConfigResp config) {
        this.context = context;
        final AppConfigModel config2 = AppInfoUtils.getAppConfig(context);
        this.timeZoneName = config2 == null ? "" : config2.getTimeZoneName();
        this.config = config;
        this.cardStyle = dataConfig != null && dataConfig.isCardStyle();
        this.horizontalMargin = dataConfig == null ? 0F : dataConfig.getHorizontalMargin();
        this.dividerWidth = dataConfig == null ? 0F : dataConfig.getDividerWidth();
        this.marginTop = dataConfig == null ? 0F : dataConfig.getMarginTop();
        this.borderRadius = dataConfig == null ? 0F : dataConfig.getBorderRadius();
        this.listBgColor = dataConfig == null ? null : dataConfig.getListBgColor();
        this.dividerColor = dataConfig == null ? null : dataConfig.getDividerColor();
        this.moreInfo = listResp == null ? null : listResp.getMoreInfo();
        updateTexts(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Applies the outer card container and divider styling for one listing row, with position
     * deciding whether the first-row top margin is added.
     */
    private void styleItem(boolean cardStyle, Context context, int position, ViewGroup container, View line) {
        if (cardStyle)
            styleCardItem(context, position, container, line);
        else
            stylePlainItem(context, position, container, line);
    }

    /**
     * Card style turns the divider into a transparent spacer and gives each row its own rounded
     * background with fixed inner padding of 11, 18, 11 and 10 dp.
     */
    private void styleCardItem(Context context, int position, ViewGroup container, View line) {
        if (line != null) {
            line.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams params = line.getLayoutParams();
            // The gap between cards equals dividerWidth, so a dividerWidth of 0 makes cards touch.
            params.height = DensityUtil.dpToPx(context, dividerWidth);
            line.setLayoutParams(params);
        }

        if (container != null) {
            // Without a list background color the container keeps whatever background it already
            // had.
            if (!TextUtils.isEmpty(listBgColor))
                container.setBackground(DrawableUtil.getShapeDrawable(context, listBgColor, 0F, "", borderRadius));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // Only the first row gets marginTop; later rows rely on the spacer divider for
            // separation.
            params.topMargin = position == 0 ? DensityUtil.dpToPx(context, marginTop) : 0;
            params.bottomMargin = 0;
            container.setLayoutParams(params);
            container.setPaddingRelative(
                    DensityUtil.dpToPx(context, 11),
                    DensityUtil.dpToPx(context, 18),
                    DensityUtil.dpToPx(context, 11),
                    DensityUtil.dpToPx(context, 10)
            );
        }
    }

    /**
     * Plain style drops the card background and padding and splits dividerWidth evenly above and
     * below each row, then draws a 0.5 dp colored line.
     */
    private void stylePlainItem(Context context, int position, ViewGroup container, View line) {
        if (container != null) {
            container.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // With marginTop 10 and dividerWidth 8, row 0 gets a top margin of 14 dp and other
            // rows 4 dp, while every row gets a 4 dp bottom margin, so neighbouring rows sit 8 dp
            // apart.
            params.topMargin = DensityUtil.dpToPx(context, (position == 0 ? marginTop : 0) + dividerWidth / 2);
            params.bottomMargin = DensityUtil.dpToPx(context, dividerWidth / 2);
            container.setLayoutParams(params);
            container.setPaddingRelative(0, 0, 0, 0);
        }

        if (line != null) {
            if (!TextUtils.isEmpty(dividerColor))
                line.setBackgroundColor(Color.parseColor(dividerColor));
            ViewGroup.LayoutParams params = line.getLayoutParams();
            params.height = DensityUtil.dpToPx(context, 0.5F);
            line.setLayoutParams(params);
        }
    }


    /**
     * Reports the view-more row tap with code 103 and the list's MoreInfo, which may be null when
     * no list response was given.
     */
    private void onMoreClicked(int index) {
        if (listener != null)
            listener.onItem(index, 103, moreInfo);
    }

    /**
     * Taps that CommonUtil.isRepeatClick flags on the dial button are dropped before reaching the
     * listener; otherwise code 101 is sent with the bound listing.
     */
    private void onDialClicked(SFCarViewHolder holder, int index, SFCInfoResp info, View view) {
        if (CommonUtil.isRepeatClick(holder.binding.dialButton))
            return;

        if (listener != null)
            listener.onItem(index, 101, info);
    }

    /**
     * Works like onDialClicked, but checks infoLayout for repeats and reports code 102.
     */
    private void onDetailClicked(SFCarViewHolder holder, int index, SFCInfoResp info, View view) {
        if (CommonUtil.isRepeatClick(holder.binding.infoLayout))
            return;

        if (listener != null)
            listener.onItem(index, 102, info);
    }

    /**
     * A null site config falls back to the app's string resources for every text. The tips label
     * always gets a full-width colon appended, so "Tips" becomes "Tips：".
     */
    public void updateTexts(TextSiteConfigResp config) {
        this.noDataText = config == null ? context.getString(StringRes.no_data_yet) : config.getTextNoDataYet();
        this.startOffText = config == null ? context.getString(StringRes.start_off) : config.getTextStartOff();
        this.dialText = config == null ? DrawableUtil.getStringById(context, StringRes.dial_telePhone) : config.getTextDialTelePhone();
        this.tipsLabel = (config == null ? context.getString(StringRes.tips) : config.getTextTips()) + "：";

        // Rebinds all rows so rows already on screen pick up the new texts.
        notifyDataSetChanged();
    }

    /**
     * Holds the generated binding for one listing row; each listing position has its own view
     * type, so a holder is reused only for the same position.
     */
    static class SFCarViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeListSfcarBinding binding;

        public SFCarViewHolder(@NonNull RecyclerItemCustomHomeListSfcarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * 添加标签控件到页面
         *
         * @param context
         * @param labels
         */
        public void addTagViews(Context context, List<String> labels, CustomHomeListSFCarConfigResp config) {
            // Clears tags from an earlier bind so reused holders do not pile up duplicates.
            this.binding.tagLayout.removeAllViews();

            for (String label : labels) {
                // Empty or null labels are skipped, so a list of only empty strings leaves the
                // visible layout with no tags.
                if (TextUtils.isEmpty(label)) continue;

                TextView view = new TextView(context);
                view.setBackground(DrawableUtil.getShapeDrawable(context, "#FFF2F5FA", 0F, "", 2));
                view.setTextColor(Color.parseColor("#FF7A8199"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                view.setPaddingRelative(
                        DensityUtil.dpToPx(context, 7),
                        0,
                        DensityUtil.dpToPx(context, 7),
                        0
                );
                view.setGravity(Gravity.CENTER);
                view.setText(label);
                // Each tag is 20 dp high, sized to its text, and has a 5 dp right margin that
                // spaces it from the next tag.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 20));
                params.setMargins(0, 0, DensityUtil.dpToPx(context, 5), 0);
                view.setLayoutParams(new LinearLayout.LayoutParams(params));
                this.binding.tagLayout.addView(view);
            }
        }
    }

    /*--------------------适配器生命周期函数-------------------*/

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The negative codes match those returned by getItemViewType; any non-negative code is a
        // listing position and gets an SFCarViewHolder.
        switch (viewType) {
            case -2:
                return new LoadingHolder(LayoutInflater.from(context).inflate(LayoutRes2.view_loading, parent, false));
            case -1:
                return new NoDataHolder(LayoutInflater.from(context).inflate(LayoutRes2.view_no_data, parent, false));
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -3:
                return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            case -6:
                return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            default:
                return new SFCarViewHolder(RecyclerItemCustomHomeListSfcarBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Codes -1, -2 and -4 are handled by the shared bindViewByType, which receives the current
        // no-data text.
        final int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindViewByType(context, holder, position, viewType, noDataText);
            return;
        }

        if (-6 == viewType) {
            ListViewMoreHolder moreHolder = (ListViewMoreHolder) holder;
            // A null moreInfo binds a view-more row with no arrow, zero height and empty colors
            // and text; the button height is converted from dp to pixels.
            moreHolder.bind(
                    context,
                    moreInfo != null && moreInfo.isShowArrow(),
                    moreInfo == null ? 0 : DensityUtil.dpToPx(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                    borderRadius,
                    moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor()
            );
            // The position captured here is what onMoreClicked later reports.
            moreHolder.setMoreListener(() -> onMoreClicked(position));
            return;
        }

        //如果是广告
        if (-3 == viewType) {
            //缓存item位置
            this.recordExpressAdPosition(holder, position, RecycleStore.viewPositions);
            // Ad rows only record their position in RecycleStore.viewPositions, a static field
            // shared by every RecycleStore implementation; nothing else is bound here.
            return;
        }

        // Reaching this point means getItemViewType returned a position, so the item is an
        // SFCInfoResp; a null entry is left unbound.
        final SFCInfoResp info = (SFCInfoResp) items.get(position);
        if (info == null) return;
        SFCarViewHolder infoHolder = (SFCarViewHolder) holder;

        styleItem(cardStyle, context, position, infoHolder.binding.cardLayout, infoHolder.binding.divider);

        // A text size of 0 or less keeps the layout's default route text size.
        final float textSize = config == null ? 0F : config.getTextSize();
        if (textSize > 0F) {
            infoHolder.binding.routeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        if (config != null && !TextUtils.isEmpty(config.getTextColor())) {
            infoHolder.binding.routeText.setTextColor(Color.parseColor(config.getTextColor()));
        }
        // The route text is rebuilt from scratch on every bind, so earlier labels, text and images
        // must be cleared first.
        infoHolder.binding.routeText.clear();

        // A use type of "0" draws the label in passenger colors, and any other value, including
        // null, draws it in cargo colors. Missing config colors fall back to white text and a
        // drawable resource.
        final boolean useTypeD = "0".equals(info.getUseType());
        if (useTypeD) {
            final String labelTextColor = config != null && !TextUtils.isEmpty(config.getPassengerTextColor()) ? config.getPassengerTextColor() : "#ffffff";
            final Drawable labelDrawable = config != null && !TextUtils.isEmpty(config.getPassengerBgColor()) ? DrawableUtil.getShapeDrawable(context, config.getPassengerBgColor(), 0F, "", 4F) : DrawableUtil.getDrawable(context, DrawableRes2.bg_label_sf_car_passenger);

            infoHolder.binding.routeText.appendLabel(
                    info.getTypeName(),
                    11,
                    Typeface.DEFAULT,
                    Color.parseColor(labelTextColor),
                    labelDrawable,
                    DensityUtil.dpToPx(context, 4),
                    DensityUtil.dpToPx(context, 6),
                    DensityUtil.dpToPx(context, 3)
            );
        } else {
            final String labelTextColor = config != null && !TextUtils.isEmpty(config.getCargoTextColor()) ? config.getCargoTextColor() : "#ffffff";
            final Drawable labelDrawable = config != null && !TextUtils.isEmpty(config.getCargoBgColor()) ? DrawableUtil.getShapeDrawable(context, config.getCargoBgColor(), 0F, "", 4F) : DrawableUtil.getDrawable(context, DrawableRes2.bg_label_sf_car_cargo);

            infoHolder.binding.routeText.appendLabel(
                    info.getTypeName(),
                    11,
                    Typeface.DEFAULT,
                    Color.parseColor(labelTextColor),
                    labelDrawable,
                    DensityUtil.dpToPx(context, 4),
                    DensityUtil.dpToPx(context, 6),
                    DensityUtil.dpToPx(context, 3)
            );
        }

        // The route reads as: label, two spaces, start point, arrow icon between single spaces,
        // end point and a trailing space.
        infoHolder.binding.routeText.appendText("  ");
        infoHolder.binding.routeText.appendText(info.getStartPoint());
        infoHolder.binding.routeText.appendText(" ");
        final Drawable icon = DrawableUtil.getDrawable(context, DrawableRes2.ic_state_arrow);
        infoHolder.binding.routeText.appendImage(icon);
        infoHolder.binding.routeText.appendText(" ");
        infoHolder.binding.routeText.appendText(info.getEndPoint());
        infoHolder.binding.routeText.appendText(" ");

        if (config != null && !TextUtils.isEmpty(config.getStartDateColor())) {
            infoHolder.binding.startDateText.setTextColor(Color.parseColor(config.getStartDateColor()));
        }
        infoHolder.binding.startDateText.setText(info.getStartDate());
        if (config != null && !TextUtils.isEmpty(config.getStartTimeColor())) {
            infoHolder.binding.startTimeText.setTextColor(Color.parseColor(config.getStartTimeColor()));
        }
        // Clears the editable buffer left from a previous bind before setting new text; the start
        // time is shown with startOffText appended directly, with no separator.
        if (infoHolder.binding.startTimeText.getEditableText() != null)
            infoHolder.binding.startTimeText.getEditableText().clear();
        infoHolder.binding.startTimeText.setText(info.getStartTime() + startOffText);
        // The publish date is formatted with the app's time zone name captured in the constructor.
        infoHolder.binding.publishDateText.setText(info.getPublishDate(this.timeZoneName));

        // Tags are shown only when the tag list is non-null and non-empty; otherwise the whole tag
        // row is hidden.
        if (info.getTag() != null && !info.getTag().isEmpty()) {
            infoHolder.binding.tagLayout.setVisibility(View.VISIBLE);
            infoHolder.addTagViews(context, info.getTag(), config);
        } else
            infoHolder.binding.tagLayout.setVisibility(View.GONE);

        // The note row is hidden for a null or empty note; otherwise the tips label and the parsed
        // note text are shown.
        final String info2 = info.getNote();
        if (TextUtils.isEmpty(info2))
            infoHolder.binding.noteLayout.setVisibility(View.GONE);
        else {
            infoHolder.binding.noteLayout.setVisibility(View.VISIBLE);
            infoHolder.binding.tipsLabelText.setText(tipsLabel);
            infoHolder.binding.noteText.setText(CommonUtil.parseText(info2));
        }

        infoHolder.binding.dialButton.setText(dialText);
        // Both listeners capture the position and listing from this bind, and these are the values
        // sent to the item listener on tap.
        infoHolder.binding.dialButton.setOnClickListener(view -> onDialClicked(infoHolder, position, info, view));
        infoHolder.binding.infoLayout.setOnClickListener(view -> onDetailClicked(infoHolder, position, info, view));
    }

    /**
     * Returns the position itself for listing rows, so every listing has a distinct view type.
     * Positions are never negative, so they cannot clash with the marker codes.
     */
    @Override
    public int getItemViewType(int position) {
        // With an empty list, getItemCount reports one row; it shows loading (-2) while hasMore is
        // true and no data (-1) otherwise.
        if (this.items.isEmpty())
            return hasMore ? -2 : -1;

        if (items.get(position) instanceof NoMore)
            return -4;

        if (items.get(position) instanceof ListViewMore)
            return -6;

        // Any item that is not a NoMore, ListViewMore or SFCInfoResp is treated as an express ad.
        if (!(items.get(position) instanceof SFCInfoResp))
            return -3;
        return position;
    }

    @Override
    public int getItemCount() {
        // Never returns 0, because an empty list still needs its single loading or no-data row.
        return this.items.isEmpty() ? 1 : this.items.size();
    }

    /**
     * Replaces any earlier listener; with null, every tap is ignored.
     */
    public void setItemListener(IndexedDataListener<Object> listener) {
        this.listener = listener;
    }

    /**
     * 设置内容
     *
     * @param isRefresh 是否是刷新
     * @param data      数据源
     */
    public void setData(boolean isRefresh, List<SFCInfoResp> data) {
        // A refresh replaces the current rows, while a non-refresh load appends to them.
        if (isRefresh)
            refresh(data);
        else
            appendData(data);
    }

    /**
     * 刷新数据
     *
     * @param data
     */
    public void refresh(List<SFCInfoResp> data) {
        // Clearing hasMore means an empty refresh shows the no-data row rather than the loading
        // row.
        this.hasMore = false;
        // The clear is announced only when rows existed, to avoid a needless full rebind.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }

        appendData(data);
    }

    /**
     * 添加数据
     *
     * @param data
     */
    public void appendData(List<SFCInfoResp> data) {
        // A null or empty batch still triggers a full rebind, so the placeholder row can switch
        // from loading to no data.
        this.hasMore = false;
        if (data == null || data.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // When the list was empty, the single placeholder row is replaced, so a range insert would
        // not match the old count and a full rebind is used instead.
        if (this.items.isEmpty()) {
            this.items.addAll(data);
            notifyDataSetChanged();
        } else {
            this.items.addAll(data);
            // With 10 rows already present and 5 appended, this announces an insert at index 10 of
            // 5 items.
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    /**
     * Delegates to RecycleHelper.addView using this adapter's own items list.
     */
    public void addFooterView(View view) {
        bindFooterView(view, this.items, this);
    }

    /**
     * RecycleHelper receives this adapter as the RecycleStore together with the target list and
     * adapter, which may differ from this one.
     */
    public void bindFooterView(View view, final List items, final RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, items, adapter);
    }

    /**
     * Delegates to RecycleHelper.insertView, the header counterpart of addFooterView.
     */
    public void addHeaderView(View view) {
        bindHeaderView(view, this.items, this);
    }

    public void bindHeaderView(View view, final List items, final RecyclerView.Adapter adapter) {
        RecycleHelper.insertView(this, view, items, adapter);
    }

    /**
     * The RecycleStore entry point; it behaves the same as bindFooterView.
     */
    @Override
    public void appendView(View view, final List items, final RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, items, adapter);
    }

    /**
     * Delegates to RecycleHelper.clearPool with this adapter as the store.
     */
    public void initHelper() {
        RecycleHelper.clearPool(this);
    }

    /**
     * Delegates to RecycleHelper.addPlaceholder for the given list and adapter.
     */
    public void bindList(final List items, final RecyclerView.Adapter adapter) {
        RecycleHelper.addPlaceholder(this, items, adapter);
    }

    /**
     * Applies bindList to this adapter's own items list.
     */
    public void bindDataList() {
        this.bindList(this.items, this);
    }
}
