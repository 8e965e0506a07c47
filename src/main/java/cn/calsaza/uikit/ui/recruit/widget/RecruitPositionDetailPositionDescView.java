/*
 * Shows the top block of a job detail: name, salary, address, required experience and education,
 * head count and last update time. refreshText stores the negotiable-salary label and two format
 * strings, taken from the site config or from resources. initView inflates the layout and looks up
 * the text views, and bindData fills them from one response. bindData uses both the views and the
 * formats, so initView and refreshText must both have run first; until then those fields are null.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import span.BaselineSpan;

import cn.calsaza.nativeui.server.resp.RecruitPositionDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import res.FontIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

/**
 * description ：职位详情页 - 职位基本信息
 */
public class RecruitPositionDetailPositionDescView extends BaseView {
    private TextView positionNameView;

    private TextView salaryView;

    private TextView addressView;

    private TextView workingYearsView;

    private TextView educationView;

    private TextView recruitCountView;

    private TextView updateTimeView;

    private View divider;

    /**
     * salaryNegotiateText replaces the range when pay is negotiable. The two formats are
     * String.format patterns: one takes the recruit count, the other the formatted update time.
     */
    private String salaryNegotiateText;
    private String recruitCountFormat;
    private String updateDateFormat;

    public RecruitPositionDetailPositionDescView(@NonNull Context context) {
        super(context);
    }
    
    public RecruitPositionDetailPositionDescView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public RecruitPositionDetailPositionDescView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化Views前逻辑处理
     */
    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        refreshText(textSiteConfig);
    }

    /**
     * 初始化Views
     */
    @Override
    public void initView() {
        // View.inflate with this view as root attaches the layout here and returns this view, so
        // the lookups below search its children.
        View view = View.inflate(context, LayoutIds.cr_view_recruit_position_detail_position_desc, this);

        positionNameView = (TextView) getView(view, IdRes.positionNameView);

        salaryView = (TextView) getView(view, IdRes.txt_price);

        addressView = (TextView) getView(view, IdRes.txt_address);

        workingYearsView = (TextView) getView(view, IdRes.workingYearsView);

        educationView = (TextView) getView(view, IdRes.educationView);

        divider = getView(view, IdRes.divider);

        recruitCountView = (TextView) getView(view, IdRes.recruitCountView);

        updateTimeView = (TextView) getView(view, IdRes.updateTimeView);
    }

    /**
     * 绑定新数据，通知刷新
     */
    public void bindData(RecruitPositionDetailResp recruitPositionDetailResp) {
        // A null response hides the whole block. A later non-null call shows it again.
        if (recruitPositionDetailResp == null) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);

        // 职位名称
        positionNameView.setText(recruitPositionDetailResp.getPositionName());

        // 薪资待遇
        if (recruitPositionDetailResp.isNegotiateSalary()) {
            salaryView.setText(salaryNegotiateText);
            salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            SpannableString salaryText = recruitPositionDetailResp.getSalaryRange(Typeface.create(ResourcesCompat.getFont(context, FontIds.condensed), Typeface.NORMAL),
                    new BaselineSpan(DensityUtil.dipToPx(context, 15f), -3f));
            if (salaryText == null) {
                salaryView.setText("");
            } else {
                salaryView.setText(salaryText);
            }
        }

        // 位置
        String jobAddressName = recruitPositionDetailResp.getJobAddressName();
        addressView.setText(jobAddressName);
        addressView.setVisibility(TextUtils.isEmpty(jobAddressName) ? GONE : VISIBLE);

        // 工作年限
        String workingYears = recruitPositionDetailResp.getWorkingYears();
        workingYearsView.setText(workingYears);
        workingYearsView.setVisibility(TextUtils.isEmpty(workingYears) ? GONE : VISIBLE);

        // 学历
        String education = recruitPositionDetailResp.getEducation();
        educationView.setText(education);
        educationView.setVisibility(TextUtils.isEmpty(education) ? GONE : VISIBLE);

        // 分割线
        divider.setVisibility(TextUtils.isEmpty(jobAddressName) && TextUtils.isEmpty(workingYears) &&
                TextUtils.isEmpty(education) ? GONE : VISIBLE);

        // 招聘人数
        recruitCountView.setText(String.format(recruitCountFormat, recruitPositionDetailResp.getRecruitCount()));

        // 更新日期
        String updateDateFrom = recruitPositionDetailResp.getFormatUpdateTime(context);
        // The text is formatted even for an empty date, but the view is then hidden, so only a
        // non-empty date is ever seen.
        updateTimeView.setText(String.format(updateDateFormat, updateDateFrom));
        updateTimeView.setVisibility(TextUtils.isEmpty(updateDateFrom) ? GONE : VISIBLE);
    }

    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        salaryNegotiateText = textSiteConfigResp == null ? context.getString(ResourceIds.text_salary_negotiate) : textSiteConfigResp.getTextSalaryNegotiate();
        recruitCountFormat = textSiteConfigResp == null ? context.getString(ResourceIds.text_recruitCount) : textSiteConfigResp.getTextRecruitCount();
        updateDateFormat = textSiteConfigResp == null ? context.getString(ResourceIds.txt_job_list_update_date) : textSiteConfigResp.getTextUpdateDateFrom();
    }
}
