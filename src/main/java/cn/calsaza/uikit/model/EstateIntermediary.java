package cn.calsaza.uikit.model;

/**
 * A house agency: logo, name, address, whether it is pinned, and its rent, sale and team counts.
 */
public class EstateIntermediary {

    private String title;
    private String logoUrl;
    private String detailAddress;
    private boolean top;
    private int rentNum;
    private int sellNum;
    private int teamNum;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public boolean isTop() {
        return top;
    }

    public int getRentNum() {
        return rentNum;
    }

    public int getSellNum() {
        return sellNum;
    }

    public int getTeamNum() {
        return teamNum;
    }

    public String getLink() {
        return link;
    }
}
