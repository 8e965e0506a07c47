/*
 * Lays out one or two image ads across the screen width minus 37 dp and opens an ad's link in the
 * owning activity when it is tapped. setAds hides the whole view for a null or empty list, fills
 * only the first slot for a single ad, and otherwise fills both slots from the first two entries.
 * Null entries are still shown with an empty URL, no ad tag and mark position 3, and do nothing
 * when tapped.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitNewsAdsBinding;

import java.util.List;

import app.util.AppInfoUtils;
import util.DensityUtil;

public class RecruitNewsAdsView extends BaseBindingView<ViewRecruitNewsAdsBinding> {

    /**
     * Set through setPossessActivity; while it is null, ad taps are ignored.
     */
    private BaseActivity possessActivity;

    public RecruitNewsAdsView(@NonNull Context context) {
        super(context);
    }

    public RecruitNewsAdsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitNewsAdsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @NonNull
    @Override
    protected ViewRecruitNewsAdsBinding createBinding() {
        return ViewRecruitNewsAdsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();

    }

    public void setAds(List<ImageAdResp> adsList) {
        if (getBinding() == null) {
            return;
        }
        // A null or empty list only hides the view; the slots keep their earlier images and
        // clicks.
        if (adsList == null || adsList.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            int size = adsList.size();
            // One ad: the first slot spans the container and its height is 0.6103286 of that
            // width, e.g. a 1000 px container gives a 610 px height, while the second slot is
            // hidden.
            if (size == 1) {
                //一张图
                getBinding().adViewFirst.setVisibility(VISIBLE);
                getBinding().adViewSecond.setVisibility(GONE);
                float containerWidth = AppInfoUtils.getScreenWidth(context) - DensityUtil.dp2px(context, 37);
                float thirdWidth = 0.6103286F;
                float thirdHeight = thirdWidth * containerWidth;
                // The layout params are edited in place, and the (int) casts drop any fraction.
                getBinding().adViewFirst.getLayoutParams().width = (int) containerWidth;
                getBinding().adViewFirst.getLayoutParams().height = (int) thirdHeight;
                ImageAdResp adsInfo = adsList.get(0);
                getBinding().adViewFirst.loadImage(adsInfo != null ? adsInfo.getImgUrl() : "", 10,
                        adsInfo != null && adsInfo.isShowAdvTag(), adsInfo != null ? adsInfo.getAdvMarkPosition() : 3);
                // The lambda captures this entry, so each setAds call rebinds the tap to the
                // current ad.
                getBinding().adViewFirst.setOnClickListener(v -> onSingleAdClick(adsInfo, v));
            } else {
                //两张图
                getBinding().adViewFirst.setVisibility(VISIBLE);
                getBinding().adViewSecond.setVisibility(VISIBLE);
                float containerWidth = AppInfoUtils.getScreenWidth(context) - DensityUtil.dp2px(context, 37);
                // Two or more ads: entries past the second are ignored. With a 1000 px container
                // the small slot is 369.82 so 369 px wide and the big one 630.18 so 630 px, and
                // both are 1.04 × 369.82 = 384.61 so 384 px tall; the two width factors add up to
                // about 1.
                float smallWidth = containerWidth * 0.36982247F;
                float smallHeight = 1.04F * smallWidth;
                float bigWidth = 0.6301775F * containerWidth;
                //大
                getBinding().adViewFirst.getLayoutParams().width = (int) bigWidth;
                getBinding().adViewFirst.getLayoutParams().height = (int) smallHeight;
                //小
                getBinding().adViewSecond.getLayoutParams().width = (int) smallWidth;
                getBinding().adViewSecond.getLayoutParams().height = (int) smallHeight;
                ImageAdResp adsInfo1 = adsList.get(0);
                getBinding().adViewFirst.loadImage(adsInfo1 != null ? adsInfo1.getImgUrl() : "", 10,
                        adsInfo1 != null && adsInfo1.isShowAdvTag(), adsInfo1 != null ? adsInfo1.getAdvMarkPosition() : 3);
                getBinding().adViewFirst.setOnClickListener(v -> onLeftAdClick(adsInfo1, v));
                //小图
                ImageAdResp adsInfo2 = adsList.get(1);
                getBinding().adViewSecond.loadImage(adsInfo2 != null ? adsInfo2.getImgUrl() : "", 10,
                        adsInfo2 != null && adsInfo2.isShowAdvTag(), adsInfo2 != null ? adsInfo2.getAdvMarkPosition() : 3);
                getBinding().adViewSecond.setOnClickListener(v -> onRightAdClick(adsInfo2, v));
            }
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        this.possessActivity = activity;
    }

    /***********************************************************************************************
     *                                     Private Methods                                         *
     ***********************************************************************************************/

    /**
     * 单个广告点击
     * @param adsInfo 广告数据
     * @param v view
     */
    private void onSingleAdClick(ImageAdResp adsInfo, View v) {
        if (getBinding() == null) {
            return;
        }
        // A rapid second tap on the same slot is dropped by isFastClick before any link opens.
        if (CommonUtil.isFastClick(getBinding().adViewFirst)) {
            return;
        }
        // The link opens only when both the activity and the ad exist; otherwise the tap has no
        // effect.
        if (possessActivity != null && adsInfo != null) {
            possessActivity.openDetailPage(adsInfo.getLink());
        }
    }

    /**
     * 两张图：大
     * @param adsInfo 广告数据
     * @param v view
     */
    private void onLeftAdClick(ImageAdResp adsInfo, View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().adViewFirst)) {
            return;
        }
        if (possessActivity != null && adsInfo != null) {
            possessActivity.openDetailPage(adsInfo.getLink());
        }
    }

    /**
     * 两张图：小
     * @param adsInfo 广告数据
     * @param v view
     */
    private void onRightAdClick(ImageAdResp adsInfo, View v) {
        if (getBinding() == null) {
            return;
        }
        // This slot passes its own view to isFastClick, while both first-slot handlers pass
        // adViewFirst.
        if (CommonUtil.isFastClick(getBinding().adViewSecond)) {
            return;
        }
        if (possessActivity != null && adsInfo != null) {
            possessActivity.openDetailPage(adsInfo.getLink());
        }
    }
}
