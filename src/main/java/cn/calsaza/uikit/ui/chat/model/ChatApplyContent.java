/*
 * Holds the text of a friend request row, typed APPLY, with the avatar kept by ChatContent.
 */
package cn.calsaza.uikit.ui.chat.model;

/**
 * A friend request row, as text.
 */
public class ChatApplyContent extends ChatContent {

    private final String text;

    public ChatApplyContent(String text, String avatar) {
        super(ContentType.APPLY, avatar);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
