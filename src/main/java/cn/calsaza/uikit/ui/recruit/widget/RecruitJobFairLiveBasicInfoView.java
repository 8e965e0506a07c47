/*
 * Shows the basic-information header of a job fair live page: a banner carousel or a plain title,
 * a status badge, host units, browse count with publish date, date range, address and a traffic
 * entry. refreshText fills the localized text fields. initView reads the traffic label from them,
 * and setJobFairDetail reads the rest, so refreshText has to run before both. setJobFairDetail
 * switches the layout between a banner mode and a placeholder mode, depending on whether banner
 * images exist. setPossessActivity stores the hosting activity, which offsets the title below the
 * status bar and is needed to open the traffic-lines dialog and then the navigation map dialog.
 * resume and pause start and stop banner auto-play.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairLiveBasicInfoBinding;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairLiveTrafficLinesDialogFragment;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.DrawableIds;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * 招聘会直播基本信息
 */
public class RecruitJobFairLiveBasicInfoView extends BaseBindingView<ViewRecruitJobFairLiveBasicInfoBinding> {

    /**
     * 已结束
     */
    private String endedText;

    /**
     * 即将开始
     */
    private String startSoonText;

    /**
     * 进行中
     */
    private String inProgressText;

    /**
     * 交通
     */
    private String viewTrafficText;

    /**
     * 发布
     */
    private String publishText;

    /**
     * 关注人数文字格式
     */
    private String followCountFormat;

    /**
     * 所属界面
     */
    private BaseActivity possessActivity;

    public RecruitJobFairLiveBasicInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairLiveBasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairLiveBasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewRecruitJobFairLiveBasicInfoBinding createBinding() {
        // Passing true attaches the inflated layout to this view, so the binding root becomes its
        // child.
        return ViewRecruitJobFairLiveBasicInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
        // When the site config is null, refreshText falls back to bundled string resources for
        // every label.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        // After the base setup, the view loads the rounded background and applies viewTrafficText,
        // which must already be filled by refreshText.
        super.initView();
        // 背景
        ImageLoader.loadRoundedCornerImage(context, DrawableIds.recruitJobFairLiveBasicInfoBg, 10f, RoundedCornersTransformation.CornerType.RIGHT, 20, -1, getBinding().ivBackground);
        // 交通线路
        getBinding().tvViewTraffic.setText(viewTrafficText);
    }

    /**
     * 启动banner
     */
    public void resume() {
        // Lifecycle callers may reach this before the binding exists, so auto-play is only started
        // when there is something to start.
        if (getBinding() == null) {
            return;
        }
        // Pairs with pause(); the host is expected to call both from its own resume and pause.
        getBinding().bannerView.startAutoPlay();
    }

