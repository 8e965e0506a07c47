package cn.calsaza.uiplatform.webview;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

/**
 * Chrome client of the in-app pages: a page's alert shows as a native dialog; the pages override
 * the progress, title, file chooser and full-screen video callbacks they need.
 */
public class BridgeWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        try {
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                    .setOnCancelListener(dialog -> result.cancel())
                    .show();
            return true;
        } catch (RuntimeException e) {
            // No window to show it in (the page is closing): the page's default applies.
            return super.onJsAlert(view, url, message, result);
        }
    }
}
