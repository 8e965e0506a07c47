/*
 * Shows a single forum post. The post id and a scroll-to-comments flag come from the intent, and
 * the post is then bound into the info view and the comment list. Loading is a chain: the server
 * module request leads to loadPostDetail whether it succeeds or fails, so getPostUrl can use the
 * forum address if it arrived. Images from the post body, from a comment or from a poster drawn
 * from the page all set imagePath and savingBitmap. They then go through the privacy notice and,
 * before Android 11, the storage permission before MediaSaver writes them. Pull-to-refresh
 * rebuilds both clients and runs the chain again.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.PostDetailInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TiebaModuleInfoResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.post.databinding.ActivityTiebaInfoBinding;
import cn.calsaza.uikit.ui.post.dialog.TiebaDetailPosterDialogFragment;
import cn.calsaza.uikit.ui.post.dialog.TiebaDetailReplyDialogFragment;
import cn.calsaza.uikit.ui.post.widget.TiebaDetailCommentView;
import cn.calsaza.uikit.ui.post.widget.TiebaDetailInfoView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import api2.ServerApiClient;
import api2.TiebaClient;

import app.helper.BitmapEncoder;
import app.helper.MediaSaver;
import app.helper.PermissionHelper;
import app.listener.PermissionCallback;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.UserManager;

import callback.ResultCallback;

import config.AppConfig;

import error.ApiError;

import net.daldedex.portal.R;

import res.StringRes2;

/**
 * A forum post: its header and body (TiebaDetailInfoView), the comments below it
 * (TiebaDetailCommentView) and a bar to write a comment. The page opened from a reply count
 * scrolls to the comments once the post is shown.
 */
public class TiebaInfoActivity extends BaseBindingActivity<ActivityTiebaInfoBinding> {

    /**
     * The intent extra keys: open writes them and onCreate reads them, so both sides must use the
     * same strings.
     */
    private static final String EXTRA_ID = "TiebaInfoActivity.id";
    private static final String EXTRA_TO_COMMENT = "TiebaInfoActivity.toComment";

    /**
     * The activity itself, passed to the clients, toasts, user lookups and image saving.
     */
    private Context context;
    /**
     * Both clients are recreated in onRefresh before the load chain runs again.
     */
    private TiebaClient tiebaClient;
    private ServerApiClient serverClient;

    /**
     * Empty when the intent carries no id; the post request still runs with it.
     */
    private String postId;
    /**
     * Read from the intent once in onCreate; showPost consumes it.
     */
    private boolean scrollToComment;
    /**
     * Null until a post loads, and null again if a load returns no post. Share, poster and collect
     * changes all check it first.
     */
    private PostDetailInfoResp postDetail;
    // The forum's web address, from the module info; the post's page lies under it.
    private String moduleUrl;
    // The unsent text of a new comment, kept while the reply dialog is closed.
    private String commentDraft = "";

    // What saveImage writes: Base64 data of a poster, or the address of an image to download.
    private String imagePath;
    /**
     * True when a poster set imagePath and false when an image address did; saveImage branches on
     * it, so each save path sets both fields together.
     */
    private boolean savingBitmap;
    /**
     * Built in initView from the storage texts, which is why refreshText has to run before
     * initView.
     */
    private PermissionRequestHintView permissionHintView;
    /**
     * Non-null only while a full-screen view from the page is shown. It makes Back close that view
     * and blocks a second one.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Filled by refreshText from the site config, with the app's own strings as fallback.
     */
    private String titleText;
    private String writeCommentText;
    private String savedImageHint;
    private String storageNeverAskHint;
    private String storagePermissionTitle;
    private String storagePermissionDesc;

    /**
     * Opens the post with the given id; toComment scrolls to its comments once it is shown.
     */
    public static void open(Activity activity, String id, boolean toComment) {
        // A null or destroyed caller cannot start an activity, so nothing opens.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, TiebaInfoActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TO_COMMENT, toComment);
        activity.startActivity(intent);
    }

