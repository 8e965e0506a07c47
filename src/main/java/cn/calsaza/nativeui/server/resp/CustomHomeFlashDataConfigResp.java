package cn.calsaza.nativeui.server.resp;

import cn.calsaza.nativeui.server.resp.CustomHomeBargainDataConfigResp;

/**
 * Custom home flash data config, as the portal server sends it.
 */
public class CustomHomeFlashDataConfigResp extends CustomHomeBargainDataConfigResp {
}
