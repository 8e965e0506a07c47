package provider;

import android.app.Activity;

/**
 * Alipay sign-in. The Alipay SDK is not part of this app, so every sign-in fails.
 */
public class AliAuthProvider {

    /** The failure marker the sign-in screen ignores. */
    public static final String FAIL = "fail";

    /** The authorisation result as JSON text, or {@link #FAIL}. */
    public String auth(Activity activity, String authInfo) {
        return FAIL;
    }
}
