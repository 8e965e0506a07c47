/*
 * Full-screen page shown while the device is offline, opened through open. Back presses do
 * nothing, so only a network-connected event from EventBus closes it. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package cn.calsaza.uikit.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.common.event.EventOnConnectNetWork;
import cn.calsaza.uikit.common.event.EventOnRefreshAfterConnectNetwork;
import cn.calsaza.uikit.ui.widget.OfflineView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import res.IdRes;
import app.res2.LayoutRes2;

import app.util.LanguagePrefs;

public class OfflineActivity extends BaseActivity {
    private OfflineView offlineView;

    public static void open(Activity activity) {
        if (null == activity) {
            return;
        }
        activity.startActivity(new Intent(activity, OfflineActivity.class));
    }

    /**
     * Left empty so the user cannot leave while offline.
     */
    @Override
    public void onBackPressed() {
    }

    private void refreshText() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(this);
        if (null == siteConfig) {
            return;
        }
        offlineView.refreshText(siteConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectNetwork(EventOnConnectNetWork networkWork) {
        // The pageIsOffline flag belongs to the base class. This check makes only the first
        // connect event act, so the refresh event is posted once.
        if (!pageIsOffline) {
            return;
        }
        pageIsOffline = false;
        //网络恢复
        EventBus.getDefault().post(new EventOnRefreshAfterConnectNetwork());
        // Calls the superclass version, because this class overrides onBackPressed to do nothing;
        // this finishes the page.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set; handlers run on the main thread, as the
        // subscription declares.
        EventBus.getDefault().register(this);
        setContentView(LayoutRes2.activity_offline);
        // Must be assigned before refreshText, which writes into it.
        offlineView = getView(IdRes.offline_view);
        refreshText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
