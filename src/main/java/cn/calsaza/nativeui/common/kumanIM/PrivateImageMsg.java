/*
 * Private picture message whose file content holds the local path, then the uploaded URL.
 */
package cn.calsaza.nativeui.common.kumanIM;

/**
 * A private picture message.
 */
public class PrivateImageMsg extends PrivateMsg {

    private FileContent content;

    public FileContent getContent() {
        return content;
    }

    public void setContent(FileContent content) {
        this.content = content;
    }
}
