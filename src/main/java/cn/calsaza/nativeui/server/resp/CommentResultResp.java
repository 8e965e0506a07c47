/*
 * The server's reply after a comment is posted: the new comment id, a message, whether it needs
 * audit, and the points awarded with their name. Points arrive as a string and getPointValue turns
 * them into an int.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

/**
 * Comment result, as the portal server sends it.
 */
public class CommentResultResp {
    private String commentId;
    private String message;
    private boolean needAudit;
    private String point;
    private String pointName;

    public String getCommentId() {
        return commentId;
    }

    public String getMessage() {
        return message;
    }

    public String getPoint() {
        return point;
    }

    public String getPointName() {
        return pointName;
    }

    /**
     * Returns 0 for a null or empty point; otherwise it parses the string, so "5" gives 5. A value
     * that isn't a plain integer, such as "5.0" or " 5", makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getPointValue() {
        return TextUtils.isEmpty(point) ? 0 : Integer.parseInt(point);
    }

    public boolean isNeedAudit() {
        return needAudit;
    }
}
