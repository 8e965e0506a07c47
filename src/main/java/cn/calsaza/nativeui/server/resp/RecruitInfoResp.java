/*
 * Holds one recruitment info entry as an id, a title, a type string and a live-job-fair flag, all
 * read through getters.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Recruit info, as the portal server sends it.
 */
public class RecruitInfoResp {
    private String id;
    private boolean liveJobFair;
    private String title;
    private String type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isLiveJobFair() {
        return liveJobFair;
    }
}
