package store;

/**
 * The store registered as the one for Umeng share.
 */
public class UmengStore implements Store {
}
