// Stands in for the Google Maps SDK's UiSettings; Play services are not served.
package com.google.android.gms.maps;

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
