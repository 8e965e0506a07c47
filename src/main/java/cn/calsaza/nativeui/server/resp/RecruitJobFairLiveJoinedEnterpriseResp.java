/*
 * Holds one enterprise at an on-site job fair as a company name, a seat name and a list of offered
 * positions. Each position is a LiveJoinedPosition.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Recruit job fair live joined enterprise, as the portal server sends it.
 */
public class RecruitJobFairLiveJoinedEnterpriseResp {
    private String company;
    private List<LiveJoinedPosition> jobList;
    private String seatName;

    public String getCompany() {
        return company;
    }

    public List<LiveJoinedPosition> getJobList() {
        return jobList;
    }

    public String getSeatName() {
        return seatName;
    }

    /**
     * One position at the fair. Its count is kept as a string, and nothing here parses it.
     */
    public static class LiveJoinedPosition {
        private String count;
        private String description;
        private String name;

        public String getCount() {
            return count;
        }

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }
    }
}
