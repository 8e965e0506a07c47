/*
 * Renders the "other info" block of a general-labor recruitment detail page. Label strings are
 * resolved from the site text config before the view is built, initView applies the two section
 * titles and a rounded map thumbnail, and setDetail fills a multi-line summary, the address row
 * and the welfare tags from one response object. Tapping the address row turns the response's
 * coordinates into navigation info and shows a map dialog through the host activity, so
 * setPossessActivity must be called before taps can do anything. Welfare tags are built one per
 * entry by RecruitGeneralLaborRecruitmentDetailTag.createTag.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitGeneralLaborRecruitmentDetailOtherInfoBinding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.DrawableIds;
import res.StringIds;

import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class RecruitGeneralLaborRecruitmentDetailOtherInfoView extends BaseScrollBindingView<ViewRecruitGeneralLaborRecruitmentDetailOtherInfoBinding> {

    //招聘详情
    private String recruitmentDetailText;
    //工作地址
    private String workAddressText;
    //职位类型
    private String positionTypeText;
    //截止日期
    private String deadlineText;
    //招聘人数
    private String recruitCountText;
    //基本要求
    private String basicRequirementsText;
    //年龄
    private String personAgeText;
    //学历
    private String educationText;
    //经验
    private String experienceText;
    //几年工作经验（格式化文本）
    private String haveFewYearsExperienceText;

    /**
     * Host activity whose fragment manager shows the map dialog; it stays null until
     * setPossessActivity is called, and while it is null a tap on the address row does nothing.
     */
    private BaseActivity possessActivity;

    @Override
    protected ViewRecruitGeneralLaborRecruitmentDetailOtherInfoBinding createBinding() {
        // attachToRoot is true, so the inflated layout becomes this view's own children rather
        // than a detached tree.
        return ViewRecruitGeneralLaborRecruitmentDetailOtherInfoBinding.inflate(LayoutInflater.from(context2), this, true);
    }

    public RecruitGeneralLaborRecruitmentDetailOtherInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborRecruitmentDetailOtherInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborRecruitmentDetailOtherInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // Fills every label field that initView and setDetail read; a null site config falls back
        // to the local string resources inside refreshText.
        refreshText(LanguagePrefs.getSiteConfig(context2));
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().tvRecruitmentDetailTitle.setText(recruitmentDetailText);
        getBinding().tvWorkAddressTitle.setText(workAddressText);

        // The map drawable gets a corner radius of 5 on all four corners; the last two numeric
        // arguments are passed to ImageLoader unchanged.
        ImageLoader.loadRoundedImage(context2,
                DrawableIds.address_map,
                5.0F,
                RoundedCornersTransformation.CornerType.ALL,
                22,
                -1,
                getBinding().ivAddressMap);
    }

    /**
     * Returns early while the binding does not exist yet, and hides the whole view when data is
     * null. Otherwise each present field adds one "label：value" line ending in a newline, and
     * empty fields add nothing. For example, position type "Welder", an empty deadline and count
     * "3" give "Position type：Welder\nRecruit count：3\n", followed by the requirements line and
     * then the description.
     */
    public void setDetail(RecruitGeneralLaborRecruitmentDetailResp data) {
        if (getBinding() == null) {
            return;
        }
        if (data == null) {
            this.setVisibility(GONE);
            return;
        }

        this.setVisibility(VISIBLE);

        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(data.getPositionTypeName())) {
            stringBuilder.append(positionTypeText).append("：").append(data.getPositionTypeName()).append("\n");
        }
        if (!TextUtils.isEmpty(data.getDeadlineDate(context2))) {
            stringBuilder.append(deadlineText).append("：").append(data.getDeadlineDate(context2)).append("\n");
        }
        if (!TextUtils.isEmpty(data.getRecruitCount())) {
            stringBuilder.append(recruitCountText).append("：").append(data.getRecruitCount()).append("\n");
        }
        String age = data.getAge();
        String minAge = data.getMinAge();
        String maxAge = data.getMaxAge();
        String education = data.getEducation();
        String experience = data.getExperienceName();
        // The requirements line is written only when at least one of age, education or experience
        // is non-empty, and its items are joined by a full-width comma placed only between items
        // that are present.
        if (!TextUtils.isEmpty(age) || !TextUtils.isEmpty(education) || !TextUtils.isEmpty(experience)) {
            stringBuilder.append(basicRequirementsText).append("：");
            if (!TextUtils.isEmpty(age)) {
                String ageRange;
                // The plain age string is shown when the min and max ages are equal; otherwise the
                // range is built, so minAge "18" and maxAge "45" give "18-45". This runs only when
                // age itself is non-empty.
                if (minAge.equals(maxAge)) {
                    ageRange = age;
                } else {
                    ageRange = minAge + "-" + maxAge;
                }
                stringBuilder.append(personAgeText).append(ageRange);
            }
            if (!TextUtils.isEmpty(education)) {
                if (!TextUtils.isEmpty(age)) {
                    stringBuilder.append("，");
                }
                stringBuilder.append(educationText).append(education);
            }
            if (!TextUtils.isEmpty(experience)) {
                if (!TextUtils.isEmpty(age) || !TextUtils.isEmpty(education)) {
                    stringBuilder.append("，");
                }
                // An experience value of "0" shows the experience label followed by the name. Any
                // other value passes the name as the single argument to String.format, so the
                // years template must hold the specifier that receives it.
                if (data.getExperienceValue().equals("0")) {
                    stringBuilder.append(experienceText).append(data.getExperienceName());
                } else {
                    stringBuilder.append(String.format(haveFewYearsExperienceText, data.getExperienceName()));
                }
            }
            stringBuilder.append("\n");
        }

        // The description, passed through CommonUtil.formatText, is appended after all the built
        // lines, and the StringBuilder is handed to setText as a CharSequence.
        getBinding().tvDetailContent.setText(stringBuilder.append(CommonUtil.formatText(data.getDescription())));
        getBinding().tvAddress.setText(data.getAddressName());
        // The listener captures this data object; a later setDetail call replaces it.
        getBinding().layoutAddress.setOnClickListener(view -> openMapNavigation(data, view));
        List<String> welfareList = data.getWelfareList();
        // A null or empty welfare list hides the tag container; addWelfareTags also refuses such
        // lists, so the old tags stay but remain hidden.
        if (welfareList != null && !welfareList.isEmpty()) {
            //标签
            addWelfareTags(welfareList);
            getBinding().layoutWelfareTags.setVisibility(VISIBLE);
        } else {
            getBinding().layoutWelfareTags.setVisibility(GONE);
        }
    }

    /**
     * Runs only when the binding exists, the fast-click check on the address row passes, and a
     * host activity is set. An empty latitude or longitude string becomes 0.
     */
    private void openMapNavigation(@NonNull RecruitGeneralLaborRecruitmentDetailResp data, View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutAddress)) {
            return;
        }
        if (possessActivity == null) {
            return;
        }
        double lat = 0;
        if (!TextUtils.isEmpty(data.getLatitude())) {
            lat = Double.parseDouble(data.getLatitude());
        }
        double lng = 0;
        if (!TextUtils.isEmpty(data.getLongitude())) {
            lng = Double.parseDouble(data.getLongitude());
        }
        // Besides the address name and coordinates, NavMapInfo receives four flags that record
        // whether each of four map app packages is installed.
        NavMapInfo navMapInfo = new NavMapInfo(
                data.getAddressName(),
                lat,
                lng,
                CommonUtil.isAppInstalled(context2, "com.baidu.BaiduMap"),
                CommonUtil.isAppInstalled(context2, "com.autonavi.minimap"),
                CommonUtil.isAppInstalled(context2, "com.google.android.apps.maps"),
                CommonUtil.isAppInstalled(context2, "ru.yandex.yandexmaps")
        );
        MapDialogFragment mapDialogFragment = MapDialogFragment.newInstance(
                navMapInfo,
                null
        );
        // The dialog is added through a transaction with an empty tag. commitAllowingStateLoss
        // lets the commit go through even after the activity has saved its state, but the
        // transaction can then be lost on restore.
        possessActivity.getSupportFragmentManager().beginTransaction().add(mapDialogFragment, "").commitAllowingStateLoss();
    }

    /**
     * Clears the container before adding, so repeated setDetail calls replace the tags instead of
     * piling them up; empty entries are skipped rather than added as hidden chips.
     */
    public void addWelfareTags(List<String> welfareList) {
        if (context2 == null) {
            return;
        }
        if (getBinding() == null) {
            return;
        }
        if (welfareList == null || welfareList.isEmpty()) {
            return;
        }
        getBinding().layoutWelfareTags.removeAllViews();
        for (int i = 0; i < welfareList.size(); i++) {
            String welfare = welfareList.get(i);
            if (!TextUtils.isEmpty(welfare)) {
                getBinding().layoutWelfareTags.addView(RecruitGeneralLaborRecruitmentDetailTag.createTag(context2, welfare));
            }
        }
    }

    /**
     * Each label comes from the config when it is non-null, and from string resources otherwise.
     * Calling this after initView does not change the two titles already set, but setDetail reads
     * these fields on every call, so the summary picks up the new labels the next time it runs.
     */
    public void refreshText(TextSiteConfigResp config) {
        recruitmentDetailText = config == null ? context2.getString(StringIds.recruitment_detail) : config.getTextRecruitmentDetail();//招聘详情
        workAddressText = config == null ? context2.getString(StringIds.work_address)  : config.getTextWorkAddress();//工作地址
        positionTypeText = config == null ? context2.getString(StringIds.position_type) : config.getTextPositionType();//职位类型
        deadlineText = config == null ? context2.getString(StringIds.deadline) : config.getTextExpirationDate();//截止日期
        recruitCountText = config == null ? context2.getString(StringIds.recruit_count) : config.getTextNumberOfRecruits();//招聘人数
        basicRequirementsText = config == null ? context2.getString(StringIds.basic_requirements) : config.getTextBasicRequirements();//基本要求
        //年龄
        personAgeText = config == null ? context2.getString(StringIds.person_age) : config.getTextPersonAge();
        //学历
        educationText = config == null ? context2.getString(StringIds.education) : config.getTextEducation();
        //经验
        experienceText = config == null ? context2.getString(StringIds.experience) : config.getTextExperience();
        //几年工作经验（格式化文本）
        haveFewYearsExperienceText = config == null ? context2.getString(StringIds.have_few_years_experience) : config.getTextHaveAFewYearsOfExperience();
    }

    public void setPossessActivity(BaseActivity baseActivity) {
        possessActivity = baseActivity;
    }
}
