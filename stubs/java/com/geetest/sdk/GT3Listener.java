// Stands in for Geetest's GT3Listener (captcha events); the SDK is not served.
package com.geetest.sdk;

/** Hears the steps and outcome of a captcha. */
public abstract class GT3Listener {

    /** The custom flow started: fetch the first-step data and hand it to the config. */
    public abstract void onButtonClick();

    public abstract void onDialogReady(String message);

    /** The captcha was passed; the JSON holds what the server checks. */
    public abstract void onDialogResult(String result);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean error);

    public abstract void onClosed(int statusCode);

    public abstract void onStatistics(String result);

    public abstract void onReceiveCaptchaCode(int code);
}
