/*
 * Menu panel that slides in from the top over a fading mask. It holds a four-column grid of
 * modules plus fixed home, message, member and close entries. Hosts fill the grid with setFuncs,
 * which can append a report entry and, through setShareVisible, a share entry. Taps become
 * FuncResp objects or dedicated callbacks on OnModuleClickListener. toggle opens and closes the
 * panel with animation, while entry taps hide it 200 ms later without animation. Every switch to
 * GONE passes through the setVisibility override, which restores the collapsed grid.
 */
package cn.calsaza.uikit.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.FuncAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import net.daldedex.portal.R;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import config.AppConfig;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.AppInfoUtils;

/**
 * 菜单面板
 */
public class MenuPanelView extends BaseView {
    /**
     * Main-looper handler, used here only to post the delayed hide. It is created in
     * initConfigBeforeView and must exist before hideDelayed first runs.
     */
    private MenuPanelHandler messageHandler;
    private View maskView;
    private ViewGroup panelView;
    private ViewGroup statusBarContainer;
    private ViewGroup overlayView;
    private RecyclerView funcRecycler;
    private TextView homeView;
    private TextView messageView;
    private TextView memberView;
    private TextView closeView;
    private TextView titleView;
    private TextView badgeView;
    private FuncAdapter funcAdapter;
    public MenuPanelView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initConfigBeforeView() {
        messageHandler = new MenuPanelHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutRes2.base_ui_panel_layout, this);

        // A tap on the root that no child consumes toggles the panel, so an open panel closes.
        root.setOnClickListener(this::onBackgroundClick);
        panelView = getView(root, IdRes.panel_view);
        maskView = getView(root, IdRes.mask_view);
        statusBarContainer = getView(root, IdRes.status_bar_container);
        overlayView = getView(root, IdRes.overlay_view);
        // Tapping the overlay expands the grid to fill the panel and hides the overlay until the
        // next hide resets both.
        overlayView.setOnClickListener((view) -> {
            adjustHeight(root, view);
        });
        titleView = getView(root, IdRes.title_view);

        View underViewMenu = getView(root, IdRes.under_view_menu);
        underViewMenu.setOnClickListener(this::onBottomClick);
        homeView = getView(root, IdRes.home_view);
        homeView.setOnClickListener(this::onHomeClick);

        messageView = getView(root, IdRes.message_view);
        messageView.setOnClickListener(this::onMessageClick);
        badgeView = getView(root, IdRes.badge_view);

        memberView = getView(root, IdRes.member_view);
        memberView.setOnClickListener(this::onMemberClick);

        closeView = getView(root, IdRes.close_view);
        closeView.setOnClickListener(this::onCloseClick);

