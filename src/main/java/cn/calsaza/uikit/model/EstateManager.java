package cn.calsaza.uikit.model;

/**
 * A house agent: avatar, name, job title (1 agent, 2 company) and rent, sale and deal counts.
 */
public class EstateManager {

    private String name;
    private String avatarUrl;
    private int jobTitle;
    private String rentNum;
    private String sellNum;
    private String dealNum;
    private String link;

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getJobTitle() {
        return jobTitle;
    }

    public String getRentNum() {
        return rentNum;
    }

    public String getSellNum() {
        return sellNum;
    }

    public String getDealNum() {
        return dealNum;
    }

    public String getLink() {
        return link;
    }
}
