// Stands in for the AMap map SDK's UiSettings; the SDK is not served.
package com.amap.api.maps;

/** The map's own controls; the stand-in map shows none. */
public class UiSettings {

    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
