package cn.calsaza.nativeui.server.resp;

/**
 * Mall coupon, as the portal server sends it.
 */
public class MallCouponResp {
}
