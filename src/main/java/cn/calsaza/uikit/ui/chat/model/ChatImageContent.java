/*
 * Holds the picture address of an IMAGE row; send state and upload progress live in ChatContent.
 */
package cn.calsaza.uikit.ui.chat.model;

/**
 * A picture row.
 */
public class ChatImageContent extends ChatContent {

    private final String imageUrl;

    public ChatImageContent(String imageUrl, String avatar) {
        super(ContentType.IMAGE, avatar);
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
