package cn.calsaza.nativeui.server.resp;

/**
 * Tieba comment result, as the portal server sends it.
 */
public class TiebaCommentResultResp {
    private String commentId;
    private boolean needAudit;

    public String getCommentId() {
        return commentId;
    }

    public boolean isNeedAudit() {
        return needAudit;
    }
}
