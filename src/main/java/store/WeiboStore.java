package store;

/**
 * The store registered as the one for Weibo.
 */
public class WeiboStore implements Store {
}
