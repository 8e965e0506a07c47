package cn.calsaza.uikit.common.event;

import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.SiteCity;

/**
 * Posted when a takeout delivery address is chosen: its city and its place.
 */
public class EventOnSelectTakeoutAddress {

    private final SiteCity siteCity;
    private final Location location;

    public EventOnSelectTakeoutAddress(SiteCity siteCity, Location location) {
        this.siteCity = siteCity;
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public SiteCity getSiteCity() {
        return siteCity;
    }
}
