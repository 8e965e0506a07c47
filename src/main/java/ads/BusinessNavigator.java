/*
 * Static entry points that open portal content in the app's native screens, grouped by module:
 * news, jobs and job fairs, general labour, second-hand, ride-share, forum, mall and live. Detail
 * openers first pass the activity and id through missing, which stops on a null activity and opens
 * the item's web address instead when the id is empty. List, search and home openers only check
 * the activity. Many public methods are aliases that forward to one opener, so a change of target
 * screen belongs in that opener.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.List;

import cn.calsaza.business.model.LiveInfoModel;
import cn.calsaza.business.model.RedirectModel;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.live.KumanLiveActivity;
import cn.calsaza.uikit.ui.mall.MallMapToStoreActivity;
import cn.calsaza.uikit.ui.mall.MallRecommendBusinessListActivity;
import cn.calsaza.uikit.ui.mall.MallSearchListActivity;
import cn.calsaza.uikit.ui.news.NewsDetailActivity;
import cn.calsaza.uikit.ui.news.NewsSpecificDetailActivity;
import cn.calsaza.uikit.ui.post.PostActivity;
import cn.calsaza.uikit.ui.post.TiebaInfoActivity;
import cn.calsaza.uikit.ui.recruit.RecruitEnterpriseDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitEnterpriseListActivity;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborHomeActivity;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborJobSearchDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborRecruitmentDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborSearchActivity;
import cn.calsaza.uikit.ui.recruit.RecruitInternetJobFairDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitJobFairHomeActivity;
import cn.calsaza.uikit.ui.recruit.RecruitJobFairInternetSearchActivity;
import cn.calsaza.uikit.ui.recruit.RecruitJobFairLiveSearchActivity;
import cn.calsaza.uikit.ui.recruit.RecruitLiveJobFairDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitNewsActivity;
import cn.calsaza.uikit.ui.recruit.RecruitNewsDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitNewsSearchActivity;
import cn.calsaza.uikit.ui.recruit.RecruitPositionDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitPositionListActivity;
import cn.calsaza.uikit.ui.recruit.RecruitSearchListActivity;
import cn.calsaza.uikit.ui.resold.ResoldInfoActivity;
import cn.calsaza.uikit.ui.resold.ResoldLevel1Activity;
import cn.calsaza.uikit.ui.resold.ResoldLevel2Activity;
import cn.calsaza.uikit.ui.shunfengche.SFCInfoActivity;
import cn.calsaza.uikit.ui.takeout.SelectTakeoutAddressActivity;

/**
 * Opens the native screen of a portal page: a detail by its id, a list, a search. Where the app
 * has no native screen for the page, or no id is given, the page's web address opens in the web
 * page screen.
 */
public final class BusinessNavigator {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private BusinessNavigator() {
    }

    /** Opens the web page; nothing for an empty address. */
    private static void openWeb(Activity activity, String url) {
        // A null activity or an empty address opens nothing.
        if (activity != null && !TextUtils.isEmpty(url)) {
            LoadActivity.open(activity, url);
        }
    }

    /**
     * Returns true when the caller must stop. With no activity nothing opens; with an empty id the
     * web address opens in place of the native screen. For example, id "" with a non-empty address
     * opens the web page and returns true, while id "42" returns false so the caller opens its own
     * screen.
     */
    private static boolean missing(Activity activity, String id, String url) {
        if (activity == null) {
            return true;
        }
        if (TextUtils.isEmpty(id)) {
            openWeb(activity, url);
            return true;
        }
        return false;
    }

    // ---- tabs of a module screen ----

    /** Tells a module home it is now the visible tab. */
    public static void notifyArticleShown(Fragment fragment) {
        // Only a BaseHomeFragment reacts. Any other fragment, and null, are ignored, since
        // instanceof is false for null.
        if (fragment instanceof BaseHomeFragment) {
            ((BaseHomeFragment) fragment).onPageShown();
        }
    }

    /**
     * Alias; every notify…Shown and on…Shown method shares this one check.
     */
    public static void notifyArticleMediaShown(Fragment fragment) {
        notifyArticleShown(fragment);
    }

    public static void notifyCircleShown(Fragment fragment) {
        notifyArticleShown(fragment);
    }

