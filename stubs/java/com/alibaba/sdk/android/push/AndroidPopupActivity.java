// Stands in for Alibaba cloud push's AndroidPopupActivity; the SDK is not served.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The page a tapped push notice opens. It hands the notice in its starting intent on: "title",
 * "summary", and every other string extra as the notice's extra values.
 */
public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        Map<String, String> extMap = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !"title".equals(key) && !"summary".equals(key)) {
                extMap.put(key, (String) value);
            }
        }
        onSysNoticeOpened(extras.getString("title"), extras.getString("summary"), extMap);
    }

    /** Called with the notice that opened this page. */
    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
