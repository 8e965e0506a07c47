/*
 * Fills an enterprise card on a position detail page from a RecruitPositionDetailResp: logo, title
 * with certificate and famous badges, nature, scale, industry, welfare tags, recruiter and login
 * state. initView inflates the layout and looks up the child views, so it has to run before
 * bindData. Welfare tags are held to one line. When the flow layout reports more than one line, a
 * more button appears that opens a dialog with the enterprise's welfare details. Badge texts from
 * refreshText are applied in initView, and login-state texts are applied in bindData.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseAllWelfareDialogFragment;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class RecruitPositionDetailEnterpriseInfoView extends BaseView {

    private ImageView logoView;
    private TextView titleView;
    private TextView certificateView;
    private TextView famousView;
    private TextView natureView;
    private TextView scaleView;
    private TextView industryView;
    private MultiLineFlowLayout welfareLayout;
    private ImageView welfareMoreView;
    private ImageView avatarView;
    private TextView recruiterNameView;
    private TextView recruiterPositionView;
    private TextView loginStateView;
    /**
     * When null, tapping the more button does nothing.
     */
    private BaseActivity hostActivity;

    /**
     * True once the more button has been shown for the current bind. bindData resets it, and
     * collapseWelfare acts only when it is set.
     */
    private boolean welfareExpanded;
    private String onlineText;
    private String activeText;
    private String certificateText;
    private String famousText;

    public RecruitPositionDetailEnterpriseInfoView(@NonNull Context context) {
        super(context);
        welfareExpanded = false;
    }

    public RecruitPositionDetailEnterpriseInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitPositionDetailEnterpriseInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the flow layout back to a single line and requests a new layout; the more button stays
     * visible.
     */
    public void collapseWelfare() {
        if (!welfareExpanded) return;
        welfareLayout.setMaxLineCount(1);
        welfareLayout.requestLayout();
        welfareMoreView.setVisibility(View.VISIBLE);
    }

    public void bindData(RecruitPositionDetailResp detail) {
        // A missing detail or a missing enterprise hides the whole card and skips every other
        // step.
        if (detail == null || detail.getRecruitEnterprise() == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        ImageLoader.loadRoundedCorners(
                context,
                detail.getEnterpriseLogo(),
                4.0f,
                RoundedCornersTransformation.CornerType.ALL,
                20, DrawableIds.default_enterprise_logo, logoView
        );
        titleView.setText(detail.getEnterpriseTitle());
        certificateView.setVisibility(detail.isEnterpriseCertificate() ? View.VISIBLE : View.GONE);
        famousView.setVisibility(detail.isEnterpriseFamous() ? View.VISIBLE : View.GONE);
        // Caps the title width to leave room for the badges. On a 1080 px screen where dp2px gives
        // 189 for 63 dp, 180 for 60 dp and 165 for 55 dp, both badges leave 546 px. A screen width
        // of zero or less skips the cap.
        int screenWidth = AppInfoUtils.getScreenWidth(context);
        if (screenWidth > 0) {
            int certificateWidth = detail.isEnterpriseCertificate() ? DensityUtil.dp2px(context, 60.0f) : 0;
            int famousWidth = detail.isEnterpriseFamous() ? DensityUtil.dp2px(context, 55.0f) : 0;
            int maxWidth = screenWidth - DensityUtil.dp2px(context, 63.0f) - certificateWidth - famousWidth;
            titleView.setMaxWidth(maxWidth);
        }
        natureView.setText(detail.getEnterpriseNature());
        scaleView.setText(detail.getEnterpriseScale());
        industryView.setText(detail.getEnterpriseIndustry());
        List<String> welfareList = detail.getEnterpriseWelfareList();
        if (welfareList != null && !welfareList.isEmpty()) {
            welfareLayout.setVisibility(View.VISIBLE);
            welfareMoreView.setVisibility(View.GONE);
            // Reset on each bind so the listener below can show the more button again for the new
            // data.
            welfareExpanded = false;
            welfareLayout.setOnFlowLineChangeListener(new MultiLineFlowLayout.OnFlowLineChangeListener() {
                @Override
                public void onFlowLineChanged() {
                }

                @Override
                public void onLineCountChanged(int newLineCount) {
                    // Acts once per bind: the first report of more than one line shows the more
                    // button and sets its click handler.
                    if (!welfareExpanded && newLineCount > 1) {
                        welfareExpanded = true;
                        welfareMoreView.setVisibility(View.VISIBLE);
                        welfareMoreView.setOnClickListener(v -> {
                            if (CommonUtil.isFastClick(welfareMoreView)) return;
                            if (hostActivity != null) {
                                // Fed from the enterprise info of the detail captured at bind
                                // time. Only work start and end times, overtime, weekend rest and
                                // the welfare list are copied.
                                RecruitPositionDetailResp.RecruitEnterpriseInfo enterpriseInfo = detail.getRecruitEnterprise();
                                RecruitEnterpriseDetailResp enterpriseDetail = new RecruitEnterpriseDetailResp();
                                enterpriseDetail.setWorkTimeStart(enterpriseInfo.getWorkTimeStart());
                                enterpriseDetail.setWorkTimeEnd(enterpriseInfo.getWorkTimeEnd());
                                enterpriseDetail.setIsOvertimeWork(enterpriseInfo.isOvertimeWork());
                                enterpriseDetail.setIsWeekendRest(enterpriseInfo.isWeekendRest());
                                enterpriseDetail.setWelfareListElement(enterpriseInfo.getWelfareListElement());
                                RecruitEnterpriseAllWelfareDialogFragment dialogFragment = RecruitEnterpriseAllWelfareDialogFragment.newInstance(enterpriseDetail);
                                // commitAllowingStateLoss lets the dialog be added even after the
                                // activity state has been saved, at the cost of that add not being
                                // restored. It is added with an empty tag.
                                hostActivity.getSupportFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
                            }
                        });
                    }
                }
            });
            addWelfareTags(welfareList);
        } else {
            // With no welfare list, both the tags and the more button are hidden.
            welfareLayout.setVisibility(View.GONE);
            welfareMoreView.setVisibility(View.GONE);
            welfareExpanded = false;
        }
        ImageLoader.loadWithSize(context,
                detail.getEnterpriseRecruitAvatar(),
                23.0f,
                23.0f,
                22, DrawableIds.default_avatar, avatarView);
        recruiterNameView.setText(detail.getEnterpriseRecruitName());
        // Prefixed with a slash so it reads after the recruiter name; an empty position leaves the
        // view untouched.
        if (!TextUtils.isEmpty(detail.getEnterpriseRecruitPosition())) {
            recruiterPositionView.setText(
                    "/" + detail.getEnterpriseRecruitPosition());
        }
        int loginState = detail.getEnterpriseLoginState();
        // State 1 shows the online text and 2 the active text; any other value hides the label.
        switch (loginState) {
            case 1:
                loginStateView.setVisibility(View.VISIBLE);
                loginStateView.setText(onlineText);
                break;
            case 2:
                loginStateView.setVisibility(View.VISIBLE);
                loginStateView.setText(activeText);
                break;
            default:
                loginStateView.setVisibility(View.GONE);
                break;
        }
    }

    public void addWelfareTags(List<String> flags) {
        // Returns without clearing when the list is null or empty, so the old tags stay. Otherwise
        // the old tags are removed and empty strings are skipped.
        if (context == null || null == flags || flags.isEmpty()) return;
        welfareLayout.removeAllViews();
        for (int index = 0; index < flags.size(); index++) {
            String flag = flags.get(index);
            if (TextUtils.isEmpty(flag)) continue;
            welfareLayout.addView(RecruitPositionDetailTag.create(context, flag));
        }
    }

    @Override
    public void initConfigBeforeView() {
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        // Inflates into this view itself. Badge texts are applied here from fields, so refreshText
        // has to run earlier for them to show.
        View view = View.inflate(context, LayoutIds.view_recruit_position_detail_enterprise_info, this);
        this.logoView = (ImageView) getView(view, IdRes.iv_enterprise_logo);
        this.titleView = (TextView) getView(view, IdRes.tv_enterprise_title);
        this.certificateView = (TextView) getView(view, IdRes.tv_certificate);
        this.certificateView.setText(certificateText);
        this.famousView = (TextView) getView(view, IdRes.tv_famous_enterprise);
        this.famousView.setText(famousText);
        this.natureView = (TextView) getView(view, IdRes.tv_enterprise_nature);
        this.scaleView = (TextView) getView(view, IdRes.tv_enterprise_scale);
        this.industryView = (TextView) getView(view, IdRes.tv_enterprise_industry);
        this.welfareLayout = (MultiLineFlowLayout) getView(view, IdRes.flow_welfare);
        // The tag area starts limited to one line.
        this.welfareLayout.setMaxLineCount(1);
        this.welfareMoreView = (ImageView) getView(view, IdRes.iv_welfare_more);
        this.avatarView = (ImageView) getView(view, IdRes.iv_recruiter_avatar);
        this.recruiterNameView = (TextView) getView(view, IdRes.tv_recruiter_name);
        this.recruiterPositionView = (TextView) getView(view, IdRes.tv_recruiter_position);
        this.loginStateView = (TextView) getView(view, IdRes.tv_login_state);
    }

    public void refreshText(TextSiteConfigResp siteConfig) {
        // A null config falls back to string resources. onlineText and activeText are read on each
        // bindData, but the badge texts only in initView.
        this.onlineText = siteConfig == null ? context.getString(ResourceIds.currently_online) : siteConfig.getTextCurrentlyOnline();
        this.activeText = siteConfig == null ? context.getString(ResourceIds.today_active) : siteConfig.getTextTodayActive();
        this.certificateText = siteConfig == null ? context.getString(ResourceIds.certificate) : siteConfig.getTextCertificate();
        this.famousText = siteConfig == null ? context.getString(ResourceIds.famous_enterprise) : siteConfig.getTextFamousEnterprise();
    }

    public void setPossessActivity(BaseActivity activity) {
        this.hostActivity = activity;
    }
}
