/*
 * Builds the travel home screen and keeps its sections filled from the travel and server APIs.
 * onCreate resolves the current city from stored preferences, from location, or by opening the
 * city picker. onCreateView inflates the layout and wires every section in initViews, then applies
 * the text config and calls refreshAll. refreshAll fires one independent async request per
 * section; each callback fills its own widget, or hides or empties it on failure. The video list
 * is paged through videoLayout's page counter and driven by the refresh layout's load-more.
 * EventBus handlers for city selection, forced reload and message counts re-enter the same load
 * methods, and currentCity is kept in step with SiteCityUtils.
 */
package cn.calsaza.uikit.ui.travel;

import error.ApiError;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;
import res.ViewIds;

import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

import config.AppConfig;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageTravelVideoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelHotRecommendInfoResp;
import cn.calsaza.nativeui.server.resp.TravelModuleInfoResp;
import cn.calsaza.nativeui.server.resp.TravelSelectionHotelResp;
import cn.calsaza.nativeui.server.resp.TravelStrategyInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.travel.widget.TravelSearchView;
import cn.calsaza.uikit.ui.travel.widget.TravelSeasonalHotLayout;
import cn.calsaza.uikit.ui.travel.widget.TravelSelectionHotelLayout;
import cn.calsaza.uikit.ui.travel.widget.TravelSpotRecommendLayout;
import cn.calsaza.uikit.ui.travel.widget.TravelStrategyLayout;
import cn.calsaza.uikit.ui.travel.widget.TravelTopNewsLayout;
import cn.calsaza.uikit.ui.travel.widget.TravelVideoLayout;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import api2.TravelApiClient;
import api2.ServerApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import callback.ResultCallback;

public class TravelHomeFragment extends BaseHomeFragment {
    /**
     * Set whenever the city picker is opened automatically, so onCreate and onPageReady open it at
     * most once. onSelectCity clears it again.
     */
    private boolean cityPrompted = false; //已自动弹出过城市选择
    private Context context;
    /**
     * Read once in onCreate. When true, the city label is hidden, the domain check in onPageReady
     * is skipped and city selection events are ignored.
     */
    private boolean singleCity; //是否单城市模式
    private ConsecutiveScrollView scrollView;
    private ModuleTitleBar titleBar; //标题栏
    private MenuPanelView menuPanel; //主菜单面板

    private SmartRefreshLayout refreshLayout;

    private TravelSearchView searchView; //搜索条
    private AutoBannerLayout bannerLayout;
    private FuncModuleLayout funcModuleLayout; //功能模块
    private TravelTopNewsLayout topNewsLayout; //顶部新闻
    private TravelSeasonalHotLayout seasonalHotLayout; //最新上榜
    private TravelSpotRecommendLayout spotRecommendLayout; //景点推荐
    private TravelSelectionHotelLayout selectionHotelLayout; //精选住宿
    private TravelStrategyLayout strategyLayout; //旅游攻略
    private TravelVideoLayout videoLayout; //旅游视频
    private LoadingFooter loadingFooter; //底部的LoadingFooter

    /**
     * Set only by the module info response. The search, ticket, hotel and strategy links and the
     * shared link are all built from this base.
     */
    private String moduleUrl; //模块页面URL
    private String moduleTitle; //标题名称
    private String shareTitle; //分享标题
    private String shareDesc; //分享文字内容
    private String shareImage; //分享图片
    /**
     * Taken from the fragment arguments, with 3 as the default, and used only by initViews to
     * choose the title bar mode.
     */
    private int viewType; //当前Tab显示的视图

    /**
     * Updated in place by updateCurrentCity. A city id of "0" marks that no real city is chosen
     * yet.
     */
    private SiteCity currentCity; //当前城市信息

    /**
     * Created in onCreate and built again in onSelectCity after the new city has been written to
     * SiteCityUtils.
     */
    private ServerApiClient serverApi;
    private TravelApiClient travelApi;

