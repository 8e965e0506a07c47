/*
 * Holds what a detail page QR code share needs: module code, item id, title, description, image
 * URL and link. It can be filled directly, from either of two detail responses, or through
 * setters. It travels between components as a Parcelable, so its write and read orders must match.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.calsaza.nativeui.server.resp.PostDetailInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;

public class DetailQrCodeInfo implements Parcelable {

    private String moduleCode;
    private String infoId;
    private String title;
    private String description;
    private String imgUrl;
    private String infoUrl;

    public DetailQrCodeInfo(String moduleCode, String infoId, String title, String description, String imgUrl, String infoUrl) {
        this.moduleCode = moduleCode;
        this.infoId = infoId;
        this.title = title;
        this.description = description;
        this.imgUrl = imgUrl;
        this.infoUrl = infoUrl;
    }

    /**
     * Copies fields from a resold detail reply. A null reply leaves id, title, description and
     * image as empty strings, while moduleCode and infoUrl are still set.
     */
    public DetailQrCodeInfo(String moduleCode, ResoldDetailInfoResp data, String infoUrl) {
        this.moduleCode = moduleCode;
        this.infoId = data == null ? "" : data.getId();
        // Uses getTitleNew, not getTitle, for this response type.
        this.title = data == null ? "" : data.getTitleNew();
        this.description = data == null ? "" : data.getDescription();
        this.imgUrl = data == null ? "" : data.getFirstImage();
        this.infoUrl = infoUrl;
    }

    /**
     * Copies fields from a post detail reply. A null reply gives empty strings, as in the resold
     * constructor.
     */
    public DetailQrCodeInfo(String moduleCode, PostDetailInfoResp data, String infoUrl) {
        this.moduleCode = moduleCode;
        this.infoId = data == null ? "" : data.getId();
        this.title = data == null ? "" : data.getTitle();
        // The post title fills both title and description.
        this.description = data == null ? "" : data.getTitle();
        this.imgUrl = data == null ? "" : data.getFirstImage();
        this.infoUrl = infoUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the contract with the Parcel constructor. A new field must be
        // appended to both sides at the same position.
        dest.writeString(this.moduleCode);
        dest.writeString(this.infoId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.imgUrl);
        dest.writeString(this.infoUrl);
    }

    /**
     * Leaves every field null, unlike the response constructors, which use empty strings for
     * missing data.
     */
    public DetailQrCodeInfo() {
    }

    /**
     * Reads the same six strings in the same order that writeToParcel writes them.
     */
    protected DetailQrCodeInfo(Parcel in) {
        this.moduleCode = in.readString();
        this.infoId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.imgUrl = in.readString();
        this.infoUrl = in.readString();
    }

    public static final Parcelable.Creator<DetailQrCodeInfo> CREATOR = new Parcelable.Creator<DetailQrCodeInfo>() {
        @Override
        public DetailQrCodeInfo createFromParcel(Parcel source) {
            return new DetailQrCodeInfo(source);
        }

        @Override
        public DetailQrCodeInfo[] newArray(int size) {
            return new DetailQrCodeInfo[size];
        }
    };
}
