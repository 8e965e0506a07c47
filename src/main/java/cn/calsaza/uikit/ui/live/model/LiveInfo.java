/*
 * Carries the settings of one live stream between screens as a Parcelable. The constructor fills
 * all eleven fields, and the getters expose them. writeToParcel and the Parcel constructor copy
 * the fields in one fixed order, which CREATOR relies on to rebuild the object from a parcel.
 */
package cn.calsaza.uikit.ui.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The live stream the live page hosts: the push and pull addresses, the page, the cover and title, the
 * layout, the resolution, the live id, the time already streamed (ms), the limit (hours) and the
 * stream name.
 */
public class LiveInfo implements Parcelable {

    private String pushUrl;
    private String pullUrl;
    private String webUrl;
    private String cover;
    private String title;
    /**
     * Travels in the parcel as a single byte.
     */
    private boolean portrait;
    private int resolution;
    private int liveId;
    private long duration;
    /**
     * Kept as a double, so fractional limits such as 1.5 hours survive the parcel round trip.
     */
    private double limitDuration;
    private String streamName;

    public LiveInfo(String pushUrl, String pullUrl, String webUrl, String cover, String title, boolean portrait, int resolution, int liveId, long duration, double limitDuration, String streamName) {
        this.pushUrl = pushUrl;
        this.pullUrl = pullUrl;
        this.webUrl = webUrl;
        this.cover = cover;
        this.title = title;
        this.portrait = portrait;
        this.resolution = resolution;
        this.liveId = liveId;
        this.duration = duration;
        this.limitDuration = limitDuration;
        this.streamName = streamName;
    }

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

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in LiveInfo(Parcel) field by field. A new
        // field has to be added at the same position in both places.
        dest.writeString(this.pushUrl);
        dest.writeString(this.pullUrl);
        dest.writeString(this.webUrl);
        dest.writeString(this.cover);
        dest.writeString(this.title);
        // Written as 1 for true and 0 for false. The reader treats any non-zero byte as true.
        dest.writeByte(this.portrait ? (byte) 1 : (byte) 0);
        dest.writeInt(this.resolution);
        dest.writeInt(this.liveId);
        dest.writeLong(this.duration);
        dest.writeDouble(this.limitDuration);
        dest.writeString(this.streamName);
    }

    protected LiveInfo(Parcel in) {
        // Reads the fields in exactly the order writeToParcel wrote them. A mismatch would shift
        // every later value into the wrong field.
        this.pushUrl = in.readString();
        this.pullUrl = in.readString();
        this.webUrl = in.readString();
        this.cover = in.readString();
        this.title = in.readString();
        this.portrait = in.readByte() != 0;
        this.resolution = in.readInt();
        this.liveId = in.readInt();
        this.duration = in.readLong();
        this.limitDuration = in.readDouble();
        this.streamName = in.readString();
    }

    /**
     * The platform finds this public static field by the name CREATOR to rebuild LiveInfo objects
     * and arrays.
     */
    public static final Parcelable.Creator<LiveInfo> CREATOR = new Parcelable.Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel source) {
            return new LiveInfo(source);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };
}
