/*
 * Holds one job fair in a list. Most values are returned as stored. The start and end dates are
 * formatted through RespTimeFormat into the time zone the caller names.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Recruit job fair, as the portal server sends it.
 */
public class RecruitJobFairResp {
    /**
     * A display string returned as is; unlike the dates, this class does not format it.
     */
    private String formatLeftTime;
    private String id;
    private String jobFairCover;
    private String jobFairName;
    private String jobFairTitle;
    private String organizerNames;
    /**
     * An integer status code that this class stores but never interprets.
     */
    private int status;
    private String startDate;
    private String endDate;

    public String getFormatLeftTime() {
        return formatLeftTime;
    }

    public String getId() {
        return id;
    }

    public String getJobFairCover() {
        return jobFairCover;
    }

    public String getJobFairName() {
        return jobFairName;
    }

    public String getJobFairTitle() {
        return jobFairTitle;
    }

    public String getOrganizerNames() {
        return organizerNames;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The fair's first day in the named time zone, "yyyy-MM-dd".
     */
    public String getFormatStartDate(String timeZoneName) {
        // Takes a time zone name instead of a Context, so the caller chooses the zone. The same
        // name should go to both date getters so the two days match.
        return RespTimeFormat.format(startDate, "yyyy-MM-dd", timeZoneName);
    }

    public String getFormatEndDate(String timeZoneName) {
        return RespTimeFormat.format(endDate, "yyyy-MM-dd", timeZoneName);
    }
}
