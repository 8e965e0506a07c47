package cn.calsaza.uikit.model;

import java.util.List;

import cn.calsaza.nativeui.server.resp.LifeNewsResp;

/**
 * A piece of local news on the home page, read from the server's item. The news type picks the
 * row layout (text with one picture, or a row of pictures).
 */
public class LifeNews {

    private final LifeNewsResp resp;

    public LifeNews(LifeNewsResp resp) {
        this.resp = resp;
    }

    public int getCommentNum() {
        return resp.getCommentNum();
    }

    public List<String> getGroupImgShowUrlList() {
        return resp.getGroupImgShowUrlList();
    }

    public String getId() {
        return resp.getId();
    }

    public String getLifeNewsShowUrl() {
        return resp.getLifeNewsShowUrl();
    }

    public int getNewsType() {
        return resp.getNewsType();
    }

    /**
     * The publish time as text, in the given time zone of the site.
     */
    public String getPublishDate(String timeZoneName) {
        return resp.getPublishDate(timeZoneName);
    }

    public String getTitle() {
        return resp.getTitle();
    }

    public String getType() {
        return resp.getType();
    }

    public String getUrl() {
        return resp.getUrl();
    }
}
