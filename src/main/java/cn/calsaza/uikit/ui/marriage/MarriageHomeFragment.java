/*
 * Builds the marriage module's home page: a title bar, a menu panel laid over the activity, a
 * pull-to-refresh layout with a banner, and a pager with one MarriageSetTabFragment per wedding
 * service type. onCreateView sets up the views in initViews, then starts the module-info,
 * more-modules and banner requests. Their callbacks write into those views and into the share
 * fields that the panel's close action reads. Pull-to-refresh repeats those requests and refreshes
 * the tabs already loaded, while load-more goes to the tab at selectedTabIndex. The pager
 * listener, the refresh listener and currentTab all share the tabs list and selectedTabIndex.
 */
package cn.calsaza.uikit.ui.marriage;

import error.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.util.LanguagePrefs;
import app.util.UserManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import api2.HomeApi2;
import api2.ServerApiClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.ResultCallback;

import net.daldedex.portal.R;

/**
 * 婚嫁首页：轮播广告，下方按婚礼类型分Tab的套餐列表（MarriageSetTabFragment，顺序见 TAB_ORDER）。
 * ModuleActivity and HomeActivity create it by name for the module code "marry".
 */
public class MarriageHomeFragment extends BaseHomeFragment {

    private Context context;
    /**
     * Read from the arguments in onCreate: 1 hides the title bar, 2 shows it with a back icon, and
     * any other value shows it without one.
     */
    private int viewType;

    private ServerApiClient serverApi;
    private HomeApi2 marriageApi;

    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;
    private SmartRefreshLayout refreshLayout;
    private AutoBannerLayout bannerLayout;
    private TabLayout tabLayout;
    private ConsecutiveViewPager viewPager;
    private LoadingFooter loadingFooter;

    /**
     * One entry per tab, in pager order; an entry flagged cancelable is a tab whose first load has
     * not run yet.
     */
    private final List<FragmentRequest> tabs = new ArrayList<>();
    /**
     * Tracks the pager's current page so that currentTab and load-more act on the visible tab; it
     * starts at 0, the pager's first page.
     */
    private int selectedTabIndex = 0;

    /**
     * Filled by loadModuleInfo and read when the menu panel's close action opens sharing; all four
     * stay null until that request succeeds.
     */
    private String moduleUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareImage;

