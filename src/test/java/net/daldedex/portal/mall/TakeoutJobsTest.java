package net.daldedex.portal.mall;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Properties;

import app.util.AppInfoUtils;
import app.util.SiteCityUtils;
import app.util.UserManager;
import cn.calsaza.uikit.model.LoadUrl;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.takeout.SelectTakeoutAddressActivity;
import cn.calsaza.uikit.ui.takeout.TakeoutListActivity;
import cn.calsaza.uikit.ui.takeout.TakeoutSearchResultActivity;
import cn.calsaza.uikit.ui.takeout.dialog.TakeoutCouponsDialogFragment;
import config.AppConfig;
import net.daldedex.portal.AppDriver;
import net.daldedex.portal.R;
import res.IdRes;
import res.Ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group-buy, takeout and merchant directory (M9 to M16), each started as the app starts it (module
 * homes through ModuleActivity.launchModule with the code the code uses) against the stand-in
 * portal server and the test data under src/test/resources/portal.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeoutJobsTest {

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
        UserManager.clearUser(context);
        AMapLocationClient.setLastLocation(null);
        Inputtips.setResult(null);
        AppConfig.getInstance().load(context);
        app.close();
    }

    /**
     * The device finds itself (AMap, the app config's map) with location allowed after the privacy
     * agreement; the map key the settings file leaves empty is set for this test only.
     */
    private void locatable() throws Exception {
        Field settings = AppConfig.class.getDeclaredField("settings");
        settings.setAccessible(true);
        ((Properties) settings.get(AppConfig.getInstance())).setProperty("amap_key", "test");
        AMapLocationClient.setLastLocation(new AMapLocation(30.1, 120.1, "示例省", "样板县", "中心区", "样板路 8 号", "样板广场"));
        AppInfoUtils.setShowPrivacy(context, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** As {@link #locatable}, in a city the site does not serve (its city check refuses it). */
    private void locatedInUnservedCity() throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        Files.write(new File(data, "siteConfig/verifyCityInfo.json").toPath(),
                "{\"state\": 101, \"info\": \"当前城市未开通\"}".getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        assertTrue(app.storeAppConfig());
        locatable();
    }

    private void toast(String text) {
        assertTrue("toast " + ShadowToast.getTextOfLatestToast(),
                app.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    private void open(String code) {
        Activity host = app.start(Activity.class, new Intent());
        ModuleActivity.launchModule(host, code, app.baseUrl() + "/" + code);
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));
    }

    private void showing(String text) {
        assertTrue(text + " not in " + app.visibleTexts(), app.runUntil(() -> app.visibleTexts().contains(text), 5000));
    }

    private void tap(String text) {
        assertTrue("no " + text + " in " + app.visibleTexts(), app.runUntil(() -> app.click(text), 5000));
    }

    /** The address of the web page the app opened last, once it is in front. */
    private String webPage() {
        assertTrue("no web page in front: " + app.front(), app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        LoadUrl url = app.front().getIntent().getParcelableExtra("LoadActivity.loadUrl");
        return url.getUrl();
    }

    /** Closes the page in front and waits for the module home under it. */
    private void back() {
        app.front().finish();
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));
    }

    /** Types a keyword into the module search dialog and presses the keyboard's search key. */
    private void searchInDialog(String keyword) {
        assertTrue(app.runUntil(() -> dialog(SearchDialogFragment.class) != null, 5000));
        EditText input = dialog(SearchDialogFragment.class).getDialog().findViewById(IdRes.et_search);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The shown dialog fragment of the given class on the front page or inside its fragments, or null. */
    private <T extends DialogFragment> T dialog(Class<T> type) {
        Activity page = app.front();
        return page instanceof FragmentActivity ? find(((FragmentActivity) page).getSupportFragmentManager(), type) : null;
    }

    private static <T extends DialogFragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
            T inner = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }


    // M9: the group-buy home shows its sections; a recommended deal opens its page
    @Test
    public void groupBuyHome() {
        open("tuan");
        showing("秒杀烤鱼套餐");
        showing("示例火锅店");
        showing("拼团奶茶双杯");
        showing("四人烤肉套餐");
        tap("四人烤肉套餐");
        assertEquals(app.baseUrl() + "/tuan/detail.html?id=2", webPage());
    }

    /** With no flash sale scheduled (an empty session list) the group-buy home still shows its other sections. */
    @Test
    public void groupBuyHomeWithoutFlashSale() throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        Files.write(new File(data, "tuan/getConfigtime.json").toPath(),
                "{\"state\": 100, \"info\": {\"nowTime\": 1700000000, \"list\": []}}".getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        assertTrue(app.storeAppConfig());
        SiteCityUtils.setCityDomain(context, app.baseUrl());
        open("tuan");
        showing("示例火锅店");
        showing("四人烤肉套餐");
        assertFalse(app.visibleTexts().contains("秒杀烤鱼套餐"));
    }

    /** The group-buy sections open their pages: a nav category, a flash-sale deal, a shop, a group deal. */
    @Test
    public void groupBuySectionsOpenTheirPages() {
        open("tuan");
        tap("数码");
        assertEquals(app.baseUrl() + "/shop/list.html?typeid=1", webPage());
        back();
        tap("秒杀烤鱼套餐");
        assertEquals(app.baseUrl() + "/tuan/detail.html?id=11", webPage());
        back();
        tap("示例火锅店");
        assertEquals(app.baseUrl() + "/tuan/store.html?id=1", webPage());
        back();
        tap("拼团奶茶双杯");
        assertEquals(app.baseUrl() + "/tuan/detail.html?id=12", webPage());
    }

    // M10: a keyword in the group-buy search bar opens the web list
    @Test
    public void groupBuySearch() {
        open("tuan");
        showing("双人火锅套餐");
        EditText input = app.view(Ids.keyword);
        input.setText("火锅");
        tap("Search");
        assertEquals(app.baseUrl() + "/tuan/list.html?search_keyword=%E7%81%AB%E9%94%85", webPage());
    }

    /** An empty group-buy search opens nothing. */
    @Test
    public void emptyGroupBuySearchOpensNothing() {
        open("tuan");
        showing("双人火锅套餐");
        tap("Search");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(app.front() instanceof ModuleActivity);
    }

    // M11: the takeout home shows categories, specials, brands and the business list; a business opens its page
    @Test
    public void takeoutHome() {
        open("waimai");
        showing("快餐");
        showing("特价鸡腿饭");
        showing("示例品牌快餐");
        showing("示例奶茶");
        tap("示例快餐");
        assertEquals(app.baseUrl() + "/waimai/shop.html?id=1", webPage());
    }

    /** A business that delivers for nothing shows the free-delivery text as its delivery price. */
    @Test
    public void takeoutBusinessWithFreeDeliverySaysSo() throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        File list = new File(data, "waimai/shopList.json");
        Files.write(list.toPath(), new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8)
                .replaceFirst("\"deliveryPrice\": \"3\"", "\"deliveryPrice\": \"0\"").getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        assertTrue(app.storeAppConfig());
        SiteCityUtils.setCityDomain(context, app.baseUrl());
        open("waimai");
        showing("示例快餐");
        assertTrue(app.runUntil(() -> app.view(R.id.tv_delivery_price, "Free shipping fee") != null, 5000));
    }

    /** The takeout home's sections open their pages: a special offer, the selected brand's order link. */
    @Test
    public void takeoutHomeSectionsOpenTheirPages() {
        open("waimai");
        tap("特价鸡腿饭");
        assertEquals(app.baseUrl() + "/waimai/food.html?id=1", webPage());
        back();
        showing("示例品牌快餐");
        tap("Order food immediately");
        assertEquals(app.baseUrl() + "/waimai/shop.html?id=1", webPage());
    }

    /** A filter picked in the takeout home's selection panel applies once it is confirmed. */
    @Test
    public void takeoutHomeFiltersFromThePanel() {
        open("waimai");
        showing("示例奶茶");
        tap("Selection");
        tap("Arrive on time");
        String confirm = app.visibleTexts().stream().filter(t -> t.endsWith("(1)")).findFirst().orElse(null);
        assertTrue("no confirm button counting one pick in " + app.visibleTexts(), confirm != null);
        assertTrue(app.visibleTexts().contains("示例奶茶"));
        tap(confirm);
        showing("准时达快餐");
        assertFalse(app.visibleTexts().contains("示例奶茶"));
    }

    // M12: on the first fix the takeout home offers its coupons; a signed-in user claims one
    @Test
    public void claimTakeoutCoupon() throws Exception {
        locatable();
        assertTrue(app.signIn("9"));
        open("waimai");
        showing("外卖满30减5");
        showing("外卖满50减10");
        tap("外卖满30减5");
        toast("领取成功");
        assertTrue(app.runUntil(() -> !app.visibleTexts().contains("外卖满30减5"), 5000));
        assertTrue(app.visibleTexts().contains("外卖满50减10"));
        ShadowToast.reset();
        // claiming the last one closes the offer
        tap("外卖满50减10");
        toast("领取成功");
        assertTrue(app.runUntil(() -> dialog(TakeoutCouponsDialogFragment.class) == null, 5000));
    }

    /** Signed out, a coupon tap opens sign-in; signed in, a refused claim shows why and keeps the coupon. */
    @Test
    public void couponClaimNeedsSignInAndKeepsRefusedCoupons() throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        Files.delete(new File(data, "waimai/getWaimaiQuan@qid=2.json").toPath());
        app = new AppDriver(data);
        assertTrue(app.storeAppConfig());
        locatable();
        open("waimai");
        tap("外卖满50减10");
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 5000));
        app.front().finish();
        assertTrue(app.signIn("9"));
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));
        tap("外卖满50减10");
        toast("请先登录");
        assertTrue(app.visibleTexts().contains("外卖满50减10"));
    }

    // M13: the takeout home without a location sends the user to pick a delivery address; a saved one reloads the list there
    @Test
    public void pickDeliveryAddress() {
        AppInfoUtils.setShowPrivacy(context, true);
        assertTrue(app.signIn("9"));
        open("waimai");
        showing("示例快餐");
        // the title bar's address (the site city's name while unlocated)
        tap("示例市");
        assertTrue(app.runUntil(() -> app.front() instanceof SelectTakeoutAddressActivity, 5000));
        tap("幸福小区 示例市中心区幸福路 1 号");
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));
        showing("幸福小区");
        showing("幸福小区快餐");
    }

    /** From the located takeout home, a place found by keyword becomes the delivery address. */
    @Test
    public void deliveryAddressFoundByKeyword() throws Exception {
        locatable();
        Inputtips.setResult(Collections.singletonList(new Tip("B001", new LatLonPoint(31.25, 121.48), "人民广场", "中心区", "人民路 1 号")));
        open("waimai");
        showing("样板广场");
        tap("样板广场");
        assertTrue(app.runUntil(() -> app.front() instanceof SelectTakeoutAddressActivity, 5000));
        ((EditText) app.view(R.id.et_search)).setText("人民");
        tap("人民广场");
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));
        showing("人民广场");
        showing("幸福小区快餐");
    }

    /** Adding a delivery address needs sign-in; signed in, it opens the address form. */
    @Test
    public void addingADeliveryAddressNeedsSignIn() {
        AppInfoUtils.setShowPrivacy(context, true);
        open("waimai");
        tap("示例市");
        assertTrue(app.runUntil(() -> app.front() instanceof SelectTakeoutAddressActivity, 5000));
        assertFalse(app.visibleTexts().contains("幸福小区 示例市中心区幸福路 1 号"));
        tap("Add shipping address");
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 5000));
        app.front().finish();
        assertTrue(app.signIn("9"));
        assertTrue(app.runUntil(() -> app.front() instanceof SelectTakeoutAddressActivity, 5000));
        app.advance(1000); // past the fast-tap guard
        tap("Add shipping address");
        assertEquals(app.baseUrl() + "/u/new_address_waimai.html?from=index&hideAppMenu", webPage());
    }

    // M14: a category icon of the takeout home opens the category list on its tab, with that category's businesses
    @Test
    public void takeoutCategoryList() {
        open("waimai");
        showing("示例快餐");
        tap("饮品");
        assertTrue(app.runUntil(() -> app.front() instanceof TakeoutListActivity, 5000));
        showing("示例果茶");
        assertTrue(!app.visibleTexts().contains("示例快餐"));
        // no fix has failed (none was sought), so no location hint shows
        assertFalse(app.visibleTexts().contains("Go select"));
        tap("示例果茶");
        assertEquals(app.baseUrl() + "/waimai/shop.html?id=4", webPage());
        // back on the list, its title bar's back arrow returns to the home by finger
        app.front().finish();
        assertTrue(app.runUntil(() -> app.front() instanceof TakeoutListActivity, 5000));
        AppDriver.tap(app.view(R.id.titleBarBack));
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));
    }

    /** An address picked on the category list moves both the list and the takeout home behind it there. */
    @Test
    public void addressPickedOnTheCategoryListMovesTheHomeToo() {
        AppInfoUtils.setShowPrivacy(context, true);
        assertTrue(app.signIn("9"));
        open("waimai");
        tap("快餐");
        assertTrue(app.runUntil(() -> app.front() instanceof TakeoutListActivity, 5000));
        showing("示例奶茶");
        tap("示例市");
        assertTrue(app.runUntil(() -> app.front() instanceof SelectTakeoutAddressActivity, 5000));
        tap("幸福小区 示例市中心区幸福路 1 号");
        assertTrue(app.runUntil(() -> app.front() instanceof TakeoutListActivity, 5000));
        showing("幸福小区快餐");
        app.front().finish();
        assertTrue(app.runUntil(() -> app.front() instanceof ModuleActivity, 5000));
        showing("幸福小区");
        showing("幸福小区快餐");
        assertFalse(app.visibleTexts().contains("示例奶茶"));
    }

    /**
     * Where the located city is not served, the category list shows the location hint under its
     * title bar; a finger that drags the list up moves the app bar with it, which moves the hint
     * down with its "Go select", and that opens the address picker.
     */
    @Test
    public void unservedCityHintMovesWithTheAppBarAndOpensTheAddressPicker() throws Exception {
        locatedInUnservedCity();
        open("waimai");
        tap("饮品");
        assertTrue(app.runUntil(() -> app.front() instanceof TakeoutListActivity, 5000));
        showing("示例果茶");
        showing("Please select shipping address");
        assertFalse(app.visibleTexts().contains("Go select"));
        assertTrue(app.answerRequests());
        View list = app.view(R.id.refreshLayout);
        assertTrue(app.runUntil(() -> AppDriver.atRest(list), 5000));
        int[] at = new int[2];
        list.getLocationInWindow(at);
        int listTop = list.getTop();
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + list.getHeight() / 2f;
        View root = list.getRootView();
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y - i * 3, 0));
            app.advance(30);
        }
        assertTrue(app.runUntil(() -> list.getTop() < listTop, 5000));
        tap("Go select");
        assertTrue(app.runUntil(() -> app.front() instanceof SelectTakeoutAddressActivity, 5000));
    }

    // M15: a takeout search from the home lists the matching businesses
    @Test
    public void takeoutSearch() {
        open("waimai");
        showing("示例快餐");
        // scrolled down, the search bar sticks at the top over opaque backgrounds, still under a finger
        app.view(R.id.scroll_view).scrollBy(0, 200);
        assertTrue(app.runUntil(() -> app.view(R.id.view_sticky_bg).getAlpha() == 1f, 5000));
        tap("二手手机");
        searchInDialog("奶茶");
        assertTrue(app.runUntil(() -> app.front() instanceof TakeoutSearchResultActivity, 5000));
        showing("示例奶茶");
        assertTrue(!app.visibleTexts().contains("示例快餐"));
    }

    /** Scrolled, the takeout home's title row turns the scrolled title colour, behind the search bar stuck in it. */
    @Test
    public void scrolledTakeoutHomeShowsTheTitleColour() {
        open("waimai");
        showing("示例快餐");
        app.view(R.id.scroll_view).scrollBy(0, 200);
        assertTrue(app.runUntil(() -> app.view(R.id.view_sticky_bg).getAlpha() == 1f, 5000));
        Drawable background = app.view(R.id.layout_search).getBackground();
        assertTrue("title row background " + background, background instanceof ColorDrawable
                && ((ColorDrawable) background).getColor() == context.getResources().getColor(R.color.title_bar_scrolled_bg));
    }

    /** Search results sort by sales at once; the distance sort needs location and leaves the list as it is. */
    @Test
    public void searchResultsSortBySalesButNotByDistanceWithoutLocation() {
        TakeoutSearchResultActivity.open(app.start(Activity.class, new Intent()), "汉堡");
        assertTrue(app.runUntil(() -> app.front() instanceof TakeoutSearchResultActivity, 5000));
        showing("示例快餐");
        tap("Distance");
        assertFalse(((CheckBox) app.view(R.id.cbDistance)).isChecked());
        tap("Sales");
        assertTrue(((CheckBox) app.view(R.id.cbSales)).isChecked());
        showing("销量冠军快餐");
        assertTrue(!app.visibleTexts().contains("最近的快餐"));
        assertTrue(!app.visibleTexts().contains("示例快餐"));
    }

    /** A sort picked from the general-sort list reloads the search results in that order. */
    @Test
    public void searchResultsSortByAPickedCategory() {
        TakeoutSearchResultActivity.open(app.start(Activity.class, new Intent()), "汉堡");
        assertTrue(app.runUntil(() -> app.front() instanceof TakeoutSearchResultActivity, 5000));
        showing("示例快餐");
        tap("General sort");
        tap("Highest rating");
        showing("好评快餐");
        assertFalse(app.visibleTexts().contains("示例快餐"));
        // with the list open again (the bar's box now names the pick), the sort bar above it still
        // takes a finger: sales closes the list and sorts
        tap("Highest rating");
        showing("Lowest start price");
        tap("Sales");
        showing("销量冠军快餐");
        assertTrue(app.runUntil(() -> !app.visibleTexts().contains("Lowest start price"), 5000));
    }

    /** The general-sort list opened right after the selection panel stays open, and so does the panel opened right after it. */
    @Test
    public void sortListAndSelectionPanelOpenedInQuickTurnStayOpen() {
        TakeoutSearchResultActivity.open(app.start(Activity.class, new Intent()), "汉堡");
        assertTrue(app.runUntil(() -> app.front() instanceof TakeoutSearchResultActivity, 5000));
        showing("示例快餐");
        // each second tap comes while the first one's 200 ms animations have not yet run
        ShadowChoreographer.setPaused(true);
        tap("Selection");
        tap("General sort");
        ShadowChoreographer.setPaused(false);
        app.run(500);
        assertTrue(app.visibleTexts().contains("Highest rating"));
        tap("General sort");
        app.run(500);
        ShadowChoreographer.setPaused(true);
        tap("General sort");
        tap("Selection");
        ShadowChoreographer.setPaused(false);
        app.run(500);
        assertTrue(app.visibleTexts().contains("Arrive on time"));
    }

    /** A new keyword typed on the results page replaces the old one. */
    @Test
    public void searchResultsSearchAgain() {
        TakeoutSearchResultActivity.open(app.start(Activity.class, new Intent()), "汉堡");
        assertTrue(app.runUntil(() -> app.front() instanceof TakeoutSearchResultActivity, 5000));
        showing("示例快餐");
        EditText input = app.view(R.id.searchEdit);
        input.setText("奶茶");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(app.runUntil(() -> !app.visibleTexts().contains("示例快餐"), 5000));
        showing("示例奶茶");
    }

    /** A quick filter tag reloads the search results with that filter. */
    @Test
    public void searchResultsFilterByTag() {
        TakeoutSearchResultActivity.open(app.start(Activity.class, new Intent()), "汉堡");
        assertTrue(app.runUntil(() -> app.front() instanceof TakeoutSearchResultActivity, 5000));
        showing("示例快餐");
        tap("Free shipping fee");
        showing("免配送费快餐");
        assertTrue(!app.visibleTexts().contains("示例快餐"));
    }

    /**
     * Where the located city is not served, the search results fall back to the site city and offer
     * to pick an address; a saved address reloads them there.
     */
    @Test
    public void searchResultsMoveToAPickedAddressWhenTheCityIsNotServed() throws Exception {
        locatedInUnservedCity();
        assertTrue(app.signIn("9"));
        TakeoutSearchResultActivity.open(app.start(Activity.class, new Intent()), "汉堡");
        assertTrue(app.runUntil(() -> app.front() instanceof TakeoutSearchResultActivity, 5000));
        showing("示例快餐");
        tap("Go select");
        assertTrue(app.runUntil(() -> app.front() instanceof SelectTakeoutAddressActivity, 5000));
        tap("幸福小区 示例市中心区幸福路 1 号");
        assertTrue(app.runUntil(() -> app.front() instanceof TakeoutSearchResultActivity, 5000));
        showing("幸福小区快餐");
        assertFalse(app.visibleTexts().contains("Go select"));
    }

    /** The merchant widgets open their pages: a category icon its list, a merchant its page. */
    @Test
    public void merchantWidgetsOpenTheirPages() {
        open("business");
        tap("花店");
        assertEquals(app.baseUrl() + "/business/list.html?typeid=2", webPage());
        back();
        tap("示例花店");
        assertEquals(app.baseUrl() + "/business/detail.html?id=2", webPage());
    }

    /** Settling in as a merchant needs sign-in; signed in, it opens the sign-up page. */
    @Test
    public void merchantSignUpNeedsSignIn() {
        open("business");
        tap("Iwant settle");
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 5000));
        back();
        assertTrue(app.signIn("9"));
        app.advance(1000); // past the fast-tap guard
        tap("Iwant settle");
        assertEquals(app.baseUrl() + "/u/enter.html", webPage());
    }

    // M16: the merchant directory shows categories and merchants; a search opens the web list
    @Test
    public void merchantDirectory() {
        open("business");
        showing("示例商家");
        showing("便利店");
        showing("示例花店");
        tap("Search hint");
        searchInDialog("花店");
        assertEquals(app.baseUrl() + "/business/list.html?search_keyword=%E8%8A%B1%E5%BA%97", webPage());
    }
}
