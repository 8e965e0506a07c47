package cn.calsaza.nativeui.server.resp;

/**
 * Flash sale time, as the portal server sends it.
 */
public class FlashSaleTimeResp {
    private long currentTime;
    private long nextFlashTime;

    public long getCurrentTime() {
        return currentTime;
    }

    public long getNextFlashTime() {
        return nextFlashTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
