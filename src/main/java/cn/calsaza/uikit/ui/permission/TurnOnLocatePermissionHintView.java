/*
 * Bottom-anchored prompt asking the user to turn on location, built on a generated view binding.
 * addToGroup places it 10 dp above the bottom of a RelativeLayout or a FrameLayout. A tap on its
 * button passes a debounce check and then tells the listener.
 */
package cn.calsaza.uikit.ui.permission;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewTurnOnLocatePermissionHintBinding;

import util.DensityUtil;
import app.util.LanguagePrefs;

/**
 * 打开定位提示
 */
public class TurnOnLocatePermissionHintView extends BaseBindingView<ViewTurnOnLocatePermissionHintBinding> {

    private OnTurnOnLocateListener listener;

    public interface OnTurnOnLocateListener {
        void onTurnOnLocate();
    }

    public TurnOnLocatePermissionHintView(@NonNull Context context) {
        super(context);
    }

    /**
     * Ignores taps before the binding exists and taps that isFastClick flags as too quick, so one
     * tap fires at most one callback.
     */
    private void onButtonClick(View view) {
        if (getBinding() == null) { return; }
        if (CommonUtil.isFastClick(getBinding().turnOnLocateView)) { return; }
        if (listener != null) {
            listener.onTurnOnLocate();
        }
    }

    @Override
    protected ViewTurnOnLocatePermissionHintBinding createBinding() {
        // attachToRoot is true, so the binding's views become children of this view.
        return ViewTurnOnLocatePermissionHintBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Only RelativeLayout and FrameLayout parents are handled. A null or other group leaves the
     * view unattached.
     */
    public void addToGroup(ViewGroup viewGroup) {
        if (viewGroup == null) { return; }
        if (viewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // Converts 10 dp to pixels for the current screen density. At a density of 3, for
            // example, that is 30 px.
            params.bottomMargin = DensityUtil.dpToPx(context, 10.0F);
            viewGroup.addView(this, params);
        } else if (viewGroup instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A FrameLayout has no alignment rules, so gravity centers the view horizontally at
            // the bottom instead.
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            params.bottomMargin = DensityUtil.dpToPx(context, 10.0F);
            viewGroup.addView(this, params);
        }
    }

    public void refreshText(TextSiteConfigResp siteConfigResp) {
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView, and getBinding is expected to be non-null by this point.
        getBinding().turnOnLocateView.setOnClickListener(this::onButtonClick);
    }

    @Override
    public void initConfigBeforeView() {

    }

    public void setOnClickTurnOnLocateListener(OnTurnOnLocateListener listener) {
        this.listener = listener;
    }

    public TurnOnLocatePermissionHintView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TurnOnLocatePermissionHintView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor passes the current site text config to refreshText.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }
}
