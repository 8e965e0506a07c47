/*
 * A title bar that fades between a transparent look over content and an opaque look, driven by a
 * fraction from setTitleBarAlpha. At exactly 0 or 1 it swaps the back and share icons and shows or
 * hides their backing views. Between those values it only cross-fades alphas. Back and action
 * clicks are wired in initView, debounced, and forwarded to OnClickTitleBarListener when one is
 * set. setTitle changes only the title text.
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
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairDetailtTitleBarBinding;

import res.DrawableIds;

/**
 * 宣讲会详情标题栏控件
 */
public class RecruitJobFairDetailTitleBarView extends BaseBindingView<ViewRecruitJobFairDetailtTitleBarBinding> {

    /**
     * 点击事件监听器
     */
    public interface OnClickTitleBarListener {
        /**
         * 点击了操作按钮
         */
        void onActionClick();

        /**
         * 点击了返回按钮
         */
        void onBack();
    }

    /**
     * Optional; both click handlers check it for null.
     */
    private OnClickTitleBarListener clickListener;

    // 缓存不透明度
    private float alpha;

    public RecruitJobFairDetailTitleBarView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairDetailTitleBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairDetailTitleBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewRecruitJobFairDetailtTitleBarBinding createBinding() {
        // Inflated into this view with attachToRoot set to true.
        return ViewRecruitJobFairDetailtTitleBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        super.initView();

        // 设置点击监听
        getBinding().ibBack.setOnClickListener(this::onBackClick);
        // Handlers are wired once here, and the listener is read at click time, so it can be set
        // before or after initView.
        getBinding().ibAction.setOnClickListener(this::onActionClick);
    }

    /**
     * 操作按钮
     *
     * @param view 点击事件
     */
    private void onActionClick(View view) {
        // Debounces on ibAction before reporting onActionClick.
        if (getBinding() == null) return;

        // 按钮点击，防抖操作
        if (CommonUtil.isFastClick(getBinding().ibAction)) return;

        // 回调给上层处理
        if (clickListener != null) clickListener.onActionClick();
    }

    /**
     * 返回按钮
     *
     * @param view 点击事件
     */
    private void onBackClick(View view) {
        // Debounces on ibBack before reporting onBack.
        if (getBinding() == null) return;

        // 按钮点击，防抖操作
        if (CommonUtil.isFastClick(getBinding().ibBack)) return;

        // 回调给上层处理
        if (clickListener != null) clickListener.onBack();
    }

    /**
     * 设置点击监听
     *
     * @param listener 点击事件
     */
    public void setOnClickTitleBarListener(OnClickTitleBarListener listener) {
        // Replaces any earlier listener; null makes both buttons do nothing.
        this.clickListener = listener;
    }

    /**
     * 设置标题
     *
     * @param title 标题名称
     */
    public void setTitle(String title) {
        // Does nothing before the binding exists.
        if (getBinding() == null) return;
        // 设置标题
        getBinding().tvTitle.setText(title);
    }

    /**
     * 设置整体风格显示
     *
     * @param offset 百分比偏移量
     */
    public void setTitleBarAlpha(float offset) {
        // 检查百分比变换
        if (alpha == offset) return;
        // 记录偏移量
        alpha = offset;

        // 整体风格更换
        if (getBinding() == null) return;

        // A call with the same offset as the last one returns at once, and the cache starts at 0.
        // Only exactly 1.0 or 0.0 changes the icons; values in between keep whichever icons the
        // last endpoint set.
        if (offset == 1.0f) {
            // 完全不透明风格
            getBinding().ibBack.setAlpha(1.0f);
            // The opaque look uses the normal back icon with its backing view hidden.
            getBinding().ibBack.setImageResource(DrawableIds.icon_arrow_back_normal);
            // 隐藏返回按钮背景
            getBinding().tvBigBack.setAlpha(0.0f);
            // 显示标题
            getBinding().tvTitle.setAlpha(1f);
            // 设置操作按钮
            getBinding().ibAction.setAlpha(1.0f);
            getBinding().ibAction.setImageResource(DrawableIds.icon_share_normal);

            // Hides the action button's background in the opaque look.
            getBinding().ibActionBg.setAlpha(0.0f);
        } else if (offset == 0.0f) {
            // 透明风格
            getBinding().ibBack.setAlpha(1.0f);
            // The transparent look uses a different back icon drawn over a visible backing view.
            getBinding().ibBack.setImageResource(DrawableIds.ic_uikit_arrow_back_r);
            // 显示返回按钮背景
            getBinding().tvBigBack.setAlpha(1.0f);
            // 隐藏标题
            getBinding().tvTitle.setAlpha(0f);
            // 设置操作按钮
            getBinding().ibAction.setAlpha(1.0f);
            getBinding().ibAction.setImageResource(DrawableIds.icon_share_secondary);

            // Shows the action button's background in the transparent look.
            getBinding().ibActionBg.setAlpha(1.0f);
        } else {
            // 展示渐变状态
            getBinding().ibBack.setAlpha(offset);
            // Each background uses 1 - offset against its button's offset. Example: offset 0.3
            // gives the back, title and action 0.3, and both backgrounds 0.7.
            getBinding().tvBigBack.setAlpha(1 - offset);
            getBinding().tvTitle.setAlpha(offset);
            getBinding().ibAction.setAlpha(offset);
            getBinding().ibActionBg.setAlpha(1 - offset);
        }
    }
}
