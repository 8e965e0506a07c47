/*
 * A vertically paged short-video feed that starts from one news item and continues with pages of
 * related items from the news client. newInstance puts the starting item in MemoryCache, and
 * onCreate takes it back out. onCreateView builds the views, applies site texts, resets pageIndex
 * to 1 and triggers onRefreshData, which loads the menu modules and the first page. onPageLoaded
 * feeds applyNewsList: page 1 rebuilds the list with the starting item first, and later pages are
 * appended. Page changes play the video in the first attached child and record a view. Like,
 * follow, comment, reward, share and star actions all act on adapter items, most through the
 * shared currentPosition.
 */
package cn.calsaza.uikit.ui.news;

import error.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.MemoryCache;
import app.news.NewsClient;
import result.ItemCallback;
import app.result.Result;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

import api2.ServerApiClient;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.model.DetailQrCodeInfo;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.news.adapter.NewsDetailPlayVideoAdapter;
import cn.calsaza.uikit.ui.news.dialog.NewsDetailSVCommentDialogFragment;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsModuleInfoResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsDetailResp;
import cn.calsaza.uikit.ui.share.DetailQrCodeDialogFragment;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.layoutManager.ViewPagerLayoutManager;
import cn.calsaza.uikit.ui.widget.videoPlayer.JzvdStdTikTok;
import cn.jzvd.Jzvd;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import callback.ResultCallback;

import pager.PageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import res.ViewIds;
import res.StringIds;
import res.LayoutIds;

public class NewsDetailShortVideoFragment extends BaseFragment
{
    /**
     * Used only to post the delayed hideHint; its pending callbacks are cleared in onDestroy.
     */
    private DetailHandler handler;
    /**
     * Captured in onPause and onResume as child 0 of the list, the view whose player gets paused
     * or resumed.
     */
    private View currentItemView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView hintView;
    private NewsDetailPlayVideoAdapter adapter;
    /**
     * Starts at 0, the starting item. The page listener compares against it, and share, star and
     * follow refresh read the adapter item at this index.
     */
    private int currentPosition = 0;    // 当前视频播放的位置
    private int initialPosition = 0;
    private NewsClient newsService;
    private ServerApiClient moreModuleService;
    private ImageView moreButton;
    private MenuPanelView menuPanel;
    /**
     * Filled in onCreate from the current user id and passed as the channel argument of every page
     * request.
     */
    private String channelId;
    private String accessToken;
    /**
     * Gates onLoadMore; set only from the page info of the latest successful response.
     */
    private boolean hasNextPage = false;    // 是否有下一页
    /**
     * Holds the next page to request: after a page that reports more pages it is bumped past the
     * page just loaded.
     */
    private int pageIndex = 1;
    private String collectText;
    private NewsModuleInfoResp moduleInfo; // 新闻模块信息
    private String moduleUrl;           // 新闻模块地址
    /**
     * Set when the star is toggled from the share sheet so that toggleStar's success callback can
     * update that dialog's star state.
     */
    private ShareDialogFragment shareDialog;
    private Context context;
    private String currentNewsId;               //当前新闻ID
    private boolean wasPaused = false;  // 页面从暂停恢复时才刷新关注状态
    private NewsDetailResp initialResp;
    /**
     * Key for handing the starting item from newInstance to onCreate through MemoryCache, since no
     * argument bundle is set.
     */
    private static final String newsDetailKey = NewsDetailShortVideoFragment.class.getSimpleName() + ".newsDetailInfo";

