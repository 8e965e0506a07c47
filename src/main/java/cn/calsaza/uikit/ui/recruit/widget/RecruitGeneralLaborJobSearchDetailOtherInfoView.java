/*
 * The secondary card on a job-search detail page: a fixed section title and a description body.
 * setData hides the card for a null detail and otherwise shows the description, or a fallback text
 * when it is empty. Both texts come from refreshText, and the title is set only when the view is
 * inflated.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import app.util.LanguagePrefs;

public class RecruitGeneralLaborJobSearchDetailOtherInfoView extends BaseView {

    private TextView titleText;
    private TextView descriptionText;

    private String defaultTitle;
    private String noDescriptionText;

    public RecruitGeneralLaborJobSearchDetailOtherInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborJobSearchDetailOtherInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborJobSearchDetailOtherInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initConfigBeforeView() {
        // The site config is passed straight through; refreshText handles null by using string
        // resources.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        View inflate = View.inflate(context, LayoutIds.recruit_general_labor_job_search_detail_other_info, this);

        titleText = getView(inflate, IdRes.tv_detail_title);
        // Set once here, so a later refreshText updates the fallback description but not this
        // title.
        titleText.setText(defaultTitle);
        descriptionText = getView(inflate, IdRes.tv_description);
    }

    public void setData(RecruitGeneralLaborJobSearchDetailResp detail) {
        if (detail == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Null and empty descriptions both show noDescriptionText.
        descriptionText.setText(
                TextUtils.isEmpty(detail.getDescription()) ?
                        noDescriptionText :
                        detail.getDescription()
        );
    }

    /**
     * Reads each text from the config, or from the app's string resources when the config is null.
     */
    public void refreshText(TextSiteConfigResp config) {
        defaultTitle = config == null ?
                context.getString(ResourceIds.job_search_detail) : config.getTextJobSearchDetail();
        noDescriptionText = config == null ?
                context.getString(ResourceIds.no_desc_yet) : config.getTextNoDescYet();
    }
}
