package cn.calsaza.nativeui.common.event;

/**
 * Carries the number of people online in a live room.
 */
public class EventOnUpdateLiveOnLine {

    private final int onLineNum;

    public EventOnUpdateLiveOnLine(int onLineNum) {
        this.onLineNum = onLineNum;
    }

    public int getOnLineNum() {
        return onLineNum;
    }
}
