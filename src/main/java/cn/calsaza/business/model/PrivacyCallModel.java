package cn.calsaza.business.model;

/**
 * A web page's request for a privacy call about an item: its id, module and page template.
 */
public class PrivacyCallModel {

    private String aid;
    private String module;
    private String temp;

    public String getAid() {
        return aid;
    }

    public String getModule() {
        return module;
    }

    public String getTemp() {
        return temp;
    }
}
