package cn.calsaza.uikit.ui.news.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import cn.calsaza.nativeui.server.resp.PageInfoResp;

/**
 * One page of news detail items, as the portal server sends it.
 */
public class PageNewsDetailResp {
    @SerializedName("list")
    private List<NewsDetailResp> infoList;
    private PageInfoResp pageInfo;

    public List<NewsDetailResp> getInfoList() {
        return infoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
