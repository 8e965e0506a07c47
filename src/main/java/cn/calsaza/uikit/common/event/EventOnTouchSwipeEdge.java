package cn.calsaza.uikit.common.event;

/**
 * Posted when a swipe starts at the edge of the page.
 */
public class EventOnTouchSwipeEdge {
}
