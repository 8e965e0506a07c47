/*
 * One channel entry, a type id and a name, both strings, read and written through plain getters
 * and setters.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Business channel, as the portal server sends it.
 */
public class BusinessChannelResp {
    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
