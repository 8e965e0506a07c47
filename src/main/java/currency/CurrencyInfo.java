/*
 * Plain holder for the site's currency: five strings with getters and setters and no checks.
 */
package currency;

/**
 * The site's currency as the app keeps it (AppInfoUtils.saveCurrency / getCurrency, stored as JSON).
 */
public class CurrencyInfo {

    /**
     * Every field is null until its setter runs, and the setters accept null or any text.
     */
    private String code;
    private String name;
    /**
     * The rate stays a string; callers must parse it and handle text that is not a number.
     */
    private String rate;
    private String shortName;
    private String symbol;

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

    public String getSymbol() {
        return symbol;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
