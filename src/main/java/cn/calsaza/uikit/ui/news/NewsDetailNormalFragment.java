/*
 * Shows one news article: a web view loads the article page, while native views around it show the
 * header, the praise area, the comments and a paged list of other news by the same author.
 * onCreate takes the article model from MemoryCache, where newInstance left it, and builds the
 * clients and the main-thread handler. onCreateView then wires the widgets in initViews, applies
 * the site texts and calls loadData, which starts the ads, the page load, the module menu, the
 * header binding and the first comment page. The author's news list loads lazily, once its heading
 * scrolls into view or is on screen when window focus changes. Liking, starring and replying each
 * ask UserManager for the login state before calling the server, and saving an image goes through
 * a privacy check and, below Android 11, a storage permission request.
 */
package cn.calsaza.uikit.ui.news;

import error.ApiError;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdLoader;

import api2.ServerApiClient;

import callback.ResultCallback;

import app.floating.RandomPathFloatingTransition;

import app.helper.MediaSaver;
import app.helper.MemoryCache;
import app.helper.PermissionHelper;

import app.listener.PermissionCallback;

import app.news.NewsClient;

import progress.ShareProgressListener;

import app.res2.StringRes;

import share.ShareBuilder;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.UserManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.PreviewImageModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.model.DetailQrCodeInfo;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.news.adapter.NewsInfoAdapter;
import cn.calsaza.uikit.ui.news.dialog.NewsReplyDialogFragment;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsModuleInfoResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsPraiseUserResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsCommentResp;
import cn.calsaza.uikit.ui.news.widget.NewsDetailCommentView;
import cn.calsaza.uikit.ui.news.widget.NewsDetailNormalTopView;
import cn.calsaza.uikit.ui.news.widget.NewsDetailTitleBar;
import cn.calsaza.uikit.ui.news.widget.NewsDetailVideoShimmerView;
import cn.calsaza.uikit.ui.news.widget.NewsDetailView;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.share.DetailQrCodeDialogFragment;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.DetailExpressAdView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;
import cn.calsaza.uiplatform.webview.BridgeWebView;
import cn.calsaza.uiplatform.webview.BridgeWebChromeClient;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ufreedom.floatingview.Floating;
import com.ufreedom.floatingview.FloatingBuilder;
import com.ufreedom.floatingview.FloatingElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;
import res.ViewIds;
import res.StringIds;
import res.LayoutIds;
import res.AnimatorIds;

/**
 * PermissionsDispatcher generates NewsDetailNormalFragmentPermissions from the annotated methods
 * below. Its requestStorage and onPermissionResult route the storage request back to
 * saveImageWithPermission, onStoragePermissionDenied or onStoragePermissionNeverAskAgain,
 * depending on how the user answers.
 */
@RuntimePermissions
public class NewsDetailNormalFragment extends BaseFragment  {

    private TextView upCountText;
    private NewsDetailNormalTopView topView;
    /**
     * Taken from newsDetail in onCreate, or "" when no model was cached; onRefresh and onUpResult
     * stop early when it is empty.
     */
    private String newsId;
    /**
     * May be null when nothing was cached, and every use either checks for null or substitutes "".
     * A successful pull-to-refresh replaces it before loadData runs again.
     */
    private NewsDetailResp newsDetail;
    /**
     * Set by loadComments from the server's total count, and passed to the reply dialog;
     * onCommentSent clears it after the first comment is posted here.
     */
    private boolean noComments = false;
    /**
     * Runs posted Runnables on the main looper: the poster capture poll, the like animation steps,
     * the delayed article ad load and whatever commentView posts. onDestroy clears all pending
     * work from it.
     */
    private MessageHandler handler;
    //位图保存到相册请求
    private String imageUrl;
    private NewsInfoAdapter newsAdapter;

    private ConsecutiveScrollView scrollView;
    private BridgeWebView webView;
    private NewsDetailTitleBar titleBar;
    private TextView titleText;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private View recommendAnchor;
    private TextView backToTopText;
    private CheckBox upCheckBox;
    private TextView commentCountText;
    private NewsDetailVideoShimmerView shimmerView;

    private WebChromeClient.CustomViewCallback customViewCallback;
    private View fullscreenView = null;
    private NewsDetailView detailView;
    private NewsDetailCommentView commentView;
    private ImageView shareButton;
    private ImageView backToTopButton;
    private ImageView commentButton;
    private TextView commentInput;
    private MenuPanelView menuPanel;
    private LoadingFooter loadingFooter;
    private SmartRefreshLayout refreshLayout;
    private PermissionRequestHintView permissionHintView;
    private String storagePermissionNeverAskHint;
    private String storagePermissionTitle;
    private String storagePermissionDesc;
    private String savedToAlbumText;
    /**
     * Chooses between MediaSaver.saveBase64Image (true) and downloadImage (false). The only caller
     * shown here, onAlbumSaved, passes false through saveAlbum.
     */
    private boolean saveImageFlag = false;

    /**
     * handleMessage does nothing, so this handler only serves to run posted Runnables; it is
     * created on the main looper in onCreate.
     */
    static class MessageHandler extends cn.calsaza.nativeui.common.handler.WeakReferenceHandler<NewsDetailNormalFragment> {
        public MessageHandler(@NonNull Looper looper, @NonNull NewsDetailNormalFragment source) {
            super(looper, source);
        }

