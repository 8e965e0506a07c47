package store;

/**
 * The store registered as the one for QQ.
 */
public class QqStore implements Store {
}
