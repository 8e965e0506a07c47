/*
 * Holds the currency fields of the site configuration. Each getter hands back its string
 * unchanged, so rate stays text and any parsing falls to the caller.
 */
package cn.calsaza.business.model;

/**
 * Gson-mapped currency block of the site configuration.
 */
public class AppCurrency {

    private String code;
    private String name;
    private String rate;
    private String shortName;
    private String symbolName;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getRate() {
        return rate;
    }

    public String getShortName() {
        return shortName;
    }

    public String getSymbolName() {
        return symbolName;
    }
}
