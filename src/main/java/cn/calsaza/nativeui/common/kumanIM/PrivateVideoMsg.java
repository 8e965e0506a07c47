/*
 * Private video message whose file content holds the path or URL, the length in seconds and the
 * cover picture.
 */
package cn.calsaza.nativeui.common.kumanIM;

/**
 * A private video message.
 */
public class PrivateVideoMsg extends PrivateMsg {

    private FileContent content;

    public FileContent getContent() {
        return content;
    }

    public void setContent(FileContent content) {
        this.content = content;
    }
}
