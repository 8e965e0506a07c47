/*
 * A notice for lost network access with three text views: the offline message, a refresh hint and
 * a refresh label. Every constructor leads to the three-argument one, which inflates the layout
 * and looks up the views. refreshText replaces all three texts from a site config, and a null
 * config leaves the texts from the layout.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import res.IdRes;
import app.res2.LayoutRes2;

public class OfflineView extends RelativeLayout {
    private TextView offlineTextView;
    private TextView refreshHintView;
    private TextView refreshView;
    private Context viewContext;

    public OfflineView(Context context) {
        this(context, null);
    }

    public OfflineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass null attributes and style 0 down to here, so the layout is
     * inflated exactly once.
     */
    public OfflineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化属性
        viewContext = context;

        //初始化控件
        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(viewContext, LayoutRes2.bd_base_offline_view, this);
        this.offlineTextView = rootView.findViewById(IdRes.network_info_tv);
        this.refreshHintView = rootView.findViewById(IdRes.refresh_hint_view);
        this.refreshView = rootView.findViewById(IdRes.refresh_view);
    }

    /**
     * Null returns early and keeps the current texts. Otherwise all three views are set together
     * from one config.
     */
    public void refreshText(TextSiteConfigResp data) {
        if(null == data) {
            return;
        }
        this.offlineTextView.setText(data.getTextNetworkOffline());
        this.refreshHintView.setText(data.getTextNetworkRefreshHint());
        this.refreshView.setText(data.getTextRefresh());

    }

    /**
     * Same as refreshText.
     */
    public void setTexts(TextSiteConfigResp data) {
        refreshText(data);
    }
}
