/*
 * Hint shown when locating the user failed, with message texts and a "go select" action that
 * reports to a GoSelectLocListener. createBinding inflates the view binding attached to this view.
 * initView, after the superclass setup, wires the root and the action text. refreshText fills
 * three texts from the site config or bundled strings, and the two visibility setters toggle the
 * action and the triangle icon. Outside initView, each method does nothing while no binding
 * exists.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.takeout.databinding.ViewTakeoutLocFailedHintBinding;

import app.res2.StringRes;

// 列表页面定位失败提示控件
public class TakeoutLocFailedHintView extends BaseBindingView<ViewTakeoutLocFailedHintBinding> {
    public interface GoSelectLocListener {
        void onGoSelectClick();
    }

    private GoSelectLocListener goSelectListener;

    public TakeoutLocFailedHintView(@NonNull Context context) {
        super(context);
    }

    public TakeoutLocFailedHintView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutLocFailedHintView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty handler; registering it makes the root clickable, so taps on the hint are consumed
     * here instead of reaching views behind it.
     */
    private static void onRootClick(View v) {
    }

    /**
     * Handles a tap on the action text; rapid repeats on titleText are dropped, and nothing
     * happens without a binding or a listener.
     */
    private void onGoSelectViewClick(View view) {
        if (null == getBinding()) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().titleText)) {
            return;
        }
        if (null != goSelectListener) {
            goSelectListener.onGoSelectClick();
        }
    }

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    protected ViewTakeoutLocFailedHintBinding createBinding() {
        // Passing true attaches the inflated root to this view directly.
        return ViewTakeoutLocFailedHintBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        // Runs first; the lines below dereference getBinding() with no null check.
        super.initView();
        getBinding().getRoot().setOnClickListener(TakeoutLocFailedHintView::onRootClick);
        getBinding().titleText.setOnClickListener(this::onGoSelectViewClick);
    }

    public void refreshText(final TextSiteConfigResp c) {
        if (null == getBinding()) {
            return;
        }
        // Each of the three texts falls back to its bundled string resource when no site config is
        // given.
        getBinding().titleText.setText(null == c ? context.getString(StringRes.goSelect) : c.getTextGoSelect());
        getBinding().messageText.setText(null == c ? context.getString(StringRes.pleaseSelectShippingAddress) : c.getTextPleaseSelectShippingAddress());
        getBinding().actionText.setText(
                null == c ? context.getString(StringRes.getAddressBeforeCheckNearbyTakeout) : c.getTextGetAddressBeforeYouCanCheckNearbyTakeoutBusiness()
        );
    }

    public void setGoSelectVisible(boolean v) {
        if (null != getBinding()) {
            getBinding().titleText.setVisibility(v ? VISIBLE : GONE);
        }
    }

    public void setOnClickGoSelectLocListener(GoSelectLocListener listener) {
        this.goSelectListener = listener;
    }

    /**
     * Toggles iconImage; GONE removes it from the layout instead of leaving a blank space.
     */
    public void setTriangleVisible(boolean v) {
        if (null != getBinding()) {
            getBinding().iconImage.setVisibility(v ? VISIBLE : GONE);
        }
    }
}
