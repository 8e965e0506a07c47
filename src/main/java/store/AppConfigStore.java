package store;

/**
 * The store registered as the one for the app config.
 */
public class AppConfigStore implements Store {
}
