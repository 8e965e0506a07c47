/*
 * Holds one banner's image address, link target and two mark states, all returned unchanged;
 * advMarkPosition is the only numeric field and reads 0 when never set.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Single banner, as the portal server sends it.
 */
public class SingleBannerResp {
    private int advMarkPosition;
    private String advMarkState;
    private String imgUrl;
    private String link;
    private String markState;

    public int getAdvMarkPosition() {
        return advMarkPosition;
    }

    public String getAdvMarkState() {
        return advMarkState;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getMarkState() {
        return markState;
    }
}
