package cn.calsaza.business.model;

/**
 * A web page's request to open a private chat between two users.
 */
public class PrivateChatInfoModel {

    private String sendId;
    private String targetId;

    public String getSendId() {
        return sendId;
    }

    public String getTargetId() {
        return targetId;
    }
}
