/*
 * Private voice message whose file content holds the clip's path or URL and its length in seconds.
 */
package cn.calsaza.nativeui.common.kumanIM;

/**
 * A private voice message.
 */
public class PrivateAudioMsg extends PrivateMsg {

    private FileContent content;

    public FileContent getContent() {
        return content;
    }

    public void setContent(FileContent content) {
        this.content = content;
    }
}
