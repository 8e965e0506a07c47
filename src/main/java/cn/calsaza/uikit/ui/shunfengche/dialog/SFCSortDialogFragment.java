/*
 * Shows the sort choices in a dialog whose panel slides down from above by stepping its top margin
 * on a handler. newInstance packs the passenger flag and the sort's ordinal into the arguments,
 * and onCreate reads them back and turns the ordinal into an SFCSort. onCreateDialog then sizes
 * the window, inflates the layout and calls attachContentView, which wires the list adapter and
 * starts the slide-in, before bindSiteConfig sets the texts. A tapped sort goes from the adapter
 * through notifySortSelected to the listener. A tap on the backdrop, a touch outside the window or
 * a tap on the cancel text each start the slide-out and dismiss the dialog.
 */
package cn.calsaza.uikit.ui.shunfengche.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.client.SFCHomeClientFactory;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.shunfengche.adapter.PullDownSortAdapter;
import cn.calsaza.uikit.ui.widget.ShadowLayout;

import res.IdRes;
import app.res2.LayoutRes2;
import res.StringIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

/**
 * 顺风车排序框
 */
public class SFCSortDialogFragment extends BaseDialogFragment {

    /**
     * 是乘客还是车主
     */
    private boolean isPassenger = true;

    private PullDownSortAdapter sortAdapter;
    private ShadowLayout panelLayout;
    private TextView cancelText;

    /**
     * Counts the slide-in steps for animateIn. It is never reset, so once it has reached 10, a
     * later animateIn on the same instance sets the margin to 0 in a single step.
     */
    int retryCount = 0;

    private Context hostContext;

    private SFCHomeClientFactory.SFCSort currentSort;

    private SortDialogHandler handler;

    /**
     * Serves only as a queue for the posted animation steps; handleMessage is empty, so plain
     * messages sent to it do nothing.
     */
    static class SortDialogHandler extends MessageHandler<SFCSortDialogFragment> {
        SortDialogHandler(Looper looper, SFCSortDialogFragment attachedFragment) {
            super(looper, attachedFragment);
        }

        @Override
        protected void handleMessage(SFCSortDialogFragment attachedFragment, Message msg) {
        }
    }

    /**
     * Reads sortAdapter and cancelText, so it has to run after attachContentView has set them, as
     * onCreateDialog does. When no site config is stored yet, the adapter and the cancel text keep
     * what they already had.
     */
    private void bindSiteConfig() {
        TextSiteConfigResp configResp = LanguagePrefs.getSiteConfig(hostContext);
        //尚未获取到配置
        if (configResp == null) {
            return;
        }

        //通知适配器
        sortAdapter.setSiteConfig(configResp);

        //取消
        cancelText.setText(configResp.getTextCancel());

    }

    // 显示动画
    private void animateIn() {
        if (panelLayout == null) return;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) panelLayout.getLayoutParams();

