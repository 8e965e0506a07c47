package db;

import com.google.gson.Gson;

import cn.calsaza.nativeui.server.resp.PositionCategoryResp;

/**
 * A position category as Realm keeps it: its id, its name and the whole category as JSON.
 */
public class PositionCategoryEntity {

    private String id;
    private String name;
    private String json;

    public PositionCategoryEntity() {
    }

    public PositionCategoryEntity(PositionCategoryResp resp) {
        this.id = resp.getId();
        this.name = resp.getName();
        this.json = new Gson().toJson(resp);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The category as the server sent it, in JSON. */
    public String getJson() {
        return json;
    }
}
