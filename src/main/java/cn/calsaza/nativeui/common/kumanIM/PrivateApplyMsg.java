package cn.calsaza.nativeui.common.kumanIM;

/**
 * A private friend request or its answer, as text.
 */
public class PrivateApplyMsg extends PrivateMsg {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
