package net.daldedex.portal.mall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.daldedex.portal.AppDriver;
import net.daldedex.portal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import javax.imageio.ImageIO;

import app.util.SiteCityUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import cn.calsaza.uikit.model.LoadUrl;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.mall.MallCaptureChooseActivity;
import cn.calsaza.uikit.ui.mall.MallMapToStoreActivity;
import cn.calsaza.uikit.ui.mall.MallRecommendBusinessListActivity;
import cn.calsaza.uikit.ui.mall.MallSearchImageResultActivity;
import cn.calsaza.uikit.ui.mall.MallSearchListActivity;
import cn.calsaza.uikit.ui.mall.MallTabFragment;
import cn.calsaza.uikit.ui.mall.adapter.MallLocalYouhuiAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallSelectionCommodityAdapter;
import cn.calsaza.uikit.ui.mall.widget.MallListBusinessParamExpandView;
import cn.calsaza.uikit.ui.mall.widget.MallListHomeDeliveryParamExpandView;
import cn.calsaza.uikit.ui.mall.widget.MallListInStoreParamExpandView;
import cn.calsaza.uikit.ui.mall.widget.MallSearchListCategoryExpandView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mall jobs (M1 to M8): the mall home opened through ModuleActivity.launchModule with the
 * mall's module code "shop", as the home page's icons open it, and the mall pages it and the web
 * page links open, against the test data under src/test/resources/portal.
 */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    private static final File DATA = new File("src/test/resources/portal");

    private final Context context = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver(DATA);
        assertTrue(app.storeAppConfig());
        SiteCityUtils.setCityName(context, "示例市");
        SiteCityUtils.setCityId(context, "1");
        SiteCityUtils.setCityDomain(context, app.baseUrl());
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Opens the mall home as the home page's mall icon does. */
    private void openMall() {
        Activity host = app.start(Activity.class, new Intent());
        ModuleActivity.launchModule(host, "shop", app.baseUrl() + "/shop");
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));
    }

    private static String loadedUrl(Activity page) {
        assertTrue("web page in front, not " + page, page instanceof LoadActivity);
        LoadUrl url = page.getIntent().getParcelableExtra("LoadActivity.loadUrl");
        return url.getUrl();
    }

    /** Stands for a frame drawn on screen: lets a scrolling view take its next step. */
    private static boolean drawn(View view) {
        view.computeScroll();
        return true;
    }

    private void showing(String text) {
        assertTrue(text + " not in " + app.visibleTexts(), app.runUntil(() -> app.visibleTexts().contains(text), 5000));
    }

    // M1: the mall home shows its sections, its coupons dialog, its banner and its two tabs
    @Test
    public void mallHome() {
        openMall();
        showing("示例商城");
        showing("爆款火锅双人餐");
        // the flash-sale section: its session, its first product, and its list holding both
        showing("10点场");
        showing("抢购蓝牙音箱");
        RecyclerView flashSale = app.view(R.id.flash_sale_list);
        assertTrue(app.runUntil(() -> flashSale.getAdapter().getItemCount() == 2, 5000));
        showing("数码");
        // the coupons dialog over the home: a coupon opens its page
        showing("满100减10券");
        assertTrue(app.click("满200减30券"));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/shop/quan.html?id=2", loadedUrl(app.front()));
        app.front().finish();
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));
        assertFalse(app.visibleTexts().contains("满100减10券"));

        // a finger on the banner in sight, at rest on a page, opens that banner's link
        ViewPager banners = app.view(R.id.mall_home_banner).findViewById(R.id.bannerPager);
        assertTrue(app.runUntil(() -> drawn(banners) && banners.getChildCount() > 0
                && banners.getScrollX() % (banners.getWidth() + banners.getPageMargin()) == 0, 5000));
        AppDriver.tap(banners);
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertTrue(loadedUrl(app.front()).startsWith(app.baseUrl() + "/news.html?id="));
        app.front().finish();
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));

        // the first tab's local deals, then the second tab's picks
        showing("示例火锅双人套餐");
        assertTrue(app.click("为你推荐"));
        // the pager scrolls over as frames are drawn; the tab loads its list once it is at rest
        ConsecutivePager pager = app.view(ConsecutivePager.class);
        assertTrue(app.runUntil(() -> drawn(pager) && app.visibleTexts().contains("精选蓝牙耳机"), 5000));
        // the title bar's back, on screen at the row's start, closes the mall
        View back = app.view(R.id.mall_home_title_bar).findViewById(R.id.iv_back);
        assertTrue(back.getGlobalVisibleRect(new Rect()));
        AppDriver.tap(back);
        assertTrue(app.runUntil(() -> !(app.front() instanceof ModuleActivity), 5000));
    }

    /** Restarts the app on a copy of the data whose file {@code file} is changed by {@code edit}. */
    private void useEditedData(String file, UnaryOperator<String> edit) throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        File json = new File(data, file);
        Files.write(json.toPath(), edit.apply(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8))
                .getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        SiteCityUtils.setCityDomain(context, app.baseUrl());
    }

    // M1 rule: a group-buy pick on the second tab, priced by its group price, shows in the picks
    @Test
    public void groupBuyPickShowsInThePicks() throws Exception {
        useEditedData("shop/slist@moduletype=2.json", json -> json
                .replace("\"huoDongTypeValue\": 0,\n        \"url\": \"{{base}}/shop/detail.html?id=2\"",
                        "\"huoDongTypeValue\": 1,\n        \"url\": \"{{base}}/shop/detail.html?id=2\""));
        openMall();
        showing("示例火锅双人套餐");
        assertTrue(app.click("为你推荐"));
        ConsecutivePager pager = app.view(ConsecutivePager.class);
        assertTrue(app.runUntil(() -> drawn(pager) && app.visibleTexts().contains("精选特产礼盒"), 5000));
        showing("¥198");
    }

    // M1: the next page of a tab's list comes in as new rows below the first
    @Test
    public void nextPageOfTheTabsComesInAsNewRows() throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        AppDriver.inTwoPages(data, "shop/tuanSlist.json", "localTuanList", "示例烤肉套餐 on page ");
        AppDriver.inTwoPages(data, "shop/slist@moduletype=2.json", "selectionCommodityList", "精选保温杯 on page ");
        // the picks' own file would be taken before their pages
        Files.delete(new File(data, "shop/slist@moduletype=2.json").toPath());
        app = new AppDriver(data);
        SiteCityUtils.setCityDomain(context, app.baseUrl());
        Map<Class<?>, List<List<Integer>>> inserted = watchTabLists();
        openMall();
        // the list asks for its next page once its first is laid out: below three rows (the news
        // group after the first two) come the second page's row and the closing no-more row
        assertTrue(app.runUntil(() -> inserted.getOrDefault(MallLocalYouhuiAdapter.class, new ArrayList<>()).size() > 0, 5000));
        assertEquals(Arrays.asList(Arrays.asList(3, 1), Arrays.asList(4, 1)), inserted.get(MallLocalYouhuiAdapter.class));
        // the second tab's picks, loaded once it is shown: below their three rows the same
        assertTrue(app.click("为你推荐"));
        ConsecutivePager pager = app.view(ConsecutivePager.class);
        assertTrue(app.runUntil(() -> drawn(pager) && inserted.getOrDefault(MallSelectionCommodityAdapter.class, new ArrayList<>()).size() > 0, 5000));
        assertEquals(Arrays.asList(Arrays.asList(3, 1), Arrays.asList(4, 1)), inserted.get(MallSelectionCommodityAdapter.class));
    }

    /**
     * Watches the lists of the mall's tabs on the pages opened from now on: by the class of each
     * list's adapter, the ranges of rows (start, count) it reports as inserted, from its first row
     * laid out, before the list can ask for a further page.
     */
    private static Map<Class<?>, List<List<Integer>>> watchTabLists() {
        Map<Class<?>, List<List<Integer>>> inserted = new HashMap<>();
        FragmentManager.FragmentLifecycleCallbacks tabs = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager manager, @NonNull Fragment tab, @NonNull View view, Bundle state) {
                RecyclerView list = view.findViewById(R.id.mallRecyclerView);
                if (!(tab instanceof MallTabFragment) || list == null) {
                    return;
                }
                list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(@NonNull View row) {
                        inserted.computeIfAbsent(list.getAdapter().getClass(), type -> {
                            List<List<Integer>> ranges = new ArrayList<>();
                            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                                @Override
                                public void onItemRangeInserted(int positionStart, int itemCount) {
                                    ranges.add(Arrays.asList(positionStart, itemCount));
                                }
                            });
                            return ranges;
                        });
                    }

                    @Override
                    public void onChildViewDetachedFromWindow(@NonNull View row) {
                    }
                });
            }
        };
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity page, Bundle state) {
                if (page instanceof FragmentActivity) {
                    ((FragmentActivity) page).getSupportFragmentManager().registerFragmentLifecycleCallbacks(tabs, true);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity page) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity page) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity page) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity page) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity page, @NonNull Bundle state) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity page) {
            }
        });
        return inserted;
    }

    // M1 rule: a bargain notice, with the site's texts lacking the success text, shows the name alone
    @Test
    public void bargainNoticeWithoutSuccessTextShowsTheName() throws Exception {
        useEditedData("siteConfig/appLanguage.json", json -> json.replace("\"674\": \"Bargain success just now\",", ""));
        assertTrue(app.storeAppConfig());
        openMall();
        showing("小明");
    }

    // M2: the city on the mall's search bar opens the city list; the chosen city is saved and shown
    @Test
    public void changeCityOnMall() {
        openMall();
        showing("示例火锅双人套餐");
        assertTrue(app.click("示例市"));
        assertTrue(app.runUntil(() -> app.front() instanceof CitySelectActivity && app.click("样板县"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));
        showing("样板县");
        assertEquals("样板县", SiteCityUtils.getCityName(context));
        assertEquals("2", SiteCityUtils.getCityId(context));
        showing("示例火锅双人套餐");
    }

    // M2: the group-buy home and the custom home change city the same way
    @Test
    public void changeCityOnGroupBuyAndCustomHome() {
        Activity host = app.start(Activity.class, new Intent());
        ModuleActivity.launchModule(host, "tuan", app.baseUrl() + "/tuan");
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity && app.click("示例市"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof CitySelectActivity && app.click("样板县"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));
        showing("样板县");
        assertEquals("2", SiteCityUtils.getCityId(context));
        // the group-buy home reloads for the new city; it is left once its replies are in
        assertTrue(app.answerRequests());
        app.front().finish();

        HomeActivity home = app.start(HomeActivity.class, new Intent()
                .putExtra("cn.calsaza.uikit.ui.home.openType", 1)
                .putExtra("cn.calsaza.uikit.ui.home.specifyUrl", "")
                .putExtra("cn.calsaza.uikit.ui.home.homeSkin", "diy"));
        assertTrue(app.runUntil(() -> app.front() == home && app.click("样板县"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof CitySelectActivity && app.click("示例市"), 5000));
        assertTrue(app.runUntil(() -> app.front() == home && app.visibleTexts().contains("示例市"), 5000));
        assertEquals("1", SiteCityUtils.getCityId(context));
    }

    // M3: a category icon opens the mall search list with the config's tabs, its filters and more pages
    @Test
    public void mallSearchList() {
        openMall();
        showing("示例火锅双人套餐");
        assertTrue(app.click("数码"));
        assertTrue(app.runUntil(() -> app.front() instanceof MallSearchListActivity, 5000));
        showing("到店蓝牙耳机");
        // the tabs the module config names
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("吃喝玩乐", "为你推荐", "商家")));
        // the page's first replies come in first (a late category list reloads the shown tab, whose
        // reply would end the load-more of the refresh layout all tabs share)
        assertTrue(app.answerRequests());
        TabLayout tabs = app.view(TabLayout.class);
        tabs.getTabAt(2).view.performClick();
        showing("示例旗舰店");
        // the next page is added below the first
        app.view(SmartRefreshLayout.class).autoLoadMore();
        showing("第二页杂货铺");
        assertTrue(app.visibleTexts().contains("示例旗舰店"));
        // the city-business filter reloads the stores
        assertTrue(app.click("Filter city business"));
        showing("同城配送店");
        assertFalse(app.visibleTexts().contains("示例旗舰店"));
        // the clear button beside the search box empties it by finger
        EditText box = app.view(R.id.et_search);
        box.setText("耳机");
        AppDriver.tap(app.view(R.id.iv_clear));
        assertEquals("", box.getText().toString());
    }

    // M3: the next page of stores comes in as new rows below the first, in the store list and in
    // the stores shown instead when a filter's search fails
    @Test
    public void nextPageOfStoresComesInAsNewRows() throws Exception {
        useEditedData("shop/store@tc=1.json", json -> "{\"state\": 101, \"info\": \"error\"}");
        ModuleActivity.launchModule(app.start(Activity.class, new Intent()), "shop", app.baseUrl() + "/shop/search_list.html");
        assertTrue(app.runUntil(() -> app.front() instanceof MallSearchListActivity, 5000));
        showing("到店蓝牙耳机");
        assertTrue(app.answerRequests());
        app.view(TabLayout.class).getTabAt(2).view.performClick();
        showing("示例旗舰店");
        int[] added = addedRows(app.view(R.id.tv_business_name, "示例旗舰店"));
        app.view(SmartRefreshLayout.class).autoLoadMore();
        showing("第二页杂货铺");
        assertEquals(1, added[0]);
        // the list's footer has come to rest
        app.run(1000);
        assertTrue(app.click("Filter city business"));
        assertTrue(app.runUntil(() -> app.view(R.id.tv_store_name, "示例旗舰店") != null, 5000));
        int[] recommended = addedRows(app.view(R.id.tv_store_name, "示例旗舰店"));
        app.view(SmartRefreshLayout.class).autoLoadMore();
        showing("第二页杂货铺");
        assertEquals(1, recommended[0]);
    }

    /** The count of rows the adapter of the list holding the row reports as added from now on. */
    private static int[] addedRows(View row) {
        while (!(row instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        int[] added = {0};
        ((RecyclerView) row).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                added[0] += itemCount;
            }
        });
        return added;
    }

    // M4: the mall's category tab lists the categories with their subcategories; one opens its search list
    @Test
    public void mallCategories() {
        openMall();
        showing("示例火锅双人套餐");
        assertTrue(app.click("分类"));
        showing("耳机音响");
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("数码", "食品", "地方特产")));
        assertTrue(app.click("耳机音响"));
        assertTrue(app.runUntil(() -> app.front() instanceof MallSearchListActivity, 5000));
        // the list's category filter holds the chosen category
        showing("All耳机音响");
        showing("到店蓝牙耳机");
    }

    // M5: the camera icon offers camera or album; the picked photo is uploaded and its image search opens
    @Test
    public void mallPhotoSearch() throws Exception {
        openMall();
        showing("示例火锅双人套餐");
        pickPhotoToSearch();
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/shop/search_image.html?image=" + app.baseUrl() + "/static/upload.png",
                loadedUrl(app.front()));
    }

    /** Taps the camera icon of the mall's search bar by finger and picks a small photo from the album. */
    private void pickPhotoToSearch() throws Exception {
        File photo = new File(context.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        AppDriver.tap(app.view(R.id.captureButton));
        assertTrue(app.runUntil(() -> app.front() instanceof MallCaptureChooseActivity, 5000));
        assertTrue(app.click("Choose from phone album"));
        assertTrue(app.runUntil(() -> app.front() instanceof AlbumSelectActivity, 5000));
        // the album stand-in: the test picks the photo there
        Activity album = app.front();
        album.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "SelectMultiImageActivity.multiImagePath", new ArrayList<>(Arrays.asList(photo.getPath()))));
        album.finish();
    }

    // M5 rule: a refused upload shows the server's words and opens no search
    @Test
    public void refusedPhotoUploadShowsWhyAndOpensNoSearch() throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        Files.write(new File(data, "siteConfig/uploadFile.json").toPath(),
                "{\"state\": \"图片过大\"}".getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        SiteCityUtils.setCityDomain(context, app.baseUrl());
        openMall();
        showing("示例火锅双人套餐");
        pickPhotoToSearch();
        assertTrue(app.runUntil(() -> "图片过大".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(app.front() instanceof ModuleActivity);
        assertFalse(app.startedIntents().stream().anyMatch(i -> i.getComponent() != null
                && LoadActivity.class.getName().equals(i.getComponent().getClassName())));
    }

    // M1 rule: nav icons without an id open their link as a web page, the others the search list
    @Test
    public void navIconWithoutIdOpensItsWebPage() {
        openMall();
        showing("领券中心");
        assertTrue(app.click("领券中心"));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/shop/quan.html", loadedUrl(app.front()));
    }

    // M1 rule: a mall link's page type 2 shows only the picks, with no tab bar
    @Test
    public void pageTypeTwoShowsOnlyThePicks() {
        ModuleActivity.launchModule(app.start(Activity.class, new Intent()), "shop", app.baseUrl() + "/shop?pagetype=2");
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));
        showing("精选蓝牙耳机");
        assertFalse(app.visibleTexts().contains("示例火锅双人套餐"));
        assertFalse(app.visibleTexts().contains("为你推荐"));
    }

    // M1 rule: a group-buy section switched on with no items leaves the mall home and its other sections
    @Test
    public void hotTuanWithoutItemsKeepsTheHome() throws Exception {
        useEditedData("shop/huodongOpen.json", json -> json.replaceAll("(?s)\"hotTuanList\": \\[.*?\\],", ""));
        openMall();
        showing("拼团水果礼盒");
        assertFalse(app.visibleTexts().contains("爆款火锅双人餐"));
    }

    // M3 rule: with every tab of the module config hidden, pulling up on the search list leaves it open
    @Test
    public void searchListWithoutTabsTakesAPullUp() throws Exception {
        useEditedData("shop/config.json", json -> json.replace("\"show\": true", "\"show\": false"));
        ModuleActivity.launchModule(app.start(Activity.class, new Intent()), "shop", app.baseUrl() + "/shop/search_list.html");
        assertTrue(app.runUntil(() -> app.front() instanceof MallSearchListActivity, 5000));
        assertTrue(app.answerRequests());
        app.view(SmartRefreshLayout.class).autoLoadMore();
        app.run(1000);
        assertTrue(app.front() instanceof MallSearchListActivity);
    }

    // M3 rule: a mall search-list link opens the search list straight away
    @Test
    public void searchListLinkOpensTheListDirectly() {
        ModuleActivity.launchModule(app.start(Activity.class, new Intent()), "shop", app.baseUrl() + "/shop/search_list.html");
        assertTrue(app.runUntil(() -> app.front() instanceof MallSearchListActivity, 5000));
        assertTrue(app.page(ModuleActivity.class) == null);
        showing("到店蓝牙耳机");
    }

    // M3: on the in-store tab, the home-delivery tab and the merchants' tab, a filter and a sort
    // picked by finger in the tab's panels reload the list
    @Test
    public void mallSearchMerchantsFilterAndSortByFinger() {
        BooleanSupplier atRest = openSearchList();
        filterAndSort(atRest, "Return anytime", "到店随时退耳机", "Low price first", "到店低价耳机");
        assertTrue(app.click("为你推荐"));
        showing("到店蓝牙耳机");
        filterAndSort(atRest, "Pay on delivery", "货到付款耳机", "By sales", "销量第一耳机");
        assertTrue(app.click("商家"));
        showing("示例旗舰店");
        filterAndSort(atRest, "Pay on delivery", "货到付款店", "Sales first", "销量第一店");
    }

    // M3: a lowest price alone, confirmed in the in-store filter, is sent as the lower bound
    @Test
    public void lowestPriceAloneIsALowerBound() throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        Files.copy(new File(data, "shop/slist@discount=1.json").toPath(), new File(data, "shop/slist@price=50,.json").toPath());
        app = new AppDriver(data);
        ModuleActivity.launchModule(app.start(Activity.class, new Intent()), "shop", app.baseUrl() + "/shop/search_list.html");
        assertTrue(app.runUntil(() -> app.front() instanceof MallSearchListActivity, 5000));
        showing("到店蓝牙耳机");
        assertTrue(app.answerRequests());
        ConsecutiveScrollView page = app.view(R.id.consecutive_scroll_view);
        assertTrue(app.runUntil(() -> drawn(page) && page.getScrollState() == ConsecutiveScrollView.SCROLL_STATE_IDLE, 5000));
        AppDriver.tap(app.view(R.id.cb_selection));
        app.advance(500);
        MallListInStoreParamExpandView panel = app.view(MallListInStoreParamExpandView.class);
        ((EditText) panel.findViewById(R.id.et_low_price)).setText("50");
        AppDriver.tap(panel.findViewById(R.id.layout_confirm));
        showing("到店随时退耳机");
    }

    // M3: a price range confirmed in the home-delivery filter, then reset, stays cleared when the
    // panel is opened again and closed without a choice (on a screen tall enough to show the
    // panel's mask below it)
    @Test
    @Config(qualifiers = "h640dp")
    public void homeDeliveryPriceResetStaysClearedOnCancel() {
        BooleanSupplier atRest = openHomeDeliveryFilter();
        MallListHomeDeliveryParamExpandView panel = app.view(MallListHomeDeliveryParamExpandView.class);
        EditText low = panel.findViewById(R.id.et_min_price);
        low.setText("50");
        AppDriver.tap(panel.findViewById(R.id.v_confirm));
        assertTrue(app.runUntil(atRest, 5000));
        // reset, then open again and close by the mask
        for (int button : new int[]{R.id.v_cancel, R.id.v_dismiss}) {
            AppDriver.tap(app.view(R.id.cb_selection));
            app.advance(500);
            AppDriver.tap(panel.findViewById(button));
            app.advance(500);
            assertTrue(app.runUntil(atRest, 5000));
        }
        AppDriver.tap(app.view(R.id.cb_selection));
        app.advance(500);
        assertEquals("", low.getText().toString());
    }

    // M3: a lowest price of a lone decimal point, confirmed in the home-delivery filter, leaves the
    // list open
    @Test
    public void homeDeliveryPriceOfAPointAloneIsTaken() {
        BooleanSupplier atRest = openHomeDeliveryFilter();
        MallListHomeDeliveryParamExpandView panel = app.view(MallListHomeDeliveryParamExpandView.class);
        ((EditText) panel.findViewById(R.id.et_min_price)).setText(".");
        AppDriver.tap(panel.findViewById(R.id.v_confirm));
        assertTrue(app.runUntil(atRest, 5000));
        assertTrue(app.front() instanceof MallSearchListActivity);
    }

    /** Opens the mall's search list with its first replies in; gives the page's rest. */
    private BooleanSupplier openSearchList() {
        ModuleActivity.launchModule(app.start(Activity.class, new Intent()), "shop", app.baseUrl() + "/shop/search_list.html");
        assertTrue(app.runUntil(() -> app.front() instanceof MallSearchListActivity, 5000));
        showing("到店蓝牙耳机");
        assertTrue(app.answerRequests());
        ConsecutiveScrollView page = app.view(R.id.consecutive_scroll_view);
        BooleanSupplier atRest = () -> drawn(page) && page.getScrollState() == ConsecutiveScrollView.SCROLL_STATE_IDLE;
        assertTrue(app.runUntil(atRest, 5000));
        return atRest;
    }

    /** Opens the search list's home-delivery tab and its filter panel; gives the page's rest. */
    private BooleanSupplier openHomeDeliveryFilter() {
        BooleanSupplier atRest = openSearchList();
        assertTrue(app.click("为你推荐"));
        showing("到店蓝牙耳机");
        assertTrue(app.runUntil(atRest, 5000));
        AppDriver.tap(app.view(R.id.cb_selection));
        app.advance(500);
        return atRest;
    }

    // M6: a mall link opens the stores-on-map page, which lists the stores
    @Test
    public void storesOnMap() {
        LoadActivity.open(app.start(Activity.class, new Intent()), app.baseUrl() + "/shop/map.html?appPage=shop&appPath=mapToStore");
        assertTrue(app.runUntil(() -> app.front() instanceof MallMapToStoreActivity, 5000));
        showing("Map to find store");
        showing("示例旗舰店");
        showing("示例便利店");
        // the title bar's back, above the stores' sheet, closes the page by finger
        AppDriver.tap(app.view(R.id.title_bar).findViewById(R.id.iv_back));
        assertTrue(app.runUntil(() -> !(app.front() instanceof MallMapToStoreActivity), 5000));
    }

    // M6 rule: where the site uses Google maps, the link opens as a web page, without its app-page marks
    @Test
    public void storesOnMapLinkWithGoogleMapsOpensTheWebPage() throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        File config = new File(data, "siteConfig/appConfig.json");
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .replace("\"cfg_map_current\": \"amap\"", "\"cfg_map_current\": \"google\"").getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        assertTrue(app.storeAppConfig());
        LoadActivity.open(app.start(Activity.class, new Intent()), app.baseUrl() + "/shop/map.html?appPage=shop&appPath=mapToStore&id=3");
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/shop/map.html?id=3", loadedUrl(app.front()));
        assertTrue(app.page(MallMapToStoreActivity.class) == null);
    }

    // M7: a mall link opens the recommended merchants; a merchant opens its shop page
    @Test
    public void recommendedMerchants() {
        LoadActivity.open(app.start(Activity.class, new Intent()), app.baseUrl() + "/shop/rec.html?appPage=shop&appPath=recStore");
        assertTrue(app.runUntil(() -> app.front() instanceof MallRecommendBusinessListActivity, 5000));
        showing("Recommend business");
        showing("示例旗舰店");
        // the category list, when its reply comes in, picks its first category and scrolls the page
        // to its top (a 250 ms settle that takes a finger's touch as a drag): a finger waits for the
        // page to come to rest
        assertTrue(app.answerRequests());
        ConsecutiveScrollView page = app.view(R.id.contentScrollView);
        assertTrue(app.runUntil(() -> drawn(page) && page.getScrollState() == ConsecutiveScrollView.SCROLL_STATE_IDLE, 5000));
        // a merchant opens its shop page
        assertTrue(app.click("示例旗舰店"));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/shop/store.html?id=1", loadedUrl(app.front()));
    }

    // M7: a filter and a sort picked by finger in the merchants' panels reload the list; a finger
    // on the search box types in it, the box and its clear button keeping their size over the
    // search mask
    @Test
    public void recommendedMerchantsFilterSortAndSearchByFinger() {
        BooleanSupplier atRest = openRecommendedMerchants();
        filterAndSort(atRest, "Pay on delivery", "货到付款店", "Sales first", "销量第一店");
        EditText box = app.view(R.id.searchEdit);
        AppDriver.tap(box);
        assertTrue(box.hasFocus());
        box.setText("旗舰");
        AppDriver.tap(app.view(R.id.clearButton));
        assertEquals("", box.getText().toString());
    }

    // M7: the group-buy chip, then the sort panel closed by a finger on its mask, before the
    // selection panel was ever opened: the chip stays picked and the list stays
    @Test
    public void recommendedMerchantsGroupBuyChipThenSortPanelClosed() {
        BooleanSupplier atRest = openRecommendedMerchants();
        AppDriver.tap(app.view(R.id.cb_tuan));
        assertTrue(app.runUntil(atRest, 5000));
        AppDriver.tap(app.view(R.id.cb_sort));
        app.advance(500);
        AppDriver.tap(app.view(MallListBusinessParamExpandView.class).findViewById(R.id.layout_dismiss));
        app.advance(500);
        assertTrue(((CheckBox) app.view(R.id.cb_tuan)).isChecked());
        showing("示例旗舰店");
    }

    /** Opens the recommended merchants from their web link and waits for the page to come to rest. */
    private BooleanSupplier openRecommendedMerchants() {
        LoadActivity.open(app.start(Activity.class, new Intent()), app.baseUrl() + "/shop/rec.html?appPage=shop&appPath=recStore");
        assertTrue(app.runUntil(() -> app.front() instanceof MallRecommendBusinessListActivity, 5000));
        showing("示例旗舰店");
        assertTrue(app.answerRequests());
        ConsecutiveScrollView page = app.view(R.id.contentScrollView);
        BooleanSupplier atRest = () -> drawn(page) && page.getScrollState() == ConsecutiveScrollView.SCROLL_STATE_IDLE;
        assertTrue(app.runUntil(atRest, 5000));
        return atRest;
    }

    /**
     * Picks the tag in the selection panel and confirms it, then the row in the sort panel, each by
     * finger once the page is at rest, and waits for the item each reloaded list shows.
     */
    private void filterAndSort(BooleanSupplier atRest, String tag, String filtered, String sort, String sorted) {
        AppDriver.tap(app.view(R.id.cb_selection));
        // the panel slides open in 200 ms
        app.advance(500);
        assertTrue(app.click(tag));
        assertTrue(app.click("Finish(1)"));
        showing(filtered);
        assertTrue(app.runUntil(atRest, 5000));
        AppDriver.tap(app.view(R.id.cb_sort));
        app.advance(500);
        assertTrue(app.click(sort));
        showing(sorted);
        assertTrue(app.runUntil(atRest, 5000));
    }

    // M6: a finger on the store search opens search mode; the typed words list the stores found;
    // once one is picked, a finger opens the category filter
    @Test
    public void storesOnMapSearchByFinger() {
        LoadActivity.open(app.start(Activity.class, new Intent()), app.baseUrl() + "/shop/map.html?appPage=shop&appPath=mapToStore");
        assertTrue(app.runUntil(() -> app.front() instanceof MallMapToStoreActivity, 5000));
        showing("示例便利店");
        EditText box = app.view(R.id.search_input);
        AppDriver.tap(box);
        assertTrue(box.hasFocus());
        box.setText("旗舰");
        assertTrue(app.runUntil(() -> app.view(R.id.search_result_list) != null
                && ((RecyclerView) app.view(R.id.search_result_list)).getChildCount() > 1, 5000));
        // a finger on the store found (the row after the typed words), over the stores' sheet,
        // picks it: the search closes on its name
        RecyclerView results = app.view(R.id.search_result_list);
        assertTrue(app.runUntil(() -> AppDriver.atRest(results), 5000));
        View found = results.getChildAt(1);
        assertEquals("示例旗舰店", ((TextView) found.findViewById(R.id.tv_mall_map_store_name)).getText().toString());
        AppDriver.tap(found);
        assertTrue(app.runUntil(() -> app.view(R.id.search_result_list) == null, 5000));
        assertEquals("示例旗舰店", box.getText().toString());
        // the stores' sheet (five stores, taller than the room below the filters), collapsed on
        // the pick, peeks below the filter row: a finger opens the category filter
        AppDriver.tap(app.view(R.id.cbCategory));
        assertTrue(app.view(MallSearchListCategoryExpandView.class) != null);
    }

    // M8: the image-search result page (declared, though no page of the app starts it) shows its title; its menu opens a module
    @Test
    public void imageSearchResultPage() {
        app.start(MallSearchImageResultActivity.class, new Intent());
        showing("搜图结果");
        // the menu lists the site's modules once they have loaded; one opens its home
        assertTrue(app.runUntil(() -> app.view(R.id.cb_more) != null, 5000));
        app.view(R.id.cb_more).performClick();
        showing("团购");
        assertTrue(app.click("商城"));
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));
        showing("示例商城");
    }
}
