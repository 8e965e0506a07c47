/*
 * Shows the basic information of an online job fair: a banner carousel with a page indicator, or a
 * no-banner header when there are no images, a status badge, host names, dates and four counts in
 * a one-row grid. setJobFairDetail picks one of two layouts from the banner list. The no-banner
 * case moves tvStatus and changes margins. The banner case restores the anchor and margins that
 * initView recorded, so one view can show both kinds of data in turn. onResume and onPause start
 * and stop banner auto-play, and texts come from refreshText.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import res.DrawableIds;
import res.StringIds;
import util.DensityUtil;
import app.util.LanguagePrefs;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.ItemInfo;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairInternetBasicInfoCountAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairInternetBasicInfoBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description : 招聘会线上基础信息</p>
 */
public class RecruitJobFairInternetBasicInfoView extends BaseBindingView<ViewRecruitJobFairInternetBasicInfoBinding> {

    /* 数量列表 */
    private RecruitJobFairInternetBasicInfoCountAdapter countAdapter;

    /**
     * Status texts for status values 0, 2 and 1, chosen in setJobFairDetail.
     */
    private String startSoonText;
    private String hasEndedText;
    private String inProgressText;
    /**
     * Texts from here on label the organizer line and the four count cells.
     */
    private String organizerText;
    private String joinedEnterpriseText;
    private String providedPositionText;
    private String deliveryResumeText;
    private String cumulativeVisitorText;

    /* 布局初始位置 */
    private int statusBelowId;
    /**
     * Saved in initView, restored when banner data is shown.
     */
    private int statusTopMargin;
    private int statusBottomMargin;
    private int contentBottomMargin;

    /**
     * Loads the texts first, so that initView and setJobFairDetail find them set.
     */
    @Override
    public void initConfigBeforeView() {
        // 初始化文案
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();

        // 主办单位
        getBinding().tvOrganizerLabel.setText(organizerText + "：");

        // 记录初始位置
        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) getBinding().tvStatus.getLayoutParams();
        // Reads the id tvStatus is anchored below in the layout, so the banner branch can put it
        // back after the no-banner branch anchored it to layoutNoBannerHeader.
        statusBelowId = statusParams.getRules()[RelativeLayout.BELOW];
        statusTopMargin = statusParams.topMargin;
        statusBottomMargin = statusParams.bottomMargin;
        // Only the bottom margin of layoutContent is saved. Its top margin and tvDate's top margin
        // are set explicitly in both branches of setJobFairDetail instead.
        contentBottomMargin = ((ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams()).bottomMargin;

        // 轮播图页面变化
        getBinding().banner.setOnBannerChangeListener(this::onBannerPageChanged);

        // 数量列表
        getBinding().rvCount.setLayoutManager(new GridLayoutManager(context, 4));
        // Four columns match the four count items built in setJobFairDetail, which gives a single row.
        countAdapter = new RecruitJobFairInternetBasicInfoCountAdapter(context);
        getBinding().rvCount.setAdapter(countAdapter);
    }

