package cn.calsaza.uikit.ui.news.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import cn.calsaza.nativeui.server.resp.PageInfoResp;

/**
 * One page of news specific group news items, as the portal server sends it.
 */
public class PageNewsSpecificGroupNewsResp {
    private PageInfoResp pageInfo;
    @SerializedName("list")
    private List<NewsSpecificGroupNewsResp> specificGroupNewsRespList;

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<NewsSpecificGroupNewsResp> getSpecificGroupNewsRespList() {
        return specificGroupNewsRespList;
    }
}
