/*
 * Runs the host side of a live broadcast: it configures an Alivc live pusher from the LiveInfo
 * extra, shows the camera preview, and starts, pauses and resumes the push through one start/pause
 * check box. Once the user is loaded it joins a chat room, connects to the IM service and turns
 * chat and history messages into comments. Repeating tasks on TaskExecutor only post codes to
 * LiveMsgHandler, which runs on the main looper. There it counts air time, reports it, polls
 * online and viewer counts and republishes results as EventBus events for the @Subscribe methods.
 * futureList holds every repeating task, so the time limit or onDestroy can cancel them all.
 */
package cn.calsaza.uikit.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.LiveInfoModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnLiveTimeTop;
import cn.calsaza.nativeui.common.event.EventOnRefreshLiveTime;
import cn.calsaza.nativeui.common.event.EventOnUpdateLiveOnLine;
import cn.calsaza.nativeui.common.event.EventOnUpdateLiveViewers;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.common.kumanIM.KumanIMClient;
import cn.calsaza.nativeui.common.kumanIM.KumanMessage;
import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.common.kumanIM.LiveImageMsg;
import cn.calsaza.nativeui.common.kumanIM.LiveTextMsg;
import cn.calsaza.nativeui.server.resp.GiftInfoResp;
import cn.calsaza.nativeui.server.resp.HNTokenResp;
import cn.calsaza.nativeui.server.resp.LiveOnlineResp;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.live.adapter.LiveCommentAdapter;
import cn.calsaza.uikit.ui.live.dialog.ExitLiveDialogFragment;
import cn.calsaza.uikit.ui.live.dialog.LiveTimeLimitDialogFragment;
import cn.calsaza.uikit.ui.live.model.LiveComment;
import cn.calsaza.uikit.ui.live.model.LiveInfo;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.CommentLayout;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.detect.TaoFaceFilter;
import com.alivc.live.filter.TaoBeautyFilter;
import com.alivc.live.pusher.AlivcAudioAACProfileEnum;
import com.alivc.live.pusher.AlivcBeautyLevelEnum;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.SurfaceStatus;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import error.ApiError;

import api2.AreaCallback;
import api2.ServerApiClient;

import res.AnimRes;
import res.IdRes;
import res.LayoutRes;
import app.res2.StringRes;

import app.praise.UserInfo;

import app.util.CurrencyUtil;
import app.util.LanguagePrefs;
import app.util.StringResUtil;
import app.util.UserManager;

import currency.CurrencyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import strings.KeyboardUtil;

import callback.ResultCallback;
import listInfo.ResultCallback2;

import executor.TaskExecutor;

/**
 * 直播推流页面
 */
public class KumanLiveActivity extends BaseActivity {

    private static final String LOG_TAG = "KumanLiveActivity";
    /**
     * Starting value of resolution before initData copies the extra's value; in initPusher's
     * switch a 0 selects 480P.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * What codes for LiveMsgHandler posted by this class; the same switch also handles the literal
     * codes 30, 31 and 100, so a new code must not reuse any of those values.
     */
    private static final int MSG_SYNC_LIVE_TIME = 301;
    private static final int MSG_REFRESH_LIVE_TIME = 302;
    private static final int MSG_REFRESH_LIVE_ONLINE = 303;
    private static final int MSG_REFRESH_LIVE_VIEWERS = 304;
    private static final int MSG_SAVE_PAUSE_IMG = 305;

    /**
     * Push target from LiveInfo; togglePause passes it to startPushAysnc on the first check of
     * startPauseBox.
     */
    private String pushUrl;

    private Context context;
    /**
     * Checked means pushing and unchecked means paused; togglePause turns each change into start,
     * pause or resume, and the start and continue labels, onPause and the snapshot case drive it
     * through setChecked.
     */
    private CheckBox startPauseBox;
    private CheckBox cameraSwitchBox;
    private CheckBox beautyBox;
    private CheckBox flashBox;
    /**
     * Shows the bitmap set by the MSG_SAVE_PAUSE_IMG case; onResume shows it while paused and
     * togglePause fades it out on resume.
     */
    private ImageView previewSnapshot;

    /**
     * Created in onCreate before initView, because initView ends with initPusher, which configures
     * and initialises it; onDestroy sets it to null after a successful destroy, which the null
     * checks in onResume and onPause rely on.
     */
    private AlivcLivePusher livePusher;
    private AlivcLivePushConfig mAlivcLivePushConfig;
    private SurfaceView surfaceView;

    /**
     * Created only inside the pusher's custom detect create callback, so it is null before then
     * and the process callback checks it.
     */
    private TaoFaceFilter faceFilter;
    private TaoBeautyFilter beautyFilter;

    /**
     * True only between a successful pause and the next resume or start; while it is set the time
     * tasks skip their work and the camera, beauty and flash boxes undo any change.
     */
    private boolean paused = false;
    /**
     * True until startPauseBox is first checked; that check starts the push and every later check
     * resumes instead, and onPause does nothing while it is still true.
     */
    private boolean firstPush = true;

    private boolean portrait = true;
    /**
     * Resolution code from LiveInfo; initPusher maps 0, 1 and 2 and ignores any other value.
     */
    private int resolution = DEFAULT_VALUE;
    /**
     * Every repeating task from onPushStarted and onUserLoaded is added here so onDestroy and the
     * time-limit branch can cancel each entry; entries are not removed after cancelling.
     */
    private List<ScheduledFuture> futureList = new LinkedList<>();
    private TextView liveTime;
    private TextView liveOnlineNum;
    private TextView viewersNum;
    private TextView startLiveTxt;
    private TextView continueLiveTxt;
    private String shareTitle;
    private String shareCover;
    private int liveId;
    private CommentLayout commentLayout;

    private String streamName;
    /**
     * Copy of durationMs taken on each one-second tick; the time report sends it and the limit
     * check compares against it.
     */
    private long elapsedTime;
    /**
     * Static so the static Runnables and onSnapshotTaken can reach it; each onCreate replaces it
     * with a handler bound to the current activity.
     */
    private static LiveMsgHandler mainHandler;

    private String timeFormat;//“开播时间”格式
    private String onlineNumFormat;//“当前在线”格式
    private String viewersFormat;//“观看人数”格式
    private String charsLimitMsg;//“开播评论文本最大长度提示语”格式
    private String imageMsgText;//“直播聊天图片消息”文本
    private String redPacketMsg;//“直播聊天红包消息”文本
    private String giftMsgFormat;//“直播聊天礼物消息”格式,2个占位符, 第一个送的数量,第二个是礼物名字
    private String rewardMsgFormat;//“直播聊天打赏消息”格式,2个占位符, 第一个金额,第二个是货币名字

