package cn.calsaza.nativeui.server.resp;

/**
 * Mall category, as the portal server sends it.
 */
public class MallCategoryResp {
}
