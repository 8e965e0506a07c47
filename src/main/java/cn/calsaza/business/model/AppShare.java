package cn.calsaza.business.model;

/**
 * Gson-mapped share block of the site configuration.
 */
public class AppShare {

    private String title;
    private String description;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }
}
