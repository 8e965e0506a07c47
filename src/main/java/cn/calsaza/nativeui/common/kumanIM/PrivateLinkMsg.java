package cn.calsaza.nativeui.common.kumanIM;

/**
 * A private link (a goods or page card) message.
 */
public class PrivateLinkMsg extends PrivateMsg {

    private LinkContent content;

    public LinkContent getContent() {
        return content;
    }

    public void setContent(LinkContent content) {
        this.content = content;
    }
}