    @Override
    protected ActivityTiebaInfoBinding createBinding(Context activity) {
        return ActivityTiebaInfoBinding.inflate(LayoutInflater.from(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        tiebaClient = new TiebaClient(context);
        serverClient = new ServerApiClient(context);

        // A missing intent or missing extras give an empty id and no scroll.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        postId = bundle == null ? "" : bundle.getString(EXTRA_ID, "");
        scrollToComment = bundle != null && bundle.getBoolean(EXTRA_TO_COMMENT, false);

        // The order matters: texts exist before initView uses them, and views exist before
        // initData starts requests whose callbacks touch them.
        refreshText();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        ActivityTiebaInfoBinding binding = getBinding();
        // Pads the title bar by the status bar height, so its content sits below the status bar.
        binding.titleBar.setPaddingRelative(0, getStatusBarHeight(), 0, 0);
        binding.titleBar.setTitle(titleText);
        // The poster behind the "more" button needs the shown post.
        binding.titleBar.setMoreEnabled(false);
        binding.titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onMoreClick(boolean checked) {
                // The more button acts like a toggle; unchecking it at once lets the next tap open
                // the poster again.
                if (checked) {
                    getBinding().titleBar.setMoreChecked(false);
                    showPosterDialog();
                }
            }
        });
        permissionHintView = PermissionHelper.createHintView(this, storagePermissionTitle, storagePermissionDesc);

        binding.infoView.setPossessActivity(this);
        binding.infoView.setOnPostDetailListener(new TiebaDetailInfoView.OnPostDetailListener() {
            @Override
            public void onMoreClick() {
                openPostShare();
            }

            @Override
            public void onUpChanged(boolean up) {
            }

            @Override
            public void onCollectChanged(boolean collect) {
                // A collect change that arrives before a post is loaded is not kept.
                if (postDetail != null) {
                    postDetail.setCollect(collect);
                }
            }

            @Override
            public void onSaveAlbumConfirmed(boolean current, String currentUrl) {
                saveImageFromUrl(currentUrl);
            }

            @Override
            public void onPageProgress(WebView webView, int newProgress) {
                // The page size is saved once the page reports full progress.
                if (newProgress >= 100 && getBinding() != null) {
                    getBinding().infoView.saveWebViewSize();
                }
            }

            @Override
            public void onCustomViewShown(View view, WebChromeClient.CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onCustomViewHidden() {
                hideCustomView();
            }
        });

        binding.commentView.setPossessActivity(this);
        binding.commentView.setRefreshLayout(binding.refreshLayout);
        binding.commentView.setFooter(binding.footer);
        binding.commentView.setOnCommentListener(new TiebaDetailCommentView.OnCommentListener() {
            @Override
            public void onSaveImageRequested(String imageUrl) {
                saveImageFromUrl(imageUrl);
            }

            @Override
            public void onCommentCountChanged(int count) {
                if (getBinding() != null) {
                    // A negative count is shown as 0.
                    getBinding().tvCommentCount.setText(String.valueOf(Math.max(count, 0)));
                }
            }
        });

        // Further comment pages load as the list reaches its end, so the pull-up gesture is off.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);

        binding.tvWriteComment.setText(writeCommentText);
        binding.tvWriteComment.setOnClickListener(this::onWriteCommentClick);
        // Stays at 0 until the comment view reports a count.
        binding.tvCommentCount.setText("0");
        binding.tvCommentCount.setOnClickListener(v -> scrollToComments());
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the load chain: module info first, then the post.
        loadModuleInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer resumes only while it is still visible, that is, before a loaded post or a
        // failed load hides it.
        if (getBinding() != null && getBinding().shimmerView.getVisibility() == View.VISIBLE) {
            getBinding().shimmerView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getBinding() != null) {
            // The shimmer is paused on every pause, even when hidden. Any tooltip in the post view
            // is dismissed too.
            getBinding().shimmerView.onPause();
            getBinding().infoView.dismissTooltip();
        }
    }

    @Override
    public void onBackPressed() {
        // A full-screen video of the post body closes first.
        if (customViewCallback != null) {
            hideCustomView();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Storage permission results are passed on with their request code to
        // TiebaInfoPermissions.
        TiebaInfoPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Fresh clients for each refresh. The forum address from the last load stays unless a new
        // non-empty one replaces it.
        tiebaClient = new TiebaClient(context);
        serverClient = new ServerApiClient(context);
        loadModuleInfo();
    }

    /**
     * The forum's address comes first, because the post page is found under it; the post is
     * loaded whether it arrives or not.
     */
    private void loadModuleInfo() {
        serverClient.getModuleInfo("tieba", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp resp) {
                // An empty or missing address keeps the previous one, so getPostUrl falls back to
                // the site address only when no forum address has ever arrived.
                if (resp != null && !TextUtils.isEmpty(resp.getModuleUrl())) {
                    moduleUrl = resp.getModuleUrl();
                }
                // Both branches load the post, so the forum address only improves the post URL and
                // never blocks the post.
                loadPostDetail();
            }

            @Override
            public void onFail(ApiError error) {
                loadPostDetail();
            }
        });
        // Issued without waiting for the first request. Its result only feeds the info view, and a
        // failure changes nothing.
        tiebaClient.getModuleInfo(new ResultCallback<TiebaModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(TiebaModuleInfoResp resp) {
                if (getBinding() != null) {
                    getBinding().infoView.setTiebaModuleInfoResp(resp);
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void loadPostDetail() {
        tiebaClient.getPostDetail(postId, new ResultCallback<PostDetailInfoResp, ApiError>() {
            @Override
            public void onSuccess(PostDetailInfoResp resp) {
                // Nothing is touched once there is no binding.
                if (getBinding() == null) {
                    return;
                }
                // Ends the refresh indicator after both a first load and a pull-to-refresh.
                getBinding().refreshLayout.finishRefresh();
                showPost(resp);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().refreshLayout.finishRefresh();
                // On failure the shimmer is stopped and hidden, and the server's message is shown
                // as a toast.
                getBinding().shimmerView.onPause();
                getBinding().shimmerView.hide();
                CommonUtil.showToast(context, error.getErrorMessage());
            }
        });
    }

    /**
     * The info view is bound with the post URL even when the reply is null; everything after the
     * null check runs only for a real post.
     */
    private void showPost(PostDetailInfoResp resp) {
        postDetail = resp;
        getBinding().shimmerView.onPause();
        getBinding().shimmerView.hide();
        getBinding().infoView.bindPostDetail(resp, getPostUrl());
        if (resp == null) {
            return;
        }
        // The poster can be drawn now that a post is shown.
        getBinding().titleBar.setMoreEnabled(true);
        // Runs on each successful load, so every refresh records another click.
        tiebaClient.recordClick(postId);
        // Gives the comment list the post id and the uploader's user id.
        getBinding().commentView.setTarget(postId, resp.getUploaderUserId());
        if (scrollToComment) {
            // Only the first showing scrolls; a refresh keeps the reader's place.
            scrollToComment = false;
            // Posted to the scroll view, so the scroll runs after the newly bound content has had
            // its turn on the UI queue.
            getBinding().scrollView.post(this::scrollToComments);
        }
    }

    private void scrollToComments() {
        if (getBinding() != null) {
            getBinding().scrollView.scrollToChild(getBinding().commentView);
        }
    }

    private void onWriteCommentClick(View v) {
        // isFastClick filters repeated taps on the write-comment bar.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().tvWriteComment)) {
            return;
        }
        // The sign-in check answers through showCommentDialog.
        UserManager.getInstance().queryUserExists(this::showCommentDialog);
    }

    private void showCommentDialog(Boolean signedIn) {
        // Signed-out users are sent to sign-in instead of seeing the dialog.
        if (!signedIn) {
            openSignIn();
            return;
        }
        if (getBinding() == null) {
            return;
        }
        // The dialog opens with the saved draft, so text typed before it was closed comes back.
        TiebaDetailReplyDialogFragment dialog = TiebaDetailReplyDialogFragment.newInstance(true,
                getBinding().commentView.isFirstComment(), postId, "", commentDraft);
        dialog.setTiebaListener(new TiebaDetailReplyDialogFragment.TiebaReplyListener() {
            @Override
            public void hideLoading() {
            }

            @Override
            public void saveDraft(String content) {
                // A null draft is stored as empty, which keeps commentDraft non-null.
                commentDraft = content == null ? "" : content;
            }

            @Override
            public void addComment(ResoldCommentResp comment) {
                if (getBinding() != null) {
                    // The first-comment flag is cleared before the new comment is added to the
                    // list.
                    getBinding().commentView.setFirstComment(false);
                    getBinding().commentView.addComment(comment);
                }
            }
        });
        // commitAllowingStateLoss does not throw when the activity's state is already saved, but
        // the dialog may then be lost.
        getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
    }

    private void openPostShare() {
        if (postDetail == null) {
            return;
        }
        // The post title is used as both the share title and the share text, with the post's first
        // image.
        String shareUrl = buildShareUrl();
        openShare(new ShareInfoModel(postDetail.getTitle(), postDetail.getTitle(), shareUrl, postDetail.getFirstImage()),
                new ShareFuncConfig(shareUrl));
    }

    /**
     * The poster shows the top of the post body; it is drawn from the loaded page, so nothing
     * opens before the post is shown.
     */
    private void showPosterDialog() {
        if (getBinding() == null || postDetail == null) {
            return;
        }
        Bitmap full;
        try {
            // captureWebContent throws when the page has no size. A null capture also stops the
            // poster from opening.
            full = getBinding().infoView.captureWebContent();
        } catch (IllegalArgumentException e) {
            // The page has no size yet.
            return;
        }
        if (full == null) {
            return;
        }
        // The dialog gets both the cropped preview and the full capture.
        Bitmap small = getBinding().infoView.cropBitmap(full);
        TiebaDetailPosterDialogFragment dialog = TiebaDetailPosterDialogFragment.newInstance(postDetail, buildShareUrl(), small, full);
        dialog.setActionListener(new TiebaDetailPosterDialogFragment.PosterActionListener() {
            @Override
            public void onShare(Bitmap bitmap) {
                dialog.dismissAllowingStateLoss();
                // Sharing from the poster saves the drawn bitmap as Base64, through the same
                // privacy and permission path as other images.
                savingBitmap = true;
                imagePath = BitmapEncoder.encode(bitmap);
                saveWithPrivacy();
            }

            @Override
            public void onClose() {
                dialog.dismissAllowingStateLoss();
            }
        });
        getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
    }

    private void saveImageFromUrl(String url) {
        // Empty addresses are ignored and leave the save fields as they were.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        savingBitmap = false;
        imagePath = url;
        saveWithPrivacy();
    }

    private void saveWithPrivacy() {
        // If the privacy notice has not been shown yet, it is shown first and saving continues
        // from its callback.
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            checkStorageAndSave();
        } else {
            showPrivacyPolicy(this::checkStorageAndSave);
        }
    }

    /**
     * From Android 11 (R) on, the image is saved without asking for WRITE_EXTERNAL_STORAGE.
     */
    private void checkStorageAndSave() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveImage();
            return;
        }
        // Before Android 11 the write permission is checked. Both shown branches request it, one
        // after attaching the explanation view.
        PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onShowHint() {
                PermissionHelper.attachHintView(TiebaInfoActivity.this, permissionHintView);
                TiebaInfoPermissions.requestStoragePermission(TiebaInfoActivity.this);
            }

            @Override
            public void onSkipHint() {
                TiebaInfoPermissions.requestStoragePermission(TiebaInfoActivity.this);
            }
        });
    }

    /**
     * Package-private so that TiebaInfoPermissions in the same package can call it. The hint view
     * is removed before saving.
     */
    void saveImageAfterPermission() {
        PermissionHelper.dismissHintView(permissionHintView);
        saveImage();
    }

    void onStoragePermissionDenied() {
        PermissionHelper.dismissHintView(permissionHintView);
    }

    /**
     * Shows the never-ask dialog after a delay, together with the hint view.
     */
    void onStoragePermissionNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed(this, storageNeverAskHint, permissionHintView);
    }

    private void saveImage() {
        // imagePath is read according to savingBitmap, so the two must have been set by the same
        // save request.
        if (savingBitmap) {
            MediaSaver.saveBase64Image(context, imagePath, savedImageHint, null);
        } else {
            MediaSaver.downloadImage(context, imagePath, savedImageHint);
        }
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (getBinding() == null || view == null) {
            return;
        }
        // A second view is refused by telling its callback at once that it is hidden.
        if (customViewCallback != null) {
            // Only one full-screen view at a time.
            callback.onCustomViewHidden();
            return;
        }
        customViewCallback = callback;
        // The view fills the full-screen container, which is made visible over the page.
        getBinding().fullscreenContainer.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getBinding().fullscreenContainer.setVisibility(View.VISIBLE);
    }

    private void hideCustomView() {
        if (getBinding() != null) {
            getBinding().fullscreenContainer.removeAllViews();
            getBinding().fullscreenContainer.setVisibility(View.GONE);
        }
        if (customViewCallback != null) {
            // The field is cleared before the callback runs, so a callback that leads back into
            // hideCustomView finds nothing left to hide.
            WebChromeClient.CustomViewCallback callback = customViewCallback;
            customViewCallback = null;
            callback.onCustomViewHidden();
        }
    }

    /**
     * The post's page under the forum address, or under the site address while the forum
     * address is unknown.
     */
    private String getPostUrl() {
        // With postId "5" and no forum address, the result is the base URL plus
        // "/tieba/detail-5.html". With a forum address, that address is used in place of the base
        // plus "/tieba".
        String base = TextUtils.isEmpty(moduleUrl) ? AppConfig.getInstance().getBaseUrl() + "/tieba" : moduleUrl;
        return base + "/detail-" + postId + ".html";
    }

    /**
     * The post's page with the sharing user, e.g. ".../detail-5.html?fromShare=9"; signed-out
     * users share the bare page.
     */
    public String buildShareUrl() {
        String link = getPostUrl();
        String currentUserId = UserManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(currentUserId)) {
            return link;
        }
        // Appends with "&" when the address already has a query, else with "?". For example,
        // ".../detail-5.html?x=1" becomes ".../detail-5.html?x=1&fromShare=9".
        return link + (link.contains("?") ? "&" : "?") + "fromShare=" + currentUserId;
    }

    private void refreshText() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // The title and write-comment texts fall back when the config or its text is empty. The
        // four texts below fall back only when there is no config at all.
        titleText = siteConfig == null || TextUtils.isEmpty(siteConfig.getTextDetail())
                ? getString(R.string.circle_tieba_detail_title) : siteConfig.getTextDetail();
        writeCommentText = siteConfig == null || TextUtils.isEmpty(siteConfig.getTextWriteComment())
                ? getString(R.string.circle_tieba_write_comment) : siteConfig.getTextWriteComment();
        savedImageHint = siteConfig == null ? getString(StringRes.text_has_save_image_to_album) : siteConfig.getTextHasSaveImageToAlbum();
        storageNeverAskHint = siteConfig == null ? getString(StringRes2.text_storage_request_permission_never_ask_hint) : siteConfig.getTextStorageRequestPermissionNeverAskHint();
        storagePermissionTitle = siteConfig == null ? getString(StringRes.text_storage_request_permission_title) : siteConfig.getTextStorageRequestPermissionTitle();
        storagePermissionDesc = siteConfig == null ? getString(StringRes.text_storage_request_permission_desc) : siteConfig.getTextStorageRequestPermissionDesc();
    }
}
