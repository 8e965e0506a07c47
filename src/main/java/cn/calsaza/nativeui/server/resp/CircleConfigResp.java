/*
 * Settings for the circle module: a hot value, a title, the module link, and reward options. These
 * are an on/off flag, a maximum amount and a list of preset amounts.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Circle config, as the portal server sends it.
 */
public class CircleConfigResp {
    private int hotValue;
    /**
     * The maximum and the preset amounts are strings, not numbers, so any numeric comparison needs
     * parsing by the caller.
     */
    private String maxRewardAmount;
    private String moduleUrl;
    private List<String> presetRewardAmountList;
    /**
     * A primitive flag, false when absent.
     */
    private boolean rewardOpen;
    private String title;

    public int getHotValue() {
        return hotValue;
    }

    public String getMaxRewardAmount() {
        return maxRewardAmount;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public List<String> getPresetRewardAmountList() {
        return presetRewardAmountList;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRewardOpen() {
        return rewardOpen;
    }
}
