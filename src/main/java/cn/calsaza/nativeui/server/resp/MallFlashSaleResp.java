package cn.calsaza.nativeui.server.resp;

/**
 * Mall flash sale, as the portal server sends it.
 */
public class MallFlashSaleResp {
}
