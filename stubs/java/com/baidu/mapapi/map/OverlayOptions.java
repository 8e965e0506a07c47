// Stands in for the Baidu map SDK's OverlayOptions; the SDK is not served.
package com.baidu.mapapi.map;

/** What an overlay added to the map shows. */
public abstract class OverlayOptions {

    abstract Overlay create();
}
