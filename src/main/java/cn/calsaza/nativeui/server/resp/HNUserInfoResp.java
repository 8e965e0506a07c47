/*
 * Read-only profile of one user: username, nickname, photo and four boolean flags for online state
 * and user kind. The enterprise, personal and VIP flags are separate fields, and nothing in the
 * class keeps them mutually exclusive, so more than one can be true.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * HN user info, as the portal server sends it.
 */
public class HNUserInfoResp {
    private boolean enterpriseUser;
    private String nickname;
    private boolean online;
    private boolean personalUser;
    private String photo;
    private String username;
    private boolean vipUser;

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUsername() {
        return username;
    }

    public boolean isEnterpriseUser() {
        return enterpriseUser;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isPersonalUser() {
        return personalUser;
    }

    public boolean isVipUser() {
        return vipUser;
    }
}
