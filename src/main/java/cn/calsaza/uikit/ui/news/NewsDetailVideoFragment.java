/*
 * Shows the detail page of a video news item: a video area at the top, a collapsing app bar, and a
 * ViewPager with a video tab and a comment tab, plus like, collect, share, report and reply
 * actions. The detail object is handed over through MemoryCache by newInstance and is taken back
 * and removed in onCreate. onCreateView then builds the views with initViews, fills the labels
 * with onReloadData and loads the content with onRefreshData. Like and collect requests go through
 * the news client; on success they flip the flags stored in newsDetail and bring the checkboxes,
 * labels and counters in line. Collapsing the app bar fully pauses playback and shows a
 * continue-play button, which scrolls back and resumes playback.
 */
package cn.calsaza.uikit.ui.news;

import error.ApiError;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import app.news.NewsClient;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.UserManager;
import app.helper.MemoryCache;

import api2.ServerApiClient;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.model.DetailQrCodeInfo;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.news.dialog.NewsReplyDialogFragment;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;
import cn.calsaza.uikit.ui.news.widget.NewsDetailVideoPlayer;
import cn.calsaza.uikit.ui.news.widget.NewsDetailVideoTabView;
import cn.calsaza.uikit.ui.share.DetailQrCodeDialogFragment;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;
import cn.calsaza.uiplatform.webview.BridgeWebChromeClient;
import cn.calsaza.uiplatform.webview.BridgeWebView;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;
import cn.jzvd.JZDataSource;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import media.MovVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.ResultCallback;
import res.ViewIds;
import res.StringIds;
import res.LayoutIds;

/**
 * 视频新闻详情Fragment
 */
public class NewsDetailVideoFragment extends BaseFragment {

    private ImageView backButton;                                                       //返回按钮
    private CheckBox moreCheckBox;                                                      //更多按钮
    private ImageView shareButton;                                                      //分享按钮

    /**
     * Loads the more-menu modules and the article module URL; onPageReload replaces it with a
     * fresh client.
     */
    private ServerApiClient presenter;                                                  //数据加载
    private Context context;

    private NewsDetailResp newsDetail;                                             //新闻详情信息
    private MenuPanelView menuPanel;

    private NewsDetailVideoPlayer videoPlayer;
    private BridgeWebView webView;
    /**
     * Non-null only while the web view's full-screen custom view is attached, so a second
     * full-screen request can be refused and hiding knows what to remove.
     */
    private View customView = null;                                                     //视频全屏的view
    private BridgeWebViewClient webViewClient;

    private CheckBox upCheckBox;                                                        //点赞
    private TextView upCountText;                                                       //点赞显示数量
    private TextView commentInput;
    private TextView resetButton;

    private ViewGroup commentPanel;
    private ViewGroup contentContainer;
    private ViewGroup fullscreenContainer;

    private NewsDetailVideoTabView videoTabView;
    private NewsDetailVideoTabView commentTabView;
    private TextView replyButton;
    private ViewPager viewPager;
    private TitleFragmentPagerAdapter pagerAdapter;

    private CollapsingToolbarLayout collapsingLayout;
    private AppBarLayout appBarLayout;
    private View titleBarOverlay;
    private ViewGroup titleBarContainer;
    private View shadowView;
    /**
     * Set only when the star is changed from the share dialog, so that toggleStar's success
     * handler can push the new star state back into that open dialog.
     */
    private ShareDialogFragment shareDialog;

    private NewsDetailVideoTabFragment videoTabFragment;
    private NewsDetailVideoCommentTabFragment commentTabFragment;

    /**
     * Tracking the last state lets onOffsetChanged run its show, hide and pause steps once per
     * transition instead of on every offset event.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,   // 展开
        COLLAPSED,  // 折叠
        INTERMEDIATE // 中间状态
    }

    /**
     * Starts out null, so the first offset event always counts as a transition into whichever
     * state it lands in.
     */
    private CollapsingToolbarLayoutState collapseState;

    /**
     * Posts nothing to handleMessage; the fragment uses it only for the delayed shadow reset and
     * for cancelling that reset.
     */
    static class FragmentHandler extends MessageHandler<NewsDetailVideoFragment> {

        public FragmentHandler(Looper looper, NewsDetailVideoFragment target) {
            super(looper, target);
        }

