/*
 * Runs a camera barcode scanner that hands its result back to the screen that opened it. onCreate
 * loads the texts, wires the views and, once the privacy policy has been shown, asks for the
 * camera permission. The grant comes either directly through PermissionHelper or through
 * CapturePermissions and onRequestPermissionsResult, and it starts the camera and detection. A
 * decoded code, from the camera or from an album image read in onActivityResult, arrives in
 * onScanQRCodeSuccess, which returns it as RESULT_OK with result and isBarCode extras and
 * finishes. onStop releases the camera and onRestart starts it again when the permission is still
 * held.
 */
package cn.calsaza.uikit.ui.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.widget.zxing.ZXingView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.helper.AlbumLauncher;
import app.helper.PermissionHelper;
import app.listener.PermissionCallback;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import app.util.LanguagePrefs;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission annotations mark the granted, denied and never-ask handlers, and
 * CapturePermissions calls those same package-private methods when a request result arrives.
 */
@RuntimePermissions
public class CaptureActivity extends BaseActivity implements QRCodeView.Delegate {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * These display texts are filled once by refreshText, before initView and the hint view read
     * them.
     */
    private String scanTipText;
    private String scanText;
    private String albumText;
    private String openLightText;
    private String noResultText;
    private String neverAskHint;
    private String requestPermissionTitle;
    private String requestPermissionDesc;
    /**
     * Permission explanation view built in onCreate, attached while the system request is pending,
     * and removed on grant or denial.
     */
    private PermissionRequestHintView permissionHintView;
    private ZXingView zxingView;

    /**
     * Starts the scanner for a result under request code 997, which the caller matches in its own
     * onActivityResult. A null or destroyed activity is ignored.
     */
    public static void open(Activity activity) {
        if (activity != null && !activity.isDestroyed()) {
            Intent intent = new Intent(activity, CaptureActivity.class);
            activity.startActivityForResult(intent, 997);
        }
    }

