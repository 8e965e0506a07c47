/*
 * Shows a dialog anchored near the top of the screen after a retweet. On a first share it shows a
 * prize amount with its currency unit, and otherwise a plain share-success line. newInstance puts
 * the amount and the first-share flag in the fragment arguments, and onCreate reads them back.
 * onCreateDialog positions the window, runs attachContentView to find and toggle the views, then
 * applyConfigTexts to fill the labels. The confirm button, back press or an outside touch closes
 * it.
 */
package cn.calsaza.uikit.ui.resold.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import currency.CurrencyInfo;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import res.ResStyles;

public class ResoldRetweetForPrizeFragment extends BaseDialogFragment {
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static String retweetAmountKey = "ResoldRetweetForPrizeFragment.retweetAmount";
    private static String firstShareKey = "ResoldRetweetForPrizeFragment.firstShare";

    private String retweetAmount;
    private boolean firstShare;
    private Context context;

    private TextView amountText;
    private TextView unitText;
    private TextView confirmButton;
    private TextView prizeArrivedText;
    private TextView shareSuccessText;
    private TextView hintText;
    private ViewGroup prizeGroup;

    /**
     * Confirm handler: it ignores the tap when CommonUtil.isFastClick is true for confirmButton,
     * and otherwise dismisses with state loss allowed.
     */
    private void onLayoutChanged(View v) {
        if (CommonUtil.isFastClick(confirmButton))
            return;
        dismissAllowingStateLoss();
    }

    /**
     * Arguments travel in a Bundle set through setArguments, which the fragment framework keeps
     * when it recreates the fragment.
     */
    public static ResoldRetweetForPrizeFragment newInstance(String prizeAmount, boolean firstShare) {
        ResoldRetweetForPrizeFragment fragment = new ResoldRetweetForPrizeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(retweetAmountKey, prizeAmount);
        bundle.putBoolean(firstShareKey, firstShare);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after attachContentView, because it writes to views assigned there. Each label uses
     * the site config text when a config is stored, and otherwise the matching string resource.
     */
    private void applyConfigTexts() {
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        confirmButton.setText(siteConfigResp == null ? getString(StringRes.confirm) : siteConfigResp.getTextConfirm());
        hintText.setText(siteConfigResp == null ? getString(StringRes.retweet_for_prize_hint) : siteConfigResp.getTextRetweetForPrizeHint());
        prizeArrivedText.setText(siteConfigResp == null ? getString(StringRes.prize_has_arrive) : siteConfigResp.getTextPrizeHasArrive());
        shareSuccessText.setText(siteConfigResp == null ? getString(StringRes.share_success) : siteConfigResp.getTextShareSuccess());
    }

    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);
        amountText = contentView.findViewById(IdRes.tv_retweet_amount);
        amountText.setText(retweetAmount);
        unitText = contentView.findViewById(IdRes.tv_amount_unit);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Without currency info the unit falls back to a fixed literal.
        unitText.setText(currencyInfo == null ? "元" : currencyInfo.getShortName());
        ImageView shareOkImg = contentView.findViewById(IdRes.iv_share_ok);
        ImageLoader.loadRoundedImage(context, DrawableRes2.img_share_ok, 23, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, shareOkImg);

        confirmButton = contentView.findViewById(IdRes.tv_confirm);
        confirmButton.setOnClickListener(v -> {
            onLayoutChanged(v);
        });

        prizeGroup = requireViewById(contentView, IdRes.layout_prize);
        prizeArrivedText = requireViewById(contentView, IdRes.tv_prize_arrived);
        shareSuccessText = requireViewById(contentView, IdRes.tv_share_success);
        // With firstShare the prize line and the amount group are shown and the share-success text
        // is hidden; without it the reverse.
        if (firstShare) {
            prizeArrivedText.setVisibility(View.VISIBLE);
            prizeGroup.setVisibility(View.VISIBLE);
            shareSuccessText.setVisibility(View.GONE);
        } else {
            prizeArrivedText.setVisibility(View.GONE);
            prizeGroup.setVisibility(View.GONE);
            shareSuccessText.setVisibility(View.VISIBLE);
        }

        hintText = requireViewById(contentView, IdRes.tv_retweet_hint);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

        Bundle bundle = getArguments();
        // Missing arguments give an empty amount and firstShare false, so the share-success
        // variant is shown.
        retweetAmount = bundle != null ? bundle.getString(retweetAmountKey, "") : "";
        firstShare = bundle != null && bundle.getBoolean(firstShareKey, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the retweet_dialog style when attached to an activity, and otherwise the base class
        // dialog.
        Dialog dialog = getActivity() == null ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), ResStyles.retweet_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup rootContentLayout = null;
        Window window = dialog.getWindow();
        if (window != null) {
            rootContentLayout = (ViewGroup) window.getDecorView();
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.TOP;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = 0.8F;
            layoutParams.windowAnimations = ResStyles.dialog_anim;
            // Offsets the top-gravity window by 109 dp minus the status bar height. For example,
            // if dp2px gives 327 px and the status bar is 72 px, y is 255. The cast throws a
            // ClassCastException unless the host activity is a BaseActivity.
            layoutParams.y = DensityUtil.dp2px(context, 109) - ((BaseActivity) getActivity()).getStatusBarHeight();
            window.setAttributes(layoutParams);
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.fragment_resold_retweet_for_prize, rootContentLayout, false);
        attachContentView(contentView);
        // Called after attachContentView, so hintText and the other labels are assigned before
        // their texts are set.
        applyConfigTexts();
        dialog.setContentView(contentView);
        // Unlike the red packet dialog, this one can be dismissed by back press and by an outside
        // touch.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
