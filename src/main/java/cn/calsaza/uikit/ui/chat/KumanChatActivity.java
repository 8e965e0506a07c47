/*
 * Runs a one-to-one chat screen between the user stored as sendUser and a peer stored as
 * replyUser, both read from the launch intent. After creation it fetches both profiles and an IM
 * token for each side, connects through KumanMsgKit, and loads the first page of history into a
 * RecyclerView adapter. Sends go through KumanMsgKit with a row index relative to the current
 * page. The kit posts send and receive results back as Messages to ChatMessageHandler, which only
 * changes adapter rows once the first history request has finished. The voice, emoji and tools
 * panels are exclusive toggles, and permission-gated actions run through KumanChatPermissions into
 * the annotated methods. currentPage, the 20-row page size and chatItems are shared by paging,
 * sending and the handler, so getMessageOffset, toAbsoluteIndex and the resend offset must stay in
 * step.
 */
package cn.calsaza.uikit.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import api2.ChatRepository;
import api2.ServerApiClient;

import app.helper.AlbumLauncher;
import app.helper.MediaSaver;
import app.helper.PermissionHelper;
import app.imageloader.ImagePathTask;
import app.listener.PermissionCallback;
import app.listener.StateListener;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.UserManager;
import app.util.VideoValidator;

import ads.AmapReflectionBridge;
import ads.BaiduMapReflector;
import ads.GoogleMapBridge;

import emoji.FaceItem;

import error.ApiError;

import media.FileUtil;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnIsPageCanSlide;
import cn.calsaza.nativeui.common.event.EventOnRecordFinish;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.common.kumanIM.FileContent;
import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.nativeui.common.kumanIM.KumanIMClient;
import cn.calsaza.nativeui.common.kumanIM.KumanMessage;
import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.common.kumanIM.LinkContent;
import cn.calsaza.nativeui.common.kumanIM.LocationContent;
import cn.calsaza.nativeui.common.kumanIM.PrivateApplyMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateAudioMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateImageMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateLinkMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateLocationMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateRecFriendMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateTextMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateVideoMsg;
import cn.calsaza.nativeui.common.kumanIM.RecFriendContent;
import cn.calsaza.nativeui.server.resp.HNTokenResp;
import cn.calsaza.nativeui.server.resp.HNUserInfoResp;
import cn.calsaza.nativeui.server.resp.PageKMHistoryPrivateMsgResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.chat.adapter.ChatAdapter;
import cn.calsaza.uikit.ui.chat.model.ChatApplyContent;
import cn.calsaza.uikit.ui.chat.model.ChatContent;
import cn.calsaza.uikit.ui.chat.model.ChatFriendCardContent;
import cn.calsaza.uikit.ui.chat.model.ChatImageContent;
import cn.calsaza.uikit.ui.chat.model.ChatItem;
import cn.calsaza.uikit.ui.chat.model.ChatLinkContent;
import cn.calsaza.uikit.ui.chat.model.ChatLocationContent;
import cn.calsaza.uikit.ui.chat.model.ChatTextContent;
import cn.calsaza.uikit.ui.chat.model.ChatVideoContent;
import cn.calsaza.uikit.ui.chat.model.ChatVoiceContent;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.widget.FaceEditText;
import cn.calsaza.uikit.ui.widget.face.FaceView;
import cn.calsaza.uikit.ui.widget.record.RecordHintView;
import cn.calsaza.uikit.ui.widget.record.RecordView;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import factory.ChatItemFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback.ResultCallback;

import config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import strings.KeyboardUtil;

/**
 * KumanChatPermissions runs the checks these annotations describe (no annotation processor runs).
 * Methods annotated with NeedsPermission, OnPermissionDenied or OnNeverAskAgain must stay
 * non-private so KumanChatPermissions can call them.
 */
@RuntimePermissions
public class KumanChatActivity extends BaseActivity
{
    /**
     * Prefix for every Logger line here, including those written from the static nested handler,
     * which reaches it without an activity reference.
     */
    static final String TAG = KumanChatActivity.class.getSimpleName();

    // 定义 Handler 用于接收事件通知并刷新UI
    private ChatMessageHandler mainHandler;
    // 发送方 IM token
    String sendToken;
    // 接收方 IM token
    String replyToken;
    // 发送者头像
    private String sendAvatar;
    // 接收者头像
    private String replyAvatar;
    // 发送方
    private KMUserInfo sendUser;
    // 接收方
    private KMUserInfo replyUser;
    // 聊天数据仓库
    ChatRepository chatRepository;
    // 多媒体播放器
    private MediaPlayer mediaPlayer;
    // 图片路径
    private String imagePath;
    // 消息总页数
    private int totalPageCount;
    // 上次可见区域高度
    private int lastKeyboardHeight;
    // 待保存图片地址
    private String saveUrl;
    // 为 true 时按 Base64 图片保存
    private boolean isSaveWithPrompt;
    // 不再询问录音权限提示文字
    private String recordNeverAskHint;
    // 不再询问访问相册权限提示文字
    private String readStorageNeverAskHint;
    // 不再询问地理位置权限提示文字
    private String locationNeverAskHint;
    // 不再询问写存储卡权限提示文字
    private String writeStorageNeverAskHint;
    // 保存图片成功提示
    private String savedAlbumHint;
    // 添加好友成功
    private String addFriendSuccessText;
    // 添加好友失败
    private String addFriendFailText;
    // 视频文件过大
    private String videoTooLargeText;
    // 视频文件上传中
    private String uploadingVideoText;
    // 当前Activity
    private BaseActivity hostActivity;

    // 头部昵称
    private TextView nicknameView;
    // 语音
    private CheckBox voiceToggle;
    // 输入框
    private FaceEditText inputEdit;
    // 添加图片
    private TextView imageButton;
    // 拍照
    private TextView captureButton;
    // 位置
    private TextView locationButton;
    // 推荐朋友
    private TextView recommendButton;
    // 更多
    private CheckBox plusToggle;
    // 表情
    private CheckBox faceToggle;
    // 消息显示器
    private RecyclerView messageList;
    // 消息适配器
    private ChatAdapter chatAdapter;
    // 下拉刷新
    private SmartRefreshLayout refreshLayout;
    // 更多
    private TableLayout toolPanel;
    // 表情
    private FaceView facePanel;
    // 加好友栏
    private FrameLayout addFriendBar;
    // 加好友
    private TextView addFriendButton;
    // 请求加好友
    private RelativeLayout agreeBar;
    // 申请加好友
    private TextView applyFriendButton;
    // 同意
    private TextView agreeButton;
    // 拖动录音控件
    private RecordView recordView;
    // 录音提示器
    private RecordHintView recordHintView;
    // 录音请求权限提示
    private PermissionRequestHintView recordPermissionHint;
    // 定位请求权限提示
    private PermissionRequestHintView locationPermissionHint;
    // 多媒体请求权限提示
    private PermissionRequestHintView mediaPermissionHint;
    // 多媒体请求写入存储卡权限提示
    private PermissionRequestHintView writeStoragePermissionHint;
    private final boolean keyboardHelperEnabled = false;
    private final boolean infoInitialized = false;
    private final boolean infoFinished = false;
    private final int initialPageIndex = 0;
    /**
     * Set once the first history request finishes, whether it succeeds or fails. Until then
     * ChatMessageHandler returns at its first check, so send and receive events that arrive
     * earlier are dropped rather than queued. If the token chain in connectIM stops before
     * loadInitialHistory runs, this stays false and the handler keeps dropping events for the life
     * of the screen.
     */
    private boolean historyLoaded = false;
    /**
     * Written by loadFriendStatus and read by convertMessages. A recent apply message from the
     * peer opens the agree bar only while this is false. It starts false, so history converted
     * before the friend check returns is handled as if the users were not friends.
     */
    private boolean isFriend = false;
    // 声音播放下标
    private int playingIndex = 0;
    // 分页
    int currentPage = 1;
    // 消息集合
    private final List<ChatItem> chatItems = new ArrayList<>();
	/**
	 * Set when the user pulls to refresh and cleared on the next idle scroll. While it is set,
	 * onScrollIdle skips its jump to the newest row, so older rows loaded by the pull stay in
	 * view. The idle scroll after that one snaps to the bottom again.
	 */
	private boolean isRefreshing = false;

    /**
     * Holds the album pick result from onActivityResult while the read-images permission is being
     * requested. Both granted callbacks hand it to handleCaptureResult. Each new pick overwrites
     * it.
     */
    private Intent pendingIntent;

    /**
     * Setup order matters here. The event bus and the message handler are registered first.
     * initData then fills sendUser and replyUser from the intent, and initView binds views and
     * listeners. refreshText runs last because it writes labels into buttons that initView has
     * just found; its null checks would leave those labels unset if it ran any earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. The three @Subscribe methods receive record and
        // slide events only between these two calls.
        EventBus.getDefault().register(this);
        hostActivity = this;
        // A single repository instance serves the friend check, the token chain and both history
        // loaders.
        chatRepository = new ChatRepository(this);
        setContentView(LayoutRes2.activity_kuman_chat);
        // Each instance of this screen keeps its own handler, and onDestroy removes that handler.
        mainHandler = new ChatMessageHandler(Looper.getMainLooper(), this);
        // Once registered, KumanMsgKit can post send results and incoming messages to this
        // handler, which runs them on the main looper.
        KumanMsgKit.addEventHandler(mainHandler);

        initData();
        initView();
        refreshText();
    }

    /**
     * Undoes the setup in onCreate. It unregisters from the event bus, releases the recorder and
     * the voice player, drops queued handler messages, and then disconnects the IM client. The
     * disconnect callback stores the outcome in UserManager: true when the disconnect succeeds and
     * false when it fails.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        recordView.release();
        // The player is created lazily by the first voice tap, so it is still null when nothing
        // was played.
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Queued messages are removed before the handler is taken off the kit, so results already
        // posted are not processed after the screen is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        KumanMsgKit.removeEventHandler(mainHandler);
        KumanMsgKit.disconnect(new KumanIMClient.StatusListener()
        {
            @Override
            public void onFail(int code, String message)
            {
                UserManager.setImDisconnected(getApplicationContext(), false);
            }

            @Override
            public void onSuccess(Object result)
            {
                UserManager.setImDisconnected(getApplicationContext(), true);
            }
        });
    }

    /**
     * Runs on every global layout pass of the root. The stored value is the visible window frame
     * height, not a keyboard height. Scrolling happens only when that height changes and the new
     * height is smaller than the root layout. Example: with a 1800 px root, the visible frame
     * shrinks from 1800 to 1100 when the keyboard opens; 1100 < 1800, so the list scrolls to the
     * newest row. lastKeyboardHeight starts at 0, so the first measurement always counts as a
     * change.
     */
    private void onKeyboardLayout(LinearLayout layout)
    {
        Rect rect = new Rect();
        layout.getWindowVisibleDisplayFrame(rect);
        int currentKeyboardHeight = rect.bottom - rect.top;
        int layoutCurrentHeight = layout.getHeight();

        // An unchanged height ends the pass here, so repeated layout passes do not keep starting
        // smooth scrolls.
        if (lastKeyboardHeight == currentKeyboardHeight)
        {
            return;
        }
        if (currentKeyboardHeight < layoutCurrentHeight)
        {
            scrollToBottom();
        }
        lastKeyboardHeight = currentKeyboardHeight;
    }