    /**
     * Works like open but routes the result to the fragment's onActivityResult. Nothing happens
     * while the fragment has no live activity.
     */
    public static void openFromFragment(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
            Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
            fragment.startActivityForResult(intent, 997);
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(LayoutRes2.activity_capture);
        // refreshText must run before initView and before the hint view is created, since both
        // read the texts it fills.
        refreshText();
        initView();
        // The hint view has to exist before requestCameraPermission runs, because its
        // onRequestNeeded callback attaches it.
        permissionHintView = PermissionHelper.createHintView(
                this,
                requestPermissionTitle,
                requestPermissionDesc);
        // Until the privacy policy has been shown, the camera request waits and runs as the
        // callback passed to showPrivacyPolicy.
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            requestCameraPermission();
        } else {
            showPrivacyPolicy(this::requestCameraPermission);
        }
    }

    private void requestCameraPermission() {
        // PermissionHelper picks the branch. When the camera is already allowed, onGranted starts
        // scanning at once. Otherwise the hint view is shown and CapturePermissions either reports
        // a grant or issues the system request.
        PermissionHelper.checkPermissions(
                this,
                new String[]{Manifest.permission.CAMERA},
                new PermissionCallback() {
                    @Override
                    public void onRequestNeeded() {
                        PermissionHelper.attachHintView(CaptureActivity.this, permissionHintView);
                        CapturePermissions.requestPermissionIfNeeded(CaptureActivity.this);
                    }

                    @Override
                    public void onGranted() {
                        // 权限申请成功或已完成
                        zxingView.startCamera();
                        zxingView.startSpotAndShowRect();
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        // The scanner view is torn down before the activity's own teardown.
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // The camera is released while the screen is hidden, and onRestart starts it again.
        zxingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The camera released in onStop starts again when the screen comes back.
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
            startScanning();
        }
    }

    private void refreshText() {
        // A non-null site config supplies every text, with no per-field fallback to resources.
        // Only a missing config uses the bundled strings.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(getBaseContext());
        scanTipText = siteConfig == null ? getString(StringRes.scan_tip) :
                siteConfig.getTextScanTip();

        scanText = siteConfig == null ? getString(StringRes.scan) :
                siteConfig.getTextScan();

        albumText = siteConfig == null ? getString(StringRes.album) :
                siteConfig.getTextAlbum();

        openLightText = siteConfig == null ? getString(StringRes.open_light) :
                siteConfig.getTextOpenLight();

        noResultText = siteConfig == null ? getString(StringRes.scan_no_result) :
                siteConfig.getTextScanNoResult();

        neverAskHint = siteConfig == null ? getString(StringRes.image_capture_permission_never_ask_hint) :
                siteConfig.getTextImageCapturePermissionNeverAskHint();
        requestPermissionTitle = siteConfig == null ? getString(StringRes.image_capture_request_permission_title) :
                siteConfig.getTextImageCaptureRequestPermissionTitle();
        requestPermissionDesc = siteConfig == null ? getString(StringRes.image_capture_request_permission_desc) :
                siteConfig.getTextImageCaptureRequestPermissionDesc();
    }

    @Override
    protected void initView() {
        zxingView = getView(IdRes.zxing_view);
        // Detection covers the high-frequency barcode set with no extra hints, and the delegate
        // set next receives decode results and camera errors.
        zxingView.setType(BarcodeType.HIGH_FREQUENCY, null);
        zxingView.setDelegate(this);
        zxingView.setBarCodeTipText(scanTipText);
        zxingView.setQRCodeTipText(scanTipText);
        TextView scanHintTextView = getView(IdRes.scan_title);
        scanHintTextView.setText(scanText);

        ImageView backIcon = getView(IdRes.back_icon);
        backIcon.setOnClickListener(v -> finish());

        TextView albumButton = getView(IdRes.album_button);
        albumButton.setText(albumText);
        // The picked image comes back to onActivityResult under code 999, the same code checked
        // there.
        albumButton.setOnClickListener(v -> AlbumLauncher.openAlbum(this, 999));

        CheckedTextView flashToggle = getView(IdRes.flashlight_toggle);
        flashToggle.setText(openLightText);
        flashToggle.setOnClickListener(v -> toggleFlashlight(flashToggle, v));
    }

    /**
     * The toggle's checked state stands for the light. When it is unchecked, a click opens the
     * light and checks the view; when it is checked, a click closes the light and clears the
     * check. Nothing happens while the scanner view is unbound.
     */
    private void toggleFlashlight(CheckedTextView flashToggle, View v) {
        if (zxingView == null) return;

        if (!flashToggle.isChecked()) {
            zxingView.openFlashlight();
            flashToggle.setChecked(true);
        } else {
            zxingView.closeFlashlight();
            flashToggle.setChecked(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // an image picked from the album is decoded for a QR code
        if (requestCode == 999) {
            // A cancelled pick does nothing and the camera scan keeps running. An OK result
            // without an intent shows the no-result toast.
            if (Activity.RESULT_OK == resultCode) {
                if (data == null) {
                    CommonUtil.showToast(getApplicationContext(), noResultText);
                    return;
                }
                Uri selectedImage = data.getData();
                // try-with-resources closes the stream even when decoding fails, and the bitmap is
                // handed to the scanner view for decoding.
                try (InputStream stream = getContentResolver().openInputStream(selectedImage)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    zxingView.decodeQRCode(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    CommonUtil.showToast(getApplicationContext(), e.getMessage());
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // A null result means nothing was decoded, so the toast is shown and the screen stays
        // open.
        if (result == null) {
            CommonUtil.showToast(getApplicationContext(), noResultText);
        } else {
            Logger.i(TAG + ", scan result=" + result);
            if (zxingView != null) {
                // The light is switched off before finishing, so the torch is off when the screen
                // closes.
                zxingView.closeFlashlight();
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The caller of open reads the extras result and isBarCode from the returned intent.
            bundle.putString("result", result);
            bundle.putBoolean("isBarCode", zxingView.isLastBarCode());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            vibrate();
            finish();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera failure ends the scanner with a fixed toast text that, unlike the others, does
        // not come from the site config.
        CommonUtil.showToast(getApplicationContext(), "打开相机出错");
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    /**
     * A single 100 ms vibration confirms a successful scan. It is skipped when no vibrator service
     * is returned.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to CapturePermissions, which ignores any request code other than
        // its camera request.
        CapturePermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void onCameraPermissionGranted() {
        // Called both when the permission was already held and after the user grants it. The hint
        // is removed and scanning starts half a second later on the view's message queue.
        PermissionHelper.dismissHintView(permissionHintView);
        zxingView.postDelayed(this::startScanning, 500);
    }

    /**
     * Shared by the grant path and onRestart, and returns early while the scanner view is unbound.
     */
    private void startScanning() {
        if (zxingView == null) return;

        zxingView.startCamera();
        zxingView.startSpotAndShowRect();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        PermissionHelper.dismissHintView(permissionHintView);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraPermissionNeverAskAgain() {
        // When the user has blocked further prompts, a dialog with the never-ask text is shown
        // after a delay, and the hint view is handed to PermissionHelper along with it.
        PermissionHelper.showNeverAskDialogDelayed(this, neverAskHint, permissionHintView);
    }
}