        @Override
        protected void handleMessage(NewsDetailVideoFragment t, Message msg) {

        }
    }

    private FragmentHandler handler;

    public NewsDetailVideoFragment() {
    }

    /**
     * These labels come from the site text config when present, otherwise from string resources;
     * onReloadData fills them.
     */
    private String hasCollectedLabel;
    private String collectLabel;
    private String postCommentLabel;
    private String commentLabel;
    private String videoLabel;
    private String continuePlayLabel;

    private NewsClient newsService;

    private String newsId;                  //新闻id
    private String articleUrl;              //新闻页地址
    /**
     * Passed to the reply dialog. onCreate sets it from the comment count, and it is cleared once
     * the first comment is sent.
     */
    private boolean noComments;             //是否还没有评论

    /**
     * Unsent reply text, kept through the dialog's setDraft callback and handed back when the
     * dialog opens again.
     */
    private String replyContent;            //评论的内容

    /**
     * Index 0 holds the video tab and index 1 the comment tab; a cancelable entry marks a page
     * that has not yet been lazily loaded.
     */
    private List<FragmentRequest> pageItems = new ArrayList<>();

    /**
     * 0 means the video tab and 1 the comment tab. Tab clicks and the pager's onPageSelected both
     * keep it in step with the ViewPager.
     */
    private int currentTab = 0;

