package cn.calsaza.uikit.ui.chat.model;

/**
 * What a chat row shows: its kind, the avatar beside it, and for own messages the send state and
 * the upload progress of a picture or video.
 */
public abstract class ChatContent {

    /** The kind of a chat row. */
    public enum ContentType {
        TEXT, IMAGE, VOICE, VIDEO, LOCATION, REC_FRIEND, APPLY, LINK
    }

    /** The send state of an own message. */
    public enum MsgStatus {
        LOADING, SUCCESS, FAILED
    }

    private final ContentType contentType;
    private final String avatar;
    private MsgStatus msgStatus = MsgStatus.SUCCESS;
    private int uploadProgress = 100;

    protected ChatContent(ContentType contentType, String avatar) {
        this.contentType = contentType;
        this.avatar = avatar;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public String getAvatar() {
        return avatar;
    }

    public MsgStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MsgStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    /** Percent of the file uploaded; 100 once done or when nothing is uploaded. */
    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }
}
