package cn.calsaza.uikit.ui.news.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;

/**
 * One page of news comment items, as the portal server sends it.
 */
public class PageNewsCommentResp {
    @SerializedName("list")
    private List<NewsCommentResp> infoList;
    private PageInfoResp pageInfo;

    public List<NewsCommentResp> getInfoList() {
        return infoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
