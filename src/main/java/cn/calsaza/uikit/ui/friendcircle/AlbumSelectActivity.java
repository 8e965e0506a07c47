/*
 * Shows a full-screen, bottom-anchored picker over the device's photos and videos and sends the
 * picked items to one of three places, chosen by the page type extra. The static start methods
 * write the album type, the photo limit and the page type into the intent. readIntentParams reads
 * them back, and those fields then decide which items bindAlbums offers and what submitSelection
 * does with the picks. AllAlbumView shows the grid and reports checks into selectedAlbums and the
 * two counters, while AlbumCategoryView lists categories and slides across it. Items load only
 * after the storage or media permission is granted; preview results come back as a sticky EventBus
 * event and camera captures come back through onActivityResult.
 */
package cn.calsaza.uikit.ui.friendcircle;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnPageIntent;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.model.AlbumCategory;
import cn.calsaza.uikit.model.PreviewAlbumInfo;
import cn.calsaza.uikit.model.PublishAlbum;
import cn.calsaza.uikit.model.SelectAlbum;
import cn.calsaza.uikit.ui.dynamic.PublishAlbumActivity;
import cn.calsaza.uikit.ui.dynamic.ShortVideoRecordActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.widget.AlbumCategoryView;
import cn.calsaza.uikit.ui.widget.AllAlbumView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import error.ErrorInfo;
import app.helper.AlbumLauncher;
import app.helper.AlbumLoader;
import app.helper.PermissionHelper;
import app.listener.PermissionCallback;
import app.res2.AnimConstants;
import app.res2.LayoutRes2;
import res.StringIds;
import res.ViewIds;
import app.util.LanguagePrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AlbumSelectActivity extends BaseActivity {

    /**
     * The class name prefix keeps these extra keys apart from other extras the same intent may
     * carry.
     */
    private static final String MAX_PHOTO_KEY = AlbumSelectActivity.class.getSimpleName() + ".maxPhoto";

    private static final String SHOW_ALBUM_TYPE_KEY = AlbumSelectActivity.class.getSimpleName() + ".showAlbumType";

    private static final String PAGE_TYPE_KEY = AlbumSelectActivity.class.getSimpleName() + ".pageType";

    private TextView cancelText;

    private TextView confirmText;

    private AllAlbumView allAlbumView;

    private AlbumCategoryView albumCategoryView;

    private PermissionRequestHintView storagePermissionHint;

    private PermissionRequestHintView cameraPermissionHint;

    /**
     * Filled in by the capture callback in openCamera and read when request 998 returns; if it is
     * still empty, the camera result is dropped.
     */
    private String capturePath;

    /**
     * The category currently bound to the grid. onCategoryChosen compares category names against
     * it, so picking the same category again does not rebind and wipe the selection. loadAlbums
     * gives its own all-items category the tag allPictures.
     */
    private AlbumCategory currentCategory;

    /**
     * Number of checked items. The check callbacks raise and lower it one at a time, and a preview
     * return restores it from PreviewAlbumInfo.
     */
    private int selectCount;
    /**
     * Moves in step with selectCount but starts from an offset set in bindAlbums. The value goes
     * to the preview screen and to allAlbumView.updateItem.
     */
    private int selectIndex;

    /**
     * Wrapper list for the grid, one SelectAlbum per shown item. It is final and refilled in place
     * with clear and addAll, so the reference given to setAlbumType in initView keeps pointing at
     * the live list.
     */
    private final List<SelectAlbum> selectAlbums = new ArrayList<>();

    /**
     * Checked albums in the order they were checked. submitSelection reads the type of the first
     * one and builds its result from the whole list.
     */
    private final List<Album> selectedAlbums = new ArrayList<>();

    private String storageNeverAskHint;

    private String cameraNeverAskHint;

    private String storageTitle;
    private String storageDesc;
    private String cameraTitle;
    private String cameraDesc;

    private Context context;
    /**
     * With 1 the grid offers every item, with 2 it offers every item but shadows type-1 items, and
     * with 3 it keeps only type-1 items; see bindAlbums.
     */
    private int showAlbumType = 1;
    private int maxPhoto = 0;
    private boolean isSingleChoice = false;

    private final String tag = AlbumSelectActivity.class.getSimpleName();

    private void readIntentParams(Intent intent) {
        // Each value falls back to its default when the intent is null or lacks the extra; the
        // page type falls back to 2, the publish path.
        showAlbumType = intent == null ? 1 : intent.getIntExtra(SHOW_ALBUM_TYPE_KEY, 1);
        maxPhoto = intent == null ? 0 : intent.getIntExtra(MAX_PHOTO_KEY, 0);
        pageType = intent == null ? 2 : intent.getIntExtra(PAGE_TYPE_KEY, 2);
        // Single choice follows the extras startSingleSelect sets: maxPhoto 1 and page type 994.
        isSingleChoice = 2 == showAlbumType && maxPhoto == 1 && pageType == 994;
    }

    /**
     * Makes the window fill the screen, anchors it at the bottom and sets the dim behind it to
     * 0.7. onNewIntent calls it again.
     */
    private void applyWindowLayout() {
        final Window window = getWindow();
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.7f;
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
    }

    private void setCapturePath(String capturePath) {
        this.capturePath = capturePath;
    }

    /**
     * Does nothing when nothing is checked. Page type 2 opens the publish screen and then
     * finishes. Page type 3 returns paths plus a video flag and duration. Page type 994 returns
     * file URIs and paths. Any other page type leaves the activity open and sends no result.
     */
    private void submitSelection() {
        if (selectedAlbums.isEmpty()) {
            return;
        }
        // The first checked item's type picks the branch for the whole list: type 2 goes to the
        // photo publish path with marker 100, and type 1 goes to the video path with marker 101.
        final int albumType = selectedAlbums.get(0).getType();
        switch (pageType) {
            case 2:
                if (2 == albumType) {
                    final List<PublishAlbum> items = new ArrayList<>();
                    for (Album entry : selectedAlbums) {
                        items.add(new PublishAlbum(100, entry));
                    }
                    PublishAlbumActivity.startWithPhotos(AlbumSelectActivity.this, items);
                } else if (1 == albumType) {
                    final List<PublishAlbum> items = new ArrayList<>();
                    for (Album entry : selectedAlbums) {
                        items.add(new PublishAlbum(101, entry));
                    }
                    PublishAlbumActivity.startWithVideos(AlbumSelectActivity.this, items);
                }
                // finish also runs when the first item's type is neither 1 nor 2, in which case
                // nothing is launched.
                finish();
                break;
            case 3:
                final Intent videoResult = new Intent();
                final ArrayList<String> videoPathList = new ArrayList<>();
                for (Album entry : selectedAlbums) {
                    videoPathList.add(entry.getPath());
                }
                videoResult.putStringArrayListExtra("ShortVideoRecordActivity.circlePathList", videoPathList);
                // The video flag follows the grid's current album type, not the checked items.
                // Type 2 sends false with duration 0, type 1 sends true with the first item's
                // duration, and any other type leaves both extras out.
                if (allAlbumView.getCurrentAlbumType() == 2) {
                    videoResult.putExtra("ShortVideoRecordActivity.circleIsVideo", false);
                    videoResult.putExtra("ShortVideoRecordActivity.circleVideoDuration", 0);
                } else if (allAlbumView.getCurrentAlbumType() == 1) {
                    // Dividing by 1000 and casting truncates, so a duration of 15800 becomes 15.
                    final int videoDuration = (int) (selectedAlbums.get(0).getVideoDuration() / 1000);
                    videoResult.putExtra("ShortVideoRecordActivity.circleIsVideo", true);
                    videoResult.putExtra("ShortVideoRecordActivity.circleVideoDuration", videoDuration);
                }
                setResult(RESULT_OK, videoResult);
                finish();
                break;
            case 994:
                final List<Uri> uriList = new ArrayList<>();
                final ArrayList<String> pathList = new ArrayList<>();
                for (Album entry : selectedAlbums) {
                    pathList.add(entry.getPath());
                    uriList.add(Uri.fromFile(new File(entry.getPath())));
                }
                final Intent pictureResult = new Intent();
                pictureResult.putParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri", (ArrayList<? extends Parcelable>) uriList);
                pictureResult.putStringArrayListExtra("SelectMultiImageActivity.multiImagePath", pathList);
                setResult(RESULT_OK, pictureResult);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only request codes 3 and 994 start for a result; code 2 uses startActivity, so nothing comes
     * back to the caller. With REORDER_TO_FRONT an existing instance is brought forward, and it
     * gets onNewIntent instead of onCreate.
     */
    private static void startAlbumSelect(Activity activity, int showAlbumType, int maxPhoto, int requestCode) {
        final Intent intent = new Intent(activity, AlbumSelectActivity.class);
        intent.putExtra(SHOW_ALBUM_TYPE_KEY, showAlbumType);
        intent.putExtra(MAX_PHOTO_KEY, maxPhoto);
        intent.putExtra(PAGE_TYPE_KEY, requestCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (requestCode == 3 || requestCode == 994) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        // This enter animation pairs with the exit animation set in finish and onBackPressed.
        activity.overridePendingTransition(AnimConstants.enterAnim, 0);
    }

    /**
     * Page type 3: the caller gets the selected paths, a video flag and a duration.
     */
    public static void startForVideo(Activity activity, int showAlbumType, int maxPhoto) {
        startAlbumSelect(activity, showAlbumType, maxPhoto, 3);
    }

    /**
     * A null fragment starts nothing. The page type is always 3, and because the fragment starts
     * the activity, the result comes back to the fragment. The transition is only set when the
     * fragment is still attached to an activity.
     */
    public static void startFromFragment(Fragment fragment, int showAlbumType, int maxPhoto) {
        if (fragment == null) {
            return;
        }

        final Intent intent = new Intent(fragment.getActivity(), AlbumSelectActivity.class);
        intent.putExtra(SHOW_ALBUM_TYPE_KEY, showAlbumType);
        intent.putExtra(MAX_PHOTO_KEY, maxPhoto);
        intent.putExtra(PAGE_TYPE_KEY, 3);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        fragment.startActivityForResult(intent, 3);
        if (fragment.getActivity() != null) {
            fragment.getActivity().overridePendingTransition(AnimConstants.enterAnim, 0);
        }
    }

    /**
     * Page type 2: the selection goes to the publish screen and the caller gets no result.
     */
    public static void startForPublish(Activity activity, int showAlbumType, int maxPhoto) {
        startAlbumSelect(activity, showAlbumType, maxPhoto, 2);
    }

    /**
     * Page type 994: the caller gets file URIs and paths for the selection.
     */
    public static void startForResult(Activity activity, int showAlbumType, int maxPhoto) {
        startAlbumSelect(activity, showAlbumType, maxPhoto, 994);
    }

    /**
     * Fixes the limit at 1 and the page type at 994. Single-choice mode, where the first check
     * submits at once, turns on only when showAlbumType is 2.
     */
    public static void startSingleSelect(Activity activity, int showAlbumType) {
        final Intent intent = new Intent(activity, AlbumSelectActivity.class);
        intent.putExtra(SHOW_ALBUM_TYPE_KEY, showAlbumType);
        intent.putExtra(MAX_PHOTO_KEY, 1);
        intent.putExtra(PAGE_TYPE_KEY, 994);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, 994);
        activity.overridePendingTransition(AnimConstants.enterAnim, 0);
    }

    /**
     * 加载相册列表
     */
    private void loadAlbums() {
        // In single-choice mode only images are loaded, and they pass through filterAlbums;
        // otherwise photos and videos load unfiltered. Each mode makes two separate loads: the
        // first fills the grid under a made-up all-items category, and the second fills the
        // category panel, whose failures are ignored.
        if (isSingleChoice) {
            AlbumLoader.loadImages(context, new ResultCallback<List<Album>, ErrorInfo>() {
                @Override
                public void onFail(ErrorInfo error) {
                    Logger.i(tag + ", request photo error:" + error.toString());
                }

                @Override
                public void onSuccess(List<Album> list) {
                    final List<Album> albumList = AlbumLoader.filterAlbums(list);
                    // The made-up category has an empty name and the tag allPictures;
                    // onCategoryChosen checks for that tag.
                    currentCategory = new AlbumCategory("", "allPictures", albumList.size(), albumList);
                    bindAlbums(albumList);
                }
            });
            AlbumLoader.loadImages(context, new ResultCallback<List<Album>, ErrorInfo>() {
                @Override
                public void onSuccess(List<Album> list) {
                    final List<Album> albumList = AlbumLoader.filterAlbums(list);
                    albumCategoryView.setAlbums(albumList);
                }

                @Override
                public void onFail(ErrorInfo error) {
                }
            });
        } else {
            AlbumLoader.loadPhotosAndVideos(context, new ResultCallback<List<Album>, ErrorInfo>() {
                @Override
                public void onFail(ErrorInfo error) {
                    Logger.i(tag + ", request photo video error:" + error.toString());
                }

                @Override
                public void onSuccess(List<Album> list) {
                    currentCategory = new AlbumCategory("", "allPictures", list.size(), list);
                    bindAlbums(list);
                }
            });
            AlbumLoader.loadPhotosAndVideos(context, new ResultCallback<List<Album>, ErrorInfo>() {
                @Override
                public void onSuccess(List<Album> list) {
                    albumCategoryView.setAlbums(list);
                }

                @Override
                public void onFail(ErrorInfo error) {
                }
            });
        }
    }

    /**
     * Rebuilds the wrapper list from the given albums and drops every selection, which returns the
     * bottom bar to the cancel button. A showAlbumType other than 1, 2 or 3 leaves the grid empty.
     */
    private void bindAlbums(List<Album> list) {
        allAlbumView.clearSelection();
        selectAlbums.clear();
        selectedAlbums.clear();
        selectCount = 0;
        // The offset is the view's maximum minus the photo limit; for example, a maximum of 9 with
        // maxPhoto 3 starts selectIndex at 6, and two checks bring it to 8.
        selectIndex = allAlbumView.getImageMaxCount() - maxPhoto + selectCount;
        cancelText.setVisibility(View.VISIBLE);
        confirmText.setVisibility(View.GONE);
        if (1 == showAlbumType) {
            for (Album entry : list) {
                final SelectAlbum selectAlbum = new SelectAlbum();
                selectAlbum.setAlbum(entry);
                selectAlbum.setAlbumSelected(false);
                selectAlbum.setShowShadow(false);
                selectAlbums.add(selectAlbum);
            }
        } else if (2 == showAlbumType) {
            for (Album entry : list) {
                final SelectAlbum selectAlbum = new SelectAlbum();
                selectAlbum.setAlbum(entry);
                selectAlbum.setAlbumSelected(false);
                // Under type 2, items of type 1 stay in the list but are drawn shadowed.
                selectAlbum.setShowShadow(1 == entry.getType());
                selectAlbums.add(selectAlbum);
            }
        } else if (3 == showAlbumType) {
            for (Album entry : list) {
                final SelectAlbum selectAlbum = new SelectAlbum();
                selectAlbum.setAlbum(entry);
                selectAlbum.setAlbumSelected(false);
                // Under type 3, items of any other type are dropped, so the grid holds type-1
                // items only.
                if (1 == entry.getType()) {
                    selectAlbum.setShowShadow(false);
                    selectAlbums.add(selectAlbum);
                }
            }
        }
        // The view is told about the list only after it has been fully rebuilt.
        allAlbumView.updateSelectedCount(selectAlbums);
    }

    /**
     * With no site config it returns early and the layout's own text stays. It must run after
     * initView, because it writes into the views that initView looks up.
     */
    private void refreshText() {
        final TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(getApplicationContext());
        if (siteConfig == null) {
            return;
        }
        cancelText.setText(siteConfig.getTextCancel());
        confirmText.setText(siteConfig.getTextConfirm());
        allAlbumView.refreshText(siteConfig);
        albumCategoryView.refreshText(siteConfig);
    }

    /**
     * Runs once both media permissions are granted on Android 13 and later. It hides the hint view
     * and starts loading.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission({Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO})
    void showMediaAlbums() {
        PermissionHelper.dismissHintView(storagePermissionHint);
        loadAlbums();
    }

    /**
     * Runs once the camera permission is granted. It starts a capture with request code 998, and
     * the callback stores the file path for onActivityResult.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void openCamera() {
        PermissionHelper.dismissHintView(cameraPermissionHint);
        AlbumLauncher.captureImage(this, 998, path -> setCapturePath(path));
    }

    /**
     * The pre-Android-13 counterpart of showMediaAlbums, gated on READ_EXTERNAL_STORAGE.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showStorageAlbums() {
        PermissionHelper.dismissHintView(storagePermissionHint);
        loadAlbums();
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnPermissionDenied({Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO})
    void onMediaPermissionDenied() {
        PermissionHelper.dismissHintView(storagePermissionHint);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnNeverAskAgain({Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO})
    void onMediaPermissionNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed(this, storageNeverAskHint, storagePermissionHint);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
        PermissionHelper.dismissHintView(storagePermissionHint);
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStoragePermissionNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed(this, storageNeverAskHint, storagePermissionHint);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        PermissionHelper.dismissHintView(cameraPermissionHint);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraPermissionNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed(this, cameraNeverAskHint, cameraPermissionHint);
    }

    /**
     * Every way this activity closes, whether confirm, cancel or a forwarded result, goes through
     * here, so the exit animation always matches the enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AnimConstants.exitAnim);
    }

    @Override
    protected void initView() {
        storagePermissionHint = PermissionHelper.createHintView(this, storageTitle, storageDesc);
        cameraPermissionHint = PermissionHelper.createHintView(this, cameraTitle, cameraDesc);
        albumCategoryView = getView(ViewIds.albumCategoryView);
        albumCategoryView.setOnClickAlbumCategoryListener(new AlbumCategoryView.AlbumCategoryListener() {
            @Override
            public void onCategoryChosen(AlbumCategory albumCategory) {
                // Choosing a category slides the grid in from the right, from windowWidth to 0. At
                // the same time the category panel moves half a window width to the left and the
                // two my-album labels cross-fade.
                final ObjectAnimator allXAnim = ObjectAnimator.ofFloat(allAlbumView, "translationX", windowWidth, 0);
                allXAnim.setDuration(500);
                final ObjectAnimator mineAlphaAnim = ObjectAnimator.ofFloat(albumCategoryView.getMyAlbumText(), "alpha", 1.0f, 0f);
                mineAlphaAnim.setDuration(250);
                final ObjectAnimator allAlphaAnim = ObjectAnimator.ofFloat(allAlbumView.getMyAlbumText(), "alpha", 0f, 1.0f);
                allAlphaAnim.setDuration(500);
                final ObjectAnimator mineXAnim = ObjectAnimator.ofFloat(albumCategoryView, "translationX", 0, -windowWidth / 2);
                mineXAnim.setDuration(500);
                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(mineXAnim, allXAnim, mineAlphaAnim, allAlphaAnim);
                animatorSet.start();

                // When nothing is bound yet and the all-items category is chosen, only the
                // animation plays and nothing is rebound.
                if (currentCategory == null && !TextUtils.isEmpty(albumCategory.getTag()) && albumCategory.getTag().equals("allPictures")) {
                    return;
                }
                // Rebinds only when the category name differs from the current one; this also
                // clears every selection through bindAlbums.
                if (albumCategory != null && (currentCategory == null || !currentCategory.getCategory().equals(albumCategory.getCategory()))) {
                    currentCategory = albumCategory;
                    allAlbumView.setAllAlbumTitle(currentCategory.getCategory());
                    bindAlbums(currentCategory.getAlbumList());
                }
            }

            @Override
            public void onCancel() {
                setResult(Activity.RESULT_CANCELED, null);
                finish();
            }
        });

        // allAlbumView is assigned after the category listener is set up; that listener reads the
        // field only when it fires, so it sees this value.
        allAlbumView = getView(ViewIds.allAlbumView);
        allAlbumView.setAlbumType(showAlbumType, maxPhoto, selectAlbums);
        allAlbumView.setOnClickAlbumCategoryListener(new AllAlbumView.AllAlbumListener() {
            @Override
            public void onMyAlbumTextReady(TextView textView) {
                // The reverse of onCategoryChosen: the grid's label is hidden, the grid slides off
                // to the right, and the category panel returns from minus half a width.
                textView.setAlpha(0f);
                final ObjectAnimator allXAnim = ObjectAnimator.ofFloat(allAlbumView, "translationX", 0, windowWidth);
                allXAnim.setDuration(500);
                final ObjectAnimator mineAlphaAnim = ObjectAnimator.ofFloat(albumCategoryView.getMyAlbumText(), "alpha", 0f, 1.0f);
                mineAlphaAnim.setDuration(250);
                final ObjectAnimator mineXAnim = ObjectAnimator.ofFloat(albumCategoryView, "translationX", -windowWidth / 2, 0);
                mineXAnim.setDuration(500);
                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(allXAnim, mineXAnim, mineAlphaAnim);
                animatorSet.start();
            }

            @Override
            public void onAlbumTypeChanged() {
                if (pageType == 3) {
                    ShortVideoRecordActivity.launchForCircle(AlbumSelectActivity.this, 1 == showAlbumType || 3 == showAlbumType, true);
                } else if (pageType == 2) {
                    ShortVideoRecordActivity.launchForPublish(AlbumSelectActivity.this, 1 == showAlbumType || 3 == showAlbumType, true);
                } else if (pageType == 994) {
                    if (isSingleChoice) {
                        PermissionHelper.checkPermissions(AlbumSelectActivity.this, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                            @Override
                            public void requestWithHint() {
                                PermissionHelper.attachHintView(AlbumSelectActivity.this, cameraPermissionHint);
                                AlbumSelectPermissions.requestCameraPermissions(AlbumSelectActivity.this);
                            }

                            @Override
                            public void requestWithoutHint() {
                                AlbumSelectPermissions.requestCameraPermissions(AlbumSelectActivity.this);
                            }
                        });
                    } else if (3 == showAlbumType) {
                        ShortVideoRecordActivity.startWithPageType(AlbumSelectActivity.this, true, false, pageType);
                    } else {
                        ShortVideoRecordActivity.startWithPageType(AlbumSelectActivity.this, 2 != showAlbumType, true, pageType);
                    }
                }
            }

            @Override
            public void onItemSelected(int position, SelectAlbum selectAlbum, int maxCount, int currentCount, List<SelectAlbum> items) {
                final PreviewAlbumInfo info = new PreviewAlbumInfo();
                info.setMaxAlbumCount(maxCount);
                info.setSelectAlbumCount(selectCount);
                info.setSelectAlbumIndex(selectIndex);
                info.setPreviewStartPos(position - 1);
                info.setCurrentAlbumType(currentCount);
                info.setSelectAlbumList(items);
                AlbumPreviewActivity.startPreview(AlbumSelectActivity.this, info, pageType);
            }

            @Override
            public void onAlbumPreviewChanged(Album album, boolean checked) {
                if (checked) {
                    // The first check swaps the cancel button for confirm; the else branch swaps
                    // it back when the count returns to zero.
                    if (confirmText.getVisibility() != View.VISIBLE) {
                        cancelText.setVisibility(View.GONE);
                        confirmText.setVisibility(View.VISIBLE);
                    }
                    selectCount++;
                    selectIndex++;
                    selectedAlbums.add(album);
                } else {
                    selectCount--;
                    selectIndex--;
                    // remove uses equals and takes out only the first matching entry.
                    selectedAlbums.remove(album);
                    if (selectCount == 0) {
                        cancelText.setVisibility(View.VISIBLE);
                        confirmText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAlbumChecked(Album selectAlbum, boolean checked) {
                if (checked) {
                    if (confirmText.getVisibility() != View.VISIBLE) {
                        cancelText.setVisibility(View.GONE);
                        confirmText.setVisibility(View.VISIBLE);
                    }
                    selectCount++;
                    selectIndex++;
                    selectedAlbums.add(selectAlbum);
                    // In single-choice mode the first check submits at once, so a 994 caller gets
                    // its single image without pressing confirm.
                    if (isSingleChoice) {
                        submitSelection();
                    }
                } else {
                    selectCount--;
                    selectIndex--;
                    selectedAlbums.remove(selectAlbum);
                    if (selectCount == 0) {
                        cancelText.setVisibility(View.VISIBLE);
                        confirmText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCancel() {
                setResult(Activity.RESULT_CANCELED, null);
                finish();
            }
        });

        // The bar buttons are looked up last. bindAlbums changes their visibility, but it only
        // runs after a load finishes, and loading starts from onPostCreate, so they exist by then.
        cancelText = getView(ViewIds.cancelText);
        cancelText.setOnClickListener(v -> {
            setResult(RESULT_CANCELED, null);
            finish();
        });
        confirmText = getView(ViewIds.confirmText);
        confirmText.setOnClickListener(v -> submitSelection());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3:
            case 994:
                if (data == null) {
                    return;
                }
                setResult(RESULT_OK, data);
                finish();
                break;
            case 998:
                // Without a stored capture path there is nothing to return, so the activity stays
                // open.
                if (TextUtils.isEmpty(capturePath)) {
                    return;
                }
                final Uri cameraUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(capturePath));
                } else {
                    cameraUri = Uri.fromFile(new File(capturePath));
                }
                final List<Uri> uriList = new ArrayList<>();
                final ArrayList<String> pathList = new ArrayList<>();
                uriList.add(cameraUri);
                pathList.add(capturePath);
                final Intent pictureResult = new Intent();
                pictureResult.putParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri", (ArrayList<? extends Parcelable>) uriList);
                pictureResult.putStringArrayListExtra("SelectMultiImageActivity.multiImagePath", pathList);
                setResult(RESULT_OK, pictureResult);
                finish();
                break;
            default:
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
        setContentView(LayoutRes2.activityAlbumSelect);
        applyWindowLayout();
        context = this;
        final TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(this);
        // Each string comes from the site config when one is stored, and otherwise from the app's
        // string resources.
        storageNeverAskHint = siteConfig == null ? getString(StringIds.storageNeverAskHint) : siteConfig.getTextStorageRequestPermissionNeverAskHint();
        cameraNeverAskHint = siteConfig == null ? getString(StringIds.cameraNeverAskHint) : siteConfig.getTextImageCapturePermissionNeverAskHint();
        storageTitle = siteConfig == null ? getString(StringIds.storageTitle) : siteConfig.getTextStorageRequestPermissionTitle();
        storageDesc = siteConfig == null ? getString(StringIds.storageDesc) : siteConfig.getTextStorageRequestPermissionDesc();
        cameraTitle = siteConfig == null ? getString(StringIds.cameraTitle) : siteConfig.getTextImageCaptureRequestPermissionTitle();
        cameraDesc = siteConfig == null ? getString(StringIds.cameraDesc) : siteConfig.getTextImageCaptureRequestPermissionDesc();
        readIntentParams(getIntent());
        initView();
        refreshText();
        // The subscriber is sticky, so an EventOnPageIntent posted before this call is delivered
        // during register itself, once the views above exist. Sticky events are not removed
        // here, so each new registration receives the last one again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentParams(intent);
        applyWindowLayout();
        initView();
        refreshText();
        selectCount = 0;
        selectIndex = 0;
        allAlbumView.clearSelection();
        selectedAlbums.clear();
        selectAlbums.clear();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPageReturn(EventOnPageIntent intent) {
        switch (intent.getRequestCode()) {
            case 990:
                final Bundle inBundle = (Bundle) intent.getData();
                if (inBundle == null) {
                    return;
                }
                final PreviewAlbumInfo pageInfo = inBundle.getParcelable("AlbumPreviewActivity.previewAlbumInfo");
                if (pageInfo == null) {
                    return;
                }
                final boolean post = inBundle.getBoolean("AlbumPreviewActivity.isPost", false);
                final boolean back = inBundle.getBoolean("AlbumPreviewActivity.isBack", true);
                //确认按钮
                selectedAlbums.clear();
                // The selection is rebuilt from the preview's selected flags in list order, which
                // can differ from the order the items were checked.
                for (SelectAlbum entry : pageInfo.getSelectAlbumList()) {
                    if (entry.isAlbumSelected()) {
                        selectedAlbums.add(entry.getAlbum());
                    }
                }
                if (selectedAlbums.isEmpty()) {
                    cancelText.setVisibility(View.VISIBLE);
                    confirmText.setVisibility(View.GONE);
                } else {
                    cancelText.setVisibility(View.GONE);
                    confirmText.setVisibility(View.VISIBLE);
                }
                selectAlbums.clear();
                selectAlbums.addAll(pageInfo.getSelectAlbumList());
                allAlbumView.updateSelectedCount(selectAlbums);
                // The counters are taken from the preview instead of being recounted, so they stay
                // in step with the index it passes back.
                selectCount = pageInfo.getSelectAlbumCount();
                selectIndex = pageInfo.getSelectAlbumIndex();
                allAlbumView.updateItem(selectIndex, pageInfo.getCurrentAlbumType());
                if (back) {
                    return;
                } else {
                    if (post) {
                        final Intent videoResult = new Intent();
                        final ArrayList<String> videoPathList = new ArrayList<>();
                        for (Album entry : selectedAlbums) {
                            videoPathList.add(entry.getPath());
                        }
                        videoResult.putStringArrayListExtra("ShortVideoRecordActivity.circlePathList", videoPathList);
                        // Same rule as page type 3 in submitSelection: the flag and duration
                        // follow the grid's current album type.
                        if (allAlbumView.getCurrentAlbumType() == 2) {
                            videoResult.putExtra("ShortVideoRecordActivity.circleIsVideo", false);
                            videoResult.putExtra("ShortVideoRecordActivity.circleVideoDuration", 0);
                        } else if (allAlbumView.getCurrentAlbumType() == 1) {
                            final int videoDuration = (int) (selectedAlbums.get(0).getVideoDuration() / 1000);
                            videoResult.putExtra("ShortVideoRecordActivity.circleIsVideo", true);
                            videoResult.putExtra("ShortVideoRecordActivity.circleVideoDuration", videoDuration);
                        }
                        setResult(RESULT_OK, videoResult);
                        finish();
                    } else {
                        // Same payload as page type 994 in submitSelection: a file URI and a path
                        // for each selected item.
                        final List<Uri> uriList = new ArrayList<>();
                        final ArrayList<String> pathList = new ArrayList<>();
                        for (Album entry : selectedAlbums) {
                            pathList.add(entry.getPath());
                            uriList.add(Uri.fromFile(new File(entry.getPath())));
                        }
                        final Intent pictureResult = new Intent();
                        pictureResult.putParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri", (ArrayList<? extends Parcelable>) uriList);
                        pictureResult.putStringArrayListExtra("SelectMultiImageActivity.multiImagePath", pathList);
                        setResult(RESULT_OK, pictureResult);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        PermissionHelper.checkPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO} : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void requestWithHint() {
                PermissionHelper.attachHintView(AlbumSelectActivity.this, storagePermissionHint);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    AlbumSelectPermissions.requestMediaPermissions(AlbumSelectActivity.this);
                } else {
                    AlbumSelectPermissions.requestStoragePermissions(AlbumSelectActivity.this);
                }
            }

            @Override
            public void requestWithoutHint() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    AlbumSelectPermissions.requestMediaPermissions(AlbumSelectActivity.this);
                } else {
                    AlbumSelectPermissions.requestStoragePermissions(AlbumSelectActivity.this);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AlbumSelectPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Declared last but used throughout. 2 sends the selection to the publish screen, 3 returns a
     * path list, and 994 returns URIs and paths. The start methods also use it as the request
     * code.
     */
    private int pageType = 2;
}
