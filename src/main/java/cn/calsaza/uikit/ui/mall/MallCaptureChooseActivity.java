/*
 * Shows a dimmed chooser anchored to the bottom of the screen, where the user takes a photo with
 * the camera or picks one from the album, and returns the chosen image path to the caller. A
 * fragment opens it through start with request code 995. A camera tap goes through
 * PermissionHelper and then the generated PermissionsDispatcher, which ends in capturePhoto
 * launching the camera with request code 998 and storing the reported path through
 * setMallImagePath. onActivityResult copies a successful path into resultIntent under
 * "MallCaptureChooseActivity.mallImagePath" and finishes. onCreate loads the permission texts
 * before initView, because the hint view is built from them.
 */
package cn.calsaza.uikit.ui.mall;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.helper.AlbumLauncher;
import app.helper.PermissionHelper;
import app.listener.PermissionCallback;
import util.SiteConfigUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import res.LayoutIds;
import res.StringIds;
import app.res2.StringRes;
import res.ViewIds;

/**
 * PermissionsDispatcher generates MallCaptureChooseActivityPermissionsDispatcher from this
 * annotation. That class wraps capturePhoto in a CAMERA check and sends a denial or a
 * never-ask-again result to the annotated handlers below.
 */
@RuntimePermissions
public class MallCaptureChooseActivity extends BaseActivity {

    private Context context;
    /**
     * Created in onCreate and reused as the success result. It carries only the image path extra.
     */
    private Intent resultIntent;

    private TextView cancelView;
    private TextView captureView;
    private TextView albumView;
    private PermissionRequestHintView permissionHintView;

    /**
     * These three texts come from site config, or from string resources when there is none. They
     * must be set before initView, because the title and description feed createHintView.
     */
    private String neverAskAgainHint;
    private String requestPermissionTitle;
    private String requestPermissionDesc;

    private String moduleUrl;
    /**
     * Stays empty until the camera launcher's callback stores a path, so a 998 result that arrives
     * before then returns without finishing.
     */
    private String mallImagePath = "";

