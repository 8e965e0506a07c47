// Stands in for the AMap search SDK's AMapException; the SDK is not served.
package com.amap.api.services.core;

/** A failed search request. */
public class AMapException extends Exception {

    /** The code a search reports when it succeeds. */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
