/*
 * Selectable reward-amount tile with two modes. A fixed tile shows the currency symbol followed by
 * an enlarged amount; an "other amount" tile switches into an input field. The input never opens
 * the system keyboard, so text is expected to arrive through appendText and deleteLastChar. After
 * each change, the TextWatcher removes the last character if the text breaks the amount format,
 * and otherwise reports the parsed value to OtherAmountChangedListener. currencySymbol is read in
 * initView, so initConfigBeforeView has to have run first.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import currency.CurrencyInfo;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.AppInfoUtils;
import util.DensityUtil;

/**
 * Description RewardAmountView---打赏金额
 */
public class RewardAmountView extends BaseView {
    private ViewGroup inputContainer;
    private TextView titleText;
    private TextView amountText;
    private View rootView;
    private TextView currencyText;
    private ViewGroup otherAmountContainer;
    private EditText amountInput;
    private String hintText, otherHintText;
    private String currencySymbol;
    /**
     * Holds the last value passed to setSelectStatus.
     */
    private boolean selected = false;
    private OtherAmountChangedListener otherAmountListener;
    /**
     * Set only by setAmountState(false, …); stays null on an "other amount" tile.
     */
    private String amount;

    public RewardAmountView(@NonNull Context context) {
        super(context);
    }

    public RewardAmountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardAmountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        hintText = context.getString(StringRes.reward_amount_hint);
        otherHintText = context.getString(StringRes.reward_other_amount);
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // With no configured currency, the symbol falls back to "¥".
        currencySymbol = null == currency ? "¥" : currency.getSymbol();
    }

    @Override
    public void initView() {
        rootView = inflate(context, LayoutRes2.view_reward_amount, this);
        inputContainer = getView(rootView, IdRes.layout_reward_amount);
        titleText = getView(rootView, IdRes.tv_reward_title);
        amountText = getView(rootView, IdRes.tv_reward_amount);
        amountInput = getView(rootView, IdRes.et_reward_other_amount);
        // Focusing the field does not bring up the soft keyboard.
        amountInput.setShowSoftInputOnFocus(false);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String text = amountInput.getText().toString();
                int length = text.length();

                // Texts longer than 4 characters use 14sp with a 4dp top pad; otherwise 22sp with
                // no pad. For example, "12.5" stays at 22sp and "12.50" drops to 14sp.
                amountInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, length > 4 ? 14 : 22);
                amountInput.setPaddingRelative(0, DensityUtil.dp2px(context, length > 4 ? 4 : 0), 0, 0);
                if (length == 1) {
                    if (text.equals(".")) {
                        // deleteLastChar edits the text, so this watcher runs again on the
                        // shortened text. The return stops the rejected text from reaching the
                        // listener; the nested run reports the trimmed value instead.
                        deleteLastChar();
                        return;
                    }
                } else if (length >= 2) {
                    // Rejects a second dot, so "1.2." becomes "1.2".
                    if (text.indexOf(".") != text.lastIndexOf(".")) {
                        deleteLastChar();
                        return;
                    }
                    // A leading zero must be followed by a dot, so "05" becomes "0" while "0.5" is
                    // kept.
                    if (text.startsWith("0")) {
                        if (text.charAt(1) != '.') {
                            deleteLastChar();
                            return;
                        }
                    }
                    if (text.contains(".")) {
                        // String.split drops trailing empty pieces, so "123." gives one piece and
                        // only its integer length is checked. Integer parts are limited to 4
                        // digits and decimals to 2: "1234.56" passes, "1234.567" loses its last
                        // digit.
                        String[] split = text.split("\\.");
                        if (split.length == 1) {
                            if (split[0].length() > 4) {
                                deleteLastChar();
                                return;
                            }
                        } else if (split.length == 2) {
                            if (split[0].length() > 4 || split[1].length() > 2) {
                                deleteLastChar();
                                return;
                            }
                        }

                    } else {
                        // Without a dot, at most 4 digits are allowed, so "12345" becomes "1234".
                        if (length > 4) {
                            deleteLastChar();
                            return;
                        }
                    }
                }
                // Empty text is reported as 0. ".5" passes every check above and parses to 0.5.
                float amount = TextUtils.isEmpty(text) ? 0 : Float.parseFloat(text);
                if (null != otherAmountListener) {
                    otherAmountListener.onAmountChanged(amount);
                }

            }

        });
        currencyText = getView(rootView, IdRes.tv_reward_currency);
        currencyText.setText(currencySymbol);
        otherAmountContainer = getView(rootView, IdRes.layout_reward_other_amount);
        setSelectStatus(false);
    }

    /**
     * Does nothing on empty text. Any deletion runs the validation watcher again.
     */
    public void deleteLastChar() {
        //删除最后一位
        if (!TextUtils.isEmpty(amountInput.getText())) {
            amountInput.getEditableText().delete(amountInput.length() - 1, amountInput.length());
        }

    }

    public void appendText(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Inserts at the end and moves the cursor there; each insert is validated by the
            // watcher, which may remove it again.
            amountInput.getEditableText().insert(amountInput.length(), text);
            amountInput.setSelection(amountInput.length());
        }
    }

    /**
     * @param isOtherAmount 是否为其他金额
     * @param amount        金额
     */
    public void setAmountState(boolean isOtherAmount, String amount) {
        // In other-amount mode the amount argument is ignored. The label moves down 48dp, shows
        // the other-amount hint, and taps on the input go to onOtherAmountClick.
        if (isOtherAmount) {
            ViewGroup.MarginLayoutParams amountTextLayoutParams = (ViewGroup.MarginLayoutParams) amountText.getLayoutParams();
            amountTextLayoutParams.topMargin = DensityUtil.dp2px(context, 48);
            amountText.setLayoutParams(amountTextLayoutParams);
            amountText.setText(otherHintText);
            amountInput.setOnClickListener(this::onOtherAmountClick);
        } else {
            this.amount = amount;
            String amountString = currencySymbol + amount;
            SpannableString spannableString = new SpannableString(amountString);
            // Only the digits after the symbol are enlarged. For "¥10" the span covers indices 1
            // to 3; a longer symbol shifts the start by its length.
            spannableString.setSpan(new RelativeSizeSpan(1.7692f), currencySymbol.length(), amountString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            amountText.setText(spannableString);
        }
    }

    public void showOtherAmountInput() {
        amountText.setVisibility(View.GONE);
        titleText.setVisibility(GONE);
        otherAmountContainer.setVisibility(View.VISIBLE);
        focusInput();
    }


    public void setOnOtherAmountChangedListener(OtherAmountChangedListener listener) {
        this.otherAmountListener = listener;
    }


    public String getAmount() {
        return amount;
    }

    public String getOtherAmount() {
        return amountInput.getText().toString();
    }


    /**
     * Marks the tile selected but keeps the input hidden and empty; selectAndShowInput is the
     * variant that opens the field.
     */
    public void selectOtherAmount() {
        setSelectStatus(true);
        resetOtherInput();
    }

    public void resetOtherInput() {
        amountText.setVisibility(View.VISIBLE);
        titleText.setVisibility(VISIBLE);
        otherAmountContainer.setVisibility(View.GONE);
        amountInput.clearFocus();
        // Clearing the text runs the watcher, so the listener receives 0.
        amountInput.setText("");
    }

    public void setSelectStatus(boolean selected) {
        if (selected) {
            rootView.setBackgroundResource(DrawableRes2.bg_reward_amount_selected);
            amountText.setTextColor(Color.parseColor("#FFFC5039"));
        } else {
            rootView.setBackgroundResource(DrawableRes2.bg_reward_amount_normal);
            amountText.setTextColor(Color.parseColor("#FF303133"));
        }
        this.selected = selected;
    }


    public void selectAndShowInput() {
        setSelectStatus(true);
        showOtherAmountInput();
    }

    public void deselectOther() {
        setSelectStatus(false);
        resetOtherInput();
    }

    /**
     * Turns focusability off; focusInput turns both flags back on.
     */
    public void clearInputFocus() {
        amountInput.clearFocus();
        amountInput.setFocusable(false);
        amountInput.setFocusableInTouchMode(false);
    }

    public void focusInput() {
        amountInput.requestFocus();
        amountInput.findFocus();
        amountInput.setFocusable(true);
        amountInput.setFocusableInTouchMode(true);
    }

    private void onOtherAmountClick(View view) {
        // performClick runs the tile's own click listener first, then focus moves to the input.
        performClick();
        focusInput();
    }


    public interface OtherAmountChangedListener {
        void onAmountChanged(float amount);
    }
}
