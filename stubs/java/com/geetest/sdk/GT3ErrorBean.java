// Stands in for Geetest's GT3ErrorBean; the SDK is not served.
package com.geetest.sdk;

/** Why a captcha failed. */
public class GT3ErrorBean {

    public final String errorCode;
    public final String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    @Override
    public String toString() {
        return "GT3ErrorBean{errorCode=" + errorCode + ", errorDesc=" + errorDesc + "}";
    }
}
