package cn.calsaza.nativeui.server.resp;

/**
 * Recruit deliver result, as the portal server sends it.
 */
public class RecruitDeliverResultResp {
    private String positionId;
    private boolean success;
    private String title;

    public String getPositionId() {
        return positionId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSuccess() {
        return success;
    }
}
