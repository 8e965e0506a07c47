package cn.calsaza.business.model;

import cn.calsaza.uiplatform.webview.CallBackFunction;

/**
 * A web page's request to show or hide the button that posts to the circle, with its callback.
 */
public class TogglePostCircleModel {

    private boolean showPostCircle;
    private transient CallBackFunction callBackFunction;

    public CallBackFunction getCallBackFunction() {
        return callBackFunction;
    }

    public boolean isShowPostCircle() {
        return showPostCircle;
    }

    public void setCallBackFunction(CallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
    }
}
