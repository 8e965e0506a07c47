/*
 * Fills the lower part of a job detail screen: the titles and texts for description, requirements
 * and work address, a tag row, a warning line, and tap targets for map navigation and reporting.
 * refreshText takes the label strings from the site text config, or from app resources when there
 * is none, and stores them in fields. initView then writes those fields to the views. setDetail
 * binds one response, shows or hides each section by whether its text is empty, and wires the
 * click handlers. Those handlers need an activity set through setPossessActivity to open their
 * dialogs.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitPositionDetailNoteBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.DrawableIds;
import app.res4.ResourceIds;

import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * description ：职位详情页 - 职位描述、岗位要求、工作地点等信息
 */
public class RecruitPositionDetailOtherInfoView extends BaseScrollBindingView<ViewRecruitPositionDetailNoteBinding> {

    /**
     * Host activity whose fragment manager shows the map and report dialogs. While it is null,
     * both taps do nothing.
     */
    private BaseActivity activity;
    /**
     * Label strings filled by refreshText and read by initView. The warning text is also scanned
     * for the separator where its colored part begins.
     */
    private String positionDetailText;
    private String noPositionDetailText;
    private String positionDescText;
    private String requirementsText;
    private String workAddressText;
    private String recruitWarningText;

    public RecruitPositionDetailOtherInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitPositionDetailOtherInfoView(@NonNull Context context,
                                              @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitPositionDetailOtherInfoView(@NonNull Context context,
                                              @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initConfigBeforeView() {
        // LanguagePrefs may give no config, in which case refreshText falls back to the bundled
        // string resources.
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        refreshText(textSiteConfig);
    }

    /**
     * 初始化Views
     */
    @Override
    public void initView() {
        super.initView();
        getBinding().tvPositionDetailTitle.setText(positionDetailText);
        getBinding().tvNoPositionDetail.setText(noPositionDetailText);
        getBinding().tvPositionDescTitle.setText(positionDescText);
        getBinding().tvRequirementsTitle.setText(requirementsText);
        getBinding().tvWorkAddressTitle.setText(workAddressText);
        getBinding().tvRecruitWarning.setText(recruitWarningText);

        ImageLoader.loadRoundedImage(context, DrawableIds.recruit_note_image, 5f, RoundedCornersTransformation.CornerType.ALL, 22, Color.WHITE, getBinding().ivNoteImage);

        // With no warning text there is nothing to color, and the plain setText above has already
        // left the view empty.
        if (recruitWarningText == null) {
            return;
        }
        // 构建包含前缀和内容的完整文本
        SpannableString spannableString = new SpannableString(recruitWarningText);

        // 设置字体颜色
        int warningStart = recruitWarningText.indexOf(": ");
        // Coloring starts at the first ": " and runs to the end, separator included. For "Note:
        // stay alert", indexOf gives 4, so characters 4 to 16 are colored. With no separator, the
        // text keeps its plain color.
        if (warningStart >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF15C38")), warningStart, recruitWarningText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // 将 SpannableString 设置到 TextView 中
        getBinding().tvRecruitWarning.setText(spannableString);
    }

    /**
     * 创建ViewBinding
     */
    @Override
    protected ViewRecruitPositionDetailNoteBinding createBinding() {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        return ViewRecruitPositionDetailNoteBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setDetail(RecruitPositionDetailResp recruitPositionDetailResp) {
        // Before the binding exists there are no views to fill, so the call is dropped instead of
        // failing.
        if (getBinding() == null) {
            return;
        }
        // A null response hides the whole section. Any non-null response makes it visible again.
        if (recruitPositionDetailResp == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // 职位描述
        String positionDesc = recruitPositionDetailResp.getPositionDesc();
        getBinding().tvPositionDesc.setText(positionDesc);
        // Title and body are hidden together, so an empty description leaves no heading behind.
        getBinding().tvPositionDescTitle.setVisibility(TextUtils.isEmpty(positionDesc) ? GONE : VISIBLE);
        getBinding().tvPositionDesc.setVisibility(TextUtils.isEmpty(positionDesc) ? GONE : VISIBLE);

        // 岗位要求
        String jobRequirements = recruitPositionDetailResp.getJobRequirements();
        getBinding().tvRequirements.setText(jobRequirements);
        getBinding().tvRequirementsTitle.setVisibility(TextUtils.isEmpty(jobRequirements) ? GONE : VISIBLE);
        getBinding().tvRequirements.setVisibility(TextUtils.isEmpty(jobRequirements) ? GONE : VISIBLE);

        // 工作地点, 地图导航
        String jobAddress = recruitPositionDetailResp.getJobAddress();
        getBinding().tvWorkAddress.setText(jobAddress);
        getBinding().layoutWorkAddress.setVisibility(TextUtils.isEmpty(jobAddress) ? GONE : VISIBLE);
        // The listeners capture this response. A later setDetail call replaces them, so taps act
        // on the most recently bound data.
        getBinding().layoutWorkAddress.setOnClickListener(v -> onMapClick(recruitPositionDetailResp, v));

        // 企业未填写详细信息
        if (TextUtils.isEmpty(positionDesc) && TextUtils.isEmpty(jobRequirements) && TextUtils.isEmpty(jobAddress)) {
            getBinding().tvNoPositionDetail.setVisibility(VISIBLE);
        } else {
            getBinding().tvNoPositionDetail.setVisibility(GONE);
        }

        // 标签
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(recruitPositionDetailResp.getPositionNature())) {
            tags.add(recruitPositionDetailResp.getPositionNature());
        }
        if (recruitPositionDetailResp.getTagList() != null && !recruitPositionDetailResp.getTagList().isEmpty()) {
            tags.addAll(recruitPositionDetailResp.getTagList());
        }
        if (tags.isEmpty()) {
            getBinding().layoutTags.setVisibility(GONE);
        } else {
            addTags(tags);
            getBinding().layoutTags.setVisibility(VISIBLE);
        }

        // 举报
        getBinding().layoutReport.setOnClickListener(v -> onReportClick(recruitPositionDetailResp, v));
    }

    /**
     * 打开地图导航
     */
    private void onMapClick(RecruitPositionDetailResp recruitPositionDetailResp, View view) {
        if (getBinding() == null) {
            return;
        }
        // Taps on the address row that CommonUtil.isFastClick reports end here.
        if (CommonUtil.isFastClick(getBinding().layoutWorkAddress)) {
            return;
        }
        if (activity == null) {
            return;
        }
        // An empty latitude or longitude becomes 0. A non-empty value that is not a number makes
        // Double.parseDouble throw NumberFormatException. The four flags record whether each of
        // four map apps, identified by package name, is installed.
        NavMapInfo navMapInfo = new NavMapInfo(
                recruitPositionDetailResp.getJobAddressName(),
                TextUtils.isEmpty(recruitPositionDetailResp.getJobLat()) ? 0 : Double.parseDouble(recruitPositionDetailResp.getJobLat()),
                TextUtils.isEmpty(recruitPositionDetailResp.getJobLng()) ? 0 : Double.parseDouble(recruitPositionDetailResp.getJobLng()),
                CommonUtil.isAppInstalled(context, "com.baidu.BaiduMap"),
                CommonUtil.isAppInstalled(context, "com.autonavi.minimap"),
                CommonUtil.isAppInstalled(context, "com.google.android.apps.maps"),
                CommonUtil.isAppInstalled(context, "ru.yandex.yandexmaps"));
        MapDialogFragment mapDialogFragment = MapDialogFragment.newInstance(navMapInfo, null);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state. The cost is that the transaction can be lost when that state is restored.
        activity.getSupportFragmentManager().beginTransaction().add(mapDialogFragment, "").commitAllowingStateLoss();
    }

    /**
     * 打开举报
     */
    private void onReportClick(RecruitPositionDetailResp recruitPositionDetailResp, View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutReport)) {
            return;
        }
        if (activity == null) {
            return;
        }
        // The report carries the position id, enterprise title and position name, and the dialog
        // opens with the type string "job".
        ReportInfo reportInfo = new ReportInfo(recruitPositionDetailResp.getId(),
                recruitPositionDetailResp.getEnterpriseTitle(), recruitPositionDetailResp.getPositionName());
        activity.getSupportFragmentManager().beginTransaction().add(ReportDialogFragment.newInstance("job", reportInfo, true), "")
                .commitAllowingStateLoss();
    }

    public void addTags(List<String> tags) {
        if (getBinding() == null) {
            return;
        }
        if (tags == null || tags.isEmpty()) {
            return;
        }
        // Old chips are removed first, so a second call replaces the row instead of adding to it.
        // Null or empty entries are skipped, so the child count can be lower than tags.size().
        getBinding().layoutTags.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            if (!TextUtils.isEmpty(tag)) {
                getBinding().layoutTags.addView(RecruitPositionDetailOtherInfoTag.create(context, tag));
            }
        }
    }

    /**
     * Each label takes the config value when a config exists, and the bundled resource string
     * otherwise. A config getter that returns null leaves that label null. Only the fields change
     * here; initView is where the title views are set.
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        positionDetailText = textSiteConfigResp == null ? context.getString(ResourceIds.text_position_detail) : textSiteConfigResp.getTextPositionDetail();
        noPositionDetailText = textSiteConfigResp == null ? context.getString(ResourceIds.txt_no_enterprise_detail) : textSiteConfigResp.getTextNoPositionDetail();
        positionDescText = textSiteConfigResp == null ? context.getString(ResourceIds.text_position_desc) : textSiteConfigResp.getTextPositionDesc();
        requirementsText = textSiteConfigResp == null ? context.getString(ResourceIds.text_position_requirements) : textSiteConfigResp.getTextPositionRequirements();
        workAddressText = textSiteConfigResp == null ? context.getString(ResourceIds.text_work_address) : textSiteConfigResp.getTextWorkAddress();
        recruitWarningText = textSiteConfigResp == null ? context.getString(ResourceIds.text_recruit_warning) : textSiteConfigResp.getTextRecruitWarning();
    }

    /**
     * Must be called before the user taps the address or report rows, because both handlers return
     * early while the activity is null.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
