package cn.calsaza.nativeui.common.event;

/**
 * Posted when a text editor of a post is emptied, so that it can be merged away.
 */
public class EventOnPostEditIsEmpty {
}
