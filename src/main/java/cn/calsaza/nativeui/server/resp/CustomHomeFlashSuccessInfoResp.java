package cn.calsaza.nativeui.server.resp;

/**
 * Custom home flash success info, as the portal server sends it.
 */
public class CustomHomeFlashSuccessInfoResp {
    private String flashSuccessInfo;

    public String getFlashSuccessInfo() {
        return flashSuccessInfo;
    }
}
