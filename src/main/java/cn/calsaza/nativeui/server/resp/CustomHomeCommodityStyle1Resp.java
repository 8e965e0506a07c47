package cn.calsaza.nativeui.server.resp;

public class CustomHomeCommodityStyle1Resp {
}
