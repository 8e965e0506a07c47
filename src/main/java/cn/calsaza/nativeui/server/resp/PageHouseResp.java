package cn.calsaza.nativeui.server.resp;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * One page of house items, as the portal server sends it.
 */
public class PageHouseResp {
    private List<HouseBusinessResp> houseBusinessList;
    private List<HouseCommunityResp> houseCommunityList;
    private JsonElement houseListJE;
    private List<HouseLoupanResp> houseNewList;
    private List<HouseOfficeResp> houseOfficeList;
    private List<HouseParkSpaceResp> houseParkSpaceList;
    private List<HouseRentResp> houseRentList;
    private List<HouseSecondHandResp> houseSecondHandList;
    private List<HouseWareHouseResp> houseWareHouseList;
    private PageInfoResp pageInfo;

    public List<HouseBusinessResp> getHouseBusinessList() {
        return houseBusinessList;
    }

    public List<HouseCommunityResp> getHouseCommunityList() {
        return houseCommunityList;
    }

    public JsonElement getHouseListJE() {
        return houseListJE;
    }

    public List<HouseLoupanResp> getHouseNewList() {
        return houseNewList;
    }

    public List<HouseOfficeResp> getHouseOfficeList() {
        return houseOfficeList;
    }

    public List<HouseParkSpaceResp> getHouseParkSpaceList() {
        return houseParkSpaceList;
    }

    public List<HouseRentResp> getHouseRentList() {
        return houseRentList;
    }

    public List<HouseSecondHandResp> getHouseSecondHandList() {
        return houseSecondHandList;
    }

    public List<HouseWareHouseResp> getHouseWareHouseList() {
        return houseWareHouseList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
