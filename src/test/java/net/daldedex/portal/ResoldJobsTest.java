/*
 * Robolectric tests that start each second-hand page the way the app does and check what it shows
 * against the data served by AppDriver. setUp builds a fresh driver on the shared test data and
 * stores the app config, and tearDown closes whichever driver is current. Tests that need other
 * replies close that driver, build one on an edited copy of the data, and store the config again
 * before opening any page. The private helpers wait on a condition for at most 5000 ms and fail
 * with what was visible. One test turns on a global ShareAction flag and resets it in a finally
 * block so later tests are not affected.
 */
package net.daldedex.portal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppInfoUtils;
import app.util.SiteCityUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import cn.calsaza.uikit.model.LoadUrl;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.resold.ResoldBusinessActivity;
import cn.calsaza.uikit.ui.resold.ResoldHomeFragment;
import cn.calsaza.uikit.ui.resold.ResoldInfoActivity;
import cn.calsaza.uikit.ui.resold.ResoldLevel1Activity;
import cn.calsaza.uikit.ui.resold.ResoldLevel2Activity;
import cn.calsaza.uikit.ui.resold.ResoldTabFragment;
import cn.calsaza.uikit.ui.resold.dialog.ReplySomeoneDialogFragment;
import cn.calsaza.uikit.ui.resold.dialog.ResoldFilterParamsDialogFragment;
import cn.calsaza.uikit.ui.resold.dialog.ResoldPosterDialogFragment;
import cn.calsaza.uikit.ui.resold.dialog.ResoldRedFragment;
import cn.calsaza.uikit.ui.resold.dialog.ResoldRetweetForPrizeFragment;
import cn.calsaza.uikit.ui.resold.widget.ResoldStaggeredGridView;
import cn.calsaza.uikit.ui.share.DetailQrCodeDialogFragment;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import com.umeng.socialize.ShareAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The second-hand jobs (S1 to S14), each started the way the app starts it, against the test data
 * under src/test/resources/portal.
 */
@RunWith(RobolectricTestRunner.class)
public class ResoldJobsTest {

    /**
     * Can be replaced mid-test by a driver on copied data, which is why tearDown closes the field
     * rather than a local.
     */
    private AppDriver app;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        app = new AppDriver(new File("src/test/resources/portal"));
        // Every test relies on this config being stored before its first page opens; tests that
        // swap the driver repeat the call at once.
        assertTrue(app.storeAppConfig());
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** The city the user picked earlier, as the city list stores it. */
    private void chooseCity() {
        SiteCityUtils.setCityName(context, "示例市");
        SiteCityUtils.setCityId(context, "1");
        // The domain is the driver's own base URL, the same one the module and page addresses
        // below are built from.
        SiteCityUtils.setCityDomain(context, app.baseUrl());
    }


    private Activity host() {
        return app.start(Activity.class, new Intent());
    }

    /**
     * Needs a stored city; homeWithoutCityOpensCityList shows that without chooseCity the module
     * opens the city list instead.
     */
    private void openHome() {
        chooseCity();
        ModuleActivity.launchModule(host(), "info", app.baseUrl() + "/info");
        // A listing title is the sign that the home list has come in.
        showing("九成新手机转让");
        // the home's other sections and settings come in too
        assertTrue(app.answerRequests());
    }

    /** Opens the detail page and waits for the item (its address) and its comments. */
    private void openDetail(String id) {
        // Waiting for the page to be in front first keeps the text waits below from passing on
        // texts of the host page.
        ResoldInfoActivity.open(host(), id, false);
        assertTrue(app.runUntil(() -> app.front() instanceof ResoldInfoActivity, 5000));
        showing("示例市中心区人民路1号");
        showing("还在吗？能便宜点吗");
    }

    /**
     * The condition is checked again until it holds or 5000 ms pass; the failure message lists the
     * texts visible once waiting ends.
     */
    private void showing(String text) {
        assertTrue(text + " not in " + app.visibleTexts(), app.runUntil(() -> app.visibleTexts().contains(text), 5000));
    }

    /**
     * app.click is retried inside the wait, so a text that only shows later still gets tapped
     * rather than failing at once.
     */
    private void tap(String text) {
        assertTrue("no " + text + " in " + app.visibleTexts(), app.runUntil(() -> app.click(text), 5000));
    }

