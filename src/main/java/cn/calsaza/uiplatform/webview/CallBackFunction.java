package cn.calsaza.uiplatform.webview;

/**
 * Answer to a request a web page made through the page bridge; the text goes back to the page.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
