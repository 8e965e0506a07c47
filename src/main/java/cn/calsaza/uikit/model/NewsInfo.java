package cn.calsaza.uikit.model;

import java.util.List;

import cn.calsaza.nativeui.server.resp.LifeNewsGroupImgResp;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;

/**
 * An article in a news list, read from the server's item. The pin and the like (with its count)
 * start from the server's values and can be changed by the list.
 */
public class NewsInfo {

    private final NewsInfoResp resp;
    private boolean top;
    private boolean up;
    private int upNum;

    public NewsInfo(NewsInfoResp resp) {
        this.resp = resp;
        this.top = resp.isTop();
        this.up = resp.isUp();
        this.upNum = resp.getUpNum();
    }

    public String getColor() {
        return resp.getColor();
    }

    public String getCommentNum() {
        return resp.getCommentNum();
    }

    public int getCommentNumValue() {
        return resp.getCommentNumValue();
    }

    public String getFlag() {
        return resp.getFlag();
    }

    public List<LifeNewsGroupImgResp> getGroupImgList() {
        return resp.getGroupImgList();
    }

    public String getId() {
        return resp.getId();
    }

    public String getImageUrl() {
        return resp.getImageUrl();
    }

    public int getImageNum() {
        return resp.getImageNum();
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

    /**
     * The first of the article's types, or "" without any.
     */
    public String getType() {
        String[] types = resp.getType();
        return types == null || types.length == 0 ? "" : types[0];
    }

    public int getUpNum() {
        return upNum;
    }

    public String getUploader() {
        return resp.getUploader();
    }

    public String getUploaderAvatar() {
        return resp.getUploaderAvatar();
    }

    public int getUploaderType() {
        return resp.getUploaderType();
    }

    public String getUrl() {
        return resp.getUrl();
    }

    public String getVideoDuration() {
        return resp.getVideoDuration();
    }

    public int getVideoType() {
        return resp.getVideoType();
    }

    public String getVideoUrl() {
        return resp.getVideoUrl();
    }

    public String getViewNum() {
        return resp.getViewNum();
    }

    public int getViewNumValue() {
        return resp.getViewNumValue();
    }

    public boolean isTop() {
        return top;
    }

    public boolean isUp() {
        return up;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }
}
