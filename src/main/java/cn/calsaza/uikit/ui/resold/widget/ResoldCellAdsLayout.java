/*
 * Shows a block of up to three image ads: one large slot and two smaller slots. initView sizes all
 * three from the window width. setAds fills the slots in list order and binds each click to open
 * that ad's link through the fragment from setPossessFragment. Until a fragment is set, clicks do
 * nothing. createBinding inflates the layout and attaches it to this view.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.resold.databinding.LayoutResoldCellAdsBinding;

import java.util.List;

import util.DensityUtil;

/**
 * 信息列表广告
 *
 */

public class ResoldCellAdsLayout extends BaseBindingView<LayoutResoldCellAdsBinding> {

    /**
     * Used only to open ad links. It is null until setPossessFragment is called.
     */
    private BaseFragment fragment;

    public ResoldCellAdsLayout(@NonNull Context context) {
        super(context);
    }

    public ResoldCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected LayoutResoldCellAdsBinding createBinding() {
        // attachToParent is true, so the inflated layout becomes a child of this view.
        return LayoutResoldCellAdsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
        // Sizes are fixed once from BaseActivity.windowWidth. With a width of 1080, the first slot
        // is 1080 / 2.9069767 ≈ 371.52 px wide and 371.52 / 1.0078125 ≈ 368.64 px high. The casts
        // below truncate these to 371 × 368.
        float firstAdsWidth = BaseActivity.windowWidth / 2.9069767F;
        float firstAdsHeight = firstAdsWidth / 1.0078125F;
        ViewGroup.LayoutParams firstParams = getBinding().firstAdsLayout.getLayoutParams();
        firstParams.width = (int) firstAdsWidth;
        firstParams.height = (int) firstAdsHeight;
        getBinding().firstAdsLayout.setLayoutParams(firstParams);

        ViewGroup.LayoutParams secondParams = getBinding().secondAdsLayout.getLayoutParams();
        // The smaller slots get the width left after the first slot and 38 dp. If dp2px(38) is 114
        // px, that is 1080 − 114 − 371.52 = 594.48, which becomes 594.
        secondParams.width = (int) (BaseActivity.windowWidth - DensityUtil.dp2px(context, 38) - firstAdsWidth);
        // Each smaller slot is half of the first slot's height minus 8 dp, so two of them plus 8
        // dp equal the first slot's height. If dp2px(8) is 24, that is (368.64 − 24) / 2 = 172.32,
        // which becomes 172.
        secondParams.height = (int) ((firstAdsHeight - DensityUtil.dp2px(context, 8)) / 2.0f);
        getBinding().secondAdsLayout.setLayoutParams(secondParams);

        ViewGroup.LayoutParams thirdParams = getBinding().thirdAdsLayout.getLayoutParams();
        // The third slot uses the same formulas as the second, so both come out the same size.
        thirdParams.width = (int) (BaseActivity.windowWidth - DensityUtil.dp2px(context, 38) - firstAdsWidth);
        thirdParams.height = (int) ((firstAdsHeight - DensityUtil.dp2px(context, 8)) / 2.0f);
        getBinding().thirdAdsLayout.setLayoutParams(thirdParams);
    }

    public void setAds(List<ImageAdResp> data) {
        // An empty or null list hides the whole block. With fewer than 3 ads, the slots past the
        // list size are made invisible and lose their click handlers.
        if (data == null || data.isEmpty()) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }

        // Shown again on every non-empty call, which undoes a hide from an earlier empty call.
        getBinding().getRoot().setVisibility(VISIBLE);

        int count = data.size();

        ImageAdResp firstAds = data.get(0);
        // The first slot is filled whenever the list is non-empty. Each click lambda captures its
        // own ad, so the next setAds call rebinds it.
        getBinding().firstAdsLayout.showAdImage(firstAds.getImgUrl(), 8F, firstAds.isShowAdvTag(), firstAds.getAdvMarkPosition());
        getBinding().firstAdsLayout.setOnClickListener(v -> onFirstAdClick(firstAds, v));

        if (count > 1) {
            ImageAdResp secondAds = data.get(1);
            getBinding().secondAdsLayout.showAdImage(secondAds.getImgUrl(), 8F, secondAds.isShowAdvTag(), secondAds.getAdvMarkPosition());
            getBinding().secondAdsLayout.setOnClickListener(v -> onSecondAdClick(secondAds, v));
            getBinding().secondAdsLayout.setVisibility(VISIBLE);
        } else {
            getBinding().secondAdsLayout.setOnClickListener(null);
            // INVISIBLE keeps the slot's space, so the layout of the other slots does not shift.
            getBinding().secondAdsLayout.setVisibility(INVISIBLE);
        }

        if (count > 2) {
            ImageAdResp thirdAds = data.get(2);
            getBinding().thirdAdsLayout.showAdImage(thirdAds.getImgUrl(), 8F, thirdAds.isShowAdvTag(), thirdAds.getAdvMarkPosition());
            getBinding().thirdAdsLayout.setOnClickListener(v -> onThirdAdClick(thirdAds, v));
            getBinding().thirdAdsLayout.setVisibility(VISIBLE);
        } else {
            getBinding().thirdAdsLayout.setOnClickListener(null);
            getBinding().thirdAdsLayout.setVisibility(INVISIBLE);
        }
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    private void onFirstAdClick(ImageAdResp item, View v) {
        // The three click handlers differ only in which slot they pass to isFastClick. Each opens
        // the link only when a fragment has been set.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().firstAdsLayout)) return;
        if (fragment != null) fragment.openLoadPage(item.getLink());
    }

    private void onSecondAdClick(ImageAdResp item, View v) {
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().secondAdsLayout)) return;
        if (fragment != null) fragment.openLoadPage(item.getLink());
    }

    private void onThirdAdClick(ImageAdResp item, View v) {
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().thirdAdsLayout)) return;
        if (fragment != null) fragment.openLoadPage(item.getLink());
    }

    /**
     * Nothing needs to be read before the view is built.
     */
    @Override
    public void initConfigBeforeView() {

    }
}
