/*
 * Shows one merchant VIP module card: it inflates its binding, styles the root and a gradient
 * overlay once in initView, then fills title, subtitle and a rounded icon from a ShowModInfo in
 * bindModInfo. A null model hides the whole card. A tap on the card is passed to HomeLinkRouter
 * with the fragment given through setPossessFragment. That fragment is read only when the tap
 * happens, so it can be set before or after binding.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineVIPCardResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineMerchantVipModuleStyle2Binding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.helper.HomeLinkRouter;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;

public class BusinessMineMerchantVIPModuleStyle2View
        extends BaseBindingView<ViewBusinessMineMerchantVipModuleStyle2Binding> {

    /**
     * Stays null until setPossessFragment is called; onCardClick reads it at tap time and passes
     * it on as it is.
     */
    private BaseFragment possessFragment; // fragment 用于打开链接

    public BusinessMineMerchantVIPModuleStyle2View(@NonNull Context context) {
        super(context);
    }

    public BusinessMineMerchantVIPModuleStyle2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineMerchantVIPModuleStyle2View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewBusinessMineMerchantVipModuleStyle2Binding createBinding() {
        // The layout is inflated straight into this view (attach flag true), so the binding root
        // is a child of this view.
        return ViewBusinessMineMerchantVipModuleStyle2Binding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        super.initView();
        // The root gets a white rounded background from DrawableUtil, and viewGradient gets a
        // top-to-bottom gradient from transparent to a blend at 0.6 with white.
        getBinding().getRoot().setBackground(DrawableUtil.createRoundedBackground(context, Color.WHITE, 0f, 0, 10f));
        // 背景渐变
        getBinding().viewGradient.setBackground(DrawableUtil.createGradientBackground(context,
                new int[]{Color.TRANSPARENT,
                        DrawableUtil.blendColor(0.6f, Color.WHITE)}, GradientDrawable.Orientation.TOP_BOTTOM,
                0f, 0, 0f, 0f, 0f, 0f));
    }

    /**
     * 数据绑定
     */

    public void bindModInfo(BusinessMineVIPCardResp.ShowModInfo model, float iconSize) {
        if (getBinding() == null){
            return;
        }
        // A null model hides the card instead of leaving the content of an earlier bind on screen.
        if (model == null){
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        // The card is made visible again because an earlier null bind may have hidden it.
        getBinding().getRoot().setVisibility(VISIBLE);
        getBinding().tvTitle.setText(model.getTitle());
        // iconSize is taken as dp and converted to pixels, and the same value is used for width
        // and height, so the icon box is square whatever the configured size.
        getBinding().tvSubTitle.setText(model.getSubTitle());
        // icon大小使用动态配置的
        getBinding().ivIcon.getLayoutParams().width = DensityUtil.dpToPx(context,iconSize);
        getBinding().ivIcon.getLayoutParams().height = DensityUtil.dpToPx(context,iconSize);
        // icon四个角都使用圆角
        ImageLoader.loadRoundedImage(context, model.getIcon(), 0f,
                RoundedCornersTransformation.CornerType.ALL,20, Color.WHITE,getBinding().ivIcon);
        // 点击事件
        getBinding().getRoot().setOnClickListener(v-> onCardClick(model,v));
    }

    /**
     * 卡片点击
     */
    private void onCardClick(BusinessMineVIPCardResp.ShowModInfo model, View view) {
        // Repeated taps that CommonUtil counts as fast clicks on the root are dropped, so a burst
        // of taps opens one link.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().getRoot())){
            return;
        }
        // Uses the model captured when the listener was set, so a tap always opens the link of the
        // last bound model.
        HomeLinkRouter.openHomeLinkFromFragment(possessFragment, model.getLinkInfo(), model.getLink());
    }

    /**
     * 设置fragment用于打开链接
     */
    public void setPossessFragment(BaseFragment fragment){
        possessFragment = fragment;
    }
}
