/*
 * Configures a qiang gou home component. It extends CustomHomeMarketingResp with countdown colours
 * for background, divider and text, plus a CustomHomeQiangGouDataConfigResp whose
 * getInterfaceParamList(String) can append a type parameter to the request params.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Custom home qiang gou, as the portal server sends it.
 */
public class CustomHomeQiangGouResp extends CustomHomeMarketingResp {
    private String countDownBgColor;
    private String countDownDividerColor;
    private String countDownTextColor;
    private CustomHomeQiangGouDataConfigResp dataConfig;

    public String getCountDownBgColor() {
        return countDownBgColor;
    }

    public String getCountDownDividerColor() {
        return countDownDividerColor;
    }

    public String getCountDownTextColor() {
        return countDownTextColor;
    }

    public CustomHomeQiangGouDataConfigResp getDataConfig() {
        return dataConfig;
    }
}
