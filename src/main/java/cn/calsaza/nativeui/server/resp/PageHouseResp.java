/*
 * Holds one page of house items whose "list" array is kept as raw JSON and turned into a typed
 * list only when a getter asks for one kind of house. Each typed getter passes its own class to
 * houseList, so the same array can be read as any of eight item types, and the caller picks the
 * one that matches the request. Every call parses again and returns a new list.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One page of house items, as the portal server sends it: one list, read as the house type's class.
 */
public class PageHouseResp {
    /**
     * Filled from the JSON key "list" but left unparsed, so the item class can be chosen later by
     * whichever getter is called.
     */
    @SerializedName("list")
    private JsonElement houseListJE;
    private PageInfoResp pageInfo;

    private <T> List<T> houseList(Class<T> type) {
        // Builds the runtime type List<type> so Gson creates items of the given class; when the
        // field is null, Gson returns null rather than an empty list.
        return new Gson().fromJson(houseListJE, TypeToken.getParameterized(List.class, type).getType());
    }

    public List<HouseBusinessResp> getHouseBusinessList() {
        return houseList(HouseBusinessResp.class);
    }

    public List<HouseCommunityResp> getHouseCommunityList() {
        return houseList(HouseCommunityResp.class);
    }

    public JsonElement getHouseListJE() {
        return houseListJE;
    }

    public List<HouseLoupanResp> getHouseNewList() {
        return houseList(HouseLoupanResp.class);
    }

    public List<HouseOfficeResp> getHouseOfficeList() {
        return houseList(HouseOfficeResp.class);
    }

    public List<HouseParkSpaceResp> getHouseParkSpaceList() {
        return houseList(HouseParkSpaceResp.class);
    }

    public List<HouseRentResp> getHouseRentList() {
        return houseList(HouseRentResp.class);
    }

    public List<HouseSecondHandResp> getHouseSecondHandList() {
        return houseList(HouseSecondHandResp.class);
    }

    public List<HouseWareHouseResp> getHouseWareHouseList() {
        return houseList(HouseWareHouseResp.class);
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
