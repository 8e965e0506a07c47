/*
 * Carries the news module's settings from the portal server: its title and address, the sharing
 * title, text and image, the reward switch with its maximum and preset amounts, and five flags
 * saying which kinds of article may be shown. Every field is read-only here. The five flags are
 * read through canShow methods, while the reward switch uses isRewardOpen.
 */
package cn.calsaza.uikit.ui.news.server.resp;

import java.util.List;

/**
 * News module info, as the portal server sends it.
 */
public class NewsModuleInfoResp {
    /**
     * The maximum is kept as the string that was sent and is not parsed here.
     */
    private String maxRewardAmount;
    private String moduleTitle;
    private String moduleUrl;
    private List<String> presetRewardAmountList;
    private boolean rewardOpen;
    private String shareDesc;
    private String shareImage;
    private String shareTitle;
    /**
     * Each show flag is a primitive boolean, so a flag that is never set reads as false.
     */
    private boolean showAtlasArticle;
    private boolean showMediaArticle;
    private boolean showShortVideoArticle;
    private boolean showSpecificArticle;
    private boolean showVideoArticle;

    public String getMaxRewardAmount() {
        return maxRewardAmount;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public List<String> getPresetRewardAmountList() {
        return presetRewardAmountList;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public boolean isRewardOpen() {
        return rewardOpen;
    }

    public boolean canShowAtlasArticle() {
        return showAtlasArticle;
    }

    public boolean canShowMediaArticle() {
        return showMediaArticle;
    }

    public boolean canShowShortVideoArticle() {
        return showShortVideoArticle;
    }

    public boolean canShowSpecificArticle() {
        return showSpecificArticle;
    }

    public boolean canShowVideoArticle() {
        return showVideoArticle;
    }
}
