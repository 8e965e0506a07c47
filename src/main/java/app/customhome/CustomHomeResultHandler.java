package app.customhome;

import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;

import callback.BooleanCallback;

/**
 * Holds the arguments of one business-tab load, so the boolean result can later be forwarded to
 * invokeBusinessTab with them unchanged.
 */
public final class CustomHomeResultHandler implements BooleanCallback {

    public final CustomHomeFragment fragment;

    public final BooleanCallback callback;

    public final CustomHomeListResp listResp;

    public final CustomHomeListDataConfigResp dataConfig;

    public final int position;

    public final boolean append;

    public final int pageSize;

    public final int pageCount;

    public final boolean refresh;

    /**
     * Arguments map in order: i is position, z append, i2 pageSize, i3 pageCount, z2 refresh.
     */
    public CustomHomeResultHandler(CustomHomeFragment customHomeFragment, BooleanCallback booleanCallback, CustomHomeListResp customHomeListResp, CustomHomeListDataConfigResp customHomeListDataConfigResp, int i, boolean z, int i2, int i3, boolean z2) {
        this.fragment = customHomeFragment;
        this.callback = booleanCallback;
        this.listResp = customHomeListResp;
        this.dataConfig = customHomeListDataConfigResp;
        this.position = i;
        this.append = z;
        this.pageSize = i2;
        this.pageCount = i3;
        this.refresh = z2;
    }

    @Override
    public final void onResult(Object obj) {
        // The result is cast to Boolean; any other type throws ClassCastException, and null is
        // passed on as null.
        CustomHomeFragment.invokeBusinessTab(this.fragment, this.callback, this.listResp, this.dataConfig, this.position, this.append, this.pageSize, this.pageCount, this.refresh, (Boolean) obj);
    }
}
