/*
 * Enterprise summary card. bindData fills the logo, name, nature, famous badge, work time, rest
 * and overtime labels, up to six welfare items and the address from one
 * RecruitEnterpriseDetailResp, and forwards taps to an EnterpriseInfoListener. refreshText fills
 * the labels from the site text config or from string resources. initConfigBeforeView runs
 * refreshText, and initView applies part of the result. The name is drawn in a
 * MixedContentTextView, and once it is measured, ellipsizeTitle trims it to two lines ending in
 * "..." plus the certification icon. Every welfare tap path gives the listener the full list, not
 * only the shown six.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitEnterpriseInfoWelfareAdapter;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecruitEnterpriseDetailInfoView extends BaseView {

    /**
     * Passes on taps the view cannot act on itself. Coordinates are passed as the strings the
     * response holds.
     */
    public interface EnterpriseInfoListener {
        void onWelfareMore(List<RecruitEnterpriseDetailResp.IconWelfare> welfareList);

        void onNavigate(String latitude, String longitude, String address);
    }

    /**
     * Set by refreshText. The rest and overtime labels are read on every bindData call, so a later
     * refreshText takes effect on the next bind.
     */
    private String weekendRestLabel;
    private String singleDayRestLabel;
    private String overtimeWorkLabel;
    private String noOvertimeLabel;
    private String famousLabelText;
    private String navigateLabel;

    private EnterpriseInfoListener listener;

    private ImageView logoImage;
    private MixedContentTextView titleText;
    private TextView natureText;
    private TextView famousLabel;
    private TextView workTimeText;
    private TextView weekendRestText;
    private TextView overtimeText;
    private ImageView welfareArrow;
    private SmartRefreshHorizontal welfareRefresh;
    private RecyclerView welfareRecycler;
    private RecruitEnterpriseInfoWelfareAdapter welfareAdapter;
    private TextView addressText;
    private TextView navigateText;
    private ViewGroup welfareContainer;
    private ViewGroup addressContainer;

    public RecruitEnterpriseDetailInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitEnterpriseDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitEnterpriseDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Trims the second line from its end until "..." (plus the 17dp icon when certificated) fits.
     * Example at density 3 on a 1080px screen: free space is 1080 − 342 − 60 − lineRight 670 =
     * 8px. The required width is "..." at 30px plus the 51px icon, so 81px. With 45px characters,
     * removing one character gives 53px and removing two gives 98px ≥ 81px. The title is then cut
     * from that second-to-last character of line two onward. If no cut point gives enough room,
     * the title is left unchanged.
     */
    private void ellipsizeTitle(RecruitEnterpriseDetailResp enterprise) {
        // Only titles that wrap beyond two lines are trimmed. Line index 1 is the second line.
        if (titleText.getLineCount() > 2) {
            Layout textLayout = titleText.getLayout();
            float lineRight = textLayout.getLineRight(1);
            int secondLineStart = textLayout.getLineStart(1);
            int secondLineEnd = textLayout.getLineEnd(1);
            Paint titleTextPaint = titleText.getPaint();
            float requiredWidth = titleTextPaint.measureText("...") + (enterprise.isCertificated() ? DensityUtil.dp2px(context, 17F) : 0);
            // Free space to the right of the second line, measured against the screen width minus
            // 114dp and 20dp.
            float availableWidth = AppInfoUtils.getScreenWidth(context) - DensityUtil.dp2px(context, 114F) - DensityUtil.dp2px(context, 20F) - lineRight;
            //从第二行末尾向前逐个字符累加腾出的宽度，直到剩余宽度足以放下省略号（及认证图标）为止
            for (int i = secondLineEnd - 1; i >= secondLineStart; i--) {
                availableWidth += titleTextPaint.measureText(
                        String.valueOf(titleText.getText().charAt(i))
                );
                if (availableWidth >= requiredWidth) {
                    // Deletes everything from i to the end, including later lines and the icon
                    // added by bindData. Then "..." and the icon are added back.
                    titleText.deleteText(i, titleText.getText().length());
                    titleText.appendText("...");
                    if (enterprise.isCertificated()) {
                        titleText.appendDrawable(DrawableUtil.getDrawable(context, DrawableIds.ic_certificated));
                    }
                    break;
                }
            }
        }
    }

    public void bindData(RecruitEnterpriseDetailResp enterprise) {
        // A null response leaves the previous content in place.
        if (enterprise == null) return;

        //企业LOGO
        ImageLoader.loadRoundedImage(
                context,
                enterprise.getEnterpriseLogo(),
                8F, RoundedCornersTransformation.CornerType.ALL,
                20,
                Color.WHITE,
                logoImage
        );
        //企业名
        titleText.clearContent();
        // clearContent runs first, so rebinding does not append a second title.
        titleText.appendText(enterprise.getEnterpriseTitle());
        if (enterprise.isCertificated()) {
            titleText.appendDrawable(DrawableUtil.getDrawable(context, DrawableIds.ic_certificated));
        }
        // The line count is known only after layout, so trimming waits for the measure callback.
        // The lambda keeps this enterprise for the isCertificated check.
        titleText.setOnMixedContentMeasureListener(() -> ellipsizeTitle(enterprise));
        //企业性质
        natureText.setText(enterprise.getEnterpriseNature());
        //是否展示知名企业
        boolean isFamousEnterprise = enterprise.isFamous();
        ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
        // The title's top margin is 1dp while the famous badge is shown and 5dp while it is
        // hidden.
        titleParams.topMargin = DensityUtil.dp2px(context, isFamousEnterprise ? 1F : 5F);
        titleText.setLayoutParams(titleParams);
        famousLabel.setVisibility(isFamousEnterprise ? View.VISIBLE : View.GONE);
        //上班时间
        String workTimes = enterprise.getWorkTimes();
        workTimeText.setText(workTimes);
        // Null or empty work times hide the row.
        workTimeText.setVisibility(TextUtils.isEmpty(workTimes) ? View.GONE : View.VISIBLE);
        //是否周末休
        weekendRestText.setText(enterprise.isWeekendRest() ? weekendRestLabel : singleDayRestLabel);
        //是否加班
        overtimeText.setText(enterprise.isOvertimeWork() ? overtimeWorkLabel : noOvertimeLabel);
        //福利
        List<RecruitEnterpriseDetailResp.IconWelfare> welfares = enterprise.getWelfareList();
        if (welfares != null && !welfares.isEmpty()) {
            int totalCount = welfares.size();
            // Example: 9 welfares show the first 6 with load-more enabled, while 4 welfares show
            // all 4 with load-more off.
            int showCount = Math.min(totalCount, 6);
            // subList is a view of the response's own list, not a copy.
            List<RecruitEnterpriseDetailResp.IconWelfare> showWelfares = welfares.subList(0, showCount);
            welfareArrow.setVisibility(View.VISIBLE);
            welfareRecycler.setVisibility(View.VISIBLE);
            welfareAdapter.refresh(showWelfares);
            // Listeners are set again on every bind so that they refer to the current enterprise.
            welfareContainer.setOnClickListener(v -> {
                if (CommonUtil.isFastClick(welfareContainer)) return;
                if (listener != null) {
                    listener.onWelfareMore(enterprise.getWelfareList());
                }
            });
            welfareAdapter.setOnClickItemListener((adapterType, position, welfare) -> {
                if (listener != null) {
                    listener.onWelfareMore(enterprise.getWelfareList());
                }
            });
            // Pull-to-load-more is enabled only when more than six welfares exist, that is, when
            // some are hidden.
            welfareRefresh.setEnableLoadMore(totalCount > 6);
            welfareRefresh.setOnLoadMoreListener(rl -> {
                // finishLoadMore is called at once so the footer resets. No data is loaded here;
                // the gesture only passes the full list to the listener.
                rl.finishLoadMore();
                if (listener != null) {
                    listener.onWelfareMore(enterprise.getWelfareList());
                }
            });
        } else {
            welfareArrow.setVisibility(View.GONE);
            welfareRecycler.setVisibility(View.GONE);
            welfareAdapter.refresh(new ArrayList<>());
            // Only the container click is removed. Load-more is switched off and the list is
            // empty, so the item and load-more callbacks from an earlier bind have nothing to act
            // on.
            welfareContainer.setOnClickListener(null);
            welfareRefresh.setEnableLoadMore(false);
        }
        //公司地址
        addressText.setText(enterprise.getAddress());
        // The click is set on every bind, even when the address or coordinates are empty.
        addressContainer.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(addressContainer)) return;
            if (listener != null) {
                listener.onNavigate(enterprise.getLatitude(), enterprise.getLongitude(), enterprise.getAddress());
            }
        });
    }

    @Override
    public void initConfigBeforeView() {
        // initView writes famousLabelText and navigateLabel into their views, so these strings
        // have to be loaded before it runs.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        refreshText(siteConfig);
    }

    @Override
    public void initView() {
        View rootView = inflate(context, LayoutIds.view_recruit_enterprise_detail_info, this);
        logoImage = (ImageView) getView(rootView, IdRes.enterprise_logo);
        titleText = (MixedContentTextView) getView(rootView, IdRes.enterprise_title);
        natureText = (TextView) getView(rootView, IdRes.enterprise_nature);
        famousLabel = (TextView) getView(rootView, IdRes.famous_enterprise_label);
        famousLabel.setText(famousLabelText);
        workTimeText = (TextView) getView(rootView, IdRes.work_time);
        weekendRestText = (TextView) getView(rootView, IdRes.weekend_rest);
        overtimeText = (TextView) getView(rootView, IdRes.overtime);
        welfareArrow = (ImageView) getView(rootView, IdRes.welfare_arrow);
        welfareRefresh = (SmartRefreshHorizontal) getView(rootView, IdRes.welfare_refresh);
        // The custom footer appears when the list is dragged past its end. The 0.6 trigger rate is
        // the share of the footer's height that must be pulled before load-more fires.
        welfareRefresh.setRefreshFooter(new RecruitWelfareHorizontalFooter(context));
        welfareRefresh.setFooterTriggerRate(0.6f);
        welfareRecycler = (RecyclerView) getView(rootView, IdRes.welfare_recycler);
        // Welfare items scroll sideways, which is the direction the horizontal refresh layout
        // detects its end in.
        welfareRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        welfareAdapter = new RecruitEnterpriseInfoWelfareAdapter(context);
        welfareRecycler.setAdapter(welfareAdapter);
        addressText = (TextView) getView(rootView, IdRes.address);
        navigateText = (TextView) getView(rootView, IdRes.navigate);
        navigateText.setText(navigateLabel);
        welfareContainer = (ViewGroup) getView(rootView, IdRes.welfare_container);
        addressContainer = (ViewGroup) getView(rootView, IdRes.address_container);
    }

    /**
     * Each label falls back to its string resource when siteConfig is null. Calling this later
     * updates only the stored strings: famousLabel and navigateText keep the text set in initView,
     * while the rest and overtime labels change on the next bindData.
     */
    public void refreshText(TextSiteConfigResp siteConfig) {
        weekendRestLabel = siteConfig == null ? context.getString(ResourceIds.weekend_rest) : siteConfig.getTextWeekendRest();
        singleDayRestLabel = siteConfig == null ? context.getString(ResourceIds.single_day_rest) : siteConfig.getTextSingleDayRest();
        overtimeWorkLabel = siteConfig == null ? context.getString(ResourceIds.overtime_work) : siteConfig.getTextOvertimeWork();
        noOvertimeLabel = siteConfig == null ? context.getString(ResourceIds.no_overtime_work) : siteConfig.getTextNoOvertimeWork();
        famousLabelText = siteConfig == null ? context.getString(ResourceIds.famous_enterprise) : siteConfig.getTextFamousEnterprise();
        navigateLabel = siteConfig == null ? context.getString(ResourceIds.navigate) : siteConfig.getTextNavigate();
    }

    /**
     * Holds a single listener, and a later call replaces it.
     */
    public void setOnClickEnterpriseInfoListener(EnterpriseInfoListener listener) {
        this.listener = listener;
    }
}
