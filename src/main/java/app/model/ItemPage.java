/*
 * Maps one page of a paged response: Gson fills the page metadata from "pageInfo" and the articles
 * from "list".
 */
package app.model;

import cn.calsaza.nativeui.server.resp.PageInfoResp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemPage {

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    @SerializedName("list")
    private List<ArticleInfo> items;

    public List<ArticleInfo> getItems() {
        return items;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
