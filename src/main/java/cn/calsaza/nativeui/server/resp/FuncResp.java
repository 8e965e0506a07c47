/*
 * Describes one function entry that can come from the server, be built locally from a name, an
 * icon and a link, or be copied from a NavFuncResp, and can pass between Android components as a
 * Parcelable. Writing to a parcel and the Parcel constructor must stay in lockstep, because values
 * are read back purely by position. The local drawable icon is left out of the parcel, so a copy
 * rebuilt from a parcel holds only the icon URL.
 */
package cn.calsaza.nativeui.server.resp;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Func, as the portal server sends it.
 */
public class FuncResp implements Parcelable {
    private String code;
    private String description;
    private String iconUrl;
    private String id;
    private String logo;
    private String name;
    private String redirectUrl;
    /**
     * Has no setter, so every public constructor leaves it false; the Parcel constructor is the
     * only shown code that sets it.
     */
    private boolean showFunc;
    private boolean showH5;
    private String title;
    private String url;
    /**
     * A local icon, shown instead of the icon URL; never parsed nor parcelled.
     */
    private transient Drawable iconDrawable;
    private String paotui;

    public FuncResp() {
    }

    public FuncResp(String name, String iconUrl, String url) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.url = url;
    }

    public FuncResp(String name, Drawable iconDrawable, String url) {
        this.name = name;
        this.iconDrawable = iconDrawable;
        this.url = url;
    }

    /**
     * Chains to the string-icon constructor and then adds the id, so iconDrawable stays null.
     */
    public FuncResp(String id, String name, String iconUrl, String url) {
        this(name, iconUrl, url);
        this.id = id;
    }

    /**
     * Copies a navigation entry: its id, name, icon, link, redirect and run-errand flag.
     */
    public FuncResp(NavFuncResp navFuncResp) {
        // The entry's link becomes url; fields the entry does not supply, such as code, title and
        // showH5, keep their defaults.
        this(navFuncResp.getId(), navFuncResp.getName(), navFuncResp.getIconUrl(), navFuncResp.getLink());
        this.redirectUrl = navFuncResp.getRedirect();
        this.paotui = navFuncResp.getPaotui();
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowFunc() {
        return showFunc;
    }

    public boolean isShowH5() {
        return showH5;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setShowH5(boolean showH5) {
        this.showH5 = showH5;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    /**
     * Only "1" marks a run-errand entry.
     */
    public boolean isPaotui() {
        // Comparing on the literal makes a null paotui return false instead of throwing; "0", ""
        // and any text other than "1" also give false.
        return "1".equals(paotui);
    }

    public void setPaotui(String paotui) {
        this.paotui = paotui;
    }

    /**
     * Reads the twelve values in exactly the order writeToParcel writes them: nine strings, two
     * bytes, then paotui. Adding a field means adding it at the same position in both methods.
     */
    protected FuncResp(Parcel in) {
        code = in.readString();
        description = in.readString();
        iconUrl = in.readString();
        id = in.readString();
        logo = in.readString();
        name = in.readString();
        redirectUrl = in.readString();
        title = in.readString();
        url = in.readString();
        showFunc = in.readByte() != 0;
        showH5 = in.readByte() != 0;
        paotui = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeString(id);
        dest.writeString(logo);
        dest.writeString(name);
        dest.writeString(redirectUrl);
        dest.writeString(title);
        dest.writeString(url);
        // Each flag goes out as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        dest.writeByte((byte) (showFunc ? 1 : 0));
        dest.writeByte((byte) (showH5 ? 1 : 0));
        dest.writeString(paotui);
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents, such as file descriptors, in the parcelled data.
        return 0;
    }

    /**
     * The Android framework looks up this static CREATOR field to rebuild FuncResp objects and
     * arrays from a parcel; createFromParcel hands off to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<FuncResp> CREATOR = new Parcelable.Creator<FuncResp>() {
        @Override
        public FuncResp createFromParcel(Parcel source) {
            return new FuncResp(source);
        }

        @Override
        public FuncResp[] newArray(int size) {
            return new FuncResp[size];
        }
    };
}
