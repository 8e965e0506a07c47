/*
 * Generic callback carrying a widget id, a position and typed item data.
 */
package app.listener;

public interface IndexedDataListener<TData> {
        void onItem(int widgetId, int position, TData data);
}
