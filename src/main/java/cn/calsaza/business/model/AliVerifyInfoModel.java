package cn.calsaza.business.model;

import cn.calsaza.uiplatform.webview.CallBackFunction;

/**
 * What the captcha page hands back: the verify info to send with the SMS request, and the page's
 * callback.
 */
public class AliVerifyInfoModel {

    private String verifyInfo;
    private transient CallBackFunction callBackFunction;

    public CallBackFunction getCallBackFunction() {
        return callBackFunction;
    }

    public String getVerifyInfo() {
        return verifyInfo;
    }

    public void setCallBackFunction(CallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
    }
}
