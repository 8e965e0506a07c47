/*
 * Shows three site statistics beside their labels. setCounts fills the numbers, and refreshText
 * fills the labels from the site config or bundled strings. After the first layout it widens the
 * scroll content to the root width minus 40 dp.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.resold.databinding.ViewResoldStaticsCountBinding;

import app.res2.StringRes;

import util.DensityUtil;

public class ResoldStaticsCountView extends BaseBindingView<ViewResoldStaticsCountBinding> {

    public ResoldStaticsCountView(@NonNull Context context) {
        super(context);
    }

    public ResoldStaticsCountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldStaticsCountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewResoldStaticsCountBinding createBinding() {
        LayoutInflater inflater = LayoutInflater.from(context);
        return ViewResoldStaticsCountBinding.inflate(inflater, this, true);
    }

    @Override
    public void initConfigBeforeView() {

    }

    /**
     * Empty or null counts show "0". Browse, company and info counts go to the fourth, sixth and
     * second count texts.
     */
    public void setCounts(String browseCount, String companyCount, String infoCount) {
        if (null == getBinding()) {
            return;
        }
        getBinding().fourthCountText.setText(TextUtils.isEmpty(browseCount) ? "0" : browseCount);
        getBinding().sixthCountText.setText(TextUtils.isEmpty(companyCount) ? "0" : companyCount);
        getBinding().secondCountText.setText(TextUtils.isEmpty(infoCount) ? "0" : infoCount);
    }

    @Override
    public void initView() {
        super.initView();
        // One-shot listener on the window root. After the first layout it sets the scroll
        // content's minimum width to the root width minus 40 dp, e.g. 1080 − 120 = 960 px at
        // density 3.
        getBinding().getRoot().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getBinding().getRoot().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                getBinding().scrollView.getChildAt(0).
                        setMinimumWidth(getBinding().getRoot().getRootView().getWidth() - DensityUtil.dpToPx(context, 40));
            }
        });
    }

    /**
     * A null config uses bundled strings for the browse-total, info-total and settled-business
     * labels in the third, fifth and first texts.
     */
    public void refreshText(TextSiteConfigResp config) {
        if (null == getBinding()) {
            return;
        }
        getBinding().thirdCountText.setText(config == null ? context.getString(StringRes.total_browse_count) : config.getTextTotalBrowseCount());
        getBinding().fifthCountText.setText(config == null ? context.getString(StringRes.info_total_count) : config.getTextInfoTotalCount());
        getBinding().firstCountText.setText(config == null ? context.getString(StringRes.settle_business) : config.getTextSettleBusiness());
    }
}
