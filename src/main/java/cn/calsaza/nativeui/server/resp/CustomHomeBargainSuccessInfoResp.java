package cn.calsaza.nativeui.server.resp;

/**
 * Custom home bargain success info, as the portal server sends it.
 */
public class CustomHomeBargainSuccessInfoResp {
    private String bargainSuccessInfo;

    public String getBargainSuccessInfo() {
        return bargainSuccessInfo;
    }
}