    /**
     * Makes the window full width and height, gravity bottom, and asks for half-strength dimming
     * behind it.
     */
    private void initWindow() {
        // get WindowManager.LayoutParams
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.5f;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    private void onCancelClick(View v) {
        // A tap that follows the previous one on cancelView too closely is dropped, as
        // CommonUtil.isFastClick decides.
        if (CommonUtil.isFastClick(cancelView)) return;
        setResult(RESULT_CANCELED, null);
        finish();
    }

    /**
     * Taps on the root layout outside the buttons close the chooser as cancelled. Unlike the
     * cancel button, this path has no fast-click guard.
     */
    private void onBackClick(View v) {
        setResult(RESULT_CANCELED, null);
        finish();
    }

    private void setMallImagePath(String path) {
        this.mallImagePath = path;
    }

    /**
     * Does nothing when the fragment is null or detached. Otherwise the result comes back to that
     * fragment's onActivityResult with code 995, and the enter animation is applied to its host
     * activity.
     */
    public static void start(Fragment fragment, String moduleUrl) {
        if (fragment == null || fragment.isDetached()) return;

        Intent intent = new Intent(fragment.getActivity(), MallCaptureChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("MallCaptureChooseActivity.moduleUrl", moduleUrl);
        intent.putExtras(bundle);

        fragment.startActivityForResult(intent, 995);
        fragment.getActivity().overridePendingTransition(StringRes.enterAnim, 0);
    }

    /**
     * Replaces the three button labels with site-config text. When the config is missing, the
     * labels keep their layout text.
     */
    private void refreshText() {
        TextSiteConfigResp siteConfigResp = SiteConfigUtil.getTextSiteConfig(context);
        if (siteConfigResp == null) return;

        cancelView.setText(siteConfigResp.getTextCancel());
        captureView.setText(siteConfigResp.getTextCapture());
        albumView.setText(siteConfigResp.getTextChooseFromPhoneAlbum());
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including those in onActivityResult, plays StringRes.exitAnim instead of
        // the default close animation.
        overridePendingTransition(0, StringRes.exitAnim);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle intentBundle = getIntent() == null ? null : getIntent().getExtras();
        // Falls back to an empty string when there is no intent, no extras or no such key.
        moduleUrl = intentBundle == null ? "" : intentBundle.getString("MallCaptureChooseActivity.moduleUrl", "");
    }

    @Override
    protected void initView() {
        // Needs requestPermissionTitle and requestPermissionDesc, which onCreate fills before
        // calling initView.
        permissionHintView = PermissionHelper.createHintView(this, requestPermissionTitle, requestPermissionDesc);

        captureView = (TextView) getView(ViewIds.tvCapture);
        captureView.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(captureView)) return;
            // PermissionHelper picks one of two callbacks, with or without the hint. Both go
            // through capturePhotoWithCheck, which calls capturePhoto right away if CAMERA is
            // granted and otherwise starts the system request.
            PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void onRequestWithHint() {
                    // The hint is attached before the request so it shows while the system dialog
                    // is up. capturePhoto or onCameraPermissionDenied removes it afterwards.
                    PermissionHelper.attachHintView(MallCaptureChooseActivity.this, permissionHintView);
                    MallCaptureChooseActivityPermissionsDispatcher.capturePhotoWithCheck(MallCaptureChooseActivity.this);
                }

                @Override
                public void onRequestWithoutHint() {
                    MallCaptureChooseActivityPermissionsDispatcher.capturePhotoWithCheck(MallCaptureChooseActivity.this);
                }
            });
        });

        albumView = (TextView) getView(ViewIds.tvChooseAlbum);
        // Album selection has no fast-click guard and no permission step here.
        albumView.setOnClickListener(v -> AlbumSelectActivity.startSingleSelect(this, 2));

        cancelView = (TextView) getView(ViewIds.tvCancel);
        cancelView.setOnClickListener(this::onCancelClick);

        ViewGroup closeAreaView = (ViewGroup) getView(ViewIds.layoutRoot);
        closeAreaView.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera, is passed to the caller
        // together with its data, and the chooser closes.
        if (RESULT_OK != resultCode) {
            setResult(resultCode, data);
            finish();
            return;
        }

        List<String> selectedPhotos = null;
        switch (requestCode) {
            // Takes only the first path from the multi-image list. A null or empty list returns
            // and leaves the chooser open.
            case 994:
                selectedPhotos = data.getStringArrayListExtra("SelectMultiImageActivity.multiImagePath");
                if (selectedPhotos == null || selectedPhotos.isEmpty()) return;
                resultIntent.putExtra("MallCaptureChooseActivity.mallImagePath", selectedPhotos.get(0));
                setResult(resultCode, resultIntent);
                finish();
                break;
            case 998:
                // The camera result carries no path itself; the path is the one the launcher's
                // callback saved into mallImagePath.
                if (TextUtils.isEmpty(mallImagePath)) return;
                resultIntent.putExtra("MallCaptureChooseActivity.mallImagePath", mallImagePath);
                setResult(resultCode, resultIntent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the exit animation after the default back handling.
        overridePendingTransition(0, StringRes.exitAnim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);
        context = this;
        // Must exist before any activity result arrives, since both success branches write into
        // it.
        resultIntent = new Intent();
        setContentView(LayoutIds.activityMallCaptureChoose);
        initWindow();

        // 初始化文字相关内容
        TextSiteConfigResp textSiteConfigResp = SiteConfigUtil.getTextSiteConfig(context);
        // Each text is taken from site config when present, else from local strings.
        neverAskAgainHint = textSiteConfigResp == null ? getString(StringIds.capturePermissionNeverAskHint)
            : textSiteConfigResp.getTextImageCapturePermissionNeverAskHint();
        requestPermissionTitle = textSiteConfigResp == null ? getString(app.res2.StringRes.captureRequestPermissionTitle) :
            textSiteConfigResp.getTextImageCaptureRequestPermissionTitle();
        requestPermissionDesc = textSiteConfigResp == null ? getString(app.res2.StringRes.captureRequestPermissionDesc) :
            textSiteConfigResp.getTextImageCaptureRequestPermissionDesc();

        // initData, then initView, then refreshText. refreshText writes to views that initView
        // looks up.
        initData();
        initView();
        refreshText();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher route the outcome to capturePhoto, onCameraPermissionDenied or
        // onCameraPermissionNeverAskAgain.
        MallCaptureChooseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(value = Manifest.permission.CAMERA)
    void capturePhoto() {
        PermissionHelper.dismissHintView(permissionHintView);
        AlbumLauncher.launchCamera(this, 998, this::setMallImagePath);
    }

    @OnPermissionDenied(value = Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        PermissionHelper.dismissHintView(permissionHintView);
    }

    @OnNeverAskAgain(value = Manifest.permission.CAMERA)
    void onCameraPermissionNeverAskAgain() {
        // Shows the never-ask-again text after a delay, passing the hint view along to
        // PermissionHelper.
        PermissionHelper.showNeverAskDialogDelayed(this, neverAskAgainHint, permissionHintView);
    }
}
