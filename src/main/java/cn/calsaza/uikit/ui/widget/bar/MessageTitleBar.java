/*
 * Shows the message page title bar with a title, a mark-all-read label, and back, search and
 * friend buttons. Back goes to OnCleanMessageListener. Search and friend need the owning
 * MessageFragment from setPossessFragment, and each first asks UserManager whether a user exists.
 * With no logged-in user the fragment opens its login page; otherwise it loads a page under the
 * config's user index URL. refreshText sets the title and read-all labels from the site text
 * config.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.R;
import app.util.AppInfoUtils;
import app.util.UserManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.message.MessageFragment;

public class MessageTitleBar extends FrameLayout {
    private final Context context;
    private TextView titleView; // 标题
    private TextView readAllView; // 标记消息已读
    private ViewGroup backArea; // 返回
    private ImageView searchIcon; // 搜索
    private ImageView friendIcon; // 好友
    /**
     * Public, and also set through setPossessFragment; search and friend taps are ignored while it
     * is null.
     */
    public MessageFragment fragment;
    private OnCleanMessageListener listener;

    public MessageTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public MessageTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.title_bar_layout_message, this);
        titleView = view.findViewById(R.id.title_bar_message_title_view);
        readAllView = view.findViewById(R.id.title_bar_message_clean_view);
        backArea = view.findViewById(R.id.title_bar_message_back);
        backArea.setOnClickListener(this::onBackClick);
        searchIcon = view.findViewById(R.id.title_bar_message_search);
        searchIcon.setOnClickListener(this::onSearchClick);
        friendIcon = view.findViewById(R.id.title_bar_message_friend);
        friendIcon.setOnClickListener(this::onFriendClick);
    }

    private void onBackClick(View view) {
        if (CommonUtil.isFastClick(backArea))
            return;
        if (listener != null) {
            listener.onBackClick();
        }
    }

    private void onSearchClick(View view) {
        // The login answer arrives later in handleSearchLogin, which uses fragment again, so
        // fragment must still be set when the callback runs.
        if (fragment == null || CommonUtil.isFastClick(searchIcon))
            return;
        UserManager.getInstance().queryUserExists(this::handleSearchLogin);
    }

    private void onFriendClick(View view) {
        if (fragment == null || CommonUtil.isFastClick(friendIcon))
            return;
        UserManager.getInstance().queryUserExists(this::handleFriendLogin);
    }

    private void handleSearchLogin(Boolean loggedIn) {
        // With no logged-in user, the login page opens instead of the search list.
        if (!loggedIn) {
            fragment.openLoginPage();
            return;
        }
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        if (appConfig == null) {
            return;
        }
        // The URL is the user index followed by a fixed path; with no app config nothing opens.
        fragment.openLoadPage(appConfig.getUserIndex() + "/im/search_list.html");
    }

    private void handleFriendLogin(Boolean loggedIn) {
        if (!loggedIn) {
            fragment.openLoginPage();
            return;
        }
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        if (appConfig == null) {
            return;
        }
        // Same flow as search, differing only in the path that is appended.
        fragment.openLoadPage(appConfig.getUserIndex() + "/im/f_list.html");
    }

    /**
     * 刷新文本语种
     */
    public void refreshText(TextSiteConfigResp siteConfigResp) {
        if (titleView != null) {
            // A null config falls back to bundled strings for both labels; otherwise the config
            // text is used as given.
            titleView.setText(siteConfigResp == null ? context.getString(R.string.tab_name_message) : siteConfigResp.getTextMessage());
        }
        if (readAllView != null) {
            readAllView.setText(siteConfigResp == null ? context.getString(R.string.message_title_bar_default_clean_all) : siteConfigResp.getTextAllRead());
        }
    }

    public void setOnCleanMessageListener(OnCleanMessageListener listener) {
        this.listener = listener;
    }

    public void setPossessFragment(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public interface OnCleanMessageListener {
        void onBackClick();
    }
}
