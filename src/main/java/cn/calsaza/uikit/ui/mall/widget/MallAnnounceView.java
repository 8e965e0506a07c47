/*
 * MallAnnounceView rotates announcement views through a flipper every 3000 ms and keeps a parallel
 * list of announcement data. This lets the data for the visible child be found from its child
 * index. setAnnouncements replaces the data and the views together. Tapping an announcement opens
 * the current announcement's URL, and the "more" button opens an announcement list page built from
 * the module URL or, if that is empty, the app base URL. Both actions need a fragment from
 * setPossessFragment. The flipper's i-th child is matched to the i-th announcement, so views are
 * expected in the same order as the data.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallAnnounceInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.mall.databinding.ViewMallAnnounceBinding;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

/**
 * @Describe 商城公告
 */
public class MallAnnounceView extends BaseBindingView<ViewMallAnnounceBinding> {
    private BaseFragment fragment;
    private String moduleUrl;//如果模块url不为空，需要跳转到模块url的公告页，否则跳转到商城的公告页

    /**
     * The interval in milliseconds between flips, given to the flipper in initView.
     */
    private final int flipInterval = 3000;
    /**
     * Entries are read by getCurrentAnnounce at the same index as the flipper's current child.
     */
    private final List<MallAnnounceInfoResp> announces = new ArrayList<>();

    public MallAnnounceView(@NonNull Context context) {
        super(context);
    }

    /**
     * 显示更多公告
     */
    private void onMoreClick(View ignored) {
        // The debounce is keyed on the more button, separately from the announcement views.
        if (CommonUtil.isFastClick(getBinding().moreView)) {
            return;
        }

        if (fragment != null) {
            String url;
            // TextUtils.isEmpty treats both null and "" as empty. For example, an empty moduleUrl
            // gives the base URL plus "/shop/announcement", while a moduleUrl of "M" gives
            // "M/announcement".
            if(TextUtils.isEmpty(moduleUrl)){
                url = AppConfig.getInstance().getBaseUrl() + "/shop/announcement";
            }else {
                url = moduleUrl + "/announcement";
            }

            fragment.openLoadPage(url);
        }

    }

    private void onAnnounceClick(View view, View ignored) {
        // The debounce key is the announcement view captured when the listener was set.
        if (CommonUtil.isFastClick(view)) {
            return;
        }

        // The URL comes from whichever child the flipper is showing now, found by index, not from
        // data tied to the tapped view.
        MallAnnounceInfoResp announceInfoResp = getCurrentAnnounce();
        if (announceInfoResp != null && fragment != null) {
            fragment.openLoadPage(announceInfoResp.getUrl());
        }
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    protected ViewMallAnnounceBinding createBinding() {
        return ViewMallAnnounceBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    protected void initAttr(AttributeSet attrs) {
        super.initAttr(attrs);
    }

    @Override
    public void initView() {
        super.initView();

        // Auto start is off, so flipping begins only after setAnnouncements has added views, or when
        // startFlipping is called.
        getBinding().announceFlipper.setAutoStart(false);
        getBinding().announceFlipper.setFlipInterval(flipInterval);
        getBinding().moreView.setOnClickListener(this::onMoreClick);
    }

    public void refreshText(TextSiteConfigResp textSiteConfigResp) {

    }

    public MallAnnounceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallAnnounceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取当前显示的公告信息
     */
    public MallAnnounceInfoResp getCurrentAnnounce() {
        // Before the binding exists there is no flipper, so null is returned.
        if (getBinding() == null) {
            return null;
        }
        View currentView = getBinding().announceFlipper.getCurrentView();
        if (currentView != null) {
            // For example, if the flipper is showing its third child, the index is 2 and
            // announces.get(2) is returned when at least three announcements are stored; otherwise
            // the result is null.
            int index = getBinding().announceFlipper.indexOfChild(currentView);
            if (index >= 0 && announces.size() > index) {
                return announces.get(index);
            }
        }
        return null;
    }

    /**
     * 设置公告数据
     */
    public void setAnnouncements(Activity activity, List<MallAnnounceInfoResp> announces, List<View> views) {
        // A destroyed activity or a missing binding makes the call a silent no-op, and the
        // previous data and views stay as they were.
        if (activity == null || activity.isDestroyed() || getBinding() == null) {
            return;
        }

        // The data is cleared before the empty check, so after an empty update getCurrentAnnounce
        // returns null.
        this.announces.clear();
        if (announces == null || announces.isEmpty()) {
            getBinding().announceFlipper.setVisibility(GONE);//hide
            getBinding().announceFlipper.stopFlipping();
            getBinding().announceFlipper.removeAllViews();
            getBinding().announceFlipper.removeAllViewsInLayout();
            return;
        }
        this.announces.addAll(announces);

        //存在公告数据
        getBinding().announceFlipper.setVisibility(VISIBLE);//show
        getBinding().announceFlipper.stopFlipping();//创建前执行一次stop,防止view多次被添加
        getBinding().announceFlipper.removeAllViews();
        getBinding().announceFlipper.removeAllViewsInLayout();
        // views is iterated without a null check, so it must be non-null whenever announces is
        // non-empty. Null entries are skipped without removing their matching announcement.
        for (View v : views) {
            if (v == null) {
                continue;
            }
            // The lambda captures v so that onAnnounceClick debounces on this particular view.
            v.setOnClickListener(view -> onAnnounceClick(v, view));
            getBinding().announceFlipper.addView(v);
        }

        // Auto start is off, so flipping has to be started explicitly once the new children are
        // added.
        getBinding().announceFlipper.startFlipping();
    }

    /**
     * 开启自动转变公告
     */
    public void startFlipping() {
        if (getBinding() == null) {
            return;
        }

        getBinding().announceFlipper.startFlipping();
    }

    /**
     * 停止自动转变公告
     */
    public void stopFlipping() {
        if (getBinding() == null) {
            return;
        }

        getBinding().announceFlipper.stopFlipping();
    }

    /**
     * 设置所在的模块Url
     */
    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
