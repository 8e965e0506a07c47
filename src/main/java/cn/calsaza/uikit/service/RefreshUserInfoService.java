package cn.calsaza.uikit.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.HNUserInfoResp;
import cn.calsaza.nativeui.server.resp.MessageCountResp;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnUserStateOffline;

import api2.ServerApiClient;

import app.helper.MemoryCache;
import state.AppState;
import app.util.UserManager;

import executor.TaskExecutor;

import callback.ResultCallback;

import error.ApiError;

import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * onHandleIntent only schedules two repeating 5000 ms tasks on TaskExecutor and returns. The tasks
 * post to RefreshHandler on the main looper, which does the refresh work.
 */
public class RefreshUserInfoService extends IntentService {
    /**
     * @param name Used to name the worker thread, important only for debugging.
     */

    public RefreshUserInfoService(String name) {
        super(name);
    }

    public RefreshUserInfoService() {
        this("RefreshUserInfoService" + new Random().nextInt(10));
    }

    private static class RefreshHandler extends MessageHandler<RefreshUserInfoService> {
        RefreshHandler(Looper looper, RefreshUserInfoService service) {
            super(looper, service);
        }

        @Override
        protected void handleMessage(RefreshUserInfoService service, Message msg) {
            // 100 refreshes user info and 101 refreshes the message count. Any other value is
            // ignored.
            switch (msg.what) {
                case 100:
                    service.subscribeUserInfo();
                    break;
                case 101:
                    service.subscribeMsgCount();
                    break;
                default:
                    break;
            }
        }
    }

    private final String TAG = RefreshUserInfoService.class.getSimpleName();
    private static boolean keepRunning = true;

    private static RefreshHandler refreshHandler;
    private static ServerApiClient client;

    /**
     * One event instance is reused for every post, and its count is overwritten each time.
     */
    private EventOnRefreshMsgCount msgCountEvent = new EventOnRefreshMsgCount(0);

    private void subscribeUserInfo() {
        UserManager.getInstance().queryUserId(userId -> fetchUserInfo(userId));
    }

    private void fetchUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        client.getUserInfo(userId, new ResultCallback<HNUserInfoResp, ApiError>() {
            @Override
            public void onFail(@Nullable ApiError err) {
                //nothing
            }

            @Override
            public void onSuccess(HNUserInfoResp obj) {
                //已登录用户已离线，发布用户状态事件
                if (!TextUtils.isEmpty(UserManager.getCurrentUserId(getApplicationContext())) && !obj.isOnline()) {
                    EventBus.getDefault().post(new EventOnUserStateOffline());
                }
            }
        });
    }

    private void fetchMsgCount(String userId) {
        // An empty id means logged out. The stored count is cleared and then replaced by an empty
        // response, the app count is set to 0, and 0 is posted.
        if (TextUtils.isEmpty(userId)) {
            //未登录
            UserManager.saveMessageCount(getApplicationContext(), null);
            AppState.updateMsgCount(getApplicationContext(), null, -1, 0);
            UserManager.saveMessageCount(getApplicationContext(), new MessageCountResp());
            msgCountEvent.setMsgCount(0);
            EventBus.getDefault().post(msgCountEvent);
            return;
        }
        client.getMessageCount(userId, new ResultCallback<MessageCountResp, ApiError>() {
            @Override
            public void onFail(@Nullable ApiError err) {
                // The stored count is cleared only if it is already 0 or below, so a positive
                // count survives a failed request. The posted event still says 0.
                if (UserManager.getMessageCount(getApplicationContext()) <= 0) {
                    UserManager.saveMessageCount(getApplicationContext(), null);
                }

                msgCountEvent.setMsgCount(0);
                EventBus.getDefault().post(msgCountEvent);
            }

            @Override
            public void onSuccess(MessageCountResp obj) {
                // A null response leaves the stored count unchanged and posts nothing.
                if (obj == null) {
                    return;
                }

                Logger.i("readMsgCount:" + obj.getTotal());
                UserManager.saveMessageCount(getApplicationContext(), obj);
                AppState.updateMsgCount(getApplicationContext(), null, -1, obj.getTotal());
                msgCountEvent.setMsgCount(obj.getTotal());
                EventBus.getDefault().post(msgCountEvent);
            }
        });
    }

    private void subscribeMsgCount() {
        UserManager.getInstance().queryUserId(userId -> fetchMsgCount(userId));
    }

    private final Runnable userInfoTask = new Runnable() {
        @Override
        public void run() {
            // After stop(), the next run cancels its own schedule and stops the service. Both
            // tasks share the static handler, so whichever runs first clears it and the other's
            // messages are dropped too.
            if (keepRunning) {
                if (refreshHandler != null) {
                    refreshHandler.sendEmptyMessage(100);
                }
            } else {
                TaskExecutor.getInstance().cancel(userInfoFuture);
                userInfoFuture = null;
                if (refreshHandler != null) {
                    refreshHandler.removeCallbacksAndMessages(null);
                    refreshHandler = null;
                }
                stopSelf();
            }
        }
    };

    private final Runnable msgCountTask = new Runnable() {
        @Override
        public void run() {
            if (keepRunning) {
                if (refreshHandler != null) {
                    refreshHandler.sendEmptyMessage(101);
                }
            } else {
                TaskExecutor.getInstance().cancel(msgCountFuture);
                msgCountFuture = null;
                if (refreshHandler != null) {
                    refreshHandler.removeCallbacksAndMessages(null);
                    refreshHandler = null;
                }
                stopSelf();
            }
        }
    };

    private ScheduledFuture userInfoFuture;
    private ScheduledFuture msgCountFuture;

    public static void setClient(ServerApiClient client) {
        RefreshUserInfoService.client = client;
    }

    public static void start(Context context, ServerApiClient client) {
        keepRunning = true;
        Intent intent = new Intent(context, RefreshUserInfoService.class);
        // The client reaches the service through MemoryCache under this key instead of the Intent.
        // onHandleIntent takes it and removes it.
        MemoryCache.getInstance().put("HNClientFactory", client);
        context.startService(intent);
    }

    public static void stop() {
        keepRunning = false;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // This replaces any client set through setClient with the cached one.
        client = (ServerApiClient) MemoryCache.getInstance().getAndRemove("HNClientFactory", null);
        refreshHandler = new RefreshHandler(Looper.getMainLooper(), this);
        // Both tasks start immediately. User info runs at a fixed rate, while the message count
        // waits 5000 ms after each run ends.
        userInfoFuture = TaskExecutor.getInstance().scheduleFixedRate(userInfoTask, 0, 5000, TimeUnit.MILLISECONDS);
        msgCountFuture = TaskExecutor.getInstance().scheduleFixedDelay(msgCountTask, 0, 5000, TimeUnit.MILLISECONDS);
    }
}
