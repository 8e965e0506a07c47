/*
 * Gson-mapped response for a list of sites or cities that keeps "state" and leaves "info" raw.
 * getSiteCityList turns the raw element into SiteCityResp objects each time it runs.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有站点/城市列表
 */
public class AllSiteCityResp {
    private int state;

    @SerializedName("info")
    private JsonElement infoJE;

    public List<SiteCityResp> getSiteCityList() {
        // info 不是正常的结构
        if (null == infoJE || infoJE.isJsonNull() || !infoJE.isJsonArray()) {
            return null;
        }

        // A new list is built on every call, and entries that are null or are not objects are
        // dropped. A missing or non-array "info" returns null instead of an empty list.
        List<SiteCityResp> list = new ArrayList<>();
        JsonArray infoJA = infoJE.getAsJsonArray();
        for (JsonElement childJE : infoJA) {
            if (null == childJE || childJE.isJsonNull() || !childJE.isJsonObject()) {
                continue;
            }
            SiteCityResp resp = new Gson().fromJson(childJE, SiteCityResp.class);
            list.add(resp);
        }
        return list;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
