// Stands in for the Baidu map SDK's SearchResult; the SDK is not served.
package com.baidu.mapapi.search.core;

/** The outcome of a search. */
public class SearchResult {

    /** Whether a search found anything. */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
