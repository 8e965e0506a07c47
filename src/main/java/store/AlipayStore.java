package store;

/**
 * The store registered as the one for Alipay.
 */
public class AlipayStore implements Store {
}
