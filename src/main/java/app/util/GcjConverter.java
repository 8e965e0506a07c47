package app.util;

import coordinate.CoordinateRectifier;

/**
 * Converts between GPS (WGS-84) points and the offset grid (GCJ-02) of maps of mainland China.
 * Results are {latitude, longitude}.
 */
public final class GcjConverter {

    private GcjConverter() {
    }

    /** The GPS point moved onto the offset grid (unchanged outside mainland China). */
    public static double[] toGcj(double latitude, double longitude) {
        return CoordinateRectifier.rectify(latitude, longitude);
    }

    /** The offset-grid point moved back to GPS, to within a few metres. */
    public static double[] fromGcj(double latitude, double longitude) {
        double[] shifted = CoordinateRectifier.rectify(latitude, longitude);
        return new double[]{latitude * 2 - shifted[0], longitude * 2 - shifted[1]};
    }
}
