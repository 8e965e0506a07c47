/*
 * Mutable bean describing a post category: an id, a display name, a selected flag and a list of
 * child categories of the same type, so categories can be nested to any depth. Every field stays
 * null or false until its setter is called.
 */
package cn.calsaza.uikit.ui.post.model;

import java.util.List;

public class PostCategory {
    private String categoryId;
    private String categoryName;
    private List<PostCategory> lowerCategoryList;
    private boolean isSelect;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<PostCategory> getLowerCategoryList() {
        return lowerCategoryList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setLowerCategoryList(List<PostCategory> lowerCategoryList) {
        this.lowerCategoryList = lowerCategoryList;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
