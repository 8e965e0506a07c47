/*
 * Private friend-card message whose body is a RecFriendContent, sent as msgType "recfriend" and
 * received as event 27.
 */
package cn.calsaza.nativeui.common.kumanIM;

/**
 * A private friend-card message.
 */
public class PrivateRecFriendMsg extends PrivateMsg {

    private RecFriendContent content;

    public RecFriendContent getContent() {
        return content;
    }

    public void setContent(RecFriendContent content) {
        this.content = content;
    }
}
