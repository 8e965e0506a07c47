/*
 * Shows a vertically paged feed of short videos, starting from the dynamic id in the launching
 * intent, and plays the video on the page in view. onCreate wires the views and reads texts from
 * the language prefs, then loads the circle config and the first page. Later pages are requested
 * through pull-up load-more until the server's page info reports no further pages. Item buttons
 * report a func code and an object to one listener, which opens comment, goods, share or reward
 * dialogs or runs like and follow requests after a login check. Playback is paused, resumed and
 * released around the lifecycle and as pages scroll or detach.
 */
package cn.calsaza.uikit.ui.friendcircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import api2.CircleClientFactory;

import app.res2.AnimConstants;
import res.IdRes;
import app.res2.LayoutRes2;
import app.result.Callback2;
import app.result.Result;
import app.util.LanguagePrefs;
import app.util.UserManager;

import error.ApiError;
import config.AppConfig;
import callback.ResultCallback;
import pager.PageChangeListener;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.CircleConfigResp;
import cn.calsaza.nativeui.server.resp.CommunityVideoInfoResp;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.PageCommunityVideoInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.friendcircle.adapter.PlayVideoAdapter;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.SVCommentDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.SVGoodsDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.SVMoreDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.layoutManager.ViewPagerLayoutManager;
import cn.calsaza.uikit.ui.widget.videoPlayer.JzvdStdTikTok;
import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoActivity extends BaseActivity {

    /**
     * Static, so each onCreate replaces it. It only carries the delayed hint-hide post, whose
     * pending callbacks onDestroy clears.
     */
    private static MainHandler mainHandler;

    /**
     * Page view picked by onPause or onResume, which is the first attached child of the list.
     */
    private View currentItemView;
    private Context context;
    private RecyclerView recyclerView;
    private TextView publishHintView;
    /**
     * Client for the video list, play records, likes and follows. It is replaced on a forced page
     * reload.
     */
    private CircleClientFactory videoController;
    /**
     * Separate client used only for loading the circle config.
     */
    private CircleClientFactory circleConfigController;

    private final String logTag = ShortVideoActivity.class.getSimpleName();

    private SmartRefreshLayout refreshLayout;
    private String dynamicId;

    // 分页参数
    private int pageIndex = 1;
    /**
     * The next page to request starts at 1. After a loaded page that has more pages behind it,
     * pageIndex holds the following page number and this flag is true.
     */
    private boolean hasMorePages = false;

    /**
     * Adapter position of the page in view, updated by the pager listener. It also picks the video
     * for play records and reports.
     */
    private int currentPosition = 0;
    private PlayVideoAdapter adapter;

    /**
     * Null until the config request succeeds. Reward dialogs fall back to defaults while it is
     * null.
     */
    private CircleConfigResp circleConfig;

    /**
     * Handler bound to the main looper. It handles no messages itself and serves only for posting
     * delayed runnables.
     */
    private static class MainHandler extends MessageHandler<ShortVideoActivity> {

        MainHandler(Looper looper, ShortVideoActivity actor) {
            super(looper, actor);
        }

        @Override
        protected void handleMessage(ShortVideoActivity actor, Message msg) {
        }
    }

    @Override
    public void onBackPressed() {
        // When the player library consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Texts are re-read from the language prefs and a new CircleClientFactory is built, so requests
        // made after the reload use the new controller.
        refreshText();
        videoController = new CircleClientFactory(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clients and animations get the application context rather than the activity.
        context = getApplicationContext();
        // The context and handler must exist before initView, which loads an animation and posts
        // the delayed hint hide.
        mainHandler = new MainHandler(Looper.getMainLooper(), this);
        videoController = new CircleClientFactory(context);
        circleConfigController = new CircleClientFactory(context);

        Intent data = getIntent();
        // Without an intent the id is empty. With an intent that lacks the extra, getStringExtra
        // gives null, which is passed to the list request as it is.
        dynamicId = data == null ? "" : data.getStringExtra(EXTRA_DYNAMIC_ID);

        setContentView(LayoutRes2.activity_short_video);
        // initView must run before refreshText, which writes to the hint view and adapter that
        // initView creates. initData runs last so its callbacks find the adapter ready.
        initView();
        refreshText();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playing video and drops the pending hint-hide post, so it cannot touch views
        // after destroy.
        Jzvd.releaseAllVideos();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentPosition >= 0) {
            // The first attached child is taken as the page in view. pauseVideo skips a null child
            // when the list is empty.
            currentItemView = recyclerView.getChildAt(0);
            pauseVideo(currentItemView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentPosition >= 0) {
            currentItemView = recyclerView.getChildAt(0);
            resumeVideo(currentItemView);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The config and the first page load independently, and the reward flag reaches the
        // adapter whenever the config returns.
        loadCircleConfig();
        loadPage(dynamicId, pageIndex);
    }

    @Override
    protected void initView() {
        View mManager = (RelativeLayout) getView(IdRes.rl_top_bar);
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) mManager.getLayoutParams();
        // Pushes the top bar below the status bar by adding its height to the existing top margin.
        mp.topMargin += super.getStatusBarHeight();
        mManager.setLayoutParams(mp);

        refreshLayout = getView(IdRes.refresh_layout);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more stays enabled only while onPageLoaded finds further pages.
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        ImageView backIv = getView(IdRes.iv_back);
        backIv.setOnClickListener(v -> onBackPressed());

        ImageView moreIv = getView(IdRes.iv_more);
        moreIv.setOnClickListener(this::showMoreDialog);

        publishHintView = getView(IdRes.tv_publish_hint);
        Animation anima = AnimationUtils.loadAnimation(context, AnimConstants.hint_in);
        publishHintView.startAnimation(anima);
        // The hint hides 5000 ms after creation through the main handler. onDestroy removes the
        // post if the activity is destroyed first.
        mainHandler.postDelayed(this::hideHintView, 5000);

        recyclerView = getView(IdRes.rv_video);
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PlayVideoAdapter(this);
        recyclerView.setAdapter(adapter);

        layoutManager.setOnViewPagerListener(new PageChangeListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only releasing the current page stops playback. Releasing a neighbouring page
                // leaves the playing video alone.
                if (currentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onInitComplete() {
                // On the first layout this plays the first child and records a play for position
                // 0, since currentPosition has not moved yet.
                startCurrentVideo();

                CommunityVideoInfoResp zout = adapter.getItem(currentPosition);
                if (zout != null) {
                    videoController.recordPlay(zout.getId());
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Selecting the same page again neither restarts the video nor records a second
                // play.
                if (currentPosition == position) {
                    return;
                }
                // startCurrentVideo reads the first attached child, not currentPosition, so
                // updating the position afterwards does not change which view starts. The play
                // record below uses the new position.
                startCurrentVideo();

                currentPosition = position;

                CommunityVideoInfoResp zout = adapter.getItem(currentPosition);
                if (zout != null) {
                    videoController.recordPlay(zout.getId());
                }
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Releases playback when the detached page's player holds the URL now playing,
                // unless the current player is in full screen. Scrolling a playing page away
                // therefore stops it, while a full-screen video keeps going.
                Jzvd jzvd = view.findViewById(IdRes.video_player);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null) {
                    JZDataSource source = jzvd.jzDataSource;
                    JZDataSource currentSource = Jzvd.CURRENT_JZVD.jzDataSource;
                    if (source != null && currentSource != null
                            && source.containsTheUrl(currentSource.getCurrentUrl())) {
                        if (Jzvd.CURRENT_JZVD != null) {
                            if (Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                                Jzvd.releaseAllVideos();
                            }
                        }
                    }
                }
            }
        });

        adapter.setOnItemFuncListener((position, func, obj) -> {
            // The object depends on the func code: 2 carries a goods list, 3 a URL, 4, 5 and 7 the
            // video, and 6 a Result holding the video and a callback. Codes not listed are
            // ignored.
            switch (func) {
                case 1: {
                    // The comment dialog uses the item at the reported position, not the object.
                    CommunityVideoInfoResp output = adapter.getItem(position);
                    getSupportFragmentManager().beginTransaction()
                            .add(SVCommentDialogFragment.newInstance(output), "")
                            .commitAllowingStateLoss();
                    break;
                }
                case 2: {
                    @SuppressWarnings({"unchecked", "rawtypes"})
                    List goods = (List) obj;
                    getSupportFragmentManager().beginTransaction()
                            .add(SVGoodsDialogFragment.newInstance(goods), "")
                            .commitAllowingStateLoss();
                    break;
                }
                case 3: {
                    String url = (String) obj;
                    LoadActivity.open(this, url);
                    break;
                }
                case 4: {
                    CommunityVideoInfoResp output = (CommunityVideoInfoResp) obj;
                    // Share uses the video content as the first field, an empty second field, and
                    // the video URL and cover.
                    ShareInfoModel info = new ShareInfoModel(output.getContent(), "", output.getUrl(), output.getCover());
                    openShare(info, new ShareFuncConfig(output.getUrl()));
                    break;
                }
                case 5: {
                    CommunityVideoInfoResp output = (CommunityVideoInfoResp) obj;
                    // Before the config has arrived, or when its request failed, the reward dialog
                    // gets max amount "2000" and no preset list.
                    RewardInfo at = new RewardInfo(
                            output.getId(),
                            output.getUserId(),
                            output.getUsername(),
                            circleConfig == null ? "2000" : circleConfig.getMaxRewardAmount(),
                            circleConfig == null ? null : circleConfig.getPresetRewardAmountList());
                    getSupportFragmentManager().beginTransaction()
                            .add(RewardsDialogFragment.newInstance(at, false, "circle"), "")
                            .commitAllowingStateLoss();
                    break;
                }
                case 6: {
                    @SuppressWarnings("unchecked")
                    Result<CommunityVideoInfoResp> opt = (Result<CommunityVideoInfoResp>) obj;
                    requestUp(opt);
                    break;
                }
                case 7: {
                    CommunityVideoInfoResp output = (CommunityVideoInfoResp) obj;
                    requestFollow(output);
                    break;
                }
            }
        });
    }

    private void loadCircleConfig() {
        circleConfigController.getCircleConfig(new ResultCallback<CircleConfigResp, ApiError>() {

            @Override
            public void onSuccess(CircleConfigResp ok) {

                // Stores the config even when it is null, and a null response turns rewards off in
                // the adapter. A failed request leaves the stored config as it was.
                circleConfig = ok;
                boolean open = false;
                if (ok != null) {
                    open = ok.isRewardOpen();
                }

                if (adapter != null) {
                    adapter.setRewardOpen(open);
                }
            }
            @Override
            public void onFail(ApiError ng) {

            }
        });
    }

    private void handleMoreAction(SVMoreDialogFragment dialog, int position, int action, Object data) {
        switch (action) {
            // The report targets the video at currentPosition, and the position argument from the
            // dialog is not used. Nothing opens when that item is missing.
            case 12:
                dialog.dismissAllowingStateLoss();

                CommunityVideoInfoResp video = adapter.getItem(currentPosition);
                if (video == null) {
                    break;
                }
                ReportInfo rep = new ReportInfo(video.getId(), video.getUsername(), video.getContent());
                getSupportFragmentManager().beginTransaction()
                        .add(ReportDialogFragment.newInstance("circle", rep, false), "")
                        .commitAllowingStateLoss();
                break;
            // Publishing needs a login, so the check's answer goes to handlePublishPermission.
            case 13:
                dialog.dismissAllowingStateLoss();
                UserManager.getInstance().queryUserExists(this::handlePublishPermission);
                break;
            // Closes the dialog and leaves this screen.
            case 11:
                dialog.dismissAllowingStateLoss();
                finish();
                break;
        }
    }

    private void handlePublishPermission(Boolean loggedIn) {
        if (loggedIn) {
            // Logged-in users get the publish page, built on the configured base URL.
            LoadActivity.open(this, AppConfig.getInstance().getBaseUrl() + "/u/fabu_circle.html");
        } else {
            openSignIn();
        }
    }

    private void requestUp(Result<CommunityVideoInfoResp> opt) {
        // The like request runs only after the login check answers; handleUpResult does the work.
        UserManager.getInstance().queryUserExists(loggedIn -> handleUpResult(opt, loggedIn));
    }

    private void requestFollow(CommunityVideoInfoResp video) {
        UserManager.getInstance().queryUserExists(loggedIn -> handleFollowResult(video, loggedIn));
    }

    private void showMoreDialog(View view) {
        SVMoreDialogFragment dialog = SVMoreDialogFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(dialog, "")
                .commitAllowingStateLoss();

        // The transaction commits later on the main thread, so the listener is set before the
        // dialog can report a tap.
        dialog.setOnFuncListener((position, func, obj) -> handleMoreAction(dialog, position, func, obj));
    }

    private void hideHintView() {
        Animation anima = AnimationUtils.loadAnimation(context, AnimConstants.hint_out);
        publishHintView.startAnimation(anima);
        publishHintView.setVisibility(View.GONE);
    }

    private void loadPage(String dynamicId, int pageIndex) {
        // Both outcomes reach the page handlers, which also end the load-more spinner.
        videoController.getVideoList(dynamicId, pageIndex, new ResultCallback<PageCommunityVideoInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageCommunityVideoInfoResp ok) {
                onPageLoaded(ok);
            }

            @Override
            public void onFail(ApiError ng) {
                onPageLoadFailed();
            }
        });
    }

    private void onLoadMore(RefreshLayout rfl) {
        // Requests the stored next page only when the last response reported more pages.
        if (hasMorePages) {
            recyclerView.setVisibility(View.VISIBLE);
            loadPage(dynamicId, pageIndex);
        }
    }

    private void onPageLoaded(PageCommunityVideoInfoResp collection) {
        // Load-more must end before the null check, so the spinner stops even on an empty
        // response.
        refreshLayout.finishLoadMore();

        if (collection == null) {
            return;
        }

        PageInfoResp info = collection.getPageInfo();

        // Worked case: currentPage 1 of totalPage 3 keeps load-more on and moves pageIndex to 2
        // for the next request. currentPage 3 of 3 turns load-more off. With no page info,
        // pageIndex stays and load-more is disabled.
        pageIndex = info == null ? pageIndex : info.getCurrentPage();
        hasMorePages = info != null && pageIndex < info.getTotalPage();
        if (hasMorePages) {
            refreshLayout.setEnableLoadMore(true);
            pageIndex += 1;
        } else {
            refreshLayout.setEnableLoadMore(false);
        }

        // Even the first page is appended, since the adapter starts empty.
        applyVideoList(false, collection.getInfoList());
    }

    private void onPageLoadFailed() {
        refreshLayout.finishLoadMore();

        // pageIndex 1 means no page with further pages has loaded yet, so a failure hides the
        // list. A later failure keeps the videos already shown.
        if (pageIndex == 1) {
            applyVideoList(true, null);
        } else {
            applyVideoList(false, null);
        }
    }

    private void applyVideoList(boolean refresh, List<CommunityVideoInfoResp> collection) {
        if (refresh) {
            refreshVideos(collection);
        } else {
            appendVideos(collection);
        }
    }

    private void refreshVideos(List<CommunityVideoInfoResp> collection) {
        // An empty or missing list hides the video list instead of showing a blank page.
        if (collection == null || collection.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.refresh(collection);
        }
    }

    private void appendVideos(List<CommunityVideoInfoResp> zouts) {
        // With nothing to add, the current list and its visibility stay unchanged.
        if (zouts == null || zouts.isEmpty()) {
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        adapter.append(zouts);
    }

    private void startCurrentVideo() {
        if (recyclerView == null) {
            return;
        }

        // The page in view is the first attached child. Errors while starting are swallowed, so a
        // failing item does not crash the feed.
        if (recyclerView.getChildAt(0) != null) {
            JzvdStdTikTok niceVideoPlayer = (JzvdStdTikTok)
                    recyclerView.getChildAt(0).findViewById(IdRes.video_player);
            if (niceVideoPlayer != null) {
                try {
                    niceVideoPlayer.startVideoAfterPreloading();
                } catch (Exception ignore) {
                }
            }
        }
    }

    private void handleFollowResult(CommunityVideoInfoResp at, Boolean loggedIn) {
        if (!loggedIn) {
            openSignIn();
            return;
        }

        if (at == null) {
            return;
        }

        // The follow type is read before the request. On success it flips "0" to "1" or "1" to
        // "0", and other values leave the item unchanged. A failed request changes nothing
        // locally.
        String oldFollowType = at.getFollowType();
        String userId = at.getUserId();
        videoController.followUser(userId, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String ok) {
                if ("0".equals(oldFollowType)) {
                    at.setFollowType("1");
                    // Following goes through onUserFollowed, while unfollowing sets the type
                    // directly; both are keyed by the author's user id.
                    adapter.onUserFollowed(at.getUserId());
                } else if ("1".equals(oldFollowType)) {
                    at.setFollowType("0");
                    adapter.updateFollowType(at.getUserId(), "0");
                }
            }

            @Override
            public void onFail(ApiError ng) {
            }
        });
    }

    private void handleUpResult(Result<CommunityVideoInfoResp> opt, Boolean loggedIn) {
        if (!loggedIn) {
            openSignIn();
            return;
        }

        CommunityVideoInfoResp video = opt.getData();
        if (video == null) {
            return;
        }

        String id = video.getId();
        String authorId = video.getUserId();
        String userId = UserManager.getCurrentUserId(context);
        // wasUp is captured before the request, so the toggle on success starts from the state the
        // user saw.
        boolean wasUp = video.isUp();

        Callback2<CommunityVideoInfoResp> callback = opt.getCallback();
        videoController.upDynamic(id, authorId, userId, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String ok) {
                video.setUp(!wasUp);

                // 更新点赞数
                int count = TextUtils.isEmpty(video.getUpCount()) ? 0 : Integer.parseInt(video.getUpCount());
                // An empty count counts as 0. For example, upCount "5" with wasUp false becomes
                // "6". A non-numeric count makes Integer.parseInt throw.
                if (video.isUp()) {
                    count += 1;
                } else {
                    count -= 1;
                }
                video.setUpCount(String.valueOf(count));

                // The caller's callback receives the same updated object, so the item view can
                // redraw with the new state and count.
                if (callback != null) {
                    callback.onSuccess(video);
                }
            }

            @Override
            public void onFail(ApiError ng) {
            }
        });
    }

    private void pauseVideo(View view) {
        if (view == null) {
            return;
        }

        // A missing player is skipped and player errors are caught, so lifecycle calls do not fail
        // on an empty or broken page.
        JzvdStdTikTok niceVideoPlayer = view.findViewById(IdRes.video_player);
        if (niceVideoPlayer != null) {
            try {
                niceVideoPlayer.pauseVideo();
            } catch (Exception ignore) {
            }
        }
    }

    private void resumeVideo(View view) {
        if (view == null) {
            return;
        }

        JzvdStdTikTok niceVideoPlayer = view.findViewById(IdRes.video_player);
        if (niceVideoPlayer != null) {
            try {
                niceVideoPlayer.resumeVideo();
            } catch (Exception ignore) {
            }
        }
    }

    private void refreshText() {
        // Gson gives null for missing JSON. Without stored texts or a site config, the current
        // texts stay.
        String json = LanguagePrefs.getMultiLanguageJson(getApplicationContext());
        MultiLanguageTextResp mltr = new Gson().fromJson(json, MultiLanguageTextResp.class);
        TextSiteConfigResp conf = mltr == null ? null : mltr.getSiteConfig();
        if (conf == null) {
            return;
        }

        publishHintView.setText(conf.getTextPublishVideoHint());
        adapter.setSiteConfig(conf);
    }

    /**
     * Intent extra key for the dynamic id, shared by both launch helpers and onCreate.
     */
    private static final String EXTRA_DYNAMIC_ID = "ShortVideoActivity.dynamicId";

    /**
     * 启动视频播放页面
     */
    public static void open(Activity origin, String dynamicId) {
        // Nothing launches from a missing or destroyed activity.
        if (origin == null || origin.isDestroyed()) {
            return;
        }

        Intent it = new Intent(origin, ShortVideoActivity.class);
        it.putExtra(EXTRA_DYNAMIC_ID, dynamicId);
        origin.startActivity(it);
    }

    /**
     * 从Fragment启动视频播放页面
     */
    public static void openFromFragment(Fragment site, String dynamicId) {
        // Skips when the fragment is not attached to an activity. Otherwise the fragment itself
        // starts the activity.
        if (site == null || site.getActivity() == null) {
            return;
        }

        Intent it = new Intent(site.getActivity(), ShortVideoActivity.class);
        it.putExtra(EXTRA_DYNAMIC_ID, dynamicId);
        site.startActivity(it);
    }

}
