/*
 * Callback that receives a single on or off state as a boolean.
 */
package app.listener;

public interface BooleanListener {
        void onToggle(boolean enabled);
}
