/*
 * Hosts a feed of circle posts inside a nested scroll view and turns the adapter's row actions
 * into dialogs, sharing, video playback, link opening, likes and follows. The host must inject the
 * owner fragment, client, config, window width and listeners through the setters. It must also
 * call bindAdapter before updateList, because the adapter is created there. Paging state is only
 * stored here; the host reads and writes it through getters and setters, and this view sends no
 * list requests itself. Successful likes and follows are reported to the host with the row
 * position through upListener and followListener.
 */
package cn.calsaza.uikit.ui.circle.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import api2.CircleClientFactory;

import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res.ResIdsPair;
import app.util.PaintFactory;
import app.util.UserManager;

import listener.ResultListener;

import callback.ResultCallback;

import error.ApiError;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleConfigResp;
import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.CommunityVideoInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.circle.adapter.CircleDynamicAdapter;
import cn.calsaza.uikit.ui.circle.dialog.CircleReplyDialogFragment;
import cn.calsaza.uikit.ui.circle.dialog.DynamicMoreFuncDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.ShortVideoActivity;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.List;

public class CircleDynamicsLayout extends HomeNestedScrollView {

    /**
     * Handed to the adapter only when bindAdapter runs, so it must be set before that call.
     */
    private int windowWidth;
    private final Context context;
    /**
     * Hosts the dialogs through its child fragment manager and handles login checks and link
     * opening. Most actions skip quietly when it is null.
     */
    private BaseTabFragment ownerFragment;
    private CircleClientFactory circleClient;
    /**
     * Supplies the reward switch, maximum amount and preset amounts. When it is null, reward is
     * off and the maximum falls back to "2000".
     */
    private CircleConfigResp config;

    /**
     * Paging state is stored for the host and never read inside this class.
     */
    private int currentPage = 1;
    private boolean loadMore = false;

    /**
     * Notified with the adapter position after a successful like or follow request; the list
     * itself is not changed here.
     */
    ResultListener<Integer> upListener;
    ResultListener<Integer> followListener;

    private RecyclerView recyclerView;
    private CircleDynamicAdapter adapter;
    private ImageView emptyView;

    public CircleDynamicsLayout(@NonNull Context context) {
        this(context, null);
    }

