package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Custom home floating btns, as the portal server sends it.
 */
public class CustomHomeFloatingBtnsResp {
    private List<CustomHomeFloatingBtnInfoResp> floatingBtnList;

    public List<CustomHomeFloatingBtnInfoResp> getFloatingBtnList() {
        return floatingBtnList;
    }
}
