package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * User position intention result, as the portal server sends it.
 */
public class UserPositionIntentionResultResp {
    private List<PositionCategoryResp> selectedPositionCategoryList;

    public List<PositionCategoryResp> getSelectedPositionCategoryList() {
        return selectedPositionCategoryList;
    }
}
