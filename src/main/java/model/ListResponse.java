/*
 * Gson model for a paged reply: the pageInfo object plus a list of CardItem entries, each left
 * null when its key is absent from the JSON.
 */
package model;

import cn.calsaza.nativeui.server.resp.PageInfoResp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResponse {
    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;
    @SerializedName("list")
    private List<CardItem> list;

    public List<CardItem> getList() {
        return list;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
