/*
 * A home-page estate module that inflates one layout holding a two-column hot-listing grid, a row
 * of shortcut tiles, a map text and a tabbed pager with recommend, resold and rent sub-views. The
 * constructor inflates and wires the fixed views, but the three sub-views exist only after
 * initModules(activity), which also builds the tabs; the list setters need that call first.
 * setFuncResp supplies the base URL that the shortcut tiles append page paths to, and every tap is
 * passed on through one of two listener interfaces. applyTextConfig relabels every text from site
 * config, or from string resources when the config is null.
 */
package cn.calsaza.uikit.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.EstateHotInfo;
import cn.calsaza.uikit.model.EstateRecommendBuildingInfo;
import cn.calsaza.uikit.model.EstateRentInfo;
import cn.calsaza.uikit.model.EstateResoldInfo;
import cn.calsaza.uikit.ui.home.adapter.EstateHotAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.pager.AutoFitHeightViewPager;
import cn.calsaza.uikit.ui.widget.pager.AutoFitPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import estate.RecommendBuildingView;
import ui.home.section.RentListView;
import ui.home.section.ResoldListView;

import app.model.holder.ViewItem;

import java.util.ArrayList;
import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import strings.TabLayoutUtil;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

/**
 * 推荐楼盘
 */
public class EstateRecommendLayout extends HomeModuleLayout {

    /**
     * Receives full page URLs built from baseUrl by the five shortcut tiles and the map text.
     */
    public interface OnClickEstateModuleListener {
        void openUrl(String url);
    }

    /**
     * onItemClick gets hot, resold and rent item links plus the recommend module's "more" link,
     * onSubItemClick gets single recommended buildings, and onFuncClick gets the FuncResp behind
     * the view-more text.
     */
    public interface OnClickEstateRecommendListener {
        void onItemClick(String url);
        void onSubItemClick(String url);
        void onFuncClick(@NonNull FuncResp resp);
    }

    private final Context context;

    private RecyclerView hotRecycler;
    private EstateHotAdapter hotAdapter;
    private TextView noDataText;
    private TextView viewMoreText;
    private OnClickEstateRecommendListener estateRecommendListener;

    /**
     * Set only by setFuncResp from the FuncResp URL; each shortcut handler checks it is not empty
     * and appends a fixed path, so a base "B" gives "B/sale.html" for the sale tile.
     */
    private String baseUrl;

    public EstateRecommendLayout(Context context) {
        this(context, null);
    }

    public EstateRecommendLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated here, so all fixed views exist after construction, while the three
     * sub-view fields stay null until initModules runs.
     */
    public EstateRecommendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Null until initModules; setupTabs and the list setters dereference these without checks, and
     * applyTextConfig skips them while null.
     */
    private RecommendBuildingView recommendBuildingModule;
    private ResoldListView resoldModule;
    private RentListView rentModule;
    private TabLayout tabLayout;
    private AutoFitHeightViewPager contentPager;
    private AutoFitPagerAdapter contentPagerAdapter;

    private OnClickEstateModuleListener estateModuleListener;

    /**
     * Tab model in fixed order: 0 recommend, 1 resold, 2 rent; onPageSelected indexes it by page
     * position and applyTextConfig renames entries by index, so the order must match the pages
     * given to the adapter.
     */
    private final List<ViewItem> tabItems = new ArrayList<>();

    private TextView recommendTitleText;
    private TextView resoldTitleText;
    private TextView rentTitleText;
    private TextView newHouseTitleText;
    private TextView houseInfoText;
    private TextView managerText;
    private TextView houseMapText;

