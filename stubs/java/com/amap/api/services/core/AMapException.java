// Stands in for the AMap search SDK's AMapException; the SDK is not served.
package com.amap.api.services.core;

/** A failed search request. */
public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
