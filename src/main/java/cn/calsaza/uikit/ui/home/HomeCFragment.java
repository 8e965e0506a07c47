/*
 * Builds a city-scoped home page whose sections are driven by a server-supplied list of function
 * modules, each with its own asynchronous data request. onViewCreated caches the binding, wires
 * listeners in initViews, then loads banners, the module list and the image ad; the module list
 * decides which section views become visible and what they fetch. Every request callback checks
 * getBinding() and drops its result if the view is gone. The current city is held in cityName and
 * cityDomain, mirrored into SiteCityUtils, checked against the server in onPageReady and replaced
 * through EventOnSelectCity, which reloads the page. Location permission is requested only while
 * the business module is enabled, and a granted location refreshes the business list.
 */
package cn.calsaza.uikit.ui.home;

import error.ApiError;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.BusinessChannelResp;
import cn.calsaza.nativeui.server.resp.BusinessResp;
import cn.calsaza.nativeui.server.resp.CityActivityResp;
import cn.calsaza.nativeui.server.resp.DatingMatcherResp;
import cn.calsaza.nativeui.server.resp.DatingResp;
import cn.calsaza.nativeui.server.resp.EstateResoldResp;
import cn.calsaza.nativeui.server.resp.FlashSaleChangCiResp;
import cn.calsaza.nativeui.server.resp.FlashSaleCommodityResp;
import cn.calsaza.nativeui.server.resp.FlashSaleTimeResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HomeCInfoCountResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TopNewsResp;
import cn.calsaza.nativeui.server.resp.TopicResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeBindingFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.databinding.FragmentHomeCBinding;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.model.TopNewsInfo;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.widget.HomeCFlashSaleView;
import cn.calsaza.uikit.ui.widget.bar.HomeTitleBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import api2.HomeApiClient;
import api.HomeModuleApiClient;
import api2.ServerApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import app.res2.StringRes;

import config.AppConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.helper.CityLocationService;
import app.helper.PermissionHelper;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import app.listener.PermissionCallback;

import ads.BusinessNavigator;

import callback.ResultCallback;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.SiteCityUtils;

/**
 * The annotations on startLocate, onLocationDenied and onLocationNeverAskAgain define the three
 * outcomes of the location request started through HomeCFragmentPermissionHelper.
 */
@RuntimePermissions
public class HomeCFragment extends BaseHomeBindingFragment<FragmentHomeCBinding> {

    /**
     * Fixed in onCreate from the app config; false when no config exists. While true the business
     * view is hidden, showBusinessModule and loadBusinesses return at once, and no location
     * permission is requested.
     */
    private boolean businessTurnedOff; // 是否关闭了商家模块
    private final String logTag = HomeCFragment.class.getSimpleName();
    /**
     * homeRepo serves the module list, module URLs and city-domain checks; dataRepo serves section
     * content; flashSaleRepo serves flash-sale sessions and goods. All three are built in onCreate
     * and rebuilt in onSelectCity.
     */
    private ServerApiClient homeRepo;
    private HomeModuleApiClient dataRepo;
    private HomeApiClient flashSaleRepo;
    /**
     * The host activity, captured in onCreate; it is null until then.
     */
    private Context context;
    /**
     * Set from getBinding() in onViewCreated before initViews runs; most methods dereference it
     * without a null check, so they assume the view exists.
     */
    private FragmentHomeCBinding binding2;
    /**
     * Read in onPageReady to check the domain against the server; cleared to "" when that check
     * fails.
     */
    private String cityDomain; // 城市域名
    private String cityName; // 城市名
    /**
     * Last scroll offset applied to the title bar, so onScrollChanged can skip repeated values.
     */
    private int scrollY;
    /**
     * Set before each automatic opening of city selection (onCreate, onPageReady) and cleared when
     * a city-select event arrives.
     */
    private boolean cityRequestShown = false; // 防止重复打开城市选择
    /**
     * A locked city keeps the title bar without a city name, skips domain checks in onPageReady
     * and ignores city-select events.
     */
    private boolean isCityLocked; // 是否锁定城市
    /**
     * Resolved once in onCreate, from the site text config or the string resource when no config
     * exists.
     */
    private String neverAskPermissionHint;
    /**
     * Created in initViews; attached, then dismissed, around the location permission request.
     */
    private PermissionRequestHintView permissionHintView;
    /**
     * Default shop root, replaced by the URL returned in showFlashSale; the flash-sale "more" link
     * reads it when clicked.
     */
    private String shopBaseUrl = AppConfig.getInstance().getBaseUrl() + "/shop"; // 商城域名

    /**
     * Computed in onCreate as business enabled and location not granted; cleared once a direct
     * request or a grant occurs, which stops checkLocationPermission.
     */
    private boolean needLocationPermission = false; // 是否需要请求定位权限

    public static Fragment newInstance() {
        return new HomeCFragment();
    }

