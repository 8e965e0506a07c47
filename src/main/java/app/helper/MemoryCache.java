/*
 * Keeps one process-wide map from string keys to arbitrary objects, reached through getInstance();
 * the Hashtable makes each single call synchronized.
 */
package app.helper;

import java.util.Hashtable;

public class MemoryCache {

    private MemoryCache() {

    }

    private final static MemoryCache instance = new MemoryCache();

    public static MemoryCache getInstance() {
        return instance;
    }

    private final Hashtable<String, Object> entries = new Hashtable<>();

    public void clear() {
        entries.clear();
    }

    public void remove(String key) {
        entries.remove(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getAndRemove(String key, T defaultValue) {
        if (!entries.containsKey(key)) {
            return defaultValue;
        }
        Object result = entries.remove(key);
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException where
        // the caller uses the value, not here.
        return result != null ? (T) result : defaultValue;
    }

    /**
     * Reads an entry and leaves it in place; a missing key gives defaultValue.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object result = entries.get(key);
        return result != null ? (T) result : defaultValue;
    }

    public void put(String key, Object value) {
        // Null keys or values are dropped without effect, since a Hashtable cannot hold nulls.
        if (key != null && value != null) {
            entries.put(key, value);
        }
    }
}
