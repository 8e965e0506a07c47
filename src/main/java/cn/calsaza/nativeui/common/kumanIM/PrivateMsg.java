package cn.calsaza.nativeui.common.kumanIM;

/**
 * What every private message carries besides its body: who sent it, to whom, and when (seconds
 * since the epoch, as text).
 */
public abstract class PrivateMsg {

    private String sendId;
    private String targetId;
    private String time;

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
