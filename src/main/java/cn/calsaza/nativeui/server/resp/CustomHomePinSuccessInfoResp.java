package cn.calsaza.nativeui.server.resp;

/**
 * Custom home pin success info, as the portal server sends it.
 */
public class CustomHomePinSuccessInfoResp {
    private String pinTuanSuccessInfo;

    public String getPinTuanSuccessInfo() {
        return pinTuanSuccessInfo;
    }
}