    /**
     * Hides the counter for zero or negative counts. For example, unliking when the count is 1
     * computes 0, and the text disappears instead of showing "0".
     */
    private void updateUpCount(int count) {
        if(count <= 0) {
            upCountText.setVisibility(View.GONE);
        } else {
            upCountText.setText(String.valueOf(count));
            upCountText.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 刷新点赞数和评论数
     */
    private void refreshCounters() {
        // With no detail there is nothing to show. The like text is set only for positive counts;
        // visibility is left to updateUpCount, which onRefreshData calls afterward.
        if (newsDetail == null) return;

        commentTabView.setCount(newsDetail.getCommentCountValue());

        //点赞数
        if (newsDetail.getUpCountValue() > 0) {
            upCountText.setText(newsDetail.getUpCount());
        }
    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog(boolean showReport, boolean showQrCode) {
        // openShare belongs to BaseActivity, so the host activity is cast to it. A detached
        // fragment has no activity and skips the dialog.
        BaseActivity activity = (BaseActivity) getActivity();
        if(activity == null) {
            return;
        }

        // Each share field falls back to an empty string when no detail was handed over.
        ShareInfoModel shareInfo = new ShareInfoModel(newsDetail == null ? "" : newsDetail.getTitle(), newsDetail == null ? "" : newsDetail.getDescription(), newsDetail == null ? "" : newsDetail.getUrl(), newsDetail == null ? "" : newsDetail.getImage());
        // The report and QR code flags come from the caller: onMoreClick enables both, while the
        // share icon and menu paths disable both.
        ShareFuncConfig shareFuncConfig = new ShareFuncConfig(newsDetail==null?"":newsDetail.getUrl(), showReport, true, false, showQrCode, false);
        shareFuncConfig.setStarred(newsDetail != null && newsDetail.isStar());

        activity.openShare(shareInfo, shareFuncConfig, new ShareDialogFragment.ShareActionListener() {
            @Override
            public void onStarChanged(ShareDialogFragment dialog) {
                // Requests the opposite of the current star state, using the video tab's own
                // checkbox and label. If the tab fragment is missing, starCb is null and
                // toggleStar stops after its login check.
                shareDialog = dialog;
                toggleStar(videoTabFragment == null ? null : videoTabFragment.getStarCheckBox(), videoTabFragment == null ? null : videoTabFragment.getStarResultText(), newsDetail != null && !newsDetail.isStar());
            }

            @Override
            public void onReport() {
                if(newsDetail != null) {
                    ReportInfo reportInfo = new ReportInfo(newsDetail.getId(), newsDetail.getMemberName(), newsDetail.getTitle());
                    DialogFragment reportDialog = ReportDialogFragment.newInstance("article", reportInfo, true);
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state, where commit would throw.
                    getChildFragmentManager().beginTransaction().add(reportDialog, "").commitAllowingStateLoss();
                }
            }

            @Override
            public void onShareText() {
                DetailQrCodeInfo detailQrCodeInfo = new DetailQrCodeInfo("article", newsDetail==null?"":newsDetail.getId(), newsDetail == null ? "" : newsDetail.getTitle(), newsDetail==null?"":newsDetail.getDescription(), newsDetail==null?"":newsDetail.getImage(), newsDetail==null?"":newsDetail.getUrl());
                DialogFragment dialog = DetailQrCodeDialogFragment.newInstance(detailQrCodeInfo);
                getChildFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
            }

            @Override
            public void onDislike() {

            }

            @Override
            public void onCollect() {

            }
        });
    }

    /**
     * Does nothing if the comment tab is already selected. Otherwise it updates both tab headers,
     * moves the pager, and shows the bottom comment input, which belongs to the comment tab only.
     */
    private void showCommentTab() {
        if(currentTab == 1) {
            return;
        }
        currentTab = 1;
        commentTabView.setSelectStatus(true);
        videoTabView.setSelectStatus(false);
        viewPager.setCurrentItem(currentTab);

        //显示评论框
        commentPanel.setVisibility(View.VISIBLE);
    }

    private void showReplyDialog() {
        // Opens the reply dialog with the news id, the no-comments flag and any saved draft, so
        // text typed earlier reappears.
        NewsReplyDialogFragment replyDialog = NewsReplyDialogFragment.newInstance(true, noComments, newsId, "", replyContent);
        replyDialog.setCommentListener(new NewsReplyDialogFragment.CommentListener() {
            @Override
            public void addComment(NewsCommentResp comment) {
                // With no comment fragment to insert into, it switches to the comment tab instead;
                // otherwise the new comment is added straight into the list.
                if(commentTabFragment == null) {
                    showCommentTab();
                } else {
                    commentTabFragment.addComment(comment);
                }
            }

            @Override
            public void onCommentSent() {
                if(noComments) {
                    noComments = false;
                }
            }

            @Override
            public void setDraft(String replyContent) {
                NewsDetailVideoFragment.this.replyContent = replyContent;
            }
        });
        getChildFragmentManager().beginTransaction().add(replyDialog, "").commitAllowingStateLoss();
    }

    /**
     * Mirror of showCommentTab: does nothing if the video tab is already selected, and hides the
     * comment input.
     */
    private void showVideoTab() {
        if(currentTab == 0) {
            return;
        }
        currentTab = 0;
        videoTabView.setSelectStatus(true);
        commentTabView.setSelectStatus(false);
        //隐藏评论框
        commentPanel.setVisibility(View.GONE);
        viewPager.setCurrentItem(currentTab);
    }

    private void toggleUp() {
        // Liking requires a logged-in user, so an empty user id goes to checkLogin instead. The
        // request carries no like or unlike flag.
        String userId = UserManager.getCurrentUserId(context);
        if(TextUtils.isEmpty(userId)) {
            // 未登录
            checkLogin();
            return;
        }
        // A missing id, client or detail ends the call silently, with no request sent.
        if(TextUtils.isEmpty(newsId) || newsService == null || newsDetail == null) {
            return;
        }

        newsService.updateNewsState(userId, newsId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if(error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                    CommonUtil.showToast(context, error.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                // The success handler picks the direction from the current local flag. For
                // example, isUp true with count 5 becomes false with count 4, and false with 5
                // becomes true with 6 and plays the check animation.
                if(newsDetail.isUp()) {
                    newsDetail.setUp(false);
                    upCheckBox.setChecked(false);
                    int count = newsDetail.getUpCountValue() - 1;
                    newsDetail.setUpCount(String.valueOf(count));
                    updateUpCount(count);
                } else {
                    newsDetail.setUp(true);
                    upCheckBox.setChecked(true);
                    playCheckAnimation(upCheckBox);

                    int count = newsDetail.getUpCountValue() + 1;
                    newsDetail.setUpCount(String.valueOf(count));
                    updateUpCount(count);
                }
            }
        });
    }

    /**
     * Loads the check animator and runs it on the given box; a null box is ignored.
     */
    private void playCheckAnimation(CheckBox checkBox) {
        if(checkBox == null) {
            return;
        }
        Animator buttonAnimation = AnimatorInflater.loadAnimator(context, DrawableIds.checkAnim);
        buttonAnimation.setTarget(checkBox);
        buttonAnimation.start();
    }

    private void initViews(@NonNull View root) {
        // Sizes the top spacer to the status bar height so content starts below it.
        View statusBar = requireViewById(root, ViewIds.statusBar);
        ViewGroup.LayoutParams statusLayoutParams = statusBar.getLayoutParams();
        statusLayoutParams.height = getStatusBarHeight();
        statusBar.setLayoutParams(statusLayoutParams);

        //初始化底部弹窗面板
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if(getActivity() != null) {
            getActivity().addContentView(menuPanel, layoutParams);
        }
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // The badge shows the user's message count as it stood when the views were built.
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onModuleClick(@NonNull FuncResp funcResp) {
                // Menu module taps are sent to the activity only while it is still alive.
                BaseActivity activity = (BaseActivity) NewsDetailVideoFragment.this.getActivity();
                if(activity != null && !activity.isDestroyed()) {
                    activity.directMenuModule(funcResp.getCode(), funcResp.getUrl());
                }
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onShareClick() {
                showShareDialog(false, false);
            }
        });

        //返回
        backButton = requireViewById(root, ViewIds.backButton);
        backButton.setOnClickListener(this::onBackClick);

        //更多
        moreCheckBox = requireViewById(root, ViewIds.moreButton);
        moreCheckBox.setOnClickListener(this::onMoreClick);

        //适配状态栏
        titleBarContainer = requireViewById(root, ViewIds.titleBarLayout);
        // The title bar is pushed down by the status bar height so its buttons sit below the
        // status bar.
        ViewGroup.MarginLayoutParams titleBarLayoutParams = (ViewGroup.MarginLayoutParams) titleBarContainer.getLayoutParams();
        titleBarLayoutParams.topMargin = getStatusBarHeight();

        View toolbar = (Toolbar) requireViewById(root, ViewIds.toolbar);
        // The toolbar is as tall as the status bar plus 44 dp, and its top padding equals the
        // status bar height, leaving a 44 dp content area. For example, a 24 px status bar at 3x
        // density gives 24 + 132 = 156 px.
        toolbar.getLayoutParams().height = getStatusBarHeight() + DensityUtil.dpToPx(context, 44);
        toolbar.setPaddingRelative(0, getStatusBarHeight(),0, 0);

        statusBar = requireViewById(root, ViewIds.toolbarStatusBar);
        statusBar.getLayoutParams().height = getStatusBarHeight();

        //遮罩层
        shadowView = requireViewById(root, ViewIds.shadowView);
        //设置初始化透明度
        shadowView.setAlpha(0.3f);

        videoPlayer = requireViewById(root, ViewIds.videoPlayer);
        videoPlayer.setOnShadowListener(new NewsDetailVideoPlayer.ShadowListener() {
            @Override
            public void onControlsShown() {
                shadowView.setAlpha(0.7f);
            }

            @Override
            public void onControlsHidden() {
                shadowView.setAlpha(0.3f);
            }

            @Override
            public void onDismissTimerStarted() {
                // When the player starts its controls-dismiss timer, the shadow returns to 0.3
                // after 2300 ms.
                handler.postDelayed(this::resetShadowAlpha, 2300);
            }

            @Override
            public void onDismissTimerCancelled() {
                // Clears every pending callback on this handler, which here means the shadow reset
                // posted above.
                handler.removeCallbacksAndMessages(null);
            }

            private void resetShadowAlpha() {
                shadowView.setAlpha(0.3f);
            }
        });

        //全屏播放兼容布局
        contentContainer = requireViewById(root, ViewIds.contentLayout);
        // The root view of the content layout serves as the container for web full-screen video,
        // so that video can cover the whole window instead of just the header.
        fullscreenContainer = (ViewGroup) contentContainer.getRootView();
        webView = root.findViewById(ViewIds.webView);
        webViewClient = new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL is intercepted only when the base client would intercept it and the client
                // is limited to loading in the current page.
                return super.shouldOverrideUrlLoading(view, url) && webViewClient.isLimitLoadInCurrentPage();
            }

            @Override
            public void onNewPage(String url) {

            }

            @Override
            public void onCurrentPageOpen(String url) {

            }

            @Override
            public void onSelectCity() {

            }

            @Override
            public void onSendMsg(String nickname, String extra) {

            }

            @Override
            public void onCallPhone(String mobile, String extra) {

            }

            @Override
            public void onOpenNativeLogin() {

            }

            @Override
            public void onOneKeyLogin(String redirectUrl) {

            }

            @Override
            public void onPageError(String url) {

            }

            @Override
            public void hideTitleBarMenu() {

            }

            @Override
            public void onClosePage() {

            }
        };

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new BridgeWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Only one full-screen view is allowed at a time; a second request is refused at
                // once through its callback.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                // 添加自定义视图到视频容器中
                fullscreenContainer.addView(view);
                fullscreenContainer.bringToFront();
                if(getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                customView = view;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Hiding with nothing shown is a no-op. Otherwise the view is removed and portrait
                // orientation is restored.
                if (customView == null) {
                    return;
                }

                // 将自定义视图从视频容器中移除
                fullscreenContainer.removeView(customView);
                if(getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                customView = null;
            }
        });

