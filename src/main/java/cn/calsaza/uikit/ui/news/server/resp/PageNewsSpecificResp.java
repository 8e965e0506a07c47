package cn.calsaza.uikit.ui.news.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import cn.calsaza.nativeui.server.resp.PageInfoResp;

/**
 * One page of news specific items, as the portal server sends it.
 */
public class PageNewsSpecificResp {
    private PageInfoResp pageInfo;
    @SerializedName("list")
    private List<NewsSpecificResp> specificRespList;

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<NewsSpecificResp> getSpecificRespList() {
        return specificRespList;
    }
}
