/*
 * Hosts the circle section: a five-page ViewPager of tab fragments driven by a TabLayout with
 * custom tab views, plus a title bar, rows of type filters, a sex-filter overlay and a publish
 * button. onCreate reads the location, base URL and view type. onCreateView builds the views, then
 * onReloadData fills the localized texts and tabs, then onRefreshData fetches the circle config
 * that sets the title and the charts link. Page changes close the filter rows and scroll the new
 * page, and each non-home tab gets onTabViewCreated only the first time the pager settles on it.
 * Five seconds after the view is created, a handler-driven loop shrinks the publish button in five
 * steps and clears its label.
 */
package cn.calsaza.uikit.ui.circle;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.CircleConfigResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.model.NearbySexType;
import cn.calsaza.uikit.ui.circle.adapter.DynamicTypeAdapter;
import cn.calsaza.uikit.ui.circle.adapter.NearbySexAdapter;
import cn.calsaza.uikit.ui.circle.widget.CircleTitleBar;
import cn.calsaza.uikit.ui.widget.ShadowLayout;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import api2.CircleClientFactory;

import listener.SwitchCirclePageListener;

import res.Colors;
import res.Ids;
import res.Layouts;
import res.Strings;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.PaintFactory;
import app.util.UserManager;

import strings.TabLayoutUtil;

import config.AppConfig;

import error.ApiError;

import callback.ResultCallback;

