package cn.calsaza.business.model;

import cn.calsaza.uiplatform.webview.CallBackFunction;

/**
 * A web page's request to watch a reward video for an order, with the page's callback.
 */
public class RewardAdModel {

    private String orderNum;
    private transient CallBackFunction callBackFunction;

    public CallBackFunction getCallBackFunction() {
        return callBackFunction;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setCallBackFunction(CallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
    }
}
