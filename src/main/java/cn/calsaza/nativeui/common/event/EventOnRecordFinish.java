package cn.calsaza.nativeui.common.event;

/**
 * Posted when a voice clip is recorded: the file path and its length in seconds.
 */
public class EventOnRecordFinish {

    private final String recordPath;
    private final int recordTime;

    public EventOnRecordFinish(String recordPath, int recordTime) {
        this.recordPath = recordPath;
        this.recordTime = recordTime;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public int getRecordTime() {
        return recordTime;
    }
}
