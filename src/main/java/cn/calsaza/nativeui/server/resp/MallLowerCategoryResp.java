/*
 * Represents a category tree node whose children are nodes of the same type. Gson reads it from
 * JSON through its field names, and it is passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the fields in the same order. The child list
 * recurses through CREATOR, so a whole subtree travels in one parcel.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Mall lower category, as the portal server sends it.
 */
public class MallLowerCategoryResp implements Parcelable {
    private String iconUrl;
    private String id;
    /**
     * An absent key leaves the list null, which hasLower treats the same as an empty list.
     */
    @SerializedName("lower")
    private List<MallLowerCategoryResp> lowerCategoryList;
    @SerializedName("typename")
    private String name;
    @SerializedName("parentid")
    private String parentId;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public List<MallLowerCategoryResp> getLowerCategoryList() {
        return lowerCategoryList;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * False for a null or empty list; a node with one child returns true.
     */
    public boolean hasLower() {
        return lowerCategoryList != null && !lowerCategoryList.isEmpty();
    }

    public MallLowerCategoryResp() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them: iconUrl, id, children, name,
     * parentId. Reordering either side shifts every later field.
     */
    protected MallLowerCategoryResp(Parcel in) {
        iconUrl = in.readString();
        id = in.readString();
        lowerCategoryList = in.createTypedArrayList(MallLowerCategoryResp.CREATOR);
        name = in.readString();
        parentId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(id);
        // A null list is written as a length of -1 and read back as null, so null survives the
        // round trip.
        dest.writeTypedList(lowerCategoryList);
        dest.writeString(name);
        dest.writeString(parentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MallLowerCategoryResp> CREATOR = new Parcelable.Creator<MallLowerCategoryResp>() {
        @Override
        public MallLowerCategoryResp createFromParcel(Parcel source) {
            return new MallLowerCategoryResp(source);
        }

        @Override
        public MallLowerCategoryResp[] newArray(int size) {
            return new MallLowerCategoryResp[size];
        }
    };
}
