package net.daldedex.portal;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import app.helper.SkinPreferences;
import app.util.AppInfoUtils;
import app.util.SiteCityUtils;
import app.util.UserManager;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.common.event.EventOnShareSuccess;
import cn.calsaza.uikit.model.LoadUrl;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.pdf.PdfViewerActivity;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.pay.CommonPayDialogFragment;
import cn.calsaza.uikit.ui.pay.RewardFailActivity;
import cn.calsaza.uikit.ui.pay.adapter.EnterPayPasswordAdapter;
import cn.calsaza.uikit.ui.pay.RewardSuccessActivity;
import cn.calsaza.uikit.amap.AmapLocationActivity;
import cn.calsaza.uikit.baidumap.BaiduMapLocationActivity;
import cn.calsaza.uikit.amap.AMapSendLocationActivity;
import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.uikit.ui.chat.KumanChatActivity;
import androidx.recyclerview.widget.RecyclerView;
import cn.calsaza.uikit.ui.post.PostActivity;
import cn.calsaza.uikit.ui.post.TiebaInfoActivity;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.resold.ResoldInfoActivity;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.umeng.socialize.ShareAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared-service jobs (S23 to S29: privacy call, pay, scanner, PDF, map navigation, location,
 * share), each started from a page of the app that starts it, against the stand-in portal server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {

    private static final File DATA = new File("src/test/resources/portal");

    private AppDriver app;
    private Context context;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        app = new AppDriver(DATA);
    }

    @After
    public void tearDown() {
        ShareAction.setTestSucceeds(false);
        AMapLocationClient.setLastLocation(null);
        PoiSearch.setResult(null);
        LocationClient.setLastLocation(null);
        GeoCoder.setResult(null);
        app.close();
    }

    // ---- how the tests get the app where a job starts ----

    /** A copy of the test data with the app config's text replaced and the given files written. */
    private File configWith(String configFrom, String configTo, String... files) throws IOException {
        File data = dataWith(files);
        Path config = data.toPath().resolve("siteConfig/appConfig.json");
        String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        assertTrue(configFrom, text.contains(configFrom));
        Files.write(config, text.replace(configFrom, configTo).getBytes(StandardCharsets.UTF_8));
        return data;
    }

    /** A copy of the test data with the given files (path, content, ...) written. */
    private File dataWith(String... files) throws IOException {
        File data = AppDriver.copyOf(DATA);
        for (int i = 0; i + 1 < files.length; i += 2) {
            Files.write(data.toPath().resolve(files[i]), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return data;
    }

    /** Runs the app against another data folder. */
    private void serve(File data) throws IOException {
        app.close();
        app = new AppDriver(data);
    }

    /** What the splash and the city list leave behind: config and texts stored, a city chosen. */
    private void afterSplash() {
        assertTrue(app.storeAppConfig());
        AppInfoUtils.setShowPrivacy(context, true);
        AppInfoUtils.setVersionName(context, CommonUtil.getVersionName(context));
        SiteCityUtils.saveCityId(context, "1");
        SiteCityUtils.saveCityName(context, "示例市");
        SiteCityUtils.saveDomain(context, app.baseUrl());
    }


    /** The home page of the skin as the splash opens it. */
    private HomeActivity openHome(String skin) {
        afterSplash();
        SkinPreferences.setSkin(context, skin);
        Intent intent = new Intent();
        intent.putExtra("cn.calsaza.uikit.ui.home.openType", 1);
        intent.putExtra("cn.calsaza.uikit.ui.home.specifyUrl", "");
        intent.putExtra("cn.calsaza.uikit.ui.home.homeSkin", skin);
        return app.start(HomeActivity.class, intent);
    }

    /** The second-hand item page, opened from a plain page as its list opens it, with the item shown. */
    private ResoldInfoActivity openItem(String id) {
        afterSplash();
        ResoldInfoActivity.open(app.start(Activity.class, new Intent()), id, false);
        inFront(ResoldInfoActivity.class);
        showing("示例市中心区人民路1号");
        return (ResoldInfoActivity) app.front();
    }

    private void showing(String text) {
        assertTrue(text + " not in " + app.visibleTexts(), app.runUntil(() -> app.visibleTexts().contains(text), 5000));
    }

    private void tap(int id) {
        assertTrue("no view " + id, app.runUntil(() -> app.view(id) != null, 5000));
        app.view(id).performClick();
    }

    private void toast(String text) {
        assertTrue("toast " + toastText(), app.runUntil(() -> text.equals(toastText()), 5000));
    }

    /** The text of the last toast, a plain one or one with its own view. */
    private static String toastText() {
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            List<String> texts = new ArrayList<>();
            collectTexts(ShadowToast.getLatestToast().getView(), texts);
            return texts.isEmpty() ? null : texts.get(0);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private <T extends Activity> void inFront(Class<T> page) {
        assertTrue("front " + app.front(), app.runUntil(() -> page.isInstance(app.front()), 5000));
    }

    private <T extends DialogFragment> void dialogShown(Class<T> dialog) {
        assertTrue(dialog.getSimpleName(), app.runUntil(() -> app.shownDialog(dialog) != null, 5000));
    }

    /** The address the web page in front was opened with. */
    private String pageUrl() {
        LoadUrl url = app.front().getIntent().getParcelableExtra("LoadActivity.loadUrl");
        return url == null ? null : url.getUrl();
    }

    /** The last intent with the given action the app started, or null. */
    private Intent lastStarted(String action) {
        List<Intent> started = app.startedIntents();
        for (int i = started.size() - 1; i >= 0; i--) {
            if (action.equals(started.get(i).getAction())) {
                return started.get(i);
            }
        }
        return null;
    }

    /** A map app installed on the device, answering its own links. */
    private void installMapApp(String packageName, String scheme) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName map = new ComponentName(packageName, packageName + ".Map");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(map);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        try {
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(map, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps the share results the app tells its pages of. */
    public static class ShareEvents {
        final List<EventOnShareSuccess> shared = new ArrayList<>();

        @Subscribe
        public void onShared(EventOnShareSuccess event) {
            shared.add(event);
        }
    }

    /** Types the digits on the panel's number keyboard, a finger on each key. */
    private static void typeOnKeys(View panel, String digits) {
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
                R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};
        for (char digit : digits.toCharArray()) {
            AppDriver.tap(panel.findViewById(keys[digit - '0']));
        }
    }

    // S23: a visitor asks for the seller's number: the SMS code signs them in and the privacy
    // number to call is shown; calling dials it.
    @Test
    public void privacyCallSignsInBySmsCodeAndDialsThePrivacyNumber() throws IOException {
        serve(configWith("\"cfg_privateNumber_state\": \"0\"", "\"cfg_privateNumber_state\": \"1\"",
                "siteConfig/createPrivateNumber@module=info.json",
                "{\"state\":100,\"info\":{\"truePhone\":false,\"fromPhone\":\"13800138000\","
                        + "\"toPhone\":\"17000000001\",\"leftSecond\":60}}"));
        openItem("1");
        tap(R.id.infoSecondText);
        dialogShown(PrivacyPhoneDialogFragment.class);
        assertTrue(app.runUntil(() -> app.view(R.id.et_phone) != null, 5000));
        // a number of the wrong form (checked once the area codes have come in): the toast's one text says so
        assertTrue(app.answerRequests());
        // the number and the code are typed on the panel's keys, then sent and submitted, by finger
        typeOnKeys(app.view(R.id.number_keyboard), "12345");
        AppDriver.tap(app.view(R.id.tv_send_code));
        assertTrue(app.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(toast -> toast.getView() instanceof TextView
                && "Please input correct phone number".equals(((TextView) toast.getView()).getText().toString())), 5000));
        app.advance(600);
        for (int i = 0; i < 5; i++) {
            AppDriver.tap(app.view(R.id.number_keyboard).findViewById(R.id.delete));
        }
        typeOnKeys(app.view(R.id.number_keyboard), "13800138000");
        assertEquals("13800138000", ((EditText) app.view(R.id.et_phone)).getText().toString());
        AppDriver.tap(app.view(R.id.tv_send_code));
        assertTrue(app.runUntil(() -> ((TextView) app.view(R.id.tv_send_code)).getText().toString().contains("60"), 5000));
        typeOnKeys(app.view(R.id.number_keyboard), "123456");
        AppDriver.tap(app.view(R.id.tv_submit));
        assertTrue(app.runUntil(() -> app.view(R.id.tv_agree) != null, 5000));
        tap(R.id.tv_agree);
        showing("17000000001");
        showing("Please use 138****8000 to call");
        assertEquals("10002", UserManager.getCurrentUserId(context));
        tap(R.id.tv_call);
        assertTrue(app.runUntil(() -> lastStarted(Intent.ACTION_DIAL) != null, 5000));
        assertEquals("tel:17000000001", lastStarted(Intent.ACTION_DIAL).getDataString());
    }

    // S23 rule: a signed-in user without a bound phone verifies one on the panel by finger; a
    // privacy number the server still refuses then shows its text.
    @Test
    public void privacyNumberRefusedAfterVerifyingThePhoneShowsItsText() throws IOException {
        serve(configWith("\"cfg_privateNumber_state\": \"0\"", "\"cfg_privateNumber_state\": \"1\"",
                "siteConfig/createPrivateNumber@module=info.json", "{\"state\":202,\"info\":\"请先绑定手机号\"}",
                "siteConfig/checkPhoneBindState.json", "{\"state\":100,\"info\":\"ok\"}"));
        assertTrue(app.signIn("9"));
        openItem("1");
        tap(R.id.infoSecondText);
        dialogShown(PrivacyPhoneDialogFragment.class);
        assertTrue(app.runUntil(() -> app.view(R.id.number_keyboard) != null, 5000));
        assertTrue(app.answerRequests());
        View keys = app.view(R.id.number_keyboard);
        typeOnKeys(keys, "13800138000");
        AppDriver.tap(app.view(R.id.tv_send_code));
        assertTrue(app.runUntil(() -> ((TextView) app.view(R.id.tv_send_code)).getText().toString().contains("60"), 5000));
        typeOnKeys(keys, "123456");
        AppDriver.tap(app.view(R.id.tv_submit));
        toast("请先绑定手机号");
    }

    // S26: the PDF viewer loads the document of the last http address it is given and titles it;
    // a finger on its back arrow closes it.
    @Test
    public void pdfViewerLoadsTheDocumentAndTitlesIt() throws IOException {
        HomeActivity home = openHome("skin1");
        PdfViewerActivity.open(home, "file:///android_asset/viewer.html?file=" + app.baseUrl() + "/static/guide.pdf");
        inFront(PdfViewerActivity.class);
        showing("PDF 预览");
        AppDriver.tap(app.view(R.id.iv_back));
        inFront(HomeActivity.class);
    }

    // S26 rule: a document that cannot be fetched is not reported loaded: no title.
    @Test
    public void pdfViewerWithoutTheDocumentShowsNoTitle() {
        HomeActivity home = openHome("skin1");
        PdfViewerActivity.open(home, "http://127.0.0.1:1/none.pdf");
        inFront(PdfViewerActivity.class);
        app.run(1500);
        assertFalse(app.visibleTexts().contains("PDF 预览"));
    }

    // S27: the map dialog offers the installed map app with the place, and a missing one's
    // download page.
    @Test
    public void mapNavigationOpensTheInstalledAppOrTheDownloadPage() {
        installMapApp("com.autonavi.minimap", "androidamap");
        openItem("1");
        tap(R.id.address_container);
        dialogShown(MapDialogFragment.class);
        showing("Gaode map");
        showing("Baidu map(Not installed)");
        app.click("Gaode map");
        assertTrue(app.runUntil(() -> lastStarted(Intent.ACTION_VIEW) != null, 5000));
        Uri amap = lastStarted(Intent.ACTION_VIEW).getData();
        assertEquals("androidamap", amap.getScheme());
        assertEquals("31.2304", amap.getQueryParameter("lat"));
        assertEquals("121.4737", amap.getQueryParameter("lon"));
        assertEquals("示例市中心区人民路1号", amap.getQueryParameter("poiname"));
        assertTrue(app.runUntil(() -> app.shownDialog(MapDialogFragment.class) == null, 5000));

        tap(R.id.address_container);
        dialogShown(MapDialogFragment.class);
        app.click("Baidu map(Not installed)");
        inFront(LoadActivity.class);
        assertEquals("https://map.baidu.com/mapclient-pages/download/?from=pcmap", pageUrl());
    }

    // S27 rule: a place given in the site's map system (amap) is converted for Baidu Map.
    @Test
    public void mapNavigationConvertsThePlaceForBaiduMap() {
        installMapApp("com.baidu.BaiduMap", "baidumap");
        openItem("1");
        tap(R.id.address_container);
        dialogShown(MapDialogFragment.class);
        app.click("Baidu map");
        assertTrue(app.runUntil(() -> lastStarted(Intent.ACTION_VIEW) != null, 5000));
        String[] location = Uri.parse(lastStarted(Intent.ACTION_VIEW).getDataString()
                .replace("baidumap://map/marker?", "http://x/?")).getQueryParameter("location").split(",");
        double lat = Double.parseDouble(location[0]);
        double lng = Double.parseDouble(location[1]);
        // Baidu's BD-09 lies a little north and east of the other systems here
        assertTrue(lat + "," + lng, lat > 31.2304 && lat < 31.2404 && lng > 121.4737 && lng < 121.4887);
    }

    // S29: the share sheet copies the item's link and reports the share stand-in's failure.
    @Test
    public void shareSheetCopiesTheLinkAndReportsAFailedShare() {
        assertTrue(app.signIn("9"));
        openItem("1");
        tap(R.id.cb_more);
        dialogShown(ShareDialogFragment.class);
        showing("Copy link");
        app.click("Copy link");
        toast("Copy success");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getUri().toString();
        assertTrue(link, link.startsWith(app.baseUrl()) && link.endsWith("fromShare=9"));
        assertTrue(app.runUntil(() -> app.shownDialog(ShareDialogFragment.class) == null, 5000));

        tap(R.id.cb_more);
        dialogShown(ShareDialogFragment.class);
        showing("Weixin");
        app.click("Weixin");
        toast("WEIXIN is not installed");
    }

    // S29 rule: a share the platform completes is told to the pages.
    @Test
    public void completedShareIsToldToThePages() {
        ShareAction.setTestSucceeds(true);
        ShareEvents events = new ShareEvents();
        EventBus.getDefault().register(events);
        try {
            openItem("1");
            tap(R.id.cb_more);
            dialogShown(ShareDialogFragment.class);
            showing("Weixin");
            app.click("Weixin");
            assertTrue(app.runUntil(() -> events.shared.size() == 1, 5000));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** A PNG picture of a QR code holding the text (none for null), as a photo in the album would be. */
    private Uri qrPicture(String text) throws Exception {
        BitMatrix matrix = text == null ? new BitMatrix(300) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File file = new File(context.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The scanner opened from the skin3 home's title bar, handed the album picture of the text. */
    private CaptureActivity scanAlbumPicture(String text) throws Exception {
        openHome("skin3");
        tap(R.id.iv_home_title_bar_message);
        inFront(CaptureActivity.class);
        CaptureActivity scanner = (CaptureActivity) app.front();
        tap(R.id.album_button);
        assertTrue(app.runUntil(() -> lastStarted(Intent.ACTION_PICK) != null, 5000));
        Intent pick = lastStarted(Intent.ACTION_PICK);
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(qrPicture(text)));
        return scanner;
    }

    // S25: the scanner opened from the home title bar reads a QR code from an album picture; its
    // link opens as a web page.
    @Test
    public void scannerReadsAnAlbumPictureAndOpensItsLink() throws Exception {
        CaptureActivity scanner = scanAlbumPicture(app.baseUrl() + "/coupon.html?id=7");
        inFront(LoadActivity.class);
        assertTrue(scanner.isDestroyed());
        assertEquals(app.baseUrl() + "/coupon.html?id=7", pageUrl());
    }

    /** The balance, with a pay password set, as the only way to pay. */
    private static final String BALANCE = "{\"state\":100,\"info\":[{\"code\":\"balance\",\"name\":\"余额支付\","
            + "\"balance\":\"%s\",\"payPasswordConfigured\":true}]}";

    /** A forum post rewarded with the first amount: the pay dialog for its order, shown. */
    private void rewardAPost(String balance, String... files) throws IOException {
        String[] all = new String[files.length + 4];
        all[0] = "siteConfig/payment.json";
        all[1] = String.format(BALANCE, balance);
        all[2] = "tieba/reward.json";
        all[3] = "{\"state\":100,\"info\":{\"orderNum\":\"R20240501001\",\"deadlineTimeStamp\":\"1893456000\"}}";
        System.arraycopy(files, 0, all, 4, files.length);
        serve(dataWith(all));
        afterSplash();
        assertTrue(app.signIn("9"));
        TiebaInfoActivity.open(app.start(Activity.class, new Intent()), "1", false);
        inFront(TiebaInfoActivity.class);
        showing("周末去哪儿玩？");
        assertTrue(app.runUntil(() -> app.view(R.id.btnReward) != null && app.view(R.id.btnReward).hasOnClickListeners(), 5000));
        tap(R.id.btnReward);
        dialogShown(RewardsDialogFragment.class);
        tap(R.id.reward_amount_1);
        assertTrue(app.runUntil(() -> app.view(R.id.rv_pay_type) != null
                && ((RecyclerView) app.view(R.id.rv_pay_type)).getAdapter().getItemCount() == 1, 5000));
    }

    /** Types the pay password on the pay dialog's keyboard. */
    private void typePassword(String password) {
        assertTrue(app.runUntil(() -> app.view(R.id.rv_password) != null, 5000));
        // by id: the boxes above the keys hold the digits typed
        typeOnKeys(app.view(R.id.enterPasswordView), password);
    }

    // S24: a reward paid from the balance with the pay password: the result is polled and the
    // reward result page shows the order, then goes back by itself.
    @Test
    public void payFromBalanceWithPasswordShowsTheRewardResult() throws IOException {
        rewardAPost("100",
                "tieba/pay@paypwd=123456.json", "{\"state\":100,\"info\":\"ok\"}",
                "member/tradePayResult.json", "{\"state\":100,\"info\":\"\"}",
                "tieba/checkOrder.json", "{\"state\":100,\"info\":{\"amount\":\"6.6\",\"orderNum\":\"R20240501001\","
                        + "\"title\":\"打赏帖子\",\"date\":\"1714521600\"}}");
        // the pay type and the pay button are reached by finger, under no password panel
        AppDriver.tap(app.view(R.id.tv_pay_type_name));
        AppDriver.tap(app.view(R.id.tv_pay));
        typePassword("123456");
        inFront(RewardSuccessActivity.class);
        showing("¥6.6");
        RecyclerView order = app.view(R.id.rv_reward_info);
        assertEquals(4, order.getAdapter().getItemCount());
        assertTrue(app.runUntil(() -> app.visibleTexts().stream().anyMatch(text -> text.matches("[1-5]s back")), 5000));
        assertTrue(app.shownDialog(CommonPayDialogFragment.class) == null);
        app.advance(6000);
        assertTrue(app.runUntil(() -> app.front() instanceof TiebaInfoActivity, 5000));
    }

    // S24: WeChat pay by finger, the WeChat row then Pay: WeChat, not installed here, is refused
    // with its toast and the pay button comes back.
    @Test
    public void weChatPayByFingerEndsOnWeChatNotInstalled() throws IOException {
        rewardAPost("100", "siteConfig/payment.json", "{\"state\":100,\"info\":[{\"code\":\"wxpay\",\"name\":\"微信支付\"}]}",
                "tieba/pay.json", "{\"state\":100,\"info\":{\"appId\":\"wx0001\"}}");
        assertTrue(app.click("微信支付"));
        AppDriver.tap(app.view(R.id.tv_pay));
        toast("请先安装微信客户端");
        assertNotNull(app.view(R.id.tv_pay));
    }

    // S24 rule: a password the server refuses shows its text, clears the boxes and keeps the
    // dialog to try again.
    @Test
    public void refusedPayPasswordShowsTheServersTextAndClearsTheBoxes() throws IOException {
        rewardAPost("100", "tieba/pay.json", "{\"state\":101,\"info\":\"支付密码错误\"}");
        tap(R.id.tv_pay);
        typePassword("000000");
        toast("支付密码错误");
        RecyclerView boxes = app.view(R.id.rv_password);
        assertTrue(app.runUntil(() -> ((EnterPayPasswordAdapter) boxes.getAdapter()).getPassword().isEmpty(), 5000));
        assertNotNull(app.shownDialog(CommonPayDialogFragment.class));
        assertTrue(app.front() instanceof TiebaInfoActivity);
    }

    // S24 rule: a balance short of the amount is refused before any payment is sent.
    @Test
    public void balanceShortOfTheAmountIsRefused() throws IOException {
        rewardAPost("1");
        toast("Toast unavailable balance and charge");
        ShadowToast.reset();
        tap(R.id.tv_pay);
        typePassword("123456");
        toast("Toast unavailable balance and charge");
        app.run(1000);
        assertTrue(app.front() instanceof TiebaInfoActivity);
        assertNotNull(app.shownDialog(CommonPayDialogFragment.class));
    }

    // S24 rule: a payment whose result the server never confirms (three queries) ends on the
    // reward failure page.
    @Test
    public void unconfirmedPaymentEndsOnTheRewardFailurePage() throws IOException {
        rewardAPost("100", "tieba/pay@paypwd=123456.json", "{\"state\":100,\"info\":\"ok\"}",
                "member/tradePayResult.json", "{\"state\":101,\"info\":\"未支付\"}");
        tap(R.id.tv_pay);
        typePassword("123456");
        inFront(RewardFailActivity.class);
        assertNull(app.page(RewardSuccessActivity.class));
    }

    // S24 rule: with no pay password yet, Pay opens the set-password panel; the password typed
    // and confirmed there by finger is set and pays the reward.
    @Test
    public void payPasswordSetOnThePanelPaysTheReward() throws IOException {
        rewardAPost("100", "siteConfig/payment.json", String.format(BALANCE, "100").replace("true", "false"),
                "member/updateAccount@do=paypwdAdd.json", "{\"state\":100,\"info\":\"ok\"}",
                "tieba/pay@paypwd=123456.json", "{\"state\":100,\"info\":\"ok\"}",
                "member/tradePayResult.json", "{\"state\":100,\"info\":\"\"}",
                "tieba/checkOrder.json", "{\"state\":100,\"info\":{\"amount\":\"6.6\",\"orderNum\":\"R20240501001\","
                        + "\"title\":\"打赏帖子\",\"date\":\"1714521600\"}}");
        tap(R.id.tv_pay);
        View panel = app.view(R.id.setPasswordView);
        app.run(500);
        typeOnKeys(panel, "123456");
        View confirm = panel.findViewById(R.id.tv_confirm);
        assertTrue("confirm off screen", confirm.getGlobalVisibleRect(new Rect()));
        AppDriver.tap(confirm);
        inFront(RewardSuccessActivity.class);
        showing("¥6.6");
        // the password set and paid with is in no request's address (the app's HTTP log shows
        // each request's method and address on its "-->" line)
        List<String> requests = new ArrayList<>();
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("BaseServerClient")) {
            if (line.msg.startsWith("--> ") && line.msg.contains("/include/ajax.php")) {
                requests.add(line.msg);
            }
        }
        assertTrue(requests.toString(), requests.stream().anyMatch(request -> request.contains("paypwdAdd")));
        assertTrue(requests.toString(), requests.stream().noneMatch(request -> request.contains("123456")));
    }

    // S24 rule: the password panel closes by its close icon, and its "Forget password" opens the
    // page that resets the pay password, both by finger.
    @Test
    public void passwordPanelClosesAndForgetOpensThePasswordReset() throws IOException {
        rewardAPost("100");
        tap(R.id.tv_pay);
        View panel = app.view(R.id.enterPasswordView);
        app.run(500);
        AppDriver.tap(panel.findViewById(R.id.iv_close));
        assertTrue(app.runUntil(() -> !panel.isShown(), 5000));
        tap(R.id.tv_pay);
        app.run(500);
        AppDriver.tap(panel.findViewById(R.id.tv_forget_password));
        assertTrue(app.runUntil(() -> app.front() instanceof LoadActivity, 5000));
        assertEquals(app.baseUrl() + "/u/security-paypwdEdit.html?step=2", pageUrl());
    }

    /** Taps the post's location entry, with the location permission granted, to open the place picker. */
    private void openPlacePicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(R.id.locationLayout);
    }

    /** A new forum post, opened by a signed-in user; places near the located point are known. */
    private PostActivity newPost() {
        PoiSearch.setResult(java.util.Arrays.asList(
                new PoiItem(new LatLonPoint(31.2305, 121.4738), "人民广场", "人民路1号", "样板省", "示例市", "中心区", 50)));
        afterSplash();
        assertTrue(app.signIn("9"));
        PostActivity.open(app.start(Activity.class, new Intent()));
        inFront(PostActivity.class);
        return (PostActivity) app.front();
    }

    // S28: the AMap place picker lists the places near the located point; the one picked shows
    // on the post.
    @Test
    public void placePickerHandsThePickedPlaceToThePost() {
        AMapLocationClient.setLastLocation(new AMapLocation(31.2304, 121.4737, "样板省", "示例市", "中心区", "人民路1号", ""));
        PostActivity post = newPost();
        openPlacePicker();
        inFront(AmapLocationActivity.class);
        showing("人民广场");
        assertTrue(app.click("人民广场"));
        assertTrue(app.runUntil(() -> app.front() == post, 5000));
        showing("人民广场");
    }

    // S28 rule: without a located point no nearby places are looked up; a keyword still
    // searches, and clearing it goes back to the nearby list (only its "no location" row).
    @Test
    public void placePickerWithoutAFixSearchesByKeyword() {
        PostActivity post = newPost();
        openPlacePicker();
        inFront(AmapLocationActivity.class);
        app.run(1000);
        assertFalse(app.visibleTexts().contains("人民广场"));
        assertFalse(app.visibleTexts().contains("No location"));
        EditText search = app.view(R.id.et_search_edit);
        search.setText("广场");
        showing("人民广场");
        search.setText("");
        assertTrue(app.runUntil(() -> !app.visibleTexts().contains("人民广场"), 5000));
        showing("No location");
    }

    /** Paying to see a phone number switched on, with the server's answer to the order. */
    private void payToSeePhone(String orderReply) throws IOException {
        serve(configWith("\"cfg_payPhoneState\": \"0\"", "\"cfg_payPhoneState\": \"1\"",
                "siteConfig/payPhoneDeal.json", orderReply));
        assertTrue(app.signIn("9"));
        openItem("1");
        tap(R.id.infoSecondText);
    }

    // S23 rule: with paying to see numbers on, asking for the seller's number orders it and opens
    // the pay dialog; closing it gives up at once.
    @Test
    public void payToSeeThePhoneOpensThePayDialogAndClosingGivesUp() throws IOException {
        payToSeePhone("{\"state\":100,\"info\":{\"orderNum\":\"P20240501001\",\"orderAmount\":\"1.00\","
                + "\"orderUrl\":\"\",\"deadlineTimeStamp\":\"\"}}");
        dialogShown(CommonPayDialogFragment.class);
        assertTrue(app.runUntil(() -> app.view(R.id.tv_pay_amount) != null
                && ((TextView) app.view(R.id.tv_pay_amount)).getText().toString().contains("1.00"), 5000));
        assertNull(app.shownDialog(PrivacyPhoneDialogFragment.class));
        View payTypes = app.view(R.id.payTypeView);
        payTypes.findViewById(R.id.iv_close).performClick();
        toast("Has cancel pay");
        assertTrue(app.runUntil(() -> app.shownDialog(CommonPayDialogFragment.class) == null, 5000));
    }

    // S23 rule: in a long list of pay types, a row scrolled in after a bonus row short of balance
    // shows its check as any other, not the bonus row's failed icon and disabled check.
    @Test
    public void payTypesScrolledInAfterABonusShortOfBalanceShowTheirChecks() throws IOException {
        StringBuilder types = new StringBuilder("{\"code\":\"huoniao_bonus\",\"name\":\"Bonus\",\"balance\":\"0\"}");
        for (int i = 1; i < 60; i++) {
            types.append(",{\"code\":\"wxpay").append(i).append("\",\"name\":\"Pay ").append(i).append("\"}");
        }
        serve(configWith("\"cfg_payPhoneState\": \"0\"", "\"cfg_payPhoneState\": \"1\"",
                "siteConfig/payPhoneDeal.json", "{\"state\":100,\"info\":{\"orderNum\":\"P20240501001\",\"orderAmount\":\"1.00\","
                        + "\"orderUrl\":\"\",\"deadlineTimeStamp\":\"\"}}",
                "siteConfig/payment.json", "{\"state\":100,\"info\":[" + types + "]}"));
        assertTrue(app.signIn("9"));
        openItem("1");
        tap(R.id.infoSecondText);
        dialogShown(CommonPayDialogFragment.class);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Pay 1"), 5000));
        RecyclerView list = app.view(R.id.rv_pay_type);
        for (int step = 0; step < 60 && list.canScrollVertically(1); step++) {
            list.scrollBy(0, list.getChildAt(0).getHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView check = list.getChildAt(i).findViewById(R.id.ctv_pay_type_select);
                if (!((TextView) list.getChildAt(i).findViewById(R.id.tv_pay_type_name)).getText().toString().startsWith("Bonus")) {
                    assertTrue(check.isEnabled());
                    assertNull(check.getCompoundDrawablesRelative()[0]);
                }
            }
        }
    }

    // S23 rule: a number already paid for (the order refused with 201) is shown without paying.
    @Test
    public void phoneAlreadyPaidForIsShownWithoutPaying() throws IOException {
        payToSeePhone("{\"state\":201,\"info\":\"{\\\"info\\\":\\\"已付费\\\",\\\"phone\\\":\\\"13800000000\\\","
                + "\\\"title\\\":\\\"示例用户\\\"}\"}");
        dialogShown(PrivacyPhoneDialogFragment.class);
        showing("13800000000");
        assertNull(app.shownDialog(CommonPayDialogFragment.class));
    }

    // S23 rule: an order refused with a plain-text message leaves the page without a dialog.
    @Test
    public void orderRefusedWithPlainTextOpensNoDialog() throws IOException {
        payToSeePhone("{\"state\":101,\"info\":\"Order not created\"}");
        app.run(1000);
        assertNull(app.shownDialog(PrivacyPhoneDialogFragment.class));
        assertNull(app.shownDialog(CommonPayDialogFragment.class));
    }

    // S28 rule: the Baidu place picker finds the places around its fix by reverse geocoding and
    // hands the picked one back the same way.
    @Test
    public void baiduPlacePickerHandsThePickedPlaceToThePost() throws IOException {
        serve(configWith("\"cfg_map_current\": \"amap\"", "\"cfg_map_current\": \"baidu\""));
        LocationClient.setLastLocation(new BDLocation(31.2364, 121.4802, "样板省", "示例市", "中心区", "", "人民路1号", null));
        PoiInfo square = new PoiInfo();
        square.name = "滨江公园";
        square.address = "滨江路8号";
        GeoCoder.setResult(java.util.Collections.singletonList(square));
        PostActivity post = newPost();
        openPlacePicker();
        inFront(BaiduMapLocationActivity.class);
        showing("滨江公园");
        assertTrue(app.click("滨江公园"));
        assertTrue(app.runUntil(() -> app.front() == post, 5000));
        showing("滨江公园");
    }

    // S25 rule: a picture holding no code says so and the scanner stays open.
    @Test
    public void scannerSaysSoForAPictureWithoutACode() throws Exception {
        CaptureActivity scanner = scanAlbumPicture(null);
        toast("Scan no result");
        assertTrue(app.front() == scanner);
    }

    // S28 (send): the chat's location entry opens the AMap send-location page (the map the
    // settings name); a place near the fix is sent and shows in the chat as sent.
    @Test
    public void aLocationSentFromTheChatShowsThere() {
        AMapLocationClient.setLastLocation(new AMapLocation(31.2304, 121.4737, "样板省", "示例市", "中心区", "人民路1号", ""));
        PoiSearch.setResult(java.util.Arrays.asList(
                new PoiItem(new LatLonPoint(31.2305, 121.4738), "人民广场", "人民路1号", "样板省", "示例市", "中心区", 50)));
        afterSplash();
        assertTrue(app.signIn("10001"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        KumanChatActivity.startChat(app.start(Activity.class, new Intent()),
                new KMUserInfo("10001", "", ""), new KMUserInfo("10003", "示例用户三", ""));
        inFront(KumanChatActivity.class);
        showing("周末一起去骑车吗？");
        tap(R.id.cb_plus);
        tap(R.id.tv_location);
        inFront(AMapSendLocationActivity.class);
        showing("人民广场");
        assertTrue(app.click("人民广场"));
        tap(R.id.tv_send);
        inFront(KumanChatActivity.class);
        showing("人民广场");
        RecyclerView list = app.view(R.id.rv_message);
        View row = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(app.runUntil(() -> row.findViewById(R.id.chat_loading).getVisibility() == View.GONE
                && row.findViewById(R.id.chat_failed).getVisibility() == View.GONE, 5000));
    }

    // S28 (send) rule: with no places near the fix, the send-location page stays open with an
    // empty list.
    @Test
    public void sendLocationWithNoPlacesNearStaysOpen() {
        AMapLocationClient.setLastLocation(new AMapLocation(31.2304, 121.4737, "样板省", "示例市", "中心区", "人民路1号", ""));
        afterSplash();
        AMapSendLocationActivity.open(app.start(Activity.class, new Intent()), 0);
        inFront(AMapSendLocationActivity.class);
        app.run(1000);
        assertTrue(app.front() instanceof AMapSendLocationActivity);
        assertEquals(0, ((RecyclerView) app.view(R.id.recycler_location)).getAdapter().getItemCount());
    }
}