    /**
     * 更新详情
     *
     * @param detail 招聘会详情
     */
    public void setJobFairDetail(RecruitJobFairDetailResp detail) {
        if (getBinding() == null) {
            return;
        }
        // A null detail leaves whatever the view showed before untouched.
        if (detail == null) {
            return;
        }
        // 轮播图
        List<ImageAdResp> bannerImageList = detail.getBannerImageList();
        // Banner mode is chosen for any non-empty list, even one made only of null entries; in
        // that case an empty banner list is set below.
        if (bannerImageList != null && !bannerImageList.isEmpty()) {
            // 占位
            getBinding().viewPlaceholder.setVisibility(GONE);
            // 轮播图
            getBinding().bannerView.setVisibility(VISIBLE);
            // 轮播图标题
            getBinding().tvBannerTitle.setVisibility(VISIBLE);
            // 页码
            getBinding().tvPageIndicator.setVisibility(VISIBLE);
            // 标题
            getBinding().tvTitle.setVisibility(GONE);
            // 设置监听
            getBinding().bannerView.setOnBannerChangeListener((current, count) -> updatePageIndicator(current, count));
            ViewGroup.MarginLayoutParams jobFairStatusLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutJobFairStatus.getLayoutParams();
            // Banner mode puts the status block 10dp from the top, against 49dp in placeholder
            // mode.
            jobFairStatusLayoutParams.topMargin = DensityUtil.dp2px(context, 10);
            // 日期
            ViewGroup.MarginLayoutParams jobFairInfoLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().tvDate.getLayoutParams();
            // The date sits 45dp down in banner mode and 20dp down in placeholder mode.
            jobFairInfoLayoutParams.topMargin = DensityUtil.dp2px(context, 45);
            // 转换数据
            List<Banner> bannerList = new ArrayList<>();
            for (ImageAdResp bannerImage : bannerImageList) {
                // Null images are skipped, so the banner list can be shorter than the response
                // list; the page indicator counts what the banner view received.
                if (bannerImage == null) {
                    continue;
                }
                bannerList.add(new Banner(bannerImage));
            }
            getBinding().bannerView.setBannerList(bannerList);
        } else {
            // 占位
            getBinding().viewPlaceholder.setVisibility(VISIBLE);
            // 轮播图
            getBinding().bannerView.setVisibility(GONE);
            // 轮播图标题
            getBinding().tvBannerTitle.setVisibility(GONE);
            // 页码
            getBinding().tvPageIndicator.setVisibility(GONE);
            // 标题
            getBinding().tvTitle.setVisibility(VISIBLE);
            // 招聘会状态等
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getBinding().tvStatus.getLayoutParams();
            // In placeholder mode the title is visible, so the status text is anchored below it
            // with 8dp above and 13dp below.
            layoutParams.addRule(RelativeLayout.BELOW, getBinding().tvTitle.getId());
            layoutParams.topMargin = DensityUtil.dp2px(context, 8);
            layoutParams.bottomMargin = DensityUtil.dp2px(context, 13);
            getBinding().tvStatus.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams jobFairStatusLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutJobFairStatus.getLayoutParams();
            // Placeholder mode uses a 49dp top margin and a 16dp bottom margin for the status
            // block.
            jobFairStatusLayoutParams.topMargin = DensityUtil.dp2px(context, 49);
            jobFairStatusLayoutParams.bottomMargin = DensityUtil.dp2px(context, 16);
            // 日期
            ViewGroup.MarginLayoutParams jobFairInfoLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().tvDate.getLayoutParams();
            jobFairInfoLayoutParams.topMargin = DensityUtil.dp2px(context, 20);
        }
        // 标题
        getBinding().tvBannerTitle.setText(detail.getHostVenueTitle());
        // Both titles get the same text; only the one made visible by the branch above is seen.
        getBinding().tvTitle.setText(detail.getHostVenueTitle());
        // 状态
        int status = detail.getStatus();
        // Status 0 shows "start soon" with its own background, 1 shows "in progress" and 2 shows
        // "ended", and both of those share one background; any other value keeps the previous text
        // and background.
        switch (status) {
            case 0:
                getBinding().tvStatus.setText(startSoonText);
                getBinding().tvStatus.setBackgroundResource(DrawableIds.recruitJobFairStatusStartSoonBg);
                break;
            case 1:
                getBinding().tvStatus.setText(inProgressText);
                getBinding().tvStatus.setBackgroundResource(DrawableIds.recruitJobFairStatusBg);
                break;
            case 2:
                getBinding().tvStatus.setText(endedText);
                getBinding().tvStatus.setBackgroundResource(DrawableIds.recruitJobFairStatusBg);
                break;
        }
        // 主办单位
        getBinding().tvHostUnits.setText(detail.getHostUnitNames());
        // 访客
        String followCountContent = String.format(followCountFormat, TextUtils.isEmpty(detail.getBrowseCount()) ? "0" : detail.getBrowseCount());
        // An empty browse count becomes "0" before formatting. For example, a count of "12" gives
        // the formatted follow text, then " · ", then the publish date with the publish label
        // appended directly after it.
        getBinding().tvBrowsePublish.setText(followCountContent + " · " + detail.getPublishDate(context) + publishText);
        // 日期
        String dateContentFormat = detail.getStartDate(context) + " - " + detail.getEndDate(context);
        // Produces "start - end" from the two dates that the response formats with the context.
        getBinding().tvDate.setText(dateContentFormat);
        // 地址
        getBinding().tvAddress.setText(detail.getFairAddress());
        // 交通
        getBinding().layoutTraffic.setOnClickListener(view -> showTrafficLines(detail, view));
    }

    /**
     * 停止轮播图
     */
    public void pause() {
        // Mirrors resume(): without a binding there is no banner to stop.
        if (getBinding() == null) {
            return;
        }
        getBinding().bannerView.stopAutoPlay();
    }

