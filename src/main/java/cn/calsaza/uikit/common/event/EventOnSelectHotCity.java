package cn.calsaza.uikit.common.event;

import cn.calsaza.nativeui.server.resp.SiteCityResp;

/**
 * Posted when a hot city is tapped on the city page.
 */
public class EventOnSelectHotCity {

    private final SiteCityResp hotCityResp;

    public EventOnSelectHotCity(SiteCityResp hotCityResp) {
        this.hotCityResp = hotCityResp;
    }

    public SiteCityResp getHotCityResp() {
        return hotCityResp;
    }
}
