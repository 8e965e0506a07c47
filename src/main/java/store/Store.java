package store;

/**
 * State a screen registers under a key with the {@link context.StoreDispatcher}.
 */
public interface Store {
}
