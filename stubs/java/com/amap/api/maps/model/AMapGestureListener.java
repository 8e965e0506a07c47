// Stands in for the AMap map SDK's AMapGestureListener; the SDK is not served.
package com.amap.api.maps.model;

/** Touch gestures on the map; the stand-in map, drawing nothing, reports none. */
public interface AMapGestureListener {

    void onDoubleTap(float x, float y);

    void onSingleTap(float x, float y);

    void onFling(float velocityX, float velocityY);

    void onScroll(float distanceX, float distanceY);

    void onLongPress(float x, float y);

    void onDown(float x, float y);

    void onUp(float x, float y);

    void onMapStable();
}
