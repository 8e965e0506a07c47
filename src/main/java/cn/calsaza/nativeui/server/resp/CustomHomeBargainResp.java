/*
 * Extends CustomHomeMarketingResp with bargain-specific data: a CustomHomeBargainDataConfigResp, a
 * subtitle color and a list of subtitle strings. Each is returned exactly as stored, so any of
 * them may be null.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

import cn.calsaza.nativeui.server.resp.CustomHomeBargainDataConfigResp;

/**
 * Custom home bargain, as the portal server sends it.
 */
public class CustomHomeBargainResp extends CustomHomeMarketingResp {
    private CustomHomeBargainDataConfigResp dataConfig;
    private String subTitleColor;
    private List<String> subTitleList;

    public CustomHomeBargainDataConfigResp getDataConfig() {
        return dataConfig;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public List<String> getSubTitleList() {
        return subTitleList;
    }
}
