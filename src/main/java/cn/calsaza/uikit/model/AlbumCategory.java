/*
 * Groups albums under a category with a tag and a count. Instances cross component boundaries as a
 * Parcelable. writeToParcel and the private Parcel constructor must write and read the fields in
 * the same order. The platform rebuilds instances through CREATOR.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AlbumCategory implements Parcelable {

    /**
     * A shared string constant; nothing in this class sets it or checks it.
     */
    public static final String CATEGORY_ALL = "allPictures";

    private String tag;
    private String category;
    /**
     * count is stored on its own and is not derived from albumList, so the two match only if
     * callers keep them in step.
     */
    private int count;
    private List<Album> albumList;

    public AlbumCategory(String tag, String category, int count, List<Album> albumList) {
        this.tag = tag;
        this.category = category;
        this.count = count;
        this.albumList = albumList;
    }

    public List<Album> getAlbumList() {
        return albumList;
    }

    public String getCategory() {
        return category;
    }

    public int getCount() {
        return count;
    }

    public String getTag() {
        return tag;
    }

    public void setAlbumList(List<Album> albumList) {
        this.albumList = albumList;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        dest.writeString(this.category);
        dest.writeInt(this.count);
        // Album must be Parcelable and provide a CREATOR. A null list is written as a marker and
        // read back as null, not as an empty list.
        dest.writeTypedList(this.albumList);
    }

    private AlbumCategory(Parcel in) {
        tag = in.readString();
        category = in.readString();
        count = in.readInt();
        // Reads back in the order the fields were written: tag, category, count, then the list.
        albumList = in.createTypedArrayList(Album.CREATOR);
    }

    public static final Parcelable.Creator<AlbumCategory> CREATOR = new Parcelable.Creator<AlbumCategory>() {
        @Override
        public AlbumCategory createFromParcel(Parcel source) {
            return new AlbumCategory(source);
        }

        @Override
        public AlbumCategory[] newArray(int size) {
            return new AlbumCategory[size];
        }
    };
}
