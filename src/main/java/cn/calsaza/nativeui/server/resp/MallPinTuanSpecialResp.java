package cn.calsaza.nativeui.server.resp;

/**
 * Mall pin tuan special, as the portal server sends it.
 */
public class MallPinTuanSpecialResp {
}
