/*
 * Private text message whose body is plain text, sent as msgType "text" and received as event 21.
 */
package cn.calsaza.nativeui.common.kumanIM;

/**
 * A private text message.
 */
public class PrivateTextMsg extends PrivateMsg {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
