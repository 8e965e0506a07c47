package cn.calsaza.nativeui.common.event;

/**
 * Asks the visible web pages to load their page again.
 */
public class EventOnPageRefresh {
}
