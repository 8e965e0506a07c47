/*
 * Shows the system-notification entry and the signed-in user's chat list. onCreate builds the API
 * client, and onCreateView wires the title bar, the notification entry and the adapter, then
 * applies site texts. loadMessages fetches the friend list for the current user and refreshes the
 * adapter. It runs on each resume and whenever the page becomes ready. Row taps arrive in
 * onMessageItem, which either opens a chat or asks the server to delete the friend.
 */
package cn.calsaza.uikit.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.MessageApi;

import app.util.LanguagePrefs;
import app.util.UserManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.nativeui.server.resp.MessageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.ui.chat.KumanChatActivity;
import cn.calsaza.uikit.ui.message.adapter.MessageAdapter;
import cn.calsaza.uikit.ui.widget.bar.MessageTitleBar;

import java.util.List;

import net.daldedex.portal.R;

import callback.ResultCallback;

import error.ApiError;

/**
 * The message tab: the entry to the system notifications and the signed-in user's chats. A chat
 * row opens the chat, its delete area removes the friend. The list is loaded each time the tab is
 * shown.
 */
public class MessageFragment extends BaseHomeFragment {

    private Context context;
    private MessageApi messageApi;
    private MessageTitleBar titleBar;
    private TextView systemNotificationView;
    private MessageAdapter messageAdapter;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    /**
     * One-key sign-in when it is available, the sign-in page otherwise.
     */
    public void openLoginPage() {
        // checkLogin is inherited from the base fragment.
        checkLogin();
    }

    private void onSystemNotificationClick(View view) {
        // Repeated taps in quick succession are dropped, so the notification page opens only once.
        if (CommonUtil.isFastClick(systemNotificationView)) {
            return;
        }
        SystemNotificationActivity.start(this);
    }

    /**
     * Action 1111 is a tap on the chat, 1112 the delete area.
     */
    private void onMessageItem(int position, int action, MessageInfoResp message) {
        if (message == null) {
            return;
        }
        if (action == 1111) {
            // The unread badge is cleared locally before the chat opens. The server count is not
            // touched here.
            messageAdapter.clearUnreadCount(position);
            // Only the current user's id is filled in; the name and avatar are left empty.
            KMUserInfo self = new KMUserInfo(UserManager.getCurrentUserId(context), "", "");
            KMUserInfo friend = new KMUserInfo(message.getId(), message.getUserName(), message.getUserAvatar());
            KumanChatActivity.startChat(getActivity(), self, friend);
        } else if (action == 1112) {
            // Success does nothing here. The removed chat stays in the list until the next
            // loadMessages.
            messageApi.deleteFriend(message.getId(), new ResultCallback<String, ApiError>() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFail(ApiError error) {
                    // Failures without a message stay silent.
                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                        CommonUtil.showToast(context, error.getMessage());
                    }
                }
            });
        }
    }

    private void refreshText() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        titleBar.refreshText(siteConfig);
        systemNotificationView.setText(siteConfig == null ? getString(R.string.text_system_notification)
                : siteConfig.getTextSystemNotification());
        // Without a site config, the adapter's empty hint is left as it was.
        if (siteConfig != null) {
            messageAdapter.updateEmptyHint(siteConfig);
        }
    }

    /**
     * Signed out, the list is emptied.
     */
    private void loadMessages() {
        String userId = UserManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)) {
            messageAdapter.refresh(null);
            return;
        }
        messageApi.getFriendList(userId, new ResultCallback<List<MessageInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<MessageInfoResp> result) {
                // The reply may arrive after the fragment has left its activity, so the adapter is
                // refreshed only while it is added.
                if (isAdded()) {
                    messageAdapter.refresh(result);
                }
            }

            // A failed load leaves the current rows as they are.
            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Created once per fragment instance and reused by every load and delete.
        messageApi = new MessageApi(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message, container, false);
        titleBar = root.findViewById(R.id.title_bar);
        titleBar.setPossessFragment(this);
        // Clearing messages from the title bar just sends a back press to the host activity.
        titleBar.setOnCleanMessageListener(() -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        systemNotificationView = root.findViewById(R.id.tv_system_notification);
        systemNotificationView.setOnClickListener(this::onSystemNotificationClick);

        RecyclerView messageList = root.findViewById(R.id.rv_message);
        messageList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        messageAdapter = new MessageAdapter(context);
        messageAdapter.setOnClickItemListener(this::onMessageItem);
        messageList.setAdapter(messageAdapter);

        // Must run after the adapter is created, since it may update the adapter's empty hint.
        refreshText();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here keeps the list current after returning from a chat or the notification
        // page.
        loadMessages();
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {
        // The adapter is null until onCreateView has run, so page callbacks that arrive earlier
        // are ignored.
        if (messageAdapter != null) {
            messageAdapter.resetOpenItem();
        }
    }

    @Override
    public void onPageReady() {
        if (messageAdapter != null) {
            // A non-null adapter means the view exists. A load before that would have no list to
            // fill.
            loadMessages();
        }
    }
}
