/*
 * Feeds a RecyclerView for one configurable information list. Each position gets a loading or
 * no-data placeholder, a data row, an ad slot, a "no more" footer or a view-more button, chosen in
 * getItemViewType and built in onCreateViewHolder. The constructor reads the list style (card or
 * grid, margins, divider, radius, colors) once into final fields, and syncTexts fills the labels
 * that every bind reuses. onBindViewHolder styles each row and passes its content to
 * InfoStyle1ViewHolder.bind; taps go to one IndexedDataListener as numeric action codes. refresh,
 * appendItems and updateItems change the inherited items list and pick the matching notify call,
 * and the header, footer and recycle methods hand that same list to RecycleHelper.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListInfoConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListInfoStyle1Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.customHome.widget.CustomHomeListInfoTag;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;

import java.util.Collections;
import java.util.List;

/**
 * 自定义首页“信息列表”模块（样式1）适配器
 */
public class CHomeListInfoStyle1Adapter extends NoMoreRecyclerAdapter implements RecycleStore {
    /**
     * Fixed for the adapter's life and used for inflation, dp conversion and string lookup, so it
     * is never null during binding.
     */
    private final Context context;
    /**
     * Supplies title color, title size and image ratio; it may be null, and bind checks it before
     * each read.
     */
    private final CustomHomeListInfoConfigResp config;
    /**
     * Decides, for every data row, whether setLayout runs changeToCardStyle or changeToGridStyle.
     */
    private final boolean isCardStyle;
    private final float horizontalMargin;
    private final float dividerWidth;
    private final float marginTop;
    private final float radius;
    private final String backgroundColor;
    private final String dividerColor;
    private final CustomHomeListResp.MoreInfo moreInfo;

    /**
     * These labels are replaced together by syncTexts and read again on each bind, so new labels
     * reach rows already on screen.
     */
    private String noDataText;
    private String hotText;
    private String couponText;
    private String callText;
    private String userDefText;
    private String shareText;

    /**
     * When null, every tap handler drops the event quietly.
     */
    private IndexedDataListener<Object> listener;

    public CHomeListInfoStyle1Adapter(Context context, CustomHomeListResp cfg, CustomHomeListDataConfigResp listStyle, CustomHomeListInfoConfigResp infoCfg) {
        this.context = context;
        this.config = infoCfg;
        this.isCardStyle = listStyle != null && listStyle.isCardStyle();
        // Card style adds 15 to the configured margin: a margin of 10 gives 25 for cards and 10
        // for the grid, and a null style gives 0. The value goes to the images view as its
        // horizontal inset.
        this.horizontalMargin = listStyle == null ? 0 : isCardStyle ? (15f + listStyle.getHorizontalMargin()) : listStyle.getHorizontalMargin();
        // In dp. Card style uses it as the height of a transparent gap, and grid style splits it
        // into half top and half bottom margins.
        this.dividerWidth = listStyle == null ? 0 : listStyle.getDividerWidth();
        this.marginTop = listStyle == null ? 0 : listStyle.getMarginTop();
        this.radius = listStyle == null ? 0 : listStyle.getBorderRadius();
        // An empty or null color means the row's existing background (card) or divider color
        // (grid) is left as it is.
        this.backgroundColor = listStyle == null ? null : listStyle.getListBgColor();
        this.dividerColor = listStyle == null ? null : listStyle.getDividerColor();
        // A null value makes the view-more button bind with no arrow, zero height and empty text
        // and colors.
        this.moreInfo = cfg == null ? null : cfg.getMoreInfo();
        // Run last, so the labels exist before any bind. A null site config falls back to string
        // resources label by label.
        syncTexts(LanguagePrefs.getSiteConfig(this.context));
    }

    /**
     * Both branches set margins, padding and divider height outright, so a row that switches style
     * keeps none of the other style's values.
     */
    private void setLayout(boolean isCardStyle, Context context, int position, ViewGroup rootLayout, View divider) {
        if (isCardStyle) {
            changeToCardStyle(context, position, rootLayout, divider);
        } else {
            changeToGridStyle(context, position, rootLayout, divider);
        }
    }

