package cn.calsaza.uikit.common.event;

/**
 * Asks pages to reload what they lack once the network is back.
 */
public class EventOnRefreshAfterConnectNetwork {
}