    //=====================================================================
    //region 初始化推流的监听
    private AlivcLivePushErrorListener mAlivcLivePushErrorListener = new AlivcLivePushErrorListener() {
        // Any non-null system error finishes the activity; the error is only logged when
        // livePusher still exists.
        @Override
        public void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error) {
            if (null == error) {
                return;
            }
            if (livePusher == null) {
                finish();
            } else {
                finish();

                Logger.e(LOG_TAG + ", systemError=" + error.toString());
            }
        }

        @Override
        public void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error) {
            if (null == error) {
                return;
            }

            Logger.e(LOG_TAG + ", sdkError=" + error.toString());

            // Asks the pusher for an asynchronous restart; the activity finishes only when that
            // call itself throws.
            try {
                pusher.restartPushAync();
            } catch (Exception exception) {
                finish();
            }
        }
    };

    private AlivcLivePushInfoListener mAlivcLivePushInfoListener = new AlivcLivePushInfoListener() {
        @Override
        public void onPreviewStarted(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 开始预览");
        }

        @Override
        public void onPreviewStoped(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 预览结束");
        }

        @Override
        public void onFirstFramePreviewed(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 开始首帧渲染 status=" + pusher.getCurrentStatus());
        }

        @Override
        public void onPushStarted(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 开始推流");

            // Both tasks start with zero delay, so the first air-time tick and the first report
            // run at once; they only post to mainHandler and do no work on the executor thread.
            futureList.add(TaskExecutor.getInstance().scheduleAtFixedRate(liveTimeTask, 0, 1, TimeUnit.SECONDS));// 每秒
            futureList.add(TaskExecutor.getInstance().scheduleAtFixedRate(reportTimeTask, 0, 5, TimeUnit.SECONDS));// 每5秒上报一次
        }

        @Override
        public void onFirstAVFramePushed(AlivcLivePusher pusher) {
        }

        @Override
        public void onPushPauesed(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 暂停推流");
        }

        @Override
        public void onPushResumed(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 推流恢复");
        }

        @Override
        public void onPushStoped(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 推流停止");
        }

        @Override
        public void onPushRestarted(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 推流重启");
        }

        @Override
        public void onDropFrame(AlivcLivePusher pusher, int countBef, int countAft) {
            Logger.i(LOG_TAG + ", 丢帧");
        }

        @Override
        public void onAdjustBitRate(AlivcLivePusher pusher, int currentBitrate, int targetBitrate) {
        }

        @Override
        public void onAdjustFps(AlivcLivePusher pusher, int currentFps, int targetFps) {
        }
    };

    private AlivcLivePushNetworkListener mAlivcLivePushNetworkListener = new AlivcLivePushNetworkListener() {
        @Override
        public void onNetworkPoor(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 网络差");
        }

        @Override
        public void onNetworkRecovery(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 网络恢复");
        }

        @Override
        public void onReconnectStart(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 重连开始");
        }

        @Override
        public void onConnectionLost(AlivcLivePusher pusher) {
        }

        @Override
        public void onReconnectFail(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 重连失败");
        }

        @Override
        public void onSendDataTimeout(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 发送数据超时");
        }

        @Override
        public void onConnectFail(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 连接失败");
        }

        @Override
        public void onPacketsLost(AlivcLivePusher pusher) {
        }

        @Override
        public String onPushURLAuthenticationOverdue(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 推流鉴权过期");

            // Returning null hands the pusher no new URL; the event is only logged.
            return null;
        }

        @Override
        public void onSendMessage(AlivcLivePusher pusher) {
        }

        @Override
        public void onReconnectSucceed(AlivcLivePusher pusher) {
            Logger.i(LOG_TAG + ", 重连成功");
        }
    };
    //endregion

    @Override
    protected void initData() {
        // With no intent or no LiveInfo it returns early and every field keeps its default, so
        // portrait stays true. onCreate calls it before choosing the layout, because portrait
        // picks the layout file and the requested orientation.
        Intent intent = getIntent();
        if (intent == null) return;
        LiveInfo liveInfo = intent.getParcelableExtra("EXTRA_LIVE_INFO");
        if (liveInfo == null) return;
        pushUrl = liveInfo.getPushUrl();
        shareTitle = liveInfo.getTitle();
        shareCover = liveInfo.getCover();
        liveId = liveInfo.getLiveId();
        limitHours = liveInfo.getLimitDuration();
        durationMs = liveInfo.getDuration();
        webUrl = liveInfo.getWebUrl();
        resolution = liveInfo.getResolution();
        portrait = liveInfo.isPortrait();
        streamName = liveInfo.getStreamName();

        // The enum ordinal is passed and compared back against the same two ordinals in
        // setOrientation.
        if (portrait) {
            setOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal());
        } else {
            setOrientation(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT.ordinal());
        }
    }

    //监听预览画面的surface状态
    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // The preview starts only while the status is still UNINITED; surfaceChanged and
            // surfaceDestroyed move it away from that value, so a surface created again later does
            // not start the preview here.
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                try {
                    livePusher.startPreviewAysnc(surfaceView);
                    livePusher.setBeautyOn(false);
                    livePusher.setAutoFocus(true);
                } catch (Exception e) {
                    Logger.e(LOG_TAG + ", surfaceCreated error=" + e.getMessage());
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            mSurfaceStatus = SurfaceStatus.CHANGED;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            mSurfaceStatus = SurfaceStatus.DESTROYED;
        }
    };

    //直播结束按钮
    @Override
    public void onBackPressed() {
        // Back press opens ExitLiveDialogFragment instead of finishing; commitAllowingStateLoss
        // lets the add go through even after the state has been saved.
        getSupportFragmentManager().beginTransaction().
                add(ExitLiveDialogFragment.newInstance(), "").commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the handler and API clients exist before anything can post or call
        // them, resource strings load before refreshText so server texts override them, initData
        // sets portrait before the layout is chosen, and context and livePusher are set before
        // initView, which uses both.
        EventBus.getDefault().register(this);
        mainHandler = new LiveMsgHandler(Looper.getMainLooper(), this);
        serverApi = new ServerApiClient(this);
        areaCallback = new AreaCallback(this);

        timeFormat = getString(StringRes.live_time_format);
        onlineNumFormat = getString(StringRes.live_online_num_format);
        viewersFormat = getString(StringRes.live_viewers_num_format);
        charsLimitMsg = getString(StringRes.live_chars_limit);
        imageMsgText = getString(StringRes.live_image_msg);
        redPacketMsg = getString(StringRes.live_red_packet_msg);
        giftMsgFormat = getString(StringRes.live_gift_msg_format);
        sayHint = getString(StringRes.live_say_something);
        clickStartText = getString(StringRes.live_click_start);
        continueLiveText = getString(StringRes.live_continue);

        CurrencyInfo currency = CurrencyUtil.getCurrency(this);
        // Uses a fixed fallback name when CurrencyUtil returns no currency; the same name fills
        // the second argument of reward messages in buildComment.
        currencyName = currency == null ? "元" : currency.getShortName();
        rewardMsgFormat = StringResUtil.formatString(getApplicationContext(), StringRes.live_reward_msg_format, "%1$s", currencyName);

        // Runs after the resource strings so its texts win; timeFormat is not among the fields it
        // sets, so the resource format always stays.
        refreshText();
        initData();
        // Hands mainHandler to KumanMsgKit; onDestroy removes it again before logging out.
        KumanMsgKit.addEventHandler(mainHandler);
        context = this;
        livePusher = new AlivcLivePusher();
        mAlivcLivePushConfig = new AlivcLivePushConfig();
        if (portrait) {
            setContentView(LayoutRes.activity_kuman_live_portrait);
            initView();
        } else {
            setContentView(LayoutRes.activity_kuman_live_landscape);
            initView();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The user loads asynchronously; chat and count polling start only from onUserLoaded.
        UserManager.getInstance().loadUserInfo(user -> onUserLoaded(user));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (livePusher == null) return;
        // Nothing is shown before the pusher leaves INIT status.
        if (livePusher.getCurrentStatus() == AlivcLivePushStats.INIT) return;
        // 暂停中返回页面时显示暂停前的截屏
        if (!firstPush && paused) {
            previewSnapshot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (livePusher == null) return;
        // Before the first push leaving the page changes nothing. When paused, checking the box
        // resumes so the snapshot captures a live frame; the MSG_SAVE_PAUSE_IMG case then unchecks
        // the box when not paused. Leaving while pushing: snapshot, then pause. Leaving while
        // paused: resume, snapshot, pause again. Either way the push is paused once the snapshot
        // arrives.
        if (firstPush) return;
        if (paused) {
            startPauseBox.setChecked(true);
        }
        livePusher.snapshot(1, 0, bitmap -> onSnapshotTaken(bitmap));
    }

    @Override
    protected void onDestroy() {
        // Futures are cancelled before the handler's messages are removed, so ticks already queued
        // are dropped and no new ones arrive; the chat room and IM are left before the pusher is
        // destroyed.
        EventBus.getDefault().unregister(this);
        for (ScheduledFuture future : futureList) {
            TaskExecutor.getInstance().cancel(future);
        }
        mainHandler.removeCallbacksAndMessages(null);
        KumanMsgKit.quitChatRoom();
        KumanMsgKit.removeEventHandler(mainHandler);
        KumanMsgKit.logout();
        if (livePusher != null) {
            try {
                livePusher.destroy();
                livePusher = null;
            } catch (Exception e) {
                Logger.e(LOG_TAG + ", destroy, error=" + e.toString());
            }
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveTimeTop(EventOnLiveTimeTop event) {
        // Posted by the time-limit branch of LiveMsgHandler; stops the push only if it is pushing,
        // then shows LiveTimeLimitDialogFragment with limitHours.
        if (livePusher != null && livePusher.isPushing()) {
            livePusher.stopPush();
        }
        getSupportFragmentManager().beginTransaction().
                add(LiveTimeLimitDialogFragment.newInstance(limitHours), "").commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLiveOnLineNum(EventOnUpdateLiveOnLine event) {
        // The count is formatted into onlineNumFormat; the method returns if the view has not been
        // found yet.
        String onLineNum = String.format(onlineNumFormat, String.valueOf(event.getOnLineNum()));
        if (liveOnlineNum == null) return;
        liveOnlineNum.setText(onLineNum);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLiveViewersNum(EventOnUpdateLiveViewers event) {
        String viewersNumStr = String.format(viewersFormat, String.valueOf(event.getViewersNum()));
        if (viewersNum == null) return;
        viewersNum.setText(viewersNumStr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInLiveTime(EventOnRefreshLiveTime event) {
        // Turns milliseconds into zero-padded hours, minutes and seconds. Example: 3,725,000 ms
        // gives 3725 s, so hours 1, minutes 62 % 60 = 2 and seconds 5, shown as "01", "02" and
        // "05".
        long inLiveSecondsTotal = event.getInLiveTime() / 1000;
        String inLiveHours = String.valueOf(inLiveSecondsTotal / 3600);
        String inLiveMinutes = String.valueOf((inLiveSecondsTotal / 60) % 60);
        String inLiveSeconds = String.valueOf(inLiveSecondsTotal % 60);
        inLiveHours = inLiveHours.length() == 2 ? inLiveHours : ("0" + inLiveHours);
        inLiveMinutes = inLiveMinutes.length() == 2 ? inLiveMinutes : ("0" + inLiveMinutes);
        inLiveSeconds = inLiveSeconds.length() == 2 ? inLiveSeconds : ("0" + inLiveSeconds);
        String inLiveTime = String.format(timeFormat, inLiveHours, inLiveMinutes, inLiveSeconds);
        if (liveTime == null) return;
        liveTime.setText(inLiveTime);
    }

    private UserInfo userInfo;
    private String userName;
    private ServerApiClient serverApi;
    private AreaCallback areaCallback;
    /**
     * Set by joinChatRoom's success callback and read when the IM connection joins the room.
     */
    private String chatRoomId;
    /**
     * Air-time limit in hours as a double; the tick converts it to milliseconds.
     */
    private double limitHours;
    /**
     * Starts at the LiveInfo duration and grows by 1000 on each unpaused tick, so a broadcast
     * continues from its earlier total.
     */
    private long durationMs;
    private String webUrl;
    private EditText inputEdit;
    private RecyclerView commentList;
    private LiveCommentAdapter commentAdapter;
    /**
     * Last text seen by the input watcher before any cut to maxInputLength.
     */
    private String inputText;
    private CheckBox panelToggleBox;
    private String sayHint;
    private String clickStartText;
    private String continueLiveText;
    private String currencyName;
    private LinearLayout bottomBar;

    private void onUserLoaded(UserInfo user) {
        // A null user leaves chat and polling unstarted. The name prefers the nickname and falls
        // back to the user name; sendComment uses it.
        userInfo = user;
        if (userInfo == null) return;
        userName = TextUtils.isEmpty(userInfo.getNickName()) ? userInfo.getUserName() : userInfo.getNickName();

        //用户登录后请求聊天室，再请求IM登录token
        joinChatRoom(userInfo.getUserId());

        //开始请求在线人数和观看人数
        futureList.add(TaskExecutor.getInstance().scheduleAtFixedRate(viewersNumTask, 0, 5, TimeUnit.SECONDS));// 每5秒1次
        // Both polls start at once and repeat every five seconds; their results reach the views
        // through LiveMsgHandler and EventBus.
        futureList.add(TaskExecutor.getInstance().scheduleAtFixedRate(onlineNumTask, 0, 5, TimeUnit.SECONDS));// 每5秒1次
    }

    private void joinChatRoom(final String accessId) {
        // The room id is stored before connectIm runs, because the IM connection's onConnected
        // joins chatRoomId; on failure it is only logged and the IM connection is never attempted.
        serverApi.requestLiveChatRoom(accessId, liveId, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String result) {
                chatRoomId = result;
                KumanMsgKit.setCurrentRoomId(chatRoomId);
                KumanMsgKit.setSendId(accessId);
                // 拉取IM服务token
                connectIm(accessId);
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(LOG_TAG + ", requestLiveChatRoom failed" + ", errCode:" + error.getCode() + "  errMsg:" + error.getMsg());
            }
        });
    }

    /**
     * 拉取IM服务token
     */
    private void connectIm(String accessId) {
        // The token is saved and used to connect; the send token is set and the room joined only
        // after onConnected. Token failure, disconnects and join failure are logged or ignored.
        areaCallback.requestImToken(accessId, new ResultCallback<HNTokenResp, ApiError>() {
            @Override
            public void onSuccess(final HNTokenResp resp) {
                UserManager.saveImToken(resp.getToken());

                KumanMsgKit.connect(resp.getServer(), resp.getToken(), resp.getAccessKeyId(), new KumanIMClient.OnConnectListener() {
                    @Override
                    public void onDisconnect() {

                    }

                    @Override
                    public void onConnected() {
                        KumanMsgKit.setSendToken(resp.getToken());
                        KumanMsgKit.joinChatRoom(chatRoomId, new KumanIMClient.StatusListener() {
                            @Override
                            public void onSuccess(Object response) {
                                Logger.i(LOG_TAG + ", joinChatRoom success");
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                Logger.i(LOG_TAG + ", joinChatRoom fail, code=" + code + "  msg=" + msg);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFail(ApiError error) {
                // 请求IM服务器失败
                Logger.i(LOG_TAG + ", requestImToken failed" + ", errCode:" + error.getCode() + "  errMsg:" + error.getMsg());
            }
        });
    }

    /**
     * 显示历史IM消息
     */
    private void loadHistoryMessages(List<KumanMessage> messages) {
        // Null or empty history adds nothing.
        if (null == messages || messages.isEmpty()) return;

        // One null slot per message, so insertComment can count which earlier slots are already
        // filled. Messages whose type is neither image nor text leave their slot null for good and
        // are never counted.
        final List<LiveComment> tempList = new ArrayList<>(Collections.nCopies(messages.size(), (LiveComment) null));
        int len = messages.size();
        // Walks from the last message to the first. Slot len-1-i puts the last one at the top:
        // with len = 3, i = 2 goes to 0, i = 1 to 1 and i = 0 to 2. Each message is inserted after
        // the earlier slots already shown, even when the gift lookup finishes later.
        for (int i = len - 1; i >= 0; i--) {
            KumanMessage message = messages.get(i);
            String msgType = message.getMsgType();
            if ("image".equals(msgType)) {
                LiveImageMsg imgMsg = JSON.parseObject(message.getContent(), LiveImageMsg.class);
                LiveComment comment = new LiveComment();
                comment.setUserName(imgMsg.getUsername());
                comment.setAvatar(imgMsg.getAvatar());
                comment.setContent(imageMsgText);
                insertComment(tempList, len, i, comment);
            } else if ("text".equals(msgType)) {
                LiveTextMsg liveMsg = JSON.parseObject(message.getContent(), LiveTextMsg.class);
                final int index = i;
                // Text messages may finish later than the loop, since a gift lookup is
                // asynchronous; index copies i because the lambda needs an effectively final
                // value.
                buildComment(liveMsg, comment -> insertComment(tempList, len, index, comment));
            }
        }
    }

    private void insertComment(List<LiveComment> tempList, int len, int i, LiveComment comment) {
        // Position is the count of filled slots before this one. Example: len 3, slot 1 waits on a
        // gift lookup and slot 2 arrives first; only slot 0 is filled, so it goes to position 1.
        // When slot 1 arrives its count is also 1, so it goes in at 1 and pushes slot 2 to 2.
        // Positions count from the adapter's start, so history goes ahead of comments already
        // appended.
        int slot = len - 1 - i;
        tempList.set(slot, comment);
        int position = 0;
        for (int k = 0; k < slot; k++) {
            if (tempList.get(k) != null) position++;
        }

        commentAdapter.insertItem(position, comment);
    }

    /**
     * 构建评论
     */
    private void buildComment(LiveTextMsg textMsg, ResultCallback2<LiveComment> callback) {
        // Chooses content by prefix of the message text. When callback is non-null each branch
        // calls it once, including null or failed gift lookups, which loadHistoryMessages needs to
        // fill its slot; a null callback drops the comment.
        final LiveComment comment = new LiveComment();
        comment.setUserName(textMsg.getUsername());
        comment.setAvatar(textMsg.getAvatar());

        String content = textMsg.getContent();
        if (content.startsWith("__T__:")) {// 图片消息
            comment.setContent(imageMsgText);
            if (null != callback) callback.onResult(comment);
        } else if (content.startsWith("__H__:")) {// 红包消息
            comment.setContent(redPacketMsg);
            if (null != callback) {
                Logger.i(LOG_TAG + ", 红包消息");
                callback.onResult(comment);
            }
        } else if (content.startsWith("__L__:")) {// 礼物和打赏消息
            // replace removes every occurrence of the prefix and the rest is sent as the gift id;
            // the callback then fires when the request completes, not during this call.
            String giftIdStr = content.replace("__L__:", "");
            serverApi.requestGiftInfo(giftIdStr, new ResultCallback<GiftInfoResp, ApiError>() {
                @Override
                public void onSuccess(GiftInfoResp resp) {
                    if (resp == null) {
                        // A null response still delivers the comment, with empty content.
                        comment.setContent("");
                        if (null != callback) {
                            Logger.i(LOG_TAG + ", gift消息，空");
                            callback.onResult(comment);
                        }
                        return;
                    }
                    if (resp.isGift()) {
                        // Gift text takes the count first and the gift name second; reward text
                        // takes the money first and currencyName second.
                        String giftMsg = String.format(giftMsgFormat, resp.getGiftCount(), resp.getGiftName());
                        comment.setContent(giftMsg);
                        if (null != callback) {
                            Logger.i(LOG_TAG + ", 礼物消息");
                            callback.onResult(comment);
                        }
                    } else {
                        String rewardMsg = String.format(rewardMsgFormat, resp.getRewardMoney(), currencyName);
                        comment.setContent(rewardMsg);
                        if (null != callback) {
                            Logger.i(LOG_TAG + ", 打赏消息");
                            callback.onResult(comment);
                        }
                    }
                }

                @Override
                public void onFail(ApiError error) {
                    comment.setContent("");
                    if (null != callback) {
                        Logger.i(LOG_TAG + ", gift消息，失败");
                        callback.onResult(comment);
                    }
                }
            });
        } else {// 文本消息
            comment.setContent(textMsg.getContent());
            if (null != callback) callback.onResult(comment);
        }
    }

    /**
     * Longest comment input; afterTextChanged cuts anything longer to this length.
     */
    private final int maxInputLength = 150;

    /**
     * An ordinal matching neither value leaves the requested orientation unchanged.
     */
    private void setOrientation(int ordinal) {
        if (ordinal == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (ordinal == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT.ordinal()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    // 初始化推流配置
    private void initPusher() {
        // Any value other than 0, 1 or 2 leaves the config's resolution as it was.
        switch (resolution) {
            case 0://标清：480P
                mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_480P);
                break;
            case 1://高清：540P
                mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_540P);
                break;
            case 2://超清：720P
                mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_720P);
                break;
        }

        //FPS设置为20帧
        mAlivcLivePushConfig.setFps(AlivcFpsEnum.FPS_20);

        mAlivcLivePushConfig.setEnableBitrateControl(true);

        if (portrait) {
            mAlivcLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT);
        } else {
            mAlivcLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT);
        }

        mAlivcLivePushConfig.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC);

        mAlivcLivePushConfig.setEnableBitrateControl(true);
        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_RESOLUTION_FIRST);

        //设置预览是铺满还是拉黑，满屏为ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL
        mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL);

        mAlivcLivePushConfig.setBeautyOn(true);
        mAlivcLivePushConfig.setBeautyLevel(AlivcBeautyLevelEnum.BEAUTY_Professional);
        mAlivcLivePushConfig.setBeautyShortenFace(40);
        mAlivcLivePushConfig.setBeautyThinFace(40);

        // Init failures are only logged; listeners and custom filters are still set on the pusher
        // afterwards.
        try {
            livePusher.init(this, mAlivcLivePushConfig);
        } catch (IllegalArgumentException e) {
            Logger.e(LOG_TAG + ", livePusher init IllegalArgumentException=" + e.toString());
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Logger.e(LOG_TAG + ", livePusher init IllegalStateException=" + e.toString());
            e.printStackTrace();
        }
        livePusher.setLivePushErrorListener(mAlivcLivePushErrorListener);
        livePusher.setLivePushInfoListener(mAlivcLivePushInfoListener);
        livePusher.setLivePushNetworkListener(mAlivcLivePushNetworkListener);

        // Face detection is delegated to TaoFaceFilter, created in the create callback; process
        // returns 0 while no filter exists.
        livePusher.setCustomDetect(new AlivcLivePushCustomDetect() {
            @Override
            public void customDetectCreate() {
                faceFilter = new TaoFaceFilter(getApplicationContext());
                faceFilter.customDetectCreate();
            }

            @Override
            public void customDetectDestroy() {
                if (faceFilter != null) {
                    faceFilter.customDetectDestroy();
                }
            }

            @Override
            public long customDetectProcess(long buffer, int w, int h, int format, int texture, long ts) {
                if (faceFilter != null) {
                    return faceFilter.customDetectProcess(buffer, w, h, format, texture, ts);
                }
                return 0;
            }
        });

        // Beauty filtering is delegated to TaoBeautyFilter; process returns the input texture
        // unchanged while no filter exists.
        livePusher.setCustomFilter(new AlivcLivePushCustomFilter() {
            @Override
            public void customFilterCreate() {
                beautyFilter = new TaoBeautyFilter();
                beautyFilter.customFilterCreate();
            }

            @Override
            public void customFilterSwitch(boolean on) {
                if (beautyFilter != null) {
                    beautyFilter.customFilterSwitch(on);
                }
            }

            @Override
            public void customFilterDestroy() {
                if (beautyFilter != null) {
                    beautyFilter.customFilterDestroy();
                }
                // Cleared after destroy so later switch, parameter and process calls skip the
                // filter.
                beautyFilter = null;
            }

            @Override
            public void customFilterUpdateParam(float v, float v1, float v2, float v3, float v4, float v5, float v6) {
                if (beautyFilter != null) {
                    beautyFilter.customFilterUpdateParam(v, v1, v2, v3, v4, v5, v6);
                }
            }

            @Override
            public int customFilterProcess(int texture, int width, int height, long extra) {
                return (beautyFilter != null) ? beautyFilter.customFilterProcess(texture, width, height, extra) : texture;
            }
        });
    }

    @Override
    protected void initView() {
        // Views are found and wired first; initPusher runs last, after the surface callback is
        // attached.
        RelativeLayout rootView = findViewById(IdRes.root_container);
        previewSnapshot = findViewById(IdRes.live_preview_snapshot);
        commentList = findViewById(IdRes.comment_list);
        commentList.setLayoutManager(new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        commentAdapter = new LiveCommentAdapter(context);
        commentList.setAdapter(commentAdapter);
        liveTime = findViewById(IdRes.et_start_time);
        // Shows the starting durationMs. Example: 90,061,000 ms gives 90061 s, so hours 25,
        // minutes 1501 % 60 = 1 and seconds 1, shown as "25", "01" and "01".
        String inLiveHours = String.valueOf(durationMs / 1000 / 3600);
        String inLiveMinutes = String.valueOf((durationMs / 1000 / 60) % 60);
        String inLiveSeconds = String.valueOf((durationMs / 1000) % 60);
        inLiveHours = inLiveHours.length() == 2 ? inLiveHours : ("0" + inLiveHours);
        inLiveMinutes = inLiveMinutes.length() == 2 ? inLiveMinutes : ("0" + inLiveMinutes);
        inLiveSeconds = inLiveSeconds.length() == 2 ? inLiveSeconds : ("0" + inLiveSeconds);
        String inLiveTime = String.format(timeFormat, inLiveHours, inLiveMinutes, inLiveSeconds);
        liveTime.setText(inLiveTime);
        liveOnlineNum = findViewById(IdRes.live_online_num);
        // Both counts show 0 until the first poll result arrives.
        String onLineNum = String.format(onlineNumFormat, "0");
        liveOnlineNum.setText(onLineNum);
        viewersNum = findViewById(IdRes.live_viewers_num);
        String viewersNumStr = String.format(viewersFormat, "0");
        viewersNum.setText(viewersNumStr);
        ImageView liveClose = findViewById(IdRes.live_room_close);
        liveClose.setOnClickListener(v -> getSupportFragmentManager().beginTransaction().
                add(ExitLiveDialogFragment.newInstance(), "").commitAllowingStateLoss());

        startLiveTxt = findViewById(IdRes.tab_start);
        // The start and continue labels both only check startPauseBox, so togglePause decides
        // between starting and resuming.
        startLiveTxt.setText(clickStartText);
        startLiveTxt.setOnClickListener(this::onStartButtonClick);
        continueLiveTxt = findViewById(IdRes.tab_resume);
        continueLiveTxt.setText(continueLiveText);
        continueLiveTxt.setOnClickListener(this::onResumeButtonClick);
        startPauseBox = findViewById(IdRes.tab_pause);
        startPauseBox.setOnCheckedChangeListener(this::togglePause);//暂停
        cameraSwitchBox = findViewById(IdRes.tab_smile_turn);
        cameraSwitchBox.setOnCheckedChangeListener(this::toggleCamera);
        beautyBox = findViewById(IdRes.tab_smile);
        beautyBox.setOnCheckedChangeListener(this::toggleBeauty);
        flashBox = findViewById(IdRes.tab_flash);
        flashBox.setOnCheckedChangeListener(this::toggleFlash);
        ImageView live_share = findViewById(IdRes.live_share);
        live_share.setOnClickListener(this::onShareClick);

        inputEdit = findViewById(IdRes.et_say);
        inputEdit.setHint(sayHint);
        // The send action with no fullscreen extract view makes the keyboard deliver
        // IME_ACTION_SEND to sendComment.
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI);// 发送键，且不进入全屏输入
        inputEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: pasting to 160 characters shows the limit toast, keeps the first 150
                // and moves the cursor to the end; setText runs this watcher again with 150
                // characters, which passes.
                inputText = inputEdit.getText().toString();
                int size = inputText.length();
                if (size > maxInputLength) {
                    Toast.makeText(context, charsLimitMsg, Toast.LENGTH_SHORT).show();
                    inputEdit.setText(inputText.substring(0, maxInputLength));
                    inputEdit.setSelection(maxInputLength);
                }
            }
        });
        inputEdit.setOnEditorActionListener(this::sendComment);
        LinearLayout chatInput = findViewById(IdRes.cl_chat_input);
        TextView comment_tv = findViewById(IdRes.tv_chat);
        // The chat input row is passed as the parameter named bottomBar in enterInputMode and
        // exitInputMode.
        comment_tv.setOnClickListener(v -> enterInputMode(chatInput, rootView, v));
        ImageView closeInput = findViewById(IdRes.iv_close_input);
        closeInput.setOnClickListener(v -> exitInputMode(chatInput, rootView, v));

        surfaceView = findViewById(IdRes.live_push_SurfaceView);
        // The callback starts the preview once the surface is created.
        surfaceView.getHolder().addCallback(mSurfaceCallback);

        commentLayout = findViewById(IdRes.comment_layout);
        commentLayout.setFitsSystemWindows(true);
        panelToggleBox = findViewById(IdRes.cb_toggle_bar);
        panelToggleBox.setOnCheckedChangeListener(this::toggleBottomBar);
        bottomBar = findViewById(IdRes.cl_bottom_bar);

        initPusher();
    }

    /**
     * Leaves UNINITED on the first surfaceChanged or surfaceDestroyed.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;

    /**
     * 发布评论
     */
    private boolean sendComment(TextView v, int actionId, KeyEvent keyEvent) {
        // 点击键盘发送键，发布评论
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // 发送消息并设置输入框为初始状态
            String content = inputEdit.getText().toString();
            // Empty input is ignored. The message body is LiveTextMsg as JSON with user id "0"
            // while userInfo is not loaded, and the box is cleared after sending. Returning true
            // for every action consumes it.
            if (TextUtils.isEmpty(content)) return true;

            LiveComment comment = new LiveComment();
            comment.setContent(content);
            comment.setUserName(userName);
            comment.setAvatar("");

            // IM发布评论
            KumanMessage kumanMessage = new KumanMessage();
            kumanMessage.setMsgType("text");
            LiveTextMsg symMsg = new LiveTextMsg();
            symMsg.setContent(content);
            symMsg.setUserId(null == userInfo ? "0" : userInfo.getUserId());
            kumanMessage.setContent(JSON.toJSON(symMsg).toString());

            KumanMsgKit.sendRoomMessage(kumanMessage);

            inputEdit.setText("");
        }
        return true;
    }

    /**
     * The bottomBar parameter hides the field of the same name. Unchecking panelToggleBox runs
     * toggleBottomBar, hiding the real bottom bar if it was checked. Leaving fullscreen and
     * padding the root by the status bar height keeps the input below the status bar.
     */
    private void enterInputMode(LinearLayout bottomBar, RelativeLayout rootView, View v) {
        bottomBar.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
        panelToggleBox.setVisibility(View.GONE);
        panelToggleBox.setChecked(false);
        inputEdit.requestFocus();
        KeyboardUtil.showKeyboard(inputEdit);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootView.setPadding(0, super.getStatusBarHeight(), 0, 0);
    }

    /**
     * Reverses enterInputMode and restores fullscreen with zero padding; panelToggleBox becomes
     * visible again but stays unchecked.
     */
    private void exitInputMode(LinearLayout bottomBar, RelativeLayout rootView, View v) {
        bottomBar.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.GONE);
        panelToggleBox.setVisibility(View.VISIBLE);
        KeyboardUtil.hideKeyboard(inputEdit);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        rootView.setPadding(0, 0, 0, 0);
    }

    private void toggleBottomBar(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The animation is set before the visibility change so it plays as the bar appears or
            // disappears.
            bottomBar.setAnimation(AnimationUtils.loadAnimation(context, AnimRes.tran_in_right));
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setAnimation(AnimationUtils.loadAnimation(context, AnimRes.tran_out_left));
            bottomBar.setVisibility(View.GONE);
        }
    }

    private void onStartButtonClick(View view) {
        startPauseBox.setChecked(true);
    }

    private void onResumeButtonClick(View view) {
        startPauseBox.setChecked(true);
    }

    /**
     * Returns silently for a null or destroyed activity or a null model; the extra key must match
     * the one initData reads.
     */
    public static void open(Activity activity, LiveInfoModel liveInfo) {
        if (null == activity || activity.isDestroyed()) return;
        if (null == liveInfo) return;
        LiveInfo info = new LiveInfo(liveInfo.getPushUrl(), liveInfo.getPullUrl(),
                liveInfo.getWebUrl(), liveInfo.getCover(), liveInfo.getTitle(), liveInfo.isPortrait(),
                liveInfo.getResolution(), liveInfo.getLiveId(), liveInfo.getDuration(), liveInfo.getLimitDuration(), liveInfo.getStreamName());
        Intent intent = new Intent(activity, KumanLiveActivity.class);
        intent.putExtra("EXTRA_LIVE_INFO", info);
        activity.startActivity(intent);
    }

    private void togglePause(CompoundButton buttonView, boolean isChecked) {
        // Unchecked pauses; checked starts the push the first time and resumes afterwards.
        // firstPush is cleared before the start call, so every later check takes the resume
        // branch.
        if (!isChecked) {// 暂停推流, 显示上一帧画面
            try {
                livePusher.pause();
                paused = true;
                startLiveTxt.setVisibility(View.GONE);
                continueLiveTxt.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Logger.e(LOG_TAG + ", mLiveStartAndPauseIV error=" + e.getMessage());
            }
        } else {
            if (firstPush) {// 开启推流
                firstPush = false;
                try {
                    livePusher.startPushAysnc(pushUrl);
                    paused = false;
                    startLiveTxt.setVisibility(View.GONE);
                } catch (Exception e) {
                    Logger.v(LOG_TAG + ", 开启推流 error=" + e.getMessage());
                }
            } else {// 恢复推流
                try {
                    // The snapshot fades out before the pusher resumes.
                    previewSnapshot.setAnimation(AnimationUtils.loadAnimation(context, AnimRes.alpha_out));
                    previewSnapshot.setVisibility(View.GONE);
                    livePusher.resume();
                    paused = false;
                    continueLiveTxt.setVisibility(View.GONE);
                } catch (Exception e) {
                    Logger.e(LOG_TAG + ", live resume error=" + e.getMessage());
                }
            }
        }
    }

    private void toggleCamera(CompoundButton buttonView, boolean isChecked) {
        // While paused the box goes back to its prior state, so it keeps matching the camera
        // actually in use.
        if (paused) {
            cameraSwitchBox.setChecked(!isChecked);//状态恢复原状
            return;
        }
        try {
            livePusher.switchCamera();
        } catch (Exception e) {
            Logger.e(LOG_TAG + ", live 摄像头转换失败 error=" + e.getMessage());
        }
    }

    private void toggleBeauty(CompoundButton buttonView, boolean isChecked) {
        if (paused) {
            beautyBox.setChecked(!isChecked);//状态恢复原状
            return;
        }
        try {
            // Turning beauty on applies fixed white, buffing, ruddy and slim-face levels; turning
            // it off only switches beauty off.
            if (isChecked) {
                livePusher.setBeautyOn(true);
                livePusher.setBeautyWhite(70);
                livePusher.setBeautyBuffing(40);
                livePusher.setBeautyRuddy(40);
                livePusher.setBeautySlimFace(40);
            } else {
                livePusher.setBeautyOn(false);
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG + ", live 美颜失败 error=" + e.getMessage());
        }
    }

    private void refreshText() {
        // Parses the cached JSON with Gson; no text or no site config leaves every resource string
        // in place.
        String json = LanguagePrefs.getMultiLanguageText(getApplicationContext());
        MultiLanguageTextResp textResp = new Gson().fromJson(json, MultiLanguageTextResp.class);
        TextSiteConfigResp config = textResp == null ? null : textResp.getSiteConfig();
        if (null == config) return;

        onlineNumFormat = config.getTextOnLineNum();
        viewersFormat = config.getTextViewNum();
        charsLimitMsg = config.getTextLiveCharsLimit();
        imageMsgText = config.getTextLiveImageMsg();
        redPacketMsg = config.getTextLiveRedPacketMsg();

        giftMsgFormat = config.getTextLiveGiftMsg();
        rewardMsgFormat = config.getTextLiveRewardMsg();
        sayHint = config.getTextSaySomething();
        clickStartText = config.getTextClickStart();
        continueLiveText = config.getTextContinueLive();
    }

    private void toggleFlash(CompoundButton buttonView, boolean isChecked) {
        if (paused) {
            flashBox.setChecked(!isChecked);//状态恢复原状
            return;
        }
        try {
            livePusher.setFlash(isChecked);
        } catch (Exception e) {
            Logger.e(LOG_TAG + ", live 闪光灯调整失败 error=" + e.getMessage());
        }
    }

    private void onShareClick(View view) {
        // webUrl fills both URL arguments of the share model.
        ShareInfoModel shareInfoModel = new ShareInfoModel(webUrl, webUrl, shareTitle, shareCover);
        openShare(shareInfoModel, new ShareFuncConfig(shareTitle));
    }

    /**
     * These static Runnables run on TaskExecutor threads and only post a what code, so the real
     * work happens on the main looper in LiveMsgHandler.
     */
    private static final Runnable reportTimeTask = new Runnable() {//每5秒调用一次上报时间接口
        @Override
        public void run() {
            mainHandler.sendEmptyMessage(MSG_SYNC_LIVE_TIME);
        }
    };

    private static final Runnable liveTimeTask = new Runnable() {//每秒调用一次时间累加
        @Override
        public void run() {
            mainHandler.sendEmptyMessage(MSG_REFRESH_LIVE_TIME);
        }
    };

    private static final Runnable onlineNumTask = new Runnable() {//每5秒调用一次线上人数接口
        @Override
        public void run() {
            mainHandler.sendEmptyMessage(MSG_REFRESH_LIVE_ONLINE);
        }
    };

    private static final Runnable viewersNumTask = new Runnable() {//每5秒调用一次观看人数接口
        @Override
        public void run() {
            mainHandler.sendEmptyMessage(MSG_REFRESH_LIVE_VIEWERS);
        }
    };

    /**
     * Static so the snapshot callback needs no activity reference; the bitmap travels as the
     * message's obj.
     */
    private static void onSnapshotTaken(Bitmap bmp) {
        Logger.i(LOG_TAG + ", 成功获取截屏");
        mainHandler.sendMessage(Message.obtain(mainHandler, MSG_SAVE_PAUSE_IMG, bmp));
    }

    /**
     * The base MessageHandler passes the activity to handleMessage as act.
     */
    private static class LiveMsgHandler extends MessageHandler<KumanLiveActivity> {
        LiveMsgHandler(Looper looper, KumanLiveActivity kumanLiveActivity) {
            super(looper, kumanLiveActivity);
        }

        @Override
        protected void handleMessage(KumanLiveActivity act, Message msg) {
            switch (msg.what) {
                case MSG_SYNC_LIVE_TIME: {// 上报时间
                    // While paused no report is sent.
                    if (act.paused) return;
                    // Sends the live id, the current wall-clock time in milliseconds and
                    // elapsedTime, all as strings; both results are ignored.
                    act.serverApi.reportLiveTime(act.liveId, String.valueOf(System.currentTimeMillis()),
                            String.valueOf(act.elapsedTime), new ResultCallback<JsonObject, ApiError>() {
                                @Override
                                public void onSuccess(JsonObject result) {
                                }

                                @Override
                                public void onFail(ApiError error) {
                                }
                            });
                    break;
                }
                case MSG_REFRESH_LIVE_TIME: {// 刷新累计播出时间
                    // While paused the tick adds nothing, so pause time counts neither toward the
                    // display nor the limit.
                    if (act.paused) return;
                    act.durationMs += 1000;// 由1秒触发
                    act.elapsedTime = act.durationMs;
                    // Example: limitHours 1.5 gives 5,400,000 ms; the tick that raises elapsedTime
                    // to 5,401,000 is the first above it. Then every future, count polls included,
                    // is cancelled and EventOnLiveTimeTop is posted. A limit of 0 ends on the
                    // first tick.
                    if (act.elapsedTime > act.limitHours * 60 * 60 * 1000) {// 直播时间上限
                        for (ScheduledFuture future : act.futureList) {
                            TaskExecutor.getInstance().cancel(future);
                        }

                        EventBus.getDefault().post(new EventOnLiveTimeTop());
                    } else {
                        EventBus.getDefault().post(new EventOnRefreshLiveTime(act.elapsedTime));
                    }
                    break;
                }
                case MSG_REFRESH_LIVE_ONLINE: {// 刷新在线人数
                    act.serverApi.requestLiveOnline(act.streamName, new ResultCallback<LiveOnlineResp, ApiError>() {
                        @Override
                        public void onSuccess(LiveOnlineResp result) {
                            // The online count comes from the response's info object and reaches
                            // the view through EventBus.
                            int onLineNum = result.getInfo().getOnLineNum();
                            EventBus.getDefault().post(new EventOnUpdateLiveOnLine(onLineNum));
                        }

                        @Override
                        public void onFail(ApiError error) {
                        }
                    });
                    break;
                }
                case MSG_REFRESH_LIVE_VIEWERS: {// 刷新观看人数
                    act.serverApi.requestLiveViewers(act.streamName, new ResultCallback<Integer, ApiError>() {
                        @Override
                        public void onSuccess(Integer result) {
                            EventBus.getDefault().post(new EventOnUpdateLiveViewers(result));
                        }

                        @Override
                        public void onFail(ApiError error) {
                        }
                    });
                    break;
                }
                case 31: {// 消费图片 消息
                    // Code 31 carries a LiveImageMsg in obj; it is shown with the image
                    // placeholder text, appended at the end and scrolled into view.
                    LiveImageMsg imgMsg = (LiveImageMsg) msg.obj;
                    LiveComment comment = new LiveComment();
                    comment.setUserName(imgMsg.getUsername());
                    comment.setAvatar(imgMsg.getAvatar());
                    comment.setContent(act.imageMsgText);

                    act.commentAdapter.appendItem(comment);
                    act.commentList.smoothScrollToPosition(act.commentAdapter.getItemCount() - 1);
                    break;
                }
                case 30: {// 消费文本 消息
                    // Code 30 carries a LiveTextMsg; gift and reward messages are appended only
                    // after their lookup returns.
                    act.buildComment((LiveTextMsg) msg.obj, comment -> appendComment(act, comment));
                    break;
                }
                case MSG_SAVE_PAUSE_IMG: {// 显示截屏
                    Logger.i(LOG_TAG + ", handler MSG_SAVE_PAUSE_IMG ");
                    Bitmap snapshot = (Bitmap) msg.obj;
                    // Completes onPause: the bitmap is shown, and an unpaused push is paused by
                    // unchecking the box.
                    act.previewSnapshot.setImageBitmap(snapshot);
                    if (!act.paused) act.startPauseBox.setChecked(false);

                    break;
                }
                case 100: {// 拉取历史消息
                    Logger.i(LOG_TAG + ", 拉取历史消息");
                    // Requests the room's message list with argument 1 and hands the result to
                    // loadHistoryMessages; failure is ignored.
                    KumanMsgKit.requestRoomMsgList(1, new ResultCallback<List<KumanMessage>, ApiError>() {
                        @Override
                        public void onSuccess(List<KumanMessage> msgList) {
                            act.loadHistoryMessages(msgList);
                        }

                        @Override
                        public void onFail(ApiError error) {
                        }
                    });
                    break;
                }
            }
        }

        /**
         * Appends at the end and scrolls to the new last item.
         */
        private static void appendComment(KumanLiveActivity act, LiveComment comment) {
            act.commentAdapter.appendItem(comment);
            act.commentList.smoothScrollToPosition(act.commentAdapter.getItemCount() - 1);
        }
    }
}