    /**
     * 刷新文字
     *
     * @param siteConfig 配置
     */
    public void refreshText(TextSiteConfigResp siteConfig) {
        // Each of the six labels comes from the site config when it is present, otherwise from
        // string resources. Only the fields change here: widgets already on screen update on the
        // next setJobFairDetail, and the traffic label only in initView.
        startSoonText = siteConfig == null ? context.getString(ResourceIds.textStartSoon) : siteConfig.getTextStartSoon();
        endedText = siteConfig == null ? context.getString(ResourceIds.textHasEnded) : siteConfig.getTextHasEnded();
        inProgressText = siteConfig == null ? context.getString(ResourceIds.textInProgress) : siteConfig.getTextInProgress();
        viewTrafficText = siteConfig == null ? context.getString(ResourceIds.textViewTraffic) : siteConfig.getTextViewTraffic();
        publishText = siteConfig == null ? context.getString(ResourceIds.textPublish) : siteConfig.getTextPublish();
        followCountFormat = siteConfig == null ? context.getString(ResourceIds.textCountOfPersonFollow) : siteConfig.getTextCountOfPersonFollow();
    }

    /**
     * 设置所属界面
     *
     * @param possessActivity 所属界面
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        // The activity is stored before the binding check, so the traffic dialog can still open
        // even when the layout adjustments below are skipped.
        this.possessActivity = possessActivity;
        if (getBinding() == null) {
            return;
        }
        getBinding().bannerView.setPossessActivity(possessActivity);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().tvTitle.getLayoutParams();
        // The title clears the status bar. For example, if dp2px(50) gives 150 px and the status
        // bar is 72 px, the top margin is 222 px; without an activity it is just the 50dp.
        layoutParams.topMargin = DensityUtil.dp2px(context, 50) + (possessActivity == null ? 0 : possessActivity.getStatusBarHeight());
    }

    /**
     * 显示交通线路
     */
    private void showTrafficLines(RecruitJobFairDetailResp detail, View view) {
        // Without an activity there is no fragment manager to host the dialog, so the tap is
        // ignored.
        if (possessActivity == null) {
            return;
        }
        // Repeated taps that come too close together are dropped, so they don't stack several
        // dialogs.
        if (CommonUtil.isFastClick(getBinding().layoutTraffic)) {
            return;
        }
        RecruitJobFairLiveTrafficLinesDialogFragment fragment = RecruitJobFairLiveTrafficLinesDialogFragment.newInstance(detail);
        // The dialog's action opens the navigation map for the same detail.
        fragment.setActionListener(() -> showNavMap(detail));
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state; the fragment gets an empty tag.
        possessActivity.getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    /**
     * 显示导航地图
     */
    private void showNavMap(RecruitJobFairDetailResp detail) {
        // An empty latitude or longitude becomes 0. A non-numeric string makes Double.parseDouble
        // throw NumberFormatException. The four booleans record whether each of four map apps,
        // given by concatenated package names, is installed.
        NavMapInfo mapInfo = new NavMapInfo(
                detail.getFairAddress(),
                TextUtils.isEmpty(detail.getFairLat()) ? 0 : Double.parseDouble(detail.getFairLat()),
                TextUtils.isEmpty(detail.getFairLng()) ? 0 : Double.parseDouble(detail.getFairLng()),
                CommonUtil.isAppInstalled(context, "com" + "." + "bai" + "du" + "." + "Bai" + "du" + "Map"),
                CommonUtil.isAppInstalled(context, "com" + "." + "aut" + "ona" + "vi" + "." + "min" + "im" + "ap"),
                CommonUtil.isAppInstalled(context, "co" + "m" + "." + "go" + "og" + "le" + "." + "an" + "dro" + "id" + "." + "ap" + "ps" + "." + "map" + "s"),
                CommonUtil.isAppInstalled(context, "ru" + "." + "ya" + "nd" + "ex" + "." + "ya" + "nd" + "ex" + "m" + "ap" + "s")
        );
        // This is reached only from the traffic dialog, which showTrafficLines opened after
        // checking possessActivity for null.
        possessActivity.getSupportFragmentManager().beginTransaction().add(MapDialogFragment.newInstance(mapInfo, null), "").commitAllowingStateLoss();
    }

    /**
     * 更新页码
     *
     * @param current 当前页码
     * @param count   总共页码
     */
    private void updatePageIndicator(int current, int count) {
        // Writes the banner listener's values as "current/count", e.g. "2/5".
        getBinding().tvPageIndicator.setText(current + "/" + count);
    }

}
