package cn.calsaza.uikit.common.event;

/**
 * Hands a result from one page to another: the request code and its data.
 */
public class EventOnPageIntent<T> {

    private final int requestCode;
    private final T data;

    public EventOnPageIntent(int requestCode, T data) {
        this.requestCode = requestCode;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
