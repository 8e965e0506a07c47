package cn.calsaza.uikit.model;

/**
 * One entry of a house search row (an area, a price range or a room type): its label and the
 * list page it opens.
 */
public class HouseCategory {

    private String category;
    private String link;

    public String getCategory() {
        return category;
    }

    public String getLink() {
        return link;
    }
}
