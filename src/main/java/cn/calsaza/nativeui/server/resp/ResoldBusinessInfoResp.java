/*
 * Holds a seller's profile and counts. fansCount and totalCount are kept as text and returned
 * without parsing. follow is the only field with a setter, so a follow toggle can update it in
 * place.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Resold business info, as the portal server sends it.
 */
public class ResoldBusinessInfoResp {
    private String avatar;
    /**
     * Kept as text, so callers must parse it themselves before doing any arithmetic.
     */
    private String fansCount;
    private boolean follow;
    private boolean memberCertificateBusiness;
    private String memberCompany;
    private String memberNickName;
    private String phone;
    private String totalCount;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getMemberCompany() {
        return memberCompany;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isMemberCertificateBusiness() {
        return memberCertificateBusiness;
    }

    /**
     * Changes only the flag; fansCount is left as it was.
     */
    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
