/*
 * Home-page job module that inflates one layout holding a four-tab pager, a "newest enterprise"
 * list and a career-news list, and routes every tap to a detail or list page. The constructor only
 * inflates and wires the static views; init(activity) must run afterwards to create the four tab
 * sections and build the tabs, because loadTabs and the show* methods for the tabs dereference
 * those sections. setBaseUrl and setPossessActivity supply the base URL and host activity that the
 * click handlers read at click time. Most handlers open a BusinessNavigator screen when
 * AppInfoUtils reports the "job" module as native, and otherwise open a page built from baseUrl in
 * the activity. applyTextConfig relabels texts and tab names from a site config, falling back to
 * string resources when the config is null.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewestResumeResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.CareerNews;
import cn.calsaza.uikit.ui.home.adapter.CareerNewsAdapter;
import cn.calsaza.uikit.ui.home.adapter.JobApplyPagerAdapter;
import cn.calsaza.uikit.ui.home.adapter.NewestEnterpriseAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;
import cn.calsaza.uikit.ui.widget.pager.AutoFitHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import ui.home.section.JobRecruitView;
import ui.home.section.NewestResumeSection;
import ui.home.section.ShortJobSearchSection;
import ui.home.section.ShortJobRecruitmentSection;

import app.model.holder.ViewItem;

import java.util.ArrayList;
import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.LanguagePrefs;
import util.DrawableUtil;
import app.util.AppInfoUtils;

import ads.BusinessNavigator;

/**
 * 人才招聘板块
 *
 */
public class JobApplyLayout extends HomeModuleLayout {

    private final Context context;
    private JobRecruitView recruitPositionSection;
    private ShortJobRecruitmentSection generalLaborRecruitSection;
    private ShortJobSearchSection generalLaborJobSearchSection;
    private NewestResumeSection newestResumeSection;
    private AutoFitHeightViewPager viewPager;
    private JobApplyPagerAdapter pagerAdapter;
    private RecyclerView newestEnterpriseRecycler;
    private NewestEnterpriseAdapter newestEnterpriseAdapter;
    private RecyclerView careerNewsRecycler;
    private CareerNewsAdapter careerNewsAdapter;
    /**
     * Ordered tab title/view pairs. Index 0 is enterprise positions, 1 is short-term recruitment,
     * 2 is short-term job search and 3 is newest resumes; the page listener, onRecruitMoreClick
     * and applyTextConfig all depend on this order.
     */
    private final List<ViewItem> tabList = new ArrayList<>();
    /**
     * Index of the selected tab. It is written by the page listener and read by
     * onRecruitMoreClick, and starts at 0 to match the first page shown.
     */
    private int currentPage = 0;
    private TextView enterpriseEmptyView;
    private TextView careerNewsEmptyView;
    private TextView newsMoreView;
    /**
     * Site prefix for every page URL built here. It stays null until setBaseUrl runs.
     */
    private String baseUrl;
    /**
     * Host used for navigation. It stays null until setPossessActivity runs, and the web-page
     * branches skip the click while it is null.
     */
    private BaseActivity activity;
    private TextView recruitApplyView;
    private TextView recruitMoreView;
    private TextView newestEnterpriseTitle;
    private TextView companyMoreView;
    private TextView careerNewsTitle;
    private TextView jobHuntingView;
    private TextView peopleHuntingView;

    public JobApplyLayout(Context context) {
        this(context, null);
    }

    public JobApplyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JobApplyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Rebuilds the four tabs from the section views. Each title comes from the site config, or
     * from the string resource when no config is stored. Clearing first keeps a repeated call from
     * appending a second set of four.
     */
    private void loadTabs() {
        tabList.clear();
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        String[] names = new String[]{
                siteConfigResp == null ? context.getString(StringRes.tab_enterprise_recruit) : siteConfigResp.getTabEnterpriseRecruit(),
                siteConfigResp == null ? context.getString(StringRes.tab_short_recruit) : siteConfigResp.getTabShortRecruit(),
                siteConfigResp == null ? context.getString(StringRes.tab_short_apply) : siteConfigResp.getTabShortApply(),
                siteConfigResp == null ? context.getString(StringRes.tab_newest_resume) : siteConfigResp.getTabNewestResume()
        };
        View recruitPositionView = recruitPositionSection.createView();
        tabList.add(new ViewItem(names[0], recruitPositionView));
        View generalLaborRecruitView = generalLaborRecruitSection.buildView();
        tabList.add(new ViewItem(names[1], generalLaborRecruitView));
        View generalLaborJobSearchView = generalLaborJobSearchSection.buildView();
        tabList.add(new ViewItem(names[2], generalLaborJobSearchView));
        View newestResumeView = newestResumeSection.buildView();
        tabList.add(new ViewItem(names[3], newestResumeView));
        pagerAdapter.setItems(tabList);
        // Uses the same call as onPageSelected, with position 0 and the first tab's view, which is
        // the page shown before any tab is selected.
        viewPager.resetHeight(0, tabList.get(0).getView());
    }

