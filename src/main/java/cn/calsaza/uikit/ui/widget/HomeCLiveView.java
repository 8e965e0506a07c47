/*
 * Shows the home screen's live-video entry: a title and a count of live streams, with the whole
 * inflated container acting as one tap target. initConfigBeforeView reads the site config through
 * LanguagePrefs and caches the count pattern via refreshText. setLiveCount then formats a number
 * into that pattern. bindFunc shows or hides the container and routes taps to the activity given
 * to setPossessActivity.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.LanguagePrefs;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

public class HomeCLiveView extends BaseView {

    private View containerView;
    private TextView videoTitleView;
    private TextView countView;
    // 在线直播N个
    private String countFormat;
    // 打开页面
    private BaseActivity activity;

    public HomeCLiveView(@NonNull Context context) {
        super(context);
    }

    public HomeCLiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCLiveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        // 语言词条
        refreshText(siteConfigResp);
    }

    @Override
    public void initView() {
        // Inflating with this view as root returns the root itself, so containerView is this
        // widget, and hiding it hides the whole entry.
        containerView = View.inflate(context, LayoutRes2.layout_home_c_live, this);
        videoTitleView = containerView.findViewById(IdRes.tv_video_live);
        countView = containerView.findViewById(IdRes.tv_live_count);
    }

    // 点击视频直播
    private void onContainerClick(FuncResp funcResp, View v) {
        // A null function is still routed, with empty strings for code and url.
        if (CommonUtil.isFastClick(containerView)) return;
        if (activity != null)
            activity.directMenuModule(funcResp == null ? "" : funcResp.getCode(),
                    funcResp == null ? "" : funcResp.getUrl());
    }

    // 设置直播数量
    public void setLiveCount(int liveCount) {
        if (countView != null) {
            // countFormat holds a format pattern with a slot for the number, taken from the last
            // refreshText call; for example, a pattern "%d live" with liveCount 3 gives "3 live".
            countView.setText(String.format(countFormat, liveCount));
        }
    }

    // 绑定直播功能
    public void bindFunc(FuncResp funcResp) {
        containerView.setVisibility(funcResp == null ? GONE : VISIBLE);
        // The listener is attached even for a null function, and onContainerClick handles that
        // case.
        containerView.setOnClickListener(v -> onContainerClick(funcResp, v));
    }

    // 刷新文本
    public void refreshText(TextSiteConfigResp siteConfigResp) {
        if (videoTitleView != null) {
            videoTitleView.setText( siteConfigResp == null ?
                    context.getString(StringRes.text_video_live) :
                    siteConfigResp.getTextVideoLive());
        }
        // Stored even when the title view is not inflated yet, so setLiveCount has a pattern as
        // soon as the config has been read.
        countFormat = siteConfigResp == null ?
                context.getString(StringRes.text_count_of_in_live) :
                siteConfigResp.getTextCountOfInLive();
    }

    // 设置启动页面
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setFuncInfo(FuncResp funcResp) {
        bindFunc(funcResp);
    }
}