import executor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleHomeFragment extends BaseHomeFragment {
    /**
     * Shared by all instances; when set, it is told on each page change whether the topic page,
     * index 4, was selected.
     */
    private static SwitchCirclePageListener onSwitchCirclePageListener;

    private Context context;
    /**
     * Read from the arguments in onCreate, defaulting to 3, and used in initViews to decide
     * whether the title bar shows a back button.
     */
    private int viewType;
    private CircleTitleBar titleBar;
    private ShadowLayout tabShadow;
    private ViewGroup tabContainer;
    private ShadowLayout publishShadow;
    private ImageView actionIcon;
    private TextView publishText;
    private CircleClientFactory clientFactory;
    String moduleUrl;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private NoTitleFragmentPagerAdapter pagerAdapter;
    private String[] tabTitles;

    private RecyclerView homeTypeRecycler;
    private DynamicTypeAdapter homeTypeAdapter;
    private RecyclerView topicTypeRecycler;
    private DynamicTypeAdapter topicTypeAdapter;
    private RecyclerView nearbyTypeRecycler;
    private DynamicTypeAdapter nearbyTypeAdapter;
    private ViewGroup sexFilterContainer;
    /**
     * Index of the page last selected. It drives onActionClick, the lazy tab start in
     * onPageScrollStateChanged, and which tab initTabItems marks bold.
     */
    private int selectedPage = 0;
    /**
     * Next shrink step of the publish button, running from 1 to 5. It is only ever incremented, so
     * the shrink runs at most once per fragment instance.
     */
    private int animStep = 1;
    private TextView titleText;
    private CircleHomeTabFragment homeTab;
    private CircleFollowTabFragment followTab;
    private CircleShortVideoTabFragment shortVideoTab;
    private ViewGroup chartsButton;
    private CircleNearbyTabFragment nearbyTab;
    private CircleTopicTabFragment topicTab;
    /**
     * Created on the main looper in onCreate and nulled in onDestroy. Both runnables check it for
     * null, so a run still scheduled after destruction sends nothing.
     */
    private AnimHandler animHandler;
    /**
     * The tab listener added by the last onReloadData, kept so the next reload can remove it
     * before adding a new one.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Read once from the location prefs in onCreate.
     */
    String latitude;
    String longitude;
    /**
     * Filters the tabs pass to their list requests; none is set, so the lists come unfiltered.
     */
    String filterType;
    String filterValue;
    String dynamicQuery;
    String dynamicQueryExtra;
    String listFilter;
    String listSort;
    /**
     * Base URL of the topic charts link in the topic tab.
     */
    String topicConfig;

    // 1001 starts shrinking the publish button, 1002 runs one shrink step
    private static class AnimHandler extends MessageHandler<CircleHomeFragment> {
        public AnimHandler(Looper looper, CircleHomeFragment reference) {
            super(looper, reference);
        }

        @Override
        protected void handleMessage(CircleHomeFragment reference, Message msg) {
            // Message 1001 only hands the first step to the executor. Message 1002 applies one
            // step on the looper thread and schedules the next, so each step is a round trip from
            // the executor to the handler.
            switch (msg.what) {
                case 1001:
                    TaskExecutor.getInstance().schedule(reference.animateRunnable, 0, TimeUnit.MILLISECONDS);
                    break;
                case 1002:
                    ViewGroup.LayoutParams params = reference.publishText.getLayoutParams();
                    // Width is 105 − 12.6 × step dp. Step 1 gives 92.4 dp and step 5 gives 105 −
                    // 63 = 42 dp, which equals the 42 dp height, so the button ends up square.
                    params.width = DensityUtil.dpToPx(reference.context, 105 - 12.6f * reference.animStep);
                    params.height = DensityUtil.dpToPx(reference.context, 42);
                    reference.publishText.setLayoutParams(params);
                    // Horizontal padding drops by 1 dp per step, from 15 dp at step 1 to 11 dp at
                    // step 5.
                    reference.publishText.setPaddingRelative(DensityUtil.dpToPx(reference.context, 16 - reference.animStep),
                            0, DensityUtil.dpToPx(reference.context, 16 - reference.animStep), 0);
                    // The label is cleared on the last step, once the button has reached its
                    // square size.
                    if (reference.animStep == 5) {
                        reference.publishText.setText("");
                    }
                    reference.animStep++;
                    // After step 5, animStep is 6, so animateRunnable sends nothing and the loop
                    // ends.
                    TaskExecutor.getInstance().schedule(reference.animateRunnable, 0, TimeUnit.MILLISECONDS);
                    break;
            }
        }
    }

    /**
     * Holds one request per tab, in pager order. The home tab is created with false and tabs 1 to
     * 4 with true; onPageScrollStateChanged starts a tab only while isCancelable is true, then
     * sets it false.
     */
    private List<FragmentRequest> fragmentRequests = new ArrayList<>();

    /**
     * Scheduled 5 s after onViewCreated; it posts 1001 so the shrink starts on the handler's
     * looper.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            AnimHandler handler = animHandler;
            if (handler != null)
                handler.sendEmptyMessage(1001);
        }
    };

    /**
     * Re-posted after each step. The bound of 5 steps is checked here, before a message is sent.
     */
    private Runnable animateRunnable = new Runnable() {
        @Override
        public void run() {
            AnimHandler handler = animHandler;
            if (handler != null && animStep <= 5)
                handler.sendEmptyMessage(1002);
        }
    };

    /**
     * Builds the tabs in pager order: home, follow, short video, nearby, topic. The indices used
     * by onPageSelected, onActionClick and onPageScrollStateChanged depend on this order, and
     * pagerAdapter must exist before this runs.
     */
    private void initTabFragments() {
        // Cleared first so a repeated call does not append a second set of tabs.
        fragmentRequests.clear();
        homeTab = CircleHomeTabFragment.newInstance();
        homeTab.setHomeFragment(this);
        fragmentRequests.add(new FragmentRequest(homeTab, false));
        followTab = CircleFollowTabFragment.newInstance();
        followTab.setHomeFragment(this);
        fragmentRequests.add(new FragmentRequest(followTab, true));
        shortVideoTab = CircleShortVideoTabFragment.newInstance();
        shortVideoTab.setHomeFragment(this);
        fragmentRequests.add(new FragmentRequest(shortVideoTab, true));
        nearbyTab = CircleNearbyTabFragment.newInstance();
        nearbyTab.setHomeFragment(this);
        fragmentRequests.add(new FragmentRequest(nearbyTab, true));
        topicTab = CircleTopicTabFragment.newInstance();
        topicTab.setHomeFragment(this);
        fragmentRequests.add(new FragmentRequest(topicTab, true));
        pagerAdapter.setFragments(fragmentRequests);
    }

    /**
     * Looks up and wires the views. onReloadData uses the recyclers, tab layout and pager set here
     * without null checks, so it must run afterwards.
     */
    private void initViews(View v) {
        // The cast assumes the inflated root carries margin layout params from its container. The
        // root is then pushed down by the status bar height.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        int statusBarHeight = getStatusBarHeight();
        layoutParams.topMargin = statusBarHeight;
        v.setLayoutParams(layoutParams);
        titleBar = v.findViewById(Ids.titleBar);
        // Types 1 and 3 show the bar without a back button, and type 2 shows it with one. Any
        // other value leaves the bar as the layout defines it.
        switch (viewType) {
            case 1:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackButton();
                break;
            case 2:
                titleBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackButton();
                break;
        }

        titleBar.setOnClickTitleBarListener(new CircleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }

            @Override
            public void onRightClick() {
                // The right button runs the same login check as the publish button.
                UserManager.getInstance().queryUserExists(CircleHomeFragment.this::onLoginChecked);
            }
        });
        publishShadow = v.findViewById(Ids.publishShadow);
        tabContainer = v.findViewById(Ids.tabContainer);
        chartsButton = v.findViewById(Ids.chartsButton);
        chartsButton.setOnClickListener(this::onChartsClick);
        titleText = v.findViewById(Ids.titleText);
        tabShadow = v.findViewById(Ids.tabShadow);
        tabLayout = v.findViewById(Ids.tabLayout);
        // Restyles custom tab views on selection. A new holder first resets the view to
        // unselected, then setSelected(true) makes it bold.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) return;
                TabItemHolder holder = new TabItemHolder(customView);
                holder.setSelected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) return;
                TabItemHolder holder = new TabItemHolder(customView);
                holder.setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        homeTypeRecycler = v.findViewById(Ids.homeTypeList);
        homeTypeRecycler.setLayoutManager(new FixLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // One decoration instance is shared by all three type rows, and no divider is drawn after
        // the last item.
        VerticalDividerItemDecoration topDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, Colors.divider, 20))
                .showLastDivider(false)
                .build();
        homeTypeRecycler.addItemDecoration(topDecoration);
        topicTypeRecycler = v.findViewById(Ids.topicTypeList);
        topicTypeRecycler.setLayoutManager(new FixLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        topicTypeRecycler.addItemDecoration(topDecoration);
        nearbyTypeRecycler = v.findViewById(Ids.nearbyTypeList);
        nearbyTypeRecycler.setLayoutManager(new FixLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        nearbyTypeRecycler.addItemDecoration(topDecoration);

        sexFilterContainer = v.findViewById(Ids.sexFilterContainer);
        // Tapping the overlay's container closes it.
        sexFilterContainer.setOnClickListener(this::onSexFilterCloseClick);
        RecyclerView sexTypeRecycler = v.findViewById(Ids.sexTypeList);
        // Sex options are laid out in a three-column grid.
        sexTypeRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        NearbySexAdapter sexAdapter = new NearbySexAdapter(context, 2);
        sexTypeRecycler.setAdapter(sexAdapter);
        sexAdapter.setListener(this::onSexSelected);
        viewPager = v.findViewById(Ids.viewPager);
        // A limit of 4 keeps all five pages alive, so each tab's view survives while another page
        // is shown; the lazy start below relies on this.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The listener learns whether the topic page, index 4, is now shown.
                if (onSwitchCirclePageListener != null) {
                    onSwitchCirclePageListener.onSwitch(position == 4);
                }
                selectedPage = position;
                // Non-home pages get 39 dp of top padding, matching the tab container, which is
                // shown only on those pages.
                viewPager.setPaddingRelative(0, position == 0 ? 0 : DensityUtil.dpToPx(context, 39), 0, 0);
                selectPage(position);
                setTabContainerVisible(position != 0);
                // Every filter row, the sex overlay and the action icon are closed on each page
                // change, whichever page is entered.
                setHomeTypeVisible(false);
                setNearbyTypeVisible(false);
                setSexFilterVisible(false);
                setTopicTypeVisible(false);
                setActionVisible(false);
                // The new page is then scrolled to its section, using the same per-page action as
                // onActionClick.
                switch (position) {
                    case 0:
                        if (homeTab != null) {
                            homeTab.scrollToDynamics();
                        }
                        break;
                    case 1:
                        if (followTab != null) {
                            followTab.scrollToTop();
                        }
                        break;
                    case 2:
                        if (shortVideoTab != null) {
                            shortVideoTab.scrollToTop();
                        }
                        break;
                    case 3:
                        if (nearbyTab != null) {
                            nearbyTab.scrollToBusiness();
                        }
                        break;
                    case 4:
                        if (topicTab != null) {
                            topicTab.scrollToTopics();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Starts a tab the first time the pager settles on it rather than when it is
                // created. While the tab's request is still flagged, the flag is cleared and
                // onTabViewCreated gets the tab's view, so each request starts its tab at most
                // once. The home tab is never started here, since its flag is false from the
                // start.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (selectedPage == 1 && fragmentRequests.get(1).isCancelable()) {
                        fragmentRequests.get(1).setCancelable(false);
                        followTab.onTabViewCreated(followTab.getView());
                    }
                    if (selectedPage == 2 && fragmentRequests.get(2).isCancelable()) {
                        fragmentRequests.get(2).setCancelable(false);
                        shortVideoTab.onTabViewCreated(shortVideoTab.getView());
                    }
                    if (selectedPage == 3 && fragmentRequests.get(3).isCancelable()) {
                        fragmentRequests.get(3).setCancelable(false);
                        nearbyTab.onTabViewCreated(nearbyTab.getView());
                    }
                    if (selectedPage == 4 && fragmentRequests.get(4).isCancelable()) {
                        fragmentRequests.get(4).setCancelable(false);
                        topicTab.onTabViewCreated(topicTab.getView());
                    }
                }
            }
        });

        // Uses the child fragment manager so the tabs belong to this fragment. The adapter has to
        // exist before initTabFragments hands it the list.
        pagerAdapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        initTabFragments();

        publishText = v.findViewById(Ids.publishText);
        publishText.setOnClickListener(this::onPublishClick);
        actionIcon = v.findViewById(Ids.actionIcon);
        actionIcon.setOnClickListener(this::onActionClick);
    }

    private void onChartsClick(View v) {
        // Rapid repeated taps are dropped.
        if (CommonUtil.isFastClick(chartsButton)) return;
        openCharts();
    }

    private void onSexFilterCloseClick(View v) {
        sexFilterContainer.setVisibility(View.GONE);
    }

    /**
     * Applies the chosen sex filter to the nearby tab and closes both the overlay and the nearby
     * type row.
     */
    private void onSexSelected(int pos, int subPos, NearbySexType.NearbySex sex) {
        nearbyTab.setSexFilter(sex);
        sexFilterContainer.setVisibility(View.GONE);
        nearbyTypeRecycler.setVisibility(View.GONE);
    }

    /**
     * Runs as the callback of queryUserExists. A logged-in user goes to the publish page under the
     * base URL; otherwise checkLogin is called. A null result would throw when unboxed.
     */
    private void onLoginChecked(Boolean loggedIn) {
        if (loggedIn) {
            openLoadPage(AppConfig.getInstance().getBaseUrl() + "/u/fabu_circle.html");
        } else {
            checkLogin();
        }
    }

    private void onPublishClick(View view) {
        // Rapid repeated taps are dropped before the login check.
        if (CommonUtil.isFastClick(publishText)) return;
        UserManager.getInstance().queryUserExists(this::onLoginChecked);
    }

    /**
     * Scrolls the current page to its section, using the same index mapping as onPageSelected; a
     * tab that is null is skipped.
     */
    private void onActionClick(View view) {
        switch (selectedPage) {
            case 0:
                if (homeTab != null) {
                    homeTab.scrollToDynamics();
                }
                break;
            case 1:
                if (followTab != null) {
                    followTab.scrollToTop();
                }
                break;
            case 2:
                if (shortVideoTab != null) {
                    shortVideoTab.scrollToTop();
                }
                break;
            case 3:
                if (nearbyTab != null) {
                    nearbyTab.scrollToBusiness();
                }
                break;
            case 4:
                if (topicTab != null) {
                    topicTab.scrollToTopics();
                }
                break;
        }
    }

    /**
     * The same index serves both as the dynamic sort type and as the home tab to switch to. The
     * row closes only when the home tab exists.
     */
    private void onHomeTypeSelected(int pos, int subPos, String label) {
        if (homeTab != null) {
            homeTab.setDynamicSortType(pos);
            homeTab.switchTab(pos);
            setHomeTypeVisible(false);
        }
    }

    private void onTopicTypeSelected(int pos, int subPos, String label) {
        if (topicTab != null) {
            topicTab.showTabDialog(pos);
        }
    }

    /**
     * A subPos of 1001 opens the sex overlay instead of switching tabs, and only if the nearby tab
     * exists. Any other value switches the nearby tab to pos.
     */
    private void onNearbyTypeSelected(int pos, int subPos, String label) {
        if (subPos == 1001) {
            if (nearbyTab != null)
                sexFilterContainer.setVisibility(View.VISIBLE);
            return;
        }
        if (nearbyTab != null) {
            nearbyTab.switchTab(pos);
        }
    }

    /**
     * Stores the view type under the key that onCreate reads back.
     */
    public static CircleHomeFragment newInstance(int viewType) {
        CircleHomeFragment homeFragment = new CircleHomeFragment();
        Bundle args = new Bundle();
        args.putInt("BaseHomeFragment.viewType", viewType);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    /**
     * On success, updates the module URL used by openCharts and the title bar. A null body or a
     * failure leaves both as they were.
     */
    private void loadCircleConfig() {
        clientFactory.getCircleConfig(new ResultCallback<CircleConfigResp, ApiError>() {
            @Override
            public void onSuccess(CircleConfigResp data) {
                if (data != null) {
                    moduleUrl = data.getModuleUrl();
                    titleBar.setTitle(data.getTitle());
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * Wraps one custom tab view. Each construction resets the view to unselected with its dot
     * hidden, so callers set the wanted state after creating a holder.
     */
    static class TabItemHolder {
        private final TextView titleView;
        private final View indicatorView;
        private final View dotView;

        TabItemHolder(@NonNull View view) {
            titleView = view.findViewById(Ids.tabTitle);
            indicatorView = view.findViewById(Ids.tabIndicator);
            dotView = view.findViewById(Ids.tabDot);

            setSelected(false);
            setDotVisible(false);
        }

        /**
         * Does nothing when the dot is already in the requested state. Hiding uses GONE, so an
         * INVISIBLE dot is turned GONE.
         */
        void setDotVisible(boolean visible) {
            int visibility = dotView.getVisibility();
            if (visible) {
                if (visibility == View.VISIBLE) return;
                dotView.setVisibility(View.VISIBLE);
            } else {
                if (visibility == View.GONE) return;
                dotView.setVisibility(View.GONE);
            }
        }

        /**
         * Selected tabs use bold 18 sp with the indicator shown; others use normal 14 sp with the
         * indicator gone. The early return compares typeface identity with the two defaults, so
         * any other typeface is always replaced.
         */
        void setSelected(boolean selected) {
            Typeface typeface = titleView.getTypeface();
            if (selected) {
                if (typeface == Typeface.DEFAULT_BOLD) return;
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                indicatorView.setVisibility(View.VISIBLE);
            } else {
                if (typeface == Typeface.DEFAULT) return;
                titleView.setTypeface(Typeface.DEFAULT);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                indicatorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public BaseHomeFragment selectTab(int viewType) {
        return CircleHomeFragment.newInstance(viewType);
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

    @Override
    protected void onRefreshData() {
        loadCircleConfig();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        latitude = LocationPrefs.getLatitude(context);
        longitude = LocationPrefs.getLongitude(context);
        topicConfig = AppConfig.getInstance().getBaseUrl();
        clientFactory = new CircleClientFactory(context);
        animHandler = new AnimHandler(Looper.getMainLooper(), this);
        Bundle bundle = getArguments();
        viewType = bundle != null ? bundle.getInt("BaseHomeFragment.viewType", 3) : 3;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(Layouts.fragmentCircleHome, container, false);
        initViews(v);
        onReloadData();
        onRefreshData();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animHandler != null) {
            animHandler.removeCallbacksAndMessages(null);
            animHandler = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
        clientFactory = new CircleClientFactory(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TaskExecutor.getInstance().schedule(startRunnable, 5000, TimeUnit.MILLISECONDS);
    }

    /**
     * Does nothing until loadCircleConfig has delivered a non-empty module URL.
     */
    void openCharts() {
        if (!TextUtils.isEmpty(moduleUrl)) {
            openLoadPage(moduleUrl + "/charts.html");
        }
    }

    @Override
    protected void onReloadData() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if (publishText != null) {
            publishText.setText(siteConfig == null ? getString(Strings.publishDynamic) : siteConfig.getTextPublishDynamic());
        }
        homeTypeAdapter = new DynamicTypeAdapter(context, 2, new String[]{
                siteConfig == null ? getString(Strings.newest) : siteConfig.getTextNewest(),
                siteConfig == null ? getString(Strings.hottest) : siteConfig.getTextHottest()});
        homeTypeRecycler.setAdapter(homeTypeAdapter);
        homeTypeAdapter.setListener(this::onHomeTypeSelected);
        topicTypeAdapter = new DynamicTypeAdapter(context, 2, new String[]{
                siteConfig == null ? getString(Strings.iProposed) : siteConfig.getTextIProposed(),
                siteConfig == null ? getString(Strings.iInvolved) : siteConfig.getTextIInvolved()});
        topicTypeRecycler.setAdapter(topicTypeAdapter);
        topicTypeAdapter.setListener(this::onTopicTypeSelected);
        nearbyTypeAdapter = new DynamicTypeAdapter(context, 3, new String[]{
                siteConfig == null ? getString(Strings.nearbyDynamic) : siteConfig.getTextNearbyDynamic(),
                siteConfig == null ? getString(Strings.nearbyBusiness) : siteConfig.getTextNearbyBusiness(),
                siteConfig == null ? getString(Strings.nearbyPeople) : siteConfig.getTextNearbyPeople()});
        nearbyTypeRecycler.setAdapter(nearbyTypeAdapter);
        nearbyTypeAdapter.setListener(this::onNearbyTypeSelected);
        // The sixth title is also set on titleText below.
        String[] titles = new String[]{
                siteConfig == null ? context.getString(Strings.recommend) : siteConfig.getTextRecommend(),
                siteConfig == null ? context.getString(Strings.concern) : siteConfig.getTextConcern(),
                siteConfig == null ? context.getString(Strings.shortVideo) : siteConfig.getTextShortVideo(),
                siteConfig == null ? context.getString(Strings.nearby) : siteConfig.getTextNearby(),
                siteConfig == null ? context.getString(Strings.topic) : siteConfig.getTextTopic(),
                siteConfig == null ? context.getString(Strings.rankingList) : siteConfig.getTextRankingList()};
        tabTitles = titles;
        if (titleText != null)
            titleText.setText(tabTitles[tabTitles.length - 1]);
        // Removes the previous listener so repeated reloads do not stack listeners.
        if (tabSelectedListener != null)
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) return;
                TabItemHolder holder = new TabItemHolder(customView);
                holder.setSelected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) return;
                TabItemHolder holder = new TabItemHolder(customView);
                holder.setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // setupWithViewPager builds the tabs from the pager, so the custom tab views are applied
        // afterwards.
        tabLayout.setupWithViewPager(viewPager);
        initTabItems(tabLayout, tabTitles.length);
        TabLayoutUtil.setTabSpacing(context, tabLayout, 15);
    }

    /**
     * Inflates one custom view per title and attaches it to the tab at that index when such a tab
     * exists. The title text and bold state are set either way, with the tab at selectedPage made
     * bold.
     */
    private void initTabItems(TabLayout tabLayout, int count) {
        for (int i = 0; i < count; i++) {
            View customView = View.inflate(context, Layouts.circleTabItem, null);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(customView);
            }
            TabItemHolder holder = new TabItemHolder(customView);
            String text = tabTitles[i];
            holder.titleView.setText(text);
            holder.setSelected(i == selectedPage);
        }
    }

    /**
     * Shows the tab container and its shadow together and hides the publish shadow, or the
     * reverse. Nothing changes when the container is missing or already in the requested state.
     */
    void setTabContainerVisible(boolean visible) {
        if (tabContainer == null) return;
        if (visible && tabContainer.getVisibility() == View.VISIBLE) return;
        if (!visible && View.GONE == tabContainer.getVisibility()) return;

        tabContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        tabShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
        publishShadow.setVisibility(visible ? View.GONE : View.VISIBLE);
    }


    /**
     * Both switches check the page count, so an index the adapter lacks is never requested.
     */
    public void switchHomeRecommend() {
        if (pagerAdapter != null && viewPager != null && pagerAdapter.getCount() >= 1) {
            viewPager.setCurrentItem(0);
        }
    }

    public void switchToTopic() {
        if (pagerAdapter != null && viewPager != null && pagerAdapter.getCount() >= 5) {
            viewPager.setCurrentItem(4);
        }
    }

    /**
     * Like the other visibility helpers, skips work when the view is missing or already in the
     * requested state, and hides with GONE.
     */
    void setSexFilterVisible(boolean visible) {
        if (sexFilterContainer == null) return;
        if (visible && sexFilterContainer.getVisibility() == View.VISIBLE) return;
        if (!visible && View.GONE == sexFilterContainer.getVisibility()) return;

        sexFilterContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setNearbyTypeVisible(boolean visible) {
        if (nearbyTypeRecycler == null) return;
        if (visible && nearbyTypeRecycler.getVisibility() == View.VISIBLE) return;
        if (!visible && View.GONE == nearbyTypeRecycler.getVisibility()) return;

        nearbyTypeRecycler.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setHomeTypeVisible(boolean visible) {
        if (homeTypeRecycler == null) return;
        if (visible && homeTypeRecycler.getVisibility() == View.VISIBLE) return;
        if (!visible && View.GONE == homeTypeRecycler.getVisibility()) return;

        homeTypeRecycler.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setTopicTypeVisible(boolean visible) {
        if (topicTypeRecycler == null) return;
        if (visible && topicTypeRecycler.getVisibility() == View.VISIBLE) return;
        if (!visible && View.GONE == topicTypeRecycler.getVisibility()) return;

        topicTypeRecycler.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setActionVisible(boolean visible) {
        if (actionIcon == null) return;
        if (visible && actionIcon.getVisibility() == View.VISIBLE) return;
        if (!visible && View.GONE == actionIcon.getVisibility()) return;

        actionIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Called from onPageSelected with the page just selected, so on that path it leaves the
     * current item unchanged.
     */
    void selectPage(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Marks a position in the home type row, if its adapter has been built.
     */
    void selectDynamicType(int position) {
        if (homeTypeAdapter != null) {
            homeTypeAdapter.selectPosition(position);
        }
    }
}
