// Stands in for the Google Maps SDK's GoogleMap (the map controller); Play services are not served.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

/** A map that draws nothing and keeps the camera and markers it was last given. */
public class GoogleMap {

    /** Hears the camera come to rest. */
    public interface OnCameraIdleListener {

        void onCameraIdle();
    }

    /** Hears the camera start to move, and why: a gesture or the app's own move. */
    public interface OnCameraMoveStartedListener {

        int REASON_GESTURE = 1;

        void onCameraMoveStarted(int reason);
    }

    /** Hears a marker tap. */
    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget;
    private float cameraZoom;
    private LatLngBounds visibleBounds;
    private OnCameraIdleListener cameraIdleListener;
    private boolean myLocationEnabled;

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    /** Moves the camera at once and tells the idle listener it came to rest. */
    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        double half = 180.0 / Math.pow(2, update.zoom);
        visibleBounds = new LatLngBounds(
                new LatLng(update.target.latitude - half, update.target.longitude - half),
                new LatLng(update.target.latitude + half, update.target.longitude + half));
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(cameraTarget, cameraZoom);
    }

    /** The part in sight: the box round the point the camera was last moved to. */
    public Projection getProjection() {
        return new Projection(new VisibleRegion(visibleBounds));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Returns the markers added since the map was last cleared. */
    public List<Marker> getMarkers() {
        return markers;
    }

    public void clear() {
        markers.clear();
    }
}
