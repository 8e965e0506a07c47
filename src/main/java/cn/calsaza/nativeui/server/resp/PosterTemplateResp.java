package cn.calsaza.nativeui.server.resp;

/**
 * Poster template, as the portal server sends it.
 */
public class PosterTemplateResp {
    private String id;
    private String posterImage;

    public String getId() {
        return id;
    }

    public String getPosterImage() {
        return posterImage;
    }
}
