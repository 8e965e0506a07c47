/*
 * Builds a footer with a spinner and a text centred in a row. The text and spinner follow only
 * noMoreData and the two texts, and showState redraws them after every change. The texts come from
 * bundled strings at construction, and setTextConfig can replace them. Refresh-layout calls such
 * as setNoMoreData and onStateChanged lead to the same showState, so the footer looks the same
 * whether a SmartRefreshLayout drives it or the screen calls these methods directly.
 */
package cn.calsaza.uikit.ui.widget.footer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import net.daldedex.portal.R;
import util.DensityUtil;

/**
 * Load-more footer of a list: a spinner with "loading" while more can come, "no more" once the
 * list is complete. It works as the footer of a SmartRefreshLayout and as a plain view under a
 * list.
 */
public class LoadingFooter extends SimpleComponent implements RefreshFooter {

    /**
     * Protected so subclasses can change the parts after showState runs, as LoadingTextFooter
     * does.
     */
    protected final ProgressBar progressBar;
    protected final TextView textView;
    private String loadingText;
    private String noMoreText;
    /**
     * False at first, so a new footer shows the spinner and the loading text.
     */
    private boolean noMoreData;

    public LoadingFooter(@NonNull Context context) {
        this(context, null);
    }

    public LoadingFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingText = context.getString(R.string.widgets_loading);
        noMoreText = context.getString(R.string.widgets_no_more);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(context, 14);
        content.setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        int size = DensityUtil.dp2px(context, 16);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
        progressParams.rightMargin = DensityUtil.dp2px(context, 6);
        content.addView(progressBar, progressParams);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#FF999999"));
        content.addView(textView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Placed with a relative-layout rule, so the row stays centred at any footer height.
        params.addRule(CENTER_IN_PARENT);
        addView(content, params);
        // Runs last, after both views exist, so subclass overrides of showState can use them
        // during construction.
        showState();
    }

    /**
     * Texts from the site config; bundled texts for null.
     */
    public void setTextConfig(TextSiteConfigResp config) {
        String loading = config == null ? null : config.getTextInLoading();
        String noMore = config == null ? null : config.getTextLoadNothing();
        // A null config, or an empty or null text in it, falls back to the bundled string. Each
        // call replaces both texts, so an earlier custom text does not survive a config without
        // it.
        loadingText = TextUtils.isEmpty(loading) ? getContext().getString(R.string.widgets_loading) : loading;
        noMoreText = TextUtils.isEmpty(noMore) ? getContext().getString(R.string.widgets_no_more) : noMore;
        showState();
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        showState();
        // Always returns true, whichever way the flag is set.
        return true;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        // The refresh states are not used; whether the loading text shows depends on noMoreData
        // alone, not on whether a load is running.
        showState();
    }

    /** Shows the spinner with the loading text, or the no-more text alone. */
    protected void showState() {
        progressBar.setVisibility(noMoreData ? GONE : VISIBLE);
        textView.setText(noMoreData ? noMoreText : loadingText);
    }
}
