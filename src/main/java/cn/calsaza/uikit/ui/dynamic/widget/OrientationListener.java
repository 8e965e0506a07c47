package cn.calsaza.uikit.ui.dynamic.widget;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Keeps the last device orientation in degrees and tells its listener whenever it changes.
 */
public class OrientationListener extends OrientationEventListener {

    private int orientation = 0;
    private OnOrientationChangedListener listener;

    public OrientationListener(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        // Flat on a table the sensor reports ORIENTATION_UNKNOWN; the last known value stays.
        if (newOrientation == ORIENTATION_UNKNOWN || newOrientation == orientation) {
            return;
        }
        orientation = newOrientation;
        if (listener != null) {
            listener.onChanged();
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOnOrientationChangedListener(OnOrientationChangedListener listener) {
        this.listener = listener;
    }

    public interface OnOrientationChangedListener {
        void onChanged();
    }
}
