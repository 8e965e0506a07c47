package cn.calsaza.nativeui.server.resp;

public class CustomHomeCommodityStyle2Resp {
}
