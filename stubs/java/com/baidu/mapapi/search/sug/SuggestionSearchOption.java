// Stands in for the Baidu map SDK's SuggestionSearchOption; the SDK is not served.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

/** A keyword to complete, in a city, near a point. */
public class SuggestionSearchOption {

    private String keyword;
    private String city;
    private boolean cityLimit;
    private LatLng location;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption citylimit(Boolean cityLimit) {
        this.cityLimit = Boolean.TRUE.equals(cityLimit);
        return this;
    }

    public SuggestionSearchOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
