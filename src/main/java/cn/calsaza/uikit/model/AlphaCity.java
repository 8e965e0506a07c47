package cn.calsaza.uikit.model;

import cn.calsaza.nativeui.server.resp.SiteCityResp;

import java.util.List;

/**
 * The cities whose names start with one letter, for the city page's letter groups.
 */
public class AlphaCity {

    private String alpha;
    private List<SiteCityResp> alphaCityList;

    public AlphaCity(String alpha, List<SiteCityResp> alphaCityList) {
        this.alpha = alpha;
        this.alphaCityList = alphaCityList;
    }

    public String getAlpha() {
        return alpha;
    }

    public List<SiteCityResp> getAlphaCityList() {
        return alphaCityList;
    }
}
