/*
 * Title bar for the takeout list with a back button, a search hint and a location view, each tap
 * forwarded to one TitleBarClickListener method. initView inflates the layout and binds each view
 * to its own handler. Each handler drops rapid repeats on its view and does nothing while no
 * listener is set. refreshText and setLocAddress update the search hint and the displayed address.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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

// 外卖列表页面的 标题栏
public class TakeoutListTitleBar extends BaseView {
    /**
     * Each method matches one view: the back button, the search hint and the location text.
     */
    public interface TitleBarClickListener {
        void onBackClick();

        void onSearchClick();

        void onLocationClick();
    }

    private ImageView backButton;
    private TextView searchHintView;
    private TextView locationView;

    private TitleBarClickListener clickListener;

    public TakeoutListTitleBar(@NonNull Context context) {
        super(context);
    }

    public TakeoutListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each handler passes its own view to isFastClick and returns early when that reports a fast
     * click.
     */
    private void onBackButtonClick(View v) {
        if (CommonUtil.isFastClick(backButton)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onBackClick();
        }
    }

    private void onSearchHintClick(View v) {
        if (CommonUtil.isFastClick(searchHintView)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onSearchClick();
        }
    }

    private void onLocationViewClick(View view) {
        if (CommonUtil.isFastClick(locationView)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onLocationClick();
        }
    }

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutRes2.viewTakeoutListTitleBar, this);
        backButton = getView(root, ViewIdRes.titleBarBack);
        backButton.setOnClickListener(this::onBackButtonClick);
        searchHintView = getView(root, ViewIdRes.titleBarSearch);
        searchHintView.setOnClickListener(this::onSearchHintClick);
        locationView = getView(root, ViewIdRes.titleBarLocation);
        locationView.setOnClickListener(this::onLocationViewClick);
    }

    public void refreshText(final TextSiteConfigResp c) {
        // A null config falls back to the bundled search hint string.
        String searchHint = null == c ? context.getString(StringRes.searchHint) : c.getTextSearchHint();
        searchHintView.setText(searchHint);
    }

    /**
     * Requires a non-null address, since its length is read. Addresses over nine characters are
     * cut to eight plus an ellipsis: a 12-character address shows its first 8 characters followed
     * by "...", while one of exactly 9 characters is shown whole.
     */
    public void setLocAddress(String address) {
        // Before initView has run, the location view is null and the call does nothing.
        if (locationView != null) {
            int len = address.length();
            if (len > 9) {
                String result = address.substring(0, 8) + "...";
                locationView.setText(result);
            } else {
                locationView.setText(address);
            }
        }
    }

    public void setOnClickTitleBarListener(TitleBarClickListener listener) {
        this.clickListener = listener;
    }
}
