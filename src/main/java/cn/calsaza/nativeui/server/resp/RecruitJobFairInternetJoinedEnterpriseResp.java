/*
 * Holds one enterprise that joined an online job fair, together with the positions it offers
 * there. Enterprise facts sit on the outer class. Each offered position is an
 * InternetJoinedPosition holding raw salary bounds and a negotiate flag. This class never combines
 * those into display text, so callers decide how to show them.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Recruit job fair internet joined enterprise, as the portal server sends it.
 */
public class RecruitJobFairInternetJoinedEnterpriseResp {
    /**
     * A stored count; nothing here ties it to the size of jobList.
     */
    private int availablePositionCountValue;
    private String enterpriseId;
    private String enterpriseLogo;
    private String enterpriseName;
    private boolean famous;
    private String industry;
    private List<InternetJoinedPosition> jobList;
    private String nature;
    private String scale;

    public int getAvailablePositionCountValue() {
        return availablePositionCountValue;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseLogo() {
        return enterpriseLogo;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getIndustry() {
        return industry;
    }

    public List<InternetJoinedPosition> getJobList() {
        return jobList;
    }

    public String getNature() {
        return nature;
    }

    public String getScale() {
        return scale;
    }

    public boolean isFamous() {
        return famous;
    }

    /**
     * One offered position. Both salary bounds stay raw strings, and negotiate is a separate flag
     * that this class never checks against them.
     */
    public static class InternetJoinedPosition {
        private String id;
        private String maxSalary;
        private String minSalary;
        /**
         * Defaults to false when the data does not set it.
         */
        private boolean negotiate;
        private String positionName;

        public String getId() {
            return id;
        }

        public String getMaxSalary() {
            return maxSalary;
        }

        public String getMinSalary() {
            return minSalary;
        }

        public String getPositionName() {
            return positionName;
        }

        public boolean isNegotiate() {
            return negotiate;
        }
    }
}
