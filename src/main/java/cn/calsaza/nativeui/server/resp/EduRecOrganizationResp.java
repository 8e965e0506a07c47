/*
 * Holds one recommended organization for display: title, address, cover image, distance as text, a
 * tag list, a link, and flags for certification and recommendation. All fields are read-only, and
 * the tag list is returned as stored, possibly null.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Edu rec organization, as the portal server sends it.
 */
public class EduRecOrganizationResp {
    private String address;
    private boolean certificated;
    private String cover;
    private String distance;
    private boolean recommend;
    private List<String> tags;
    private String title;
    private String url;

    public String getAddress() {
        return address;
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCertificated() {
        return certificated;
    }

    public boolean isRecommend() {
        return recommend;
    }
}
