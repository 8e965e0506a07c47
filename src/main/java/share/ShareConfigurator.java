package share;

import android.app.Activity;
import android.webkit.WebView;

import progress.ShareProgressListener;

/**
 * A {@link ShareBuilder} used only to hand the share platforms' keys over, before the share
 * screen opens; it usually has no page.
 */
public class ShareConfigurator extends ShareBuilder {

    public ShareConfigurator(Activity activity, WebView webView, ShareProgressListener progressListener) {
        super(activity, webView, progressListener);
    }
}