    /**
     * 卡片样式
     */
    private void changeToCardStyle(Context context, int position, ViewGroup rootLayout, View divider) {
        // Cards are separated by an invisible gap of dividerWidth dp instead of a drawn line.
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams dividerLp = divider.getLayoutParams();
            dividerLp.height = DensityUtil.dpToPx(context, dividerWidth);
            divider.setLayoutParams(dividerLp);
        }
        if (rootLayout != null) {
            // The rounded background uses the shared radius, the same value the view-more button
            // gets.
            if (!TextUtils.isEmpty(backgroundColor)) {
                rootLayout.setBackground(DrawableUtil.createRoundDrawable(context, backgroundColor, 0f, "", radius));
            }
            // The cast needs the root's parent to supply MarginLayoutParams; other params throw
            // ClassCastException.
            ViewGroup.MarginLayoutParams rootLp = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
            // Only the first row is pushed down: with marginTop 12, position 0 gets 12dp and every
            // other row gets 0.
            rootLp.topMargin = position == 0 ? DensityUtil.dpToPx(context, marginTop) : 0;
            rootLp.bottomMargin = 0;
            rootLayout.setLayoutParams(rootLp);
            rootLayout.setPaddingRelative(
                    DensityUtil.dpToPx(context, 13),
                    DensityUtil.dpToPx(context, 13),
                    DensityUtil.dpToPx(context, 13),
                    DensityUtil.dpToPx(context, 15));
        }
    }

    /**
     * 网格样式
     */
    private void changeToGridStyle(Context context, int position, ViewGroup rootLayout, View divider) {
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.MarginLayoutParams rootLp = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
            // Worked case with marginTop 10 and dividerWidth 8: position 0 gets a top margin of
            // 14dp and later rows 4dp. Every row gets a 4dp bottom margin, so neighbouring rows
            // sit 8dp apart.
            rootLp.topMargin = DensityUtil.dpToPx(context, (position == 0 ? marginTop : 0) + dividerWidth / 2);
            rootLp.bottomMargin = DensityUtil.dpToPx(context, dividerWidth / 2);
            rootLayout.setLayoutParams(rootLp);
            rootLayout.setPaddingRelative(0, 0, 0, 0);
        }
        if (divider != null) {
            if (!TextUtils.isEmpty(dividerColor)) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                divider.setBackgroundColor(Color.parseColor(dividerColor));
            }
            ViewGroup.LayoutParams dividerLp = divider.getLayoutParams();
            // The grid always draws a 0.5dp hairline; dividerWidth only affects the margins.
            dividerLp.height = DensityUtil.dpToPx(context, 0.5f);
            divider.setLayoutParams(dividerLp);
        }
    }

    /**
     * The position was captured when the button was bound, not read from the holder at tap time.
     */
    private void onClickMore(int position) {
        if (listener != null) {
            // The second argument tells the listener which action happened: 103 view more, 104
            // call, 102 coupon (opens the detail), 105 share. The payload is the config or row data.
            listener.onItem(position, 103, moreInfo);
        }
    }

    /**
     * 一键拨打
     */
    private void onClickPhone(InfoStyle1ViewHolder holder, ResoldInfoItemResp data, View view) {
        // If CommonUtil.isFastClick reports a fast click on this button, the tap is ignored.
        if (CommonUtil.isFastClick(holder.binding.llCall)) {
            return;
        }
        if (listener != null) {
            // getAdapterPosition is read at tap time, so it follows inserts that happened after
            // binding.
            listener.onItem(holder.getAdapterPosition(), 104, data);
        }
    }

    /**
     * 领券
     */
    private void onClickCoupon(InfoStyle1ViewHolder holder, ResoldInfoItemResp data, View view) {
        if (CommonUtil.isFastClick(holder.binding.llCoupon)) {
            return;
        }
        if (listener != null) {
            listener.onItem(holder.getAdapterPosition(), 102, data);
        }
    }

    /**
     * 分享
     */
    private void onClickShare(InfoStyle1ViewHolder holder, ResoldInfoItemResp data, View view) {
        if (CommonUtil.isFastClick(holder.binding.llShare)) {
            return;
        }
        if (listener != null) {
            listener.onItem(holder.getAdapterPosition(), 105, data);
        }
    }

    /**
     * 同步文本信息
     *
     * @param cfg 配置信息
     */
    public void syncTexts(TextSiteConfigResp cfg) {
        // Each label falls back to its string resource on its own. With a non-null config, the
        // getter's value is used as is.
        noDataText = cfg == null ? context.getString(StringRes.text_no_data_yet) : cfg.getTextNoDataYet();
        hotText = cfg == null ? context.getString(StringRes.text_sticky) : cfg.getTextSticky();
        couponText = cfg == null ? context.getString(StringRes.text_promotion_red_envelope) : cfg.getTextPromotionRedEnvelope();
        callText = cfg == null ? context.getString(StringRes.text_call_phone) : cfg.getTextCallPhone();
        userDefText = cfg == null ? context.getString(StringRes.text_no_username_holder) : cfg.getTextNoUsernameHolder();
        shareText = cfg == null ? context.getString(StringRes.text_share) : cfg.getTextShare();
        // Rebinds every row so the new labels take effect at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, which is the loading or no-data placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // hasMore comes from the base adapter: true shows loading (-2) and false shows no-data
        // (-1).
        if (items.isEmpty()) {
            //加载中或暂无数据
            return hasMore ? -2 : -1;
        }
        if (items.get(position) instanceof NoMore) {
            //暂无更多
            return -4;
        }
        if (items.get(position) instanceof ListViewMore) {
            //查看更多
            return -6;
        }

        // A data row uses its own position as its view type. This keeps it clear of the negative
        // codes, and onCreateViewHolder sends every non-negative type to the default case.
        if (items.get(position) instanceof ResoldInfoItemResp) {
            //数据项
            return position;
        }

        //广告项
        return -3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The base adapter's bindViewByType binds these three types, with noDataText as the
        // message.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindViewByType(context, holder, position, viewType, noDataText);
            return;
        }

        if (-6 == viewType) {
            ListViewMoreHolder moreHolder = (ListViewMoreHolder) holder;
            // The button's corners use the same radius as the cards.
            moreHolder.bind(
                    this.context,
                    moreInfo != null && moreInfo.isShowArrow(),
                    moreInfo == null ? 0 : DensityUtil.dpToPx(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                    radius,
                    moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor()
            );
            moreHolder.setMoreListener(() -> onClickMore(position));
            return;
        }

        if (-3 == viewType) {
            // Ad slots only record their position in the inherited viewPositions.
            recordExpressAdPosition(holder, position, viewPositions);
            return;
        }

        // A non-negative type is returned only for ResoldInfoItemResp elements, so this cast
        // matches the check in getItemViewType.
        ResoldInfoItemResp data = (ResoldInfoItemResp) items.get(position);
        if (data == null) return;

        InfoStyle1ViewHolder viewHolder = (InfoStyle1ViewHolder) holder;
        // The labels are written on every bind so that a later syncTexts shows up.
        viewHolder.binding.tvCall.setText(callText);
        viewHolder.binding.tvPhoneCall.setText(callText);
        viewHolder.binding.tvShare.setText(shareText);
        // The style goes on the row's root and divider before bind fills in the content.
        setLayout(isCardStyle, context, position, viewHolder.binding.llRoot, viewHolder.binding.viewDivider);
        viewHolder.bind(context, data, config, horizontalMargin, hotText, couponText, userDefText);
        // The listeners are set again on each bind and capture this row's data, replacing whatever
        // a reused holder had.
        viewHolder.binding.llCall.setOnClickListener(v -> onClickPhone(viewHolder, data, v));
        viewHolder.binding.llCoupon.setOnClickListener(v -> onClickCoupon(viewHolder, data, v));
        viewHolder.binding.llShare.setOnClickListener(v -> onClickShare(viewHolder, data, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -1:
                // Inflated against the parent without attaching, as RecyclerView expects.
                return new NoDataHolder(LayoutInflater
                        .from(context)
                        .inflate(LayoutRes2.view_no_data, parent, false));

            case -2:
                return new LoadingHolder(LayoutInflater
                        .from(context)
                        .inflate(LayoutRes2.view_loading, parent, false));

            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));

            case -6:
                return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(
                        LayoutInflater.from(context), parent, false));

            case -3:
                return new ExpressAdHolder(ViewExpressAdBinding.inflate(
                        LayoutInflater.from(context), parent, false));

            // Every non-negative type, which means a data row, builds this holder.
            default:
                return new InfoStyle1ViewHolder(RecyclerItemCustomHomeListInfoStyle1Binding
                        .inflate(LayoutInflater.from(context), parent, false));
        }
    }


    /**
     * 刷新列表
     *
     * @param list 数据项
     */
    public void refresh(List<ResoldInfoItemResp> list) {
        //刷新时需要重置
        hasMore = false;
        // Clears and notifies only when there is something to drop. appendItems then sends its own
        // notification.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    /**
     * 追加更多
     *
     * @param appendItems 待追加的数据项
     */
    public void appendItems(List<ResoldInfoItemResp> appendItems) {
        // Appending also clears hasMore. With an empty list and hasMore true, appendItems(null)
        // notifies, and position 0 then maps to -1 (no data) instead of -2.
        hasMore = false;
        if (null == appendItems || appendItems.isEmpty()) {
            //没有新数据，通知刷新
            notifyDataSetChanged();
            return;
        }
        // A full notify is needed here because the count goes from one placeholder row to N data
        // rows, which is not a plain insertion.
        if (items.isEmpty()) {
            //“加载中”切换为列表时
            items.addAll(appendItems);
            notifyDataSetChanged();
            return;
        }
        // Worked case: with 10 rows, appending 5 calls notifyItemRangeInserted(10, 5).
        int startPos = items.size();
        items.addAll(appendItems);
        notifyItemRangeInserted(startPos, appendItems.size());
    }


    /**
     * 绑定头部视图
     *
     * @param header 视图
     */
    public void attachHeader(View header) {
        // Hands the live items list and this adapter to RecycleHelper.insertView through
        // bindHeader.
        bindHeader(header, items, this);
    }

    /**
     * 绑定底部视图
     *
     * @param footer 视图
     */
    public void attachFooter(View footer) {
        // The footer goes through RecycleHelper.addView, the same path appendView uses.
        bindFooter(footer, items, this);
    }

    /**
     * 设置列表项点击监听器
     *
     * @param listener 监听器
     */
    public void setOnClickItemListener(IndexedDataListener<Object> listener) {
        this.listener = listener;
    }

    /**
     * The header uses insertView, while the footer and appendView use addView.
     */
    public void bindHeader(View headerView, List dataList, RecyclerView.Adapter adapter) {
        RecycleHelper.insertView(this, headerView, dataList, adapter);
    }

    public void bindFooter(View footerView, List dataList, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, footerView, dataList, adapter);
    }

    @Override
    public void appendView(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, list, adapter);
    }

    /**
     * Passes the whole items list to RecycleHelper.addPlaceholder through recycleItems.
     */
    public void recycleAll() {
        recycleItems(items, this);
    }

    public void release() {
        // Clears the pool RecycleHelper keeps for this store.
        RecycleHelper.clearPool(this);
    }

    public void recycleItems(List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addPlaceholder(this, list, adapter);
    }

    /**
     * 更新列表
     *
     * @param isRefresh 是刷新还是追加
     * @param list      数据列表
     */
    public void updateItems(boolean isRefresh, List<ResoldInfoItemResp> list) {
        // true clears the list first through refresh; false adds to the end.
        if (isRefresh) {
            refresh(list);
            return;
        }
        appendItems(list);
    }

    /**
     * 自定义首页“信息列表”模块（样式1）视图持有者
     */
    static class InfoStyle1ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set once in the constructor; bind returns early if it is null.
         */
        private final RecyclerItemCustomHomeListInfoStyle1Binding binding;

        public InfoStyle1ViewHolder(@NonNull RecyclerItemCustomHomeListInfoStyle1Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Returns null for empty text, and the caller then adds nothing. Otherwise it builds a
         * chip that wraps its width, is 19dp high, has 11sp text and a 5dp end margin.
         */
        private static TextView newRedTextView(@NonNull Context context, String text) {
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setTextColor(Color.parseColor("#FFFF3C14"));
            textView.setBackground(DrawableUtil.createRoundDrawable(context, "#FFFFE0CF", 0, "", 4));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPaddingRelative(DensityUtil.dpToPx(context, 5), 0, DensityUtil.dpToPx(context, 5), 0);
            // Copies a wrap_content params object, then sets width, height and margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = DensityUtil.dpToPx(context, 19);
            params.setMargins(0, 0, DensityUtil.dpToPx(context, 5), 0);
            textView.setLayoutParams(params);
            return textView;
        }

        /**
         * Same size and spacing as the red chip, with a left-to-right gradient background instead
         * of a flat rounded one.
         */
        private static TextView newGreenTextView(@NonNull Context context, String text) {
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setTextColor(Color.WHITE);
            textView.setBackground(DrawableUtil.createGradientDrawable(context, new int[]{
                    Color.parseColor("#FF00BF8F"),
                    Color.parseColor("#FF06C485")
            }, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 5, 5, 5, 5));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPaddingRelative(DensityUtil.dpToPx(context, 5), 0, DensityUtil.dpToPx(context, 5), 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = DensityUtil.dpToPx(context, 19);
            params.setMargins(0, 0, DensityUtil.dpToPx(context, 5), 0);
            textView.setLayoutParams(params);
            return textView;
        }

        /**
         * && binds tighter than ||. With showRed true, read-red false, share-red true and 0 shares
         * left, it returns false; with 2 shares left it returns true.
         */
        private boolean needShowRedPoint(ResoldInfoItemResp data) {
            if (null == data) {
                return false;
            }
            return data.showRed() && (data.isConfigReadRed() || data.isConfigShareRed() && data.getShareLeftCountValue() > 0);
        }

        private void bindTitle(ResoldInfoItemResp data) {
            // The title view is reused, so its old content and line limit are cleared before the
            // new title is set.
            binding.tvTitle.clear();
            binding.tvTitle.setLineLimit(2, true);
            binding.tvTitle.setContent(data.getTitleNew());
        }

        public void bind(Context context, ResoldInfoItemResp data, CustomHomeListInfoConfigResp cfg,
                         float horizontalMargin, String hotText, String couponText, String userDefText) {
            if (binding == null) return;

            //头像
            ImageLoader.loadRoundImage(context, data.getMemberAvatar(),
                    34, 34, 22,
                    DrawableRes2.default_avatar, binding.ivAvatar);

            //用户名称
            String name = data.getMemberName();
            // An empty member name shows the userDefText placeholder.
            binding.tvName.setText(TextUtils.isEmpty(name) ? userDefText : name);

            //置顶
            binding.tvTop.setText(hotText);
            binding.tvTop.setBackground(DrawableUtil.createGradientDrawable(context, new int[]{
                    Color.parseColor("#FFFFEBD6"),
                    Color.parseColor("#FFFAC8AC")
            }, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 8, 8, 8, 8));
            // The pinned badge always gets its text and background; only its visibility depends on
            // isTop.
            binding.tvTop.setVisibility(data.isTop() ? View.VISIBLE : View.GONE);

            //发布日期
            binding.tvPublishDate.setText(data.getPublishDate());

            //标题
            if (!TextUtils.isEmpty(cfg == null ? null : cfg.getTextColor())) {
                binding.tvTitle.setTextColor(Color.parseColor(cfg.getTextColor()));
            }
            // A missing config or a size of 0 or less keeps the layout's size.
            float textSize = cfg == null ? -1 : cfg.getTextSize();
            if (textSize > 0) {
                binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
            bindTitle(data);

            //标签
            bindTags(context, data, couponText);

            //地址
            binding.tvAddress.setText(data.getAddrArr());

            //距离
            String distance = data.getDistance();
            // The icon and the text are shown or hidden together.
            if (TextUtils.isEmpty(distance)) {
                binding.ivDistance.setVisibility(View.GONE);
                binding.tvDistance.setVisibility(View.GONE);
            } else {
                binding.ivDistance.setVisibility(View.VISIBLE);
                binding.tvDistance.setVisibility(View.VISIBLE);
                binding.tvDistance.setText(distance);
            }

            List<String> multiImages = data.getMultiImages();
            // The images view is hidden only when there are no multi images and no cover.
            // Otherwise multi images win, and the cover is wrapped as a one-element list. The
            // ratio is 1.0 when there is no config.
            if ((null == multiImages || multiImages.isEmpty()) && TextUtils.isEmpty(data.getCover())) {
                binding.imagesView.setVisibility(View.GONE);
            } else {
                binding.imagesView.setVisibility(View.VISIBLE);
                if (null != multiImages && !multiImages.isEmpty()) {
                    binding.imagesView.bindImages(data.getMultiImages(), needShowRedPoint(data), cfg == null ? 1.0f : cfg.getImageRatio(), horizontalMargin);
                } else {
                    binding.imagesView.bindImages(Collections.singletonList(data.getCover()), needShowRedPoint(data), cfg == null ? 1.0f : cfg.getImageRatio(), horizontalMargin);
                }
            }

            //电话
            binding.llPhone.setVisibility(TextUtils.isEmpty(data.getPhone()) ? View.GONE : View.VISIBLE);
        }

        /**
         * 绑定标签
         *
         * @param context     上下文对象
         * @param data        信息数据
         * @param couponTitle 领取红包按钮文字
         */
        public void bindTags(Context context, ResoldInfoItemResp data, String couponTitle) {
            if (null == data) return;
            // Tags are rebuilt from nothing on each bind, so a reused holder does not pile them
            // up.
            binding.llTags.removeAllViews();

            // The order is the type chip, then the coupon chip, then the tags.
            if (!TextUtils.isEmpty(data.getType())) {
                TextView textView = newGreenTextView(context, data.getType());
                if (textView != null) {
                    binding.llTags.addView(textView);
                }
            }

            List<String> multiImages = data.getMultiImages();
            boolean isVisible = needShowRedPoint(data);
            // The coupon chip appears only when the red point applies and the row has no images;
            // otherwise the images view gets the same flag from bind.
            if (isVisible && (null == multiImages || multiImages.isEmpty()) && TextUtils.isEmpty(data.getCover())) {
                TextView textView = newRedTextView(context, couponTitle);
                if (textView != null) {
                    binding.llTags.addView(textView);
                }
            }

            //这里最多只显示4项
            if (data.getTags() != null && !data.getTags().isEmpty()) {
                // Six tags show the first four. Empty strings are skipped but still count toward
                // the four.
                List<String> tags = data.getTags().size() > 4 ? data.getTags().subList(0, 4) : data.getTags();
                if (context != null && !tags.isEmpty()) {
                    for (int i = 0; i < tags.size(); i++) {
                        String tag = tags.get(i);
                        if (!TextUtils.isEmpty(tag)) {
                            binding.llTags.addView(CustomHomeListInfoTag.createTag(context, tag));
                        }
                    }
                }
            }
        }
    }
}
