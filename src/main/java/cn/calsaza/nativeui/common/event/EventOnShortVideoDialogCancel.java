package cn.calsaza.nativeui.common.event;

/**
 * Posted when the filter or beauty panel of the recorder is closed.
 */
public class EventOnShortVideoDialogCancel {
}
