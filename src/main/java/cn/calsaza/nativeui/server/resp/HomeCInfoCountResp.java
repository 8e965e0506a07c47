package cn.calsaza.nativeui.server.resp;

/**
 * Home c info count, as the portal server sends it.
 */
public class HomeCInfoCountResp {
    private String businessCount;
    private String resoldInfoCount;
    private String tiebaCount;

    public String getBusinessCount() {
        return businessCount;
    }

    public String getResoldInfoCount() {
        return resoldInfoCount;
    }

    public String getTiebaCount() {
        return tiebaCount;
    }
}
