/*
 * Wraps one tab-loading step as a BooleanCallback. The constructor captures a fragment, a
 * downstream callback, a list response, a data-config response and tab and position details. When
 * the boolean result arrives, onResult passes all of these and the result to the fragment's static
 * invokeLaborTab. The async result is thereby joined with arguments known only where the handler
 * was built.
 */
package app.customhome;

import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;

import callback.BooleanCallback;

public final class CustomHomeLoadHandler implements BooleanCallback {

    public final CustomHomeFragment fragment;

    public final BooleanCallback callback;

    public final CustomHomeListResp listResp;

    public final CustomHomeListDataConfigResp dataConfig;

    public final int tabType;

    public final boolean tabIsDefault;

    public final int childIndex;

    public final int position;

    public final boolean isLastWidget;

    /**
     * Stores each argument unchanged, and nothing reads them again until onResult runs.
     */
    public CustomHomeLoadHandler(CustomHomeFragment customHomeFragment, BooleanCallback booleanCallback, CustomHomeListResp customHomeListResp, CustomHomeListDataConfigResp customHomeListDataConfigResp, int tabType, boolean tabIsDefault, int childIndex, int position, boolean isLastWidget) {
        this.fragment = customHomeFragment;
        this.callback = booleanCallback;
        this.listResp = customHomeListResp;
        this.dataConfig = customHomeListDataConfigResp;
        this.tabType = tabType;
        this.tabIsDefault = tabIsDefault;
        this.childIndex = childIndex;
        this.position = position;
        this.isLastWidget = isLastWidget;
    }

    @Override
    public final void onResult(Object result) {
        // The result is cast to Boolean, so a value of another type throws ClassCastException
        // here, while null is passed on as null.
        CustomHomeFragment.invokeLaborTab(this.fragment, this.callback, this.listResp, this.dataConfig, this.tabType, this.tabIsDefault, this.childIndex, this.position, this.isLastWidget, (Boolean) result);
    }
}
