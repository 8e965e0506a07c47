/*
 * Gson-mapped bottom navigation response that keeps "state" as an int and leaves "info" as a raw
 * JsonElement. getAllBottomNavigationList converts that element into BottomNavigationResp objects
 * each time it is called.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部底部导航数据
 */
public class AllBottomNavigationResp {
    private int state;

    @SerializedName("info")
    private JsonElement infoJE;

    public List<BottomNavigationResp> getAllBottomNavigationList() {
        // info 不是正常的结构
        if (null == infoJE || infoJE.isJsonNull() || !infoJE.isJsonArray()) {
            return null;
        }

        // A fresh list is built on every call. Null or non-object entries are skipped, so [{...},
        // null, 5] yields one item. An array with no usable entries gives an empty list, while a
        // missing "info" or one that is not an array gives null.
        List<BottomNavigationResp> list = new ArrayList<>();
        JsonArray infoJA = infoJE.getAsJsonArray();
        for (JsonElement childJE : infoJA) {
            if (null == childJE || childJE.isJsonNull() || !childJE.isJsonObject()) {
                continue;
            }
            BottomNavigationResp resp = new Gson().fromJson(childJE, BottomNavigationResp.class);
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
