/*
 * Wraps one Album with the picker's own state for it: its chosen flag, its place among the chosen
 * items and its dimmed flag, each changed in place through setters. It travels between components
 * as a Parcelable and nests the Album as a Parcelable of its own.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device photo or video in the picker: whether it is chosen, its place in the choice, and whether
 * it is dimmed.
 */
public class SelectAlbum implements Parcelable {

    private Album album;
    private boolean albumSelected;
    private int selectOrder;
    private boolean showShadow;

    public SelectAlbum() {
    }

    public Album getAlbum() {
        return album;
    }

    public boolean isShowShadow() {
        return showShadow;
    }

    public int getSelectOrder() {
        return selectOrder;
    }

    public boolean isAlbumSelected() {
        return albumSelected;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public void setAlbumSelected(boolean albumSelected) {
        this.albumSelected = albumSelected;
    }

    public void setSelectOrder(int selectOrder) {
        this.selectOrder = selectOrder;
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.album, flags);
        // Each flag goes as one byte, 1 for true and 0 for false, and the constructor reads any
        // non-zero byte back as true.
        dest.writeByte(this.albumSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.selectOrder);
        dest.writeByte(this.showShadow ? (byte) 1 : (byte) 0);
    }

    protected SelectAlbum(Parcel in) {
        // The Album class loader lets the Parcel find the Album creator when it reads the nested
        // object; the four values must be read in the order they were written.
        this.album = in.readParcelable(Album.class.getClassLoader());
        this.albumSelected = in.readByte() != 0;
        this.selectOrder = in.readInt();
        this.showShadow = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SelectAlbum> CREATOR = new Parcelable.Creator<SelectAlbum>() {
        @Override
        public SelectAlbum createFromParcel(Parcel source) {
            return new SelectAlbum(source);
        }

        @Override
        public SelectAlbum[] newArray(int size) {
            return new SelectAlbum[size];
        }
    };
}
