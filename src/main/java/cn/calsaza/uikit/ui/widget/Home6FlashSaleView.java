/*
 * Shows two flash-sale image ads side by side. refreshAds fetches a list from HomeApiClient; the
 * first item fills the left slot and the second the right, each wrapped in a ShadowLayout that is
 * hidden when its ad is missing. Tapping an ad opens its link through the bound fragment, behind a
 * fast-click guard. setPossessFragment also sizes both slots once, after the first global layout
 * of the activity window, to half the window width minus side padding.
 */
package cn.calsaza.uikit.ui.widget;

import error.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.HomeApiClient;

import res.IdRes;
import app.res2.LayoutRes2;
import util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.List;

import callback.ResultCallback;

/**
 * 限时特惠
 */
public class Home6FlashSaleView extends BaseView {
    private AdvTagLayout leftAdView, rightAdView;
    private RelativeLayout container;
    private BaseFragment fragment;
    private ShadowLayout leftShadow, rightShadow;
    /**
     * Replaced with a new client on every refreshAds call.
     */
    private HomeApiClient adPresenter;

    public Home6FlashSaleView(@NonNull Context context) {
        super(context);
    }

    public Home6FlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Home6FlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    /**
     * 加载限时特惠
     */
    private void loadAds(HomeApiClient presenter) {
        presenter.getFlashSaleAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // A failed request hides both slots.
                leftShadow.setVisibility(GONE);
                rightShadow.setVisibility(GONE);
            }

            @Override
            public void onSuccess(List<ImageAdResp> result) {
                // A null or empty result also hides both slots.
                if (result == null || result.isEmpty()) {
                    leftShadow.setVisibility(GONE);
                    rightShadow.setVisibility(GONE);
                    return;
                }
                int size = result.size();
                ImageAdResp left = result.get(0);
                // The left shadow is visible only when the first entry is non-null.
                leftShadow.setVisibility(left == null ? GONE : VISIBLE);
                String leftImgUrl = left == null ? "" : left.getImgUrl();
                // A null ad still goes through setAdImage, with an empty URL, no tag and mark
                // position 3.
                leftAdView.setAdImage(leftImgUrl, 5.0f,
                        left == null ? false : left.isShowAdvTag(),
                        left == null ? 3 : left.getAdvMarkPosition());
                // The handler captures the entry it was built with; a later response sets a new
                // handler.
                leftAdView.setOnClickListener(v -> {
                    onLeftAdClick(left, v);
                });
                // With a single ad the right slot keeps whatever it showed before this response.
                if (size > 1) {
                    ImageAdResp right = result.get(1);
                    rightShadow.setVisibility(right == null ? GONE : VISIBLE);
                    String rightImgUrl = right == null ? "" : right.getImgUrl();
                    rightAdView.setAdImage(rightImgUrl, 5.0f,
                            right == null ? false : right.isShowAdvTag(),
                            right == null ? 3 : right.getAdvMarkPosition());
                    rightAdView.setOnClickListener(v -> {
                        onRightAdClick(right, v);
                    });
                }
            }

            /**
             * 点击右侧广告
             */
            private void onRightAdClick(ImageAdResp ad, View v) {
                // isFastClick on the view rejects repeated taps in quick succession.
                if (CommonUtil.isFastClick(rightAdView)) {//防止快速重复点击
                    return;
                }
                // Needs both a bound fragment and a non-null ad; otherwise the tap does nothing.
                if (fragment != null && ad != null) {
                    fragment.openLoadPage(ad.getLink());
                }
            }

            /**
             * 点击左侧广告
             */
            private void onLeftAdClick(ImageAdResp ad, View v) {
                // Same guard as the right ad, checked against the left view.
                if (CommonUtil.isFastClick(leftAdView)) {//防止快速重复点击
                    return;
                }
                if (fragment != null && ad != null) {
                    fragment.openLoadPage(ad.getLink());
                }
            }
        });
    }

    /**
     * 刷新广告
     */
    public void refreshAds() {
        adPresenter = new HomeApiClient(context);
        loadAds(adPresenter);
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutRes2.view_home6_flash_sale, this);
        leftAdView = getView(root, IdRes.left_ad_layout);
        rightAdView = getView(root, IdRes.right_ad_layout);
        container = getView(root, IdRes.flash_sale_container);

        // Shadow wrappers around the ads; their visibility is what shows or hides each slot.
        leftShadow = getView(root, IdRes.left_shadow_layout);
        rightShadow = getView(root, IdRes.right_shadow_layout);
    }

    /**
     * 绑定fragment
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;

        // Sizing needs the activity window, so without a fragment attached to an activity only the
        // reference is stored.
        if (fragment != null && fragment.getActivity() != null) {
            View decorView = fragment.getActivity().getWindow().getDecorView();
            View rootView = decorView.getRootView();
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing itself first makes the sizing run once per setPossessFragment call.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int screenWidth = rootView.getWidth();
                    int sidePadding = DensityUtil.dp2px(context, 36.0f);
                    // Two equal slots across the window minus 36dp of padding; e.g. a 1080px
                    // window at density 3 gives (1080 - 108) / 2 = 486px wide and 486 * 0.341 =
                    // 165px high after truncation.
                    int itemWidth = (screenWidth - sidePadding) / 2;
                    int itemHeight = (int) (itemWidth * 0.341);
                    // A zero width leaves the existing layout params unchanged.
                    if (itemWidth != 0) {
                        ViewGroup.LayoutParams leftParams = leftAdView.getLayoutParams();
                        leftParams.width = itemWidth;
                        leftParams.height = itemHeight;
                        leftAdView.setLayoutParams(leftParams);
                        ViewGroup.LayoutParams rightParams = rightAdView.getLayoutParams();
                        rightParams.width = itemWidth;
                        rightParams.height = itemHeight;
                        rightAdView.setLayoutParams(rightParams);
                    }
                }
            });
        }
    }
}
