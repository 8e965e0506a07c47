/*
 * Wraps a post result as one nested PostInfo with a status string and a url. Both are returned as
 * received, with no checks.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Post result, as the portal server sends it.
 */
public class PostResultResp {
    private PostInfo postInfo;

    public PostInfo getPostInfo() {
        return postInfo;
    }

    public static class PostInfo {
        private String status;
        private String url;

        public String getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}
