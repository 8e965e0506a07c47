/*
 * Builds a recruitment home section with a coloured title, two image ads, a famous-enterprise area
 * and a scrolling strip of recruitment news. The host supplies data through setBannerList,
 * setFamousEnterprises and setInfoList, and sets possessActivity, which the ad and news click
 * handlers use to open detail pages. Each list setter stops and empties its ViewFlipper before
 * adding fresh child views, then starts flipping again. recruitNewsList mirrors the news flipper's
 * children in the same order, so getCurrentRecruitNews can map the visible child's index back to
 * its data item. startAutoPlay and stopAutoPlay pause and resume both flippers together.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.RecruitFamousEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.RecruitEnterpriseListActivity;
import cn.calsaza.uikit.ui.recruit.RecruitInternetJobFairDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitLiveJobFairDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitNewsDetailActivity;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitPositionSelectionBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res4.RecruitFamousEnterpriseView;
import app.res4.RecruitInfoView;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

/**
 * 精选岗位页面
 */
public class RecruitPositionSelectionView extends BaseBindingView<ViewRecruitPositionSelectionBinding> {

    /**
     * Auto-flip period in milliseconds for the recruitment news flipper.
     */
    private final int firstFlipInterval = 3000;
    /**
     * Auto-flip period in milliseconds for the famous-enterprise flipper.
     */
    private final int secondFlipInterval = 3500;
    /**
     * Black leading part of the title; refreshText sets it, and it must be non-null before
     * initView builds the span.
     */
    private String positionText;
    /**
     * Trailing part of the title, appended after positionText.
     */
    private String strictSelectionText;
    /**
     * 依赖的Activity
     */
    private BaseActivity possessActivity;
    /**
     * 默认显示厂家数量
     */
    private int pageCount = 4;
    /**
     * 招聘信息列表
     */
    private List<RecruitInfoResp> recruitNewsList = new ArrayList<>();
    /**
     * Vertical spacing derived from the ad height in initView, used for the enterprise flipper's
     * margins.
     */
    private int marginBase;

    public RecruitPositionSelectionView(@NonNull Context context) {
        super(context);
    }

    public RecruitPositionSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitPositionSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 停止并清理指定viewflipper
     *
     * @param viewFlipper viewflipper
     */
    private void stopAndClearFlipper(ViewFlipper viewFlipper) {
        if (viewFlipper == null) {
            return;
        }

        // Stopping first keeps the flipper from advancing while its children are removed.
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
        viewFlipper.removeAllViewsInLayout();
    }

    /**
     * 点击厂家选择之家按钮
     *
     * @param view view
     */
    private void onEnterpriseListClick(View view) {
        // The fast-click check returns early on a rapid repeat tap, so the enterprise list is not
        // opened twice.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().enterpriseAreaLayout)) {
            return;
        }

