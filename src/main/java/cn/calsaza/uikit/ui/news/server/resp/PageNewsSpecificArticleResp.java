package cn.calsaza.uikit.ui.news.server.resp;

import java.util.List;

/**
 * One page of news specific article items, as the portal server sends it.
 */
public class PageNewsSpecificArticleResp {
    private List<NewsSpecificArticleResp> specificArticleRespList;

    public List<NewsSpecificArticleResp> getSpecificArticleRespList() {
        return specificArticleRespList;
    }
}
