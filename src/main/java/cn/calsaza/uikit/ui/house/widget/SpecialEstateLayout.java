/*
 * Builds a housing section with a title, a two-column grid of recommended buildings with an
 * empty-text fallback, and a tabbed, height-fitting pager whose three pages show new, resold and
 * rent listings. initView inflates and wires the widgets. initSubViews then creates the three page
 * views from an Activity and fills the tab list, so it must run after initView, and the tab list
 * setters need it to have run. Data arrives through the setters, site texts through applyConfig,
 * and link targets through setMoreUrls, which are read only when a link is tapped. Every click
 * ends as a string passed to the single EstateClickListener.
 */
package cn.calsaza.uikit.ui.house.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.model.EstateRecommendBuildingInfo;
import cn.calsaza.uikit.model.EstateRentInfo;
import cn.calsaza.uikit.model.EstateResoldInfo;
import cn.calsaza.uikit.ui.house.adapter.SpecialEstateAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.pager.AutoFitHeightViewPager;
import cn.calsaza.uikit.ui.widget.pager.AutoFitPagerAdapter;
import cn.calsaza.uikit.ui.widget.tab.HNTabLayout;

import app.home.ui.NewHouseView;
import app.model.holder.ViewItem;

import ui.home.section.RentListView;
import ui.home.section.ResoldListView;

import res.Colors;
import res.Ids;
import res.Layouts;
import res.Strings;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

public class SpecialEstateLayout extends BaseScrollView {

    private TextView titleView;
    private RecyclerView recyclerView;
    private SpecialEstateAdapter adapter;
    private NewHouseView newHouseView;
    private ResoldListView resoldView;
    private RentListView rentView;
    private TextView emptyView;
    private TextView moreButton;
    private TextView viewMoreView;

    private AutoFitHeightViewPager pager;
    private AutoFitPagerAdapter pagerAdapter;
    /**
     * Tab order is fixed as new, resold, rent. The page-selection switch and applyConfig both rely
     * on indexes 0, 1 and 2 meaning these.
     */
    private final List<ViewItem> tabs = new ArrayList<>();

    /**
     * Stored by setMoreUrls and read at click time, so URLs given after the pager is set up still
     * take effect. An empty one makes its link do nothing.
     */
    private String newHouseMoreUrl;
    private String resoldMoreUrl;
    private String rentMoreUrl;

    public SpecialEstateLayout(@NonNull Context context) {
        super(context);
    }

    public SpecialEstateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialEstateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    private void initTabs() {
        // Clearing first keeps a repeated initSubViews from adding a second set of tabs.
        tabs.clear();
        // Tab titles come from the stored site config when there is one, and otherwise from the
        // bundled strings.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context2);
        String[] names = new String[]{
                config == null ? context2.getString(Strings.new_house) : config.getTextNewHouse(),
                config == null ? context2.getString(Strings.resold_house) : config.getTextResoldHouse(),
                config == null ? context2.getString(Strings.rent_house) : config.getTextRentHouse()
        };
        // Each sub-view builds its view once here, and the ViewItem holds that view as the pager
        // page.
        View newView = newHouseView.createView();
        tabs.add(new ViewItem(names[0], newView));
        View resoldView_ = resoldView.createView();
        tabs.add(new ViewItem(names[1], resoldView_));
        View rentView_ = rentView.createView();
        tabs.add(new ViewItem(names[2], rentView_));
        pagerAdapter.setItems(tabs);
        // onPageSelected is not called for the page shown first, so the height is fitted to page 0
        // here. Later pages are fitted in onPageSelected.
        pager.fitHeight(0, tabs.get(0).getView());
    }

