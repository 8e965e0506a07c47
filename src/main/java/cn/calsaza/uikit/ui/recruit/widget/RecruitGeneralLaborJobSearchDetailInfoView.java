/*
 * The main info card on a general-labor job-search detail page: title, avatar, name, basic facts,
 * experience, expected area, publish date and contact phone. setData binds one detail response,
 * hiding the whole card for null. It builds joined or suffixed strings from the response and
 * decides whether the phone number is shown or replaced by a prompt. Tapping the phone opens
 * PrivacyPhoneDialogFragment through the host activity, which setPossessActivity must supply.
 * Labels and suffixes come from refreshText, which should run before initView.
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

import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class RecruitGeneralLaborJobSearchDetailInfoView extends BaseView {

    private TextView titleText;
    private ImageView avatarView;
    private TextView usernameText;
    private TextView infoText;
    private TextView experienceText;

    private TextView areaLabel;
    private TextView areaText;
    private TextView publishDateText;

    private TextView phoneLabel;
    private TextView phoneText;


    /**
     * Passed to PrivacyPhoneDialogFragment on a phone tap; set it with setPossessActivity before
     * any tap.
     */
    private BaseActivity hostActivity;

    /**
     * Only bindDetail sets this, on each bind.
     */
    boolean phoneRevealed = false;

    private String expectAreaLabel;
    private String contactPhoneLabel;
    private String clickToViewText;
    private String publishSuffix;
    private String experienceSuffix;

    public RecruitGeneralLaborJobSearchDetailInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborJobSearchDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborJobSearchDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        refreshText(siteConfig);
    }

    @Override
    public void initView() {
        View inflate = View.inflate(context, LayoutIds.recruit_general_labor_job_search_detail_info, this);

        titleText = getView(inflate, IdRes.tv_title);
        avatarView = getView(inflate, IdRes.iv_avatar);
        usernameText = getView(inflate, IdRes.tv_username);
        infoText = getView(inflate, IdRes.tv_info);
        experienceText = getView(inflate, IdRes.tv_experience);

        areaLabel = getView(inflate, IdRes.tv_expect_area_label);
        // A full-width colon is added to each label here; later refreshText calls do not change
        // these labels.
        areaLabel.setText(expectAreaLabel + "：");
        areaText = getView(inflate, IdRes.tv_expect_area);

        phoneLabel = getView(inflate, IdRes.tv_contact_phone_label);
        phoneLabel.setText(contactPhoneLabel + "：");
        phoneText = getView(inflate, IdRes.tv_contact_phone);
        // The prompt is shown until setData decides whether the real number may be displayed.
        phoneText.setText(clickToViewText);

        publishDateText = getView(inflate, IdRes.tv_publish_date);
    }

    public void setData(RecruitGeneralLaborJobSearchDetailResp detail) {
        if (detail == null) {
            // A null detail hides the whole card instead of clearing the fields one by one.
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        //标题
        titleText.setText(detail.getTitle());
        //头像
        ImageLoader.loadImage(
                context,
                detail.getAvatar(),
                20f,
                20f,
                22,
                DrawableIds.ic_default_avatar,
                avatarView
        );
        //昵称
        usernameText.setText(detail.getUsername());

        //区域
        areaText.setText(detail.getArea());

        //基本信息文案
        List<String> infoArray = new ArrayList<>();
        infoArray.add(detail.getGender());
        infoArray.add(detail.getAge());
        infoArray.add(detail.getEducation());
        StringBuilder builder = new StringBuilder();
        boolean hasInfo = false;
        // Empty or null parts are skipped, and a space goes only between parts that are kept. For
        // example, gender "M", empty age and education "College" give "M College"; if all three
        // are empty, the line is hidden.
        for (String info : infoArray) {
            if (TextUtils.isEmpty(info)) {
                continue;
            }
            if (hasInfo) {
                builder.append(" ");
            }
            builder.append(info);
            hasInfo = true;
        }
        infoText.setText(builder.toString());
        infoText.setVisibility(hasInfo ? VISIBLE : GONE);

        //工作经验
        if (!TextUtils.isEmpty(detail.getExperienceName())) {
            String experienceTxt;
            // Requires a non-null experience value whenever the name is non-empty. With name N and
            // suffix S, the value "0" produces S+N and any other value produces N+S, with no space
            // in either.
            if (detail.getExperienceValue().equals("0")) {
                experienceTxt = experienceSuffix + detail.getExperienceName();
            } else {
                experienceTxt = detail.getExperienceName() + experienceSuffix;
            }
            experienceText.setText(experienceTxt);
            experienceText.setVisibility(VISIBLE);
        } else {
            experienceText.setVisibility(GONE);
        }

        //发布时间
        publishDateText.setText(detail.getPublishDate(context) + publishSuffix);

        //电话 当收费的时候 显示真实号码
        if (detail.isPayPhone() && !detail.getPhone().equals("请使用隐私号") && !detail.getPhone().equals("请先付费")) {
            phoneRevealed = true;
            phoneText.setText(detail.getPhone());
        } else {
            phoneRevealed = false;
            phoneText.setText(clickToViewText);
        }
        // Replaced on every bind, so a tap always uses the detail from the most recent setData.
        phoneText.setOnClickListener(v -> {onPhoneClick(detail, v);});
    }

    public void setPossessActivity(BaseActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /**
     * A null config falls back to string resources. clickToViewText, experienceSuffix and
     * publishSuffix are read on every setData call, so a later refresh affects the next bind; the
     * two labels are fixed in initView.
     */
    public void refreshText(TextSiteConfigResp config) {

        expectAreaLabel = config == null ?
                context.getString(ResourceIds.expect_area) : config.getTextExpectArea();
        contactPhoneLabel = config == null ?
                context.getString(ResourceIds.contact_phone) : config.getTextContactPhone();
        clickToViewText = config == null ?
                context.getString(ResourceIds.click_login_and_view) : config.getTextClickLoginAndView();
        experienceSuffix = config == null ?
                context.getString(ResourceIds.experience) : config.getTextExperience();
        publishSuffix = config == null ?
                context.getString(ResourceIds.publish) : config.getTextPublish();
    }

    private void onPhoneClick(RecruitGeneralLaborJobSearchDetailResp detail, View view) {
        // Taps that CommonUtil.isFastDoubleClick rejects are dropped.
        if (CommonUtil.isFastDoubleClick(phoneText)) {
            return;
        }

        // Rewrites the number that setData already showed, then opens the dialog whether or not
        // the number was revealed.
        if (phoneRevealed) {
            phoneText.setText(detail.getPhone());
        }
        PrivacyPhoneDialogFragment.callPrivacyPhone(
                hostActivity,
                detail.getId(),
                "job",
                "qz",
                detail.getPhone(),
                detail.getUsername()
        );

    }
}
