/*
 * Hosts one news article: the static open method fetches the article first, then passes its id and
 * type in the intent and its full detail through MemoryCache. The activity then picks a content
 * fragment by type. onCreate reads these values, loads the localized hint texts, finds the
 * containers, and only then records the view and shows the content, since each step needs fields
 * set by the step before. A poster dialog's save action goes through the privacy prompt and, below
 * Android 11, the storage permission flow before the bitmap is written to the gallery. Full-screen
 * video is shown by adding a view to the window root and switching orientation.
 */
package cn.calsaza.uikit.ui.news;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.news.dialog.NewsDetailPosterDialogFragment;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.jzvd.Jzvd;

import app.helper.MediaSaver;
import app.helper.MemoryCache;
import app.helper.PermissionHelper;

import app.listener.PermissionCallback;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.news.NewsClient;

import app.res2.StringRes;

import app.util.AppInfoUtils;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import res.ViewIds;
import res.StringIds;
import app.res2.ColorRes2;
import res.LayoutIds;

/**
 * 资讯详情容器页
 */

@RuntimePermissions
public class NewsDetailActivity extends BaseActivity {
    /**
     * 普通图文资讯类型
     */
    public static final int NEWS_TYPE_NORMAL = 0;

    /**
     * Set to this activity in onCreate.
     */
    private Context context;
    /**
     * An empty string when the intent has no extras or no id.
     */
    private String infoId;
    /**
     * Chooses the fragment in showContentByType; defaults to NEWS_TYPE_NORMAL when missing.
     */
    private int newsType;
    /**
     *  本地已有的资讯
     */
    private NewsDetailResp newsDetail;
    /**
     * 内容区容器
     */
    private ViewGroup contentContainer;
    /**
     * 根容器
     */
    private ViewGroup rootContainer;
    /**
     * 请求接口
     */
    private NewsClient newsRequest;
    /**
     * 待保存的海报图片
     */
    private Bitmap shareBitmap;
    /**
     * 提示语言变量
     */
    private String storageNeverAskHint, savedToAlbumHint, storagePermissionTitle, storagePermissionDesc;
    /**
     * Built in initView from the permission texts, so refreshText must run first; attached while
     * the system prompt is shown and dismissed when it resolves.
     */
    private PermissionRequestHintView permissionHintView;

    /**
     * 资讯浏览记录
     */
    private void trackView() {
        // Sends infoId as it was read; an empty id from a bare intent is sent unchanged.
        newsRequest.recordView(infoId);
    }

