/*
 * Holds a member's profile and account summary: avatar, nickname, level, membership flags, expiry
 * fields and many counts kept as text. Only getFormatExpiredTimeMillis does any work: it hands the
 * expiry value as a decimal string to RespTimeFormat together with the Context. Every other getter
 * returns its field unchanged, and nothing here assigns them.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;

/**
 * Member basic info, as the portal server sends it.
 */
public class MemberBasicInfoResp {
    private String avatar;
    /**
     * Balances and counts such as bonus, money, point and the *Count fields are strings. Callers
     * get the server text as is and must parse it themselves.
     */
    private String bonus;
    private String checkHint;
    private String collectCount;
    private int expirationDays;
    /**
     * An int, so it holds values only up to 2147483647; an unset field is 0 and is still
     * formatted.
     */
    private int expiredTimeMillisValue;
    private String fansCount;
    private String followCount;
    private boolean followPublicAccount;
    private String footPrintCount;
    private int lastExpiredTimeMillisValue;
    private int level;
    private String levelIcon;
    private String levelName;
    private String money;
    private boolean needRenewal;
    private String nickname;
    private boolean openMembership;
    private String point;
    private String publishCount;
    private String quanCount;
    private boolean staff;
    private String upCount;

    public String getAvatar() {
        return avatar;
    }

    public String getBonus() {
        return bonus;
    }

    public String getCheckHint() {
        return checkHint;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public int getExpirationDays() {
        return expirationDays;
    }

    public int getExpiredTimeMillisValue() {
        return expiredTimeMillisValue;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public String getFootPrintCount() {
        return footPrintCount;
    }

    public int getLastExpiredTimeMillisValue() {
        return lastExpiredTimeMillisValue;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMoney() {
        return money;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPoint() {
        return point;
    }

    public String getPublishCount() {
        return publishCount;
    }

    public String getQuanCount() {
        return quanCount;
    }

    public String getUpCount() {
        return upCount;
    }

    public boolean isFollowPublicAccount() {
        return followPublicAccount;
    }

    public boolean isNeedRenewal() {
        return needRenewal;
    }

    public boolean isOpenMembership() {
        return openMembership;
    }

    public boolean isStaff() {
        return staff;
    }

    /**
     * The membership expiry (expiredTimeMillisValue, in seconds) as "yyyy-MM-dd" in the site's
     * time zone.
     */
    public String getFormatExpiredTimeMillis(Context context) {
        // String.valueOf turns the int into plain decimal text, so 86400 becomes "86400", the form
        // RespTimeFormat.format receives.
        return RespTimeFormat.format(context, String.valueOf(expiredTimeMillisValue), "yyyy-MM-dd");
    }
}
