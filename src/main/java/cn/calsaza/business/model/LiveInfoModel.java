package cn.calsaza.business.model;

/**
 * A web page's request to start a live stream: the push and pull addresses, the page, the cover and
 * title, the layout, the resolution, the live id, the time already streamed (ms), the limit (hours)
 * and the stream name.
 */
public class LiveInfoModel {

    private String pushUrl;
    private String pullUrl;
    private String webUrl;
    private String cover;
    private String title;
    private boolean portrait;
    private int resolution;
    private int liveId;
    private long duration;
    private double limitDuration;
    private String streamName;

    public String getCover() {
        return cover;
    }

    public long getDuration() {
        return duration;
    }

    public double getLimitDuration() {
        return limitDuration;
    }

    public int getLiveId() {
        return liveId;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public int getResolution() {
        return resolution;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isPortrait() {
        return portrait;
    }
}
