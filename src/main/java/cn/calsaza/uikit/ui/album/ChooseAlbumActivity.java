/*
 * Bottom-sheet chooser that gets one image or video from the album, the camera or a file picker
 * and hands it back to the caller as Uri and path lists under the SelectMultiImageActivity extra
 * keys. Callers start it through open, launchChooser or the fragment variants with request code
 * 995 and the fileType/single-image extras. onCreate reads those extras, builds the option views
 * and loads localized text. Each option starts another screen with its own request code, and
 * onActivityResult turns that answer into this activity's result and finishes. The camera option
 * runs through the PermissionsDispatcher-generated ChooseAlbumActivityPermissionsDispatcher, and
 * capturePath is kept in instance state so a capture result can still be resolved after
 * recreation.
 */
package cn.calsaza.uikit.ui.album;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.helper.AlbumLauncher;
import app.helper.MediaSaver;
import app.helper.PermissionHelper;
import app.listener.PermissionCallback;
import app.res2.AnimConstants;
import res.ViewIds;
import app.res2.LayoutRes2;
import res.StringIds;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;

import java.io.File;
import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ChooseAlbumActivity extends BaseActivity {

    private Context appContext;
    private TextView styleText;
    private TextView albumText;
    private TextView captureText;
    private TextView fileText;
    private PermissionRequestHintView permissionHint;

    /**
     * 1 selects the image flows and 2 the video flows; any other value makes the album, file and
     * camera options do nothing.
     */
    private int fileType;
    /**
     * Filled by the capture callback and read when request 998 returns; an empty value at that
     * point produces RESULT_CANCELED.
     */
    private String capturePath = "";
    private boolean singleImage = false;
    /**
     * Set to true by the album option and to false by the file option.
     */
    private boolean albumMode = true;

    /**
     * Localized texts filled by refreshText; the title and description build the permission hint
     * view, and the never-ask text feeds the dialog shown after a permanent denial.
     */
    private String permissionNeverAskHint;
    private String permissionTitle;
    private String permissionDesc;


    /**
     * A missing intent or missing extras fall back to fileType 1 and multi-select; the keys match
     * those written by launchChooser and launchChooserFromFragment.
     */
    private void readIntentArgs(Intent intent) {
        if (intent == null) {
            fileType = 1;
            singleImage = false;
        } else {
            Bundle intentExtras = intent.getExtras();
            fileType = intentExtras == null ? 1 : intentExtras.getInt("ChooseAlbumActivity.fileType", 1);
            singleImage = intentExtras != null && intentExtras.getBoolean("ChooseAlbumActivity.isChooseSingleImage", false);
        }
    }

    /**
     * The window fills the screen with a 0.3 dim and bottom gravity, so root_layout, whose click
     * cancels, spans the whole window around the options.
     */
    private void configureWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.3f;
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    /**
     * Images go to the single-image system picker (request 999) when singleImage is set, else to
     * AlbumSelectActivity with arguments 2 and 9; videos go to AlbumSelectActivity with arguments
     * 3 and 1.
     */
    private void onPickAlbumClick(FrameLayout layout, View v) {
        if (CommonUtil.isFastClick(layout)) {
            return;
        }
        albumMode = true;
        switch (fileType) {
            case 1:
                if (singleImage) {
                    AlbumLauncher.pickSingleImage(this, 999);
                } else {
                    AlbumSelectActivity.startForResult(this, 2, 9);
                }
                break;
            case 2:
                AlbumSelectActivity.startForResult(this, 3, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Same as launchChooser with single-image selection turned off.
     */
    public static void open(Activity activity, int fileType) {
        launchChooser(activity, fileType, false);
    }

    private void onCameraClick(FrameLayout layout, View v) {
        if (CommonUtil.isFastClick(layout)) {
            return;
        }
        // Both outcomes go through the generated dispatcher, which requests the permission when
        // needed and then routes to pickFromCamera, onCameraPermissionDenied or
        // onCameraPermissionNeverAsk. Only the path that still requests attaches the hint view first.
        PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public void onRequestWithHint() {
                PermissionHelper.attachHintView(ChooseAlbumActivity.this, permissionHint);
                ChooseAlbumActivityPermissionsDispatcher.pickFromCameraWithPermissionCheck(ChooseAlbumActivity.this);
            }

            @Override
            public void onRequest() {
                ChooseAlbumActivityPermissionsDispatcher.pickFromCameraWithPermissionCheck(ChooseAlbumActivity.this);
            }
        });
    }

    /**
     * Images and videos both use request 996, which onActivityResult handles exactly like 999.
     */
    private void onFileClick(FrameLayout layout, View v) {
        if (CommonUtil.isFastClick(layout)) {
            return;
        }
        albumMode = false;
        switch (fileType) {
            case 1:
                AlbumLauncher.pickImageFile(this, 996);
                break;
            case 2:
                AlbumLauncher.pickVideoFile(this, 996);
                break;
            default:
                break;
        }
    }

    /**
     * Returns RESULT_CANCELED with no intent, so the caller gets no Uri or path lists.
     */
    private void onCancelClick(View v) {
        setResult(RESULT_CANCELED, null);
        finish();
    }

    /**
     * Each text comes from the site config when one is stored and from the string resources
     * otherwise. The hint view is built here, so this must run before the camera option is used;
     * onCreate calls it after initView so the text views already exist when their null checks run.
     */
    private void refreshText() {
        TextSiteConfigResp localTextSiteConfig = LanguagePrefs.getSiteConfig(appContext);
        permissionNeverAskHint = localTextSiteConfig == null ? getString(StringIds.image_capture_permission_never_ask_hint) : localTextSiteConfig.getTextImageCapturePermissionNeverAskHint();
        permissionTitle = localTextSiteConfig == null ? getString(StringIds.image_capture_request_permission_title) : localTextSiteConfig.getTextImageCaptureRequestPermissionTitle();
        permissionDesc = localTextSiteConfig == null ? getString(StringIds.image_capture_request_permission_desc) : localTextSiteConfig.getTextImageCaptureRequestPermissionDesc();

        permissionHint = PermissionHelper.createHintView(this, permissionTitle, permissionDesc);

        if (null != styleText) {
            styleText.setText(localTextSiteConfig == null ? getString(StringIds.choose_album_style) : localTextSiteConfig.getTextChooseAlbumStyle());
        }
        if (null != albumText) {
            albumText.setText(localTextSiteConfig == null ? getString(StringIds.album) : localTextSiteConfig.getTextAlbum());
        }
        if (null != captureText) {
            captureText.setText(localTextSiteConfig == null ? getString(StringIds.capture) : localTextSiteConfig.getTextCapture());
        }
        if (null != fileText) {
            fileText.setText(localTextSiteConfig == null ? getString(StringIds.file) : localTextSiteConfig.getTextFile());
        }
    }

    /**
     * Runs only once CAMERA is granted. The capture callbacks store the output path in
     * capturePath, which the 998 branch of onActivityResult turns into the result Uri and path.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void pickFromCamera() {
        PermissionHelper.dismissHintView(permissionHint);
        switch (fileType) {
            case 1:
                AlbumLauncher.captureImage(this, 998, this::setCapturePath);
                break;
            case 2:
                AlbumLauncher.captureVideo(this, 998, this::setCaptureUriPath);
                break;
            default:
                break;
        }
    }

    /**
     * A denial only removes the hint view; the chooser stays open so another option can be picked.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        PermissionHelper.dismissHintView(permissionHint);
    }

    /**
     * A permanent denial shows the never-ask text through PermissionHelper's delayed dialog,
     * passing the hint view along with it.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraPermissionNeverAsk() {
        PermissionHelper.showNeverAskDialogDelayed(ChooseAlbumActivity.this, permissionNeverAskHint, permissionHint);
    }

    private void setCapturePath(String path) {
        capturePath = path;
    }

    private void setCaptureUriPath(String path) {
        capturePath = path;
    }

    /**
     * Does nothing for a null or destroyed activity. The result comes back to the caller's
     * onActivityResult under request 995, and the sheet slides in with bottom_enter.
     */
    public static void launchChooser(Activity activity, int fileType, boolean isChooseSingleImage) {
        if (activity != null && !activity.isDestroyed()) {
            Intent intent = new Intent(activity, ChooseAlbumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ChooseAlbumActivity.fileType", fileType);
            bundle.putBoolean("ChooseAlbumActivity.isChooseSingleImage", isChooseSingleImage);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 995);
            activity.overridePendingTransition(AnimConstants.bottom_enter, 0);
        }
    }

    public static void openChooserFromFragment(Fragment fragment, int fileType) {
        launchChooserFromFragment(fragment, fileType, false);
    }

    /**
     * Starts through the fragment so request 995 is delivered to the fragment's onActivityResult;
     * the enter animation is applied on the host activity.
     */
    public static void launchChooserFromFragment(Fragment fragment, int fileType, boolean isChooseSingleImage) {
        if (fragment != null && fragment.getActivity() != null) {
            if (!fragment.getActivity().isDestroyed()) {
                Intent intent = new Intent(fragment.getActivity(), ChooseAlbumActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("ChooseAlbumActivity.fileType", fileType);
                bundle.putBoolean("ChooseAlbumActivity.isChooseSingleImage", isChooseSingleImage);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 995);
                fragment.getActivity().overridePendingTransition(AnimConstants.bottom_enter, 0);
            }
        }
    }

    /**
     * Every exit path, including each result branch, goes through finish, so the bottom_exit slide
     * plays on all of them.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AnimConstants.bottom_exit);
    }

    /**
     * The three option layouts share their click handlers through lambdas that pass the layout
     * itself for the fast-click check; a tap on root_layout cancels.
     */
    @Override
    protected void initView() {
        styleText = findViewById(ViewIds.style_title_view);
        albumText = findViewById(ViewIds.album_view);
        captureText = findViewById(ViewIds.capture_view);
        fileText = findViewById(ViewIds.file_view);

        FrameLayout pickAlbumLayout = findViewById(ViewIds.pick_album_layout);
        pickAlbumLayout.setOnClickListener(v -> onPickAlbumClick(pickAlbumLayout, v));

        FrameLayout capturePresetLayout = findViewById(ViewIds.capture_preset_layout);
        capturePresetLayout.setOnClickListener(v -> onCameraClick(capturePresetLayout, v));

        FrameLayout pickFileLayout = findViewById(ViewIds.pick_file_layout);
        pickFileLayout.setOnClickListener(v -> onFileClick(pickFileLayout, v));

        ViewGroup cancelLayout = getView(ViewIds.root_layout);
        cancelLayout.setOnClickListener(v -> onCancelClick(v));
    }

    /**
     * Every handled request code sets a result and finishes. Unknown codes fall to default and
     * leave the chooser open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uriArrayList = new ArrayList<>();
        ArrayList<String> pathArrayList = new ArrayList<>();
        switch (requestCode) {
            // For the picker codes, a result other than OK is passed straight through. On OK the
            // returned Uri is always added, but a path is added only when MediaSaver resolves a
            // file, so the path list can be empty while the Uri list has one entry; both lists are
            // written back into the picker's own intent.
            case 996:
            case 999:
                if (RESULT_OK != resultCode) {
                    setResult(resultCode, data);
                    finish();
                    return;
                }
                uriArrayList.add(data.getData());
                File resolveFile = MediaSaver.resolveFile(this, data.getData());
                if (null != resolveFile) {
                    pathArrayList.add(resolveFile.getPath());
                }
                data.putStringArrayListExtra("SelectMultiImageActivity.multiImagePath", pathArrayList);
                data.putParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri", uriArrayList);
                setResult(RESULT_OK, data);
                finish();
                break;
            // Code 994 forwards resultCode and data unchanged.
            case 994:
                setResult(resultCode, data);
                finish();
                break;
            // The capture code needs both RESULT_OK and a stored capturePath. On API 24 and above
            // the file is exposed through the FileProvider authority formed by appending
            // ".fileprovider" to the package name; older versions use a plain file Uri. A fresh
            // intent then carries a one-entry Uri list and a one-entry path list.
            case 998:
                if (RESULT_OK != resultCode) {
                    setResult(resultCode, data);
                    finish();
                    return;
                }
                if (TextUtils.isEmpty(capturePath)) {
                    setResult(RESULT_CANCELED, null);
                    finish();
                    return;
                }
                Uri albumUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    albumUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(capturePath));
                } else {
                    albumUri = Uri.fromFile(new File(capturePath));
                }
                Intent resultIntent = new Intent();
                uriArrayList.add(albumUri);
                pathArrayList.add(capturePath);
                resultIntent.putParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri", uriArrayList);
                resultIntent.putStringArrayListExtra("SelectMultiImageActivity.multiImagePath", pathArrayList);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Plays the same bottom_exit slide as finish when the user backs out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, AnimConstants.bottom_exit);
    }

    /**
     * Swipe-back is disabled, and a saved capturePath is restored before anything else so a 998
     * result after recreation still finds its file. refreshText runs last because it needs the
     * views found by initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("ChooseAlbumActivity.capturePath", "");
        }
        appContext = getBaseContext();
        setContentView(LayoutRes2.activity_choose_album);
        configureWindow();
        readIntentArgs(getIntent());
        initView();
        refreshText();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ChooseAlbumActivity.capturePath", capturePath);
    }

    /**
     * Hands the grant results to the generated dispatcher, which calls pickFromCamera,
     * onCameraPermissionDenied or onCameraPermissionNeverAsk.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChooseAlbumActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
