/*
 * Holds the choices of a second-hand list filter. The screen sets them as lists, and the join
 * getters hand them to a request as single strings. The same state travels between components as a
 * Parcelable.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * The filter of a second-hand list: distance, areas, natures, tags, labels and keyword. The lists
 * go to the server joined with commas.
 */
public class ResoldFilterParams implements Parcelable {

    private String distance;
    private List<String> addressIdList;
    private List<String> natureList;
    private List<String> tagIdList;
    private List<String> labelIdList;
    private String keyword;

    public ResoldFilterParams() {
    }

    /**
     * Clears the choices of the filter dialog: distance, areas, natures and tags.
     */
    public void clear() {
        // keyword and labelIdList are left as they are, so a search word and a label choice
        // survive a reset of the dialog.
        distance = null;
        addressIdList = null;
        natureList = null;
        tagIdList = null;
    }

    public String getAddressIds() {
        return join(addressIdList);
    }

    public String getLabelIds() {
        return join(labelIdList);
    }

    public String getNatures() {
        return join(natureList);
    }

    public String getTagIds() {
        return join(tagIdList);
    }

    /**
     * Null and empty lists both give an empty string rather than null, so callers can pass the
     * result straight on; ["3", "7"] gives "3,7", and a single item comes back without a comma.
     */
    private static String join(List<String> list) {
        return list == null || list.isEmpty() ? "" : TextUtils.join(",", list);
    }

    public List<String> getAddressIdList() {
        return addressIdList;
    }

    public String getDistance() {
        return distance;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<String> getNatureList() {
        return natureList;
    }

    public List<String> getTagIdList() {
        return tagIdList;
    }

    public void setAddressIdList(List<String> addressIdList) {
        this.addressIdList = addressIdList;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLabelIdList(List<String> labelIdList) {
        this.labelIdList = labelIdList;
    }

    public void setNatureList(List<String> natureList) {
        this.natureList = natureList;
    }

    public void setTagIdList(List<String> tagIdList) {
        this.tagIdList = tagIdList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in this order and read back in the same order by the Parcel
        // constructor; a new field must go in at the same place in both.
        dest.writeString(this.distance);
        dest.writeStringList(this.addressIdList);
        dest.writeStringList(this.natureList);
        dest.writeStringList(this.tagIdList);
        dest.writeStringList(this.labelIdList);
        dest.writeString(this.keyword);
    }

    protected ResoldFilterParams(Parcel in) {
        this.distance = in.readString();
        // createStringArrayList gives back null when writeStringList was given null, so an unset
        // list stays null after the trip rather than turning empty.
        this.addressIdList = in.createStringArrayList();
        this.natureList = in.createStringArrayList();
        this.tagIdList = in.createStringArrayList();
        this.labelIdList = in.createStringArrayList();
        this.keyword = in.readString();
    }

    public static final Parcelable.Creator<ResoldFilterParams> CREATOR = new Parcelable.Creator<ResoldFilterParams>() {
        @Override
        public ResoldFilterParams createFromParcel(Parcel source) {
            return new ResoldFilterParams(source);
        }

        @Override
        public ResoldFilterParams[] newArray(int size) {
            return new ResoldFilterParams[size];
        }
    };
}