    /**
     * Runs from the constructor, before init, so only views found in the inflated layout are wired
     * here. Inflating with this as the root attaches the layout directly to this view.
     */
    private void initViews() {
        View innerView = LayoutInflater.from(context).inflate(LayoutRes2.layout_job_apply, this);

        enterpriseEmptyView = innerView.findViewById(IdRes.tv_enterprise_empty);
        careerNewsEmptyView = innerView.findViewById(IdRes.tv_career_news_empty);
        jobHuntingView = innerView.findViewById(IdRes.tv_job_hunting);
        jobHuntingView.setOnClickListener(this::onJobHuntingClick);
        // 求贤纳才
        peopleHuntingView = innerView.findViewById(IdRes.tv_people_hunting);
        peopleHuntingView.setOnClickListener(this::onPeopleHuntingClick);
        viewPager = innerView.findViewById(IdRes.vp_job_apply);
        pagerAdapter = new JobApplyPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Keeps currentPage and the pager height in step with the selected tab.
        // tabList.get(position) assumes tabList holds the same items that were given to the
        // adapter.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                viewPager.resetHeight(position, tabList.get(position).getView());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TabLayout tabLayout = innerView.findViewById(IdRes.tab_job_apply);
        // With autoRefresh set to true, TabLayout rebuilds its tabs when the adapter signals a
        // data change, so titles set later through the adapter can reach the tab strip.
        tabLayout.setupWithViewPager(viewPager, true);
        // 最新入驻企业
        newestEnterpriseRecycler = innerView.findViewById(IdRes.rv_newest_enterprise);
        // Turning off nested scrolling leaves scrolling to the enclosing scroll container instead
        // of this list.
        newestEnterpriseRecycler.setNestedScrollingEnabled(false);
        newestEnterpriseRecycler.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration itemDecoration =
                new HorizontalDividerItemDecoration.Builder(context)
                        .divider(1,
                                DrawableUtil.getColor(context, ColorRes2.color_divider),
                                new float[]{10, 8, 10, 8})
                        .build();
        newestEnterpriseRecycler.addItemDecoration(itemDecoration);
        newestEnterpriseAdapter = new NewestEnterpriseAdapter(context);
        newestEnterpriseRecycler.setAdapter(newestEnterpriseAdapter);
        newestEnterpriseAdapter.setOnClickItemListener(this::onEnterpriseClick);

        // 职场干货资讯
        careerNewsRecycler = innerView.findViewById(IdRes.rv_career_news);
        careerNewsRecycler.setNestedScrollingEnabled(false);
        careerNewsRecycler.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Builds a new decoration instance for the second list instead of reusing the first one.
        itemDecoration =
                new HorizontalDividerItemDecoration.Builder(context)
                        .divider(1,
                                DrawableUtil.getColor(context, ColorRes2.color_divider),
                                new float[]{10, 8, 10, 8})
                        .build();
        careerNewsRecycler.addItemDecoration(itemDecoration);
        careerNewsAdapter = new CareerNewsAdapter(context);
        careerNewsRecycler.setAdapter(careerNewsAdapter);
        careerNewsAdapter.setOnClickItemListener(this::onCareerNewsClick);

        recruitMoreView = innerView.findViewById(IdRes.tv_recruit_more);
        recruitMoreView.setOnClickListener(this::onRecruitMoreClick);
        companyMoreView = innerView.findViewById(IdRes.tv_company_more);
        companyMoreView.setOnClickListener(this::onCompanyMoreClick);
        newsMoreView = innerView.findViewById(IdRes.tv_news_more);
        newsMoreView.setOnClickListener(this::onNewsMoreClick);
        recruitApplyView = innerView.findViewById(IdRes.tv_recruit_apply);
        newestEnterpriseTitle = innerView.findViewById(IdRes.tv_newest_enterprise);
        careerNewsTitle = innerView.findViewById(IdRes.tv_career_news);
    }

