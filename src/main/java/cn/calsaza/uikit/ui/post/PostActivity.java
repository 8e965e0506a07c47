/*
 * Lets a user compose a post from a title, text editors and uploaded media, then validates it and
 * sends it to the server. Buttons open the album, the recorder, the video screen, the link and
 * reward dialogs, and the city, category and location pickers. Pickers and dialogs report back
 * either through onActivityResult or through EventBus events handled on the main thread. Each
 * upload finishes by inserting a media widget into contentLayout at the currently focused key. On
 * submit, the widgets in contentLayout are read in key order into a JSON array, and the user token
 * is fetched. doPost then checks city, location, category, title and content before publishing.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import error.ApiError;
import app.helper.AlbumLauncher;
import app.helper.PermissionHelper;
import app.listener.PermissionCallback;
import res.LayoutIds;
import app.res2.StringRes;
import app.res3.ViewIds;
import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.MediaUploadUtil;
import app.util.PathUtil;
import app.util.UserManager;
import app.util.VideoUtil;
import ads.AmapReflectionBridge;
import ads.BaiduMapReflector;
import ads.GoogleMapBridge;
import api2.TiebaClient;
import api2.UploadService;
import emoji.FaceItem;
import media.FileUtil;
import callback.ResultCallback;
import strings.KeyboardUtil;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnChooseNativeVideoOK;
import cn.calsaza.nativeui.common.event.EventOnFinishVideo;
import cn.calsaza.nativeui.common.event.EventOnPostEditIsEmpty;
import cn.calsaza.nativeui.common.event.EventOnPostSuccess;
import cn.calsaza.nativeui.common.event.EventOnRecordFinish;
import cn.calsaza.nativeui.common.event.EventOnUploadLinkVideo;
import cn.calsaza.nativeui.server.resp.PostResultResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UploadResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.post.dialog.LinkDialogFragment;
import cn.calsaza.uikit.ui.post.dialog.RewardDialogFragment;
import cn.calsaza.uikit.ui.post.event.EventOnSelectPostCategory;
import cn.calsaza.uikit.ui.post.model.PostCategory;
import cn.calsaza.uikit.ui.post.widget.PostContentLayout;
import cn.calsaza.uikit.ui.post.widget.PostLinkVideoLayout;
import cn.calsaza.uikit.ui.post.widget.PostPictureLayout;
import cn.calsaza.uikit.ui.post.widget.PostRecordLayout;
import cn.calsaza.uikit.ui.post.widget.PostVideoLayout;
import cn.calsaza.uikit.ui.record.RecordDialogFragment;
import cn.calsaza.uikit.ui.widget.FaceEditText;
import cn.calsaza.uikit.ui.widget.face.FaceView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The methods tagged below with NeedsPermission, OnPermissionDenied and OnNeverAskAgain are the
 * grant, denial and never-ask targets for the audio and location requests made through
 * PostPermissions.
 */
@RuntimePermissions
public class PostActivity extends BaseActivity {

    /**
     * Prefix for the Logger lines written by the upload and publish failure callbacks.
     */
    private static final String TAG = "PostActivity";

    /**
     * 没有请求码
     */
    public static final int NO_REQUEST_CODE = 0;

    /**
     * 当前Activity
     */
    private Activity activity;

    /**
     * 权限请求提示视图
     */
    private PermissionRequestHintView storagePermissionHint, recordPermissionHint, locationPermissionHint;

    /**
     * 当前选择的位置
     */
    private Location location;

    /**
     * 站点城市
     */
    private SiteCityResp siteCity;

    /**
     * 当前选择的分类
     */
    private PostCategory category;

    /**
     * 贴吧接口
     */
    private TiebaClient postApi;

    /**
     * 上传接口
     */
    private UploadService uploadApi;

    /**
     * 标题编辑框
     */
    private EditText titleEdit;

    /**
     * 标题文本
     */
    private TextView publishTitleText;

    /**
     * 内容统一输入框
     */
    private FaceEditText contentEdit;

    /**
     * 表情区域视图
     */
    private FaceView faceView;

    /**
     * 内容视图容器
     */
    private PostContentLayout contentLayout;

    /**
     * 按钮容器布局
     */
    private LinearLayout toolbar;

    /**
     * 定位文本
     */
    private TextView locationText;

    /**
     * 城市选择文本
     */
    private TextView cityText;

