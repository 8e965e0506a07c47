package cn.calsaza.business.model;

/**
 * The WeChat pay order the server returns (parsed by fastjson, so it has setters).
 */
public class PayInfoModel {

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