    /**
     * Listens to the chat content view. When its bottom edge moves up, the view has shrunk, and
     * the list scrolls to its last row. Example: bottom moving from 1500 to 900 scrolls; moving
     * from 900 back to 1500 does nothing. An oldBottom of -1 returns early with no scroll.
     */
    private void onLayoutChangeScroll(
            View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        if (oldBottom == -1)
        {
            return;
        }
        if (oldBottom > bottom)
        {
            scrollToBottom();
        }
    }

    /**
     * Opens the peer's account-info page. The URL is the configured user-index base, then
     * /im/acc_info-, then the peer's user id, then .html; for example, base B and id 42 give
     * B/im/acc_info-42.html. Fast repeat taps on the same image view are ignored, and nothing
     * opens while no app config is stored.
     */
    private void onAccountInfoClick(ImageView imageView, View v)
    {
        if (CommonUtil.isFastDoubleClick(imageView))
        {
            return;
        }
        AppConfigModel config = AppInfoUtils.getAppConfig(getApplicationContext());
        if (config == null)
        {
            return;
        }
        String url = config.getUserIndex() + "/im/acc_info-" + replyUser.getUserId() + ".html";
        openDetailPage(url);
    }

    /**
     * Handles the keyboard's send key. Non-empty text is sent at the current relative offset, the
     * field is cleared, and focusInputField keeps the keyboard up for the next message. Empty text
     * is only logged. It returns false for every action, so the key event is not marked as
     * consumed.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_SEND)
        {
            if (inputEdit.getText() != null && !TextUtils.isEmpty(inputEdit.getText().toString()))
            {
                // The offset is relative to the current page. ChatMessageHandler turns the
                // relativePosition it receives back into an adapter index with toAbsoluteIndex.
                KumanMsgKit.sendText(inputEdit.getText().toString(), getMessageOffset(), false);
                inputEdit.setText("");
                focusInputField();
            }
            else
            {
                Logger.i(TAG + ", " + "发送内容为空");
            }
        }
        return false;
    }

    /**
     * The CheckBox has already flipped its checked state when this click listener runs. If
     * PermissionHelper asks for a hint first, the flip is undone, the audio hint is attached and
     * the request starts; onRecordAudioGranted later shows the recorder. Otherwise the tools and
     * emoji panels close, and the recorder follows the checkbox: shown with the keyboard hidden,
     * or hidden with focus returned to the input.
     */
    private void onVoiceToggleClick(View v)
    {
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        PermissionHelper.checkPermissions(this, permissions, new PermissionCallback()
        {
            @Override
            public void onRequestWithHint()
            {
                // Undoing the flip keeps the checkbox unchecked while the recorder is still hidden
                // and the permission answer is pending.
                voiceToggle.setChecked(!voiceToggle.isChecked());
                PermissionHelper.attachHintView(hostActivity, recordPermissionHint);
                KumanChatPermissions.requestAudio(KumanChatActivity.this);
            }

            @Override
            public void onRequest()
            {
                plusToggle.setChecked(false);
                toolPanel.setVisibility(View.GONE);
                faceToggle.setChecked(false);
                facePanel.setVisibility(View.GONE);
                if (voiceToggle.isChecked())
                {
                    clearInputFocus();
                    recordView.setVisibility(View.VISIBLE);
                }
                else
                {
                    focusInputField();
                    recordView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Emoji panel toggle. The tools and voice panels close first so that only one panel is open.
     * When checked, the emoji panel shows and the keyboard hides; when unchecked, the panel hides
     * and the keyboard returns.
     */
    private void onFaceToggleClick(View v)
    {
        plusToggle.setChecked(false);
        toolPanel.setVisibility(View.GONE);
        voiceToggle.setChecked(false);
        recordView.setVisibility(View.GONE);
        if (faceToggle.isChecked())
        {
            clearInputFocus();
            facePanel.setVisibility(View.VISIBLE);
        }
        else
        {
            focusInputField();
            facePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Tools panel toggle. Unlike the emoji and voice toggles, it drops input focus even when being
     * unchecked, so closing the tools panel leaves the keyboard closed.
     */
    private void onMoreToggleClick(View v)
    {
        clearInputFocus();
        faceToggle.setChecked(false);
        facePanel.setVisibility(View.GONE);
        voiceToggle.setChecked(false);
        recordView.setVisibility(View.GONE);
        if (plusToggle.isChecked())
        {
            toolPanel.setVisibility(View.VISIBLE);
        }
        else
        {
            toolPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the save-to-album dialog for one image URL and routes the URL it reports to
     * onAlbumUrlReceived. commitAllowingStateLoss lets the dialog be added after the activity
     * state was saved, at the cost that the transaction can be lost on restore.
     */
    private void showSaveAlbumDialog(String imageUrl)
    {
        SaveAlbumDialogFragment saveAlbumDialogFragment = SaveAlbumDialogFragment.newInstance(1, imageUrl);
        saveAlbumDialogFragment.setOnSaveListener(url -> onAlbumUrlReceived(url));
        getSupportFragmentManager().beginTransaction()
                .add(saveAlbumDialogFragment, "")
                .commitAllowingStateLoss();
    }

    /**
     * The parameter shadows the field, so this.saveUrl is needed. isSaveWithPrompt is set to
     * false, so saveImageToAlbum downloads the URL rather than decoding it as Base64. If the
     * privacy notice has not been shown yet, the save waits for showPrivacyPolicy to run its
     * callback.
     */
    private void onAlbumUrlReceived(String saveUrl)
    {
        this.isSaveWithPrompt = false;
        this.saveUrl = saveUrl;
        if (AppInfoUtils.isPrivacyShown(getApplicationContext()))
        {
            requestSaveImage();
        }
        else
        {
            showPrivacyPolicy(() -> requestSaveImage());
        }
    }
    /**
     * Entry point for opening a chat. A null activity does nothing. When no user is signed in, the
     * sign-in screen opens instead of the chat. Both users travel as parcelable extras under keys
     * that initData reads back, so the key strings must match in both places.
     */
    public static void startChat(Activity activity, KMUserInfo sendUser, KMUserInfo replyUser)
    {
        if (activity == null)
        {
            return;
        }
        String userId = UserManager.getCurrentUserId(activity);
        if (TextUtils.isEmpty(userId))
        {
            openSignIn(activity);
            return;
        }
        Intent intent = new Intent(activity, KumanChatActivity.class);
        intent.putExtra("cn.calsaza.uikit.ui.chat.sendUser", sendUser);
        intent.putExtra("cn.calsaza.uikit.ui.chat.replyUser", replyUser);
        activity.startActivity(intent);
    }

    /**
     * Loads one older page for pull-to-refresh. On success, currentPage becomes the requested page
     * even when that page is empty; an empty page stops the spinner and turns pulling off.
     * Otherwise chatItems is refilled with the converted page, the adapter is reset, and pulling
     * stays on until currentPage reaches totalPageCount. Example: with 3 pages in total, a pull
     * from page 2 loads page 3, and 3 >= 3 disables refresh. A failure only stops the spinner and
     * leaves currentPage unchanged.
     */
    private void loadMoreHistory(int page, String sendId, String sendToken, String replyToken)
    {
        chatRepository.getHistoryPrivateMsg(sendId, sendToken, replyToken, page, new ResultCallback<PageKMHistoryPrivateMsgResp, ApiError>()
        {
            @Override
            public void onFail(ApiError error)
            {
                Logger.i(TAG + ", pullMoreHistoryPrivateMsgList faile errMsg=" + error.getErrorMessage());
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(PageKMHistoryPrivateMsgResp result)
            {
                currentPage = page;
                List<KumanMessage> msgList = result.getPageMsgList();
                if (msgList == null || msgList.isEmpty())
                {
                    refreshLayout.finishRefresh();
                    disableRefresh();
                    return;
                }
                enableRefresh();
                // After this step, chatItems holds only the page just fetched, in the reversed
                // order that convertMessages returns.
                chatItems.clear();
                chatItems.addAll(convertMessages(msgList));
                chatAdapter.setData(chatItems);
                refreshLayout.finishRefresh();
                if (currentPage >= totalPageCount)
                {
                    disableRefresh();
                }
            }
        });
    }

    /**
     * Resolves the picked image's content Uri to a file path on a background task and then sends
     * that image. The offset is computed when the path arrives, not when the pick was made. A null
     * intent does nothing, and a failure is only logged. The resolved path is also kept in
     * imagePath.
     */
    private void handleCaptureResult(Intent data)
    {
        if (data == null)
        {
            return;
        }
        Uri photoUri = data.getData();
        ResultCallback<String, ApiError> callback = new ResultCallback<String, ApiError>()
        {
            @Override
            public void onFail(ApiError error)
            {
                Logger.i(TAG + "RequestChatImageTask failed, errCode:" + error.getErrorCode() + "  errMsg:" + error.getErrorMessage());
            }

            @Override
            public void onSuccess(String imagePath)
            {
                KumanChatActivity.this.imagePath = imagePath;
                int position = getMessageOffset();
                KumanMsgKit.sendImage(KumanChatActivity.this.imagePath, position, false);
            }
        };
        // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of queueing
        // it behind the default serial executor.
        new ImagePathTask(getApplicationContext(), photoUri, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads a file path and a numeric type from the result extras. Type 1 sends the path as an
     * image. Type 2 sends it as a video only when VideoValidator accepts its size; a toast shows
     * either the uploading text or the too-large text. Any other type, including the default 0
     * when the extra is missing, sends nothing. An intent without extras returns at once.
     */
    private void sendImageFromIntent(Intent data)
    {
        if (data.getExtras() == null)
        {
            return;
        }
        String path = data.getStringExtra("cn.calsaza.uikit.ui.chat.ChooseCaptureActivity.filePath");
        int type = data.getIntExtra("cn.calsaza.uikit.ui.chat.ChooseCaptureActivity.fileType", 0);

        switch (type)
        {
            case 1:
                KumanMsgKit.sendImage(path, getMessageOffset(), false);
                break;
            case 2:
                if (VideoValidator.isSizeValid(path))
                {
                    Toast.makeText(getApplicationContext(), uploadingVideoText, Toast.LENGTH_SHORT).show();
                    // The 0 goes in the slot where the resend path passes the stored video time.
                    KumanMsgKit.sendVideo(path, 0, getMessageOffset(), false);
                }
                else
                {
                    Toast.makeText(getApplicationContext(), videoTooLargeText, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds one ChatItem per history message through ChatItemFactory. The factory gets the
     * sender's id and both avatar fields, so the rows reflect whatever avatars had loaded by then.
     * The list is then reversed, so the first message in the response becomes the last row. Apply
     * messages also change the friend bars as a side effect. Null or empty input returns a new
     * empty list.
     */
    private List<ChatItem> convertMessages(List<KumanMessage> messages)
    {
        List<ChatItem> chatItems = new ArrayList<>();
        if (messages == null || messages.isEmpty())
        {
            return chatItems;
        }
        for (KumanMessage message : messages)
        {
            ChatItem chatItem = ChatItemFactory.create(message.getMsgType(), message.getContent(), sendUser.getUserId(), sendAvatar, replyAvatar);
            chatItems.add(chatItem);
            // The row for this apply message was already added above, so the continue below skips
            // only the friend-bar check. Messages from the sender, and content that parses to
            // null, leave the bars alone.
            if ("apply".equals(message.getMsgType()))
            {
                PrivateApplyMsg applyMsg = JSON.parseObject(message.getContent(), PrivateApplyMsg.class);
                if (applyMsg == null || applyMsg.getSendId().equals(sendUser.getUserId()))
                {
                    continue;
                }
                // The time string is read as seconds and scaled to milliseconds; for example,
                // "120" becomes "120000". The new value is stored back on the parsed object only,
                // not on the history message.
                String tempDate = TextUtils.isEmpty(applyMsg.getTime()) ? "" : String.valueOf(Long.parseLong(applyMsg.getTime()) * 1000);
                applyMsg.setTime(tempDate);
                // Age in milliseconds. An empty time counts as 0, which makes the age equal to the
                // current epoch time, far above the limit, so the bars stay as they are.
                long differenceTimestamp = System.currentTimeMillis()
                        - (TextUtils.isEmpty(applyMsg.getTime()) ? 0 : Long.parseLong(applyMsg.getTime()));
                // 5分钟
                if (!isFriend && differenceTimestamp < (long) 300 * 1000)
                {
                    // Reached when the peer's apply message is under 300 × 1000 = 300000 ms old
                    // and the users are not friends. Example: an age of 200000 ms shows the agree
                    // bar, while 400000 ms changes nothing.
                    addFriendBar.setVisibility(View.GONE);
                    agreeBar.setVisibility(View.VISIBLE);
                }
            }
        }
        // Reversing here flips the response's order for display, so the row order in the adapter
        // is the opposite of the order in the page list.
        Collections.reverse(chatItems);
        Logger.i(TAG + ", reorganizeHistoryMsgList size=" + chatItems.size());
        return chatItems;
    }

    /**
     * Requests both profiles as two independent calls, with no order between their callbacks. The
     * display name is the nickname, or the username when the nickname is empty. The sender's
     * result updates sendAvatar and sendUser; the peer's result updates replyAvatar, replyUser and
     * the title. Rows built before a callback keep the avatar value the field held at that moment,
     * null at start. Failures are ignored, and no request is made if either id is empty.
     */
    private void loadUserInfos()
    {
        String sendId = sendUser.getUserId();
        String targetId = replyUser.getUserId();
        if (TextUtils.isEmpty(sendId) || TextUtils.isEmpty(targetId))
        {
            return;
        }
        ServerApiClient serverApiClient = new ServerApiClient(this);
        serverApiClient.getUserInfo(sendId, new ResultCallback<HNUserInfoResp, ApiError>()
        {
            @Override
            public void onFail(ApiError error)
            {

            }

            @Override
            public void onSuccess(HNUserInfoResp result)
            {
                if (result == null)
                {
                    return;
                }
                KumanChatActivity.this.sendAvatar = result.getPhoto();
                String sendName = !TextUtils.isEmpty(result.getNickname()) ? result.getNickname() : result.getUsername();
                KumanChatActivity.this.sendUser.setName(sendName);
                KumanChatActivity.this.sendUser.setAvatar(result.getPhoto());
            }
        });
        serverApiClient.getUserInfo(targetId, new ResultCallback<HNUserInfoResp, ApiError>()
        {
            @Override
            public void onFail(ApiError error)
            {

            }

            @Override
            public void onSuccess(HNUserInfoResp targetUser)
            {
                if (targetUser == null)
                {
                    return;
                }
                Logger.i(TAG + "requestChatInfo, targetUser=" + JSON.toJSONString(targetUser));
                KumanChatActivity.this.replyAvatar = targetUser.getPhoto();
                String replyName = !TextUtils.isEmpty(targetUser.getNickname()) ? targetUser.getNickname() : targetUser.getUsername();
                // Covers a response that arrives before initView has bound the title view; in that
                // case only replyUser receives the name.
                if (KumanChatActivity.this.nicknameView != null)
                {
                    KumanChatActivity.this.nicknameView.setText(replyName);
                }
                KumanChatActivity.this.replyUser.setName(replyName);
                KumanChatActivity.this.replyUser.setAvatar(targetUser.getPhoto());
            }
        });
    }



    /**
     * First history load, started at the end of the token chain. historyLoaded becomes true on
     * both success and failure, which lets ChatMessageHandler start working. totalPageCount comes
     * only from this response: more than one page turns pulling on, and one page turns it off.
     * Example: 3 pages enables refresh. An empty first page disables refresh and leaves
     * totalPageCount at 0. On success the list is filled, the adapter reset and the view scrolled
     * to the newest row.
     */
    final void loadInitialHistory(int page, String userId, String sendToken, String replyToken)
    {
        chatRepository.getHistoryPrivateMsg(userId, sendToken, replyToken, page, new ResultCallback<PageKMHistoryPrivateMsgResp, ApiError>()
        {
            @Override
            public void onFail(ApiError error)
            {
                Logger.i(TAG + ", requestInitPrivateMsg faile errMsg=" + error.getErrorMessage());
                refreshLayout.finishRefresh();
                historyLoaded = true;
            }

            @Override
            public void onSuccess(PageKMHistoryPrivateMsgResp result)
            {
                historyLoaded = true;
                List<KumanMessage> msgList = result.getPageMsgList();
                if (msgList == null || msgList.isEmpty())
                {
                    disableRefresh();
                    return;
                }
                totalPageCount = result.getPageInfo().getTotalPage();
                // 需要加载更多
                if (totalPageCount > 1)
                {
                    enableRefresh();
                }
                else
                {
                    disableRefresh();
                }
                chatItems.clear();
                chatItems.addAll(convertMessages(msgList));
                chatAdapter.setData(chatItems);
                scrollToBottom();
            }
        });
    }



    /**
     * From API 30 (R) the save runs without asking for the write-storage permission. On older
     * levels that permission is requested, with a hint view attached first when PermissionHelper
     * asks for one, and onWriteStorageGranted performs the save after the grant.
     */
    private void requestSaveImage()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            saveImageToAlbum();
        }
        else
        {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionHelper.checkPermissions(this, permissions, new PermissionCallback()
            {
                @Override
                public void onRequestWithHint()
                {
                    PermissionHelper.attachHintView(hostActivity, writeStoragePermissionHint);
                    KumanChatPermissions.requestWriteStorage(KumanChatActivity.this);
                }

                @Override
                public void onRequest()
                {
                    KumanChatPermissions.requestWriteStorage(KumanChatActivity.this);
                }
            });
        }
    }

    /**
     * isSaveWithPrompt decides between decoding saveUrl as Base64 image data and downloading it as
     * a URL. onAlbumUrlReceived sets it to false, so a save started from the save dialog takes the
     * download branch. Both branches show savedAlbumHint.
     */
    private void saveImageToAlbum()
    {
        if (isSaveWithPrompt)
        {
            MediaSaver.saveBase64Image(this, saveUrl, savedAlbumHint, null);
        }
        else
        {
            MediaSaver.downloadImage(this, saveUrl, savedAlbumHint);
        }
    }

    // 查询是否已是好友
    private void loadFriendStatus(String sendId, String targetId)
    {
        // A failed check is treated as "not friends" and shows the add-friend bar. On success,
        // isFriend is stored before any view work. Friends have both bars hidden. Non-friends see
        // the add-friend bar while the agree bar is left as it was, so a bar opened by
        // convertMessages stays open. While addFriendBar is still null, the result updates only
        // isFriend.
        chatRepository.checkIsFriend(sendId, targetId, new ResultCallback<Boolean, ApiError>()
        {
            @Override
            public void onFail(ApiError error)
            {
                isFriend = false;
                if (addFriendBar != null)
                {
                    addFriendBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Boolean result)
            {
                isFriend = result;
                if (addFriendBar == null)
                {
                    return;
                }
                if (result)
                {
                    agreeBar.setVisibility(View.GONE);
                    addFriendBar.setVisibility(View.GONE);
                }
                else
                {
                    addFriendBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 连接 IM
    private void connectIM(String sendId, String targetId)
    {
        // Starts the token chain. The sender token arrives first, then the sender id and token are
        // stored in KumanMsgKit and the client connects, then the peer token is fetched, and
        // finally the first history page loads. Each step runs inside the previous step's success
        // callback, so a failure at any step ends the chain with no retry.
        chatRepository.getKumanToken(sendId, new ConnectTokenCallback(this, sendId, targetId));
    }

    /**
     * Targets the last row, the end of the list.
     */
    private void scrollToBottom()
    {
        // Math.max keeps an empty adapter at position 0 instead of -1.
        int position = Math.max(0, chatAdapter.getItemCount() - 1);
        scrollToPosition(position);
    }

    private void scrollToPosition(int position)
    {
        // Smooth scrolling animates the move, so the target row may still be off screen for a
        // moment after the call returns.
        messageList.smoothScrollToPosition(position);
    }

    /**
     * Each visible string has two possible sources: the site text config from LanguagePrefs when
     * it exists, or the bundled string resource when it is null. The choice is made once for the
     * whole config object, so a present config with an empty field uses that empty value, not the
     * resource. The four permission hint views are rebuilt on every call. Button labels and
     * adapter texts update only for views that are already bound.
     */
    private void refreshText()
    {
        TextSiteConfigResp textResp = LanguagePrefs.getSiteConfig(getApplicationContext());
        // 不再询问录音权限提示文字
        recordNeverAskHint = textResp == null ? getString(StringRes.record_permission_never_ask_hint) : textResp.getTextRecordRequestPermissionNeverAskHint();
        // 不再询问地理位置权限提示文字
        locationNeverAskHint = textResp == null ? getString(StringRes.location_permission_never_ask_hint) : textResp.getTextLocationRequestPermissionNeverAskHint();
        // 不再询问存储权限提示文字
        writeStorageNeverAskHint = textResp == null ? getString(StringRes.storage_permission_never_ask_hint) : textResp.getTextStorageRequestPermissionNeverAskHint();
        // Reading media uses the same never-ask text as writing storage, and mediaPermissionHint
        // uses the same title and description as writeStoragePermissionHint.
        readStorageNeverAskHint = textResp == null ? getString(StringRes.storage_permission_never_ask_hint) : textResp.getTextStorageRequestPermissionNeverAskHint();
        // 保存图片成功提示
        savedAlbumHint = textResp == null ? getString(StringRes.has_save_image_to_album) : textResp.getTextHasSaveImageToAlbum();
        // 添加好友成功提示
        addFriendSuccessText = textResp == null ? getString(StringRes.add_friend_success) : textResp.getTextAddFriendSuccess();
        // 添加好友失败提示
        addFriendFailText = textResp == null ? getString(StringRes.add_friend_failed) : textResp.getTextAddFriendFailed();
        // 视频文件上传中提示
        uploadingVideoText = textResp == null ? getString(StringRes.in_upload_video) : textResp.getTextInUploadVideo();
        // 视频文件过大提示
        videoTooLargeText = textResp == null ? getString(StringRes.video_too_large) : textResp.getTextVideoTooLarge();

        recordPermissionHint = PermissionHelper.createHintView(this,
                textResp == null ? getString(StringRes.record_permission_title) : textResp.getTextRecordRequestPermissionTitle(),
                textResp == null ? getString(StringRes.record_permission_desc) : textResp.getTextRecordRequestPermissionDesc());
        locationPermissionHint = PermissionHelper.createHintView(this,
                textResp == null ? getString(StringRes.location_permission_title) : textResp.getTextLocationRequestPermissionTitle(),
                textResp == null ? getString(StringRes.location_permission_desc) : textResp.getTextLocationRequestPermissionDesc());
        mediaPermissionHint = PermissionHelper.createHintView(this,
                textResp == null ? getString(StringRes.storage_permission_title) : textResp.getTextStorageRequestPermissionTitle(),
                textResp == null ? getString(StringRes.storage_permission_desc) : textResp.getTextStorageRequestPermissionDesc());
        writeStoragePermissionHint = PermissionHelper.createHintView(this,
                textResp == null ? getString(StringRes.storage_permission_title) : textResp.getTextStorageRequestPermissionTitle(),
                textResp == null ? getString(StringRes.storage_permission_desc) : textResp.getTextStorageRequestPermissionDesc());

        // These null checks let refreshText run before initView without crashing; any label
        // skipped that way keeps its layout text.
        if (imageButton != null)
        {
            imageButton.setText(textResp == null ? getString(StringRes.image) : textResp.getTextImage());
        }
        if (agreeButton != null)
        {
            agreeButton.setText(textResp == null ? getString(StringRes.agree) : textResp.getTextAgree());
        }
        if (applyFriendButton != null)
        {
            applyFriendButton.setText(textResp == null ? getString(StringRes.apply_add_friend) : textResp.getTextApplyAddFriend());
        }
        if (addFriendButton != null)
        {
            addFriendButton.setText(textResp == null ? getString(StringRes.add_friend) : textResp.getTextAddFriend());
        }
        if (locationButton != null)
        {
            locationButton.setText(textResp == null ? getString(StringRes.location) : textResp.getTextLocation());
        }
        if (captureButton != null)
        {
            captureButton.setText(textResp == null ? getString(StringRes.capture) : textResp.getTextCapture());
        }
        if (recommendButton != null)
        {
            recommendButton.setText(textResp == null ? getString(StringRes.recommend_friend) : textResp.getTextRecommendFriend());
        }
        if (chatAdapter != null)
        {
            chatAdapter.refreshText(textResp);
        }
    }

    /**
     * clearInputFocus turns focusability off, and requestFocus fails on a view that cannot take
     * focus. Both flags are therefore restored before focus is requested and the keyboard is
     * shown.
     */
    private void focusInputField()
    {
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        KeyboardUtil.showKeyboard(inputEdit);
    }

    private void disableRefresh()
    {
        // Overscroll drag and bounce are turned off together with refresh, so the list no longer
        // stretches once there is nothing older to load.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
    }

    private void enableRefresh()
    {
        // Turns back on exactly the three settings that disableRefresh turns off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
    }

    // 每页 20 条
    private int getMessageOffset()
    {
        // Turns the adapter size into an index relative to the current page, with 20 rows per
        // page. Example: 45 rows on currentPage 2 gives 45 − 20 = 25, and toAbsoluteIndex(25) on
        // page 2 gives 45 again. Every send passes this value so that its later result can be
        // mapped back to a row.
        return chatAdapter.getItemCount() - ((currentPage - 1) * 20);
    }

    private int toAbsoluteIndex(int relativePosition)
    {
        // Inverse of getMessageOffset and of the resend offset: it adds back (currentPage − 1) ×
        // 20. If currentPage changes between a send and its result, the mapped row moves by 20 for
        // each page of difference.
        return ((currentPage - 1) * 20) + relativePosition;
    }

    private void clearInputFocus()
    {
        // Besides clearing focus, the field is made unfocusable, so a stray touch cannot reopen
        // the keyboard while a panel is showing. focusInputField reverses this.
        inputEdit.clearFocus();
        inputEdit.setFocusable(false);
        inputEdit.setFocusableInTouchMode(false);
        KeyboardUtil.hideKeyboard(inputEdit);
    }

    /**
     * Turns KumanMsgKit events into adapter changes on the main looper. It is a static nested
     * class, so it holds no implicit reference to the activity; MessageHandler passes the activity
     * into handleMessage instead. Every branch reaches into the activity's fields and views
     * directly.
     */
    private static class ChatMessageHandler extends MessageHandler<KumanChatActivity>
    {
        ChatMessageHandler(Looper mainLooper, KumanChatActivity activity)
        {
            super(mainLooper, activity);
        }

        /**
         * msg.what selects the event. 0 and -1 mark the mapped row as succeeded or failed. Codes
         * 11 to 17 add a row of type 32 with the sender's avatar. Every one of them except 15
         * updates the existing row at the mapped index instead when the retry flag is set. Codes
         * 21 to 27 append a row of type 31 with the peer's avatar, and 28 appends type 30.
         * Unlisted codes do nothing. The bundle supplies retry, relativePosition, uploadProgress
         * and uploadIsDone.
         */
        @Override
        protected void handleMessage(KumanChatActivity activity, Message msg)
        {
            if (!activity.historyLoaded)
            {
                return;
            }
            Bundle data = msg.getData();
            boolean isRetrying = data.getBoolean("retry");
            int relativePosition = data.getInt("relativePosition");
            // relativePosition is the offset the send call passed in. Mapping it through the
            // current page gives the adapter index used for status, progress and scrolling.
            int loopPosition = activity.toAbsoluteIndex(relativePosition);
            // Fallback URL used whenever a message has no content object.
            String testUrl = "";
            // 消息类型 32 为自己发送，31 为对方发送，30 为链接
            switch (msg.what)
            {
                case 0:
                    activity.chatAdapter.updateMsgStatus(loopPosition, ChatContent.MsgStatus.SUCCESS);
                    break;
                case -1:
                    activity.chatAdapter.updateMsgStatus(loopPosition, ChatContent.MsgStatus.FAILED);
                    break;
                // Outgoing text. On a retry, the row already exists, so it is only set to loading
                // and scrolled into view; no second row is added.
                case 11:
                    if (!isRetrying)
                    {
                        PrivateTextMsg textMsg = (PrivateTextMsg) msg.obj;
                        ChatTextContent chatTextContent = new ChatTextContent(ChatContent.ContentType.TEXT, textMsg.getContent(), activity.sendAvatar);
                        ChatItem chatItem = new ChatItem(32, chatTextContent);
                        activity.chatAdapter.addItem(chatItem);
                    }
                    else
                    {
                        activity.chatAdapter.updateMsgStatus(loopPosition, ChatContent.MsgStatus.LOADING);
                        activity.scrollToPosition(loopPosition);
                    }
                    break;
                case 21:
                    PrivateTextMsg textMsg = (PrivateTextMsg) msg.obj;
                    ChatTextContent textContent = new ChatTextContent(ChatContent.ContentType.TEXT, textMsg.getContent(), activity.replyAvatar);
                    ChatItem receiveTextItem = new ChatItem(31, textContent);
                    activity.chatAdapter.addItem(receiveTextItem);
                    break;
                // For an outgoing image that is not a retry, msg.obj either carries the message,
                // which adds the row, or is null while upload progress is reported for the mapped
                // row. Both cases end by scrolling to the newest row, whereas a retry scrolls to
                // the retried row.
                case 12:
                    if (!isRetrying)
                    {
                        PrivateImageMsg imageMsg = (PrivateImageMsg) msg.obj;
                        if (imageMsg != null)
                        {
                            FileContent imageMsgContent = imageMsg.getContent();
                            ChatImageContent imageContent = new ChatImageContent(imageMsgContent != null ? imageMsgContent.getTurl() : testUrl, activity.sendAvatar);
                            ChatItem imageItem = new ChatItem(32, imageContent);
                            activity.chatAdapter.addItem(imageItem);
                        }
                        else
                        {
                            int percent = data.getInt("uploadProgress");
                            Logger.i(TAG + ", upload image progress=" + percent);
                            boolean isDone = data.getBoolean("uploadIsDone");
                            activity.chatAdapter.updateUploadProgress(loopPosition, percent, isDone, ChatContent.ContentType.IMAGE);
                        }
                        activity.scrollToBottom();
                    }
                    else
                    {
                        int percent = data.getInt("uploadProgress");
                        boolean isDone = data.getBoolean("uploadIsDone");
                        activity.chatAdapter.updateUploadProgress(loopPosition, percent, isDone, ChatContent.ContentType.IMAGE);
                        activity.scrollToPosition(loopPosition);
                    }
                    break;
                case 22:
                    PrivateImageMsg receiveImageMsg = (PrivateImageMsg) msg.obj;
                    FileContent receiveImageMsgContent = receiveImageMsg.getContent();
                    ChatImageContent receiveImageContent = new ChatImageContent(receiveImageMsgContent != null ? receiveImageMsgContent.getTurl() : testUrl, activity.replyAvatar);
                    ChatItem receiveImageItem = new ChatItem(31, receiveImageContent);
                    activity.chatAdapter.addItem(receiveImageItem);
                    break;
                case 13:
                    if (!isRetrying)
                    {
                        PrivateAudioMsg audioMsg = (PrivateAudioMsg) msg.obj;
                        FileContent audioMsgContent = audioMsg.getContent();
                        ChatVoiceContent voiceContent = new ChatVoiceContent(
                                audioMsgContent != null ? audioMsgContent.getAudioUrl() : testUrl,
                                audioMsgContent == null ? 0 : audioMsgContent.getAudioTime(),
                                activity.sendAvatar,
                                false);
                        ChatItem voiceItem = new ChatItem(32, voiceContent);
                        activity.chatAdapter.addItem(voiceItem);
                    }
                    else
                    {
                        activity.chatAdapter.updateMsgStatus(loopPosition, ChatContent.MsgStatus.LOADING);
                        activity.scrollToPosition(loopPosition);
                    }
                    break;
                case 23:
                    PrivateAudioMsg receiveAudioMsg = (PrivateAudioMsg) msg.obj;
                    FileContent receiveAudioMsgContent = receiveAudioMsg.getContent();
                    ChatVoiceContent receiveVoiceContent = new ChatVoiceContent(
                            receiveAudioMsgContent != null ? receiveAudioMsgContent.getAudioUrl() : testUrl,
                            receiveAudioMsgContent == null ? 0 : receiveAudioMsgContent.getAudioTime(),
                            activity.replyAvatar,
                            false);
                    ChatItem receiveVoiceItem = new ChatItem(31, receiveVoiceContent);
                    activity.chatAdapter.addItem(receiveVoiceItem);
                    break;
                // Video follows the image pattern. The row takes its URL and duration from the
                // content's audio getters and its poster from getPoster, and it copies the cover
                // bitmap when the content carries one.
                case 14:
                    if (!isRetrying)
                    {
                        PrivateVideoMsg videoMsg = (PrivateVideoMsg) msg.obj;
                        if (videoMsg != null)
                        {
                            FileContent videoMsgContent = videoMsg.getContent();
                            ChatVideoContent chatVideoContent = new ChatVideoContent(
                                    videoMsgContent == null ? "" : videoMsgContent.getAudioUrl(),
                                    videoMsgContent != null ? videoMsgContent.getPoster() : testUrl,
                                    videoMsgContent == null ? 0 : videoMsgContent.getAudioTime(),
                                    activity.sendAvatar,
                                    false);
                            // Incoming video rows below do not receive a cover bitmap; only
                            // outgoing rows set one here.
                            chatVideoContent.setCoverBitmap(videoMsgContent == null ? null : videoMsgContent.getVideoCoverBitmap());
                            ChatItem videoMsgItem = new ChatItem(32, chatVideoContent);
                            activity.chatAdapter.addItem(videoMsgItem);
                        }
                        else
                        {
                            int percent = data.getInt("uploadProgress");
                            Logger.i(TAG + ", upload video progress=" + percent);
                            boolean isDone = data.getBoolean("uploadIsDone");
                            activity.chatAdapter.updateUploadProgress(loopPosition, percent, isDone, ChatContent.ContentType.VIDEO);
                        }
                        activity.scrollToBottom();
                    }
                    else
                    {
                        int percent = data.getInt("uploadProgress");
                        boolean isDone = data.getBoolean("uploadIsDone");
                        activity.chatAdapter.updateUploadProgress(loopPosition, percent, isDone, ChatContent.ContentType.VIDEO);
                        activity.scrollToPosition(loopPosition);
                    }
                    break;
                case 24:
                    PrivateVideoMsg receiveVideoMsg = (PrivateVideoMsg) msg.obj;
                    FileContent receiveVideoMsgContent = receiveVideoMsg.getContent();
                    ChatVideoContent receiveVideoContent = new ChatVideoContent(
                            receiveVideoMsgContent == null ? "" : receiveVideoMsgContent.getAudioUrl(),
                            receiveVideoMsgContent != null ? receiveVideoMsgContent.getPoster() : testUrl,
                            receiveVideoMsgContent == null ? 0 : receiveVideoMsgContent.getAudioTime(),
                            activity.replyAvatar,
                            false);
                    ChatItem receiveVideoItem = new ChatItem(31, receiveVideoContent);
                    activity.chatAdapter.addItem(receiveVideoItem);
                    break;
                // Links are handled only as incoming events: the row uses the peer's avatar and
                // row type 30.
                case 28:
                    PrivateLinkMsg linkMsg = (PrivateLinkMsg) msg.obj;
                    LinkContent linkMsgContent = linkMsg.getContent();
                    ChatLinkContent linkContent = new ChatLinkContent(
                            linkMsgContent == null ? "" : linkMsgContent.getLinkImage(),
                            linkMsgContent == null ? "" : linkMsgContent.getTitle(),
                            linkMsgContent == null ? "" : linkMsgContent.getPrice(),
                            linkMsgContent != null ? linkMsgContent.getLink() : testUrl,
                            activity.replyAvatar);
                    ChatItem linkMsgItem = new ChatItem(30, linkContent);
                    activity.chatAdapter.addItem(linkMsgItem);
                    break;
                // Outgoing apply events always append a row, with no retry branch. Content that
                // starts with the fixed prefix opens the agree bar and hides the add-friend bar.
                // Content containing the fixed success phrase hides both bars, and any other
                // content leaves them alone. Unlike convertMessages, there is no age or isFriend
                // check here.
                case 15:
                    PrivateApplyMsg applyMsg = (PrivateApplyMsg) msg.obj;
                    ChatApplyContent applyContent = new ChatApplyContent(applyMsg.getContent(), activity.sendAvatar);
                    ChatItem applyMsgItem = new ChatItem(32, applyContent);
                    activity.chatAdapter.addItem(applyMsgItem);
                    if (applyMsg.getContent().startsWith("我是"))
                    {
						activity.agreeBar.setVisibility(View.VISIBLE);
                        activity.addFriendBar.setVisibility(View.GONE);
                    }
                    else if (applyMsg.getContent().contains("你们已成功添加为好友"))
                    {
                        activity.addFriendBar.setVisibility(View.GONE);
                        activity.agreeBar.setVisibility(View.GONE);
                    }
                    break;
                // Same bar rules as code 15, but the row sits on the peer's side with the peer's
                // avatar.
                case 25:
                    PrivateApplyMsg replyApplyMsg = (PrivateApplyMsg) msg.obj;
                    ChatApplyContent replyApplyContent = new ChatApplyContent(replyApplyMsg.getContent(), activity.replyAvatar);
                    ChatItem replyApplyMsgItem = new ChatItem(31, replyApplyContent);
                    activity.chatAdapter.addItem(replyApplyMsgItem);
                    if (replyApplyMsg.getContent().startsWith("我是"))
                    {
                        activity.agreeBar.setVisibility(View.VISIBLE);
                        activity.addFriendBar.setVisibility(View.GONE);
                    }
                    else if (replyApplyMsg.getContent().contains("你们已成功添加为好友"))
                    {
                        activity.addFriendBar.setVisibility(View.GONE);
                        activity.agreeBar.setVisibility(View.GONE);
                    }
                    break;
                // Missing location content becomes empty strings for coordinates, name and
                // address. onLocationClick later turns empty coordinates into 0.
                case 16:
                    if (!isRetrying)
                    {
                        PrivateLocationMsg locationMsg = (PrivateLocationMsg) msg.obj;
                        LocationContent locationMsgContent = locationMsg.getContent();
                        ChatLocationContent chatLocationContent = new ChatLocationContent(
                                activity.sendAvatar,
                                locationMsgContent == null ? "" : locationMsgContent.getLatitude(),
                                locationMsgContent == null ? "" : locationMsgContent.getLongitude(),
                                locationMsgContent == null ? "" : locationMsgContent.getLocationName(),
                                locationMsgContent == null ? "" : locationMsgContent.getLocationAddress(),
                                locationMsgContent != null ? locationMsgContent.getMapImage() : testUrl);
                        ChatItem locationMsgItem = new ChatItem(32, chatLocationContent);
                        activity.chatAdapter.addItem(locationMsgItem);
                    }
                    else
                    {
                        activity.chatAdapter.updateMsgStatus(loopPosition, ChatContent.MsgStatus.LOADING);
                        activity.scrollToPosition(loopPosition);
                    }
                    break;
                case 26:
                    PrivateLocationMsg receiveLocationMsg = (PrivateLocationMsg) msg.obj;
                    LocationContent locationMsgContent = receiveLocationMsg.getContent();
                    ChatLocationContent chatLocationContent = new ChatLocationContent(
                            activity.replyAvatar,
                            locationMsgContent == null ? "" : locationMsgContent.getLatitude(),
                            locationMsgContent == null ? "" : locationMsgContent.getLongitude(),
                            locationMsgContent == null ? "" : locationMsgContent.getLocationName(),
                            locationMsgContent == null ? "" : locationMsgContent.getLocationAddress(),
                            locationMsgContent != null ? locationMsgContent.getMapImage() : testUrl);
                    ChatItem locationMsgItem = new ChatItem(31, chatLocationContent);
                    activity.chatAdapter.addItem(locationMsgItem);
                    break;
                // Friend-card rows carry the recommended friend's id, name and avatar. On a retry,
                // only the status of the existing row changes.
                case 17:
                    if (!isRetrying)
                    {
                        PrivateRecFriendMsg recFriendMsg = (PrivateRecFriendMsg) msg.obj;
                        RecFriendContent recFriendMsgContent = recFriendMsg.getContent();
                        ChatFriendCardContent cardContent = new ChatFriendCardContent(activity.sendAvatar,
                                recFriendMsgContent == null ? "" : recFriendMsgContent.getFriendId(),
                                recFriendMsgContent == null ? "" : recFriendMsgContent.getFriendName(),
                                recFriendMsgContent != null ? recFriendMsgContent.getFriendAvatar() : testUrl);
                        ChatItem recFriendMsgItem = new ChatItem(32, cardContent);
                        activity.chatAdapter.addItem(recFriendMsgItem);
                    }
                    else
                    {
                        activity.chatAdapter.updateMsgStatus(loopPosition, ChatContent.MsgStatus.LOADING);
                        activity.scrollToPosition(loopPosition);
                    }
                    break;
                case 27:
                    PrivateRecFriendMsg receiveRecFriendMsg = (PrivateRecFriendMsg) msg.obj;
                    RecFriendContent receiveRecFriendMsgContent = receiveRecFriendMsg.getContent();
                    ChatFriendCardContent receiveCardContent = new ChatFriendCardContent(activity.replyAvatar,
                            receiveRecFriendMsgContent == null ? "" : receiveRecFriendMsgContent.getFriendId(),
                            receiveRecFriendMsgContent == null ? "" : receiveRecFriendMsgContent.getFriendName(),
                            receiveRecFriendMsgContent != null ? receiveRecFriendMsgContent.getFriendAvatar() : testUrl);
                    ChatItem receiveCardItem = new ChatItem(31, receiveCardContent);
                    activity.chatAdapter.addItem(receiveCardItem);
                    break;
            }
        }
    }

    /**
     * Continues connectIM once the sender token arrives. As a non-static inner class, it reaches
     * chatRepository through the enclosing activity, while the activity field is the explicit
     * reference used for tokens and history. On failure it does nothing, and the chain stops
     * there.
     */
    private class ConnectTokenCallback implements ResultCallback<HNTokenResp, ApiError>
    {
        private final KumanChatActivity activity;
        private final String sendId;
        private final String targetId;

        ConnectTokenCallback(KumanChatActivity activity, String sendId, String targetId)
        {
            this.activity = activity;
            this.sendId = sendId;
            this.targetId = targetId;
        }

        @Override
        public void onFail(ApiError error)
        {

        }

        /**
         * The sender id and token are set in KumanMsgKit before connecting. The peer token is
         * requested right after connect is called, without waiting for onConnected, so history can
         * start loading before the connection is up.
         */
        @Override
        public void onSuccess(HNTokenResp result)
        {
            activity.sendToken = result.getToken();
            KumanMsgKit.setSendId(sendId);
            KumanMsgKit.setSendToken(result.getToken());

            KumanMsgKit.connect(result.getServer(),
                    result.getToken(),
                    result.getAccessKeyId(),
                    new ConnectListener(this));

            chatRepository.getKumanToken(targetId, new ChatTokenCallback(this));
        }
        /**
         * Only logs a successful connection; onDisconnect does nothing, so a dropped connection is
         * not reported on this screen.
         */
        private class ConnectListener implements KumanIMClient.OnConnectListener
        {
            private final ConnectTokenCallback tokenCallback;

            ConnectListener(ConnectTokenCallback tokenCallback)
            {
                this.tokenCallback = tokenCallback;
            }

            @Override
            public void onConnected()
            {
                Logger.i(TAG + ", Kuman connect onSuccess");
            }

            @Override
            public void onDisconnect()
            {

            }
        }
        /**
         * Last link of the chain. It stores the peer token on the activity and, with the peer id,
         * in KumanMsgKit, then loads page currentPage (1 at start) with both tokens. If this
         * request fails, loadInitialHistory never runs and historyLoaded stays false.
         */
        private class ChatTokenCallback implements ResultCallback<HNTokenResp, ApiError>
        {
            private final ConnectTokenCallback tokenCallback;

            ChatTokenCallback(ConnectTokenCallback tokenCallback)
            {
                this.tokenCallback = tokenCallback;
            }

            @Override
            public void onFail(ApiError error)
            {

            }

            @Override
            public void onSuccess(HNTokenResp result)
            {
                activity.replyToken = result.getToken();
                KumanMsgKit.setTargetId(tokenCallback.targetId);
                KumanMsgKit.setTargetToken(result.getToken());
                activity.loadInitialHistory(activity.currentPage, tokenCallback.sendId, activity.sendToken, activity.replyToken);
            }
        }
    }

    /**
     * Runs after location access is granted. The map type starts as a fixed default and is
     * replaced by the configured type when one is set. Each of the three known types opens its own
     * location picker with the current relative offset; any other type opens nothing, although the
     * hint view has already been dismissed.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void openMapNavigation()
    {
        PermissionHelper.dismissHintView(locationPermissionHint);

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(getApplicationContext());
        String mapType = "baidu";

        if (appConfig != null && !TextUtils.isEmpty(appConfig.getCurrentMapType()))
        {
            mapType = appConfig.getCurrentMapType();
        }
        if ("baidu".equals(mapType))
        {
            BaiduMapReflector.openSendLocationActivity(this, getMessageOffset());
        }
        else if ("amap".equals(mapType))
        {
            AmapReflectionBridge.openSendLocationActivity(this, getMessageOffset());
        }
        else if ("google".equals(mapType))
        {
            GoogleMapBridge.openSendLocationActivity(this, getMessageOffset());
        }
    }

    /**
     * KumanChatPermissions maps the request code and grant results to the annotated granted,
     * denied or never-ask methods below. The super call keeps the base activity's own handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KumanChatPermissions.handleRequestResult(this, requestCode, grantResults);
    }

    /**
     * API 33 and later: finishes the album send by resolving the stored pendingIntent once read
     * access to images is granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission(Manifest.permission.READ_MEDIA_IMAGES)
    void onReadMediaImagesGranted()
    {
        PermissionHelper.dismissHintView(mediaPermissionHint);
        handleCaptureResult(pendingIntent);
    }

    /**
     * Path for levels below API 33, with the same effect as onReadMediaImagesGranted.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onReadStorageGranted()
    {
        PermissionHelper.dismissHintView(mediaPermissionHint);
        handleCaptureResult(pendingIntent);
    }

    /**
     * Does what onVoiceToggleClick put off while waiting: it closes the tools and emoji panels and
     * the keyboard, then shows the recorder.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void onRecordAudioGranted()
    {
        PermissionHelper.dismissHintView(recordPermissionHint);
        plusToggle.setChecked(false);
        toolPanel.setVisibility(View.GONE);
        faceToggle.setChecked(false);
        facePanel.setVisibility(View.GONE);
        clearInputFocus();
        recordView.setVisibility(View.VISIBLE);
    }

    /**
     * Completes a save that requestSaveImage put off until write access was granted.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageGranted()
    {
        PermissionHelper.dismissHintView(writeStoragePermissionHint);
        saveImageToAlbum();
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnPermissionDenied(Manifest.permission.READ_MEDIA_IMAGES)
    void onReadMediaDenied()
    {
        // A denial only removes the hint; the picked image is not sent.
        PermissionHelper.dismissHintView(mediaPermissionHint);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnNeverAskAgain(Manifest.permission.READ_MEDIA_IMAGES)
    void onReadMediaNeverAskAgain()
    {
        // The never-ask dialog appears after a delay and reuses the media hint view.
        PermissionHelper.showNeverAskDialogDelayed(this, readStorageNeverAskHint, mediaPermissionHint);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied()
    {
        // A location denial only removes the hint, and no picker opens.
        PermissionHelper.dismissHintView(locationPermissionHint);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain()
    {
        // Shows the location never-ask text after a delay.
        PermissionHelper.showNeverAskDialogDelayed(this, locationNeverAskHint, locationPermissionHint);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onReadStorageDenied()
    {
        // Pre-33 denial. Like onReadMediaDenied, it only removes the hint.
        PermissionHelper.dismissHintView(mediaPermissionHint);
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onReadStorageNeverAskAgain()
    {
        // Uses the same never-ask text and hint view as the API 33 path.
        PermissionHelper.showNeverAskDialogDelayed(this, readStorageNeverAskHint, mediaPermissionHint);
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageDenied()
    {
        // A denial cancels the pending save; saveUrl stays set until the next save request.
        PermissionHelper.dismissHintView(writeStoragePermissionHint);
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageNeverAskAgain()
    {
        // Shows the storage never-ask text after a delay.
        PermissionHelper.showNeverAskDialogDelayed(this, writeStorageNeverAskHint, writeStoragePermissionHint);
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onRecordAudioDenied()
    {
        // A denial also unchecks the voice toggle and hides the recorder, so the input bar returns
        // to text mode.
        PermissionHelper.dismissHintView(recordPermissionHint);
        voiceToggle.setChecked(false);
        recordView.setVisibility(View.GONE);
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onRecordAudioNeverAskAgain()
    {
        // Resets the input bar the same way a denial does before showing the never-ask dialog.
        voiceToggle.setChecked(false);
        recordView.setVisibility(View.GONE);
        PermissionHelper.showNeverAskDialogDelayed(this, recordNeverAskHint, recordPermissionHint);
    }

    /**
     * Only RESULT_OK results are handled. Code 111 is the code onPickImageClick passes to
     * AlbumLauncher: its result is kept in pendingIntent, and the image-read permission for this
     * API level is checked, with the granted callbacks finishing the send. Results with code 998
     * go straight to sendImageFromIntent. Any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
        {
            return;
        }
        if (requestCode == 111)
        {
            pendingIntent = data;
            // API 33 and above checks READ_MEDIA_IMAGES, and lower levels check
            // READ_EXTERNAL_STORAGE. The same split is repeated in both callbacks so the request
            // matches the permission that was checked.
            PermissionHelper.checkPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                    new String[]{Manifest.permission.READ_MEDIA_IMAGES} :
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback()
            {
                @Override
                public void onRequestWithHint()
                {
                    PermissionHelper.attachHintView(hostActivity, mediaPermissionHint);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    {
                        KumanChatPermissions.requestImages(KumanChatActivity.this);
                    }
                    else
                    {
                        KumanChatPermissions.requestReadStorage(KumanChatActivity.this);
                    }
                }

                @Override
                public void onRequest()
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    {
                        KumanChatPermissions.requestImages(KumanChatActivity.this);
                    }
                    else
                    {
                        KumanChatPermissions.requestReadStorage(KumanChatActivity.this);
                    }
                }
            });
        }
        else if (requestCode == 998)
        {
            sendImageFromIntent(data);
        }
    }

    // 推荐好友
    private void onRecommendFriendClick(View v)
    {
        // Opens the recommendation screen with the sender's id and name and the current relative
        // offset, the same offset every other send uses.
        RecommendFriendActivity.open(this, sendUser.getUserId(), sendUser.getName(), getMessageOffset());
    }

    /**
     * Tapping the add-friend bar opens the peer's f_test page under the configured user index.
     * Fast repeat taps on the bar are ignored, and nothing opens without a stored config.
     */
    private void onFriendTestPageClick(View v)
    {
        if (CommonUtil.isFastDoubleClick(addFriendBar))
        {
            return;
        }
        AppConfigModel config = AppInfoUtils.getAppConfig(getApplicationContext());
        if (config == null)
        {
            return;
        }
        String url = config.getUserIndex() + "/im/f_test-" + replyUser.getUserId() + ".html";
        openDetailPage(url);
    }

    // 同意加好友
    private void onAddFriendClick(View v)
    {
        // Confirms the friendship through the repository. Success hides only the agree bar and
        // shows the success toast; isFriend and the add-friend bar are not changed here. Failure
        // shows the failure toast.
        chatRepository.addFriend(sendUser.getUserId(), replyUser.getUserId(), new ResultCallback<Boolean, ApiError>()
        {
            @Override
            public void onFail(ApiError error)
            {
                Toast.makeText(hostActivity.getApplicationContext(), addFriendFailText, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Boolean result)
            {
                agreeBar.setVisibility(View.GONE);
                Toast.makeText(hostActivity.getApplicationContext(), addFriendSuccessText, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onHideApplyBar(View v)
    {
        // Hides the agree bar locally without sending any request; a later apply message or friend
        // check can show it again.
        agreeBar.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordFinish(EventOnRecordFinish event)
    {
        voiceToggle.setChecked(false);
        recordView.setVisibility(View.GONE);
        String audioPath = event.getRecordPath();
        if (FileUtil.getFile(audioPath) == null)
        {
            return;
        }
        KumanMsgKit.sendVoice(audioPath, event.getRecordTime(), getMessageOffset(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordStop(EventOnRecordFinish event)
    {
        voiceToggle.setChecked(false);
        recordView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoSlide(EventOnIsPageCanSlide event)
    {
        // Passes the pager's slide permission on to the recorder view.
        recordView.setPagerSlide(event.isPageCanSlide());
    }

    /**
     * Network setup waits until after onCreate, so initData has already read both users. The IM
     * token chain and the friend check run in parallel with no order between them.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        String sendUserId = sendUser.getUserId();
        String replyUserId = replyUser.getUserId();
        connectIM(sendUserId, replyUserId);
        loadFriendStatus(sendUserId, replyUserId); // 是否是好友
    }

    /**
     * Reads back the two users that startChat stored and then starts the profile requests. A null
     * intent returns before either user is set.
     */
    @Override
    protected void initData()
    {
        Intent startIntent = getIntent();
        if (startIntent == null)
        {
            return;
        }
        sendUser = startIntent.getParcelableExtra("cn.calsaza.uikit.ui.chat.sendUser");
        replyUser = startIntent.getParcelableExtra("cn.calsaza.uikit.ui.chat.replyUser");
        loadUserInfos();
    }

    /**
     * Binds views and wires listeners. Listeners that refer to views bound later in this method,
     * such as toolPanel, only run on user input after the method has finished, so binding order
     * does not matter for them.
     */
    @Override
    protected void initView()
    {

        LinearLayout rootLayout = getView(IdRes.chat_root);
        // Top padding equal to the status bar height keeps the content below the status bar.
        rootLayout.setPadding(0, super.getStatusBarHeight(), 0, 0);
        // Every global layout pass of the root runs onKeyboardLayout, which scrolls to the newest
        // row when the visible height shrinks.
        rootLayout
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> onKeyboardLayout(rootLayout));

        getView(IdRes.chat_content)
                .addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                {
                    onLayoutChangeScroll(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);});
        // 返回
        ImageView backButton = getView(IdRes.iv_back);
        backButton.setOnClickListener((view) -> finish());
        // 昵称
        nicknameView = getView(IdRes.tv_nickname);
        // 详情
        ImageView accountInfoButton = getView(IdRes.iv_account_info);
        accountInfoButton.setOnClickListener(v -> onAccountInfoClick(accountInfoButton, v));
        // 输入框
        inputEdit = getView(IdRes.et_input);
        inputEdit.setOnClickListener((view) -> onInputClick(view));
        // IME_ACTION_SEND gives the keyboard a send key, which onEditorAction handles. The two
        // flags keep editing inline instead of switching to a full-screen extract editor.
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        inputEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        // 语音
        voiceToggle = getView(IdRes.cb_voice);
        voiceToggle.setOnClickListener((view) -> onVoiceToggleClick(view));
        // 表情
        faceToggle = getView(IdRes.cb_face);
        faceToggle.setOnClickListener((view) -> onFaceToggleClick(view));
        // 更多
        plusToggle = getView(IdRes.cb_plus);
        plusToggle.setOnClickListener((view) -> onMoreToggleClick(view));

        // 录音提示器
        recordHintView = getView(IdRes.record_hint_view);
        recordHintView.hide();
        // 表情列表视图
        facePanel = getView(IdRes.face_view);
        // Emoji taps insert into the input. The delete button sends a DEL key-down so the field's
        // own delete handling runs. The send button works like onEditorAction but does not refocus
        // the field.
        facePanel.setFaceViewListener(new FaceView.FaceViewListener()
        {
            @Override
            public void onEmojiSelected(FaceItem emoji)
            {
                if (inputEdit == null || emoji == null)
                {
                    return;
                }
                inputEdit.insertEmoji(emoji);
            }

            @Override
            public void onDeleteClick()
            {
                inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }

            @Override
            public void onSendClick()
            {
                if (inputEdit.getText() == null || TextUtils.isEmpty(inputEdit.getText().toString()))
                {
                    Logger.i(TAG + ", " + "发送内容为空");
                    return;
                }
                KumanMsgKit.sendText(inputEdit.getText().toString(), getMessageOffset(), false);
                inputEdit.setText("");
            }
        });
        recordView = getView(IdRes.record_view);
        // Maps recorder states to the hint overlay: start shows it, stop hides it, refresh shows
        // the cancel hint and clear shows the too-short hint.
        recordView.setShowRecordHintListener(new StateListener()
        {
            @Override
            public void onStart()
            {
                recordHintView.show();
            }

            @Override
            public void onStop()
            {
                recordHintView.hide();
            }

            @Override
            public void onRefresh()
            {
                recordHintView.showCancelHint();
            }

            @Override
            public void onClear()
            {
                recordHintView.showTooShortHint();
            }
        });
        recordView.attachActivity(this);
        recordView.setRecordDating(false);
        // 消息显示器
        messageList = getView(IdRes.rv_message);
        ChatLayoutManager chatLayoutManager = new ChatLayoutManager(hostActivity, RecyclerView.VERTICAL, false);
        // Whenever scrolling settles, the list jumps back to the newest row. The exception is the
        // first idle scroll after a pull-to-refresh; isRefreshing is cleared in both cases.
        chatLayoutManager.setScrollStateListener(new ChatLayoutManager.ScrollStateListener()
        {
            @Override
            public void onScrollIdle(int position)
            {
                if (!isRefreshing)
                {
                    scrollToBottom();
                }
				isRefreshing = false;
            }

            @Override
            public void onScrolled(int dx, int dy)
            {

            }
        });
        messageList.setLayoutManager(chatLayoutManager);
        chatAdapter = new ChatAdapter(getApplicationContext());
        messageList.setAdapter(chatAdapter);
        // Touching the list closes every panel and the keyboard. Returning false lets the touch go
        // on to scroll the list.
        messageList.setOnTouchListener((v, event) ->
        {
            plusToggle.setChecked(false);
            toolPanel.setVisibility(View.GONE);
            voiceToggle.setChecked(false);
            recordView.setVisibility(View.GONE);
            faceToggle.setChecked(false);
            facePanel.setVisibility(View.GONE);
            clearInputFocus();
            return false;
        });

        chatAdapter.setChatAdapterListener(new ChatAdapter.ChatAdapterListener()
        {
            // Acts on the shared mediaPlayer field: it stops and resets the player and tells the
            // adapter that this row has finished playing.
            private void stopPlayback(int position, ChatVoiceContent voiceContent, MediaPlayer player)
            {
                mediaPlayer.stop();
                mediaPlayer.reset();
                chatAdapter.onVoicePlayFinished(position, voiceContent);
            }

            private void showAlbumSaveDialog(String imageUrl)
            {
                showSaveAlbumDialog(imageUrl);
            }

            @Override
            public void onUrlClick(String url)
            {
                openDetailPage(url);
            }

            // Only the plain-text form is copied; content that reduces to empty text copies
            // nothing.
            @Override
            public void onCopyClick(String content)
            {
                String pureContent = CommonUtil.getPlainText(content);
                if (TextUtils.isEmpty(pureContent))
                {
                    return;
                }
                CommonUtil.copyToClipboard(KumanChatActivity.this, pureContent);
            }

            // Opens the add_friend page for the card's friend id under the configured user index;
            // nothing opens without a stored config.
            @Override
            public void onAddFriendClick(ChatFriendCardContent friendCardMsgContent)
            {
                AppConfigModel config = AppInfoUtils.getAppConfig(getApplicationContext());
                if (config == null)
                {
                    return;
                }
                String url = config.getUserIndex() + "/im/add_friend-" + friendCardMsgContent.getFriendId() + ".html";
                openDetailPage(url);
            }

            // 重发消息
            @Override
            public void onResendClick(int position, ChatContent.ContentType contentType, ChatItem item)
            {
                // Asks for confirmation and then resends by content type with the retry flag set.
                // position is the adapter index; subtracting (currentPage − 1) × 20 gives the
                // relative value that ChatMessageHandler maps back, so the retry updates this same
                // row. Example: row 27 on page 2 is sent as 7. Any content type not listed only
                // closes the dialog.
                SendMsgRetryDialogFragment sendMsgRetryDialogFragment = SendMsgRetryDialogFragment.newInstance();
                sendMsgRetryDialogFragment.setListener(new SendMsgRetryDialogFragment.SendRetryListener()
                {
                    @Override
                    public void onConfirm()
                    {
                        int relatePosition = position - ((currentPage - 1) * 20);
                        switch (contentType)
                        {
                            case TEXT:
                                ChatTextContent textContent = (ChatTextContent) item.getContent();
                                KumanMsgKit.sendText(textContent.getText(), relatePosition, true);
                                break;
                            case REC_FRIEND:
                                ChatFriendCardContent friendCardContent = (ChatFriendCardContent) item.getContent();
                                KumanMsgKit.sendFriendCard(friendCardContent.getFriendId(), friendCardContent.getFriendName(), friendCardContent.getFriendAvatar(), relatePosition, true);
                                break;
                            case IMAGE:
                                ChatImageContent imageContent = (ChatImageContent) item.getContent();
                                KumanMsgKit.sendImage(imageContent.getImageUrl(), relatePosition, true);
                                break;
                            case LOCATION:
                                ChatLocationContent locationContent = (ChatLocationContent) item.getContent();
                                KumanMsgKit.sendLocation(locationContent.getLongitude(),
                                        locationContent.getLatitude(),
                                        locationContent.getMapImage(),
                                        locationContent.getLocationName(),
                                        locationContent.getLocationAddress(),
                                        relatePosition, true);
                                break;
                            case VOICE:
                                ChatVoiceContent voiceContent = (ChatVoiceContent) item.getContent();
                                KumanMsgKit.sendVoice(voiceContent.getAudioUrl(), voiceContent.getAudioTime(), relatePosition, true);
                                break;
                            case VIDEO:
                                ChatVideoContent videoContent = (ChatVideoContent) item.getContent();
                                KumanMsgKit.sendVideo(videoContent.getVideoUrl(), videoContent.getVideoTime(), relatePosition, true);
                                break;
                            default:
                                break;
                        }
                        sendMsgRetryDialogFragment.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCancel()
                    {
                        sendMsgRetryDialogFragment.dismissAllowingStateLoss();
                    }
                });
                getSupportFragmentManager().beginTransaction()
                        .add(sendMsgRetryDialogFragment, "")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onUserInfoClick()
            {
                // Unlike the other profile pages, this URL is built from the app's base URL and
                // the sender's id, not from the user-index config.
                String userManageServer = AppConfig.getInstance().getBaseUrl();
                String userInfoUrl = userManageServer + "/user-" + sendUser.getUserId() + ".html";
                openDetailPage(userInfoUrl);
            }

            @Override
            public void onImageClick(String imageUrl)
            {
                // Opens a one-image viewer. A save request from the viewer goes through the save
                // dialog and then onAlbumUrlReceived.
                ViewLargeImagesDialogFragment viewLargeImagesDialogFragment = ViewLargeImagesDialogFragment.newInstance(0, Collections.singletonList(imageUrl));
                viewLargeImagesDialogFragment.setOnSaveImageListener(saveImageUrl -> showAlbumSaveDialog(saveImageUrl));
                getSupportFragmentManager().beginTransaction()
                        .add(viewLargeImagesDialogFragment, "")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onPeerInfoClick()
            {
                // Opens the same account-info page as onAccountInfoClick, but without the
                // double-tap filter.
                AppConfigModel config = AppInfoUtils.getAppConfig(getApplicationContext());
                if (config == null)
                {
                    return;
                }
                String url = config.getUserIndex() + "/im/acc_info-" + replyUser.getUserId() + ".html";
                openDetailPage(url);
            }

            @Override
            public void onVideoClick(String videoUrl, String fileId, Bitmap posterBitmap)
            {
                ViewChatVideoActivity.open(KumanChatActivity.this, videoUrl, fileId, posterBitmap);
            }

            @Override
            public void onVoiceClick(int position, ChatVoiceContent voiceContent, String signedUrl)
            {
                // A single lazily created player serves every voice row. A clip that is already
                // playing is stopped and its row reset through playingIndex before the new clip
                // starts. Tapping the row that is playing therefore restarts it instead of pausing
                // it.
                if (mediaPlayer == null)
                {
                    mediaPlayer = new MediaPlayer();
                }
                if (mediaPlayer.isPlaying())
                {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    chatAdapter.resetVoicePlayState(playingIndex);
                }
                try
                {
                    // playingIndex is updated before the data source is set, so it points at this
                    // row even when prepare throws an IOException. That exception is logged and the
                    // player is reset.
                    playingIndex = position;
                    mediaPlayer.setDataSource(TextUtils.isEmpty(signedUrl) ? "" : signedUrl);
                    // prepare is synchronous, so the main thread waits while the source loads.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    mediaPlayer.reset();
                }
                // The completion listener is attached after start. It finishes the row for this
                // position through stopPlayback.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    @Override
                    public void onCompletion(MediaPlayer player)
                    {
                        stopPlayback(position, voiceContent, player);
                    }
                });
            }

            @Override
            public void onLocationClick(ChatLocationContent chatLocationContent)
            {
                // Builds the map dialog data. A missing content object gives an empty name, and
                // missing or empty coordinates become 0.
                AppConfigModel config = AppInfoUtils.getAppConfig(getApplicationContext());
                if (config != null && !TextUtils.isEmpty(config.getCurrentMapType()))
                {
                    config.getCurrentMapType();
                }

                // The four booleans record whether each listed map app package is installed on the
                // device, in the order NavMapInfo takes them.
                NavMapInfo mapInfo = new NavMapInfo(
                        chatLocationContent == null ? "" : chatLocationContent.getLocationName(),
                        chatLocationContent == null || TextUtils.isEmpty(chatLocationContent.getLatitude()) ?
                                0 : Double.parseDouble(chatLocationContent.getLatitude()),
                        chatLocationContent == null || TextUtils.isEmpty(chatLocationContent.getLongitude()) ?
                                0 : Double.parseDouble(chatLocationContent.getLongitude()),
                        CommonUtil.isAppInstalled(getApplicationContext(), "com.baidu.BaiduMap"),
                        CommonUtil.isAppInstalled(getApplicationContext(), "com.autonavi.minimap"),
                        CommonUtil.isAppInstalled(getApplicationContext(), "com.google.android.apps.maps"),
                        CommonUtil.isAppInstalled(getApplicationContext(), "ru.yandex.yandexmaps"));

                MapDialogFragment mapDialogFragment = MapDialogFragment.newInstance(mapInfo, null);
                getSupportFragmentManager().beginTransaction()
                        .add(mapDialogFragment, "")
                        .commitAllowingStateLoss();
            }
        });
        refreshLayout = getView(IdRes.refresh_layout);
        // Only the refresh direction loads anything; onLoadMore is empty.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
				// Set before the request so that the idle scroll that follows the pull does not
				// jump back to the newest row.
				isRefreshing = true;
                String sendId = sendUser.getUserId();
                String targetId = replyUser.getUserId();
                if (!TextUtils.isEmpty(sendId) && !TextUtils.isEmpty(targetId))
                {
                    // Example: a pull on page 1 asks for page 2. currentPage changes only when
                    // that request succeeds.
                    int moreSize = currentPage + 1;
                    loadMoreHistory(moreSize, sendId, sendToken, replyToken);
                }
            }
        });

        // 工具面板
        toolPanel = getView(IdRes.tl_tool_panel);
        // 添加图片
        imageButton = findViewById(IdRes.tv_image);
        imageButton.setOnClickListener((view) -> onPickImageClick(view));
        // 拍照
        captureButton = getView(IdRes.tv_capture);
        captureButton.setOnClickListener((view) -> onCaptureClick(view));
        // 位置
        locationButton = getView(IdRes.tv_location);
        locationButton.setOnClickListener((view) -> onLocationClick(view));
        // 推荐好友
        recommendButton = getView(IdRes.tv_recommend_friend);
        recommendButton.setOnClickListener((view) -> onRecommendFriendClick(view));

        // 加好友
        addFriendBar = getView(IdRes.fl_add_friend);
        addFriendBar.setOnClickListener((view) -> onFriendTestPageClick(view));
        addFriendButton = getView(IdRes.tv_add_friend);
        agreeBar = getView(IdRes.rl_agree);
        applyFriendButton = getView(IdRes.tv_apply_add_friend);
        agreeButton = getView(IdRes.tv_agree);
        agreeButton.setOnClickListener((view) -> onAddFriendClick(view));
        // 关闭申请栏
        ImageView hideApplyBarButton = getView(IdRes.iv_close_apply);
        hideApplyBarButton.setOnClickListener((view) -> onHideApplyBar(view));
    }

    private void onPickImageClick(View v)
    {
        // 111 is the request code that onActivityResult matches to send the picked image.
        AlbumLauncher.pickImage(hostActivity, 111);
    }

    private void onCaptureClick(View v)
    {
        // Opens the capture screen.
        ChooseCaptureActivity.open(this);
    }

    private void onLocationClick(View v)
    {
        // Both location permissions are requested together. A grant leads to openMapNavigation; a
        // denial dismisses the hint, and never-ask shows a delayed dialog.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        PermissionHelper.checkPermissions(this, permissions, new PermissionCallback()
        {
            @Override
            public void onRequestWithHint()
            {
                PermissionHelper.attachHintView(hostActivity, locationPermissionHint);

                KumanChatPermissions.requestLocation(KumanChatActivity.this);
            }

            @Override
            public void onRequest()
            {

                KumanChatPermissions.requestLocation(KumanChatActivity.this);
            }
        });
    }

    private void onInputClick(View view)
    {
        // Tapping the input closes every panel and brings back focus and the keyboard, undoing
        // clearInputFocus.
        plusToggle.setChecked(false);
        toolPanel.setVisibility(View.GONE);
        voiceToggle.setChecked(false);
        recordView.setVisibility(View.GONE);
        faceToggle.setChecked(false);
        facePanel.setVisibility(View.GONE);
        focusInputField();
    }
}
