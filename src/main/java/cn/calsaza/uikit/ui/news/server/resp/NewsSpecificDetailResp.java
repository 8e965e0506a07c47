/*
 * Holds a news special's detail: its title, description, large cover and the list of its groups.
 * Each group is a nested id and name pair.
 */
package cn.calsaza.uikit.ui.news.server.resp;

import java.util.List;

/**
 * News specific detail, as the portal server sends it.
 */
public class NewsSpecificDetailResp {
    private String desc;
    private String largeCover;
    private List<NewsSpecificGroupName> specificGroupNameList;
    private String title;

    public String getDesc() {
        return desc;
    }

    public String getLargeCover() {
        return largeCover;
    }

    public List<NewsSpecificGroupName> getSpecificGroupNameList() {
        return specificGroupNameList;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A single group of the special, with read-only id and name.
     */
    public static class NewsSpecificGroupName {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
