package cn.calsaza.nativeui.server.resp;

/**
 * Circle last reply, as the portal server sends it.
 */
public class CircleLastReplyResp {
    private String content;
    private String id;
    private String username;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