    /**
     * Handles taps in the short-term recruitment tab. In native mode a null resp opens the
     * recruitment list with flag true and type=0, and a non-null resp opens its detail by id and
     * URL. In web mode a null resp does nothing. The detail call uses the activity captured in
     * init, while the list and web calls use the field set by setPossessActivity.
     */
    private void onGeneralLaborRecruitClick(BaseActivity activity, RecruitGeneralLaborRecruitmentResp resp) {
        if (AppInfoUtils.isNativeModule(context, "job")) {
            if (resp == null) {
                BusinessNavigator.openShortJobList(this.activity, true, baseUrl + "/sentence.html?type=0");
            } else {
                BusinessNavigator.openShortJobRecruitmentDetail(activity, resp.getId(), resp.getUrl());
            }
        } else {
            if (this.activity != null && resp != null) {
                this.activity.openDetailPage(resp.getUrl());
            }
        }
    }

    /**
     * Mirrors onGeneralLaborRecruitClick for the job-search tab. Here the list call uses flag
     * false and type=1.
     */
    private void onGeneralLaborJobSearchClick(BaseActivity activity, RecruitGeneralLaborJobSearchResp resp) {
        if (AppInfoUtils.isNativeModule(context, "job")) {
            if (resp == null) {
                BusinessNavigator.openShortJobList(this.activity, false, baseUrl + "/sentence.html?type=1");
            } else {
                BusinessNavigator.openShortJobSearchDetail(activity, resp.getId(), resp.getUrl());
            }
        } else {
            if (this.activity != null && resp != null) {
                this.activity.openDetailPage(resp.getUrl());
            }
        }
    }

    /**
     * Newest-resume items arrive as a URL only, so they always open as a web page, with no native
     * branch.
     */
    private void onNewestResumeClick(String url) {
        if (activity != null) {
            activity.openDetailPage(url);
        }
    }

    /**
     * The fast-click guard on this view drops rapid repeat taps before any navigation happens.
     */
    private void onJobHuntingClick(View v) {    // 找工作
        if (CommonUtil.isFastClick(jobHuntingView)) {
            return;
        }
        if (AppInfoUtils.isNativeModule(context, "job")) {
            BusinessNavigator.openJobList(activity, baseUrl + "/zhaopin.html");
        } else {
            if (activity != null) {
                activity.openDetailPage(baseUrl + "/zhaopin.html");
            }
        }
    }

    /**
     * Unlike the job-hunting button, this action has no native branch. It does nothing until both
     * the activity and a non-empty baseUrl are set.
     */
    private void onPeopleHuntingClick(View v) { // 求贤纳才
        if (CommonUtil.isFastClick(peopleHuntingView)) {
            return;
        }
        if (activity != null && !TextUtils.isEmpty(baseUrl)) {
            activity.openDetailPage(baseUrl + "/resume.html");
        }
    }

    /**
     * A null enterprise item is ignored. Otherwise the handler opens the native enterprise detail
     * by id and URL, or the item's URL as a web page.
     */
    private void onEnterpriseClick(int position, int type, RecruitEnterpriseResp resp) {
        if (resp == null) {
            return;
        }
        if (AppInfoUtils.isNativeModule(context, "job")) {
            BusinessNavigator.openEnterpriseDetail(activity, resp.getId(), resp.getUrl());
        } else {
            if (activity != null) {
                activity.openDetailPage(resp.getUrl());
            }
        }
    }

    private void onCareerNewsClick(int position, int type, String url) {
        if (activity != null) {
            activity.openDetailPage(url);
        }
    }