    public static void notifyCircleTopicShown(Fragment fragment) {
        notifyArticleShown(fragment);
    }

    public static void onArticleShown(Fragment fragment) {
        notifyArticleShown(fragment);
    }

    public static void onArticleMediaShown(Fragment fragment) {
        notifyArticleShown(fragment);
    }

    public static void onCircleShown(Fragment fragment) {
        notifyArticleShown(fragment);
    }

    public static void onCircleTopicShown(Fragment fragment) {
        notifyArticleShown(fragment);
    }

    // ---- address picked on a web page ----

    /** The result extra that carries the picked city. */
    public static String getCityExtraKey() {
        // Reuses the constant of SelectTakeoutAddressActivity, so the code that reads the result
        // uses the same key as the screen.
        return SelectTakeoutAddressActivity.EXTRA_TAKEOUT_SELECT_CITY;
    }

    /** The result extra that carries the picked location. */
    public static String getLocationExtraKey() {
        return SelectTakeoutAddressActivity.EXTRA_TAKEOUT_SELECT_LOCATION;
    }

    // ---- news ----

    public static void openArticleDetail(Activity activity, String id, String url) {
        // An empty id falls back to the article's web page through missing.
        if (!missing(activity, id, url)) {
            NewsDetailActivity.open(activity, id);
        }
    }

    /**
     * Alias of openArticleDetail, as is openNewsDetail.
     */
    public static void openArticle(Activity activity, String id, String url) {
        openArticleDetail(activity, id, url);
    }

    public static void openNewsDetail(Activity activity, String id, String url) {
        openArticleDetail(activity, id, url);
    }

    /**
     * Opens a news topic page by its id in NewsSpecificDetailActivity, with the same web fallback.
     */
    public static void openArticleTopic(Activity activity, String id, String url) {
        if (!missing(activity, id, url)) {
            NewsSpecificDetailActivity.open(activity, id);
        }
    }

    // ---- jobs ----

    public static void openJobDetail(Activity activity, String id, String url) {
        // Every job detail alias below ends up here.
        if (!missing(activity, id, url)) {
            RecruitPositionDetailActivity.open(activity, id);
        }
    }

    public static void openPositionDetail(Activity activity, String id, String url) {
        openJobDetail(activity, id, url);
    }

    public static void openRecruitDetail(Activity activity, String id, String url) {
        openJobDetail(activity, id, url);
    }

    public static void openJobHiringDetail(Activity activity, String id, String url) {
        openJobDetail(activity, id, url);
    }

    public static void openJobList(Activity activity, String url) {
        // Opens the position list with no filters.
        if (activity != null) {
            RecruitPositionListActivity.open(activity);
        }
    }

    public static void openJobList(Activity activity, String orderBy, List<String> positionNatureIds,
                                   boolean showNearby, String url) {
        if (activity != null) {
            // The sort order, position nature ids and nearby switch pass to the list screen as
            // given, nulls included.
            RecruitPositionListActivity.open(activity, orderBy, positionNatureIds, showNearby);
        }
    }

    public static void openJobSearch(Activity activity, String keyword, boolean selectFirstTab, String url) {
        if (activity != null) {
            // The keyword and tab flag pass through as given, so an empty keyword still opens the
            // search screen.
            RecruitSearchListActivity.open(activity, keyword, selectFirstTab);
        }
    }

    public static void openCompanyDetail(Activity activity, String id, String url) {
        // Company detail; openEnterpriseDetail and openJobCompany forward here.
        if (!missing(activity, id, url)) {
            RecruitEnterpriseDetailActivity.open(activity, id);
        }
    }

    public static void openEnterpriseDetail(Activity activity, String id, String url) {
        openCompanyDetail(activity, id, url);
    }

    public static void openJobCompany(Activity activity, String id, String url) {
        openCompanyDetail(activity, id, url);
    }

    public static void openCompanyList(Activity activity, String url) {
        if (activity != null) {
            RecruitEnterpriseListActivity.open(activity);
        }
    }

    public static void openEnterpriseList(Activity activity, String url) {
        openCompanyList(activity, url);
    }

