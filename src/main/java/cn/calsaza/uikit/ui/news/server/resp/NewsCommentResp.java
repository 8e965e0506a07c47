/*
 * Holds one news comment as mapped by Gson, keeping the author, replied-to user and nested replies
 * as raw JsonElement trees and parsing them into objects again on every getter call. The
 * convenience getters such as getUsername go through getUser, and the object setters write back
 * through Gson.toJsonTree. Nested replies are themselves NewsCommentResp objects inside
 * LowerComment, so the data forms a tree that getAllLowerCommentList flattens. Counts and IDs
 * arrive as strings, and Integer.parseInt turns them into numbers, throwing NumberFormatException
 * on text that is not numeric.
 */
package cn.calsaza.uikit.ui.news.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentResp {
    // 评论发布时间
    @SerializedName(value = "ftime")
    private String commentTime;
    // 评论内容
    private String content;
    // 评论ID
    private String id;
    // 评论发布所属IP
    @SerializedName(value = "iphome")
    private String ipCity;
    // 查看评论发布用户关注状态
    @SerializedName(value = "isfollow")
    private int isFollow;
    // 评论是否为自己发布：0：否，1：是
    @SerializedName(value = "is_self")
    private int isSelf;
    // 查看评论是否点赞：0：否，1：是
    @SerializedName(value = "zan_has")
    private int isUp;
    // 下级评论
    @SerializedName(value = "lower")
    private JsonElement lowerCommentElement;
    // 父级评论ID
    @SerializedName(value = "pid")
    private String pid;
    // 被回复的用户
    @SerializedName(value = "reply_to_user")
    private JsonElement repliedUserElement;
    // 评论所属ID
    @SerializedName(value = "sid")
    private String sid;
    // 未提交的评论内容
    private String unCommitContent;
    // 评论点赞数
    @SerializedName(value = "zan")
    private String upCount;
    // 用户数据
    @SerializedName(value = "user")
    private JsonElement userElement;

    /**
     * Flattens the tree depth-first, putting each comment before all of its nested replies. For
     * example, [A, B] where A has the reply A1 and A1 has the reply A1a gives [A, A1, A1a, B]. A
     * null or empty input returns null, not an empty list, and null entries are skipped.
     */
    public static List<NewsCommentResp> getAllLowerCommentList(List<NewsCommentResp> commentRespList) {
        if (commentRespList == null || commentRespList.isEmpty()) {
            return null;
        }

        List<NewsCommentResp> allCommentRespList = new ArrayList<>();
        for (NewsCommentResp commentResp : commentRespList) {
            if (commentResp == null) {
                continue;
            }

            allCommentRespList.add(commentResp);
            // Nested replies are parsed fresh from JSON here, so changing them does not alter the
            // JSON stored in their parent.
            List<NewsCommentResp> allLowerCommentList = getAllLowerCommentList(commentResp.getLowerCommentReplyList());
            // The recursive call returns null when a comment has no replies, so this check must
            // come before addAll.
            if (allLowerCommentList == null || allLowerCommentList.isEmpty()) {
                continue;
            }

            allCommentRespList.addAll(allLowerCommentList);
        }
        return allCommentRespList;
    }

    public String getBusinessId() {
        return getUser() == null ? null : getUser().getBusinessId();
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getIpCity() {
        return ipCity;
    }

    /**
     * Parses a new LowerComment on every call. It returns null when "lower" is missing, is JSON
     * null, or is any non-object form such as an array.
     */
    public LowerComment getLowerComment() {
        if (lowerCommentElement == null ||
                lowerCommentElement.isJsonNull() ||
                !lowerCommentElement.isJsonObject()) {
            return null;
        }

        return new Gson().fromJson(lowerCommentElement, LowerComment.class);
    }

    /**
     * Parses the lower-comment JSON twice, once for the check and once for the value.
     */
    public String getLowerCommentCount() {
        return getLowerComment() == null ? null : getLowerComment().getCount();
    }

    /**
     * A null or empty count gives 0, and "3" gives 3. Any other text throws NumberFormatException.
     */
    public int getLowerCommentCountValue() {
        return TextUtils.isEmpty(getLowerCommentCount()) ? 0 : Integer.parseInt(getLowerCommentCount());
    }

    public List<NewsCommentResp> getLowerCommentReplyList() {
        return getLowerComment() == null ? null : getLowerComment().getLowerCommentList();
    }

    public String getPid() {
        return pid;
    }

    /**
     * A JSON null also fails isJsonObject, so an absent user and a null user both give null.
     */
    public User getRepliedUser() {
        if (repliedUserElement == null || !repliedUserElement.isJsonObject()) {
            return null;
        }

        return new Gson().fromJson(repliedUserElement, User.class);
    }

    /**
     * Returns "" when there is no replied user, unlike getUserId, which returns null. A replied
     * user without a userid still yields null.
     */
    public String getRepliedUserId() {
        return getRepliedUser() == null ? "" : getRepliedUser().getUserid();
    }

    public String getRepliedUserName() {
        return getRepliedUser() == null ? "" : getRepliedUser().getNickname();
    }

    /**
     * "" for a comment built here, which has none yet.
     */
    public String getSid() {
        return sid == null ? "" : sid;
    }

    public String getUnCommitContent() {
        return unCommitContent;
    }

    /**
     * The count is stored as a string. setUpCount(5) stores "5", which this method reads back as
     * 5.
     */
    public int getUpCount() {
        return TextUtils.isEmpty(upCount) ? 0 : Integer.parseInt(upCount);
    }

    public User getUser() {
        if (userElement == null || !userElement.isJsonObject()) {
            return null;
        }

        return new Gson().fromJson(userElement, User.class);
    }

    public String getUserAvatar() {
        return getUser() == null ? null : getUser().getPhoto();
    }

    public String getUserId() {
        return getUser() == null ? null : getUser().getUserid();
    }

    public String getUserLevelIcon() {
        return getUser() == null ? null : getUser().getLevelIcon();
    }

    public String getUsername() {
        return getUser() == null ? null : getUser().getNickname();
    }

    /**
     * Only the value 1 means true; 0 or any other number means false.
     */
    public boolean isFollow() {
        return isFollow == 1;
    }

    public boolean isSelf() {
        return isSelf == 1;
    }

    public boolean isUp() {
        return isUp == 1;
    }

    /**
     * True only when userType is "2" and busiId parses to a number greater than 0. An empty busiId
     * or "0" gives false, and a busiId that is not numeric throws.
     */
    public boolean isUserBusiness() {
        return getUser() != null && getUser().isBusiness() && getUser().getBusinessIdValue() > 0;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIpCity(String ipCity) {
        this.ipCity = ipCity;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    /**
     * Stores a JSON snapshot, so later changes to the passed object are not seen by the getters. A
     * null argument becomes JsonNull, which getLowerComment treats as absent.
     */
    public void setLowerComment(LowerComment lowerComment) {
        lowerCommentElement = new Gson().toJsonTree(lowerComment);
    }

    public void setLowerCommentElement(JsonElement lowerCommentElement) {
        this.lowerCommentElement = lowerCommentElement;
    }

    /**
     * Snapshots the user as JSON. Passing null stores JsonNull, so getRepliedUser then returns
     * null.
     */
    public void setRepliedUser(User repliedUser) {
        repliedUserElement = new Gson().toJsonTree(repliedUser, User.class);
    }

    public void setUnCommitContent(String unCommitContent) {
        this.unCommitContent = unCommitContent;
    }

    /**
     * Writes the flag back as 1 or 0, the same encoding that isUp reads.
     */
    public void setUp(boolean up) {
        isUp = up ? 1 : 0;
    }

    public void setUpCount(int upCount) {
        this.upCount = String.valueOf(upCount);
    }

    public void setUser(User user) {
        userElement = new Gson().toJsonTree(user, User.class);
    }

    /**
     * Groups a reply count, kept as the server's string and not derived from the list, with the
     * list of nested replies stored as raw JSON.
     */
    public static class LowerComment {
        private String count;
        @SerializedName(value = "list")
        private JsonElement lowerCommentArr;

        public LowerComment() {
        }

        /**
         * A null or empty list produces an empty JSON array, so getLowerCommentList returns an
         * empty list here, not null.
         */
        public LowerComment(String count, List<NewsCommentResp> lowerCommentList) {
            this.count = count;

            JsonArray lowerList = new JsonArray();
            if (lowerCommentList != null && !lowerCommentList.isEmpty()) {
                for (NewsCommentResp commentResp : lowerCommentList) {
                    // Each reply is serialized together with its own raw JSON fields, so its
                    // nested replies are kept too.
                    lowerList.add(new Gson().toJsonTree(commentResp, NewsCommentResp.class));
                }
            }
            lowerCommentArr = lowerList;
        }

        public String getCount() {
            return count;
        }

        public int getCountValue() {
            return TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
        }

        /**
         * Returns null when the list is missing or is not an array. Otherwise it returns a newly
         * parsed list on each call.
         */
        public List<NewsCommentResp> getLowerCommentList() {
            if (lowerCommentArr == null ||
                    lowerCommentArr.isJsonNull() ||
                    !lowerCommentArr.isJsonArray()) {
                return null;
            }

            List<NewsCommentResp> lowerReplyList = new ArrayList<>();
            JsonArray replyArr = lowerCommentArr.getAsJsonArray();

            for (JsonElement replyElement: replyArr) {
                NewsCommentResp lowerReply = new Gson().fromJson(replyElement, NewsCommentResp.class);
                // A JSON null entry deserializes to null and is skipped, so the result can be
                // shorter than the array.
                if (lowerReply == null) {
                    continue;
                }

                lowerReplyList.add(lowerReply);
            }
            return lowerReplyList;
        }

        /**
         * A null or empty list clears the stored array, so getLowerCommentList then returns null.
         * The count is left unchanged either way.
         */
        public void setCommentReplyList(List<NewsCommentResp> commentReplyList) {
            if (commentReplyList == null || commentReplyList.isEmpty()) {
                lowerCommentArr = null;
                return;
            }

            JsonArray lowerArr = new JsonArray();

            for (NewsCommentResp lowerReply: commentReplyList) {
                // Uses the runtime type of each reply for serialization, where the constructor
                // passes NewsCommentResp.class.
                lowerArr.add(new Gson().toJsonTree(lowerReply));
            }
            lowerCommentArr = lowerArr;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setLowerCommentArr(JsonElement lowerCommentArr) {
            this.lowerCommentArr = lowerCommentArr;
        }
    }

    public static class User {
        @SerializedName(value = "busiId")
        private String businessId;
        private String levelIcon;
        private String nickname;
        private String photo;
        private String userType;
        private String userid;

        public String getBusinessId() {
            return businessId;
        }

        /**
         * An empty or null busiId gives 0. Text that is not numeric throws NumberFormatException.
         */
        public int getBusinessIdValue() {
            return TextUtils.isEmpty(businessId) ? 0 : Integer.parseInt(businessId);
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getUserType() {
            return userType;
        }

        public String getUserid() {
            return userid;
        }

        /**
         * Only the exact string "2" marks a business user.
         */
        public boolean isBusiness() {
            return !TextUtils.isEmpty(userType) && "2".equals(userType);
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
