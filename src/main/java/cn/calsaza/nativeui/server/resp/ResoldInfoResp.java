/*
 * Holds one second-hand post row: title styling, address, type name, url, images and the poster's
 * profile. Images are a list of ResoldImage wrappers with one string each, and the poster is a
 * nested UserInfoResp. No field has a setter.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Resold info, as the portal server sends it.
 */
public class ResoldInfoResp {
    private String address;
    /**
     * Returned as text without parsing or checking.
     */
    private String color;
    private String id;
    private List<ResoldImage> resoldImages;
    private boolean shop;
    private String title;
    private boolean titleBold;
    private String typename;
    private String url;
    /**
     * Null if never set, so check getUserInfo before calling getAvatar or getNickname on it.
     */
    private UserInfoResp userInfo;

    public String getAddress() {
        return address;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public List<ResoldImage> getResoldImages() {
        return resoldImages;
    }

    public String getTitle() {
        return title;
    }

    public String getTypename() {
        return typename;
    }

    public String getUrl() {
        return url;
    }

    public UserInfoResp getUserInfo() {
        return userInfo;
    }

    public boolean isShop() {
        return shop;
    }

    public boolean isTitleBold() {
        return titleBold;
    }

    /**
     * Each list entry wraps one image string, so callers read getImage on every element.
     */
    public static class ResoldImage {
        private String image;

        public String getImage() {
            return image;
        }
    }

    public static class UserInfoResp {
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
