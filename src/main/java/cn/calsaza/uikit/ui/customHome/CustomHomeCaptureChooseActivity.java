/*
 * Shows a bottom sheet that lets the user take a photo or pick one from the album, then returns
 * the chosen image path to the caller. A fragment opens it with startForResult. onCreate sets up
 * the window, the permission texts, the extras and the buttons, in that order. The capture button
 * goes through a camera permission check to openCamera, which stores the photo path through
 * setImagePath. onActivityResult then puts the capture or album path under mallImagePathKey in
 * resultIntent and closes the sheet.
 */
package cn.calsaza.uikit.ui.customHome;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import app.res2.AnimConstants;
import res.IdRes;
import res.LayoutRes;
import app.res2.StringRes;
import util.DrawableUtil;
import app.util.LanguagePrefs;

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

/**
 * 用于拍照或从相册选择图片的选择页
 */
@RuntimePermissions
public class CustomHomeCaptureChooseActivity extends BaseActivity {

    /**
     * Extra key for the module URL. It is prefixed with the class's simple name so it does not
     * clash with other extras.
     */
    private static final String moduleUrlKey = CustomHomeCaptureChooseActivity.class.getSimpleName() + ".moduleUrl";
    /**
     * Public so the caller can read the selected image path from the result intent under this key.
     */
    public static final String mallImagePathKey = CustomHomeCaptureChooseActivity.class.getSimpleName() + ".mallImagePath";

    private Context context;
    private Intent resultIntent;
    /**
     * Starts as an empty string so the capture branch in onActivityResult can tell that no photo
     * path has been reported yet.
     */
    private String imagePath = "";
    private String moduleUrl;

    private TextView cancelButton;
    private TextView captureButton;
    private TextView chooseFromAlbumButton;

    private String neverAskHint;
    private String permissionTitle;
    private String permissionDesc;
    private PermissionRequestHintView permissionHintView;

    /**
     * The window fills the screen with half-strength dimming behind it. The sheet keeps the touch
     * area outside its content, which onOutsideClick uses to dismiss it.
     */
    private void configureWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    /**
     * Repeated taps that CommonUtil.isFastClick flags are ignored. Otherwise the sheet closes as
     * cancelled with no data.
     */
    private void onCancelClick(View view) {
        if (CommonUtil.isFastClick(cancelButton)) {
            return;
        }
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    /**
     * Unlike the cancel button, a tap outside has no fast-click guard.
     */
    private void onOutsideClick(View view) {
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    /**
     * Callback passed to AlbumLauncher.startCapture. It records the photo path that the capture
     * branch of onActivityResult later returns.
     */
    private void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Does nothing for a null or detached fragment. The result comes back to the fragment with
     * request code 995, and the enter animation is applied on the host activity.
     */
    public static void startForResult(Fragment fragment, String moduleUrl) {
        if (fragment == null || fragment.isDetached()) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), CustomHomeCaptureChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(moduleUrlKey, moduleUrl);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 995);
        fragment.getActivity().overridePendingTransition(AnimConstants.enterAnim, 0);
    }

    /**
     * Uses the site config texts when they are present. Without a config, the buttons keep the
     * texts from the layout.
     */
    private void refreshText() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        if (textSiteConfigResp == null) {
            return;
        }

