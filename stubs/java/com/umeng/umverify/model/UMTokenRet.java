// Stands in for Umeng one-key verify's UMTokenRet; the SDK is not served.
package com.umeng.umverify.model;

import org.json.JSONException;
import org.json.JSONObject;

/** One answer of the one-key sign-in: a code, a message and, on success, a token. */
public class UMTokenRet {

    private String code;
    private String msg;
    private String token;

    /** Reads an answer; null when the text is not one. */
    public static UMTokenRet fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            UMTokenRet ret = new UMTokenRet();
            ret.code = object.optString("code");
            ret.msg = object.optString("msg");
            ret.token = object.optString("token");
            return ret;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
