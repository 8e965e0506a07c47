/*
 * Holds the data for one media item and carries it between Android components as a Parcelable.
 * Setters fill it in, and writeToParcel flattens the seven fields into a Parcel. CREATOR rebuilds
 * an Album through the protected Parcel constructor, which must read the fields in the same order
 * and with the same types as they were written.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo or video on the device. type is 1 for a video and 2 for a photo; size is in bytes, the
 * duration in ms and the time taken in ms since the epoch.
 */
public class Album implements Parcelable {

    private int type;
    private String path;
    private String directory;
    private long size;
    private long takeTime;
    private long videoDuration;
    private String videoThumbnailPath;

    public Album() {
    }

    public String getDirectory() {
        return directory;
    }

    public String getPath() {
        return path;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public int getType() {
        return type;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoThumbnailPath() {
        return videoThumbnailPath;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoThumbnailPath(String videoThumbnailPath) {
        this.videoThumbnailPath = videoThumbnailPath;
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor, so no special contents flag applies.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is type, path, directory, size, takeTime, videoDuration, videoThumbnailPath.
        // The Parcel constructor reads in the same sequence, so adding or moving a field means
        // changing both places.
        dest.writeInt(this.type);
        dest.writeString(this.path);
        dest.writeString(this.directory);
        dest.writeLong(this.size);
        dest.writeLong(this.takeTime);
        dest.writeLong(this.videoDuration);
        dest.writeString(this.videoThumbnailPath);
    }

    /**
     * Parcel data carries no field names, so these reads must mirror writeToParcel exactly; a null
     * string written there comes back as null.
     */
    protected Album(Parcel in) {
        this.type = in.readInt();
        this.path = in.readString();
        this.directory = in.readString();
        this.size = in.readLong();
        this.takeTime = in.readLong();
        this.videoDuration = in.readLong();
        this.videoThumbnailPath = in.readString();
    }

    /**
     * Android's unmarshalling looks up this static field by name; newArray returns an array of the
     * given length filled with nulls.
     */
    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
