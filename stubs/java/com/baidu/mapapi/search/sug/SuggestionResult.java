// Stands in for the Baidu map SDK's SuggestionResult; the SDK is not served.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** The places offered for a keyword. */
public class SuggestionResult extends SearchResult {

    /** One place offered. */
    public static class SuggestionInfo {

        public String key = "";
        public String city = "";
        public String district = "";
        public String address = "";
        public LatLng pt;

        public LatLng getPt() {
            return pt;
        }

        public String getAddress() {
            return address;
        }
    }

    private final List<SuggestionInfo> allSuggestions;

    public SuggestionResult(List<SuggestionInfo> allSuggestions) {
        this.allSuggestions = allSuggestions;
        error = allSuggestions.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }
}
