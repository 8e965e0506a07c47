/*
 * Builds a conversation row in code: a horizontal row holds a 46dp avatar with an unread badge
 * pinned to its top-end corner, next to a column with the name and time on one line above the
 * message text. bind copies a server message record into these views through the public setters,
 * which can also be called one by one.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.util.TimeZone;

import cn.calsaza.nativeui.server.resp.MessageInfoResp;
import util.DensityUtil;

/**
 * One conversation of the message list: avatar, name, time of the last message, its text and
 * the count of unread messages.
 */
public class MessageView extends FrameLayout {

    /**
     * Created once in the constructor and updated in place on every bind.
     */
    private final ImageView avatarView;
    private final TextView nameText;
    private final TextView dateText;
    private final TextView contentText;
    private final TextView unreadText;

    public MessageView(@NonNull Context context) {
        this(context, null);
    }

    public MessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12dp in pixels, used as the row's padding on all sides and as the gap between the avatar
        // and the text.
        int pad = DensityUtil.dp2px(context, 12);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        FrameLayout avatarBox = new FrameLayout(context);
        int avatarSize = DensityUtil.dp2px(context, 46);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Fixed square size; CENTER_CROP fills it without distortion.
        avatarBox.addView(avatarView, new LayoutParams(avatarSize, avatarSize));
        unreadText = new TextView(context);
        unreadText.setTextColor(Color.WHITE);
        unreadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        unreadText.setGravity(Gravity.CENTER);
        int badge = DensityUtil.dp2px(context, 16);
        unreadText.setMinWidth(badge);
        // Side padding of a quarter of the badge height keeps multi-digit counts off the rounded
        // ends.
        unreadText.setPadding(badge / 4, 0, badge / 4, 0);
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(Color.parseColor("#FFFF3B30"));
        // A corner radius of half the 16dp height makes a single digit a circle and longer counts
        // a pill, since the minimum width equals the height.
        badgeBackground.setCornerRadius(badge / 2f);
        unreadText.setBackground(badgeBackground);
        // Hidden until setUnreadCount receives a count above 0.
        unreadText.setVisibility(GONE);
        avatarBox.addView(unreadText, new LayoutParams(LayoutParams.WRAP_CONTENT, badge, Gravity.END | Gravity.TOP));
        row.addView(avatarBox);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        LinearLayout top = new LinearLayout(context);
        nameText = new TextView(context);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameText.setTextColor(Color.parseColor("#FF333333"));
        nameText.setSingleLine(true);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the name only the space the date leaves, so a long name is
        // ellipsized while the date stays whole.
        top.addView(nameText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        dateText = new TextView(context);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        dateText.setTextColor(Color.parseColor("#FF999999"));
        top.addView(dateText);
        texts.addView(top);
        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentText.setTextColor(Color.parseColor("#FF999999"));
        contentText.setSingleLine(true);
        contentText.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(contentText);
        // Same weight rule: the text column takes all the width beside the avatar, and the content
        // line ellipsizes within it.
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Shows the conversation, its time in the device's time zone.
     */
    public void bind(MessageInfoResp message) {
        // A null message leaves whatever the row showed before.
        if (message == null) {
            return;
        }
        setAvatar(message.getUserAvatar());
        setUserName(message.getUserName());
        // The shown time text comes from the response, built for the device's default time zone
        // ID.
        setDate(message.getTimeMillis(TimeZone.getDefault().getID()));
        setContent(message.getMessageContent());
        setUnreadCount(message.getUnreadCount());
    }

    public void setAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels any Glide load still pending for this view, so an earlier avatar
            // cannot arrive after the image is emptied.
            Glide.with(getContext()).clear(avatarView);
            avatarView.setImageDrawable(null);
        } else {
            Glide.with(getContext()).load(url).circleCrop().into(avatarView);
        }
    }

    public void setUserName(String name) {
        nameText.setText(name);
    }

    public void setDate(String date) {
        dateText.setText(date);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    /** Shows the count on the avatar; nothing for 0, "99+" above 99. */
    public void setUnreadCount(int count) {
        unreadText.setVisibility(count > 0 ? VISIBLE : GONE);
        // The text is set even while the badge is hidden; 100 shows "99+" and 5 shows "5".
        unreadText.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
