/*
 * Shows a hint asking the user to turn on location: a turn-on button, two explanatory texts and a
 * small triangle pointer whose visibility and end margin the caller sets. Texts come from the site
 * configuration in LanguagePrefs, with string resources as the fallback when none is available. A
 * tap on the turn-on button passes a fast-click check and then goes to the OnTurnOnLocateListener.
 * Taps elsewhere on the hint are consumed by an empty handler.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res.ids2.ViewIdRes;

import app.util.LanguagePrefs;

/**
 * 打开定位权限提示
 */
public class TakeoutTurnOnLocatePermissionHintView extends BaseView {
    private TextView turnOnView;
    private TextView locationDisabledView;
    private TextView nearbyTipView;
    private ImageView triangleView;
    private OnTurnOnLocateListener listener;

    public TakeoutTurnOnLocatePermissionHintView(@NonNull Context context) {
        super(context);
    }

    public TakeoutTurnOnLocatePermissionHintView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutTurnOnLocatePermissionHintView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this three-argument constructor fills in the texts at construction. The other two
        // constructors leave the layout's own texts until refreshText is called.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        this.refreshText(siteConfig);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        View parent = View.inflate(context, LayoutRes2.TAKEOUT_TURN_ON_LOCATE_HINT, this);

        // Setting any click listener makes the root clickable, so touches on the hint are consumed
        // instead of reaching views beneath it.
        parent.setOnClickListener(TakeoutTurnOnLocatePermissionHintView::onRootClick);

        // 开启按钮
        turnOnView = (TextView) getView(parent, ViewIdRes.TURN_ON);
        turnOnView.setOnClickListener(this::onTurnOnClicked);

        // 定位未开启提示
        locationDisabledView = (TextView) getView(parent, ViewIdRes.LOCATION_NOT_ENABLED);
        // 开启定位后查看附近商家的提示
        nearbyTipView = (TextView) getView(parent, ViewIdRes.NEARBY_TIP);
        // 小三角形
        triangleView = (ImageView) getView(parent, ViewIdRes.TRIANGLE);
    }

    private void onTurnOnClicked(View v) {
        // The tap is ignored when CommonUtil.isFastClick reports true for the button.
        if (CommonUtil.isFastClick(turnOnView)) return;

        if (listener != null) {
            listener.onTurnOnLocate();
        }
    }

    public void setOnClickTurnOnLocateListener(@Nullable OnTurnOnLocateListener l) {
        this.listener = l;
    }

    /**
     * Each view is null-checked, so calling this before initView has inflated the layout changes
     * nothing. A null config picks each string resource in place of the config text.
     */
    public void refreshText(@Nullable TextSiteConfigResp siteConfig) {
        if (turnOnView != null) {
            turnOnView.setText(siteConfig == null ? context.getString(StringRes.TEXT_TURN_ON) : siteConfig.getTextTurnOn());
        }
        if (locationDisabledView != null) {
            locationDisabledView.setText(siteConfig == null ? context.getString(StringRes.TEXT_LOCATION_NOT_ENABLED) : siteConfig.getTextLocationNotEnabled());
        }
        if (nearbyTipView != null) {
            nearbyTipView.setText(siteConfig == null ? context.getString(StringRes.TEXT_TURN_ON_LOCATION_NEARBY) : siteConfig.getTextTurnOnLocationBeforeYouCanCheckNearbyBusiness());
        }
    }

    public void setTriangleVisible(boolean visible) {
        triangleView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTriangleMarginEnd(int marginEnd) {
        // The cast assumes the triangle's parent supplies margin layout params. Setting the params
        // back applies the new end margin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) triangleView.getLayoutParams();
        params.setMarginEnd(marginEnd);
        triangleView.setLayoutParams(params);
    }

    private static void onRootClick(View view) {
        /* 点击无反应，只起拦截点击事件、阻止其继续传递的作用 */
    }

    public interface OnTurnOnLocateListener {
        void onTurnOnLocate();
    }
}
