/*
 * Hosts one ad view at a time in the binding's adContainer. showAdView moves the given view in,
 * has AdLoader render it and shows the container, while removeAdView and destroy take views out
 * and hide it. recycleChildViews calls AdLoader.destroyAd on each child but leaves it in place.
 * Every method returns early when there is no binding.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.databinding.ViewDetailExpressAdBinding;

import ads.AdLoader;

public class DetailExpressAdView extends BaseScrollBindingView<ViewDetailExpressAdBinding> {

    public DetailExpressAdView(@NonNull Context context) {
        super(context);
    }

    public DetailExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Children are passed to AdLoader.destroyAd but stay in the container.
     */
    public void recycleChildViews() {
        if (getBinding() == null) {
            return;
        }
        for (int i = 0; i < getBinding().adContainer.getChildCount(); i++) {
            View childAt = getBinding().adContainer.getChildAt(i);
            if (childAt != null) {
                AdLoader.destroyAd(childAt);
            }
        }
    }

    @Override
    protected ViewDetailExpressAdBinding createBinding() {
        // Inflated with attachToParent true, so the binding's root is added to this view directly.
        return ViewDetailExpressAdBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * The first check matches the view only as the container's first child. The parent check then
     * detaches it from any other parent, including a later slot in adContainer. The container is
     * hidden even if the view was never in it.
     */
    public void removeAdView(View view) {
        if (getBinding() == null) {
            return;
        }
        if (getBinding().adContainer.getChildCount() > 0 && getBinding().adContainer.getChildAt(0) == view) {
            getBinding().adContainer.removeView(view);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        getBinding().adContainer.setVisibility(GONE);
    }

    public void showAdView(View adView) {
        if (getBinding() == null) {
            return;
        }
        if (getBinding().adContainer.getChildCount() > 0 && getBinding().adContainer.getChildAt(0) == adView) {
            // 已经是同一个广告，直接返回
            return;
        }
        // 移除之前的广告
        if (getBinding().adContainer.getChildCount() > 0) {
            // 存在广告，移除
            getBinding().adContainer.removeAllViews();
        }
        if (adView.getParent() != null) {
            // 将布局从其原始父容器移除
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // Rendering runs after the view is detached and before it is added, so AdLoader gets a
        // view with no parent.
        AdLoader.renderAd(adView);
        getBinding().adContainer.addView(adView);
        getBinding().adContainer.requestLayout();
        getBinding().adContainer.setVisibility(VISIBLE);
    }

    public void showAd(View adView) {
        showAdView(adView);
    }

    public void removeAd(View view) {
        removeAdView(view);
    }

    /** Takes the shown ad out of the view. */
    public void destroy() {
        if (getBinding() == null) {
            return;
        }
        // Unlike recycleChildViews, this does not call AdLoader.destroyAd on the removed views.
        getBinding().adContainer.removeAllViews();
        getBinding().adContainer.setVisibility(GONE);
    }
}
