// Stands in for Umeng share's ShareAction; the SDK is not served.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * A share to another platform, none of which is installed here: every share fails, until a test
 * calls {@link #setTestSucceeds} with true.
 */
public class ShareAction {

    private static boolean testSucceeds;

    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    /** Makes every share succeed (true) or fail (false, the default). */
    public static void setTestSucceeds(boolean succeeds) {
        testSucceeds = succeeds;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Reports to the callback how the share went. */
    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        if (testSucceeds) {
            callback.onResult(platform);
        } else {
            callback.onError(platform, new Throwable(platform + " is not installed"));
        }
    }
}
