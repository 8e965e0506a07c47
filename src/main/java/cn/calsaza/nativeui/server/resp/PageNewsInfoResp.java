package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of news info items, as the portal server sends it.
 */
public class PageNewsInfoResp {
    @SerializedName("list")
    private List<NewsInfoResp> infoList;
    private PageInfoResp pageInfo;

    public List<NewsInfoResp> getInfoList() {
        return infoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
