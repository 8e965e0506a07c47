/*
 * Holds one community video's details: text content, cover, url, id, author id and name, follow
 * type, and an up flag with its count. The getters and setters read and write the fields directly
 * with no checks. Cover and url have getters but no setters here.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Community video info, as the portal server sends it.
 */
public class CommunityVideoInfoResp {
    private String content;
    private String cover;
    private String followType;
    private String id;
    private boolean up;
    /**
     * The count is a String and is kept separately from the boolean up flag. setUp and setUpCount
     * are independent, so changing one never adjusts the other.
     */
    private String upCount;
    private String url;
    private String userId;
    private String username;

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getFollowType() {
        return followType;
    }

    public String getId() {
        return id;
    }

    public String getUpCount() {
        return upCount;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isUp() {
        return up;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public void setUpCount(String upCount) {
        this.upCount = upCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
