/*
 * Loading indicator that inflates a progress bar and a text. refreshText fills the text from the
 * site text config, or from a string resource when there is none.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

public class LoadingView extends BaseView {
    private ProgressBar progressBar;
    private TextView loadingText;
    public LoadingView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // Inflated into this view. loadingText is assigned only here, so refreshText works only
        // after initView has run.
        View view = View.inflate(context, LayoutRes2.base_ui_common_loading_layout, this);
        progressBar = view.findViewById(IdRes.progress_bar);
        loadingText = view.findViewById(IdRes.loading_text);
    }

    public void refreshText(TextSiteConfigResp config) {
        // With a null config, the text_in_loading resource is shown instead of the configured
        // text.
        loadingText.setText(config == null ? context.getString(StringRes.text_in_loading): config.getTextInLoading());
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