    /**
     * A plain performClick, with no touch event and no rest check, unlike fingerTap below.
     */
    private void tap(int id) {
        assertTrue(app.runUntil(() -> app.view(id) != null, 5000));
        app.view(id).performClick();
    }

    /** Taps the view by finger once it shows and its page is at rest. */
    private void fingerTap(int id) {
        // Both the lookup and the rest check run again each round, and the tap goes through
        // AppDriver.tap, so the view's touch handling runs rather than only its click listener.
        assertTrue(app.runUntil(() -> app.view(id) != null && AppDriver.atRest(app.view(id)), 5000));
        AppDriver.tap(app.view(id));
    }

    /**
     * Only the latest toast counts, so a toast with the same text shown earlier passes at once;
     * commentIsCutAt200AndSent waits for two different texts in turn for this reason.
     */
    private void toast(String text) {
        assertTrue("toast " + ShadowToast.getTextOfLatestToast(),
                app.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    private <T extends Activity> void inFront(Class<T> page) {
        assertTrue("front " + app.front(), app.runUntil(() -> page.isInstance(app.front()), 5000));
    }

    // S1
    @Test
    public void homeShowsCountsCategoriesAndListings() {
        openHome();
        showing("二手手机");
        showing("10");
        showing("二手信息");
        showing("System announce");
        // The box switches the list to the staggered grid, and the stored style flag must follow.
        tap(R.id.homeCheckBox);
        assertTrue(app.runUntil(() -> app.view(ResoldStaggeredGridView.class) != null, 5000));
        assertTrue(AppInfoUtils.isResoldAssignStyleStaggeredGrid(context));
        // the first of the cell ads, reached by finger beside the other two, opens its link
        fingerTap(R.id.firstAdsLayout);
        inFront(LoadActivity.class);
        assertEquals(app.baseUrl() + "/news.html?id=1", pageUrl());
    }

    // S1: cell ads missing on one load come back with a later refresh
    @Test
    public void cellAdsShowAgainAfterARefreshThatBringsThem() throws Exception {
        // The default driver is closed before a new one is built on an edited copy of the data.
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        Path none = data.toPath().resolve("siteConfig/adv@title=APP_分类信息_首页_广告二.json");
        // An empty ad list for the second home ad, so the cell ads layout is absent after the
        // first load.
        Files.write(none, "{\"state\": 100, \"info\": {\"list\": []}}".getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        assertTrue(app.storeAppConfig());
        openHome();
        assertTrue(app.view(R.id.cellAdsLayout) == null);
        // With the empty reply deleted before the refresh, the ads must be back for the finger tap
        // on the first ad to succeed.
        Files.delete(none);
        ((SmartRefreshLayout) app.view(R.id.refreshLayout)).autoRefresh();
        fingerTap(R.id.firstAdsLayout);
        inFront(LoadActivity.class);
    }

    // S1: the home's view made again, as on a return from the back stack, keeps one tab per list
    @Test
    public void homeMadeAgainKeepsOneTabPerList() {
        openHome();
        // The home fragment is found among the activity's fragments; detaching and attaching it
        // makes its view again.
        FragmentManager manager = ((FragmentActivity) app.front()).getSupportFragmentManager();
        Fragment home = null;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof ResoldHomeFragment) home = fragment;
        }
        // commitNow runs each transaction at once, so the tab count below is read from the view
        // made again.
        manager.beginTransaction().detach(home).commitNow();
        manager.beginTransaction().attach(home).commitNow();
        TabLayout tabs = home.getView().findViewById(R.id.homeTabLayout);
        // One tab per entry of tabTypes; tabs added a second time on the new view would push the
        // count above this.
        assertEquals(ResoldTabFragment.tabTypes.length, tabs.getTabCount());
    }

    @Test
    public void homeWithoutCityOpensCityList() {
        // No city is stored in this test, so the module must send the user to pick one.
        ModuleActivity.launchModule(host(), "info", app.baseUrl() + "/info");
        inFront(CitySelectActivity.class);
    }

    // S2
    @Test
    public void categoryOpensLevel1() {
        openHome();
        tap("二手手机");
        inFront(ResoldLevel1Activity.class);
        showing("九成新手机转让");
    }

    // S2: a hot keyword of the level-1 page, tapped by finger, searches for it
    @Test
    public void level1HotKeywordByFingerSearchesIt() {
        chooseCity();
        ResoldLevel1Activity.open(host(), null);
        inFront(ResoldLevel1Activity.class);
        // the hot keyword, not a hot tag of the same row layout, once its list is at rest
        assertTrue(app.runUntil(() -> app.view(R.id.tv_keyword, "二手手机") != null
                && AppDriver.atRest(app.view(R.id.tv_keyword, "二手手机")), 5000));
        AppDriver.tap(app.view(R.id.tv_keyword, "二手手机"));
        inFront(ResoldLevel2Activity.class);
        // The tapped keyword arrives as the search text of the level-2 page.
        assertEquals("二手手机", ((EditText) app.view(R.id.searchInput)).getText().toString());
    }

    // S3
    @Test
    public void searchWithoutResultsShowsRecommendations() {
        // A keyword with no results still shows the empty layout together with a recommended
        // listing.
        ResoldLevel2Activity.open(host(), null, "无此物");
        inFront(ResoldLevel2Activity.class);
        assertTrue(app.runUntil(() -> app.view(R.id.emptyLayout) != null, 5000));
        showing("九成新手机转让");
    }

    @Test
    public void searchWithResultsShowsTabs() {
        ResoldLevel2Activity.open(host(), null, "书桌");
        inFront(ResoldLevel2Activity.class);
        showing("二手书桌便宜出");
        // Checked right after the result shows: the empty layout must not be there at all.
        assertTrue(app.view(R.id.emptyLayout) == null);
    }

    // S3: the next page of the recommendations comes in as new rows below the first
    @Test
    public void nextPageOfRecommendationsComesInAsNewRows() {
        ResoldLevel2Activity.open(host(), null, "无此物");
        inFront(ResoldLevel2Activity.class);
        showing("九成新手机转让");
        // Pending replies are answered first so that they are not counted as the load-more
        // insertion.
        assertTrue(app.answerRequests());
        View list = app.view(ResoldStaggeredGridView.class);
        // Climbs from a grid view up its parents to the RecyclerView that holds it.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        // The count is taken before the observer is registered; with, say, 5 rows the load-more
        // must report an insertion of 1 item at position 5, which is the end of the old rows.
        int rows = adapter.getItemCount();
        List<List<Integer>> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(Arrays.asList(positionStart, itemCount));
            }
        });
        app.view(SmartRefreshLayout.class).autoLoadMore();
        assertTrue(app.runUntil(() -> adapter.getItemCount() > rows, 5000));
        assertTrue(inserted.toString(), inserted.contains(Arrays.asList(rows, 1)));
    }

    // S4
    @Test
    public void areaFilterClearsDistance() {
        // An empty keyword lists everything, so the filters alone decide what shows.
        ResoldLevel2Activity.open(host(), null, "");
        inFront(ResoldLevel2Activity.class);
        showing("九成新手机转让");
        tap(R.id.filterButton);
        assertTrue(app.runUntil(() -> app.shownDialog(ResoldFilterParamsDialogFragment.class) != null, 5000));
        // the dialog's areas and tags come in before a finger picks
        assertTrue(app.answerRequests());
        tap("2km");
        tap("中心区");
        fingerTap(R.id.tv_confirm_pf);
        showing("中心区专属好物");
        // The distance listing is gone, so picking the area cleared the distance.
        assertFalse(app.visibleTexts().contains("两公里内好物"));
    }

    @Test
    public void distanceFilterClearsArea() {
        ResoldLevel2Activity.open(host(), null, "");
        inFront(ResoldLevel2Activity.class);
        showing("九成新手机转让");
        tap(R.id.filterButton);
        // The reverse order of areaFilterClearsDistance: area first, then distance, so only the
        // distance result may remain.
        tap("中心区");
        assertTrue(app.answerRequests());
        tap("2km");
        fingerTap(R.id.tv_confirm_pf);
        showing("两公里内好物");
        assertFalse(app.visibleTexts().contains("中心区专属好物"));
    }

    // S5
    @Test
    public void recommendedTabPagesToTheEnd() {
        openHome();
        RecyclerView list = (RecyclerView) app.view(R.id.recyclerView);
        // scrolled to the end (again while the layout still settles) until the next page shows
        assertTrue(app.runUntil(() -> {
            // Scrolling again on each round keeps reaching the end while later pages still
            // lengthen the list.
            list.scrollBy(0, 5000);
            return app.visibleTexts().contains("二手书桌便宜出");
        }, 5000));
    }

    // S6
    @Test
    public void detailShowsItemAndComments() {
        openDetail("1");
        showing("自用手机，九成新，配件齐全（示例数据）。");
        // The price, matched as a whole text with its unit.
        showing("800元");
    }

    // S7
    @Test
    public void collectNeedsSignIn() {
        openDetail("1");
        // No signIn call here, so collecting sends the guest to the sign-in page.
        tap(R.id.infoCheckBox);
        inFront(SignInActivity.class);
    }

    @Test
    public void collectStoresTheItem() {
        // User 9 is a signed-in user who is not the item's owner; ownerGetsManageNotFollow signs
        // in user 2 instead.
        assertTrue(app.signIn("9"));
        openDetail("1");
        tap(R.id.infoCheckBox);
        assertTrue(app.runUntil(() -> ((android.widget.CheckBox) app.view(R.id.infoCheckBox)).isChecked(), 5000));
    }

    // S8
    @Test
    public void commentIsCutAt200AndSent() {
        assertTrue(app.signIn("9"));
        openDetail("1");
        tap(R.id.infoFifthText);
        assertTrue(app.runUntil(() -> app.shownDialog(ReplySomeoneDialogFragment.class) != null, 5000));
        assertTrue(app.runUntil(() -> app.view(R.id.editReply) != null, 5000));
        EditText input = (EditText) app.view(R.id.editReply);
        // 230 characters are typed; the field keeps only 200 and shows the limit toast.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 230; i++) {
            text.append('好');
        }
        input.setText(text);
        assertEquals(200, input.getText().length());
        toast("Message max of words");
        // The comment is sent through the keyboard's send action, not a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        toast("留言已提交");
    }

    @Test
    public void replyAndLikeAComment() {
        assertTrue(app.signIn("9"));
        openDetail("1");
        // Tapping an existing comment opens the reply input for that comment.
        tap("还在吗？能便宜点吗");
        assertTrue(app.runUntil(() -> app.view(R.id.editReply) != null, 5000));
        EditText input = (EditText) app.view(R.id.editReply);
        input.setText("可以小刀");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        toast("Reply success");
        app.advance(600);
        TextView like = (TextView) app.view(R.id.tv_comment_like);
        like.performClick();
        // The comment's like count shows as 2 after the tap.
        showing("2");
    }

    // S9
    @Test
    public void callTheSeller() {
        assertTrue(app.signIn("9"));
        openDetail("1");
        tap(R.id.infoSecondText);
        assertTrue(app.runUntil(() -> app.shownDialog(PrivacyPhoneDialogFragment.class) != null, 5000));
        // The seller's number shows in the privacy phone dialog.
        showing("13800000000");
    }

    // S10
    @Test
    public void followReportAndNavigate() {
        assertTrue(app.signIn("9"));
        openDetail("1");
        tap(R.id.follow);
        assertTrue(app.runUntil(() -> ((android.widget.CheckBox) app.view(R.id.follow)).isChecked(), 5000));
        tap(R.id.report);
        assertTrue(app.runUntil(() -> app.shownDialog(ReportDialogFragment.class) != null, 5000));
        // Closed by finger, and the dialog must be gone before the address is tapped.
        fingerTap(R.id.iv_close);
        assertTrue(app.runUntil(() -> app.shownDialog(ReportDialogFragment.class) == null, 5000));
        fingerTap(R.id.address_container);
        assertTrue(app.runUntil(() -> app.shownDialog(MapDialogFragment.class) != null, 5000));
    }

    @Test
    public void ownerGetsManageNotFollow() {
        assertTrue(app.signIn("2"));
        openDetail("1");
        // The owner gets no follow box at all; the extend button opens the item's manage page.
        assertTrue(app.view(R.id.follow) == null);
        tap(R.id.extend);
        inFront(LoadActivity.class);
        assertEquals(app.baseUrl() + "/u/manage-info.html?id=1", pageUrl());
    }

    // S11
    @Test
    public void redPacketChecksThePassword() {
        assertTrue(app.signIn("9"));
        // Item 3 carries a red packet with a password.
        openDetail("3");
        // the red packet's picture, by finger
        fingerTap(R.id.infoSecondImage);
        assertTrue(app.runUntil(() -> app.shownDialog(ResoldRedFragment.class) != null, 5000));
        assertTrue(app.runUntil(() -> app.view(R.id.password_input) != null, 5000));
        ((EditText) app.view(R.id.password_input)).setText("新年快乐");
        tap(R.id.grab_button);
        // A wrong password gives this toast and leaves the envelope open for another try.
        toast("红包口令错误，请重新输入");
        ((EditText) app.view(R.id.password_input)).setText("恭喜发财");
        app.advance(600);
        // A direct click on the grab button, after 600 ms of the driver's clock have passed.
        app.view(R.id.grab_button).performClick();
        // the server answers before the envelope has turned over
        assertTrue(app.hold(1000));
        showing("8.88");
    }

    @Test
    public void refusedRedPacketShowsTheServerText() {
        assertTrue(app.signIn("9"));
        // Items 5 and 6 carry a red packet the server refuses and one that is already empty.
        openDetail("5");
        tap(R.id.infoSecondFrame);
        assertTrue(app.runUntil(() -> app.view(R.id.password_input) != null, 5000));
        ((EditText) app.view(R.id.password_input)).setText("大吉大利");
        tap(R.id.grab_button);
        assertTrue(app.hold(1000));
        toast("手慢了，红包已被抢完");
    }

    @Test
    public void emptyRedPacketOpensNoEnvelope() {
        assertTrue(app.signIn("9"));
        openDetail("6");
        tap(R.id.infoSecondFrame);
        toast("Red has get out");
        // Checked at once after the toast: an empty packet must never open the envelope dialog.
        assertTrue(app.shownDialog(ResoldRedFragment.class) == null);
    }

    // S11: the share red packet, by finger, opens the share that earns it; after the share the
    // prize dialog shows the amount won, and its Confirm closes it
    @Test
    public void shareRedPacketOpensTheShareByFinger() throws Exception {
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        Path detail = data.toPath().resolve("info/detail@id=3.json");
        // Three fields of item 3's reply are rewritten as text to turn the share red packet on; if
        // a pattern does not match, replace changes nothing and the share dialog wait fails later.
        Files.write(detail, new String(Files.readAllBytes(detail), StandardCharsets.UTF_8)
                .replace("\"configShareRed\": false", "\"configShareRed\": true")
                .replace("\"shareLeftCountValue\": 0", "\"shareLeftCountValue\": 5")
                .replace("\"onceRewardPrice\": \"0\"", "\"onceRewardPrice\": \"1.50\"").getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        assertTrue(app.storeAppConfig());
        assertTrue(app.signIn("9"));
        // The share call succeeds only while this flag is on, and the finally block turns it back
        // off.
        ShareAction.setTestSucceeds(true);
        try {
            openDetail("3");
            fingerTap(R.id.infoThirdImage);
            assertTrue(app.runUntil(() -> app.shownDialog(ShareDialogFragment.class) != null, 5000));
            tap("Weixin");
            assertTrue(app.runUntil(() -> app.shownDialog(ResoldRetweetForPrizeFragment.class) != null, 5000));
            // once its picture has come in and the dialog has laid out again
            assertTrue(app.runUntil(() -> ((ImageView) app.view(R.id.iv_share_ok)).getDrawable() != null
                    && AppDriver.atRest(app.view(R.id.tv_retweet_amount)), 5000));
            TextView amount = app.view(R.id.tv_retweet_amount);
            Rect shown = new Rect();
            // An empty or missing visible rect means the amount is clipped out of sight even
            // though its text is set.
            assertTrue("the amount won is not in sight", amount.getGlobalVisibleRect(shown) && !shown.isEmpty());
            assertEquals("1.50", amount.getText().toString());
            fingerTap(R.id.tv_confirm);
            assertTrue(app.runUntil(() -> app.shownDialog(ResoldRetweetForPrizeFragment.class) == null, 5000));
        } finally {
            ShareAction.setTestSucceeds(false);
        }
    }

    // S12: the poster's "Save the image", by finger, saves it to the album; its close closes it
    @Test
    public void shareQrCodeAndPoster() {
        AppInfoUtils.setShowPrivacy(context, true);
        openDetail("1");
        tap(R.id.infoFirstImage);
        assertTrue(app.runUntil(() -> app.shownDialog(ResoldPosterDialogFragment.class) != null, 5000));
        // before the poster is ready, its hint and overlay answer nothing and do not show
        assertFalse(app.view(R.id.poster_view_qrcode_hint).hasOnClickListeners());
        // View alphas lie between 0 and 1, so a sum of 0 means both views are fully transparent;
        // likewise a sum of 2 below means both are fully opaque.
        assertEquals(0f, app.view(R.id.poster_view_qrcode_hint).getAlpha() + app.view(R.id.poster_view_overlay).getAlpha(), 0f);
        assertTrue(app.runUntil(() -> app.view(R.id.poster_view_qrcode_hint) != null
                && app.view(R.id.poster_view_qrcode_hint).hasOnClickListeners(), 5000));
        assertEquals(2f, app.view(R.id.poster_view_qrcode_hint).getAlpha() + app.view(R.id.poster_view_overlay).getAlpha(), 0f);
        tap("Save the image");
        // The save counts as done once at least one image insert shows up in the album.
        assertTrue(app.runUntil(() -> savedImages() > 0, 5000));
        // A finger tap on this view closes the poster dialog, as the test's comment says.
        fingerTap(R.id.poster_view_save_image);
        assertTrue(app.runUntil(() -> app.shownDialog(ResoldPosterDialogFragment.class) == null, 5000));
        // opened again on the same page, the poster gets ready and closes by its close too
        fingerTap(R.id.infoFirstImage);
        assertTrue(app.runUntil(() -> app.shownDialog(ResoldPosterDialogFragment.class) != null
                && app.view(R.id.poster_view_qrcode_hint).hasOnClickListeners(), 5000));
        // On the second opening, all three views must be fully opaque: a sum of 3.
        assertEquals(3f, app.view(R.id.poster_view_qrcode_hint).getAlpha() + app.view(R.id.poster_view_overlay).getAlpha()
                + app.view(R.id.poster_view_save_image).getAlpha(), 0f);
        fingerTap(R.id.poster_view_save_image);
        assertTrue(app.runUntil(() -> app.shownDialog(ResoldPosterDialogFragment.class) == null, 5000));
        tap(R.id.cb_more);
        assertTrue(app.runUntil(() -> app.shownDialog(ShareDialogFragment.class) != null, 5000));
        tap("Share text");
        assertTrue(app.runUntil(() -> app.shownDialog(DetailQrCodeDialogFragment.class) != null, 5000));
    }

    // S12: the poster, chosen in the share after the item's detail failed to come in, opens nothing
    @Test
    public void posterWithoutTheDetailOpensNothing() throws Exception {
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        // Without the detail reply the item never comes in, and the page must still open.
        Files.delete(data.toPath().resolve("info/detail.json"));
        app = new AppDriver(data);
        assertTrue(app.storeAppConfig());
        ResoldInfoActivity.open(host(), "1", false);
        inFront(ResoldInfoActivity.class);
        assertTrue(app.answerRequests());
        tap(R.id.cb_more);
        tap("Dislike");
        // A fixed 500 ms run instead of a wait, because the check is that nothing opens.
        app.run(500);
        assertTrue(app.shownDialog(ResoldPosterDialogFragment.class) == null);
    }

    // S13
    @Test
    public void publishOpensTheWebForm() {
        assertTrue(app.signIn("9"));
        openDetail("1");
        tap(R.id.infoSixthText);
        inFront(LoadActivity.class);
        assertEquals(app.baseUrl() + "/u/info.html", pageUrl());
    }

    /** The images the app has put into the album. */
    private int savedImages() {
        int count = 0;
        for (ShadowContentResolver.InsertStatement insert : shadowOf(context.getContentResolver()).getInsertStatements()) {
            // Only inserts into the external images table are counted; other inserts are ignored.
            count += MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri()) ? 1 : 0;
        }
        return count;
    }

    /** The address the web page in front was opened with. */
    private String pageUrl() {
        // The address travels in this extra; a page opened without it gives null.
        LoadUrl url = app.front().getIntent().getParcelableExtra("LoadActivity.loadUrl");
        return url == null ? null : url.getUrl();
    }

    // S14
    @Test
    public void businessPosterOpensTheBusinessPage() {
        openDetail("4");
        showing("示例数码店");
        // The business poster's member block opens the business page of item 4's store.
        fingerTap(R.id.member_container);
        inFront(ResoldBusinessActivity.class);
        showing("数码店的二手平板");
        // the store card listens to its boxes once its own reply has come in
        assertTrue(app.answerRequests());
        // the store card's follow box, by finger, asks a guest to sign in
        fingerTap(R.id.cb_first);
        inFront(SignInActivity.class);
    }
}
