package net.daldedex.portal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util.SiteCityUtils;
import app.util.UserManager;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.uikit.model.LoadUrl;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.mine.BusinessMinePreviewActivity;
import cn.calsaza.uikit.ui.mine.MinePreviewActivity;

import com.google.gson.Gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The personal centre (MineFragment, the "user_center" bottom tab) and the merchant centre it
 * switches to, built from the structures the server sends (siteConfig/userCenterDiy, busiCenterDiy).
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    private static final File DATA = new File("src/test/resources/portal");

    private final Context context = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver(DATA);
        SiteCityUtils.saveCityName(context, "Springfield");
        SiteCityUtils.saveCityDomain(context, app.baseUrl());
        assertTrue(app.storeAppConfig());
    }

    @After
    public void tearDown() {
        app.close();
    }

    private static String loadedUrl(Activity page) {
        assertTrue("web page in front, not " + page, page instanceof LoadActivity);
        LoadUrl url = page.getIntent().getParcelableExtra("LoadActivity.loadUrl");
        return url.getUrl();
    }

    private void signIn(String userId) {
        UserManager.saveLoginUser(context, new Gson().fromJson("{\"userId\":\"" + userId + "\"}", LoginUserInfoResp.class));
    }

    /** Starts the home as HomeActivity.startHome(activity, "", "diy") does and opens the "我的" tab. */
    private HomeActivity openMine() {
        HomeActivity home = app.start(HomeActivity.class, new Intent()
                .putExtra("cn.calsaza.uikit.ui.home.openType", 1)
                .putExtra("cn.calsaza.uikit.ui.home.specifyUrl", "")
                .putExtra("cn.calsaza.uikit.ui.home.homeSkin", "diy"));
        assertTrue(app.runUntil(() -> app.click("我的"), 5000));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("My services"), 5000));
        return home;
    }

    /** M24: the personal centre shows the signed-in member and its cards; a list entry opens its page. */
    @Test
    public void personalCentreShowsTheMemberAndItsCards() {
        signIn("2001");
        openMine();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Rosa Diaz"), 5000));
        assertTrue(app.visibleTexts().contains("Gold member"));
        assertTrue(app.click("My addresses"));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/u/address.html", loadedUrl(app.front()));
    }

    /** M24: where the list card shows check-in, a finger on the check-in card opens the check-in page. */
    @Test
    public void checkInCardOpensCheckInByFinger() throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        File diy = new File(data, "siteConfig/userCenterDiy.json");
        Files.write(diy.toPath(), new String(Files.readAllBytes(diy.toPath()), StandardCharsets.UTF_8)
                .replace("\"listNavHeight\": 48,", "\"listNavHeight\": 48, \"showCheckIn\": true,").getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        assertTrue(app.storeAppConfig());
        signIn("2001");
        openMine();
        View checkIn = app.view(R.id.mineView).findViewById(R.id.clCheckIn);
        assertTrue(app.runUntil(checkIn::isShown, 5000));
        // its words, which the card's layout holds
        assertTrue(app.click("Go to check in"));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertTrue(loadedUrl(app.front()).endsWith("/qiandao.html"));
    }

    /**
     * Restarts the app on a copy of the data whose centre structure file has {@code from} replaced by {@code to},
     * with the given files (path, content, ...) written.
     */
    private void useStructure(String file, String from, String to, String... files) throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        File diy = new File(data, "siteConfig/" + file);
        String json = new String(Files.readAllBytes(diy.toPath()), StandardCharsets.UTF_8);
        assertTrue(json.contains(from));
        Files.write(diy.toPath(), json.replace(from, to).getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i + 1 < files.length; i += 2) {
            Files.write(new File(data, files[i]).toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        app = new AppDriver(data);
        assertTrue(app.storeAppConfig());
    }

    /** M24: a list card that sets no check-in text colour still shows its entries. */
    @Test
    public void listCardWithoutCheckInTextColourShowsItsEntries() throws Exception {
        useStructure("userCenterDiy.json", "\"checkInTextColor\": \"#ff6600\", ", "");
        openMine();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("My addresses"), 5000));
    }

    /** M24: a structure without page info still shows its cards. */
    @Test
    public void structureWithoutPageInfoShowsItsCards() throws Exception {
        useStructure("userCenterDiy.json", "\"minePageInfo\": {\"infoNeedData\": \"point,money\", \"orderNeedData\": \"shop\"},", "");
        openMine();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("My addresses"), 5000));
    }

    /** M24: a visitor's member card offers sign-in in its words; a finger on them opens the sign-in page. */
    @Test
    public void visitorOpensSignInFromTheMemberCard() {
        openMine();
        assertTrue(app.runUntil(() -> app.click("Member mine sign in and sign up"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 5000));
    }

    /** M25: the merchant button of a merchant's personal centre switches to the merchant centre. */
    @Test
    public void merchantSwitchesToTheMerchantCentre() {
        signIn("2001"); // the merchant of business/storeDetail
        openMine();
        assertTrue(app.runUntil(() -> app.click("Merchant centre"), 5000));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Shop tools"), 5000));
        assertTrue(!app.visibleTexts().contains("My services"));
    }

    /** A member who runs no shop of their own is sent to the merchant sign-up page instead. */
    @Test
    public void nonMerchantIsSentToTheSignUpPage() throws Exception {
        app.close();
        File data = AppDriver.copyOf(DATA);
        // the shop belongs to another member
        Files.write(new File(data, "business/storeDetail.json").toPath(), ("{\"state\": 100, \"info\": {\"id\": \"9\", "
                + "\"title\": \"Blue Door\", \"member\": {\"userid\": \"2002\", \"userType\": \"2\"}}}").getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        assertTrue(app.storeAppConfig());
        signIn("2001");
        openMine();
        assertTrue(app.runUntil(() -> app.click("Merchant centre"), 5000));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/u/enter.html", loadedUrl(app.front()));
    }

    /**
     * M26: the merchant centre shows the cards of its structure, those for modules of the
     * merchant's package only; a list entry opens its page.
     */
    @Test
    public void merchantCentreShowsTheCardsOfItsPackage() {
        signIn("2001");
        openMine();
        assertTrue(app.runUntil(() -> app.click("Merchant centre"), 5000));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Goods manager"), 5000));
        assertTrue(app.visibleTexts().contains("Shop promotions")); // the package holds "shop"
        assertTrue(!app.visibleTexts().contains("Job posts"));

        assertTrue(app.click("Goods manager"));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/b/goods.html", loadedUrl(app.front()));
    }

    /** An ad card that gives no column count still lets the merchant centre show its other cards. */
    @Test
    public void merchantCentreShowsWithAnAdCardOfNoColumns() throws Exception {
        useStructure("busiCenterDiy.json", "\"componentList\": [", "\"componentList\": [{\"typename\": \"adv\", \"showToNoVip\": true, "
                + "\"businessMineAdvCardResp\": {\"advHeight\": 80, \"advList\": [{\"image\": \"\", \"link\": \"\"}]}}, ");
        signIn("2001");
        openMine();
        assertTrue(app.runUntil(() -> app.click("Merchant centre"), 5000));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Goods manager"), 5000));
    }

    /** A job card without counts still lets the merchant centre show once the job counts are answered. */
    @Test
    public void merchantCentreShowsWithAJobCardOfNoCounts() throws Exception {
        useStructure("busiCenterDiy.json", "\"componentList\": [", "\"jobManagerIdList\": [\"job\"], \"componentList\": [{\"typename\": \"jobMan\", "
                + "\"showToNoVip\": true, \"businessMineJobManageCardResp\": {\"title\": {\"text\": \"Job tools\"}}}, ");
        signIn("2001");
        openMine();
        assertTrue(app.runUntil(() -> app.click("Merchant centre"), 5000));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Goods manager"), 5000));
        assertTrue(app.answerRequests());
        assertTrue(app.visibleTexts().contains("Goods manager"));
    }

    /** A style-3 data card with a top number and no other numbers shows the top number the server counts. */
    @Test
    public void merchantCentreFetchesTheTopNumberOfADataCardWithoutOthers() throws Exception {
        useStructure("busiCenterDiy.json", "\"componentList\": [", "\"componentList\": [{\"typename\": \"dataCount\", \"showToNoVip\": true, "
                + "\"businessMineDataGroupCardResp\": {\"numSet\": {\"id\": \"3\", \"titleNum\": {\"numShow\": "
                + "{\"id\": \"money\", \"text\": \"Shop balance\", \"num\": \"7\"}}}}}, ",
                "member/getBusinessStatistics.json", "{\"state\": 100, \"info\": {\"money\": \"42\"}}");
        signIn("2001");
        openMine();
        assertTrue(app.runUntil(() -> app.click("Merchant centre"), 5000));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Shop balance"), 5000));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("42"), 5000));
    }

    /** M25/M26 on the start command's sample data: its member (10001, whom demo123 signs in) runs its shop. */
    @Test
    public void sampleMemberOpensTheMerchantCentre() throws Exception {
        app.close();
        app = new AppDriver(new File("stubs/portal/data"));
        assertTrue(app.storeAppConfig());
        signIn("10001");
        app.start(HomeActivity.class, new Intent().putExtra("cn.calsaza.uikit.ui.home.openType", 1)
                .putExtra("cn.calsaza.uikit.ui.home.specifyUrl", "")
                .putExtra("cn.calsaza.uikit.ui.home.homeSkin", "skin1"));
        assertTrue(app.runUntil(() -> app.click("我的"), 5000));
        assertTrue(app.runUntil(() -> app.click("商家中心"), 5000));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("商品管理"), 5000));
        assertTrue(app.visibleTexts().contains("店铺管理"));
        assertTrue(!app.visibleTexts().contains("我的服务"));
    }

    /** M27: the previews show the draft personal and merchant centres; "Exit preview mode" closes them. */
    @Test
    public void previewsShowTheDraftCentres() {
        signIn("2001");
        MinePreviewActivity mine = app.start(MinePreviewActivity.class, new Intent());
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Draft: my services"), 5000));
        assertTrue(app.click("Exit preview mode"));
        assertTrue(mine.isFinishing());

        BusinessMinePreviewActivity business = app.start(BusinessMinePreviewActivity.class, new Intent());
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Draft: shop tools"), 5000));
        assertTrue(!app.visibleTexts().contains("My services"));
        assertTrue(app.click("Exit preview mode"));
        assertTrue(business.isFinishing());
    }
}
