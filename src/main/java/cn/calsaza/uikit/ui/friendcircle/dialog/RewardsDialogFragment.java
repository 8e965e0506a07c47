/*
 * Shows a bottom dialog where the user rewards a post, either by tapping one of three preset
 * amounts or by typing a custom amount on an in-dialog number keypad. Either choice calls
 * requestPayUser, which asynchronously gets the current user id. checkAndPay then blocks rewarding
 * yourself and trims a trailing decimal point, and createOrder asks PayApi for an order. On
 * success createOrder opens CommonPayDialogFragment, and its close and password callbacks are
 * relayed to the optional RewardPayCallback. onCreate must run before attachContentView, because
 * it prepares every text, the preset amounts and the max-amount hint the views display. onDestroy
 * clears the handler's delayed input trimming.
 */
package cn.calsaza.uikit.ui.friendcircle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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
import androidx.fragment.app.FragmentActivity;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.PayParams;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PayOrderInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.pay.CommonPayDialogFragment;
import cn.calsaza.uikit.ui.widget.NumberWithDecimalPointKeyboardView;
import cn.calsaza.uikit.ui.widget.RewardAmountView;

import api2.PayApi;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;

import currency.CurrencyInfo;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.UserManager;

import callback.ResultCallback;

import error.ApiError;

/**
 * 打赏
 */

public class RewardsDialogFragment extends BaseDialogFragment {

    /**
     * Looked up in attachContentView through requireViewById but not used elsewhere in this class.
     */
    private ViewGroup container;
    private ImageView closeView;
    private RewardInfo rewardInfo;

    /**
     * The three preset amount views, in layout order. onAmountClick finds the tapped one with
     * indexOf.
     */
    private List<RewardAmountView> amountViews = new ArrayList<>();
    private RewardAmountView otherAmountView;
    private TextView maxAmountHintView;

    /**
     * In-dialog number keypad for the custom amount. While it is shown, the close icon is hidden.
     */
    private NumberWithDecimalPointKeyboardView keyboardView;

    private Context context;
    /**
     * Bound to the looper of the thread that ran onCreate. It only schedules the delayed trimming
     * of the custom amount.
     */
    private Handler handler;

    /**
     * Optional listener. Every call site checks it for null, so events from before it is set are
     * dropped.
     */
    private RewardPayCallback payCallback;

    private boolean allowDim = false;
    private String module;

    /**
     * Preset amounts from rewardInfo. It may be null or shorter than three items, and
     * attachContentView fills the gaps slot by slot.
     */
    private List<String> presetAmounts;
    private String maxAmountHint;
    private String supportText;
    private String likeText;
    private String rewardText;
    private String protocolText;
    private String otherAmountHint;

    private PayApi rewardApi;
    /**
     * Receives the outcome of a reward payment. onSuccess gets the order number, onFailure gets a
     * message (the API error text, or "pay failed" after a password failure), and onCancel fires
     * when the user gives up in the pay dialog.
     */
    public interface RewardPayCallback {
        void onCancel();
        void onSuccess(String orderNo);
        void onFailure(String msg);
    }

    /**
     * Hiding uses INVISIBLE, so the layout keeps its space. It also disables clicks so an
     * invisible icon cannot close the dialog.
     */
    private void setCloseVisible(boolean visible) {
        closeView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        closeView.setEnabled(visible);
        closeView.setClickable(visible);
    }

    private void onProtocolClick(TextView v, View view) {
        // Debounces repeated taps before opening the reward protocol page. Nothing happens if
        // there is no activity or no app config.
        if (CommonUtil.isFastDoubleClick(v)) {
            return;
        }
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        if (getActivity() != null && appConfig != null) {
            ((BaseActivity)getActivity()).openDetailPage(appConfig.getRewardProtocol());
        }
    }

