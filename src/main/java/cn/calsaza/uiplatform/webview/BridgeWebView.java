package cn.calsaza.uiplatform.webview;

import android.content.Context;
import android.util.AttributeSet;

public class BridgeWebView extends android.webkit.WebView {
    public BridgeWebView(Context context) { this(context, null); }
    public BridgeWebView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
