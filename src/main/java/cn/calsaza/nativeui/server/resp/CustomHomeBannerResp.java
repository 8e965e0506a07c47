/*
 * Carries one home-page banner: an image, display text, and a target given both as a raw link
 * string and as a structured CustomHomeLinkInfoResp. Each getter returns its field as stored.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Custom home banner, as the portal server sends it.
 */
public class CustomHomeBannerResp {
    private String image;
    private String link;
    private CustomHomeLinkInfoResp linkInfo;
    private String text;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public CustomHomeLinkInfoResp getLinkInfo() {
        return linkInfo;
    }

    public String getText() {
        return text;
    }
}
