package context;

import java.util.HashMap;
import java.util.Map;

import store.Store;

/**
 * The stores the screens register, by key; a new store replaces the one under its key.
 */
public final class StoreDispatcher {

    private static final StoreDispatcher INSTANCE = new StoreDispatcher();

    private final Map<String, Store> stores = new HashMap<>();

    private StoreDispatcher() {
    }

    public static StoreDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String key, Store store) {
        stores.put(key, store);
    }
}
