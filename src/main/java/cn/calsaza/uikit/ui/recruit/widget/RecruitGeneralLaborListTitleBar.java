/*
 * Title bar of a list page with two tappable texts. The title shows one of two labels and acts as
 * a back button. The city text opens the city picker. Both labels are read from the site config,
 * or from string resources when there is no config, before the views exist. initView shows the
 * recruitment label by default. Both taps need the host activity from setPossessActivity; without
 * it they do nothing.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res4.ResourceIds;
import app.util.LanguagePrefs;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import net.daldedex.portal.R;

/**
 * 简单招工首页标题栏
 * The back title (quick recruitment or quick job search) and the city, which opens the city
 * picker.
 */
public class RecruitGeneralLaborListTitleBar extends BaseView {
    private TextView titleView;
    private TextView cityView;
    private BaseActivity activity;
    private String quickRecruitmentText;
    private String quickJobSearchText;

    public RecruitGeneralLaborListTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // A present config is used as it stands, even when a text in it is empty. The string
        // resources are only a fallback for a missing config.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        quickRecruitmentText = config == null ? context.getString(ResourceIds.quickRecruitment) : config.getTextQuickRecruitment();
        quickJobSearchText = config == null ? context.getString(ResourceIds.quickJobSearch) : config.getTextQuickJobSearch();
    }

    @Override
    public void initView() {
        View view = View.inflate(context, R.layout.view_recruit_general_labor_list_title_bar, this);
        titleView = getView(view, R.id.generalLaborListTitle);
        // The title doubles as the back button, sending the tap to the host activity's
        // onBackPressed.
        titleView.setOnClickListener(this::onBackClick);
        cityView = getView(view, R.id.generalLaborListCity);
        cityView.setOnClickListener(this::onCityClick);
        // Reads the labels loaded in initConfigBeforeView. If those were not loaded yet, the title
        // would be set to null.
        setBackTitle(true);
    }

    private void onBackClick(View v) {
        // The fast-click check uses the title view itself, so quick repeat taps on the back title
        // are dropped.
        if (CommonUtil.isFastClick(titleView) || activity == null) {
            return;
        }
        activity.onBackPressed();
    }

    private void onCityClick(View v) {
        if (CommonUtil.isFastClick(cityView) || activity == null) {
            return;
        }
        // Opens the picker from the host activity. Tapping the city changes nothing here; only
        // setCity updates the text.
        CitySelectActivity.open(activity, false);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getCityView() {
        return cityView;
    }

    public void setCity(String city) {
        cityView.setText(city);
    }

    /**
     * true shows the quick recruitment title and false the quick job search title.
     */
    public void setBackTitle(boolean recruitment) {
        titleView.setText(recruitment ? quickRecruitmentText : quickJobSearchText);
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
