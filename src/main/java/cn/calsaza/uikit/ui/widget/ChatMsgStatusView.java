/*
 * Status badge for a chat message: a status icon plus an unread-count text, inflated from one
 * layout. The icon switches between succeeded, failed and pending images or is hidden. Each show
 * method sets the image and makes the icon visible, so the last call decides what is shown.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import util.DrawableUtil;

/**
 * 聊天消息状态view
 */
public class ChatMsgStatusView extends FrameLayout {
    private ImageView statusIcon;
    private TextView countText;
    private final Context context;

    public ChatMsgStatusView(@NonNull Context context) {
        this(context, null);
    }

    public ChatMsgStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatMsgStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The views are looked up right after inflating into this FrameLayout, so the show methods
        // work from construction on.
        initViews(context);
    }

    private void initViews(Context context) {
        View layout = LayoutInflater.from(context).inflate(LayoutRes2.view_chat_msg_status, this);
        statusIcon = layout.findViewById(IdRes.iv_status);
        countText = layout.findViewById(IdRes.tv_unread_count);
    }

    public void showSucceeded() {
        // If the layout lacks the icon id, the field is null and these methods do nothing.
        if (null != statusIcon) {
            statusIcon.setImageResource(DrawableRes2.ic_msg_status_succeeded);
            statusIcon.setVisibility(VISIBLE);
        }
    }

    public void showFailed() {
        if (null != statusIcon) {
            statusIcon.setImageResource(DrawableRes2.ic_msg_status_failed);
            statusIcon.setVisibility(VISIBLE);
        }
    }

    public void showPending() {
        if (null != statusIcon) {
            statusIcon.setImageResource(DrawableRes2.ic_msg_status_pending);
            statusIcon.setVisibility(VISIBLE);
        }
    }

    public void hideStatusIcon() {
        if (null != statusIcon) {
            statusIcon.setVisibility(GONE);
        }
    }

    /**
     * Formats the count into the unread-count string resource as its argument, for example 3. The
     * text stays visible afterwards, because nothing in this class hides it again.
     */
    public void showUnreadCount(int unreadCount) {
        if (null != countText) {
            countText.setVisibility(VISIBLE);
            countText.setText(DrawableUtil.getString(context, StringRes.msg_unread_count, unreadCount));
        }
    }
}
