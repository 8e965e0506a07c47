/*
 * Holds an unread message count that stays mutable after posting, so every holder of the same
 * instance sees later setMsgCount changes.
 */
package cn.calsaza.uikit.common.event;

/**
 * Carries the number of unread messages.
 */
public class EventOnRefreshMsgCount {

    private int msgCount;

    public EventOnRefreshMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