        @Override
        protected void handleMessage(@NonNull NewsDetailNormalFragment source, @NonNull Message msg) {

        }
    }
    /**
     * Decides whether the web view may open a new page. A press sets the permission to true, and
     * any scroll, fling or long press sets it back to false, so only a plain tap leaves it set.
     * Every method returns false, so onWebTouch never consumes the event and the WebView still
     * gets each touch.
     */
    public class WebGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            if(null != webViewClient) webViewClient.setCanLoadNewPage(true);
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(null != webViewClient) webViewClient.setCanLoadNewPage(false);
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if(null != webViewClient) webViewClient.setCanLoadNewPage(false);
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            if(null != webViewClient) webViewClient.setCanLoadNewPage(false);
            return false;
        }
    }

    /**
     * Opaque ad handle from AdLoader.createExpressAd for the author's news list; it is created at
     * most once, on the first successful id fetch, and loaded from appendRecommendList.
     */
    private Object gdtAdInfoModel;
    /**
     * Opaque ad handle for the ad shown inside the article; it is created once in loadArticleAd
     * and loaded 300 ms after the page reaches 100% progress.
     */
    private Object articleAdPosition;
    private DetailExpressAdView expressAdView;
    /**
     * Remembers the last item position that triggered a preload, so the same position does not
     * request the next page twice; resetCommentList sets it back to 0.
     */
    private int lastVisiblePosition    = 0;
    /**
     * True while a getUserNewsList request is in flight. loadComments2 refuses to start a second
     * one, and resetCommentList keeps the adapter's items rather than clearing them under a
     * running request.
     */
    private boolean loadingMore  = false;
    //位图数据
    private Bitmap pageBitmap;
    private Bitmap shareImage;
    private BridgeWebViewClient webViewClient;
    /**
     * Scroll offset saved when the comment button jumps down to the comments; the back-to-top
     * button uses it as its offset and then resets it to 0.
     */
    private int savedScrollY = 0;
    /**
     * Reused for every visibility check so that scroll callbacks do not allocate; created in
     * onCreate.
     */
    private Rect visibleRect;
    /**
     * Makes the lazy load of the author's news a one-shot for scroll events; onWindowFocusChanged
     * sets it but does not check it.
     */
    private boolean   recommendLoaded    = false;
    private ShareBuilder loginHelper = null;
    /**
     * Web view width and content height from the previous poster poll; a capture happens only when
     * the next sample matches these values.
     */
    private float webViewWidth = 0f;
    private float webViewHeight = 0f;
    private ShareDialogFragment shareDialog;
    private String collectedText;
    private String mainText;
    private boolean rewardOpen = false;
    private ServerApiClient moduleClient;
    private String moduleUrl;
    private NewsClient newsHomeClientFactory;
    private TextView recommendText;
    private Floating floating;

    /**
     * Fetches the ad position id for the in-article ad and creates the ad once, with show and
     * remove callbacks that forward to expressAdView when it exists. The ad itself is loaded
     * later, from onProgressChanged; a failed fetch is only logged.
     */
    private void loadArticleAd() {
        newsHomeClientFactory.getArticleAdPositionId(new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String adId) {
                if(articleAdPosition == null) {
                    articleAdPosition = AdLoader.createExpressAd(context, adId, this::showAd, this::removeAd);
                }
            }
            private void showAd(View view) {
                if(expressAdView != null) {
                    expressAdView.showAd(view);
                }
            }
            private void removeAd(View view) {
                if(expressAdView != null) {
                    expressAdView.removeAd(view);
                }
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i("ArticleDetailGDTAdPositionId get failed, error:" + error.getMessage());
            }
        });
    }

    /**
     * Fetches the id for the ad in the author's news list and creates it once. When it shows, its
     * exposure is reported, and if the adapter has no further page the "no more" row is appended
     * after it; clicks are reported through the adapter.
     */
    private void loadGdtAd() {
        newsHomeClientFactory.fetchListPageAd(new ResultCallback<String, ApiError>() {

            @Override
            public void onSuccess(String adId) {
                if(gdtAdInfoModel == null) {
                    gdtAdInfoModel = AdLoader.createExpressAd(context, adId, this::showGdtAd, this::clickGdtAd);
                }
            }

            private void showGdtAd(View view) {
                if(newsAdapter != null) {
                    newsAdapter.reportItemExposure(view);
                    if(!newsAdapter.isLoadingMore()) {
                        newsAdapter.addNoMore();
                    }
                }
            }

            private void clickGdtAd(View view) {
                if(newsAdapter != null) {
                    newsAdapter.reportItemClick(view);
                }
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i("gdtAdInfoModel get failed, error:" + error.getMessage());
            }
        });
    }

    /**
     * Runs two independent requests. The first fills the "more" menu panel and enables the title
     * bar's more button, or disables it on failure. The second feeds module info to detailView and
     * sets the reward flag. Both write moduleUrl, the first from the entry coded "article" and the
     * second from the module info, so whichever answer arrives last decides its value.
     */
    private void loadModulesAndInfo() {
        moduleClient.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                titleBar.setMoreEnabled(false);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> moreModuleResps) {
                titleBar.setMoreEnabled(true);
                // Copies each non-null module into a FuncResp, field by field, keeping the
                // server's order, because the menu panel takes FuncResp items.
                List<FuncResp> funcResps = new ArrayList<>();
                for (MoreModuleResp mr : moreModuleResps) {
                    if (mr == null) {
                        continue;
                    }
                    if (mr.getCode().equals("article")) {
                        moduleUrl = mr.getUrl();
                    }
                    FuncResp funcResp = new FuncResp();
                    funcResp.setName(mr.getName());
                    funcResp.setCode(mr.getCode());
                    funcResp.setIconUrl(mr.getIconUrl());
                    funcResp.setUrl(mr.getUrl());
                    funcResp.setTitle(mr.getTitle());
                    funcResp.setDescription(mr.getDescription());
                    funcResp.setLogo(mr.getLogo());
                    funcResp.setShowH5(mr.isShowH5());
                    funcResps.add(funcResp);
                }
                menuPanel.setModules(funcResps);
            }
        });
        newsHomeClientFactory.fetchModuleInfo(new ResultCallback<NewsModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(NewsModuleInfoResp newsModuleInfoResp) {
                if(detailView != null) detailView.setNewsModuleInfoResp(newsModuleInfoResp);
                moduleUrl = newsModuleInfoResp == null ? "" : newsModuleInfoResp.getModuleUrl();
                rewardOpen = newsModuleInfoResp != null && newsModuleInfoResp.isRewardOpen();
                // The praise area shows only when both the article and the module have reward
                // turned on; for example, an article with reward open under a module with reward
                // closed hides it.
                if (newsDetail != null && newsDetail.isRewardOpen() && rewardOpen) {
                    if(detailView!=null) detailView.showPraiseContainer();
                } else {
                    if(detailView!=null) detailView.hidePraiseContainer();
                }
            }

            @Override
            public void onFail(ApiError apiError) {

            }
        });
    }

    /**
     * Fills the native header from newsDetail; with a null model only detailView is told, and the
     * title, top view and counters keep what they had. The praise users are fetched in either
     * case, and a failed fetch still binds the praise area, with a null list.
     */
    private void bindNewsDetail() {
        if(newsDetail == null) {
            detailView.bindDetail(null);
        } else {
            detailView.bindDetail(newsDetail);
            titleText.setText(Html.fromHtml(newsDetail.getTitle(), null, null));

            topView.bindData(newsDetail);

            // A count of 0 hides the badge rather than showing "0"; the same rule holds for the up
            // count below.
            if (newsDetail.getCommentCountValue() > 0) {
                commentCountText.setText(newsDetail.getCommentCount());
                commentCountText.setVisibility(View.VISIBLE);
            } else {
                commentCountText.setVisibility(View.GONE);
            }
            // Reflects the server's liked state; later changes come only from onUpResult after the
            // praise request succeeds.
            upCheckBox.setChecked(newsDetail.isUp());
            if (newsDetail.getUpCountValue() > 0) {
                upCountText.setText(newsDetail.getUpCount());
                upCountText.setVisibility(View.VISIBLE);
            } else {
                upCountText.setVisibility(View.GONE);
            }
        }

        newsHomeClientFactory.fetchPraiseUsers(newsId, new ResultCallback<List<NewsPraiseUserResp>, ApiError>() {
            @Override
            public void onSuccess(List<NewsPraiseUserResp> newsModuleInfoResp) {
                detailView.bindPraise(newsDetail, newsModuleInfoResp);
            }

            @Override
            public void onFail(ApiError apiError) {
                detailView.bindPraise(newsDetail, null);
            }
        });
    }

    /**
     * Resets the author's news list rather than the comments: it clears the preload marker, both
     * "no more" states and the adapter's paging, then requests the list again. Items are cleared
     * only when no request is running, so an in-flight answer is not dropped into an emptied list.
     */
    private void resetCommentList() {
        lastVisiblePosition = 0;
        if(loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if(refreshLayout != null){
            refreshLayout.setNoMoreData(false);
        }
        if(newsAdapter != null) {
            newsAdapter.reset();
            newsAdapter.reportAllClicks();
            if(!loadingMore){
                newsAdapter.clearItems();
            }
        }
        loadRecommendList();
    }

    /**
     * Called by the generated permission class once the storage permission is granted; it removes
     * the hint view before saving.
     */
    @NeedsPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    void saveImageWithPermission() {
        PermissionHelper.dismissHintView(permissionHintView);
        saveImageToAlbum();
    }

    /**
     * The user refused this time, so only the hint is removed and nothing is saved.
     */
    @OnPermissionDenied("android.permission.WRITE_EXTERNAL_STORAGE")
    void onStoragePermissionDenied() {
        PermissionHelper.dismissHintView(permissionHintView);
    }

    /**
     * The user chose never to be asked again, so a delayed dialog with the site's hint text
     * replaces the system prompt.
     */
    @OnNeverAskAgain("android.permission.WRITE_EXTERNAL_STORAGE")
    void onStoragePermissionNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed((BaseActivity) getActivity(), storagePermissionNeverAskHint, permissionHintView);
    }

    /**
     * On older systems the helper decides whether to show the explanation hint first; both paths
     * end in the generated requestStorage call, which leads to saveImageWithPermission once the
     * permission is granted.
     */
    private void requestStoragePermission() {
        // Scoped storage needs no write permission from Android 11 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveImageToAlbum();
        } else {
            PermissionHelper.checkPermissions((BaseActivity) getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionCallback() {
                @Override
                public void onRequestWithHint() {
                    PermissionHelper.attachHintView((BaseActivity) getActivity(), permissionHintView);
                    NewsDetailNormalFragmentPermissions.requestStorage(NewsDetailNormalFragment.this);
                }

                @Override
                public void onRequestDirectly() {
                    NewsDetailNormalFragmentPermissions.requestStorage(NewsDetailNormalFragment.this);
                }
            });
        }
    }
    /**
     * Hands the result to the generated class, which calls one of the three annotated methods
     * above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewsDetailNormalFragmentPermissions.onPermissionResult(this, requestCode, grantResults);
    }


    /**
     * Opens the share panel for the current article. isMenu and hasReport come from the caller:
     * the title bar's more button passes true for both, while the share button and the menu
     * panel's close pass false. When newsDetail is null every shared field falls back to "" and
     * the star state to false. The listener below handles the QR code, the poster, the star,
     * dislike and report actions.
     */
    private void showShareDialog(boolean isMenu, boolean hasReport) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        ShareInfoModel shareInfo = new ShareInfoModel(newsDetail == null ? "" : newsDetail.getTitle(), newsDetail == null ? "" : newsDetail.getDescription(), newsDetail == null ? "" : newsDetail.getUrl(), newsDetail == null ? "" : newsDetail.getImage());
        ShareFuncConfig fuc = new ShareFuncConfig(newsDetail == null ? "" : newsDetail.getUrl(), isMenu, true, false, hasReport, true);
        fuc.setStar(newsDetail != null && newsDetail.isStar());

        activity.openShare(shareInfo, fuc, new ShareDialogFragment.ShareActionListener() {
            @Override
            public void onShareText() {
                // The QR dialog gets the "article" type and the same "" fallbacks as the share
                // info.
                DetailQrCodeInfo qrCodeInfo = new DetailQrCodeInfo(
                        "article",
                        newsDetail == null ? "" : newsDetail.getId(),
                        newsDetail == null ? "" : newsDetail.getTitle(),
                        newsDetail == null ? "" : newsDetail.getDescription(),
                        newsDetail == null ? "" : newsDetail.getImage(),
                        newsDetail == null ? "" : newsDetail.getUrl());
                getChildFragmentManager().beginTransaction()
                        .add(DetailQrCodeDialogFragment.newInstance(qrCodeInfo), "")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onCollect() {
                // 生成海报
                NewsDetailActivity activity = (NewsDetailActivity) getActivity();
                if (activity != null) {
                    // Captures the page only once its size has stopped changing
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(webViewWidth > 0 && webViewHeight > 0 && webViewWidth == webView.getWidth() && webViewHeight == webView.getContentHeight()) {
                                // Both bitmaps are cached, so repeat posters reuse the first
                                // capture until a refresh clears them.
                                if(pageBitmap == null){
                                    pageBitmap = captureWebView();
                                }
                                if(shareImage == null) {
                                    shareImage = detailView.cropTopBitmap(pageBitmap);
                                }
                                activity.showPosterDialog(newsDetail, shareImage, pageBitmap);
                            } else {
                                webViewWidth = webView.getWidth();
                                webViewHeight = webView.getContentHeight();
                                handler.postDelayed(this, 200L);
                            }
                        }
                    });

                }
            }

            @Override
            public void onStarChanged(ShareDialogFragment dialog) {
                // Kept so that the star result can update this dialog's star icon.
                shareDialog = dialog;
                // Asks for the opposite of the current star state; with no article loaded it asks
                // to star.
                requestStar(NewsDetailNormalFragment.this.newsDetail == null || !NewsDetailNormalFragment.this.newsDetail.isStar());
            }

            @Override
            public void onDislike() {

            }

            @Override
            public void onReport() {
                // Without an article there is nothing to report, so the tap is ignored.
                if (newsDetail != null) {
                    // 举报
                    ReportInfo info = new ReportInfo(newsDetail.getId(), newsDetail.getMemberName(), newsDetail.getTitle());
                    getChildFragmentManager().beginTransaction()
                            .add(ReportDialogFragment.newInstance("article", info, true), "")
                            .commitAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Index into the ten praise icons, kept across bursts so that each burst starts one icon later
     * than the previous one; its parity also picks the side of the float path.
     */
    private int animIndex = 3;
    /**
     * Counts the icons shown in the running burst, from 1 to 10; any other value means a burst is
     * still running.
     */
    private int animStep = 1;
    // Floats a burst of ten praise icons above the like button
    private void startLikeAnimation() {
        if(upCheckBox == null || floating == null){
            return;
        }
        if(animStep != 1){
            animStep = 1;
            handler.removeCallbacksAndMessages(null);
        }
        final int[] drawableList = new int[]{DrawableIds.praiseFloatIcon1, DrawableIds.praiseFloatIcon2, DrawableIds.praiseFloatIcon3, DrawableIds.praiseFloatIcon4, DrawableIds.praiseFloatIcon5, DrawableIds.praiseFloatIcon6, DrawableIds.praiseFloatIcon7, DrawableIds.praiseFloatIcon8, DrawableIds.praiseFloatIcon9, DrawableIds.praiseFloatIcon10};
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Trace from animIndex 3: steps 1 to 10 show icons 3 to 9, then 0 to 2, leaving
                // animIndex at 3 and animStep at 11. This run then resets the step and moves
                // animIndex to 4, so the next burst starts at icon 4.
                if(animStep > 10){
                    animStep = 1;
                    animIndex++;
                    if (animIndex >= 10) {
                        animIndex = animIndex-10;
                    }
                    return;
                }
                showFloatingIcon(upCheckBox, drawableList[animIndex]);
                animIndex++;
                if(animIndex >= 10){
                    animIndex = animIndex-10;
                }
                animStep++;
                // The delay cycles 70, 30, 110 ms as the step becomes 2, 3, 4 and so on, giving an
                // uneven rhythm of icons.
                handler.postDelayed(this, animStep%3 == 0? 30L: (animStep%3 == 1? 110L: 70L));
            }
        });
    }
    /**
     * Creates a new ImageView for each icon and floats it from 33 dp above the anchor. The path
     * leans one way for an even animIndex and the other way for an odd one, where animIndex is
     * still the index of the icon being shown.
     */
    private void showFloatingIcon(View anchor, @DrawableRes int drawable) {
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        imageView.setImageResource(drawable);
        FloatingElement element = new FloatingBuilder()
                .anchorView(anchor)
                .offsetY(-DensityUtil.dp2px(context, 33f))
                .targetView(imageView)
                .floatingTransition(new RandomPathFloatingTransition(animIndex%2 == 0? 1: -1))
                .build();
        floating.startFloating(element);
    }

    /**
     * Used when the comments are on screen: the comment button is hidden and disabled, not
     * removed, so the back-to-top button takes its place.
     */
    private void showBackToTop() {
        commentButton.setVisibility(View.INVISIBLE);
        commentCountText.setVisibility(View.GONE);
        commentButton.setClickable(false);
        commentButton.setEnabled(false);
        backToTopButton.setVisibility(View.VISIBLE);
        backToTopText.setVisibility(View.VISIBLE);
    }
    /**
     * Restores the comment button, showing the count badge only for an article with at least one
     * comment.
     */
    private void hideBackToTop() {
        commentButton.setVisibility(View.VISIBLE);
        if(newsDetail == null || newsDetail.getCommentCountValue() <= 0) {
            commentCountText.setVisibility(View.GONE);
        } else {
            commentCountText.setVisibility(View.VISIBLE);
        }
        commentButton.setClickable(true);
        commentButton.setEnabled(true);
        backToTopButton.setVisibility(View.GONE);
        backToTopText.setVisibility(View.GONE);
    }
    /**
     * Opens the save dialog for one image. The flag is copied into a final local so the listener's
     * lambda can carry it through to onSaveImageRequest together with the URL the dialog reports.
     */
    private void saveAlbum(boolean isSaveImageToAlbum, String url) {
        SaveAlbumDialogFragment dialog = SaveAlbumDialogFragment.newInstance(1, url);
        final boolean saveFlag = isSaveImageToAlbum;
        dialog.setOnSaveListener(imageUrl -> onSaveImageRequest(saveFlag, imageUrl));
        getChildFragmentManager().beginTransaction()
                .add(dialog, "")
                .commitAllowingStateLoss();
    }

    /**
     * The like flow: queryUserId answers with the member id, or an empty one when not logged in,
     * in onUpResult.
     */
    private void requestLikeCheck() {
        UserManager.getInstance().queryUserId(this::onUpResult);
    }

    /**
     * Runs only after the privacy and permission checks in onSaveImageRequest and
     * requestStoragePermission have passed.
     */
    private void saveImageToAlbum() {
        if (saveImageFlag) {
            MediaSaver.saveBase64Image(context, imageUrl, savedToAlbumText, null);
        } else {
            MediaSaver.downloadImage(context, imageUrl, savedToAlbumText);
        }
    }

    /**
     * Plays the praise animator on the like checkbox; onUpResult passes a listener that raises the
     * count when the animation ends.
     */
    private void playUpAnimation(Animator.AnimatorListener animatorListener) {
        Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.praiseAnim);
        animator.setTarget(upCheckBox);
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.start();
    }

    /**
     * Starts the whole page load; the first loadData runs from onCreateView and later ones from a
     * refresh or a page reload. The article URL gets a from=app parameter, joined with & when it
     * already has a query, so "path?id=1" becomes "path?id=1&from=app" and "path" becomes
     * "path?from=app". An empty URL loads nothing in the web view.
     */
    private void loadData() {
        loadArticleAd();
        String url = newsDetail == null ? "" : newsDetail.getUrl();
        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(url.contains("?") ? url + "&from=app" : url + "?from=app");
        }
        loadGdtAd();
        loadModulesAndInfo();
        bindNewsDetail();
        refreshComments();
        scrollView.setOnWindowFocusChangeListener((final boolean focus) -> onWindowFocusChanged(focus));
    }

    /**
     * hitRect is written into visibleRect and then replaced by getGlobalVisibleRect. If the
     * recommendation heading is on screen, the list is reset and requested; this path does not
     * check recommendLoaded, so each focus change with the heading visible loads it again.
     */
    private void onWindowFocusChanged(boolean focus) {
        scrollView.getHitRect(visibleRect);
        if(recommendText.getGlobalVisibleRect(visibleRect)) {
            recommendLoaded = true;
            resetCommentList();
        }
    }

    /**
     * Bridge client for the article page. Most bridge actions are ignored on this screen; a phone
     * call with a number dials it, and a non-empty new-page URL opens through openLoadPage.
     */
    private class MyWebViewClient extends BridgeWebViewClient {
        MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageError(String url) {
        }

        @Override
        public void onCallPhone(String photo, String phone) {
            if(!TextUtils.isEmpty(phone)) {
                CommonUtil.callPhone(getActivity(), phone);
            }
        }

        @Override
        public void onSendMsg(String userId, String publishType) {

        }

        @Override
        public void onOneKeyLogin(String returnCallback) {
            // 本页面不做任何处理
        }

        @Override
        public void onCurrentPageOpen(String url) {
            // 本页面不做任何处理
        }

        @Override
        public void onSelectCity() {

        }

        @Override
        public void onClosePage() {

        }

        @Override
        public void onOpenNativeLogin() {

        }

        @Override
        public void onNewPage(String url) {
            if(TextUtils.isEmpty(url)) {
                return;
            }
            openLoadPage(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The load is handled here only when the bridge would handle it and the client also
            // limits loading to the current page; in every other case false is returned and the
            // WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view, url) && webViewClient.isLimitLoadInCurrentPage();
        }

        @Override
        public void hideTitleBarMenu() {

        }
    }

    /**
     * Used when the comment request fails: it passes a null list, which replaces the list only
     * when the view is on page 1.
     */
    private void refreshCommentList() {
        if(null != commentView) {
            commentView.updateComments(commentView.getCurrentPage() == 1, null);
        }
    }

    /**
     * Applies one page of comments. Without page info the current page is kept and load-more turns
     * off. For example, page 2 of 3 replaces nothing, appends the items and advances the next
     * request to page 3; page 3 of 3 hides load-more instead.
     */
    private void appendComments(PageNewsCommentResp commentResp) {
        if(commentResp == null) {
            return;
        }
        PageInfoResp page = commentResp.getPageInfo();
        commentView.setCurrentPage(page == null ? commentView.getCurrentPage() : page.getCurrentPage());
        commentView.setLoadMore(page != null && commentView.getCurrentPage() < page.getTotalPage());
        commentView.updateComments(commentView.getCurrentPage() == 1, commentResp.getInfoList());
        if(commentView.isLoadMore()) {
            commentView.setCurrentPage(commentView.getCurrentPage()+1);
        } else {
            commentView.hideLoadMore();
        }
    }
    
    /**
     * Applies one page of the author's news. The caller has already checked that the info list is
     * non-null and non-empty. Each item is marked not-top, page 1 replaces the list and later
     * pages append. For example, page 1 of 3 keeps paging and moves to page 2, while page 3 of 3
     * ends with the "no more" row.
     */
    private void appendRecommendList(PageNewsInfoResp infoResp) {
        if(infoResp == null) {
            return;
        }
        PageInfoResp page = infoResp.getPageInfo();
        int currentPage = page == null ? newsAdapter.getPage() : page.getCurrentPage();
        boolean hasMore = page != null && currentPage < page.getTotalPage();
        newsAdapter.setLoadingMore(hasMore);
        loadingFooter.setVisibility(View.VISIBLE);

        List<NewsInfo> newsInfoList = new ArrayList<>();
        for (NewsInfoResp portalNewsLImitResp : infoResp.getInfoList()) {
            if (portalNewsLImitResp == null) {
                continue;
            }
            NewsInfo newsInfo = new NewsInfo(portalNewsLImitResp);
            newsInfo.setTop(false);
            newsInfoList.add(newsInfo);
        }

        newsAdapter.updateNews(newsAdapter.getPage() == 1, newsInfoList);

        if (newsAdapter.isLoadingMore()) {
            // While more pages follow, the list ad is loaded on every page that arrives.
            if (gdtAdInfoModel != null) {
                newsAdapter.reportAllExposure();
                AdLoader.loadExpressAd(gdtAdInfoModel, 1);
            }
            newsAdapter.setPage(currentPage+1);
            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            // On the last page the list ad is loaded only when that page has at least five items,
            // so a short final page of, say, three items gets no ad.
            if (newsInfoList.size() >= 5 && gdtAdInfoModel != null) {
                newsAdapter.reportAllExposure();
                AdLoader.loadExpressAd(gdtAdInfoModel, 1);
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);
            newsAdapter.addNoMore();
        }
    }

    /**
     * Shows an empty or failed result. On page 1 the list is cleared and the footer hidden; on a
     * later page an empty append keeps what was already loaded. The refresh layout's load-more is
     * finished as failed and still allows further loading.
     */
    private void showEmptyRecommend() {
        if(refreshLayout!=null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (newsAdapter.getPage() == 1) {
            newsAdapter.refresh(null);
            loadingFooter.setVisibility(View.GONE);
        } else {
            newsAdapter.appendNews(null);
        }
    }

    /**
     * Runs from onCreateView, after onCreate has set the context, the clients and the handler,
     * which the title bar, top view and comment view are handed here. The web view must be found
     * before initLoginHelper, which passes it to ShareBuilder.
     */
    private void initViews(View parent) {
        loadingFooter = requireViewById(parent, ViewIds.loadingFooter);
        shimmerView = requireViewById(parent, ViewIds.shimmerView);
        recommendAnchor = requireViewById(parent, ViewIds.recommendAnchor);
        NewsDetailTitleBar titleBar = requireViewById(parent, ViewIds.titleBar);
        this.titleBar = titleBar;
        titleBar.setPossessFragment(this);
        titleBar.setNewsHomeClientFactory(newsHomeClientFactory);
        titleBar.showMemberTitle(newsDetail);
        titleBar.setOnClickNewsDetailTitleBarListener(new NewsDetailTitleBar.TitleBarListener() {
            @Override
            public void onBack() {
                if(getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onMore() {
                showShareDialog(true, true);
            }
        });

        // Built in code and added to the activity's content view on top of the page; onDestroyView
        // takes it off again, so a second view creation does not stack panels.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if(getActivity() != null) {
            getActivity().addContentView(menuPanel, menuParams);
        }
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMsgCount(UserManager.getMsgCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp moduleBean) {
                BaseActivity activity = (BaseActivity) getActivity();
                if(activity == null || activity.isDestroyed()) {
                    return;
                }
                activity.directMenuModule(moduleBean.getCode(), moduleBean.getUrl());
            }

            @Override
            public void onReportClick() {

            }

            @Override
            public void onCloseClick() {
                showShareDialog(false, false);
            }
        });

        refreshLayout = requireViewById(parent, ViewIds.refreshLayout);
        // Pulling up loads the next page of the author's news, not comments. Pulling down
        // refetches the article; on success the cached poster bitmaps are dropped, because the
        // page may change, and loadData runs again with the new model.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadComments2();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(TextUtils.isEmpty(newsId)) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                newsHomeClientFactory.fetchNewsDetail(newsId, new ResultCallback<NewsDetailResp, ApiError>() {
                    @Override
                    public void onSuccess(NewsDetailResp newsDetailResp) {
                        refreshLayout.finishRefresh();
                        pageBitmap = null;
                        shareImage = null;
                        newsDetail = newsDetailResp;
                        loadData();
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                });
            }
        });
        titleText = requireViewById(parent, ViewIds.titleText);
        NewsDetailNormalTopView topView = requireViewById(parent, ViewIds.topView);
        this.topView = topView;
        topView.setPossessFragment(this);
        topView.setNewsClientFactory(newsHomeClientFactory);
        expressAdView = requireViewById(parent, ViewIds.expressAdView);

        NewsDetailView detailView = requireViewById(parent, ViewIds.detailView);
        this.detailView = detailView;
        detailView.setPossessFragment(this);
        NewsDetailCommentView commentView = requireViewById(parent, ViewIds.commentView);
        this.commentView = commentView;
        commentView.setHandler(handler);
        commentView.setPossessFragment(this);
        commentView.setNewsHomeClientFactory(newsHomeClientFactory);
        commentView.setNewsId(newsId);
        // A missing newsDetail counts as no comments.
        commentView.setTotalCommentCount(newsDetail == null ? 0 : newsDetail.getCommentCountValue());

        recommendText = requireViewById(parent, ViewIds.recommendText);
        recyclerView = requireViewById(parent, ViewIds.recyclerView);
        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableIds.recommendDivider)
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(divider);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastItemPosition < 0) {
                    return;
                }
                // Preloads the next page five items before the end
                if (lastVisiblePosition != lastItemPosition && lastItemPosition == newsAdapter.getItemCount() - 5) {
                    lastVisiblePosition = lastItemPosition;
                    loadComments2();
                }
            }
        });
        newsAdapter = new NewsInfoAdapter(context);
        // Recommended items report their events through onRecommendItemEvent.
        newsAdapter.setClickListener((options, type, data) -> onRecommendItemEvent(options, type, data));
        recyclerView.setAdapter(newsAdapter);
        scrollView = requireViewById(parent, ViewIds.scrollView);
        // Each scroll of the outer container updates the bottom bar and the title bar, and may
        // start the author's news list; see onContentScrolled.
        scrollView.setOnVerticalScrollChangeListener((view, x, y, oldY) -> onContentScrolled(view, x, y, oldY));
        shareButton = requireViewById(parent, ViewIds.shareButton);
        shareButton.setOnClickListener(v -> onShareClick(v));
        commentButton = requireViewById(parent, ViewIds.commentButton);
        commentButton.setOnClickListener(v -> onCommentClick(v));
        commentCountText = requireViewById(parent, ViewIds.commentCountText);
        backToTopButton = requireViewById(parent, ViewIds.backToTopButton);
        backToTopButton.setOnClickListener(v -> onBackToTopClick(v));
        backToTopText = requireViewById(parent, ViewIds.backToTopText);
        upCheckBox = requireViewById(parent, ViewIds.upCheckBox);
        upCheckBox.setOnClickListener(v -> onUpClick(v));
        upCountText = requireViewById(parent, ViewIds.upCountText);
        commentInput = requireViewById(parent, ViewIds.commentInput);

        // A missing app config leaves the comment input without a hint.
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        commentInput.setHint(appConfigModel == null ? "" : appConfigModel.getDefaultCommentHint());
        commentInput.setOnClickListener(view -> onCommentInputClick(view));

        webView = requireViewById(parent, ViewIds.webView);
        BridgeWebViewClient bridgeWebViewClient = new MyWebViewClient(webView);
        webViewClient = bridgeWebViewClient;
        webView.setWebViewClient(webViewClient);
        // At 100% progress the shimmer placeholder goes away and, 300 ms later, the in-article ad
        // loads if loadArticleAd has already created it.
        BridgeWebChromeClient bridgeWebChromeClient = new BridgeWebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    shimmerView.hide();
                    if (handler != null) {
                        handler.postDelayed(() -> {
                            if(articleAdPosition != null) {
                                AdLoader.loadExpressAd(articleAdPosition, 1);
                            }
                        }, 300L);
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                // Only one full-screen view can be active: a second request is dismissed at once
                // through its own callback.
                if (null != fullscreenView) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                // The activity hosts the full-screen video view; the stored callback is used to
                // close it in onHideCustomView.
                if(getActivity() != null) {
                    ((NewsDetailActivity) getActivity()).addFullscreenVideo(view);
                }
                fullscreenView = view;
                NewsDetailNormalFragment.this.customViewCallback = customViewCallback;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Ignores a hide with nothing shown, so the callback is never invoked twice.
                if (null == fullscreenView) {
                    return;
                }
                if(getActivity() != null) {
                    ((NewsDetailActivity) getActivity()).removeFullscreenVideo(fullscreenView);
                }
                fullscreenView = null;
                customViewCallback.onCustomViewHidden();
            }
        };
        webView.setWebChromeClient(bridgeWebChromeClient);

        GestureDetector gestureDetector = new GestureDetector(context, new WebGestureListener());
        // The gesture listener only toggles page loading, and its false results are passed back,
        // so the WebView still handles every touch.
        webView.setOnTouchListener((view, event) -> onWebTouch(gestureDetector, view, event));
        initLoginHelper();
    }
    private static boolean onWebTouch(GestureDetector gestureDetector, View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Three checks run on each scroll. While the comment view is visible the bottom bar offers
     * back-to-top. Once the top view has scrolled out of sight the title bar shows its content.
     * The first time the recommendation heading shows, the author's news list is loaded, and
     * recommendLoaded then skips this check on later scrolls.
     */
    private void onContentScrolled(View scrollView, int x, int y, int oldY) {
        this.scrollView.getHitRect(visibleRect);
        if (commentView.getLocalVisibleRect(visibleRect)) {
            showBackToTop();
        } else {
            hideBackToTop();
        }
        if(!topView.getLocalVisibleRect(visibleRect)) {
            titleBar.showContent();
        } else {
            titleBar.hideContent();
        }
        if(recommendLoaded) {
            return;
        }
        if(recommendText.getLocalVisibleRect(visibleRect)) {
            recommendLoaded = true;
            resetCommentList();
        }
    }

    private void onShareClick(View view) {
        // Fast repeated taps are dropped so that only one share panel opens.
        if (CommonUtil.isFastClick(shareButton)) {
            return;
        }
        showShareDialog(false, false);
    }

    private void onCommentClick(View view) {
        if (CommonUtil.isFastClick(commentButton)) {
            return;
        }
        // The current offset is saved before jumping, so back-to-top can return near where the
        // reader was.
        savedScrollY = scrollView.getOwnScrollY();
        scrollView.scrollToChildWithOffset(commentView, -DensityUtil.dp2px(context, 15f));
        showBackToTop();
    }

    private void onBackToTopClick(View view) {
        if (CommonUtil.isFastClick(backToTopButton)) {
            return;
        }
        // Scrolls to the recommendation anchor with the saved offset negated, then clears the
        // offset so a second tap uses 0.
        scrollView.scrollToChildWithOffset(recommendAnchor, -savedScrollY);
        savedScrollY = 0;
        hideBackToTop();
    }

    /**
     * CompoundButton has already toggled itself before this listener runs, so this flip restores
     * the pre-click state; the check mark changes only when onUpResult's praise request succeeds.
     */
    private void onUpClick(View view) {
        upCheckBox.setChecked(!upCheckBox.isChecked());
        requestLikeCheck();
    }

    private void onCommentInputClick(View view) {
        if (CommonUtil.isFastClick(commentInput)) {
            return;
        }
        // A reply needs a login; requestReply checks it first.
        requestReply();
    }

    /**
     * Starts the comments again from the first page, as resetPage sets it, and then requests that
     * page.
     */
    private void refreshComments() {
        if(null != commentView) commentView.resetPage();
        loadComments();
    }

    // 101 opens a recommended news item, 102 opens a link
    private void onRecommendItemEvent(int options, int type, Object data) {
        switch (type) {
            case 102: {
                openLoadPage((String) data);
                break;
            }
            case 101: {
                // A null item is ignored, so no empty detail page opens.
                NewsInfo newsInfo = (NewsInfo) data;
                if (newsInfo != null) {
                    NewsDetailActivity.open(getActivity(), newsInfo.getId());
                }
                break;
            }
        }
    }

    /**
     * The large-image viewer's save action always uses the URL download path, because it passes
     * false.
     */
    private void onAlbumSaved(String url) {
        saveAlbum(false, url);
    }

    /**
     * Shows the image viewer at the position the page asked for; its save button leads to
     * onAlbumSaved.
     */
    private void showImagePreview(PreviewImageModel imagePreview) {
        if (imagePreview == null) {
            return;
        }
        ViewLargeImagesDialogFragment dialog = ViewLargeImagesDialogFragment.newInstance(imagePreview.getCurrentPosition(), imagePreview.getUrls());
        dialog.setOnSaveImageListener(this::onAlbumSaved);
        getChildFragmentManager().beginTransaction()
                .add(dialog, "")
                .commitAllowingStateLoss();
    }

    /**
     * Draft text kept between reply dialogs: the dialog reports it through setDraft and gets it
     * back the next time it opens.
     */
    private String replyContent;
    public void requestReply() {
        UserManager.getInstance().queryUserExists(this::onReplyLoginResult);
    }
    /**
     * A logged-out user is sent to checkLogin. Otherwise the reply dialog opens for the article
     * with noComments and the saved draft, and a comment it posts is added straight to commentView
     * without reloading the list.
     */
    private void onReplyLoginResult(Boolean isLogin) {
        if(!isLogin) {
            checkLogin();
            return;
        }
        NewsReplyDialogFragment dialog = NewsReplyDialogFragment.newInstance(true, noComments, newsId, "", replyContent);
        dialog.setCommentListener(new NewsReplyDialogFragment.CommentListener() {
            @Override
            public void onCommentSent() {
                if(noComments) {
                    noComments = false;
                }
            }

            @Override
            public void setDraft(String commentDraft) {
                replyContent = commentDraft;
            }

            @Override
            public void addComment(NewsCommentResp newsCommentResp) {
                if(commentView != null) {
                    commentView.addComment(newsCommentResp);
                }
            }
        });
        getChildFragmentManager().beginTransaction()
                .add(dialog, "")
                .commitAllowingStateLoss();
    }

    /**
     * Stores what to save, then either asks for storage access at once or first shows the privacy
     * policy and asks only after it is accepted.
     */
    private void onSaveImageRequest(boolean isSaveImageToAlbum, String url) {
        saveImageFlag = isSaveImageToAlbum;
        imageUrl = url;
        if (AppInfoUtils.isPrivacyAgreed(context)) {
            requestStoragePermission();
        } else {
            BaseActivity activity = (BaseActivity)getActivity();
            // requireNonNull throws when the fragment is no longer attached to an activity.
            Objects.requireNonNull(activity).showPrivacyPolicy(() -> NewsDetailNormalFragment.this.requestStoragePermission());
        }
    }

    /**
     * Builds the ShareBuilder only while attached to an activity. Each login connect entry
     * supplies its keys, and a missing config or entry gives "" for each key. The progress
     * listener does nothing, and image previews the page asks for go to showImagePreview.
     */
    private void initLoginHelper() {
        if (getActivity() != null) {
            ShareProgressListener progressListener = new ShareProgressListener() {
                @Override
                public void start() {
                }

                @Override
                public void end() {
                }
            };
            AppConfigModel configModel = AppInfoUtils.getAppConfig(context);
            final JSONObject qq = configModel == null || configModel.getAppLoginConnect() == null ? null : configModel.getAppLoginConnect().getQQ();
            final JSONObject wechat = configModel == null || configModel.getAppLoginConnect() == null ? null : configModel.getAppLoginConnect().getWechat();
            final JSONObject sina = configModel == null || configModel.getAppLoginConnect() == null ? null : configModel.getAppLoginConnect().getSina();
            loginHelper = new ShareBuilder(getActivity(), webView, progressListener)
                    .setQqAppId(qq == null ? "" : qq.getString("appid"))
                    .setQqAppKey(qq == null ? "" : qq.getString("appkey"))
                    .setWechatAppId(wechat == null ? "" : wechat.getString("appid"))
                    .setWechatAppSecret(wechat == null ? "" : wechat.getString("appsecret"))
                    .setSinaAppKey(sina == null ? "" : sina.getString("akey"))
                    .setSinaSecret(sina == null ? "" : sina.getString("skey"))
                    .setWxMiniProgramId(configModel != null ? configModel.getWxMiniProgramId() : "");
            loginHelper.setOnPreviewImageListener(this::showImagePreview);
        }
    }

    /**
     * The model does not travel in the fragment's arguments; it goes through MemoryCache under one
     * fixed key, which onCreate reads back. The key is shared, so a fragment reads whatever was
     * stored last when its onCreate runs.
     */
    public static NewsDetailNormalFragment newInstance(NewsDetailResp newsDetailInfo) {
        NewsDetailNormalFragment fragment = new NewsDetailNormalFragment();
        MemoryCache.getInstance().put("NewsDetailNormalFragment.newsDetailInfo", newsDetailInfo);
        return fragment;
    }

    /**
     * Draws the whole scrollable page on a white background, not just the visible part. The height
     * is the content height times the scale, rounded: a content height of 2000 at scale 2.625
     * gives 5250.5, cast to 5250 pixels, at four bytes per pixel.
     */
    public Bitmap captureWebView() {
        float scale = webView.getScale();
        int width = webView.getWidth();
        int height = (int) (webView.getContentHeight() * scale + 0.5);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        webView.draw(canvas);
        return bitmap;
    }

    /**
     * On success the local star state is flipped from its current value, not set from doStar, and
     * the share dialog's icon follows it; the toast shows only when starring. Errors without a
     * message show nothing.
     */
    private void onStarResult(final boolean doStar, Boolean isLogin) {
        if (!isLogin) {
            checkLogin();
        } else {
            if (newsDetail != null && newsHomeClientFactory != null) {
                newsHomeClientFactory.toggleNewsCollect(newsDetail.getId(), doStar, new ResultCallback<String, ApiError>() {
                    @Override
                    public void onSuccess(String s) {
                        if (newsDetail.isStar()) {
                            newsDetail.setStar(false);
                            if (shareDialog != null) {
                                shareDialog.updateStarStatus(false);
                            }
                        } else {
                            newsDetail.setStar(true);
                            if (shareDialog != null) {
                                shareDialog.updateStarStatus(true);
                            }
                            CommonUtil.showToast(context, collectedText, 1500);
                        }
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        if (apiError == null || TextUtils.isEmpty(apiError.getMessage())) {
                            return;
                        }
                        CommonUtil.showToast(context, apiError.getMessage(), 1500);
                    }
                });
            }
        }
    }

    /**
     * Checks the login before starring; onStarResult does the rest.
     */
    public void requestStar(final boolean doStar) {
        UserManager.getInstance().queryUserExists(isLogin -> onStarResult(doStar, isLogin));
    }

    /**
     * The same praise call likes and unlikes; the result is applied by flipping the local state.
     * An unlike lowers the count at once, for example 5 to 4, hiding it at 0. A like raises the
     * count only when the praise animation ends, and starts the floating icons as well.
     */
    private void onUpResult(String memberId) {
        if(TextUtils.isEmpty(memberId)) {
            checkLogin();
            return;
        }
        if(TextUtils.isEmpty(newsId)) {
            return;
        }
        if (newsHomeClientFactory == null || newsDetail == null) {
            return;
        }
        newsHomeClientFactory.praise(memberId, newsId, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String s) {
                if (newsDetail.isUp()) {
                    newsDetail.setUp(false);
                    upCheckBox.setChecked(false);
                    int currentUpCount = newsDetail.getUpCountValue() - 1;
                    newsDetail.setUpCount(String.valueOf(currentUpCount));
                    upCountText.setText(String.valueOf(currentUpCount));
                    upCountText.setVisibility(currentUpCount > 0 ? View.VISIBLE : View.GONE);
                } else {
                    newsDetail.setUp(true);
                    upCheckBox.setChecked(true);
                    playUpAnimation(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            int currentUpCount = newsDetail.getUpCountValue() + 1;
                            newsDetail.setUpCount(String.valueOf(currentUpCount));
                            upCountText.setText(String.valueOf(currentUpCount));
                            upCountText.setVisibility(currentUpCount > 0 ? View.VISIBLE : View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    startLikeAnimation();
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                if (apiError == null || TextUtils.isEmpty(apiError.getMessage())) {
                    return;
                }
                CommonUtil.showToast(context, apiError.getMessage());
            }
        });
    }

    /**
     * Requests the current adapter page of the news by the article's author. Without an article it
     * shows the empty state instead. A missing page, a negative total, or an empty or missing list
     * also count as empty, while a total of 0 with items still appends them. Every outcome clears
     * loadingMore and finishes the refresh.
     */
    private void loadRecommendList() {
        if(newsDetail == null) {
            loadingMore = false;
            refreshLayout.finishRefresh();
            showEmptyRecommend();
            return;
        }
        loadingMore = true;
        newsHomeClientFactory.getUserNewsList(newsAdapter.getPage(), newsDetail.getUserId(), new ResultCallback<PageNewsInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageNewsInfoResp portalNewsLImitPageResp) {
                loadingMore = false;
                refreshLayout.finishRefresh();
                if (portalNewsLImitPageResp == null) {
                    showEmptyRecommend();
                } else {
                    PageInfoResp page = portalNewsLImitPageResp.getPageInfo();
                    if (page == null || page.getTotalCount() < 0) {
                        showEmptyRecommend();
                    } else {
                        if (portalNewsLImitPageResp.getInfoList() == null || portalNewsLImitPageResp.getInfoList().isEmpty()) {
                            showEmptyRecommend();
                        } else {
                            appendRecommendList(portalNewsLImitPageResp);
                        }
                    }
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                loadingMore = false;
                refreshLayout.finishRefresh();
                showEmptyRecommend();
            }
        });
    }

    /**
     * Requests the comment view's current page. The article counts as having no comments when page
     * info is missing or the total is 0 or less, and a failure counts the same way before the list
     * is redrawn.
     */
    public void loadComments() {
        newsHomeClientFactory.fetchComments(newsId, commentView.getCurrentPage(), new ResultCallback<PageNewsCommentResp, ApiError>() {
            @Override
            public void onSuccess(PageNewsCommentResp pageNewsCommentResp) {
                PageInfoResp page = pageNewsCommentResp == null ? null : pageNewsCommentResp.getPageInfo();
                noComments = page == null || page.getTotalCount() <= 0;
                appendComments(pageNewsCommentResp);
            }

            @Override
            public void onFail(ApiError apiError) {
                noComments = true;
                refreshCommentList();
            }
        });
    }
    /**
     * Despite the name, this pages the author's news list. It does nothing while a request is
     * running; when the adapter reports no further page, it marks both footers as finished instead
     * of requesting.
     */
    public void loadComments2() {
        if (newsAdapter.isLoadingMore()) {
            if (loadingMore) {
                return;
            }
            loadingFooter.setNoMoreData(false);
            loadRecommendList();
        } else {
            loadingFooter.setNoMoreData(true);
            if(refreshLayout!=null) refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onDestroyView() {
        // The panel lives in the activity's content view, so it must be removed by hand or it
        // outlives this fragment's views.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(newsAdapter != null) {
            // Clicks are reported one last time before teardown; the ad view is destroyed and
            // every pending handler Runnable is dropped, so no delayed step runs after the
            // fragment is gone.
            newsAdapter.reportAllClicks();
        }
        if(expressAdView != null) {
            expressAdView.destroy();
        }
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters here: the context must be set before the clients are built, and the model, the
     * id, the handler and the Floating helper must all exist before onCreateView calls initViews.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        moduleClient = new ServerApiClient(context);
        newsHomeClientFactory = new NewsClient(context);
        newsDetail = (NewsDetailResp) MemoryCache.getInstance().get("NewsDetailNormalFragment.newsDetailInfo", null);
        newsId = newsDetail == null ? "" : newsDetail.getId();
        // With no cached model, noComments stays false until loadComments answers.
        noComments = newsDetail != null && newsDetail.getCommentCountValue() <= 0;
        visibleRect = new Rect();
        floating = new Floating(getActivity());
        handler = new MessageHandler(Looper.getMainLooper(), this);
    }
    private Context context;
    /**
     * Inflates with the context saved in onCreate, wires the views, applies the site texts and
     * then starts loading, in that order, so each load finds its views and texts ready.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.fragmentNewsDetailNormal, container, false);
        initViews(contentView);

        onReloadData();
        onRefreshData();
        return contentView;
    }

    @Override
    protected void onRefreshData() {
        loadData();
    }

    /**
     * Reapplies the site texts and builds new clients before loading again. Views that got the
     * earlier NewsClient in initViews, such as the title bar, the top view and the comment view,
     * keep that instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
        this.moduleClient = new ServerApiClient(context);
        this.newsHomeClientFactory = new NewsClient(context);
        loadData();
    }

    @Override
    public void onPause() {
        // The shimmer effect is paused with the page and resumed in onResume.
        if (null != shimmerView) {
            shimmerView.onPause();
        }

        super.onPause();
    }

    /**
     * Each text comes from the site text config when one exists, or otherwise from the app's own
     * string resources. The hint view is rebuilt with the current title and description. Views are
     * null-checked before the texts are pushed to them, so a call made before any views exist
     * still updates the stored strings.
     */
    @Override
    protected void onReloadData() {
        TextSiteConfigResp textSiteConfigModel = LanguagePrefs.getTextSiteConfig(context);
        collectedText = textSiteConfigModel == null ? getString(StringIds.hasCollect) : textSiteConfigModel.getTextHasCollect();
        mainText =textSiteConfigModel == null ?  getString(StringIds.mainText) : textSiteConfigModel.getTextMainText();
        savedToAlbumText = textSiteConfigModel == null ? getString(StringRes.hasSaveImageToAlbum) :  textSiteConfigModel.getTextHasSaveImageToAlbum();
        storagePermissionNeverAskHint = textSiteConfigModel == null ? getString(StringRes.storagePermissionNeverAskHint) : textSiteConfigModel.getTextStorageRequestPermissionNeverAskHint();
        storagePermissionTitle = textSiteConfigModel == null ? getString(StringRes.storagePermissionTitle) : textSiteConfigModel.getTextStorageRequestPermissionTitle();
        storagePermissionDesc = textSiteConfigModel == null ? getString(StringRes.storagePermissionDesc) : textSiteConfigModel.getTextStorageRequestPermissionDesc();
        permissionHintView = PermissionHelper.createHintView((BaseActivity) getActivity(), storagePermissionTitle, storagePermissionDesc);
        if(backToTopText != null)
        backToTopText.setText(mainText);
        if(detailView!=null)detailView.applyTextConfig(textSiteConfigModel);
        if(commentView!=null)commentView.applyTextConfig(textSiteConfigModel);
        if(recommendText != null) {
            recommendText.setText(textSiteConfigModel == null ? getString(StringIds.recommendForYou) : textSiteConfigModel.getTextRecommendForYou());
        }
        if(newsAdapter != null) newsAdapter.updateTexts(textSiteConfigModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (this.menuPanel != null) {
            // A null event clears the menu's message count to 0.
            this.menuPanel.setMsgCount(event == null ? 0 : event.getMsgCount());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != shimmerView) {
            shimmerView.onResume();
        }
    }
}
