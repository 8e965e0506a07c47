/*
 * Shows special second-kill offers, or a single no-data row when there are none. Each offer shows
 * a cover, tag image, price with a smaller currency symbol, title, countdown and rob text. Items
 * arrive through refresh and appendItems, and each call adds at most the first three entries of
 * its list. refreshCountDownTimes sends a "refreshCountDownTime" payload so the payload bind
 * rewrites only the countdown text. Texts start from string resources and applySiteConfig replaces
 * them, while clicks report the whole response object.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallSpecialSecondKillResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;
import app.util.AppInfoUtils;
import app.util.ImageLoader;

import currency.CurrencyInfo;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

public class MallSpecialSecondKillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 上下文
     */
    private Context context;

    private String currencySymbol;

    /**
     * 空数据提示文字
     */
    private String noDataText;

    /**
     * 仅剩提示文字
     */
    private String leftOnlyText;

    /**
     * 倒计时文字（距离开始）
     */
    private String startText;

    /**
     * 立即抢购文字
     */
    private String robText;

    /**
     * 秒杀内容
     */
    private final List<MallSpecialSecondKillResp> items = new ArrayList<>();

    /**
     * 点击事件监听
     */
    private IndexedDataListener<MallSpecialSecondKillResp> clickListener;

    public MallSpecialSecondKillAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(StringIds.text_no_data);
        startText = context.getString(StringIds.text_start);
        leftOnlyText = context.getString(StringIds.text_only_left);
        robText = context.getString(StringIds.text_rob);
        CurrencyInfo info = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when AppInfoUtils returns no currency info. The symbol is fixed for
        // the adapter's lifetime because applySiteConfig does not change it.
        currencySymbol = null == info ? "¥" : info.getSymbol();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty placeholder has type -1 and only shows noDataText.
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }
        SecondKillViewHolder killHolder = (SecondKillViewHolder) holder;
        MallSpecialSecondKillResp resp = items.get(position);
        if (null == resp) {
            return;
        }
        // Covers are loaded resized with all corners rounded, and the tag drawable has its bottom
        // corners rounded.
        ImageLoader.loadRoundImageResize(context, resp.getCover(),
                101, 97, 5,
                RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.img_placeholder, killHolder.coverView);
        ImageLoader.loadRoundDrawable(context, DrawableIds.ic_second_kill_tag, 5, RoundedCornersTransformation.CornerType.BOTTOM,
                23, DrawableIds.img_placeholder, killHolder.tagView);
        // 单独处理金额，标示绑定
        killHolder.setPriceText(currencySymbol, resp.getSpecialPrice());
        killHolder.titleView.setText(resp.getTitle());
        // 处理倒计时，提示文字
        killHolder.updateCountDown(startText, leftOnlyText, resp);
        killHolder.robView.setText(robText);
        // The click handler captures the position and response at bind time.
        killHolder.itemView.setOnClickListener(view -> onItemClick(killHolder, position, resp, view));
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's view type is its own position. That leaves -1 for the empty placeholder only,
        // and every other value builds a SecondKillViewHolder.
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.view_no_data, parent, false);
            return new NoDataHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_special_second_kill, parent, false);
        return new SecondKillViewHolder(view);
    }

    /**
     * 刷新数据
     */
    public void refresh(List<MallSpecialSecondKillResp> list) {
        if (!items.isEmpty()) {
            items.clear();
            // Clearing first makes appendItems take its empty branch. A null or empty new list
            // returns there without a notify, so this notify is what switches the view to the
            // no-data row.
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    /**
     * 设置点击事件
     */
    public void setOnClickItemListener(IndexedDataListener<MallSpecialSecondKillResp> listener) {
        clickListener = listener;
    }

    /**
     * item刷新倒计时事件
     */
    public void refreshCountDownTimes() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshCountDownTime", true);
        // Every offer row gets the payload. When the list is empty the loop does not run and the
        // placeholder is left alone.
        for (int i = 0; i < items.size(); i++) {
            notifyItemChanged(i, bundle);
        }
    }

    public void appendItems(List<MallSpecialSecondKillResp> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            // 最多添加3条内容
            items.addAll(list.subList(0, Math.min(list.size(), 3)));
            notifyDataSetChanged();
        } else {
            // 最多添加3条内容
            List<MallSpecialSecondKillResp> added = list.subList(0, Math.min(list.size(), 3));
            items.addAll(added);
            // The inserted range starts at the old size: 3 items plus 3 added gives start 3 and
            // count 3.
            notifyItemRangeInserted(items.size() - added.size(), added.size());
        }
    }

    /**
     * 应用修改后的文字
     */
    public void applySiteConfig(@NonNull TextSiteConfigResp site) {
        noDataText = site.getTextNoData();
        leftOnlyText = site.getTextOnlyLeft();
        startText = site.getTextStart();
        robText = site.getTextRob();
        // The currency symbol is not part of the site config. Every row rebinds to pick up the new
        // texts.
        notifyDataSetChanged();
    }

    static class SecondKillViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view passed to super, and onItemClick uses it for the fast-click check.
         */
        private final View itemView;
        /**
         * 封面视图
         */
        private final ImageView coverView;

        /**
         * 标记视图
         */
        private final ImageView tagView;

        /**
         * 标题视图
         */
        private final TextView titleView;

        /**
         * 价格
         */
        private final TextView priceView;

        /**
         * 倒计时
         */
        private final TextView countDownView;

        /**
         * 抢购文字
         */
        private final TextView robView;

        SecondKillViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverView = itemView.findViewById(ViewIds.iv_cover);
            tagView = itemView.findViewById(ViewIds.iv_tag);
            titleView = itemView.findViewById(ViewIds.tv_title);
            priceView = itemView.findViewById(ViewIds.tv_price);
            countDownView = itemView.findViewById(ViewIds.tv_count_down);
            robView = itemView.findViewById(ViewIds.tv_rob);
        }

        /**
         * 处理倒计时，提示文字
         */
        public void updateCountDown(String startText, String leftOnlyText, MallSpecialSecondKillResp resp) {
            // Example: with a start time of 1000 and a current time of 999, the start text plus
            // the time until start is shown. From 1000 onward the only-left text plus the
            // remaining time is shown.
            if (System.currentTimeMillis() >= resp.getStartTimeValue()) {
                // 显示剩余可抢购时间
                countDownView.setText(leftOnlyText + resp.getLeftTime());
            } else {
                // 显示距 XXX 开始时间
                countDownView.setText(startText + resp.getFromStartTime());
            }
        }

        /**
         * 绑定金额
         */
        public void setPriceText(String currencySymbol, String specialPrice) {
            String priceWithSymbol = currencySymbol + specialPrice;
            SpannableString spannable = new SpannableString(priceWithSymbol);
            // Only the symbol's characters are shrunk. With "¥" and "9.9" the text is "¥9.9", and
            // characters 0 to 1 draw at 0.7143 of the view's text size.
            spannable.setSpan(new RelativeSizeSpan(0.7143f), 0, currencySymbol.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.setText(spannable);
        }
    }

    /**
     * item点击
     */
    private void onItemClick(SecondKillViewHolder holder, int position, MallSpecialSecondKillResp resp, View view) {
        // A repeat tap that isFastClick flags on the item view is dropped. Otherwise the position,
        // code 0 and the whole response are reported.
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(position, 0, resp);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The placeholder check runs before any payload handling, so the SecondKillViewHolder cast
        // below is never applied to a NoDataHolder.
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }
        SecondKillViewHolder killHolder = (SecondKillViewHolder) holder;
        if (payloads.isEmpty()) {
            onBindViewHolder(killHolder, position);
            return;
        }
        // Only the first payload Bundle is read, and its countdown key rewrites just the countdown
        // text from the current item.
        for (String key : ((Bundle) payloads.get(0)).keySet()) {
            if ("refreshCountDownTime".equals(key)) {
                MallSpecialSecondKillResp resp = items.get(position);
                // 刷新倒计时
                killHolder.updateCountDown(startText, leftOnlyText, resp);
            }
        }
    }
}