    @Override
    protected ViewRecruitJobFairInternetBasicInfoBinding createBinding() {
        return ViewRecruitJobFairInternetBasicInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 更新轮播图指示器
     */
    private void updateBannerIndicator(int currentPosition, int maxPosition) {
        // Skips the binding check that onBannerPageChanged has. It is registered only from
        // setJobFairDetail, which has already checked the binding.
        getBinding().tvIndicator.setText(currentPosition + "/" + maxPosition);
    }

    /**
     * 轮播图当前页面变化
     *
     * @param position 当前页面位置
     * @param count    总页数
     */
    private void onBannerPageChanged(int position, int count) {
        // This listener is set in initView. setJobFairDetail replaces it with updateBannerIndicator when
        // banners exist, and both write the same "position/count" text.
        if (getBinding() == null) {
            return;
        }
        getBinding().tvIndicator.setText(position + "/" + count);
    }

    /**
     * 开始轮播
     */
    public void onResume() {
        // Does nothing until the binding exists. The same applies to onPause.
        if (getBinding() == null) {
            return;
        }
        // Skipped before the binding exists, like onPause below.
        getBinding().banner.startAutoPlay();
    }

    /**
     * 停止轮播
     */
    public void onPause() {
        if (getBinding() == null) {
            return;
        }
        getBinding().banner.stopAutoPlay();
    }

    /**
     * 填充数据
     */
    public void setJobFairDetail(RecruitJobFairDetailResp detail) {
        // Does nothing before the binding exists or when no detail is given.
        if (getBinding() == null) {
            return;
        }
        if (detail == null) {
            return;
        }
        // 判断是否有banner
        List<ImageAdResp> bannerImageList = detail.getBannerImageList();
        // A null or empty list selects the no-banner layout. Banner, venue title and indicator are
        // hidden, and the placeholder and header are shown.
        if (bannerImageList == null || bannerImageList.isEmpty()) {
            getBinding().layoutNoBanner.setVisibility(View.VISIBLE);
            getBinding().banner.setVisibility(View.GONE);
            getBinding().tvVenueTitle.setVisibility(View.GONE);
            getBinding().tvIndicator.setVisibility(View.GONE);

            getBinding().layoutNoBannerHeader.setVisibility(View.VISIBLE);

            // Anchors tvStatus below the no-banner header with 8dp above and 13dp below.
            // setLayoutParams applies the change.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getBinding().tvStatus.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, getBinding().layoutNoBannerHeader.getId());
            layoutParams.topMargin = DensityUtil.dp2px(context, 8.0F);
            layoutParams.bottomMargin = DensityUtil.dp2px(context, 13.0F);
            getBinding().tvStatus.setLayoutParams(layoutParams);

            // The layout values here (49dp top and 16dp bottom for layoutContent, 20dp top for
            // tvDate) differ from the 10dp and 45dp top margins set in the banner branch.
            ViewGroup.MarginLayoutParams startTimeParams = (ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams();
            startTimeParams.topMargin = DensityUtil.dp2px(context, 49.0F);
            startTimeParams.bottomMargin = DensityUtil.dp2px(context, 16.0F);
            ViewGroup.MarginLayoutParams endTimeParams = (ViewGroup.MarginLayoutParams) getBinding().tvDate.getLayoutParams();
            endTimeParams.topMargin = DensityUtil.dp2px(context, 20.0F);
        } else {
            getBinding().layoutNoBanner.setVisibility(View.GONE);
            getBinding().banner.setVisibility(View.VISIBLE);
            getBinding().tvVenueTitle.setVisibility(View.VISIBLE);
            getBinding().tvIndicator.setVisibility(View.VISIBLE);
            getBinding().layoutNoBannerHeader.setVisibility(View.GONE);

            // Restores the anchor and margins saved in initView, undoing any earlier no-banner
            // layout on this view.
            RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) getBinding().tvStatus.getLayoutParams();
            statusParams.addRule(RelativeLayout.BELOW, statusBelowId);
            statusParams.topMargin = statusTopMargin;
            statusParams.bottomMargin = statusBottomMargin;
            getBinding().tvStatus.setLayoutParams(statusParams);
            ((ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams()).bottomMargin = contentBottomMargin;

            getBinding().banner.setOnBannerChangeListener(this::updateBannerIndicator);

            // 设置位置
            ((ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams()).topMargin = DensityUtil.dp2px(context, 10.0F);
            ((ViewGroup.MarginLayoutParams) getBinding().tvDate.getLayoutParams()).topMargin = DensityUtil.dp2px(context, 45.0F);

            // Null images are skipped. If every entry is null the banner still shows, with an
            // empty list.
            List<Banner> bannerList = new ArrayList<>();
            for (ImageAdResp image : bannerImageList) {
                if (image == null) {
                    continue;
                }
                bannerList.add(new Banner(image));
            }
            getBinding().banner.setBannerList(bannerList);
        }
        // Set in both branches, even when tvVenueTitle is hidden.
        getBinding().tvVenueTitle.setText(detail.getHostVenueTitle());
        // 招聘会状态
        switch (detail.getStatus()) {
            case 0: {
                getBinding().tvStatus.setText(startSoonText);
                getBinding().tvStatus.setBackgroundResource(DrawableIds.bgStatusStartSoon);
                break;
            }
            case 1: {
                getBinding().tvStatus.setText(inProgressText);
                getBinding().tvStatus.setBackgroundResource(DrawableIds.bgStatusStarted);
                break;
            }
            case 2: {
                getBinding().tvStatus.setText(hasEndedText);
                getBinding().tvStatus.setBackgroundResource(DrawableIds.bgStatusStarted);
                break;
            }
        }

        getBinding().tvHostUnitNames.setText(detail.getHostUnitNames());
        // Shows both dates as "start - end", each formatted by the detail with the context.
        getBinding().tvDate.setText(detail.getStartDate(context) + " - " + detail.getEndDate(context));

        // Insertion order sets the grid order: enterprises, positions, resumes, visitors.
        List<ItemInfo> countList = new ArrayList<>();
        countList.add(new ItemInfo(joinedEnterpriseText, detail.getCompanyCount()));
        countList.add(new ItemInfo(providedPositionText, detail.getPositionCount()));
        countList.add(new ItemInfo(deliveryResumeText, detail.getResumeCount()));
        countList.add(new ItemInfo(cumulativeVisitorText, detail.getBrowseCount()));

        countAdapter.refresh(countList);
    }

    /**
     * 刷新文案
     *
     * @param config 文案配置
     */
    public void refreshText(TextSiteConfigResp config) {
        // A null config falls back to the string resources. Otherwise the config's values are used
        // as they are. Only the fields change; tvOrganizerLabel keeps its text from initView.
        startSoonText = config == null ? context.getString(StringIds.startSoon) : config.getTextStartSoon();
        hasEndedText = config == null ? context.getString(StringIds.hasEnded) : config.getTextHasEnded();
        inProgressText = config == null ? context.getString(StringIds.inProgress) : config.getTextInProgress();
        organizerText = config == null ? context.getString(StringIds.organizerOrHost) : config.getTextOrganizerOrHost();
        joinedEnterpriseText = config == null ? context.getString(StringIds.joinedEnterprise) : config.getTextJoinedEnterprise();
        providedPositionText = config == null ? context.getString(StringIds.providedPosition) : config.getTextProvidedPosition();
        deliveryResumeText = config == null ? context.getString(StringIds.deliveryResume) : config.getTextDeliveryResume();
        cumulativeVisitorText = config == null ? context.getString(StringIds.cumulativeVisitor) : config.getTextCumulativeVisitor();
    }

    /**
     * Hands the activity to the banner. Ignored before the binding exists.
     */
    public void setPossessActivity(BaseActivity activity) {
        if (getBinding() == null) {
            return;
        }
        getBinding().banner.setPossessActivity(activity);
    }

    /**
     * Each constructor only passes its arguments to BaseBindingView.
     */
    public RecruitJobFairInternetBasicInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairInternetBasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairInternetBasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
