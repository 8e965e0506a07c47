/*
 * Callback carrying a widget id together with one chosen string value.
 */
package app.listener;

public interface IndexedStringListener {
        void onSelect(int widgetId, String value);
}
