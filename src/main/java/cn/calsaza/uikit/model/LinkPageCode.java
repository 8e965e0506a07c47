/*
 * Carries the parameters for opening a linked page: module, path, identifiers, sort order,
 * keyword, two display flags, a list of ids, a type and the source URL. It is a mutable bean,
 * filled through the no-argument constructor and setters, and passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep one field order so that every
 * value survives the round trip.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LinkPageCode implements Parcelable {

    private String module;
    private String path;
    private String pathId;
    private String name;
    private String orderby;
    private String keyword;
    /**
     * Starts false, while isSelectFirstTab starts true, for instances built with the no-argument
     * constructor. Copies rebuilt from a Parcel take the written values instead.
     */
    private boolean isShowNearby = false;

    private boolean isSelectFirstTab = true;
    private List<String> positionNatureIdList;
    private String type;
    private String originalUrl;

    public String getKeyword() {
        return keyword;
    }

    public String getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    public String getOrderby() {
        return orderby;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getPath() {
        return path;
    }

    public String getPathId() {
        return pathId;
    }

    public List<String> getPositionNatureIdList() {
        return positionNatureIdList;
    }

    public String getType() {
        return type;
    }

    public boolean isSelectFirstTab() {
        return isSelectFirstTab;
    }

    public boolean isShowNearby() {
        return isShowNearby;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void setPositionNatureIdList(List<String> positionNatureIdList) {
        this.positionNatureIdList = positionNatureIdList;
    }

    public void setSelectFirstTab(boolean selectFirstTab) {
        isSelectFirstTab = selectFirstTab;
    }

    public void setShowNearby(boolean showNearby) {
        isShowNearby = showNearby;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.module);
        dest.writeString(this.path);
        dest.writeString(this.pathId);
        dest.writeString(this.name);
        dest.writeString(this.orderby);
        dest.writeString(this.keyword);
        // Each boolean is written as one byte: 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isShowNearby ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelectFirstTab ? (byte) 1 : (byte) 0);
        // A null list is read back as null, and an empty list as an empty list.
        dest.writeStringList(this.positionNatureIdList);
        dest.writeString(this.type);
        dest.writeString(this.originalUrl);
    }

    public LinkPageCode() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or moving a field on only one side
     * shifts every later value into the wrong field.
     */
    protected LinkPageCode(Parcel in) {
        this.module = in.readString();
        this.path = in.readString();
        this.pathId = in.readString();
        this.name = in.readString();
        this.orderby = in.readString();
        this.keyword = in.readString();
        this.isShowNearby = in.readByte() != 0;
        this.isSelectFirstTab = in.readByte() != 0;
        // Always rebuilds the list as an ArrayList, whatever List type was written.
        this.positionNatureIdList = in.createStringArrayList();
        this.type = in.readString();
        this.originalUrl = in.readString();
    }

    public static final Parcelable.Creator<LinkPageCode> CREATOR = new Parcelable.Creator<LinkPageCode>() {
        @Override
        public LinkPageCode createFromParcel(Parcel source) {
            return new LinkPageCode(source);
        }

        @Override
        public LinkPageCode[] newArray(int size) {
            return new LinkPageCode[size];
        }
    };
}
