/*
 * Shows a pay sheet: the amount with a smaller currency symbol, a countdown or reward note, a
 * vertical list of pay types and a pay button, with close, pay and list clicks sent to one
 * OnClickCommonPayTypeListener. setPayAmount builds a new CommonPayTypeAdapter on each call. It
 * must therefore run before updatePayTypes, selectPayType, disablePay or hasSelectedPayType have
 * an adapter to act on. selectedCode follows the choice: setPayTypes takes the first code, list
 * taps and setSelectedPayType overwrite it, and isBalancePaySelected reads it. Labels come from
 * the site text config, or from local string resources when that config is null.
 */
package cn.calsaza.uikit.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.PayParams;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PayTypeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.pay.adapter.CommonPayTypeAdapter;

import currency.CurrencyInfo;

import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;

public class CommonPayTypeView extends BaseView {

    /**
     * Set in initConfigBeforeView; it is "¥" when AppInfoUtils returns no currency info.
     */
    private String currencySymbol;
    private TextView amountText;
    private TextView timeLeftText;
    private TextView payButton;
    private RecyclerView recyclerView;
    private CommonPayTypeAdapter adapter;
    private View footerView;
    private TextView phoneText;
    private PayLoadingView loadingView;

    private String payImmediatelyText;
    private String payLeftTimeText;
    private String rewardSupportText;
    private String phoneHintText;

    /**
     * The amount as shown; an empty or null input to setPayAmount becomes "0".
     */
    private String payAmount;

    private OnClickCommonPayTypeListener listener;

    public CommonPayTypeView(@NonNull Context context) {
        super(context);
    }

