package store;

/**
 * The store registered as the one for WeChat.
 */
public class WechatStore implements Store {
}
