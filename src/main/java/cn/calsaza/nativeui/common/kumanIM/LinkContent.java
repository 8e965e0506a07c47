/*
 * Holds the card a private link message carries as its content, four strings with plain getters
 * and setters, filled from the message JSON when a received link is parsed.
 */
package cn.calsaza.nativeui.common.kumanIM;

/**
 * The card of a link message: picture, title, price and link.
 */
public class LinkContent {

    private String linkImage;
    private String title;
    /**
     * The price is kept as text and never parsed here.
     */
    private String price;
    private String link;

    public String getLinkImage() {
        return linkImage;
    }

    public void setLinkImage(String linkImage) {
        this.linkImage = linkImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