    /**
     * Opens the same list screen as openCompanyList, here with a sort order.
     */
    public static void openCompanyList(Activity activity, String orderBy, String url) {
        if (activity != null) {
            RecruitEnterpriseListActivity.open(activity, orderBy);
        }
    }

    public static void openJobFair(Activity activity, String url) {
        if (activity != null) {
            RecruitJobFairHomeActivity.open(activity);
        }
    }

    /** A live job fair. */
    public static void openJobFairDetail(Activity activity, String id, String url) {
        // Live and internet job fairs have separate screens, so pick the opener by the fair's
        // kind.
        if (!missing(activity, id, url)) {
            RecruitLiveJobFairDetailActivity.open(activity, id);
        }
    }

    /** A job fair of type 1, held on the internet. */
    public static void openSpecialJobFairDetail(Activity activity, String id, String url) {
        if (!missing(activity, id, url)) {
            RecruitInternetJobFairDetailActivity.open(activity, id);
        }
    }

    public static void openJobFairTypeOneDetail(Activity activity, String id, String url) {
        openSpecialJobFairDetail(activity, id, url);
    }

    public static void openJobFairSearch(Activity activity, String jobFairId, String keyword, String url) {
        // The fair id is checked as the id, so an empty fair id opens the web page rather than a
        // search, while the keyword may be empty. This screen is opened with start, not open.
        if (!missing(activity, jobFairId, url)) {
            RecruitJobFairLiveSearchActivity.start(activity, jobFairId, keyword);
        }
    }

    public static void openSpecialJobFairSearch(Activity activity, String jobFairId, String keyword, String url) {
        if (!missing(activity, jobFairId, url)) {
            // Internet-fair counterpart of openJobFairSearch, with the same fallback on an empty
            // fair id.
            RecruitJobFairInternetSearchActivity.open(activity, jobFairId, keyword);
        }
    }

    public static void openJobNews(Activity activity, String url) {
        if (activity != null) {
            RecruitNewsActivity.open(activity);
        }
    }

    public static void openJobNewsSearch(Activity activity, String keyword, String url) {
        if (activity != null) {
            RecruitNewsSearchActivity.open(activity, keyword);
        }
    }

    public static void openJobNewsDetail(Activity activity, String id, String url) {
        // Opens a job news article by id, with the web fallback.
        if (!missing(activity, id, url)) {
            RecruitNewsDetailActivity.open(activity, id);
        }
    }

    // ---- general labour ----

    public static void openGeneralJobs(Activity activity, boolean selectFirstTab, String url) {
        if (activity != null) {
            // openJobGeneral and openShortJobList both forward here.
            RecruitGeneralLaborHomeActivity.open(activity, selectFirstTab);
        }
    }

    public static void openJobGeneral(Activity activity, boolean selectFirstTab, String url) {
        openGeneralJobs(activity, selectFirstTab, url);
    }

    public static void openShortJobList(Activity activity, boolean selectFirstTab, String url) {
        openGeneralJobs(activity, selectFirstTab, url);
    }

    public static void openGeneralSearch(Activity activity, String keyword, boolean selectFirstTab, String url) {
        if (activity != null) {
            RecruitGeneralLaborSearchActivity.open(activity, keyword, selectFirstTab);
        }
    }

    /** A labour offer (people wanted). */
    public static void openGeneralRecruitDetail(Activity activity, String id, String url) {
        // People-wanted offers and work-wanted requests have different detail screens, and the
        // aliases below keep the two kinds apart.
        if (!missing(activity, id, url)) {
            RecruitGeneralLaborRecruitmentDetailActivity.open(activity, id);
        }
    }

    public static void openShortJobRecruitmentDetail(Activity activity, String id, String url) {
        openGeneralRecruitDetail(activity, id, url);
    }

    /** A labour request (work wanted). */
    public static void openGeneralResumeDetail(Activity activity, String id, String url) {
        if (!missing(activity, id, url)) {
            // Target of openShortJobSearchDetail, openJobSearchDetail and openJobSeekerDetail.
            RecruitGeneralLaborJobSearchDetailActivity.open(activity, id);
        }
    }

    public static void openShortJobSearchDetail(Activity activity, String id, String url) {
        openGeneralResumeDetail(activity, id, url);
    }

