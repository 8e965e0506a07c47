/*
 * Holds the text of a row whose kind the caller chooses, so it is not fixed to TEXT.
 */
package cn.calsaza.uikit.ui.chat.model;

/**
 * A text row.
 */
public class ChatTextContent extends ChatContent {

    private final String text;

    public ChatTextContent(ContentType contentType, String text, String avatar) {
        super(contentType, avatar);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
