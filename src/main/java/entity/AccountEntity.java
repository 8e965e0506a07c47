/*
 * Holds the signed-in account's fields; the two sign-in constructors copy only the user id from
 * the server response, leaving the rest empty.
 */
package entity;

import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.VerifyResultResp;

/**
 * The signed-in account as Realm keeps it (one row).
 */
public class AccountEntity {

    /**
     * Every field starts as an empty string, so getters return "" rather than null unless
     * setChatToken is given null.
     */
    private String userId = "";
    private String userName = "";
    private String nickName = "";
    private String avatarUrl = "";
    private String encodeUserId = "";
    private String cookieKey = "";
    private String chatToken = "";

    public AccountEntity() {
    }

    /** The account of a password or SMS sign-in. */
    public AccountEntity(LoginUserInfoResp resp) {
        // A null response leaves userId empty; otherwise the id is turned into text, e.g. 1024
        // becomes "1024".
        if (resp != null) {
            userId = String.valueOf(resp.getUserId());
        }
    }

    /** The account of a one-key sign-in. */
    public AccountEntity(VerifyResultResp resp) {
        if (resp != null) {
            userId = String.valueOf(resp.getUserId());
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEncodeUserId() {
        return encodeUserId;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getChatToken() {
        return chatToken;
    }

    /**
     * The chat token is the only field with a setter here.
     */
    public void setChatToken(String chatToken) {
        this.chatToken = chatToken;
    }
}
