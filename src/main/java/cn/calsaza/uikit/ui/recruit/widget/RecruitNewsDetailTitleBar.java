/*
 * Provides a detail-page title bar whose back and right buttons forward taps to an
 * OnClickTitleBarListener, each filtered through CommonUtil.isFastClick to drop repeats. Callers
 * set the title text and can fade it with setTitleAlpha. Both setters do nothing before the
 * binding exists.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitNewsDetailTitlebarBinding;

public class RecruitNewsDetailTitleBar extends BaseBindingView<ViewRecruitNewsDetailTitlebarBinding> {
    private OnClickTitleBarListener clickListener;
    private boolean enabled = false;

    public RecruitNewsDetailTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitNewsDetailTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitNewsDetailTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
        super.initView();
        // Listeners are read at click time, so setOnClickTitleBarListener may be called before or
        // after this.
        getBinding().btnBack.setOnClickListener(v -> onBackClick(v));
        getBinding().btnRight.setOnClickListener(v -> onRightClick(v));
    }

    @Override
    protected ViewRecruitNewsDetailTitlebarBinding createBinding() {
        return ViewRecruitNewsDetailTitlebarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void onBackClick(View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().btnBack)) {
            return;
        }

        // With no listener set, the tap is swallowed silently.
        if (clickListener != null) {
            clickListener.onBack();
        }
    }

    private void onRightClick(View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().btnRight)) {
            return;
        }

        if (clickListener != null) {
            clickListener.onRightClick();
        }
    }

    public void setTitle(String title) {
        if (getBinding() == null) return;
        getBinding().tvTitle.setText(title);
    }

    public void setTitleAlpha(float alpha) {
        if (getBinding() == null) return;
        // Negative values are ignored and the last alpha stays; values above 1 pass to setAlpha
        // unchanged.
        if (alpha < 0) {
            return;
        }

        getBinding().tvTitle.setAlpha(alpha);
    }

    public void setOnClickTitleBarListener(OnClickTitleBarListener listener) {
        this.clickListener = listener;
    }

    /**
     * Receives back and right-button taps only after fast-click filtering.
     */
    public interface OnClickTitleBarListener {
        void onBack();

        void onRightClick();
    }
}