    /**
     * 请求存储权限并保存图片
     */
    private void checkStorageAndSave() {
        // On Android 11 (API 30) and later, the save goes ahead without asking for
        // WRITE_EXTERNAL_STORAGE; below that, PermissionHelper decides whether the hint view is
        // shown alongside the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            savePoster();
        } else {
            PermissionHelper.checkPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionCallback() {
                        @Override
                        public void onRequestWithHint() {
                            PermissionHelper.attachHintView(NewsDetailActivity.this, permissionHintView);
                            // The system's answer arrives in onRequestPermissionsResult, which
                            // passes it on to NewsDetailActivityPermissions.
                            NewsDetailActivityPermissions.requestStorage(NewsDetailActivity.this);
                        }

                        @Override
                        public void onRequest() {
                            NewsDetailActivityPermissions.requestStorage(NewsDetailActivity.this);
                        }
                    });
        }
    }

    /**
     * 显示资讯内容fragment
     */
    private void showContentByType() {
        switch (newsType) {
            case NEWS_TYPE_NORMAL:
                // Only the normal type pads for the status bar; the other types draw under it.
                contentContainer.setPaddingRelative(0, getStatusBarHeight(), 0, 0);
                contentContainer.setBackgroundColor(DrawableUtil.getColor(context, ColorRes2.normal_background));
                // Each branch passes the cached newsDetail, which is null when MemoryCache held no
                // entry.
                getSupportFragmentManager().beginTransaction().replace(ViewIds.fl_news_detail_content,
                        NewsDetailNormalFragment.newInstance(newsDetail)).commitAllowingStateLoss();
                break;
            // 图集
            case 1:
                contentContainer.setBackgroundColor(DrawableUtil.getColor(context, ColorRes2.atlas_background));
                getSupportFragmentManager().beginTransaction().replace(ViewIds.fl_news_detail_content,
                        NewsDetailAtlasFragment.newInstance(newsDetail)).commitAllowingStateLoss();
                break;
            // 文章视频
            case 2:
                contentContainer.setBackgroundColor(DrawableUtil.getColor(context, ColorRes2.normal_background));
                getSupportFragmentManager().beginTransaction().replace(ViewIds.fl_news_detail_content,
                        NewsDetailVideoFragment.newInstance(newsDetail)).commitAllowingStateLoss();
                break;
            // 短视频
            case 3:
                contentContainer.setBackgroundColor(DrawableUtil.getColor(context, ColorRes2.atlas_background));
                getSupportFragmentManager().beginTransaction().replace(ViewIds.fl_news_detail_content,
                        NewsDetailShortVideoFragment.newInstance(newsDetail)).commitAllowingStateLoss();
                break;
            // Any other type value leaves the content container empty.
            default:
                break;
        }
    }

    /**
     * 打开资讯详情
     *
     * @param activity 来源页面
     * @param infoId   资讯ID
     */
    public static void open(Activity activity, final String infoId) {
        // Makes no request for a missing or destroyed source activity.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        NewsClient newsRequest = new NewsClient(activity);
        newsRequest.fetchNewsDetail(infoId, new ResultCallback<NewsDetailResp, ApiError>() {
            // A failed fetch opens nothing.
            @Override
            public void onFail(ApiError error) {
            }

            @Override
            public void onSuccess(NewsDetailResp data) {
                Intent it = new Intent(activity, NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("NewsInfoActivity.infoId", infoId);
                // The type travels in the intent and the whole detail in MemoryCache; these key
                // strings must match the ones read in onCreate.
                bundle.putInt("NewsInfoActivity.newsType", data.getNewsTypeValue());
                it.putExtras(bundle);
                MemoryCache.getInstance().put("NewsInfoActivity.newsDetail", data);
                activity.startActivity(it);
            }
        });
    }

    /**
     * 保存海报图片到本地相册
     */
    private void savePoster() {
        // shareBitmap is set in onPosterSaved before any save path can reach here.
        MediaSaver.saveBitmapToGallery(context, shareBitmap, savedToAlbumHint, null);
    }

    /**
     * 添加视频全屏容器
     *
     * @param view 视频全屏view
     */
    public void addFullscreenVideo(View view) {
        rootContainer.addView(view);
        rootContainer.bringToFront();
        // Forces landscape while the full-screen view is attached; removeFullscreenVideo undoes
        // both the view and the orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on newsRequest and contentContainer, both set before this runs from onCreate.
        trackView();
        showContentByType();
    }

    @Override
    protected void initView() {
        super.initView();
        permissionHintView = PermissionHelper.createHintView(this, storagePermissionTitle, storagePermissionDesc);
        contentContainer = getView(ViewIds.fl_news_detail_content);
        // The root of the content view is the window's top-level view, so views added here cover
        // the whole screen.
        rootContainer = (ViewGroup) contentContainer.getRootView();
    }

    /**
     * 显示海报弹框
     *
     * @param newsDetail          资讯详情内容
     * @param smallWebviewBitmap  小图
     * @param fullWebviewBitmap   大图
     */
    public void showPosterDialog(NewsDetailResp newsDetail, final Bitmap smallWebviewBitmap, final Bitmap fullWebviewBitmap) {
        // A null detail shows no dialog.
        if (newsDetail == null) {
            return;
        }
        NewsDetailPosterDialogFragment dialog = NewsDetailPosterDialogFragment.newInstance(newsDetail, smallWebviewBitmap, fullWebviewBitmap);
        dialog.setCallback(new NewsDetailPosterDialogFragment.PosterCallback() {
            @Override
            public void onPosterSaved(Bitmap fullPosterBitmap) {
                // Kept on the activity because the permission flow may finish later, in a separate
                // callback.
                shareBitmap = fullPosterBitmap;
                if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
                    checkStorageAndSave();
                } else {
                    // Here this is the callback object, so the method reference calls its private
                    // requestStorage, which continues with checkStorageAndSave once the privacy
                    // prompt invokes it.
                    showPrivacyPolicy(this::requestStorage);
                }
            }

            @Override
            public void onClose() {
                dialog.dismissAllowingStateLoss();
            }

            private void requestStorage() {
                checkStorageAndSave();
            }
        });
        // Added with an empty tag, so the dialog cannot be found by a distinct tag later.
        getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When the Jzvd player handles back, for example to leave full screen, the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        newsRequest = new NewsClient(context);
        // Every extra falls back to a default when the intent or its bundle is missing.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        infoId = bundle != null ? bundle.getString("NewsInfoActivity.infoId", "") : "";
        newsType = bundle != null ? bundle.getInt("NewsInfoActivity.newsType", NEWS_TYPE_NORMAL) : NEWS_TYPE_NORMAL;
        // Filled by open just before it starts this activity; null when the activity is started
        // any other way.
        newsDetail = (NewsDetailResp) MemoryCache.getInstance().get("NewsInfoActivity.newsDetail", null);

        setContentView(LayoutIds.activity_news_detail);

        // Order matters: texts are loaded before initView builds the hint view from them, and
        // views are found before initData uses contentContainer.
        refreshText();
        initView();
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewsDetailActivityPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * 保存图片
     */
    @NeedsPermission({android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void saveImageWithPermission() {
        // Granted path: the hint is removed before saving.
        PermissionHelper.dismissHintView(permissionHintView);
        savePoster();
    }

    /**
     * 存储权限被拒绝
     */
    @OnPermissionDenied({android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        // On denial the hint is removed and nothing is saved.
        PermissionHelper.dismissHintView(permissionHintView);
    }

    /**
     * 已拒绝存储权限，且不再询问
     */
    @OnNeverAskAgain({android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAskAgain() {
        // Shows the never-ask message after a delay and passes along the hint view.
        PermissionHelper.showNeverAskDialogDelayed(this, storageNeverAskHint, permissionHintView);
    }

    /**
     * 刷新提示语
     */
    protected void refreshText() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        // Each text prefers the site config and falls back to the app string resource when no
        // config is stored.
        storageNeverAskHint = config == null ? getString(StringRes.text_storage_request_permission_never_ask_hint) : config.getTextStorageRequestPermissionNeverAskHint();
        savedToAlbumHint = config == null ? getString(StringIds.text_has_save_image_to_album) : config.getTextHasSaveImageToAlbum();
        storagePermissionTitle = config == null ? getString(StringIds.text_storage_request_permission_title) : config.getTextStorageRequestPermissionTitle();
        storagePermissionDesc = config == null ? getString(StringIds.text_storage_request_permission_desc) : config.getTextStorageRequestPermissionDesc();
    }

    /**
     * 删除视频全屏容器
     *
     * @param view 视频全屏view
     */
    public void removeFullscreenVideo(View view) {
        // Restores portrait whatever the orientation was before addFullscreenVideo.
        rootContainer.removeView(view);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
