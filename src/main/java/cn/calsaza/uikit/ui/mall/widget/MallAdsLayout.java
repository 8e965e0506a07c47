/*
 * MallAdsLayout shows three equal-height top ad slots and one bottom ad slot, binds ad data to
 * them, and opens an ad's link through the owning fragment when the ad is tapped. initView
 * inflates the layout, looks up the slots, and sizes them once from the root view's width after
 * the first global layout. setImageList fills the top slots from a list and setSingleImage fills
 * the bottom slot; each slot's click goes to its own handler, which debounces the tap, checks its
 * inputs and calls openLoadPage. Taps do nothing until setPossessFragment has supplied a fragment,
 * and the setters use the slot fields that initView assigns.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.List;

import res.LayoutIds;
import res.ViewIds;

import util.DensityUtil;

public class MallAdsLayout extends BaseView {
    /**
     * Null until setPossessFragment is called, and every click handler returns early while it is
     * null, so ads can be shown but tapping them does nothing.
     */
    private BaseFragment fragment;

    /**
     * Each slot view is also the key that its handler passes to isFastClick.
     */
    private AdvTagLayout firstAdLayout, secondAdLayout, thirdAdLayout, bottomAdLayout;
    private ViewGroup adContainer;

    public MallAdsLayout(@NonNull Context context) {
        super(context);
    }

    public MallAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 第一个广告
     */
    private void onFirstAdClick(ImageAdResp imageAdResp, View ignored) {
        // The debounce is keyed on the slot field; the clicked view passed in is ignored.
        if (CommonUtil.isFastClick(firstAdLayout)) {
            return;
        }

        if (fragment == null) {
            return;
        }

        // The listener is installed even when the bound item was null, so this check is what keeps
        // an empty slot from opening anything.
        if(imageAdResp == null){
            return;
        }

        // The link is passed on unchanged; checking its value is left to openLoadPage.
        fragment.openLoadPage(imageAdResp.getLink());
    }

    /**
     * 第二个广告
     */
    private void onSecondAdClick(ImageAdResp imageAdResp, View ignored) {
        if (CommonUtil.isFastClick(secondAdLayout)) {
            return;
        }

        if (fragment == null) {
            return;
        }

        if(imageAdResp == null){
            return;
        }

        fragment.openLoadPage(imageAdResp.getLink());
    }

    /**
     * 第三个广告
     */
    private void onThirdAdClick(ImageAdResp imageAdResp, View ignored) {
        if (CommonUtil.isFastClick(thirdAdLayout)) {
            return;
        }

        if (fragment == null) {
            return;
        }

        if(imageAdResp == null){
            return;
        }

        fragment.openLoadPage(imageAdResp.getLink());
    }

    /**
     * 底部广告
     */
    private void onBottomAdClick(ImageAdResp imageAdResp, View ignored) {
        // setSingleImage installs this handler even for a null ad, so here the null check is the
        // only thing that stops a tap on an empty bottom slot.
        if (CommonUtil.isFastClick(bottomAdLayout)) {
            return;
        }

        if (fragment == null) {
            return;
        }

        if(imageAdResp == null){
            return;
        }

        fragment.openLoadPage(imageAdResp.getLink());
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // The layout is inflated into this view, so the getView lookups below search the newly
        // added children.
        View view = inflate(context, LayoutIds.mallAdsLayout, this);
        firstAdLayout = getView(view, ViewIds.firstAd);
        secondAdLayout = getView(view, ViewIds.secondAd);
        thirdAdLayout = getView(view, ViewIds.thirdAd);
        adContainer = getView(view, ViewIds.adContainer);
        bottomAdLayout = getView(view, ViewIds.bottomAd);

        // The sizes depend on the root view's width, which is only known after layout, so they are
        // computed in a one-shot global layout callback.
        view.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the requestLayout below, and any later layout
                // passes, do not recompute the sizes again.
                view.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int rootWidth = view.getRootView().getWidth();


                // The bottom height is the root width less dp2px(21), scaled by 80/354. For
                // example, with a width of 1080 and dp2px returning 63, the height is (1017 * 80 /
                // 354) = 229.8, truncated to 229.
                int bottomHeight = (int) ((rootWidth - DensityUtil.dp2px(context, 21)) * 80f / 354f);
                bottomAdLayout.getLayoutParams().height = bottomHeight;


                // The root width less dp2px(45) is split three ways and scaled by 65/110, and all
                // three top slots get this height. For example, 1080 less 135 gives 945, divided
                // by 3 gives 315, and 315 * 65 / 110 = 186.1 becomes 186.
                int topAdSize = (int) ((rootWidth - DensityUtil.dp2px(context, 45)) / 3 * 65f / 110f);
                firstAdLayout.getLayoutParams().height = topAdSize;
                secondAdLayout.getLayoutParams().height = topAdSize;
                thirdAdLayout.getLayoutParams().height = topAdSize;
                // The heights were written straight into the existing LayoutParams, so a new
                // layout pass has to be requested for them to take effect.
                view.requestLayout();
            }
        });
    }

    /**
     * 绑定广告数据
     */
    public void setImageList(List<ImageAdResp> adResps) {
        // A null or empty list hides the whole container and returns, leaving the slots' previous
        // images and listeners as they were.
        if (adResps == null || adResps.isEmpty()) {
            adContainer.setVisibility(GONE);
            return;
        }
        adContainer.setVisibility(VISIBLE);
        // An element may itself be null. In that case a null URL, no ad tag and mark position 3
        // are passed, and a listener is still set with the null item.
        ImageAdResp firstItem = adResps.get(0);
        firstAdLayout.loadScaledAd(ImageView.ScaleType.FIT_XY, firstItem == null ? null : firstItem.getImgUrl(),
                5, firstItem != null && firstItem.isShowAdvTag(), firstItem == null ? 3 : firstItem.getAdvMarkPosition());
        firstAdLayout.setOnClickListener(view -> onFirstAdClick(firstItem, view));

        // Entries beyond index 2 are ignored. A list shorter than three resets each unused slot to
        // an empty rounded placeholder and removes its listener, so a listener left over from an
        // earlier, longer list cannot fire.
        if (adResps.size() >= 2) {
            ImageAdResp secondItem = adResps.get(1);
            secondAdLayout.loadScaledAd(ImageView.ScaleType.FIT_XY,
                    secondItem == null ? null : secondItem.getImgUrl(),
                    5, secondItem != null && secondItem.isShowAdvTag(), secondItem == null ? 3 : secondItem.getAdvMarkPosition()
            );
            secondAdLayout.setOnClickListener(view -> onSecondAdClick(secondItem, view));
        } else {
            secondAdLayout.loadRoundedAd(null, 5, true, 3);
            secondAdLayout.setOnClickListener(null);
        }

        if (adResps.size() >= 3) {
            ImageAdResp thirdItem = adResps.get(2);
            thirdAdLayout.loadScaledAd(ImageView.ScaleType.FIT_XY,
                    thirdItem == null ? null : thirdItem.getImgUrl(),
                    5, thirdItem != null && thirdItem.isShowAdvTag(), thirdItem == null ? 3 : thirdItem.getAdvMarkPosition()
            );
            thirdAdLayout.setOnClickListener(view -> onThirdAdClick(thirdItem, view));
        } else {
            thirdAdLayout.loadRoundedAd(null, 5, true, 3);
            thirdAdLayout.setOnClickListener(null);
        }
    }

    /**
     * 绑定底部广告数据
     */
    public void setSingleImage(ImageAdResp imageAdResp) {
        // Unlike the top slots, the bottom slot is loaded with loadAd and no scale type. A null ad
        // passes a null URL, no tag and mark position 3.
        bottomAdLayout.loadAd(
                imageAdResp == null ? null : imageAdResp.getImgUrl(), imageAdResp != null && imageAdResp.isShowAdvTag(), (imageAdResp == null ? 3 : imageAdResp.getAdvMarkPosition()));
        bottomAdLayout.setOnClickListener(view -> onBottomAdClick(imageAdResp, view));
    }

    /**
     * 设置Fragment
     */
    public void setPossessFragment(BaseFragment fragment) {
        // The handlers read this field when the tap happens, so it can be set or replaced after
        // the ads are bound.
        this.fragment = fragment;
    }
}
