/*
 * A node in a tree of numbered options: each option carries an id and display text, and may hold a
 * list of child options of the same type.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Business mine num option, as the portal server sends it.
 */
public class BusinessMineNumOption {
    /**
     * Stays null until setLowerNumOptionList is called, since the constructor sets only id and
     * text; a null or empty list marks a leaf of the tree.
     */
    private List<BusinessMineNumOption> lowerNumOptionList;
    private String text;
    private int id;

    public BusinessMineNumOption(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public List<BusinessMineNumOption> getLowerNumOptionList() {
        return lowerNumOptionList;
    }

    public String getText() {
        return text;
    }

    public void setLowerNumOptionList(List<BusinessMineNumOption> lowerNumOptionList) {
        this.lowerNumOptionList = lowerNumOptionList;
    }

    public int getId() {
        return id;
    }
}
