package cn.calsaza.nativeui.server.resp;

/**
 * Custom home list news config, as the portal server sends it.
 */
public class CustomHomeListNewsConfigResp {
    private String expressAdPositionId;
    private boolean showExpressAd;

    public String getExpressAdPositionId() {
        return expressAdPositionId;
    }

    public boolean isShowExpressAd() {
        return showExpressAd;
    }
}