        videoTabView = requireViewById(root, ViewIds.videoTab);
        // The initial header selection matches the currentTab default of 0.
        videoTabView.setSelectStatus(true);
        videoTabView.setOnClickListener(this::onVideoTabClick);

        commentTabView = requireViewById(root, ViewIds.commentTab);
        commentTabView.setSelectStatus(false);
        commentTabView.setOnClickListener(this::onCommentTabClick);
        replyButton = requireViewById(root, ViewIds.replyText);
        replyButton.setOnClickListener(this::onReplyClick);

        viewPager = requireViewById(root, ViewIds.viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                if(currentTab == 0) {
                    videoTabView.setSelectStatus(true);
                    commentTabView.setSelectStatus(false);
                } else {
                    videoTabView.setSelectStatus(false);
                    commentTabView.setSelectStatus(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Lazy loading runs only once a swipe or settle has come to rest on a page.
                if(state != ViewPager.SCROLL_STATE_IDLE) return;

                //懒加载
                if(pageItems.size() <= currentTab) return;
                FragmentRequest fr = pageItems.get(currentTab);
                if(fr == null || fr.getFragment() == null) return;
                // A page marked not cancelable has already been loaded. The video page is
                // registered as not cancelable, so only the comment page ever gets here.
                if(!fr.isCancelable()) return;

                // Clearing the flag first means the comment tab is loaded just once; later swipes
                // back to it stop at the check above.
                pageItems.get(currentTab).setCancelable(false);

                if(currentTab == 1) {
                    //评论tab
                    commentTabFragment.onTabViewCreated(commentTabFragment.getView());
                }
            }
        });

