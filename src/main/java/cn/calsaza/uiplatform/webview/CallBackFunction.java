package cn.calsaza.uiplatform.webview;

public class CallBackFunction {
}
