// Stands in for Geetest's GT3ConfigBean; the SDK is not served.
package com.geetest.sdk;

import org.json.JSONObject;

/** The settings of a captcha: its mode, its listener and the first-step data. */
public class GT3ConfigBean {

    private int pattern;
    private GT3Listener listener;
    private JSONObject api1Json;

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }

    public GT3Listener getListener() {
        return listener;
    }

    public void setApi1Json(JSONObject api1Json) {
        this.api1Json = api1Json;
    }
}
