package store;

/**
 * The store registered as the one for Facebook.
 */
public class FacebookStore implements Store {
}
