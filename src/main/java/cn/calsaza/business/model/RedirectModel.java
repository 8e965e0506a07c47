package cn.calsaza.business.model;

import android.text.TextUtils;

/**
 * A web page's request to open a module page natively: the module, its templates and page type, the
 * page address, and the item (id, name, keyword, type) to show.
 */
public class RedirectModel {

    private String module;
    private String url;
    private String templates;
    private String pageType;
    private String name;
    private String id;
    private String keyword;
    private String type;

    /**
     * The page type as a number; empty gives 0, like AppConfigModel.getShopPageType.
     */
    public int getPageTypeValue() {
        return TextUtils.isEmpty(pageType) ? 0 : Integer.parseInt(pageType);
    }

    public String getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    public String getPageType() {
        return pageType;
    }

    public String getTemplates() {
        return templates;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
