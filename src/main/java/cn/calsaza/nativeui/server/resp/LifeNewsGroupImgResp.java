package cn.calsaza.nativeui.server.resp;

/**
 * Life news group img, as the portal server sends it.
 */
public class LifeNewsGroupImgResp {
    private String link;
    private String path;

    public String getLink() {
        return link;
    }

    public String getPath() {
        return path;
    }
}
