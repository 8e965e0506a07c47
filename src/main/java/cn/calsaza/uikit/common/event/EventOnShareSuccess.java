package cn.calsaza.uikit.common.event;

/**
 * Posted when a share has succeeded.
 */
public class EventOnShareSuccess {
}
