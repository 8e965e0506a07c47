package cn.calsaza.nativeui.server.resp;

/**
 * Business mine num value, as the portal server sends it.
 */
public class BusinessMineNumValueResp {
    private String id;
    private String value;

    public BusinessMineNumValueResp(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
