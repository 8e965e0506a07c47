/*
 * Builds the news home screen: a horizontal strip of category tabs kept in step with a ViewPager
 * of tab fragments, plus a title bar, a city label and a slide-out menu panel attached to the host
 * activity. On creation it reads the city and view type, then loadModuleData fetches menu modules
 * and module info; the module info drives loadTabs, which builds fixed tabs and then calls
 * loadNewsCategories to append server categories. tabTitles and tabItems are parallel lists shared
 * by the strip adapter, the pager adapter and the channel dialog, so index i in one is index i in
 * the other. Every tab switch goes through selectTab2. Event-bus handlers rebuild the tabs on city
 * change, refresh localized titles and update the message badge.
 */
package cn.calsaza.uikit.ui.news;

import error.ApiError;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import api2.ServerApiClient;

import app.listener.BooleanListener;
import app.news.NewsClient;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.news.adapter.NewsCategoryAdapter;
import cn.calsaza.uikit.ui.news.dialog.NewsChannelDialogFragment;
import cn.calsaza.uikit.ui.news.server.resp.NewsCategoryResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsModuleInfoResp;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;
import cn.jzvd.Jzvd;

import callback.ResultCallback;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;
import res.ViewIds;
import res.StringIds;
import res.LayoutIds;

public class NewsHomeFragment extends BaseHomeFragment {


    /**
     * Static, so one listener is shared by every instance; it is told true when the selected page
     * is the media tab and false otherwise.
     */
    private static BooleanListener onSwitchNewsPageListener;

    /**
     * 1 hides the title bar, 2 shows it with a back icon, 3 shows it without; defaults to 3 when
     * no argument is given.
     */
    private int viewType;
    private String cityId;
    private boolean isLocalCity;
    private NewsModuleInfoResp moduleInfo;

    /**
     * Positions of the optional fixed tabs, set by loadTabs. Index 0 is always top news, so a
     * value of 0 here means "never assigned", which onReloadData relies on.
     */
    private int videoTabIndex;
    private int mediaTabIndex;
    private int specificTabIndex;
    private int atlasTabIndex;
    private int shortVideoTabIndex;

    private ServerApiClient dataRepository;
    private NewsClient moduleRepository;
    private Context context;

    private RecyclerView categoryRecyclerView;
    private NewsCategoryAdapter categoryAdapter;
    private ViewPager contentPager;
    private NoTitleFragmentPagerAdapter pagerAdapter;
    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;
    private TextView cityTextView;

    private String moduleUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    private String moduleTitle;

    private int currentIndex = 0;
    /**
     * Position of the media tab in the current tab list, or -1 when loadTabs did not add one;
     * reset on every rebuild, unlike mediaTabIndex.
     */
    private int mediaIndex = -1;

    /**
     * Parallel to tabTitles: entry i is the fragment for title i. A cancelable entry is a tab
     * whose data has not been loaded yet.
     */
    private final List<FragmentRequest> tabItems = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();

    /**
     * Incremented on each category request; only the latest response is applied.
     */
    private int categoryRequestSeq = 0;


