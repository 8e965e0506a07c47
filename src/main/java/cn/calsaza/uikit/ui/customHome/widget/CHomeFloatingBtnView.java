/*
 * Floating button on a custom home page. bindData shows or hides it, loads its icon, picks a
 * shadow style, and places it left or right with dp-based margins. bindData sets visible,
 * alignedLeft and the two scroll flags, while inAnim and waitingShow change only through their
 * setters and are held for callers to read. getWeakHandler exposes the main-looper handler created
 * in initConfigBeforeView.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.CustomHomeFloatingBtnInfoResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeFloatingBtnBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import util.DensityUtil;
import app.util.ImageLoader;

public class CHomeFloatingBtnView extends BaseBindingView<ViewCustomHomeFloatingBtnBinding> {

    /**
     * Mirrors the last setVisible call made while a binding existed; a call without a binding
     * leaves it unchanged.
     */
    private boolean visible;
    private boolean inAnim;
    /**
     * Set from the position in bindData; positions outside 1 to 4 leave the previous value.
     */
    private boolean alignedLeft;
    private boolean waitingShow;
    private boolean scrollTopEnabled;
    private boolean withScrollToggle = false;

    private FloatingBtnHandler handler;

    public CHomeFloatingBtnView(@NonNull Context context) {
        super(context);
    }

    public CHomeFloatingBtnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeFloatingBtnView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isInAnim() {
        return inAnim;
    }

    public boolean isAlignedLeft() {
        return alignedLeft;
    }

    public boolean isScrollTopEnabled(){
        return scrollTopEnabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isWaitingShow() {
        return waitingShow;
    }

    /**
     * Returns null until initConfigBeforeView has run.
     */
    public FloatingBtnHandler getWeakHandler() {
        return handler;
    }

    public boolean isWithScrollToggle() {
        return withScrollToggle;
    }

    public static class FloatingBtnHandler extends MessageHandler<CHomeFloatingBtnView> {

        public FloatingBtnHandler(Looper looper, CHomeFloatingBtnView container) {
            super(looper, container);
        }

        @Override
        protected void handleMessage(CHomeFloatingBtnView container, Message msg) {

        }
    }

    @Override
    protected ViewCustomHomeFloatingBtnBinding createBinding() {
        return ViewCustomHomeFloatingBtnBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
        handler = new FloatingBtnHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Null info hides the button and leaves the scroll and alignment flags from the previous bind.
     */
    public void bindData(CustomHomeFloatingBtnInfoResp btnInfo) {
        if (btnInfo == null){
            setVisible(false);
            return;
        }

        setVisible(true);

        withScrollToggle = btnInfo.isWithScrollToggle();
        scrollTopEnabled = btnInfo.canScrollTop();

        ImageLoader.loadRoundedImage(context, btnInfo.getIcon(), btnInfo.getBorderRadius(), RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().ivIcon);
        // Scroll-top styles 3 and 4 draw a shadow around the button
        boolean isArrowUiStyle = btnInfo.canScrollTop() &&
                (3 == btnInfo.getScrollTopBtnStyle() || 4 == btnInfo.getScrollTopBtnStyle());

        // Arrow styles get a tinted shadow. Other styles get a transparent shadow color with the
        // same corner radius.
        if (isArrowUiStyle){
            getBinding().layoutShadow.setShadow(2, Color.parseColor("#08030B33"), 0, 0f, DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, btnInfo.getBorderRadius()));
        } else {
            getBinding().layoutShadow.setShadow(2, Color.TRANSPARENT, 0, 0f, 0, 0, DensityUtil.dpToPx(context, btnInfo.getBorderRadius()));
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().ivIcon.getLayoutParams();
        // The icon is square, btnSize dp on each side.
        layoutParams.height = DensityUtil.dpToPx(context, btnInfo.getBtnSize());
        layoutParams.width = DensityUtil.dpToPx(context, btnInfo.getBtnSize());

        // Positions 1 and 2 anchor the button left, 3 and 4 anchor it right; any other value keeps
        // the earlier margins and alignedLeft.
        switch (btnInfo.getPosition()){
            case 1:
            case 2:
                alignedLeft = true;
                // Arrow styles move the icon 10 dp closer to the edge; for example,
                // horizontalMargin 16 gives a 6 dp left margin.
                layoutParams.leftMargin = DensityUtil.dpToPx(context, btnInfo.getHorizontalMargin() - (isArrowUiStyle ? 10 : 0));
                layoutParams.rightMargin = 0;
                break;

            case 3:
            case 4:
                alignedLeft = false;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = DensityUtil.dpToPx(context, btnInfo.getHorizontalMargin() - (isArrowUiStyle ? 10 : 0));
                break;

            default:
                break;
        }
        getBinding().ivIcon.setLayoutParams(layoutParams);
    }

    public void setInAnim(boolean animating) {
        inAnim = animating;
    }

    public void setVisible(boolean visible) {

        // Without a binding, neither the flag nor the visibility changes.
        if (this.getBinding() == null){
            return;
        }

        this.visible = visible;
        // Visibility is applied to layoutShadow, not to this view itself.
        this.getBinding().layoutShadow.setVisibility(visible?VISIBLE:GONE);
    }

    public void setWaitingShow(boolean waitingShow) {
        this.waitingShow = waitingShow;
    }
}
