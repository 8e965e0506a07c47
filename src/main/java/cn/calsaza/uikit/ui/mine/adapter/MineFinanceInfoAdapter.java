/*
 * Binds a list of finance options into item views, each showing a label and a styled number, with
 * label and number styling read from the card response when it is present. When showWidths is set,
 * each item's width comes from one of four shared fields. These fields start as an even split of
 * the screen width. A layout listener shifts them when a number wraps, moving width from the
 * "quan" item to the wrapped one and calling the owner's LayoutChangeListener. updateFinanceValue
 * and notifyItemWidthChanged send Bundle payloads, so the partial bind redoes only the number or
 * only the width. Clicks pass the option's link to the IndexedDataListener.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineFinanceCardResp;
import cn.calsaza.nativeui.server.resp.MineFinanceOption;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineMyFinanceInfoBinding;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;
import app.util.AppInfoUtils;
import util.DensityUtil;

public class MineFinanceInfoAdapter extends RecyclerView.Adapter<MineFinanceInfoAdapter.FinanceViewHolder> {

    /**
     * 条目宽度刷新的payload key
     */
    private final String itemWidthKey = "refreshItemWidth";

    /**
     * 余额刷新的payload key
     */
    private final String financeValueKey = "refreshFinanceValue";

    private final Context context;

    /**
     * Backing list; it can hold null entries, which both binds skip and the update loops pass
     * over.
     */
    private final List<MineFinanceOption> options = new ArrayList<>();
    /**
     * May be null; each read has a fallback: no horizontal margin, a 12sp label and colors left as
     * the layout sets them.
     */
    private final MineFinanceCardResp cardResp;
    /**
     * Used only to measure a wrapped second line of the number, so its bold 13dp setting decides
     * the width moved between items, not the number view's own paint.
     */
    private final TextPaint paint;

    private final String currencySymbol;
    private LayoutChangeListener layoutChangeListener;
    private IndexedDataListener<String> clickListener;

    /**
     * When false, no item width is ever written and the four width fields are never read.
     */
    private final boolean showWidths;
    /**
     * Item widths in pixels, shared by every holder and read at each bind; they stay 0 unless
     * showWidths is set and line is positive.
     */
    private int pointWidth = 0;
    private int quanWidth = 0;
    private int moneyWidth = 0;
    private int bonusWidth = 0;

    public MineFinanceInfoAdapter(Context context,
                                  MineFinanceCardResp resp,
                                  boolean showWidths,
                                  int line) {
        this.context = context;
        this.cardResp = resp;
        this.showWidths = showWidths;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtil.dp2px(context, 13));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        if (showWidths && line > 0) {
            var total = AppInfoUtils.getScreenWidth(context);
            // Margin is counted once per side; with no card response the whole screen width is
            // split.
            var dividend = resp == null ? 0 : DensityUtil.dp2px(context, resp.getLayoutHorizontalMargin()) * 2;
            var averageWidth = (int) ((float) (total - dividend) / (float) line);
            pointWidth = averageWidth;
            quanWidth = averageWidth;
            moneyWidth = averageWidth;
            bonusWidth = averageWidth;
        }
        var currency = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency is available, so the money and bonus values always
        // have a prefix.
        currencySymbol = currency == null ? "¥" : currency.getSymbol();
    }

    @NonNull
    @Override
    public FinanceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        var itemBinding = RecyclerItemMineMyFinanceInfoBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        return new FinanceViewHolder(itemBinding);
    }

    /**
     * If the number text wraps, the width of its second line is taken from quanWidth and added to
     * this option's width (point, money or bonus), then the listener is told. Only the second line
     * is measured. For a "quan" option, quanWidth shrinks and no other width grows. This is done
     * once per bind: the listener then removes itself, so later layouts move no more width.
     */
    private void onNumberLayoutChanged(FinanceViewHolder holder, MineFinanceOption option,
                                       View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
        var lineCount = holder.binding.c.getLineCount();
        if (lineCount > 1) {
            var layout = holder.binding.c.getLayout();
            var start = layout.getLineStart(1);
            var end = layout.getLineEnd(1);
            var width = paint.measureText(holder.binding.c.getText(), start, end);
            // Example: quanWidth 252 and a money item whose second line measures 20.4px give
            // quanWidth 231 and moneyWidth 272, each cut down by the int cast.
            quanWidth = (int) (quanWidth - width);
            switch (option.getCode()) {
                case "point":
                    pointWidth = (int) (pointWidth + width);
                    break;
                case "money":
                    moneyWidth = (int) (moneyWidth + width);
                    break;
                case "bonus":
                    bonusWidth = (int) (bonusWidth + width);
                    break;
            }
            v.removeOnLayoutChangeListener(holder.numberLayoutListener);
            // Reached only when a wrap was found; a single-line layout changes no width and leaves
            // the listener attached for the next layout.
            if (layoutChangeListener != null) {
                layoutChangeListener.onLayoutChanged();
            }
        }
    }

    private void onItemClick(FinanceViewHolder holder, int position, MineFinanceOption option, View v) {
        // A true result from CommonUtil.isFastClick ends the click without notifying the listener.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) return;
        // Passes the position captured at bind time, 0 as the second argument and the option's
        // link.
        if (clickListener != null) clickListener.onItem(position, 0, option.getLink());
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FinanceViewHolder holder, int position) {
        var option = options.get(position);
        // A null entry returns before any view is touched or any listener is attached.
        if (option == null) return;
        // Reading the shared field at every bind lets a recycled holder pick up widths moved since
        // it was last bound.
        if (showWidths) {
            var code = option.getCode();
            holder.applyItemWidth(code, pointWidth, quanWidth, moneyWidth, bonusWidth);
        }
        holder.binding.b.setText(option.getText());
        // Color strings are parsed only when non-empty; otherwise the view keeps its current
        // color.
        var textColor = cardResp == null ? "" : cardResp.getFinanceTextColor();
        if (!TextUtils.isEmpty(textColor))
            holder.binding.b.setTextColor(Color.parseColor(textColor));
        var numberColor = cardResp == null ? "" : cardResp.getFinanceNumberColor();
        if (!TextUtils.isEmpty(numberColor))
            holder.binding.c.setTextColor(Color.parseColor(numberColor));
        // Label size is in sp and falls back to 12 with no card response.
        holder.binding.b.setTextSize(TypedValue.COMPLEX_UNIT_SP, cardResp == null ? 12 : cardResp.getFinanceTextSize());
        var code = option.getCode();
        holder.bindFinanceValue(code, currencySymbol, option.getFinanceValue());

        // A recycled holder still carries the listener from its last bind, which captured the old
        // option; removing it first leaves one listener per number view.
        if (holder.numberLayoutListener != null)
            holder.binding.c.removeOnLayoutChangeListener(holder.numberLayoutListener);
        holder.numberLayoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                onNumberLayoutChanged(holder, option, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        holder.binding.c.addOnLayoutChangeListener(holder.numberLayoutListener);
        // Position and option are captured now, so a click sends the values from this bind.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, option, v));
    }


    /**
     * With no payloads the base class runs the full bind; otherwise only the work named by each
     * payload's keys is redone, and text, colors and listeners stay as they are.
     */
    @Override
    public void onBindViewHolder(@NonNull FinanceViewHolder holder,
                                 int position,
                                 @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            var option = options.get(position);
            if (option == null) return;
            // Payloads for one item can arrive together, so each Bundle is read in turn and each
            // key in it is acted on; other keys are ignored.
            for (var payload : payloads) {
                if (payload == null) continue;
                // Every payload is cast to Bundle, matching what updateFinanceValue and
                // notifyItemWidthChanged send.
                var bundle = (Bundle) payload;
                var keys = bundle.keySet();
                for (var key : keys) {
                    switch (key) {
                        case itemWidthKey:
                            // The width key carries an item code, but the width applied is the
                            // current shared field for this position's option code.
                            if (showWidths) {
                                var code = option.getCode();
                                holder.applyItemWidth(code, pointWidth, quanWidth, moneyWidth, bonusWidth);
                            }
                            break;
                        case financeValueKey:
                            var financeValue = option.getFinanceValue();
                            var code = option.getCode();
                            holder.bindFinanceValue(code, currencySymbol, financeValue);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Holds the binding and the layout listener from the latest bind, so the next bind can detach
     * it.
     */
    static class FinanceViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemMineMyFinanceInfoBinding binding;

        private View.OnLayoutChangeListener numberLayoutListener;

        public FinanceViewHolder(RecyclerItemMineMyFinanceInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindFinanceValue(String financeCode,
                                     String currencySymbol,
                                     @Nullable String financeValue) {
            if (binding == null) return;
            // An unknown code leaves the number view's text as it was.
            switch (financeCode) {
                case "point":
                    binding.c.setText(financeValue);
                    // "point" sets the whole view to 17sp, while the other codes enlarge only part
                    // of the text with a span.
                    binding.c.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    break;
                case "bonus":
                case "money":
                    // An empty value shows as the symbol plus "0". From the end of the symbol up to the decimal
                    // point after it, or to the end, is drawn at 17dp. For "¥12.50", "12" is enlarged while
                    // "¥" and ".50" keep the view's size.
                    var value = TextUtils.isEmpty(financeValue) ? currencySymbol + "0" : currencySymbol + financeValue;
                    // The span starts after the symbol, and the decimal point is searched only
                    // from there, so a '.' inside the symbol does not end the span.
                    var start = String.valueOf(currencySymbol).length();
                    var index = value.indexOf(".", start);
                    if (index != -1) { // 有小数点
                        var builder = new SpannableString(value);
                        var size = new AbsoluteSizeSpan(17, true);
                        builder.setSpan(size, start, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.c.setText(builder);
                    } else { // 无小数点
                        var builder = new SpannableString(value);
                        var size = new AbsoluteSizeSpan(17, true);
                        builder.setSpan(size, start, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.c.setText(builder);
                    }
                    break;
                // Example: "3" shows as "3张" with "3" at 17dp and "张" at the view's size; an empty
                // value gives "0张".
                case "quan":
                    value = TextUtils.isEmpty(financeValue) ? "0" : financeValue;
                    var text = value + "张";
                    var builder = new SpannableString(text);
                    var size = new AbsoluteSizeSpan(17, true);
                    builder.setSpan(size, 0, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.c.setText(builder);
                    break;
                default:
                    break;
            }
        }

        /**
         * Writes the chosen width into the root's existing params and sets them back, which
         * requests a new layout; an unknown code keeps the old width but still sets the params
         * again.
         */
        public void applyItemWidth(String code, int pointWidth, int quanWidth, int moneyWidth, int bonusWidth) {
            if (binding == null) return;
            var oldParams = binding.getRoot().getLayoutParams();
            switch (code) {
                case "point":
                    oldParams.width = pointWidth;
                    break;
                case "quan":
                    oldParams.width = quanWidth;
                    break;
                case "money":
                    oldParams.width = moneyWidth;
                    break;
                case "bonus":
                    oldParams.width = bonusWidth;
                    break;
            }
            binding.getRoot().setLayoutParams(oldParams);
        }

    }

    /**
     * Clearing notifies a full change before the new items are appended, so a null or empty list
     * leaves the adapter empty.
     */
    public void refresh(List<MineFinanceOption> newOptions) {
        if (!options.isEmpty()) {
            options.clear();
            notifyDataSetChanged();
        }
        appendOptions(newOptions);
    }

    /**
     * A null or empty list changes nothing; a first fill notifies a full change, and later fills
     * notify only the new range.
     */
    public void appendOptions(List<MineFinanceOption> appendOptions) {
        if (appendOptions == null || appendOptions.isEmpty()) return;
        if (options.isEmpty()) {
            options.addAll(appendOptions);
            notifyDataSetChanged();
        } else {
            options.addAll(appendOptions);
            // Example: with 3 options and 2 appended, the size becomes 5 and the insertion is
            // reported at index 3, count 2.
            notifyItemRangeInserted(options.size() - appendOptions.size(), appendOptions.size());
        }
    }

    public void applySiteConfig(TextSiteConfigResp siteConfig) {

    }

    /**
     * Only the first option with a matching code is updated; the value is stored on the option, so
     * later full binds show it too.
     */
    public void updateFinanceValue(String itemCode, String itemValue) {
        if (TextUtils.isEmpty(itemCode)) return;
        for (var i = 0; i < options.size(); i++) {
            var option = options.get(i);
            if (option == null) continue;
            if (itemCode.equals(option.getCode())) {
                option.setFinanceValue(itemValue);
                var bundle = new Bundle();
                // The partial bind reads the value from the option; only this Bundle key selects
                // the work.
                bundle.putString(financeValueKey, itemValue);
                notifyItemChanged(i, bundle);
                break;
            }
        }
    }

    /**
     * Stored widths are not changed here; the payload makes the first item with this code apply
     * its current shared width.
     */
    public void notifyItemWidthChanged(String itemCode) {
        if (TextUtils.isEmpty(itemCode)) return;
        for (var i = 0; i < options.size(); i++) {
            var option = options.get(i);
            if (option == null) continue;
            if (itemCode.equals(option.getCode())) {
                var bundle = new Bundle();
                bundle.putString(itemWidthKey, itemCode);
                notifyItemChanged(i, bundle);
                break;
            }
        }
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickItemListener) {
        this.clickListener = clickItemListener;
    }

    /**
     * Called after a wrapped number has moved width between the shared fields, while affected
     * items still show their old widths.
     */
    public interface LayoutChangeListener {
        void onLayoutChanged();
    }

    public void setLayoutChangeListener(LayoutChangeListener listener) {
        this.layoutChangeListener = listener;
    }

}