    /**
     * Shows the job section with its module info at once, then fills positions asynchronously; a
     * failure passes null so the view decides its empty state.
     */
    private void showJobModule(FuncResp modules) {
        if (getBinding() == null) {
            return;
        }
        binding2.jobView.setVisibility(View.VISIBLE);
        binding2.jobView.setFuncInfo(modules);
        dataRepo.getRecruitPositions(new ResultCallback<List<RecruitPositionResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitPositionResp> data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.jobView.setPositions(data);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding2.jobView.setPositions(null);
            }
        });
    }

    /**
     * Same pattern as showJobModule for the second-hand section: visible immediately, items filled
     * when the request returns, null on failure.
     */
    private void showInfoModule(FuncResp modules) {
        if (getBinding() == null) {
            return;
        }
        binding2.secondHandView.setVisibility(View.VISIBLE);
        binding2.secondHandView.setFuncInfo(modules);
        dataRepo.getResoldInfos(new ResultCallback<List<ResoldInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<ResoldInfoResp> data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.secondHandView.setInfos(data);
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.secondHandView.setInfos(null);
            }
        });
    }

    /**
     * Same pattern for the house section, filling it with estate listings or null on failure.
     */
    private void showHouseModule(FuncResp modules) {
        if (getBinding() == null) {
            return;
        }
        binding2.houseView.setVisibility(View.VISIBLE);
        binding2.houseView.setFuncInfo(modules);
        dataRepo.getEstateResolds(new ResultCallback<List<EstateResoldResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateResoldResp> data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.houseView.setHouses(data);
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.houseView.setHouses(null);
            }
        });
    }

    /**
     * Fetches the single image ad; a null result or a failure hides the ad view instead of leaving
     * a blank slot.
     */
    private void loadImageAd() {
        dataRepo.getImageAd(new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onSuccess(ImageAdResp data) {
                if (getBinding() == null) {
                    return;
                }
                if (data == null) {
                    binding2.imageAdView.setVisibility(View.GONE);
                    return;
                }
                // The ad flag and its mark position come from the response, so the view decides
                // where to draw the ad tag.
                binding2.imageAdView.setImage(data.getImgUrl(), data.isShowAdvTag(), data.getAdvMarkPosition());
                // The listener captures this response, so each successful load replaces the click
                // target with the newest link.
                binding2.imageAdView.setOnClickListener(v -> onAdClick(data, v));
            }

            @Override
            public void onFail(ApiError data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.imageAdView.setVisibility(View.GONE);
            }

            private void onAdClick(ImageAdResp data, View v) {
                // Repeated taps on the ad view within the fast-click window are ignored, so the
                // link page opens only once.
                if (CommonUtil.isFastClick(binding2.imageAdView)) {
                    return;
                }
                openLoadPage(data.getLink());
            }
        });
    }

    /**
     * Fetches banner ads and converts them to Banner models in server order; null, empty or failed
     * results all clear the banner with setBanners(null, false).
     */
    private void loadBanners() {
        dataRepo.getBannerAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                if (getBinding() == null) {
                    return;
                }
                if (data == null || data.isEmpty()) {
                    binding2.bannerView.setBanners(null, false);
                    return;
                }
                // Each ImageAdResp maps one-to-one to a Banner carrying image, link, ad flag and
                // mark position.
                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp resp : data) {
                    banners.add(new Banner(resp.getImgUrl(), resp.getLink(), resp.isShowAdvTag(), resp.getAdvMarkPosition()));
                }
                binding2.bannerView.setBanners(banners, false);
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.bannerView.setBanners(null, false);
            }
        });
    }

    /**
     * Makes the top-news strip visible before the request returns; on success each response item
     * becomes a TopNewsInfo in the same order, and on failure the strip gets null.
     */
    private void showTopNews() {
        binding2.topNewsView.setVisibility(View.VISIBLE);
        dataRepo.getTopNews(new ResultCallback<List<TopNewsResp>, ApiError>() {
            @Override
            public void onSuccess(List<TopNewsResp> data) {
                if (getBinding() == null) {
                    return;
                }
                List<TopNewsInfo> list = new ArrayList<>();
                for (TopNewsResp item : data) {
                    list.add(new TopNewsInfo(item.getId(), item.getTitle(), item.getType(), item.getTopShowUrl(), item.getUrl()));
                }
                binding2.topNewsView.setNews(getActivity(), list);
                // Click listener is set only after a successful load, since the list it navigates
                // from comes from that load.
                binding2.topNewsView.setOnClickCityTopListener(topNews -> onTopNewsClick(topNews));
            }

            private void onTopNewsClick(TopNewsInfo topNews) {
                // Opens the article natively when the "article" module is native for this app,
                // otherwise loads its URL in a page.
                if (AppInfoUtils.isNativeModule(context, "article")) {
                    BusinessNavigator.openArticle(getActivity(), topNews.getId(), topNews.getUrl());
                } else {
                    openLoadPage(topNews.getUrl());
                }
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.topNewsView.setNews(getActivity(), null);
            }
        });
    }

    /**
     * Shows the circle section, then issues two independent requests, topics and circle ads;
     * either may finish first and each fills only its own part, with null on failure.
     */
    private void showCircleModule(FuncResp funcResp) {
        if (getBinding() == null) {
            return;
        }
        binding2.circleView.setVisibility(View.VISIBLE);
        binding2.circleView.setFuncInfo(funcResp);

        dataRepo.getTopics(new ResultCallback<List<TopicResp>, ApiError>() {
            @Override
            public void onSuccess(List<TopicResp> data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.circleView.setTopics(data);
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.circleView.setTopics(null);
            }
        });

        dataRepo.getCircleAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.circleView.setAds(data);
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.circleView.setAds(null);
            }
        });
    }

    /**
     * Asks PermissionHelper to check fine and coarse location; its callback either shows the
     * explanatory hint view first or requests directly, and both paths end in
     * HomeCFragmentPermissionHelper.requestLocationPermission.
     */
    private void requestLocationPermission() {
        PermissionHelper.checkPermissions(
                (BaseActivity) getActivity(),
                new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                new PermissionCallback() {
                    @Override
                    public void onShowHint() {
                        // The hint view is attached to the activity before the system dialog
                        // appears, and startLocate or onLocationDenied dismisses it afterwards.
                        PermissionHelper.attachHintView((BaseActivity) getActivity(), permissionHintView);
                        HomeCFragmentPermissionHelper.requestLocationPermission(HomeCFragment.this);
                    }

                    @Override
                    public void onRequestDirectly() {
                        // Clearing the flag before requesting keeps later onResume or
                        // onHiddenChanged checks from requesting again.
                        needLocationPermission = false;
                        hideLocatePermissionHint();
                        HomeCFragmentPermissionHelper.requestLocationPermission(HomeCFragment.this);
                    }
                });
    }

    /**
     * Loads the three top-level parts; every other section is started from the module list
     * returned by loadFuncModules.
     */
    private void loadHomeData() {
        loadBanners();
        loadFuncModules();
        loadImageAd();
    }

    /**
     * Walks the module list once and starts each known section for the first module with its code;
     * a later duplicate code is skipped by its flag and unknown codes are ignored. A null or empty
     * list returns before loadInfoCount, so counts load only when at least one module exists.
     */
    private void showFuncModules(List<FuncResp> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        boolean articleShow = false;
        boolean shopShow = false;
        boolean jifenmallShow = false;
        boolean datingShow = false;
        boolean liveShow = false;
        boolean huodongShow = false;
        boolean businessShow = false;
        boolean tiebaShow = false;
        boolean jobShow = false;
        boolean houseShow = false;
        boolean renovationShow = false;
        boolean infoShow = false;
        // Order in the list decides which duplicate wins: with two "job" entries, only the first
        // FuncResp reaches showJobModule.
        for (FuncResp resp : data) {
            if (!articleShow && "article".equals(resp.getCode())) {
                articleShow = true;
                showTopNews();
            } else if (!shopShow && "shop".equals(resp.getCode())) {
                shopShow = true;
                showFlashSale();
            } else if (!jifenmallShow && "circle".equals(resp.getCode())) {
                jifenmallShow = true;
                showCircleModule(resp);
            } else if (!datingShow && "dating".equals(resp.getCode())) {
                datingShow = true;
                showDatingModule(resp);
            } else if (!liveShow && "live".equals(resp.getCode())) {
                liveShow = true;
                showLiveModule(resp);
            } else if (!huodongShow && "huodong".equals(resp.getCode())) {
                huodongShow = true;
                showActivityModule(resp);
            } else if (!businessShow && "business".equals(resp.getCode())) {
                // The business, tieba and info modules also register with infoTabView before their
                // own sections start.
                businessShow = true;
                binding2.infoTabView.setBusinessFunc(resp);
                showBusinessModule(resp);
            } else if (!tiebaShow && "tieba".equals(resp.getCode())) {
                tiebaShow = true;
                binding2.infoTabView.setTiebaFunc(resp);
                showTiebaModule(resp);
            } else if (!jobShow && "job".equals(resp.getCode())) {
                jobShow = true;
                showJobModule(resp);
            } else if (!houseShow && "house".equals(resp.getCode())) {
                houseShow = true;
                showHouseModule(resp);
            } else if (!renovationShow && "renovation".equals(resp.getCode())) {
                renovationShow = true;
                // The renovation image has no data request; it becomes visible and opens the
                // module itself on click.
                binding2.renovationImage.setVisibility(View.VISIBLE);
                binding2.renovationImage.setOnClickListener(v -> onRenovationClick(resp, v));
            } else if (!infoShow && "info".equals(resp.getCode())) {
                infoShow = true;
                binding2.infoTabView.setInfoFunc(resp);
                showInfoModule(resp);
            }
        }
        // Runs once per call after all sections were started, not once per module.
        loadInfoCount(); // 请求首页信息分类数量
    }

    /**
     * Acts only while needLocationPermission is true. With permission already held it goes
     * straight to requestLocationPermission; without it, it shows the hint banner whose action
     * runs the privacy check first.
     */
    private void checkLocationPermission() {
        if (needLocationPermission) {
            if (PermissionUtils.hasSelfPermissions(
                    context,
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION")) {
                requestLocationPermission(); // 已获取权限，直接请求
            } else { // 没有定位权限，显示提示
                showLocatePermissionHint(context, binding2.permissionHintContainer, () -> requestLocationAfterPrivacyCheck());
            }
        }
    }

    private void initViews() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        // Hint title and description fall back to string resources when no site text config is
        // stored.
        permissionHintView = PermissionHelper.createHintView((BaseActivity) getActivity(),
                textSiteConfigResp == null ? getString(StringRes.text_location_permission_title) : textSiteConfigResp.getTextLocationRequestPermissionTitle(),
                textSiteConfigResp == null ? getString(StringRes.text_location_permission_desc) : textSiteConfigResp.getTextLocationRequestPermissionDesc()
        );
        binding2.titleBar.setOnClickHomeTitleBarListener(new HomeTitleBar.OnTitleBarClickListener() {
            @Override
            public void onCityClick() {
                // The title bar's city, back and message callbacks open city selection, search and
                // the scan screen respectively.
                CitySelectActivity.openFromFragment(HomeCFragment.this, false);
            }

            @Override
            public void onBackClick() {
                SearchActivity.open(getActivity());
            }

            @Override
            public void onMessageClick() {
                CaptureActivity.openFromFragment(HomeCFragment.this);
            }
        });

        // Top padding equals the status bar height so the title bar content sits below it.
        binding2.titleBar.setPaddingTop(getStatusBarHeight());

        // Shows the cached city name only for an unlocked site; an empty name leaves the title bar
        // unchanged.
        if (!isCityLocked && !TextUtils.isEmpty(cityName)) {
            binding2.titleBar.setCityName(cityName);
        }

        // Banner and module clicks go through the same page opener and module opener used
        // elsewhere in this class.
        binding2.bannerView.setOnClickBannerListener(this::openLoadPage);

        binding2.moduleView.setOnClickModuleListener(this::onModuleClick);
        // 广告图高度按屏幕宽度适配
        int screenW = AppInfoUtils.getScreenWidth(context);
        // Height is only resized when a screen width is known; for a 1080-pixel width it becomes
        // (int)(1080 × 0.213) = 230 pixels plus 8 dp.
        if (screenW > 0) {
            ViewGroup.LayoutParams flashSaleLayoutParams = binding2.imageAdView.getLayoutParams();
            flashSaleLayoutParams.height = (int) (screenW * 0.213) + DensityUtil.dp2px(context, 8);
            binding2.imageAdView.setLayoutParams(flashSaleLayoutParams);
        }

        // 限时抢购
        binding2.flashSaleView.setOnClickFlashSaleListener(new HomeCFlashSaleView.FlashSaleListener() {
            @Override
            public void onLinkClick(String url) {
                openLoadPage(url);
            }

            @Override
            public void onMoreClick() {
                // Uses shopBaseUrl at click time, so it points at the server-provided shop root
                // once showFlashSale has fetched it.
                openLoadPage(shopBaseUrl + "/qianggou.html");
            }

            // When the countdown reaches zero, loadFlashSaleSession runs again, fetching a new
            // countdown and session and reloading the goods.
            @Override
            public void onCountdownFinished() {
                // 触发重新获取场次
                loadFlashSaleSession();
            }
        });

        // 各分页板块
        binding2.infoTabView.setPossessActivity((BaseActivity) getActivity()); // 资讯分页
        binding2.circleView.setPossessActivity((BaseActivity) getActivity()); // 圈子
        binding2.datingView.setPossessActivity((BaseActivity) getActivity()); // 交友
        binding2.liveView.setPossessActivity((BaseActivity) getActivity()); // 直播
        binding2.cityActivityView.setPossessActivity((BaseActivity) getActivity()); // 活动
        // The business section is hidden here and its channel listener is never set while the
        // module is turned off.
        if (businessTurnedOff) { // 关闭商家模块
            binding2.businessView.setVisibility(View.GONE);
        } else {
            binding2.businessView.setVisibility(View.VISIBLE);
            binding2.businessView.setPossessActivity((BaseActivity) getActivity()); // 商家板块
            // 选择商家分类
            binding2.businessView.setOnBusinessChannelSelectListener(cId -> loadBusinesses(cId));
            // The permission check runs only when the business module is enabled, matching how
            // needLocationPermission is computed in onCreate.
            checkLocationPermission(); // 开启了商家模块才请求定位
        }
        binding2.tiebaView.setPossessActivity((BaseActivity) getActivity()); // 贴吧
        binding2.jobView.setPossessActivity((BaseActivity) getActivity()); // 招聘
        binding2.houseView.setPossessActivity((BaseActivity) getActivity()); // 房产

        // 装修
        ImageLoader.loadRoundedImage(context, DrawableRes2.home_c_renovation, 4,
                RoundedCornersTransformation.CornerType.ALL, 23, -1, binding2.renovationImage);
        // Renovation image height scales with width; for 1080 pixels it is (int)(1080 × 0.253) =
        // 273 pixels.
        if (screenW > 0) {
            ViewGroup.LayoutParams layoutParams = binding2.renovationImage.getLayoutParams();
            layoutParams.height = (int) (screenW * 0.253);
            binding2.renovationImage.setLayoutParams(layoutParams);
        }
        binding2.secondHandView.setPossessActivity((BaseActivity) getActivity()); // 二手

        // Scroll changes drive the title bar style through onScrollChanged.
        binding2.scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, deltaY) -> onScrollChanged(v, scrollY, oldScrollY, deltaY));
    }

    /**
     * Fast-click protection on the renovation image, then the module opens with an empty extra
     * argument.
     */
    private void onRenovationClick(FuncResp resp, View v) {
        if (CommonUtil.isFastClick(binding2.renovationImage)) {
            return;
        }
        openFunc(resp, "");
    }

    /**
     * Location is requested only after the privacy policy is agreed; otherwise the activity's
     * privacy dialog is shown with requestLocationPermission as its follow-up. Without a
     * BaseActivity host nothing happens.
     */
    private void requestLocationAfterPrivacyCheck() {
        if (AppInfoUtils.isPrivacyAgreed(context)) {
            requestLocationPermission(); // 已同意隐私政策, 直接请求定位权限
        } else {
            if (getActivity() == null || !(getActivity() instanceof BaseActivity)) {
                return;
            }
            // 未同意隐私政策, 弹出隐私政策弹窗
            ((BaseActivity) getActivity()).showPrivacyPolicy(() -> requestLocationPermission());
        }
    }

    /**
     * Module grid clicks open the tapped module with an empty extra argument.
     */
    private void onModuleClick(FuncResp funcResp) {
        openFunc(funcResp, "");
    }

    /**
     * Fades the title bar background from transparent to white over the first 300 pixels of
     * scroll, then switches to the scrolled style.
     */
    private void onScrollChanged(View v, int scrollY, int oldScrollY, int deltaY) {
        if (getBinding() == null) {
            return;
        }
        // 避免不必要更新
        if (scrollY == this.scrollY) {
            return;
        }
        // Past 300 pixels the background is left to showScrolledStyle.
        if (scrollY > 300) {
            binding2.titleBar.showScrolledStyle();
        } else {
            int adjustedScrollY = Math.min(scrollY, 300);
            // Alpha is linear in the offset: at scrollY 150 it is 150 × 255 / 300 = 127, at 300 it
            // is 255.
            int opacity = adjustedScrollY * 255 / 300;
            binding2.titleBar.setBackgroundColor(Color.argb(opacity, 255, 255, 255));
            binding2.titleBar.showTopStyle();
        }
        // Stored only after the style is applied, so the next call compares against the last
        // applied offset.
        this.scrollY = scrollY;
    }

    /**
     * Callback from the activity's location lookup in onCreate; it stores name and domain and
     * shows the name unless the city is locked or the name is empty.
     */
    private void onLocatedCity(SiteCity city) {
        cityName = city.getChineseName();
        cityDomain = city.getDomain();
        if (!isCityLocked && !TextUtils.isEmpty(cityName)) {
            binding2.titleBar.setCityName(cityName);
        }
    }

    /**
     * Shows the city activity section and fills it with activities, or with null on failure.
     */
    private void showActivityModule(FuncResp modules) {
        if (getBinding() == null) {
            return;
        }
        binding2.cityActivityView.setVisibility(View.VISIBLE);
        binding2.cityActivityView.setFuncInfo(modules);
        dataRepo.getCityActivities(new ResultCallback<List<CityActivityResp>, ApiError>() {
            @Override
            public void onSuccess(List<CityActivityResp> data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.cityActivityView.setActivities(data);
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.cityActivityView.setActivities(null);
            }
        });
    }

    /**
     * Skipped entirely while the business module is turned off. Otherwise it shows the section,
     * fetches channels, and loads businesses for category "0" without waiting for the channels.
     */
    private void showBusinessModule(FuncResp module) {
        if (businessTurnedOff) {
            return;
        }
        if (getBinding() == null) {
            return;
        }
        binding2.businessView.setVisibility(View.VISIBLE);
        binding2.businessView.setFuncInfo(module);
        // 请求商家分类
        dataRepo.getBusinessChannels(new ResultCallback<List<BusinessChannelResp>, ApiError>() {
            @Override
            public void onSuccess(List<BusinessChannelResp> data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.businessView.setChannels(data);
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.businessView.setChannels(null);
            }
        });
        // Category "0" is the initial list; selecting a channel in the view later calls
        // loadBusinesses with that channel id.
        loadBusinesses("0");
    }

    /**
     * Requests businesses for one category using the longitude and latitude currently stored in
     * LocationPrefs; results replace the list, failures set null. Called from showBusinessModule,
     * channel selection and startLocate.
     */
    private void loadBusinesses(String categoryId) {
        if (businessTurnedOff) {
            return;
        }
        // 按分类请求商家
        dataRepo.getBusinesses(categoryId, LocationPrefs.getLongitude(context), LocationPrefs.getLatitude(context), new ResultCallback<List<BusinessResp>, ApiError>() {
            @Override
            public void onSuccess(List<BusinessResp> data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.businessView.setBusinesses(data);
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.businessView.setBusinesses(null);
            }
        });
    }

    /**
     * Fetches per-category counts for the info tabs; infoTabView receives the response, or null on
     * failure, to decide what to show.
     */
    private void loadInfoCount() {
        dataRepo.getInfoCount(new ResultCallback<HomeCInfoCountResp, ApiError>() {
            @Override
            public void onSuccess(HomeCInfoCountResp data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.infoTabView.setCountInfoParamsAndShow(data);
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.infoTabView.setCountInfoParamsAndShow(null);
            }
        });
    }

    /**
     * Shows the dating section and fetches dating entries and matchers independently; a failed
     * request leaves its part of the view untouched.
     */
    private void showDatingModule(FuncResp modules) {
        binding2.datingView.setVisibility(View.VISIBLE);
        binding2.datingView.setFuncInfo(modules);
        dataRepo.getDatings(new ResultCallback<List<DatingResp>, ApiError>() {
            @Override
            public void onSuccess(List<DatingResp> data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.datingView.setDatingList(data);
            }

            @Override
            public void onFail(ApiError t) {
            }
        });

        dataRepo.getDatingMatchers(new ResultCallback<List<DatingMatcherResp>, ApiError>() {
            @Override
            public void onSuccess(List<DatingMatcherResp> data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.datingView.setMatcherList(data);
            }

            @Override
            public void onFail(ApiError t) {
            }
        });
    }

    /**
     * needShow is decided by the caller from the goods result and passed through unchanged to
     * setAds, for both success and failure.
     */
    private void loadFlashSaleAds(final boolean needShow) {
        dataRepo.getFlashSaleAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.flashSaleView.setAds(data, needShow);
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.flashSaleView.setAds(null, needShow);
            }
        });
    }

    /**
     * Shows the flash-sale section, fetches the shop root URL into shopBaseUrl, and starts the
     * session load in parallel; a failed URL request keeps the default root.
     */
    private void showFlashSale() {
        binding2.flashSaleView.setVisibility(View.VISIBLE);
        // 请求限时抢购
        // 获取商城域名
        homeRepo.getModuleUrl("shop", new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String data) {
                shopBaseUrl = data;
            }

            @Override
            public void onFail(ApiError t) {

            }
        });
        // Does not wait for the shop URL; the two requests are independent.
        loadFlashSaleSession();
    }

    /**
     * Loads goods for one session id and then the flash-sale ads; the ads are told to show their
     * entry only when at least one item came back.
     */
    private void loadFlashSaleCommodities(String changCi) {
        flashSaleRepo.getFlashSaleCommodities(changCi, new ResultCallback<List<FlashSaleCommodityResp>, ApiError>() {
            @Override
            public void onSuccess(List<FlashSaleCommodityResp> data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.flashSaleView.setCommodities(data);
                // Null and empty lists are treated alike: no items means the entry is hidden.
                if (data == null || data.isEmpty()) {
                    loadFlashSaleAds(false); // 不显示专区入口
                } else {
                    loadFlashSaleAds(true);
                }
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.flashSaleView.setCommodities(null);
                loadFlashSaleAds(false); // 不显示专区入口
            }
        });
    }

    /**
     * Starts two independent requests: the countdown to the next session and the current session
     * id. A failed countdown sets 0, and a missing or failed session loads goods for "-1".
     */
    private void loadFlashSaleSession() {
        // 请求场次倒计时
        dataRepo.getFlashSaleTime(new ResultCallback<FlashSaleTimeResp, ApiError>() {
            @Override
            public void onSuccess(FlashSaleTimeResp data) {
                if (getBinding() == null) {
                    return;
                }
                // Both times are in seconds; nextFlashTime 1000 and currentTime 940 give a
                // 60-second countdown.
                long countdown = data.getNextFlashTime() - data.getCurrentTime(); // 计算距离下一次限时抢购的秒数
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                Date date = new Date(data.getCurrentTime() * 1000L);
                calendar.setTime(date);
                binding2.flashSaleView.setCountdown(countdown);
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.flashSaleView.setCountdown(0L);
            }
        });
        // 请求场次
        flashSaleRepo.getFlashSaleChangCi(new ResultCallback<FlashSaleChangCiResp, ApiError>() {
            @Override
            public void onSuccess(FlashSaleChangCiResp data) {
                // A null response falls back to session "-1", the same value used when the request
                // fails.
                loadFlashSaleCommodities(data == null ? "-1" : data.getChangci());
            }

            @Override
            public void onFail(ApiError t) {
                loadFlashSaleCommodities("-1");
            }
        });

    }

    /**
     * Fetches the module list that drives the page. A null, empty or failed result hides the
     * module grid and info tabs; otherwise the grid gets the list, the tabs become visible and
     * showFuncModules starts the sections.
     */
    private void loadFuncModules() {
        homeRepo.getFuncNavigation(new ResultCallback<List<FuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<FuncResp> data) {
                if (getBinding() == null) {
                    return;
                }
                if (data == null || data.isEmpty()) {
                    binding2.moduleView.setVisibility(View.GONE);
                    binding2.infoTabView.setVisibility(View.GONE);
                    showFuncModules(null);
                    return;
                }
                // Only this path makes infoTabView visible; the module grid's visibility is left
                // to setModules.
                binding2.moduleView.setModules(data, false);
                binding2.infoTabView.setVisibility(View.VISIBLE);
                showFuncModules(data);
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.moduleView.setVisibility(View.GONE);
                binding2.infoTabView.setVisibility(View.GONE);
                showFuncModules(null);
            }
        });
    }

    /**
     * Shows the tieba section and fills it with posts, or with null on failure.
     */
    private void showTiebaModule(FuncResp funcResp) {
        if (getBinding() == null) {
            return;
        }
        binding2.tiebaView.setVisibility(View.VISIBLE);
        binding2.tiebaView.setFuncInfo(funcResp);
        dataRepo.getPosts(new ResultCallback<List<PostResp>, ApiError>() {
            @Override
            public void onSuccess(List<PostResp> data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.tiebaView.setPosts(data);
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.tiebaView.setPosts(null);
            }
        });
    }

    /**
     * Pauses banner auto-scroll and top-news scrolling; onPause calls this. The null check covers
     * calls before onViewCreated.
     */
    @Override
    public void onPageShown() {
        if (binding2 == null) {
            return;
        }
        binding2.bannerView.pauseAutoScroll();
        binding2.topNewsView.pauseScroll();
    }

    /**
     * Resumes banner auto-scroll and top-news scrolling; onResume calls this.
     */
    @Override
    public void onPageHidden() {
        if (binding2 == null) {
            return;
        }
        binding2.bannerView.resumeAutoScroll();
        binding2.topNewsView.resumeScroll();
    }

    /**
     * For an unlocked site with a stored domain, asks the server to check it. A state other than
     * 100 clears the city in memory and in SiteCityUtils and opens city selection once.
     */
    @Override
    public void onPageReady() {
        if (isCityLocked) {
            return;
        }
        if (cityDomain != null && !TextUtils.isEmpty(cityDomain)) {
            // 校验城市域名是否有效
            homeRepo.verifyCityDomain(cityDomain, new ResultCallback<JsonObject, ApiError>() {
                @Override
                public void onSuccess(JsonObject data) {
                    // Only the "state" field is read; 100 keeps the current city.
                    JsonElement stateElem = data.get("state");
                    if (stateElem.getAsInt() == 100) {
                        return;
                    }
                    // 清空当前城市
                    cityName = "";
                    // Name, id and domain are cleared together so the stored city stays
                    // consistent.
                    cityDomain = "";
                    SiteCityUtils.setCityName(context, "");
                    SiteCityUtils.setCityId(context, "");
                    SiteCityUtils.setCityDomain(context, "");
                    // cityRequestShown keeps repeated checks from stacking city selection screens
                    // until a city-select event clears it.
                    if (!cityRequestShown) {
                        cityRequestShown = true;
                        if (getActivity() != null) {
                            // 打开城市选择
                            CitySelectActivity.openFromFragment(HomeCFragment.this, false);
                        }
                    }

                }

                @Override
                public void onFail(ApiError error) {
                    // A failed check only logs the error code and message; the stored city is
                    // kept.
                    Logger.i(logTag + ", verify current city domain failed, errCode:" + error.getErrorCode() + "  errMsg:" + error.getErrorMessage());
                }
            });
        }
    }

    // 获取到定位权限
    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void startLocate() {
        // Reached when location is granted: clears the request flag and both hint UIs, then asks
        // CityLocationService for the current location with the configured map type, "baidu" when
        // the config has none.
        needLocationPermission = false;
        hideLocatePermissionHint();
        PermissionHelper.dismissHintView(permissionHintView);
        if (context != null) {
            AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
            String mapType = "baidu";
            if (appConfigModel != null && !TextUtils.isEmpty(appConfigModel.getCurrentMapType())) {
                mapType = appConfigModel.getCurrentMapType();
            }

            // Needs a context; without one the grant only clears the hint UI.
            CityLocationService city = new CityLocationService(context);
            city.getCurrentLocation(false, mapType, new ResultCallback<LocationInfo, ApiError>() {
                // A successful fix reloads category "0", so the business list is fetched again
                // with the coordinates LocationPrefs holds at that point; a failure changes
                // nothing.
                @Override
                public void onSuccess(LocationInfo locationInfo) {
                    // 触发更新商家频道
                    loadBusinesses("0");
                }

                @Override
                public void onFail(ApiError errInfo) {

                }
            }, null);
        }
    }

    /**
     * On denial only the hint view is dismissed; needLocationPermission keeps its value, so the
     * banner path in checkLocationPermission can run again.
     */
    @OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationDenied() {  // 用户拒绝
        PermissionHelper.dismissHintView(permissionHintView);
    }

    /**
     * After "never ask again" the helper shows a delayed dialog with neverAskPermissionHint,
     * passing the hint view along.
     */
    @OnNeverAskAgain({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationNeverAskAgain() {  // 用户选择不再询问
        PermissionHelper.showNeverAskDialogDelayed((BaseActivity) getActivity(), neverAskPermissionHint, permissionHintView);
    }

    /**
     * Runs the base refresh first, then reloads banners, module list and image ad.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadHomeData();
    }

    /**
     * Inflates without attaching to the container; the base class attaches the returned root.
     */
    @Override
    protected FragmentHomeCBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentHomeCBinding.inflate(inflater, container, false);
    }

    /**
     * Handles request code 997 results carrying a "result" string and an "isBarCode" flag; missing
     * extras or an empty result are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 997 && data != null) {
            if (data.getExtras() == null) return;
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) return;

            boolean isBarCode = data.getBooleanExtra("isBarCode", false);
            // A barcode is appended as the code parameter of the shop barcode search URL on the
            // configured base URL.
            if (isBarCode) {
                // 扫条形码
                openLoadPage(AppConfig.getInstance().getBaseUrl() + "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=" + result);
            } else { // 二维码
                // A non-barcode result opens only when it contains "http"; other text is ignored.
                if (result.contains("http")) {
                    openLoadPage(result);
                }
            }
        }
    }

    /**
     * Reads app config, city lock, permission state and text config, builds the three API clients,
     * and restores the cached city. With no cached city name it locates the city when permission
     * is held, or else opens city selection once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is used as context for all preferences and clients; this runs before any
        // view exists.
        context = getActivity();
        isCityLocked = SiteCityUtils.isSingleSiteCity(context);
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        // A missing config counts as business enabled.
        businessTurnedOff = appConfigModel != null && appConfigModel.isTurnOffBusiness(); // 是否关闭了商家模块
        // Location is needed only when business is enabled and neither location permission is held
        // yet.
        needLocationPermission = !businessTurnedOff &&  // 需要请求定位权限
                !PermissionUtils.hasSelfPermissions(
                        context,
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION");
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        neverAskPermissionHint = textSiteConfigResp == null ? getString(StringRes.text_location_permission_never_ask) : textSiteConfigResp.getTextLocationRequestPermissionNeverAskHint();
        // Clients are built here so the data loads started in onViewCreated can use them.
        homeRepo = new ServerApiClient(context);
        dataRepo = new HomeModuleApiClient(context);
        flashSaleRepo = new HomeApiClient(context);

        cityName = SiteCityUtils.getCityName(context);
        cityDomain = SiteCityUtils.getCityDomain(context);
        // cityRequestShown guards against opening selection twice; an empty cached name means no
        // city has been chosen yet.
        if (TextUtils.isEmpty(cityName) && !cityRequestShown) { // 没有缓存城市，则实时定位
            if (PermissionUtils.hasSelfPermissions(
                    context,
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION") &&
                    getActivity() != null) {
                // 获取实时定位城市
                ((BaseActivity) getActivity()).checkCurrentLocateCity(city -> onLocatedCity(city));
            } else {
                // Without location permission or a host activity the user picks a city manually,
                // and the flag records that selection was opened.
                cityRequestShown = true;
                CitySelectActivity.openFromFragment(HomeCFragment.this, false);
            }
        }
    }

    /**
     * When the fragment becomes visible again the pending location request, if any, is checked
     * again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkLocationPermission();
        }
    }

    /**
     * A forced reload event reapplies the site text config to all sections, ignored when no view
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        if (getBinding() == null) {
            return;
        }
        onReloadData();
    }

    /**
     * Pausing stops the banner and top-news scrolling through onPageShown.
     */
    @Override
    public void onPause() {
        super.onPause();
        onPageShown();
    }

    /**
     * Permission results go on to HomeCFragmentPermissionHelper, which dispatches to the annotated
     * location methods above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeCFragmentPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Resuming restarts scrolling and retries the pending location request, if any.
     */
    @Override
    public void onResume() {
        super.onResume();
        onPageHidden();
        checkLocationPermission();
    }

    /**
     * Applies a city chosen in city selection unless there is no view, the city is locked, the
     * event is for a separate selection, or it carries no city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (getBinding() == null) {
            return;
        }
        if (isCityLocked) {
            return;
        }
        if (event.isSeparateCitySelect()) {
            return;
        }
        // Cleared before the null-city check, so even an empty selection allows city selection to
        // open automatically again.
        cityRequestShown = false;
        SiteCityResp siteCityResp = event.getSiteCity();
        if (siteCityResp == null) {
            return;
        }
        // 同城市则不再请求切换城市
        if (!TextUtils.isEmpty(cityName) && cityName.equals(siteCityResp.getChineseName())) {
            return;
        }
        // A different city replaces the name and domain in memory and in SiteCityUtils and updates
        // the title bar; the same name returns above without reloading.
        cityName = siteCityResp.getChineseName();
        cityDomain = siteCityResp.getDomain();
        SiteCityUtils.setCityName(context, siteCityResp.getChineseName());
        SiteCityUtils.setCityId(context, siteCityResp.getCityId());
        SiteCityUtils.setCityDomain(context, siteCityResp.getDomain());
        binding2.titleBar.setCityName(siteCityResp.getChineseName());

        // New client instances are built after the new city is stored, then the home data is
        // reloaded with them.
        homeRepo = new ServerApiClient(context);
        dataRepo = new HomeModuleApiClient(context);
        flashSaleRepo = new HomeApiClient(context);
        loadHomeData();
    }

    /**
     * Order matters: binding2 must be set before initViews dereferences it, and listeners are
     * wired before data loads and text refresh run.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding2 = getBinding();
        initViews();
        onRefreshData();
        onReloadData();
    }

    /**
     * Pushes the stored site text config into every section view; a null config is passed through
     * and each view handles it.
     */
    @Override
    protected void onReloadData() {
        if (getBinding() == null) {
            return;
        }
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        binding2.topNewsView.showText(textSiteConfigResp);  // 顶部资讯
        binding2.flashSaleView.refreshText(textSiteConfigResp); // 限时抢购
        binding2.infoTabView.refreshText(textSiteConfigResp); // 资讯分页
        binding2.circleView.refreshText(textSiteConfigResp); // 圈子
        binding2.datingView.refreshText(textSiteConfigResp); // 交友
        binding2.liveView.refreshText(textSiteConfigResp); // 直播
        binding2.cityActivityView.refreshText(textSiteConfigResp); // 活动
        binding2.businessView.refreshText(textSiteConfigResp); // 商家
        binding2.tiebaView.refreshText(textSiteConfigResp); // 贴吧
        binding2.jobView.showText(textSiteConfigResp); // 招聘
        binding2.houseView.showText(textSiteConfigResp); // 房产
        binding2.secondHandView.showText(textSiteConfigResp); // 二手
    }

    /**
     * Shows the live section and fills it with the live count, 0 on failure.
     */
    public void showLiveModule(FuncResp module) {
        binding2.liveView.setVisibility(View.VISIBLE);
        binding2.liveView.setFuncInfo(module);
        dataRepo.getLiveCount(new ResultCallback<Integer, ApiError>() {
            @Override
            public void onSuccess(Integer data) {
                if (getBinding() == null) {
                    return;
                }
                binding2.liveView.setLiveCount(data);
            }

            @Override
            public void onFail(ApiError t) {
                if (getBinding() == null) {
                    return;
                }
                binding2.liveView.setLiveCount(0);
            }
        });
    }

}