    /**
     * 分类文本
     */
    private TextView categoryText;

    /**
     * 提交文本框
     */
    private TextView postText;

    /**
     * 定位权限提示
     */
    private String locationNeverAskHint;

    /**
     * 录音权限提示
     */
    private String recordNeverAskHint;

    /**
     * 请登录提示
     */
    private String loginFirstHint;

    /**
     * 请选择分类提示
     */
    private String chooseCategoryHint;

    /**
     * 请选择位置提示
     */
    private String chooseAddressHint;

    /**
     * 请选择城市提示
     */
    private String chooseCityHint;

    /**
     * 标题不能为空提示
     */
    private String fillTitleHint;

    /**
     * 内容不能为空提示
     */
    private String fillContentHint;

    /**
     * 视频上传中提示
     */
    private String uploadingVideoText;

    /**
     * 上传失败提示
     */
    private String uploadFailedText;

    /**
     * 正在解析提示
     */
    private String parsingHintText;

    /**
     * 解析失败提示
     */
    private String parseFailedText;

    /**
     * 正在上传图片
     */
    private String uploadingPicText;

    /**
     * 正在上传语音
     */
    private String uploadingVoiceText;

    /**
     * 发布成功
     */
    private String postSuccessText;

    /**
     * 无效视频提示
     */
    private String invalidVideoText;

    /**
     * 空链接提示
     */
    private String emptyLinkText;

