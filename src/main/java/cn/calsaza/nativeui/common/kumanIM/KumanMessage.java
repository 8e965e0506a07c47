package cn.calsaza.nativeui.common.kumanIM;

/**
 * One message as the IM service and the history pages carry it: its type ("text", "image", "audio",
 * "video", "location", "recfriend", "link", "apply") and its body as JSON text.
 */
public class KumanMessage {

    private String msgType;
    private String content;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
