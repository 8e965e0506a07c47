/*
 * Private location message whose body is a LocationContent, sent as msgType "location" and
 * received as event 26.
 */
package cn.calsaza.nativeui.common.kumanIM;

/**
 * A private location message.
 */
public class PrivateLocationMsg extends PrivateMsg {

    private LocationContent content;

    public LocationContent getContent() {
        return content;
    }

    public void setContent(LocationContent content) {
        this.content = content;
    }
}