    /**
     * A null caller is ignored, so nothing starts.
     */
    public static void open(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, PostActivity.class));
    }

    /**
     * Must run after setContentView, since every view is looked up here, and after activity is
     * assigned, because the site config is read through it. Each of the three permission hint
     * views takes its title and description from the cached site config when one exists, and
     * otherwise from the bundled strings.
     */
    @Override
    protected void initView() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(activity);
        recordPermissionHint = PermissionHelper.createHintView(
                this,
                textSiteConfigResp == null ? getString(app.res2.StringRes.recordPermissionTitle) : textSiteConfigResp.getTextRecordRequestPermissionTitle(),
                textSiteConfigResp == null ? getString(app.res2.StringRes.recordPermissionDesc) : textSiteConfigResp.getTextRecordRequestPermissionDesc()
        );
        locationPermissionHint = PermissionHelper.createHintView(
                this,
                textSiteConfigResp == null ? getString(StringRes.locationPermissionTitle) : textSiteConfigResp.getTextLocationRequestPermissionTitle(),
                textSiteConfigResp == null ? getString(StringRes.locationPermissionDesc) : textSiteConfigResp.getTextLocationRequestPermissionDesc()
        );
        storagePermissionHint = PermissionHelper.createHintView(
                this,
                textSiteConfigResp == null ? getString(StringRes.storagePermissionTitle) : textSiteConfigResp.getTextStorageRequestPermissionTitle(),
                textSiteConfigResp == null ? getString(StringRes.storagePermissionDesc) : textSiteConfigResp.getTextStorageRequestPermissionDesc()
        );
        // 设置头部间距
        LinearLayout statusBar = findViewById(ViewIds.statusBarLayout);
        // Pads the header by the status bar height so it is drawn below the bar.
        statusBar.setPadding(0, super.getStatusBarHeight(), 0, 0);

        publishTitleText = findViewById(ViewIds.publishTitleText);

        // 返回按钮
        ImageView backBtn = findViewById(ViewIds.backButton);
        // Closes the screen and then hides the soft keyboard that either editor may have opened.
        backBtn.setOnClickListener(v -> {
            finish();
            KeyboardUtil.hideKeyboard(this);  // 隐藏软件键盘
        });

        // 添加表情按钮
        ImageView addTextBtn = findViewById(ViewIds.faceButton);

        // 图片按钮
        ImageView addImageBtn = findViewById(ViewIds.addImageButton);
        addImageBtn.setOnClickListener(v -> {
            // Request code 111 must match the image case in onActivityResult, which decodes and
            // uploads the chosen picture.
            AlbumLauncher.openAlbum(this, 111);
        });

        // 添加语音按钮
        ImageView addRecordBtn = findViewById(ViewIds.addRecordButton);
        addRecordBtn.setOnClickListener(v -> {
            // When a rationale is due, the hint view is attached before the request so it shows
            // over the system dialog. When access is already allowed, the request goes straight
            // through, and its grant handler removes the hint again.
            PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionCallback() {
                @Override
                public void onRationale() {
                    PermissionHelper.attachHintView(PostActivity.this, recordPermissionHint);
                    PostPermissions.requestAudioPermission(PostActivity.this);
                }

                @Override
                public void onAllowed() {
                    PostPermissions.requestAudioPermission(PostActivity.this);
                }
            });
        });

        // 添加视频按钮
        ImageView addVideoBtn = findViewById(ViewIds.addVideoButton);
        addVideoBtn.setOnClickListener(this::openVideo);

        // 添加链接按钮
        ImageView addLinkBtn = findViewById(ViewIds.addLinkButton);
        addLinkBtn.setOnClickListener(this::showLinkDialog);

        // 打赏按钮
        ImageView redMoneyBtn = findViewById(ViewIds.rewardButton);
        redMoneyBtn.setOnClickListener(this::showRewardDialog);

        // 提交
        postText = findViewById(ViewIds.submitText);
        postText.setOnClickListener(this::onSubmitClick);

        faceView = findViewById(ViewIds.faceView);
        // The face panel is tied to the emoji button. Its listener only acts when the focused view
        // inside contentLayout is a FaceEditText, and the instanceof check also covers a null
        // focus.
        faceView.setFaceView(addTextBtn);
        faceView.setFaceViewListener(new FaceView.FaceViewListener() {
            @Override
            public void onDelete() {
                EditText focus = (EditText) contentLayout.findFocus();
                if (focus instanceof FaceEditText) {
                    // Delete is sent as a real DEL key press, so the editor removes an emoji the
                    // same way it removes a typed character.
                    focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }

            @Override
            public void onEmojiSelected(FaceItem emoji) {
                EditText focus = (EditText) contentLayout.findFocus();
                if (focus instanceof FaceEditText) {
                    ((FaceEditText) focus).insertEmoji(emoji);
                }
            }

            @Override
            public void onClose() {

            }
        });

        locationText = findViewById(ViewIds.locationText);
        LinearLayout locationBtn = findViewById(ViewIds.locationLayout);
        locationBtn.setOnClickListener(this::chooseLocation);

        categoryText = findViewById(ViewIds.categoryText);
        LinearLayout categoryBtn = findViewById(ViewIds.categoryLayout);
        categoryBtn.setOnClickListener(this::chooseCategory);

        LinearLayout cityBtn = findViewById(ViewIds.cityLayout);
        cityBtn.setOnClickListener(this::chooseCity);
        cityText = findViewById(ViewIds.cityText);

        titleEdit = findViewById(ViewIds.titleEdit);
        faceView.setHideToggle(titleEdit);
        // The button row is hidden while the title has focus and shown again once the title loses
        // it.
        titleEdit.setOnFocusChangeListener((v, hasFocus) -> {
            setToolbarVisible(v, hasFocus);
        });

        toolbar = findViewById(ViewIds.toolbarLayout);
        contentEdit = findViewById(ViewIds.contentEdit);
        faceView.setHideToggle(contentEdit);

        contentLayout = findViewById(ViewIds.contentLayout);
        // The main editor is registered at key 1. getFocusedIndex falls back to this key, and
        // doPost's empty-content check counts on it being the only entry when nothing else was
        // added.
        contentLayout.registerView(contentEdit, 1);
        // A tap on the free area of the content box moves focus to the last editor.
        contentLayout.setOnClickListener(v -> {
            focusLastEditor(v);
        });
    }

    /**
     * 刷新多语言文本
     */
    private void refreshText() {
        // Reads through the application context. When no site config is cached, the bundled
        // strings set in onCreate stay in place. postSuccessText, invalidVideoText and
        // emptyLinkText are never replaced here and keep their bundled values.
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(getApplicationContext());
        if (textSiteConfigResp == null) {
            return;
        }
        publishTitleText.setText(textSiteConfigResp.getTextPublishPost());
        postText.setText(textSiteConfigResp.getTextPost());
        titleEdit.setHint(textSiteConfigResp.getTextPostTitleHint());
        contentEdit.setHint(textSiteConfigResp.getTextPostContentHint());
        cityText.setText(textSiteConfigResp.getTextSelectCity());
        locationText.setText(textSiteConfigResp.getTextSelectAddress());
        categoryText.setText(textSiteConfigResp.getTextPostCategory());
        loginFirstHint = textSiteConfigResp.getTextLoginFirstHint();
        chooseCategoryHint = textSiteConfigResp.getTextChooseCategoryHint();
        chooseAddressHint = textSiteConfigResp.getTextChooseAddressHint();
        chooseCityHint = textSiteConfigResp.getTextChooseCityHint();
        fillTitleHint = textSiteConfigResp.getTextFillInTitle();
        fillContentHint = textSiteConfigResp.getTextFillInPostContent();
        uploadingVideoText = textSiteConfigResp.getTextInUploadVideo();
        uploadFailedText = textSiteConfigResp.getTextUploadFailed();
        parsingHintText = textSiteConfigResp.getTextInParse();
        parseFailedText = textSiteConfigResp.getTextParseFailed();
        uploadingPicText = textSiteConfigResp.getTextInUploadPic();
        uploadingVoiceText = textSiteConfigResp.getTextInUploadVoice();
    }

    /**
     * 提交发布
     */
    private void submitPost() {
        // TreeMap iterates in ascending key order, so the JSON array follows the on-screen order
        // of the content items. Each entry becomes one object whose single key names the kind of
        // item. For example, with "Hi" at key 1, a picture at key 2 and an empty editor at key 3
        // (size 3), the array is [{"text":"Hi"},{"image":url}].
        TreeMap<Integer, View> postMap = contentLayout.getViewMap();
        JsonArray postArray = new JsonArray();
        for (Map.Entry<Integer, View> entry : postMap.entrySet()) {
            String type;
            JsonObject jsonObject;
            View view = entry.getValue();
            if (view instanceof EditText) {
                // FaceEditText is tested before plain EditText because it is handled as an
                // EditText elsewhere (it is cast from one in the face panel listener). Its
                // getPostText gives the text to send instead of the raw editable content.
                if (view instanceof FaceEditText) {
                    String postText = ((FaceEditText) view).getPostText();
                    // An empty editor is left out only when its key equals the map size, the last key.
                    // Empty editors at any other key are still sent as empty "text" objects.
                    if (TextUtils.isEmpty(postText) && entry.getKey() == postMap.size()) {
                        continue;
                    }
                    jsonObject = new JsonObject();
                    jsonObject.addProperty("text", postText);
                    postArray.add(jsonObject);
                } else {
                    String postText = ((EditText) view).getText().toString();
                    if (TextUtils.isEmpty(postText) && entry.getKey() == postMap.size()) {
                        continue;
                    }
                    jsonObject = new JsonObject();
                    jsonObject.addProperty("text", postText);
                    postArray.add(jsonObject);
                }
            } else if (view instanceof PostPictureLayout) {
                String postUrl = ((PostPictureLayout) view).getPostUrl();
                type = "image";

                jsonObject = new JsonObject();
                jsonObject.addProperty(type, postUrl);
                postArray.add(jsonObject);
            } else if (view instanceof PostRecordLayout) {
                String postUrl = ((PostRecordLayout) view).getPostUrl();
                type = "audio";
                jsonObject = new JsonObject();
                jsonObject.addProperty(type, postUrl);
                postArray.add(jsonObject);
            } else if (view instanceof PostVideoLayout) {
                String postUrl = ((PostVideoLayout) view).getPostUrl();
                type = "video";
                jsonObject = new JsonObject();
                jsonObject.addProperty(type, postUrl);
                postArray.add(jsonObject);
            } else if (view instanceof PostLinkVideoLayout) {
                String postUrl = ((PostLinkVideoLayout) view).getVideoLink();
                type = "iframe";
                jsonObject = new JsonObject();
                jsonObject.addProperty(type, postUrl);
                postArray.add(jsonObject);
            }

        }
        // The token arrives through a callback, so all validation and the request itself happen in
        // doPost and not here.
        UserManager.getInstance().queryUserId(token -> {
            doPost(postArray, token);
        });
    }

    /**
     * 获取当前聚焦的View
     *
     * @return TAG
     */
    private int getFocusedIndex() {
        // Without a focused view in contentLayout, focus is moved to the main editor and its key 1
        // is returned, so new media goes where that editor sits. The cast below expects every
        // focusable content view to carry its Integer key as its tag.
        if (this.contentLayout == null || this.contentLayout.findFocus() == null) {
            contentEdit.requestFocus();
            return 1;
        }
        Object focusObj = this.contentLayout.findFocus().getTag();
        if (focusObj == null) {
            contentEdit.requestFocus();
            return 1;
        } else {
            return (int) focusObj;
        }
    }

    /**
     * 正式执行发布动作
     *
     * @param postArray 多媒体数组
     * @param token     用户token
     */
    private void doPost(JsonArray postArray, String token) {
        // Checks run in a fixed order and stop at the first failure with one toast: login, city,
        // location, category, title, then content. Only one missing field is reported per tap.
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(activity, loginFirstHint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (siteCity == null) {
            Toast.makeText(activity, chooseCityHint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (location == null) {
            Toast.makeText(activity, chooseAddressHint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (category == null) {
            Toast.makeText(activity, chooseCategoryHint, Toast.LENGTH_SHORT).show();
            return;
        }
        String title = titleEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(activity, fillTitleHint, Toast.LENGTH_SHORT).show();
            return;
        }
        String content = contentEdit.getText() == null ? "" : contentEdit.getText().toString();
        // Content counts as empty only when the main editor is the sole item and has no text.
        // Example: size 1 with an empty editor shows fillContentHint, while size 2 after adding a
        // picture passes even if no text was typed.
        if (contentLayout.getViewMap().size() == 1 && TextUtils.isEmpty(content)) {
            Toast.makeText(activity, fillContentHint, Toast.LENGTH_SHORT).show();
            return;
        }
        // Address, longitude and latitude come from the picked location, the category id from the
        // picked category, and the city id from siteCity, all of which the checks above require.
        postApi.publishPost(
                token, title,
                location == null ? "" : location.getAddress(),
                location == null ? 0.0 : location.getLongitude(),
                location == null ? 0.0 : location.getLatitude(),
                category == null ? "0" : category.getCategoryId(),
                siteCity.getCityId(),
                postArray,
                new ResultCallback<PostResultResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        Logger.i(TAG + " postTieBa failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
                        Toast.makeText(activity, error.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(PostResultResp data) {
                        // The screen is closed in every successful case. Only when the returned
                        // status is "pay" is the payment URL posted as an EventOnPostSuccess for
                        // another screen to handle.
                        Toast.makeText(activity, postSuccessText, Toast.LENGTH_SHORT).show();
                        PostResultResp.PostInfo postInfo = data.getPostInfo();
                        String orderState = postInfo.getStatus();
                        String payOrderUrl = postInfo.getUrl();
                        finish();
                        if (orderState.equals("pay")) {
                            // 进入支付页面
                            EventBus.getDefault().post(new EventOnPostSuccess(payOrderUrl));
                        }
                    }
                }
        );
    }

    /**
     * 按钮容器显示控制
     */
    private void setToolbarVisible(View view, boolean hasFocus) {
        if (hasFocus) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 让最后的输入框获取焦点
     */
    private void focusLastEditor(View v) {
        // Uses the map size as the last key, which assumes keys run 1..n without gaps. Example:
        // with views at keys 1, 2 and 3, the view at key 3 gets focus and the keyboard. If no view
        // has that key, nothing is focused, but the face panel is still closed.
        int lastIndex = contentLayout.getViewMap().size();
        if (contentLayout.getViewMap().get(lastIndex) != null) {
            View lastView = contentLayout.getViewMap().get(lastIndex);
            if (lastView != null) {
                lastView.requestFocus();
                KeyboardUtil.showKeyboard(lastView);
            }
        }
        if (faceView.getVisibility() == View.VISIBLE) {
            faceView.setVisibility(View.GONE);
        }
    }

    /**
     * 打开视频页面
     */
    private void openVideo(View view) {
        VideoActivity.start(this);
    }

    /**
     * 显示链接对话框
     */
    private void showLinkDialog(View view) {
        // The dialog is added without a container and with an empty tag. commitAllowingStateLoss
        // lets the add go through even after the activity's state has been saved.
        LinkDialogFragment dialogFragment = LinkDialogFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(dialogFragment, "")
                .commitAllowingStateLoss();
    }

    /**
     * 显示打赏对话框
     */
    private void showRewardDialog(View view) {
        RewardDialogFragment dialogFragment = RewardDialogFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(dialogFragment, "")
                .commitAllowingStateLoss();
    }

    /*
     * 提交帖子
     */
    private void onSubmitClick(View view) {
        submitPost();
    }

    /**
     * 选择地址
     *
     * @param v
     */
    private void chooseLocation(View v) {
        // Fine and coarse location go through the same rationale-or-allowed flow as audio. On
        // grant, openLocationPicker runs and removes the hint view.
        PermissionHelper.checkPermissions(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, new PermissionCallback() {

            @Override
            public void onRationale() {
                PermissionHelper.attachHintView(PostActivity.this, locationPermissionHint);
                PostPermissions.requestLocationPermission(PostActivity.this);
            }

            @Override
            public void onAllowed() {
                PostPermissions.requestLocationPermission(PostActivity.this);
            }
        });
    }

    /**
     * 选择分类
     *
     * @param v
     */
    private void chooseCategory(View v) {
        PostCategoryActivity.open(this);
    }

    /**
     * 选择城市
     *
     * @param v
     */
    private void chooseCity(View v) {
        // The city screen is opened with true. onSelectCity ignores any event whose
        // isSeparateCitySelect is false.
        CitySelectActivity.open(this, true);
    }

    /**
     * 上传视频
     *
     * @param videoPath  视频地址
     * @param videoImage 视频首帧
     */
    private void uploadVideo(String videoPath, Bitmap videoImage, String result) {
        // result is the value MediaUploadUtil hands back for the chosen file, and it is what gets
        // uploaded. The insert key comes from getFocusedIndex when the response arrives, not when
        // the upload began, so moving focus meanwhile changes where the video lands.
        uploadApi.uploadTiebaVideo(result, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(TAG + ", post video failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
                Toast.makeText(activity, uploadFailedText, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UploadResp data) {
                contentLayout.addVideo(activity, faceView, videoPath, videoImage, getFocusedIndex(), data.getTurl());
            }
        });
    }

    /**
     * 上传录制完毕的视频
     *
     * @param videoPath  视频地址
     * @param videoImage 视频首帧
     */
    private void uploadFinishedVideo(String videoPath, Bitmap videoImage, String result) {
        // Same request and insertion as uploadVideo, used for a finished recording from
        // onVideoFinish.
        uploadApi.uploadTiebaVideo(result, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(TAG + ", post video failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
                Toast.makeText(activity, uploadFailedText, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UploadResp data) {
                contentLayout.addVideo(activity, faceView, videoPath, videoImage, getFocusedIndex(), data.getTurl());
            }
        });
    }

    /**
     * 上传图片
     *
     * @param bitmap
     */
    private void uploadPicture(Bitmap bitmap) {
        // If the bitmap cannot be turned into bytes, the failure toast is shown and no request is
        // sent. On success, the local bitmap is shown as the preview and the returned URL is kept
        // for submitPost.
        byte[] bytes = FileUtil.bitmapToBytes(bitmap);
        if (bytes == null) {
            Toast.makeText(activity, uploadFailedText, Toast.LENGTH_SHORT).show();
            return;
        }
        uploadApi.uploadTiebaImage(bytes, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Toast.makeText(activity, uploadFailedText, Toast.LENGTH_SHORT).show();
                Logger.i(TAG + ", errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }

            @Override
            public void onSuccess(UploadResp data) {
                contentLayout.addPicture(faceView, bitmap, getFocusedIndex(), data.getTurl());
            }
        });
    }

    /**
     * 按配置的地图类型打开地址选择
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void openLocationPicker() {
        // The hint view is taken down first because permission is granted once this runs. A
        // missing config or empty map type falls back to "baidu". An unrecognised type opens no
        // picker at all.
        PermissionHelper.removeHintView(locationPermissionHint);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(getApplicationContext());
        String mapType;
        if (appConfig == null || TextUtils.isEmpty(appConfig.getCurrentMapType())) {
            mapType = "baidu";
        } else {
            mapType = appConfig.getCurrentMapType();
        }
        switch (mapType) {
            case "google":
                // Every picker uses request code 112, which onActivityResult reads as a picked
                // location.
                GoogleMapBridge.openLocationActivity(this, 112);
                break;
            case "amap":
                AmapReflectionBridge.openLocationActivity(this, 112);
                break;
            case "baidu":
                BaiduMapReflector.openLocationActivity(this, 112);
                break;
            default:
                break;
        }
    }

    /**
     * 打开录音对话框
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void openRecordDialog() {
        // Removes the audio hint and shows the recorder. A finished recording comes back as
        // EventOnRecordFinish.
        PermissionHelper.removeHintView(recordPermissionHint);
        getSupportFragmentManager()
                .beginTransaction()
                .add(RecordDialogFragment.newInstance(false), "")
                .commitAllowingStateLoss();
    }

    /**
     * Methods annotated for PermissionsDispatcher are called from
     * PostPermissions, so they must not be private.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        // A plain denial only removes the hint, so the next tap starts the whole permission flow
        // again.
        PermissionHelper.removeHintView(locationPermissionHint);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        // After "never ask again" the system dialog no longer appears, so the explanatory text is
        // shown along with the hint view instead.
        PermissionHelper.showNeverAskHint(this, locationNeverAskHint, locationPermissionHint);
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onRecordDenied() {
        PermissionHelper.removeHintView(recordPermissionHint);
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onRecordNeverAskAgain() {
        PermissionHelper.showNeverAskHint(this, recordNeverAskHint, recordPermissionHint);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 111: // 选择图片后
                if (data == null) return;
                Uri uri = data.getData();
                // The URI is opened twice because the bounds pass reads the first stream to its
                // end, and the real decode needs a fresh one. Both streams close when the try
                // block exits.
                try (InputStream bounds = getContentResolver().openInputStream(uri);
                     InputStream inputStream = getContentResolver().openInputStream(uri)) {
                    // A large photo is decoded at a fraction of its size that still keeps 1280
                    // pixels on its longer side for the upload's scaling, so it fits in memory.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(bounds, null, options);
                    options.inJustDecodeBounds = false;
                    // Example: 4000x3000 gives 4000/1280 = 3. A 800x600 image gives 0, and the max
                    // lifts that to 1, meaning no downsampling.
                    options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1280);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    String url = PathUtil.getFileName(uri.getPath());
                    // The decoded bitmap and file name go to MediaUploadUtil, which calls
                    // uploadPicture with the bitmap to send.
                    MediaUploadUtil.uploadImageFile(activity, bitmap, url, this::uploadPicture);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A missing file shows the error message and closes the whole post screen.
                    // Other read errors are only printed, and the screen stays open.
                    CommonUtil.showToast(getApplicationContext(), e.getMessage());
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 112:
                // The field is assigned even when the extra is null, which clears an earlier
                // choice, so doPost will ask for a location again.
                Location location = data.getParcelableExtra("location");
                this.location = location;
                if (location != null) {
                    location.setLatitude(location.getLatitude());
                    location.setLongitude(location.getLongitude());
                    locationText.setText(location.getLocationName());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before anything else, because the site config lookup here, initView and all
        // toasts use it.
        activity = this;
        // Registered before any dialog or picker can post events. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(activity);
        // Never-ask hints prefer the site config and fall back to bundled strings. The other texts
        // start from bundled strings and may be replaced by refreshText.
        locationNeverAskHint = textSiteConfig == null ? getString(StringRes.locationPermissionNeverAskHint) : textSiteConfig.getTextLocationRequestPermissionNeverAskHint();
        recordNeverAskHint = textSiteConfig == null ? getString(app.res2.StringRes.recordPermissionNeverAskHint) : textSiteConfig.getTextRecordRequestPermissionNeverAskHint();
        loginFirstHint = getString(StringRes.loginFirstHint);
        chooseCategoryHint = getString(StringRes.chooseCategoryHint);
        chooseAddressHint = getString(StringRes.chooseAddressHint);
        chooseCityHint = getString(StringRes.chooseCityHint);
        fillTitleHint = getString(StringRes.fillInTitle);
        fillContentHint = getString(StringRes.fillInPostContent);
        uploadingVideoText = getString(StringRes.inUploadVideo);
        uploadFailedText = getString(StringRes.uploadFailed);
        parsingHintText = getString(StringRes.inParse);
        parseFailedText = getString(StringRes.parseFailed);
        uploadingPicText = getString(StringRes.inUploadPic);
        uploadingVoiceText = getString(StringRes.inUploadVoice);
        postSuccessText = getString(StringRes.postSuccess);
        invalidVideoText = getString(StringRes.invalidVideo);
        emptyLinkText = getString(StringRes.emptyLink);
        // 贴吧接口
        postApi = new TiebaClient(activity);
        // 文件上传接口
        uploadApi = new UploadService(activity);
        // setContentView has to come before initView's view lookups. refreshText comes after,
        // since it writes into those views.
        setContentView(LayoutIds.activityPost);
        initView();
        refreshText();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases whatever contentLayout holds for its audio items when the screen is destroyed.
        contentLayout.releaseRecords();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video widget when the screen goes to the background.
        PostVideoLayout.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEditIsEmpty(EventOnPostEditIsEmpty event) {
        // Merges an emptied editor into the one before it. Example: with focus on key 3 and key 2
        // also a FaceEditText, focus moves to key 2 and key 3 is removed. If either neighbour is
        // media, nothing changes.
        int focusedIndex = getFocusedIndex();
        View focusedView = contentLayout.getViewMap().get(focusedIndex);
        View yetView = contentLayout.getViewMap().get(focusedIndex - 1);
        if (focusedView instanceof FaceEditText && yetView instanceof FaceEditText) {
            yetView.requestFocus();
            contentLayout.removeItemAt(focusedIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordFinish(EventOnRecordFinish event) {
        Toast.makeText(activity, uploadingVoiceText, Toast.LENGTH_SHORT).show();
        String recordPath = event.getRecordPath();
        // An unreadable recording file yields null bytes, which shows the failure toast and sends
        // nothing.
        byte[] bytes = FileUtil.fileToBytes(recordPath);
        if (bytes == null) {
            Toast.makeText(activity, uploadFailedText, Toast.LENGTH_SHORT).show();
            return;
        }
        uploadApi.uploadTiebaAudio(bytes, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(TAG + ", post audio failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
                Toast.makeText(activity, uploadFailedText, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UploadResp data) {
                Logger.i(TAG + "recordPath:" + recordPath);
                // The widget gets the returned turl for playback, or the local file path when turl
                // is empty. The returned url is also passed along.
                contentLayout.addRecord(faceView, event.getRecordTime(), TextUtils.isEmpty(data.getTurl()) ? recordPath : data.getTurl(), getFocusedIndex(), data.getUrl());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to PostPermissions lets it call openRecordDialog, openLocationPicker
        // or the denied and never-ask handlers once the system dialog closes.
        PostPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        // Only selections made in the separate city mode are applied. A null city clears siteCity
        // and leaves the text unchanged, so doPost will ask again.
        if (!event.isSeparateCitySelect()) {
            return;
        }
        siteCity = event.getSiteCity();
        if (siteCity != null) {
            cityText.setText(siteCity.getChineseName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPostCategory(EventOnSelectPostCategory event) {
        // The category is applied without a null check, so the event is expected to always carry
        // one.
        categoryText.setText(event.getCategory().getCategoryName());
        category = event.getCategory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadLinkVideo(EventOnUploadLinkVideo event) {
        String videoLink = event.getUrl();
        // An empty link is rejected with a toast before any request. Otherwise the link is
        // resolved by the server, and the resolved string is inserted at the key focused when the
        // reply comes back.
        if (TextUtils.isEmpty(videoLink)) {
            Toast.makeText(activity, emptyLinkText, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, parsingHintText, Toast.LENGTH_SHORT).show();
        postApi.getVideoUrl(videoLink, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(TAG + ", post videoLink failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
                Toast.makeText(activity, parseFailedText, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String data) {
                contentLayout.addLinkVideo(faceView, data, getFocusedIndex());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFinish(EventOnFinishVideo event) {
        // A finished recording is uploaded without the isValidVideo check that
        // onChooseNativeVideoOK applies.
        Toast.makeText(activity, uploadingVideoText, Toast.LENGTH_SHORT).show();
        String videoPath = event.getVideoPath();
        Bitmap videoImage = event.getVideoImage();
        MediaUploadUtil.uploadVideoFile(activity, videoPath, result -> uploadFinishedVideo(videoPath, videoImage, result));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseNativeVideoOK(EventOnChooseNativeVideoOK event) {
        String videoPath = event.getVideoPath();
        Bitmap videoImage = event.getVideoImage();
        // Videos picked from storage must pass VideoUtil.isValidVideo. Otherwise only
        // invalidVideoText is shown and nothing is uploaded.
        if (!VideoUtil.isValidVideo(videoPath)) {
            Toast.makeText(activity, invalidVideoText, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, uploadingVideoText, Toast.LENGTH_SHORT).show();
        MediaUploadUtil.uploadVideoFile(activity, videoPath, result -> uploadVideo(videoPath, videoImage, result));
    }
}
