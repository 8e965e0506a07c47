/*
 * Shows a small dropdown menu of three actions (scan, publish, coupon) for a BaseFragment. Scan
 * opens the capture screen from the fragment at once; publish and coupon first ask UserManager
 * whether the user exists and, in the callback, either open a page under the configured base URL
 * or ask the fragment to check login. Each click handler does nothing while fragment is null, so
 * setFragment must be called first. applyConfig sets the three labels from the config, or from
 * string resources when it is null.
 */
package app.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.scan.CaptureActivity;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import config.AppConfig;

import util.DensityUtil;
import app.util.UserManager;

/**
 * <p>Description: 扫一扫 弹框</p>
 */

public class ScanPopup extends PopupWindow {

    private final Context context;

    private TextView scanView;

    private TextView publishView;

    private TextView couponView;

    private BaseFragment fragment;

    public ScanPopup(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, LayoutRes2.scanPopup, null);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        setWidth(DensityUtil.dp2px(context, 115));
        setHeight(DensityUtil.dp2px(context, 150));

        scanView = view.findViewById(IdRes.scanText);
        scanView.setOnClickListener(this::onScanClick);

        publishView = view.findViewById(IdRes.publishText);
        publishView.setOnClickListener(this::onPublishClick);

        couponView = view.findViewById(IdRes.couponText);
        couponView.setOnClickListener(this::onCouponClick);
    }

    /**
     * With no fragment set the popup stays open, since dismiss is called only after the capture
     * screen is opened.
     */
    private void onScanClick(View v) {
        if (CommonUtil.isFastClick(scanView)) return;

        if (fragment != null) {
            CaptureActivity.openFromFragment(fragment);

            dismiss();
        }
    }

    /**
     * Callback for the publish action, dismissing the popup in both branches; it uses fragment
     * unchecked because onPublishClick returns before the query when fragment is null.
     */
    private void onScanPermission(Boolean has) {


        if (has) {
            fragment.openLoadPage(AppConfig.getInstance().getBaseUrl() + "/u/fabuJoin_touch_popup_3.4.html");
        } else {
            fragment.checkLogin();
        }

        dismiss();
    }

    private void onPublishClick(View v) {
        if (CommonUtil.isFastClick(publishView)) return;

        if (fragment == null) return;

        UserManager.getInstance().queryUserExists(this::onScanPermission);
    }

    /**
     * Callback for the coupon action: the same flow as publish but with the coupon page, and both
     * branches dismiss.
     */
    private void onCouponPermission(Boolean has) {

        if (has) {
            fragment.openLoadPage(AppConfig.getInstance().getBaseUrl() + "/u/quan.html");
            dismiss();
        } else {
            fragment.checkLogin();
            dismiss();
        }
    }

    private void onCouponClick(View v) {
        if (CommonUtil.isFastClick(couponView)) return;

        if (fragment == null) return;

        UserManager.getInstance().queryUserExists(this::onCouponPermission);
    }

    /**
     * Anchors the popup below parent with end gravity, shifted by x and y.
     */
    public void showAt(View parent, int x, int y) {
        showAsDropDown(parent, x, y, Gravity.END);
    }


    /**
     * Each label is set only if its view exists; a null config takes the string resources instead.
     */
    public void applyConfig(TextSiteConfigResp config) {
        if (scanView != null) {
            scanView.setText(config == null ? context.getString(StringRes.textScan) : config.getTextScan());
        }

        if (publishView != null) {
            publishView.setText(config == null ? context.getString(StringRes.textQuickPublish) : config.getTextQuickPublish());
        }

        if (couponView != null) {
            couponView.setText(config == null ? context.getString(StringRes.textCoupons) : config.getTextCoupons());
        }
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
