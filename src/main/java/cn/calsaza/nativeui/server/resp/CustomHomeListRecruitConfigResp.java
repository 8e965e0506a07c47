/*
 * Read-only settings for a recruit list: an optional express ad slot, a salary color, a text color
 * and the flag setGreyAfterRead. It holds no size or ratio values, only colors and flags, and
 * unset fields stay null or false.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Custom home list recruit config, as the portal server sends it.
 */
public class CustomHomeListRecruitConfigResp {
    private String expressAdPositionId;
    private String salaryColor;
    private boolean setGreyAfterRead;
    private boolean showExpressAd;
    private String textColor;

    public String getExpressAdPositionId() {
        return expressAdPositionId;
    }

    public String getSalaryColor() {
        return salaryColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isSetGreyAfterRead() {
        return setGreyAfterRead;
    }

    public boolean isShowExpressAd() {
        return showExpressAd;
    }
}