    public CircleDynamicsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDynamicsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // The list and its decoration are set up in the constructor, so recyclerView exists before
        // any bindAdapter call.
        initView();
    }

    private void initView() {
        // Inflated with this view as root and attached to it.
        View view = View.inflate(context, LayoutRes2.layoutCircleDynamics, this);

        emptyView = view.findViewById(ResIdsLarge.emptyImage);

        recyclerView = view.findViewById(ResIdsLarge.dynamicList);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Both divider paints use the same color resource and value, and a divider is also drawn
        // after the last row.
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResIdsPair.dynamicDividerColor, 10f))
                .paintEnd(PaintFactory.createResColorPaint(context, ResIdsPair.dynamicDividerColor, 10f))
                .showLastDivider(true).build();
        recyclerView.addItemDecoration(itemDecoration);
    }

    // 隐藏空布局，显示列表
    private void hideEmptyView() {
        if (emptyView == null) {
            return;
        }
        if (View.GONE == emptyView.getVisibility()) {
            return;
        }
        emptyView.setVisibility(View.GONE);

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    // 更新动态列表
    public void updateList(boolean isRefresh, List<CircleDynamicInfoResp> list) {
        if (isRefresh) {
            adapter.refresh(list);
            hideEmptyView();
        } else {
            adapter.appendList(list);
        }
    }

    /**
     * Skipped until bindAdapter has created the adapter.
     */
    public void updateTextConfig(TextSiteConfigResp config) {
        if (adapter != null) {
            adapter.updateTexts(config);
        }
    }

    public void resetPaging() {
        currentPage = 1;
        loadMore = false;
    }

    /**
     * The payload type depends on the action code. 1001, 1003 and 1005–1008 carry a
     * CircleDynamicInfoResp, 1002 carries a link string and 1004 carries a string passed to the
     * reply dialog. Unknown codes are ignored.
     */
    private void handleAction(int position, int action, Object payload) {
        switch (action) {
            case 1001://更多
                if (ownerFragment == null) {
                    break;
                }
                CircleDynamicInfoResp circleInfo = (CircleDynamicInfoResp)payload;
                // The reward option is enabled only when a config is present and reward is open.
                DynamicMoreFuncDialogFragment fragment = DynamicMoreFuncDialogFragment.newInstance(circleInfo, config != null && config.isRewardOpen());
                fragment.setActionListener(new DynamicMoreFuncDialogFragment.ActionListener() {
                    @Override
                    public void onReward(CommunityVideoInfoResp circleTopInfo) {
                        // 打开打赏弹窗
                        if (ownerFragment != null) {
                            // Builds reward info from the post's id and author. Without a config,
                            // the maximum is "2000" and there are no presets.
                            RewardInfo rewardInfo = new RewardInfo(circleTopInfo.getId(), circleTopInfo.getUserId(),
                                    circleTopInfo.getUsername(),
                                    config == null ? "2000" : config.getMaxRewardAmount(),
                                    config == null ? null : config.getPresetRewardAmountList());
                            ownerFragment.getChildFragmentManager().beginTransaction().add(RewardsDialogFragment.newInstance(rewardInfo, true, "circle"), "").commitAllowingStateLoss();
                        }
                        // The more-actions dialog is dismissed whether or not the reward dialog
                        // could be opened.
                        fragment.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onReport(CommunityVideoInfoResp circleTopInfo) {
                        if (ownerFragment != null) {
                            ReportInfo reportInfo = new ReportInfo(circleTopInfo.getId(), circleTopInfo.getUsername(),circleTopInfo.getContent());
                            ownerFragment.getChildFragmentManager().beginTransaction().add(ReportDialogFragment.newInstance("circle", reportInfo, true), "").commitAllowingStateLoss();
                        }
                        fragment.dismissAllowingStateLoss();
                    }
                });
                // The more-actions dialog is shown only when an owner fragment is present.
                if(ownerFragment != null){
                    ownerFragment.getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
                }
                break;
            case 1002://链接
                if (payload != null) {
                    String link = (String) payload;
                    openLink(link);
                }
                break;
            case 1003:
                // 输入评论
                if (this.ownerFragment == null) {
                    return;
                }

                CircleDynamicInfoResp circleDynamicInfo = payload == null ? null : (CircleDynamicInfoResp) payload;

                // Users who are not logged in are sent to the owner's login check and get no reply
                // dialog.
                if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
                    this.ownerFragment.checkLogin();
                    return;
                }

                if (circleDynamicInfo != null) {
                    // Opens the reply dialog with flag true and the post id.
                    this.ownerFragment.getChildFragmentManager().beginTransaction().add(CircleReplyDialogFragment.newInstance(true, circleDynamicInfo.getId()), "").commitAllowingStateLoss();
                }
                break;
            case 1004:
                // Opens the reply dialog with flag false and the payload string as its id.
                this.ownerFragment.getChildFragmentManager().beginTransaction().add(CircleReplyDialogFragment.newInstance(false, (String)payload), "").commitAllowingStateLoss();
                break;
            case 1005://点赞
                if (payload == null) {
                    return;
                }
                likeDynamic(position, (CircleDynamicInfoResp) payload);
                break;
            case 1006://分享
                if (payload == null) {
                    return;
                }
                circleDynamicInfo = (CircleDynamicInfoResp) payload;
                String shareCover = "";
                // Type 0 uses its first image, or "" when it has none. Type 1 uses the video
                // cover, and any other type shares with "". Example: a type 0 post with images [a,
                // b] shares a.
                if (circleDynamicInfo.getType() == 0) {
                    shareCover = circleDynamicInfo.getImages() == null || circleDynamicInfo.getImages().isEmpty()
                            ? ""
                            : circleDynamicInfo.getImages().get(0);
                } else if (circleDynamicInfo.getType() == 1){
                    // 视频动态使用视频封面
                    shareCover = circleDynamicInfo.getVideoCover();
                }
                if(ownerFragment != null){
                    // The host activity is cast to BaseActivity to reach openShare. The post URL
                    // goes into both the share info and the share config.
                    BaseActivity activity = (BaseActivity)ownerFragment.getActivity();
                    if(activity != null){
                        activity.openShare(new ShareInfoModel(circleDynamicInfo.getContent(), "",circleDynamicInfo.getUrl(), shareCover), new ShareFuncConfig(circleDynamicInfo.getUrl()));
                    }
                }
                break;
            case 1007://播放视频
                if (payload == null) {
                    return;
                }
                circleDynamicInfo = (CircleDynamicInfoResp) payload;
                // Opens the short-video screen with the post's id.
                ShortVideoActivity.openFromFragment(this.ownerFragment, circleDynamicInfo.getId()); // id 动态id
                break;
            case 1008://关注
                if (payload == null) {
                    return;
                }
                circleDynamicInfo = (CircleDynamicInfoResp) payload;
                followUser(position, circleDynamicInfo);
                break;
            default:
                break;
        }
    }

    private void openLink(String link) {
        // An empty link or a missing owner fragment makes this a no-op.
        if (TextUtils.isEmpty(link) || this.ownerFragment == null) {
            return;
        }

        ownerFragment.openLoadPage(link);
    }


    /**
     * Requires a logged-in user (otherwise it triggers the login check) and an injected client. It
     * then follows the post's author. A failure shows the error message as a toast, and a success
     * notifies followListener with the row position.
     */
    private void followUser(int position, CircleDynamicInfoResp groupInfo) {
        String userId = UserManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)){
            if (this.ownerFragment != null) {
                this.ownerFragment.checkLogin();
            }
            return;
        }
        if (circleClient == null) {
            return;
        }

        CircleDynamicInfoResp circleDynamicInfo = groupInfo;
        circleClient.followUser(circleDynamicInfo.getUserId(), new ResultCallback<String, ApiError>() {
                    @Override
            public void onFail(ApiError error) {
                CommonUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                // 关注成功
                if (followListener != null) {
                    followListener.onResult(position);
                }
            }
        });
    }



    /**
     * Uses the same login and client checks as followUser, then sends the post id, the author id
     * and the current user id. A success notifies upListener with the row position.
     */
    private void likeDynamic(int position, CircleDynamicInfoResp group) {
        String userId = UserManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)){
            if (this.ownerFragment != null) {
                this.ownerFragment.checkLogin();
            }
            return;
        }

        if(circleClient == null){
            return;
        }

        circleClient.upDynamic(group.getId(), group.getUserId(), userId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // 显示错误信息
                CommonUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                // 动态点赞
                if (upListener != null) {
                    upListener.onResult(position);
                }
            }
        });
    }

    /**
     * Each call creates a new adapter that replaces the previous one, using the windowWidth set at
     * that moment, and routes every row action to handleAction.
     */
    public void bindAdapter(int cornerRadius, int picShowType) {
        adapter = new CircleDynamicAdapter(context, windowWidth, cornerRadius, picShowType, this);
        recyclerView.setAdapter(adapter);

        adapter.setListener(this::handleAction);
    }

    /**
     * Without this, most actions that open dialogs or check login do nothing.
     */
    public void setPossessFragment(BaseTabFragment possessFragment) {
        this.ownerFragment = possessFragment;
    }

    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Like and follow return early without a client.
     */
    public void setCircleClientFactory(CircleClientFactory circleClient) {
        this.circleClient = circleClient;
    }

    public void setCircleConfigResp(CircleConfigResp config) {
        this.config = config;
    }

    public void setUpListener(ResultListener<Integer> upListener) {
        this.upListener = upListener;
    }

    public void setFollowListener(ResultListener<Integer> followListener) {
        this.followListener = followListener;
    }
}
