package cn.calsaza.uikit.common.event;

/**
 * Posted when a file download started from a web page has finished.
 */
public class EventOnDownloadSuccess {
}
