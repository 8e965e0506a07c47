/*
 * Shows a bottom-anchored dialog that offers to reveal contact info for a price, through a reward
 * ad, or both, and reports the chosen action to a PayActionListener. onCreate reads the pay amount
 * argument and derives two mode flags from AppConfigModel. onCreateDialog then styles the window,
 * resolves texts in loadTexts and binds views in initBinding, and both of those read the flags, so
 * onCreate must run first. Each button handler ignores rapid repeat taps, notifies the listener if
 * one is set, and dismisses the dialog.
 */
package cn.calsaza.uikit.ui.privacyPhone;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.databinding.DialogFragmentPayToGetPhoneStyleBinding;

import currency.CurrencyInfo;

import app.res2.StringRes;
import app.res2.StyleIds;

import app.helper.StatusBarUtil;

import app.util.LanguagePrefs;
import util.DrawableUtil;
import app.util.AppInfoUtils;

/**
 * The mode flags and texts are plain fields filled during creation. The callback is not saved in
 * arguments, so it must be set again with setCallback on any new instance.
 */
public class PayToGetPhoneStyleDialogFragment extends BaseDialogBindingFragment<DialogFragmentPayToGetPhoneStyleBinding> {

    /**
     * Argument key written by newInstance and read in onCreate, where a missing key gives an empty
     * amount.
     */
    private static final String payAmountArgKey = PayToGetPhoneStyleDialogFragment.class.getSimpleName() + ".payAmount";
    private Context context;

    /**
     * Whether the price and pay button are shown. When both modes are on it also requires
     * isTurnOnPayPhone.
     */
    private boolean payToGetPhoneEnabled;
    /**
     * True only when config turns on both pay-to-get-phone and reward-ad-to-get-phone. Price and
     * pay-button visibility are changed only when this is set.
     */
    private boolean bothModesEnabled;
    private String title;
    private String description;
    private String payAmount;
    private String getDirectlyText;
    private String getForFreeText;
    private PayActionListener callback;


    /**
     * Handler for the ivClose button: it dismisses without calling the listener, so closing
     * reports no choice.
     */
    private void onLayoutChanged(View view) {
        if (getBinding() == null) return;

        // isFastClick returning true for this view drops the tap, so a double tap cannot dismiss
        // twice.
        if (CommonUtil.isFastClick(getBinding().ivClose)) {
            return;
        }

        // Dismissing allowing state loss avoids the exception a normal dismiss throws after the
        // host state has been saved.
        dismissAllowingStateLoss();
    }

    private void onPayClick(View view) {
        if (getBinding() == null) return;

        if (CommonUtil.isFastClick(getBinding().btnPay)) {
            return;
        }

        // With no listener the tap still dismisses the dialog but reports nothing.
        if (callback != null) {
            callback.onPay();
        }

        dismissAllowingStateLoss();
    }

    private void onWatchAdClick(View view) {
        if (getBinding() == null) return;

        if (CommonUtil.isFastClick(getBinding().btnWatchAd)) {
            return;
        }

        if (callback != null) {
            callback.onWatchAd();
        }

        dismissAllowingStateLoss();
    }

    /**
     * Preferred way to build the dialog, since onCreate reads the amount only from these
     * arguments.
     */
    public static PayToGetPhoneStyleDialogFragment newInstance(String payAmount) {
        PayToGetPhoneStyleDialogFragment fragment = new PayToGetPhoneStyleDialogFragment();
        Bundle args = new Bundle();
        args.putString(payAmountArgKey, payAmount);
        fragment.setArguments(args);
        return fragment;
    }


    private void loadTexts() {
        // Server site config overrides the bundled strings. When it is null, every text falls back
        // to a StringRes resource.
        final TextSiteConfigResp text = LanguagePrefs.getSiteConfig(context);

        title = text == null ? getString(StringRes.watchAdToGetContactInfoForFreeTitle) : text.getTextWatchAdToGetContactInfoForFreeTitle();

        // The combined "watch ad or pay" description is used only when both modes are on and
        // paying is allowed; otherwise the ad-only text is used.
        if (payToGetPhoneEnabled && bothModesEnabled) {
            description = text == null ? getString(StringRes.watchAdOrPayToGetContactInfoDesc) : text.getTextWatchAdOrPayToGetContactInfoDesc();
        } else {
            description = text == null ? getString(StringRes.watchAdToGetContactInfoForFreeDesc) : text.getTextWatchAdToGetContactInfoForFreeDesc();
        }

        // Uses the context captured in onCreate, which is why onCreate must run before this
        // method.
        getDirectlyText = text == null ? context.getString(StringRes.getDirectly) : text.getTextGetDirectly();

        getForFreeText = text == null ? context.getString(StringRes.getForFree) : text.getTextGetForFree();
    }



