package cn.calsaza.business.model;

import com.google.gson.JsonElement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * Gson-mapped sign-in block of the site configuration: the app keys of each sign-in platform.
 * Each platform stays as raw JSON and is handed out as a JSONObject, or null when it is absent or
 * not an object.
 */
public class AppLogin {

    private JsonElement qq;

    private JsonElement wechat;

    private JsonElement sina;

    public JSONObject getQQ() {
        return toJSONObject(qq);
    }

    public JSONObject getSina() {
        return toJSONObject(sina);
    }

    public JSONObject getWechat() {
        return toJSONObject(wechat);
    }

    private static JSONObject toJSONObject(JsonElement element) {
        if (null == element || !element.isJsonObject()) {
            return null;
        }
        try {
            return JSON.parseObject(element.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
