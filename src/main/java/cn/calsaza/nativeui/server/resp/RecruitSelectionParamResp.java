/*
 * Holds an id and name pair with a selected flag. The two-argument constructor builds one locally
 * with selected false, and only selected can change later.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Recruit selection param, as the portal server sends it.
 */
public class RecruitSelectionParamResp {
    private String id;
    private String name;
    private boolean selected;

    public RecruitSelectionParamResp() {
    }

    public RecruitSelectionParamResp(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
