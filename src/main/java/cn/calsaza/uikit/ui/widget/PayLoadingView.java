/*
 * Plays a repeating brightness wave over three dots until stopped. Each step is a ValueAnimator
 * from animateAlpha whose end listener sets the dot's final alpha and then calls the next step, so
 * nine steps form a chain that endWaveCycle restarts through startWave. start clears the stop flag
 * and begins a chain, while stop and window detachment set it so the chain halts at the next step
 * end. currentAnimator lets only the newest animator carry the chain on.
 */
package cn.calsaza.uikit.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import app.res2.LayoutRes2;

import cn.calsaza.uikit.base.BaseView;

public class PayLoadingView extends BaseView {

    /**
     * The three alpha levels; initView sets the dots to high, mid and low, and the wave rotates
     * them.
     */
    private final float highAlpha = 0.9f;  // 高亮度
    private final float midAlpha = 0.5f;   // 中亮度
    private final float lowAlpha = 0.2f;   // 低亮度
    /**
     * Stays false until the first full cycle ends and is never reset afterwards, even by start.
     */
    private boolean cycleStarted = false;

    private interface AnimationCallback {
        void onFinished();
    }

    private View dotFirst;
    private View dotSecond;
    private View dotThird;

    /**
     * Checked at the end of each step: true ends the chain, false lets it continue.
     */
    private boolean stopped;

    /** The step that currently owns the chain; an older step ends without continuing. */
    private ValueAnimator currentAnimator;

    public PayLoadingView(@NonNull Context context) {
        super(context);
    }

    public PayLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PayLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 一轮结束，开始下一轮
    private void endWaveCycle() {
        // Marking the cycle done makes later first-dot-high steps take 100ms, so later cycles last
        // 100+8*50=500ms against 450ms for the first.
        cycleStarted = true;
        startWave();
    }

    // 9. 第三个点 再变高亮度
    private void animateThirdHigh() {
        // After step 9 the dots stand at first mid, second low, third high, and the next cycle
        // begins by raising the first dot.
        animateAlpha(dotThird, highAlpha, this::endWaveCycle);
    }

    // 8. 第二个点 再变低亮度
    private void animateSecondLow() {
        animateAlpha(dotSecond, lowAlpha, this::animateThirdHigh);
    }

    // 7. 第一个点 再变中亮度
    private void animateFirstMid() {
        animateAlpha(dotFirst, midAlpha, this::animateSecondLow);
    }

    // 6. 第三个点 再变中亮度
    private void animateThirdMid() {
        animateAlpha(dotThird, midAlpha, this::animateFirstMid);
    }


    // 展示结束
    public void stop() {
        stopped = true;
        // The step already running still ends and sets its dot, but it no longer calls the next
        // step.
        setVisibility(GONE);
    }

    // 页面关闭时结束动画链
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching ends the chain the same way but leaves visibility unchanged.
        stopped = true;
    }

    // 5. 第二个点 再变高亮度
    private void animateSecondHigh() {
        animateAlpha(dotSecond, highAlpha, this::animateThirdMid);
    }

    // 4. 第一个点 再变低亮度
    private void animateFirstLow() {
        animateAlpha(dotFirst, lowAlpha, this::animateSecondHigh);
    }

    // 3. 第三个点变低亮度
    private void animateThirdLow() {
        animateAlpha(dotThird, lowAlpha, this::animateFirstLow);
    }

    // 1. 从「高中低」开始
    public void startWave() {
        // 第一个点高亮度
        animateAlpha(dotFirst, highAlpha, this::animateSecondMid);
    }

    // 2. 第二个点变中亮度
    private void animateSecondMid() {
        // Steps 1 to 3 take the dots to high, mid and low in order.
        animateAlpha(dotSecond, midAlpha, this::animateThirdLow);
    }

    // 通用动画方法（第一轮之后第一个点变高亮度时持续100ms，其余50ms）
    private void animateAlpha(View dot, float alpha, AnimationCallback callback) {
        // No update listener is attached, so the dot does not fade during the run; its alpha is
        // set once at the end, which makes each step a timed delay.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, alpha);
        animator.setDuration(cycleStarted && dot == dotFirst && alpha == highAlpha ? 100 : 50);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // An animator replaced by a newer one, for example when start is called mid-chain,
                // ends here without setting alpha or continuing.
                if (animation != currentAnimator) {
                    return;
                }
                dot.setAlpha(alpha);
                if (!stopped && callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        // Set before start so this animator's own end event passes the ownership check.
        currentAnimator = animator;
        animator.start();
    }

    @Override
    public void initView() {
        // The initial pattern set below matches the state the wave starts from.
        View view = inflate(context, LayoutRes2.view_pay_loading, this);
        dotFirst = getView(view, IdRes.view_dot_first);
        dotSecond = getView(view, IdRes.view_dot_second);
        dotThird = getView(view, IdRes.view_dot_third);

        // 初始状态（高、中、低）
        dotFirst.setAlpha(highAlpha);
        dotSecond.setAlpha(midAlpha);
        dotThird.setAlpha(lowAlpha);

    }

    @Override
    public void initConfigBeforeView() {

    }

    public void start() {
        // Clears the stop flag before starting, otherwise the first step would end the chain at
        // once.
        stopped = false;
        setVisibility(VISIBLE);

        /**
         * 开启动画，三个小点的亮度依次在高、中、低之间轮换
         */
        startWave();
    }

}