    /**
     * Opens the "more" list that matches the selected tab. For example, after a swipe to the third
     * tab currentPage is 2, so native mode opens the short job list with flag false at
     * sentence.html?type=1. Each case runs its own fast-click check, and a page index outside 0–3
     * matches no case and does nothing.
     */
    private void onRecruitMoreClick(View v) {   // 更多招聘
        switch (currentPage) {
            case 0:
                if (CommonUtil.isFastClick(recruitMoreView)) {
                    return;
                }
                if (AppInfoUtils.isNativeModule(context, "job")) {
                    BusinessNavigator.openJobList(activity, baseUrl + "/zhaopin.html");
                } else {
                    if (activity != null && !TextUtils.isEmpty(baseUrl)) {
                        activity.openDetailPage(baseUrl + "/zhaopin.html");
                    }
                }
                break;
            case 1:
                if (CommonUtil.isFastClick(recruitMoreView)) {
                    return;
                }
                if (AppInfoUtils.isNativeModule(context, "job")) {
                    BusinessNavigator.openShortJobList(activity, true, baseUrl + "/sentence.html?type=0");
                } else {
                    if (activity != null && !TextUtils.isEmpty(baseUrl)) {
                        activity.openDetailPage(baseUrl + "/sentence.html?type=0");
                    }
                }
                break;
            case 2:
                if (CommonUtil.isFastClick(recruitMoreView)) {
                    return;
                }
                if (AppInfoUtils.isNativeModule(context, "job")) {
                    BusinessNavigator.openShortJobList(activity, false, baseUrl + "/sentence.html?type=1");
                } else {
                    if (activity != null && !TextUtils.isEmpty(baseUrl)) {
                        activity.openDetailPage(baseUrl + "/sentence.html?type=1");
                    }
                }
                break;
            case 3:
                if (CommonUtil.isFastClick(recruitMoreView)) {
                    return;
                }
                if (activity != null && !TextUtils.isEmpty(baseUrl)) {
                    activity.openDetailPage(baseUrl + "/resume.html");
                }
                break;
        }
    }

    /**
     * Opens the full enterprise list at company.html, as a native screen or as a web page.
     */
    private void onCompanyMoreClick(View v) {   // 更多企业
        if (CommonUtil.isFastClick(companyMoreView)) {
            return;
        }
        if (AppInfoUtils.isNativeModule(context, "job")) {
            BusinessNavigator.openEnterpriseList(activity, baseUrl + "/company.html");
        } else {
            if (activity != null) {
                activity.openDetailPage(baseUrl + "/company.html");
            }
        }
    }

    /**
     * Career news has only a web page. It opens once both the activity and a non-empty baseUrl are
     * set.
     */
    private void onNewsMoreClick(View v) {  // 更多资讯
        if (CommonUtil.isFastClick(newsMoreView)) {
            return;
        }
        if (activity != null && !TextUtils.isEmpty(baseUrl)) {
            activity.openDetailPage(baseUrl + "/news.html");
        }
    }

    /**
     * JobRecruitLayout returns the same type string.
     */
    public String getLayoutType() {
        return "job";
    }

    /**
     * A null or empty list hides the recycler and shows the empty text. The adapter is not
     * refreshed in that case, so it keeps its previous items while they are hidden.
     */
    public void showCareerNews(List<CareerNews> careerNewsList) {
        if (careerNewsList == null || careerNewsList.isEmpty()) {
            careerNewsRecycler.setVisibility(View.GONE);
            careerNewsEmptyView.setVisibility(View.VISIBLE);
        } else {
            careerNewsRecycler.setVisibility(View.VISIBLE);
            careerNewsEmptyView.setVisibility(View.GONE);
            careerNewsAdapter.refresh(careerNewsList);
        }
    }

    /**
     * Delegates to the enterprise-position section, so init must have run first.
     */
    public void showRecruitPositions(List<RecruitPositionResp> list) {
        recruitPositionSection.setRecruitList(list);
    }

