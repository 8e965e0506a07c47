/*
 * Holds a quick publish setup: a list of configured nav entries, a list of grouped nav entries,
 * and a title with a flag that tells whether to show it.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Quick publish info, as the portal server sends it.
 */
public class QuickPublishInfoResp {
    private List<FuncResp> configNavList;
    private List<GroupPublishNavInfoResp> groupPublishNavList;
    private boolean showTitle;
    private String title;

    public List<FuncResp> getConfigNavList() {
        return configNavList;
    }

    public List<GroupPublishNavInfoResp> getGroupPublishNavList() {
        return groupPublishNavList;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowTitle() {
        return showTitle;
    }
}
