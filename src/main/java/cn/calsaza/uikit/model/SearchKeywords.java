package cn.calsaza.uikit.model;

/**
 * A search word and the page it opens (empty for a plain search).
 */
public class SearchKeywords {

    private String keyword;
    private String url;

    public SearchKeywords(String keyword, String url) {
        this.keyword = keyword;
        this.url = url;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getUrl() {
        return url;
    }
}
