package cn.calsaza.nativeui.server.resp;

/**
 * Community video comment, as the portal server sends it.
 */
public class CommunityVideoCommentResp {
}
