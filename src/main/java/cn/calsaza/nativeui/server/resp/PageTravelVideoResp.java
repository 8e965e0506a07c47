package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of travel video items, as the portal server sends it.
 */
public class PageTravelVideoResp {
    private PageInfoResp pageInfo;
    private List<TravelVideoResp> travelVideoList;

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<TravelVideoResp> getTravelVideoList() {
        return travelVideoList;
    }
}