        RecruitEnterpriseListActivity.open(possessActivity);
    }

    /**
     * 点击第一个广告
     *
     * @param adResp 广告内容
     * @param view   view
     */
    private void onFirstAdClick(ImageAdResp adResp, View view) {
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().firstAdView)) {
            return;
        }

        if (possessActivity != null) {
            // The link is taken from the ad captured when setBannerList bound this listener, not
            // from the current list.
            possessActivity.openDetailPage(adResp.getLink());
        }
    }

    /**
     * 点击第二个广告
     *
     * @param adResp 广告内容
     * @param view   view
     */
    private void onSecondAdClick(ImageAdResp adResp, View view) {
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().secondAdView)) {
            return;
        }

        if (possessActivity != null) {
            possessActivity.openDetailPage(adResp.getLink());
        }
    }

    /**
     * 点击招聘信息View
     *
     * @param view view
     */
    private void onRecruitNewsClick(View view) {
        // Resolves the item from whichever child the news flipper is showing, so the tap opens the
        // entry the user currently sees.
        RecruitInfoResp recruitNews = getCurrentRecruitNews();
        if (recruitNews == null || possessActivity == null) {
            return;
        }

        String type = recruitNews.getType();
        String id = recruitNews.getId();
        // Items of type "zhaopinhui" open a live or an internet job fair page depending on
        // isLiveJobFair; any other type, including null, opens the news detail page.
        if ("zhaopinhui".equals(type)) {
            if (recruitNews.isLiveJobFair()) {
                RecruitLiveJobFairDetailActivity.open(possessActivity, id);
            } else {
                RecruitInternetJobFairDetailActivity.open(possessActivity, id);
            }
        } else {
            RecruitNewsDetailActivity.open(possessActivity, id);
        }
    }

    /**
     * 获取当前显示的RecruitInfoResp
     */
    public RecruitInfoResp getCurrentRecruitNews() {
        if (getBinding() == null) {
            return null;
        }

        View currentView = getBinding().recruitNewsFlipper.getCurrentView();
        if (currentView == null) {
            return null;
        }

        // The child index equals the list index because setInfoList adds one view per item in list
        // order, and adds a copy to both when there is a single item.
        int index = getBinding().recruitNewsFlipper.indexOfChild(currentView);
        // Returns null when the flipper holds more children than the list, or when nothing has
        // been set.
        if (index >= 0 && recruitNewsList.size() > index) {
            return recruitNewsList.get(index);
        } else {
            return null;
        }
    }

    /**
     * 每一个页面显示厂家的个数
     */
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void initConfigBeforeView() {
        // Fills positionText and strictSelectionText before initView reads them; with no binding
        // yet, refreshText only stores the strings.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();

        SpannableString spannableString = new SpannableString(positionText + strictSelectionText);
        // Only the positionText range is coloured black; the strictSelectionText range keeps the
        // TextView's own colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, positionText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getBinding().titleText.setText(spannableString);

        // Applies the same title again and also sets the enterprise-area texts, which the lines
        // above do not touch.
        refreshText(LanguagePrefs.getSiteConfig(context));
        // Auto-start is off so the flippers only run after data is set or startAutoPlay is called.
        getBinding().recruitNewsFlipper.setAutoStart(false);
        getBinding().recruitNewsFlipper.setFlipInterval(firstFlipInterval);
        getBinding().enterpriseAreaLayout.setOnClickListener(this::onEnterpriseListClick);

        // 广告尺寸
        int width = (int) ((BaseActivity.windowWidth - DensityUtil.dp2px(context, 223)) / 2.0F);
        // Each ad takes half of the width left after 223dp is reserved. Example: windowWidth 1080
        // at density 3 reserves 669px, so width = (1080 - 669) / 2 = 205 after truncation and
        // height = 205 × 1.2236842 ≈ 250.
        int height = (int) (width * 1.2236842F);

        ViewGroup.LayoutParams firstAdParams = getBinding().firstAdView.getLayoutParams();
        firstAdParams.width = width;
        firstAdParams.height = height;
        getBinding().firstAdView.setLayoutParams(firstAdParams);

        ViewGroup.LayoutParams secondAdParams = getBinding().secondAdView.getLayoutParams();
        secondAdParams.width = width;
        secondAdParams.height = height;
        getBinding().secondAdView.setLayoutParams(secondAdParams);

        // 设计稿比例计算
        ViewGroup.LayoutParams enterpriseParams = getBinding().enterpriseAreaLayout.getLayoutParams();
        // The enterprise area takes the ad height, so all three blocks line up in one row of equal
        // height.
        enterpriseParams.height = height;
        getBinding().enterpriseAreaLayout.setLayoutParams(enterpriseParams);

        getBinding().famousEnterpriseFlipper.setAutoStart(false);
        getBinding().famousEnterpriseFlipper.setFlipInterval(secondFlipInterval);

        // Scales 12dp by the ratio of the ad height to 93dp. Example: height 250 at density 3
        // gives 250 / 279 × 36 ≈ 32px, and each margin becomes 32 - 15 = 17px.
        marginBase = (int) ((float) height / DensityUtil.dp2px(context, 93) * DensityUtil.dp2px(context, 12));
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getBinding().famousEnterpriseFlipper.getLayoutParams();
        marginParams.topMargin = marginBase - DensityUtil.dp2px(context, 5);
        marginParams.bottomMargin = marginBase - DensityUtil.dp2px(context, 5);
        getBinding().famousEnterpriseFlipper.setLayoutParams(marginParams);
    }

    @Override
    protected ViewRecruitPositionSelectionBinding createBinding() {
        // Inflates the layout and attaches it directly to this view.
        return ViewRecruitPositionSelectionBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 显示广告列表
     *
     * @param adResps 广告列表
     */
    public void setBannerList(List<ImageAdResp> adResps) {
        if (getBinding() == null) {
            return;
        }

        // A null or empty list hides both ad slots; earlier click listeners stay bound but cannot
        // be reached while the slots are gone.
        if (adResps == null || adResps.isEmpty()) {
            getBinding().firstAdView.setVisibility(View.GONE);
            getBinding().secondAdView.setVisibility(View.GONE);
            return;
        }

        int adSize = adResps.size();

        // Only the first two entries are shown; any further ads are ignored, and a null entry
        // hides its own slot.
        ImageAdResp firstAd = adResps.get(0);
        if (firstAd == null) {
            getBinding().firstAdView.setVisibility(View.GONE);
        } else {
            getBinding().firstAdView.setVisibility(View.VISIBLE);
            getBinding().firstAdView.loadImage(firstAd.getImgUrl(), 10, firstAd.isShowAdvTag(), firstAd.getAdvMarkPosition());
            getBinding().firstAdView.setOnClickListener(view -> onFirstAdClick(firstAd, view));
        }

        // A single-ad list hides the second slot, so stale content from an earlier call does not
        // remain visible.
        if (adSize >= 2) {
            ImageAdResp secondAd = adResps.get(1);
            if (secondAd == null) {
                getBinding().secondAdView.setVisibility(View.GONE);
            } else {
                getBinding().secondAdView.setVisibility(View.VISIBLE);
                getBinding().secondAdView.loadImage(secondAd.getImgUrl(), 10, secondAd.isShowAdvTag(), secondAd.getAdvMarkPosition());
                getBinding().secondAdView.setOnClickListener(view -> onSecondAdClick(secondAd, view));
            }
        } else {
            getBinding().secondAdView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示知名厂家
     *
     * @param activity     activity
     * @param famousCompan 知名厂家
     */
    public void setFamousEnterprises(Activity activity, List<RecruitFamousEnterpriseResp> famousCompan) {
        // Returns without changes when the activity is destroyed, so no page views are created for
        // a dead activity.
        if (activity == null || activity.isDestroyed() || getBinding() == null) {
            return;
        }

        if (famousCompan == null || famousCompan.isEmpty()) {
            // Hides only the flipper; enterpriseAreaLayout keeps whatever visibility it had.
            getBinding().famousEnterpriseFlipper.setVisibility(View.GONE);
            stopAndClearFlipper(getBinding().famousEnterpriseFlipper);
            return;
        }
        getBinding().enterpriseAreaLayout.setVisibility(View.VISIBLE);
        getBinding().famousEnterpriseFlipper.setVisibility(View.VISIBLE);

        // 清空所有视图
        stopAndClearFlipper(getBinding().famousEnterpriseFlipper);

        // 根据厂家数量去生成页面
        int start = 0;
        int end;
        // Full pages of pageCount items are cut while more items remain past the page end.
        // Example: 10 items with pageCount 4 give pages [0,4) and [4,8) here; end becomes 12,
        // which ends the loop.
        while ((end = start + pageCount) < famousCompan.size()) {
            RecruitFamousEnterpriseView pageView = new RecruitFamousEnterpriseView(activity, famousCompan.subList(start, end));
            View recruitFamousEnterpriseView = pageView.createView();
            getBinding().famousEnterpriseFlipper.addView(recruitFamousEnterpriseView);
            start = end;
        }

        // The remainder always becomes the last page, holding 1 to pageCount items; for 10 items
        // and pageCount 4 that is [8,10).
        RecruitFamousEnterpriseView pageView = new RecruitFamousEnterpriseView(activity, famousCompan.subList(start, famousCompan.size()));
        View recruitFamousEnterpriseView = pageView.createView();
        getBinding().famousEnterpriseFlipper.addView(recruitFamousEnterpriseView);

        // When all items fit on one page, a second copy of that page is added, so the flipper
        // holds two children to switch between.
        if (famousCompan.size() <= pageCount) {
            List<RecruitFamousEnterpriseResp> subList = famousCompan.subList(0, famousCompan.size());
            RecruitFamousEnterpriseView pageView1 = new RecruitFamousEnterpriseView(activity, subList);
            View view = pageView1.createView();
            getBinding().famousEnterpriseFlipper.addView(view);
        }

        getBinding().famousEnterpriseFlipper.startFlipping();
    }

    /**
     * 显示招聘信息
     *
     * @param recruitInfos 招聘信息
     */
    public void setInfoList(List<RecruitInfoResp> recruitInfos) {
        if (getBinding() == null) {
            return;
        }

        // Clearing first means an empty or null input leaves no stale items for
        // getCurrentRecruitNews.
        recruitNewsList.clear();
        if (recruitInfos == null || recruitInfos.isEmpty()) {
            getBinding().recruitNewsFlipper.setVisibility(View.GONE);
            stopAndClearFlipper(getBinding().recruitNewsFlipper);
            return;
        }

        recruitNewsList.addAll(recruitInfos);
        getBinding().recruitNewsFlipper.setVisibility(View.VISIBLE);
        // The listener sits on the flipper itself; onRecruitNewsClick works out which item was
        // tapped.
        getBinding().recruitNewsFlipper.setOnClickListener(this::onRecruitNewsClick);

        // 清楚所有视图
        stopAndClearFlipper(getBinding().recruitNewsFlipper);

        // 只有一条时复制一条
        if (recruitInfos.size() == 1) {
            RecruitInfoResp item = recruitInfos.get(0);
            // Adds the item a second time to the caller's list and to recruitNewsList, keeping the
            // flipper's children and the list aligned one to one.
            recruitInfos.add(item);
            recruitNewsList.add(item);
        }

        // 添加view到view flipper
        for (int i = 0; i < recruitInfos.size(); i++) {
            RecruitInfoResp recruitInfo = recruitInfos.get(i);
            View recruitInfoView = new RecruitInfoView(context, recruitInfo).createView();
            getBinding().recruitNewsFlipper.addView(recruitInfoView);
        }

        // Flipping starts right away, even if stopAutoPlay was called earlier.
        getBinding().recruitNewsFlipper.startFlipping();
    }

    /**
     * 开启所有翻页动画
     */
    public void startAutoPlay() {
        if (getBinding() != null) {
            getBinding().recruitNewsFlipper.startFlipping();
            getBinding().famousEnterpriseFlipper.startFlipping();
        }
    }

    /**
     * 停止所有翻页动画
     */
    public void stopAutoPlay() {
        if (getBinding() != null) {
            getBinding().recruitNewsFlipper.stopFlipping();
            getBinding().famousEnterpriseFlipper.stopFlipping();
        }
    }

    /**
     * 刷新当前页面文字
     */
    public void refreshText(TextSiteConfigResp siteConfig) {
        // A null siteConfig falls back to the bundled string resources; otherwise the values from
        // the site config are used as they are.
        positionText = siteConfig == null ? context.getString(ResourceIds.textPosition) : siteConfig.getTextPosition();
        strictSelectionText = siteConfig == null ? context.getString(ResourceIds.textStrictSelection) : siteConfig.getTextStrictSelection();

        // Without a binding only the strings are stored, and initView applies them later.
        if (getBinding() != null) {
            SpannableString spannableString = new SpannableString(positionText + strictSelectionText);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, positionText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            getBinding().titleText.setText(spannableString);

            getBinding().enterpriseAreaText.setText(siteConfig == null ? context.getString(ResourceIds.textEnterpriseArea) : siteConfig.getTextEnterpriseArea());
            getBinding().famousCompaniesText.setText(siteConfig == null ? context.getString(ResourceIds.textManyFamousCompaniesWaitingForYouChoose) : siteConfig.getTextManyFamousCompaniesWaitingForYouChoose());
        }
    }

    /**
     * 设置每页最多显示知名厂家的个数
     *
     * @param pageCount 最大显示个数
     */
    public void setPageCount(int pageCount) {
        // Existing pages are not rebuilt; the new value applies on the next setFamousEnterprises
        // call. It must be above zero.
        this.pageCount = pageCount;
    }

    /**
     * 设置依赖的Activity
     *
     * @param possessActivity activity
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        // Without an activity, ad and news clicks do nothing; the enterprise-list click still
        // passes the value on to open.
        this.possessActivity = possessActivity;
    }
}