    /**
     * Titles come from the cached site config when present, otherwise from string resources; the
     * list is cleared first so a repeated call does not add a second set of tabs.
     */
    private void setupTabs() {
        tabItems.clear();
        TextSiteConfigResp resp = LanguagePrefs.getSiteConfig(context);
        final String[] tabTitles = {
                resp == null ? context.getString(StringRes.tab_estate_recommend) : resp.getTabEstateRecommend(),
                resp == null ? context.getString(StringRes.resold_house) : resp.getTabEstateResold(),
                resp == null ? context.getString(StringRes.tab_estate_rent) : resp.getTabEstateRent()
        };

        // Each module builds its page view here, and that view object is what the pager shows and
        // what its height is measured from.
        View recommendView = recommendBuildingModule.createView();
        tabItems.add(new ViewItem(tabTitles[0], recommendView));
        View resoldView = resoldModule.createView();
        tabItems.add(new ViewItem(tabTitles[1], resoldView));
        View rentView = rentModule.createView();
        tabItems.add(new ViewItem(tabTitles[2], rentView));
        contentPagerAdapter.setItems(tabItems);
        TabLayoutUtil.applyTabStyle(context, tabLayout, 16);
        // The pager starts on page 0 and onPageSelected does not fire for the first page, so the
        // height is fitted to the first page by hand.
        contentPager.updateHeight(0, tabItems.get(0).getView());
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout as children, so target is this view
        // and the lookups below search the inflated content.
        View target = inflater.inflate(LayoutRes2.layout_estate_recommend, this);

        hotRecycler = target.findViewById(IdRes.recycler_estate_hot);
        // The grid does not take part in nested scrolling, so it moves with whatever container
        // scrolls this module.
        hotRecycler.setNestedScrollingEnabled(false);
        hotRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        // The horizontal decoration is paired with this vertical one, and both draw after the last
        // item as well.
        VerticalDividerItemDecoration vs = new VerticalDividerItemDecoration
                .Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 16.0F))
                .showLastDivider(true)
                .build();
        HorizontalDividerItemDecoration hs = new HorizontalDividerItemDecoration
                .Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 12.0F))
                .pairWith(vs)
                .showLastDivider(true)
                .build();
        hotRecycler.addItemDecoration(vs);
        hotRecycler.addItemDecoration(hs);
        hotAdapter = new EstateHotAdapter(context);
        hotRecycler.setAdapter(hotAdapter);

        noDataText = target.findViewById(IdRes.tv_no_data);
        viewMoreText = target.findViewById(IdRes.tv_view_more);
        FrameLayout sale = target.findViewById(IdRes.layout_sale);
        // Each tile's lambda hands the tile itself to its handler, which uses it as the key for
        // the fast-click check.
        sale.setOnClickListener(v -> onSaleClick(sale, v));
        FrameLayout rent = target.findViewById(IdRes.layout_rent);
        rent.setOnClickListener(v -> onRentClick(rent, v));

        FrameLayout loupan = target.findViewById(IdRes.layout_loupan);
        loupan.setOnClickListener(v -> onLoupanClick(loupan, v));
        FrameLayout news = target.findViewById(IdRes.layout_news);
        news.setOnClickListener(v -> onNewsClick(news, v));
        FrameLayout broker = target.findViewById(IdRes.layout_broker);
        broker.setOnClickListener(v -> onBrokerClick(broker, v));

        houseMapText = target.findViewById(IdRes.tv_house_map);
        houseMapText.setOnClickListener(this::onMapClick);
        contentPager = target.findViewById(IdRes.pager_estate);
        contentPagerAdapter = new AutoFitPagerAdapter();
        contentPager.setAdapter(contentPagerAdapter);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager height is refitted to the view of each newly selected page, since the
                // pages can differ in height.
                contentPager.updateHeight(position, tabItems.get(position).getView());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout = target.findViewById(IdRes.tab_estate);
        // Tab titles and count come from the pager's adapter, so tabs appear once setupTabs gives
        // the adapter items.
        tabLayout.setupWithViewPager(contentPager);

        recommendTitleText = target.findViewById(IdRes.tv_recommend_title);
        resoldTitleText = target.findViewById(IdRes.tv_resold_title);
        rentTitleText = target.findViewById(IdRes.tv_rent_title);
        newHouseTitleText = target.findViewById(IdRes.tv_new_house_title);
        houseInfoText = target.findViewById(IdRes.tv_house_info);
        managerText = target.findViewById(IdRes.tv_manager);
    }

    /**
     * Resold and rent items both go to onItemClick, the same callback used for hot items.
     */
    private void onResoldItemClick(String link) {
        if (estateRecommendListener != null) {
            estateRecommendListener.onItemClick(link);
        }
    }

    private void onRentItemClick(String link) {
        if (estateRecommendListener != null) {
            estateRecommendListener.onItemClick(link);
        }
    }
    /**
     * Repeated quick taps are dropped first; with no listener or no base URL the tap is ignored
     * without feedback, the same for the other tiles and the map text.
     */
    private void onSaleClick(FrameLayout view, View v) {
        if (CommonUtil.isFastClick(view)) return;
        if (estateModuleListener != null && !TextUtils.isEmpty(baseUrl)) {
            estateModuleListener.openUrl(baseUrl + "/sale.html");
        }
    }

    private void onRentClick(FrameLayout view, View v) {
        if (CommonUtil.isFastClick(view)) return;
        if (estateModuleListener != null && !TextUtils.isEmpty(baseUrl)) {
            estateModuleListener.openUrl(baseUrl + "/zu.html");
        }
    }

    private void onLoupanClick(FrameLayout view, View v) {
        if (CommonUtil.isFastClick(view)) return;
        if (estateModuleListener != null && !TextUtils.isEmpty(baseUrl)) {
            estateModuleListener.openUrl(baseUrl + "/loupan.html");
        }
    }

    private void onNewsClick(FrameLayout view, View v) {
        if (CommonUtil.isFastClick(view)) return;
        if (estateModuleListener != null && !TextUtils.isEmpty(baseUrl)) {
            estateModuleListener.openUrl(baseUrl + "/news.html");
        }
    }

    private void onBrokerClick(FrameLayout view, View v) {
        if (CommonUtil.isFastClick(view)) return;
        if (estateModuleListener != null && !TextUtils.isEmpty(baseUrl)) {
            estateModuleListener.openUrl(baseUrl + "/broker.html");
        }
    }

    /**
     * The fast-click key is houseMapText, the same view this listener is attached to.
     */
    private void onMapClick(View view) {
        if (CommonUtil.isFastClick(houseMapText)) return;
        if (estateModuleListener != null && !TextUtils.isEmpty(baseUrl)) {
            estateModuleListener.openUrl(baseUrl + "/map-loupan.html");
        }
    }

    /**
     * Only the link reaches the listener.
     */
    private void onHotItemClick(int id, int pid, String link) {
        if (estateRecommendListener != null) {
            estateRecommendListener.onItemClick(link);
        }
    }

    /**
     * The fast-click key is viewMoreText, the view whose listener calls this.
     */
    private void onFuncClick(FuncResp resp, View v) {
        if (CommonUtil.isFastClick(viewMoreText)) return;
        if (estateRecommendListener != null) {
            estateRecommendListener.onFuncClick(resp);
        }
    }

    @Override
    public String getModuleType() {
        // Module type string reported to the HomeModuleLayout base.
        return "house";
    }

    /**
     * Null or empty swaps the grid for the no-data text; otherwise the adapter is refreshed and
     * its item listener set again on every call.
     */
    public void setHotList(List<EstateHotInfo> hotInfo) {
        if (hotInfo == null || hotInfo.isEmpty()) {
            hotRecycler.setVisibility(GONE);
            noDataText.setVisibility(VISIBLE);
        } else {
            hotRecycler.setVisibility(VISIBLE);
            noDataText.setVisibility(GONE);
            hotAdapter.refresh(hotInfo);
            hotAdapter.setOnClickItemListener(this::onHotItemClick);
        }
    }

    /**
     * Null only hides the view-more text and leaves the previous baseUrl; a non-null resp replaces
     * both the click lambda, which captures this resp, and baseUrl, even when the new URL is
     * empty.
     */
    public void setFuncResp(FuncResp resp) {
        if (resp == null) {
            viewMoreText.setVisibility(GONE);
        } else {
            viewMoreText.setVisibility(VISIBLE);
            viewMoreText.setOnClickListener(v -> onFuncClick(resp, v));
            baseUrl = resp.getUrl();
        }
    }

    /**
     * An empty list is passed on as null, so the module sees a single form for no data; the resold
     * and rent setters below do the same.
     */
    public void setRecommendBuildings(List<EstateRecommendBuildingInfo> list) {
        if (list == null || list.isEmpty()) {
            recommendBuildingModule.setBuildings(null);
        } else {
            recommendBuildingModule.setBuildings(list);
        }
    }

    public void setRentList(List<EstateRentInfo> list) {
        if (list == null || list.isEmpty()) {
            rentModule.setRents(null);
        } else {
            rentModule.setRents(list);
        }
    }

    public void setResoldList(List<EstateResoldInfo> list) {
        if (list == null || list.isEmpty()) {
            resoldModule.setResoldList(null);
        } else {
            resoldModule.setResoldList(list);
        }
    }

    /**
     * Each view is null-checked and a null resp falls back to string resources. Tabs are renamed
     * only for the entries that exist, so before initModules the empty tab list is left alone, and
     * the list is then handed to the adapter again with the style reapplied so renamed tabs show.
     */
    public void applyTextConfig(TextSiteConfigResp resp) {
        if (recommendTitleText != null) {
            recommendTitleText.setText(resp == null ? context.getString(StringRes.recommend_estate) : resp.getTextRecommendEstate());
        }
        if (noDataText != null) {
            noDataText.setText(resp == null ? context.getString(StringRes.no_data) : resp.getTextNoData());
        }
        if (viewMoreText != null) {
            viewMoreText.setText(resp == null ? context.getString(StringRes.view_more) : resp.getTextViewMore());
        }
        if (resoldTitleText != null) {
            resoldTitleText.setText(resp == null ? context.getString(StringRes.resold_house) : resp.getTextResoldHouse());
        }
        if (rentTitleText != null) {
            rentTitleText.setText(resp == null ? context.getString(StringRes.rent_house) : resp.getTextRentHouse());
        }
        if (newHouseTitleText != null) {
            newHouseTitleText.setText(resp == null ? context.getString(StringRes.new_house) : resp.getTextNewHouse());
        }
        if (houseInfoText != null) {
            houseInfoText.setText(resp == null ? context.getString(StringRes.house_info) : resp.getTextHouseInfo());
        }
        if (managerText != null) {
            managerText.setText(resp == null ? context.getString(StringRes.manager) : resp.getTextManager());
        }
        if (houseMapText != null) {
            houseMapText.setText(resp == null ? context.getString(StringRes.house_map) : resp.getTextHouseMap());
        }
        if (recommendBuildingModule != null) {
            recommendBuildingModule.updateTextConfig(resp);
        }
        if (resoldModule != null) {
            resoldModule.updateTextConfig(resp);
        }
        if (rentModule != null) {
            rentModule.updateTextConfig(resp);
        }
        if (hotAdapter != null) {
            hotAdapter.loadTexts(resp);
        }
        if (tabItems.size() >= 1) {
            tabItems.get(0).setName(resp == null ? context.getString(StringRes.tab_estate_recommend) : resp.getTabEstateRecommend());
        }
        if (tabItems.size() >= 2) {
            tabItems.get(1).setName(resp == null ? context.getString(StringRes.resold_house) : resp.getTabEstateResold());
        }
        if (tabItems.size() >= 3) {
            tabItems.get(2).setName(resp == null ? context.getString(StringRes.tab_estate_rent) : resp.getTabEstateRent());
        }
        contentPagerAdapter.setItems(tabItems);
        TabLayoutUtil.applyTabStyle(context, tabLayout, 16);
    }

    /**
     * Builds the three sub-views with the host activity, wires their clicks back to this layout,
     * then builds the tabs; a second call replaces the modules and setupTabs clears the old tab
     * list before adding new ones.
     */
    public void initModules(Activity activity) {
        recommendBuildingModule = new RecommendBuildingView(activity);
        recommendBuildingModule.setClickListener(new RecommendBuildingView.BuildingClickListener() {
            @Override
            public void onMoreClicked(String url) {
                if (estateRecommendListener != null) {
                    estateRecommendListener.onItemClick(url);
                }
            }

            @Override
            public void onItemClicked(String url) {
                if (estateRecommendListener != null) {
                    estateRecommendListener.onSubItemClick(url);
                }
            }
        });
        resoldModule = new ResoldListView(activity, 1);
        resoldModule.setClickListener(this::onResoldItemClick);
        rentModule = new RentListView(activity, 11);
        rentModule.setClickListener(this::onRentItemClick);
        setupTabs();
    }

    /**
     * The handlers read this field at tap time, so it can be set before or after the views are
     * wired.
     */
    public void setOnClickEstateModuleListener(OnClickEstateModuleListener listener) {
        this.estateModuleListener = listener;
    }

    /**
     * Read at tap time by the hot grid, the sub-view click wiring and the view-more handler; until
     * set those taps do nothing.
     */
    public void setOnClickEstateRecommendListener(OnClickEstateRecommendListener listener) {
        this.estateRecommendListener = listener;
    }
}
