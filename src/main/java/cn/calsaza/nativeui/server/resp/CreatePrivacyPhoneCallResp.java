package cn.calsaza.nativeui.server.resp;

/**
 * Create privacy phone call, as the portal server sends it.
 */
public class CreatePrivacyPhoneCallResp {
    private String fromPhone;
    private int leftSecond;
    private String toPhone;
    private boolean truePhone;

    public String getFromPhone() {
        return fromPhone;
    }

    public int getLeftSecond() {
        return leftSecond;
    }

    public String getToPhone() {
        return toPhone;
    }

    public boolean isTruePhone() {
        return truePhone;
    }
}