    /**
     * Moves the strip only when the target is outside the fully visible range, so tapping a tab
     * that is already visible does not make the strip jump. With no fully visible item the layout
     * manager reports -1, and any pos will then trigger a scroll.
     */
    private void scrollToTab(int pos) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) categoryRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        //当前可见的最后一个item
        final int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
        //第一个可见的item
        final int firstItems = layoutManager.findFirstCompletelyVisibleItemPosition();

        if (pos > lastItem || pos < firstItems) {
            layoutManager.scrollToPosition(pos);
        }

        categoryAdapter.selectPosition(pos);
    }

    /**
     * Single path for changing tabs: records the index, syncs the strip and the pager, and stops
     * any playing video player so audio does not continue from the tab being left.
     */
    private void selectTab2(int pos) {
        currentIndex = pos;
        scrollToTab(pos);
        contentPager.setCurrentItem(pos, true);
        Jzvd.releaseAllVideos();
    }


    /**
     * Rebuilds the fixed tabs from scratch. Top news is always first, then video, media, specific,
     * atlas and short video in that order, each only if moduleInfo allows it. Example: with only
     * video and media allowed the titles become [top, video, media], so videoTabIndex=1,
     * mediaTabIndex=2 and mediaIndex=2; server categories are then appended from index 3.
     */
    private void loadTabs(boolean autoSelectMedia) {
        // 系统分类 列表刷新
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);

        // Both lists are cleared together so their indices stay aligned.
        tabTitles.clear();
        tabTitles.add(siteConfig == null ? getString(StringIds.top_news) : siteConfig.getTextTopNews());

        tabItems.clear();
        mediaIndex = -1;

        TopNewsTabFragment fragment = TopNewsTabFragment.newInstance();
        fragment.setMediaListener(this::checkoutMedia);
        fragment.setMediaListener(this::openMediaPage);

        tabItems.add(new FragmentRequest(fragment, false));
        if (moduleInfo != null) {
            if (moduleInfo.canShowVideoArticle()) {
                videoTabIndex = tabTitles.size();
                tabTitles.add(siteConfig == null ? getString(StringIds.video) : siteConfig.getTextVideo());
                tabItems.add(new FragmentRequest(VideoTabFragment.newInstance(), true));
            }

            if (moduleInfo.canShowMediaArticle()) {
                mediaTabIndex = tabTitles.size();
                tabTitles.add(siteConfig == null ? getString(StringIds.media_num) : siteConfig.getTextMediaNum());
                tabItems.add(new FragmentRequest(MediaTabFragment.newInstance(false), true));
                mediaIndex = tabTitles.size() - 1;
            }

            if (moduleInfo.canShowSpecificArticle()) {
                specificTabIndex = tabTitles.size();
                tabTitles.add(siteConfig == null ? getString(StringIds.specific) : siteConfig.getTextSpecific());
                tabItems.add(new FragmentRequest(SpecificTabFragment.newInstance(), true));
            }

            if (moduleInfo.canShowAtlasArticle()) {
                atlasTabIndex = tabTitles.size();
                tabTitles.add(siteConfig == null ? getString(StringIds.atlas) : siteConfig.getTextAtlas());
                tabItems.add(new FragmentRequest(AtlasTabFragment.newInstance(), true));
            }

            if (moduleInfo.canShowShortVideoArticle()) {
                // 短视频
                shortVideoTabIndex = tabTitles.size();
                tabTitles.add(siteConfig == null ? getString(StringIds.mini_video) : siteConfig.getTextMiniVideo());
                tabItems.add(new FragmentRequest(ShortVideoTabFragment.newInstance(), true));
            }
        }

        // The fixed tabs are shown at once; server categories arrive later and are appended after
        // these.
        pagerAdapter.setItems(tabItems);
        categoryAdapter.refresh(tabTitles);

        loadNewsCategories(autoSelectMedia);

    }


    private void initViews(View view) {
        // Pushes the whole layout below the status bar; this cast needs the root's layout params
        // to be margin params.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = getStatusBarHeight();
        view.setLayoutParams(lp);

        cityTextView = view.findViewById(ViewIds.tv_city);
        // A single-site city has no switchable city, so the label is hidden and gets no click
        // handler.
        cityTextView.setVisibility(isLocalCity ? View.GONE : View.VISIBLE);
        if (!isLocalCity) {

            String cityName = SiteCityUtils.getCityName(context);
            if (!TextUtils.isEmpty(cityName)) {
                cityTextView.setText(cityName);
            }
            cityTextView.setOnClickListener(this::onCityClick);
        }

        titleBar = view.findViewById(ViewIds.module_title_bar);

        switch (viewType) {
            case 1: {
                titleBar.setVisibility(View.GONE);
                break;
            }
            case 2: {
                titleBar.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackIcon();
                break;
            }
        }

        // The back icon finishes through the activity; the more toggle opens or closes the menu
        // panel.
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {

            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onCirclePostClick() {

            }

            @Override
            public void onMoreCheckedChanged(boolean checked) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }

            }
        });

        // The panel is added to the activity's content view rather than the fragment's layout so
        // it can cover the whole screen; onDestroyView removes it again.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        if (getActivity() != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            getActivity().addContentView(menuPanel, params);
        }

        menuPanel.setStatusBarHeight(getStatusBarHeight());
        //刷新消息
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                handleFunc(context, funcResp, "article");
            }

            @Override
            public void onReportClick() {
            }

            // This callback opens the share sheet with the share fields filled by the module info
            // request; it returns early if the activity is gone.
            @Override
            public void onCloseClick() {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity == null || baseActivity.isDestroyed()) {
                    return;
                }
                ShareInfoModel shareInfoModel = new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage);
                baseActivity.openShare(shareInfoModel, new ShareFuncConfig(moduleUrl));
            }
        });


        contentPager = view.findViewById(ViewIds.view_pager);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 滑动停止后，对尚未加载的当前页加载一次数据
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Guards against a rebuild shrinking the list below the remembered index.
                    if (tabItems.isEmpty() || currentIndex >= tabItems.size()) {
                        return;
                    }
                    FragmentRequest fragmentRequest = tabItems.get(currentIndex);
                    if (fragmentRequest == null || fragmentRequest.getFragment() == null) {
                        return;
                    }
                    BaseTabFragment fragment = (BaseTabFragment) fragmentRequest.getFragment();
                    if (fragmentRequest.isCancelable()) {
                        tabItems.get(currentIndex).setCancelable(false);
                        fragment.onTabViewCreated(fragment.getView());
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab2(position);
                if (onSwitchNewsPageListener != null) {
                    // mediaIndex of -1 never matches a position, so the listener gets false when
                    // there is no media tab.
                    boolean checked = mediaIndex >= 0 && position == mediaIndex;
                    onSwitchNewsPageListener.onToggle(checked);
                }
            }
        });
        pagerAdapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        // Initial limit for the fixed tabs; loadNewsCategories raises it to the full tab count so
        // no tab is destroyed while swiping.
        contentPager.setOffscreenPageLimit(6);

        categoryRecyclerView = view.findViewById(ViewIds.rv_category);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        categoryAdapter = new NewsCategoryAdapter(context);
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.refresh(tabTitles);
        categoryAdapter.setItemClickListener(this::onCategorySelected);

        ImageView bt = view.findViewById(ViewIds.iv_channel);
        bt.setOnClickListener(this::showChannelDialog);

    }

    /**
     * Switches to the media tab when one exists; otherwise opens the media web page, using the
     * module URL when known and the app base URL as a fallback.
     */
    private void openMediaPage() {
        if (mediaIndex >= 0) {
            checkoutMedia();
        } else {
            String url = TextUtils.isEmpty(moduleUrl) ? AppConfig.getInstance().getBaseUrl() + "/article/index.html?type=media" : moduleUrl + "/index.html?" + "type=media";
            openLoadPage(url);
        }
    }

    /**
     * Debounced so a double tap does not open the city picker twice.
     */
    private void onCityClick(View v) {
        if (CommonUtil.isFastClick(cityTextView)) {
            return;
        }

        CitySelectActivity.openFromFragment(this, false);
    }

    /**
     * The argument key must match the one read in onCreate and in selectTab.
     */
    public static NewsHomeFragment newInstance(int viewType) {
        NewsHomeFragment fragment = new NewsHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onCategorySelected(int pos, int categoryid, String typename) {
        selectTab2(pos);
    }

    private void onChannelSelected(int pos, int categoryid, Object addTag) {
        selectTab2(pos);
    }

    /**
     * The dialog height is the screen height minus the status bar and a 44dp bar. Example: a
     * 2000px screen, a 60px status bar and density 3 (44dp = 132px) give 1808px. The cast works
     * because tabTitles is created as an ArrayList.
     */
    private void showChannelDialog(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        windowManager.getDefaultDisplay().getMetrics(dm);
        NewsChannelDialogFragment fragment = NewsChannelDialogFragment.newInstance(dm.heightPixels - super.getStatusBarHeight() - DensityUtil.dp2px(context, 44.0F), (ArrayList<String>) tabTitles);
        fragment.setCallback(this::onChannelSelected);
        // State loss is allowed so opening the dialog does not throw if state was already saved.
        getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    /**
     * Only updates the label text; cityId and the stored city are not changed here, and
     * single-site cities and empty names are ignored.
     */
    private void onCityLocated(SiteCity siteCity) {
        String address = siteCity.getChineseName();
        if (isLocalCity || TextUtils.isEmpty(address)) {
            return;
        }
        if (cityTextView != null) {
            cityTextView.setText(address);
        }
    }

    /**
     * Starts two independent requests. A menu module failure disables the more button; a module
     * info success triggers the tab build.
     */
    private void loadModuleData() {
        // 加载业务模块
        dataRepository.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError exception) {
                titleBar.setMoreEnabled(false);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> data) {
                titleBar.setMoreEnabled(true);

                List<FuncResp> funcList = new ArrayList<>();
                // Each module is copied field by field into the FuncResp type the menu panel
                // takes.
                for (MoreModuleResp resp : data) {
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
                }
                menuPanel.setFuncs(funcList);
            }
        });

        moduleRepository.fetchModuleInfo(new ResultCallback<NewsModuleInfoResp, ApiError>() {

            @Override
            public void onSuccess(NewsModuleInfoResp data) {
                // A null response still builds the tabs, with empty share fields and title, and
                // only the top news tab among the fixed tabs.
                moduleInfo = data;
                moduleUrl = data == null ? "" : data.getModuleUrl();
                shareTitle = data == null ? "" : data.getShareTitle();
                shareDesc = data == null ? "" : data.getShareDesc();
                shareImage = data == null ? "" : data.getShareImage();
                moduleTitle = data == null ? "" : data.getModuleTitle();
                titleBar.setTitle(moduleTitle);
                loadTabs(false);
            }

            @Override
            public void onFail(ApiError exception) {

            }
        });
    }

    private void loadNewsCategories(boolean autoSelectMedia) {
        // Example: a city change starts request 2 while request 1 is still running; when 1
        // returns, seq 1 differs from 2 and its result is dropped, so categories are never
        // appended twice or for the old city.
        final int seq = ++categoryRequestSeq;
        moduleRepository.fetchNewsCategories(cityId, new ResultCallback<List<NewsCategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<NewsCategoryResp> respList) {
                if (seq != categoryRequestSeq) {
                    return;
                }
                if (respList == null || respList.isEmpty()) {
                    return;
                }
                // Null entries are skipped. Each category becomes a lazy tab keyed by its id,
                // appended after the fixed tabs so the fixed indices stay valid.
                for (NewsCategoryResp resp : respList) {
                    if (resp == null) {
                        continue;
                    }
                    tabTitles.add(resp.getTypename());
                    OtherNewsTabFragment fragment = OtherNewsTabFragment.newInstance(resp.getId());
                    tabItems.add(new FragmentRequest(fragment, true, resp.getTypename()));
                }
                contentPager.setOffscreenPageLimit(tabTitles.size());
                pagerAdapter.setItems(tabItems);
                categoryAdapter.refresh(tabTitles);

                // After appending, the view returns to the first tab, which is always top news.
                selectTab2(0);
            }

            @Override
            public void onFail(ApiError exception) {

            }
        });
    }

    @Override
    public BaseHomeFragment selectTab(int viewType) {
        Bundle args = new Bundle();
        args.putInt("BaseHomeFragment.viewType", viewType);
        BaseHomeFragment fragment = new NewsHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing when there is no media tab.
     */
    public void checkoutMedia() {
        if (mediaIndex >= 0) {
            selectTab2(mediaIndex);
        }
    }

    /**
     * Leaves the media tab for top news; does nothing on any other tab.
     */
    public void checkoutTopNews() {
        if (currentIndex == mediaIndex && mediaIndex >= 0) {
            selectTab2(0);
        }
    }

    @Override
    protected void onRefreshData() {
        // The city is read again before loading so categories follow the stored city.
        cityId = SiteCityUtils.getCityId(context);
        loadModuleData();
    }

    /**
     * Renames existing tabs in place for the current language without rebuilding fragments. It is
     * also called from onCreate before the views exist, which is why categoryAdapter is checked
     * for null and empty lists are skipped.
     */
    @Override
    protected void onReloadData() {
        // 按语言包刷新分类标题
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if (!tabTitles.isEmpty()) {
            String ss = siteConfig == null ? getString(StringIds.top_news) : siteConfig.getTextTopNews();
            tabTitles.set(0, ss);
            if (categoryAdapter != null) {
                categoryAdapter.updateName(0, ss);
            }
        }
        if (moduleInfo != null) {
            // The index must be above 0 (0 is top news, and 0 also means unset) and inside the
            // list, because moduleInfo and the list may be from different builds.
            if (moduleInfo.canShowVideoArticle() && videoTabIndex > 0 && tabTitles.size() > videoTabIndex) {
                String ss = siteConfig == null ? getString(StringIds.video) : siteConfig.getTextVideo();
                tabTitles.set(videoTabIndex, ss);
                if (categoryAdapter != null) {
                    categoryAdapter.updateName(videoTabIndex, ss);
                }
            }

            if (moduleInfo.canShowMediaArticle() && mediaTabIndex > 0 && tabTitles.size() > mediaTabIndex) {
                String ss = siteConfig == null ? getString(StringIds.media_num) : siteConfig.getTextMediaNum();
                tabTitles.set(mediaTabIndex, ss);
                if (categoryAdapter != null) {
                    categoryAdapter.updateName(mediaTabIndex, ss);
                }
            }

            if (moduleInfo.canShowSpecificArticle() && specificTabIndex > 0 && tabTitles.size() > specificTabIndex) {
                String ss = siteConfig == null ? getString(StringIds.specific) : siteConfig.getTextSpecific();
                tabTitles.set(specificTabIndex, ss);
                if (categoryAdapter != null) {
                    categoryAdapter.updateName(specificTabIndex, ss);
                }
            }

            if (moduleInfo.canShowAtlasArticle() && atlasTabIndex > 0 && tabTitles.size() > atlasTabIndex) {
                String ss = siteConfig == null ? getString(StringIds.atlas) : siteConfig.getTextAtlas();
                tabTitles.set(atlasTabIndex, ss);
                if (categoryAdapter != null) {
                    categoryAdapter.updateName(atlasTabIndex, ss);
                }
            }

            if (moduleInfo.canShowShortVideoArticle() && shortVideoTabIndex > 0 && tabTitles.size() > shortVideoTabIndex) {
                // 短视频
                String ss = siteConfig == null ? getString(StringIds.mini_video) : siteConfig.getTextMiniVideo();
                tabTitles.set(shortVideoTabIndex, ss);
                if (categoryAdapter != null) {
                    categoryAdapter.updateName(shortVideoTabIndex, ss);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views must exist before onRefreshData, because its callbacks write to the title bar,
        // menu panel and adapters.
        View view = inflater.inflate(LayoutIds.fragment_news_home, container, false);
        initViews(view);
        onRefreshData();
        onReloadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The panel lives in the activity's content view, so it has to be removed here or it would
        // outlive this view.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        context = activity;
        // In single-site mode city switching is turned off for the label and in onSelectCity.
        isLocalCity = SiteCityUtils.isSingleSiteCity(activity);
        dataRepository = new ServerApiClient(activity);
        moduleRepository = new NewsClient(activity);
        Bundle bundle = getArguments();
        viewType = bundle == null ? 3 : bundle.getInt("BaseHomeFragment.viewType", 3);
        onReloadData();

        // With no stored city the app locates the user when location permission is granted,
        // otherwise it sends them to the city picker.
        if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            boolean hasPermission = PermissionUtils.hasSelfPermissions(context,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (hasPermission && getActivity() != null) {
                ((BaseActivity) getActivity()).checkCurrentLocateCity(this::onCityLocated);
            } else {
                // 打开切换城市页面
                CitySelectActivity.openFromFragment(this, false);
            }
        }
    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void onPageReady() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        // City changes are ignored in single-site mode and when the selection was made for a
        // separate purpose.
        if (isLocalCity) {
            return;
        }

        if (event.isSeparateCitySelect()) {
            return;
        }

        SiteCityResp siteCity = event.getSiteCity();
        // String.valueOf turns a null cityId into "null", so a null cityId still compares unequal
        // to a real id and gets replaced.
        if (siteCity != null && !String.valueOf(cityId).equals(siteCity.getCityId())) {
            SiteCityUtils.setCityName(context, siteCity.getChineseName());
            SiteCityUtils.setCityId(context, siteCity.getCityId());
            SiteCityUtils.setCityDomain(context, siteCity.getDomain());

            cityId = siteCity.getCityId();
            if (cityTextView != null) {
                cityTextView.setText(siteCity.getChineseName());
            }
        }


        // Clients, the pager adapter and the tabs are rebuilt even when the city did not change. A
        // new pager adapter is made so fragments built for the old city are not reused.
        dataRepository = new ServerApiClient(context);
        moduleRepository = new NewsClient(context);

        pagerAdapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        contentPager.setOffscreenPageLimit(6);

        loadTabs(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount onRefreshMsgCount) {
        if (menuPanel != null) {
            menuPanel.setBadgeCount(onRefreshMsgCount == null ? 0 : onRefreshMsgCount.getMsgCount());
        }
        if (titleBar != null) {
            titleBar.setMsgTagVisible(onRefreshMsgCount != null && onRefreshMsgCount.getMsgCount() > 0);
        }
    }
}
