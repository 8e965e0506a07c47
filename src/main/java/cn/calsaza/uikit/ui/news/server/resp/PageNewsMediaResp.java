package cn.calsaza.uikit.ui.news.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import cn.calsaza.nativeui.server.resp.PageInfoResp;

/**
 * One page of news media items, as the portal server sends it.
 */
public class PageNewsMediaResp {
    @SerializedName("list")
    private List<NewsMediaResp> mediaList;
    private PageInfoResp pageInfo;

    public List<NewsMediaResp> getMediaList() {
        return mediaList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
