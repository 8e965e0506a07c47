// Stands in for the AMap search SDK's InputtipsQuery; the SDK is not served.
package com.amap.api.services.help;

/** A keyword to complete, in a city. */
public class InputtipsQuery {

    private final String keyword;
    private final String city;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
