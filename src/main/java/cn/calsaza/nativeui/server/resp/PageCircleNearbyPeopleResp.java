package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of circle nearby people items, as the portal server sends it.
 */
public class PageCircleNearbyPeopleResp {
    private List<CircleNearbyPeopleResp> nearbyPeopleList;
    private PageInfoResp pageInfo;

    public List<CircleNearbyPeopleResp> getNearbyPeopleList() {
        return nearbyPeopleList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
