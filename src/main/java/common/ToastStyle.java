package common;

/**
 * The look of a toast shown by {@code CommonUtil.showStyledToast}.
 */
public enum ToastStyle {
    ERROR
}
