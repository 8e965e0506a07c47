/*
 * Describes a node of a position category tree, read either from server JSON or rebuilt from a
 * stored PositionCategoryEntity. Child nodes sit in lowerPositionCategoryList, so a node and its
 * lower levels form a tree, and hasLower tells whether a node has any children. The select flag,
 * selectedCount, title and top parent fields change through setters while the tree is in use. The
 * entity constructor also reads these fields back from the stored JSON.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import db.PositionCategoryEntity;

/**
 * Position category, as the portal server sends it.
 */
public class PositionCategoryResp {
    /**
     * The JSON keys "parentid", "lower" and "typename" map onto fields with other names here. Gson
     * keeps finding them after a field rename only while these annotations stay.
     */
    @SerializedName("parentid")
    private String directParentId;
    private String id;
    @SerializedName("lower")
    private List<PositionCategoryResp> lowerPositionCategoryList;
    @SerializedName("typename")
    private String name;
    private boolean select;
    private int selectedCount;
    private String title;
    private String topParentId;
    private String topParentName;

    /**
     * Leaves every field at its default value; the JSON path and callers fill the fields
     * afterwards.
     */
    public PositionCategoryResp() {
    }

    /**
     * A category as Realm keeps it, read back from its JSON.
     */
    public PositionCategoryResp(PositionCategoryEntity entity) {
        // A null JSON string leaves stored null, so only id and name get set and every other field
        // keeps its default.
        PositionCategoryResp stored = entity.getJson() == null ? null
                : new Gson().fromJson(entity.getJson(), PositionCategoryResp.class);
        if (stored != null) {
            this.directParentId = stored.directParentId;
            this.lowerPositionCategoryList = stored.lowerPositionCategoryList;
            this.select = stored.select;
            this.selectedCount = stored.selectedCount;
            this.title = stored.title;
            this.topParentId = stored.topParentId;
            this.topParentName = stored.topParentName;
        }
        // Id and name always come from the entity's own columns, never from the JSON, and are set
        // even when stored is null.
        this.id = entity.getId();
        this.name = entity.getName();
    }

    public String getDirectParentId() {
        return directParentId;
    }

    public String getId() {
        return id;
    }

    public List<PositionCategoryResp> getLowerPositionCategoryList() {
        return lowerPositionCategoryList;
    }

    public String getName() {
        return name;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public String getTopParentId() {
        return topParentId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopParentId(String topParentId) {
        this.topParentId = topParentId;
    }

    public void setTopParentName(String topParentName) {
        this.topParentName = topParentName;
    }

    /**
     * Returns false for both a null and an empty child list.
     */
    public boolean hasLower() {
        return lowerPositionCategoryList != null && !lowerPositionCategoryList.isEmpty();
    }

    /**
     * Replaces the lower-level categories.
     */
    public void setLowerElement(List<PositionCategoryResp> lowerElement) {
        // Stores the given list object itself. Null is allowed and makes hasLower return false.
        lowerPositionCategoryList = lowerElement;
    }
}
