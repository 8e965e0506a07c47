/*
 * Builds the home screen's second-hand listings block: a title row with optional "more" controls
 * and a vertical list of items. When AppInfoUtils reports the "info" module as native, tapping an
 * item opens it through BusinessNavigator. Otherwise it opens as a web page through the activity
 * given to setPossessActivity. bindMoreFunc shows or hides the "more" controls and points them at
 * a function module. refreshResolds fills the adapter and needs initView to have run; refreshText
 * updates the localized texts and skips views that do not exist yet.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.BusinessNavigator;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.home.adapter.HomeCResoldAdapter;

import java.util.List;

public class HomeCResoldView extends BaseScrollView {

    private TextView titleView;
    private TextView moreText;
    private TextView viewMoreText;
    private FrameLayout moreLayout;
    private HomeCResoldAdapter resoldAdapter;
    // 打开页面
    private BaseActivity activity;

    public HomeCResoldView(@NonNull Context context) {
        super(context);
    }

    public HomeCResoldView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCResoldView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
        // Inflates into this view; the header and the list are looked up among its children.
        final View containerView = inflate(context2, LayoutRes2.layout_home_c_resold, this);
        // 1.标题部分
        titleView = containerView.findViewById(IdRes.tv_resold_title);
        moreText = containerView.findViewById(IdRes.tv_more);
        viewMoreText = containerView.findViewById(IdRes.tv_view_more);
        moreLayout = containerView.findViewById(IdRes.layout_more);
        // 2.二手信息
        RecyclerView groupList = containerView.findViewById(IdRes.rv_resold);
        groupList.setLayoutManager(new LinearLayoutManager(context2, LinearLayoutManager.VERTICAL,
                false));
        groupList.setAdapter(resoldAdapter = new HomeCResoldAdapter(context2));
        // The handler ignores position and type; only the item record decides where to go.
        resoldAdapter.setOnClickItemListener((position, type, resoldInfoResp) ->
                onResoldClick(position, type, resoldInfoResp));
    }

    // 点击二手信息
    private void onResoldClick(int position, int type, ResoldInfoResp resoldInfo) {
        // The native branch passes the id, a false flag and the url, and runs even without an
        // activity. The web branch needs an activity and uses only the url.
        if (AppInfoUtils.isNativeModule(context2, "info")) {
            BusinessNavigator.openInfoDetail(activity, resoldInfo.getId(), false, resoldInfo.getUrl());
        } else {
            if (activity != null) activity.openDetailPage(resoldInfo.getUrl());
        }
    }

    // 设置"更多"功能
    public void bindMoreFunc(FuncResp moreFuncResp) {
        // Requires initView. A null function hides both controls; otherwise each control gets a
        // listener bound to this call's function.
        if (moreFuncResp == null) {
            moreText.setVisibility(GONE);
            moreLayout.setVisibility(GONE);
        } else {
            moreText.setVisibility(VISIBLE);
            moreText.setOnClickListener(v -> onMoreTextClick(moreFuncResp, v));
            moreLayout.setVisibility(VISIBLE);
            moreLayout.setOnClickListener(v -> onMoreLayoutClick(moreFuncResp, v));
        }
    }

    // 打开"更多"对应的功能模块
    private void onMoreTextClick(FuncResp funcResp, View v) {
        // 过滤重复点击更多
        if (CommonUtil.isFastClick(moreText)) return;
        // A tap is ignored when it follows too closely on the previous one or when no activity is
        // set.
        if (activity != null) {
            activity.directMenuModule(funcResp.getCode(), funcResp.getUrl());
        }
    }

    // 打开"更多"对应的功能模块
    private void onMoreLayoutClick(FuncResp funcResp, View v) {
        // 过滤重复点击更多
        if (CommonUtil.isFastClick(moreLayout)) return;
        if (activity != null) {
            activity.directMenuModule(funcResp.getCode(), funcResp.getUrl());
        }
    }

    // 刷新二手信息列表
    public void refreshResolds(final List<ResoldInfoResp> resoldList) {
        // Has no null guard, so the list can only be filled after initView.
        resoldAdapter.refresh(resoldList);
    }

    // 刷新文本
    public void refreshText(TextSiteConfigResp siteConfigResp) {
        // A null config uses bundled strings. Views not yet inflated are skipped, and the adapter
        // receives the same config.
        if (titleView != null)
            titleView.setText(siteConfigResp == null ?
                    context2.getString(StringRes.text_resold_info) :
                    siteConfigResp.getTextResoldInfo());
        if (moreText != null)
            moreText.setText(siteConfigResp == null ?
                    context2.getString(StringRes.text_more) :
                    siteConfigResp.getTextMore());
        if (viewMoreText != null) {
            viewMoreText.setText(siteConfigResp == null ?
                    context2.getString(StringRes.text_view_more) :
                    siteConfigResp.getTextViewMore());
        }
        if (resoldAdapter != null)
            resoldAdapter.applyConfig(siteConfigResp);
    }

    // 设置启动页面
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * setFuncInfo, setInfos and showText forward unchanged to the methods above.
     */
    public void setFuncInfo(FuncResp moreFuncResp) {
        bindMoreFunc(moreFuncResp);
    }

    public void setInfos(List<ResoldInfoResp> resoldList) {
        refreshResolds(resoldList);
    }

    public void showText(TextSiteConfigResp siteConfigResp) {
        refreshText(siteConfigResp);
    }
}
