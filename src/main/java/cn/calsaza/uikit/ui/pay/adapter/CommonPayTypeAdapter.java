/*
 * Drives a single-choice list of payment methods in a RecyclerView. Items arrive through refresh
 * or appendItems, and onBindViewHolder fills each row from its PayTypeResp, fading "balance" or
 * "huoniao_bonus" rows whose balance is below minBalance. Row clicks and charge-label clicks both
 * go to one IndexedDataListener, told apart by an action number. The selection is just an index in
 * selectedPosition, changed only through selectPosition, which sends Bundle payloads so that only
 * the check marks of the old and new rows are rebound. Label formats come from the site config, or
 * from string resources, through updateTexts, which the constructor calls once before any binding.
 */
package cn.calsaza.uikit.ui.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PayTypeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import currency.CurrencyInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class CommonPayTypeAdapter extends RecyclerView.Adapter<CommonPayTypeAdapter.PayTypeViewHolder> {
    private final List<PayTypeResp> items = new ArrayList<>();
    private final Context context;
    /**
     * Starts at 0, so the first row shows as checked before any click; previousPosition holds the
     * row being unchecked during a change.
     */
    private int selectedPosition = 0;
    private int previousPosition = 0;
    /**
     * Threshold compared with getBalanceValue, and for "huoniao_bonus" also with getQuotaValue, to
     * decide whether a row can be picked and which label it gets.
     */
    private final float minBalance;
    private IndexedDataListener<PayTypeResp> listener;
    private final String currencySymbol;

    private String textAvailableAmountFormat;
    private String textAvailableBalanceFormat;
    private String textLackOfBalanceFormat;
    private String textLackOfQuotaFormat;
    private String textCharge;
    private boolean selectionEnabled = false;
    /**
     * Key of the Bundle payload sent by notifySelectStatus; the payload overload of
     * onBindViewHolder acts only on this key.
     */
    private final String selectStatusKey = "refreshSelectStatus";

    public CommonPayTypeAdapter(Context context, float minBalance) {
        this.context = context;
        this.minBalance = minBalance;
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when the app reports no currency.
        currencySymbol = currency == null ? "¥" : currency.getSymbol();
        updateTexts(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Rows with code "huoniao_bonus" or "balance" whose balance is below minBalance ignore the
     * click: there is no selection change and no listener call. For example, with minBalance 10
     * and a balance of 5, nothing happens. Any other click selects the row and reports it with
     * action 1.
     */
    private void onPayTypeClick(PayTypeResp payType, int position, View view) {
        if ("huoniao_bonus".equals(payType.getCode()) || "balance".equals(payType.getCode())) {
            if (payType.getBalanceValue() < minBalance) {
                return;
            }
        }
        selectPosition(position);
        if (listener != null) {
            listener.onItem(position, 1, payType);
        }
    }

    /**
     * Reports action 2, so the listener can tell a charge request from a row pick (action 1);
     * isFastClick on statusView drops rapid repeat taps.
     */
    private void onChargeClick(PayTypeViewHolder holder, int position, PayTypeResp payType, View view) {
        if (CommonUtil.isFastClick(holder.statusView)) return;
        if (listener != null) {
            listener.onItem(position, 2, payType);
        }
    }

    /**
     * Sending a payload instead of a plain change lets RecyclerView rebind only the checked state,
     * through the three-argument onBindViewHolder.
     */
    private void notifySelectStatus(int position, boolean checked) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(selectStatusKey, checked);
        notifyItemChanged(position, bundle);
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    /**
     * Null or empty input is ignored. The first fill uses a full refresh; later batches are
     * announced as an insert starting at the old size, so 3 items plus 2 new ones inserts 2 at
     * position 3.
     */
    public void appendItems(List<PayTypeResp> list) {
        if (list == null || list.isEmpty()) return;
        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PayTypeViewHolder holder, int position) {
        final PayTypeResp payType = items.get(position);
        if (payType == null) return;
        // isSingle is true when the list holds exactly one item; bindState uses it to choose the
        // status colour and end margin.
        holder.bindState(context, payType, minBalance, items.size() == 1);
        bindPayTypeText(holder.titleView, payType);
        ImageLoader.loadRoundedImage(context, payType.getPayIcon(), 22, 22, 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.iconView);
        // The check state is taken from selectedPosition rather than from the recycled view, so a
        // reused holder never keeps an old row's check.
        holder.setChecked(selectedPosition == position);
        // Click lambdas capture the position and item at bind time and are replaced on every full
        // bind.
        holder.rootView.setOnClickListener(v -> onPayTypeClick(payType, position, v));
        holder.statusView.setText(textCharge);
        holder.statusView.setOnClickListener(v -> onChargeClick(holder, position, payType, v));
    }

    /**
     * An empty payload list means a full bind. Otherwise only the first payload is read, as a
     * Bundle, and only the check mark is updated.
     */
    @Override
    public void onBindViewHolder(@NonNull PayTypeViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                if (selectStatusKey.equals(key)) {
                    holder.setChecked(bundle.getBoolean(selectStatusKey));
                }
            }
        }
    }

    @NonNull
    @Override
    public PayTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.recycler_item_pay_type, parent, false);
        return new PayTypeViewHolder(view);
    }

    static class PayTypeViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView iconView;
        private final TextView titleView;
        private final CheckedTextView checkView;
        private final ViewGroup container;
        private final TextView statusView;

        public PayTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(IdRes.iv_pay_type_icon);
            titleView = itemView.findViewById(IdRes.tv_pay_type_name);
            checkView = itemView.findViewById(IdRes.ctv_pay_type_select);
            container = itemView.findViewById(IdRes.fl_pay_tpe_container);
            statusView = itemView.findViewById(IdRes.tv_pay_type_error);
        }

        /**
         * Holders are recycled, so the last branch must restore the alpha, visibility, enabled
         * state and icon that a low-balance row may have changed.
         */
        void bindState(Context context, @NonNull PayTypeResp payType, float minBalance, boolean isSingle) {
            String code = payType.getCode();
            // A "balance" row short of funds is faded, its check is hidden and the charge label is
            // shown. The label's end margin is 15dp when it is the only row and 10dp otherwise.
            if ("balance".equals(code) && payType.getBalanceValue() < minBalance) {
                container.setAlpha(0.4f);
                checkView.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(Color.parseColor(isSingle ? "#fff82c2c" : "#000000"));
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) statusView.getLayoutParams();
                layoutParams.setMarginEnd(DensityUtil.dp2px(context, isSingle ? 15f : 10f));
                statusView.setLayoutParams(layoutParams);
            } else if ("huoniao_bonus".equals(code) && payType.getBalanceValue() < minBalance) {
                container.setAlpha(0.4f);
                statusView.setVisibility(View.GONE);checkView.setEnabled(false);checkView.setChecked(false);checkView.setClickable(false);
                checkView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context, DrawableRes2.third5_svg_icon_failed), null, null, null);
            } else {
                container.setAlpha(1f);
                checkView.setVisibility(View.VISIBLE);
                checkView.setEnabled(true);
                checkView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                statusView.setVisibility(View.GONE);
            }
        }

        void setChecked(boolean checked) {
            checkView.setChecked(checked);
        }
    }

    /**
     * Negative positions and re-selecting the current row do nothing. Otherwise the old row is
     * told false and the new row true; moving from 0 to 2 sends false to row 0 and true to row 2.
     */
    public void selectPosition(int position) {
        if (position >= 0 && selectedPosition != position) {
            previousPosition = selectedPosition;
            selectedPosition = position;
            notifySelectStatus(previousPosition, false);
            notifySelectStatus(selectedPosition, true);
        }
    }

    /**
     * Compares codes against every item, and because index is overwritten on each match, the last
     * match wins. With no match, index stays -1, which selectPosition ignores.
     */
    public void selectByCode(PayTypeResp payTypeResp) {
        int index = -1;
        for (PayTypeResp payType : items) {
            if (payTypeResp.getCode().equals(payType.getCode())) {
                index = items.indexOf(payType);
            }
        }
        selectPosition(index);
    }

    public void setSelectionEnabled(boolean enable) {
        selectionEnabled = enable;
        notifyDataSetChanged();
    }

    public void setListener(IndexedDataListener<PayTypeResp> listener) {
        this.listener = listener;
    }

    /**
     * The title is the name plus a formatted suffix of currency symbol and amount. For
     * "huoniao_bonus", balance and quota both at or above minBalance give the available-balance
     * text. A short balance is checked before a short quota, so it takes precedence. Other codes
     * show the name alone.
     */
    void bindPayTypeText(TextView textView, @NonNull PayTypeResp payType) {
        final String code = payType.getCode();
        final String name = payType.getName();
        if ("balance".equals(code)) {
            textView.setText(name + String.format(textAvailableAmountFormat, currencySymbol + payType.getBalance()));
        } else if ("huoniao_bonus".equals(code)) {
            if (payType.getBalanceValue() >= minBalance && payType.getQuotaValue() >= minBalance) {
                textView.setText(name + String.format(textAvailableBalanceFormat, currencySymbol + payType.getBalance()));
            } else if (payType.getBalanceValue() < minBalance) {
                textView.setText(name + String.format(textLackOfBalanceFormat, currencySymbol + payType.getBalance()));
            } else if (payType.getQuotaValue() < minBalance) {
                textView.setText(name + String.format(textLackOfQuotaFormat, currencySymbol + payType.getQuota()));
            } else {
                textView.setText(name + String.format(textLackOfQuotaFormat, currencySymbol + payType.getQuota()));
            }
        } else {
            textView.setText(payType.getName());
        }
    }

    /**
     * For each format, a null config falls back to the bundled string resource; every row is then
     * rebound so visible labels change at once.
     */
    public void updateTexts(TextSiteConfigResp textSiteConfig) {
        textAvailableAmountFormat = textSiteConfig == null ? context.getString(StringRes.text_available_amount) : textSiteConfig.getTextAvailableAmount();
        textAvailableBalanceFormat = textSiteConfig == null ? context.getString(StringRes.text_available_balance_amount) : textSiteConfig.getTextAvailableBalanceAmount();
        textLackOfBalanceFormat = textSiteConfig == null ? context.getString(StringRes.text_lack_of_balance_available_balance_amount) : textSiteConfig.getTextLackOfBalanceAvailableBalanceAmount();
        textLackOfQuotaFormat = textSiteConfig == null ? context.getString(StringRes.text_lack_of_quota_available_quota_amount) : textSiteConfig.getTextLackOfQuotaAvailableQuotaAmount();
        textCharge = textSiteConfig == null ? context.getString(StringRes.text_charge) : textSiteConfig.getTextCharge();
        notifyDataSetChanged();
    }

    /**
     * Clearing and notifying first leaves the list empty, so appendItems takes its full-refresh
     * path rather than announcing an insert.
     */
    public void refresh(List<PayTypeResp> list) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }
}
