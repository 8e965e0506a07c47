/*
 * Builds the merchant home screen and fills each section from its own server request, with the
 * recommended list paged by pull-up. onCreate reads the display mode from the arguments and
 * creates the two clients. onCreateView binds every view, applies the site texts through
 * onReloadData and then starts all requests through onRefreshData. Pull-to-refresh and a city
 * change run onRefreshData again, while the forced-reload event reapplies only the texts. The
 * current recommend page and its has-more flag live in recommendLayout and are advanced only by
 * loadRecommendPage, and moduleUrl is set by loadModuleInfo and prefixes every list and search
 * link.
 */
package cn.calsaza.uikit.ui.business;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.ServerApiClient;

import app.model.ArticleInfo;
import app.model.ItemPage;
import app.server.home.HomeRepository;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.SiteCityUtils;

import callback.ResultCallback;

import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.business.widget.BusinessBrandSelectionLayout;
import cn.calsaza.uikit.ui.business.widget.BusinessNewestSettleLayout;
import cn.calsaza.uikit.ui.business.widget.BusinessRecommendLayout;
import cn.calsaza.uikit.ui.business.widget.BusinessSearchView;
import cn.calsaza.uikit.ui.business.widget.BusinessWeeklyHotLayout;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import error.ApiError;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Merchant directory home: search bar, banners, category icons, brand picks, newest and weekly
 * hot merchants, and the recommended merchants paged by pull-up.
 */
public class BusinessHomeFragment extends BaseHomeFragment {
    /**
     * Host activity captured in onCreate; it is passed to both clients and to every prefs lookup
     * in this class.
     */
    private Context context;
    /**
     * Source of the ads, nav entries, shops and recommend pages; onSelectCity replaces it with a
     * fresh instance.
     */
    private HomeRepository repository;
    /**
     * Used only for the module info request, and rebuilt by onSelectCity as well.
     */
    private ServerApiClient serverApi;
    /**
     * Display mode read from the arguments, 3 when none were given; only mode 2 keeps the back
     * icon.
     */
    private int viewType;
    /**
     * Base URL of this module's web pages, set by loadModuleInfo; links built before that reply
     * arrives start with the path alone.
     */
    private String moduleUrl = "";

    private SmartRefreshLayout refreshLayout;
    private ModuleTitleBar titleBar;
    private BusinessSearchView searchView;
    private AutoBannerLayout bannerLayout;
    private FuncModuleLayout navLayout;
    private BusinessBrandSelectionLayout brandSelectionLayout;
    private BusinessNewestSettleLayout newestSettleLayout;
    private BusinessWeeklyHotLayout weeklyHotLayout;
    private BusinessRecommendLayout recommendLayout;

