/*
 * Holds the detail page of one job fair. It carries banner images, browse, company, position and
 * resume counts, venue address, coordinates and traffic notes, host units, visitor entries and
 * three dates. Most values are returned as stored. The start, end and publish dates go through
 * RespTimeFormat with a Context and a fixed pattern. The nested HostUnit and VisitorInfo types are
 * plain holders for the entries of the two lists.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;

import java.util.List;

/**
 * Recruit job fair detail, as the portal server sends it.
 */
public class RecruitJobFairDetailResp {
    private List<ImageAdResp> bannerImageList;
    /**
     * The counts are strings, not numbers. Callers that do arithmetic must parse them.
     */
    private String browseCount;
    private String companyCount;
    private String customerServicePhone;
    private String detailContent;
    private String fairAddress;
    /**
     * Coordinates stay strings. Nothing here parses or range-checks them.
     */
    private String fairLat;
    private String fairLng;
    private String fairTraffic;
    private List<String> fairVenueImageList;
    private List<HostUnit> hostUnitList;
    /**
     * A separate string beside hostUnitList; nothing here builds it from that list or checks that
     * the two agree.
     */
    private String hostUnitNames;
    private String hostVenueTitle;
    private String id;
    private boolean joinedEnterpriseList;
    private String joinedMixedInfo;
    private boolean liveJobFair;
    private String positionCount;
    private String resumeCount;
    /**
     * An integer status code that this class stores but never interprets.
     */
    private int status;
    private String venuePlaceholderMapImage;
    private List<VisitorInfo> visitorInfoList;
    /**
     * The raw date strings have no plain getters and are read only through the Context-based
     * methods below.
     */
    private String startDate;
    private String endDate;
    private String publishDate;

    /**
     * Returns the stored list itself, not a copy, and the other list getters here do the same.
     */
    public List<ImageAdResp> getBannerImageList() {
        return bannerImageList;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public String getCompanyCount() {
        return companyCount;
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public String getFairAddress() {
        return fairAddress;
    }

    public String getFairLat() {
        return fairLat;
    }

    public String getFairLng() {
        return fairLng;
    }

    public String getFairTraffic() {
        return fairTraffic;
    }

    public List<String> getFairVenueImageList() {
        return fairVenueImageList;
    }

    public List<HostUnit> getHostUnitList() {
        return hostUnitList;
    }

    public String getHostUnitNames() {
        return hostUnitNames;
    }

    public String getHostVenueTitle() {
        return hostVenueTitle;
    }

    public String getId() {
        return id;
    }

    public String getJoinedMixedInfo() {
        return joinedMixedInfo;
    }

    public String getPositionCount() {
        return positionCount;
    }

    public String getResumeCount() {
        return resumeCount;
    }

    public int getStatus() {
        return status;
    }

    public String getVenuePlaceholderMapImage() {
        return venuePlaceholderMapImage;
    }

    public List<VisitorInfo> getVisitorInfoList() {
        return visitorInfoList;
    }

    public boolean isJoinedEnterpriseList() {
        return joinedEnterpriseList;
    }

    public boolean isLiveJobFair() {
        return liveJobFair;
    }

    /**
     * The fair's first day in the site's time zone, "yyyy-MM-dd".
     */
    public String getStartDate(Context context) {
        return RespTimeFormat.format(context, startDate, "yyyy-MM-dd");
    }

    /**
     * Uses the same pattern as the start date. A fair that starts and ends on the same day
     * therefore gives two identical strings.
     */
    public String getEndDate(Context context) {
        return RespTimeFormat.format(context, endDate, "yyyy-MM-dd");
    }

    /**
     * Formats the publish date the same way as the fair dates, using the Context and the
     * "yyyy-MM-dd" pattern.
     */
    public String getPublishDate(Context context) {
        return RespTimeFormat.format(context, publishDate, "yyyy-MM-dd");
    }

    /**
     * The contact details of one host: address, description, email, fax, phone and title. Nothing
     * checks which of them are set.
     */
    public static class HostUnit {
        private String address;
        private String description;
        private String email;
        private String fax;
        private String phone;
        private String title;

        public String getAddress() {
            return address;
        }

        public String getDescription() {
            return description;
        }

        public String getEmail() {
            return email;
        }

        public String getFax() {
            return fax;
        }

        public String getPhone() {
            return phone;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One visitor entry: avatar, company and username.
     */
    public static class VisitorInfo {
        private String avatar;
        private String company;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public String getCompany() {
            return company;
        }

        public String getUsername() {
            return username;
        }
    }
}
