package cn.calsaza.uikit.common.event;

/**
 * Posted when the network is lost.
 */
public class EventOnDisconnectNetwork {
}
