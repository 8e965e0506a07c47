/*
 * Describes one page tab: its name as text or image, a subtitle, a link, a list data config, and
 * optional child tabs that each pair a title with its own CustomHomeListResp. Unlike most of these
 * responses it is partly mutable. Callers can set the tab's index, selected state and child tab
 * list after it is built.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import java.util.List;

import cn.calsaza.nativeui.server.resp.CustomHomeListResp;

/**
 * Custom home tab info, as the portal server sends it.
 */
public class CustomHomeTabInfoResp {
    private List<ChildListResp> childTabList;
    private String link;
    private CustomHomeLinkInfoResp linkInfo;
    private CustomHomeListResp listDataConfig;
    /**
     * Position of the tab; it has a setter, so callers can assign it.
     */
    private int pageTabIndex;
    private boolean selected;
    private String subtitle;
    private String tabNameImage;
    private String tabNameText;
    private int typeValue;

    public List<ChildListResp> getChildTabList() {
        return childTabList;
    }

    public String getLink() {
        return link;
    }

    public CustomHomeLinkInfoResp getLinkInfo() {
        return linkInfo;
    }

    public CustomHomeListResp getListDataConfig() {
        return listDataConfig;
    }

    public int getPageTabIndex() {
        return pageTabIndex;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTabNameImage() {
        return tabNameImage;
    }

    public String getTabNameText() {
        return tabNameText;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * True only when tabNameImage is non-null and non-empty, letting callers choose the image over
     * tabNameText.
     */
    public boolean isTabNameImage() {
        return !TextUtils.isEmpty(tabNameImage);
    }

    public void setChildTabList(List<ChildListResp> childTabList) {
        this.childTabList = childTabList;
    }

    public void setPageTabIndex(int pageTabIndex) {
        this.pageTabIndex = pageTabIndex;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A child tab pairing a title with its own list config, held in childTabList.
     */
    public static class ChildListResp {
        private CustomHomeListResp listResp;
        private String title;

        public CustomHomeListResp getListResp() {
            return listResp;
        }

        public String getTitle() {
            return title;
        }
    }
}
