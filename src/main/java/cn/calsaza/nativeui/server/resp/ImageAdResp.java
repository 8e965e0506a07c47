/*
 * Image ad entry with image URL, link, title and an int mark position, all settable, plus two
 * mark-state strings. advMarkState has no getter and is read only through isShowAdvTag.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Image ad, as the portal server sends it.
 */
public class ImageAdResp {
    private int advMarkPosition;
    private String advMarkState;
    private String imgUrl;
    private String link;
    private String markState;
    private String title;

    public int getAdvMarkPosition() {
        return advMarkPosition;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void setAdvMarkPosition(int advMarkPosition) {
        this.advMarkPosition = advMarkPosition;
    }

    public void setAdvMarkState(String advMarkState) {
        this.advMarkState = advMarkState;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMarkState(String markState) {
        this.markState = markState;
    }

    /**
     * Whether the ad mark is shown: advMarkState "1".
     */
    public boolean isShowAdvTag() {
        // Calling equals on the literal means a null state gives false; "0", "" and "true" also
        // give false.
        return "1".equals(advMarkState);
    }
}
