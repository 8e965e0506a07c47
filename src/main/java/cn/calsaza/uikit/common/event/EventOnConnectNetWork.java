package cn.calsaza.uikit.common.event;

/**
 * Posted when the network comes back.
 */
public class EventOnConnectNetWork {
}
