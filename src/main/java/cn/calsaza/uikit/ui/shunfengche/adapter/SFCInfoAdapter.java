/*
 * Runs the ride post feed: a RecyclerView over the inherited items list, holding post responses
 * mixed with ad entries and an end marker. When the list is empty it shows a single placeholder
 * row, a loading view while hasMore is set and a no-data view with a publish action once it is
 * cleared. Data enters through refresh, appendItems or updateItems, and display strings come from
 * resources or applySiteConfig. Taps go to one IndexedDataListener with a code per action: 101
 * with the whole post for the contact button, 102 with the post id for the row, 103 with a publish
 * URL for the placeholder action.
 */
package cn.calsaza.uikit.ui.shunfengche.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.SFCInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.shunfengche.widget.SFCSpecialFlowLayout;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res.ids.TextIds;

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;

import java.util.List;

public class SFCInfoAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    private final Context context;
    /**
     * Chooses the placeholder hint and the type value in the publish URL; set only by the
     * constructor.
     */
    private boolean driverMode;
    /**
     * Receives every click this adapter reports; all three click paths do nothing while it is
     * null.
     */
    private IndexedDataListener<Object> clickListener;
    private String noRelatedText;
    private String passengerPublishHint;
    private String driverPublishHint;
    private String publishTripText;
    /**
     * Empty when the app config is missing; passed to each post to format its publish date.
     */
    private String timeZoneName;
    /**
     * Used for the no-data row; it overrides the inflated height with the value computed in
     * onCreateViewHolder.
     */
    private static class PlaceholderHolder extends NoDataHolder {

        private final TextView titleText;
        private final TextView hintText;
        private final TextView actionText;

        PlaceholderHolder(int windowHeight, @NonNull View itemView) {
            super(itemView);
            final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = windowHeight;
            itemView.setLayoutParams(layoutParams);

            titleText = itemView.findViewById(IdRes.tv_no_data_title);
            hintText = itemView.findViewById(IdRes.tv_no_data_hint);
            actionText = itemView.findViewById(IdRes.tv_no_data_action);
        }
    }

    private void onItemClicked(int position, SFCInfoResp resp, View view) {
        if (clickListener != null) {
            // Code 101 carries the whole post object, unlike the row tap, which passes only its
            // id.
            clickListener.onItem(position, 101, resp);
        }
    }

    private void onRootClicked(InfoHolder infoHolder, int position, SFCInfoResp resp, View view) {
        // Repeated taps on the same root within the fast-click window are dropped before reaching
        // the listener.
        if (CommonUtil.isFastClick(infoHolder.root)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(position, 102, resp.getId());
        }
    }

    /**
     * tipPrefix ends with a full-width colon; its length also sets the bold range on the note
     * text.
     */
    private String tipPrefix;
    private String stickyText;
    private String timeSuffix;
    private String dialText;

    public SFCInfoAdapter(Context context, boolean driverMode) {
        this.context = context;
        final AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // A missing app config gives an empty zone name instead of failing construction.
        this.timeZoneName = appConfig == null ? "" : appConfig.getTimeZoneName();
        this.driverMode = driverMode;
        tipPrefix = context.getString(StringRes.sfc_tips) + "：";
        timeSuffix = context.getString(StringRes.sfc_start_off);
        stickyText = context.getString(StringRes.sfc_sticky);
        noRelatedText = DrawableUtil.getString(context, StringRes.sfc_no_related_results);
        publishTripText = DrawableUtil.getString(context, StringRes.sfc_publish_trip);
        passengerPublishHint = DrawableUtil.getString(context, StringRes.sfc_passenger_publish_trip_hint);
        driverPublishHint = DrawableUtil.getString(context, StringRes.sfc_driver_publish_trip_hint);
        dialText = DrawableUtil.getString(context, StringRes.sfc_dial_telephone);
    }

    /**
     * Replaces every display string at once and rebinds all rows; the tip prefix gets the same
     * colon appended as in the constructor.
     */
    public void applySiteConfig(@NonNull TextSiteConfigResp resp) {
        tipPrefix = resp.getTextTips() + "：";
        timeSuffix = resp.getTextStartOff();
        stickyText = resp.getTextSticky();
        noRelatedText = resp.getTextNoRelatedResults();
        publishTripText = resp.getTextPublishTrip();
        passengerPublishHint = resp.getTextPassengerPublishTripHint();
        driverPublishHint = resp.getTextDriverPublishTripHint();
        dialText = resp.getTextDialTelePhone();
        notifyDataSetChanged();
    }

    static class InfoHolder extends RecyclerView.ViewHolder {

        /**
         * 路线描述界面
         */
        private final MixedContentTextView routeText;
        /**
         * 发布日期
         */
        private final TextView publishDateText;
        /**
         * 顺风车开始日期
         */
        private final TextView startDateText;
        /**
         * 顺风开始时间
         */
        private final TextView startTimeText;
        /**
         * 备注
         */
        private final TextView noteText;
        /**
         * 标签
         */
        private final SFCSpecialFlowLayout tagLayout;
        /**
         * 联系 Ta
         */
        private final TextView contactButton;

        /**
         * 整个item的容器
         */
        private final View root;
        /**
         * Hidden together with tagLayout when a post has no tags, so an empty tag area takes no
         * space.
         */
        private final View tagContainer;

        InfoHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            routeText = itemView.findViewById(IdRes.tv_sfc_route);
            publishDateText = itemView.findViewById(IdRes.tv_sfc_publish_date);
            startDateText = itemView.findViewById(IdRes.tv_sfc_start_date);
            startTimeText = itemView.findViewById(IdRes.tv_sfc_start_time);
            noteText = itemView.findViewById(IdRes.tv_sfc_note);
            tagLayout = itemView.findViewById(IdRes.layout_sfc_tags);
            contactButton = itemView.findViewById(IdRes.tv_sfc_contact);
            tagContainer = itemView.findViewById(IdRes.view_sfc_tag_container);
        }
    }

    /**
     * These binding methods pass this adapter, as the RecycleStore, along with the shared items
     * list to the matching RecycleHelper call.
     */
    public void bindItemTouch(View view) {
        bindItemTouchHelper(view, items, this);
    }

    public void setItemCallback(IndexedDataListener<Object> listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The one extra row on an empty list becomes the loading or no-data view chosen in
        // getItemViewType.
        return items.isEmpty() ? 1 : items.size();   // 占位符
    }

    // -1: 无数据, -2: 加载中, -3: 广告, -4: 没有更多, 其余为条目位置
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // hasMore decides which placeholder shows: -2 while more data is expected, -1 once
            // loading has finished with nothing.
            return hasMore ? -2 : -1;
        }

        // NoMore is checked first; anything that is neither NoMore nor a post is treated as an ad.
        if (items.get(position) instanceof NoMore) {
            return -4;
        }

        if (items.get(position) instanceof SFCInfoResp) {
            // Each post uses its own position as view type, so every non-negative type goes to the
            // default branch of onCreateViewHolder and builds an InfoHolder.
            return position;
        }
        return -3;
    }


    // 注意，这个方法会在 创建VIewHolder的方法之后调用
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        // Loading, end and no-data rows are bound through the inherited bindViewByType; only the
        // no-data row gets extra text and a click handler here.
        if (-2 == viewType || -4 == viewType || -1 == viewType) {
            bindViewByType(context, holder, position, viewType, "");
            if (-1 == viewType) {
                // The cast holds because onCreateViewHolder builds a PlaceholderHolder for type
                // -1.
                final PlaceholderHolder ph = (PlaceholderHolder) holder;
                ph.titleText.setText(noRelatedText);
                ph.actionText.setText(publishTripText);
                ph.hintText.setText(driverMode ? driverPublishHint : passengerPublishHint);
                ph.actionText.setOnClickListener(v -> {
                    if (clickListener != null) {
                        final AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
                        // Nothing is reported when the user index is empty. Example: in driver
                        // mode the URL ends in type=0, in passenger mode type=1.
                        if (appConfig != null && !TextUtils.isEmpty(appConfig.getUserIndex())) {
                            final String url = appConfig.getUserIndex() + "/fabu-sfcar.html?type=" + (driverMode ? 0 : 1);
                            clickListener.onItem(position, 103, url);
                        }
                    }
                });
            }
            return;
        }
        if (-3 == viewType) {
            // Ad rows only record their position in the shared RecycleStore.viewPositions; their
            // content is handled elsewhere.
            recordExpressAdPosition(holder, position, RecycleStore.viewPositions);
            return;
        }
        final SFCInfoResp infoResp = (SFCInfoResp) items.get(position);
        if (infoResp == null) {
            return;
        }
        InfoHolder infoHolder = (InfoHolder) holder;
        // The route view is cleared first because a recycled holder still holds the previous
        // post's tag, text and icons.
        infoHolder.routeText.clear();
        // A use type of "0" gets the bg_sfc_use_type_zero background for the type tag; any other
        // value gets bg_sfc_use_type_other.
        final boolean isShare = "0".equals(infoResp.getUseType());
        if (isShare) {
            infoHolder.routeText.appendTag(infoResp.getTypeName(), 11, Typeface.DEFAULT, DrawableUtil.getColor(context, TextIds.sfc_type_tag_text), DrawableUtil.getDrawable(context, ColorRes2.bg_sfc_use_type_zero), DensityUtil.dpToPx(context, 4.0F), DensityUtil.dpToPx(context, 6.0F), DensityUtil.dpToPx(context, 3.0F));
        } else {
            infoHolder.routeText.appendTag(infoResp.getTypeName(), 11, Typeface.DEFAULT, DrawableUtil.getColor(context, TextIds.sfc_type_tag_text), DrawableUtil.getDrawable(context, ColorRes2.bg_sfc_use_type_other), DensityUtil.dpToPx(context, 4.0F), DensityUtil.dpToPx(context, 6.0F), DensityUtil.dpToPx(context, 3.0F));
        }
        // The route reads: type tag, two spaces, start point, arrow icon, end point, each
        // separated by one space, then an optional sticky tag.
        infoHolder.routeText.append("  ");
        infoHolder.routeText.append(infoResp.getStartPoint());
        infoHolder.routeText.append(" ");
        infoHolder.routeText.appendIcon(DrawableUtil.getDrawable(context, ColorRes2.ic_sfc_route_arrow));
        infoHolder.routeText.append(" ");
        infoHolder.routeText.append(infoResp.getEndPoint());
        infoHolder.routeText.append(" ");
        // The sticky tag is only appended for posts marked as top.
        if (infoResp.isTop()) {
            infoHolder.routeText.appendTag(stickyText, 9, Typeface.DEFAULT_BOLD, 0xFF8E5E26, DrawableUtil.getDrawable(context, ColorRes2.bg_sfc_sticky_tag), DensityUtil.dpToPx(context, 0.0F), DensityUtil.dpToPx(context, 7.0F), DensityUtil.dpToPx(context, 4.0F));
        }
        infoHolder.startDateText.setText(infoResp.getStartDate());
        // The editable buffer is null until the first append, and append adds to existing text, so
        // clearing first stops a recycled holder from stacking start times.
        if (infoHolder.startTimeText.getEditableText() != null) {
            infoHolder.startTimeText.getEditableText().clear();
        }
        // The time suffix is placed straight after the start time with no space between.
        infoHolder.startTimeText.append(infoResp.getStartTime() + timeSuffix);
        infoHolder.publishDateText.setText(infoResp.getPublishDate(timeZoneName));

        // A null or empty tag list hides both the container and the flow layout.
        if (infoResp.getTag() == null || infoResp.getTag().isEmpty()) {
            infoHolder.tagContainer.setVisibility(View.GONE);
            infoHolder.tagLayout.setVisibility(View.GONE);
        } else {
            infoHolder.tagContainer.setVisibility(View.VISIBLE);
            infoHolder.tagLayout.setVisibility(View.VISIBLE);
            infoHolder.tagLayout.setTags(infoResp.getTag());
        }

        if (TextUtils.isEmpty(infoResp.getNote())) {
            infoHolder.noteText.setVisibility(View.GONE);
        } else {
            // Only the prefix is bold. Example: a three-character tipPrefix gives a bold range of
            // 0 to 3, and the formatted note follows in normal weight.
            final SpannableString span = new SpannableString(tipPrefix + CommonUtil.formatText(infoResp.getNote()));
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, tipPrefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            infoHolder.noteText.setText(span);
            infoHolder.noteText.setVisibility(View.VISIBLE);
        }
        // The contact button text is reset on each bind so a site config change reaches recycled
        // rows.
        infoHolder.contactButton.setText(dialText);
        infoHolder.contactButton.setOnClickListener(v -> onItemClicked(position, infoResp, v));
        // Listeners capture the bound position, which is the index reported to the callback.
        infoHolder.root.setOnClickListener(v -> onRootClicked(infoHolder, position, infoResp, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        final View view;
        switch (viewType) {
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), viewGroup, false));

            case -3:
                return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), viewGroup, false));

            case -2:
                view = LayoutInflater.from(context).inflate(LayoutRes2.item_loading, viewGroup, false);
                return new LoadingHolder(view);

            case -1:
                view = LayoutInflater.from(context).inflate(LayoutRes2.item_sfc_no_data, viewGroup, false);
                // The no-data row is given the window height minus 200dp so it fills most of the
                // screen.
                final int windowHeight = BaseActivity.windowHeight - DensityUtil.dpToPx(context, 200.0F);
                return new PlaceholderHolder(windowHeight, view);

            // Any non-negative view type lands here, since posts report their position as type.
            default:
                view = LayoutInflater.from(context).inflate(LayoutRes2.item_sfc_info, viewGroup, false);
                return new InfoHolder(view);
        }
    }

    public void refresh(List<SFCInfoResp> dataList) {
        // hasMore is cleared so an empty result shows the no-data row, not the loading row.
        hasMore = false;

        // Clearing notifies only when something was shown, and appendItems then fills the list or
        // notifies again for the placeholder.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(dataList);
    }

    public void bindDrag() {
        bindDragHelper(items, this);
    }

    public void appendItems(List<SFCInfoResp> dataList) {
        hasMore = false;
        // An empty or null batch still notifies, so a loading placeholder turns into the no-data
        // view now that hasMore is false.
        if (dataList == null || dataList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // Adding to an empty list uses a full refresh because the item count jumps from the single
        // placeholder row to the batch size, which a range insert would not describe.
        if (items.isEmpty()) {
            items.addAll(dataList);
            notifyDataSetChanged();
        } else {
            items.addAll(dataList);
            // The inserted range starts at the old size. Example: ten rows plus five new ones are
            // reported as five inserted at index 10.
            notifyItemRangeInserted(items.size() - dataList.size(), dataList.size());
        }
    }

    /**
     * true replaces the current list, false appends to it; both paths clear hasMore.
     */
    public void updateItems(boolean refresh, List<SFCInfoResp> dataList) {
        if (refresh) {
            refresh(dataList);
        } else {
            appendItems(dataList);
        }
    }

    public void bindSwipe(View view) {
        bindSwipeHelper(view, items, this);
    }

    public void bindItemTouchHelper(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.insertView(this, view, list, adapter);
    }

    @Override
    public void appendView(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, list, adapter);
    }

    public void resetHelper() {
        RecycleHelper.clearPool(this);
    }

    public void bindDragHelper(List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addPlaceholder(this, list, adapter);
    }

    public void bindSwipeHelper(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.removeView(this, view, list, adapter);
    }
}
