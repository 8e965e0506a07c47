/*
 * Holds the descriptive texts of the recruitment module: channel name, titles, descriptions, the
 * general-labor title and description, the module link and a count of fair positions.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Recruit module info, as the portal server sends it.
 */
public class RecruitModuleInfoResp {
    private String channelName;
    private String description;
    /**
     * An int that reads 0 when the data does not set it, so 0 cannot be told apart from a missing
     * value.
     */
    private int fairJoinJobCount;
    private String generalLaborDesc;
    private String generalLaborTitle;
    private String moduleUrl;
    private String title;

    public String getChannelName() {
        return channelName;
    }

    public String getDescription() {
        return description;
    }

    public int getFairJoinJobCount() {
        return fairJoinJobCount;
    }

    public String getGeneralLaborDesc() {
        return generalLaborDesc;
    }

    public String getGeneralLaborTitle() {
        return generalLaborTitle;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public String getTitle() {
        return title;
    }
}