    /**
     * A null or empty URL hides the whole module, and a non-empty one shows it. The value is
     * stored in either case.
     */
    public void setBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        this.baseUrl = baseUrl;
    }

    public void showEnterprises(List<RecruitEnterpriseResp> recruitList) {
        if (recruitList == null || recruitList.isEmpty()) {
            newestEnterpriseRecycler.setVisibility(View.GONE);
            enterpriseEmptyView.setVisibility(View.VISIBLE);
        } else {
            newestEnterpriseRecycler.setVisibility(View.VISIBLE);
            enterpriseEmptyView.setVisibility(View.GONE);
            newestEnterpriseAdapter.refresh(recruitList);
        }
    }

    public void showNewestResumes(List<NewestResumeResp> newestResumeList) {
        newestResumeSection.showResumes(newestResumeList);
    }

    public void showGeneralLaborJobSearches(List<RecruitGeneralLaborJobSearchResp> list) {
        generalLaborJobSearchSection.showJobs(list);
    }

    public void showGeneralLaborRecruitments(List<RecruitGeneralLaborRecruitmentResp> list) {
        generalLaborRecruitSection.showRecruitments(list);
    }

    /**
     * Every target is null-checked, so this can run before init. In that case the sections are
     * still null and tabList is empty, so only the plain text views are relabelled and the adapter
     * receives an empty list. The size checks rename only tabs that already exist, in the fixed
     * index order used by loadTabs.
     */
    public void applyTextConfig(TextSiteConfigResp siteConfigResp) {
        if (recruitApplyView != null) {
            recruitApplyView.setText(siteConfigResp == null ? context.getString(StringRes.text_recruit_apply) : siteConfigResp.getTextRecruitApply());
        }
        if (jobHuntingView != null) {
            jobHuntingView.setText(siteConfigResp == null ? context.getString(StringRes.text_job_hunting) : siteConfigResp.getTextJobHunting());
        }
        if (peopleHuntingView != null) {
            peopleHuntingView.setText(siteConfigResp == null ? context.getString(StringRes.text_people_hunting) : siteConfigResp.getTextPeopleHunting());
        }
        if (recruitMoreView != null) {
            recruitMoreView.setText(siteConfigResp == null ? context.getString(StringRes.text_view_more) : siteConfigResp.getTextViewMore());
        }
        if (newestEnterpriseTitle != null) {
            newestEnterpriseTitle.setText(siteConfigResp == null ? context.getString(StringRes.text_newest_enterprise) : siteConfigResp.getTextNewestEnterprise());
        }
        if (enterpriseEmptyView != null) {
            enterpriseEmptyView.setText(siteConfigResp == null ? context.getString(StringRes.text_no_data) : siteConfigResp.getTextNoData());
        }
        if (companyMoreView != null) {
            companyMoreView.setText(siteConfigResp == null ? context.getString(StringRes.text_view_more) : siteConfigResp.getTextViewMore());
        }
        if (careerNewsTitle != null) {
            careerNewsTitle.setText(siteConfigResp == null ? context.getString(StringRes.text_career_news) : siteConfigResp.getTextCareerNews());
        }
        if (careerNewsEmptyView != null) {
            careerNewsEmptyView.setText(siteConfigResp == null ? context.getString(StringRes.text_no_data) : siteConfigResp.getTextNoData());
        }
        if (newsMoreView != null) {
            newsMoreView.setText(siteConfigResp == null ? context.getString(StringRes.text_view_more) : siteConfigResp.getTextViewMore());
        }
        if (recruitPositionSection != null) {
            recruitPositionSection.updateTextConfig(siteConfigResp);
        }
        if (generalLaborJobSearchSection != null) {
            generalLaborJobSearchSection.bindSiteConfig(siteConfigResp);
        }
        if (generalLaborRecruitSection != null) {
            generalLaborRecruitSection.bindSiteConfig(siteConfigResp);
        }
        if (newestResumeSection != null) {
            newestResumeSection.bindSiteConfig(siteConfigResp);
        }
        if (newestEnterpriseAdapter != null) {
            newestEnterpriseAdapter.applyTextConfig(siteConfigResp);
        }
        if (tabList.size() >= 1) {
            tabList.get(0).setName(siteConfigResp == null ? context.getString(StringRes.tab_enterprise_recruit) : siteConfigResp.getTabEnterpriseRecruit());
        }
        if (tabList.size() >= 2) {
            tabList.get(1).setName(siteConfigResp == null ? context.getString(StringRes.tab_short_recruit) : siteConfigResp.getTabShortRecruit());
        }
        if (tabList.size() >= 3) {
            tabList.get(2).setName(siteConfigResp == null ? context.getString(StringRes.tab_short_apply) : siteConfigResp.getTabShortApply());
        }
        if (tabList.size() >= 4) {
            tabList.get(3).setName(siteConfigResp == null ? context.getString(StringRes.tab_newest_resume) : siteConfigResp.getTabNewestResume());
        }
        // Passes the same list back to the adapter so the renamed titles are taken up.
        pagerAdapter.setItems(tabList);
    }

    /**
     * Must run after construction and before any tab data is shown. It creates the four sections
     * with this activity, wires their item clicks, and then builds the tabs. The recruitment and
     * job-search listeners capture this activity parameter for their detail navigation.
     */
    public void init(BaseActivity activity) {
        // 企业招聘
        recruitPositionSection = new JobRecruitView(activity);
        generalLaborRecruitSection = new ShortJobRecruitmentSection(activity);
        generalLaborRecruitSection.setClickListener(resp -> onGeneralLaborRecruitClick(activity, resp));
        generalLaborJobSearchSection = new ShortJobSearchSection(activity);
        generalLaborJobSearchSection.setClickListener(resp -> onGeneralLaborJobSearchClick(activity, resp));
        newestResumeSection = new NewestResumeSection(activity);
        newestResumeSection.setClickListener(this::onNewestResumeClick);
        loadTabs();
    }

    /**
     * Sets the activity read by the click handlers at click time. This is separate from the
     * activity given to init.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