    @Override
    public BaseHomeFragment selectTab(int viewType) {
        BaseHomeFragment fragment = new MarriageHomeFragment();
        Bundle args = new Bundle();
        args.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        serverApi = new ServerApiClient(context);
        marriageApi = new HomeApi2(context);
        Bundle args = getArguments();
        // Without arguments viewType is 3, which takes the default branch in initViews: title
        // visible, back icon hidden.
        viewType = args == null ? 3 : args.getInt("BaseHomeFragment.viewType", 3);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marriage_home, container, false);
        // The views must exist before onRefreshData runs, since its callbacks write into the title
        // bar, menu panel and banner.
        initViews(view);
        onRefreshData();
        return view;
    }

    private void initViews(View root) {
        titleBar = root.findViewById(R.id.titleBar);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        switch (viewType) {
            case 1:
                titleBar.setVisibility(View.GONE);
                break;
            case 2:
                titleBar.setVisibility(View.VISIBLE);
                break;
            default:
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
            public void onMoreCheckedChanged(boolean checked) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });
        // The panel must exist before onRefreshData runs, because loadMoreModules and the title
        // bar's more toggle both use it.
        initMenuPanel();

        // The footer and refresh layout are looked up before initTabs, which hands both to every
        // tab fragment.
        loadingFooter = root.findViewById(R.id.loadingFooter);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadModuleInfo();
                loadMoreModules();
                loadBanners();
                reloadTabs();
                // Clears an earlier no-more-data state so load-more works again. finishRefresh
                // runs right away, before the requests started above have answered.
                layout.setNoMoreData(false);
                layout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Delegates to the tab at selectedTabIndex, which onPageSelected keeps current.
                currentTab().loadMore();
            }
        });

        bannerLayout = root.findViewById(R.id.bannerLayout);
        bannerLayout.setOnClickBannerListener(this::openLoadPage);
        initTabs(root);
    }

    private void initMenuPanel() {
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        if (getActivity() != null) {
            // The panel is added to the activity's content, over the whole screen, not to this
            // fragment's view; onDestroyView removes it again.
            getActivity().addContentView(menuPanel, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // Starts with the stored message count; showMsgCount updates it as events arrive.
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                handleFunc(context, func, "marry");
            }

            @Override
            public void onReportClick() {
            }

            @Override
            public void onCloseClick() {
                // Returns without sharing when the activity is gone or destroyed. Otherwise it
                // shares with the fields from loadModuleInfo, which are null if that request has
                // not succeeded.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                activity.openShare(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage), new ShareFuncConfig(moduleUrl));
            }
        });
    }

    /**
     * One tab per wedding service, titled from the site texts. The first tab (type 0) loads at
     * once; the others load the first time they are shown.
     */
    private void initTabs(View root) {
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
        List<String> titles = tabTitles();
        // Clears earlier entries so that a re-created view does not add a second set of tabs.
        tabs.clear();
        for (int i = 0; i < MarriageSetTabFragment.TAB_ORDER.length; i++) {
            int type = MarriageSetTabFragment.TAB_ORDER[i];
            MarriageSetTabFragment fragment = MarriageSetTabFragment.newInstance(type);
            fragment.setLoadingFooter(loadingFooter);
            fragment.setRefreshLayout(refreshLayout);
            // Every type except 0 is flagged as pending until its tab is first shown. When titles
            // is shorter than TAB_ORDER, the extra tabs get an empty title.
            tabs.add(new FragmentRequest(fragment, type != 0, i < titles.size() ? titles.get(i) : ""));
        }
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager());
        adapter.setPages(tabs);
        // Keeping every page offscreen lets a tab's view survive a switch away, so reloadTabs and
        // onPageSelected can still reach it through getView.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedTabIndex = position;
                FragmentRequest request = tabs.get(position);
                MarriageSetTabFragment tab = (MarriageSetTabFragment) request.getFragment();
                // On the first visit to a pending tab whose view exists, the flag is cleared so
                // this branch runs only once, and then the tab's first load starts. If the view is
                // still null, the flag stays set and the next selection tries again.
                if (request.isCancelable() && tab.getView() != null) {
                    request.setCancelable(false);
                    tab.onTabViewCreated(tab.getView());
                } else if (tab.canLoadMore()) {
                    // For a tab that is already loaded and can load more, this clears the
                    // no-more-data state on both the refresh layout and the footer.
                    refreshLayout.setNoMoreData(false);
                    loadingFooter.setNoMoreData(false);
                } else {
                    // Otherwise the footer shows that this tab has nothing more to load.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private List<String> tabTitles() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        List<String> titles = new ArrayList<>();
        // Without a site config the titles come from string resources. Both branches give the same
        // ten titles in the same order, and initTabs pairs them with TAB_ORDER by index.
        if (config == null) {
            for (int id : new int[]{R.string.wedding_hotel, R.string.wedding_plan, R.string.wedding_car_rent,
                    R.string.wedding_photo, R.string.wedding_film, R.string.wedding_host, R.string.wedding_jewelry,
                    R.string.wedding_dv, R.string.wedding_makeup, R.string.wedding_dress}) {
                titles.add(getString(id));
            }
            return titles;
        }
        titles.add(config.getTextWeddingHotel());
        titles.add(config.getTextWeddingPlan());
        titles.add(config.getTextWeddingCarRent());
        titles.add(config.getTextWeddingPhoto());
        titles.add(config.getTextWeddingFilm());
        titles.add(config.getTextWeddingHost());
        titles.add(config.getTextWeddingJewelry());
        titles.add(config.getTextWeddingDV());
        titles.add(config.getTextWeddingMakeup());
        titles.add(config.getTextWeddingDress());
        return titles;
    }

    private MarriageSetTabFragment currentTab() {
        // The cast holds because initTabs puts a MarriageSetTabFragment into every entry.
        return (MarriageSetTabFragment) tabs.get(selectedTabIndex).getFragment();
    }

    /**
     * Tabs already shown refresh; a tab not shown yet loads the first time it is selected.
     */
    private void reloadTabs() {
        for (FragmentRequest request : tabs) {
            MarriageSetTabFragment tab = (MarriageSetTabFragment) request.getFragment();
            // Skips pending tabs and any tab whose view does not exist yet.
            if (!request.isCancelable() && tab.getView() != null) {
                tab.refresh();
            }
        }
    }

    private void loadBanners() {
        marriageApi.getBannerAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                // A null or empty list hides the banner, as does a failed request.
                if (ads == null || ads.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }
                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp ad : ads) {
                    banners.add(new Banner(ad.getImgUrl(), ad.getLink(), ad.isShowAdvTag(), ad.getAdvMarkPosition()));
                }
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.setBanners(banners);
            }

            @Override
            public void onFail(ApiError error) {
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadModuleInfo() {
        serverApi.getModuleInfo("marry", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp info) {
                // A null body leaves the earlier title and share fields as they were, and so does
                // a failure.
                if (info == null) {
                    return;
                }
                shareTitle = info.getShareTitle();
                shareDesc = info.getShareDesc();
                shareImage = info.getShareImage();
                moduleUrl = info.getModuleUrl();
                titleBar.setTitle(info.getModuleTitle());
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void loadMoreModules() {
        serverApi.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> list) {
                // The more button is enabled only after a successful load and is disabled on
                // failure.
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcs = new ArrayList<>();
                // Each module is copied field by field into a FuncResp, the type that
                // MenuPanelView shows and passes on to handleFunc.
                for (MoreModuleResp module : list) {
                    FuncResp func = new FuncResp();
                    func.setName(module.getName());
                    func.setCode(module.getCode());
                    func.setIconUrl(module.getIconUrl());
                    func.setUrl(module.getUrl());
                    func.setTitle(module.getTitle());
                    func.setDescription(module.getDescription());
                    func.setLogo(module.getLogo());
                    func.setShowH5(module.isShowH5());
                    funcs.add(func);
                }
                menuPanel.setFuncs(funcs);
            }

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });
    }

    @Override
    protected void onRefreshData() {
        loadModuleInfo();
        loadMoreModules();
        loadBanners();
    }

    @Override
    protected void onReloadData() {
        // Only the tab titles change, so a page-reload event retitles the tabs in place; the loop
        // stops at the shorter of the tab count and the title list.
        List<String> titles = tabTitles();
        for (int i = 0; i < tabLayout.getTabCount() && i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(titles.get(i));
            }
        }
    }

    @Override
    public void onPageShown() {
        // The null checks cover calls made before initViews has assigned the banner.
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
    }

    @Override
    public void onPageHidden() {
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }

    @Override
    public void onPageReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-play follows the fragment lifecycle: it starts on resume and stops on pause.
        onPageShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageHidden();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            // A null event counts as zero: the badge shows 0 and the title bar's tag is hidden.
            // The tag shows only for a count above 0.
            menuPanel.setBadgeCount(event == null ? 0 : event.getMsgCount());
        }
        if (titleBar != null) {
            titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    @Override
    public void onDestroyView() {
        // The panel was added to the activity's content in initMenuPanel, so it must be removed
        // here. Otherwise it stays in the activity, and another panel is added with the next view.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }
}