    /**
     * One list instance is cleared and refilled by initFuncModules, and the same instance is
     * handed to funcModuleLayout.
     */
    private List<FuncResp> funcModules = new ArrayList<>();
    /**
     * Kept so that onReloadData can rebuild the module names for a new text config without another
     * request.
     */
    private TravelModuleInfoResp moduleInfo; //功能模块所依据的模块信息

    /**
     * On failure null is passed, so the layout handles both a missing and an empty ad list.
     */
    private void loadTopNewsAds() {
        travelApi.getTopNewsAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> imgAds) {
                topNewsLayout.updateAds(imgAds);
            }

            @Override
            public void onFail(ApiError model) {
                topNewsLayout.updateAds(null);
            }
        });
    }

    /**
     * Pairs ten localized names with ten URLs by index, skips every slot whose URL is empty, and
     * gives each slot an icon by its fixed position. If there is no site config, it returns
     * without touching the current list or its visibility.
     */
    private void initFuncModules(String shortCode, String moduleUrl, TravelModuleInfoResp info) {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        //功能模块的名称和链接在本地写死
        String staticRoot = AppConfig.getInstance().getBaseUrl();
        // The order must match funcUrlList exactly, and both lists must hold at least ten entries.
        // The loop below reads indices 0 to 9, so a shorter list throws IndexOutOfBoundsException.
        List<String> funcNameList = new ArrayList<>(Arrays.asList(
                siteConfig.getTextSceneryTicket(),
                siteConfig.getTextTravelAgency(),
                siteConfig.getTextHotelOrHomeStay(),
                siteConfig.getTextOneDayTour(),
                siteConfig.getTextGroupTour(),
                siteConfig.getTextAirTicket(),
                siteConfig.getTextRailwayTicket(),
                siteConfig.getTextCarRental(),
                siteConfig.getTextJourneyVideo(),
                siteConfig.getTextVisa()
                ));

        // The air and railway entries come from the module info and become "" when their show flag
        // is off. That empty URL is what removes them from the grid below.
        List<String> funcUrlList = new ArrayList<>(Arrays.asList(
                moduleUrl + "/ticket.html",
                moduleUrl + "/store.html",
                moduleUrl + "/hotel.html",
                moduleUrl + "/daytravel.html",
                moduleUrl + "/grouptravel.html",
                info.isShowAirTicket() ? info.getAirTicketUrl() : "",
                info.isShowRailwayTicket() ? info.getRailwayTicketUrl() : "",
                moduleUrl + "/rentcar.html",
                moduleUrl + "/video.html",
                moduleUrl + "/visaindex.html"
        ));

        // The list is cleared before refilling, so a language reload or a second module info
        // response does not duplicate entries.
        funcModules.clear();
        for (int i = 0; i < 10; i++) {
            // The icon number follows the slot, not the kept position. For example, with air
            // tickets hidden, slot 6 is dropped, and railway still shows nav_7.png even though it
            // is now the sixth item.
            String iconUrl = staticRoot + "/static/images/admin/app/touch/" + shortCode + "/images/nav_" + (i + 1) + ".png";
            String name = funcNameList.get(i);
            String url = funcUrlList.get(i);
            FuncResp func = new FuncResp(name, iconUrl, url);
            if (!TextUtils.isEmpty(url)) {
                funcModules.add(func);
            }
        }

        funcModuleLayout.setVisibility(View.VISIBLE);
        funcModuleLayout.setFuncList(funcModules);
    }

    /**
     * A null response leaves titles, share fields and modules as they were. A failure only hides
     * the module grid, and the earlier share fields and moduleUrl stay in use.
     */
    private void loadModuleInfo() {
        travelApi.getModuleInfo(new ResultCallback<TravelModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(TravelModuleInfoResp info) {
                if (info == null) {
                    return;
                }
                //初始化分享内容配置
                shareTitle = info.getShareTitle();
                shareDesc = info.getShareDesc();
                shareImage = info.getShareImage();

                moduleTitle = info.getModuleTitle();
                moduleUrl = info.getModuleUrl();
                titleBar.setTitle(moduleTitle);

                moduleInfo = info;
                // The short code "travel" chooses the icon folder in the URL built by
                // initFuncModules.
                initFuncModules("travel", info.getModuleUrl(), info);
            }

            @Override
            public void onFail(ApiError error) {
                funcModuleLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies each server module into a FuncResp for the menu panel. The title bar's more button is
     * enabled only after a successful response.
     */
    private void loadMoreModules() {
        serverApi.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> list) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcList = new ArrayList<>();
                for (MoreModuleResp moreModule : list) {
                    FuncResp resp = new FuncResp();
                    resp.setName(moreModule.getName());
                    resp.setCode(moreModule.getCode());
                    resp.setIconUrl(moreModule.getIconUrl());
                    resp.setUrl(moreModule.getUrl());
                    resp.setTitle(moreModule.getTitle());
                    resp.setDescription(moreModule.getDescription());
                    resp.setLogo(moreModule.getLogo());
                    resp.setShowH5(moreModule.isShowH5());
                    funcList.add(resp);
                }
                menuPanel.setFuncs(funcList);
            }

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });
    }


    /**
     * Failure passes null to the layout, the same way as the other list sections.
     */
    private void loadSeasonalHot() {
        travelApi.getSeasonalHot(new ResultCallback<List<TravelHotRecommendInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<TravelHotRecommendInfoResp> hotList) {
                seasonalHotLayout.showList(hotList);
            }

            @Override
            public void onFail(ApiError error) {
                seasonalHotLayout.showList(null);
            }
        });
    }

    /**
     * Maps each ad to a Banner with its image, link, ad-tag flag and tag position. A null list, an
     * empty list or a failure all hide the carousel.
     */
    private void loadBanners() {
        travelApi.getBannerAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> imgAds) {
                if (imgAds == null || imgAds.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                } else {
                    List<Banner> banners = new ArrayList<>();
                    for (ImageAdResp ad : imgAds) {
                        Banner banner = new Banner(ad.getImgUrl(), ad.getLink(), ad.isShowAdvTag(), ad.getAdvMarkPosition());
                        banners.add(banner);
                    }
                    bannerLayout.setVisibility(View.VISIBLE);
                    bannerLayout.setBanners(banners);
                }
            }

            @Override
            public void onFail(ApiError model) {
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * One request feeds two sections, so a failure empties both the news ticker and the strategy
     * list.
     */
    private void loadStrategies() {
        travelApi.getStrategies(new ResultCallback<List<TravelStrategyInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<TravelStrategyInfoResp> strategies) {
                //顶部新闻和攻略模块共用攻略数据
                topNewsLayout.updateNews(getActivity(), strategies);
                strategyLayout.showStrategies(strategies);
            }

            @Override
            public void onFail(ApiError error) {
                topNewsLayout.updateNews(getActivity(), null);
                strategyLayout.showStrategies(null);
            }
        });
    }

    private void loadSelectionHotels() {
        travelApi.getSelectionHotels(new ResultCallback<List<TravelSelectionHotelResp>, ApiError>() {
            @Override
            public void onSuccess(List<TravelSelectionHotelResp> hotels) {
                selectionHotelLayout.showHotels(hotels);
            }

            @Override
            public void onFail(ApiError error) {
                selectionHotelLayout.showHotels(null);
            }
        });
    }

    private void loadSpotRecommend() {
        travelApi.getSpotRecommend(new ResultCallback<List<TravelHotRecommendInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<TravelHotRecommendInfoResp> sceneryList) {
                spotRecommendLayout.showHotels(sceneryList);
            }

            @Override
            public void onFail(ApiError error) {
                spotRecommendLayout.showHotels(null);
            }
        });
    }


    //刷新加载视频数据的时候，需要重置“加载更多”的状态
    private void reloadVideos() {
        // Each view is null-checked, so a call made before initViews skips the UI reset and still
        // requests videos.
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (videoLayout != null) {
            videoLayout.resetLoadMore();
            videoLayout.showLoadingFooter();
        }
        loadVideos();
    }

    /**
     * Creates currentCity on first use and then always overwrites all three fields. A caller
     * passing "" for the domain therefore also disables the check in onPageReady.
     */
    private void updateCurrentCity(String cityId, String domain, String cityName) {
        if (currentCity == null) {
            currentCity = new SiteCity();
        }
        currentCity.setCityId(cityId);
        currentCity.setDomain(domain);
        currentCity.setChineseName(cityName);
    }


    //刷新数据，用于下拉刷新和更新城市
    private void refreshAll() {
        // The requests do not depend on each other, so the order only decides which goes out
        // first. Videos go last because their paging state is reset before their request.
        loadMoreModules(); //更多功能模块
        loadModuleInfo(); //功能模块
        loadBanners(); //顶部Banner广告区
        loadStrategies(); //旅游攻略
        loadTopNewsAds(); //顶部新闻区
        loadSeasonalHot(); //最新上榜
        loadSpotRecommend(); //景点推荐
        loadSelectionHotels(); //精选住宿
        reloadVideos(); //旅游视频
    }

    /**
     * The page counter is not advanced, so the next load-more asks for the same page again. On
     * page 1 the list is updated with null and the footer is hidden. On later pages the first
     * argument is false, and the footer stays.
     */
    private void handleVideoLoadError() {
        //视频数据请求错误时，对视频模块的UI处理
        refreshLayout.setNoMoreData(false);
        refreshLayout.finishLoadMore(false);
        if (videoLayout.getCurrentPage() == 1) {
            videoLayout.updateVideos(true, null);
            loadingFooter.setVisibility(View.GONE);
        } else {
            videoLayout.updateVideos(false, null);
        }
    }

    /**
     * Decides whether to advance the video page. Example: page info says current 2 of 3 total, so
     * hasMore is true and the layout moves to page 3. For current 3 of 3, hasMore is false, and
     * the refresh layout and footer switch to the no-more state.
     */
    private void showVideoPage(PageTravelVideoResp resp) {
        if (resp == null) {
            return;
        }
        PageInfoResp page = resp.getPageInfo();
        // Without page info the layout's own page is used and hasMore is forced to false, so
        // paging stops.
        int currentPage = page == null ? videoLayout.getCurrentPage() : page.getCurrentPage();
        boolean hasMore = page != null && currentPage < page.getTotalPage();
        videoLayout.setLoadMore(hasMore);
        // The first argument is true only while the layout is still on page 1, which is read
        // before the page counter is advanced below.
        videoLayout.updateVideos(videoLayout.getCurrentPage() == 1, resp.getTravelVideoList());
        if (videoLayout.hasMoreData()) {
            videoLayout.setCurrentPage(currentPage + 1);
            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);
            videoLayout.showNoMoreFooter();
        }
    }


    //初始化UI和各模块的事件处理
    private void initViews(View root) {
        //顶部留出状态栏高度
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        // Assumes the inflated root carries margin layout params. That holds because it was
        // inflated with its container passed in.
        lp.topMargin = getStatusBarHeight();
        root.setLayoutParams(lp);

        loadingFooter = root.findViewById(ViewIds.loadingFooter);

        titleBar = root.findViewById(ViewIds.titleBar);
        // 1 hides the title bar, 2 shows it with its back icon, and 3 shows it without the back
        // icon. Any other value leaves the layout's own visibility.
        switch (viewType) {
            case 1:
                titleBar.setVisibility(View.GONE);
                break;
            case 2:
                titleBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackIcon();
                break;
        }
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onMoreCheckedChanged(boolean show) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onCirclePostClick() {

            }
        });
        // The panel is added to the activity's content view at full size, not to this fragment's
        // root, so it overlays the whole activity. It stays hidden until the more button toggles
        // it.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuPanelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (getActivity() != null) {
            getActivity().addContentView(menuPanel, menuPanelParams);
        }
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp resp) {
                handleFunc(context, resp, "travel");
            }

            // Opens the share sheet with the fields set by loadModuleInfo. It does nothing if the
            // activity is gone or already destroyed.
            @Override
            public void onCloseClick() {
                BaseActivity ba = (BaseActivity) getActivity();
                if (ba == null || ba.isDestroyed()) {
                    return;
                }
                //分享代码
                ba.openShare(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage), new ShareFuncConfig(moduleUrl));
            }

            @Override
            public void onReportClick() {

            }
        });
        refreshLayout = root.findViewById(ViewIds.refreshLayout);
        // Load-more asks the video layout first, and only requests the next page while it still
        // reports more data.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //先判断是否有更多数据
                if (videoLayout.hasMoreData()) {
                    loadingFooter.setNoMoreData(false);
                    loadVideos();
                } else {
                    loadingFooter.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more state and the video paging before refreshAll. finishRefresh
                // runs right after the requests are sent, and loadVideos calls it again when its
                // result arrives.
                loadingFooter.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);
                videoLayout.resetLoadMore();
                refreshAll();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        // Keeps the scroll view's sticky offset in line with the footer as it is dragged or
        // animates.
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                //Footer移动时同步滚动视图的吸顶偏移
                scrollView.setStickyOffset(offset);
            }
        });
        scrollView = root.findViewById(ViewIds.scrollView);
        bannerLayout = root.findViewById(ViewIds.bannerLayout);
        bannerLayout.setOnClickBannerListener(this::openLoadPage);
        searchView = root.findViewById(ViewIds.searchView);
        // In single-city mode the city label is hidden and never filled. Otherwise it is filled
        // only when a stored or located name exists.
        searchView.getCityTV().setVisibility(singleCity ? View.GONE : View.VISIBLE);
        if (!singleCity) {
            String cityName = currentCity == null ? "" : currentCity.getChineseName();
            if (!TextUtils.isEmpty(cityName)) {
                searchView.setCityName(cityName);
            }
        }
        searchView.setOnSearchViewClickListener(new TravelSearchView.OnSearchViewClickListener() {
            @Override
            public void onCityClick() {
                // The picker's result comes back through the EventOnSelectCity handler, not as a
                // return value here.
                CitySelectActivity.openFromFragment(TravelHomeFragment.this, false);
            }

            @Override
            public void onSearchClick() {
                openLoadPage(moduleUrl + "/travelSearch.html");
            }
        });

        funcModuleLayout = root.findViewById(ViewIds.funcModuleLayout);
        funcModuleLayout.setOnClickModuleListener(this::onFuncClick);
        topNewsLayout = root.findViewById(ViewIds.topNewsLayout);
        topNewsLayout.setPossessFragment(this);
        seasonalHotLayout = root.findViewById(ViewIds.seasonalHotLayout);
        seasonalHotLayout.setPossessFragment(this);
        spotRecommendLayout = root.findViewById(ViewIds.spotRecommendLayout);
        spotRecommendLayout.setPossessFragment(this);
        spotRecommendLayout.setOnClickViewMoreListener(this::openTicket);
        selectionHotelLayout = root.findViewById(ViewIds.selectionHotelLayout);
        selectionHotelLayout.setPossessFragment(this);
        selectionHotelLayout.setOnClickViewMoreListener(this::openHotel);
        strategyLayout = root.findViewById(ViewIds.strategyLayout);
        strategyLayout.setPossessFragment(this);
        strategyLayout.setOnClickViewMoreListener(this::openStrategy);
        videoLayout = root.findViewById(ViewIds.videoLayout);
        videoLayout.setPossessFragment(this);
    }

    //下面一系列的方法，都是具体的点击事件，直接打开页面的

    private void onFuncClick(FuncResp resp) {
        // Module URLs are already complete, so they open as given. The view-more handlers below
        // append their page name to moduleUrl instead.
        openLoadPage(resp.getUrl());
    }

    private void openTicket() {
        openLoadPage(moduleUrl + "/ticket.html");
    }

    private void openHotel() {
        openLoadPage(moduleUrl + "/hotel.html");
    }


    private void openStrategy() {
        openLoadPage(moduleUrl + "/strategy.html");
    }


    //定位到城市后更新当前城市，城市ID为空时使用“0”
    private void onLocateCity(SiteCity city) {
        // Updates only the in-memory city and the label. Nothing is written to SiteCityUtils and
        // no reload is started.
        updateCurrentCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(), city.getDomain(), city.getChineseName());
        if (!singleCity && searchView != null) {
            searchView.setCityName(city.getChineseName());
        }
    }

    private void loadVideos() {
        // Requests the layout's current page. A null response, missing page info, a negative total
        // count or an empty list all take the error path, so the page counter only moves in
        // showVideoPage.
        travelApi.getTravelVideos(videoLayout.getCurrentPage(), new ResultCallback<PageTravelVideoResp, ApiError>() {
            @Override
            public void onSuccess(PageTravelVideoResp resp) {
                refreshLayout.finishRefresh();
                if (resp == null) {
                    handleVideoLoadError();
                } else {
                    PageInfoResp page = resp.getPageInfo();
                    if (page == null || page.getTotalCount() < 0) {
                        handleVideoLoadError();
                    } else if (resp.getTravelVideoList() == null || resp.getTravelVideoList().isEmpty()) {
                        handleVideoLoadError();
                    } else {
                        showVideoPage(resp);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                refreshLayout.finishRefresh();
                handleVideoLoadError();
            }
        });
    }

    @Override
    public BaseHomeFragment selectTab(int viewType) {
        BaseHomeFragment fragment = new TravelHomeFragment();
        Bundle args = new Bundle();
        args.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPageShown() {
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
        if (topNewsLayout != null) {
            topNewsLayout.stopFlipping();
        }
    }

    @Override
    public void onPageHidden() {
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
        if (topNewsLayout != null) {
            topNewsLayout.startFlipping();
        }
    }

    @Override
    public void onPageReady() {
        //单城市模式，不需要选择城市
        if (singleCity) {
            return;
        }
        //通过域名查询，校验本地城市数据
        String cityDomain = currentCity == null ? "" : currentCity.getDomain();
        if (TextUtils.isEmpty(cityDomain)) {
            return;
        }
        serverApi.verifyCityDomain(cityDomain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject jsonData) {
                int state = jsonData.get("state").getAsInt();
                if (state == 100) {
                    return;
                }

                updateCurrentCity("0", "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setCityDomain(context, "");
                if (searchView != null) {
                    searchView.setCityName(" ");
                }

                if (!cityPrompted) {
                    cityPrompted = true;
                    if (getActivity() != null) {
                        CitySelectActivity.openFromFragment(TravelHomeFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    //加载页面数据
    @Override
    protected void onRefreshData() {
        refreshAll();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        singleCity = SiteCityUtils.isSingleSiteCity(context);
        serverApi = new ServerApiClient(context);
        travelApi = new TravelApiClient(context);

        Bundle args = getArguments();
        viewType = args == null ? 3 : args.getInt("BaseHomeFragment.viewType", 3);
        if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            updateCurrentCity("0", "", "");
            if (!cityPrompted) {
                if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) && getActivity() != null) {
                    ((BaseActivity) getActivity()).checkCurrentLocateCity(this::onLocateCity);
                } else {
                    cityPrompted = true;
                    CitySelectActivity.openFromFragment(this, false);
                }
            }
        } else {
            // A stored name with an empty id still yields city id "0", while the stored domain and
            // name are kept.
            updateCurrentCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context), SiteCityUtils.getCityDomain(context), SiteCityUtils.getCityName(context));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // onReloadData must follow initViews, because it writes to the section views, and
        // onRefreshData then starts the requests.
        View view = inflater.inflate(LayoutIds.fragmentTravelHome, container, false);
        initViews(view); //初始化UI界面
        onReloadData();
        onRefreshData();
        return view;
    }


    //销毁前的一系列处理
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        } //停止轮播
        // Clears Glide's memory cache for the whole app when this fragment is destroyed.
        Glide.get(context).clearMemory();
    }

    //强制刷新页面时重新应用文字配置
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload e) {
        // Applies the current text config to every section again, without any network request.
        onReloadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing goes through onPageShown, which stops banner autoplay and news flipping.
        // Resuming goes through onPageHidden, which starts both.
        onPageShown();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageHidden();
    }

    //城市选择结束的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity e) {
        // Runs on the main thread. Separate selections and single-city mode are ignored.
        if (singleCity) {
            return;
        } //单城市模式，不需要处理城市选择
        if (e.isSeparateCitySelect()) {
            return;
        } //独立的城市选择不在这里处理
        cityPrompted = false; //可以再次自动弹出城市选择
        SiteCityResp newCity = e.getSiteCity();
        String originCityId = currentCity == null ? "" : currentCity.getCityId();
        String newCityId = newCity == null ? "" : newCity.getCityId();
        // False when no city is delivered or the id is unchanged. Only then are the stored prefs
        // and the label skipped, and the clients and data are reloaded in every case past the
        // early returns.
        boolean hasChanged = newCity != null & !originCityId.equals(newCityId);
        if (hasChanged) {
            updateCurrentCity(newCity.getCityId(), newCity.getDomain(), newCity.getChineseName());
            SiteCityUtils.setCityName(context, newCity.getChineseName());
            SiteCityUtils.setCityId(context, newCity.getCityId());
            SiteCityUtils.setCityDomain(context, newCity.getDomain());
            if (searchView != null) {
                searchView.setCityName(newCity.getChineseName());
            }
        }
        // The clients are rebuilt after the new city has been stored, before any of the reload
        // requests below.
        serverApi = new ServerApiClient(context);
        travelApi = new TravelApiClient(context);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        //每次选择城市后，重置视频模块的加载状态
        if (videoLayout != null) {
            videoLayout.resetLoadMore();
        }
        loadMoreModules();
        refreshAll(); //重新加载数据
    }

    @Override
    protected void onReloadData() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if (siteConfig != null) {
            searchView.setSearchHint(siteConfig.getTextTravelSearchHint());

            topNewsLayout.applyConfig(siteConfig);
            seasonalHotLayout.applyConfig(siteConfig);
            spotRecommendLayout.applyConfig(siteConfig);
            selectionHotelLayout.applyConfig(siteConfig);
            strategyLayout.applyConfig(siteConfig);
            videoLayout.applyConfig(siteConfig);

            //多国语言针对功能模块名称的处理
            // The modules are built again from the loaded module info, so each keeps its own name
            // from the new text config. Before the module info has loaded the list is empty and
            // only the section configs are applied.
            if (moduleInfo != null) {
                initFuncModules("travel", moduleInfo.getModuleUrl(), moduleInfo);
            } else {
                funcModuleLayout.setFuncList(funcModules);
            }

        }
    }

    //消息的小红点处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        // A null event clears the badge. The title bar tag shows only for a count above zero.
        if (menuPanel != null) {
            menuPanel.setBadgeCount(event == null ? 0 : event.getMsgCount());
        }
        if (titleBar != null) {
            titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }
}