    public static void openJobSearchDetail(Activity activity, String id, String url) {
        openGeneralResumeDetail(activity, id, url);
    }

    public static void openJobSeekerDetail(Activity activity, String id, String url) {
        openGeneralResumeDetail(activity, id, url);
    }

    // ---- second-hand ----

    public static void openInfoDetail(Activity activity, String id, boolean toMessage, String url) {
        if (!missing(activity, id, url)) {
            // toMessage passes to the screen as given; an empty id opens the web page.
            ResoldInfoActivity.open(activity, id, toMessage);
        }
    }

    public static void openInfoCategory(Activity activity, FuncResp category) {
        // Both second-hand category screens need the category object. A null category opens
        // nothing, and there is no web fallback.
        if (activity != null && category != null) {
            ResoldLevel1Activity.open(activity, category);
        }
    }

    public static void openInfoList(Activity activity, FuncResp category, String keyword) {
        if (activity != null && category != null) {
            ResoldLevel2Activity.open(activity, category, keyword);
        }
    }

    /** A second-hand merchant: shown as its web page. */
    public static void openInfoBusiness(Activity activity, String id, String url) {
        // Goes through openWeb, so an empty address opens nothing and no native screen is tried.
        openWeb(activity, url);
    }

    // ---- ride-share ----

    public static void openSfcarDetail(Activity activity, String id, String url) {
        if (!missing(activity, id, url)) {
            // Opens a ride-share detail by id, with the web fallback.
            SFCInfoActivity.open(activity, id);
        }
    }

    public static void openCarpoolDetail(Activity activity, RedirectModel redirect) {
        // Unlike the openers above, an empty id here opens nothing, since no web address is passed
        // in.
        if (activity != null && redirect != null && !TextUtils.isEmpty(redirect.getId())) {
            SFCInfoActivity.open(activity, redirect.getId());
        }
    }

    // ---- forum ----

    /** A forum post: its detail screen; the web page where no id is given. */
    public static void openTiebaDetail(Activity activity, String id, boolean fromList, String url) {
        if (!missing(activity, id, url)) {
            // fromList passes to the detail screen unchanged.
            TiebaInfoActivity.open(activity, id, fromList);
        }
    }

    public static void openPostDetail(Activity activity, String id, boolean fromList, String url) {
        openTiebaDetail(activity, id, fromList, url);
    }

    /** The screen to write a forum post. */
    public static void openTiebaPublish(Activity activity) {
        if (activity != null) {
            // Needs only an activity.
            PostActivity.open(activity);
        }
    }

    public static void openPromotion(Activity activity) {
        // Opens the same post-writing screen as openTiebaPublish.
        openTiebaPublish(activity);
    }

    // ---- merchants and mall ----

    /** A merchant: shown as its web page. */
    public static void openBusinessDetail(Activity activity, String id, String url) {
        // Shown through openWeb like openInfoBusiness, so an empty address opens nothing.
        openWeb(activity, url);
    }

    public static void openMapToStore(Activity activity, String url) {
        if (activity != null) {
            // The map screen needs nothing beyond the activity.
            MallMapToStoreActivity.open(activity);
        }
    }

    public static void openRecommendStores(Activity activity, String url) {
        if (activity != null) {
            MallRecommendBusinessListActivity.open(activity);
        }
    }

    public static void openSearchList(Activity activity, FuncResp module, String keyword, int pageType, String url) {
        if (activity != null) {
            // The module, keyword and pageType go to MallSearchListActivity as given; openShopList
            // forwards here.
            MallSearchListActivity.open(activity, module, keyword, pageType);
        }
    }

    public static void openShopList(Activity activity, FuncResp module, String keyword, int pageType, String url) {
        openSearchList(activity, module, keyword, pageType, url);
    }

    // ---- live ----

    /** The screen to host a live stream. */
    public static void startLive(Activity activity, LiveInfoModel liveInfo) {
        if (activity != null && liveInfo != null) {
            // Needs both an activity and the live info. openLiveRecord opens this same screen.
            KumanLiveActivity.open(activity, liveInfo);
        }
    }

    public static void openLiveRecord(Activity activity, LiveInfoModel liveInfo) {
        startLive(activity, liveInfo);
    }
}
