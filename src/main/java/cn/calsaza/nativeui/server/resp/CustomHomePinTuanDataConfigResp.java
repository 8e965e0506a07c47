package cn.calsaza.nativeui.server.resp;

import cn.calsaza.nativeui.server.resp.CustomHomeBargainDataConfigResp;

/**
 * Custom home pin tuan data config, as the portal server sends it.
 */
public class CustomHomePinTuanDataConfigResp extends CustomHomeBargainDataConfigResp {
}