    /**
     * A preset tap deselects the other presets, resets and hides the max hint (alpha 0 keeps its
     * space), closes the keypad and starts payment at once with that view's amount.
     */
    private void onAmountClick(RewardAmountView amountView, View view) {
        if (CommonUtil.isFastDoubleClick(amountView)) {
            return;
        }

        for (int i = 0; i < amountViews.size(); i++) {
            if (i == amountViews.indexOf(amountView)) {
                continue;
            }
            amountViews.get(i).setSelectStatus(false);
        }
        amountView.selectOtherAmount();
        otherAmountView.deselectOther();
        maxAmountHintView.setText(maxAmountHint);
        maxAmountHintView.setAlpha(0);
        keyboardView.hide();
        setCloseVisible(true);
        requestPayUser(amountView.getAmount());
    }

    /**
     * Switches to custom-amount mode. All presets are deselected, the max hint becomes visible,
     * the keypad opens and the close icon is hidden until onConfirm or a preset tap restores it.
     */
    private void onOtherAmountClick(View view) {
        if (CommonUtil.isFastDoubleClick(otherAmountView)) {
            return;
        }
        for (RewardAmountView amountView : amountViews) {
            amountView.setSelectStatus(false);
        }
        otherAmountView.selectAndShowInput();
        maxAmountHintView.setAlpha(1f);
        keyboardView.show();
        setCloseVisible(false);
    }

    /**
     * Called with the parsed custom amount on each change.
     */
    private void onOtherAmountChanged(float value) {
        // only positive value can take effect in the confirm button.
        keyboardView.setConfirmClickable((value > 0));
        // The 2000 fallback matches the "2000" used for the hint text in onCreate when rewardInfo
        // is null.
        final float maxLimit = (null == rewardInfo) ? 2000f : rewardInfo.getMaxRewardAmountValue();
        // Example: with a limit of 2000, typing 20005 gives a value over the limit. The hint is
        // shown again and the last character is removed 200ms later, which leaves 2000. The delay
        // keeps the typed digit visible briefly before it is taken away.
        if (value > maxLimit) {
            maxAmountHintView.setText(maxAmountHint);
            handler.postDelayed(() -> otherAmountView.deleteLastChar(), 200);
        }
    }

    /**
     * An empty userId skips the self-reward check. A null rewardInfo makes the owner id empty, and
     * the next check then stops before any order is made.
     */
    private void checkAndPay(final String amount, final String userId) {
        if (!TextUtils.isEmpty(userId)) {
            String ownerUserId = (null == rewardInfo) ? "" : rewardInfo.getUserId();
            if (ownerUserId.equals(userId)) {
                CommonUtil.showToast(context, "自己不可以给自己打赏！");
                return;
            }
        }
        if (rewardInfo == null) {
            return;
        }
        // Drops a lone trailing point, so "12." becomes "12" while "12.5" or "68" pass unchanged.
        // amount must not be empty: for "" both sides are -1 and substring(0, -1) would throw.
        // requestPayUser filters that case out.
        if (amount.indexOf(".") == amount.length() - 1) {
            createOrder(rewardInfo.getInfoId(), amount.substring(0, amount.length() - 1));
        } else {
            createOrder(rewardInfo.getInfoId(), amount);
        }
    }