        // Each step n sets the top margin to (30n - 300) dp and posts itself again 10 ms later:
        // step 1 gives -270 dp, step 9 gives -30 dp and step 10 gives 0. The run after that finds
        // the count at 10, only pins the margin to 0, and ends the chain about 100 ms after it
        // began.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (retryCount < 10) {
                    retryCount++;
                    layoutParams.topMargin = DensityUtil.dp2px(hostContext, 30 * retryCount - 300);
                    panelLayout.setLayoutParams(layoutParams);
                    handler.postDelayed(this, 10);
                } else {
                    layoutParams.topMargin = 0;
                    panelLayout.setLayoutParams(layoutParams);
                }
            }
        });
    }

    //缩回动画
    private void animateOut() {
        if (panelLayout == null) return;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) panelLayout.getLayoutParams();

        // Moves the panel up 30 dp every 10 ms until the margin is at or past -300 dp, then pins
        // it to exactly -300 dp; from a margin of 0 that takes ten moves. Each caller dismisses
        // right after this call, and onDestroy drops any steps still queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (layoutParams.topMargin > -DensityUtil.dp2px(hostContext, 300)) {
                    layoutParams.topMargin -= DensityUtil.dp2px(hostContext, 30);
                    panelLayout.setLayoutParams(layoutParams);
                    handler.postDelayed(this, 10);
                } else {
                    layoutParams.topMargin = -DensityUtil.dp2px(hostContext, 300);
                    panelLayout.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Bound to the content view's root, so a tap on any part of it that no child view handles
     * lands here.
     */
    private void onOutsideClick(View view) {
        animateOut();
        dismissAllowingStateLoss();
    }

    /**
     * 排序选项
     */
    private OnSortSelectedListener listener;

    /**
     * The sort travels as its ordinal because the arguments bundle holds an int, and onCreate
     * reads the same keys back. currentSort must not be null, since ordinal() is called on it.
     */
    public static SFCSortDialogFragment newInstance(boolean isPassenger, SFCHomeClientFactory.SFCSort currentSort) {
        SFCSortDialogFragment dialogFragment = new SFCSortDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("SFCSortDialogFragment.isPassenger", isPassenger);
        bundle.putInt("SFCSortDialogFragment.currentSort", currentSort.ordinal());
        dialogFragment.setArguments(bundle);
        dialogFragment.setCancelable(true);
        return dialogFragment;
    }

    public interface OnSortSelectedListener {
        void onSortSelected(SFCHomeClientFactory.SFCSort sort, String sortName);
    }

    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is optional; without one, a tapped sort is ignored here.
     */
    private void notifySortSelected(SFCHomeClientFactory.SFCSort sort, String sortName) {
        if (listener != null) {
            listener.onSortSelected(sort, sortName);
        }
    }

    /**
     * Runs from onCreateDialog after onCreate has set hostContext, isPassenger and currentSort,
     * which the adapter setup reads. animateIn only posts its steps, so they run after this method
     * and onCreateDialog have returned.
     */
    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);

        panelLayout = contentView.findViewById(IdRes.sort_shadow_layout);
        animateIn();
        contentView.setOnClickListener(this::onOutsideClick);

        RecyclerView sortList = contentView.findViewById(IdRes.sort_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL, false);
        sortList.setLayoutManager(layoutManager);
        sortAdapter = new PullDownSortAdapter(hostContext, isPassenger);
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnSortClickListener(this::notifySortSelected);
        sortAdapter.setSelectedSort(currentSort);

        //取消
        cancelText = contentView.findViewById(IdRes.sort_cancel);
        cancelText.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View view) {
        animateOut();
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = getContext();
        //初始化Handler
        handler = new SortDialogHandler(Looper.myLooper(), this);
        Bundle arguments = getArguments();
        // With no arguments at all, the dialog treats the user as not a passenger, but a bundle
        // that lacks the key falls back to passenger. A missing sort becomes -1 below.
        if (arguments == null) {
            isPassenger = false;
        } else {
            isPassenger = arguments.getBoolean("SFCSortDialogFragment.isPassenger", true);
        }
        int currentSortIndex;
        if (arguments == null) {
            currentSortIndex = -1;
        } else {
            currentSortIndex = arguments.getInt("SFCSortDialogFragment.currentSort", -1);
        }
        // Compares the ordinal with the five sorts one by one. -1, or any other index that matches
        // none of them, falls back to SORT_PASSENGER_NEWEST.
        if (SFCHomeClientFactory.SFCSort.SORT_PASSENGER_NEWEST.ordinal() == currentSortIndex) {
            currentSort = SFCHomeClientFactory.SFCSort.SORT_PASSENGER_NEWEST;
        } else if (SFCHomeClientFactory.SFCSort.SORT_PASSENGER_EVERYDAY.ordinal() == currentSortIndex) {
            currentSort = SFCHomeClientFactory.SFCSort.SORT_PASSENGER_EVERYDAY;
        } else if (SFCHomeClientFactory.SFCSort.SORT_PASSENGER_RECENT.ordinal() == currentSortIndex) {
            currentSort = SFCHomeClientFactory.SFCSort.SORT_PASSENGER_RECENT;
        } else if (SFCHomeClientFactory.SFCSort.SORT_DRIVER_NEWEST.ordinal() == currentSortIndex) {
            currentSort = SFCHomeClientFactory.SFCSort.SORT_DRIVER_NEWEST;
        } else if (SFCHomeClientFactory.SFCSort.SORT_DRIVER_RECENT.ordinal() == currentSortIndex) {
            currentSort = SFCHomeClientFactory.SFCSort.SORT_DRIVER_RECENT;
        } else {
            currentSort = SFCHomeClientFactory.SFCSort.SORT_PASSENGER_NEWEST;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog detailDialog;
        // Without an activity, the base dialog is used, and it does not get the sort theme.
        if (getActivity() == null) {
            detailDialog = super.onCreateDialog(savedInstanceState);
        } else {
            detailDialog = new Dialog(getActivity(), StringIds.sort_dialog_theme);
        }

        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup rootView = null;
        Window window = detailDialog.getWindow();
        if (window != null) {
            rootView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Leaves room above the dialog for the status bar plus 130 dp. For example, a 2000 px
            // window, an 80 px status bar and 130 dp at density 3 (390 px) give a height of 1530
            // px. The cast expects the host activity to be a BaseActivity.
            params.height = BaseActivity.windowHeight - ((BaseActivity) getActivity()).getStatusBarHeight() - DensityUtil.dp2px(hostContext, 130);
            params.dimAmount = 0.67f;
            params.windowAnimations = StringIds.sort_dialog_animation;  // 添加动画
            window.setAttributes(params);

            // Not being touch-modal lets touches outside the window reach the windows behind it.
            // Together with the outside-watch flag, the decor view also gets ACTION_OUTSIDE for
            // those touches, which onOutsideTouch handles.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            // 接收窗口外部的触摸事件
            window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

            // 点击窗口外部时关闭
            window.getDecorView().setOnTouchListener(this::onOutsideTouch);

        }

        // Passing the decor view with attach set to false lets the root's layout params be
        // resolved without adding the view; setContentView adds it below.
        View contentView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_sfc_sort, rootView, false);
        attachContentView(contentView);

        //初始化站点配置
        bindSiteConfig();

        detailDialog.setContentView(contentView);
        detailDialog.setCancelable(true);
        detailDialog.setCanceledOnTouchOutside(true);
        return detailDialog;
    }

    /**
     * Returns true for every event, so any touch that reaches the decor view's own handling stops
     * here, not only ACTION_OUTSIDE.
     */
    private boolean onOutsideTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            animateOut();
            dismissAllowingStateLoss();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Drops any queued animation steps so none of them touch the views after destruction, then
        // clears the handler.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
