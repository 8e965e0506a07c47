package cn.calsaza.nativeui.server.resp;

/**
 * Resold statics, as the portal server sends it.
 */
public class ResoldStaticsResp {
    private String historyCount;
    private String infoCount;
    private String storeCount;

    public String getHistoryCount() {
        return historyCount;
    }

    public String getInfoCount() {
        return infoCount;
    }

    public String getStoreCount() {
        return storeCount;
    }
}
