package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Tieba module info, as the portal server sends it.
 */
public class TiebaModuleInfoResp {
    private String maxRewardAmount;
    private List<String> presetRewardAmountList;

    public String getMaxRewardAmount() {
        return maxRewardAmount;
    }

    public List<String> getPresetRewardAmountList() {
        return presetRewardAmountList;
    }
}