    /**
     * Returns a new instance; viewType 2 keeps the back icon, other values hide it.
     */
    @Override
    public BaseHomeFragment selectTab(int viewType) {
        // A new fragment is built rather than changing this one, so the caller has to use the
        // returned instance; the mode travels in the arguments and is read back in onCreate.
        BusinessHomeFragment fragment = new BusinessHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        repository = new HomeRepository(context);
        serverApi = new ServerApiClient(context);
        // Arguments are absent when the fragment was created without selectTab, hence the fallback
        // mode 3.
        Bundle arguments = getArguments();
        viewType = arguments == null ? 3 : arguments.getInt("BaseHomeFragment.viewType", 3);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_home, container, false);
        // initView must bind every field first, because onReloadData and onRefreshData write to
        // the views at once; the texts are applied before the requests start.
        initView(view);
        onReloadData();
        onRefreshData();
        return view;
    }

    private void initView(View view) {
        // The title bar's top margin is set to the status bar height so the bar sits below the
        // status bar.
        titleBar = requireViewById(view, R.id.business_title_bar);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        titleBar.setMoreEnabled(false);
        // Modes other than 2 hide the back icon; the listener below is still set, and onBack does
        // nothing once the fragment has no activity.
        if (viewType != 2) {
            titleBar.hideBackIcon();
        }
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBack() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        searchView = requireViewById(view, R.id.business_search_view);
        // The label shows the stored site city name; onSelectCity sets it again after a change.
        searchView.setCityAddr(SiteCityUtils.getCityName(context));
        searchView.setOnSearchViewClickListener(new BusinessSearchView.SearchViewClickListener() {
            @Override
            public void onLocationClick() {
                CitySelectActivity.openFromFragment(BusinessHomeFragment.this, false);
            }

            @Override
            public void onSearchClick() {
                SearchDialogFragment searchDialog = SearchDialogFragment.newInstance("business", "");
                // The keyword is URL-encoded before it is appended, e.g. "red shoes" becomes
                // search_keyword=red%20shoes; moduleUrl is read when the search fires, not when
                // the dialog opens.
                searchDialog.setOnSearchListener(keyword -> openLoadPage(moduleUrl + "/list.html?search_keyword=" + Uri.encode(keyword)));
                // commitAllowingStateLoss lets the dialog be added even after the activity saved
                // its state, at the cost of the dialog not being restored with that state.
                getChildFragmentManager().beginTransaction().add(searchDialog, "").commitAllowingStateLoss();
            }
        });

        bannerLayout = requireViewById(view, R.id.business_banner_layout);
        // Each banner tap is forwarded to openLoadPage.
        bannerLayout.setOnClickBannerListener(this::openLoadPage);

        navLayout = requireViewById(view, R.id.business_nav_layout);
        navLayout.setOnClickModuleListener(func -> openLoadPage(func.getUrl()));

        brandSelectionLayout = requireViewById(view, R.id.business_brand_selection_layout);
        brandSelectionLayout.setPossessFragment(this);
        // Brand picks, weekly hot and recommend share one "more" target, the module list page; the
        // newest-settle section gets no such listener.
        brandSelectionLayout.setOnClickMoreListener(this::openList);

        newestSettleLayout = requireViewById(view, R.id.business_newest_settle_layout);
        newestSettleLayout.setPossessFragment(this);

        weeklyHotLayout = requireViewById(view, R.id.business_weekly_hot_layout);
        weeklyHotLayout.setPossessFragment(this);
        weeklyHotLayout.setOnClickMoreListener(this::openList);

        recommendLayout = requireViewById(view, R.id.business_recommend_layout);
        recommendLayout.setPossessFragment(this);
        recommendLayout.setOnClickMoreListener(this::openList);

        refreshLayout = requireViewById(view, R.id.business_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh restarts every section and clears the no-more flag so pull-up works
                // again; the spinner closes at once instead of waiting for the replies.
                onRefreshData();
                layout.setNoMoreData(false);
                layout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // isLoadMore is the flag loadRecommendPage stored from the last reply, so pulling
                // up after the last page ends without a request.
                if (recommendLayout.isLoadMore()) {
                    loadRecommendPage();
                } else {
                    layout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Opens a page of this module or of a merchant.
     */
    public void openLink(String url) {
        // Public entry point that hands the URL straight to openLoadPage.
        openLoadPage(url);
    }

    private void openList() {
        openLoadPage(moduleUrl + "/list.html");
    }

    @Override
    protected void onRefreshData() {
        // The loads are independent and may finish in any order; a failure in one hides or empties
        // only its own section.
        loadModuleInfo();
        loadBanners();
        loadNavFuncs();
        loadBrandAds();
        loadShops();
        // resetPaging runs before loadRecommendPage because that method reads the page to request
        // from recommendLayout.
        recommendLayout.resetPaging();
        loadRecommendPage();
    }

    @Override
    protected void onReloadData() {
        // The site config may be null; the four layouts still receive it, but the search hint
        // changes only when a config exists.
        TextSiteConfigResp text = LanguagePrefs.getSiteConfig(context);
        brandSelectionLayout.bindText(text);
        newestSettleLayout.bindText(text);
        weeklyHotLayout.bindText(text);
        recommendLayout.bindText(text);
        if (text != null) {
            searchView.setSearchHint(text.getTextSearchHint());
        }
    }

    private void loadModuleInfo() {
        serverApi.getModuleInfo("business", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp data) {
                // A null reply, like a failure, keeps the previous moduleUrl and title.
                if (data == null) {
                    return;
                }
                moduleUrl = data.getModuleUrl();
                titleBar.setTitle(data.getModuleTitle());
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void loadBanners() {
        repository.fetchAdListOne(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                // Each ad maps to one banner; a null list yields an empty banner list, which hides
                // the section and is still passed to setBanners.
                List<Banner> banners = new ArrayList<>();
                if (data != null) {
                    for (ImageAdResp ad : data) {
                        banners.add(new Banner(ad.getImgUrl(), ad.getLink(), ad.isShowAdvTag(), ad.getAdvMarkPosition()));
                    }
                }
                bannerLayout.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
                bannerLayout.setBanners(banners, true);
            }

            @Override
            public void onFail(ApiError error) {
                // On failure only the visibility changes; setBanners is not called.
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadNavFuncs() {
        repository.fetchNavFuncs(new ResultCallback<List<NavFuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<NavFuncResp> data) {
                List<FuncResp> funcs = new ArrayList<>();
                if (data != null) {
                    for (NavFuncResp nav : data) {
                        // Only the title, icon URL and link are carried into the grid entry.
                        funcs.add(new FuncResp(nav.getTitle(), nav.getIconUrl(), nav.getLink()));
                    }
                }
                navLayout.setVisibility(funcs.isEmpty() ? View.GONE : View.VISIBLE);
                navLayout.setFuncList(funcs);
            }

            @Override
            public void onFail(ApiError error) {
                navLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadBrandAds() {
        // Three independent ad requests feed the brand section: list three the picks, list four
        // the grid and item two the single image; each failure passes null to the setter a success
        // would use.
        repository.fetchAdListThree(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                brandSelectionLayout.showBrandAds(data);
            }

            @Override
            public void onFail(ApiError error) {
                brandSelectionLayout.showBrandAds(null);
            }
        });
        repository.fetchAdListFour(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                brandSelectionLayout.showGridAds(data);
            }

            @Override
            public void onFail(ApiError error) {
                brandSelectionLayout.showGridAds(null);
            }
        });
        repository.fetchAdItemTwo(new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onSuccess(ImageAdResp data) {
                brandSelectionLayout.setAdvImage(data);
            }

            @Override
            public void onFail(ApiError error) {
                brandSelectionLayout.setAdvImage(null);
            }
        });
    }

    private void loadShops() {
        // Top shops feed the newest-settle section and collected shops the weekly hot list;
        // failures pass null.
        repository.fetchTopShops(new ResultCallback<List<ArticleInfo>, ApiError>() {
            @Override
            public void onSuccess(List<ArticleInfo> data) {
                newestSettleLayout.setCoverData(data);
            }

            @Override
            public void onFail(ApiError error) {
                newestSettleLayout.setCoverData(null);
            }
        });
        repository.fetchCollectedShops(new ResultCallback<List<ArticleInfo>, ApiError>() {
            @Override
            public void onSuccess(List<ArticleInfo> data) {
                weeklyHotLayout.showItems(data);
            }

            @Override
            public void onFail(ApiError error) {
                weeklyHotLayout.showItems(null);
            }
        });
    }

    /**
     * Requests the page the recommend list points at; page 1 replaces the list.
     */
    private void loadRecommendPage() {
        // The page is captured before the request so the callback knows which page it answered,
        // even if paging is reset before the reply arrives.
        int page = recommendLayout.getCurrentPage();
        // Longitude and latitude are read from the saved location at request time.
        repository.fetchBusinessPage(page, LocationPrefs.getLongitude(context), LocationPrefs.getLatitude(context),
                new ResultCallback<ItemPage, ApiError>() {
            @Override
            public void onSuccess(ItemPage data) {
                PageInfoResp pageInfo = data == null ? null : data.getPageInfo();
                // More pages exist only when the reply carries page info and this page is below
                // the total, e.g. page 2 of 3 gives true and advances to 3, while page 3 of 3
                // gives false and ends pull-up.
                boolean more = pageInfo != null && page < pageInfo.getTotalPage();
                recommendLayout.setLoadMore(more);
                // The first flag is true only for page 1; a null reply passes null items.
                recommendLayout.updateItems(page == 1, data == null ? null : data.getItems());
                if (more) {
                    recommendLayout.setCurrentPage(page + 1);
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFail(ApiError error) {
                // A failed page stops further pull-up, and only a failed first page passes a
                // replacing null, so items from earlier pages stay on screen.
                recommendLayout.setLoadMore(false);
                if (page == 1) {
                    recommendLayout.updateItems(true, null);
                }
                // finishLoadMore(false) closes the footer as a failed load.
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        // Events flagged as separate city selections are ignored here.
        if (event.isSeparateCitySelect()) {
            return;
        }
        // The clients are rebuilt so later requests go to the new city.
        repository = new HomeRepository(context);
        serverApi = new ServerApiClient(context);
        // The city label is updated before the refresh so it shows the new name while the sections
        // reload.
        searchView.setCityAddr(SiteCityUtils.getCityName(context));
        onRefreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner autoplay is started on resume through onPageHidden and stopped on pause through
        // onPageShown.
        onPageHidden();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageShown();
    }

    /**
     * Stops the banner; onPause calls this, as in the other module homes.
     */
    @Override
    public void onPageShown() {
        // bannerLayout is null until onCreateView has run, so lifecycle calls before that do
        // nothing.
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }

    /**
     * Starts the banner; onResume calls this.
     */
    @Override
    public void onPageHidden() {
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
    }

    @Override
    public void onPageReady() {
    }
}
