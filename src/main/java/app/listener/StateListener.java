/*
 * Callback of four no-argument events for start, stop, refresh and clear.
 */
package app.listener;

public interface StateListener {
        void onStart();

        void onStop();

        void onRefresh();

        void onClear();
}
