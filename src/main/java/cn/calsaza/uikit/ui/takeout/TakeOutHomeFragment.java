/*
 * Drives the takeout home screen: it binds a scrolling page of search, banners, nav shortcuts,
 * ads, special offers, selected brands and a paged shop list, and fills each section from its own
 * ServerApiClient or TakeoutClient request, hiding a section when the request fails or returns
 * nothing. Coordinates come from device location when permission is granted, or else from the site
 * city, and are kept as the latitude and longitude strings that each shop-list reload passes on.
 * Locate results reach the UI through LocateHandler messages 1 and 2. Sorting and filtering write
 * to filterParams, which loadBusinessList reads on every page request. Scroll position drives the
 * title bar, sticky background, hint placement and back-to-top button.
 */
package cn.calsaza.uikit.ui.takeout;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageTakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TakeoutCouponResp;
import cn.calsaza.nativeui.server.resp.TakeoutSelectionBrandInfoResp;
import cn.calsaza.nativeui.server.resp.TakeoutSpecialOfferInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.common.event.EventOnSelectTakeoutAddress;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.model.TakeoutFilterParams;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutSpecialTagsAdapter;
import cn.calsaza.uikit.ui.takeout.dialog.TakeoutCouponsDialogFragment;
import cn.calsaza.uikit.ui.takeout.widget.TakeOutBusinessLayout;
import cn.calsaza.uikit.ui.takeout.widget.TakeOutSelectionBrandsLayout;
import cn.calsaza.uikit.ui.takeout.widget.TakeOutSortCategoryExpandView;
import cn.calsaza.uikit.ui.takeout.widget.TakeOutSpecialAdsLayout;
import cn.calsaza.uikit.ui.takeout.widget.TakeOutSpecialOfferLayout;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutLocFailedHintView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutNavLayout;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutParamSelectionExpandView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutSortSelectionView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutTitleBar;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutTurnOnLocatePermissionHintView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.HotSearchFlipper;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.autoBanner.MarginAutoBannerLayout;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import api2.ServerApiClient;
import api2.TakeoutClient;

import res.AnimRes;
import res.AnimatorRes;
import res.ColorRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import app.res2.StringRes;

import cn.calsaza.uikit.ui.home.HotSearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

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

import app.util.AppInfoUtils;
import util.ColorUtil;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LocationPrefs;
import util.TextConfigPrefs;
import util.UserInfoUtils;

import callback.ResultCallback;

import error.ApiError;

/**
 * 外卖主页
 */
@RuntimePermissions
public class TakeOutHomeFragment extends BaseHomeFragment {
    /**
     * Background image that onSpecialOfferSizeChanged sizes to match the special-offer layout; it
     * is hidden together with that layout.
     */
    private ImageView specialOfferBg;
    /**
     * Sort code, special-tag ids and delivery style read by each shop-list request; created in
     * onCreate with sort 0. The distance tab sets sort 1 and the sales tab sets 2, while other
     * values come from the category panel.
     */
    private TakeoutFilterParams filterParams;
    private TakeOutSelectionBrandsLayout selectionBrandsLayout;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    /**
     * Raw nav list from the last successful request; onClickNav passes the whole list plus the
     * tapped position to the list screen.
     */
    private List<NavFuncResp> navFuncs;
    private TakeoutTurnOnLocatePermissionHintView turnOnLocateHint;
    private PermissionRequestHintView permissionRequestHint;
    private TakeoutLocFailedHintView locFailedHint;
    private TakeoutSortSelectionView sortSelectionView;
    private TakeOutSortCategoryExpandView sortCategoryView;
    private TakeoutParamSelectionExpandView paramSelectionView;
    private RecyclerView specialTagsRecyclerView;
    private TakeoutSpecialTagsAdapter specialTagsAdapter;
    private ViewGroup sortBarLayout;
    private ViewGroup recommendLayout;
    /**
     * Box from the general-sort tab, kept so a later category pick can mark it checked; null until
     * that tab has opened the panel.
     */
    private CheckBox categoryBox;
    private View statusBarBg;
    private View stickyBg;
    private ClassicsHeader refreshHeader;
    private ViewGroup headerBgLayout;
    private ImageView titleShadow;
    /**
     * Last scrollY handled by onScrollChange; repeated events at the same offset skip
     * updateSearchLayout.
     */
    private int lastScrollY;
    private ViewGroup searchLayout;
    private ViewGroup.MarginLayoutParams searchLayoutParams;
    private ImageView headerBg;
    private ViewGroup.MarginLayoutParams headerBgParams;
    /**
     * Resting start and end margins of the hot-search box and the values they move toward while
     * scrolling, all set in onCreateView after initView. updateSearchLayout moves each margin one
     * pixel per pixel scrolled and clamps it at its target.
     */
    private int searchMarginStart;
    private int searchMarginStartTarget;
    private int searchMarginEnd;
    private int searchMarginEndTarget;
    private String moduleUrl;
    private String moduleName;
    private String shareTitle;
    private String shareDescription;
    private String shareLogo;
    /**
     * Display mode from the fragment arguments, default 3; it picks the title bar style and the
     * search box's start-margin target.
     */
    private int viewType;
    /**
     * Coordinates are kept as strings; the fallback paths store "0" when the site-city lookup
     * fails, and location results store the preference or selected-location values.
     */
    private String longitude;
    private String latitude;
    private String locFailedText;
    private Context context;
    private String locatingText;
    private ConsecutiveScrollView scrollView;
    private String neverAskAgainHint;
    private ImageView backToTopButton;
    private ServerApiClient serverApi;
    private MarginAutoBannerLayout bannerLayout;
    private TakeoutClient takeoutClient;
    private ViewGroup bannerContainer;
    /**
     * Main-looper handler that turns locate results (message 1 success, 2 failure) into UI
     * updates.
     */
    private LocateHandler handler;
    private TakeoutNavLayout navLayout;
    private TakeOutSpecialAdsLayout specialAdsLayout;
    private TakeOutBusinessLayout businessLayout;
    private SiteCity selectedCity;
    private TakeoutTitleBar titleBar;
    private Location selectedLocation;
    private HotSearchFlipper hotSearchFlipper;
    private MenuPanelView menuPanel;
    private TextView recommendText;
    private TakeOutSpecialOfferLayout specialOfferLayout;
    /**
     * The sort box now shown checked; checkSortBox unchecks it before checking a new one, so only
     * one stays checked.
     */
    private CheckBox checkedSortBox = null;
    /**
     * Whether the last check made with location permission found scrollY past the back-to-top
     * threshold; without permission onScrollChange reads it but does not update it.
     */
    private boolean scrolledPastThreshold = false;
    private boolean showSpecialOffer = false;
    /**
     * True until the first locate result, so the coupon dialog is requested at most once per
     * fragment instance.
     */
    private boolean firstLocate = true;
    /**
     * Location permission state, re-read in onResume and checkLocationPermission and set by the
     * permission callbacks; the distance tab and the back-to-top logic branch on it.
     */
    private boolean hasLocationPermission = false;
    /**
     * True until the first scroll event; hints shown before it sit at the top with a pointer
     * triangle, and later ones are placed at the bottom.
     */
    private boolean firstScroll = true;
    /**
     * Set by a locate failure (message 2) and cleared when a location arrives; while it is set the
     * back-to-top button stays hidden.
     */
    private boolean locateFailed = false;
    /**
     * The eight filter tags built in onCreate; the selection panel fills its special tags from
     * this list.
     */
    private final List<SelectionParam> selectionParams = new ArrayList<>();
    /**
     * Four of the same SelectionParam objects (indexes 0, 1, 2 and 4) shown as quick tags in the
     * grid, so each quick tag is the same object as its entry in the panel list.
     */
    private final List<SelectionParam> specialTagParams = new ArrayList<>();
    /**
     * Current title-bar background state; setTitleOpaque compares against it to skip repeated
     * colour changes.
     */
    private boolean titleOpaque = false;

