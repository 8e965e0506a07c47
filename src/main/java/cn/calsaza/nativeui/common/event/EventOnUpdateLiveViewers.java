package cn.calsaza.nativeui.common.event;

/**
 * Carries the number of viewers of a live stream.
 */
public class EventOnUpdateLiveViewers {

    private final int viewersNum;

    public EventOnUpdateLiveViewers(int viewersNum) {
        this.viewersNum = viewersNum;
    }

    public int getViewersNum() {
        return viewersNum;
    }
}
