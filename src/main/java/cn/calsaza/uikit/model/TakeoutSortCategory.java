package cn.calsaza.uikit.model;

/**
 * A sort order a list offers: its code for the server and its name.
 */
public class TakeoutSortCategory {

    private int sort;
    private String categoryName;

    public TakeoutSortCategory(int sort, String categoryName) {
        this.sort = sort;
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getSort() {
        return sort;
    }
}
