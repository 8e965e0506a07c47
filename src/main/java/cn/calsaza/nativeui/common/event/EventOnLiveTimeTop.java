package cn.calsaza.nativeui.common.event;

/**
 * Posted when a live stream reaches its time limit.
 */
public class EventOnLiveTimeTop {
}