    public CommonPayTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonPayTypeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        // refreshText checks each view for null, so it can run while the views are still unset;
        // initView later copies phoneHintText into phoneText itself.
        refreshText(textSiteConfigResp);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutRes2.view_common_pay_type, this);
        ((ImageView) getView(view, IdRes.iv_close)).setOnClickListener(v -> onCloseClicked(v));
        amountText = getView(view, IdRes.tv_pay_amount);
        timeLeftText = getView(view, IdRes.tv_left_time);
        payButton = getView(view, IdRes.tv_pay);
        payButton.setOnClickListener(v -> onPayClicked(v));
        recyclerView = getView(view, IdRes.rv_pay_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        phoneText = getView(view, IdRes.tv_title);
        phoneText.setText(phoneHintText);
        footerView = getView(view, IdRes.layout_footer);
        loadingView = getView(view, IdRes.pay_loading_view);
    }

    private void onCloseClicked(View view) {
        if (listener != null) {
            listener.onCloseRequested();
        }
    }

    private void onPayClicked(View view) {
        // Taps that CommonUtil.isFastClick reports for the pay button are dropped before the
        // listener is told.
        if (CommonUtil.isFastClick(payButton)) {
            return;
        }
        if (listener != null) {
            listener.onPayRequested();
        }
    }

    public void setOnClickCommonPayTypeListener(OnClickCommonPayTypeListener listener) {
        this.listener = listener;
    }

    public void setPayAmount(String payAmount) {
        // Example: with symbol "¥" and amount "12.5" the text is "¥ 12.5", and the span covers
        // indices 0 to 2, the symbol and its space, drawn at 0.5625 of the normal size.
        this.payAmount = TextUtils.isEmpty(payAmount) ? "0" : payAmount;
        String text = this.currencySymbol + " " + this.payAmount;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new RelativeSizeSpan(0.5625F), 0, (this.currencySymbol.length() + 1), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        amountText.setText(spannableString);
        // Float.parseFloat throws NumberFormatException for text that is not a plain number. The
        // new adapter replaces any earlier one, so pay types given before this call are not
        // carried over and must be set again.
        adapter = new CommonPayTypeAdapter(context, Float.parseFloat(this.payAmount));
        recyclerView.setAdapter(adapter);
        adapter.setListener((position, action, data) -> dispatchPayTypeClick(position, action, data));
    }

    /**
     * Null data is ignored. Action 1 is a selection that also records selectedCode, and action 2
     * is forwarded as onPayTypeAction without touching the selection. Any other action does
     * nothing.
     */
    private void dispatchPayTypeClick(int position, int action, PayTypeResp data) {
        if (data == null) {
            return;
        }

        switch (action) {
            case 1:
                selectedCode = data.getCode();
                if (listener != null) {
                    listener.onPayTypeSelected(data);
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onPayTypeAction(data);
                }
                break;
        }
    }

    /** The code of the pay type chosen last (the first one after a new list). */
    private String selectedCode;

    public void setPayTypes(List<PayTypeResp> payTypes) {
        updatePayTypes(payTypes);
        // updatePayTypes does nothing while no adapter exists, but selectedCode is still set here;
        // a null or empty list clears it, so isBalancePaySelected then returns false.
        selectedCode = payTypes == null || payTypes.isEmpty() ? null : payTypes.get(0).getCode();
    }

    /**
     * A null payType leaves both the adapter and selectedCode unchanged.
     */
    public void setSelectedPayType(PayTypeResp payType) {
        selectPayType(payType);
        if (payType != null) {
            selectedCode = payType.getCode();
        }
    }

    /**
     * True only when the recorded code is exactly "balance"; a null code gives false.
     */
    public boolean isBalancePaySelected() {
        return "balance".equals(selectedCode);
    }

    public void refreshPayInfo(boolean isReward, PayParams payParams) {
        updateCountdown(isReward, payParams);
    }

    /** Paying for a phone number: the footer with its hint shows. */
    public void applyGetPhoneMode() {
        showFooter();
    }

    /** The balance does not cover the amount: the pay button is dimmed. */
    public void onBalanceInsufficient() {
        dimPayButton();
    }

    /** Balance is the only pay type and does not cover the amount: paying is disabled. */
    public void onOnlyBalanceInsufficient() {
        disablePay();
    }

    /** Paying: the pay button gives way to the loading view. */
    public void onPayStarted() {
        hidePayButton();
    }

    /** Paying ended: the pay button is back. */
    public void resetPayState() {
        showLoading();
    }

    public void updatePayTypes(List<PayTypeResp> payTypes) {
        if (adapter != null) {
            adapter.refresh(payTypes);
        }
    }

    public void selectPayType(PayTypeResp payTypeConfigResp) {
        if (payTypeConfigResp == null) {
            return;
        }
        if (adapter != null) {
            adapter.selectByCode(payTypeConfigResp);
        }
    }

    /**
     * Order of checks: a reward always shows the reward text, missing or timed-out params hide the
     * line, and otherwise the prefix is followed by getLeftTime. That last branch sets no
     * visibility, so the text appears only if the view is already visible.
     */
    public void updateCountdown(boolean isReward, PayParams payParams) {
        if (isReward) {
            timeLeftText.setVisibility(View.VISIBLE);
            timeLeftText.setText(rewardSupportText);
            return;
        }
        if (payParams == null) {
            timeLeftText.setVisibility(View.GONE);
            return;
        }
        if (payParams.isTimeOut()) {
            timeLeftText.setVisibility(View.GONE);
        } else {
            timeLeftText.setText(payLeftTimeText + payParams.getLeftTime());
        }
    }

    /**
     * Only the button's alpha changes here; its click listener stays set. The adapter's selection
     * is switched off, so hasSelectedPayType then returns false.
     */
    public void disablePay() {
        dimPayButton();
        if (adapter != null) {
            adapter.setSelectionEnabled(false);
        }
    }

    public void dimPayButton() {
        if (payButton != null) {
            payButton.setAlpha(0.4F);
        }
    }

    /**
     * Reports the adapter's selection-enabled flag; false while setPayAmount has not yet created
     * an adapter.
     */
    public boolean hasSelectedPayType() {
        return adapter != null && adapter.isSelectionEnabled();
    }

    public void showFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
        if (phoneText != null) {
            phoneText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This and showLoading use payButton and loadingView without null checks, so initView must
     * have run first.
     */
    public void hidePayButton() {
        payButton.setVisibility(View.GONE);
        loadingView.start();
    }

    public void showLoading() {
        loadingView.stop();
        payButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each label falls back to its own string resource when the config is null. Views are updated
     * only once looked up, and the adapter gets the same config to update its own texts.
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        payImmediatelyText = textSiteConfigResp == null ? context.getString(StringRes.pay_immediately) : textSiteConfigResp.getTextPayImmediately();
        payLeftTimeText = textSiteConfigResp == null ? context.getString(StringRes.pay_left_time) : textSiteConfigResp.getTextPayLeftTime();
        rewardSupportText = textSiteConfigResp == null ? context.getString(StringRes.reward_support) : textSiteConfigResp.getTextRewardSupport();
        phoneHintText = textSiteConfigResp == null ? context.getString(StringRes.pay_to_get_current_phone) : textSiteConfigResp.getTextPayToGetCurrentPhone();
        if (phoneText != null) {
            phoneText.setText(phoneHintText);
        }
        if (adapter != null) {
            adapter.updateTexts(textSiteConfigResp);
        }
        if (payButton != null) {
            payButton.setText(payImmediatelyText);
        }
    }

    public interface OnClickCommonPayTypeListener {
        void onPayTypeSelected(PayTypeResp selectPayType);

        void onPayRequested();

        void onPayTypeAction(PayTypeResp payType);

        void onCloseRequested();
    }

    private void applyAnimatedTranslation(ValueAnimator animator) {
        // The cast matches ValueAnimator.ofInt below, which yields Integer values.
        setTranslationY((int) animator.getAnimatedValue());
    }

    /**
     * Slides the sheet down by its own height over 150 ms, e.g. from 0 to 600 px for a 600 px tall
     * view, then sets it GONE. translationY is left at the end value.
     */
    public void hideWithAnimation() {
        ValueAnimator animator = ValueAnimator.ofInt(0, getHeight());
        animator.addUpdateListener(this::applyAnimatedTranslation);
        animator.setTarget(this);
        animator.setDuration(150);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden only at the end, so it stays visible while it slides.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

}
