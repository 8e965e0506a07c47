/*
 * One node of an area tree read by Gson: "typename" fills name, "parentid" fills parentId, and
 * "lower" keeps the child areas as a raw JsonElement. The other fields have no SerializedName and
 * are set through setters. getLowerAreaList builds child nodes from the raw element on each call,
 * and setLowerAreaList(List) serializes edited children back into it, so changes to children
 * persist only after that round trip.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;

// 地域地址数据结构
public class AreaParamResp {
    private String id;
    @SerializedName("typename")
    private String name;
    @SerializedName("lower")
    private JsonElement lowerElement;

    @SerializedName("parentid")
    private String parentId;

    /**
     * Selection and parent-path state filled in through setters; the getters for the four parent
     * fields turn null into "".
     */
    private boolean isSelect;
    private String topParentId;
    private String topParentName;
    private String directParentId;
    private String directParentName;
    private String url;
    private String title;
    private int selectedCount;

    public AreaParamResp() {
    }

    public AreaParamResp(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * True whenever "lower" is a JSON array, even an empty one. In that case getLowerAreaList
     * returns an empty list, not null.
     */
    public boolean hasLower() {
        return null != lowerElement && !lowerElement.isJsonNull() && lowerElement.isJsonArray();
    }

    public String getDirectParentId() {
        // Returns "" instead of null, so callers can compare or concatenate without null checks;
        // the same holds for the top-parent getters.
        if (null == directParentId) {
            return "";
        }
        return directParentId;
    }

    public void setDirectParentId(String directParentId) {
        this.directParentId = directParentId;
    }

    public String getDirectParentName() {
        if (null == directParentName) {
            return "";
        }
        return directParentName;
    }

    public void setDirectParentName(String directParentName) {
        this.directParentName = directParentName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public String getTopParentName() {
        if (null == topParentName) {
            return "";
        }
        return topParentName;
    }

    public void setTopParentName(String topParentName) {
        this.topParentName = topParentName;
    }

    public String getTopParentId() {
        if (null == topParentId) {
            return "";
        }
        return topParentId;
    }

    public void setTopParentId(String topParentId) {
        this.topParentId = topParentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Builds new AreaParamResp objects from the raw array on each call, skipping entries that are
     * not objects. Changes made to the returned nodes, such as setSelect, are lost unless they are
     * passed back through setLowerAreaList(List).
     */
    public List<AreaParamResp> getLowerAreaList() {
        if (null == lowerElement || lowerElement.isJsonNull() || !lowerElement.isJsonArray()) {
            return null;
        }
        List<AreaParamResp> list = new ArrayList<>();
        JsonArray lowerJA = lowerElement.getAsJsonArray();
        for (JsonElement lowerJE : lowerJA) {
            if (null != lowerJE && !lowerJE.isJsonNull() && lowerJE.isJsonObject()) {
                AreaParamResp resp = new Gson().fromJson(lowerJE, AreaParamResp.class);
                list.add(resp);
            }
        }
        return list;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the element as given, with no type check; hasLower and getLowerAreaList then treat
     * anything other than an array as having no children.
     */
    public void setLowerAreaList(JsonElement lowerElement) {
        this.lowerElement = lowerElement;
    }

    public void setLowerAreaList(List<AreaParamResp> list) {
        // A null or empty list clears the children, so hasLower becomes false and getLowerAreaList
        // returns null afterward.
        if (null == list || list.isEmpty()) {
            lowerElement = null;
            return;
        }

        JsonArray lowerJA = new JsonArray();
        // Null entries are skipped, and each remaining node is converted with
        // JsonUtils.toJsonElement in list order.
        for (AreaParamResp resp : list) {
            if (null == resp) {
                continue;
            }
            JsonElement respJE = JsonUtils.toJsonElement(resp);
            lowerJA.add(respJE);
        }

        lowerElement = lowerJA;
    }

    public JsonElement getLowerElement() {
        return lowerElement;
    }
}
