/*
 * Builds a home page from a server-supplied component structure inside one fragment. loadStructure
 * fetches the structure, and rebuildContent creates one widget per component and stacks them in a
 * ConsecutiveScrollerLayout: a search bar, banner, cards, floating corner buttons, an optional
 * popup, and tab pagers whose list fragments come from an asynchronous chain (loadTabs → loadTabAt
 * → loadListTab → a per-service ready handler). Pull-to-refresh, city changes, a successful
 * location fix and a forced reload all rebuild through resetPageState, which clears the tracked
 * cards and the row state before fetching again. Scroll callbacks move the header, the sticky
 * search bar, the floating buttons and the preview exit button. Lifecycle hooks pause and resume
 * the animated widgets, and city and location-permission state live in fields that these paths
 * share.
 */
package cn.calsaza.uikit.ui.customHome;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import error.ApiError;

import app.helper.CityLocationService;
import app.helper.HomeLinkRouter;
import app.helper.PermissionHelper;
import app.listener.PermissionCallback;
import app.res2.AnimConstants;
import app.res2.ColorRes2;
import res.IdRes;
import app.res2.StringRes;
import app.transform.FitTopTransformation;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import util.ImageSearchUtils;
import app.util.SiteCityUtils;
import util.SiteConfigUtil;
import app.util.UserManager;

import api2.HomeDataClient;
import api2.ServerApiClient;
import api2.UploadService;

import callback.BooleanCallback;
import callback.ResultCallback;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.CustomHomeBannerCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainResp;
import cn.calsaza.nativeui.server.resp.CustomHomeDropdownMenuResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFloatingBtnInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFloatingBtnsResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.CustomHomeMarketingResp;
import cn.calsaza.nativeui.server.resp.CustomHomeNotificationCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomePageInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomePageTabResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanResp;
import cn.calsaza.nativeui.server.resp.CustomHomePopupWindowResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouResp;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchBarResp;
import cn.calsaza.nativeui.server.resp.CustomHomeStructureResp;
import cn.calsaza.nativeui.server.resp.CustomHomeTabInfoResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HNUserInfoResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.NewsTypeResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UploadResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeBindingFragment;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.databinding.FragmentCustomHomeBinding;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.customHome.dialog.CustomHomePopupWindowDialogFragment;
import cn.calsaza.uikit.ui.customHome.widget.CHomeAdvCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeBannerView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeBusinessGroupCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeCommodityGroupCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeCouponCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeFloatingBtnView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeGroupNavView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeMarketingFullCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeMarketingHalfCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeNormalGroupBtnView;
import cn.calsaza.uikit.ui.customHome.widget.CHomePageTabView;
import cn.calsaza.uikit.ui.customHome.widget.CHomePublicAccountCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeRollNotificationCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeSearchBar;
import cn.calsaza.uikit.ui.customHome.widget.CHomeSeparateTitleCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeShowLinkCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeTopGroupIconsView;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.widget.pager.NoSlideAutoFitHeightConsecutivePager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.customhome.Pageable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import dropdown.DropdownMenuPopup;

import config.AppConfig;

import media.FileUtil;

/**
 * The permission-annotated methods near the end of the class are reached through
 * LocationPermissions, which requestLocationPermission and onRequestPermissionsResult call into.
 * Most state below is rebuilt on every structure load, so fields that must survive a rebuild
 * (popupShown, shopDomain, the city fields) are reset only where their own comments say.
 */
@RuntimePermissions
public class CustomHomeFragment extends BaseHomeBindingFragment<FragmentCustomHomeBinding> {

    /**
     * Prefixing the key with the class's simple name keeps it apart from any other entries the
     * base classes may put in the same arguments Bundle.
     */
    private static final String PREVIEW_MODE_KEY = CustomHomeFragment.class.getSimpleName() + ".isDiyHomePreviewMode";

