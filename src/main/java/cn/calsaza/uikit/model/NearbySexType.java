package cn.calsaza.uikit.model;

/**
 * One choice of the nearby-people sex filter: the label shown and the sex it filters by.
 */
public class NearbySexType {

    private final String name;
    private final NearbySex nearbySex;

    public NearbySexType(String name, NearbySex nearbySex) {
        this.name = name;
        this.nearbySex = nearbySex;
    }

    public String getName() {
        return name;
    }

    public NearbySex getNearbySex() {
        return nearbySex;
    }

    /**
     * The sexes the nearby-people list can be filtered by; ALL applies no filter.
     */
    public enum NearbySex {
        FEMALE, MALE, ALL
    }
}
