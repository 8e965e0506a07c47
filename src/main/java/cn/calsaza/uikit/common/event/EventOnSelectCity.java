package cn.calsaza.uikit.common.event;

import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.model.CitySelectParams;

/**
 * Posted when a city is chosen. The params say who asked; without them the choice is the site city.
 */
public class EventOnSelectCity {

    private final SiteCityResp siteCity;
    private final CitySelectParams params;

    public EventOnSelectCity(SiteCityResp siteCity, CitySelectParams params) {
        this.siteCity = siteCity;
        this.params = params;
    }

    /**
     * True when the city was chosen for one module only, not as the site city.
     */
    public boolean isSeparateCitySelect() {
        return params != null && params.isSeparateCitySelect();
    }

    public SiteCityResp getSiteCity() {
        return siteCity;
    }
}