    /**
     * The flag is read back only in onCreate, where missing arguments or a missing key both fall
     * back to false, so a fragment made without this factory behaves as a normal, non-preview home
     * page.
     */
    public static CustomHomeFragment newInstance(boolean isDiyHomePreviewMode) {
        Bundle args = new Bundle();
        args.putBoolean(PREVIEW_MODE_KEY, isDiyHomePreviewMode);

        CustomHomeFragment fragment = new CustomHomeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Captured once in onCreate from getContext() and then used everywhere, including inside
     * network callbacks that may finish after the view is gone. That is why those callbacks test
     * getBinding() but still use this field.
     */
    private Context context;
    private boolean previewMode = false;

    /**
     * dataService and serverApiClient are replaced with fresh instances by onPageReload and
     * onSelectCity. Every method reads the field at call time, so requests made after a city
     * change use the new clients. uploadService is created once.
     */
    private HomeDataClient dataService;
    private ServerApiClient serverApiClient;
    private UploadService uploadService;

    /**
     * Set by each loadStructure result and set to null on failure. searchBarInfo and pageInfo are
     * pulled out of it so the many null checks below can fall back to default colours, heights and
     * images without first walking the structure.
     */
    private CustomHomeStructureResp structure;
    private CustomHomeSearchBarResp searchBarInfo;
    private CustomHomePageInfoResp pageInfo;

    /**
     * Taken from the hosting BaseActivity in onCreate, or 0 without one. It is added to the search
     * bar background, the type-4 banner height and the sticky-bar threshold.
     */
    private int statusBarHeight;
    /**
     * titleBarHeight is 44 dp plus the status bar and is the scroll offset past which the sticky
     * top search bar appears. scrollThreshold is 100 dp and gates the scroll-to-top button.
     * Example: with a 72 px status bar and 44 dp converting to 132 px, the sticky bar shows once
     * scrollY passes 204 px.
     */
    private int titleBarHeight;
    private int scrollThreshold;
    private CHomeSearchBar searchBar;
    /**
     * One popup is shared by the in-page search bar and the sticky top bar. Each click handler
     * loads that bar's menu data before anchoring the popup to it.
     */
    private DropdownMenuPopup dropdownHelper;
    /**
     * These lists hold the cards that need text refreshes and pause/resume handling.
     * rebuildContent fills them as it creates cards, and resetPageState clears them before the
     * next build. onReloadData, onPageShown and onPageHidden walk them, so a card type left out of
     * a list gets none of that handling.
     */
    private final List<CHomeAdvCardView> advCards = new ArrayList<>();
    private final List<CHomeMarketingFullCardView> fullMarketingCards = new ArrayList<>();
    private final List<CHomeMarketingHalfCardView> halfMarketingCards = new ArrayList<>();
    private final List<CHomeCommodityGroupCardView> commodityGroupCards = new ArrayList<>();
    private final List<CHomeBusinessGroupCardView> businessGroupCards = new ArrayList<>();
    private final List<CHomeRollNotificationCardView> rollNotificationCards = new ArrayList<>();
    /**
     * Base URL of the shop module. loadShopDomain refetches it on every refresh, and
     * openSearchImageResult fetches it on demand when it is still empty. A failed fetch leaves the
     * previous value in place.
     */
    private String shopDomain;
    /**
     * Used only for post and postDelayed: the delayed preview exit button, the deferred background
     * image load and the delayed popup dismissal. Its handleMessage does nothing.
     */
    private CustomHomeFragmentHandler uiHandler;
    private String cityName;
    private String cityDomain;
    /**
     * When isCityFixed is true the city label is never shown, onPageReady skips domain checks and
     * onSelectCity ignores events. cityPicked keeps the city selector from opening more than once
     * until a city event clears it again.
     */
    private boolean isCityFixed;
    private boolean cityPicked = false;
    /**
     * Exists only for banner type 4, where it sits in headerLayout under the banner. It is
     * replaced on each build and removed by loadStructure before the next one.
     */
    private ImageView pageBgImage;
    /**
     * Set before the asynchronous show checks begin and never cleared in this class. So each
     * fragment instance tries at most one popup, even across refreshes, and a popup that fails the
     * login or count checks also uses up that chance.
     */
    private boolean popupShown = false;

    // 四个角落浮动按钮的累计偏移
    private int topLeftOffset = 0;
    /**
     * Each offset is in pixels: the distance from its corner edge to the far side of the last
     * button placed in that corner. The next button in the same corner starts beyond it.
     * addFloatingBtns sets all four to zero before placing a new set.
     */
    private int topRightOffset = 0;
    private int bottomLeftOffset = 0;
    private int bottomRightOffset = 0;
    // 点击底部导航顶部按钮，是否滚动回顶部
    private boolean clickNavToTop = false;
    /**
     * Filled by addFloatingBtn. scrollToggleBtns holds the plain buttons that hide while scrolling
     * and reappear when idle. scrollTopBtn is the most recent button that can scroll to the top,
     * or null when the current set has none.
     */
    private final List<CHomeFloatingBtnView> scrollToggleBtns = new ArrayList<>();
    private CHomeFloatingBtnView scrollTopBtn;

    // 收到强制刷新事件后，页面再次显示时重新加载
    private boolean reloadOnResume = false;

    private CHomeTopGroupIconsView topGroupIconsView;
    /**
     * Always assigned together with lastPageTabView in rebuildContent, so it is either the final
     * label component or null.
     */
    private CHomePageTabView pageTabView;
    private CHomePageTabView lastPageTabView; // 最后一个组件为分组页签时的页签组件
    private LinearLayout contentLayout;
    private CHomeBannerView bannerView;
    /**
     * A fixed view id given to every banner view this fragment creates.
     */
    private final int bannerViewId = 999;
    /**
     * Updated only when a swiper component is built. When loadStructure checks it for 4 before
     * rebuilding, it therefore still holds the previous build's banner type, which says whether
     * header views must be removed.
     */
    private int bannerType = 1;
    private CHomeGroupNavView navView;
    private CHomePublicAccountCardView publicAccountCard;

    private PermissionRequestHintView locationHintView;
    /**
     * Text shown by onLocationPermissionNeverAsk. It comes from the site text config when one
     * exists, otherwise from the string resources.
     */
    private String neverAskHint;
    /**
     * Becomes true once a component that uses location (a business group, or a business or info
     * list tab) is built without location permission. checkLocationPermission does nothing while
     * it is false. A grant or a direct request clears it.
     */
    private boolean locationPermissionNeeded = false;
    /**
     * Row state for placeHalfCardInRow. These margins hold the largest margins seen so far among
     * the cards of the row being filled and become that row's padding.
     */
    private float rowSideMargin = 0;
    private float rowTopMargin = 0;
    /**
     * sectionRow is the row waiting for its right-hand card, or null when the next half card must
     * start a new row. rowAnchorView is the 9 dp spacer centred in that row, which both cards
     * align against.
     */
    private RelativeLayout sectionRow;
    private View rowAnchorView;
    /**
     * lastRowIndex is the component index of the current row's left card, or -1 once a row is
     * complete or abandoned. rowCounter numbers the rows from 1 within one build and is stored in
     * each half card as its parent index.
     */
    private int lastRowIndex = 0;
    private int rowCounter = 0;
    /**
     * Despite its name, this flag guards the pending showPreviewExitBtn callback, so an idle
     * scroll state schedules the preview exit button at most once until that callback runs.
     */
    private boolean scrollTopBtnShown = false;
    /**
     * True while the preview exit button runs its show or hide animation. A scroll during that
     * time hides the button at once instead of starting a second animation.
     */
    private boolean animating = false;
    /**
     * Set by onPageSelected of the last tab component and read by onLoadMore; always an index into
     * that pager.
     */
    private int selectedPageIndex = 0;

    /**
     * set page tab data on [ViewPager].
     *
     * @param pageTabView set data for current fragment
     * @param viewPager   set pager fragment for view pager
     * @param pagerId     view pager id
     * @param pageTabResp request page tab params
     * @param tabDataList request data set
     * @param fragments   current fragments
     */
    private void bindTabPager(CHomePageTabView pageTabView, NoSlideAutoFitHeightConsecutivePager viewPager, int pagerId,
                              CustomHomePageTabResp pageTabResp,
                              List<CustomHomeTabInfoResp> tabDataList, List<FragmentRequest> fragments) {
        // An empty or null list means every tab's list check reported no content (or no tab
        // produced a page), so both the tab strip and the pager are hidden and no listener or
        // adapter is attached.
        if (fragments == null || fragments.isEmpty()) {
            pageTabView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            return;
        }

        // The id comes from rebuildContent and is set before the adapter is attached.
        viewPager.setId(pagerId);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the last tab component's pager sets the shared index read by onLoadMore.
                if (pageTabView == lastPageTabView) {
                    selectedPageIndex = position;
                }

                // This reads the list of this tab component, while onLoadMore reads
                // lastPageTabView. This pager indexes it with position.
                List<FragmentRequest> fRequests = pageTabView.getPagerFragmentList();
                if (fRequests == null || fRequests.isEmpty()) {
                    return;
                }
                // position indexes the flat list of page requests handed to this pager, which
                // holds one entry per top-level list tab and per loaded child tab.
                FragmentRequest fRequest = fRequests.get(position);
                if (fRequest == null || fRequest.getFragment() == null) {
                    return;
                }
                Pageable pageable = (Pageable) fRequest.getFragment();
                // A cancelable request marks a page not yet initialised: ready handlers create
                // every page except the default-selected one with cancelable set to true. The
                // first selection clears the flag and calls onTabViewCreated on the existing view,
                // so each page runs that setup at most once.
                if (fRequest.isCancelable()) {
                    FragmentRequest fr = fRequests.get(position);
                    fr.setCancelable(false);
                    BaseTabBindingFragment tabFragment = (BaseTabBindingFragment) fRequest.getFragment();
                    tabFragment.onTabViewCreated(tabFragment.getView());
                } else {
                    // For pages already set up, the shared footer is synced to the selected page's
                    // own canLoadMore. Without this, switching from a finished list would leave
                    // "no more data" showing on a list that still has pages.
                    if (getBinding() == null) {
                        return;
                    }
                    if (pageable.canLoadMore()) {
                        getBinding().footer.setNoMoreData(false);
                        getBinding().refreshLayout.setNoMoreData(false);
                    } else {
                        getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The child fragment manager makes the list pages children of this fragment, so they
        // follow its lifecycle.
        NoTitleFragmentPagerAdapter pagerAdapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setFragments(fragments);
        if (!fragments.isEmpty()) {
            // Setting the limit to the page count keeps every page attached, so switching tabs
            // never destroys a page and its loaded items. Example: 4 pages give a limit of 4. The
            // isEmpty test always passes here because empty lists returned at the top.
            viewPager.setOffscreenPageLimit(fragments.size());
        }
        // onTabLoaded and onChildTabLoaded set the default index during the loading chain to the
        // position of the one request created non-cancelable. A negative value, tested below,
        // means no tab asked to be selected.
        int defaultPageIndex = pageTabView.getDefaultPageIndex();
        if (defaultPageIndex >= 0) {
            viewPager.setCurrentItem(defaultPageIndex, false);
        }
        pageTabView.setPagerFragmentList(fragments);
        // With tab items shown, the strip gets the visible tab list, and a tap moves the pager
        // through setPagerItem. Otherwise only the component's title/more area is set, and the
        // pager stays on its default page.
        if (pageTabResp.isShowTabItem()) {
            // if default fragment index less than 0 then set default select first item.
            if (pageTabView.getDefaultPageIndex() < 0) {
                // Marks the first visible tab as selected so the strip highlights it. The block at
                // the end of this method selects page 0 to match.
                tabDataList.get(0).setSelected(true);
            }
            pageTabView.setTabConfig(pageTabResp, tabDataList, pageInfo);
            pageTabView.setOnPageTabSelectListener(fragmentIndex -> setPagerItem(viewPager, fragmentIndex));
        } else {
            pageTabView.setTitleMore(pageTabResp);
        }
        // 当前无选中的item时，默认选中第一个fragment
        if (pageTabView.getDefaultPageIndex() < 0) {
            FragmentRequest fRequest = fragments.get(0);
            if (fRequest == null || fRequest.getFragment() == null) {
                return;
            }
            pageTabView.setDefaultPageIndex(0);
            if (fRequest.isCancelable()) {
                FragmentRequest fr = fragments.get(0);
                fr.setCancelable(false);
                BaseTabBindingFragment tabFragment = (BaseTabBindingFragment) fRequest.getFragment();
                tabFragment.onTabViewCreated(tabFragment.getView());
            }
        }
    }

    /**
     * 切换[ViewPager]到指定页
     *
     * @param viewPager     view pager
     * @param fragmentIndex fragment index in [ViewPager]
     */
    private static void setPagerItem(NoSlideAutoFitHeightConsecutivePager viewPager, int fragmentIndex) {
        // Null-safe, since the tab strip may call this after the pager reference is gone.
        if (viewPager != null) {
            viewPager.setCurrentItem(fragmentIndex);
        }
    }

    /**
     * 校验当前城市域名，校验不通过时清空已保存的城市并重新选择城市
     */
    @Override
    public void onPageReady() {
        // A fixed city never changes, so there is nothing to check.
        if (isCityFixed) {
            return;
        }
        if (cityDomain != null && !TextUtils.isEmpty(cityDomain)) {
            // The server checks the saved city domain. In the result, only a state of 100 keeps
            // the current city.
            serverApiClient.verifyCityDomain(cityDomain, new ResultCallback<JsonObject, ApiError>() {
                @Override
                public void onSuccess(JsonObject jsonObj) {
                    if (jsonObj.get("state").getAsInt() == 100) {
                        return;
                    }
                    // Any other state clears the city both in memory and in SiteCityUtils storage,
                    // so the next launch also starts without a city.
                    cityName = "";
                    cityDomain = "";
                    SiteCityUtils.saveCityName(context, "");
                    SiteCityUtils.saveCityId(context, "");
                    SiteCityUtils.saveCityDomain(context, "");
                    // 当前域名未验证通过时，重新选择城市
                    if (!cityPicked) {
                        cityPicked = true;
                        if (getActivity() != null) {
                            CitySelectActivity.openFromFragment(CustomHomeFragment.this, false);
                        }
                    }
                }

                @Override
                public void onFail(ApiError err) {
                    // A failed request only logs, so a network error never clears a saved city.
                    Logger.i("verify current city domain failed, errCode:" + err.getCode() + "  errMsg:" + err.getMessage());
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views must exist first: onReloadData writes texts into the binding and the tracked
        // cards, and onRefreshData starts loadStructure, whose callbacks fill the scroller that
        // setupContentViews configured.
        setupContentViews();

        onReloadData();
        onRefreshData();
    }

    private void setupContentViews() {
        // In preview mode the exit button is visible from the start. onContentScrolled later hides
        // it while scrolling and brings it back two seconds after scrolling stops.
        if (previewMode) {
            getBinding().tvExitPreview.setVisibility(View.VISIBLE);
            getBinding().tvExitPreview.setBackground(DrawableUtil.createRoundDrawable(context, "#80000000",
                    0, "", 15));
            getBinding().tvExitPreview.setOnClickListener(this::onPreviewExitClick);
        } else {
            getBinding().tvExitPreview.setVisibility(View.GONE);
        }

        // Permission texts prefer the site text config and fall back to the string resources when
        // no config has been stored.
        TextSiteConfigResp config = SiteConfigUtil.getTextSiteConfig(context);
        String title = config == null ? getString(StringRes.locationPermissionTitle) : config.getTextLocationRequestPermissionTitle();
        String desc = config == null ? getString(StringRes.locationPermissionDesc) : config.getTextLocationRequestPermissionDesc();
        // Created once here and reused by every permission callback, which show or hide this same
        // view.
        locationHintView = PermissionHelper.createHintView((BaseActivity) getActivity(), title, desc);

        // Every vertical scroll of the content runs onContentScrolled, which drives the header,
        // sticky bar, floating buttons and preview button.
        getBinding().scrollerLayout.setOnVerticalScrollChangeListener(this::onContentScrolled);

        // The sticky top search bar starts transparent and gone. onContentScrolled shows it only
        // after scrolling past titleBarHeight, and loadStructure resets it this way on each
        // rebuild.
        getBinding().topSearchBar.setViewAlpha(0);
        getBinding().topSearchBar.setVisibility(View.GONE);
        getBinding().topSearchBar.setPossessFragment(this);
        getBinding().topSearchBar.setOnClickDropDownMenuListener(this::onTopDropdownClick);

        // The city label shows only when the city is not fixed and a name is known.
        // applyLocatedCity and onSelectCity update it later.
        if (!isCityFixed && !TextUtils.isEmpty(cityName)) {
            getBinding().topSearchBar.setCityText(cityName);
        }

        dropdownHelper = new DropdownMenuPopup(context);
        dropdownHelper.setFragment(this);

        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                // Load-more applies only to the selected page of a tab component that is the final
                // component. Without one, the footer is closed at once.
                if (lastPageTabView == null) {
                    refresh.finishLoadMore();
                    return;
                }
                // Load-more always goes to the final tab component's pager, using the index its
                // onPageSelected stored.
                List<FragmentRequest> fRequests = lastPageTabView.getPagerFragmentList();
                if (fRequests == null || fRequests.isEmpty()) {
                    refresh.finishLoadMore();
                    return;
                }
                FragmentRequest fRequest = fRequests.get(selectedPageIndex);
                if (fRequest == null || fRequest.getFragment() == null) {
                    refresh.finishLoadMore();
                    return;
                }
                Pageable pageable = (Pageable) fRequest.getFragment();
                // No finish call follows loadMore here. Each list fragment was given the shared
                // refresh layout and footer in its ready handler and closes the load itself.
                pageable.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                // A refresh rebuilds the whole page from a new structure request. finishRefresh
                // runs at once, without waiting for that request, so the header closes before the
                // new content arrives.
                resetPageState();
                // 刷新之后设置为总是可加载更多数据状态
                refresh.setNoMoreData(false);
                refresh.finishRefresh();
            }
        });
    }

    private void resetPageState() {
        // Only the tracking lists are cleared here. The card views stay in the scroller until
        // rebuildContent removes them, and floating buttons, popupShown and the city fields are
        // left alone.
        advCards.clear();
        halfMarketingCards.clear();
        fullMarketingCards.clear();
        commodityGroupCards.clear();
        businessGroupCards.clear();
        rollNotificationCards.clear();

        lastRowIndex = 0;
        sectionRow = null;
        rowCounter = 0;
        rowSideMargin = 0;
        rowTopMargin = 0;
        // The pager index goes back to 0 because the rebuilt tab pager starts with fresh pages.
        selectedPageIndex = 0;
        scrollTopBtnShown = false;
        animating = false;

        // Every reset ends by fetching the structure again, which rebuilds the page in its
        // callbacks.
        loadStructure();
    }

    /**
     * 上传搜索图片，有裁剪后的图片时优先上传裁剪后的图片
     */
    private void uploadSearchImage(String imagePath, String cropImagePath) {
        // The cropped image wins when the crop produced a path. Example: an empty cropImagePath
        // uploads the original image.
        String path = TextUtils.isEmpty(cropImagePath) ? imagePath : cropImagePath;
        // A null result ends the search here and hides the loading overlay, so the spinner never
        // stays up without an upload running.
        byte[] compressedByte = FileUtil.compressImage(path);
        if (compressedByte == null) {
            if (getBinding() != null) {
                getBinding().searchImageLoading.setVisibility(View.GONE);
            }
            Logger.i("upload search image path is null");
            return;
        }

        // The uploaded image's URL goes on to openSearchImageResult, which hides the spinner on
        // every path.
        uploadService.uploadShopImage(compressedByte, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp resp) {
                openSearchImageResult(resp.getUrl());
            }

            @Override
            public void onFail(ApiError err) {
                if (getBinding() != null) {
                    getBinding().searchImageLoading.setVisibility(View.GONE);
                }
                Toast.makeText(context, err.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * show search image result page.
     */
    private void openSearchImageResult(@Nullable String imageUrl) {
        // Without an image URL there is nothing to search, so only the loading overlay is hidden.
        if (TextUtils.isEmpty(imageUrl)) {
            if (getBinding() != null) {
                getBinding().searchImageLoading.setVisibility(View.GONE);
            }
            return;
        }
        // With no known shop domain it is fetched first and stored. This method then runs again
        // only when the fetched URL is non-empty, so it repeats at most once per call.
        if (TextUtils.isEmpty(shopDomain)) {
            serverApiClient.getModuleUrl("shop", new ResultCallback<String, ApiError>() {
                @Override
                public void onSuccess(String url) {
                    shopDomain = url;
                    if (!TextUtils.isEmpty(url)) {
                        openSearchImageResult(imageUrl);
                    } else if (getBinding() != null) {
                        getBinding().searchImageLoading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail(ApiError err) {
                    if (getBinding() != null) {
                        getBinding().searchImageLoading.setVisibility(View.GONE);
                    }
                }
            });
            return;
        }
        // The result page is the shop domain, then the search_image.html path, then the uploaded
        // image URL as the image query parameter.
        openLoadPage(shopDomain + "/search_image.html?image=" + imageUrl);
        if (getBinding() != null) {
            getBinding().searchImageLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 添加搜索栏组件，该组件在结构数据获取成功或失败时都添加到页面里
     */
    private void setupSearchBar() {
        // A new bar is made for every rebuild and added to contentLayout before any other
        // component, so it is always the first in-page item.
        searchBar = new CHomeSearchBar(context);
        searchBar.setPossessFragment(this);
        searchBar.setOnClickDropDownMenuListener(this::onSearchDropdownClick);
        contentLayout.addView(searchBar, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));
        // bind must come before loadHotSearch and setCityText, which change the bar's content.
        searchBar.bind(searchBarInfo, pageInfo, statusBarHeight);
        loadHotSearch();

        if (!isCityFixed && !TextUtils.isEmpty(cityName)) {
            searchBar.setCityText(cityName);
        }

        // Without search bar data the mask type is 0, which takes the default branch of the switch
        // below.
        int maskType = searchBarInfo == null ? 0 : searchBarInfo.getBgMaskTypeValue();
        // Height of the search background in pixels: the width-to-height ratio of a 375-wide
        // design times the window width, plus the status bar. Example: bgHeight 150 gives a ratio
        // of 2.5, so a 1080 px window and a 72 px status bar give 1080 / 2.5 + 72 = 504 px. A
        // bgHeight of 0 makes the float ratio infinite, and the height falls to the status bar
        // height alone.
        float searchBarInCardRatio = 375f / (searchBarInfo == null ? 0 : searchBarInfo.getBgHeight());
        float searchBarContentHeight = (BaseActivity.windowWidth / searchBarInCardRatio + statusBarHeight);
        ViewGroup.LayoutParams searchBarParams = getBinding().ivSearchBg.getLayoutParams();
        searchBarParams.height = (int) searchBarContentHeight;
        getBinding().ivSearchBg.setLayoutParams(searchBarParams);
        ViewGroup.LayoutParams searchBarInCardParams = getBinding().ivSearchBgCard.getLayoutParams();
        searchBarInCardParams.height = (int) searchBarContentHeight;
        getBinding().ivSearchBgCard.setLayoutParams(searchBarInCardParams);
        ViewGroup.LayoutParams headSearchHalfCardParams = getBinding().searchBgGradient.getLayoutParams();
        // The gradient covers the lower 35% of that height. Example: 504 px gives 176 px.
        float hHeight = 0.35f * searchBarContentHeight;
        headSearchHalfCardParams.height = (int) hHeight;
        getBinding().searchBgGradient.setLayoutParams(headSearchHalfCardParams);

        // The mask type picks which background view shows: 0 and unknown values use the plain
        // background, 1 adds a fade into the page colour, 2 uses the card view, and 3 rounds the
        // bottom corners. Each case then uses the configured image, or the background colour when
        // there is no image. The return in each colour branch just ends the method, since the
        // switch is its last statement.
        switch (maskType) {
            default:
                getBinding().ivSearchBg.setVisibility(View.VISIBLE);
                getBinding().ivSearchBgCard.setVisibility(View.GONE);
                getBinding().searchBgGradient.setVisibility(View.GONE);
                if (searchBarInfo == null || !searchBarInfo.isBgImage()) {
                    String bgColor = searchBarInfo == null ? null : searchBarInfo.getBgColor();
                    if (!TextUtils.isEmpty(bgColor)) {
                        getBinding().ivSearchBg.setBackground(DrawableUtil.createCornerDrawable(context, bgColor, 0,
                                "", 0, 0, 0, 0));
                    }
                    return;
                }
                // Images are scaled with FitTopTransformation and a zero-radius corner
                // transformation.
                RequestOptions op1 = new RequestOptions().transform(new FitTopTransformation(),
                        new RoundedCornersTransformation(0, 0, RoundedCornersTransformation.CornerType.ALL));
                Glide.with(context).load(searchBarInfo.getBgImage()).apply(op1)
                        .into(getBinding().ivSearchBg);
                break;
            case 1:
                getBinding().ivSearchBg.setVisibility(View.VISIBLE);
                getBinding().ivSearchBgCard.setVisibility(View.GONE);
                getBinding().searchBgGradient.setVisibility(View.VISIBLE);
                // The gradient runs from the page background colour (white when none is set) at
                // the bottom to transparent at the top, so the search area fades into the page
                // below it.
                String pageBgColor = pageInfo == null ? null : pageInfo.getPageBgColor();
                getBinding().searchBgGradient.setBackground(DrawableUtil.createGradientDrawable(context,
                        new int[]{TextUtils.isEmpty(pageBgColor) ? Color.WHITE : Color.parseColor(pageBgColor), Color.TRANSPARENT},
                        GradientDrawable.Orientation.BOTTOM_TOP, 0, 0, 0, 0, 0, 0));
                if (searchBarInfo == null || !searchBarInfo.isBgImage()) {
                    String bgColor = searchBarInfo == null ? null : searchBarInfo.getBgColor();
                    if (!TextUtils.isEmpty(bgColor)) {
                        getBinding().ivSearchBg.setBackground(DrawableUtil.createRoundDrawable(context,
                                bgColor, 0, "", 0));
                        getBinding().ivSearchBg.setBackgroundColor(Color.parseColor(bgColor));
                    }
                    return;
                }
                RequestOptions op = new RequestOptions().transform(new FitTopTransformation(),
                        new RoundedCornersTransformation(0, 0, RoundedCornersTransformation.CornerType.ALL));
                Glide.with(context).load(searchBarInfo.getBgImage()).apply(op).into(getBinding().ivSearchBg);
                break;
            case 2:
                getBinding().ivSearchBg.setVisibility(View.GONE);
                getBinding().ivSearchBgCard.setVisibility(View.VISIBLE);
                getBinding().searchBgGradient.setVisibility(View.GONE);
                if (searchBarInfo == null || !searchBarInfo.isBgImage()) {
                    String bgColor = searchBarInfo == null ? null : searchBarInfo.getBgColor();
                    if (!TextUtils.isEmpty(bgColor)) {
                        getBinding().ivSearchBgCard.setImageDrawable(DrawableUtil.createRoundDrawable(context,
                                bgColor, 0, "", 0));
                    }
                    return;
                }
                // The card variant loads the image into ivSearchBgCard instead, with a corner
                // radius of 0 dp.
                RequestOptions op2 = new RequestOptions().transform(new FitTopTransformation(),
                        new RoundedCornersTransformation(DensityUtil.dp2px(context, 0), 0,
                                RoundedCornersTransformation.CornerType.ALL));
                Glide.with(context).load(searchBarInfo.getBgImage()).apply(op2).into(getBinding().ivSearchBgCard);
                break;
            case 3:
                getBinding().ivSearchBg.setVisibility(View.VISIBLE);
                getBinding().ivSearchBgCard.setVisibility(View.GONE);
                getBinding().searchBgGradient.setVisibility(View.GONE);
                // Corner radius from the search bar data, or 0 without it. On the image path it is
                // converted from dp and applied to the bottom corners only.
                float radius = searchBarInfo == null ? 0 : searchBarInfo.getBgBorderRadius();
                if (searchBarInfo == null || !searchBarInfo.isBgImage()) {
                    String bgColor = searchBarInfo == null ? null : searchBarInfo.getBgColor();
                    if (!TextUtils.isEmpty(bgColor)) {
                        getBinding().ivSearchBg.setBackground(DrawableUtil.createCornerDrawable(context, bgColor, 0,
                                "", 0, 0, radius, radius));
                    }
                    return;
                }
                int radius1 = DensityUtil.dp2px(context, radius);
                RequestOptions op3 = new RequestOptions().transform(new FitTopTransformation(),
                        new RoundedCornersTransformation(radius1, 0, RoundedCornersTransformation.CornerType.BOTTOM));
                Glide.with(context).load(searchBarInfo.getBgImage()).apply(op3).into(getBinding().ivSearchBg);
                break;
        }
    }

    /**
     * 加载结构组件
     */
    private void loadStructure() {
        // The preview flag goes to the request so preview mode can fetch the structure being
        // edited. Both outcomes end in rebuildContent, so the page is rebuilt even when the
        // request fails.
        dataService.getHomeStructure(previewMode, new ResultCallback<CustomHomeStructureResp, ApiError>() {
            @Override
            public void onSuccess(CustomHomeStructureResp resp) {
                structure = resp;
                searchBarInfo = structure == null ? null : structure.getSearchBarInfo();
                pageInfo = structure == null ? null : structure.getPageInfo();
                // Row ordinals restart from 0, so the first half-card row of the new build is
                // numbered 1 again.
                rowCounter = 0;

                // The fields are kept even when the view is gone, but nothing is drawn. A later
                // onViewCreated refresh starts another load anyway.
                if (getBinding() == null) {
                    return;
                }
                // Missing page data or an empty colour fall back to a fixed light grey.
                String bgColor = pageInfo == null || TextUtils.isEmpty(pageInfo.getPageBgColor()) ? "#f5f5f7" : pageInfo.getPageBgColor();
                getBinding().rootLayout.setBackgroundColor(Color.parseColor(bgColor));
                // The sticky bar is rebound and hidden each load, because the scroll position goes
                // back to the top when the content is rebuilt.
                getBinding().topSearchBar.bind(searchBarInfo, pageInfo, statusBarHeight);
                getBinding().topSearchBar.setViewAlpha(0);
                getBinding().topSearchBar.setVisibility(View.GONE);

                // 类型4的banner及其背景图添加在头部容器里，重建页面前先移除
                if (bannerType == 4) {
                    // bannerType still holds the previous build's type here. Type 4 put the banner
                    // and its background image into headerLayout, which rebuildContent does not
                    // clear.
                    if (bannerView != null) {
                        getBinding().headerLayout.removeView(bannerView);
                        getBinding().headerLayout.removeViewInLayout(bannerView);
                    }
                    if (pageBgImage != null) {
                        getBinding().headerLayout.removeView(pageBgImage);
                        getBinding().headerLayout.removeViewInLayout(pageBgImage);
                    }
                }

                rebuildContent();
            }

            @Override
            public void onFail(ApiError err) {
                // On failure all structure fields become null, so rebuildContent adds only the
                // search bar with default styling.
                structure = null;
                searchBarInfo = null;
                pageInfo = null;
                rowCounter = 0;

                if (getBinding() == null) {
                    return;
                }
                // The failure path uses the page background colour resource instead of the fixed
                // default colour used on success.
                getBinding().rootLayout.setBackgroundColor(DrawableUtil.getColor(context, ColorRes2.pageBackground));
                getBinding().topSearchBar.bind(null, null, statusBarHeight);
                getBinding().topSearchBar.setViewAlpha(0);
                getBinding().topSearchBar.setVisibility(View.GONE);

                // 类型4的banner及其背景图添加在头部容器里，重建页面前先移除
                if (bannerType == 4) {
                    if (bannerView != null) {
                        getBinding().headerLayout.removeView(bannerView);
                        getBinding().headerLayout.removeViewInLayout(bannerView);
                    }
                    if (pageBgImage != null) {
                        getBinding().headerLayout.removeView(pageBgImage);
                        getBinding().headerLayout.removeViewInLayout(pageBgImage);
                    }
                }

                rebuildContent();
            }
        });
    }

    private void rebuildContent() {
        if (getBinding() == null) {
            return;
        }
        // Clears every component of the previous build. Header views and floating buttons live in
        // other containers and are removed elsewhere.
        getBinding().scrollerLayout.removeAllViews();

        // The search background views are reset so setupSearchBar's mask branch starts from blank
        // views. A branch that finds neither an image nor a colour leaves them empty.
        getBinding().ivSearchBg.setImageDrawable(null);
        getBinding().ivSearchBg.setBackground(null);
        getBinding().ivSearchBgCard.setImageDrawable(null);
        getBinding().ivSearchBgCard.setBackground(null);
        getBinding().searchBgGradient.setBackground(null);

        // contentLayout is one scroller child that holds the search bar and any top button group.
        // A type-4 banner gives it a fixed height.
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        getBinding().scrollerLayout.addView(contentLayout, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

        setupSearchBar();

        // Without a structure only the search bar is shown. The bottom spacer is also skipped.
        if (structure == null) {
            return;
        }
        List<CustomHomeStructureResp.HomeComponentInfo> components = structure.getComponentList();
        if (components != null && !components.isEmpty()) {
            // The component index i matters: placeHalfCardInRow pairs half cards only when their
            // indexes are adjacent, and label components use it both to detect the last component
            // and to build page management numbers.
            for (int i = 0, len = components.size(); i < len; i++) {
                CustomHomeStructureResp.HomeComponentInfo cComponent = components.get(i);
                if (cComponent == null) {
                    continue;
                }
                String typename = cComponent.getTypename();
                // Each typename maps to one widget. Unknown names fall through to the default
                // branch and add nothing.
                switch (typename) {
                    case "swiper": { // 添加banner组件
                        CustomHomeBannerCardResp banner = cComponent.getCustomHomeBannerCardResp();
                        if (banner == null) {
                            break;
                        }
                        // A swiper component with no banner data is skipped. Otherwise a new
                        // banner view replaces the field, so with several swipers the field holds
                        // the last one.
                        bannerView = new CHomeBannerView(context);
                        bannerView.setId(bannerViewId);
                        bannerView.setPossessActivity((BaseActivity) getActivity());
                        boolean hasShadow = banner.isShowShadow();
                        // h is the banner corner radius in pixels. For type 4 it is added to the
                        // header banner's height and is the height of the colour strip placed
                        // under the banner.
                        int h = DensityUtil.dp2px(context, banner.getCornerRadius());
                        bannerType = banner.getType();
                        float margin;
                        switch (bannerType) {
                            case 2:
                                margin = 22.5f;
                                break;
                            case 4:
                                margin = 0;
                                break;
                            default:
                                margin = 15;
                        }
                        // The banner keeps its aspect ratio from a 750-wide design whose side
                        // margins are doubled. Example: type 1 with 15 dp margins gives 750 − 60 =
                        // 690 design units, and a bannerHeight of 150 gives a ratio of 690 / 300 =
                        // 2.3. If 15 dp converts to 45 px, a 1080 px window gives (1080 − 90) /
                        // 2.3 ≈ 430 px of image.
                        float bR = 750 - margin * 2 * 2;
                        float radio = bR / (banner.getBannerHeight() * 2);
                        // Type 4 has no top margin. With a shadow, the top margin shrinks by 4 dp,
                        // but never below 0: a marginTop of 10 gives 6 dp and a marginTop of 3
                        // gives 0. The shadow also adds 16 dp to the height computed next.
                        int startMargin = bannerType == 4 ? 0 : DensityUtil.dp2px(context, hasShadow ? Math.max(0f, banner.getMarginTop() - 4f) : banner.getMarginTop());
                        float bannerHeight = (BaseActivity.windowWidth - DensityUtil.dp2px(context, margin) * 2.0f) / radio
                                + (bannerType == 4 ? 0 : DensityUtil.dp2px(context, hasShadow ? 16 : 0) + startMargin);
                        // Type 4 places the banner in headerLayout above the scroller and hides
                        // the search background views. onContentScrolled moves headerLayout by
                        // −scrollY, so the banner still scrolls with the content.
                        if (bannerType == 4) {
                            getBinding().ivSearchBg.setVisibility(View.GONE);
                            getBinding().ivSearchBgCard.setVisibility(View.GONE);
                            getBinding().searchBgGradient.setVisibility(View.GONE);
                            getBinding().headerLayout.addView(bannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (statusBarHeight + bannerHeight + h)));

                            // Under a type-4 banner the page either gets a colour strip h pixels
                            // tall or a background image sized from its real proportions.
                            String bgUrl = pageInfo == null ? null : pageInfo.getPageBgImage();
                            float radius = banner.getCornerRadius();
                            if (TextUtils.isEmpty(bgUrl)) {
                                pageBgImage = new ImageView(context);
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
                                lp.topMargin = (int) (statusBarHeight + bannerHeight);
                                getBinding().headerLayout.addView(pageBgImage, lp);
                                String color = pageInfo == null || TextUtils.isEmpty(pageInfo.getPageBgColor()) ? "#f5f5f7" :
                                        pageInfo.getPageBgColor();
                                pageBgImage.setBackground(DrawableUtil.createColorCornerDrawable(context,
                                        Color.parseColor(color), 0, 0, radius, radius, 0, 0));
                                pageBgImage.setImageDrawable(null);
                            } else {
                                String cachePath = bgUrl;
                                // The image is preloaded first only to learn its size. The visible
                                // ImageView is created in the callback and filled by a second
                                // request.
                                Glide.with(context).load(bgUrl).addListener(new RequestListener<Drawable>() {
                                    private void loadBackgroundImage(int cornerRadius, String url) {
                                        RequestOptions options = new RequestOptions().transform(new FitTopTransformation(),
                                                new RoundedCornersTransformation(cornerRadius, 0,
                                                        RoundedCornersTransformation.CornerType.TOP));
                                        Glide.with(context).load(url).apply(options).into(pageBgImage);
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // The view height keeps the image's aspect ratio at full
                                        // window width. Example: a 750×400 image in a 1080 px
                                        // window gives 1080 / 1.875 = 576 px.
                                        float intrinsicHeight = resource.getIntrinsicHeight();
                                        float ratio = resource.getIntrinsicWidth() / intrinsicHeight;
                                        float rHeight = BaseActivity.windowWidth / ratio;
                                        pageBgImage = new ImageView(context);
                                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) rHeight);
                                        lp.topMargin = (int) (bannerHeight + statusBarHeight);
                                        getBinding().headerLayout.addView(pageBgImage, lp);
                                        pageBgImage.setBackground(null);

                                        // Posting defers the second Glide request until this
                                        // listener has returned. It rounds the top corners by h
                                        // pixels so they match the banner.
                                        uiHandler.post(() -> loadBackgroundImage(h, cachePath));
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                }).preload();
                            }

                            // Fixing contentLayout's height to the header banner's height plus the
                            // status bar makes the scrolled content start below the banner in
                            // headerLayout.
                            if (contentLayout != null) {
                                ConsecutiveScrollerLayout.LayoutParams contentLayoutParams = (ConsecutiveScrollerLayout.LayoutParams)
                                        contentLayout.getLayoutParams();
                                contentLayoutParams.height = (int) (bannerHeight + statusBarHeight);
                                contentLayout.setLayoutParams(contentLayoutParams);
                            }

                        } else {
                            // Other banner types sit in the scroller with the computed height,
                            // which already includes the top margin and any shadow space.
                            getBinding().scrollerLayout.addView(bannerView, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, (int) bannerHeight));
                        }

                        bannerView.setCardData(cComponent.getCustomHomeBannerCardResp(), pageInfo);
                        break;
                    }
                    case "topBtns": // 添加顶部导航组件
                        // The top button group joins contentLayout after the search bar, rather
                        // than being added to the scroller directly.
                        topGroupIconsView = new CHomeTopGroupIconsView(context);
                        topGroupIconsView.setPossessFragment(this);
                        contentLayout.addView(topGroupIconsView, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

                        topGroupIconsView.setGroupInfo(cComponent.getCustomHomeTopBtnGroupResp());
                        break;
                    case "adv": { // 添加广告组件
                        CHomeAdvCardView advCard = new CHomeAdvCardView(context);
                        advCard.setPossessFragment(this);
                        getBinding().scrollerLayout.addView(advCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

                        advCard.bindCard(cComponent.getCustomHomeAdvCardResp());
                        advCards.add(advCard);
                        break;
                    }
                    case "advLinks": { // 添加link组件
                        CHomeShowLinkCardView showLinks = new CHomeShowLinkCardView(context);
                        showLinks.setPossessFragment(this);
                        getBinding().scrollerLayout.addView(showLinks, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

                        showLinks.bind(cComponent.getCustomHomeShowLinkCardResp());
                        break;
                    }
                    case "kanjia": { // 添加砍价卡片组件
                        CustomHomeBargainResp bargainCard = cComponent.getCustomHomeBargainResp();
                        // Bargain, flash-sale, group-buy and limited-sale components all follow
                        // one pattern. A half-width card is paired into a two-card row, and its
                        // data-change listener updates that row's visibility. A full-width card
                        // takes a whole scroller row and is tracked in fullMarketingCards. Each
                        // card is placed before its data is bound.
                        if (bargainCard.isHalfWidget()) {
                            CHomeMarketingHalfCardView hCard = new CHomeMarketingHalfCardView(context);
                            hCard.setPossessActivity((BaseActivity) getActivity());
                            // The listener captures this card, so the row check runs against the
                            // row the card was placed in.
                            hCard.setDataChangeListener((isVisible, oldCardIndex) -> onKanjiaVisibilityChanged(hCard, isVisible, oldCardIndex));
                            placeHalfCardInRow(i, bargainCard, hCard);

                            hCard.bindBargain(bargainCard, dataService);
                        } else {
                            CHomeMarketingFullCardView fCard = new CHomeMarketingFullCardView(context);
                            fCard.setPossessActivity((BaseActivity) getActivity());
                            fullMarketingCards.add(fCard);
                            getBinding().scrollerLayout.addView(fCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

                            fCard.bindBargain(bargainCard, dataService);
                        }
                        break;
                    }
                    case "qianggou": { // 添加抢购卡片组件
                        CustomHomeQiangGouResp qCard = cComponent.getCustomHomeQiangGouResp();
                        if (qCard.isHalfWidget()) {
                            CHomeMarketingHalfCardView hCard = new CHomeMarketingHalfCardView(context);
                            hCard.setPossessActivity((BaseActivity) getActivity());
                            hCard.setDataChangeListener((isVisible, oldCardIndex) -> onQiangGouVisibilityChanged(hCard, isVisible, oldCardIndex));
                            placeHalfCardInRow(i, qCard, hCard);

                            hCard.bindQiangGou(qCard, dataService);
                        } else {
                            CHomeMarketingFullCardView fCard = new CHomeMarketingFullCardView(context);
                            fCard.setPossessActivity((BaseActivity) getActivity());
                            fullMarketingCards.add(fCard);
                            getBinding().scrollerLayout.addView(fCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

                            fCard.bindQiangGou(qCard, dataService);
                        }
                        break;
                    }
                    case "pintuan": { // 添加拼团卡片组件
                        CustomHomePinTuanResp pCard = cComponent.getCustomHomePinTuanResp();
                        if (pCard.isHalfWidget()) {
                            CHomeMarketingHalfCardView hCard = new CHomeMarketingHalfCardView(context);
                            hCard.setPossessActivity((BaseActivity) getActivity());
                            hCard.setDataChangeListener((isVisible, oldCardIndex) -> onPinTuanVisibilityChanged(hCard, isVisible, oldCardIndex));
                            placeHalfCardInRow(i, pCard, hCard);

                            hCard.bindPinTuan(pCard, dataService);
                        } else {
                            CHomeMarketingFullCardView fCard = new CHomeMarketingFullCardView(context);
                            fCard.setPossessActivity((BaseActivity) getActivity());
                            fullMarketingCards.add(fCard);
                            getBinding().scrollerLayout.addView(fCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

                            fCard.bindPinTuan(pCard, dataService);
                        }
                        break;
                    }
                    case "miaosha": { // 添加秒杀卡片组件
                        CustomHomeFlashResp fCard = cComponent.getCustomHomeFlashResp();
                        if (fCard.isHalfWidget()) {
                            CHomeMarketingHalfCardView hCard = new CHomeMarketingHalfCardView(context);
                            hCard.setPossessActivity((BaseActivity) getActivity());
                            hCard.setDataChangeListener((isVisible, oldCardIndex) -> onFlashVisibilityChanged(hCard, isVisible, oldCardIndex));
                            placeHalfCardInRow(i, fCard, hCard);

                            hCard.bindFlash(fCard, dataService);
                        } else {
                            CHomeMarketingFullCardView cFCard = new CHomeMarketingFullCardView(context);
                            cFCard.setPossessActivity((BaseActivity) getActivity());
                            fullMarketingCards.add(cFCard);
                            getBinding().scrollerLayout.addView(cFCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

                            cFCard.bindFlash(fCard, dataService);
                        }
                        break;
                    }
                    case "msg": { // 添加公告组件
                        CHomeRollNotificationCardView rollCard = new CHomeRollNotificationCardView(context);
                        rollCard.setPossessFragment(this);
                        getBinding().scrollerLayout.addView(rollCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

                        // updateCard runs before the items arrive. bindNotificationCard may bind
                        // them later from a network callback, or at once for manual notices.
                        CustomHomeNotificationCardResp notification = cComponent.getCustomHomeNotificationResp();
                        rollCard.updateCard(notification);
                        bindNotificationCard(rollCard, notification);
                        rollNotificationCards.add(rollCard);
                        break;
                    }
                    case "sNav": // 添加分组导航组件
                        // The field keeps only the last nav component. loadNavCards fills it
                        // later, and the view stays hidden if that request returns nothing.
                        navView = new CHomeGroupNavView(context);
                        navView.setPossessFragment(this);
                        getBinding().scrollerLayout.addView(navView, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

                        navView.setNavCard(cComponent.getCustomHomeNavCardResp());
                        loadNavCards();
                        break;
                    case "btns": { // 添加分组按钮组件
                        CHomeNormalGroupBtnView navCard = new CHomeNormalGroupBtnView(context);
                        navCard.setPossessFragment(this);
                        getBinding().scrollerLayout.addView(navCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

                        navCard.bindNavCard(cComponent.getCustomHomeNormalBtnNavCardResp());
                        break;
                    }
                    case "quan": { // 添加优惠券组件
                        CHomeCouponCardView couponCard = new CHomeCouponCardView(context);
                        couponCard.setPossessActivity((BaseActivity) getActivity());
                        getBinding().scrollerLayout.addView(couponCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

                        couponCard.bindData(cComponent.getCustomHomeCouponResp());
                        break;
                    }
                    case "wechat": // 添加公众号组件
                        publicAccountCard = new CHomePublicAccountCardView(context);
                        publicAccountCard.setPossessActivity((BaseActivity) getActivity());
                        getBinding().scrollerLayout.addView(publicAccountCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

                        publicAccountCard.refreshCard(cComponent.getCustomHomePublicAccountResp());
                        break;
                    case "pros": { // 添加商品分组组件
                        CHomeCommodityGroupCardView commoditiesCard = new CHomeCommodityGroupCardView(context);
                        commoditiesCard.setPossessActivity((BaseActivity) getActivity());
                        // The commodity card can ask for location through checkLocationPermission,
                        // which does nothing unless a component has already raised
                        // locationPermissionNeeded.
                        commoditiesCard.setCheckLocateListener(this::checkLocationPermission);
                        getBinding().scrollerLayout.addView(commoditiesCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

                        commoditiesCard.bindCard(cComponent.getCustomHomeCommodityGroupResp());
                        commodityGroupCards.add(commoditiesCard);
                        break;
                    }
                    case "label": { // 添加分组页签组件
                        CustomHomePageTabResp pageCard = cComponent.getCustomHomePageTabResp();
                        CHomePageTabView tabCard = new CHomePageTabView(context);
                        tabCard.setPossessFragment(this);
                        ConsecutiveScrollerLayout.LayoutParams pageLp = new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT);
                        // Only a label that is the final component becomes lastPageTabView and
                        // feeds load-more. Any other label clears the field, and the final
                        // component is processed last, so the field ends non-null only when the
                        // page ends with a label.
                        boolean isLast = i == components.size() - 1;
                        if (isLast) {
                            lastPageTabView = tabCard;
                            pageTabView = tabCard;
                        } else {
                            lastPageTabView = null;
                            pageTabView = null;
                        }
                        getBinding().scrollerLayout.addView(tabCard, pageLp);

                        List<CustomHomeTabInfoResp> dataList = pageCard.getTabList();
                        // The pager id is the scroller's child count right after adding the tab
                        // strip. Example: with 6 children, the pager gets id 6.
                        int pagerId = getBinding().scrollerLayout.getChildCount();
                        NoSlideAutoFitHeightConsecutivePager consecutivePager = new NoSlideAutoFitHeightConsecutivePager(context);
                        // Swiping is turned off, so pages change only through the tab strip.
                        consecutivePager.setScrollable(false);
                        consecutivePager.setOverScrollMode(View.OVER_SCROLL_NEVER);
                        ConsecutiveScrollerLayout.LayoutParams lp = new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT);
                        consecutivePager.setLayoutParams(lp);
                        getBinding().scrollerLayout.addView(consecutivePager, lp);

                        // The chain fills tabInfos with the tabs that produced content, and
                        // bindTabPager then uses it as the strip's tab list. Passing i + 1 keeps
                        // the page numbers of the first component above zero.
                        List<CustomHomeTabInfoResp> tabInfos = new ArrayList<>();
                        loadTabs(tabCard, i + 1, isLast, dataList, tabInfos, d -> bindTabPager(tabCard,
                                consecutivePager, pagerId, pageCard, tabInfos, d));
                        break;
                    }
                    case "title": { // 添加分割标题组件
                        CHomeSeparateTitleCardView titleCard = new CHomeSeparateTitleCardView(context);
                        titleCard.setPossessActivity((BaseActivity) getActivity());
                        getBinding().scrollerLayout.addView(titleCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

                        titleCard.bindData(cComponent.getCustomHomeSeparateTitleCardResp());
                        break;
                    }
                    case "nav": // 弹窗组件
                    case "pop":
                    case "data":
                    case "totop":
                    case "ordertip":
                        // Only the first popup component that has an image tries to show, because
                        // showPopupIfNeeded sets popupShown.
                        showPopupIfNeeded(cComponent.getCustomHomePopupWindowResp());
                        break;
                    case "invite": // 添加悬浮按钮组件(四个角落+回到顶部)
                    case "hotzone":
                    case "hoverBtns":
                    case "newgift": {
                        CustomHomeFloatingBtnsResp floatingBtnDataInfo = cComponent.getCustomHomeFloatingActionBtnResp();
                        // Each floating component calls addFloatingBtns, which first removes every
                        // floating button from the container. So the last component with a
                        // non-empty button list decides which buttons remain.
                        addFloatingBtns(floatingBtnDataInfo == null ? null : floatingBtnDataInfo.getFloatingBtnList());
                        break;
                    }
                    case "busis": { // 商家列表组件
                        CHomeBusinessGroupCardView businessCard = new CHomeBusinessGroupCardView(context);
                        businessCard.setPossessActivity((BaseActivity) getActivity());
                        getBinding().scrollerLayout.addView(businessCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

                        businessCard.bindGroupResp(cComponent.getCustomHomeBusinessGroupResp());
                        businessGroupCards.add(businessCard);

                        // Location is flagged as needed when either permission is missing. Once
                        // set, the flag stays true until a grant or a direct request clears it.
                        locationPermissionNeeded = locationPermissionNeeded
                                || !PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION);
                        checkLocationPermission();
                        break;
                    }
                    default:
                        break;
                }
            }

            // 底部留白
            getBinding().scrollerLayout.addView(new Space(context), new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 30)));
        }
    }

    /**
     * place half width card in parent RelativeLayout.
     *
     * @param componentIndex component index.
     * @param halfCardResp    component data.
     * @param card            card view
     */
    private void placeHalfCardInRow(int componentIndex, CustomHomeMarketingResp halfCardResp,
                                    CHomeMarketingHalfCardView card) {
        // A half card joins the open row only if its component index is next to the row's left
        // card. Otherwise any open row is abandoned with a single card. Example: cards at 4 and 5
        // share a row, and lastRowIndex becomes -1. A third card at 6 gives |6 − (−1)| = 7 and
        // starts a new row.
        if (Math.abs(componentIndex - lastRowIndex) != 1) {
            sectionRow = null;
            rowAnchorView = null;
            rowSideMargin = 0;
            rowTopMargin = 0;
            lastRowIndex = -1;
        }
        // rowSideMargin collects the largest horizontalMargin of the row's
        // cards and is used as start/end padding. rowTopMargin collects the largest
        // marginTop and is used as top padding. Example: cards with 10/8 and 12/6 give 12 dp sides
        // and an 8 dp top.
        rowSideMargin = Math.max(rowSideMargin, halfCardResp == null ? 0 : halfCardResp.getHorizontalMargin());
        rowTopMargin = Math.max(rowTopMargin, halfCardResp == null ? 0 : halfCardResp.getMarginTop());
        // A new row starts hidden. The cards' data-change listeners show it once either card has
        // data.
        if (sectionRow == null) {
            sectionRow = new RelativeLayout(context);
            sectionRow.setVisibility(View.GONE);
            rowCounter++;
            sectionRow.setPaddingRelative(DensityUtil.dp2px(context, rowSideMargin),
                    DensityUtil.dp2px(context, rowTopMargin),
                    DensityUtil.dp2px(context, rowSideMargin), 0);
            getBinding().scrollerLayout.addView(sectionRow, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));

            // The 9 dp centred anchor splits the row: the left card runs from the start edge to
            // the anchor and the right card from the anchor to the end edge, leaving a 9 dp gap.
            rowAnchorView = new View(context);
            rowAnchorView.setId(IdRes.halfCardAnchor);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dp2px(context, 9),
                    DensityUtil.dp2px(context, 9));
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            rowAnchorView.setLayoutParams(lp);
            sectionRow.addView(rowAnchorView);

            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            lp1.addRule(RelativeLayout.START_OF, rowAnchorView.getId());
            card.setLayoutParams(lp1);
            card.setParentIndex(rowCounter);
            halfMarketingCards.add(card);
            sectionRow.addView(card);
            lastRowIndex = componentIndex;

            // row is sectionRow, since the card was added to it just above.
            ViewGroup row = (ViewGroup) card.getParent();
            // After the row's first layout, every child, the anchor included, is set to the row
            // height minus the top padding, so both cards end up the same height. The listener
            // removes itself and runs only once.
            row.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (row != null) {
                        row.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // 确保所有子View的高度一致
                        for (int childIndex = 0; childIndex < row.getChildCount(); childIndex++) {
                            View child = row.getChildAt(childIndex);
                            ViewGroup.LayoutParams params = child.getLayoutParams();
                            params.height = row.getHeight() - row.getPaddingTop();
                            row.getChildAt(childIndex).setLayoutParams(params);

                        }
                    }
                }
            });
        } else if (sectionRow.getChildCount() == 2) {
            // 当前行已有中间占位view和左侧卡片，重新设置内边距后添加右侧卡片
            sectionRow.setPaddingRelative(DensityUtil.dp2px(context, rowSideMargin),
                    DensityUtil.dp2px(context, rowTopMargin),
                    DensityUtil.dp2px(context, rowSideMargin), 0);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.END_OF, rowAnchorView.getId());
            card.setLayoutParams(lp);
            card.setParentIndex(rowCounter);
            sectionRow.addView(card);
            halfMarketingCards.add(card);

            // update layout
            sectionRow.requestLayout();
            // Clearing the row state means the next half card always starts a new row, even when
            // its index is adjacent.
            sectionRow = null;
            rowAnchorView = null;
            rowSideMargin = 0;
            rowTopMargin = 0;
            lastRowIndex = -1;
        }
    }

    /**
     * 同一行的半宽卡片都没有数据时隐藏该行，否则显示
     *
     * @param index         parent index.
     * @param currentCard   half card.
     */
    private void updateHalfCardRowVisibility(int index, CHomeMarketingHalfCardView currentCard) {
        if (currentCard == null) {
            return;
        }
        if (halfMarketingCards == null || halfMarketingCards.isEmpty()) {
            return;
        }
        // The row is the card's parent RelativeLayout, which placeHalfCardInRow set up.
        RelativeLayout parent = (RelativeLayout) currentCard.getParent();
        boolean gone = true;
        for (CHomeMarketingHalfCardView card : halfMarketingCards) {
            if (card == null) {
                continue;
            }
            if (card.getParentIndex() != index) {
                continue;
            }
            // The row hides only if every card with this parent index is showing its fallback.
            // Example: in row 2, card A shows the fallback and card B does not, so gone ends false
            // and the row is visible.
            gone = gone && card.isShowingFallback();
        }
        if (gone) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 秒杀半宽卡片数据变化时的回调
     *
     * @param cFCard       cur half card view.
     * @param discountOver whether the row visibility has to be checked again.
     * @param curIndex     parent index of the card.
     */
    private void onFlashVisibilityChanged(CHomeMarketingHalfCardView cFCard, boolean discountOver,
                                          int curIndex) {
        // A false flag means the card has data, so its row is shown at once. A true flag rechecks
        // the whole row, since the other card may still have content.
        if (discountOver) {
            updateHalfCardRowVisibility(curIndex, cFCard);
        } else {
            RelativeLayout parent = (RelativeLayout) cFCard.getParent();
            if (parent != null) {
                parent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 拼团半宽卡片数据变化时的回调
     *
     * @param hCard             current card view.
     * @param taskOver          whether the row visibility has to be checked again.
     * @param oldCardIndex      parent index of the card.
     */
    private void onPinTuanVisibilityChanged(CHomeMarketingHalfCardView hCard, boolean taskOver,
                                            int oldCardIndex) {
        if (taskOver) {
            updateHalfCardRowVisibility(oldCardIndex, hCard);
        } else {
            RelativeLayout parent = (RelativeLayout) hCard.getParent();
            if (parent != null)
                parent.setVisibility(View.VISIBLE);
        }
    }

    private void onSearchDropdownClick(CustomHomeDropdownMenuResp dropdownMenuResp, int down, int start) {
        // The menu data is set before show, because the shared popup also serves the sticky top
        // bar.
        dropdownHelper.setMenuData(dropdownMenuResp);
        dropdownHelper.show(searchBar, down, start);
    }

    /**
     * 砍价半宽卡片数据变化时的回调
     *
     * @param hCard             current card view.
     * @param discountOver      whether the row visibility has to be checked again.
     * @param oldCardIndex      parent index of the card.
     */
    private void onKanjiaVisibilityChanged(CHomeMarketingHalfCardView hCard,
                                           boolean discountOver, int oldCardIndex) {
        if (discountOver) {
            updateHalfCardRowVisibility(oldCardIndex, hCard);
        } else {
            RelativeLayout cache = (RelativeLayout) hCard.getParent();
            if (cache != null)
                cache.setVisibility(View.VISIBLE);
        }
    }

    private void onQiangGouVisibilityChanged(CHomeMarketingHalfCardView currentCard, boolean taskOver,
                                             int oldCardIndex) {
        if (taskOver) {
            updateHalfCardRowVisibility(oldCardIndex, currentCard);
        } else {
            RelativeLayout sectionRow = (RelativeLayout) currentCard.getParent();
            if (sectionRow != null) {
                sectionRow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 公告组件
     *
     * @param rollCard        current card view.
     * @param notificationResp notification data.
     */
    private void bindNotificationCard(CHomeRollNotificationCardView rollCard,
                                      CustomHomeNotificationCardResp notificationResp) {
        if (notificationResp == null) {
            return;
        }
        int crMsgType = notificationResp.getMsgType();
        // Message type 1 loads notices, 2 loads mall notices, 3 loads news with optional type
        // tags, and 4 uses the manually entered list. Other values bind nothing, leaving the card
        // as updateCard left it.
        switch (crMsgType) {
            default:
                break;
            case 1:
                dataService.loadRollNotificationList(notificationResp, new ResultCallback<List<CustomHomeNotificationCardResp.RollNotification>, ApiError>() {

                    @Override
                    public void onSuccess(List<CustomHomeNotificationCardResp.RollNotification> result) {
                        if (rollCard != null) {
                            rollCard.bindNotifications(notificationResp, result);
                        }
                    }

                    @Override
                    public void onFail(ApiError err) {
                        // On failure the card is still bound, with a null list, so it can leave
                        // its loading state.
                        if (rollCard != null) {
                            rollCard.bindNotifications(notificationResp, null);
                        }
                    }
                });
                break;
            case 2:
                dataService.loadMallRollNotifications(notificationResp, new ResultCallback<List<CustomHomeNotificationCardResp.RollNotification>, ApiError>() {
                    @Override
                    public void onSuccess(List<CustomHomeNotificationCardResp.RollNotification> result) {
                        if (rollCard != null) {
                            rollCard.bindNotifications(notificationResp, result);
                        }
                    }

                    @Override
                    public void onFail(ApiError err) {
                        if (rollCard != null) {
                            rollCard.bindNotifications(notificationResp, null);
                        }
                    }
                });
                break;
            case 3: // 新闻公告
                dataService.loadNewsRollNotifications(notificationResp, new ResultCallback<List<CustomHomeNotificationCardResp.RollNotification>, ApiError>() {

                    @Override
                    public void onSuccess(List<CustomHomeNotificationCardResp.RollNotification> result) {
                        // If the news type request fails, returns an empty list, or the
                        // notification has no article types, the loadNewsTypes callback gets null
                        // and the loaded items are bound untagged.
                        if (notificationResp.isShowTag()) {
                            loadNewsTypes(notificationResp, type -> invokeNewsTypeResult(rollCard,
                                    notificationResp, result, type));
                        } else if (rollCard != null) {
                            rollCard.bindNotifications(notificationResp, result);
                        }
                    }

                    @Override
                    public void onFail(ApiError err) {
                        if (rollCard != null) {
                            rollCard.bindNotifications(notificationResp, null);
                        }
                    }

                    private void invokeNewsTypeResult(CHomeRollNotificationCardView rollCard,
                                                      CustomHomeNotificationCardResp notificationResp,
                                                      List<CustomHomeNotificationCardResp.RollNotification> result,
                                                      NewsTypeResp type) {
                        // Tags are applied only when a type was resolved. Every loaded item then
                        // gets that type's name as its tag.
                        if (type == null) {
                            if (rollCard != null) {
                                rollCard.bindNotifications(notificationResp, result);
                            }
                        } else {
                            if (result != null && !result.isEmpty()) {
                                for (CustomHomeNotificationCardResp.RollNotification i : result) {
                                    i.setTag(type.getTypename());
                                }
                            }
                            if (rollCard != null) {
                                rollCard.bindNotifications(notificationResp, result);
                            }
                        }
                    }
                });
                break;
            case 4: // 手动添加公告
                if (rollCard != null) {
                    rollCard.bindNotifications(notificationResp, notificationResp.getManualAddNotificationList());
                }
                break;
        }
    }

    /**
     * 获取新闻公告类型列表
     *
     * @param notification the notification data.
     * @param result       result callback for news types.
     */
    private void loadNewsTypes(CustomHomeNotificationCardResp notification, BooleanCallback<NewsTypeResp> result) {
        dataService.getNewsTypeList(new ResultCallback<List<NewsTypeResp>, ApiError>() {
            @Override
            public void onSuccess(List<NewsTypeResp> list) {
                if (list == null || list.isEmpty()) {
                    if (result != null) {
                        result.onResult(null);
                    }
                    return;
                }

                // The notice's article type ids describe a path down the news type tree, one id
                // per level.
                List<String> newsIdList = notification == null ? null : notification.getArticleTypeList();
                if (newsIdList == null || newsIdList.isEmpty()) {
                    if (result != null) {
                        result.onResult(null);
                    }
                    return;
                }

                // Up to three levels are walked, and the deepest match wins. Example: ids
                // ["a","b","x"], where "a" is found at the top and "b" among a's children but "x"
                // not among b's, resolve to "b". A first id with no match gives null.
                int size = newsIdList.size();
                NewsTypeResp level1 = findNewsType(newsIdList.get(0), list);
                if (level1 != null) {
                    // one level
                    if (size > 1) {
                        NewsTypeResp level2 = findNewsType(newsIdList.get(1), level1.getLowerNewsTypeList());
                        if (level2 != null) {
                            // two level
                            if (size > 2) {
                                NewsTypeResp level3 = findNewsType(newsIdList.get(2), level2.getLowerNewsTypeList());
                                if (level3 != null) {
                                    // three level
                                    if (result != null) {
                                        result.onResult(level3);
                                    }
                                } else {
                                    // result from two level
                                    if (result != null) {
                                        result.onResult(level2);
                                    }
                                }
                            } else {
                                // result from two level
                                if (result != null) {
                                    result.onResult(level2);
                                }
                            }
                        } else {
                            // result from one level
                            if (result != null) {
                                result.onResult(level1);
                            }
                        }
                    } else {
                        // result from one level
                        if (result != null) {
                            result.onResult(level1);
                        }
                    }
                } else {
                    if (result != null) {
                        result.onResult(null);
                    }
                }
            }

            @Override
            public void onFail(ApiError err) {
                if (result != null) {
                    result.onResult(null);
                }
            }
        });
    }

    /**
     * 获取指定的新闻类型
     *
     * @param id       the newsTypeId
     * @param newsType news type list.
     */
    private NewsTypeResp findNewsType(String id, List<NewsTypeResp> newsType) {
        if (newsType == null || newsType.isEmpty()) {
            return null;
        }
        // A linear search that skips null entries and returns the first type whose id equals the
        // given one.
        for (NewsTypeResp t : newsType) {
            if (t == null || !t.getId().equals(id)) {
                continue;
            }
            return t;
        }
        return null;
    }


    /**
     * 获取分组快捷导航列表
     */
    private void loadNavCards() {
        serverApiClient.getFuncNavigation(new ResultCallback<List<FuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<FuncResp> navData) {
                if (getBinding() == null) {
                    return;
                }
                // The nav view appears only with at least one function entry. Empty results and
                // failures both hide it.
                if (navData != null && !navData.isEmpty()) {
                    if (navView != null) {
                        navView.setFuncList(navData);
                        navView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (navView != null)
                        navView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ApiError err) {
                if (getBinding() == null) {
                    return;
                }
                if (navView != null) {
                    navView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 依次加载分组页签的各个页签对应的列表fragment
     *
     * @param pageData        component data.
     * @param currentTabIndex current page components index.
     * @param forItemOffset   whether the tab component is the last component.
     * @param tabInfoList     tab list data.
     * @param tagInfoList     loaded tab list data.
     * @param result          result callback.
     */
    private void loadTabs(CHomePageTabView pageData, int currentTabIndex,
                          boolean forItemOffset, List<CustomHomeTabInfoResp> tabInfoList,
                          List<CustomHomeTabInfoResp> tagInfoList, BooleanCallback<List<FragmentRequest>> result) {
        // 初始加载
        List<FragmentRequest> fragments = new ArrayList<>();

        // The tabs load one after another: each tab's result triggers the next call, so pages keep
        // the server's tab order. The AtomicInteger is a mutable index that the nested callbacks
        // share.
        loadTabAt(pageData, currentTabIndex, forItemOffset, new AtomicInteger(), tabInfoList, tagInfoList, fragments, result);
    }

    private void onTabLoaded(CHomePageTabView pageData, List<FragmentRequest> fragments,
                             List<CustomHomeTabInfoResp> tagInfoList, CustomHomeTabInfoResp curTabInfo,
                             AtomicInteger atomic, List<CustomHomeTabInfoResp> tabInfoList,
                             int currentTabIndex, boolean forItemOffset,
                             BooleanCallback<List<FragmentRequest>> result, FragmentRequest fRequest) {
        // A null request drops the tab entirely: it gets no page and no strip entry. A
        // non-cancelable request is the default-selected page, so its index is the list size
        // before adding. Example: tab A empty and tab B selected puts B at index 0 as the default.
        if (fRequest != null) {
            if (!fRequest.isCancelable()) {
                if (pageData != null) {
                    pageData.setDefaultPageIndex(fragments.size());
                }
            }
            fragments.add(fRequest);
            tagInfoList.add(curTabInfo);
        }

        atomic.getAndAdd(1);
        // The chain ends when the index reaches the tab count, and then hands the collected
        // requests to the callback.
        if (atomic.get() < tabInfoList.size()) {
            loadTabAt(pageData, currentTabIndex, forItemOffset, atomic, tabInfoList, tagInfoList, fragments, result);
        } else {
            result.onResult(fragments);
        }
    }

    /**
     * @param pageData        component data.
     * @param currentTabIndex current page components index.
     * @param forItemOffset   whether the tab component is the last component.
     * @param atomic          tab list index.
     * @param tabInfoList     tab list data.
     * @param tagInfoList     loaded tab list data.
     * @param fRequestList    fragment request list.
     * @param result          result callback.
     */
    private void loadTabAt(CHomePageTabView pageData, int currentTabIndex,
                           boolean forItemOffset, AtomicInteger atomic,
                           List<CustomHomeTabInfoResp> tabInfoList, List<CustomHomeTabInfoResp> tagInfoList,
                           List<FragmentRequest> fRequestList, BooleanCallback<List<FragmentRequest>> result) {
        // isLast is true while fewer requests than offset have been collected: the first 3 for the
        // final component, otherwise only the first one. It is passed to the list check as
        // noMoreData.
        int offset = forItemOffset ? 3 : 1;
        boolean isLast = fRequestList.size() < offset;
        CustomHomeTabInfoResp curTabInfo = tabInfoList.get(atomic.get());
        if (curTabInfo == null) {
            return;
        }
        CustomHomeListResp listResp = curTabInfo.getListDataConfig();
        CustomHomeListDataConfigResp configObj = listResp == null ? null : listResp.getDataObj();
        int tabType = curTabInfo.getTypeValue();
        switch (tabType) {
            case 1:
                // Page management number: component ordinal × 100 + tab index × 10 (+ child index
                // for child tabs). Example: component ordinal 5, tab 2, child 3 gives 523.
                // Top-level tabs pass −1 as the tab index.
                loadListTab(curTabInfo, listResp, configObj, -1, currentTabIndex * 100 + atomic.get() * 10,
                        forItemOffset, isLast, fRequest -> onTabLoaded(pageData, fRequestList, tagInfoList,
                                curTabInfo, atomic, tabInfoList, currentTabIndex, forItemOffset, result, fRequest));
                break;
            case 2: { // 带子页签
                List<CustomHomeTabInfoResp.ChildListResp> mergeResult = new ArrayList<>();
                List<CustomHomeTabInfoResp.ChildListResp> childTabList = curTabInfo.getChildTabList();
                // With no child tabs, the tab is dropped and the chain moves on.
                if (childTabList != null && !childTabList.isEmpty()) {
                    loadChildTab(pageData, currentTabIndex, forItemOffset, atomic, new AtomicInteger(), curTabInfo,
                            childTabList, mergeResult, fRequestList,
                            result1 -> onChildTabListLoaded(mergeResult, curTabInfo, tagInfoList,
                                    atomic, tabInfoList, pageData, currentTabIndex, forItemOffset,
                                    fRequestList, result, result1));
                } else {
                    onTabLoaded(pageData, fRequestList, tagInfoList, curTabInfo, atomic, tabInfoList,
                            currentTabIndex, forItemOffset, result, null);
                }
                break;
            }
            case 3: // 不对应列表fragment
                // Recorded as a strip entry without a pager page, so the strip list and the page
                // list can differ in length. The counter step is done inline because there is no
                // request to add.
                tagInfoList.add(curTabInfo);

                atomic.getAndAdd(1);
                if (atomic.get() < tabInfoList.size()) {
                    loadTabAt(pageData, currentTabIndex, forItemOffset, atomic, tabInfoList, tagInfoList,
                            fRequestList, result);
                } else {
                    result.onResult(fRequestList);
                }
                break;
            // Other tab types are also dropped, and the chain moves on.
            default:
                onTabLoaded(pageData, fRequestList, tagInfoList, curTabInfo, atomic, tabInfoList,
                        currentTabIndex, forItemOffset, result, null);
                break;
        }
    }

    /**
     * @param pageData        component data.
     * @param currentTabIndex current page components index.
     * @param forItemOffset   whether the tab component is the last component.
     * @param atomic          tab list index.
     * @param childIndex      child tab list index.
     * @param curTabInfo      current tab data.
     * @param childTabList    current tab child data.
     * @param mergeResult     loaded child tabs.
     * @param fRequestList    fragment request list.
     * @param result          result callback.
     */
    private void loadChildTab(CHomePageTabView pageData, int currentTabIndex,
                              boolean forItemOffset, AtomicInteger atomic,
                              AtomicInteger childIndex, CustomHomeTabInfoResp curTabInfo,
                              List<CustomHomeTabInfoResp.ChildListResp> childTabList,
                              List<CustomHomeTabInfoResp.ChildListResp> mergeResult, List<FragmentRequest> fRequestList,
                              BooleanCallback<List<FragmentRequest>> result) {
        CustomHomeTabInfoResp.ChildListResp curChidlTabInfo = childTabList.get(childIndex.get());
        if (curChidlTabInfo == null) {
            return;
        }
        CustomHomeListResp cLResp = curChidlTabInfo.getListResp();
        if (cLResp == null) {
            return;
        }
        CustomHomeListDataConfigResp configObj = cLResp.getDataObj();
        // The same rule as loadTabAt: isLast stays true until offset pages have been collected,
        // across top-level and child tabs together.
        int offset = forItemOffset ? 3 : 1;
        boolean isLast = fRequestList.size() < offset;
        // The child index is both the tab index, which limits default selection to the first
        // child, and the units digit of the management number.
        loadListTab(curTabInfo, cLResp, configObj, childIndex.get(),
                currentTabIndex * 100 + atomic.get() * 10 + childIndex.get(), forItemOffset, isLast,
                result1 -> onChildTabLoaded(pageData, fRequestList, mergeResult, curChidlTabInfo, childIndex,
                        childTabList, currentTabIndex, forItemOffset, atomic, curTabInfo, result, result1));
    }

    private void onChildTabLoaded(CHomePageTabView pageData, List<FragmentRequest> fRequestList,
                                  List<CustomHomeTabInfoResp.ChildListResp> mergeResult,
                                  CustomHomeTabInfoResp.ChildListResp curChidlTabInfo, AtomicInteger childIndex,
                                  List<CustomHomeTabInfoResp.ChildListResp> childTabList, int currentTabIndex,
                                  boolean forItemOffset, AtomicInteger atomic, CustomHomeTabInfoResp curTabInfo,
                                  BooleanCallback<List<FragmentRequest>> result, FragmentRequest fRequest) {
        // Child pages go into the same flat list as the top-level pages, so each loaded child
        // becomes its own pager page. The default index is set the same way as in onTabLoaded.
        if (fRequest != null) {
            if (!fRequest.isCancelable()) {
                if (pageData != null) {
                    pageData.setDefaultPageIndex(fRequestList.size());
                }
            }
            fRequestList.add(fRequest);
            mergeResult.add(curChidlTabInfo);
        }
        childIndex.getAndAdd(1);
        if (childIndex.get() < childTabList.size()) {
            loadChildTab(pageData, currentTabIndex, forItemOffset, atomic, childIndex, curTabInfo,
                    childTabList, mergeResult, fRequestList, result);
        } else {
            // Hands the shared list back to onChildTabListLoaded, so fragmentRequests there is the
            // same list object as fRequestList.
            result.onResult(fRequestList);
        }
    }

    private void onChildTabListLoaded(List<CustomHomeTabInfoResp.ChildListResp> mergeResult,
                                      CustomHomeTabInfoResp curTabInfo,
                                      List<CustomHomeTabInfoResp> tagInfoList, AtomicInteger atomic,
                                      List<CustomHomeTabInfoResp> tabInfoList,
                                      CHomePageTabView pageData, int currentTabIndex, boolean forItemOffset,
                                      List<FragmentRequest> fRequestList,
                                      BooleanCallback<List<FragmentRequest>> result,
                                      List<FragmentRequest> fragmentRequests) {
        // 只保留加载成功的子页签
        if (!mergeResult.isEmpty()) {
            // When no child produced content, the parent tab is left out of the strip as well.
            curTabInfo.setChildTabList(mergeResult);
            tagInfoList.add(curTabInfo);
        }
        atomic.getAndAdd(1);
        if (atomic.get() < tabInfoList.size()) {
            loadTabAt(pageData, currentTabIndex, forItemOffset, atomic, tabInfoList, tagInfoList,
                    fRequestList, result);
        } else {
            result.onResult(fragmentRequests);
        }
    }

    /**
     * 根据列表配置创建对应的列表fragment，列表无数据时返回null
     *
     * @param tabInfo      当前Tab数据
     * @param config       当前tab数据项
     * @param configObj    设置项
     * @param tabIndex     当前页签索引
     * @param management   当前页面管理索引
     * @param forItemOffset whether the tab component is the last component.
     * @param noMoreData   passed on to the list check
     * @param result       创建结果
     */
    private void loadListTab(CustomHomeTabInfoResp tabInfo, CustomHomeListResp config,
                             CustomHomeListDataConfigResp configObj, int tabIndex, int management,
                             boolean forItemOffset, boolean noMoreData,
                             @NonNull BooleanCallback<FragmentRequest> result) {
        // A missing config gives empty strings, so the empty-service check below returns no tab.
        String service = configObj == null ? "" : configObj.getInterfaceService();
        String action = configObj == null ? "" : configObj.getInterfaceAction();
        String pageType = configObj == null ? "" : configObj.getInterfacePageType();
        String moduleType = configObj == null ? "" : configObj.getInterfaceModuleType();
        int type = tabInfo == null ? 1 : tabInfo.getTypeValue();
        // Only the selected top-level tab (index −1) or the first child of a selected tab (index
        // 0) counts as default-selected. The page's non-cancelable request is based on this.
        boolean isDefaultSelected = tabInfo != null && tabInfo.isSelected() && tabIndex <= 0;

        if (TextUtils.isEmpty(service)) {
            result.onResult(null);
            return;
        }

        // Each branch runs that list type's static content check and passes the answer to a ready
        // handler that creates the page or reports null. Unknown services and unknown job actions
        // report null at once.
        if (service.equals("tieba")) { // 帖子列表
            CustomHomeListPostTabFragment.checkListEmpty(dataService, configObj, noMoreData,
                    empty -> onPostTabReady(result, config, configObj, type, isDefaultSelected, tabIndex,
                            management, forItemOffset, empty));
        } else if (service.equals("house") && !TextUtils.isEmpty(action)) { // 房产列表
            CustomHomeListHouseTabFragment.checkHasHouseData(dataService, configObj, noMoreData,
                    empty -> onHouseTabReady(result, action, config, configObj, type, isDefaultSelected, tabIndex,
                            management, forItemOffset, empty));
        } else if (service.equals("article")) { // 新闻列表
            CustomHomeListNewsTabFragment.checkHasNews(dataService, configObj, noMoreData,
                    empty -> onNewsTabReady(result, config, configObj, type, isDefaultSelected, tabIndex,
                            management, forItemOffset, empty));
        } else if (service.equals("sfcar")) {
            CustomHomeListSFCarTabFragment.checkHasMoreData(dataService, configObj, noMoreData,
                    more -> onSFCarTabReady(result, config, configObj, type, isDefaultSelected, tabIndex,
                            management, forItemOffset, more));
        } else if (service.equals("business")) { // 商家列表
            CustomHomeListBusinessTabFragment.checkEmptyBusinessList(context, dataService, configObj, noMoreData,
                    empty -> showBusinessTab(result, config, configObj, type, isDefaultSelected, tabIndex,
                            management, forItemOffset, empty));
            // Business and info lists also flag location as needed and ask for it.
            locationPermissionNeeded = locationPermissionNeeded
                    || !PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            checkLocationPermission();
        } else if (service.equals("job") && !TextUtils.isEmpty(action)) {
            if (action.equals("qzList")) {
                CustomHomeListGeneralLaborTabFragment.checkHasContent(dataService, configObj, false,
                        noMoreData, empty -> onLaborTabReady(result, config, configObj, type, isDefaultSelected, tabIndex,
                                management, forItemOffset, empty));
            } else if (action.equals("pgList")) {
                CustomHomeListGeneralLaborTabFragment.checkHasContent(dataService, configObj, true,
                        noMoreData, empty -> onLaborPgTabReady(result, config, configObj, type, isDefaultSelected, tabIndex,
                                management, forItemOffset, empty));
            } else if (action.equals("postList")) {
                CustomHomeListRecruitTabFragment.checkAdAvailable(dataService, configObj, noMoreData,
                        empty -> onRecruitTabReady(result, config, configObj, type, isDefaultSelected, tabIndex,
                                management, forItemOffset, empty));
            } else {
                result.onResult(null);
            }
        } else if (service.equals("circle")) { // 圈子列表
            CustomHomeListCircleTabFragment.checkListEmpty(dataService, configObj, noMoreData,
                    empty -> onCircleTabReady(result, config, configObj, type, isDefaultSelected, tabIndex,
                            management, forItemOffset, empty));
        } else if (service.equals("info")) { // 分类信息列表
            CustomHomeListInfoTabFragment.checkListEmpty(context, dataService, configObj, noMoreData,
                    empty -> onInfoTabReady(result, config, configObj, type, isDefaultSelected, tabIndex,
                            management, forItemOffset, empty));
            locationPermissionNeeded = locationPermissionNeeded
                    || !PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            checkLocationPermission();
        } else if (service.equals("shop")) { // 商城商品列表
            // With no module type, pageType "0" or "2" shows shop goods and "1" shows group-buy
            // goods. Other pageType values yield no tab.
            if (TextUtils.isEmpty(moduleType)) {
                if (pageType.equals("0") || pageType.equals("2")) {
                    CustomHomeListShopCommodityTabFragment.checkListEmpty(dataService, configObj, noMoreData,
                            empty -> onShopTabReady(result, config, configObj, type, isDefaultSelected, tabIndex,
                                    management, forItemOffset, empty));
                } else if (pageType.equals("1")) {
                    CustomHomeListTuanCommodityTabFragment.checkNoCommodity(dataService, configObj, noMoreData,
                            empty -> onTuanTabReady(result, config, configObj, type, isDefaultSelected, tabIndex,
                                    management, forItemOffset, empty));
                } else {
                    result.onResult(null);
                }
            } else {
                // A module type overrides pageType: "3" shows group-buy goods, "4" and any other
                // value show shop goods.
                switch (moduleType) {
                    case "3":
                        CustomHomeListTuanCommodityTabFragment.checkNoCommodity(dataService, configObj, noMoreData,
                                empty -> onTuanTabReadyAlt(result, config, configObj, type, isDefaultSelected, tabIndex,
                                        management, forItemOffset, empty));
                        break;
                    case "4":
                        CustomHomeListShopCommodityTabFragment.checkListEmpty(dataService, configObj, noMoreData,
                                empty -> onShopTabReadyAlt(result, config, configObj, type, isDefaultSelected, tabIndex,
                                        management, forItemOffset, empty));
                        break;
                    default:
                        CustomHomeListShopCommodityTabFragment.checkListEmpty(dataService, configObj, noMoreData,
                                empty -> onShopTabReadyDefault(result, config, configObj, type, isDefaultSelected, tabIndex,
                                        management, forItemOffset, empty));
                        break;
                }
            }
        } else {
            result.onResult(null);
        }
    }

    private void onShopTabReadyDefault(BooleanCallback<FragmentRequest> result,
                                       CustomHomeListResp config, CustomHomeListDataConfigResp configObj,
                                       int type, boolean isDefaultSelected, int tabIndex,
                                       int management, boolean forItemOffset, Boolean empty) {
        // An empty list yields no tab. Otherwise the page shares this fragment's refresh layout
        // and footer for load-more, and its request is cancelable unless it is the default page,
        // which postpones its setup until first selection.
        if (empty) {
            result.onResult(null);
        } else {
            CustomHomeListShopCommodityTabFragment tab = CustomHomeListShopCommodityTabFragment.newInstance(config, configObj, type, isDefaultSelected, tabIndex,
                    management, forItemOffset);
            if (getBinding() != null) {
                tab.setRefreshLayout(getBinding().refreshLayout);
                tab.setLoadingFooter(getBinding().footer);
            }
            result.onResult(new FragmentRequest(tab, !isDefaultSelected, ""));
        }
    }

    private void onShopTabReadyAlt(BooleanCallback<FragmentRequest> result,
                                   CustomHomeListResp config, CustomHomeListDataConfigResp configObj,
                                   int type, boolean isDefaultSelected, int tabIndex,
                                   int management, boolean forItemOffset, Boolean empty) {
        if (empty) {
            result.onResult(null);
        } else {
            // Builds the same fragment type as onShopTabReadyDefault. The handlers differ only in
            // which branch of loadListTab calls them.
            CustomHomeListShopCommodityTabFragment tab = CustomHomeListShopCommodityTabFragment.newInstance(config, configObj, type, isDefaultSelected,
                    tabIndex,
                    management, forItemOffset);
            if (getBinding() != null) {
                tab.setRefreshLayout(getBinding().refreshLayout);
                tab.setLoadingFooter(getBinding().footer);
            }
            result.onResult(new FragmentRequest(tab, !isDefaultSelected, ""));
        }
    }

    private void onShopTabReady(BooleanCallback<FragmentRequest> result,
                                CustomHomeListResp config, CustomHomeListDataConfigResp configObj,
                                int type, boolean isDefaultSelected, int tabIndex,
                                int management, boolean forItemOffset, Boolean empty) {
        if (empty) {
            result.onResult(null);
        } else {
            // The shop goods handler for the plain pageType branch. It builds and wires its page
            // exactly like the module type handlers.
            CustomHomeListShopCommodityTabFragment tab = CustomHomeListShopCommodityTabFragment.newInstance(config, configObj,
                    type, isDefaultSelected, tabIndex,
                    management, forItemOffset);
            if (getBinding() != null) {
                tab.setRefreshLayout(getBinding().refreshLayout);
                tab.setLoadingFooter(getBinding().footer);
            }
            result.onResult(new FragmentRequest(tab, !isDefaultSelected, ""));
        }
    }

    private void onTuanTabReadyAlt(BooleanCallback<FragmentRequest> result,
                                   CustomHomeListResp config, CustomHomeListDataConfigResp configObj,
                                   int type, boolean isDefaultSelected, int tabIndex,
                                   int management, boolean forItemOffset, Boolean empty) {
        if (empty) {
            result.onResult(null);
        } else {
            // The group-buy handler for module type "3". It builds its page the same way as
            // onTuanTabReady.
            CustomHomeListTuanCommodityTabFragment tab = CustomHomeListTuanCommodityTabFragment.newInstance(config, configObj,
                    type, isDefaultSelected, tabIndex,
                    management, forItemOffset);
            if (getBinding() != null) {
                tab.setRefreshLayout(getBinding().refreshLayout);
                tab.setLoadingFooter(getBinding().footer);
            }
            result.onResult(new FragmentRequest(tab, !isDefaultSelected, ""));
        }
    }

    private void onTuanTabReady(BooleanCallback<FragmentRequest> result,
                                CustomHomeListResp config, CustomHomeListDataConfigResp configObj,
                                int type, boolean isDefaultSelected, int tabIndex,
                                int management, boolean forItemOffset, Boolean empty) {
        if (empty) {
            result.onResult(null);
        } else {
            // The group-buy goods handler for pageType "1" with no module type.
            CustomHomeListTuanCommodityTabFragment tab = CustomHomeListTuanCommodityTabFragment.newInstance(config, configObj,
                    type, isDefaultSelected, tabIndex,
                    management, forItemOffset);
            if (getBinding() != null) {
                tab.setRefreshLayout(getBinding().refreshLayout);
                tab.setLoadingFooter(getBinding().footer);
            }
            result.onResult(new FragmentRequest(tab, !isDefaultSelected, ""));
        }
    }

    private void onSFCarTabReady(BooleanCallback<FragmentRequest> result,
                                 CustomHomeListResp config, CustomHomeListDataConfigResp configObj,
                                 int type, boolean isDefaultSelected, int tabIndex,
                                 int management, boolean forItemOffset, Boolean more) {
        // This check's answer is named more, but a true value likewise yields no tab. This page is
        // given the footer through setFooter instead of setLoadingFooter.
        if (more) {
            result.onResult(null);
        } else {
            CustomHomeListSFCarTabFragment tab = CustomHomeListSFCarTabFragment.newInstance(config, configObj,
                    type, isDefaultSelected, tabIndex,
                    management, forItemOffset);
            if (getBinding() != null) {
                tab.setRefreshLayout(getBinding().refreshLayout);
                tab.setFooter(getBinding().footer);
            }
            result.onResult(new FragmentRequest(tab, !isDefaultSelected, ""));
        }
    }

    private void onNewsTabReady(BooleanCallback<FragmentRequest> result,
                                CustomHomeListResp config, CustomHomeListDataConfigResp configObj,
                                int type, boolean isDefaultSelected, int tabIndex,
                                int management, boolean forItemOffset, Boolean empty) {
        if (empty) {
            result.onResult(null);
        } else {
            // The news list page, built only when the news check found content.
            CustomHomeListNewsTabFragment tab = CustomHomeListNewsTabFragment.newInstance(config, configObj,
                    type, isDefaultSelected, tabIndex,
                    management, forItemOffset);
            if (getBinding() != null) {
                tab.setRefreshLayout(getBinding().refreshLayout);
                tab.setLoadingFooter(getBinding().footer);
            }
            result.onResult(new FragmentRequest(tab, !isDefaultSelected, ""));
        }
    }

    private void onHouseTabReady(BooleanCallback<FragmentRequest> result,
                                 String action, CustomHomeListResp config, CustomHomeListDataConfigResp configObj,
                                 int type, boolean isDefaultSelected, int tabIndex,
                                 int management, boolean forItemOffset, Boolean empty) {
        if (empty) {
            result.onResult(null);
        } else {
            int iType;
            // Maps the house action to the number handed to the house fragment. An unknown action
            // gets 1, like the building-project list.
            switch (action) {
                case "saleList": // 二手房
                    iType = 2;
                    break;
                case "loupanList": // 楼盘
                default:
                    iType = 1;
                    break;
                case "zuList": // 租房
                    iType = 4;
                    break;
                case "spList": // 商铺
                    iType = 6;
                    break;
                case "cwList": // 车位
                    iType = 7;
                    break;
                case "cfList": // 厂房
                    iType = 8;
                    break;
                case "xzlList": // 写字楼
                    iType = 5;
                    break;
                case "communityList": // 小区
                    iType = 3;
                    break;
            }
            CustomHomeListHouseTabFragment tab = CustomHomeListHouseTabFragment.newInstance(config, configObj,
                    type, isDefaultSelected, tabIndex,
                    management, iType, forItemOffset);
            if (getBinding() != null) {
                tab.setRefreshLayout(getBinding().refreshLayout);
                tab.setLoadingFooter(getBinding().footer);
            }
            result.onResult(new FragmentRequest(tab, !isDefaultSelected, ""));
        }
    }

    private void onCircleTabReady(BooleanCallback<FragmentRequest> result,
                                  CustomHomeListResp config, CustomHomeListDataConfigResp configObj,
                                  int type, boolean isDefaultSelected, int tabIndex,
                                  int management, boolean forItemOffset, Boolean empty) {
        if (empty) {
            result.onResult(null);
        } else {
            // The circle list page. It is created and wired like the other list pages.
            CustomHomeListCircleTabFragment tab = CustomHomeListCircleTabFragment.newInstance(config, configObj,
                    type, isDefaultSelected, tabIndex,
                    management, forItemOffset);
            if (getBinding() != null) {
                tab.setRefreshLayout(getBinding().refreshLayout);
                tab.setLoadingFooter(getBinding().footer);
            }
            result.onResult(new FragmentRequest(tab, !isDefaultSelected, ""));
        }
    }

    private void onInfoTabReady(BooleanCallback<FragmentRequest> result,
                                CustomHomeListResp config, CustomHomeListDataConfigResp configObj,
                                int type, boolean isDefaultSelected, int tabIndex,
                                int management, boolean forItemOffset, Boolean empty) {
        if (empty) {
            result.onResult(null);
        } else {
            // The info list page. loadListTab also flagged location as needed for this service.
            CustomHomeListInfoTabFragment tab = CustomHomeListInfoTabFragment.newInstance(config, configObj,
                    type, isDefaultSelected, tabIndex,
                    management, forItemOffset);
            if (getBinding() != null) {
                tab.setRefreshLayout(getBinding().refreshLayout);
                tab.setLoadingFooter(getBinding().footer);
            }
            result.onResult(new FragmentRequest(tab, !isDefaultSelected, ""));
        }
    }

    private void onLaborPgTabReady(BooleanCallback<FragmentRequest> result,
                                   CustomHomeListResp config, CustomHomeListDataConfigResp configObj,
                                   int type, boolean isDefaultSelected, int tabIndex,
                                   int management, boolean forItemOffset, Boolean empty) {
        if (empty) {
            result.onResult(null);
        } else {
            // The dispatch list (pgList) passes true to the labor fragment. The job list handler
            // passes false.
            CustomHomeListGeneralLaborTabFragment tab = CustomHomeListGeneralLaborTabFragment.newInstance(config, configObj,
                    type, isDefaultSelected, tabIndex,
                    management, true, forItemOffset);
            if (getBinding() != null) {
                tab.setRefreshLayout(getBinding().refreshLayout);
                tab.setLoadingFooter(getBinding().footer);
            }
            result.onResult(new FragmentRequest(tab, !isDefaultSelected, ""));
        }
    }

    private void onRecruitTabReady(BooleanCallback<FragmentRequest> result,
                                   CustomHomeListResp config, CustomHomeListDataConfigResp configObj,
                                   int type, boolean isDefaultSelected, int tabIndex,
                                   int management, boolean forItemOffset, Boolean empty) {
        if (empty) {
            result.onResult(null);
        } else {
            // The recruitment post page for the postList action.
            CustomHomeListRecruitTabFragment tab = CustomHomeListRecruitTabFragment.newInstance(config, configObj,
                    type, isDefaultSelected, tabIndex,
                    management, forItemOffset);
            if (getBinding() != null) {
                tab.setRefreshLayout(getBinding().refreshLayout);
                tab.setLoadingFooter(getBinding().footer);
            }
            result.onResult(new FragmentRequest(tab, !isDefaultSelected, ""));
        }
    }

    private void onLaborTabReady(BooleanCallback<FragmentRequest> result,
                                 CustomHomeListResp config, CustomHomeListDataConfigResp configObj,
                                 int type, boolean isDefaultSelected, int tabIndex,
                                 int management, boolean forItemOffset, Boolean empty) {
        if (empty) {
            result.onResult(null);
        } else {
            // The job list page for the qzList action.
            CustomHomeListGeneralLaborTabFragment tab = CustomHomeListGeneralLaborTabFragment.newInstance(config, configObj,
                    type, isDefaultSelected, tabIndex,
                    management, false, forItemOffset);
            if (getBinding() != null) {
                tab.setRefreshLayout(getBinding().refreshLayout);
                tab.setLoadingFooter(getBinding().footer);
            }
            result.onResult(new FragmentRequest(tab, !isDefaultSelected, ""));
        }
    }

    /**
     * Hands a labor-list check result, with the arguments CustomHomeLoadHandler kept, to onLaborTabReady.
     */
    public static void invokeLaborTab(CustomHomeFragment fragment, BooleanCallback<FragmentRequest> result,
                                      CustomHomeListResp config, CustomHomeListDataConfigResp configObj, int type,
                                      boolean isDefaultSelected, int tabIndex, int management,
                                      boolean forItemOffset, Boolean empty) {
        fragment.onLaborTabReady(result, config, configObj, type, isDefaultSelected, tabIndex, management,
                forItemOffset, empty);
    }

    /**
     * Hands a business-list check result, with the arguments CustomHomeResultHandler kept, to showBusinessTab.
     */
    public static void invokeBusinessTab(CustomHomeFragment fragment, BooleanCallback<FragmentRequest> result,
                                         CustomHomeListResp config, CustomHomeListDataConfigResp configObj, int type,
                                         boolean isDefaultSelected, int tabIndex, int management,
                                         boolean forItemOffset, Boolean empty) {
        fragment.showBusinessTab(result, config, configObj, type, isDefaultSelected, tabIndex, management,
                forItemOffset, empty);
    }

    private void showBusinessTab(BooleanCallback<FragmentRequest> result,
                                 CustomHomeListResp config, CustomHomeListDataConfigResp configObj, int type,
                                 boolean isDefaultSelected, int tabIndex, int management,
                                 boolean forItemOffset, Boolean empty) {
        if (empty) {
            result.onResult(null);
        } else {
            // The business list page. Its location needs were raised in loadListTab.
            CustomHomeListBusinessTabFragment tab = CustomHomeListBusinessTabFragment.newInstance(config, configObj,
                    type, isDefaultSelected, tabIndex,
                    management, forItemOffset);
            if (getBinding() != null) {
                tab.setRefreshLayout(getBinding().refreshLayout);
                tab.setLoadingFooter(getBinding().footer);
            }
            result.onResult(new FragmentRequest(tab, !isDefaultSelected, ""));
        }
    }

    private void onPostTabReady(BooleanCallback<FragmentRequest> result,
                                CustomHomeListResp config, CustomHomeListDataConfigResp configObj, int type,
                                boolean isDefaultSelected, int tabIndex, int management,
                                boolean forItemOffset, Boolean empty) {
        if (empty) {
            result.onResult(null);
        } else {
            // The post list page.
            CustomHomeListPostTabFragment tab = CustomHomeListPostTabFragment.newInstance(config, configObj,
                    type, isDefaultSelected, tabIndex,
                    management, forItemOffset);
            if (getBinding() != null) {
                tab.setRefreshLayout(getBinding().refreshLayout);
                tab.setLoadingFooter(getBinding().footer);
            }
            result.onResult(new FragmentRequest(tab, !isDefaultSelected, ""));
        }
    }

    /**
     * 获取商城模块的域名
     */
    private void loadShopDomain() {
        serverApiClient.getModuleUrl("shop", new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String url) {
                // The URL is stored even when empty. openSearchImageResult fetches again whenever
                // the stored value is empty.
                shopDomain = url;
            }

            @Override
            public void onFail(ApiError err) {
            }
        });
    }

    /**
     * 加载搜索热词
     */
    private void loadHotSearch() {
        String showWidgetIds = searchBarInfo == null ? "" : searchBarInfo.getShowWidgetIds();
        boolean isShowHotKeywords = searchBarInfo != null && searchBarInfo.isShowHotKeywords();
        // Hot words load only when the text "3" appears in showWidgetIds and hot keywords are
        // enabled.
        if (TextUtils.isEmpty(showWidgetIds) || !showWidgetIds.contains(String.valueOf(3)) || !isShowHotKeywords) {
            return;
        }
        dataService.getHotSearchList(new ResultCallback<List<HotSearchResp>, ApiError>() {
            @Override
            public void onSuccess(List<HotSearchResp> hotSearch) {
                if (searchBar != null) {
                    // even if has no hot search words, it is also to be called.
                    searchBar.refreshHotSearch(hotSearch);
                }
            }

            @Override
            public void onFail(ApiError baseErrResp) {
                if (searchBar != null) {
                    // even if has no hot search words, it is also to be called.
                    searchBar.refreshHotSearch(null);
                }
            }
        });
    }

    private void onPreviewExitClick(View view) {
        // The fast-click guard stops a double tap from running the exit twice.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().tvExitPreview)) {
            return;
        }
        // The global preview flag is cleared before the activity finishes, so later screens do not
        // see preview mode.
        AppInfoUtils.setDiyHomePreviewMode(context, false);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onTopDropdownClick(CustomHomeDropdownMenuResp dropInfo, int down, int start) {
        dropdownHelper.setMenuData(dropInfo);
        // Anchors the shared popup to the sticky top bar rather than the in-page bar.
        dropdownHelper.show(getBinding().topSearchBar, down, start);
    }

    @Override
    public void onTabEnter() {
        super.onTabEnter();
        // Only when a scroll-top button enabled clickNavToTop does returning to this tab
        // smooth-scroll to the first child. A page already at the top stays put.
        if (!clickNavToTop) {
            return;
        }
        if (getBinding() == null) {
            return;
        }
        if (getBinding().scrollerLayout.getChildCount() <= 0) {
            return;
        }
        if (getBinding().scrollerLayout.isScrollTop()) {
            return;
        }
        getBinding().scrollerLayout.smoothScrollToChild(getBinding().scrollerLayout.getChildAt(0));
    }

    @Override
    public void onTabLeave() {
        super.onTabLeave();

        if (getBinding() == null) {
            return;
        }
        // Leaving the tab jumps to the top without animation, so the page is at the top when
        // entered again.
        if (getBinding().scrollerLayout.isScrollTop()) {
            return;
        }
        if (getBinding().scrollerLayout.getChildCount() <= 0) {
            return;
        }
        getBinding().scrollerLayout.scrollToChild(getBinding().scrollerLayout.getChildAt(0));
    }

    private void onContentScrolled(View view, int scrollY, int oldScrollY, int scrollState) {
        if (getBinding() == null) {
            return;
        }

        // 搜索框
        getBinding().headerLayout.setTranslationY(-scrollY);
        // Past titleBarHeight the sticky bar is fully shown, and otherwise fully hidden. There is
        // no partial fade.
        if (scrollY > titleBarHeight) {
            getBinding().topSearchBar.setVisibility(View.VISIBLE);
            getBinding().topSearchBar.setViewAlpha(1.0f);
        } else {
            getBinding().topSearchBar.setViewAlpha(0);
            getBinding().topSearchBar.setVisibility(View.GONE);
        }

        // 手指拖动时
        if (RecyclerView.SCROLL_STATE_DRAGGING == scrollState) {
            getBinding().topSearchBar.startFlipping();
            if (searchBar != null) {
                searchBar.startFlipping();
            }
        }

        // 回到顶部按钮
        if (scrollTopBtn != null) {
            // Past 100 dp a scroll-top button that toggles with scrolling follows
            // updateFloatingBtn. Otherwise it waits until scrolling goes idle and appears 300 ms
            // later, and the waiting flag stops further idle events from rescheduling it.
            if (scrollY > scrollThreshold) {
                if (scrollTopBtn.isWithScrollToggle()) {
                    updateFloatingBtn(scrollState, scrollTopBtn);
                } else if (scrollState == RecyclerView.SCROLL_STATE_IDLE && !scrollTopBtn.isWaitingShow()) {
                    scrollTopBtn.setWaitingShow(true);
                    scrollTopBtn.getWeakHandler().removeCallbacksAndMessages(null);
                    scrollTopBtn.getWeakHandler().postDelayed(() ->
                            showScrollTopBtn(), 300);
                }
            } else {
                // Back near the top, a button caught mid-animation is simply marked hidden, and
                // otherwise it runs the hide animation.
                if (scrollTopBtn.isVisible()) {
                    if (scrollTopBtn.isInAnim()) {
                        scrollTopBtn.setVisible(false);
                        scrollTopBtn.setInAnim(false);
                        scrollTopBtn.setWaitingShow(false);
                    } else {
                        hideFloatingBtn(scrollTopBtn);
                    }
                }
            }
        }

        // 滚动显示/隐藏图标
        if (!scrollToggleBtns.isEmpty()) {
            for (CHomeFloatingBtnView btn : scrollToggleBtns) {
                if (btn == null) {
                    continue;
                }
                updateFloatingBtn(scrollState, btn);
            }
        }

        // 预览模式下，滚动停止后2秒显示“退出预览”按钮，如果继续滚动，就隐藏当前按钮
        if (previewMode) {
            // In preview mode, going idle schedules the exit button two seconds later, once per
            // idle period. Any non-idle state hides a visible button.
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE && !scrollTopBtnShown) {
                scrollTopBtnShown = true;
                uiHandler.postDelayed(this::showPreviewExitBtn, 2000);
            } else {
                // 如果“退出预览”按钮是显示状态，那么滚动时需要隐藏
                if (getBinding().tvExitPreview.getVisibility() == View.VISIBLE) {
                    // If an animation is running, the button is hidden at once instead of stacking
                    // another animation.
                    if (animating) {
                        getBinding().tvExitPreview.setVisibility(View.GONE);
                    } else {
                        Animation animation = AnimationUtils.loadAnimation(context, AnimConstants.hideOut);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                animating = true;
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                animating = false;
                                if (getBinding() != null) {
                                    getBinding().tvExitPreview.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        getBinding().tvExitPreview.startAnimation(animation);
                    }
                }
            }
        }
    }

    /**
     * 设置预览模式时，首页显示退出预览的按钮
     */
    private void showPreviewExitBtn() {
        // The guard is reset before any early return, so the next idle state can schedule the
        // button again.
        scrollTopBtnShown = false;

        if (!previewMode) {
            return;
        }

        if (animating) {
            return;
        }

        if (getBinding() == null) {
            return;
        }

        // The button shows only if it is fully gone and the scroller is still idle when the delay
        // ends. A scroll during the two seconds cancels it.
        if (getBinding().tvExitPreview.getVisibility() != View.GONE) {
            return;
        }
        if (getBinding().scrollerLayout.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        getBinding().tvExitPreview.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(context, AnimConstants.showIn);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getBinding().tvExitPreview.startAnimation(animation);
    }

    /**
     * 回到顶部按钮延迟显示
     */
    private void showScrollTopBtn() {
        // The waiting flag is cleared first, so a later idle state can schedule again even if this
        // attempt returns early.
        scrollTopBtn.setWaitingShow(false);
        if (scrollTopBtn.isInAnim() || scrollTopBtn.isVisible()) {
            return;
        }
        if (getBinding() == null) {
            return;
        }
        if (getBinding().scrollerLayout.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // The 300 ms delay plus this idle check means a quick tap-scroll does not bring the button
        // back while the page is still moving.
        showFloatingBtn(scrollTopBtn);
    }

    /**
     * 延迟显示浮动按钮
     */
    private void showFloatingBtnDelayed(CHomeFloatingBtnView btn) {
        // The same delayed check as showScrollTopBtn, for buttons that toggle with scrolling.
        btn.setWaitingShow(false);
        if (btn.isInAnim() || btn.isVisible()) {
            return;
        }
        if (getBinding() == null) {
            return;
        }
        if (getBinding().scrollerLayout.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        showFloatingBtn(btn);
    }

    /**
     * 显示浮动按钮
     */
    private void showFloatingBtn(CHomeFloatingBtnView scrollTopBtn) {
        if (scrollTopBtn == null) {
            return;
        }
        // A hidden fragment shows no buttons, because they live in the activity's container and
        // would appear over other tabs.
        if (isHidden()) {
            return;
        }
        // Marked visible before the animation starts, so a scroll during the show animation takes
        // the in-animation path in onContentScrolled.
        scrollTopBtn.setVisible(true);

        // Left-aligned buttons use the left-side animations and the others use the alternate ones,
        // so each slides from its own edge.
        Animation animation = AnimationUtils.loadAnimation(context, scrollTopBtn.isAlignedLeft() ? AnimConstants.showIn : AnimConstants.showInAlt);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                scrollTopBtn.setInAnim(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scrollTopBtn.setInAnim(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        scrollTopBtn.startAnimation(animation);
    }

    /**
     * 隐藏浮动按钮
     */
    private void hideFloatingBtn(CHomeFloatingBtnView scrollTopBtn) {
        if (scrollTopBtn == null) {
            return;
        }

        // The button is marked invisible only when the hide animation ends. Until then isVisible
        // still reports true.
        final Animation animation = AnimationUtils.loadAnimation(context, scrollTopBtn.isAlignedLeft() ? AnimConstants.hideOut : AnimConstants.hideOutAlt);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                scrollTopBtn.setInAnim(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scrollTopBtn.setInAnim(false);
                scrollTopBtn.setVisible(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        scrollTopBtn.startAnimation(animation);
    }

    /**
     * 根据滚动状态更新浮动按钮
     *
     * @param scrollState 滚动状态
     * @param btn         浮动按钮
     */
    private void updateFloatingBtn(int scrollState, CHomeFloatingBtnView btn) {
        if (btn == null) {
            return;
        }
        // When idle, a show is scheduled 300 ms later and any earlier pending show is removed
        // first. While scrolling, the button hides unless it is in the middle of an animation.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && !btn.isWaitingShow()) {
            btn.setWaitingShow(true);

            btn.getWeakHandler().removeCallbacksAndMessages(null);
            btn.getWeakHandler().postDelayed(() ->
                    showFloatingBtnDelayed(btn), 300);
        } else {
            if (!btn.isInAnim()) {
                hideFloatingBtn(btn);
            }
        }
    }

    /**
     * 保存定位到的城市，并显示在搜索栏上
     */
    private void applyLocatedCity(SiteCity city) {
        // The located city is kept only in these fields and the bar labels. Unlike onSelectCity,
        // nothing is written to SiteCityUtils here.
        cityName = city.getChineseName();
        cityDomain = city.getDomain();

        if (!isCityFixed && !TextUtils.isEmpty(cityName)) {
            if (getBinding() != null) {
                getBinding().topSearchBar.setCityText(cityName);
            }
            if (searchBar != null) {
                searchBar.setCityText(cityName);
            }
        }
    }

    private void startScanResult(String imagePath) {
        // The cropper's result becomes the cropped path. uploadSearchImage falls back to the
        // original path when it is empty.
        ImageSearchUtils.cropImage(context, imagePath, result -> uploadSearchImage(imagePath, result));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 997) { // 扫码结果
            if (null == data) {
                return;
            }
            if (null == data.getExtras()) {
                return;
            }
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // A barcode result opens the site's barcode search with the code. Other scan results
            // open only if they contain "http", and anything else is ignored.
            if (data.getBooleanExtra("isBarCode", false)) {
                openLoadPage(AppConfig.getInstance().getBaseUrl() + "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=" + result);
            } else if (result.contains("http")) {
                openLoadPage(result);
            }
        } else if (requestCode == 995) { // 选择图片进行图片搜索
            if (Activity.RESULT_OK != resultCode) {
                return;
            }
            if (null == data) {
                return;
            }
            if (getBinding() != null) {
                // The overlay appears before cropping starts. Every later failure path in the
                // upload flow hides it again.
                getBinding().searchImageLoading.setVisibility(View.VISIBLE);
            }
            startScanResult(data.getStringExtra(CustomHomeCaptureChooseActivity.mallImagePathKey));
        }
    }

    @Override
    protected FragmentCustomHomeBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentCustomHomeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();

        // The shop domain is refetched on every refresh, alongside the full page rebuild.
        loadShopDomain();
        resetPageState();
    }

    @Override
    protected void onReloadData() {
        super.onReloadData();

        // The site text config is read once and passed to the sticky bar, the loading overlay, the
        // exit button and every tracked card's refreshText. A missing config falls back to the
        // string resource for the exit button.
        TextSiteConfigResp config = SiteConfigUtil.getTextSiteConfig(context);

        if (getBinding() != null) {
            getBinding().topSearchBar.refreshText(config);
            getBinding().searchImageLoading.refreshText(config);
            if (config == null) {
                getBinding().tvExitPreview.setText(context.getString(StringRes.exitPreviewMode));
            } else {
                getBinding().tvExitPreview.setText(config.getTextExitPreviewMode());
            }
        }

        if (searchBar != null) {
            searchBar.refreshText(config);
        }
        if (topGroupIconsView != null) {
            topGroupIconsView.refreshText(config);
        }
        if (bannerView != null) {
            bannerView.refreshText(config);
        }
        if (navView != null) {
            navView.refreshText(config);
        }
        if (publicAccountCard != null) {
            publicAccountCard.refreshText(config);
        }
        for (int i = 0; i < getBinding().scrollerLayout.getChildCount(); i++) {
            View viewGroup = getBinding().scrollerLayout.getChildAt(i);
            if (viewGroup == null) {
                continue;
            }
            // Card types that are not tracked in a list are found by checking each scroller
            // child's class.
            if (viewGroup instanceof CHomeSeparateTitleCardView) {
                ((CHomeSeparateTitleCardView) viewGroup).refreshText(config);
            } else if (viewGroup instanceof CHomeShowLinkCardView) {
                ((CHomeShowLinkCardView) viewGroup).refreshText(config);
            } else if (viewGroup instanceof CHomePageTabView) {
                ((CHomePageTabView) viewGroup).refreshText(config);
            } else if (viewGroup instanceof CHomeCouponCardView) {
                ((CHomeCouponCardView) viewGroup).refreshText(config);
            } else if (viewGroup instanceof CHomeNormalGroupBtnView) {
                ((CHomeNormalGroupBtnView) viewGroup).refreshText(config);
            }
            if (!advCards.isEmpty()) {
                for (CHomeAdvCardView advCard : advCards) {
                    if (advCard == null) {
                        continue;
                    }
                    advCard.refreshText(config);
                }
            }
            if (!halfMarketingCards.isEmpty()) {
                for (CHomeMarketingHalfCardView hCard : halfMarketingCards) {
                    if (hCard == null) {
                        continue;
                    }
                    hCard.refreshText(config);
                }
            }
            if (!fullMarketingCards.isEmpty()) {
                for (CHomeMarketingFullCardView cFullCard : fullMarketingCards) {
                    if (cFullCard == null) {
                        continue;
                    }
                    cFullCard.refreshText(config);
                }
            }
            if (!commodityGroupCards.isEmpty()) {
                for (CHomeCommodityGroupCardView cCard : commodityGroupCards) {
                    if (cCard == null) {
                        continue;
                    }
                    cCard.refreshText(config);
                }
            }
            if (!businessGroupCards.isEmpty()) {
                for (CHomeBusinessGroupCardView bCard : businessGroupCards) {
                    if (bCard == null) {
                        continue;
                    }
                    bCard.refreshText(config);
                }
            }
            if (!rollNotificationCards.isEmpty()) {
                for (CHomeRollNotificationCardView adCard : rollNotificationCards) {
                    if (adCard == null) {
                        continue;
                    }
                    adCard.refreshText(config);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume onPageHidden runs, which resumes the banner, flippers and auto-scroll. The
        // location check then runs again in case permission changed while the page was away.
        onPageHidden();
        checkLocationPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause onPageShown runs, which stops the flipping and auto-scrolling widgets.
        onPageShown();
    }

    @Override
    public void onPageShown() {
        // Stops every animated widget: both search bars, the banner and all tracked card lists.
        // Cards that are not tracked are not touched.
        if (getBinding() != null) {
            getBinding().topSearchBar.stopFlipping();
        }
        if (searchBar != null) {
            searchBar.stopFlipping();
        }
        if (bannerView != null) {
            bannerView.stopAutoScroll();
        }
        if (!rollNotificationCards.isEmpty()) {
            for (CHomeRollNotificationCardView adCard : rollNotificationCards) {
                if (adCard == null) {
                    continue;
                }
                adCard.pauseFlipping();
            }
        }
        if (!advCards.isEmpty()) {
            for (CHomeAdvCardView advCard : advCards) {
                if (advCard == null) {
                    continue;
                }
                advCard.pauseAutoScroll();
            }
        }
        if (!fullMarketingCards.isEmpty()) {
            for (CHomeMarketingFullCardView cFullCard : fullMarketingCards) {
                if (cFullCard == null) {
                    continue;
                }
                cFullCard.pauseFlipping();
                cFullCard.stopAutoScroll();
            }
        }
        if (!halfMarketingCards.isEmpty()) {
            for (CHomeMarketingHalfCardView hCard : halfMarketingCards) {
                if (hCard == null) {
                    continue;
                }
                hCard.pauseSubtitleFlipper();
                hCard.pauseFlipper();
            }
        }
        if (!commodityGroupCards.isEmpty()) {
            for (CHomeCommodityGroupCardView cCard : commodityGroupCards) {
                if (cCard == null) {
                    continue;
                }
                cCard.pauseAll();
            }
        }
        if (!businessGroupCards.isEmpty()) {
            for (CHomeBusinessGroupCardView bCard : businessGroupCards) {
                if (bCard == null) {
                    continue;
                }
                bCard.pause();
            }
        }
    }

    @Override
    public void onPageHidden() {
        // The counterpart of onPageShown: it restarts the same widgets with their start or resume
        // calls.
        if (getBinding() != null) {
            getBinding().topSearchBar.startFlipping();
        }
        if (searchBar != null) {
            searchBar.startFlipping();
        }
        if (bannerView != null) {
            bannerView.startAutoScroll();
        }
        if (!rollNotificationCards.isEmpty()) {
            for (CHomeRollNotificationCardView adCard : rollNotificationCards) {
                if (adCard == null) {
                    continue;
                }
                adCard.resumeFlipping();
            }
        }
        if (!advCards.isEmpty()) {
            for (CHomeAdvCardView advCard : advCards) {
                if (advCard == null) {
                    continue;
                }
                advCard.resumeAutoScroll();
            }
        }
        if (!fullMarketingCards.isEmpty()) {
            for (CHomeMarketingFullCardView cFullCard : fullMarketingCards) {
                if (cFullCard == null) {
                    continue;
                }
                cFullCard.resumeFlipping();
                cFullCard.startAutoScroll();
            }
        }
        if (!halfMarketingCards.isEmpty()) {
            for (CHomeMarketingHalfCardView hCard : halfMarketingCards) {
                if (hCard == null) {
                    continue;
                }
                hCard.resumeSubtitleFlipper();
                hCard.resumeFlipper();
            }
        }
        if (!commodityGroupCards.isEmpty()) {
            for (CHomeCommodityGroupCardView cCard : commodityGroupCards) {
                if (cCard == null) {
                    continue;
                }
                cCard.resumeAll();
            }
        }
        if (!businessGroupCards.isEmpty()) {
            for (CHomeBusinessGroupCardView bCard : businessGroupCards) {
                if (bCard == null) {
                    continue;
                }
                bCard.resume();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible rechecks location. Becoming hidden stops any fling, so a scroll does
        // not keep firing callbacks for a page that is not shown.
        if (!hidden) {
            checkLocationPermission();
        }
        if (getBinding() != null && hidden) {
            getBinding().scrollerLayout.stopScroll();
        }

        if (getActivity() instanceof HomeActivity) {
            ViewGroup contentView = ((HomeActivity) getActivity()).getContentView();
            if (contentView == null) {
                return;
            }
            // Floating buttons live in HomeActivity's content view, outside this fragment's
            // layout, so they are hidden or shown here by hand. In a visible page, a scroll-top
            // button returns only when the page is scrolled past the threshold.
            for (int i = contentView.getChildCount() - 1; i >= 0; i--) {
                View child = contentView.getChildAt(i);
                if (child == null) {
                    continue;
                }
                if (!(child instanceof CHomeFloatingBtnView)) {
                    continue;
                }
                CHomeFloatingBtnView btn = (CHomeFloatingBtnView) child;

                if (hidden) {
                    btn.setWaitingShow(false);
                    hideFloatingBtn(btn);
                } else {
                    if (btn.isScrollTopEnabled()) {
                        if (getBinding().scrollerLayout.getScrollY() > scrollThreshold) {
                            btn.setWaitingShow(false);
                            showFloatingBtn(btn);
                        } else {
                            btn.setWaitingShow(false);
                            hideFloatingBtn(btn);
                        }
                    } else {
                        btn.setWaitingShow(false);
                        showFloatingBtn(btn);
                    }
                }
            }
        }

        if (hidden) {
            return;
        }
        // A forced reload is deferred to the moment the page becomes visible again. The flag is
        // cleared after the rebuild starts.
        if (!reloadOnResume) {
            return;
        }

        resetPageState();
        onReloadData();
        reloadOnResume = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload evt) {
        if (getBinding() != null) {
            // The scroll position and sticky bar are reset at once. The content is rebuilt later,
            // when onHiddenChanged sees the page become visible.
            getBinding().scrollerLayout.scrollTo(0, 0);
            getBinding().topSearchBar.setViewAlpha(0);
            getBinding().topSearchBar.setVisibility(View.GONE);
        }

        // Fresh clients replace the old ones before the deferred rebuild uses them.
        serverApiClient = new ServerApiClient(context);
        dataService = new HomeDataClient(context);
        // 页面再次显示时重新加载
        reloadOnResume = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (getBinding() == null) {
            return;
        }
        if (isCityFixed) {
            return;
        }
        // Events from a separate city selection do not change this page's city.
        if (event.isSeparateCitySelect()) {
            return;
        }
        // onTabLeave jumps back to the top before the page is rebuilt for the new city.
        onTabLeave();
        // Clearing cityPicked lets a later failed domain check open the selector again.
        cityPicked = false;

        SiteCityResp city = event.getSiteCity();
        // Only a different city name triggers anything. Picking the current city again does not
        // reload.
        if (city != null && (TextUtils.isEmpty(cityName)
                || !cityName.equals(city.getChineseName()))) {
            cityName = city.getChineseName();
            cityDomain = city.getDomain();
            SiteCityUtils.saveCityName(context, city.getChineseName());
            SiteCityUtils.saveCityId(context, city.getCityId());
            SiteCityUtils.saveCityDomain(context, city.getDomain());
            if (getBinding() != null) {
                getBinding().topSearchBar.setCityText(city.getChineseName());
            }
            if (searchBar != null) {
                searchBar.setCityText(city.getChineseName());
            }

            // 切换城市后重新创建请求客户端并重置整个页面
            serverApiClient = new ServerApiClient(context);
            dataService = new HomeDataClient(context);
            resetPageState();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();

        Bundle args = getArguments();
        // Preview mode comes from the fragment's arguments only, and defaults to false.
        previewMode = args != null && args.getBoolean(PREVIEW_MODE_KEY, false);

        // Stored globally so openPopupLink can read it through AppInfoUtils.isDiyHomePreview.
        // onDestroy and the exit button clear it.
        AppInfoUtils.setDiyHomePreviewMode(context, previewMode);

        dataService = new HomeDataClient(context);
        serverApiClient = new ServerApiClient(context);
        uploadService = new UploadService(context);
        // The handler is bound to the main looper, so everything posted to it runs on the UI
        // thread.
        uiHandler = new CustomHomeFragmentHandler(Looper.getMainLooper(), this);

        TextSiteConfigResp config = SiteConfigUtil.getTextSiteConfig(context);
        neverAskHint = config == null ? getString(StringRes.locationPermissionNeverAskHint) : config.getTextLocationRequestPermissionNeverAskHint();

        BaseActivity activity = (BaseActivity) getActivity();
        statusBarHeight = activity == null ? 0 : activity.getStatusBarHeight();
        // Example: a 72 px status bar with 44 dp converting to 132 px gives a 204 px sticky-bar
        // threshold.
        titleBarHeight = DensityUtil.dp2px(context, 44) + statusBarHeight;
        scrollThreshold = DensityUtil.dp2px(context, 100);

        isCityFixed = SiteCityUtils.isCityFixed(context);
        cityName = SiteCityUtils.getCityName(context);
        cityDomain = SiteCityUtils.getCityDomain(context);

        // With no saved city, a granted location permission locates the city in the background.
        // Otherwise the selector opens and cityPicked records that it did.
        if (TextUtils.isEmpty(cityName) && !cityPicked) {
            if (PermissionUtils.hasSelfPermissions(context,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION) && getActivity() != null) {
                ((BaseActivity) getActivity()).checkCurrentLocateCity(city ->
                        applyLocatedCity(city));
            } else {
                cityPicked = true;
                CitySelectActivity.openFromFragment(this, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the global preview flag on destroy stops it from outliving this page.
        AppInfoUtils.setDiyHomePreviewMode(context, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to LocationPermissions, the hand-written dispatcher for
        // @RuntimePermissions.
        LocationPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        // A refusal only removes the hint. locationPermissionNeeded stays true, so the next resume
        // or location-using component asks again.
        PermissionHelper.hideHintView(locationHintView);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionNeverAsk() {
        // When the user has chosen never to be asked again, the hint changes to the never-ask
        // text.
        PermissionHelper.showNeverAskHint((BaseActivity) getActivity(), neverAskHint, locationHintView);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionGranted() {
        // Clearing the flag stops later checks from asking again.
        locationPermissionNeeded = false;
        hideLocatePermissionHint();
        PermissionHelper.hideHintView(locationHintView);

        if (context != null) {
            AppConfigModel config = AppInfoUtils.getAppConfig(context);
            // The map type defaults to "baidu" unless the app config names another.
            String curMapType = "baidu";
            if (config != null && !TextUtils.isEmpty(config.getCurrentMapType())) {
                curMapType = config.getCurrentMapType();
            }
            CityLocationService service = new CityLocationService(context);
            service.getCurrentLocation(false, curMapType, new ResultCallback<LocationInfo, ApiError>() {
                        @Override
                        public void onSuccess(LocationInfo locationInfo) {
                            // A successful fix rebuilds the page, so lists that depend on location
                            // load again with it. A failure changes nothing.
                            resetPageState();
                        }

                        @Override
                        public void onFail(ApiError err) {
                        }
                    },
                    null);
        }
    }

    /**
     * 需要定位权限时，已有权限则直接定位，否则显示定位权限提示
     */
    private void checkLocationPermission() {
        // Does nothing unless a location-using component has flagged the need. Called from resume,
        // from becoming visible and from components as they are built.
        if (!locationPermissionNeeded) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Even with permissions already granted, the request goes through PermissionHelper,
            // whose callbacks may still show the hint or request directly.
            requestLocationPermission();
        } else {
            // Without permission, only the hint is shown. The request waits for the user to tap
            // it.
            showLocatePermissionHint(context, getBinding().rootLayout, () -> onLocateHintClick());
        }
    }

    private void requestLocationPermission() {
        // PermissionHelper picks one of two callbacks: request with the hint view shown, or
        // request directly after clearing the need flag and the hint.
        PermissionHelper.checkPermission((BaseActivity) getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionCallback() {
                    @Override
                    public void onRequestWithHint() {
                        PermissionHelper.showHintView((BaseActivity) getActivity(), locationHintView);
                        LocationPermissions.requestLocationPermission(CustomHomeFragment.this);
                    }

                    @Override
                    public void onRequestDirectly() {
                        locationPermissionNeeded = false;
                        hideLocatePermissionHint();
                        LocationPermissions.requestLocationPermission(CustomHomeFragment.this);
                    }
                });
    }

    /**
     * 点击定位权限提示：已同意隐私政策则申请权限，否则先显示隐私政策
     */
    private void onLocateHintClick() {
        // Permission is requested only after the privacy policy is accepted. Otherwise the policy
        // is shown first and the request runs from its acceptance callback.
        if (AppInfoUtils.isPrivacyPolicyAgreed(context)) {
            requestLocationPermission();
        } else if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showPrivacyPolicy(() -> requestLocationPermission());
        }
    }

    /**
     * 检测用户类型是否符合弹窗要求
     *
     * @param loginType    required user type.
     * @param phoneNum     current user.
     * @param result       result callback for login popup.
     */
    private void checkUserType(int loginType, String phoneNum, @NonNull BooleanCallback<Boolean> result) {
        // Types 1–3 require a logged-in phone number and a successful user lookup. Any missing
        // number, null user or failed lookup counts as not allowed, and other types allow
        // everyone.
        switch (loginType) {
            case 1: // 1=>需要用户类型为个人用户
            case 2: // 2=>需要用户类型为企业用户
            case 3: // 3=>需要用户类型为VIP用户
                if (TextUtils.isEmpty(phoneNum)) {
                    result.onResult(false);
                    return;
                }
                serverApiClient.getUserInfo(phoneNum, new ResultCallback<HNUserInfoResp, ApiError>() {
                    @Override
                    public void onSuccess(HNUserInfoResp userInfo) {
                        if (userInfo == null) {
                            result.onResult(false);
                            return;
                        }
                        switch (loginType) {
                            case 1:
                                result.onResult(userInfo.isPersonalUser());
                                break;
                            case 2:
                                result.onResult(userInfo.isEnterpriseUser());
                                break;
                            case 3:
                                result.onResult(userInfo.isVipUser());
                                break;
                        }
                    }

                    @Override
                    public void onFail(ApiError err) {
                        result.onResult(false);
                    }
                });
                break;
            default: // 其他类型不限制用户类型
                result.onResult(true);
                break;
        }
    }

    /**
     * 检测弹窗是否需要显示
     *
     * @param curPopupData popup data
     * @param result       result callback for login popup.
     */
    private void checkLogin(@NonNull CustomHomePopupWindowResp curPopupData,
                            @NonNull BooleanCallback<Boolean> result) {
        boolean needLogin = curPopupData.isNeedLogin();
        int loginType = curPopupData.getUserOrientedType();
        // 1.检测当前弹窗是否达到最大出现次数
        checkPopupCount(curPopupData, need -> onLoginChecked(needLogin, result, loginType, need));
    }

    private void onLoginChecked(boolean needLogin, @NonNull BooleanCallback<Boolean> result,
                                int loginType, Boolean need) {
        // A popup over its count limit is not shown, whatever the login state.
        if (!need) {
            result.onResult(false);
            return;
        }
        String phoneNum = UserManager.getPhoneNum(context);
        // 需要登录时未登录则不显示
        if (needLogin) {
            if (TextUtils.isEmpty(phoneNum)) {
                result.onResult(false);
            } else {
                checkUserType(loginType, phoneNum, result);
            }
        } else {
            checkUserType(loginType, phoneNum, result);
        }
    }

    /**
     * 检测当前弹窗是否达到最大出现次数
     *
     * @param curPopupData popup data
     * @param result       result callback for login popup.
     */
    private void checkPopupCount(@NonNull CustomHomePopupWindowResp curPopupData,
                                 @NonNull BooleanCallback<Boolean> result) {
        // Preview always passes and never touches the counters, so the edited popup can be seen
        // every time.
        if (previewMode) {
            // 预览模式下正常显示
            result.onResult(true);
            return;
        }

        boolean isVisiblePerDay = curPopupData.isShowWithDayCount();
        int showTotalCount = curPopupData.getShowTotalCount();
        int showCountPerDay = curPopupData.getShowCountPerDay();

        // Per-day mode compares the stored daily count with the daily limit. Example: last shown
        // yesterday with 2 of 2 shows resets the count to 0, so 0 < 2 shows again. Shown twice
        // today with a limit of 2 does not.
        if (isVisiblePerDay) {
            Calendar lastCalendar = Calendar.getInstance(Locale.CHINA);
            // A missing lastDate counts as today, so a first show passes. A lastDate on any
            // other day starts the per-day count again.
            lastCalendar.setTime(curPopupData.getLastDate() == null ? new Date() : curPopupData.getLastDate());

            Calendar currentCalendar = Calendar.getInstance(Locale.CHINA);
            currentCalendar.setTimeInMillis(System.currentTimeMillis());

            // 上次显示的日期不是今天时，重新统计当天的显示次数
            if (lastCalendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR)
                    || lastCalendar.get(Calendar.DAY_OF_YEAR)
                    != currentCalendar.get(Calendar.DAY_OF_YEAR)) {
                curPopupData.setHasShowCountPerDay(0);
            }
            if (curPopupData.getHasShowCountPerDay() < showCountPerDay) {
                result.onResult(true);
            } else {
                result.onResult(false);
            }
        } else if (curPopupData.getHasShowTotalCount() < showTotalCount) {
            // 显示弹窗: 已展示次数小于设置的总展示次数
            result.onResult(true);
        } else {
            result.onResult(false);
        }
    }

    private void showPopupIfNeeded(CustomHomePopupWindowResp popupResp) {
        String popData = popupResp == null ? "" : popupResp.getPopupWindowImage();
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(popData)) {
            return;
        }
        // popupShown is set before the count and login checks, so one component per fragment
        // instance gets a chance, whatever the result.
        if (popupShown) {
            return;
        }
        popupShown = true;

        if (!previewMode) {
            // Outside preview, the cached popup keeps its counters when it is the same popup. A
            // changed popup starts counting again from zero.
            CustomHomePopupWindowResp prevPopupData = AppInfoUtils.getPopupWindow(context);
            boolean isSamePopup = AppInfoUtils.isSamePopupWindow(prevPopupData, popupResp);
            if (popupResp == null) {
                popupResp = prevPopupData;
            }
            if (popupResp == null) {
                return;
            }
            if (isSamePopup) {
                // 与缓存的弹窗相同时，沿用已累计的显示次数和上次显示时间
                popupResp.setHasShowTotalCount(prevPopupData == null ? 0 : prevPopupData.getHasShowTotalCount());
                popupResp.setHasShowCountPerDay(prevPopupData == null ? 0 : prevPopupData.getHasShowCountPerDay());
                popupResp.setLastDate(prevPopupData == null ? null : prevPopupData.getLastDate());
            } else {
                // 弹窗已变更，重新开始统计
                popupResp.setHasShowTotalCount(0);
                popupResp.setHasShowCountPerDay(0);
                popupResp.setLastDate(null);
            }
        }
        // An effectively final copy so the lambda below can capture the popup that was chosen.
        CustomHomePopupWindowResp curPopupData = popupResp;
        // Shows the dialog only if every check passes.
        checkLogin(popupResp, show -> showPopupWindow(curPopupData, show));
    }

    private void showPopupWindow(CustomHomePopupWindowResp popupResp, Boolean show) {
        // The activity is checked again because the result may arrive after the fragment was
        // detached.
        if (!show || getActivity() == null) {
            return;
        }
        CustomHomePopupWindowDialogFragment fragment = CustomHomePopupWindowDialogFragment.newInstance(popupResp);
        fragment.setListener(() ->
                openPopupLink(popupResp, fragment));

        // Allows committing after state save, since this runs from a network callback.
        // getActivity() was checked above.
        getActivity().getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();

        // 预览模式下不修改统计数据
        if (!previewMode) {
            // After showing, the time and the count for the active mode are updated and the popup
            // is saved, so the next launch's checks see this display.
            popupResp.setLastDate(new Date());
            if (popupResp.isShowWithDayCount()) {
                popupResp.setHasShowCountPerDay(popupResp.getHasShowCountPerDay() + 1);
            } else {
                popupResp.setHasShowTotalCount(popupResp.getHasShowTotalCount() + 1);
            }
            AppInfoUtils.savePopupWindow(context, popupResp);
        }
    }

    private void openPopupLink(CustomHomePopupWindowResp data, CustomHomePopupWindowDialogFragment fragment) {
        // The global preview flag set in onCreate decides here, so preview only shows a hint and
        // keeps the dialog open.
        if (AppInfoUtils.isDiyHomePreview(context) && getActivity() != null) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        HomeLinkRouter.openHomeLinkFromFragment(this, data.getLinkInfo(), data.getLink());
        // The dialog closes 500 ms after the link opens, posted through uiHandler, and is allowed
        // to do so after state is saved.
        uiHandler.postDelayed(fragment::dismissAllowingStateLoss, 500);
    }

    /**
     * 添加四个角落按钮
     */
    private void addFloatingBtns(List<CustomHomeFloatingBtnInfoResp> floatingBtnList) {
        if (getActivity() == null) {
            return;
        }
        if (floatingBtnList == null || floatingBtnList.isEmpty()) {
            return;
        }

        // Offsets, the scroll-top state and the toggle list all start over, because this call
        // replaces every floating button.
        bottomLeftOffset = 0;
        bottomRightOffset = 0;
        topLeftOffset = 0;
        topRightOffset = 0;
        clickNavToTop = false;
        scrollTopBtn = null;
        scrollToggleBtns.clear();
        // Existing CHomeFloatingBtnView children are removed from the activity's container, where
        // the new buttons are added too.
        ViewGroup viewGroup = null;
        // HomeActivity or the preview activity supply the container. Any other host leaves it
        // null, and addFloatingBtn then adds nothing.
        if (getActivity() instanceof HomeActivity) {
            viewGroup = ((HomeActivity) getActivity()).getContentView();
        } else if (getActivity() instanceof CustomHomePreviewActivity) {
            viewGroup = ((CustomHomePreviewActivity) getActivity()).getContainer();
        }
        // 移除之前添加的浮动按钮
        if (viewGroup != null) {
            // The loop runs backwards so removing a child does not shift the children not yet
            // visited.
            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                View child = viewGroup.getChildAt(i);
                if (child == null) {
                    continue;
                }
                if (!(child instanceof CHomeFloatingBtnView)) {
                    continue;
                }
                viewGroup.removeView(child);
            }
        }

        if (getActivity() == null) {
            return;
        }

        for (int i = 0; i < floatingBtnList.size(); i++) {
            CustomHomeFloatingBtnInfoResp info = floatingBtnList.get(i);
            if (info == null) {
                continue;
            }
            addFloatingBtn(viewGroup, info);
        }

    }

    private void addFloatingBtn(ViewGroup currentContent, CustomHomeFloatingBtnInfoResp info) {
        if (currentContent == null || info == null) {
            return;
        }

        CHomeFloatingBtnView btn = new CHomeFloatingBtnView(context);
        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        boolean canScrollTop = info.canScrollTop();
        int scrollTopBtnStyle = info.getScrollTopBtnStyle();
        // Scroll-top styles 3 and 4 take 30 dp off the margin and add the 30 dp back to the corner
        // offset, so the next button in that corner still clears this one.
        boolean needAdjustSpace = canScrollTop && (3 == scrollTopBtnStyle || 4 == scrollTopBtnStyle);
        switch (info.getPosition()) {
            case 1: { // 左上角
                btnLp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                btnLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                // The margin is the configured spacing plus the corner's offset, and the offset
                // then moves past this button. Example: bottom-right buttons with spacing 20 dp,
                // size 50 dp, then spacing 10 dp get margins of 20 dp and 80 dp, giving a 10 dp
                // gap between them.
                int tLeftMargin = DensityUtil.dp2px(context, info.getVerticalMargin() - (needAdjustSpace ? 30 : 0)) + topLeftOffset;
                topLeftOffset = (needAdjustSpace ? DensityUtil.dp2px(context, 30) : 0) + tLeftMargin + DensityUtil.dp2px(context, info.getBtnSize());
                btnLp.topMargin = tLeftMargin;
                break;
            }
            case 2: { // 左下角
                btnLp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                btnLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                int bLeftMargin = DensityUtil.dp2px(context, info.getVerticalMargin() - (needAdjustSpace ? 30 : 0)) + bottomLeftOffset;
                bottomLeftOffset = (needAdjustSpace ? DensityUtil.dp2px(context, 30) : 0) + bLeftMargin + DensityUtil.dp2px(context, info.getBtnSize());
                btnLp.bottomMargin = bLeftMargin;
                break;
            }
            case 3: { // 右上角
                btnLp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                btnLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                int tRightMargin = DensityUtil.dp2px(context, info.getVerticalMargin() - (needAdjustSpace ? 30 : 0)) + topRightOffset;
                topRightOffset = (needAdjustSpace ? DensityUtil.dp2px(context, 30) : 0) + tRightMargin + DensityUtil.dp2px(context, info.getBtnSize());
                btnLp.topMargin = tRightMargin;
                break;
            }
            case 4: { // 右下角
                btnLp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                btnLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                int bRightMargin = DensityUtil.dp2px(context, info.getVerticalMargin() - (needAdjustSpace ? 30 : 0)) + bottomRightOffset;
                bottomRightOffset = (needAdjustSpace ? DensityUtil.dp2px(context, 30) : 0) + bRightMargin + DensityUtil.dp2px(context, info.getBtnSize());
                btnLp.bottomMargin = bRightMargin;
                break;
            }
        }
        // The layout params are RelativeLayout ones, so the container must lay out its children as
        // a RelativeLayout. A position outside 1–4 adds no rules and no offset, which puts the
        // button at the container's top-start.
        btn.setLayoutParams(btnLp);

        currentContent.addView(btn);

        btn.bindData(info);

        if (info.canScrollTop()) {
            // 默认隐藏，在[onContentScrolled()]里决定显示还是隐藏
            hideFloatingBtn(btn);

            btn.setOnClickListener(v -> onScrollTopBtnClick(btn, v));

            scrollTopBtn = btn;

            // This also lets onTabEnter scroll to the top when the home tab is tapped again.
            if (info.canScrollTopClickNavItemToTop()) {
                clickNavToTop = true;
            }
        } else {
            // 页面隐藏时隐藏按钮，否则直接显示
            if (isHidden()) {
                btn.setWaitingShow(false);
                hideFloatingBtn(btn);
            } else {
                btn.setVisibility(View.VISIBLE);
            }

            btn.setOnClickListener(v -> onFloatingBtnClick(info, v));

            // 跟滚动同步显示/隐藏
            if (info.isWithScrollToggle()) {
                scrollToggleBtns.add(btn);
            }
        }
    }

    private void onFloatingBtnClick(CustomHomeFloatingBtnInfoResp data, View v) {
        // The fast-click check uses the root layout, so one guard covers every plain floating
        // button.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().rootLayout)) {
            return;
        }
        // In preview a tap shows a hint instead of opening the link.
        if (previewMode && getActivity() != null) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        HomeLinkRouter.openHomeLinkFromFragment(this, data.getLinkInfo(), data.getLink());
    }

    /**
     * 滚动到页面顶部
     */
    private void onScrollTopBtnClick(CHomeFloatingBtnView btn, View v) {
        if (getBinding() == null || CommonUtil.isFastClick(btn)) {
            return;
        }

        if (getBinding().scrollerLayout.getChildCount() <= 0)
            return;

        // Scrolls smoothly to the first child. A page already at the top does nothing.
        if (!getBinding().scrollerLayout.isScrollTop()) {
            getBinding().scrollerLayout.smoothScrollToChild(getBinding().scrollerLayout.getChildAt(0));
        }
    }

    /**
     * Bound to the main looper in onCreate and used only through post and postDelayed. Its message
     * handler has nothing to do.
     */
    static class CustomHomeFragmentHandler extends MessageHandler<CustomHomeFragment> {
        public CustomHomeFragmentHandler(Looper looper, CustomHomeFragment fragment) {
            super(looper, fragment);
        }

        @Override
        protected void handleMessage(CustomHomeFragment fragment, Message message) {
        }
    }
}
