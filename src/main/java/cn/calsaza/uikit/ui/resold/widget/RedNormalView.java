/*
 * Presents an ordinary red packet to grab. refreshText loads four strings from the site text
 * config or from string resources. initView puts them into the bound layout, sets the currency
 * symbol, wires the grab button and loads the rounded icon, and bindDetail fills the total amount
 * and how many people took a packet. A tap on the grab button passes a repeated-click check before
 * reaching the registered OnNormalGrabListener. refreshText must run before initView and
 * bindDetail, since both read the strings it sets.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.resold.databinding.ViewRedNormalBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.AppInfoUtils;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import currency.CurrencyInfo;

import res.Drawables;
import res.Strings;

/********************************************
 ************* 普通红包领取 ***********************
 ********************************************/
public class RedNormalView extends BaseBindingView<ViewRedNormalBinding> {

    /**
     * Callback for a grab tap; the view itself sends no request.
     */
    public interface OnNormalGrabListener {
        void onGrab();
    }

    private OnNormalGrabListener grabListener;
    private String countText;
    private String prizeText;
    private String totalText;
    private String getNowText;

    public RedNormalView(@NonNull Context context) {
        super(context);
    }

    public RedNormalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RedNormalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Click handler for subtitleText, which serves as the grab button.
     */
    private void onGrabButtonClick(View view) {
        if (getBinding() == null) return;

        // 防止快速重复点击
        if (CommonUtil.isFastClick(getBinding().subtitleText)) return;

        // 点击领取红包事件
        if (grabListener != null) {
            grabListener.onGrab();
        }
    }

    @Override
    public void initView() {
        super.initView();

        getBinding().countText.setText(prizeText);

        getBinding().hintText.setText(totalText);

        getBinding().subtitleText.setText(getNowText);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        getBinding().valueText.setText(currencyInfo == null ? "¥" : currencyInfo.getSymbol());

        // The handler checks the binding and throttles repeat taps before notifying the listener.
        getBinding().subtitleText.setOnClickListener(this::onGrabButtonClick);

        // 加载圆角图标
        ImageLoader.loadCornerImage(context,
                Drawables.red_icon,
                23f,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                Color.WHITE,
                getBinding().icon);
    }

    @Override
    protected ViewRedNormalBinding createBinding() {
        return ViewRedNormalBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Only one listener is kept; a new call replaces it, and null turns a grab tap into a no-op.
     */
    public void setOnClickNormalGrabListener(OnNormalGrabListener listener) {
        this.grabListener = listener;
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp configResp = LanguagePrefs.getSiteConfig(context);
        refreshText(configResp);
    }

    public void refreshText(TextSiteConfigResp configResp) {
        // countText is not shown directly; bindDetail uses it as a format pattern.
        countText = configResp == null ? context.getString(Strings.count_of_person_get_red) : configResp.getTextCountOfPersonGetRed();
        prizeText = configResp == null ? context.getString(Strings.red_prize) : configResp.getTextRedPrize();
        totalText = configResp == null ? context.getString(Strings.total_red) : configResp.getTextTotalRed();
        getNowText = configResp == null ? context.getString(Strings.get_it_now) : configResp.getTextGetItNow();
    }


    /**
     * With a null detail the amount is blank and the count is 0.
     */
    public void bindDetail(ResoldDetailInfoResp detailInfoResp) {
        if (getBinding() == null) return;
        getBinding().detailText.setText(detailInfoResp == null ? "" : detailInfoResp.getReadRedTotalPrice());
        // countText is a String.format pattern: for a pattern such as "%s people" and a count of
        // 3, the label reads "3 people". A null countText makes String.format throw, so
        // refreshText must have run first.
        getBinding().labelText.setText(String.format(countText, detailInfoResp == null ? 0 : detailInfoResp.getCountOfGetRed()));
    }
}