    /**
     * These argument keys must match the ones onCreate reads. Note that the parameter order
     * differs from ReportDialogFragment.newInstance.
     */
    public static RewardsDialogFragment newInstance(RewardInfo info, boolean allowDim, String module) {
        RewardsDialogFragment fragment = new RewardsDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("SVRewardsDialogFragment.rewardInfo", info);
        args.putBoolean("SVRewardsDialogFragment.allowDim", allowDim);
        args.putString("SVRewardsDialogFragment.module", module);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ignores an empty amount, for example a confirm with nothing typed. The user id arrives in a
     * callback, so checkAndPay runs later rather than inline.
     */
    private void requestPayUser(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        UserManager.getInstance().queryUserId(userId -> checkAndPay(amount, userId));
    }

    /**
     * Creates the order under the module read from the arguments. A failure only notifies
     * payCallback and leaves this dialog open so the user can choose again.
     */
    private void createOrder(final String infoId, final String amount) {
        rewardApi.createRewardOrder(module, infoId, amount, new ResultCallback<PayOrderInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                if (null != payCallback) {
                    payCallback.onFailure((null == apiError) ? "" : apiError.getMessage());
                }
            }

            @Override
            public void onSuccess(PayOrderInfoResp resp) {
                // A null response still opens the pay dialog, with an empty order number and
                // deadline.
                final String orderNum = (null == resp) ? "" : resp.getOrderNum();

                // launch pay dialog with order.
                PayParams params = new PayParams(amount, supportText, orderNum,
                        "", (null == resp) ? "" : resp.getDeadlineTimeStamp(), module, true, "");

                final FragmentActivity activity = (BaseActivity) getActivity();
                if (null != activity) {
                    // If any CommonPayDialogFragment is already counted as active, it returns
                    // without opening a second one.
                    if (CommonPayDialogFragment.activeCount >= 1) {
                        return;
                    }
                    CommonPayDialogFragment fragment = CommonPayDialogFragment.newInstance(params, null);
                    fragment.setPayCloseListener(new CommonPayDialogFragment.PayCloseListener() {
                        // Giving up cancels the whole reward: the listener is told, and both the
                        // pay dialog and this dialog close.
                        @Override
                        public void onGiveUp() {
                            if (null != payCallback) {
                                payCallback.onCancel();
                            }
                            fragment.dismissAllowingStateLoss();
                            dismissAllowingStateLoss();
                        }

                        @Override
                        public void onDismiss() {
                            fragment.dismissAllowingStateLoss();
                        }
                    });
                    fragment.setPasswordCallback(new CommonPayDialogFragment.PasswordCallback() {
                        @Override
                        public void onPasswordVerified() {
                            // Success reports the order number and closes this reward dialog.
                            if (null != payCallback) {
                                payCallback.onSuccess(orderNum);
                            }
                            dismissAllowingStateLoss();
                        }

                        @Override
                        public void onPasswordFailed() {
                            // A failed password only notifies the listener. Both dialogs stay
                            // open.
                            if (null != payCallback) {
                                payCallback.onFailure("pay failed");
                            }
                        }
                    });
                    // Added with an empty tag. commitAllowingStateLoss lets the commit go through
                    // even if the network callback arrives after the activity has saved its state.
                    activity.getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
                }
            }
        });
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Must be set before a payment finishes in order to receive its outcome. Passing null turns
     * notifications off.
     */
    public void setPayCallback(RewardPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * Relies on the texts and presetAmounts prepared in onCreate. The preset views are added to
     * amountViews each time this runs.
     */
    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);

        container = requireViewById(contentView, IdRes.layout_rewards);

        closeView = contentView.findViewById(IdRes.iv_close);
        closeView.setOnClickListener(this::onCloseClick);

        ((TextView) requireViewById(contentView, IdRes.tv_like_and_reward)).setText(likeText);
        ((TextView) requireViewById(contentView, IdRes.tv_reward_amount)).setText(rewardText);
        TextView protocolView = requireViewById(contentView, IdRes.tv_reward_protocol);
        protocolView.setText(protocolText);
        protocolView.setOnClickListener((v) ->
                onProtocolClick(protocolView, v));

        RewardAmountView amountView1 = requireViewById(contentView, IdRes.reward_amount_1);
        // Each slot falls back on its own. For example, a list of ["1", "2"] shows 1, 2 and 68,
        // and a null or empty list shows 6.6, 8.8 and 68.
        amountView1.setAmountState(false, (null == presetAmounts || presetAmounts.isEmpty()) ?
                "6.6" : presetAmounts.get(0));
        RewardAmountView amountView2 = requireViewById(contentView, IdRes.reward_amount_2);
        amountView2.setAmountState(false, (null == presetAmounts || (presetAmounts.size() < 2)) ?
                "8.8" : presetAmounts.get(1));
        RewardAmountView amountView3 = requireViewById(contentView, IdRes.reward_amount_3);
        amountView3.setAmountState(false, (null == presetAmounts || (presetAmounts.size() < 3)) ?
                "68" : presetAmounts.get(2));

        amountViews.add(amountView1);
        amountViews.add(amountView2);
        amountViews.add(amountView3);