    //加载商家列表
    private void loadBusinessList(String lat, String lng) {
        // Requests whichever page businessLayout is on; onLoadBusinessSuccess advances that page
        // after each response that has more pages after it, so repeated calls walk through the
        // list.
        int currentPage = businessLayout.getCurrentPage();
        // A null filterParams falls back to sort 0 and empty tag and delivery strings.
        int sort = filterParams == null ? 0 : filterParams.getSort();
        String specialTagIds = filterParams == null ? "" : filterParams.getSpecialTagIds();
        String deliveryStyle = filterParams == null ? "" : filterParams.getDeliveryStyle();
        takeoutClient.getShopList(currentPage, lat, lng, sort, specialTagIds, deliveryStyle, null, null,
                new ResultCallback<PageTakeOutBusinessResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                onLoadBusinessFailed();
            }

            @Override
            public void onSuccess(PageTakeOutBusinessResp resp) {
                onLoadBusinessSuccess(resp);
            }
        });
    }

    /**
     * Turns each nav entry into a FuncResp for the nav grid and carries its paotui flag, so
     * onClickNav can choose between opening the link and opening the list screen; the section is
     * hidden on failure or an empty list.
     */
    private void loadNavFuncs() {
        takeoutClient.getNavFuncs(new ResultCallback<List<NavFuncResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                navLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<NavFuncResp> list) {
                // Stored before the empty check, so an empty or null result also replaces the list
                // that onClickNav uses.
                navFuncs = list;
                if (list != null && !list.isEmpty()) {
                    List<FuncResp> funcList = new ArrayList<>();
                    for (NavFuncResp resp : list) {
                        FuncResp func = new FuncResp(resp.getTitle(), resp.getIconUrl(), resp.getLink());
                        func.setPaotui(resp.getPaotui());
                        funcList.add(func);
                    }
                    navLayout.setVisibility(View.VISIBLE);
                    navLayout.setFuncs(funcList);
                    return;
                }
                navLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the hot-search flipper for the "waimai" module; on failure the flipper gets null data.
     */
    private void loadHotSearch() {
        serverApi.getHotSearch("waimai", new ResultCallback<List<HotSearchResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (hotSearchFlipper != null) {
                    hotSearchFlipper.setData(getActivity(), null, null);
                }
            }

            @Override
            public void onSuccess(List<HotSearchResp> list) {
                List<View> views = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    for (HotSearchResp resp : list) {
                        // Null entries get no view, but the full list is still handed to the
                        // flipper below.
                        if (resp == null) {
                            continue;
                        }
                        views.add(new HotSearchView(context, resp).createView());
                    }
                }
                if (hotSearchFlipper != null) {
                    hotSearchFlipper.setData(getActivity(), list, views);
                }
            }
        });
    }

    /**
     * Makes two independent requests. The module list feeds the more-menu and gives the share text
     * and title of the "waimai" entry. The module info decides whether the special-offer section
     * is shown.
     */
    private void loadModuleInfo() {
        serverApi.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                titleBar.setMenuVisible(false);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> list) {
                // The menu button is shown only after the module list has arrived.
                titleBar.setMenuVisible(true);
                List<FuncResp> funcList = new ArrayList<>();
                for (MoreModuleResp resp : list) {
                    FuncResp func = new FuncResp();
                    func.setName(resp.getName());
                    func.setCode(resp.getCode());
                    func.setIconUrl(resp.getIconUrl());
                    func.setUrl(resp.getUrl());
                    func.setTitle(resp.getTitle());
                    func.setDescription(resp.getDescription());
                    func.setLogo(resp.getLogo());
                    func.setShowH5(resp.isShowH5());
                    funcList.add(func);
                    // Only the "waimai" entry fills the share fields and the title; if no entry
                    // matches, they keep their earlier values, which are null on the first load.
                    if (resp.getCode().equals("waimai")) {
                        shareTitle = resp.getTitle();
                        shareDescription = resp.getDescription();
                        shareLogo = resp.getLogo();
                        moduleName = resp.getName();
                    }
                }
                menuPanel.setModules(funcList);
                titleBar.setTitle(moduleName);
            }
        });
        serverApi.getModuleInfo("waimai", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp resp) {
                // moduleUrl is kept for the share action, which uses it as both the share link and
                // the share config.
                showSpecialOffer = resp.isShowSpecialOffer();
                moduleUrl = resp.getModuleUrl();
                // Offers are requested only when the module enables them; otherwise the background
                // and the layout are both hidden.
                if (specialOfferLayout != null && showSpecialOffer) {
                    specialOfferLayout.setHeader(moduleUrl, resp.getSaleTitle(), resp.getSaleSubTitle());
                    loadSpecialOffers();
                } else {
                    specialOfferBg.setVisibility(View.GONE);
                    specialOfferLayout.setVisibility(View.GONE);
                }
            }

            // A failed module-info request leaves the special-offer section as it was.
            @Override
            public void onFail(ApiError error) {}
        });
    }

    /**
     * Selected brands depend on the coordinates, so refreshBusiness, onSelectCity and the locate
     * handler call this with the current latitude and longitude.
     */
    private void loadSelectionBrands(String lat, String lng) {
        takeoutClient.getSelectionBrands(lat, lng, new ResultCallback<List<TakeoutSelectionBrandInfoResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                selectionBrandsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<TakeoutSelectionBrandInfoResp> list) {
                if (list != null && !list.isEmpty()) {
                    selectionBrandsLayout.setVisibility(View.VISIBLE);
                    selectionBrandsLayout.setBrands(list);
                    return;
                }
                selectionBrandsLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Special ads do not depend on location; each ad becomes a Banner with its image, link and
     * ad-tag settings.
     */
    private void loadSpecialAds() {
        takeoutClient.getSpecialAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                specialAdsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<ImageAdResp> list) {
                if (list != null && !list.isEmpty()) {
                    List<Banner> banners = new ArrayList<>();
                    for (ImageAdResp resp : list) {
                        banners.add(new Banner(resp.getImgUrl(), resp.getLink(), resp.isShowAdvTag(),
                                resp.getAdvMarkPosition()));
                    }
                    specialAdsLayout.setVisibility(View.VISIBLE);
                    specialAdsLayout.setBanners(banners);
                    return;
                }
                specialAdsLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The background and the layout are shown or hidden together, depending on whether the request
     * returned any offers.
     */
    private void loadSpecialOffers() {
        takeoutClient.getSpecialOffers(new ResultCallback<List<TakeoutSpecialOfferInfoResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                specialOfferBg.setVisibility(View.GONE);
                specialOfferLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<TakeoutSpecialOfferInfoResp> list) {
                if (list != null && !list.isEmpty()) {
                    specialOfferBg.setVisibility(View.VISIBLE);
                    specialOfferLayout.setVisibility(View.VISIBLE);
                    specialOfferLayout.setOffers(list);
                    return;
                }
                specialOfferBg.setVisibility(View.GONE);
                specialOfferLayout.setVisibility(View.GONE);
            }
        });
    }

    //从第一页重新加载商家列表
    private void reloadBusinessList(String lat, String lng, int sort) {
        // Starts the list over from page one. It clears the footer's no-more-data state, resets
        // paging and hides the end marker, then stores sort in filterParams before loading,
        // because loadBusinessList reads the sort from there.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (businessLayout != null) {
            businessLayout.reset();
            businessLayout.setNoMoreDataVisible(View.GONE);
        }
        // Relies on filterParams, which onCreate creates before any view exists.
        filterParams.setSort(sort);
        loadBusinessList(lat, lng);
    }

    /**
     * Top banner carousel; the whole container is hidden when the request fails or returns no
     * items.
     */
    private void loadBanners() {
        takeoutClient.getBanners(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<ImageAdResp> list) {
                if (list != null && !list.isEmpty()) {
                    List<Banner> banners = new ArrayList<>();
                    for (ImageAdResp resp : list) {
                        banners.add(new Banner(resp.getImgUrl(), resp.getLink(), resp.isShowAdvTag(),
                                resp.getAdvMarkPosition()));
                    }
                    bannerContainer.setVisibility(View.VISIBLE);
                    bannerLayout.setData(banners);
                    return;
                }
                bannerContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reached from the turn-on-location hint. Both request paths end in the permission
     * dispatcher's locateWithPermissionCheck, which calls locate when the permissions are held and
     * otherwise asks the system; the answer comes back through onRequestPermissionsResult to
     * locate, onLocationDenied or onLocationNeverAskAgain.
     */
    private void requestLocationPermission() {
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // The flag is cached before the request so the distance-sort check in onDistanceClicked
        // sees the state at the time of the tap.
        hasLocationPermission = PermissionUtils.hasSelfPermissions(context, permissions);
        PermissionHelper.requestPermissions((BaseActivity) getActivity(), permissions, new PermissionCallback() {
            @Override
            public void onRequestWithHint() {
                // The hint branch also shows the explanatory overlay; locate and both denial
                // callbacks dismiss it.
                PermissionHelper.showHint((BaseActivity) getActivity(), permissionRequestHint);
                TakeOutHomeFragmentPermissionsDispatcher.locateWithPermissionCheck(TakeOutHomeFragment.this);
            }

            @Override
            public void onRequest() {
                TakeOutHomeFragmentPermissionsDispatcher.locateWithPermissionCheck(TakeOutHomeFragment.this);
            }
        });
    }

    /**
     * Brings the recommended-shops header into view, with a -19dp offset, after a sort or tag
     * change.
     */
    private void scrollToRecommend() {
        scrollView.smoothScrollToChildWithOffset(recommendLayout, DensityUtil.dp2px(context, -19.0F));
    }

    /**
     * Keeps one sort box checked: the previous box is unchecked first, and passing the same box
     * again leaves it checked.
     */
    private void checkSortBox(CheckBox box) {
        if (checkedSortBox != null) {
            checkedSortBox.setChecked(false);
        }
        box.setChecked(true);
        checkedSortBox = box;
    }

    /**
     * Switches the header between the scrolled background colour with a full shadow and a
     * transparent background with no shadow; a call with the current state does nothing.
     */
    private void setTitleOpaque(boolean opaque) {
        if (titleOpaque == opaque) {
            return;
        }
        titleOpaque = opaque;
        if (opaque) {
            headerBgLayout.setBackgroundColor(ColorUtil.getColor(context, ColorRes.title_bar_scrolled_bg));
        } else {
            headerBgLayout.setBackgroundColor(ColorUtil.getColor(context, ColorRes.transparent));
        }
        titleShadow.setAlpha(opaque ? 1.0F : 0.0F);
    }

    //没有定位权限时，显示开启定位提示并按站点城市加载
    private void showTurnOnLocateHint() {
        ((ViewGroup.MarginLayoutParams) turnOnLocateHint.getLayoutParams()).topMargin =
                getStatusBarHeight() + DensityUtil.dp2px(context, 35.0F);
        // The triangle points toward the title bar; onScrollChange removes it on the first scroll
        // and moves the hint to the bottom.
        turnOnLocateHint.setTriangleVisible(true);
        turnOnLocateHint.setVisibility(View.VISIBLE);
        // Without device location, the site city's coordinates and name are used; a failed request
        // sets both coordinates to "0" and still loads the shops.
        serverApi.getSiteCityInfo(new ResultCallback<SiteCityResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                latitude = "0";
                longitude = "0";
                refreshBusiness();
            }

            @Override
            public void onSuccess(SiteCityResp resp) {
                latitude = resp == null ? "0" : resp.getLat();
                longitude = resp != null ? resp.getLng() : "0";
                titleBar.setLocAddress(resp == null ? "" : resp.getChineseName());
                refreshBusiness();
            }
        });
    }

    /**
     * Skips setting a visibility the button already has; a null button, before initView has run,
     * is ignored.
     */
    private void setBackToTopVisible(boolean visible) {
        if (backToTopButton == null) {
            return;
        }
        if (visible && backToTopButton.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!visible && View.GONE == backToTopButton.getVisibility()) {
            return;
        }
        backToTopButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Plays the hint entrance animator on the given view.
     */
    private void playEnterAnim(View view) {
        Animator animator = AnimatorInflater.loadAnimator(view.getContext(), AnimatorRes.hint_view_enter);
        animator.setTarget(view);
        animator.start();
    }

    //提示条退出动画结束后移到底部再重新进入
    private void playExitAnim(View hintView) {
        // The move to the bottom happens in onAnimationEnd, so the hint changes position only
        // after its exit animation has finished.
        Animator animator = AnimatorInflater.loadAnimator(hintView.getContext(), AnimatorRes.hint_view_exit);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator endedAnimator) {
                ((RelativeLayout.LayoutParams) hintView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) hintView.getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dp2px(context, 12.0F);
                hintView.setLayoutParams(layoutParams);
                // Only the location-failed hint gains its go-select button at the bottom position.
                if (hintView instanceof TakeoutLocFailedHintView) {
                    locFailedHint.setGoSelectVisible(true);
                }
                playEnterAnim(hintView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}

            @Override
            public void onAnimationStart(Animator animator) {}
        });
        animator.setTarget(hintView);
        animator.start();
    }

    //随滚动调整顶部背景位置和搜索框边距
    private void updateSearchLayout(int scrollY) {
        // The header background image moves up by exactly the scroll distance.
        headerBgParams.topMargin = -scrollY;
        int start = searchMarginStart;
        int startTarget = searchMarginStartTarget;
        float marginStart;
        // The start margin moves one pixel per scrolled pixel toward its target from either side
        // and is clamped there. Example with start 60px and target 45px: scrollY 10 gives 50,
        // while scrollY 30 would give 30 and is clamped to 45.
        if (start > startTarget) {
            marginStart = start - scrollY * 1.0F;
            if (marginStart < startTarget) {
                marginStart = startTarget;
            }
        } else {
            marginStart = start + scrollY * 1.0F;
            if (marginStart > startTarget) {
                marginStart = startTarget;
            }
        }
        // The end margin only grows and is capped: with end 15px and target 45px, scrollY 10 gives
        // 25, and from scrollY 30 on it stays at 45.
        float end = searchMarginEnd + scrollY * 1.0F;
        int endTarget = searchMarginEndTarget;
        float marginEnd = end > endTarget ? endTarget : end;
        // Alpha is the unclamped start margin over the clamped one. With start 60 and target 45,
        // scrollY 10 gives 50/50 = 1.0 and scrollY 30 gives 30/45 ≈ 0.67, so the title and
        // location fade once the margin reaches its target. With start 15 and target 45, scrollY
        // 10 gives 5/25 = 0.2.
        float alpha = (start - scrollY) / marginStart;
        titleBar.setTitleAndLocAlpha(alpha);
        searchLayoutParams.setMarginStart((int) marginStart);
        searchLayoutParams.setMarginEnd((int) marginEnd);
        // The flipper's own layout params object is applied again so the new margins take effect.
        hotSearchFlipper.setLayoutParams(searchLayoutParams);
    }

    /**
     * Reloads the sections that do not depend on coordinates, plus the category list and the
     * filter panel's tags; the shop list and brands load separately once coordinates are known.
     */
    private void loadPageData() {
        loadHotSearch();
        loadModuleInfo();
        loadBanners();
        loadNavFuncs();
        loadSpecialAds();
        sortCategoryView.loadCategories();
        paramSelectionView.fillDeliveryTags();
        paramSelectionView.fillSpecialTags(selectionParams);
    }

    /**
     * Opens the coupon dialog only when the city has coupons and the fragment is still attached;
     * commitAllowingStateLoss lets the add go through even after state has been saved.
     */
    private void showCoupons(String cityId) {
        takeoutClient.getCoupons(new ResultCallback<List<TakeoutCouponResp>, ApiError>() {
            @Override
            public void onSuccess(List<TakeoutCouponResp> list) {
                if (list != null && !list.isEmpty()) {
                    if (!isAdded()) {
                        return;
                    }
                    getChildFragmentManager().beginTransaction()
                            .add(TakeoutCouponsDialogFragment.newInstance(cityId, list), "").commitAllowingStateLoss();
                }
            }

            @Override
            public void onFail(ApiError error) {}
        });
    }

    /**
     * The assignment inside the condition both caches the permission state and picks the branch:
     * with permission it goes straight to locate through the dispatcher, and without it the
     * site-city fallback runs.
     */
    private void checkLocationPermission() {
        if (hasLocationPermission = PermissionUtils.hasSelfPermissions(context, "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION")) {
            turnOnLocateHint.setVisibility(View.GONE);
            TakeOutHomeFragmentPermissionsDispatcher.locateWithPermissionCheck(this);
        } else {
            showTurnOnLocateHint();
        }
    }

    /**
     * On a failed page the layout is told whether it was page one, and the footer is closed as
     * having no more data, so load-more stops until the next reload resets it.
     */
    private void onLoadBusinessFailed() {
        businessLayout.setData(businessLayout.getCurrentPage() == 1, null);
        refreshLayout.finishLoadMoreWithNoMoreData();
        businessLayout.setNoMoreDataVisible(View.GONE);
    }

    /**
     * A null response leaves paging and the footer untouched.
     */
    private void onLoadBusinessSuccess(PageTakeOutBusinessResp resp) {
        if (resp == null) {
            return;
        }
        PageInfoResp pageInfo = resp.getPageInfo();
        // The server's page number is used when present, and loadMore is true only while that page
        // is below the total. Example: page 1 of 3 sets loadMore, shows the rows as page one and
        // advances to 2; page 3 of 3 clears it and ends paging.
        businessLayout.setCurrentPage(pageInfo == null ? businessLayout.getCurrentPage() : pageInfo.getCurrentPage());
        businessLayout.setLoadMore(pageInfo != null && businessLayout.getCurrentPage() < pageInfo.getTotalPage());
        businessLayout.setData(businessLayout.getCurrentPage() == 1, resp.getTakeOutBusinessList());
        // There are three outcomes. If more pages remain, the page advances and load-more finishes
        // normally. By operator precedence, the second condition is true whenever the list is null
        // or empty, and that case ends paging without the end marker. A non-empty last page ends
        // paging and shows the marker.
        if (businessLayout.isLoadMore()) {
            businessLayout.setCurrentPage(businessLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
            businessLayout.setNoMoreDataVisible(View.GONE);
        } else if (businessLayout.getCurrentPage() == 1 && resp.getTakeOutBusinessList() == null
                || resp.getTakeOutBusinessList() == null || resp.getTakeOutBusinessList().isEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            businessLayout.setNoMoreDataVisible(View.GONE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            businessLayout.setNoMoreDataVisible(View.VISIBLE);
        }
    }

    /**
     * Binds every view and listener. The menu panel and both expand panels are added to the
     * activity's content view, not to this fragment's layout, so they overlay the whole screen.
     */
    private void initView(View view) {
        // Hint texts come from the cached site text config and fall back to string resources when
        // none is cached.
        TextSiteConfigResp textConfig = TextConfigPrefs.get(context);
        permissionRequestHint = PermissionHelper.createHintView((BaseActivity) getActivity(),
                textConfig == null ? getString(StringRes.location_request_permission_title) : textConfig.getTextLocationRequestPermissionTitle(),
                textConfig == null ? getString(StringRes.location_request_permission_desc) : textConfig.getTextLocationRequestPermissionDesc());
        // headerBgParams is kept so updateSearchLayout can shift the header image by the scroll
        // offset; the status-bar background is made 5dp taller than the status bar.
        headerBgParams = (ViewGroup.MarginLayoutParams) (headerBg = (ImageView) requireViewById(view, IdRes.iv_header_bg)).getLayoutParams();
        (statusBarBg = requireViewById(view, IdRes.view_status_bar_bg)).getLayoutParams().height =
                getStatusBarHeight() + DensityUtil.dp2px(context, 5.0F);
        stickyBg = requireViewById(view, IdRes.view_sticky_bg);
        (titleBar = (TakeoutTitleBar) requireViewById(view, IdRes.title_bar)).setLocAddress(locatingText);
        // The padding keeps title contents below the status bar; the location text shows the
        // locating message until a result arrives.
        titleBar.setPaddingRelative(0, getStatusBarHeight(), 0, 0);
        // viewType 1 and 3 show the title bar in home style, 2 shows it in its default style, and
        // any other value leaves its visibility as the layout sets it.
        if (viewType != 1) {
            if (viewType == 2) {
                titleBar.setVisibility(View.VISIBLE);
            } else if (viewType == 3) {
                titleBar.setVisibility(View.VISIBLE);
                titleBar.setHomeStyle();
            }
        } else {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setHomeStyle();
        }
        titleBar.setOnClickTitleBarListener(new TakeoutTitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onMoreCheckedChange(boolean checked) {
                // Any change of the more-button's checked state shows the menu panel.
                if (menuPanel != null) {
                    menuPanel.show();
                }
            }

            @Override
            public void onLocationClick() {
                // Opens address selection with the current city and location; the choice comes
                // back through onActivityResult or the address event.
                SelectTakeoutAddressActivity.open(TakeOutHomeFragment.this, selectedCity, selectedLocation);
            }
        });
        (menuPanel = new MenuPanelView(context)).setVisibility(View.GONE);
        // The menu panel fills the activity content and starts hidden.
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (getActivity() != null) {
            getActivity().addContentView(menuPanel, menuParams);
        }
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMsgCount(UserInfoUtils.getMsgCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnClickModuleListener() {
            @Override
            public void onClickModule(@NonNull FuncResp resp) {
                handleFunc(context, resp, "waimai");
            }

            @Override
            public void onClickShare() {
                // Share uses the module title, text, link and logo captured in loadModuleInfo;
                // nothing opens if the activity is gone or destroyed.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null && !activity.isDestroyed()) {
                    activity.openShare(new ShareInfoModel(shareTitle, shareDescription, moduleUrl, shareLogo),
                            new ShareFuncConfig(moduleUrl));
                }
            }

            @Override
            public void onClose() {}
        });
        (refreshLayout = (SmartRefreshLayout) view.findViewById(IdRes.refresh_layout))
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Fetches the next page only while the last response said more pages remain;
                // otherwise it closes the footer and shows the end marker.
                if (businessLayout.isLoadMore()) {
                    businessLayout.setNoMoreDataVisible(View.GONE);
                    loadBusinessList(latitude, longitude);
                } else {
                    layout.finishLoadMoreWithNoMoreData();
                    businessLayout.setNoMoreDataVisible(View.VISIBLE);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Pull-to-refresh restores the defaults: the page sections reload, filters and
                // category selection clear, the sort returns to 0, and the list restarts from page
                // one with the current coordinates.
                loadPageData();
                paramSelectionView.reset();
                sortCategoryView.hideWithAnimation();
                sortCategoryView.clearSelection();
                sortSelectionView.resetSortSelection();
                checkedSortBox = null;
                filterParams.setSort(0);
                reloadBusinessList(latitude, longitude, 0);
                layout.setNoMoreData(false);
                // finishRefresh runs at once, without waiting for the requests started above.
                layout.finishRefresh();
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset,
                                       int footerHeight, int maxDragHeight) {
                // Shifts sticky children by the footer's drag offset.
                scrollView.setStickyOffset(offset);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset,
                                       int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                // While the header is pulled down the title turns transparent, and the refresh
                // header shows only after more than 44dp of drag.
                if (titleOpaque) {
                    setTitleOpaque(false);
                }
                refreshHeader.setAlpha(offset > DensityUtil.dp2px(context, 44.0F) ? 1.0F : 0.0F);
            }
        });
        refreshHeader = (ClassicsHeader) requireViewById(view, IdRes.refresh_header);
        // Back-to-top is offered only beyond 300dp of scroll; the scroll listener below captures
        // this value.
        int backToTopThreshold = DensityUtil.dp2px(context, 300.0F);
        (scrollView = (ConsecutiveScrollView) view.findViewById(IdRes.scroll_view))
                .setOnVerticalScrollChangeListener((scrolledView, scrollY, oldScrollY, scrollState) ->
                        onScrollChange(backToTopThreshold, scrolledView, scrollY, oldScrollY, scrollState));
        (backToTopButton = (ImageView) view.findViewById(IdRes.iv_back_to_top)).setOnClickListener(this::onClickBackToTop);
        hotSearchFlipper = (HotSearchFlipper) requireViewById(view, IdRes.hot_search_flipper);
        (searchLayout = (ViewGroup) view.findViewById(IdRes.layout_search)).setOnClickListener(this::onClickSearch);
        (bannerLayout = (MarginAutoBannerLayout) view.findViewById(IdRes.banner)).setPossessActivity((BaseActivity) getActivity());
        int bannerContainerId = IdRes.layout_banner;
        bannerContainer = (ViewGroup) view.findViewById(bannerContainerId);
        (navLayout = (TakeoutNavLayout) requireViewById(view, IdRes.nav_layout)).setOnClickNavListener(this::onClickNav);
        (specialAdsLayout = (TakeOutSpecialAdsLayout) view.findViewById(IdRes.special_ads_layout)).setOnClickSpecialAdsListener(this::openUrl);
        (businessLayout = (TakeOutBusinessLayout) view.findViewById(IdRes.business_layout)).setOnClickTakeOutBusinessListener(this::openUrl);
        specialOfferBg = (ImageView) view.findViewById(IdRes.iv_special_offer_bg);
        (specialOfferLayout = (TakeOutSpecialOfferLayout) view.findViewById(IdRes.special_offer_layout)).setOnClickLinkListener(this::openUrl);
        specialOfferLayout.setOnSizeChangeListener(this::onSpecialOfferSizeChanged);
        (selectionBrandsLayout = (TakeOutSelectionBrandsLayout) view.findViewById(IdRes.selection_brands_layout)).setOnClickLinkListener(this::openUrl);
        recommendLayout = (ViewGroup) requireViewById(view, IdRes.layout_recommend);
        recommendText = (TextView) view.findViewById(IdRes.tv_recommend_business);
        sortBarLayout = (ViewGroup) requireViewById(view, IdRes.layout_sort_bar);
        // The sort-category box counts as checked at start, so the first checkSortBox call
        // unchecks it.
        checkedSortBox = (sortSelectionView = (TakeoutSortSelectionView) requireViewById(view, IdRes.sort_selection_view)).getSortCategoryCB();
        sortSelectionView.setOnClickSortSelectionBarListener(new TakeoutSortSelectionView.OnClickSortSelectionBarListener() {
            @Override
            public void onSalesClicked(CheckBox box) {
                // When sales (2) is already the sort, a tap only closes an open category panel.
                // Otherwise the sales box becomes the checked one, both panels close, the filter
                // panel's earlier selection is restored, and the list reloads with sort 2.
                if (2 == filterParams.getSort()) {
                    if (sortCategoryView.getVisibility() == View.VISIBLE) {
                        sortSelectionView.styleSortCategoryNormal();
                        sortCategoryView.hideWithAnimation();
                    }
                    return;
                }
                scrollToRecommend();
                // checkSortBox leaves the box checked, whatever this toggle produced.
                box.setChecked(!box.isChecked());
                checkSortBox(box);
                sortSelectionView.styleSortCategoryNormal();
                sortCategoryView.hideWithAnimation();
                paramSelectionView.restoreSelection();
                paramSelectionView.hidePanel();
                reloadBusinessList(latitude, longitude, 2);
            }

            @Override
            public void onGeneralSortClicked(CheckBox box) {
                // Toggles the category panel. Closing it restyles the category tab as normal when
                // the sort is distance or sales. Opening it remembers the box, scrolls to the
                // list, closes the filter panel and, for those two sorts, clears the category
                // selection.
                int sort = filterParams.getSort();
                if (sortCategoryView.getVisibility() == View.VISIBLE) {
                    if (1 == sort || 2 == sort) {
                        sortSelectionView.styleSortCategoryNormal();
                    }
                    sortCategoryView.hideWithAnimation();
                } else {
                    categoryBox = box;
                    scrollToRecommend();
                    paramSelectionView.restoreSelection();
                    paramSelectionView.hidePanel();
                    if (1 == sort || 2 == sort) {
                        sortCategoryView.clearSelection();
                    }
                    sortCategoryView.showWithAnimation();
                }
            }

            @Override
            public void onDistanceClicked(CheckBox box) {
                // Follows the same pattern as sales with sort 1, except that without location
                // permission the turn-on-location hint shakes and the sort stays unchanged.
                if (1 == filterParams.getSort()) {
                    if (sortCategoryView.getVisibility() == View.VISIBLE) {
                        sortSelectionView.styleSortCategoryNormal();
                        sortCategoryView.hideWithAnimation();
                    }
                    return;
                }
                //没有定位权限时提示开启定位
                if (!hasLocationPermission) {
                    turnOnLocateHint.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.shake));
                    return;
                }
                scrollToRecommend();
                box.setChecked(!box.isChecked());
                checkSortBox(box);
                sortSelectionView.styleSortCategoryNormal();
                sortCategoryView.hideWithAnimation();
                paramSelectionView.restoreSelection();
                paramSelectionView.hidePanel();
                reloadBusinessList(latitude, longitude, 1);
            }

            @Override
            public void onSelectionClicked(CheckBox box) {
                // Toggles the filter panel after closing the category panel; closing it also
                // restores the panel's earlier selection.
                scrollToRecommend();
                int sort = filterParams.getSort();
                if (1 == sort || 2 == sort) {
                    sortSelectionView.styleSortCategoryNormal();
                }
                sortCategoryView.hideWithAnimation();
                if (paramSelectionView.getVisibility() == View.VISIBLE) {
                    paramSelectionView.restoreSelection();
                    paramSelectionView.hidePanel();
                } else {
                    paramSelectionView.showPanel();
                }
            }
        });
        (sortCategoryView = new TakeOutSortCategoryExpandView(context)).setVisibility(View.GONE);
        RelativeLayout.LayoutParams sortCategoryParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Both expand panels overlay the screen starting 85dp below the status bar.
        sortCategoryParams.topMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 85.0F);
        getActivity().addContentView(sortCategoryView, sortCategoryParams);
        sortCategoryView.setOnClickSortCategoryListener(new TakeOutSortCategoryExpandView.OnSortCategoryClickListener() {
            @Override
            public void onSortSelected(int sort, String name) {
                // Marks the general-sort box checked, shows the chosen name on the tab and closes
                // the panel; picking the sort already in use does not reload the list.
                if (categoryBox != null) {
                    checkSortBox(categoryBox);
                }
                sortSelectionView.selectSortCategory(name);
                sortCategoryView.hideWithAnimation();
                if (filterParams.getSort() == sort) {
                    return;
                }
                reloadBusinessList(latitude, longitude, sort);
            }

            @Override
            public void onDismiss() {
                // Dismissing restyles the tab only for distance or sales sorts, matching the tap
                // handlers.
                int sort = filterParams.getSort();
                if (1 == sort || 2 == sort) {
                    sortSelectionView.styleSortCategoryNormal();
                }
                sortCategoryView.hideWithAnimation();
            }
        });
        (paramSelectionView = new TakeoutParamSelectionExpandView(context)).setVisibility(View.GONE);
        RelativeLayout.LayoutParams paramSelectionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramSelectionParams.topMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 85.0F);
        getActivity().addContentView(paramSelectionView, paramSelectionParams);
        paramSelectionView.setOnConfigParamListener(new TakeoutParamSelectionExpandView.OnConfigParamListener() {
            @Override
            public void onSelectionChanged(List<SelectionParam> list) {
                if (specialTagsAdapter == null) {
                    return;
                }
                // Mirrors panel selections onto the quick-tag grid by index, so item i of the
                // panel list updates grid item i.
                for (int i = 0; i < list.size(); i++) {
                    SelectionParam param = list.get(i);
                    if (param != null) {
                        specialTagsAdapter.setItemSelected(i, param.isSelected());
                    }
                }
            }

            @Override
            public void onFilterUpdated(TakeoutFilterParams params, int selectedCount) {
                // Applying copies only the tag and delivery lists into filterParams and keeps the
                // current sort; the selection tab is styled active when at least one item is
                // selected.
                filterParams.setSpecialTagList(params.getSpecialTagList());
                filterParams.setDeliveryStyleList(params.getDeliveryStyleList());
                sortSelectionView.setSelectionStatus(selectedCount > 0);
                paramSelectionView.hidePanel();
                reloadBusinessList(latitude, longitude, filterParams.getSort());
            }

            @Override
            public void onReset() {
                // Reset clears both lists and reloads with the current sort.
                filterParams.setSpecialTagList(null);
                filterParams.setDeliveryStyleList(null);
                sortSelectionView.setSelectionStatus(false);
                paramSelectionView.hidePanel();
                reloadBusinessList(latitude, longitude, filterParams.getSort());
            }
        });
        (specialTagsRecyclerView = (RecyclerView) requireViewById(view, IdRes.rv_special_tags)).setLayoutManager(new GridLayoutManager(context, 4));
        // Transparent dividers, 6dp between tag columns and 3dp at the edges, act only as spacing
        // in the four-column grid.
        FlexibleDividerDecoration.Builder<VerticalDividerItemDecoration.Builder> dividerBuilder =
                new VerticalDividerItemDecoration.Builder(context);
        int dividerColor = ColorRes.transparent;
        VerticalDividerItemDecoration decoration = dividerBuilder
                .drawable(DrawableUtil.createColorDrawable(context, dividerColor, 6.0F))
                .edgeDrawable(DrawableUtil.createColorDrawable(context, dividerColor, 3.0F))
                .showEdge(true)
                .build();
        specialTagsRecyclerView.addItemDecoration(decoration);
        TakeoutSpecialTagsAdapter adapter = specialTagsAdapter = new TakeoutSpecialTagsAdapter(context);
        specialTagsRecyclerView.setAdapter(adapter);
        specialTagsAdapter.setOnTagClickListener(this::onClickSpecialTag);
        // The grid shows the shared quick-tag objects built in onCreate.
        specialTagsAdapter.refresh(specialTagParams);
        loadingFooter = (LoadingFooter) view.findViewById(IdRes.loading_footer);
        (turnOnLocateHint = (TakeoutTurnOnLocatePermissionHintView) requireViewById(view, IdRes.turn_on_locate_hint))
                .setOnClickTurnOnLocateListener(this::onClickTurnOnLocate);
        (locFailedHint = (TakeoutLocFailedHintView) requireViewById(view, IdRes.loc_failed_hint)).setOnClickGoSelectLocListener(this::onClickGoSelectLoc);
        // Posted so the sort bar's height is read later rather than during binding; the shop
        // list's adjust height is that height plus 41dp.
        sortBarLayout.post(this::adjustBusinessHeight);
        // The sticky search bar lies under the transparent title bar, so its background is the
        // title row's whether or not the banners show, and the search box stays in front of it.
        headerBgLayout = (ViewGroup) requireViewById(view, IdRes.layout_search);
        titleShadow = (ImageView) requireViewById(view, IdRes.iv_title_shadow);
    }

    /**
     * Runs on every vertical scroll change of the consecutive scroll view.
     */
    private void onScrollChange(int backToTopThreshold, View view, int scrollY, int oldScrollY, int scrollState) {
        // The status-bar and sticky backgrounds show only while the search bar is stuck and the
        // view is not at the top.
        if (scrollY > 0 && scrollView.theChildIsStick(searchLayout)) {
            statusBarBg.setAlpha(1.0F);
            stickyBg.setAlpha(1.0F);
        } else {
            statusBarBg.setAlpha(0.0F);
            stickyBg.setAlpha(0.0F);
        }
        //首次滚动时，提示条移到底部
        if (firstScroll) {
            // Both hints lose their triangle and, after their exit animation, move to the bottom;
            // this happens once per fragment instance.
            firstScroll = false;
            turnOnLocateHint.setTriangleVisible(false);
            locFailedHint.setTriangleVisible(false);
            playExitAnim(turnOnLocateHint);
            playExitAnim(locFailedHint);
        }
        // Any scroll makes the title opaque; pulling the refresh header turns it transparent
        // again.
        if (!titleOpaque) {
            setTitleOpaque(true);
        }
        //滚动状态：0 静止，1 滚动中
        if (hasLocationPermission) {
            // Example: with the 300dp threshold at 3x density (900px), scrollY 1000 in state 0
            // shows the button, the same offset in state 1 hides it, and scrollY 500 hides it.
            scrolledPastThreshold = scrollY > backToTopThreshold;
            if (scrolledPastThreshold && !locateFailed) {
                if (scrollState == 0) {
                    setBackToTopVisible(true);
                } else if (1 == scrollState) {
                    setBackToTopVisible(false);
                }
            } else {
                setBackToTopVisible(false);
            }
        } else if (!locateFailed && scrolledPastThreshold) {
            if (scrollState == 0) {
                setBackToTopVisible(true);
            } else if (1 == scrollState) {
                setBackToTopVisible(false);
            }
        } else {
            setBackToTopVisible(false);
        }
        // Search-box updates run only when the offset actually changed.
        if (scrollY == lastScrollY) {
            return;
        }
        updateSearchLayout(scrollY);
        lastScrollY = scrollY;
    }

    private void onClickBackToTop(View view) {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    private void openSearchResult(String keyword) {
        TakeoutSearchResultActivity.open(getActivity(), keyword);
    }

    /**
     * Prefills the search dialog with the hot keyword now showing, or an empty string if there is
     * none; a submitted keyword opens the takeout search results.
     */
    private void onClickSearch(View view) {
        HotSearchResp currentHotSearch = hotSearchFlipper.getCurrentHotSearch();
        SearchDialogFragment searchDialog = SearchDialogFragment.newInstance("waimai",
                currentHotSearch == null ? "" : currentHotSearch.getKeyword());
        searchDialog.setOnSearchListener(this::openSearchResult);
        getChildFragmentManager().beginTransaction().add(searchDialog, "").commitAllowingStateLoss();
    }

    /**
     * A paotui entry opens its URL directly; any other entry opens the takeout list at that
     * position, with the full nav list and the current city and location.
     */
    private void onClickNav(int position, FuncResp resp) {
        if (resp == null) {
            return;
        }
        if (resp.isPaotui()) {
            openUrl(resp.getUrl());
        } else {
            TakeoutListActivity.open(this, position, navFuncs, selectedCity, selectedLocation);
        }
    }

    /**
     * Keeps the background image the same size as the special-offer layout and reloads it with
     * rounded corners on all sides each time the size changes.
     */
    private void onSpecialOfferSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        ViewGroup.LayoutParams layoutParams = specialOfferBg.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        specialOfferBg.setLayoutParams(layoutParams);
        ImageLoader.loadRoundedImage(context, DrawableRes.takeout_special_offer_bg, 10.0F,
                RoundedCornersTransformation.CornerType.ALL, 22, -1, specialOfferBg);
    }

    /**
     * A quick-tag tap is passed to the filter panel as the selected parameter, and the page then
     * scrolls to the list.
     */
    private void onClickSpecialTag(int position, int count, SelectionParam param) {
        paramSelectionView.setOutSpecialTagSelectStatus(param);
        scrollToRecommend();
    }

    /**
     * Location is requested only after the privacy policy is agreed; otherwise the policy is shown
     * with requestLocationPermission as its continuation.
     */
    private void onClickTurnOnLocate() {
        if (AppInfoUtils.isPrivacyPolicyAgreed(context)) {
            requestLocationPermission();
        } else if (getActivity() != null) {
            ((BaseActivity) getActivity()).showPrivacyPolicy(this::requestLocationPermission);
        }
    }

    /**
     * Opens address selection with no preselected city or location.
     */
    private void onClickGoSelectLoc() {
        SelectTakeoutAddressActivity.open(this, null, null);
    }

    /**
     * The 41dp is added to the measured sort bar height before it is passed to the shop list.
     */
    private void adjustBusinessHeight() {
        businessLayout.setAdjustHeight(DensityUtil.dp2px(context, 41.0F) + sortBarLayout.getHeight());
    }

    /**
     * Builds a fresh fragment rather than configuring this one; viewType goes into the arguments
     * under the key that onCreate reads with a default of 3.
     */
    @Override
    public BaseHomeFragment selectTab(int viewType) {
        TakeOutHomeFragment fragment = new TakeOutHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stops the banner and hot-search flipping; onPause calls this, and onResume restarts both
     * through onPageHidden.
     */
    @Override
    public void onPageShown() {
        if (bannerLayout != null) {
            bannerLayout.stop();
        }
        if (hotSearchFlipper != null) {
            hotSearchFlipper.stopFlipping();
        }
    }

    /**
     * Reloads everything that depends on the coordinates, the selected brands and the shop list
     * from page one, keeping the current sort; callers set latitude and longitude first.
     */
    void refreshBusiness() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (businessLayout != null) {
            businessLayout.reset();
            businessLayout.setNoMoreDataVisible(View.GONE);
        }
        loadSelectionBrands(latitude, longitude);
        reloadBusinessList(latitude, longitude, filterParams.getSort());
    }

    @Override
    public void onPageHidden() {
        if (bannerLayout != null) {
            bannerLayout.start();
        }
        if (hotSearchFlipper != null) {
            hotSearchFlipper.startFlipping();
        }
    }

    /**
     * Runs when the location permissions are held. It dismisses the request overlay and looks up
     * the current city with the configured map type, or "baidu" when none is set. Either way the
     * API clients are rebuilt for the result's city (none on failure), special offers reload, and
     * the first result requests coupons. A handler message then carries success or failure to the
     * UI.
     */
    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void locate() {
        PermissionHelper.dismissHint(permissionRequestHint);
        hasLocationPermission = true;
        turnOnLocateHint.setVisibility(View.GONE);
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        String mapType = config != null && !TextUtils.isEmpty(config.getCurrentMapType()) ? config.getCurrentMapType() : "baidu";
        new CityLocationService(context).getCurrentCity(mapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                selectedCity = null;
                // New clients are created so later requests carry the located city id, or none
                // after a failure.
                serverApi = new ServerApiClient(context);
                takeoutClient = new TakeoutClient(context, null);
                loadSpecialOffers();
                if (firstLocate) {
                    firstLocate = false;
                    showCoupons(null);
                }
                handler.sendMessage(Message.obtain(handler, 2));
            }

            @Override
            public void onSuccess(SiteCity city) {
                selectedCity = city;
                serverApi = new ServerApiClient(context);
                takeoutClient = new TakeoutClient(context, city == null ? null : city.getCityId());
                loadSpecialOffers();
                if (firstLocate) {
                    firstLocate = false;
                    showCoupons(city == null ? null : city.getCityId());
                }
                selectedLocation = new Location();
                // selectedLocation gets 0.0 for empty stored coordinates, while latitude and
                // longitude keep the stored strings as they are.
                selectedLocation.setLatitude(TextUtils.isEmpty(LocationPrefs.getLatitude(context)) ? 0.0
                        : Double.parseDouble(LocationPrefs.getLatitude(context)));
                selectedLocation.setLongitude(!TextUtils.isEmpty(LocationPrefs.getLongitude(context))
                        ? Double.parseDouble(LocationPrefs.getLongitude(context)) : 0.0);
                selectedLocation.setLocationName(LocationPrefs.getLocationName(context));
                selectedLocation.setAddress(LocationPrefs.getAddress(context));
                latitude = LocationPrefs.getLatitude(context);
                longitude = LocationPrefs.getLongitude(context);
                // The UI work happens in LocateHandler on the main looper.
                handler.sendMessage(Message.obtain(handler, 1, null));
            }
        });
    }

    /**
     * Denial hides the request overlay and shows the turn-on-location hint again.
     */
    @OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationDenied() {
        PermissionHelper.dismissHint(permissionRequestHint);
        hasLocationPermission = false;
        turnOnLocateHint.setVisibility(View.VISIBLE);
    }

    /**
     * Never-ask-again shows the explanatory dialog after a delay with the configured hint text,
     * and shows the turn-on hint again.
     */
    @OnNeverAskAgain({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed((BaseActivity) getActivity(), neverAskAgainHint, permissionRequestHint);
        hasLocationPermission = false;
        turnOnLocateHint.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the sections that do not depend on location, then gets coordinates: through the
     * permission check when the privacy policy is agreed, otherwise through the site-city
     * fallback.
     */
    @Override
    protected void onRefreshData() {
        loadPageData();
        if (AppInfoUtils.isPrivacyPolicyAgreed(context)) {
            checkLocationPermission();
        } else {
            showTurnOnLocateHint();
        }
    }

    /**
     * For request code 9, a returned location replaces the city, location and coordinates and
     * reloads. No location keeps the current coordinates, and only if there are none yet are they
     * taken from the site city.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //选择收货地址返回
        if (9 == requestCode) {
            // city is read only when an intent came back, and it may stay null even when a
            // location is present.
            SiteCity city = null;
            Location location;
            if (intent == null) {
                location = null;
            } else {
                location = (Location) intent.getParcelableExtra("SelectTakeoutAddressActivity.selectLocation");
            }
            if (intent != null) {
                city = (SiteCity) intent.getParcelableExtra("SelectTakeoutAddressActivity.selectCity");
            }
            if (location == null) {
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    serverApi.getSiteCityInfo(new ResultCallback<SiteCityResp, ApiError>() {
                        @Override
                        public void onFail(ApiError error) {
                            latitude = "0";
                            longitude = "0";
                            refreshBusiness();
                        }

                        @Override
                        public void onSuccess(SiteCityResp resp) {
                            latitude = resp == null ? "0" : resp.getLat();
                            longitude = resp != null ? resp.getLng() : "0";
                            titleBar.setLocAddress(resp == null ? "" : resp.getChineseName());
                            refreshBusiness();
                        }
                    });
                }
            } else {
                locFailedHint.setVisibility(View.GONE);
                locateFailed = false;
                selectedCity = city;
                selectedLocation = location;
                // Coordinates are stored in String.valueOf form for later requests.
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                titleBar.setLocAddress(location.getLocationName());
                refreshBusiness();
            }
        }
    }

    /**
     * Sets up the clients, handler and filter state before any view exists, because initView and
     * onCreateView use them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is the host activity and is used for every request and resource lookup.
        context = getActivity();
        serverApi = new ServerApiClient(context);
        takeoutClient = new TakeoutClient(context, null);
        handler = new LocateHandler(Looper.getMainLooper(), this);
        (filterParams = new TakeoutFilterParams()).setSort(0);
        TextSiteConfigResp textConfig = TextConfigPrefs.get(context);
        neverAskAgainHint = textConfig == null ? getString(StringRes.location_request_permission_never_ask_hint)
                : textConfig.getTextLocationRequestPermissionNeverAskHint();
        locFailedText = textConfig == null ? getString(StringRes.loc_failed) : textConfig.getTextLocFailed();
        locatingText = textConfig == null ? getString(StringRes.in_locate) : textConfig.getTextInLocate();
        // Eight filter tags with fixed ids, labelled from the text config or from string
        // resources; none start selected.
        selectionParams.add(new SelectionParam("sdlj", textConfig == null ? getString(StringRes.first_single_reduction) : textConfig.getTextFirstSingleReduction(), false));
        selectionParams.add(new SelectionParam("mpsf", textConfig == null ? getString(StringRes.free_shipping_fee) : textConfig.getTextFreeShippingFee(), false));
        selectionParams.add(new SelectionParam("zkyh", textConfig == null ? getString(StringRes.discount_offer) : textConfig.getTextDiscountOffer(), false));
        selectionParams.add(new SelectionParam("zsd", textConfig == null ? getString(StringRes.arrive_on_time) : textConfig.getTextArriveOnTime(), false));
        selectionParams.add(new SelectionParam("ppsj", textConfig == null ? getString(StringRes.brand_business) : textConfig.getTextBrandBusiness(), false));
        selectionParams.add(new SelectionParam("hdfk", textConfig == null ? getString(StringRes.cash_on_delivery) : textConfig.getTextCashOnDelivery(), false));
        selectionParams.add(new SelectionParam("lyqs", textConfig == null ? getString(StringRes.minimum_delivery_on_zero) : textConfig.getTextMinimumDeliveryOnZero(), false));
        selectionParams.add(new SelectionParam("xdfq", textConfig == null ? getString(StringRes.order_coupon) : textConfig.getTextOrderCoupon(), false));
        //快捷筛选标签
        specialTagParams.addAll(Arrays.asList(new SelectionParam[]{selectionParams.get(0), selectionParams.get(1),
                selectionParams.get(2), selectionParams.get(4)}));
        Bundle arguments = getArguments();
        viewType = arguments != null ? arguments.getInt("BaseHomeFragment.viewType", 3) : 3;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView must run before onReloadData and onRefreshData, which use the bound views.
        View view = inflater.inflate(LayoutRes.fragment_takeout_home, container, false);
        initView(view);
        onReloadData();
        onRefreshData();
        // Resting margins are read from the flipper's layout params after binding; the start
        // target is 45dp for viewType 2 and 15dp otherwise, and the end target is 45dp.
        searchMarginStart = (searchLayoutParams = (ViewGroup.MarginLayoutParams) hotSearchFlipper.getLayoutParams()).getMarginStart();
        searchMarginStartTarget = 2 != viewType ? DensityUtil.dp2px(context, 15.0F) : DensityUtil.dp2px(context, 45.0F);
        searchMarginEnd = searchLayoutParams.getMarginEnd();
        searchMarginEndTarget = DensityUtil.dp2px(context, 45.0F);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The menu panel sits in the activity content view, so it is detached here along with this
        // view.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerLayout != null) {
            bannerLayout.stop();
        }
    }

    /**
     * Applies the configured texts again when a forced page reload is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload reload) {
        onReloadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageShown();
    }

    /**
     * Forwards the result to the permission dispatcher, which calls locate, onLocationDenied or
     * onLocationNeverAskAgain.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TakeOutHomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reads the permission again on every resume, since it can change while the screen is away,
     * hides the turn-on hint if permission is granted, and restarts the banner and flipping
     * through onPageHidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean granted = hasLocationPermission = PermissionUtils.hasSelfPermissions(context, "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        if (turnOnLocateHint != null && granted) {
            turnOnLocateHint.setVisibility(View.GONE);
        }
        onPageHidden();
    }

    /**
     * Selections flagged as separate are ignored. Others rebuild the clients with the new city's
     * id and reload the page sections, brands and shop list, keeping the current coordinates and
     * sort.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity city) {
        if (city.isSeparateCitySelect()) {
            return;
        }
        SiteCityResp siteCity = city.getSiteCity();
        serverApi = new ServerApiClient(context);
        takeoutClient = new TakeoutClient(context, siteCity == null ? null : siteCity.getCityId());
        loadPageData();
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (businessLayout != null) {
            businessLayout.reset();
            businessLayout.setNoMoreDataVisible(View.GONE);
        }
        loadSelectionBrands(latitude, longitude);
        reloadBusinessList(latitude, longitude, filterParams.getSort());
    }

    /**
     * Handles the chosen address the same way onActivityResult does, but delivered as an event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTakeoutAddress(EventOnSelectTakeoutAddress address) {
        Location location = address.getLocation();
        SiteCity siteCity = address.getSiteCity();
        if (location == null) {
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                serverApi.getSiteCityInfo(new ResultCallback<SiteCityResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        latitude = "0";
                        longitude = "0";
                        refreshBusiness();
                    }

                    @Override
                    public void onSuccess(SiteCityResp resp) {
                        latitude = resp == null ? "0" : resp.getLat();
                        longitude = resp != null ? resp.getLng() : "0";
                        titleBar.setLocAddress(resp == null ? "" : resp.getChineseName());
                        refreshBusiness();
                    }
                });
            }
        } else {
            locFailedHint.setVisibility(View.GONE);
            locateFailed = false;
            selectedCity = siteCity;
            selectedLocation = location;
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            titleBar.setLocAddress(location.getLocationName());
            refreshBusiness();
        }
    }

    /**
     * Does nothing without a cached text config, leaving the layout texts as they are; otherwise
     * it pushes the configured texts to each section.
     */
    @Override
    protected void onReloadData() {
        TextSiteConfigResp textConfig = TextConfigPrefs.get(context);
        if (textConfig == null) {
            return;
        }
        specialAdsLayout.setTitleText(textConfig.getTextSpecialArea());
        recommendText.setText(textConfig.getTextRecommendBusiness());
        sortSelectionView.refreshText(textConfig);
        businessLayout.setSiteConfig(textConfig);
        paramSelectionView.refreshText(textConfig);
        sortCategoryView.refreshText(textConfig);
        paramSelectionView.refreshText(textConfig);
        permissionRequestHint.refreshText(textConfig);
        locFailedHint.refreshText(textConfig);
    }

    /**
     * The title-bar dot shows only for a positive count; a null event counts as 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount count) {
        if (menuPanel != null) {
            menuPanel.setMsgCount(count == null ? 0 : count.getMsgCount());
        }
        if (titleBar != null) {
            titleBar.setMsgDotVisible(count != null && count.getMsgCount() > 0);
        }
    }

    @Override
    public void onPageReady() {}

    //定位结果：1 定位成功，2 定位失败
    static class LocateHandler extends MessageHandler<TakeOutHomeFragment> {
        /**
         * Binds the handler to the main looper and this fragment, which handleMessage receives.
         */
        LocateHandler(Looper looper, TakeOutHomeFragment fragment) {
            super(looper, fragment);
        }

        /**
         * Failure (2) marks the location as failed, hides back-to-top and shows the failed hint:
         * at the top with a triangle before the first scroll, or at the bottom with the go-select
         * button and entrance animation after it. Coordinates then come from the site city, or
         * become "0","0" with the failed text as the title.
         */
        @Override
        protected void handleMessage(TakeOutHomeFragment fragment, Message message) {
            int what = message.what;
            if (what != 1) {
                if (what == 2) {
                    fragment.locateFailed = true;
                    fragment.setBackToTopVisible(false);
                    if (fragment.firstScroll) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.locFailedHint.getLayoutParams();
                        layoutParams.topMargin = fragment.getStatusBarHeight() + DensityUtil.dp2px(fragment.context, 35.0F);
                        fragment.locFailedHint.setLayoutParams(layoutParams);
                        fragment.locFailedHint.setTriangleVisible(true);
                        fragment.locFailedHint.setGoSelectVisible(false);
                        fragment.locFailedHint.setVisibility(View.VISIBLE);
                    } else {
                        ((RelativeLayout.LayoutParams) fragment.locFailedHint.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.locFailedHint.getLayoutParams();
                        layoutParams.bottomMargin = DensityUtil.dp2px(fragment.context, 12.0F);
                        fragment.locFailedHint.setLayoutParams(layoutParams);
                        fragment.locFailedHint.setTriangleVisible(false);
                        fragment.locFailedHint.setGoSelectVisible(true);
                        fragment.locFailedHint.setVisibility(View.VISIBLE);
                        fragment.playEnterAnim(fragment.locFailedHint);
                    }
                    // The failure message carries no coordinates, so the site-city request
                    // supplies them before the shops reload.
                    fragment.serverApi.getSiteCityInfo(new ResultCallback<SiteCityResp, ApiError>() {
                        @Override
                        public void onFail(ApiError error) {
                            fragment.latitude = "0";
                            fragment.longitude = "0";
                            fragment.titleBar.setLocAddress(fragment.locFailedText);
                            fragment.refreshBusiness();
                        }

                        @Override
                        public void onSuccess(SiteCityResp resp) {
                            fragment.latitude = resp == null ? "0" : resp.getLat();
                            fragment.longitude = resp != null ? resp.getLng() : "0";
                            fragment.titleBar.setLocAddress(resp == null ? "" : resp.getChineseName());
                            fragment.refreshBusiness();
                        }
                    });
                }
            } else {
                // Success (1) clears the failed state, shows the stored location name, and loads
                // brands and the list from page 1 with the coordinates that locate stored.
                fragment.locateFailed = false;
                fragment.locFailedHint.setVisibility(View.GONE);
                if (fragment.titleBar != null) {
                    fragment.titleBar.setLocAddress(LocationPrefs.getLocationName(fragment.context));
                }
                if (fragment.businessLayout != null) {
                    fragment.businessLayout.setCurrentPage(1);
                }
                fragment.loadSelectionBrands(fragment.latitude, fragment.longitude);
                fragment.loadBusinessList(fragment.latitude, fragment.longitude);
            }
        }
    }
}
