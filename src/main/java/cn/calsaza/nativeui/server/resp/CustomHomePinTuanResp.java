/*
 * Holds the styling and data settings for a pin tuan home component. It inherits the shared
 * marketing fields from CustomHomeMarketingResp and adds a data config, subtitle lines with their
 * colour, and whether and how to show the tuan group count. It is read-only, since no method here
 * changes its state.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Custom home pin tuan, as the portal server sends it.
 */
public class CustomHomePinTuanResp extends CustomHomeMarketingResp {
    private CustomHomePinTuanDataConfigResp dataConfig;
    private boolean showTuanGroupCount;
    private String subTitleColor;
    private List<String> subTitleList;
    private String tuanGroupCountBgColor;
    private String tuanGroupCountTextColor;

    public CustomHomePinTuanDataConfigResp getDataConfig() {
        return dataConfig;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public List<String> getSubTitleList() {
        return subTitleList;
    }

    public String getTuanGroupCountBgColor() {
        return tuanGroupCountBgColor;
    }

    public String getTuanGroupCountTextColor() {
        return tuanGroupCountTextColor;
    }

    public boolean isShowTuanGroupCount() {
        return showTuanGroupCount;
    }
}