    /**
     * 播放当前位置的视频
     */
    private void playCurrentVideo()
    {
        // 播放
        if(recyclerView != null)
        {
            // The first attached child is taken as the visible page; the method does not read
            // currentPosition.
            View itemView = recyclerView.getChildAt(0);
            if(itemView == null)return;

            JzvdStdTikTok player = itemView.findViewById(ViewIds.videoPlayer);
            if(player != null)
            {
                // Player start failures are swallowed so a bad video cannot break the page-change
                // callbacks that call this.
                try {
                    player.startVideoAfterPreloading();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void onPageLoaded(PageNewsDetailResp resp)
    {
        // The load-more footer is finished first, so it stops even when the response is null and
        // nothing else changes.
        refreshLayout.finishLoadMore();
        if (resp == null)
        {
            return;
        }

        PageInfoResp pageInfo = resp.getPageInfo();
        // Without page info the old pageIndex is kept and hasNextPage becomes false, which
        // disables further loading.
        pageIndex = pageInfo == null ? pageIndex : pageInfo.getCurrentPage();
        hasNextPage = pageInfo != null && pageIndex < pageInfo.getTotalPage();
        // A reset happens only when the server reports page 1, so the starting item is put back at
        // the top.
        applyNewsList(pageIndex == 1, resp.getInfoList());

        if (hasNextPage)
        {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.finishLoadMore(true);
            // Example: currentPage 2 of totalPage 3 gives hasNextPage true and pageIndex 3. A
            // later response for page 3 of 3 disables load-more.
            pageIndex++;
        }
        else
        {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * On a failed first page, the list is rebuilt with only the starting item. On a later page,
     * appendNewsList gets null and changes nothing.
     */
    private void onPageLoadFailed()
    {
        refreshLayout.finishLoadMore(false);
        applyNewsList(pageIndex == 1, null);
    }

    private void checkLoginAndFollow(NewsDetailResp resp)
    {
        // The login check is asynchronous; followAuthor runs in its callback with the result.
        UserManager.getInstance().queryUserExists(loggedIn -> followAuthor(resp, loggedIn));
    }

    private void initViews(View view)
    {
        RelativeLayout headerBar = requireViewById(view, ViewIds.headerBar);
        ViewGroup.MarginLayoutParams headerLayoutParams = (ViewGroup.MarginLayoutParams) headerBar.getLayoutParams();
        // The header is pushed down by the status bar height so it sits below the status bar.
        headerLayoutParams.topMargin += super.getStatusBarHeight();
        headerBar.setLayoutParams(headerLayoutParams);

        refreshLayout = requireViewById(view, ViewIds.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        ImageView backButton = requireViewById(view, ViewIds.backButton);
        backButton.setOnClickListener(this::onBackClick);

        moreButton = requireViewById(view, ViewIds.moreButton);
        moreButton.setOnClickListener(this::onMoreClick);

        // 添加一级的侧边菜单内容数据
        menuPanel = new MenuPanelView(context);
        // The panel starts hidden and is attached to the activity's content view, so it overlays
        // the whole screen. With no activity it is never attached. onDestroyView detaches it
        // again.
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (getActivity() != null)
        {
            getActivity().addContentView(menuPanel, params);
        }

        menuPanel.setStatusBarHeight(super.getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener()
        {
            // Closing the panel opens the share sheet without the more and speed options.
            @Override
            public void onCloseClick()
            {
                openShareDialog(false, false);
            }

            @Override
            public void onReportClick()
            {

            }

            @Override
            public void onFuncClick(@NonNull FuncResp funcResp)
            {
                BaseActivity activity = (BaseActivity) getActivity();
                // Module navigation is skipped when the activity is gone or destroyed.
                if (activity == null || activity.isDestroyed())
                {
                    return;
                }
                activity.directMenuModule(funcResp.getCode(), funcResp.getUrl());
            }
        });

        // 提示标语
        hintView = requireViewById(view, ViewIds.hintText);
        // 开始动画
        Animation hintAnim = AnimationUtils.loadAnimation(context, ResourceIds.hintEnter);
        // The hint animates in and is hidden after 5000 ms through the handler.
        hintView.startAnimation(hintAnim);
        // 五秒关闭文字标线
        handler.postDelayed(this::hideHint, 5000);

        recyclerView = requireViewById(view, ViewIds.videoList);
        // 竖直方向逐页滑动
        ViewPagerLayoutManager layoutManger = new ViewPagerLayoutManager(context, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManger);
        adapter = new NewsDetailPlayVideoAdapter(context);
        recyclerView.setAdapter(adapter);
        // Page events drive playback and view counting for the item at each position.
        layoutManger.setOnPageChangeListener(new PageChangeListener()
        {
            @Override
            public void onPageRelease(boolean isNext, int position)
            {
                // Players are released only when the page leaving is the one marked current.
                if(currentPosition == position)
                {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom)
            {
                // 在新页面中选中
                if (currentPosition == position)
                {
                    return;
                }
                // Playback starts before currentPosition changes; this works because
                // playCurrentVideo uses child 0, not the index.
                playCurrentVideo();

                currentPosition = position;
                // 记录浏览量
                NewsDetailResp resp = adapter.getItem(currentPosition);
                if (resp != null)
                {
                    // One view is recorded for each newly selected item with a non-null entry.
                    newsService.recordView(resp.getId());
                }

            }

            @Override
            public void onInitComplete()
            {
                // On the first layout, the starting page has not gone through onPageSelected, so
                // playback and its view count happen here.
                playCurrentVideo();
                NewsDetailResp resp = adapter.getItem(currentPosition);
                if (resp != null)
                {
                    newsService.recordView(resp.getId());
                }
            }
        });

        // 用于与fragment生命周期同步
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener()
        {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view)
            {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view)
            {
                // 避免全屏状态退出重置播放后再执行真正的重置操作
                // 当前视频正常播放的时候（非全屏播放状态才执行）
                Jzvd jzvd = view.findViewById(ViewIds.videoPlayer);
                // A detached item releases players only if its data source holds the URL of the
                // currently active player. Full-screen playback is left running, because the
                // active player can be full screen while its list item scrolls away.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource != null && Jzvd.CURRENT_JZVD.jzDataSource != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()))
                {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN)
                    {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        // Adapter clicks arrive as a position, a numeric action code and a payload, and are
        // dispatched by onItemAction.
        adapter.setOnClickItemListener((pos, action, data) -> onItemAction(pos, action, data));
    }

    private void refreshNewsList(List<NewsDetailResp> list)
    {
        // An empty or null list hides the list view instead of clearing the adapter.
        if (list == null || list.isEmpty())
        {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        adapter.refresh(list);
    }

    private void onLoadMore(RefreshLayout layout)
    {
        // Load-more requests are ignored once the last page has been reached.
        if (hasNextPage)
        {
            recyclerView.setVisibility(View.VISIBLE);
            loadPage(currentNewsId, pageIndex);
        }
    }

    private void onBackClick(View view)
    {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null)
        {
            activity.onBackPressed();
        }
    }

    private void onMoreClick(View view)
    {
        openShareDialog(true, true);
    }

    /**
     * 隐藏提示标语
     */
    private void hideHint()
    {
        Animation hiddenHintAnim = AnimationUtils.loadAnimation(context, ResourceIds.hintExit);
        hintView.startAnimation(hiddenHintAnim);
        hintView.setVisibility(View.GONE);
    }

    /**
     * The payload type depends on the action: 6 expects a Result wrapper, 15, 1, 7 and 8 a
     * NewsDetailResp, and 3 and 9 a String. A null payload is ignored for every action; other
     * codes do nothing.
     */
    private void onItemAction(int position, int action, Object data)
    {
        if (data == null)
        {
            return;
        }
        switch (action)
        {
            case 6:
            {
                // 点赞
                checkLoginForUp((Result<NewsDetailResp>) data);
                break;
            }
            case 15:
            {
                Logger.i("click short video reward");
                NewsDetailResp item = (NewsDetailResp) data;
                // If the module info has not loaded yet, the reward dialog gets an empty maximum
                // and a null preset list.
                RewardInfo reward = new RewardInfo(item.getId(), item.getUserId(), item.getMemberName(),
                        moduleInfo == null ? "" : moduleInfo.getMaxRewardAmount(), moduleInfo == null ? null : moduleInfo.getPresetRewardAmountList());

                // commitAllowingStateLoss lets the dialog be added even after the fragment's state
                // has been saved.
                getChildFragmentManager().beginTransaction()
                        .add(RewardsDialogFragment.newInstance(reward, true, "article"), "")
                        .commitAllowingStateLoss();
                break;
            }
            case 1:
            {
                // 显示评论对话框
                NewsDetailResp item = (NewsDetailResp) data;
                getChildFragmentManager().beginTransaction()
                        .add(NewsDetailSVCommentDialogFragment.newInstance(item), "")
                        .commitAllowingStateLoss();
                break;
            }
            case 7:
                // 关注作者
                checkLoginAndFollow((NewsDetailResp) data);
                break;
            case 8:
            {
                NewsDetailResp item = (NewsDetailResp) data;
                // Action 8 opens the item's media URL, while action 3 opens the URL string passed
                // directly.
                openLoadPage(item.getMediaUrl());
                break;
            }
            case 3:
                openLoadPage((String) data);
                break;
            case 4:
                // 分享
                openShareDialog(false, false);
                break;
            case 9:
                // Action 9 opens the detail activity with the string payload.
                NewsSpecificDetailActivity.open(getActivity(), (String) data);
                break;
            default:
                break;
        }
    }

    private void followAuthor(NewsDetailResp resp, Boolean loggedIn)
    {
        // The Boolean is unboxed here; a user who is not logged in is sent to the login check
        // instead.
        if (!loggedIn)
        {
            checkLogin();
            return;
        }

        if (newsService == null || resp == null)
        {
            return;
        }

        newsService.followMember(resp.getUserId(), new ResultCallback<String, ApiError>()
        {
            @Override
            public void onSuccess(String result)
            {
                // On success the adapter marks the author, by user id, as followed; failures are
                // ignored.
                adapter.markFollowed(resp.getUserId());
            }

            @Override
            public void onFail(ApiError error)
            {
            }
        });
    }

    private void toggleUp(Result<NewsDetailResp> result, String userId)
    {
        // An empty user id from queryUserId means no logged-in user, so the login check runs
        // instead.
        if (TextUtils.isEmpty(userId))
        {
            checkLogin();
            return;
        }

        ItemCallback<NewsDetailResp> callback = result.getCallback();
        NewsDetailResp item = result.getData();
        if (item == null || TextUtils.isEmpty(item.getId()))
        {
            return;
        }

        // The like state is captured before the request and the count is changed locally only
        // after the server succeeds. Example: count "12" and not liked gives liked with "13".
        boolean prevState = item.isUp();
        if (newsService == null)
        {
            return;
        }
        newsService.updateNewsState(userId, item.getId(), new ResultCallback<String, ApiError>()
        {
            @Override
            public void onSuccess(String result)
            {
                item.setUp(!prevState);
                int upCount = TextUtils.isEmpty(item.getUpCount()) ? 0 : Integer.parseInt(item.getUpCount());
                upCount = item.isUp() ? upCount + 1 : upCount - 1;
                item.setUpCount(String.valueOf(upCount));

                if (callback != null)
                {
                    // The wrapper's callback hands the updated item back to whoever sent the
                    // action, so its view can redraw.
                    callback.onSuccess(item);
                }
            }

            @Override
            public void onFail(ApiError error)
            {
                // Failures show the server message only when one is present.
                if (error != null && !TextUtils.isEmpty(error.getMsg()))
                {
                    CommonUtil.showToast(context, error.getMsg());
                }
            }
        });

    }

    private void applyNewsList(boolean reset, List<NewsDetailResp> list)
    {
        // A reset always puts the starting item first. Example: initial item A plus page items B
        // and C gives the list A, B, C.
        if (reset)
        {
            List<NewsDetailResp> newList = new ArrayList<>();
            newList.add(initialResp);
            if (list != null)
            {
                newList.addAll(list);
            }
            refreshNewsList(newList);
            return;
        }

        appendNewsList(list);
    }

    private void appendNewsList(List<NewsDetailResp> list)
    {
        if (list == null || list.isEmpty())
        {
            return;
        }

        // Appending makes the list visible again in case an empty first page had hidden it.
        recyclerView.setVisibility(View.VISIBLE);
        adapter.addItems(list);
    }

    private void loadPage(String newsId, int page)
    {
        // Every page request carries the starting news id with channelId and accessToken. The
        // results go only to onPageLoaded or onPageLoadFailed.
        newsService.fetchNewsDetailPage(newsId, channelId, accessToken, page, new ResultCallback<PageNewsDetailResp, ApiError>()
        {
            @Override
            public void onSuccess(PageNewsDetailResp result)
            {
                onPageLoaded(result);
            }

            @Override
            public void onFail(ApiError error)
            {
                onPageLoadFailed();
            }
        });
    }

    public static NewsDetailShortVideoFragment newInstance(NewsDetailResp newsDetailResp)
    {
        NewsDetailShortVideoFragment fragment = new NewsDetailShortVideoFragment();
        // The item is stored in a shared cache, not in arguments; onCreate reads it with
        // getAndRemove, so a second read finds nothing and currentNewsId becomes empty.
        MemoryCache.getInstance().put(newsDetailKey, newsDetailResp);

        return fragment;
    }

    public void refreshFollowState()
    {
        // Refetches the current item's detail and applies only its follow flag, by author user id.
        // A null result or a failure leaves the list as is.
        NewsDetailResp item = adapter.getItem(currentPosition);
        if (item == null)
        {
            return;
        }
        newsService.fetchNewsDetail(item.getId(), new ResultCallback<NewsDetailResp, ApiError>()
        {
            @Override
            public void onSuccess(NewsDetailResp result)
            {
                if (result == null)
                {
                    return;
                }
                adapter.updateFollowStatus(item.getUserId(), result.isFollow());
            }

            @Override
            public void onFail(ApiError error)
            {

            }
        });
    }

    private void pauseVideo(View view)
    {
        if (view == null)
        {
            return;
        }
        // Exceptions from the player are swallowed, as in resumeVideo, so lifecycle callbacks
        // cannot fail on a player error.
        JzvdStdTikTok jzvd = view.findViewById(ViewIds.videoPlayer);
        if (jzvd != null)
        {
            try
            {
                jzvd.pause();
            } catch (Exception ignored)
            {

            }
        }
    }

    private void resumeVideo(View view)
    {
        if (view == null)
        {
            return;
        }
        JzvdStdTikTok jzvd = view.findViewById(ViewIds.videoPlayer);
        if (jzvd != null)
        {
            try
            {
                jzvd.resume();
            } catch (Exception ignored)
            {

            }
        }
    }

    /**
     * hasMore and hasSpeed are true only from the more button; the panel close and item share
     * actions pass false. A missing current item yields empty share fields and an unstarred state.
     */
    private void openShareDialog(boolean hasMore, boolean hasSpeed)
    {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null)
        {
            return;
        }

        NewsDetailResp item = adapter.getItem(currentPosition);
        ShareInfoModel model = new ShareInfoModel(
                item == null ? "" : item.getTitle(),
                item == null ? "" : item.getDescription(),
                item == null ? "" : item.getUrl(),
                item == null ? "" : item.getImage());
        ShareFuncConfig config = new ShareFuncConfig(item == null ? "" : item.getUrl(), hasMore, true, false, hasSpeed, false);
        config.setStarred(item != null && item.isStar());

        activity.openShare(model, config, new ShareDialogFragment.ShareActionListener()
        {
            @Override
            public void onCollect()
            {

            }

            @Override
            public void onStarChanged(ShareDialogFragment dialogFragment)
            {
                // The dialog is kept so toggleStar can update its star state after the request
                // returns.
                shareDialog = dialogFragment;
                // The requested state is the inverse of the item's current star, or false when
                // there is no item.
                requestStar(item != null && !item.isStar());
            }

            @Override
            public void onShareText()
            {
                // The QR-code dialog is typed as "article", falling back to empty strings when no
                // item is current.
                DetailQrCodeInfo qrCodeInfo = new DetailQrCodeInfo("article",
                        item == null ? "" : item.getId(),
                        item == null ? "" : item.getTitle(),
                        item == null ? "" : item.getDescription(),
                        item == null ? "" : item.getImage(),
                        item == null ? "" : item.getUrl());

                getChildFragmentManager().beginTransaction()
                        .add(DetailQrCodeDialogFragment.newInstance(qrCodeInfo), "")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onReport()
            {
                // Reporting needs a current item; without one the action does nothing.
                if (item != null)
                {
                    ReportInfo reportInfo = new ReportInfo(item.getId(), item.getMemberName(), item.getTitle());
                    getChildFragmentManager().beginTransaction()
                            .add(ReportDialogFragment.newInstance("article", reportInfo, true), "")
                            .commitAllowingStateLoss();
                }
            }

            @Override
            public void onDislike()
            {

            }
        });
    }

    public void requestStar(boolean star)
    {
        // A negative position falls back to the login check; otherwise login is queried
        // asynchronously before toggling.
        if(currentPosition < 0)
        {
            checkLogin();
            return;
        }

        UserManager.getInstance().queryUserExists(loggedIn -> toggleStar(star, loggedIn));
    }

    private void checkLoginForUp(Result<NewsDetailResp> result)
    {
        // The user id is looked up asynchronously; toggleUp treats an empty id as not logged in.
        UserManager.getInstance().queryUserId(userId -> toggleUp(result, userId));
    }

    private void toggleStar(boolean star, Boolean loggedIn)
    {
        if (!loggedIn)
        {
            checkLogin();
            return;
        }

        if (newsService == null)
        {
            return;
        }

        NewsDetailResp item = adapter.getItem(currentPosition);
        if (item == null)
        {
            return;
        }
        newsService.toggleNewsCollect(item.getId(), star, new ResultCallback<String, ApiError>()
        {
            @Override
            public void onSuccess(String result)
            {
                // On success the local flag is flipped from the item's current state rather than
                // from the requested star value, written back to the adapter, and mirrored in the
                // share dialog. Example: a starred item becomes unstarred with no toast, while
                // starring shows collectText for 1500 ms.
                if (item.isStar())
                {
                    item.setStar(false);
                    adapter.setItem(currentPosition, item);
                    if (shareDialog != null)
                    {
                        shareDialog.updateStarStatus(false);
                    }
                }
                else
                {
                    item.setStar(true);
                    adapter.setItem(currentPosition, item);
                    if (shareDialog != null)
                    {
                        shareDialog.updateStarStatus(true);
                    }

                    CommonUtil.showToastWithDuration(context, collectText, 1500);
                }
            }

            @Override
            public void onFail(ApiError error)
            {
                if (error != null && !TextUtils.isEmpty(error.getMsg()))
                {
                    CommonUtil.showToastWithDuration(context, error.getMsg(), 1500);
                }
            }
        });
    }

    @Override
    protected void onRefreshData()
    {
        // Loads the modules, then the page at pageIndex, which onCreateView resets to 1 just
        // before.
        super.onRefreshData();
        loadModules();
        loadPage(currentNewsId, pageIndex);
    }

    public void loadModules()
    {
        // 配置一级模块
        moreModuleService.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>()
        {
            @Override
            public void onSuccess(List<MoreModuleResp> list)
            {
                // The more button is shown only after the module list loads and is hidden on
                // failure.
                moreButton.setVisibility(View.VISIBLE);

                List<FuncResp> newsModuleList = new ArrayList<>();
                for (MoreModuleResp model : list)
                {
                    // Null entries are skipped; each other entry is copied field by field into a
                    // FuncResp for the menu panel.
                    if (model == null)
                    {
                        continue;
                    }
                    // 添加到Module列表中
                    FuncResp newModule = new FuncResp();
                    newModule.setName(model.getName());
                    newModule.setCode(model.getCode());
                    newModule.setIconUrl(model.getIconUrl());
                    newModule.setUrl(model.getUrl());
                    newModule.setTitle(model.getTitle());
                    newModule.setDescription(model.getDescription());
                    newModule.setLogo(model.getLogo());
                    newModule.setShowH5(model.isShowH5());

                    newsModuleList.add(newModule);
                }

                menuPanel.setFuncs(newsModuleList);
            }

            @Override
            public void onFail(ApiError error)
            {
                moreButton.setVisibility(View.GONE);
            }
        });

        // 配置新闻模块设置
        newsService.fetchModuleInfo(new ResultCallback<NewsModuleInfoResp, ApiError>()
        {
            @Override
            public void onSuccess(NewsModuleInfoResp result)
            {
                moduleInfo = result;
                // A null result leaves moduleInfo null and moduleUrl empty, so rewards then fall
                // back to defaults.
                moduleUrl = moduleInfo == null ? "" : moduleInfo.getModuleUrl();

                // 只有当打开赞赏功能的时候，才执行赞赏的view显示，否则都隐藏
                if(adapter != null)
                {
                    // Rewards are shown only when the module info is present and reports them as
                    // open.
                    boolean isOpenPraise = result != null ? result.isRewardOpen() : false;
                    adapter.setPraiseOpen(isOpenPraise);
                }
            }

            @Override
            public void onFail(ApiError error)
            {

            }
        });
    }

    //*************************************** 以下为生命周期回调方法 ******************************************

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The clients, handler and starting item are set up here because initViews posts to the
        // handler and onRefreshData uses both clients during onCreateView.
        context = getContext();
        // Gives collectText a default before onReloadData may replace it with site text.
        collectText = getString(StringIds.collectSuccess);
        newsService = new NewsClient(context);
        moreModuleService = new ServerApiClient(context);
        handler = new DetailHandler(Looper.getMainLooper(), this);

        initialResp = (NewsDetailResp) MemoryCache.getInstance().getAndRemove(newsDetailKey, null);
        // With no cached item, currentNewsId becomes empty and page requests are sent with it.
        currentNewsId = initialResp == null ? "" : initialResp.getId();
        accessToken = SiteCityUtils.getCityId(context);
        channelId = UserManager.getCurrentUserId(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflates with the context captured in onCreate rather than the inflater passed in.
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.newsDetailShortVideo, container, false);
        initViews(rootView);

        // initViews must run first, because onReloadData sets text on hintView and the adapter.
        // onRefreshData then loads modules and page pageIndex, which is reset to 1 here, so the list
        // is rebuilt from scratch.
        onReloadData();
        pageIndex = 1;
        onRefreshData();

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases every player and drops the pending hint callback when the fragment is
        // destroyed.
        Jzvd.releaseAllVideos();
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on the main thread: site texts are reapplied first, then both clients are replaced so
     * later requests use the new ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event)
    {
        // 重新加载数据
        onReloadData();
        // 重新创建请求客户端
        newsService = new NewsClient(context);
        moreModuleService = new ServerApiClient(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause so the next onResume refreshes the follow state.
        wasPaused = true;
        if (currentPosition >= 0)
        {
            // The first attached child is remembered and its player paused, matching the view
            // resumed in onResume.
            currentItemView = recyclerView.getChildAt(0);
            pauseVideo(currentItemView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentPosition >= 0)
        {
            currentItemView = recyclerView.getChildAt(0);
            resumeVideo(currentItemView);

            // The first onResume after creation skips the refresh, because wasPaused starts false.
            if (wasPaused)
            {
                wasPaused = false;
                refreshFollowState();
            }
        }
    }

    @Override
    protected void onReloadData()
    {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);

        // Site configuration text overrides the string resources; a null configuration falls back
        // to them.
        collectText = siteConfig == null ? getString(StringIds.collectSuccess) : siteConfig.getTextHasCollect();

        // Null checks let this run before the views and adapter exist, as well as after.
        if (hintView != null)
        {
            hintView.setText(siteConfig == null ? getString(StringIds.publishVideoHint) : siteConfig.getTextPublishVideoHint());
        }

        if (adapter != null)
        {
            adapter.applySiteConfig(siteConfig);
        }
    }

    // 自定义Handler类避免内存泄漏
    private static class DetailHandler extends MessageHandler<NewsDetailShortVideoFragment>
    {
        /**
         * handleMessage is empty; the handler is only used to run posted callbacks.
         */
        DetailHandler(Looper looper, NewsDetailShortVideoFragment context)
        {
            super(looper, context);
        }

        @Override
        protected void handleMessage(NewsDetailShortVideoFragment context, Message msg)
        {
        }
    }

    @Override
    public void onDestroyView() {
        // The panel lives in the activity's content view, so it must be detached here; otherwise
        // each new view would leave another panel behind, since initViews adds one every time.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }
}
