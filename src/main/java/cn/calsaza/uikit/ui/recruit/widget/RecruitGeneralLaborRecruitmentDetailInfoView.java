/*
 * Shows the header of a general-labour recruitment detail: a title, one requirement line, the work
 * address and the contact. The two field labels come from the site config, or from string
 * resources when no config exists. setDetail fills every view from a response, building each line
 * from parts that may be missing. Passing a null detail hides the whole view.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.res4.ResourceIds;
import app.util.LanguagePrefs;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import net.daldedex.portal.R;

/**
 * Header block of a general-labour recruitment detail: title, a requirement line (age, education,
 * experience), the work address and the contact.
 */
public class RecruitGeneralLaborRecruitmentDetailInfoView extends BaseView {
    private TextView titleText;
    private TextView requirementText;
    private TextView addressText;
    private TextView contactText;
    private BaseActivity hostActivity;
    private String workAddressLabel;
    private String contactPhoneLabel;

    public RecruitGeneralLaborRecruitmentDetailInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborRecruitmentDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborRecruitmentDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        // Config text is taken even if empty; the resource string is used only when there is no
        // config.
        workAddressLabel = config == null ? context.getString(ResourceIds.text_work_address) : config.getTextWorkAddress();
        contactPhoneLabel = config == null ? context.getString(ResourceIds.contact_phone) : config.getTextContactPhone();
    }

    @Override
    public void initView() {
        View view = View.inflate(context, R.layout.view_recruit_general_labor_recruitment_detail_info, this);
        titleText = getView(view, R.id.recruitmentInfoTitle);
        requirementText = getView(view, R.id.recruitmentInfoRequirement);
        addressText = getView(view, R.id.recruitmentInfoAddress);
        contactText = getView(view, R.id.recruitmentInfoContact);
    }

    /**
     * Null hides the whole block; a later detail shows it again.
     */
    public void setDetail(RecruitGeneralLaborRecruitmentDetailResp detail) {
        if (detail == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        titleText.setText(detail.getTitle());
        List<String> requirements = new ArrayList<>();
        // Age, education and experience are kept only when non-empty and joined by single spaces.
        // For example, "18-45", "" and "1 year" give "18-45 1 year".
        for (String item : new String[]{detail.getAge(), detail.getEducation(), detail.getExperienceName()}) {
            if (!TextUtils.isEmpty(item)) {
                requirements.add(item);
            }
        }
        requirementText.setText(TextUtils.join(" ", requirements));
        // With all three parts empty, the line is hidden instead of showing blank space.
        requirementText.setVisibility(requirements.isEmpty() ? GONE : VISIBLE);
        // A null address still shows the label followed by the full-width colon.
        addressText.setText(workAddressLabel + "：" + (detail.getAddressName() == null ? "" : detail.getAddressName()));
        String username = detail.getUsername() == null ? "" : detail.getUsername();
        String phone = detail.getPhone() == null ? "" : detail.getPhone();
        // trim drops the space left by a missing part. A null name with phone "123" gives label +
        // "：123", and both missing give just label + "：".
        contactText.setText(contactPhoneLabel + "：" + (username + " " + phone).trim());
    }

    public void setPossessActivity(BaseActivity hostActivity) {
        this.hostActivity = hostActivity;
    }
}
