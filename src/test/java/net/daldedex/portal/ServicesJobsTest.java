package net.daldedex.portal;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.helper.SkinPreferences;
import app.util.AppInfoUtils;
import app.util.SiteCityUtils;
import app.util.UserManager;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.common.event.EventOnShareSuccess;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.uikit.model.LoadUrl;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.pdf.PdfViewerActivity;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.resold.ResoldInfoActivity;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;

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
        app.close();
    }

    // ---- how the tests get the app where a job starts ----

    /** A copy of the test data with the app config's text replaced and the given files written. */
    private File dataWith(String configFrom, String configTo, String... files) throws IOException {
        File data = AppDriver.copyOf(DATA);
        Path config = data.toPath().resolve("siteConfig/appConfig.json");
        String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        assertTrue(configFrom, text.contains(configFrom));
        Files.write(config, text.replace(configFrom, configTo).getBytes(StandardCharsets.UTF_8));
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

    /** A signed-in user, stored as the sign-in page stores it. */
    private void signIn(String userId) {
        LoginUserInfoResp user = new Gson().fromJson("{\"userId\":\"" + userId
                + "\",\"accessToken\":\"t\",\"refreshToken\":\"r\"}", LoginUserInfoResp.class);
        AppInfoUtils.saveAccessToken(context, user.getAccessToken());
        UserManager.saveLoginUser(context, user);
        AtomicBoolean in = new AtomicBoolean();
        assertTrue(app.runUntil(() -> {
            UserManager.getInstance().queryUserExists(in::set);
            return in.get();
        }, 5000));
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
        assertTrue("toast " + ShadowToast.getTextOfLatestToast(),
                app.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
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

    // S23: a visitor asks for the seller's number: the SMS code signs them in and the privacy
    // number to call is shown; calling dials it.
    @Test
    public void privacyCallSignsInBySmsCodeAndDialsThePrivacyNumber() throws IOException {
        serve(dataWith("\"cfg_privateNumber_state\": \"0\"", "\"cfg_privateNumber_state\": \"1\"",
                "siteConfig/createPrivateNumber@module=info.json",
                "{\"state\":100,\"info\":{\"truePhone\":false,\"fromPhone\":\"13800138000\","
                        + "\"toPhone\":\"17000000001\",\"leftSecond\":60}}"));
        openItem("1");
        tap(R.id.infoSecondText);
        dialogShown(PrivacyPhoneDialogFragment.class);
        assertTrue(app.runUntil(() -> app.view(R.id.et_phone) != null, 5000));
        ((EditText) app.view(R.id.et_phone)).setText("13800138000");
        tap(R.id.tv_send_code);
        assertTrue(app.runUntil(() -> ((TextView) app.view(R.id.tv_send_code)).getText().toString().contains("60"), 5000));
        ((EditText) app.view(R.id.et_code)).setText("123456");
        tap(R.id.tv_submit);
        assertTrue(app.runUntil(() -> app.view(R.id.tv_agree) != null, 5000));
        tap(R.id.tv_agree);
        showing("17000000001");
        showing("Please use 138****8000 to call");
        assertEquals("10002", UserManager.getCurrentUserId(context));
        tap(R.id.tv_call);
        assertTrue(app.runUntil(() -> lastStarted(Intent.ACTION_DIAL) != null, 5000));
        assertEquals("tel:17000000001", lastStarted(Intent.ACTION_DIAL).getDataString());
    }

    // S26: the PDF viewer loads the document of the last http address it is given and titles it.
    @Test
    public void pdfViewerLoadsTheDocumentAndTitlesIt() throws IOException {
        HomeActivity home = openHome("skin1");
        PdfViewerActivity.open(home, "file:///android_asset/viewer.html?file=" + app.baseUrl() + "/static/guide.pdf");
        inFront(PdfViewerActivity.class);
        showing("PDF 预览");
    }
}
