package cn.calsaza.business.model;

import cn.calsaza.uiplatform.webview.CallBackFunction;

/**
 * A web page's request to pay: the order and the page's callback.
 */
public class PayCallbackModel {

    private PayParams payParams;
    private transient CallBackFunction callBackFunction;

    public CallBackFunction getCallBackFunction() {
        return callBackFunction;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public void setCallBackFunction(CallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
    }
}
