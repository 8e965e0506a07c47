/*
 * Shows the check-in button on the member center. Its label comes from the site configuration,
 * setStyle applies the icon and colors, and setCheckInHint fills in and reveals the hint line.
 * Tapping the button opens the check-in page through the activity given to setPossessActivity, and
 * nothing opens while no activity is set.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineCheckInCardBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.StringRes;
import config.AppConfig;

import app.util.ImageLoader;
import app.util.AppInfoUtils;
import util.DrawableUtil;
import app.util.LanguagePrefs;

/**
 * 会员中心签到卡片
 */
public class MineCheckInCardView extends BaseBindingView<ViewMineCheckInCardBinding> {

    private BaseActivity possessActivity;

    public MineCheckInCardView(@NonNull Context context) {
        super(context);
    }

    public MineCheckInCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineCheckInCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineCheckInCardBinding createBinding() {
        return ViewMineCheckInCardBinding.inflate(LayoutInflater.from(context),this,true);
    }

    /**
     * Colors are hex strings for Color.parseColor, which throws on text it cannot parse; an empty
     * text color keeps the current color.
     */
    public void setStyle(String checkIcon, String checkTextColor, String checkInBgColor) {
        if(getBinding() == null)
            return;

        //显示签到小Icon
        ImageLoader.loadRoundedImage(context, checkIcon, 30, 30, 0, RoundedCornersTransformation.CornerType.ALL, 21, -1, getBinding().ivCheckInIcon);
        //设置签到信息文字颜色
        if(!TextUtils.isEmpty(checkTextColor))
            getBinding().tvCheckInHint.setTextColor(Color.parseColor(checkTextColor));

        // The hint background is a rounded drawable with radius 21, using #FFFFF8ED whenever no
        // background color is given.
        getBinding().llHint.setBackground(DrawableUtil.createRoundDrawable(context,TextUtils.isEmpty(checkInBgColor) ? "#FFFFF8ED" : checkInBgColor,0,null,21));

    }

    @Override
    public void initConfigBeforeView() {
        //站点配置
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // The button label is set from the cached site config; a null config falls back to the
        // local goToCheckIn string.
        refreshText(siteConfig);
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().clCheckIn.setOnClickListener(v -> {
            onCheckInClick(v);
        });
    }

    public void refreshText(TextSiteConfigResp siteConfig){
        if(getBinding() != null){
            getBinding().tvCheckIn.setText(siteConfig == null ? context.getString(StringRes.goToCheckIn) : siteConfig.getTextGoToCheckIn());
        }
    }

    /**
     * 点击签到按钮
     */
    private void onCheckInClick(View v){
        if(getBinding() == null)
            return;
        // Repeated taps within the fast-click window are ignored.
        if(CommonUtil.isFastClick(getBinding().clCheckIn))
            return;
        if(possessActivity != null){
            String url = "";
            // Without an app config, the user index falls back to the base URL plus /u. Either way
            // /qiandao.html is appended, so the fallback page is the base URL followed by
            // /u/qiandao.html.
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            if(appConfig == null){
                url = AppConfig.getInstance().getBaseUrl() + "/u";
            }else{
                url = appConfig.getUserIndex();
            }
            possessActivity.openDetailPage(url + "/qiandao.html");
        }
    }

    public void setCheckInHint(String hint) {
        if(getBinding() == null)
            return;
        getBinding().tvCheckInHint.setText(hint);
        // The hint line is made visible whenever text is set, even when the text is empty.
        getBinding().tvCheckInHint.setVisibility(VISIBLE);
    }

    public void setPossessActivity(BaseActivity activity) {
        possessActivity = activity;
    }
}
