/*
 * Shows the result screen after a red packet is grabbed. refreshText fills four label strings from
 * the site text config, or from bundled string resources when the config is null. initView copies
 * those strings into the bound layout and sets the currency symbol, and setDisplayTexts later
 * fills the amount and status lines. The strings are read only in initView, so they must be loaded
 * before it runs, and a later refresh does not change labels already shown.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.resold.databinding.ViewRedGetBinding;

import currency.CurrencyInfo;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;

import res.Strings;

/********************************************
 ***************** 领取结果页 **********************
 ********************************************/
public class RedGetView extends BaseBindingView<ViewRedGetBinding> {

    private String hasGrabText;
    private String keTiXianText;
    private String fromText;
    private String congratulationsText;

    public RedGetView(@NonNull Context context) {
        super(context);
    }

    public RedGetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RedGetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();

        // If refreshText has not run yet, these fields are still null when read here.
        getBinding().subtitleText.setText(hasGrabText);

        getBinding().detailText.setText(keTiXianText);

        getBinding().hintText.setText(fromText);

        // The three leading spaces indent the congratulations text inside its label.
        getBinding().labelText.setText("   " + congratulationsText);

        // Bold is set on the paint, so it applies to whatever text setDisplayTexts later puts in
        // statusText.
        getBinding().statusText.getPaint()
                .setFakeBoldText(true);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Without currency info the symbol falls back to "¥".
        getBinding().valueText.setText(currencyInfo == null ? "¥" : currencyInfo.getSymbol());
    }

    @Override
    protected ViewRedGetBinding createBinding() {
        return ViewRedGetBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setDisplayTexts(String resultText, String detailText) {
        // When the layout is not inflated the texts are dropped, not kept for later.
        if (getBinding() == null) return;
        getBinding().countText.setText(resultText);
        getBinding().statusText.setText(detailText);
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        refreshText(config);
    }

    public void refreshText(TextSiteConfigResp config) {
        hasGrabText = config == null ? context.getString(Strings.has_grab_red) : config.getTextHasGrabRed();
        keTiXianText = config == null ? context.getString(Strings.red_ke_ti_xian) : config.getTextRedKeTiXian();
        fromText = config == null ? context.getString(Strings.red_from) : config.getTextRedFrom();
        congratulationsText = config == null ? context.getString(Strings.congratulations_to_you) : config.getTextCongratulationsToYou();
    }
}
