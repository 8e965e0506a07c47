/*
 * Shows the entry box for a password red packet. initView inflates the layout, finds its views,
 * sets the currency symbol, loads the rounded icon and applies the label texts. bindDetail then
 * shows the password and total amount from the packet details. The password field starts
 * unfocusable, and a tap makes it focusable and raises the keyboard. Both the grab button and the
 * keyboard's Done action pass the typed text to the OnPasswordGrabListener, and only the button
 * path throttles repeated taps.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.AppInfoUtils;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import strings.KeyboardUtil;

import currency.CurrencyInfo;

import res.Drawables;
import res.Ids;
import res.Layouts;
import res.Strings;

/********************************************
 *************** 口令红包领取框 **********************
 ********************************************/
public class RedPasswordView extends BaseView {

    /**
     * Receives the typed password as it is, possibly empty; any check is up to the listener.
     */
    public interface OnPasswordGrabListener {
        void onGrab(String password);
    }

    private ImageView avatarView;
    private TextView passwordText;
    private TextView passwordLabel;
    private EditText passwordInput;
    private TextView priceView;
    private TextView grabButton;
    private ResoldDetailInfoResp detailInfo;
    private TextView prizeLabel;
    private TextView totalLabel;
    private TextView symbolView;

    private OnPasswordGrabListener grabListener;

    public RedPasswordView(@NonNull Context context) {
        super(context);
    }

    public RedPasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unlocks the field that initView disabled, so a tap focuses it and shows the keyboard.
     */
    private void onInputClick(View view) {
        enableInput(passwordInput);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            //点击键盘的完成键
            if (grabListener != null) {
                grabListener.onGrab(passwordInput.getText().toString());
            }
        }
        // Returning false leaves the action unconsumed, so the framework's default handling of it
        // still runs.
        return false;
    }

    /**
     * Throttling is keyed on grabButton, so rapid repeat taps on it are dropped.
     */
    private void onGrabButtonClick(View view) {

        // 防止快速重复点击
        if (CommonUtil.isFastClick(grabButton)) return;

        // 点击领取红包事件
        if (grabListener != null) {
            grabListener.onGrab(passwordInput.getText().toString());
        }
    }

    @Override
    public void initView() {
        View view = View.inflate(context, Layouts.view_red_password, this);

        passwordLabel = view.findViewById(Ids.password_label);

        passwordText = view.findViewById(Ids.password_text);

        totalLabel = view.findViewById(Ids.total_label);

        // 货币符号
        symbolView = view.findViewById(Ids.currency_symbol);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        symbolView.setText(currencyInfo == null ? "¥" : currencyInfo.getSymbol());

        priceView = view.findViewById(Ids.total_price);

        passwordInput = view.findViewById(Ids.password_input);
        // A tap runs onInputClick, which unlocks the field that is disabled further down.
        passwordInput.setOnClickListener(this::onInputClick);
        // 使键盘右下角显示完成
        passwordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
        // Fires for the Done action set just above; the IME flags also stop the keyboard from
        // opening a full-screen extracted editor.
        passwordInput.setOnEditorActionListener(this::onEditorAction);
        // Disabled last, so the field is not focused and no keyboard shows when the view first
        // appears.
        disableInput(passwordInput);

        grabButton = view.findViewById(Ids.grab_button);
        grabButton.setOnClickListener(this::onGrabButtonClick);

        avatarView = view.findViewById(Ids.red_icon_image);

        // 加载圆角图标
        ImageLoader.loadCornerImage(context,
                Drawables.red_icon,
                23f,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                Color.WHITE,
                avatarView);

        // 红包奖金
        prizeLabel = getView(view, Ids.prize_label);

        TextSiteConfigResp configResp = LanguagePrefs.getSiteConfig(context);
        // refreshText comes last because it writes into prizeLabel and the other views found
        // above; called earlier it would throw.
        refreshText(configResp);
    }

    /**
     * There are no null checks here, so every view written must already have been found by
     * initView.
     */
    public void refreshText(TextSiteConfigResp configResp) {
        passwordLabel.setText(configResp == null ? context.getString(Strings.current_password) : configResp.getTextCurrentPassword());
        prizeLabel.setText(configResp == null ? context.getString(Strings.red_prize) : configResp.getTextRedPrize());
        totalLabel.setText(configResp == null ? context.getString(Strings.total_red) : configResp.getTextTotalRed());
        grabButton.setText(configResp == null ? context.getString(Strings.get_it_now) : configResp.getTextGetItNow());
        passwordInput.setHint(configResp == null ? context.getString(Strings.enter_password_at_here) : configResp.getTextEnterPasswordAtHere());
    }

    @Override
    public void initConfigBeforeView() {

    }

    public void setOnClickPasswordGrabListener(OnPasswordGrabListener listener) {
        this.grabListener = listener;
    }

    /**
     * A null detail blanks both the password and the price.
     */
    public void bindDetail(ResoldDetailInfoResp detailInfo) {
        this.detailInfo = detailInfo;
        passwordText.setText(detailInfo == null ? "" : detailInfo.getReadRedPassword());
        priceView.setText(this.detailInfo != null ? this.detailInfo.getReadRedTotalPrice() : "");
    }

    protected void enableInput(EditText editText) {
        if (editText != null) {
            editText.setFocusableInTouchMode(true);
            // Focusability must be restored before requestFocus, which fails on an unfocusable
            // view.
            editText.setFocusable(true);
            editText.requestFocus();
            editText.findFocus();
            KeyboardUtil.showKeyboard(editText); //弹出键盘
        }
    }

    protected void disableInput(EditText editText) {
        if (editText != null) {
            // Focus is cleared before the field becomes unfocusable, and then the keyboard is
            // hidden.
            editText.clearFocus();
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            KeyboardUtil.hideKeyboard(editText);// 关闭键盘
        }
    }
}
