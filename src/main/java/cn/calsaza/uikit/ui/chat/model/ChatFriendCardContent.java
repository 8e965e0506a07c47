/*
 * Carries a friend card row of type REC_FRIEND. The row's own avatar goes to ChatContent, while
 * the id, name and avatar of the friend shown on the card are kept here and never change.
 */
package cn.calsaza.uikit.ui.chat.model;

/**
 * A friend card row.
 */
public class ChatFriendCardContent extends ChatContent {

    private final String friendId;
    private final String friendName;
    private final String friendAvatar;

    /**
     * avatar is the row's picture beside the bubble; friendAvatar is the picture inside the card.
     */
    public ChatFriendCardContent(String avatar, String friendId, String friendName, String friendAvatar) {
        super(ContentType.REC_FRIEND, avatar);
        this.friendId = friendId;
        this.friendName = friendName;
        this.friendAvatar = friendAvatar;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendAvatar() {
        return friendAvatar;
    }
}
