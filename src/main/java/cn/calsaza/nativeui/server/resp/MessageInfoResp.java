/*
 * Holds one conversation row: sender name and avatar, last message text, unread count and the last
 * message time as text. getTimeMillis turns that time into a short label by comparing its day with
 * the current day in the same zone. setUnreadCount lets callers change the count locally.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

/**
 * Message info, as the portal server sends it.
 */
public class MessageInfoResp {
    private String id;
    private String lastMessageTimeMillis;
    private String messageContent;
    private int unreadCount;
    private String userAvatar;
    private String userName;

    public String getId() {
        return id;
    }

    public String getLastMessageTimeMillis() {
        return lastMessageTimeMillis;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * The time of the last message (lastMessageTimeMillis, in milliseconds) in the named time
     * zone: "HH:mm" today, otherwise "yyyy-MM-dd".
     */
    public String getTimeMillis(String timeZoneName) {
        // isDigitsOnly rejects signs and decimal points, so "-5" or "1.5" give "", just as null
        // and empty text do.
        if (TextUtils.isEmpty(lastMessageTimeMillis) || !TextUtils.isDigitsOnly(lastMessageTimeMillis)) {
            return "";
        }
        // Integer division drops the milliseconds, so "1500" becomes "1".
        String seconds = String.valueOf(Long.parseLong(lastMessageTimeMillis) / 1000);
        String day = RespTimeFormat.format(seconds, "yyyy-MM-dd", timeZoneName);
        String today = RespTimeFormat.format(String.valueOf(System.currentTimeMillis() / 1000), "yyyy-MM-dd", timeZoneName);
        return day.equals(today) ? RespTimeFormat.format(seconds, "HH:mm", timeZoneName) : day;
    }
}
