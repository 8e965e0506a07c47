package net.daldedex.portal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;

import javax.imageio.ImageIO;

import app.helper.HomeLinkRouter;
import app.util.AppInfoUtils;
import app.util.SiteCityUtils;
import app.util.UserManager;
import cn.calsaza.nativeui.server.resp.BusinessMineMerchantPrivilegeResp;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.uikit.model.LoadUrl;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.customHome.dialog.CustomHomePopupWindowDialogFragment;
import cn.calsaza.uikit.ui.customHome.widget.CHomeBannerView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeBusinessGroupStyle1View;
import cn.calsaza.uikit.ui.customHome.widget.CHomeBusinessGroupStyle2View;
import cn.calsaza.uikit.ui.customHome.widget.CHomeFloatingBtnView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeStickyTopBar;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.customHome.CustomHomeCaptureChooseActivity;
import cn.calsaza.uikit.ui.customHome.CustomHomePreviewActivity;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListStaggeredGridBusinessAdapter;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListStaggeredGridShopCommodityAdapter;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListStaggeredGridTuanCommodityAdapter;
import cn.calsaza.uikit.ui.customHome.dialog.PreviewHintDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.home.SearchActivity;
import cn.calsaza.uikit.ui.mine.dialog.MinePublicAccountCodeDialogFragment;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.widget.autoBanner.RecycleAdsView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The custom ("diy") home: HomeActivity's first tab when the home skin is "diy", built from the
 * page structure the server sends (siteConfig/sitePageDiy).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomHomeJobsTest {

    private static final File DATA = new File("src/test/resources/portal");

    private final Context context = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        startServer(DATA);
    }

    @After
    public void tearDown() {
        app.close();
    }

    private void startServer(File data) throws Exception {
        app = new AppDriver(data);
        // a chosen city, so the home does not open the city list first
        SiteCityUtils.saveCityName(context, "Springfield");
        SiteCityUtils.saveCityDomain(context, app.baseUrl());
        // the window width the splash stores at its first layout, which the group nav sizes its items by
        AppInfoUtils.setScreenWidth(context, 320);
    }

    private HomeActivity startHome() {
        // the extras HomeActivity.startHome(activity, "", "diy") sends
        HomeActivity home = app.start(HomeActivity.class, new Intent()
                .putExtra("cn.calsaza.uikit.ui.home.openType", 1)
                .putExtra("cn.calsaza.uikit.ui.home.specifyUrl", "")
                .putExtra("cn.calsaza.uikit.ui.home.homeSkin", "diy"));
        // built once the lists of the tab group have loaded
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Where to swim this weekend"), 5000));
        assertTrue(app.visibleTexts().contains("Picked for you"));
        return home;
    }

    private static String loadedUrl(Activity page) {
        assertTrue("web page in front, not " + page, page instanceof LoadActivity);
        LoadUrl url = page.getIntent().getParcelableExtra("LoadActivity.loadUrl");
        return url.getUrl();
    }

    private void signIn(String userId) {
        UserManager.saveLoginUser(context, new Gson().fromJson("{\"userId\":\"" + userId + "\"}", LoginUserInfoResp.class));
    }

    /**
     * M17: the components of the structure show; the four floating buttons show once each, in the
     * corners their positions name, after the start and after a pull to refresh, and hide on
     * another bottom tab; a button opens its link. The group nav lays out all its items in a row,
     * and a finger that slides it to its end opens its last item.
     */
    @Test
    public void customHomeShowsItsComponentsAndFloatingButtons() throws Exception {
        // a group nav of the site's first six modules, five to the window's width
        serveEdited("siteConfig/siteModule.json", json -> {
            JsonObject modules = JsonParser.parseString(json).getAsJsonObject();
            JsonArray six = new JsonArray();
            for (int i = 0; i < 6; i++) {
                six.add(modules.getAsJsonArray("info").get(i));
            }
            modules.add("info", six);
            return modules.toString();
        });
        HomeActivity home = startHome();
        assertTrue(app.visibleTexts().contains("Springfield"));
        assertTrue(app.runUntil(() -> floatingButtons(home).size() == 4, 5000));
        List<CHomeFloatingBtnView> buttons = floatingButtons(home);
        assertInTheirCorners(buttons);

        // the group nav, sliding, lays out each of its six items beside the one before
        RecyclerView navItems = app.view(R.id.rvSlide);
        assertEquals(6, navItems.getChildCount());
        for (int i = 1; i < 6; i++) {
            assertTrue(navItems.getChildAt(i).getWidth() > 0);
            assertEquals(navItems.getChildAt(i - 1).getRight(), navItems.getChildAt(i).getLeft());
        }
        // slid to its end, its last item, the mall, opens by finger
        HorizontalScrollView slide = app.view(R.id.hsvSlide);
        slide.scrollTo(navItems.getWidth(), 0);
        assertTrue(app.click("商城"));
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));
        app.front().finish();
        assertTrue(app.runUntil(() -> app.front() == home, 5000));

        ((SmartRefreshLayout) app.view(R.id.refreshLayout)).autoRefresh();
        assertTrue(app.runUntil(() -> !floatingButtons(home).contains(buttons.get(0)) && floatingButtons(home).size() == 4, 5000));
        app.run(1000);
        assertEquals(4, floatingButtons(home).size());
        assertInTheirCorners(floatingButtons(home));

        List<CHomeFloatingBtnView> shown = floatingButtons(home);
        assertTrue(app.click("我的"));
        assertTrue(app.runUntil(() -> floatingButtons(home).isEmpty(), 5000));
        assertTrue(app.click("首页"));
        assertTrue(app.runUntil(() -> floatingButtons(home).equals(shown), 5000));

        shown.get(0).performClick();
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/gift.html", loadedUrl(app.front()));
    }

    /** M17: a group nav in pages shows its first page: the first five of the site's modules. */
    @Test
    public void groupNavInPagesShowsItsFirstPage() throws Exception {
        serveEdited("siteConfig/sitePageDiy.json", json -> json.replace("\"slide\": \"0\"", "\"slide\": \"1\""));
        startHome();
        android.view.View pages = app.view(R.id.vpFunc);
        for (String name : new String[] {"资讯", "二手", "招聘", "贴吧", "圈子"}) {
            assertTrue(name, app.runUntil(() -> inSight(pages, name), 5000));
        }
        assertTrue(!inSight(pages, "商城"));
    }

    /** M17: a group nav in pages whose card sets no dot colour still shows its first page. */
    @Test
    public void groupNavInPagesWithoutDotColourShowsItsFirstPage() throws Exception {
        serveEdited("siteConfig/sitePageDiy.json", json -> json.replace("\"slide\": \"0\"", "\"slide\": \"1\"")
                .replace(", \"dotColor\": \"#ff6600\"", ""));
        startHome();
        android.view.View pages = app.view(R.id.vpFunc);
        assertTrue(app.runUntil(() -> inSight(pages, "资讯"), 5000));
    }

    /** Whether a view with the text inside the group shows some of itself in the window. */
    private static boolean inSight(android.view.View group, String text) {
        ArrayList<android.view.View> found = new ArrayList<>();
        group.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(view -> view.isShown() && view.getGlobalVisibleRect(new Rect()));
    }

    /**
     * The last component's tab group: its second-hand and homes lists, capped at 40 items of a
     * server total of 40, show their first page, past which their ad's place lies.
     */
    @Test
    public void cappedListsOfTheLastTabGroupShowTheirFirstPage() throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        for (String tab : new String[] {"Second-hand", "Homes"}) {
            edit(data, "siteConfig/sitePageDiy.json", json -> json.replace("\"" + tab
                    + "\", \"listDataConfig\": {\"dataObj\": {\"pageSize\": 10, \"totalCount\": 10, \"infiniteLoad\": true", "\""
                    + tab + "\", \"listDataConfig\": {\"dataObj\": {\"pageSize\": 10, \"totalCount\": 40, \"infiniteLoad\": false"));
        }
        edit(data, "info/ilist_v2@from=diy.json", json -> json.replace("\"totalPage\": 1, \"totalCount\": 1", "\"totalPage\": 3, \"totalCount\": 40"));
        edit(data, "house/zuList.json", json -> json.replace("\"totalPage\": 1,\n      \"totalCount\": 1", "\"totalPage\": 3,\n      \"totalCount\": 40"));
        startServer(data);
        startHome();
        assertTrue(app.click("Second-hand"));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Child bicycle, hardly used"), 5000));
        assertTrue(app.click("Homes"));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("示例花园 3 室 2 厅"), 5000));
    }

    private static void edit(File data, String file, UnaryOperator<String> edit) throws Exception {
        Path path = new File(data, file).toPath();
        String json = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        assertTrue(file, !edit.apply(json).equals(json));
        Files.write(path, edit.apply(json).getBytes(StandardCharsets.UTF_8));
    }

    /** Restarts the server on a copy of the data with the file (relative to the data folder) edited. */
    private void serveEdited(String file, UnaryOperator<String> edit) throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        Path path = new File(data, file).toPath();
        Files.write(path, edit.apply(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        startServer(data);
    }

    /** The floating buttons anywhere on the home that show their icon, in the order they were added. */
    private static List<CHomeFloatingBtnView> floatingButtons(HomeActivity home) {
        List<CHomeFloatingBtnView> found = new ArrayList<>();
        List<android.view.View> views = new ArrayList<>(Arrays.asList(home.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            android.view.View view = views.get(i);
            if (view instanceof CHomeFloatingBtnView && view.findViewById(R.id.layoutShadow).isShown()) {
                found.add((CHomeFloatingBtnView) view);
            } else if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                    views.add(((ViewGroup) view).getChildAt(j));
                }
            }
        }
        return found;
    }

    /**
     * The buttons of the structure, in its order (positions 4, 1, 2, 3: bottom right 20 dp up, top
     * left 160 dp down, bottom left 30 dp up, top right 170 dp down), each in the home's root.
     */
    private void assertInTheirCorners(List<CHomeFloatingBtnView> buttons) {
        float dp = context.getResources().getDisplayMetrics().density;
        android.view.View root = buttons.get(0).getRootView().findViewById(R.id.home_root);
        // left, top, right, bottom of each button in the root, -1 where the position leaves it open
        int[][] expected = {
                {-1, -1, root.getWidth(), root.getHeight() - Math.round(20 * dp)},
                {0, Math.round(160 * dp), -1, -1},
                {0, -1, -1, root.getHeight() - Math.round(30 * dp)},
                {-1, Math.round(170 * dp), root.getWidth(), -1}};
        for (int i = 0; i < 4; i++) {
            CHomeFloatingBtnView button = buttons.get(i);
            assertEquals(root, button.getParent());
            int[] edges = {button.getLeft(), button.getTop(), button.getRight(), button.getBottom()};
            for (int e = 0; e < 4; e++) {
                if (expected[i][e] >= 0) {
                    assertEquals("button " + i + " edge " + e, expected[i][e], edges[e]);
                }
            }
        }
    }

    /** The popup shows until it has been shown as often as the structure allows; its image opens its link. */
    @Test
    public void popupShowsUpToItsCountAndOpensItsLink() throws Exception {
        startHome();
        assertTrue(app.runUntil(() -> app.shownDialog(CustomHomePopupWindowDialogFragment.class) != null, 5000));
        CustomHomePopupWindowDialogFragment popup = app.shownDialog(CustomHomePopupWindowDialogFragment.class);
        popup.getDialog().findViewById(net.daldedex.portal.R.id.ivPopupImage).performClick();
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/pop.html", loadedUrl(app.front()));

        // shown once of once: a new home shows no popup
        app.close();
        app = new AppDriver(DATA);
        startHome();
        app.run(1000);
        assertNull(app.shownDialog(CustomHomePopupWindowDialogFragment.class));
    }

    /**
     * A link given by a mini-program path whose query carries the id opens that path's page on
     * the link, with the id.
     */
    @Test
    public void miniPathLinkOpensItsPageWithTheIdOfItsQuery() throws Exception {
        serveEdited("siteConfig/sitePageDiy.json", json -> json.replace("\"linkInfo\": {\"typeValue\": 1}, \"showTotalCount\"",
                "\"linkInfo\": {\"typeValue\": 1, \"mini\": \"pages/packages/job/job?id=7\"}, \"showTotalCount\"")
                .replace("\"verticalMargin\": 20, \"icon\": \"{{base}}/static/gift.png\", \"link\": \"{{base}}/gift.html\", \"linkInfo\": {\"typeValue\": 1}",
                        "\"verticalMargin\": 20, \"icon\": \"{{base}}/static/gift.png\", \"link\": \"{{base}}/gift.html\", "
                                + "\"linkInfo\": {\"typeValue\": 1, \"mini\": \"pages/packages/article/zt_detail?id=12\"}"));
        // what the merchant's mine page stores from its privilege load, which mini paths are read with
        HomeLinkRouter.merchantPrivilege = new Gson().fromJson("{\"homepageList\": {}}", BusinessMineMerchantPrivilegeResp.class);
        try {
            HomeActivity home = startHome();
            assertTrue(app.runUntil(() -> app.shownDialog(CustomHomePopupWindowDialogFragment.class) != null, 5000));
            app.shownDialog(CustomHomePopupWindowDialogFragment.class).getDialog()
                    .findViewById(net.daldedex.portal.R.id.ivPopupImage).performClick();
            assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
            assertEquals(app.baseUrl() + "/pop.html?appPage=job&appPath=job&appPathId=7", loadedUrl(app.front()));
            app.front().finish();
            assertTrue(app.runUntil(() -> app.front() == home && floatingButtons(home).size() == 4, 5000));
            // the first floating button's link: a topic
            floatingButtons(home).get(0).performClick();
            assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
            assertEquals(app.baseUrl() + "/gift.html?appPage=article&appPath=zt_detail&appPathId=12", loadedUrl(app.front()));
        } finally {
            HomeLinkRouter.merchantPrivilege = null;
        }
    }

    /** A popup for signed-in personal users shows to none else; its close button closes it by finger. */
    @Test
    public void popupForSignedInPersonalUsersOnly() throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        File structure = new File(data, "siteConfig/sitePageDiy.json");
        String json = new String(Files.readAllBytes(structure.toPath()), StandardCharsets.UTF_8)
                .replace("\"showTotalCount\": 1", "\"showTotalCount\": 9, \"needLogin\": true, \"userOrientedType\": 1");
        Files.write(structure.toPath(), json.getBytes(StandardCharsets.UTF_8));
        startServer(data);

        startHome();
        app.run(1000);
        assertNull("signed out", app.shownDialog(CustomHomePopupWindowDialogFragment.class));
        app.close();

        signIn("2002"); // an enterprise user (siteConfig/imUserInfo@userid=2002)
        startServer(data);
        startHome();
        app.run(1000);
        assertNull("enterprise user", app.shownDialog(CustomHomePopupWindowDialogFragment.class));
        app.close();

        signIn("2001"); // a personal user
        startServer(data);
        startHome();
        assertTrue(app.runUntil(() -> app.shownDialog(CustomHomePopupWindowDialogFragment.class) != null, 5000));
        // the close button (at the bottom, as the structure puts it) listens once the image has come
        View close = app.shownDialog(CustomHomePopupWindowDialogFragment.class).getDialog()
                .findViewById(net.daldedex.portal.R.id.ivCloseBottom);
        assertTrue(app.runUntil(() -> close.hasOnClickListeners() && AppDriver.atRest(close), 5000));
        AppDriver.tap(close);
        assertTrue(app.runUntil(() -> app.shownDialog(CustomHomePopupWindowDialogFragment.class) == null, 5000));
    }

    /**
     * M18: the search button searches the keyword on show; the right-hand buttons open their links.
     * A finger on the search box beside its word and above it, in the bar and in the sticky bar, opens the search.
     * With the divider-style search button the sticky bar's box shows its word whole.
     */
    @Test
    public void searchBarSearchesAndItsButtonsOpenTheirPages() throws Exception {
        serveEdited("siteConfig/sitePageDiy.json", json -> json.replace("\"searchBoxHeight\": 52,", "\"searchBoxHeight\": 52, \"btnDividerStyle\": true,"));
        HomeActivity home = startHome();
        assertTrue(app.click("Search"));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/siteSearch.html?appFullScreen&currentPageOpen=1&keywords=Fresh%20flowers",
                loadedUrl(app.front()));
        app.front().finish();

        assertTrue(app.runUntil(() -> app.click("Help"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/help.html", loadedUrl(app.front()));
        app.front().finish();

        assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity, 5000));
        tapBesideTheWord(home.findViewById(R.id.flipperKeyword));
        assertTrue("bar", app.runUntil(() -> app.front() instanceof SearchActivity, 5000));
        app.front().finish();

        assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity, 5000));
        home.findViewById(R.id.scrollerLayout).scrollBy(0, 2000);
        assertTrue(app.runUntil(() -> app.view(CHomeStickyTopBar.class) != null, 5000));
        android.widget.TextView word = app.view(CHomeStickyTopBar.class).findViewById(R.id.keywordText);
        assertTrue("the whole word", word.getHeight() >= word.getLayout().getHeight());
        tapBesideTheWord(app.view(CHomeStickyTopBar.class).findViewById(R.id.keywordSwitcher));
        assertTrue("sticky bar", app.runUntil(() -> app.front() instanceof SearchActivity, 5000));
    }

    /** M17: with no keyword to show, the search buttons of the bar and of the sticky bar open the search page, not a search for the hint. */
    @Test
    public void searchButtonsWithoutKeywordsOpenTheSearchPage() throws Exception {
        serveEdited("siteConfig/sitePageDiy.json", json -> json.replace("[{\"keyword\": \"Fresh flowers\", \"defaultHint\": true}]", "[]"));
        HomeActivity home = startHome();
        assertTrue(app.click("Search"));
        assertTrue("bar", app.runUntil(() -> app.front() instanceof SearchActivity, 5000));
        app.front().finish();

        assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity, 5000));
        home.findViewById(R.id.scrollerLayout).scrollBy(0, 2000);
        assertTrue(app.runUntil(() -> app.view(CHomeStickyTopBar.class) != null, 5000));
        AppDriver.tap(app.view(CHomeStickyTopBar.class).findViewById(R.id.searchBtn));
        assertTrue("sticky bar", app.runUntil(() -> app.front() instanceof SearchActivity, 5000));
    }

    /** A finger on the search box halfway between the end of the flipper's word and the next thing in the box, just inside its top edge. */
    private static void tapBesideTheWord(View flipper) {
        android.widget.TextView word = flipper.findViewById(R.id.keywordText);
        assertTrue(word.isShown() && word.getLayout() != null);
        ViewGroup box = (ViewGroup) flipper.getParent();
        View next = null;
        for (int i = box.indexOfChild(flipper) + 1; next == null && i < box.getChildCount(); i++) {
            next = box.getChildAt(i).getVisibility() == View.VISIBLE ? box.getChildAt(i) : null;
        }
        int[] at = new int[2];
        word.getLocationInWindow(at);
        float wordEnd = at[0] + word.getTotalPaddingLeft() + word.getLayout().getLineRight(0);
        box.getLocationInWindow(at);
        float y = at[1] + 2;
        float end = at[0] + box.getWidth() - box.getPaddingRight();
        if (next != null) {
            next.getLocationInWindow(at);
            end = at[0];
        }
        float x = (wordEnd + end) / 2f;
        long down = SystemClock.uptimeMillis();
        box.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        box.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** M19: the scan button opens the scanner; a scanned link opens as a web page, other text does nothing. */
    @Test
    public void scanFromHomeOpensTheScannedLink() {
        startHome();
        assertTrue(app.click("Scan"));
        assertTrue(app.runUntil(() -> app.front() instanceof CaptureActivity, 5000));
        // the scanner stand-in has no camera: the test reports what it read, as the scanner would
        ((CaptureActivity) app.front()).onScanQRCodeSuccess("just some words");
        assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity, 5000));
        app.advance(1000);
        assertTrue(app.front() instanceof HomeActivity);

        assertTrue(app.click("Scan"));
        assertTrue(app.runUntil(() -> app.front() instanceof CaptureActivity, 5000));
        ((CaptureActivity) app.front()).onScanQRCodeSuccess(app.baseUrl() + "/coupon.html?id=7");
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/coupon.html?id=7", loadedUrl(app.front()));
    }

    /**
     * M20: the camera icon of the search bar, by finger, offers camera or album; a picked photo is
     * uploaded and its mall image search opens.
     */
    @Test
    public void photoSearchUploadsThePickedPhotoAndOpensTheImageSearch() throws Exception {
        HomeActivity home = startHome();
        AppDriver.tap(home.findViewById(R.id.ivSearchImage));
        assertTrue(app.runUntil(() -> app.front() instanceof CustomHomeCaptureChooseActivity, 5000));
        assertTrue(app.click("Album"));
        assertTrue(app.runUntil(() -> app.front() instanceof AlbumSelectActivity, 5000));

        // the album stand-in: the test picks a photo there
        Activity album = app.front();
        album.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "SelectMultiImageActivity.multiImagePath", new ArrayList<>(Arrays.asList(photo().getPath()))));
        album.finish();
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/shop/search_image.html?image=" + app.baseUrl() + "/static/upload.png",
                loadedUrl(app.front()));
    }

    /** A small photo on the device. */
    private File photo() throws Exception {
        File file = new File(context.getCacheDir(), "photo.png");
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * M21: a tab group shows the list of its selected tab; tapping another tab shows that list, and
     * a finger on a row's text opens that row's item. A row's tags stand side by side.
     */
    @Test
    public void listTabsShowTheirListsAndTheirRowsOpen() {
        startHome();
        assertTrue(!app.visibleTexts().contains("Child bicycle, hardly used"));
        // tab, a text of its first row, the page that row opens
        String[][] tabs = {
                {"Forum", "Where to swim this weekend", "/tieba/detail.html?id=31"},
                {"Second-hand", "Child bicycle, hardly used", "/info/detail.html?id=41"},
                {"Goods", "Garden hose 20 m", "/shop/detail.html?id=51"},
                {"Homes", "示例花园 3 室 2 厅", "/house/sale.html?id=1"},
                {"Rides", "可带小件行李", "/sfcar/detail.html?id=1"},
                {"Group buys", "Hot pot for two", "/tuan/detail.html?id=61"},
                {"Businesses", "Corner bakery", "/business/detail.html?id=71"}};
        // the tag row of the tab's first row, where it has two tags (0: none)
        int[] tagRows = {0, R.id.llTags, 0, 0, R.id.tagLayout, 0, 0};
        RecyclerView tabBar = app.view(R.id.rvTab);
        for (int i = 0; i < tabs.length; i++) {
            String[] tab = tabs[i];
            // the tab bar scrolls sideways: a finger brings the tab in sight first
            tabBar.scrollToPosition(i);
            assertTrue(tab[0], app.runUntil(() -> app.click(tab[0]), 5000));
            assertTrue(tab[1], app.runUntil(() -> app.visibleTexts().contains(tab[1]), 5000));
            if (tagRows[i] != 0) {
                ViewGroup tags = app.view(tagRows[i]);
                assertEquals(tab[0], 2, tags.getChildCount());
                assertTrue(tab[0], tags.getChildAt(1).getLeft() >= tags.getChildAt(0).getRight());
            }
            assertTrue(app.click(tab[1]));
            assertTrue(tab[1], app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
            assertEquals(app.baseUrl() + tab[2], loadedUrl(app.front()));
            app.front().finish();
            assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity, 5000));
        }
    }

    /**
     * M21: a last list set to show 40 in batches of 16, whose server has 40, shows its first batch.
     */
    @Test
    public void listTabsOfFortyShowTheirFirstBatch() throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        String tab = "\", \"listDataConfig\": {\"dataObj\": {\"pageSize\": 10, \"totalCount\": ";
        String[][] edits = {
                {"siteConfig/sitePageDiy.json", "Forum" + tab + "10, \"infiniteLoad\": true", "Forum" + tab + "40, \"infiniteLoad\": false"},
                {"siteConfig/sitePageDiy.json", "Rides" + tab + "10, \"infiniteLoad\": true", "Rides" + tab + "40, \"infiniteLoad\": false"},
                {"tieba/tlist@from=diy.json", "\"totalCount\": 1", "\"totalCount\": 40"},
                {"sfcar/getsfcarlist.json", "\"totalCount\": 2", "\"totalCount\": 40"}};
        for (String[] edit : edits) {
            Path path = new File(data, edit[0]).toPath();
            Files.write(path, new String(Files.readAllBytes(path), StandardCharsets.UTF_8).replace(edit[1], edit[2]).getBytes(StandardCharsets.UTF_8));
        }
        startServer(data);
        startHome();
        ((RecyclerView) app.view(R.id.rvTab)).scrollToPosition(4);
        assertTrue(app.runUntil(() -> app.click("Rides"), 5000));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("可带小件行李"), 5000));
    }

    /**
     * M21: the second page of a list tab in two columns (goods, group buys, businesses) comes in
     * as rows added below the first page.
     */
    @Test
    public void listTabsTakeTheirSecondPageAsNewRows() throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        String businesses = "\"Businesses\", \"listDataConfig\": {\"dataObj\": {\"pageSize\": 10, \"totalCount\": 10, \"infiniteLoad\": true, \"listTypeValue\": ";
        edit(data, "siteConfig/sitePageDiy.json", json -> json.replace(businesses + "1", businesses + "2"));
        // tab, its place in the tab bar, its list file and list, its adapter
        Object[][] tabs = {
                {"Goods", 2, "shop/slist", "pageCommodityList", CHomeListStaggeredGridShopCommodityAdapter.class},
                {"Group buys", 5, "shop/tuanSlist", "pageCommodityList", CHomeListStaggeredGridTuanCommodityAdapter.class},
                {"Businesses", 6, "business/blist", "infoList", CHomeListStaggeredGridBusinessAdapter.class}};
        for (Object[] tab : tabs) {
            AppDriver.inTwoPages(data, tab[2] + "@from=diy.json", (String) tab[3], tab[0] + " on page ");
            Files.delete(new File(data, tab[2] + "@from=diy.json").toPath());
        }
        startServer(data);
        startHome();
        RecyclerView tabBar = app.view(R.id.rvTab);
        for (Object[] tab : tabs) {
            tabBar.scrollToPosition((Integer) tab[1]);
            assertTrue(app.runUntil(() -> app.click((String) tab[0]), 5000));
            // the first page comes in, and the list is not yet laid out to ask for the second
            assertTrue(app.hold(500));
            RecyclerView list = list(app.front().getWindow().getDecorView(), (Class<?>) tab[4]);
            assertEquals(2, list.getAdapter().getItemCount());
            List<List<Integer>> inserted = new ArrayList<>();
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    inserted.add(Arrays.asList(positionStart, itemCount));
                }
            });
            assertTrue(app.runUntil(() -> app.visibleTexts().contains(tab[0] + " on page 2"), 5000));
            assertTrue(tab[0] + " " + inserted, inserted.contains(Arrays.asList(2, 1)));
        }
    }

    /** The list under the view whose adapter is of the given type, or null. */
    private static RecyclerView list(View view, Class<?> adapter) {
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * M22: the preview shows the draft structure; its links only tell that this is a preview, and
     * "Exit preview mode" closes it.
     */
    @Test
    public void previewShowsTheDraftWithoutOpeningLinks() {
        CustomHomePreviewActivity preview = app.start(CustomHomePreviewActivity.class, new Intent());
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Draft: summer offers"), 5000));

        app.view(CHomeFloatingBtnView.class).performClick();
        assertTrue(app.runUntil(() -> app.shownDialog(PreviewHintDialogFragment.class) != null, 5000));
        assertTrue(app.front() instanceof CustomHomePreviewActivity);
        app.advance(2000);

        assertTrue(app.click("Exit preview mode"));
        assertTrue(preview.isFinishing());
    }

    /** M23: the official account card opens the dialog with the account's name and QR code. */
    @Test
    public void officialAccountCardOpensItsQrDialog() {
        assertTrue(app.storeAppConfig());
        startHome();
        assertTrue(app.click("News from town every morning"));
        assertTrue(app.runUntil(() -> app.shownDialog(MinePublicAccountCodeDialogFragment.class) != null, 5000));
        // the account's name from the app config (cfg_wechatName), then "Official wechat"
        assertTrue(app.visibleTexts().contains("示例城市公众号Official wechat"));
    }

    /** M17: scrolled past the search bar, the sticky bar shows; a finger on its city opens the city list. */
    @Test
    public void stickyBarCityOpensTheCityList() {
        HomeActivity home = startHome();
        home.findViewById(R.id.scrollerLayout).scrollBy(0, 2000);
        assertTrue(app.runUntil(() -> app.view(CHomeStickyTopBar.class) != null, 5000));
        android.view.View city = app.view(CHomeStickyTopBar.class).findViewById(R.id.cityName);
        assertEquals("Springfield", ((android.widget.TextView) city).getText().toString());
        // a finger on the city, so a view drawn over it (the floating button) would take the tap
        int[] at = new int[2];
        city.getLocationInWindow(at);
        float x = at[0] + city.getWidth() / 2f;
        float y = at[1] + city.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        city.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        city.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(app.runUntil(() -> app.front() instanceof CitySelectActivity, 5000));
    }

    /** M18: scrolled past the search bar, the sticky bar's two right-hand buttons stand side by side and a finger on each opens its link. */
    @Test
    public void stickyBarRightButtonsOpenTheirLinks() {
        HomeActivity home = startHome();
        home.findViewById(R.id.scrollerLayout).scrollBy(0, 2000);
        assertTrue(app.runUntil(() -> app.view(CHomeStickyTopBar.class) != null, 5000));
        RecyclerView buttons = app.view(CHomeStickyTopBar.class).findViewById(R.id.rightBtnList);
        assertTrue(app.runUntil(() -> AppDriver.atRest(buttons) && buttons.getChildCount() == 2, 5000));
        assertTrue(buttons.getChildAt(1).getLeft() >= buttons.getChildAt(0).getRight());
        String[] links = {"/message.html", "/sign.html"};
        for (int i = 0; i < links.length; i++) {
            AppDriver.tap(buttons.getChildAt(i).findViewById(R.id.layoutBtn));
            assertTrue(links[i], app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
            assertEquals(app.baseUrl() + links[i], loadedUrl(app.front()));
            app.front().finish();
            assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity, 5000));
        }
    }

    /**
     * M17: a banner card with two pictures shows a page indicator under them; touched, then left
     * for another page and back, it scrolls on by itself.
     */
    @Test
    public void bannerShowsItsIndicatorsAndScrollsOnAfterAPause() throws Exception {
        serveEdited("siteConfig/sitePageDiy.json", json -> json.replace("\"componentList\": [",
                "\"componentList\": [{\"typename\": \"swiper\", \"customHomeBannerCardResp\": {\"styletype\": 1, "
                        + "\"style\": {\"height\": \"150\", \"dotColor\": \"#ff6600\"}, \"litpics\": ["
                        + "{\"image\": \"{{base}}/static/gift.png\"}, {\"image\": \"{{base}}/static/pop.png\"}]}},"));
        startHome();
        TabLayout tabs = app.view(CHomeBannerView.class).getBinding().tabLayout;
        // a tab for each page, the two padding copies included
        assertEquals(4, tabs.getTabCount());
        assertTrue(tabs.getTabAt(1).getCustomView() != null && tabs.getTabAt(1).isSelected());

        androidx.viewpager.widget.ViewPager pager = app.view(CHomeBannerView.class).getBinding().bannerPager;
        long down = SystemClock.uptimeMillis();
        // a finger that drags the banner a little way
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 150, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 120, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 100, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, 100, 50, 0));
        app.run(500);
        int at = pager.getCurrentItem();
        assertTrue(app.runUntil(() -> app.click("Help"), 2000));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 2000));
        app.front().finish();
        assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity, 2000));
        assertTrue(app.runUntil(() -> pager.getCurrentItem() != at, 10000));
    }

    /** M17: a notice card that lists two notices a page opens the notice a finger taps, the second one too. */
    @Test
    public void noticeCardInTwoRowsOpensTheTappedNotice() throws Exception {
        serveEdited("siteConfig/sitePageDiy.json", json -> json.replace("\"componentList\": [",
                "\"componentList\": [{\"typename\": \"msg\", \"customHomeNotificationResp\": {\"styleType\": 2, \"msgType\": 4, "
                        + "\"manualAddNotificationList\": [{\"title\": \"Pool opens on Monday\", \"url\": \"{{base}}/notice1.html\"}, "
                        + "{\"title\": \"Library hours change\", \"url\": \"{{base}}/notice2.html\"}]}},"));
        startHome();
        assertTrue(app.click("Library hours change"));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/notice2.html", loadedUrl(app.front()));
    }

    /**
     * M17: a businesses card whose subtitles take turns stops turning them while another page is in
     * front, and turns them again back on the home.
     */
    @Test
    public void businessesCardSubtitlesStopWhileAnotherPageIsInFront() throws Exception {
        serveEdited("siteConfig/sitePageDiy.json", json -> json.replace("\"componentList\": [",
                "\"componentList\": [{\"typename\": \"busis\", \"customHomeBusinessGroupResp\": {\"styletype\": \"4\", "
                        + "\"dataObj\": {\"modArr\": [{\"subtitleInfoList\": [\"Open late\", \"Near you\"], "
                        + "\"interface\": {\"service\": \"business\", \"action\": \"blist\"}}]}}},"));
        startHome();
        assertTrue(app.runUntil(() -> app.view(CHomeBusinessGroupStyle2View.class) != null, 5000));
        android.widget.ViewFlipper subtitles = app.view(CHomeBusinessGroupStyle2View.class).getBinding().subtitleFlipper;
        assertTrue(subtitles.isFlipping());
        assertTrue(app.runUntil(() -> app.click("Help"), 2000));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 2000));
        assertTrue("turning while the home is paused", !subtitles.isFlipping());
        app.front().finish();
        assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity, 2000));
        assertTrue("turning back on the home", subtitles.isFlipping());
    }

    /**
     * M21: a two-column businesses list with an ad carousel at its head: left for another page and
     * back, the carousel scrolls on by itself.
     */
    @Test
    public void twoColumnListAdCarouselScrollsOnAfterAPause() throws Exception {
        serveEdited("siteConfig/sitePageDiy.json", json -> json
                .replace("\"Businesses\", \"listDataConfig\": {\"dataObj\": {\"pageSize\": 10, \"totalCount\": 10, \"infiniteLoad\": true, \"listTypeValue\": 1",
                        "\"Businesses\", \"listDataConfig\": {\"dataObj\": {\"pageSize\": 10, \"totalCount\": 10, \"infiniteLoad\": true, \"listTypeValue\": 2")
                .replace("\"businessConfig\": {\"imageRatio\": 1.33}", "\"businessConfig\": {\"imageRatio\": 1.33, \"showGridAdList\": true, "
                        + "\"gridAdList\": [{\"image\": \"{{base}}/static/gift.png\"}, {\"image\": \"{{base}}/static/pop.png\"}]}"));
        startHome();
        ((RecyclerView) app.view(R.id.rvTab)).scrollToPosition(6);
        assertTrue(app.runUntil(() -> app.click("Businesses"), 5000));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Corner bakery"), 5000));
        assertTrue(app.runUntil(() -> app.view(RecycleAdsView.class) != null, 5000));
        androidx.viewpager.widget.ViewPager pager = app.view(RecycleAdsView.class).getBinding().viewPager;
        assertTrue(app.runUntil(() -> app.click("Help"), 2000));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 2000));
        app.front().finish();
        assertTrue(app.runUntil(() -> app.front() instanceof HomeActivity, 2000));
        int at = pager.getCurrentItem();
        assertTrue(app.runUntil(() -> pager.getCurrentItem() != at, 10000));
    }

    /**
     * M21: a list tab in two columns (goods, group buys, businesses) whose config sets no picture
     * ratio (0) sizes each picture by the picture, rather than stretching it to the whole card.
     */
    @Test
    public void twoColumnListsWithoutAPictureRatioDoNotStretchThePictures() throws Exception {
        serveEdited("siteConfig/sitePageDiy.json", json -> json
                .replace("\"Businesses\", \"listDataConfig\": {\"dataObj\": {\"pageSize\": 10, \"totalCount\": 10, \"infiniteLoad\": true, \"listTypeValue\": 1",
                        "\"Businesses\", \"listDataConfig\": {\"dataObj\": {\"pageSize\": 10, \"totalCount\": 10, \"infiniteLoad\": true, \"listTypeValue\": 2")
                .replace("\"businessConfig\": {\"imageRatio\": 1.33}", "\"businessConfig\": {\"imageRatio\": 0}"));
        startHome();
        // tab, its place in the tab bar, its adapter, its picture (the goods' configs set no ratio)
        Object[][] tabs = {
                {"Goods", 2, CHomeListStaggeredGridShopCommodityAdapter.class, R.id.ivCover},
                {"Group buys", 5, CHomeListStaggeredGridTuanCommodityAdapter.class, R.id.ivCover},
                {"Businesses", 6, CHomeListStaggeredGridBusinessAdapter.class, R.id.logoView}};
        for (Object[] tab : tabs) {
            ((RecyclerView) app.view(R.id.rvTab)).scrollToPosition((Integer) tab[1]);
            assertTrue(app.runUntil(() -> app.click((String) tab[0]), 5000));
            assertTrue(app.runUntil(() -> {
                RecyclerView list = list(app.front().getWindow().getDecorView(), (Class<?>) tab[2]);
                return list != null && list.getChildCount() > 0;
            }, 5000));
            RecyclerView list = list(app.front().getWindow().getDecorView(), (Class<?>) tab[2]);
            View picture = list.getChildAt(0).findViewById((Integer) tab[3]);
            assertTrue((String) tab[0], picture.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** M17: a half-width flash-purchase card in two columns with background style 0 leaves the home running. */
    @Test
    public void halfFlashPurchaseCardInTwoColumnsWithBackgroundStyleZeroKeepsTheHomeRunning() throws Exception {
        serveEdited("siteConfig/sitePageDiy.json", json -> json.replace("\"componentList\": [",
                "\"componentList\": [{\"typename\": \"qianggou\", \"customHomeQiangGouResp\": {\"halfWidget\": true, "
                        + "\"singleLineCountValue\": 2, \"bgStyleValue\": 0, "
                        + "\"dataConfig\": {\"interface\": {\"service\": \"shop\", \"action\": \"proHuodongList\"}}}},"));
        HomeActivity home = startHome();
        app.run(1000);
        assertTrue(app.front() == home && app.visibleTexts().contains("Picked for you"));
    }

    /** M17: a sliding business card with the text rating shows each business's score, or that it has none. */
    @Test
    public void slidingBusinessCardWithTextRatingShowsTheScores() throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        edit(data, "siteConfig/sitePageDiy.json", json -> json.replace("\"componentList\": [",
                "\"componentList\": [{\"typename\": \"busis\", \"customHomeBusinessGroupResp\": {\"styletype\": \"2\", "
                        + "\"dataObj\": {\"modArr\": [{\"interactionStyle\": 2, \"totalShowCountValue\": 2, "
                        + "\"businessShowConfig\": {\"ratingTextStyle\": true}, "
                        + "\"interface\": {\"service\": \"business\", \"action\": \"blist\"}}]}}},"));
        edit(data, "business/blist.json", json -> json.replace("\"sco1\": \"4.5\"", "\"sco1\": \"4.5\", \"rating\": \"4\""));
        startServer(data);
        startHome();
        RecyclerView shops = app.view(CHomeBusinessGroupStyle1View.class).getBinding().l;
        assertTrue(app.runUntil(() -> app.view(R.id.tvRating, "4") != null, 5000));
        shops.scrollToPosition(1);
        assertTrue(app.runUntil(() -> app.view(R.id.tvRating, "暂无评分") != null, 5000));
    }

    /** M17: a half-width flash-sale card whose only session has ended leaves the home running. */
    @Test
    public void halfFlashSaleCardWithItsOnlySessionEndedKeepsTheHomeRunning() throws Exception {
        serveEdited("siteConfig/sitePageDiy.json", json -> json.replace("\"componentList\": [",
                "\"componentList\": [{\"typename\": \"qianggou\", \"customHomeQiangGouResp\": {\"halfWidget\": true, \"dataConfig\": {}}},"));
        HomeActivity home = startHome();
        app.run(1000);
        assertTrue(app.front() == home && app.visibleTexts().contains("Picked for you"));
    }
}
