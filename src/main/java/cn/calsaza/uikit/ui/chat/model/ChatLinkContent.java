/*
 * Holds the four texts of a LINK card row (picture, title, price and link), each kept exactly as
 * the caller passed it and never changed.
 */
package cn.calsaza.uikit.ui.chat.model;

/**
 * A link card row: picture, title, price and link.
 */
public class ChatLinkContent extends ChatContent {

    private final String linkImage;
    private final String title;
    private final String price;
    private final String link;

    /**
     * Unlike the other row types in this package, the avatar comes last here, after the four card
     * fields.
     */
    public ChatLinkContent(String linkImage, String title, String price, String link, String avatar) {
        super(ContentType.LINK, avatar);
        this.linkImage = linkImage;
        this.title = title;
        this.price = price;
        this.link = link;
    }

    public String getLinkImage() {
        return linkImage;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getLink() {
        return link;
    }
}
