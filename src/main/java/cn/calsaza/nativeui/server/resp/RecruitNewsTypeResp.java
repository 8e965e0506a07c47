/*
 * Holds one news category as an id, a title and a type name. Every field has a setter, so an entry
 * can be built in code as well as filled from server data.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Recruit news type, as the portal server sends it.
 */
public class RecruitNewsTypeResp {
    private String id;
    private String title;
    private String typeName;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
