package cn.calsaza.nativeui.server.resp;

/**
 * One page of multi OK news items, as the portal server sends it.
 */
public class PageMultiOKNewsResp {
}
