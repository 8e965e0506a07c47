package cn.calsaza.uikit.ui.chat.model;

/**
 * One row of a chat: its type (30 a link, 31 a message received, 32 a message sent) and its content.
 */
public class ChatItem {

    private final int type;
    private final ChatContent content;

    public ChatItem(int type, ChatContent content) {
        this.type = type;
        this.content = content;
    }

    public ChatContent getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