    @Override
    public void initView() {
        View view = LayoutInflater.from(context2).inflate(Layouts.special_estate_layout, this);
        titleView = view.findViewById(Ids.title_text);
        recyclerView = view.findViewById(Ids.recommend_list);
        // Nested scrolling is off so the grid leaves scrolling to its enclosing container.
        recyclerView.setNestedScrollingEnabled(false);
        // Two columns, filled row by row, so five recommended buildings take three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context2, 2));
        // Dividers are drawn both between columns and between rows, using the same divider-colour
        // paint, with the horizontal decoration paired to the vertical one.
        VerticalDividerItemDecoration verticalDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context2)
                .paint(PaintFactory.createResColorPaint(context2, Colors.divider, 10.0F))
                .showLastDivider(true)
                .build();
        HorizontalDividerItemDecoration horizontalDecoration = new HorizontalDividerItemDecoration.Builder(context2)
                .paint(PaintFactory.createResColorPaint(context2, Colors.divider, 10.0F))
                .pairWith(verticalDecoration)
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(verticalDecoration);
        recyclerView.addItemDecoration(horizontalDecoration);
        adapter = new SpecialEstateAdapter(context2);
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(Ids.empty_text);
        viewMoreView = view.findViewById(Ids.view_more_text);
        // The first tab is shown initially without a page change, so its "view more" is bound here.
        viewMoreView.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(viewMoreView)) {
                return;
            }
            // Nothing is sent until setMoreUrls has supplied a non-empty new-house URL.
            if (clickListener != null && !TextUtils.isEmpty(newHouseMoreUrl)) {
                clickListener.onItemClick(newHouseMoreUrl);
            }
        });
        moreButton = view.findViewById(Ids.more_text);
        pager = view.findViewById(Ids.estate_pager);
        pagerAdapter = new AutoFitPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fits the pager to the selected tab's own view, since each tab's list can differ
                // in height.
                pager.fitHeight(position, tabs.get(position).getView());

                // viewMoreView holds one click listener, so it is replaced on each selection to
                // follow the current tab. Positions outside 0 to 2 keep the previous listener.
                switch (position) {
                    case 0:
                        viewMoreView.setOnClickListener(this::onNewHouseMoreClick);
                        break;
                    case 1:
                        viewMoreView.setOnClickListener(this::onResoldMoreClick);
                        break;
                    case 2:
                        viewMoreView.setOnClickListener(this::onRentMoreClick);
                        break;
                }
            }

            // These handlers read the outer clickListener and URL fields at tap time, and each one
            // skips empty URLs in the same way.
            private void onNewHouseMoreClick(View view) {
                if (CommonUtil.isFastClick(viewMoreView)) {
                    return;
                }
                if (clickListener != null && !TextUtils.isEmpty(newHouseMoreUrl)) {
                    clickListener.onItemClick(newHouseMoreUrl);
                }
            }

            private void onResoldMoreClick(View view) {
                if (CommonUtil.isFastClick(viewMoreView)) {
                    return;
                }
                if (clickListener != null && !TextUtils.isEmpty(resoldMoreUrl)) {
                    clickListener.onItemClick(resoldMoreUrl);
                }
            }

            private void onRentMoreClick(View view) {
                if (CommonUtil.isFastClick(viewMoreView)) {
                    return;
                }
                if (clickListener != null && !TextUtils.isEmpty(rentMoreUrl)) {
                    clickListener.onItemClick(rentMoreUrl);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        HNTabLayout tab = view.findViewById(Ids.estate_tabs);
        // Indicator sizes are given in dp and converted to pixels for the current screen density.
        tab.setSelectedTabIndicatorHeight(DensityUtil.dp2px(context2, 4.0F));
        tab.setSelectedTabIndicatorWidth(DensityUtil.dp2px(context2, 18.0F));
        tab.setSelectedTabIndicatorRoundRadius(DensityUtil.dp2px(context2, 2.0F));
        // Links the tab strip to the pager so the two stay in step.
        tab.setupWithViewPager(pager);
    }

    /**
     * Relabels every text in the section from config, or from the bundled strings when config is
     * null. Widgets and sub-views are null-checked one by one, but pagerAdapter is used without a
     * check, so initView must have run first.
     */
    public void applyConfig(TextSiteConfigResp config) {
        if (context2 == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(config == null ? context2.getString(Strings.special_estate) : config.getTextSpecialEstate());
        }
        if (emptyView != null) {
            emptyView.setText(config == null ? context2.getString(Strings.no_data) : config.getTextNoData());
        }
        if (moreButton != null) {
            moreButton.setText(config == null ? context2.getString(Strings.more) : config.getTextMore());
        }
        if (viewMoreView != null) {
            viewMoreView.setText(config == null ? context2.getString(Strings.view_more) : config.getTextViewMore());
        }
        if (adapter != null) {
            adapter.setTexts(config);
        }
        if (newHouseView != null) {
            newHouseView.showSiteConfig(config);
        }
        if (resoldView != null) {
            resoldView.updateTextConfig(config);
        }
        if (rentView != null) {
            rentView.updateTextConfig(config);
        }
        // The size checks let this run before initSubViews has filled the tab list, in which case
        // no names change.
        if (tabs.size() >= 1) {
            String name = config == null ? context2.getString(Strings.new_house) : config.getTextNewHouse();
            tabs.get(0).setName(name);
        }
        if (tabs.size() >= 2) {
            String name = config == null ? context2.getString(Strings.resold_house) : config.getTextResoldHouse();
            tabs.get(1).setName(name);
        }
        if (tabs.size() >= 3) {
            String name = config == null ? context2.getString(Strings.rent_house) : config.getTextRentHouse();
            tabs.get(2).setName(name);
        }
        // Hands the renamed tabs to the adapter again after the names are changed.
        pagerAdapter.setItems(tabs);
    }

    private void onResoldItemClick(String link) {
        if (clickListener != null) {
            clickListener.onItemClick(link);
        }
    }

    private void onRentItemClick(String link) {
        if (clickListener != null) {
            clickListener.onItemClick(link);
        }
    }

    /**
     * Receives the URL captured in setMoreUrls. Taps that CommonUtil.isFastClick flags on
     * moreButton are dropped.
     */
    private void onMoreClick(String url, View view) {
        if (CommonUtil.isFastClick(moreButton)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItemClick(url);
        }
    }

    /**
     * Only the URL is forwarded to the listener.
     */
    private void onRecommendItemClick(int buildingId, int position, String url) {
        if (clickListener != null) {
            clickListener.onItemClick(url);
        }
    }

    public void setOnClickEstateListener(EstateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Needs an Activity for the three sub-views and must follow initView, because initTabs uses
     * pager and pagerAdapter. It must also come before setNewHouseList, setResoldList and
     * setRentList, which call these views without a null check.
     */
    public void initSubViews(Activity activity) {
        newHouseView = new NewHouseView(activity);
        newHouseView.setListener(new NewHouseView.NewHouseListener() {
            @Override
            public void onPhoneClick(String phone) {
                if (clickListener != null) {
                    clickListener.onItemClick(phone);
                }
            }

            @Override
            public void onBuildingClick(String url) {
                if (clickListener != null) {
                    clickListener.onMoreClick(url);
                }
            }
        });

        //二手房
        resoldView = new ResoldListView(activity, 2);
        resoldView.setClickListener(this::onResoldItemClick);
        //租房
        rentView = new RentListView(activity, 21);
        rentView.setClickListener(this::onRentItemClick);

        initTabs();

    }

    /**
     * A null or empty list is passed on as null, so the sub-view gets a single form for no data.
     */
    public void setNewHouseList(List<EstateRecommendBuildingInfo> infoList) {
        if (infoList != null && !infoList.isEmpty()) {
            newHouseView.showBuildings(infoList);
        } else {
            newHouseView.showBuildings(null);
        }
    }

    public void setResoldList(List<EstateResoldInfo> infoList) {
        if (infoList != null && !infoList.isEmpty()) {
            resoldView.setResoldList(infoList);
        } else {
            resoldView.setResoldList(null);
        }
    }

    public void setRentList(List<EstateRentInfo> infoList) {
        if (infoList != null && !infoList.isEmpty()) {
            rentView.setRents(infoList);
        } else {
            rentView.setRents(null);
        }
    }

    /**
     * A null or empty list only swaps visibility, leaving the adapter's previous items in place
     * while hidden. The item listener is set again on each refresh.
     */
    public void setRecommendList(List<EstateRecommendBuildingInfo> infoList) {
        if (infoList != null && !infoList.isEmpty()) {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            adapter.refresh(infoList);
            adapter.setOnClickItemListener(this::onRecommendItemClick);
        } else {
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * The more button is bound only for a non-empty URL, and otherwise any earlier binding stays.
     * The three tab URLs are stored as given, empty or not, and checked when tapped.
     */
    public void setMoreUrls(String moreUrl, String newHouseUrl, String resoldUrl, String rentUrl) {
        if (!TextUtils.isEmpty(moreUrl)) {
            moreButton.setOnClickListener(view -> onMoreClick(moreUrl, view));
        }
        this.newHouseMoreUrl = newHouseUrl;
        this.resoldMoreUrl = resoldUrl;
        this.rentMoreUrl = rentUrl;
    }

    /**
     * Shared by every handler here, including those inside the page listener and the sub-view
     * listeners. While it is null, clicks are dropped.
     */
    private EstateClickListener clickListener;

    public interface EstateClickListener {

        void onItemClick(String url);

        void onMoreClick(String url);
    }
}