        titleBarOverlay = requireViewById(root, ViewIds.titleBarOverlay);

        // The adapter uses the child fragment manager, so the tab fragments follow this fragment's
        // lifecycle.
        pagerAdapter = new TitleFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Both tab fragments get the same detail object that this fragment took from MemoryCache.
        videoTabFragment = NewsDetailVideoTabFragment.newInstance(newsDetail);
        videoTabFragment.setListener(new NewsDetailVideoTabFragment.OnNewsDetailActionListener() {

            @Override
            public void onStarClick(CheckBox checkBox, TextView resultText, boolean isStar) {
                toggleStar(checkBox, resultText, isStar);
            }

            @Override
            public void onShareClick() {
                showShareDialog(false, false);
            }

            @Override
            public void onCommentClick() {
                showCommentTab();
            }

            @Override
            public void onReplyClick() {
                showReplyDialog();
            }
        });

        commentTabFragment = NewsDetailVideoCommentTabFragment.newInstance(newsDetail);

        // The list is cleared before pages are added, so running initViews again does not register
        // the tabs twice.
        pageItems.clear();
        pageItems.add(new FragmentRequest(videoTabFragment, false));
        pageItems.add(new FragmentRequest(commentTabFragment, true));
        pagerAdapter.setPages(pageItems);

        shareButton = requireViewById(root, ViewIds.shareButton);
        shareButton.setOnClickListener(this::onShareIconClick);
        upCheckBox = requireViewById(root, ViewIds.upCheckBox);
        upCheckBox.setOnClickListener(this::onUpClick);
        upCountText = requireViewById(root, ViewIds.upCountText);
        upCountText.setOnClickListener(this::onUpTextClick);
        commentInput = requireViewById(root, ViewIds.commentHintText);
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        // With no app config loaded, the comment hint is left empty.
        commentInput.setHint(appConfigModel == null ? "" : appConfigModel.getDefaultCommentHint());
        commentInput.setOnClickListener(this::onCommentHintClick);

