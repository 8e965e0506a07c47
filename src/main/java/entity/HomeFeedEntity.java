/*
 * Stores one home banner's image URL, link, whether to show the ad tag, and the tag position, set
 * once through the four-argument constructor.
 */
package entity;

/**
 * A home banner (image, link and ad tag) as Realm caches it.
 */
public class HomeFeedEntity {

    private String advUrl;
    private String link;
    private boolean showAdvTag;
    private int advTagPosition;

    /**
     * Leaves the strings null, the tag hidden and its position 0.
     */
    public HomeFeedEntity() {
    }

    public HomeFeedEntity(String advUrl, String link, boolean showAdvTag, int advTagPosition) {
        this.advUrl = advUrl;
        this.link = link;
        this.showAdvTag = showAdvTag;
        this.advTagPosition = advTagPosition;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public String getLink() {
        return link;
    }

    public boolean isShowAdvTag() {
        return showAdvTag;
    }

    public int getAdvTagPosition() {
        return advTagPosition;
    }
}
