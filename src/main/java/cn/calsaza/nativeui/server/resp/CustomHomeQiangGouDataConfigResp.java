package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainDataConfigResp;

/**
 * Custom home qiang gou data config, as the portal server sends it.
 */
public class CustomHomeQiangGouDataConfigResp extends CustomHomeBargainDataConfigResp {
    /**
     * The interface parameters, with the flash-sale type added as "type" when one is given.
     */
    public List<RequestParam> getInterfaceParamList(String qiangGouType) {
        List<RequestParam> list = getInterfaceParamList();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(qiangGouType)) {
            list.add(new RequestParam("type", qiangGouType));
        }
        return list;
    }
}
