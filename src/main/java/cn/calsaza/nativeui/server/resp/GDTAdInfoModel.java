package cn.calsaza.nativeui.server.resp;

/**
 * GDT ad info model, as the portal server sends it.
 */
public class GDTAdInfoModel {
    private String GDTAdPositionId;

    public String getGDTAdPositionId() {
        return GDTAdPositionId;
    }
}
