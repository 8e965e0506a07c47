/*
 * A category entry with an id, type name, redirect link and page link. It has setters for the id,
 * type name and url, so an instance can be filled in locally as well as read from server data.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Category, as the portal server sends it.
 */
public class CategoryResp {
    private String categoryId;
    private String redirectUrl;
    private String typeName;
    private String url;

    public String getCategoryId() {
        return categoryId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