        funcRecycler = getView(root, IdRes.func_module_recycler);
        // Four columns, matching the span count 4 given to FuncAdapter.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        funcRecycler.setLayoutManager(manager);
        FlexibleDividerDecoration.Builder<VerticalDividerItemDecoration.Builder> verticalBuilder = new VerticalDividerItemDecoration.Builder(context);
        VerticalDividerItemDecoration verticalDividerItemDecoration = verticalBuilder
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.grid_divider, 1))
                .showLastDivider(true)
                .build();
        // Both decorations use the same grid_divider paint and also draw after the last item. The
        // horizontal one is linked to the vertical one through pairWith.
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.grid_divider, 1))
                .pairWith(verticalDividerItemDecoration)
                .showLastDivider(true).build();
        funcRecycler.addItemDecoration(horizontalDividerItemDecoration);
        funcRecycler.addItemDecoration(verticalDividerItemDecoration);
        funcAdapter = new FuncAdapter(context, 4);
        funcRecycler.setAdapter(funcAdapter);
        funcAdapter.setOnClickItemListener((groupPosition, childPosition, item) -> {
            onFuncItemClick(groupPosition, childPosition, item);
        });
        // setFuncs returns at once for null, so this leaves the freshly built adapter empty.
        setFuncs(null);
    }

    /**
     * Routes a tap by the entry's code. The report code calls onReportClick; the share code calls
     * onShareClick and then onClickShare. Any other code, or an empty one, goes to the three
     * module callbacks. With no listener set nothing happens and the panel stays open; otherwise
     * it hides 200 ms later.
     */
    private void onFuncItemClick(int groupPosition, int childPosition, Object item) {
        FuncResp func = (FuncResp) item;
        if (func == null) {
            return;
        }
        if (listener != null) {
            String code = func.getCode();
            if (!TextUtils.isEmpty(code)) {
                if (code.equals(reportCode)) {
                    listener.onReportClick();
                } else if (code.equals(shareCode)) {
                    listener.onShareClick();
                    listener.onClickShare();
                } else {
                    notifyFuncClick(func);
                }
            } else {
                notifyFuncClick(func);
            }
            hideDelayed();
        }
    }

    public void setFuncs(List<FuncResp> funcs) {
        setFuncs(funcs, false);
    }


    /**
     * A null or empty list is ignored, keeping the previous entries and flags. Otherwise the order
     * is: the given modules, then the report entry if enabled, then the share entry. shareFunc is
     * cleared so that setShareVisible re-adds a fresh share entry when shareVisible is true.
     * Example: three modules with report and share on give five cells, with share last.
     */
    public void setFuncs(List<FuncResp> funcs, boolean enabledReport) {
        if (funcs == null || funcs.isEmpty()) {
            return;
        }
        reportEnabled = enabledReport;
        // Kept so setShareVisible(false) can rebuild the grid without the share entry.
        shownFuncs = funcs;
        funcAdapter.refresh(funcs);
        if (enabledReport) {
            addReportFunc();
        }
        shareFunc = null;
        setShareVisible(shareVisible);
    }

    public void setModules(List<FuncResp> funcs) {
        setFuncs(funcs);
    }

    public void setModules(List<FuncResp> funcs, boolean enabledReport) {
        setFuncs(funcs, enabledReport);
    }

    /** The module click under the names the screens implement. */
    private void notifyFuncClick(FuncResp func) {
        // Called only from onFuncItemClick, after its listener null check. All three module
        // callbacks get the same FuncResp.
        listener.onFuncClick(func);
        listener.onModuleClick(func);
        listener.onClickModule(func);
    }

    private void adjustHeight(View contentView, View view) {
        // The grid height is the root's measured height minus 190dp. Example: a 2000px root, where
        // dp2px gives 570px for 190dp, leaves a 1430px grid.
        int panelHeight = contentView.getMeasuredHeight() - DensityUtil.dp2px(context, 190);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, panelHeight);
        funcRecycler.setLayoutParams(layoutParams);
        overlayView.setVisibility(GONE);
    }

    public void toggle() {
        // Only GONE counts as closed. INVISIBLE, or a panel still playing its hide animation,
        // counts as open and gets animateHide.
        if (View.GONE == getVisibility()) {
            animateShow();
        } else {
            animateHide();
        }
    }

    private void onBackgroundClick(View view) {
        toggle();
    }

    private void onBottomClick(View view) {
        toggle();
    }

    private void onHomeClick(View view) {
        // The home entry is built here with code "index" and the site URL. It is sent only through
        // onFuncClick, not the other module callbacks. The panel hides even when no listener is
        // set.
        if (CommonUtil.isFastClick(homeView)) {
            return;
        }
        if (listener != null) {
            String url = AppConfig.getInstance().getSiteUrl();
            FuncResp func = new FuncResp();
            func.setCode("index");
            func.setUrl(url);
            listener.onFuncClick(func);
        }
        hideDelayed();
    }

    private void hideDelayed() {
        // hideNow runs 200 ms later on the main looper and skips the slide animation. Its GONE
        // still passes through the setVisibility override.
        messageHandler.postDelayed(this::hideNow, 200);
    }

    private void hideNow() {
        setVisibility(View.GONE);
    }

    private void onMessageClick(View view) {
        if (CommonUtil.isFastClick(messageView)) {
            return;
        }
        if (listener != null) {
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            // With no app config, the method returns before hideDelayed, so the panel stays open.
            if (appConfig == null) {
                return;
            }
            // The message page is the user index plus "/message.html", e.g. "/u" becomes
            // "/u/message.html".
            String userIndexUrl = appConfig.getUserIndex() + "/message.html";
            FuncResp func = new FuncResp();
            func.setCode("message");
            func.setUrl(userIndexUrl);
            listener.onFuncClick(func);
        }
        hideDelayed();
    }

    private void onMemberClick(View view) {
        // Sends the user index URL itself with code "member". As with messages, a missing app
        // config leaves the panel open.
        if (listener != null) {
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            if (appConfig == null) {
                return;
            }
            String userIndexUrl = appConfig.getUserIndex();
            FuncResp func = new FuncResp();
            func.setCode("member");
            func.setUrl(userIndexUrl);
            listener.onFuncClick(func);
        }
        hideDelayed();
    }

    private void onCloseClick(View view) {
        // All six close callbacks fire in this order. The panel then goes GONE at once, without
        // the hide animation.
        if (listener != null) {
            listener.onCloseClick();
            listener.onClickClose();
            listener.onClose();
            listener.onHide();
            listener.onDismiss();
            listener.onPanelDismiss();
        }
        setVisibility(GONE);
    }

    private void animateShow() {
        setVisibility(View.VISIBLE);
        // Visibility is set first so the slide is seen. The panel moves from one window height
        // above its place to 0 over 300 ms, while the mask fades in over the first 150 ms.
        ObjectAnimator panelAnim = ObjectAnimator.ofFloat(panelView, "translationY", -BaseActivity.windowHeight, 0f);
        panelAnim.setDuration(300);
        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1f);
        maskAnim.setDuration(150);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(panelAnim, maskAnim);
        animatorSet.start();
    }

    private void animateHide() {
        ObjectAnimator panelAnim = ObjectAnimator.ofFloat(panelView, "translationY", 0f, -BaseActivity.windowHeight);
        panelAnim.setDuration(300);
        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskView, "alpha", 1f, 0f);
        maskAnim.setDuration(150);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(panelAnim, maskAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // GONE is set only when the set ends, so the panel stays visible while sliding
                // out. Android also calls onAnimationEnd after a cancel.
                MenuPanelView.this.setVisibility(GONE);

            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        animatorSet.start();
    }

    public MenuPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Read at tap time by every entry handler. While it is null, grid taps are ignored and the
     * fixed entries just hide the panel.
     */
    private OnModuleClickListener listener;

    public void setOnClickModuleListener(OnModuleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Told of the panel's entries. The screens implement the parts they need, under the names
     * they use: a module (onFuncClick, onModuleClick, onClickModule), report, share (onShareClick,
     * onClickShare) and close (onCloseClick and the other close names).
     */
    public interface OnModuleClickListener {
        default void onFuncClick(@NonNull FuncResp func) {
        }

        default void onModuleClick(@NonNull FuncResp func) {
        }

        default void onClickModule(@NonNull FuncResp func) {
        }

        default void onReportClick() {
        }

        default void onShareClick() {
        }

        default void onClickShare() {
        }

        default void onClickPayCode() {
        }

        default void onCloseClick() {
        }

        default void onClickClose() {
        }

        default void onClose() {
        }

        default void onHide() {
        }

        default void onDismiss() {
        }

        default void onPanelDismiss() {
        }
    }

    /** The listener under the name some screens use. */
    public interface OnClickModuleListener extends OnModuleClickListener {
    }

    public void setStatusBarHeight(int statusBarHeight) {
        // Adds to the current top padding rather than replacing it. Example: 8px padding and a
        // 24px status bar give 32px; a second call with 24 gives 56px.
        statusBarContainer.setPaddingRelative(statusBarContainer.getPaddingStart(), statusBarContainer.getPaddingTop() + statusBarHeight , statusBarContainer.getPaddingEnd(), statusBarContainer.getPaddingBottom());
    }

    public void setCloseVisible(boolean visible) {
        closeView.setVisibility(visible ? VISIBLE: GONE);
    }

    /**
     * 设置消息角标数
     * @param count 角标数量(0表示隐藏)
     */
    public void setMsgCount(int count) {
        setBadgeCount(count);
    }

    public void setBadgeCount(int count) {
        if (badgeView != null) {
            // Zero or less hides the badge, 1 to 99 shows the number, and anything higher shows
            // "99+": 150 becomes "99+".
            if (count <= 0) {
                badgeView.setVisibility(View.GONE);
            } else {
                badgeView.setText(count <= 99 ? String.valueOf(count) : "99+");
                badgeView.setVisibility(View.VISIBLE);
            }
        }
    }

    // 增加一个 举报 菜单项
    private boolean reportEnabled = false;

    public void addReportFunc() {
        // The icon URL is the site URL plus a fixed path. The label comes from the site config or
        // the text_report resource. Each call appends one more report entry at the end of the
        // grid.
        String url = AppConfig.getInstance().getSiteUrl() + "/static/images/admin/nav/jubao.png";
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        String textReport = config == null ? context.getString(StringRes.text_report): config.getTextReport();
        FuncResp func = new FuncResp(textReport, url, "");
        func.setCode(reportCode);
        funcAdapter.addItem(func);

    }
    /**
     * onFuncItemClick matches this code to call onReportClick in place of the module callbacks.
     */
    private final String reportCode = "HN_report";

    /**
     * Like showReportEntry, this appends through addReportFunc on every call.
     */
    public void showReport() {
        addReportFunc();
    }

    public void showReportEntry() {
        addReportFunc();
    }

    /**
     * onFuncItemClick matches this code to call the two share callbacks.
     */
    private final String shareCode = "HN_share";
    private boolean shareVisible;
    /**
     * The share entry currently in the adapter, or null when there is none. This keeps
     * setShareVisible(true) from adding it twice.
     */
    private FuncResp shareFunc;
    private List<FuncResp> shownFuncs;

    /**
     * Shows or hides the share entry, after the modules.
     */
    public void setShareVisible(boolean visible) {
        // Remembered so that setFuncs re-adds the share entry after refilling the grid.
        shareVisible = visible;
        // true with no entry builds one from the site-config or resource label and a drawable
        // icon, then appends it; true with an entry present does nothing. false with an entry
        // refills from shownFuncs. That refill clears shareFunc and calls back here with false,
        // which then does nothing, so the recursion stops after one level.
        if (visible && shareFunc == null) {
            TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
            String textShare = config == null ? context.getString(R.string.widgets_share) : config.getTextShare();
            shareFunc = new FuncResp(textShare, ContextCompat.getDrawable(context, R.drawable.icon_share_normal), "");
            shareFunc.setCode(shareCode);
            funcAdapter.addItem(shareFunc);
        } else if (!visible && shareFunc != null && shownFuncs != null) {
            // Shown again without the share entry.
            setFuncs(shownFuncs, reportEnabled);
        }
    }

    /** Opens the panel when it is closed. */
    public void show() {
        if (View.GONE == getVisibility()) {
            toggle();
        }
    }

    /** Closes the panel when it is open. */
    public void collapseMenu() {
        if (View.GONE != getVisibility()) {
            toggle();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Each switch to GONE resets the collapsed state: overlay shown, grid back to 254dp and
        // scrolled to the first item. This covers the animation end, hideNow and the close entry.
        // It runs before super, so the panel is already reset when next shown.
        if (View.GONE == visibility) {
            overlayView.setVisibility(View.VISIBLE);
            int panelHeight = DensityUtil.dp2px(context, 254);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, panelHeight);
            funcRecycler.setLayoutParams(layoutParams);
            funcRecycler.scrollToPosition(0);
        }
        super.setVisibility(visibility);
    }

    /**
     * handleMessage is empty. The handler only runs the runnables posted by hideDelayed.
     */
    static class MenuPanelHandler extends MessageHandler<MenuPanelView> {

        public MenuPanelHandler(Looper mainLooper, MenuPanelView view) {
            super(mainLooper, view);
        }

        @Override
        protected void handleMessage(MenuPanelView view, Message msg) {

        }
    }
}
