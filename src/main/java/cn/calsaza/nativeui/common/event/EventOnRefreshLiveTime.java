package cn.calsaza.nativeui.common.event;

/**
 * Carries the time spent live so far, in milliseconds.
 */
public class EventOnRefreshLiveTime {

    private final long inLiveTime;

    public EventOnRefreshLiveTime(long inLiveTime) {
        this.inLiveTime = inLiveTime;
    }

    public long getInLiveTime() {
        return inLiveTime;
    }
}
