/*
 * Gson-mapped function navigation response that keeps "state" as an int and leaves "info" as a raw
 * JsonElement. getFuncRespList converts that element into FuncResp objects on each call.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部功能导航数据
 */
public class AllFuncNavigationResp {
    private int state;

    @SerializedName("info")
    private JsonElement infoJE;

    public List<FuncResp> getFuncRespList() {
        // info 不是正常的结构
        if (null == infoJE || infoJE.isJsonNull() || !infoJE.isJsonArray()) {
            return null;
        }

        // A new list is built on every call, and array entries that are null or are not objects
        // are skipped. An empty result is returned as an empty list, while a missing or non-array
        // "info" gives null.
        List<FuncResp> list = new ArrayList<>();
        JsonArray infoJA = infoJE.getAsJsonArray();
        for (JsonElement childJE : infoJA) {
            if (null == childJE || childJE.isJsonNull() || !childJE.isJsonObject()) {
                continue;
            }
            FuncResp resp = new Gson().fromJson(childJE, FuncResp.class);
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
