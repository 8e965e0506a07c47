/*
 * Extends CustomHomeMarketingResp with flash-sale data: a CustomHomeFlashDataConfigResp (itself a
 * CustomHomeBargainDataConfigResp), a subtitle color and a subtitle list, each returned as stored.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Custom home flash, as the portal server sends it.
 */
public class CustomHomeFlashResp extends CustomHomeMarketingResp {
    private CustomHomeFlashDataConfigResp dataConfig;
    private String subTitleColor;
    private List<String> subTitleList;

    public CustomHomeFlashDataConfigResp getDataConfig() {
        return dataConfig;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public List<String> getSubTitleList() {
        return subTitleList;
    }
}
