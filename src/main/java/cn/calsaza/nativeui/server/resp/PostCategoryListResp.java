package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Post category list, as the portal server sends it.
 */
public class PostCategoryListResp {
    private List<CategoryResp> categoryList;

    public List<CategoryResp> getCategoryList() {
        return categoryList;
    }
}
