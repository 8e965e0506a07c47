/*
 * Holds one news page's display data in a bean filled through setters: column name, link, cover,
 * author, source, summary, a raw publish time string and an optional list of related article
 * responses. Most fields are read back unchanged, but the publish time is only exposed
 * reformatted, and the article list decides which of two item types the page reports.
 */
package app.news.data;

import cn.calsaza.uikit.ui.news.server.resp.NewsSpecificArticleResp;

import java.util.List;

import app.util.DateUtil;

public class NewsPageInfo {

    private String columnName;
    private String url;
    private List<NewsSpecificArticleResp> articles;
    /**
     * Kept as the raw string; formatPublishTime reformats it on every call instead of storing a
     * parsed date.
     */
    private String publishTime;
    private String author;
    private String source;
    private String cover;
    private String summary;

    public String getColumnName() {
        return columnName;
    }

    public String getCover(){
        return cover;
    }

    public List<NewsSpecificArticleResp> getArticles() {
        return articles;
    }

    /**
     * Hands the stored string to DateUtil.formatDate together with the fixed pattern MM-dd and the
     * caller's pattern; how the two patterns are applied is up to DateUtil.
     */
    public String formatPublishTime(String format) {
        return DateUtil.formatDate(publishTime, "MM-dd", format);
    }

    public String getAuthor() {
        return author;
    }

    public String getUrl() {
        return url;
    }

    public String getSource() {
        return source;
    }

    // 1: page with related articles, 2: plain text page
    public int getItemType() {
        // A null list and an empty list both give type 2, so setting an empty list does not switch
        // the page to the related-articles type.
        if (articles != null && !articles.isEmpty()) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setSummary(String summary) {
        this.summary=summary;
    }

    public void setColumnName(String columnName) {
        this.columnName=columnName;
    }

    public void setCover(String cover) {
        this.cover=cover;
    }

    public void setArticles(List<NewsSpecificArticleResp> articles) {
        this.articles=articles;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime=publishTime;
    }

    public void setAuthor(String author) {
        this.author=author;
    }

    public void setUrl(String url) {
        this.url=url;
    }

    public void setSource(String source) {
        this.source=source;
    }

}