    @Override
    public void initBinding(Dialog dialog) {
        super.initBinding(dialog);

        // When both modes are not on, the price layout and pay button keep their layout-file
        // visibility.
        if (bothModesEnabled) {
            if(payToGetPhoneEnabled){
                getBinding().layoutPrice.setVisibility(View.VISIBLE);
                getBinding().btnPay.setVisibility(View.VISIBLE);

                CurrencyInfo currency = AppInfoUtils.getCurrency(context);
                // Without currency info the symbol defaults to "¥".
                String currencySymbol = currency != null ? currency.getSymbol() : "¥";

                // For example, symbol "¥" and amount "9.9" give "¥9.9".
                String amount = currencySymbol + payAmount;


                // Show the currency symbol smaller than the amount
                SpannableString spanS = new SpannableString(amount);
                // Only the symbol gets a fixed 11sp size, so in "¥9.9" only index 0 up to 1
                // shrinks and the amount keeps the TextView's size.
                int sp = 11;
                boolean isSp = true;
                AbsoluteSizeSpan ss = new AbsoluteSizeSpan(sp, isSp);
                int sfrom = 0;
                int sto = currencySymbol.length();
                // INCLUSIVE_EXCLUSIVE means text inserted before the symbol takes the small size
                // and text appended after it does not.
                int sflags = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;
                spanS.setSpan(ss, sfrom, sto, sflags);
                getBinding().tvPrice.setText(spanS);
            }else{
                getBinding().layoutPrice.setVisibility(View.GONE);
                getBinding().btnPay.setVisibility(View.GONE);

            }
        }

        // Texts come from loadTexts, which onCreateDialog calls just before this method.
        getBinding().tvTitle.setText(title);
        getBinding().tvDesc.setText(description);
        getBinding().tvGetDirectly.setText(getDirectlyText);
        getBinding().tvGetForFree.setText(getForFreeText);

        getBinding().ivClose.setOnClickListener(this::onLayoutChanged);
        getBinding().btnPay.setBackground(DrawableUtil.createRoundedDrawable(context, "#ffffff", 0.5f, "#FFE3E4E6", 21.0f));
        getBinding().btnPay.setOnClickListener(this::onPayClick);

        getBinding().btnWatchAd.setBackground(DrawableUtil.createRoundedDrawable(context, "#FF3478FF", 0f, "", 21.0f));
        getBinding().btnWatchAd.setOnClickListener(this::onWatchAdClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        context = getContext();

        Bundle args = getArguments();
        payAmount = args != null ? args.getString(payAmountArgKey, "") : "";

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        bothModesEnabled = false;
        if (appConfig != null) {
            if (appConfig.isTurnOnPayToGetPhone() && appConfig.isTurnOnRewardAdToGetPhone()) {
                bothModesEnabled = true;
            }
        }

        payToGetPhoneEnabled = false;

        if (bothModesEnabled) {
            // appConfig cannot be null here, because bothModesEnabled is set only inside the
            // non-null check above.
            payToGetPhoneEnabled = appConfig.isTurnOnPayToGetPhone() && appConfig.isTurnOnPayPhone();
        } else {
            payToGetPhoneEnabled = appConfig != null && appConfig.isTurnOnPayToGetPhone();
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;

        // Without an attached activity, the base dialog is used instead of the bottomDialog style.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.bottomDialog);
        }

        Window window = dialog.getWindow();
        if (window != null) {

            final WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.gravity = Gravity.BOTTOM;
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attrs.windowAnimations = StyleIds.bottomDialogAnimation;
            // Half dim behind the sheet. Full width and wrap-content height keep it anchored to
            // the bottom.
            attrs.dimAmount = 0.5f;

            window.setAttributes(attrs);

            StatusBarUtil.makeStatusBarTransparent(window);
        }


        // Must come before initBinding, which copies these texts into the views.
        loadTexts();

        initBinding(dialog);
        // Content is set only after binding, so texts and listeners are in place before the dialog
        // shows.
        dialog.setContentView(getBinding().getRoot());

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);


        return dialog;
    }





    @Override
    protected DialogFragmentPayToGetPhoneStyleBinding createBinding(ViewGroup container) {
        // Inflates with the context captured in onCreate.
        return DialogFragmentPayToGetPhoneStyleBinding.inflate(LayoutInflater.from(context), container, false);
    }

    public void setCallback(PayActionListener callback) {
        this.callback = callback;
    }

    /**
     * onPay or onWatchAd is called at most once per tap that passes the fast-click check, just
     * before dismissal.
     */
    public interface PayActionListener {
        void onPay();
        void onWatchAd();
    }


}
