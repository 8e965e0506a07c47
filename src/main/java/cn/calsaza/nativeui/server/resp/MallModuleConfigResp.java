/*
 * Bundles a module's title, link, share text and image, a list of environment tags and a list of
 * tab settings. Every getter returns its field as held, so both lists are null when unset and
 * callers must guard before iterating.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Mall module config, as the portal server sends it.
 */
public class MallModuleConfigResp {
    private List<String> environmentTagList;
    private String moduleTitle;
    private String moduleUrl;
    private String shareDesc;
    private String shareImage;
    private String shareTitle;
    private List<MallTabInfo> tabConfigList;

    public List<String> getEnvironmentTagList() {
        return environmentTagList;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public String getModuleUrl() {
        return moduleUrl;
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

    public List<MallTabInfo> getTabConfigList() {
        return tabConfigList;
    }

    /**
     * One tab entry: an id, a title and a show flag that is false when unset.
     */
    public static class MallTabInfo {
        private String id;
        private boolean show;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isShow() {
            return show;
        }
    }
}
