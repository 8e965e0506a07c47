package entity;

/**
 * A home banner (image, link and ad tag) as Realm caches it.
 */
public class HomeFeedEntity {

    private String advUrl;
    private String link;
    private boolean showAdvTag;
    private int advTagPosition;

    public HomeFeedEntity() {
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
