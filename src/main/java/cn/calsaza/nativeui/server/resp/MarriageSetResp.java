package cn.calsaza.nativeui.server.resp;

/**
 * Marriage set, as the portal server sends it.
 */
public class MarriageSetResp {
}