        cancelButton.setText(textSiteConfigResp.getTextCancel());
        captureButton.setText(textSiteConfigResp.getTextCapture());
        chooseFromAlbumButton.setText(textSiteConfigResp.getTextChooseFromPhoneAlbum());
    }

    /**
     * Every finish plays the exit animation, matching the enter animation set in startForResult.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AnimConstants.exitAnim);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing intent or missing extras leave moduleUrl as an empty string rather than null.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        moduleUrl = bundle != null ? bundle.getString(moduleUrlKey, "") : "";
    }

    @Override
    protected void initView() {
        // Needs permissionTitle and permissionDesc, so onCreate must fill them before calling
        // initView.
        permissionHintView = PermissionHelper.createHintView(this, permissionTitle, permissionDesc);

        View rootView = getView(IdRes.contentLayout);
        rootView.setBackground(DrawableUtil.createRoundedDrawable(context, Color.WHITE, 0.0f, 0, 20.0f, 20.0f, 0.0f, 0.0f));

        captureButton = (TextView) getView(IdRes.captureButton);
        captureButton.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(captureButton)) {
                return;
            }
            // On both paths the camera request goes through CaptureChoosePermissions. The hint
            // view is attached only when the permission is not yet granted.
            PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void onNotGranted() {
                    PermissionHelper.attachHintView(CustomHomeCaptureChooseActivity.this, permissionHintView);
                    CaptureChoosePermissions.requestCameraPermission(CustomHomeCaptureChooseActivity.this);
                }

                @Override
                public void onGranted() {
                    CaptureChoosePermissions.requestCameraPermission(CustomHomeCaptureChooseActivity.this);
                }
            });
        });

        chooseFromAlbumButton = (TextView) getView(IdRes.chooseFromAlbumButton);
        // Opens single selection in the album screen. Its result is handled in onActivityResult.
        chooseFromAlbumButton.setOnClickListener(v -> AlbumSelectActivity.startSingleSelect(this, 2));

        cancelButton = (TextView) getView(IdRes.cancelButton);
        cancelButton.setOnClickListener(this::onCancelClick);

        ViewGroup outsideButton = (ViewGroup) getView(IdRes.outsideLayout);
        outsideButton.setOnClickListener(this::onOutsideClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is passed on unchanged to the caller, with its code and
        // data, and the sheet closes.
        if (Activity.RESULT_OK != resultCode) {
            setResult(resultCode, data);
            finish();
            return;
        }

        switch (requestCode) {
            // 从相册选择图片
            case 994:
                List<String> pathList = data.getStringArrayListExtra("SelectMultiImageActivity.multiImagePath");
                // An empty selection returns without finishing, so the sheet stays open.
                if (pathList == null || pathList.isEmpty()) {
                    return;
                }
                String path = pathList.get(0);
                resultIntent.putExtra(mallImagePathKey, path);
                setResult(resultCode, resultIntent);
                finish();
                break;
            // 拍照
            case 998:
                // If no capture path was recorded through setImagePath, the sheet stays open and
                // nothing is returned.
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                resultIntent.putExtra(mallImagePathKey, imagePath);
                setResult(resultCode, resultIntent);
                finish();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, AnimConstants.exitAnim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        context = this;
        // Created before any result arrives, because both branches of onActivityResult write into
        // it.
        resultIntent = new Intent();
        setContentView(LayoutRes.activityCustomHomeCaptureChoose);

        configureWindow();

        // Each permission text falls back to a string resource when there is no site config. For
        // example, a null config makes neverAskHint equal to
        // getString(StringRes.captureNeverAskHint).
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        neverAskHint = textSiteConfigResp == null ? getString(StringRes.captureNeverAskHint) : textSiteConfigResp.getTextImageCapturePermissionNeverAskHint();
        permissionTitle = textSiteConfigResp == null ? getString(StringRes.captureRequestPermissionTitle) : textSiteConfigResp.getTextImageCaptureRequestPermissionTitle();
        permissionDesc = textSiteConfigResp == null ? getString(StringRes.captureRequestPermissionDesc) : textSiteConfigResp.getTextImageCaptureRequestPermissionDesc();

        // Order matters: initData reads the extras, initView creates the buttons, and refreshText
        // then sets their texts, so calling it earlier would touch null views.
        initData();
        initView();
        refreshText();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to CaptureChoosePermissions, which works with the annotated
        // camera methods below.
        CaptureChoosePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Marked by the PermissionsDispatcher annotation as the action that needs CAMERA. It removes
     * the hint view before starting capture with request code 998.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void openCamera() {
        PermissionHelper.dismissHintView(permissionHintView);

        AlbumLauncher.startCapture(this, 998, this::setImagePath);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        PermissionHelper.dismissHintView(permissionHintView);
    }

    /**
     * When the user has chosen never to be asked again, a delayed dialog shows neverAskHint
     * together with the hint view.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraPermissionNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed(this, neverAskHint, permissionHintView);
    }

}
