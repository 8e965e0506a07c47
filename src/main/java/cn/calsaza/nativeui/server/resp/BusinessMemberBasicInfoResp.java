/*
 * Gson model for a business member's basic info. "sco1" arrives as the rating string and "member"
 * is kept as a raw JsonElement. The user-type, company and user-id getters each read one named key
 * from that element through JsonUtils.getJsonPrimitiveString.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import app.util.JsonUtils;

public class BusinessMemberBasicInfoResp {

    private String id;
    private String logo;
    private String url;
    private String title;
    @SerializedName("sco1")
    private String rating; // 评分
    @SerializedName("member")
    private JsonElement memberJE;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getRating() {
        return rating;
    }

    /**
     * A null or empty rating gives 0; any other text is parsed as a float, so "4.5" becomes 4.5f.
     */
    public float getRatingValue() {
        float value = 0;
        if (!TextUtils.isEmpty(rating)) {
            value = Float.parseFloat(rating);
        }

        return value;
    }

    public JsonElement getMemberJE() {
        return memberJE;
    }

    /**
     * Reads the "userType" key from the raw member element; how a missing key or member is handled
     * is decided by JsonUtils.getJsonPrimitiveString.
     */
    public String getUserType() {
        return JsonUtils.getJsonPrimitiveString(memberJE, "userType");
    }

    public String getCompanyName() {
        return JsonUtils.getJsonPrimitiveString(memberJE, "company");
    }

    public String getCompanyUrl() {
        return JsonUtils.getJsonPrimitiveString(memberJE, "companyUrl");
    }

    public String getUserId() {
        return JsonUtils.getJsonPrimitiveString(memberJE, "userid");
    }
}