        for (RewardAmountView v : amountViews) {
            v.setOnClickListener((view) ->
                    onAmountClick(v, view));
        }
        // other amount view with input support.
        otherAmountView = requireViewById(contentView, IdRes.reward_amount_other);
        // true marks this view as the editable custom-amount slot, which shows otherAmountHint
        // until something is typed.
        otherAmountView.setAmountState(true, otherAmountHint);
        otherAmountView.setOnClickListener(this::onOtherAmountClick);
        otherAmountView.setOnOtherAmountChangedListener(this::onOtherAmountChanged);
        maxAmountHintView = requireViewById(contentView, IdRes.tv_max_amount_hint);
        maxAmountHintView.setText(maxAmountHint);
        keyboardView = requireViewById(contentView, IdRes.keyboard_number);
        keyboardView.setOnClickNumberWithDecimalPointKeyboardListener(new NumberWithDecimalPointKeyboardView.OnClickNumberWithDecimalPointKeyboardListener() {
            @Override
            public void onDelete() {
                otherAmountView.deleteLastChar();
            }

            @Override
            public void onConfirm() {
                // Confirm is only clickable for a positive value, because onOtherAmountChanged
                // controls it. It closes the keypad, shows the close icon again and starts payment
                // with the typed text.
                otherAmountView.clearInputFocus();
                keyboardView.hide();
                setCloseVisible(true);
                requestPayUser(otherAmountView.getOtherAmount());
            }

            @Override
            public void onNumberInput(String number) {
                otherAmountView.appendText(number);
            }

            @Override
            public void onSecondary() {
                // The keypad's secondary key closes the whole dialog.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        rewardApi = new PayApi(context);
        // myLooper is the main looper here, because onCreate runs on the main thread.
        handler = new Handler(Looper.myLooper());

        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        otherAmountHint = getString(StringRes.other_amount);

        // This text is passed into PayParams for the pay dialog, not shown in this layout.
        supportText = ((null == config) ?
                context.getString(StringRes.reward_support) : config.getTextRewardSupport());
        likeText = ((null == config) ?
                getString(StringRes.like_and_reward_it) : config.getTextLikeAndRewardIt());
        rewardText = ((null == config) ?
                getString(StringRes.reward_amount) : config.getTextRewardAmount());
        protocolText = ((null == config) ?
                getString(StringRes.reward_protocol) : config.getTextRewardProtocol());

        Bundle bundle = getArguments();
        rewardInfo = (null == bundle) ? null : bundle.getParcelable("SVRewardsDialogFragment.rewardInfo");
        allowDim = (null == bundle) ? false : bundle.getBoolean("SVRewardsDialogFragment.allowDim", false);
        module = (null == bundle) ? "" : bundle.getString("SVRewardsDialogFragment.module", "");
        presetAmounts = ((null == rewardInfo) ? null : rewardInfo.getPresetRewardAmountList());

        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // A fixed fallback currency name is used when the app has no currency info.
        String currencyName = ((null == currency) ? "元" : currency.getShortName());
        String maxHintFormat = ((null == config) ?
                getString(StringRes.max_reward_amount_hint) :
                config.getTextMaxRewardAmountHint());

        // The format takes the max amount, then the currency name. The max falls back to "2000" to
        // match the 2000 limit in onOtherAmountChanged.
        maxAmountHint = String.format(maxHintFormat,
                ((null == rewardInfo) ? "2000" : rewardInfo.getMaxRewardAmount()), currencyName);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;

        if (getActivity() == null)
            dialog = super.onCreateDialog(savedInstanceState);
        else
            dialog = new Dialog(getActivity(), allowDim ? StyleIds.rewards_dialog_dim : StyleIds.rewards_dialog);

        // Has to be requested before setContentView further down, because Android rejects window
        // features requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup root = null;

        Window window = dialog.getWindow();
        if (window != null) {
            root = (ViewGroup) window.getDecorView();

            WindowManager.LayoutParams lp = window.getAttributes();
            // A full-width sheet anchored to the bottom of the screen, sized to its content.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = StyleIds.rewards_dialog_animation;
            lp.dimAmount = 0.65F;
            window.setAttributes(lp);
        }

        View view = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_rewards, root, false);
        // attach content view.
        attachContentView(view);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Outside taps do not close the sheet, so a stray tap does not drop a half-typed amount.
        // Back still cancels because the dialog is cancelable.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed deletions so none run on views after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
