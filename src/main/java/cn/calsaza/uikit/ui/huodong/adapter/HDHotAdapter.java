/*
 * Lists hot activities in a RecyclerView: a header above the first row, a free label or a currency
 * price per item, a styled sign-up count, and a placeholder row when the list is empty. The
 * constructor reads the time zone name, currency symbol and site texts once. updateTexts can swap
 * the texts later and rebinds every row. Data enters through refresh or appendItems, and a row tap
 * hands its position and URL to the listener from setClickListener. The view type -1 links
 * getItemViewType, onCreateViewHolder and onBindViewHolder: it always means the placeholder, and
 * any other value means an activity row.
 */
package cn.calsaza.uikit.ui.huodong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HuoDongResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import currency.CurrencyInfo;

import res.R;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.AppInfoUtils;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * 活动首页热门活动适配器
 */
public class HDHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HuoDongResp> items = new ArrayList<>();

    /**
     * Empty when no app config is available; passed to HuoDongResp.getBeginDate when each date is
     * formatted.
     */
    private String timeZoneName;
    /**
     * Shown in front of every paid price; falls back to ¥ when no currency info is available.
     */
    private String currencySymbol;

    /**
     * These texts are filled by updateTexts, from the site config or, when that config is null,
     * from string resources.
     */
    private String hotText;
    private String freeText;
    private String signText;
    private String periodText;
    private String noDataText;
    /**
     * Receives the sign-up count as its only argument; the spans in onBindViewHolder assume the
     * count sits at the very start of the result.
     */
    private String signedFormat;

    private IndexedDataListener<String> clickListener;

    /**
     * Holds every view of one activity row. showFreeText and showPrice each set the visibility of
     * all four price views, so either call replaces whatever a recycled row showed before.
     */
    static class HotItemHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView headerText;
        private final ViewGroup headerContainer;
        private final ImageView coverImage;
        private final TextView titleText;
        private final TextView addressText;
        private final TextView dateText;
        private final TextView signCountText;
        private final TextView priceText;
        private final TextView currencyText;
        private final TextView periodText;
        private final TextView freeText;
        private final ImageView avatarImage;
        private final TextView organizerNameText;
        private final TextView signText;

        HotItemHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;

            headerText = itemView.findViewById(R.id.titleView);
            headerContainer = itemView.findViewById(R.id.headerContainer);
            coverImage = itemView.findViewById(R.id.coverImage);
            titleText = itemView.findViewById(R.id.titleText);
            addressText = itemView.findViewById(R.id.addressText);
            dateText = itemView.findViewById(R.id.dateText);
            signCountText = itemView.findViewById(R.id.signCountText);
            priceText = itemView.findViewById(R.id.priceText);
            currencyText = itemView.findViewById(R.id.currencyText);
            periodText = itemView.findViewById(R.id.periodText);
            freeText = itemView.findViewById(R.id.freeText);

            avatarImage = itemView.findViewById(R.id.avatarImage);
            organizerNameText = itemView.findViewById(R.id.organizerNameText);

            signText = itemView.findViewById(R.id.signText);
        }

        /**
         * 设置下面的地址的top margin
         * @param topMargin top margin
         */
        void setAddressTopMargin(int topMargin) {
            // The cast requires addressText's layout params to be MarginLayoutParams; if they are
            // not, it throws ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) addressText.getLayoutParams();
            layoutParams.topMargin = topMargin;
            addressText.setLayoutParams(layoutParams);
        }

        /**
         * 设置下面时间的top margin
         * @param topMargin top margin
         */
        void setDateTopMargin(int topMargin) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dateText.getLayoutParams();
            layoutParams.topMargin = topMargin;
            dateText.setLayoutParams(layoutParams);
        }

        /**
         * 显示免费文本
         * @param text 免费文本
         */
        void showFreeText(String text) {
            freeText.setText(text);
            // 显示免费文本
            freeText.setVisibility(View.VISIBLE);

            // 隐藏货币符号和价格
            currencyText.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);
            periodText.setVisibility(View.GONE);
        }

        /**
         * 显示价格
         * @param price 价格
         * @param currencySymbol 货币符号
         * @param period 期文本
         */
        void showPrice(String price, String currencySymbol, String period) {

            priceText.setText(price);
            currencyText.setText(currencySymbol);
            periodText.setText(period);

            // 隐藏免费文本
            freeText.setVisibility(View.GONE);

            // 显示价格
            priceText.setVisibility(View.VISIBLE);
            currencyText.setVisibility(View.VISIBLE);
            periodText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Placeholder row: it inherits messageView from NoDataHolder and adds a title view, so the
     * hot-activity heading still shows when there is no data.
     */
    static class HotTitleHolder extends NoDataHolder {

        private final TextView titleView;

        HotTitleHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.titleView);
        }
    }

    public HDHotAdapter(Context context) {
        this.context = context;
        // 本地国家配制信息
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        // A missing config leaves the time zone name empty instead of null.
        this.timeZoneName = appConfigModel == null ? "" : appConfigModel.getTimeZoneName();
        // 本地货币信息
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        this.currencySymbol = currency == null ? "¥" : currency.getSymbol();

        // 站点文本配制信息
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        // The texts must be loaded here, before any bind, because onBindViewHolder puts these
        // strings straight onto views.
        updateTexts(textSiteConfig);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for the single placeholder row of an empty list; otherwise returns the
        // position itself, so every item row gets its own type and other code only checks for -1.
        return items.isEmpty() ? -1 : position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_no_data_hd_hot, parent, false);

            viewHolder = new HotTitleHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_hd_hot, parent, false);

            viewHolder = new HotItemHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The type is worked out again from the current list, so a -1 here always pairs with the
        // HotTitleHolder that onCreateViewHolder made for -1.
        if (-1 == getItemViewType(position)) {
            HotTitleHolder hotHolder = (HotTitleHolder) holder;

            hotHolder.messageView.setText(noDataText);
            hotHolder.titleView.setText(hotText);

            return;
        }

        HuoDongResp item = items.get(position);
        // A null entry returns early and leaves the recycled row showing its old content.
        if (item == null) {
            return;
        }

        HotItemHolder hotItemHolder = (HotItemHolder) holder;

        // 第一条显示热门活动
        if (hotItemHolder.getAdapterPosition() == 0) {
            // Only the row at adapter position 0 carries the hot-activity header; the else branch
            // hides it again when a holder is reused at another position.
            hotItemHolder.headerText.setText(hotText);
            hotItemHolder.headerContainer.setVisibility(View.VISIBLE);
        } else {
            hotItemHolder.headerContainer.setVisibility(View.GONE);
        }

        // 显示图片
        ImageLoader.loadRoundedImage(context,
                item.getCover(), 140, 88, 8,
                RoundedCornersTransformation.CornerType.ALL, 22, R.drawable.default_error, hotItemHolder.coverImage);

        // 标题
        hotItemHolder.titleText.setText(item.getTitle());

        // 免费活动
        if (TextUtils.isEmpty(item.getFeetype()) || "0".equals(item.getFeetype())) {
            // 显示免费文本
            hotItemHolder.showFreeText(freeText);
        } else {
            // 显示价格
            hotItemHolder.showPrice(item.getPrice(), currencySymbol, periodText);
        }

        // 显示活动日期
        hotItemHolder.dateText.setText(item.getBeginDate(timeZoneName));

        // 显示活动地址
        hotItemHolder.addressText.setText(item.getSingleAddress());

        // 如果有人参加活动，显示有多少人参加
        if (TextUtils.isEmpty(item.getSignCount()) || "0".equals(item.getSignCount())) {
            // 隐藏签到人数数量
            hotItemHolder.signCountText.setVisibility(View.INVISIBLE);

            // 距离距离地址往下移动
            hotItemHolder.setAddressTopMargin(DensityUtil.dpToPx(context, 34));
            hotItemHolder.setDateTopMargin(DensityUtil.dpToPx(context, 34));
        } else {
            // 设置地址和日期的上边距
            hotItemHolder.setAddressTopMargin(DensityUtil.dpToPx(context, 12));
            // Both branches set both margins, 34 dp without sign-ups and 12 dp with them, so a
            // recycled row never keeps the other branch's spacing; INVISIBLE in the empty case
            // keeps the count view's space.
            hotItemHolder.setDateTopMargin(DensityUtil.dpToPx(context, 12));

            // 显示签到人数数量
            hotItemHolder.signCountText.setVisibility(View.VISIBLE);

            // 签到人数文本
            String signCountText = String.format(signedFormat,  item.getSignCount());
            // The count is put into signedFormat. For example, a count of "25" with a format that
            // yields "25 signed" gets bold on [0, 2) and grey text at 0.8462 size on [2, 9). The
            // ranges are measured from the count's length, so they only match when the format
            // places the count first.
            SpannableString spannableString = new SpannableString(signCountText);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF949599")),
                    item.getSignCount().length(), signCountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8462F),
                    item.getSignCount().length(), signCountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    0, item.getSignCount().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            hotItemHolder.signCountText.setText(spannableString);

        }

        // 主办方头像
        ImageLoader.loadAvatarImage(context, item.getOrganizerAvatar(), 24, 24, 22, R.drawable.default_error, hotItemHolder.avatarImage);
        // 主办方名称
        hotItemHolder.organizerNameText.setText(item.getOrganizerName());

        // 报名按钮
        hotItemHolder.signText.setText(signText);

        // 设置点击
        hotItemHolder.rootView.setOnClickListener(view -> {
            // Taps flagged by isFastClick are ignored; otherwise the listener gets the position
            // bound here, the code 0 and the activity URL.
            if (CommonUtil.isFastClick(hotItemHolder.rootView)) {
                return;
            }

            if (clickListener != null) {
                clickListener.onItem(position, 0, item.getUrl());
            }
        });
    }

    /**
     * 设置站点配制文本信息
     * @param textSiteConfig 站点配制文本信息
     */
    public void updateTexts(TextSiteConfigResp textSiteConfig) {
        signText = context.getString(R.string.sign_immediately);
        // Each text falls back to its string resource only when the whole config is null; a
        // non-null config supplies every value, e.g. getTextNoData for the placeholder message.
        noDataText = textSiteConfig == null ? context.getString(R.string.no_data) : textSiteConfig.getTextNoData();
        signText = textSiteConfig == null ? context.getString(R.string.sign_immediately) : textSiteConfig.getTextSignImmediately();
        periodText = textSiteConfig == null ? context.getString(R.string.period) : textSiteConfig.getTextQi();
        hotText = textSiteConfig == null ? context.getString(R.string.hot_activity) : textSiteConfig.getTextHotHuoDong();
        freeText = textSiteConfig == null ? context.getString(R.string.free) : textSiteConfig.getTextForFree();
        signedFormat = textSiteConfig == null ? context.getString(R.string.count_of_person_signed_for_a_formal_use) : textSiteConfig.getTextCountOfPersonSigned();

        // Rebinds every row so visible headers, price labels and buttons pick up the new texts.
        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     *
     * @param items 要显示的数据列表
     */
    public void refresh(List<HuoDongResp> items) {
        // The clear is announced before appending; a null or empty list then leaves items empty,
        // and getItemCount shows that as the one placeholder row.
        if (!this.items.isEmpty()) {
            this.items.clear();

            notifyDataSetChanged();
        }

        appendItems(items);
    }

    /**
     * 追加数据
     *
     * @param items 添加的数据
     */
    public void appendItems(List<HuoDongResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // From an empty list the placeholder must give way to real rows, so the whole set is
        // refreshed; otherwise only the added range is announced, e.g. 10 items plus 5 gives
        // notifyItemRangeInserted(10, 5).
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public int getItemCount() {
        // Never 0: an empty list still yields one row, the placeholder typed -1.
        return items.isEmpty() ? 1 : items.size();
    }

    public void setClickListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }
}
