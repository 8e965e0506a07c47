/*
 * Builds the home screen's recruitment block: a title row with optional "more" controls, three
 * shortcut links for job fairs, companies and resumes, and a vertical list of positions. When
 * AppInfoUtils reports the "job" module as native, most clicks open a native screen through
 * BusinessNavigator. Otherwise they open a web page through the activity given to
 * setPossessActivity. bindMoreFunc supplies both the "more" target and the base url for the three
 * shortcuts, so the shortcuts react only after it has received a non-null function.
 * refreshRecruits feeds the adapter its data and refreshText feeds it localized texts.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.BusinessNavigator;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.home.adapter.HomeCRecruitAdapter;

import java.util.List;

public class HomeCRecruitView extends BaseScrollView {

    private TextView titleView;
    private TextView moreText;
    private TextView viewMoreText;
    private FrameLayout moreLayout;
    private TextView jobFairText;
    private TextView companyText;
    private TextView resumeText;
    private HomeCRecruitAdapter recruitAdapter;
    // 启动页面
    private BaseActivity activity;

    public HomeCRecruitView(@NonNull Context context) {
        super(context);
    }

    public HomeCRecruitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCRecruitView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
        // Inflates into this view; every field below is one of its children.
        final View containerView = inflate(context2, LayoutRes2.layout_home_c_recruit, this);
        // 1.标题部分
        titleView = containerView.findViewById(IdRes.tv_recruit_title);
        moreText = containerView.findViewById(IdRes.tv_more);
        viewMoreText = containerView.findViewById(IdRes.tv_view_more);
        moreLayout = containerView.findViewById(IdRes.layout_more);
        // 2.招聘会，招聘企业，求职简历
        jobFairText = containerView.findViewById(IdRes.tv_job_fair);
        companyText = containerView.findViewById(IdRes.tv_company);
        resumeText = containerView.findViewById(IdRes.tv_resume);
        // 3.招聘信息
        RecyclerView recruitList = containerView.findViewById(IdRes.rv_recruit);
        recruitList.setLayoutManager(new LinearLayoutManager(context2, LinearLayoutManager.VERTICAL, false));
        recruitList.setAdapter(recruitAdapter = new HomeCRecruitAdapter(context2));
        // The adapter hands back the whole position record along with a type code that tells which
        // part was tapped.
        recruitAdapter.setOnClickItemListener((position, type, bean) ->
                onRecruitClick(position, type, bean));
    }

    // 点击招聘信息
    private void onRecruitClick(int position, int type, RecruitPositionResp recruitPositionResp) {
        // Type 1 marks a tap on the company name. Any other value is treated as a tap on the
        // position title.
        if (type == 1) {
            // 点击的是公司名称
            if (AppInfoUtils.isNativeModule(context2, "job")) {
                BusinessNavigator.openCompanyDetail(activity, recruitPositionResp.getCompanyId(), recruitPositionResp.getCompanyUrl());
            } else {
                if (activity != null)
                    activity.openDetailPage(recruitPositionResp.getCompanyUrl());
            }
        } else {
            // 点击的是职位名称
            if (AppInfoUtils.isNativeModule(context2, "job")) {
                BusinessNavigator.openPositionDetail(activity, recruitPositionResp.getId(), recruitPositionResp.getUrl());
            } else {
                if (activity != null)
                    activity.openDetailPage(recruitPositionResp.getUrl());
            }
        }
    }

    // 设置"更多"功能
    public void bindMoreFunc(FuncResp moreFuncResp) {
        // Needs initView first. A null function hides the "more" controls and sets no shortcut
        // listeners, so listeners from an earlier call stay on the three links.
        if (moreFuncResp == null) {
            moreLayout.setVisibility(GONE);
            moreText.setVisibility(GONE);
        } else {
            moreLayout.setVisibility(VISIBLE);
            moreLayout.setOnClickListener(v -> onMoreLayoutClick(moreFuncResp, v));
            moreText.setVisibility(VISIBLE);
            moreText.setOnClickListener(v -> onMoreTextClick(moreFuncResp, v));
            // 打开招聘会
            String url = moreFuncResp.getUrl();
            jobFairText.setOnClickListener(v -> onJobFairClick(url, v));
            // 打开招聘企业
            companyText.setOnClickListener(v -> onCompanyClick(url, v));
            // 打开求职简历
            resumeText.setOnClickListener(v -> onResumeClick(url, v));
        }
    }

    // 打开招聘会
    private void onJobFairClick(String baseUrl, View v) {
        // 过滤重复点击
        if (CommonUtil.isFastClick(jobFairText)) return;
        // Both branches build the same url. The native branch hands it to BusinessNavigator
        // instead of the activity.
        if (AppInfoUtils.isNativeModule(context2, "job")) {
            BusinessNavigator.openJobFair(activity, baseUrl + "/zhaopinhui.html");
        } else {
            if (activity != null)
                activity.openDetailPage(baseUrl + "/zhaopinhui.html");
        }
    }

    // 打开招聘企业
    private void onCompanyClick(String baseUrl, View v) {
        // 过滤重复点击
        if (CommonUtil.isFastClick(companyText)) return;
        // Uses the same native-or-web split as the job fair link, with "/company.html" appended.
        if (AppInfoUtils.isNativeModule(context2, "job")) {
            BusinessNavigator.openCompanyList(activity, baseUrl + "/company.html");
        } else {
            if (activity != null)
                activity.openDetailPage(baseUrl + "/company.html");
        }
    }

    // 打开求职简历
    private void onResumeClick(String baseUrl, View v) {
        // 过滤重复点击
        if (CommonUtil.isFastClick(resumeText)) return;
        // Resumes have no native branch and open only as a web page, and only when an activity is
        // set.
        if (activity != null)
            activity.openDetailPage(baseUrl + "/resume.html");
    }

    // 打开全部招聘
    private void onMoreLayoutClick(FuncResp funcResp, View v) {
        // Layout and text taps both route through directMenuModule with the function's code and
        // url. Each handler filters rapid repeats on the view it was attached to.
        if (CommonUtil.isFastClick(moreLayout)) return;
        if (activity != null) {
            activity.directMenuModule(funcResp.getCode(), funcResp.getUrl());
        }
    }

    // 打开全部招聘
    private void onMoreTextClick(FuncResp funcResp, View v) {
        // 过滤重复点击更多
        if (CommonUtil.isFastClick(moreText)) return;
        if (activity != null) {
            activity.directMenuModule(funcResp.getCode(), funcResp.getUrl());
        }
    }

    // 刷新招聘信息
    public void refreshRecruits(final List<RecruitPositionResp> recruits) {
        // Has no null guard, so positions can only be set after initView.
        recruitAdapter.refresh(recruits);
    }

    // 刷新文本
    public void refreshText(TextSiteConfigResp siteConfigResp) {
        // A null config falls back to string resources. Each view is null-checked so this may run
        // before inflation, and the adapter receives the same config.
        if (titleView != null)
            titleView.setText(siteConfigResp == null ?
                    context2.getString(StringRes.text_job_apply_recruit) :
                    siteConfigResp.getTextJobApplyRecruit());
        if (moreText != null)
            moreText.setText(siteConfigResp == null ?
                    context2.getString(StringRes.text_more) :
                    siteConfigResp.getTextMore());
        if (viewMoreText != null) {
            viewMoreText.setText(siteConfigResp == null ?
                    context2.getString(StringRes.text_view_more) :
                    siteConfigResp.getTextViewMore());
        }
        if (recruitAdapter != null)
            recruitAdapter.applyConfig(siteConfigResp);
    }

    // 设置启动页面
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * setFuncInfo, setPositions and showText forward unchanged to the methods above.
     */
    public void setFuncInfo(FuncResp moreFuncResp) {
        bindMoreFunc(moreFuncResp);
    }

    public void setPositions(List<RecruitPositionResp> recruits) {
        refreshRecruits(recruits);
    }

    public void showText(TextSiteConfigResp siteConfigResp) {
        refreshText(siteConfigResp);
    }
}
