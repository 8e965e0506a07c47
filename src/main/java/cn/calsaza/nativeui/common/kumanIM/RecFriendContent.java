/*
 * Friend recommended by a friend-card message: sendFriendCard fills the id, name and avatar from
 * its arguments, and a received card is parsed into the same three strings.
 */
package cn.calsaza.nativeui.common.kumanIM;

/**
 * The friend of a friend-card message.
 */
public class RecFriendContent {

    private String friendId;
    private String friendName;
    private String friendAvatar;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendAvatar() {
        return friendAvatar;
    }

    public void setFriendAvatar(String friendAvatar) {
        this.friendAvatar = friendAvatar;
    }
}
