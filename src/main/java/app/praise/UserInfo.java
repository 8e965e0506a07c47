/*
 * Flattens an account entity into the user fields the praise code reads. A null entity yields
 * empty strings for every field, and only four of the fields have getters.
 */
package app.praise;

import entity.AccountEntity;

public class UserInfo {
    private String userId = "";
    private String nickName = "";
    private String userName = "";
    private String avatarUrl;
    private String cookieKey;
    private String chatToken;
    private String encodeUserId = "";

    public UserInfo() {
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Each field takes whatever the entity's getter returns, so a non-null entity with null
     * getters leaves nulls in place of the empty defaults above.
     */
    public UserInfo(AccountEntity entity) {
        userId = entity == null ? "" : entity.getUserId();
        userName = entity == null ? "" : entity.getUserName();
        nickName = entity == null ? "" : entity.getNickName();
        avatarUrl = entity == null ? "" : entity.getAvatarUrl();
        encodeUserId = entity == null ? "" : entity.getEncodeUserId();
        cookieKey = entity == null ? "" : entity.getCookieKey();
        chatToken = entity == null ? "" : entity.getChatToken();
    }
}
