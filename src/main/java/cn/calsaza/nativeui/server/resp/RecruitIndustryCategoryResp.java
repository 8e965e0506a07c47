/*
 * One node in a tree of industry categories. Each node holds its own list of lower nodes. Gson's
 * SerializedName maps the server keys parentid, lower and typename onto clearer field names.
 * select and selectedCount carry selection state, and callers change them through setters.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Recruit industry category, as the portal server sends it.
 */
public class RecruitIndustryCategoryResp {
    /**
     * The field can be renamed only while this annotation keeps the server key; otherwise the
     * value stays null.
     */
    @SerializedName("parentid")
    private String directParentId;
    private String id;
    @SerializedName("lower")
    private List<RecruitIndustryCategoryResp> lowerIndustryCategoryList;
    @SerializedName("typename")
    private String name;
    /**
     * The class never recomputes selectedCount when children change, so keeping it in step with
     * the lower list is up to the callers.
     */
    private boolean select;
    private int selectedCount;

    public String getDirectParentId() {
        return directParentId;
    }

    public String getId() {
        return id;
    }

    public List<RecruitIndustryCategoryResp> getLowerIndustryCategoryList() {
        return lowerIndustryCategoryList;
    }

    public String getName() {
        return name;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    /**
     * Returns false for both a null and an empty child list, so callers need no separate null
     * check.
     */
    public boolean hasLower() {
        return lowerIndustryCategoryList != null && !lowerIndustryCategoryList.isEmpty();
    }

    /**
     * Replaces the lower-level categories.
     */
    public void setLowerElement(List<RecruitIndustryCategoryResp> lowerElement) {
        // Stores the given list itself. Passing null or an empty list makes hasLower() return
        // false.
        lowerIndustryCategoryList = lowerElement;
    }
}
