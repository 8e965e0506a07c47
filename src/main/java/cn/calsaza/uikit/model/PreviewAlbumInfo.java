/*
 * Carries the album preview's state between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor move the selected list and then five ints in one fixed order, and CREATOR
 * rebuilds an instance from that stream. The no-argument constructor leaves the list null and
 * every count 0 until the setters fill them.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What the album preview shows and hands back: the chosen photos or videos, how many may be chosen,
 * how many are, the next choice's number, where the preview starts, and the kind shown (1 video, 2
 * photo).
 */
public class PreviewAlbumInfo implements Parcelable {

    /**
     * Written with writeTypedList and read with SelectAlbum.CREATOR, so SelectAlbum must be
     * Parcelable for this to round-trip.
     */
    private List<SelectAlbum> selectAlbumList;
    private int maxAlbumCount;
    private int selectAlbumCount;
    private int selectAlbumIndex;
    private int previewStartPos;
    private int currentAlbumType;

    public PreviewAlbumInfo() {
    }

    public int getCurrentAlbumType() {
        return currentAlbumType;
    }

    public int getMaxAlbumCount() {
        return maxAlbumCount;
    }

    public int getPreviewStartPos() {
        return previewStartPos;
    }

    public int getSelectAlbumCount() {
        return selectAlbumCount;
    }

    public int getSelectAlbumIndex() {
        return selectAlbumIndex;
    }

    public List<SelectAlbum> getSelectAlbumList() {
        return selectAlbumList;
    }

    public void setCurrentAlbumType(int currentAlbumType) {
        this.currentAlbumType = currentAlbumType;
    }

    public void setMaxAlbumCount(int maxAlbumCount) {
        this.maxAlbumCount = maxAlbumCount;
    }

    public void setPreviewStartPos(int previewStartPos) {
        this.previewStartPos = previewStartPos;
    }

    public void setSelectAlbumCount(int selectAlbumCount) {
        this.selectAlbumCount = selectAlbumCount;
    }

    public void setSelectAlbumIndex(int selectAlbumIndex) {
        this.selectAlbumIndex = selectAlbumIndex;
    }

    public void setSelectAlbumList(List<SelectAlbum> selectAlbumList) {
        this.selectAlbumList = selectAlbumList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly. Any new
        // field has to be added at the same place in both, or each later value is read into the
        // wrong field.
        dest.writeTypedList(this.selectAlbumList);
        dest.writeInt(this.maxAlbumCount);
        dest.writeInt(this.selectAlbumCount);
        dest.writeInt(this.selectAlbumIndex);
        dest.writeInt(this.previewStartPos);
        dest.writeInt(this.currentAlbumType);
    }

    protected PreviewAlbumInfo(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        this.selectAlbumList = in.createTypedArrayList(SelectAlbum.CREATOR);
        this.maxAlbumCount = in.readInt();
        this.selectAlbumCount = in.readInt();
        this.selectAlbumIndex = in.readInt();
        this.previewStartPos = in.readInt();
        // Read last because it was written last. If one earlier read were dropped, maxAlbumCount
        // would pick up selectAlbumCount and so on down the line.
        this.currentAlbumType = in.readInt();
    }

    /**
     * Android looks up this public static field, which must be named CREATOR, to rebuild instances
     * from a Parcel.
     */
    public static final Parcelable.Creator<PreviewAlbumInfo> CREATOR = new Parcelable.Creator<PreviewAlbumInfo>() {
        @Override
        public PreviewAlbumInfo createFromParcel(Parcel source) {
            return new PreviewAlbumInfo(source);
        }

        @Override
        public PreviewAlbumInfo[] newArray(int size) {
            return new PreviewAlbumInfo[size];
        }
    };
}