        commentPanel = requireViewById(root, ViewIds.commentPanel);
        //默认隐藏
        commentPanel.setVisibility(View.GONE);

        resetButton = requireViewById(root, ViewIds.continuePlayText);
        resetButton.setOnClickListener(this::onBackToTopClick);

        collapsingLayout = requireViewById(root, ViewIds.collapsingLayout);
        appBarLayout = requireViewById(root, ViewIds.appBarLayout);
        // The lambda forwards each app bar offset change to onOffsetChanged, which handles
        // collapse states, alpha and playback.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset));
    }

    private void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    private void onMoreClick(View view) {
        showShareDialog(true, true);
    }

    /**
     * While the video is paused, scroll flags are removed so the header stays put while the tab
     * content scrolls, and the method returns early. While it plays, the header scrolls and stays
     * collapsed until scrolled back.
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if(videoPlayer.isPaused()) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)collapsingLayout.getLayoutParams();
            params.setScrollFlags(0);
            collapsingLayout.setLayoutParams(params);
            return;
        } else {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)collapsingLayout.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            collapsingLayout.setLayoutParams(params);
        }

        //此处0.9为遮罩层最大透明度
        float alpha = Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange() * 0.9f;
        titleBarOverlay.setAlpha(alpha);
        // On reaching full expansion the title overlay is hidden once, and the shadow matches
        // whether the player's bottom controls are visible.
        if(verticalOffset == 0) {
            if(collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                collapseState = CollapsingToolbarLayoutState.EXPANDED;
                titleBarOverlay.setVisibility(View.GONE);
            }
            shadowView.setAlpha(videoPlayer.bottomContainer.getVisibility() == View.VISIBLE ? 0.7f : 0.3f);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            shadowView.setAlpha(0.3f);
            if(collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                resetButton.setVisibility(View.VISIBLE);
                titleBarOverlay.setVisibility(View.VISIBLE);
                //暂停播放
                try {
                    videoPlayer.pausePlayback();
                } catch (Exception ignored) {
                }
                collapseState = CollapsingToolbarLayoutState.COLLAPSED;
            }
        } else {
            shadowView.setAlpha(0.3f);
            if(collapseState != CollapsingToolbarLayoutState.INTERMEDIATE) {
                // Only when leaving the collapsed state is the continue button hidden again;
                // moving in from expanded leaves it as it was.
                if(collapseState == CollapsingToolbarLayoutState.COLLAPSED) {
                    resetButton.setVisibility(View.GONE);
                    titleBarOverlay.setVisibility(View.VISIBLE);
                }
                collapseState = CollapsingToolbarLayoutState.INTERMEDIATE;
            }
        }
    }

    private void onVideoTabClick(View view) {
        // isFastDoubleClick is keyed on the view, so rapid repeat taps on the same tab header are
        // dropped.
        if(CommonUtil.isFastDoubleClick(videoTabView)) {
            return;
        }

        showVideoTab();
    }

    private void onCommentTabClick(View view) {
        if(CommonUtil.isFastDoubleClick(commentTabView)) {
            return;
        }
        showCommentTab();
    }

    private void onReplyClick(View view) {
        if(CommonUtil.isFastDoubleClick(replyButton)) {
            return;
        }
        showReplyDialog();
    }

    private void onShareIconClick(View view) {
        if(CommonUtil.isFastDoubleClick(shareButton)) {
            return;
        }
        showShareDialog(false, false);
    }

    private void onUpClick(View view) {
        // The box flips at once as feedback. toggleUp's success handler then sets it explicitly
        // from the new flag in newsDetail.
        upCheckBox.setChecked(!upCheckBox.isChecked());
        toggleUp();
    }

    private void onUpTextClick(View view) {
        // A tap on the count text is routed through the checkbox, so it behaves exactly like
        // tapping the like icon.
        upCheckBox.performClick();
    }

    private void onCommentHintClick(View view) {
        if(CommonUtil.isFastDoubleClick(commentInput)) {
            return;
        }
        showReplyDialog();
    }

    private void onBackToTopClick(View view) {
        if(CommonUtil.isFastDoubleClick(resetButton)) {
            return;
        }

        // Hides the continue button and overlay, scrolls the header and the active tab's list
        // back, and removes the header's scroll flags before resuming playback.
        resetButton.setVisibility(View.GONE);
        titleBarOverlay.setVisibility(View.GONE);

        appBarLayout.scrollTo(0,0);
        // 滚动视频列表到视频位置
        if(currentTab == 0) {
            videoTabFragment.scrollToVideo();
        } else if(currentTab == 1) {
            commentTabFragment.scrollToTop();
        }

        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)collapsingLayout.getLayoutParams();
        params.setScrollFlags(0);
        // With the flags cleared, the header stays expanded until the next offset change during
        // playback restores them.
        collapsingLayout.setLayoutParams(params);

        // 继续播放
        try {
            // Any exception from the player on resume is swallowed.
            videoPlayer.startPlayback();
        } catch (Exception ignored) {
        }
    }

    /**
     * The detail object travels through MemoryCache under a fixed key instead of fragment
     * arguments. onCreate takes and removes it, so a second newInstance call before the first
     * onCreate overwrites the first object.
     */
    public static NewsDetailVideoFragment newInstance(NewsDetailResp newsDetailInfo) {
        NewsDetailVideoFragment fragment = new NewsDetailVideoFragment();
        MemoryCache.getInstance().put("NewsDetailVideoFragment.newsDetailInfo", newsDetailInfo);
        return fragment;
    }

    private void loadMenuData() {
        // Two independent requests. The more button is shown only when the module list loads, and
        // articleUrl is set by whichever callback runs last.
        presenter.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                moreCheckBox.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> result) {
                moreCheckBox.setVisibility(View.VISIBLE);
                List<FuncResp> funcRespList = new ArrayList<>();
                // Null entries are skipped; each module is copied field by field into a FuncResp
                // for the menu panel.
                for (MoreModuleResp item : result) {
                    if (item == null)
                        continue;

                    // The module whose code is "article" also supplies the article page URL.
                    if(item.getCode().equals("article")) {
                        articleUrl = item.getUrl();
                    }
                    FuncResp funcResp = new FuncResp();
                    funcResp.setName(item.getName());
                    funcResp.setCode(item.getCode());
                    funcResp.setIconUrl(item.getIconUrl());
                    funcResp.setUrl(item.getUrl());
                    funcResp.setTitle(item.getTitle());
                    funcResp.setDescription(item.getDescription());
                    funcResp.setLogo(item.getLogo());
                    funcResp.setShowH5(item.isShowH5());
                    funcRespList.add(funcResp);
                }
                menuPanel.setFuncs(funcRespList);
            }
        });
        // A separate request for the article module URL; a failure leaves articleUrl unchanged.
        presenter.getModuleUrl("article", new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String result) {
                articleUrl = result;
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    

    /**
     * 收藏
     */
    public void toggleStar(final CheckBox starCb, final TextView resultText, boolean star){
        // The star argument is sent to the server as the requested state, but the success handler
        // flips based on the current isStar flag in newsDetail. A toast appears only when
        // collecting.
        String userId = UserManager.getCurrentUserId(context);
        if(TextUtils.isEmpty(userId)){
            checkLogin();
            return;
        }
        if (starCb == null || newsDetail == null || newsService == null) {
            return;
        }

        newsService.toggleNewsCollect(newsDetail.getId(), star, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String result) {
                // On success the checkbox, the result label and any open share dialog are all set
                // to the new state, so every place that shows the star matches.
                if (newsDetail.isStar()) {
                    newsDetail.setStar(false);
                    starCb.setChecked(false);
                    resultText.setText(collectLabel);
                    if(shareDialog != null) {
                        shareDialog.updateStarStatus(false);
                    }
                } else {
                    newsDetail.setStar(true);
                    starCb.setChecked(true);
                    playCheckAnimation(starCb);
                    resultText.setText(hasCollectedLabel);
                    if(shareDialog != null) {
                        shareDialog.updateStarStatus(true);
                    }
                    CommonUtil.showToastWithDuration(context, hasCollectedLabel, 1500);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                    CommonUtil.showToastWithDuration(context, error.getErrorMessage(), 1500);
                }
            }
        });
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();

        loadMenuData();

        refreshCounters();

        // With no detail or an empty video URL, neither player is set up and the video area keeps
        // its layout defaults.
        String videoUrl = newsDetail == null ? "" : newsDetail.getVideo();
        if(!TextUtils.isEmpty(videoUrl)) {
            if(newsDetail.getVideoType() == 1) {
                //外部视频链接
                videoPlayer.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(videoUrl);
            } else {
                //Jzvd内部播放
                webView.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                JZDataSource jzDataSource = new JZDataSource(videoUrl, "");
                jzDataSource.looping = false;
                // URLs ending in ".mov" get MovVideoPlayer as the engine class; for example,
                // "clip.mov" uses it, while "clip.mp4" uses the default.
                if(videoUrl.endsWith(".mov")) {
                    videoPlayer.setUp(jzDataSource, 0, MovVideoPlayer.class);
                } else {
                    videoPlayer.setUp(jzDataSource, 0);
                }
                try {
                    // Playback starts as soon as setup is done; exceptions from the player are
                    // ignored.
                    videoPlayer.startVideoAfterPreloading();
                } catch (Exception ignored) {
                }

                // The poster image is loaded only for the built-in player, with rounded corners on
                // all sides.
                ImageLoader.loadImage(context, newsDetail == null ? "" : newsDetail.getImage(), 0f, RoundedCornersTransformation.CornerType.ALL, 22, Color.WHITE, videoPlayer.posterImageView);
            }
        }

        // Like state and count come from the detail, defaulting to unliked and a hidden count when
        // there is none.
        upCheckBox.setChecked(newsDetail != null && newsDetail.isUp());
        updateUpCount(newsDetail == null ? 0 : newsDetail.getUpCountValue());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The detail is removed from MemoryCache as it is read, with null as the default when
        // nothing was stored.
        context = getContext();
        newsDetail = (NewsDetailResp) MemoryCache.getInstance().getAndRemove("NewsDetailVideoFragment.newsDetailInfo", null);

        newsId = newsDetail == null ? "" : newsDetail.getId();

        // True only when a detail exists and its comment count is zero or below.
        noComments = newsDetail != null && newsDetail.getCommentCountValue() <= 0;

        // The handler runs on the main looper, so its delayed shadow reset touches views on the UI
        // thread.
        handler = new FragmentHandler(Looper.getMainLooper(), this);
        presenter = new ServerApiClient(context);
        newsService = new NewsClient(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before onReloadData so the label setters find their views, and
        // onRefreshData runs last because it needs both the views and the detail.
        View root = LayoutInflater.from(context).inflate(LayoutIds.fragmentNewsDetailVideo, container, false);
        initViews(root);
        onReloadData();
        onRefreshData();
        return root;
    }

    @Override
    public void onDestroyView() {
        // The menu panel was added to the activity's content view, so it is detached here;
        // otherwise it would stay attached after this fragment's view is gone.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
        presenter = new ServerApiClient(context);
        newsService = new NewsClient(context);
        onRefreshData();
    }

    @Override
    protected void onReloadData() {
        super.onReloadData();
        // Each label comes from the site text config when one is stored, otherwise from the
        // matching string resource.
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        videoLabel = textSiteConfigResp == null ? getString(StringIds.textVideo) : textSiteConfigResp.getTextVideo();
        commentLabel = textSiteConfigResp == null ? getString(StringIds.textComment) : textSiteConfigResp.getTextComment();
        hasCollectedLabel = textSiteConfigResp == null ? getString(StringIds.textHasCollect) : textSiteConfigResp.getTextHasCollect();
        collectLabel = textSiteConfigResp == null ? getString(StringIds.textCollect) : textSiteConfigResp.getTextCollect();
        continuePlayLabel = textSiteConfigResp == null ? getString(StringIds.textContinuePlay) : textSiteConfigResp.getTextContinuePlay();
        postCommentLabel = textSiteConfigResp == null ? getString(StringIds.textClickPostComment) : textSiteConfigResp.getTextClickPostComment();
        //Tab文案
        if(videoTabView != null) {
            videoTabView.setTabName(videoLabel);
        }
        //Tab文案
        if(commentTabView != null) {
            commentTabView.setTabName(commentLabel);
        }
        //评论文案
        if(replyButton != null) {
            replyButton.setText(postCommentLabel);
        }
        //继续播放文案
        if(resetButton != null) {
            resetButton.setText(continuePlayLabel);
        }
    }
}
